// Stand-in for the Samsung Pay SDK (not served): no payment sheet exists on this device, so an
// in-app payment is declined through onFailure.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;

/**
 * startInAppPay never opens a payment sheet, so the address, card and success callbacks never
 * arrive, and updateAmount and updateAmountFailed do nothing, unlike the SDK, where they update
 * the open sheet.
 */
public class PaymentManager {

    public static final int ERROR_DECLINED = -1;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
    }

    public void startInAppPay(PaymentInfo paymentInfo, final TransactionInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(ERROR_DECLINED, new Bundle());
            }
        });
    }

    public void updateAmount(PaymentInfo.Amount amount) {
    }

    public void updateAmountFailed(int errorCode) {
    }

    public interface TransactionInfoListener {

        void onAddressUpdated(PaymentInfo paymentInfo);

        void onCardInfoUpdated(CardInfo cardInfo);

        void onSuccess(PaymentInfo paymentInfo, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }
}
