/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.ixdevan.models.api.responses.products;

public class DefaultAttributeData {
}
