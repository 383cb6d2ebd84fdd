/*
 * Binds OrderHistoryActivity's views and starts its order load once the layout is set, and
 * supplies the intent builder that launches it. onCreate makes this instance's helper the current
 * notifier while init and the base onCreate run, puts the previous one back, then sets the layout.
 * Each setContentView overload notifies helper, which calls onViewChanged, where views are looked
 * up by id and loadOrderDetail is called. IntentBuilder_ chooses how to start the activity from
 * the fragment or context it holds.
 */
package com.ixdevan.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHistoryActivity_
        extends OrderHistoryActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Calls onViewChanged on this activity after each content view change.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    /**
     * Registers on whichever notifier is current; onCreate makes helper current first, so the
     * registration lands on helper.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is current only for init and the base onCreate; the previous notifier is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so view binding and the order fetch happen at
        // the end of onCreate.
        setContentView(R.layout.activity_order_history_detail);
    }

    /**
     * Lets the notifier look up views through this activity.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * An id missing from the layout leaves that field null. Because every content view change
     * lands here, loadOrderDetail runs again each time.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        bookList = ((RecyclerView) hasViews.internalFindViewById(R.id.historyDetail_bookList_recyclerView));
        dateView = ((LpTextView) hasViews.internalFindViewById(R.id.historyDetail_date_textView));
        totalBookView = ((LpTextView) hasViews.internalFindViewById(R.id.historyDetail_totalBook_textView));
        shippingPriceView = ((LpTextView) hasViews.internalFindViewById(R.id.historyDetail_shippingPrice_textView));
        totalPointView = ((LpTextView) hasViews.internalFindViewById(R.id.historyDetail_totalPoint_textView));
        totalPriceView = ((LpTextView) hasViews.internalFindViewById(R.id.historyDetail_totalPrice_textView));
        statusView = ((LpTextView) hasViews.internalFindViewById(R.id.historyDetail_status_textView));

        loadOrderDetail();
    }

    public static IntentBuilder_ newIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the launch intent for OrderHistoryActivity_.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrderHistoryActivity_.class);
        }

        /**
         * Tries the support fragment first, then the framework fragment, then the context when it
         * is an activity. A plain context falls back to startActivity, which delivers no result.
         * The support-fragment path passes no options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
