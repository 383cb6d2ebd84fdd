/*
 * Entry point for Samsung Pay in-app payment. requestPayment builds a SamsungPay client from the
 * partner info, asks for the Samsung Pay status and hands the result to SamsungPayListener. That
 * listener and CredentialCallback then read this object's package-private context, paymentRequest
 * and presenter. createAmountInfo supplies the amounts shown on the sheet. requestPayment and the
 * callbacks report through presenter, which only the three-argument constructor sets, together
 * with amounts.
 */
package com.garrovo.my2c2psdk.samsungpay;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.counter.PaymentChannelFragment;
import com.garrovo.my2c2psdk.cores.PaymentRequest;
import com.garrovo.my2c2psdk.model.MobilePaymentInfo;
import com.garrovo.my2c2psdk.model.CountryModel;

public class SamsungPayPayment extends PaymentBase {
    Context context;
    PaymentRequest paymentRequest;
    private MobilePaymentInfo.AmountInfo amounts;
    PaymentChannelFragment presenter;

    public SamsungPayPayment(Context context, PaymentRequest paymentRequest) {
        this.context = context;
        this.paymentRequest = paymentRequest;
    }
    public SamsungPayPayment(PaymentChannelFragment presenter, PaymentRequest paymentRequest, MobilePaymentInfo.AmountInfo amounts) {
        this.presenter = presenter;
        this.context = presenter.getActivity();
        this.paymentRequest = paymentRequest;
        this.amounts = amounts;
    }


    /**
     * Each call builds a new client, so getSpayClient never returns the client that requestPayment
     * used.
     */
    private SamsungPay createSpayClient() {
        return new SamsungPay(this.context, createPartnerInfo());
    }

    final PartnerInfo createPartnerInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        return new PartnerInfo(this.paymentRequest.samsungPayServiceId, bundle);
    }

    final PaymentInfo.Amount createAmountInfo() {
        // With no amounts, each of the four values falls back to "0.00".
        String itemAmount = amounts != null ? amounts.getItemAmount() : "0.00";
        String shippingAmount = amounts != null ? amounts.getShippingAmount() : "0.00";
        String taxAmount = amounts != null ? amounts.getTaxAmount() : "0.00";
        String totalAmount = amounts != null ? amounts.getTotalAmount() : "0.00";

        // The currency is converted through CountryModel.getCurrencyCode. With paymentUI off, item
        // and total both take String.valueOf(paymentRequest.amount), and shipping and tax are
        // "0.00". With paymentUI on, all four strings come from amounts.
        return new PaymentInfo.Amount.Builder().setCurrencyCode(CountryModel.getCurrencyCode(this.paymentRequest.currencyCode)).setItemTotalPrice(!paymentRequest.paymentUI ? String.valueOf(this.paymentRequest.amount) : itemAmount).setShippingPrice(!paymentRequest.paymentUI ? "0.00" : shippingAmount).setTax(!paymentRequest.paymentUI ? "0.00" : taxAmount).setTotalPrice(!paymentRequest.paymentUI ? String.valueOf(this.paymentRequest.amount) : totalAmount).build();
    }

    public final void requestPayment() {
        SamsungPay spayClient = createSpayClient();
        try {
            spayClient.getSamsungPayStatus(new SamsungPayListener(this, spayClient));
        } catch (Exception exception) {
            // Any exception from the status request is reported to the presenter as a 501 payment
            // failure.
            presenter.reportError("501", context.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
            return;
        }
    }

    /**
     * Returns a freshly built client carrying the same partner info.
     */
    public SamsungPay getSpayClient(){
        return  createSpayClient();
    }
}
