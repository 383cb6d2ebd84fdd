/*
 * Declares no fields, so Gson keeps no values from OrderData's line_items entries.
 */
package com.ixdevan.models.api.responses.orders;

public class LineItemsData {

    public LineItemsData() {

    }
}
