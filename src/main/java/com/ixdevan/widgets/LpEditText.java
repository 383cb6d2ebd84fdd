/*
 * EditText that turns off font padding and reads lpFontStyle from the LpTextView styleable into
 * fontStyle, then hands that value to setTypeface(int). That method only stores the value for
 * getStyle. Unlike LpButton, it keeps the default transformation method.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixdevan.R;

public class LpEditText extends EditText {

    /**
     * Left at Java's default of 0 when the TypedArray is null or the attribute is absent.
     */
    private int fontStyle;
    private int style;

    public LpEditText(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }


    public LpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }


    public LpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        setIncludeFontPadding(false);

        // The layout editor stops here with font padding already off, so fontStyle and style stay
        // 0.
        if (isInEditMode()) {
            return;
        }

        // Reads from the LpTextView styleable, so the same lpFontStyle XML attribute applies to
        // this field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LpTextView, defStyleAttr, 0);

        if (typedArray != null) {
            fontStyle = typedArray.getInteger(R.styleable.LpTextView_lpFontStyle, 0);
            typedArray.recycle();
        }

        setTypeface(fontStyle);
    }

    public int getStyle() {
        return style;
    }

    /**
     * Records the value only; the text's font is not changed.
     */
    public void setTypeface(int fontStyle) {
        this.style = fontStyle;
    }

}
