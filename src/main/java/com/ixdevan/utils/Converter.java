/*
 * Rewrites a shop timestamp as day/month/year. Input that fails to parse comes back unchanged; for
 * example, "2017-03-01" lacks the time part and is returned as is.
 */
package com.ixdevan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Converter {

    /** A shop date ("2017-03-01T10:20:30") as the app shows dates ("01/03/2017"). */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
