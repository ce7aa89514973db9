package com.renbevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateParser {

    /**
     * "yyyy-MM-ddTHH:mm:ss..." to "dd.MM.yyyy", with " HH:mm" when withTime; unparsable text is returned as is.
     */
    public static String dateFormatter(String date, boolean withTime) {
        try {
            // Text after the seconds, such as fractions or a zone, is ignored, and the time is
            // read in the device's time zone.
            return new SimpleDateFormat(withTime ? "dd.MM.yyyy HH:mm" : "dd.MM.yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
