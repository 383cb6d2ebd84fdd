/*
 * Callback for asynchronous calls that deliver one result or an error message.
 */
package com.ixdevan.listener;

public interface ApiListener<T> {
    void onSuccess(T t);

    void onError(String e);

}
