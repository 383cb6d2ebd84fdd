/*
 * TextView that loads the font from assets/fonts/fontawesome-webfont.ttf in every constructor, so
 * its text is drawn with that font's glyphs.
 */
package com.ixdevan.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeTextView extends TextView {

    public FontAwesomeTextView(Context context) {
        super(context);
        initTypeface(context, null, 0);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface(context, attrs, 0);
    }

    public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeface(context, attrs, defStyleAttr);
    }

    private void initTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        // Skips loading the asset in the layout editor preview, which keeps the default typeface
        // there.
        if (isInEditMode()) {
            return;
        }

        // Each construction creates a new Typeface from the asset.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));

    }
}
