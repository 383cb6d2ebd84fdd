// Stand-in for Fresco's RequestListener: told about image requests.
package com.facebook.imagepipeline.listener;

public interface RequestListener {
    void onRequestStart(String uri);
}
