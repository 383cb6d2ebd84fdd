/*
 * Fieldless element type for ProductData's grouped_products list, so entries keep no data.
 */
package com.ixdevan.models.api.responses.products;

public class GroupedProductData {
}
