/*
 * Subclass of PaysbuyWebviewActivity that supplies its launch data and its view. IntentBuilder_
 * stores the order id, reference id, method and a Parcels-wrapped Order as intent extras.
 * loadExtras copies those same keys back into the parent's fields, once during onCreate before the
 * parent's own onCreate runs and again whenever setIntent replaces the intent. Setting the layout
 * fires onViewChanged, which binds the WebView and calls setupWebView. Results for request code
 * 106 go to onOrderSuccessResult.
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
import android.webkit.WebView;

import com.ixdevan.R;
import com.ixdevan.model.pojo.Order;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class PaysbuyWebviewActivity_
    extends PaysbuyWebviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. onCreate makes it current only while init_ registers the
     * activity, and every setContentView overload fires it, so onViewChanged runs after each new
     * layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static PaysbuyWebviewActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new PaysbuyWebviewActivity_.IntentBuilder_(context);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * A field is written only when its key is present, so a key missing from a later intent leaves
     * the earlier value in place. The key strings must match the ones IntentBuilder_ uses below
     * exactly, or the value is silently not read.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("ORDER_ID")) {
                orderId = extras_.getString("ORDER_ID");
            }
            if (extras_.containsKey("REF_ID")) {
                refId = extras_.getString("REF_ID");
            }
            if (extras_.containsKey("METHOD")) {
                method = extras_.getInt("METHOD");
            }
            if (extras_.containsKey("cartOrder")) {
                // cartOrder holds a Parcels wrapper rather than the Order itself, so it is
                // unwrapped and cast back; it must have been stored through cartOrder() below.
                order = ((Order) Parcels.unwrap(extras_.getParcelable("cartOrder")));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupWebView is called only after the WebView is bound, so it can rely on webView
        // pointing at the inflated view.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        setupWebView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 106 is handled here, and its result code goes to onOrderSuccessResult.
        // Any other request code gets only the parent's handling.
        switch (requestCode) {
            case 106:
                onOrderSuccessResult(resultCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. The private notifier is made current so that init_
        // registers this activity with it. Extras are loaded before the parent's onCreate can read
        // the fields. The previous notifier is then restored, and only after that does
        // setContentView trigger view binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_paysbuy_webview);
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
        // Reloads the fields from the new intent. It must come after super.setIntent, because
        // loadExtras reads getIntent().
        super.setIntent(intent);
        loadExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaysbuyWebviewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaysbuyWebviewActivity_.class);
        }

        public PaysbuyWebviewActivity_.IntentBuilder_ cartOrder(Order cartOrder) {
            return super.extra("cartOrder", Parcels.wrap(cartOrder));
        }

        public PaysbuyWebviewActivity_.IntentBuilder_ orderId(String orderId) {
            return super.extra("ORDER_ID", orderId);
        }

        /**
         * Launches through the most specific host available: a support fragment first, then a
         * platform fragment, then an Activity via ActivityCompat. A plain Context cannot receive a
         * result, so in that case the intent is started without the request code.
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

        public PaysbuyWebviewActivity_.IntentBuilder_ method(int method) {
            return super.extra("METHOD", method);
        }

        public PaysbuyWebviewActivity_.IntentBuilder_ refId(String refId) {
            return super.extra("REF_ID", refId);
        }

    }

}
