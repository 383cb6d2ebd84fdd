/*
 * Supplies OrderConfirmFragment with its cart list, layout and widgets through the
 * AndroidAnnotations notifier, and wires the pay button. During onCreate it makes its own notifier
 * current, registers itself on it and reads the "cartList" argument, then restores the earlier
 * notifier. After the view is created, the notifier calls onViewChanged, which binds the widgets
 * and ends with refresh. That order means the totals are computed only once both the views and the
 * cart are in place.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.widgets.LpEditText;
import com.ixdevan.widgets.LpTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderConfirmFragment_ extends OrderConfirmFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    public OrderConfirmFragment_() {
    }

    /**
     * Reads "cartList" from the arguments. It runs inside onCreate through injectDependencies,
     * before any view exists.
     */
    private void loadCartListArgument() {
        // With no arguments or no "cartList" key, cartItems is left as it was, which is null on a
        // fresh instance.
        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.containsKey("cartList"))
                cartItems = bundle.getParcelableArrayList("cartList");
        }
    }

    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadCartListArgument();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // OrderConfirmFragment has no onCreateView of its own, so this calls BaseFragment's; the
        // layout is inflated here only when that returns null.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(rootView == null) {
            rootView = layoutinflater.inflate(R.layout.fragment_order_confirm, viewgroup, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Binding runs after the super call here. OrderConfirmFragment does not override
        // onViewCreated, so nothing in it reads the widgets before they are bound.
        super.onViewCreated(view, bundle);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        bookList = (RecyclerView)hasviews.internalFindViewById(R.id.orderConfirm_bookList_recyclerView);
        totalPointText = (LpTextView)hasviews.internalFindViewById(R.id.orderConfirm_totalPoint_textView);
        shippingPriceText = (LpTextView)hasviews.internalFindViewById(R.id.orderConfirm_shippingPrice_textView);
        totalPriceText = (LpTextView)hasviews.internalFindViewById(R.id.orderConfirm_totalPrice_textView);
        phoneNumberInput = (LpEditText)hasviews.internalFindViewById(R.id.orderConfirm_phoneNumber_editText);
        addressInput = (LpEditText)hasviews.internalFindViewById(R.id.orderConfirm_address_editText);
        View view = hasviews.internalFindViewById(R.id.orderConfirm_pay_button);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    pay(clickedView);
                }

            });
        // Runs last so the list and total widgets are bound before initView writes to them.
        refresh();
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        // Clears the root and widget references but keeps cartItems, so a recreated view refreshes
        // from the same list.
        rootView = null;
        bookList = null;
        totalPointText = null;
        shippingPriceText = null;
        totalPriceText = null;
        phoneNumberInput = null;
        addressInput = null;
    }

    /**
     * build hands the builder's collected args to the fragment, which is where
     * loadCartListArgument looks for "cartList".
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OrderConfirmFragment>
    {

        public OrderConfirmFragment build() {
            OrderConfirmFragment_ orderconfirmfragment_ = new OrderConfirmFragment_();
            orderconfirmfragment_.setArguments(args);
            return orderconfirmfragment_;
        }

        public FragmentBuilder_() {
        }
    }

}
