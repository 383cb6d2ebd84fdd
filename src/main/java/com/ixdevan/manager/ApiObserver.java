/*
 * Forwards a single-value RxJava stream to an ApiListener: each emitted value goes to onSuccess,
 * and an error is converted to a user message by NetworkErroHandler first.
 */
package com.ixdevan.manager;

import com.ixdevan.listener.ApiListener;
import com.ixdevan.network.NetworkErroHandler;

import rx.Observer;

public class ApiObserver<T> implements Observer<T> {

    /**
     * Held as the raw type, so onSuccess accepts T without a cast.
     */
    ApiListener listener;

    public ApiObserver(ApiListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            String errorMessage = NetworkErroHandler.toUserMessage(e);
            listener.onError(errorMessage);
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onSuccess(t);
        }
    }
}
