/*
 * Shows products in a RecyclerView, either as a fixed-height horizontal strip (displayType 1) or
 * as an autofit grid (any other value), filled through ProductManager with this fragment as the
 * ApiListListener. initViews sets the layout and loads page 1 when the adapter is empty.
 * loadProducts records the page, asks ProductManager and keeps the Subscription in loading.
 * onListLoaded drops excluded ids, appends to the adapter and, after a full page of 15, requests
 * the next page at once. searchKeyword cancels the pending request, empties the adapter and
 * restarts from page 1.
 */
package com.ixdevan.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdevan.adapter.BookCollectionAdapter;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.utils.GridAutofitLayoutManager;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

/**
 * Product list: display type 1 is a horizontal strip, 2 a grid. Lists products of the given
 * category, search and tag 15 a page, or the products given by id in "include".
 */
public class MyBookCollectionFragment extends BaseFragment implements ApiListListener<Product> {

    RelativeLayout bookCollectionContainer;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LpTextView noProductTextView;

    /**
     * Column width handed to GridAutofitLayoutManager; used only in grid mode.
     */
    int itemWidth;
    /**
     * Height forced on the container in strip mode only.
     */
    int collectionHeight;

    int displayType;
    String category;
    String search;
    String tag;
    String exclude;
    String include;

    BookCollectionAdapter adapter;

    /**
     * Page of the latest request; loadProducts sets it before calling, so onListLoaded asks for
     * page + 1.
     */
    int page = 1;
    /**
     * Only the most recent request is held here, so searchKeyword can cancel just that one.
     */
    Subscription loading;

    public static MyBookCollectionFragment newInstance(int displayType, String category, String search, String tag, String exclude) {
        return MyBookCollectionFragment_.builder().displayType(displayType).category(category)
                .search(search).tag(tag).exclude(exclude).build();
    }

    /**
     * With include set, loadProducts fetches that group and ignores page, and onListLoaded keeps
     * paging off.
     */
    public static MyBookCollectionFragment newInstance(int displayType, String include) {
        return MyBookCollectionFragment_.builder().displayType(displayType).include(include).build();
    }

    void initViews() {
        if (displayType == 1) {
            ViewGroup.LayoutParams params = bookCollectionContainer.getLayoutParams();
            params.height = collectionHeight;
            bookCollectionContainer.setLayoutParams(params);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new GridAutofitLayoutManager(getActivity(), itemWidth));
        }
        recyclerView.setAdapter(adapter);
        // Loads only when the adapter holds nothing, so items already present are not fetched
        // twice.
        if (adapter.getItemCount() == 0) {
            loadProducts(1);
        }
    }

    public void searchKeyword(String keyword) {
        // The answer to an earlier keyword must not add to this one's.
        if (loading != null) {
            loading.unsubscribe();
        }
        search = keyword;
        // Turned off before clearing so the loader row does not linger under an empty list.
        adapter.setLoadMore(false);
        adapter.clearItems();
        loadProducts(1);
    }

    private void loadProducts(int page) {
        this.page = page;
        // Only the first page shows the spinner and hides the empty text; later pages rely on the
        // adapter's loader row.
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
            noProductTextView.setVisibility(View.GONE);
        }
        if (include != null) {
            loading = ProductManager.getInstance().fetchProductsByGroup(this, include);
        } else {
            loading = ProductManager.getInstance().searchProducts(this, search, category, tag, "", page);
        }
        addSubscription(loading);
    }

    @Override
    public void onListLoaded(List<Product> products) {
        // Ids are compared as strings without trimming: exclude "12,34" hides ids 12 and 34, while
        // "12, 34" hides only 12.
        List<String> excluded = exclude == null ? new ArrayList<String>() : Arrays.asList(exclude.split(","));
        List<Product> shown = new ArrayList<>();
        for (Product product : products) {
            if (!excluded.contains(String.valueOf(product.getId()))) {
                shown.add(product);
            }
        }
        progressBar.setVisibility(View.GONE);
        adapter.addItems(shown);
        // A full page may have a next one: the loader row shows while it loads.
        adapter.setLoadMore(include == null && products.size() == 15);
        // Fullness is judged on the raw page: 15 returned with 2 excluded shows 13 and still
        // requests page + 1, while 7 returned stops paging.
        if (adapter.isLoadMore()) {
            loadProducts(page + 1);
        }
        noProductTextView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String e) {
        // Clears the loader row; items already shown stay in the adapter.
        adapter.setLoadMore(false);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), e, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getScreenName() {
        // Fixed name of this class, the same whatever subclass instance calls it.
        return MyBookCollectionFragment.class.getSimpleName();
    }
}
