package com.ixdevan.activities;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.a.a.a.a.b.c_2;
import com.a.a.a.a.e.f;
import com.a.a.a.a.f.e;
import com.ixdevan.R;
import com.ixdevan.adapter.OrderHistoryDetailAdapter;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.pojo.Image;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.OrderHistory;
import com.ixdevan.model.pojo.OrderHistoryChild;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.widgets.LpTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryActivity extends BaseActivity
        implements f.a_2, f.b_2,
        ApiListListener<Order> {

    RecyclerView bookList;
    LpTextView dateView;
    LpTextView totalBookView;
    LpTextView shippingPriceView;
    LpTextView totalPointView;
    LpTextView totalPriceView;
    LpTextView statusView;

    OrderHistory    orderHistory;

    RecyclerView.LayoutManager           layoutManager;
    private OrderHistoryDetailAdapter    detailAdapter;
    RecyclerView.Adapter                 wrappedAdapter;
    f                                    expandableItemManager;

    public static void launch(Context context) {
        OrderHistoryActivity_.newIntentBuilder(context).start();
    }

    private void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(this);

        expandableItemManager = new f(null);
        expandableItemManager.a((f.b_2) this);
        expandableItemManager.a((f.a_2) this);

        detailAdapter = new OrderHistoryDetailAdapter(orderHistory);
        wrappedAdapter = expandableItemManager.a(detailAdapter);
        com.a.a.a.a.b.b_2 animator = new c_2();
        animator.setSupportsChangeAnimations(false);

        bookList.setLayoutManager(layoutManager);
        bookList.setAdapter(wrappedAdapter);
        bookList.setItemAnimator(animator);
        bookList.setHasFixedSize(false);
        bookList.addItemDecoration(new com.a.a.a.a.c.a_2(ContextCompat.getDrawable(this, R.drawable.list_divider_h), true));
        expandableItemManager.a(bookList);
    }

    @Override
    public void a(int groupPosition, boolean expanded, Object payload) {

    }

    @Override
    public void onSuccess(List<Order> orders) {
        hideProgress();

        // skip pending orders
        if(orderHistory == null) orderHistory = new OrderHistory();
        List<Order> orders2 = new ArrayList<>();
        for(int j=0; j<orders.size(); j++){
            if(!orders.get(j).getStatus().equals("pending")){
                orders2.add(orders.get(j));
            }
        }
        orderHistory.addOrders(orders2);

        if(detailAdapter == null){
            setupRecyclerView();
        }else{
            detailAdapter.setDataProvider(orderHistory);
        }
    }

    @Override
    public void onError(String error) {
        hideProgress();
        Log.e("error", error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(int groupPosition, boolean expanded, Object payload) {
        String productIds = "";
        for(int j=0; j<orderHistory.getChildCount(groupPosition); j++){
            if(((OrderHistoryChild) orderHistory.getChildItem(groupPosition, j)).getImage() == null){
                long id = orderHistory.getChildItem(groupPosition, j).getChildId();
                productIds += productIds.length() > 0 ? "," + id : id;
            }
        }

        if(productIds.length() > 0){
            ApiListListener<Product> productListener =  new ApiListListener<Product>() {
                @Override
                public void onSuccess(List<Product> products) {
                    for(int i=0; i<products.size(); i++){
                        for(int j=0; j<orderHistory.getChildCount(groupPosition); j++) {
                            if (orderHistory.getChildItem(groupPosition, j).getChildId() == products.get(i).getId()) {
                                ((OrderHistoryChild)orderHistory.getChildItem(groupPosition, j)).setImage((Image) products.get(i).getImages().get(0));
                            }

                        }
                        detailAdapter.setDataProvider(orderHistory);
                    }
                }

                @Override
                public void onError(String error) {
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

    @Override
    public int getContainerId() {
        return 0;
    }

    public void loadOrderDetail() {
        setupToolbar(true);
        setTitle(getString(R.string.title_order_history_detail));

        showProgress();
        addSubscription(ProductManager.getInstance().fetchOrder(this, UserManager.getInstance().getCurrentCustomerId()));
    }

    @Override
    protected void onDestroy() {
        if (expandableItemManager != null) {
            expandableItemManager.b();
            expandableItemManager = null;
        }

        if (bookList != null) {
            bookList.setItemAnimator(null);
            bookList.setAdapter(null);
            bookList = null;
        }

        if (wrappedAdapter != null) {
            e.a(wrappedAdapter);
            wrappedAdapter = null;
        }
        layoutManager = null;

        super.onDestroy();
    }
}
