/*
 * Sets HTML content on a TextView, using the flag-taking Html.fromHtml on API 24 and up and the
 * single-argument form on older versions.
 */
package com.ixdevan.utils;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class HtmlHelper {
    public static void setHtmlText(TextView textview, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textview.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textview.setText(Html.fromHtml(content));
        }
    }
}
