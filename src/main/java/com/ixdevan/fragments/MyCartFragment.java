/*
 * Shows the current user's pending order as a cart list and opens checkout with it. Each onResume
 * fetches the user, saves it, and fetches that user's last order by id. If the order's status is
 * "pending", the order goes to the adapter and its line items' products are requested as one
 * comma-joined group; otherwise, or on any error, the empty state is shown. OrderEvent messages
 * delivered on the main thread send updated orders down the same adapter-and-products path.
 * showLoading, showNoOrder and showCart each leave exactly one of spinner, empty text and list
 * visible, and enable or disable checkout to match.
 */
package com.ixdevan.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixdevan.activities.CheckOutActivity;
import com.ixdevan.adapter.CartAdapter;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.User;
import com.ixdevan.widgets.LpTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCartFragment extends BaseFragment {

  LpTextView noOrderTextView;

  RecyclerView recyclerView;

  LpTextView checkoutButton;

  ProgressBar progressBar;

  CartAdapter cartAdapter;

  /**
   * Checkout button background when enabled; it and colorGrayLight are resolved in
   * MyCartFragment_.init_.
   */
  int colorBlueLight;

  int colorGrayLight;

  /**
   * Make pick product request
   */
  private void makePickProductRequest(final Order order) {
    // Starts empty so the first id is added without a leading comma. Line items with ids 5 and 9
    // give "5", then "5,9"; an order with no line items sends "".
    String productGroup = "";

    for (int i = 0; i < order.getLineItems().size(); i++) {
      productGroup = productGroup + (productGroup.length() > 0 ?
          "," + order.getLineItems().get(i).getProductId() :
          order.getLineItems().get(i).getProductId());
    }

    ApiListListener listener = new ApiListListener<Product>() {
      @Override
      public void onListLoaded(List<Product> items) {
        // The returned products replace the adapter's line items. Errors are only logged, so the
        // cart stays as already shown.
        cartAdapter.updateLineItems(items);
      }

      @Override
      public void onError(String message) {
        Log.e("MyCartFragment", message);
      }
    };

    // The request handle is passed to addSubscription from BaseFragment.
    addSubscription(
        ProductManager.getInstance().fetchProductsByGroup(listener, productGroup));
  }

  /**
   * Load lastOrder.
   */
  private void loadLastOrder(User user) {
    // Without a user or a last-order id, the empty state is shown and no request is made.
    if (user != null && user.getLastOrder().getId() != null) {

      ApiListener<Order> listener = new ApiListener<Order>() {
        @Override
        public void onSuccess(Order order) {
          // Only an order whose status is exactly "pending" (case-sensitive) is treated as the
          // cart.
          if (order != null && order.getStatus().equals("pending")) {
            cartAdapter.setOrder(order);
            makePickProductRequest(order);
            // The cart is shown at once, before the product request answers.
            showCart();
          } else {
            showNoOrder();
          }
        }

        @Override
        public void onError(String message) {
          Log.e("MyCartFragment", message);
          showNoOrder();
        }
      };

      // The order id is sent as its string form.
      addSubscription(
          ProductManager.getInstance().fetchOrder(listener, user.getLastOrder().getId().toString()));
    } else {
      showNoOrder();
    }
  }

  /**
   * Set enable/disable of checkout button.
   *
   * @param isEnable true to enable, otherwise false.
   */
  private void setCheckoutEnabled(boolean isEnable) {
    // Colour and enabled state change together, so the button looks clickable only when it is.
    checkoutButton.setBackgroundColor(isEnable ? colorBlueLight : colorGrayLight);
    checkoutButton.setEnabled(isEnable);
  }

  /**
   * Create a new instance of this fragment.
   */
  public static MyCartFragment newInstance() {
    // The view and colour fields of this class are assigned in MyCartFragment_, which the builder
    // creates.
    return MyCartFragment_.builder().build();
  }

  /**
   * Show loading. While we're loading the product.
   */
  private void showLoading() {
    noOrderTextView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);

    // Checkout stays disabled until an order is shown.
    setCheckoutEnabled(false);
  }

  /**
   * Show no order. When we didn't have any data.
   */
  private void showNoOrder() {
    noOrderTextView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);

    setCheckoutEnabled(false);
  }

  /**
   * Show cart. When we have data to display.
   */
  private void showCart() {
    // Also closes any progress dialog opened by an UPDATING_CART event.
    dismissProgressDialog();
    noOrderTextView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);

    setCheckoutEnabled(true);
  }

  /**
   * Load user information.
   */
  private void loadUser() {
    ApiListener<User> userItemApiListener = new ApiListener<User>() {

      @Override
      public void onSuccess(User user) {
        // Save current user
        UserManager.getInstance().saveUser(user);

        // The user is saved before the order is fetched, so UserManager holds the fetched user
        // while the order loads.
        loadLastOrder(user);
      }

      @Override
      public void onError(String message) {
        Log.e("MyCartFragment", message);
        // A failed user fetch ends on the empty state; no order is requested.
        showNoOrder();
      }
    };

    addSubscription(
        UserManager.getInstance().fetchUser(userItemApiListener, UserManager.getInstance().getCurrentCustomerId()));
  }

  /**
   * On order loaded detail.
   */
  private void onOrderLoaded(Order order) {
    // Same steps as the pending branch of loadLastOrder, but with no status check on the incoming
    // order.
    cartAdapter.setOrder(order);
    makePickProductRequest(order);
    showCart();
  }

  /**
   * Initial and setup recycler view.
   */
  public void initRecyclerView() {
    // set layoutManager to recycler view
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    // set adapter to recycler view
    recyclerView.setAdapter(cartAdapter);

    // set this is fixed size recycler view.
    recyclerView.setHasFixedSize(true);

    // The screen starts in the loading state until the request chain started in onResume ends in
    // showCart or showNoOrder.
    showLoading();
  }

  /**
   * Go to check out activity.
   */
  public void goToCheckout() {
    // Passes whatever order the adapter last received through setOrder.
    CheckOutActivity.open(getActivity(), cartAdapter.getOrder());
  }

  @Override
  public String getScreenName() {
    return "MyCartFragment";
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(OrderEvent event) {
    // The dialog is closed for every event; UPDATING_CART then opens it again.
    dismissProgressDialog();
    switch (event.getEvent()) {
      case OrderEvent.ADD_TO_CART_SUCCESS:
      case OrderEvent.UPDATING_CART_SUCCESS:
        // Both success events carry an order that replaces the one shown.
        onOrderLoaded(event.getOrder());
        break;
      case OrderEvent.UPDATING_CART:
        showProgressDialog();
        break;
      default:
        // Any other event type is reported only by its message.
        Toast.makeText(getActivity(), event.getMessage(), Toast.LENGTH_SHORT).show();
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The user, and then the order, is fetched again every time onResume runs.
    loadUser();
  }
}
