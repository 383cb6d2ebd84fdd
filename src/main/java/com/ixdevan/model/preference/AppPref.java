/*
 * Declares stored preferences by method name: eight strings and one string set, read and written
 * by AppPref_ under matching keys.
 */
package com.ixdevan.model.preference;

import java.util.Set;

public interface AppPref {

    String colorList();

    String userFirebaseJson();

    String userWCJson();

    String categoryList();

    String guestDeviceToken();

    String authorizationToken();

    Set<String> cookieHash();

    String cart();

    String completedOrder();
}
