/*
 * Static checks on user input: email against Patterns.EMAIL_ADDRESS, password by length alone, and
 * phone by regex.
 */
package com.ixdevan.utils;

import android.util.Patterns;

public class ValidateUtils {

    public static boolean isValidEmail(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    public static boolean isValidPhone(String phone) {
        // The whole string must match: a 0, then a digit from 1 to 9, then 7 to 9 more digits, so
        // "0812345678" passes.
        return phone.matches("^(0)[1-9][0-9]{7,9}");
    }
}
