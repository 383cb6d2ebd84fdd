/*
 * Subclass of OrderUpdateAttrService whose intent builder targets this class.
 * OrderUpdateAttrService.start adds the wrapped order as an extra through this builder and starts
 * the service.
 */
package com.ixdevan.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class OrderUpdateAttrService_
        extends OrderUpdateAttrService {


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OrderUpdateAttrService_.class);
        }

    }

}
