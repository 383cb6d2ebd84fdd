/*
 * Declares no fields, so Gson keeps no values from OrderData's refunds entries.
 */
package com.ixdevan.models.api.responses.orders;

public class RefundsData {

    public RefundsData() {

    }
}
