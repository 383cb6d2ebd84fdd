/*
 * A processing step with no form. It shows a progress layout and immediately submits the shared
 * paymentRequest. A request flagged tokenizeWithoutAuthorization is checked with
 * validateSubmitFields, and any other with validatePaymentFields. Success starts loader id 1 with
 * submitPayment, and failure returns the inherited error code and message to the activity.
 */
package com.garrovo.my2c2psdk.counter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrovo.my2c2psdk.R;

public final class ProcessingFragment extends PaymentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_my2c2p_payment_non_ui, container, false);
        LinearLayout llPaymentProcessing = (LinearLayout) rootView.findViewById(R.id.ll_payment_processing);
        // If the inflated layout has no such view, the visibility change is skipped.
        if (llPaymentProcessing != null) {
            llPaymentProcessing.setVisibility(View.VISIBLE);
        }
        // Both branches share the same submit and failure handling; only the validation method
        // differs.
        if (paymentRequest.tokenizeWithoutAuthorization) {
            if (validateSubmitFields()) {
                // Run payment request
                getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));
            } else {
                notifyActivity(
                        errorCode,
                        errorMessage,
                        null
                );
            }
        } else {
            if (validatePaymentFields()) {
                // Run payment request
                getActivity().getSupportLoaderManager().initLoader(1, null, submitPayment(null));
            } else {
                notifyActivity(
                        errorCode,
                        errorMessage,
                        null
                );
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
