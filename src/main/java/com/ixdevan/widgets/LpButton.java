/*
 * Button that turns off font padding and sets a null transformation method, so its text appears as
 * given, with no all-caps transformation. It reads lpFontStyle from the LpTextView styleable and
 * passes the value to its own setTypeface(int). That method only stores the value, which getStyle
 * returns.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixdevan.R;

public class LpButton extends Button {

    /**
     * fontStyle holds the attribute as it was read; style holds the last value passed to
     * setTypeface(int).
     */
    private int fontStyle;
    private int style;

    public LpButton(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }


    public LpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }


    public LpButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        setIncludeFontPadding(false);
        setTransformationMethod(null);

        // In the layout editor this returns after the padding and transformation changes, so
        // fontStyle and style stay 0.
        if (isInEditMode()) {
            return;
        }

        // Reuses the LpTextView styleable, so lpFontStyle works in XML on buttons too; if the
        // attribute is absent, the value is 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LpTextView, defStyleAttr, 0);

        if (typedArray == null) {
            fontStyle = 0;

        } else {
            fontStyle = typedArray.getInteger(R.styleable.LpTextView_lpFontStyle, 0);
            // After recycle the TypedArray must not be read again, which is why the value is
            // copied out first.
            typedArray.recycle();
        }

        setTypeface(fontStyle);
    }

    public int getStyle() {
        return style;
    }

    /**
     * This int overload sits beside TextView's setTypeface(Typeface) overloads; it changes no font
     * and only records the value.
     */
    public void setTypeface(int fontStyle) {
        this.style = fontStyle;
    }

}
