/*
 * Checkout screen for a cart order: it lists the order's line items, shows the billing address,
 * works out a shipping fee from item weights and the chosen shipping radio button, and then starts
 * payment. The order field is the state every step reads and replaces, and it must be set before
 * initViews runs. On first display the products are fetched to fill in images and weights, the
 * order is marked as upgraded, and shipping is recalculated; later radio clicks recalculate
 * directly. Orders with a customer note are created on the server and then paid through a web
 * payment request, while other orders go to Form2c2pActivity. Results from those screens and from
 * the event bus set resultCode, which onBackPressed hands back to the caller together with the
 * order.
 */
package com.ixdevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixdevan.BuildConfig;
import com.ixdevan.R;
import com.ixdevan.listener.ApiListListener;
import com.ixdevan.listener.ApiListener;
import com.ixdevan.manager.ProductManager;
import com.ixdevan.manager.UserManager;
import com.ixdevan.model.event.OrderEvent;
import com.ixdevan.model.pojo.LineItem;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.Product;
import com.ixdevan.model.pojo.ShippingLine;
import com.ixdevan.paysbuy.PaysbuyModel;
import com.ixdevan.services.OrderUpdateAttrService;
import com.ixdevan.utils.HtmlHelper;
import com.ixdevan.utils.OrderHelper;
import com.ixdevan.widgets.CartSummaryView;
import com.ixdevan.widgets.CheckOutItemView;
import com.ixdevan.widgets.CheckOutItemView_;
import com.ixdevan.widgets.LpTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class CheckOutActivity extends BaseActivity {

    /**
     * setCheckoutEnabled colours this button blue or gray and switches whether it responds to
     * clicks.
     */
    LpTextView checkoutButton;

    LinearLayout itemsContainer;

    CartSummaryView cartSummary;

    /**
     * Enabled and disabled button colours; they are loaded before the views are bound, because
     * initViews already calls setCheckoutEnabled.
     */
    int blueColor;

    int grayColor;

    int redColor;

    int darkGrayColor;

    /**
     * Shows the formatted billing address as HTML text.
     */
    LpTextView shippingValue;

    /**
     * Its checked state goes into the payment request; an order with a customer note forces it on
     * and disables cash.
     */
    RadioButton creditRadio;

    RadioButton cashRadio;

    /**
     * When checked, the fee comes from getShippingFee; with normal checked or neither checked, it
     * comes from getHandlingFee.
     */
    RadioButton emsRadio;

    RadioButton normalRadio;

    /**
     * Replaced by an edit result and by a successful update event; onBackPressed returns whatever
     * it holds at that point.
     */
    Order order;

    /**
     * Kept after the request is built so the success callback can read the invoice and method from
     * it.
     */
    PaysbuyModel paysbuyModel;

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getContainerId() {
        return R.id.orderConfirm_container_frameLayout;
    }

    @Override
    public int getTitleId() {
        return R.id.toolbar_title_textView;
    }

    /**
     * Passes the order id, the fixed value 2, the total and a placeholder description to
     * Form2c2pActivity; the log lines only echo those arguments.
     */
    private void payByCreditCard() {
        Log.d("payCCPP", "Order Id: " + order.getId().toString());
        Log.d("payCCPP", "Method: PAYMENT_PAYSBUY_METHOD_CREDIT");
        Log.d("payCCPP", "Order Total: " + order.getTotal());
        Log.d("payCCPP", "Order Desc: " + "Description");

        Form2c2pActivity.start(this, order.getId().toString(), 2, order.getTotal(), "Description");
    }

    /**
     * Runs once the views are bound, so order must already hold the launched order. Items are
     * first drawn as they arrive. A not yet upgraded order goes through the product fetch, which
     * fills in images and weights and redraws the items before shipping is priced. This matters
     * because the fee is based on weight.
     */
    protected void initViews() {
        setupToolbar(true);
        setTitle(getString(R.string.title_checkout));
        cartSummary.resetContainerMargin();
        cartSummary.bind(order);
        cartSummary.showSummaryRows();

        // Render line items
        for (int i = 0; i < order.getLineItems().size(); i++) {
            CheckOutItemView itemView = CheckOutItemView_.createView(this);
            itemView.bind(order.getLineItems().get(i));
            itemsContainer.addView(itemView);
        }

        // Show billing address
        showBillingAddress();

        if (!order.isUpgrade()) {
            loadProductDetails(order);
        } else {
            updateShippingRate();
        }
    }

    /**
     * Posts to the main looper, so the views are rebuilt on the UI thread whichever thread calls
     * this. The container is cleared first because initViews already added one view per item;
     * without that, every item would appear twice.
     */
    private void renderLineItems() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                itemsContainer.removeAllViews();
                // Render line items
                for (int i = 0; i < order.getLineItems().size(); i++) {
                    CheckOutItemView itemView = CheckOutItemView_.createView(CheckOutActivity.this);
                    itemView.bind(order.getLineItems().get(i));
                    itemsContainer.addView(itemView);
                }
                itemsContainer.invalidate();

                // An order with a customer note is locked to the credit option, and cash can no
                // longer be picked.
                if (order.getCustomerNote() != null && order.getCustomerNote().length() > 0) {
                    creditRadio.setChecked(true);
                    cashRadio.setEnabled(false);
                }
            }
        });
    }

    /**
     * Adds up the item weights and prices them with calculateShippingFee. With a customer note,
     * only the local order changes and the summary is redrawn here. Otherwise a new Order carrying
     * just the id and the shipping line goes to OrderUpdateAttrService, and the progress indicator
     * stays up until onMessageEvent runs.
     */
    private void updateShippingRate() {
        showProgress();
        int weight = 0;
        for (int i = 0; i < order.getLineItems().size(); i++) {
            LineItem lineItem = order.getLineItems().get(i);
            if (lineItem.getWeight() != null) {
                try {
                    // Each weight string is scaled by 1000 and by quantity; "0.25" with quantity 2
                    // adds 500. The compound assignment truncates the double to int. An unparsable
                    // weight is logged and that item adds nothing.
                    weight += Double.parseDouble(lineItem.getWeight()) * 1000 * lineItem.getQuantity();
                } catch (Exception e) {
                    Log.e("error",e.getMessage());
                }
            }
        }

        int shippingFee = calculateShippingFee(weight);
        if (order.getCustomerNote() != null && order.getCustomerNote().length() > 0) {
            ShippingLine shippingLine;

            // Reuses the first shipping line, keeping its other fields, or starts a new one.
            // Either way the order ends up with this single line.
            if (order.getShippingLines() != null && order.getShippingLines().size() > 0) {
                shippingLine = order.getShippingLines().get(0);
            } else {
                shippingLine = new ShippingLine();
            }
            shippingLine.setMethodTitle("Table Rate");
            shippingLine.setMethodId("table_rate");
            shippingLine.setTotal(String.valueOf(shippingFee));
            List<ShippingLine> shippingLines = new ArrayList<>();
            shippingLines.add(shippingLine);
            order.setShippingLines(shippingLines);
            order.setTotal(String.valueOf(shippingFee));
            cartSummary.bind(order);
            hideProgress();
        } else {
            Order updateOrder = new Order();
            updateOrder.setId(order.getId());
            ShippingLine shippingLine;

            // The first shipping line is changed in place here, so the local order's line also
            // takes the new fee, even though only updateOrder is sent.
            if (order.getShippingLines() != null && order.getShippingLines().size() > 0) {
                shippingLine = order.getShippingLines().get(0);
            } else {
                shippingLine = new ShippingLine();
            }
            shippingLine.setMethodTitle("Table Rate");
            shippingLine.setMethodId("table_rate");
            shippingLine.setTotal(String.valueOf(shippingFee));
            List<ShippingLine> shippingLines = new ArrayList<>();
            shippingLines.add(shippingLine);
            updateOrder.setShippingLines(shippingLines);
            OrderUpdateAttrService.start(CheckOutActivity.this, updateOrder);
        }
    }

    /**
     * Launches with request code 105 and puts the order under the "cartOrder" extra, which the
     * subclass reads back on create.
     */
    public static void open(Context context, Order order) {
        CheckOutActivity_.intentBuilder(context).cartOrder(order).startForResult(105);
    }

    @Override
    public void onBackPressed() {
        // While resultCode is -1, setResult is skipped and the caller gets the platform default,
        // RESULT_CANCELED. Any other code returns the current order, wrapped by Parcels under
        // "order".
        if (resultCode != -1) {
            Intent result = new Intent();
            result.putExtra("order", Parcels.wrap(order));
            setResult(resultCode, result);
        }
        super.onBackPressed();
    }

    /**
     * Only code 103 carries an edited order, and data must then be non-null. The order is replaced
     * and the address and button are refreshed; any other code changes nothing.
     */
    void handleEditResult(int resultCode, Intent data) {
        if (resultCode == 103) {
            order = Parcels.unwrap(data.getParcelableExtra("order"));
            showBillingAddress();
        }
    }

    /**
     * A positive code other than 202 is stored and the screen closes at once, passing the order
     * back. A code of 202, zero or a negative code keeps the screen open.
     */
    void handlePaymentResult(int resultCode) {

        Log.d("ActivityResult", "onPaymentResult resultCode: " + resultCode);
        hideProgress();

        if (resultCode > 0 && resultCode != 202) {
            this.resultCode = resultCode;
            onBackPressed();
        } else {
            // Clears the id that checkout copied from the created order, so a later checkout
            // starts from an order without that id.
            if (order.getCustomerNote() != null && order.getCustomerNote().length() > 0) {
                order.setId(null);
            }
        }
    }

    /**
     * Stores the code and closes. If the code is -1, onBackPressed sets no result.
     */
    void handleOrderSuccess(int resultCode) {
        Log.d("ActivityResult", "onOrderSuccessResult resultCode: " + resultCode);
        this.resultCode = resultCode;
        onBackPressed();
    }

    /**
     * Builds a comma-separated id list and fetches all the products in one call; products 12 and
     * 34 give "12,34", and repeated product ids appear twice. The callbacks work on the order
     * field, which here is the same object as the parameter.
     */
    private void loadProductDetails(Order order) {
        showProgress();
        String productIds = "";
        for (int i = 0; i < order.getLineItems().size(); i++) {
            productIds += (productIds.length() > 0 ? "," + order.getLineItems().get(i).getProductId() : order.getLineItems().get(i).getProductId());
        }

        addSubscription(ProductManager.getInstance().fetchProductsByGroup(new ApiListListener<Product>() {
            @Override
            public void onListLoaded(List<Product> products) {
                hideProgress();
                // Every fetched product is checked against every line item, so several lines with
                // the same product all take its first image and its weight. Lines with no matching
                // product keep their old values.
                for (int p = 0; p < products.size(); p++) {
                    for (int i = 0; i < CheckOutActivity.this.order.getLineItems().size(); i++) {
                        if (CheckOutActivity.this.order.getLineItems().get(i).getProductId().equals(products.get(p).getId())) {
                            // Takes the first image; a product with no images leaves the line without one.
                            CheckOutActivity.this.order.getLineItems().get(i).setImage(products.get(p).getImages().size() > 0 ? products.get(p).getImages().get(0) : null);
                            CheckOutActivity.this.order.getLineItems().get(i).setWeight(products.get(p).getWeight());
                        }
                    }
                }
                // Once the order is marked upgraded, later refreshShipping calls skip this fetch
                // and go straight to updateShippingRate.
                CheckOutActivity.this.order.setUpgrade(true);
                CheckOutActivity.this.renderLineItems();
                updateShippingRate();
            }

            @Override
            public void onError(String message) {
                // After an error the order stays not upgraded, so the next shipping radio click
                // tries the fetch again; no shipping fee is worked out here.
                hideProgress();
                Log.e("error", message);
            }
        }, productIds));
    }

    /**
     * Runs on the main thread so it can rebind the summary. Events arrive only while the screen is
     * registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        hideProgress();
        // UPDATING_CART_SUCCESS means the shipping update succeeded, and the screen then returns
        // 205. UPDATING_CART_FAILED means it failed.
        if (event.getEvent() == OrderEvent.UPDATING_CART_SUCCESS) {
            // The order carried by the event replaces the local one, so later steps and the
            // returned result use it.
            order = event.getOrder();
            cartSummary.bind(order);
            resultCode = 205;
        } else if (event.getEvent() == OrderEvent.UPDATING_CART_FAILED) {
            showErrorDialog("Update", event.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register the EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, matching the registration in onStart, so no events
        // arrive while the screen is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The weight is passed on unchanged. Only emsRadio decides which fee table is used.
     */
    private int calculateShippingFee(int weight) {
        int fee;
        if (emsRadio.isChecked()) {
            fee = OrderHelper.getShippingFee(weight);
        } else {
            fee = OrderHelper.getHandlingFee(weight);
        }
        return fee;
    }

    private void setCheckoutEnabled(boolean enabled) {
        checkoutButton.setBackgroundColor(enabled ? blueColor : grayColor);
        checkoutButton.setEnabled(enabled);
    }

    /**
     * The address text is replaced only when the formatted address is non-empty; otherwise the
     * earlier text stays. The button is enabled only when billing exists with a non-empty country,
     * city and postcode. For example, a billing with a blank postcode keeps checkout gray and
     * disabled.
     */
    private void showBillingAddress() {
        if (order.getBilling() != null) {
            if (OrderHelper.formatBillingAddress(order.getBilling()).length() > 0) {
                HtmlHelper.setHtmlText(shippingValue, OrderHelper.formatBillingAddress(order.getBilling()));
            }
        }
        setCheckoutEnabled((order.getBilling() != null
                && order.getBilling().getCountry() != null && order.getBilling().getCountry().length() > 0)
                && (order.getBilling() != null && order.getBilling().getCity() != null && order.getBilling().getCity().length() > 0)
                && (order.getBilling() != null && order.getBilling().getPostcode() != null && order.getBilling().getPostcode().length() > 0));
    }


    void openShippingAddress() {
        ShippingAddressActivity.start(this, order);
    }

    /**
     * Needs an order with billing; without one it only shows a toast. A customer-note order is
     * first created on the server, its id is copied onto the local order, and then the payment
     * request is sent. Any other order goes straight to the card form. The progress indicator is
     * later hidden by the create error, the payment callbacks or handlePaymentResult.
     */
    void checkout() {
        if (order != null && order.getBilling() != null) {

            showProgress();

            if (order.getCustomerNote() != null && order.getCustomerNote().length() > 0) {
                showProgress();
                addSubscription(ProductManager.getInstance().createOrder(new ApiListener<Order>() {
                    @Override
                    public void onSuccess(Order createdOrder) {

                        order.setId(createdOrder.getId());
                        submitPaysbuyPayment();
                    }

                    @Override
                    public void onError(String message) {
                        hideProgress();
                        Log.e("error", message);
                        Toast.makeText(CheckOutActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, order));
            } else {
                payByCreditCard();
            }
        } else {
            Toast.makeText(this, "Information is not completed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One client, shared by every payment request sent from this screen.
     */
    private AsyncHttpClient apiClient = new AsyncHttpClient();

    /**
     * Builds the request from the current user, the order and whether credit is selected, then
     * posts it. OrderHelper splits the reply into a code prefix and a suffix. A prefix of "00"
     * opens the web payment screen with the suffix; any other prefix shows the suffix as a toast.
     */
    private void submitPaysbuyPayment() {
        paysbuyModel = PaysbuyModel.init(UserManager.getInstance().getWcUser(), order, creditRadio.isChecked());
        apiClient.post(BuildConfig.PAYSBUY_URL + "api_paynow/api_paynow.asmx/api_paynow_authentication_v3", paysbuyModel.getRequestParams(), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideProgress();
                String response = null;
                try {
                    response = new String(responseBody, "UTF-8");
                    String codePrefix = OrderHelper.getCodePrefix(response);
                    if (codePrefix.equals("00")) {

                        PaysbuyWebviewActivity.start(CheckOutActivity.this, paysbuyModel.getInv(), OrderHelper.getCodeSuffix(response), paysbuyModel.getMethod(), order);
                    } else {
                        Toast.makeText(CheckOutActivity.this, OrderHelper.getCodeSuffix(response), Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException ex) {
                    Log.e("paysbuy", "onSuccess : " + ex.getMessage());
                }
            }

            @Override
            public void onRetry(int retryNo) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                try {
                    // responseBody is null on a network failure; the error's message is shown then.
                    String errorResponse = responseBody == null ? error.getMessage() : new String(responseBody, "UTF-8");
                    Log.e("paysbuy", "onFailure errorResponse : " + errorResponse);
                    showErrorDialog("Failed", errorResponse);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.e("paysbuy", "onFailure UnsupportedEncodingException : " + e.getMessage());
                }

            }

            @Override
            public void onStart() {

            }
        });
    }

    // -1 means there is no result to hand back when leaving
    int resultCode = -1;

    /**
     * Called from both shipping radio buttons. It branches as initViews does, so product details
     * are fetched again until one fetch has succeeded.
     */
    public void refreshShipping() {
        if (!order.isUpgrade()) {
            loadProductDetails(order);
        } else {
            updateShippingRate();
        }
    }
}
