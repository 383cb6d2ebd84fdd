/*
 * Process-wide singleton that starts the product, order and tag REST calls. Each method gets a
 * request from ApiEndpoint, wraps it with applySchedulers, and subscribes either an
 * ApiListObserver for list results or an ApiObserver for single orders. It returns the
 * Subscription so the caller can unsubscribe. Results and errors reach the caller only through the
 * listener it passes in.
 */
package com.ixdevan.manager;

import com.google.gson.Gson;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.Tag;
import com.ixdevan.model.preference.AppPref_;
import com.ixdevan.network.ApiEndpoint;

import rx.Subscription;

public class ProductManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ProductManager INSTANCE = new ProductManager();
    Gson gson = new Gson();

    /**
     * Stored by setPrefs; no method in this class reads it.
     */
    AppPref_ prefs;

    private ProductManager() {

    }

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a comma-separated string of the product's tag ids with no leading comma. For tags
     * with ids 4 and 9 the loop yields "4" and then "4,9". A product with no tags gives an empty
     * string.
     */
    public String joinTagIds(Product product) {
        String tagId = "";
        for (int i = 0; i < product.getTags().size(); i++) {
            tagId += tagId.length() > 0 ? "," + product.getTags().get(i).getId() : product.getTags().get(i).getId();
        }
        return tagId;
    }

    /**
     * Requests products through getBannerList.
     */
    public Subscription fetchProducts(ApiListListener<Product> listener) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getBannerList())
                .subscribe(new ApiListObserver<>(listener));
    }

    public Subscription fetchOrders(ApiListListener<Order> listener, Integer userId) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getOrderList(userId))
                .subscribe(new ApiListObserver<>(listener));
    }

    /**
     * Delegates to fetchProductsByGroup, so the query string is sent as the ids argument of
     * getProductsByIds.
     */
    public Subscription fetchProductsByQuery(ApiListListener<Product> listener, String queryString) {
        return fetchProductsByGroup(listener, queryString);
    }

    public Subscription searchProducts(ApiListListener<Product> listener, String search, String category, String tag, String sortBy, int page) {
        // Pages are 1-based, so zero or a negative page is clamped to the first page. Each request
        // asks for 15 items per page.
        if (page < 1) {
            page = 1;
        }
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getProductList(search, category, tag, sortBy, 15, page))
                .subscribe(new ApiListObserver<>(listener));
    }

    /**
     * The single created order comes back through onSuccess.
     */
    public Subscription createOrder(ApiListener<Order> listener, Order order) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .createOrder(order))
                .subscribe(new ApiObserver<>(listener));
    }

    public Subscription fetchOrder(ApiListener<Order> listener, String orderId) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getOrder(orderId))
                .subscribe(new ApiObserver<>(listener));
    }

    public Subscription updateOrder(ApiListener<Order> listener, String orderId, Order order) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .updateOrder(orderId, order))
                .subscribe(new ApiObserver<>(listener));
    }

    public void setPrefs(AppPref_ prefs) {
        this.prefs = prefs;
    }

    public Subscription fetchProductsByGroup(ApiListListener<Product> listener, String group) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getProductsByIds(group))
                .subscribe(new ApiListObserver<>(listener));
    }

    public Subscription deleteOrder(ApiListener<Order> listener, String orderId) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .deleteOrder(orderId))
                .subscribe(new ApiObserver<Order>(listener));
    }

    public Subscription fetchTags(ApiListListener<Tag> listener, String search) {
        return ApiEndpoint.applySchedulers(ApiEndpoint.getInstance()
                .getSearchTags(search))
                .subscribe(new ApiListObserver<>(listener));
    }
}
