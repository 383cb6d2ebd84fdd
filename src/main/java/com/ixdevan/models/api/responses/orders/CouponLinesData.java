/*
 * Declares no fields, so Gson keeps no values from OrderData's coupon_lines entries.
 */
package com.ixdevan.models.api.responses.orders;

public class CouponLinesData {

    public CouponLinesData() {

    }
}
