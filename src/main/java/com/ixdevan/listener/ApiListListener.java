/*
 * Callback for asynchronous calls that deliver a list of results or an error message.
 */
package com.ixdevan.listener;

import java.util.List;

public interface ApiListListener<T> {
    void onListLoaded(List<T> tList);

    void onError(String e);

}
