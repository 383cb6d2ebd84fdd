/*
 * Shows the signed-in customer's past orders as an expandable list, with one group per order and
 * its items as children. loadOrderDetail starts the order fetch. onListLoaded drops orders whose
 * status is "pending", passes the rest to the shared orderHistory, and either builds the
 * RecyclerView stack on the first load or hands the updated history to the existing adapter.
 * Expanding a group requests product records for any child still lacking an image, in one
 * comma-joined request, and copies each product's first image onto the matching children.
 * onDestroy releases the expandable manager, the views and the adapter wrapper.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.ixdevan.R;
import com.ixdevan.adapter.OrderHistoryDetailAdapter;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.OrderHistory;
import com.ixdevan.model.pojo.OrderHistoryChild;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity
        implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener,
        ApiListListener<Order> {

    /**
     * View references start as null and are filled in by OrderHistoryActivity_ once the content
     * view is set; of these, this class only uses bookList.
     */
    RecyclerView bookList;
    LpTextView dateView;
    LpTextView totalBookView;
    LpTextView shippingPriceView;
    LpTextView totalPointView;
    LpTextView totalPriceView;
    LpTextView statusView;

    /**
     * Created lazily in onListLoaded and shared by the adapter and the expand handler, so group
     * positions passed to the expand callback index into it.
     */
    OrderHistory    orderHistory;

    RecyclerView.LayoutManager           layoutManager;
    private OrderHistoryDetailAdapter    detailAdapter;
    RecyclerView.Adapter                 wrappedAdapter;
    RecyclerViewExpandableItemManager    expandableItemManager;

    /**
     * Starts OrderHistoryActivity_, the subclass that binds the views and calls loadOrderDetail,
     * rather than this class directly.
     */
    public static void launch(Context context) {
        OrderHistoryActivity_.newIntentBuilder(context).start();
    }

    /**
     * Runs only on the first load, because the adapter needs orderHistory. The RecyclerView gets
     * the manager's wrapped adapter, not detailAdapter itself, and attachRecyclerView comes last,
     * after the layout manager, adapter and animator are set. The manager is built with a null
     * saved state.
     */
    private void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(this);

        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        expandableItemManager.setOnGroupExpandListener(this);
        expandableItemManager.setOnGroupCollapseListener(this);

        detailAdapter = new OrderHistoryDetailAdapter(orderHistory);
        wrappedAdapter = expandableItemManager.createWrappedAdapter(detailAdapter);
        com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are off, so rebinding a row in place when its image arrives runs no
        // change animation.
        animator.setSupportsChangeAnimations(false);

        bookList.setLayoutManager(layoutManager);
        bookList.setAdapter(wrappedAdapter);
        bookList.setItemAnimator(animator);
        bookList.setHasFixedSize(false);
        bookList.addItemDecoration(new com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecoration(ContextCompat.getDrawable(this, R.drawable.list_divider_h), true));
        expandableItemManager.attachRecyclerView(bookList);
    }

    /**
     * Nothing to do on collapse; images already fetched stay on the children.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean expanded, Object payload) {

    }

    /**
     * Example: statuses [pending, completed, processing] leave two orders for addOrders. An empty
     * list still reaches the setup step on the first call, so the list exists even with no orders.
     */
    @Override
    public void onListLoaded(List<Order> orders) {
        hideProgress();

        // skip pending orders
        if(orderHistory == null) orderHistory = new OrderHistory();
        List<Order> nonPendingOrders = new ArrayList<>();
        for(int j=0; j<orders.size(); j++){
            if(!orders.get(j).getStatus().equals("pending")){
                nonPendingOrders.add(orders.get(j));
            }
        }
        orderHistory.addOrders(nonPendingOrders);

        // The first load builds the view stack; later loads only swap the data provider on the
        // existing adapter.
        if(detailAdapter == null){
            setupRecyclerView();
        }else{
            detailAdapter.setDataProvider(orderHistory);
        }
    }

    /**
     * A failed fetch hides progress, then logs and shows the message, and leaves the list as it
     * was.
     */
    @Override
    public void onError(String error) {
        hideProgress();
        Log.e("error", error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Children that got an image on an earlier expand are skipped, so expanding a group again
     * requests only what is still missing. Example: children with ids 11 and 15 and no image give
     * "11,15".
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean expanded, Object payload) {
        String productIds = "";
        for(int j=0; j<orderHistory.getChildCount(groupPosition); j++){
            if(((OrderHistoryChild) orderHistory.getChildItem(groupPosition, j)).getImage() == null){
                long id = orderHistory.getChildItem(groupPosition, j).getChildId();
                // The first id goes in with no leading comma; either branch is appended as text.
                productIds += productIds.length() > 0 ? "," + id : id;
            }
        }

        // No request is made when every child in the group already has an image.
        if(productIds.length() > 0){
            ApiListListener<Product> productListener =  new ApiListListener<Product>() {
                @Override
                public void onListLoaded(List<Product> products) {
                    for(int i=0; i<products.size(); i++){
                        for(int j=0; j<orderHistory.getChildCount(groupPosition); j++) {
                            if (orderHistory.getChildItem(groupPosition, j).getChildId() == products.get(i).getId()) {
                                ((OrderHistoryChild)orderHistory.getChildItem(groupPosition, j)).setImage(products.get(i).getImages().size() > 0 ? products.get(i).getImages().get(0) : null);
                            }

                        }
                        // Hands the updated history back so rows rebind with their images; this
                        // runs once per returned product.
                        detailAdapter.setDataProvider(orderHistory);
                    }
                }

                @Override
                public void onError(String error) {
                    // Failures are only logged, and the rows stay without images until a later
                    // expand.
                    Log.e("error", "failed get detail : " + error);
                }
            };

            addSubscription(ProductManager.getInstance().fetchProductsByGroup(productListener, productIds));
        }
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    /**
     * Returns 0 because this screen names no container id.
     */
    @Override
    public int getContainerId() {
        return 0;
    }

    /**
     * Called by the subclass after views are bound. This activity is the listener, so results
     * arrive in onListLoaded or onError.
     */
    public void loadOrderDetail() {
        setupToolbar(true);
        setTitle(getString(R.string.title_order_history_detail));

        showProgress();
        addSubscription(ProductManager.getInstance().fetchOrders(this, UserManager.getInstance().getCurrentCustomerId()));
    }

    /**
     * Releases the manager first, then detaches the animator and adapter from the RecyclerView,
     * then releases the wrapper chain. The null checks cover a destroy that comes before the first
     * load has built anything.
     */
    @Override
    protected void onDestroy() {
        if (expandableItemManager != null) {
            expandableItemManager.release();
            expandableItemManager = null;
        }

        if (bookList != null) {
            bookList.setItemAnimator(null);
            bookList.setAdapter(null);
            bookList = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        layoutManager = null;

        super.onDestroy();
    }
}
