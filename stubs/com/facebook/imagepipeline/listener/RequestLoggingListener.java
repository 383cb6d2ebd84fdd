// Stand-in for Fresco's RequestLoggingListener: logs each image request.
package com.facebook.imagepipeline.listener;

import com.facebook.common.logging.FLog;

public class RequestLoggingListener implements RequestListener {
    @Override
    public void onRequestStart(String uri) {
        FLog.v("RequestLoggingListener", "request start: " + uri);
    }
}
