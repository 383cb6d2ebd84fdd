/*
 * Gives intent services one CompositeSubscription for their pending network calls. unsubscribeAll
 * cancels and removes them through clear, which leaves the composite usable for later additions.
 */
package com.ixdevan.services;

import android.app.IntentService;
import android.content.Intent;

import rx.subscriptions.CompositeSubscription;

public class BaseIntentService extends IntentService {

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    protected void unsubscribeAll() {
        subscriptions.clear();
    }
}
