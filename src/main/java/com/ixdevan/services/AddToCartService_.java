/*
 * Subclass of AddToCartService with a nested intent builder whose protected constructor passes
 * null for both the context and the service class.
 */
package com.ixdevan.services;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class AddToCartService_
        extends AddToCartService {

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        protected IntentBuilder_() {
            super(null, (Class<?>) null);
        }

    }

}
