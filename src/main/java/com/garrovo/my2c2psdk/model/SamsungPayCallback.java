/*
 * Receives the Samsung Pay status for a PaymentMethodList build, decides whether to append the
 * prepared entry and under which title, then reports the owner's list through its ListCallback. It
 * writes the owner's package-private fields directly, so it must stay in this package.
 */
package com.garrovo.my2c2psdk.model;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.garrovo.my2c2psdk.R;

class  SamsungPayCallback implements StatusListener {
    private final PaymentMethodItem item;
    final PaymentMethodList owner;

    SamsungPayCallback(PaymentMethodList owner, PaymentMethodItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(int status, Bundle statusData) {
        // Status 2 adds the entry under the normal title. Status 1 adds it only when statusData is
        // present, retitling it for the two listed reasons. Any other status adds nothing.
        switch (status) {
            case 2:
                this.item.setTitle(owner.context.getString(R.string.my2c2pSDK_payment_type_pay_samsung_pay));
                owner.paymentMethods.add(this.item);
                break;

            case 1:
                if (statusData != null) {
                    int errorReason = statusData.getInt("errorReason");
                    // -357: Samsung Pay needs an update, -356: Samsung Pay needs activation
                    if (-357 == errorReason) {
                        this.item.setTitle(owner.context.getString(R.string.my2c2pSDK_payment_type_update_samsung_pay));
                    } else if (-356 == errorReason) {
                        this.item.setTitle(owner.context.getString(R.string.my2c2pSDK_payment_type_activate_samsung_pay));
                    } else {
                        owner.paymentMethods.add(this.item);
                        // Leaves the switch and skips the add below, so the entry is added only
                        // once.
                        break;
                    }
                    owner.paymentMethods.add(this.item);
                }
                break;

            default:
                break;
        }
        // Reached for every status, so the listener is notified even when nothing was added.
        owner.listener.onList(owner.getPaymentMethods());
    }

    @Override
    public void onFail(int errorCode, Bundle errorData) {
        // On failure the entry is not added, and the list is reported as it stands.
        owner.listener.onList(owner.getPaymentMethods());
    }

}
