/*
 * Process-wide holder for one Context, created lazily on the first getInstance call. setContext
 * must run before anything reads the context, such as FileHelper's storage path lookup; until then
 * getContext returns null.
 */
package com.ixdevan.utils;

import android.content.Context;

public class Contextor {

    private static Contextor instance;
    private Context context;

    public static Contextor getInstance() {
        if (instance == null) {
            instance = new Contextor();
        }
        return  instance;
    }
    private Contextor() {}

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
