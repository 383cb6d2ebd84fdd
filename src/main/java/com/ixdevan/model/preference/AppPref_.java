package com.ixdevan.model.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import org.androidannotations.api.b.e;
import org.androidannotations.api.b.m;
import org.androidannotations.api.b.n;
import org.androidannotations.api.b.o;
import org.androidannotations.api.b.p;
import org.androidannotations.api.b.q;

/**
 * Single-letter bases and field types come from the androidannotations preference API and are used
 * here as they stand.
 */
@SuppressWarnings("unused")
public final class AppPref_
    extends m {

    public AppPref_(Context context) {
        // All fields live in the private "AppPref" preferences file; the file name must stay
        // unchanged or every stored value reads back as its default.
        super(context.getSharedPreferences("AppPref", Context.MODE_PRIVATE));
    }

    public o colorList() {
        // An unset key reads as the empty string rather than null, so callers test for "" to
        // detect absence.
        return stringField("colorList", "");
    }

    public o userFirebaseJson() {
        return stringField("userFirebaseJson", "");
    }

    public o userWCJson() {
        return stringField("userWCJson", "");
    }

    public o categoryList() {
        return stringField("categoryList", "");
    }

    public o guestDeviceToken() {
        return stringField("guestDeviceToken", "");
    }

    public o authorizationToken() {
        // Like every string field here, an absent token reads as "", not null.
        return stringField("authorizationToken", "");
    }

    public q cookieHash() {
        // A missing set reads as a new empty HashSet, never null.
        return stringSetField("cookieHash", new HashSet<String>(0));
    }

    public o cart() {
        return stringField("cart", "");
    }

    public o completedOrder() {
        return stringField("completedOrder", "");
    }

    /**
     * Each call returns a new editor over the same preferences file; changes go through that
     * editor.
     */
    public AppPrefEditor_ edit() {
        return new AppPrefEditor_(getSharedPreferences());
    }

    public static final class AppPrefEditor_
        extends e<AppPrefEditor_>
    {

        AppPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor keys must match the reader keys above character for character, or writes land
         * under a key nothing reads.
         */
        public n<AppPrefEditor_> colorList() {
            return stringField("colorList");
        }

        public n<AppPrefEditor_> userFirebaseJson() {
            return stringField("userFirebaseJson");
        }

        public n<AppPrefEditor_> userWCJson() {
            return stringField("userWCJson");
        }

        public n<AppPrefEditor_> categoryList() {
            return stringField("categoryList");
        }

        public n<AppPrefEditor_> guestDeviceToken() {
            return stringField("guestDeviceToken");
        }

        public n<AppPrefEditor_> authorizationToken() {
            return stringField("authorizationToken");
        }

        public p<AppPrefEditor_> cookieHash() {
            return stringSetField("cookieHash");
        }

        public n<AppPrefEditor_> cart() {
            return stringField("cart");
        }

        public n<AppPrefEditor_> completedOrder() {
            return stringField("completedOrder");
        }
    }
}
