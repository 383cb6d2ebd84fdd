// Stand-in for the Samsung Pay SDK (not served): the card chosen in the payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment;

public class CardInfo {
}
