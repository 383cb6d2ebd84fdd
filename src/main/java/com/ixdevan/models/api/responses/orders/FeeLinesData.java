/*
 * Declares no fields, so Gson keeps no values from OrderData's fee_lines entries.
 */
package com.ixdevan.models.api.responses.orders;

public class FeeLinesData {

    public FeeLinesData() {

    }
}
