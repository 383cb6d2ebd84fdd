/*
 * Handles the result of the Samsung Pay status check started by SamsungPayPayment.requestPayment.
 * Depending on the status, it reports an unsupported device, or it marks the presenter for resume
 * and sends the user to update or activate Samsung Pay. It can also build a PaymentInfo and start
 * in-app payment, handing the rest of the flow to a CredentialCallback. It shares the
 * SamsungPayPayment's context, request and presenter, and keeps the SamsungPay client it was given
 * for the update and activation calls.
 */
package com.garrovo.my2c2psdk.samsungpay;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.CoreUtils;
import com.garrovo.my2c2psdk.model.DetailResponse;

import java.util.ArrayList;

final class SamsungPayListener implements StatusListener {
    private final SamsungPay client;
    private SamsungPayPayment payment;

    SamsungPayListener(SamsungPayPayment payment, SamsungPay spayClient) {
        this.payment = payment;
        this.client = spayClient;
    }

    /**
     * Status 0, status 1 without an update or activation reason, and any unknown status are
     * reported as an unsupported device; status 2 opens the payment sheet.
     */
    @Override
    public final void onSuccess(int status, Bundle statusData) {

        switch (status) {
            case 0:

                payment.presenter.reportError("501", payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported));
                break;
            case 1:

                if (statusData != null) {
                    // The resume mark is set for any status-1 bundle, before the reason is
                    // checked, so it is already set even when the error below is then reported.
                    payment.presenter.markResumePending();
                    int retrievedError = statusData.getInt("errorReason");
                    if (-357 == retrievedError) {
                        // Update and activation return without reporting an error, leaving the
                        // presenter waiting to resume.
                        this.client.goToUpdatePage();
                        return;
                    }
                    if (-356 == retrievedError) {
                        this.client.activateSamsungPay();
                        return;
                    }
                }


                // A status 1 with null data or any other reason is reported as an unsupported
                // device.
                payment.presenter.reportError("501", payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported));
                break;
            case 2:
                try {
                    // The PaymentManager uses the same partner info as the status client: the
                    // samsungPayServiceId tagged as an in-app payment service.
                    PaymentManager paymentManager = new PaymentManager(payment.context, payment.createPartnerInfo());

                    DetailResponse paymentResponse = payment.presenter.getDetailResponse();

                    // Merchant name choice: with paymentUI on and a merchant in the detail
                    // response, the merchant's name is used. Otherwise a non-empty
                    // samsungPayMerchantName is used, and failing both, the merchantId. For
                    // example, paymentUI off with an empty samsungPayMerchantName shows the
                    // merchantId.
                    PaymentInfo.Builder request = new PaymentInfo.Builder()
                            .setMerchantId(payment.paymentRequest.merchantId)
                            .setMerchantName((payment.paymentRequest.paymentUI && paymentResponse != null && paymentResponse.getMerchant() != null) ? paymentResponse.getMerchant().getMerchantName() :
                                    (CoreUtils.InputValidator.isNotEmpty(payment.paymentRequest.samsungPayMerchantName)) ? payment.paymentRequest.samsungPayMerchantName : payment.paymentRequest.merchantId)
                            .setOrderNumber(payment.paymentRequest.uniqueTransactionCode)
                            .setPaymentProtocol(PaymentInfo.PaymentProtocol.PROTOCOL_3DS);

                    // Only Mastercard and Visa cards are offered on the sheet.
                    ArrayList cardBrands = new ArrayList();
                    cardBrands.add(SpaySdk.Brand.MASTERCARD);
                    cardBrands.add(SpaySdk.Brand.VISA);

                    // The cardholder name is requested, recurring payment is off, and the amounts
                    // come from createAmountInfo; the callback holds this PaymentManager for its
                    // later amount updates.
                    paymentManager.startInAppPay(request.setAllowedCardBrands(cardBrands).setCardHolderNameEnabled(true).setRecurringEnabled(false).setAmount(payment.createAmountInfo()).build(), new CredentialCallback(payment, paymentManager));
                }
                catch (Exception exception) {
                    // Any exception while building the request or starting the sheet is reported
                    // as a 501 payment failure.
                    payment.presenter.reportError("501",  payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
                }
                break;
            default:

                payment.presenter.reportError("501", payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported));
                break;
        }
    }

    @Override
    public final void onFail(int errorCode, Bundle errorData) {
        // The error code and data are ignored, and every failure gives the same 501 payment-failed
        // message.
        payment.presenter.reportError("501", payment.context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
    }
}
