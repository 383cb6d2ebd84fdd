// Stand-in for the Samsung Pay SDK (not served): this device has no Samsung Pay, so the status
// is "not supported" (0) unless a test sets another, reported on the main thread as the SDK does.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SamsungPay extends SpaySdk {

    public static final int SPAY_NOT_SUPPORTED = 0;

    private static int status = SPAY_NOT_SUPPORTED;
    private static Bundle statusData = new Bundle();

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
    }

    /** Tests: the status and its data that getSamsungPayStatus reports from now on. */
    public static void setStatus(int testStatus, Bundle testData) {
        status = testStatus;
        statusData = testData;
    }

    /**
     * Never calls onFail, which the real SDK uses to report errors.
     */
    public void getSamsungPayStatus(final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(status, statusData);
            }
        });
    }

    /** There is no Samsung Pay app here to update. */
    public void goToUpdatePage() {
    }

    /** There is no Samsung Pay app here to activate. */
    public void activateSamsungPay() {
    }
}
