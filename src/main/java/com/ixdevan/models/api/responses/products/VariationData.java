/*
 * Fieldless element type for ProductData's variations list, so entries keep no data.
 */
package com.ixdevan.models.api.responses.products;

public class VariationData {
}
