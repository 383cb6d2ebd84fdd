/*
 * Hook that hands a list of payment method items to its receiver.
 */
package com.garrovo.my2c2psdk.callback;

import com.garrovo.my2c2psdk.model.PaymentMethodItem;

import java.util.ArrayList;

public interface ListCallback {
    void onList(ArrayList<PaymentMethodItem> result);
}
