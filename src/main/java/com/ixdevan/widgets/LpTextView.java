/*
 * TextView that turns off font padding and reads two custom attributes from the LpTextView
 * styleable: lpFontStyle and lpUnderline. The underline is applied through a paint flag. The font
 * style goes to setTypeface(int), whose body here is empty. Neither value is stored in a field.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixdevan.R;

public class LpTextView extends TextView {

    public LpTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }


    public LpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }


    public LpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int fontStyle;
        boolean isUnderlined;
        setIncludeFontPadding(false);

        // Returns in the layout editor before any attribute is read, so the preview shows no
        // underline.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LpTextView, defStyleAttr, 0);

        if (typedArray == null) {
            fontStyle = 0;
            isUnderlined = false;

        } else {
            fontStyle = typedArray.getInteger(R.styleable.LpTextView_lpFontStyle, 0);
            // lpUnderline defaults to false when it is not set.
            isUnderlined = typedArray.getBoolean(R.styleable.LpTextView_lpUnderline, false);
            typedArray.recycle();
        }

        setTypeface(fontStyle);
        setUnderlined(isUnderlined);
    }

    /**
     * The body is empty, so the lpFontStyle value has no effect unless a subclass overrides this
     * method.
     */
    public void setTypeface(int fontStyle) {
    }

    public void setUnderlined(boolean isUnderlined) {
        // Only adds the underline flag; passing false leaves an existing underline in place.
        if (isUnderlined) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
