/*
 * Subclass of ProductListActivity that supplies its fields and views. IntentBuilder_ stores title,
 * category, tag and exclude as string extras under keys of the same names. loadExtras copies them
 * back in init_, before the parent's onCreate, and again on setIntent. Setting the layout fires
 * onViewChanged, which binds the toolbar menu icon and then runs setupContent, so the content is
 * built only once both the view and the fields are ready.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.widgets.FontAwesomeTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ProductListActivity that copies extras into its fields, binds the menu icon, and
 * passes result code 102 to finishWithResult.
 */
public final class ProductListActivity_
    extends ProductListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. It is current only while init_ registers the activity, and
     * each setContentView overload fires it so that views are rebound after a layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ProductListActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ProductListActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * A field is overwritten only when its key is present, so an intent that lacks a key keeps the
     * previous value. The key strings must match the builder methods below, or the value never
     * reaches the field.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("category")) {
                category = extras_.getString("category");
            }
            if (extras_.containsKey("tag")) {
                tag = extras_.getString("tag");
            }
            if (extras_.containsKey("exclude")) {
                exclude = extras_.getString("exclude");
            }
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        menuIcon = ((FontAwesomeTextView) hasViews.internalFindViewById(R.id.toolbar_menu_icon));
        // setupContent hides menuIcon, so the icon must be bound on the line above before it runs.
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
            // SearchActivity_ also handles; the child's result code is then filtered for 204 or 203.
            case 102:
                finishWithResult(resultCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in the private notifier lets init_ register this activity and load the extras
        // before the parent's onCreate. The previous notifier is restored before setContentView,
        // which then triggers the binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_product_list);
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

    @Override
    public void setIntent(Intent intent) {
        // Refreshes the fields from the replacement intent; it must follow super.setIntent,
        // because loadExtras reads getIntent().
        super.setIntent(intent);
        loadExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProductListActivity_.class);
        }

        public ProductListActivity_.IntentBuilder_ category(String category) {
            return super.extra("category", category);
        }

        /**
         * Picks the host in the order support fragment, platform fragment, then Activity via
         * ActivityCompat. A non-Activity Context falls back to a plain start, which drops the
         * request code, so no result comes back.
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

        public ProductListActivity_.IntentBuilder_ tag(String tag) {
            return super.extra("tag", tag);
        }

        public ProductListActivity_.IntentBuilder_ exclude(String exclude) {
            return super.extra("exclude", exclude);
        }

        public ProductListActivity_.IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

    }

}
