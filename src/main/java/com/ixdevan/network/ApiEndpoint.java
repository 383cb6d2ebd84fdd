/*
 * Declares the shop API calls as a Retrofit interface, with each call returning an RxJava
 * Observable that sends its HTTP request when subscribed. getInstance hands out one shared proxy,
 * built on first use with Gson set to map only @Expose fields. applySchedulers moves a call's work
 * onto the IO pool and delivers its results on the Android main thread.
 */
package com.ixdevan.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.ixdevan.BuildConfig;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.Tag;
import com.ixdevan.model.pojo.User;

import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The shop's REST API (WooCommerce v1) under BuildConfig.API_BASE_URL.
 */
public interface ApiEndpoint {

    @GET("products?featured=true")
    Observable<List<Product>> getBannerList();

    @GET("orders")
    Observable<List<Order>> getOrderList(@Query("customer") Integer customerId);

    @GET("products")
    Observable<List<Product>> getProductList(@Query("search") String search, @Query("category") String category,
                                             @Query("tag") String tag, @Query("orderby") String sortBy,
                                             @Query("per_page") int perPage, @Query("page") int page);

    @POST("orders")
    Observable<Order> createOrder(@Body Order order);

    @GET("orders/{id}")
    Observable<Order> getOrder(@Path("id") String orderId);

    @PUT("orders/{id}")
    Observable<Order> updateOrder(@Path("id") String orderId, @Body Order order);

    /**
     * The ids go as a single include value, and the fixed per_page caps the reply at 100 products.
     */
    @GET("products?per_page=100")
    Observable<List<Product>> getProductsByIds(@Query("include") String ids);

    @DELETE("orders/{id}")
    Observable<Order> deleteOrder(@Path("id") String orderId);

    @GET("products/tags")
    Observable<List<Tag>> getSearchTags(@Query("search") String search);

    @POST("customers")
    Observable<User> signUp(@Body User user);

    @GET("customers/{id}")
    Observable<User> getCustomer(@Path("id") Integer customerId);

    @PUT("customers/{id}")
    Observable<User> updateCustomer(@Path("id") Integer customerId, @Body User user);

    static ApiEndpoint getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * subscribeOn runs the request on the IO scheduler; observeOn then delivers each emission and
     * any error on MAIN_THREAD, so subscribers can touch views.
     */
    static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(Holder.MAIN_THREAD);
    }

    /**
     * The JVM initializes Holder once, on its first use through getInstance or applySchedulers, so
     * both fields are built lazily and only once.
     */
    final class Holder {
        static final ApiEndpoint INSTANCE = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_BASE_URL)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiEndpoint.class);

        /**
         * Each emission is posted to the main looper's queue, so it runs later even when the
         * caller is already on the main thread.
         */
        static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }
}
