/*
 * Fieldless model for product attribute entries, so Gson keeps none of their data.
 */
package com.ixdevan.models.api.responses.products;

public class AttributeData {
}
