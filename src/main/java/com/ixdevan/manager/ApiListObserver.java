/*
 * Adapts a raw RxJava Observer to an ApiListListener: each emitted item is cast to a List and
 * passed to onListLoaded, and a failure is first turned into a user-facing message by
 * NetworkErroHandler before it reaches onError.
 */
package com.ixdevan.manager;

import com.ixdevan.listener.ApiListListener;
import com.ixdevan.network.NetworkErroHandler;

import java.util.List;

import rx.Observer;

public class ApiListObserver<T> implements Observer {

    ApiListListener<T> listener;

    public ApiListObserver(ApiListListener<T> listener) {
        this.listener = listener;
    }

    public void deliverList(List<T> t) {
        // With a null listener, results and errors are dropped.
        if (listener != null) {
            listener.onListLoaded(t);
        }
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

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object t) {
        // The raw Observer type hands onNext an Object; an emitted item that is not a List throws
        // ClassCastException here.
        deliverList((List) t);
    }
}
