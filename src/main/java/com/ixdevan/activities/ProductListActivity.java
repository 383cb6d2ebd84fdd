/*
 * Screen that shows a product list inside a fragment. It is configured by the title, category, tag
 * and exclude values that start() passes as extras, and ProductListActivity_ copies them into the
 * fields before setupContent runs.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.view.View;

import com.ixdevan.R;
import com.ixdevan.fragments.MyBookCollectionFragment;
import com.ixdevan.widgets.FontAwesomeTextView;

/**
 * Handles product list
 */
public class ProductListActivity extends BaseActivity {

    FontAwesomeTextView menuIcon;

    String category, exclude, tag, title;


    public static void start(Context context, String title, String category, String tag, String exclude) {
        ProductListActivity_.intentBuilder(context).title(title).category(category).tag(tag).exclude(exclude).start();
    }

    /**
     * Only result codes 204 and 203 are passed on to the caller and close the screen; any other
     * code leaves it open.
     */
    void finishWithResult(int resultCode) {
        if(resultCode == 204 || resultCode == 203) {
            setResult(resultCode);
            onBackPressed();
        }
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    protected void setupContent() {
        // menuIcon must already be bound when this runs, which ProductListActivity_ does just
        // before calling setupContent.
        menuIcon.setVisibility(View.GONE);
        setupToolbar(true);
        setTitle(title);

        // The category, tag and exclude fields go straight to the fragment, with an empty string
        // in the third position.
        MyBookCollectionFragment bookFragment = MyBookCollectionFragment.newInstance(2, category, "", tag, exclude);
        addFragment(getContainerId(), bookFragment, false);
    }
}
