package com.ixdevan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Converter {

    /**
     * Shop dates ("2017-03-01T10:20:30") as "01/03/2017"; text in another form is returned as it is.
     */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
