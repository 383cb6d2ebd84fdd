/*
 * Gives typed access to the private "AppPref" preferences file. Each reader method returns a field
 * bound to one key, with an empty default. edit() returns an editor whose methods return writer
 * fields for the same keys. Readers and editor share one SharedPreferences instance, so a key name
 * must be spelled the same in both halves, or a value written through one is never seen by the
 * other. Reading an absent key yields the empty default rather than null.
 */
package com.ixdevan.model.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

/**
 * Preference fields over the androidannotations preference API.
 */
@SuppressWarnings("unused")
public final class AppPref_
    extends SharedPreferencesHelper {

    public AppPref_(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, and every AppPref_ built from a
        // Context of the app opens the same named file.
        super(context.getSharedPreferences("AppPref", Context.MODE_PRIVATE));
    }

    public StringPrefField colorList() {
        return stringField("colorList", "");
    }

    public StringPrefField userFirebaseJson() {
        return stringField("userFirebaseJson", "");
    }

    public StringPrefField userWCJson() {
        return stringField("userWCJson", "");
    }

    public StringPrefField categoryList() {
        return stringField("categoryList", "");
    }

    public StringPrefField guestDeviceToken() {
        return stringField("guestDeviceToken", "");
    }

    public StringPrefField authorizationToken() {
        return stringField("authorizationToken", "");
    }

    public StringSetPrefField cookieHash() {
        // A fresh empty set is the default, so a missing cookieHash reads as an empty set rather
        // than null.
        return stringSetField("cookieHash", new HashSet<String>(0));
    }

    public StringPrefField cart() {
        return stringField("cart", "");
    }

    public StringPrefField completedOrder() {
        return stringField("completedOrder", "");
    }

    /**
     * Each call builds a new editor over the same preferences; chained writes are stored only
     * after apply() is called on it.
     */
    public AppPrefEditor_ edit() {
        return new AppPrefEditor_(getSharedPreferences());
    }

    public static final class AppPrefEditor_
        extends EditorHelper<AppPrefEditor_>
    {

        /**
         * Package-private, so code outside this package gets an editor only through edit().
         */
        AppPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<AppPrefEditor_> colorList() {
            return stringField("colorList");
        }

        public StringPrefEditorField<AppPrefEditor_> userFirebaseJson() {
            return stringField("userFirebaseJson");
        }

        public StringPrefEditorField<AppPrefEditor_> userWCJson() {
            return stringField("userWCJson");
        }

        public StringPrefEditorField<AppPrefEditor_> categoryList() {
            return stringField("categoryList");
        }

        public StringPrefEditorField<AppPrefEditor_> guestDeviceToken() {
            return stringField("guestDeviceToken");
        }

        public StringPrefEditorField<AppPrefEditor_> authorizationToken() {
            return stringField("authorizationToken");
        }

        public StringSetPrefEditorField<AppPrefEditor_> cookieHash() {
            return stringSetField("cookieHash");
        }

        public StringPrefEditorField<AppPrefEditor_> cart() {
            return stringField("cart");
        }

        public StringPrefEditorField<AppPrefEditor_> completedOrder() {
            return stringField("completedOrder");
        }
    }
}
