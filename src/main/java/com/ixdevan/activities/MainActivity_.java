/*
 * Extends MainActivity to supply its layout, view binding, click wiring, result dispatch and a
 * launch builder. onCreate follows the same sequence as in LoginActivity_: it installs a
 * per-instance notifier, registers this activity, restores the previous notifier and then sets the
 * layout. The resulting onViewChanged binds the drawer and toolbar views, sends their clicks to
 * MainActivity.onClick and calls setupNavigationView. onActivityResult routes each known request
 * code to its MainActivity handler.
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
import android.widget.LinearLayout;

import com.ixdevan.R;
import com.ixdevan.widgets.FontAwesomeTextView;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only receives this activity's registration, made while it is installed in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because registration goes to whichever notifier is current, the swap must surround
        // init_, and the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; it triggers onViewChanged, which binds the fields and sets
        // up navigation.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies, so a later call rebinds the fields and listeners and
     * runs setupNavigationView again.
     */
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null; the listener blocks below check
        // for null, but MainActivity methods such as updateAuthViews use the fields directly.
        headerLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.nav_header_linearLayout));
        logInLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.navMenu_logIn_linearLayout));
        logOutLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.navMenu_logOut_linearLayout));
        nameView = ((LpTextView) hasViews.internalFindViewById(R.id.navHeader_name_textView));
        pointView = ((LpTextView) hasViews.internalFindViewById(R.id.navHeader_point_textView));
        versionView = ((LpTextView) hasViews.internalFindViewById(R.id.nav_version_textView));
        firstIcon = ((FontAwesomeTextView) hasViews.internalFindViewById(R.id.toolbar_first_icon));
        secondIcon = ((FontAwesomeTextView) hasViews.internalFindViewById(R.id.toolbar_second_icon));
        orderHistoryLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.navMenu_orderHistory_linearLayout));
        bookStoreLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.navMenu_bookStore_linearLayout));
        {
            // The home button is not kept in a field; its click reaches the branch of onClick that
            // opens the drawer.
            View view = hasViews.internalFindViewById(R.id.toolbar_home_imageView);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.onClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.navMenu_myCart_linearLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.onClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.navMenu_contactUs_linearLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.onClick(view);
                    }

                });
            }
        }
        // These icon listeners are replaced when setupNavigationView below runs showBookStore.
        if (firstIcon!= null) {
            firstIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        if (secondIcon!= null) {
            secondIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        // headerLayout has no case in onClick, so its clicks hit the default branch and return.
        if (headerLayout!= null) {
            headerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        if (bookStoreLayout!= null) {
            bookStoreLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        if (orderHistoryLayout!= null) {
            orderHistoryLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        if (logOutLayout!= null) {
            logOutLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        if (logInLayout!= null) {
            logInLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }

            });
        }
        // Must come last because it uses the fields bound above.
        setupNavigationView();
    }

    /**
     * Request codes 105, 102, 107 and 108 map to their handlers, and any other code gets only the
     * base class handling. For example, request 102 with result 102 shows the cart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  105:
                handleActivityResult(resultCode, data);
                break;
            case  102:
                handleCartResult(resultCode);
                break;
            case  107:
                handleSearchResult(resultCode);
                break;
            case  108:
                handleOtherResult(resultCode);
                break;
        }
    }

    /**
     * The result is unchecked, so a wrong view type fails with ClassCastException at the cast in
     * onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * MainActivity.start uses this builder's start() with flags; the fragment fields pick the
     * result target only when startForResult is used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in this order: support fragment, then platform fragment, then an
            // Activity context, then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain startActivity delivers no result, so onActivityResult is never
                        // called for this launch.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
