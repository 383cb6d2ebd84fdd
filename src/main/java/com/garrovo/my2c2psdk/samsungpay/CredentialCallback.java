/*
 * Receives the Samsung Pay in-app payment callbacks for one SamsungPayPayment, and is created by
 * SamsungPayListener when it opens the payment sheet. Address and card changes push the amounts
 * from createAmountInfo back through the same PaymentManager. A returned credential is
 * Base64-encoded into paymentRequest.bankCode before presenter.startPayment runs, and failures and
 * cancellation go to the presenter. It reads the payment's package-private context, paymentRequest
 * and presenter fields directly, so presenter must already be set.
 */
package com.garrovo.my2c2psdk.samsungpay;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.ui.PaymentUtils;

final class CredentialCallback implements PaymentManager.TransactionInfoListener {
    private final PaymentManager sdkClient;
    private SamsungPayPayment payment;

    CredentialCallback(SamsungPayPayment samsungPayPayment, PaymentManager paymentManager) {
        payment = samsungPayPayment;
        sdkClient = paymentManager;
    }

    @Override
    public void onAddressUpdated(PaymentInfo paymentInfo) {
        try {
            // The shipping address is mapped to an error code: 0 accepts it and resends the
            // amounts, and any other code is passed to updateAmountFailed.
            int errorCode = PaymentUtils.ResponseCodes.toErrorCode(paymentInfo.getShippingAddress());

            switch (errorCode) {
                case 0:

                    sdkClient.updateAmount(payment.createAmountInfo());
                    break;
                default:

                    sdkClient.updateAmountFailed(errorCode);
                    break;
            }
        } catch (IllegalStateException | NullPointerException exception) {
            // Exceptions from the update calls are only printed, so the sheet then gets neither an
            // amount update nor a failure.
            exception.printStackTrace();
        }
    }

    /**
     * The credential is Base64-encoded and stored in bankCode before the inquiry runs, since the inquiry
     * reads it from paymentRequest.
     */
    @Override
    public void onSuccess(PaymentInfo paymentInfo, String encCredential, Bundle extraData) {
        if (encCredential != null && !encCredential.isEmpty()) {
            try {
                // getBytes uses the platform default charset, and the Base64 output is plain
                // ASCII, so reading it back as UTF-8 keeps it unchanged.
                String actualCredential = new String(org.bouncycastle.util.encoders.Base64.encode(encCredential.getBytes()), "UTF-8");
                payment.paymentRequest.bankCode = actualCredential;
                payment.presenter.startPayment();
                return;
            } catch (Exception exception) {
                // Any exception while encoding or starting the payment is reported as a 501
                // payment failure.
                payment.presenter.reportError("501", payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
                return;
            }
        }
        // Reached only when the credential is null or empty.
        payment.presenter.reportError("501", payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_credential_empty));
    }

    @Override
    public void onFailure(int errorCode, Bundle errDetail) {
        switch (errorCode) {
            // Code -7 is handled as a cancellation rather than an error, and every other code
            // reports a 501 payment failure.
            case -7:
                payment.presenter.cancelPayment("The transaction is canceled");
                break;
            default:
                payment.presenter.reportError("501",  payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
                break;
        }
    }

    @Override
    public void onCardInfoUpdated(CardInfo cardInfo) {
        try {
            // A card change resends the same amounts, since createAmountInfo does not depend on
            // the card.
            this.sdkClient.updateAmount(payment.createAmountInfo());
        } catch (IllegalStateException | NullPointerException exception) {
            exception.printStackTrace();
        }

    }
}
