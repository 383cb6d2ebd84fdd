// Stand-in for the Samsung Pay SDK (not served): shared enums of the SDK.
package com.samsung.android.sdk.samsungpay.v2;

public abstract class SpaySdk {

    public enum ServiceType { INAPP_PAYMENT }

    public enum Brand { MASTERCARD, VISA }
}
