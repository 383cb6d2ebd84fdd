package com.garrovo.my2c2psdk.samsungpay;

/**
 * Common supertype for Samsung Pay payments; it declares no members.
 */
public class PaymentBase {

}
