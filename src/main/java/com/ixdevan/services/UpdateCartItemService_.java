/*
 * Subclass of the cart service that its intents actually target. intent returns a builder bound to
 * this class, and UpdateCartItemService.start adds the extras to that builder and starts the
 * service.
 */
package com.ixdevan.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UpdateCartItemService_
    extends UpdateCartItemService
{

    public static UpdateCartItemService_.IntentBuilder_ intent(Context context) {
        return new UpdateCartItemService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<UpdateCartItemService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, UpdateCartItemService_.class);
        }

    }

}
