/*
 * Contact screen that shows a static map image built from a fixed maps URL, and the contact phone
 * text with two tappable tel: links. The subclass sets phoneText and both views before initViews
 * runs.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdevan.BuildConfig;
import com.ixdevan.R;
import com.ixdevan.model.pojo.Image;
import com.ixdevan.utils.ImageHelper;
import com.ixdevan.widgets.LpTextView;

public class ContactUsActivity extends BaseActivity {

    SimpleDraweeView mapImageView;

    LpTextView call;

    String phoneText;

    public static void start(Context context) {
        ContactUsActivity_.intentBuilder(context).start();
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getContainerId() {
        return 0;
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    public void initViews() {
        setupToolbar(true);
        setTitle(getString(R.string.title_contact_us));
        Image mapImage = new Image();
        mapImage.setSrc(BuildConfig.MAPS_URL + "maps/api/staticmap?zoom=13&size=1200x600&maptype=roadmap&markers=&markers=color:green%7Clabel:G%7C10.000000,%20100.000000");
        ImageHelper.loadImage(mapImageView, mapImage);
        SpannableString ss = new SpannableString(phoneText);
        // The spans cover the fixed character ranges 4 to 15 and 27 to 39 of phoneText. The string
        // resource must therefore be at least 39 characters long, or setSpan throws
        // IndexOutOfBoundsException, and its numbers must sit at those offsets.
        ss.setSpan(new URLSpan("tel:000-0000000"), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new URLSpan("tel:000-000-0000"), 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        call.setText(ss);
        // LinkMovementMethod makes the URL spans respond to taps; without it the links would show
        // but do nothing.
        call.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
