/*
 * Subclass of GetProfileService whose intent builder targets this subclass.
 * GetProfileService.start launches the service with intent(context).start().
 */
package com.ixdevan.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class GetProfileService_
        extends GetProfileService {


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
            extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, GetProfileService_.class);
        }

    }

}
