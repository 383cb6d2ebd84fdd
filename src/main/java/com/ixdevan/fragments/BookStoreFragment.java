/*
 * Builds the store home: a tabbed pager of book pages from BookStorePagerAdapter, and a banner
 * pager filled when the product fetch returns. ProductManager calls back onListLoaded or onError.
 * The fetch's subscription goes into BaseFragment's set, so onStop cancels it.
 */
package com.ixdevan.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.R;
import com.ixdevan.adapter.BannerPagerAdapter;
import com.ixdevan.adapter.BookStorePagerAdapter;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.model.pojo.Product;

import java.util.List;

/**
 * The store's home: a banner of products over one page of books per category tab.
 */
public class BookStoreFragment extends BaseFragment implements ApiListListener<Product> {

    ViewPager bannerPager;

    public static BookStoreFragment newInstance() {
        return new BookStoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_store, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerPager = (ViewPager) view.findViewById(R.id.bannerPager);
        ViewPager bookStorePager = (ViewPager) view.findViewById(R.id.bookStorePager);
        // Child fragment manager, because the pages are fragments nested inside this one.
        bookStorePager.setAdapter(new BookStorePagerAdapter(getActivity(), getChildFragmentManager()));
        ((TabLayout) view.findViewById(R.id.bookStoreTabs)).setupWithViewPager(bookStorePager);
        // Started only when the view is created; a fetch cancelled by onStop before it ends is not
        // restarted when the screen comes back.
        addSubscription(ProductManager.getInstance().fetchProducts(this));
    }

    @Override
    public void onListLoaded(List<Product> products) {
        // Each result replaces the banner adapter with a new one over the loaded products.
        bannerPager.setAdapter(new BannerPagerAdapter(getActivity(), products));
    }

    @Override
    public void onError(String e) {
        // On failure the banner is hidden, and nothing in this fragment makes it visible again.
        bannerPager.setVisibility(View.GONE);
    }

    @Override
    public String getScreenName() {
        return BookStoreFragment.class.getSimpleName();
    }
}
