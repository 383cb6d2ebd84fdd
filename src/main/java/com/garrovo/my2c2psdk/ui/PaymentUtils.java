/*
 * Samsung Pay helpers: one checks whether a payment request uses the Samsung Pay channel, and
 * ResponseCodes turns a Samsung Pay error, carried in an address's postal code, into an SDK error
 * code.
 */
package com.garrovo.my2c2psdk.ui;

import com.garrovo.my2c2psdk.cores.PaymentRequest;

public class PaymentUtils {

    public static boolean isSamsungPay(PaymentRequest pr)  {
        return  (pr == null || pr.paymentChannel == null) ? false :
            pr.paymentChannel.equals(PaymentRequest.PaymentChannel.SAMSUNG_PAY);
    }

    public static class ResponseCodes   {
        // Maps a Samsung Pay error code to the SDK's popup error code.
        public static int toErrorCode(com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo.Address errorResult)    {
            if(errorResult == null) return 0;

            String errorCode = errorResult.getPostalCode();

            // The comparison ignores case. "99999" gives -205, "00000" and "11111" both give -204,
            // and anything else gives 0.
            if(errorCode.equalsIgnoreCase(SamsungPayConnectionError))
                return -204;
            else if(errorCode.equalsIgnoreCase(TranDeclined))
                return -205;
            else if(errorCode.equalsIgnoreCase(EmptyError))
                return -204;
            else
                return 0;
        }

        static final String SamsungPayConnectionError = "00000";

        final static String EmptyError = "11111";

        final static String TranDeclined = "99999";
    }
}
