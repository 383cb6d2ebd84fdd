/*
 * A fragment that submits a payment for a channel chosen elsewhere, without collecting any input.
 * onCreate, which the framework runs before onCreateView, fills the shared request with the
 * version and the channel taken from the arguments. onCreateView then validates the request and
 * either starts the submission loader or reports the inherited error to the activity.
 */
package com.garrovo.my2c2psdk.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.PaymentRequest.PaymentChannel;

public final class ChannelRedirectFragment extends PaymentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_my2c2p_payment_payment_channel, container, false);

        // Validation and submission run on every view creation. initLoader reuses an existing
        // loader with id 1 instead of creating a second one.
        if (validatePaymentFields()) {
            getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));
        } else {
            notifyActivity(
                    errorCode,
                    errorMessage,
                    null
            );
        }

        return rootView;
    }

    /**
     * Prepares the payment request for the channel passed in the arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishPending = true;
        paymentRequest.version = "9.4";
        // Without arguments, paymentChannel keeps whatever value the request already held.
        if (getArguments() != null) {
            PaymentChannel paymentChannel = (PaymentChannel) getArguments().getSerializable(
                    "PaymentChannel");
            paymentRequest.paymentChannel = paymentChannel;
        }
    }
}
