/*
 * Subclass that intents for the profile service actually target. intent hands out a builder bound
 * to this class, which UpdateProfileService.start fills with the user extra and then starts.
 */
package com.ixdevan.services;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UpdateProfileService_
    extends UpdateProfileService
{

    public static UpdateProfileService_.IntentBuilder_ intent(Context context) {
        return new UpdateProfileService_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<UpdateProfileService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, UpdateProfileService_.class);
        }

    }

}
