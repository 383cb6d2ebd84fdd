/*
 * Builds the parameters for paying one order. The order id becomes both the invoice number and the
 * item text, the amount is the order total, and the buyer's name and email come from the user.
 * init is the only code that sets the fields, and the getters return them afterwards.
 */
package com.ixdevan.paysbuy;

import com.ixdevan.BuildConfig;
import com.ixdevan.model.pojo.Order;
import com.ixdevan.model.pojo.User;
import com.loopj.android.http.RequestParams;

/**
 * Parameters of a Paysbuy pay-now authentication for one order. Method 2 = credit card, 6 = cash.
 */
public class PaysbuyModel {

    String inv;
    int method;
    RequestParams requestParams;

    public static PaysbuyModel init(User user, Order order, boolean isCredit) {
        PaysbuyModel model = new PaysbuyModel();
        model.inv = String.valueOf(order.getId());
        // isCredit picks the method code. The same value is stored here and sent below as the
        // "method" parameter in string form.
        model.method = isCredit ? 2 : 6;

        RequestParams params = new RequestParams();
        params.put("inv", model.inv);
        params.put("itm", "Order " + model.inv);
        params.put("amt", order.getTotal());
        params.put("curr_type", "TH");
        params.put("method", String.valueOf(model.method));
        params.put("language", "T");
        // Both return URLs add a path straight onto BuildConfig.SHOP_URL with no separator, so
        // SHOP_URL needs its trailing slash.
        params.put("resp_front_url", BuildConfig.SHOP_URL + "wc-api/Paysbuy_Success/");
        params.put("resp_back_url", BuildConfig.SHOP_URL + "wc-api/Paysbuy_Success/");
        // String concatenation turns a null first or last name into the text "null" in the sent
        // name.
        params.put("opt_name", user.getFirstName() + " " + user.getLastName());
        params.put("opt_email", user.getEmail());
        model.requestParams = params;
        return model;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public String getInv() {
        return inv;
    }

    public int getMethod() {
        return method;
    }
}
