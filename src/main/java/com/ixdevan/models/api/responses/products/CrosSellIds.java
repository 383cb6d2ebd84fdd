/*
 * Fieldless element type of ProductData's cross-sell list, so deserializing stores no values.
 */
package com.ixdevan.models.api.responses.products;

public class CrosSellIds {
}
