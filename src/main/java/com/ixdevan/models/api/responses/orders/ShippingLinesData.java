/*
 * Declares no fields, so Gson keeps no values from OrderData's shipping_lines entries.
 */
package com.ixdevan.models.api.responses.orders;

public class ShippingLinesData {

    public ShippingLinesData() {

    }
}
