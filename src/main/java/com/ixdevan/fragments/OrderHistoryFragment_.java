/*
 * Binds OrderHistoryFragment's recycler view through the AndroidAnnotations notifier and releases
 * it when the view is destroyed. onCreate makes this instance's notifier current just long enough
 * to register the fragment on it. onViewCreated later fires that notifier so onViewChanged can
 * look up the list under rootView.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHistoryFragment_ extends OrderHistoryFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public OrderHistoryFragment_() {
    }

    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Keeps the parent's inflated fragment_order_history root so internalFindViewById can
        // search it.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Binds the list before the parent's onViewCreated sets it up.
        injector.notifyViewChanged(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        // Left null when no root is held or the id is not in the layout.
        historyList = (RecyclerView)hasviews.internalFindViewById(R.id.orderHistory_list_recyclerView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is saved and restored after super.onCreate, so this fragment's
        // injector is current only during its own creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both references so the destroyed view hierarchy is not kept reachable through the
        // fragment.
        rootView = null;
        historyList = null;
    }

    /**
     * build passes the builder's collected args to the new OrderHistoryFragment_ through
     * setArguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OrderHistoryFragment>
    {

        public OrderHistoryFragment build() {
            OrderHistoryFragment_ orderhistoryfragment_ = new OrderHistoryFragment_();
            orderhistoryfragment_.setArguments(args);
            return orderhistoryfragment_;
        }

        public FragmentBuilder_() {
        }
    }

}
