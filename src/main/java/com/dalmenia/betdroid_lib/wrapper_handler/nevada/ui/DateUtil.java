package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Formats the service's UTC time "2020-09-25T22:59:24Z" as "09/25/2020 10:59 PM" in the
     * device's time zone; text in another format is returned as it is.
     */
    public static String getFormattedSubmitString(String soldDt) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(in.parse(soldDt));
        } catch (ParseException | NullPointerException e) {
            return soldDt;
        }
    }
}
