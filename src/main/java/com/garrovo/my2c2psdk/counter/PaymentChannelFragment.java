/*
 * Runs a mobile-wallet payment whose channel comes from the arguments. onCreateView accepts only
 * SAMSUNG_PAY and hands the request to SamsungPayPayment; any other channel, or a validation
 * failure, goes to reportError. reportError and cancelPayment share one rule: without payment UI,
 * with no detail response or with a blocked merchant, they end through the activity; otherwise
 * they show a toast and call cancelIfSingleChannel. markResumePending and onStart together refresh
 * the channel list once after the user returns, and startPayment submits through the loader.
 */
package com.garrovo.my2c2psdk.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.cores.PaymentRequest.PaymentChannel;
import com.garrovo.my2c2psdk.model.DetailResponse;
import com.garrovo.my2c2psdk.model.MobilePaymentInfo;
import com.garrovo.my2c2psdk.samsungpay.SamsungPayPayment;
import com.garrovo.my2c2psdk.ui.DialogHelper;

public final class PaymentChannelFragment extends PaymentFragment {

    /**
     * Set only by markResumePending and consumed once by onStart.
     */
    private boolean resumePending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        finishPending = true;
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_payment_channel, container, false);
        // These locals shadow the inherited errorCode and errorMessage fields, which is why the
        // validation branch reads those fields through this.
        String errorCode;
        String errorMessage;
        if (validatePaymentFields()) {
            if (paymentRequest.paymentChannel.equals(PaymentChannel.SAMSUNG_PAY)) {
                MobilePaymentInfo.AmountInfo amountInfo = null;
                // Amount info is passed only in payment-UI mode and only when every link of the
                // chain is non-null; otherwise SamsungPayPayment receives null.
                if (paymentRequest.paymentUI && detailResponse != null && detailResponse.getMobilePaymentInfo() != null && detailResponse.getMobilePaymentInfo().getAmountInfo() != null) {
                    amountInfo = detailResponse.getMobilePaymentInfo().getAmountInfo();
                }
                SamsungPayPayment samsungPayPayment = new SamsungPayPayment(this, paymentRequest, amountInfo);
                samsungPayPayment.requestPayment();
                // Returns early so reportError is not reached after handing off to
                // SamsungPayPayment.
                return rootView;
            } else {
                errorCode = "501"; // Invalid mobile payment channel
                errorMessage = getResources().getString(R.string.my2c2pSDK_invalid_mobile_payment_channel);
            }
        } else {
            errorCode = this.errorCode;
            errorMessage = this.errorMessage;
        }
        // Both the validation failure and the unsupported-channel case end in reportError.
        reportError(errorCode, errorMessage);
        return rootView;
    }

    /**
     * Complete the payment & notify result to merchant
     */
    public void reportError(String errorCode, String errorMessage) {
        // Without payment UI, the error always goes to notifyActivity.
        if (!paymentRequest.paymentUI) {
            notifyActivity(
                    errorCode,
                    errorMessage,
                    null
            );
        } else {
            if (detailResponse != null) {
                // getMerchant() is dereferenced without a check. With a blocked merchant the error
                // is returned through notifyActivity; otherwise it is only shown as a toast, and
                // the activity decides through cancelIfSingleChannel.
                if (detailResponse.getMerchant().isBlocked()) {
                    notifyActivity(
                            errorCode,
                            errorMessage,
                            null
                    );
                } else {
                    DialogHelper.showToast(getActivity(), errorMessage);
                    ((My3DSActivity) getActivity()).cancelIfSingleChannel();
                }
            } else {
                notifyActivity(
                        errorCode,
                        errorMessage,
                        null
                );
            }
        }
    }

    /**
     * Set before leaving for an external app, so the next onStart rebuilds the payment-method list.
     */
    public void markResumePending() {
        resumePending = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh needs both payment UI and an existing channelList. If either is missing,
        // resumePending stays set until a later onStart finds both.
        if (paymentRequest.paymentUI && channelList != null) {
            // The flag is cleared first, so a later onStart does not rebuild the list again.
            if (resumePending) {
                resumePending = false;
                channelList.refresh();
                ((My3DSActivity) getActivity()).cancelIfSingleChannel();
            }
        }
    }

    public void startPayment() {
        // Unlike onCreateView, this does not check the channel; any request that passes validation
        // is submitted with loader id 1.
        if (validatePaymentFields()) {
            getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));
        } else {
            reportError(errorCode, errorMessage);
        }
    }

    /**
     * Prepares the payment request for the channel passed in the arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentRequest.version = "9.4";
        // Without arguments, paymentChannel stays unchanged, and onCreateView later calls equals
        // on it.
        if (getArguments() != null) {
            paymentRequest.paymentChannel = (PaymentChannel) getArguments().getSerializable(
                    "PaymentChannel");
        }
    }

    /**
     * Returns the stored detail response.
     */
    public DetailResponse getDetailResponse() {
        return detailResponse;
    }

    /**
     * Follows the same branching as reportError but cancels the activity instead of
     * returning an error result.
     */
    public void cancelPayment(String errorMessage) {
        // For example, with paymentUI true, a detail response present and the merchant not
        // blocked, the user sees a toast with errorMessage and cancelIfSingleChannel is called.
        // Every other combination calls cancelActivity.
        if (!paymentRequest.paymentUI) {
            cancelActivity();
        } else {
            if (detailResponse != null) {
                if (detailResponse.getMerchant().isBlocked()) {
                    cancelActivity();
                } else {
                    DialogHelper.showToast(getActivity(), errorMessage);
                    ((My3DSActivity) getActivity()).cancelIfSingleChannel();
                }
            } else {
                cancelActivity();
            }
        }
    }
}
