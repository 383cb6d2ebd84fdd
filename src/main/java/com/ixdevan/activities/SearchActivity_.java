/*
 * Subclass of SearchActivity that binds its view and starts the screen. onCreate registers the
 * activity with a private notifier, runs the parent's onCreate and then sets the search layout.
 * That layout change fires onViewChanged, which binds the SearchView and then calls setupContent.
 * Results from the screens it launches arrive in onActivityResult, where a single request code
 * reaches finishWithResult. It reads no intent extras, so IntentBuilder_ only chooses how to start
 * it.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SearchActivity that binds the search view, runs setupContent, and routes result code
 * 102 to finishWithResult.
 */
public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Every setContentView overload fires it, so a new layout
     * rebinds searchView and reruns setupContent.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SearchActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new SearchActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchView = ((SearchView) hasViews.internalFindViewById(R.id.searchView));
        // setupContent attaches the query listener to searchView, so the view must be bound first.
        setupContent();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 102 (the book detail) is the only one handled, matching the code that
            // ProductListActivity_ also handles.
            case 102:
                finishWithResult(resultCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ registers this activity. It is restored
        // before setContentView, whose notification then binds the view and builds the content.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        /**
         * Tries a support fragment, then a platform fragment, then an Activity via ActivityCompat,
         * falling back to a plain start without a result. SearchActivity.start passes 107, so a
         * forwarded 204 or 203 reaches the caller under that request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
