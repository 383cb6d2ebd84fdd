/*
 * Sets up MyCartFragment through the AndroidAnnotations lifecycle. During onCreate, init_
 * registers this fragment with its own OnViewChangedNotifier, resolves two colours and creates a
 * CartAdapter_. onCreateView inflates fragment_cart unless the superclass already returned a view.
 * onViewCreated fires the notifier; onViewChanged then binds four views, wires the checkout click
 * to goToCheckout, and calls initRecyclerView, which puts the screen into its loading state. The
 * builder carries no arguments of its own.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixdevan.R;
import com.ixdevan.adapter.CartAdapter_;
import com.ixdevan.widgets.LpTextView;

import android.support.v4.content.ContextCompat;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCartFragment_
    extends MyCartFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is installed only around init_ and super.onCreate, so the registration in
        // init_ goes to this fragment's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Default layout, used only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_cart, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per created view, so views are bound again after each view recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static MyCartFragment_.FragmentBuilder_ builder() {
        return new MyCartFragment_.FragmentBuilder_();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references; the colours and cartAdapter are kept.
        contentView_ = null;
        recyclerView = null;
        checkoutButton = null;
        progressBar = null;
        noOrderTextView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colours are resolved once, from getActivity(), when init_ runs, before any view exists.
        colorBlueLight = ContextCompat.getColor(getActivity(), R.color.color_blue_light);
        colorGrayLight = ContextCompat.getColor(getActivity(), R.color.color_gray_light);
        // The adapter is created once per fragment instance, so it survives view recreation along
        // with its order.
        cartAdapter = CartAdapter_.create(getActivity());
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may be null if the id is missing from fragment_cart.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.myCart_cartList_recyclerView));
        checkoutButton = ((LpTextView) hasViews.internalFindViewById(R.id.checkout_button));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        noOrderTextView = ((LpTextView) hasViews.internalFindViewById(R.id.noOrderTextView));
        {
            // The click listener is attached only when the button exists in the layout.
            if (checkoutButton!= null) {
                checkoutButton.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        MyCartFragment_.this.goToCheckout();
                    }

                }
                );
            }
        }
        // Runs last because initRecyclerView and showLoading use all four bound views.
        initRecyclerView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyCartFragment_.FragmentBuilder_, MyCartFragment>
    {


        @Override
        public MyCartFragment build() {
            // The subclass is returned so the view binding above happens for fragments created
            // through newInstance.
            MyCartFragment_ fragment_ = new MyCartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
