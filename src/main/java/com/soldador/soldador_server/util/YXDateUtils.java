/*
 * Wraps SimpleDateFormat with a type key that picks the pattern. Any type other than "date", null
 * included, gets the date-time pattern. A new formatter is made on each call.
 */
package com.soldador.soldador_server.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts. A type names a form: "date" is yyyy-MM-dd, "date_time" is yyyy-MM-dd HH:mm:ss
 * (the form the server sends).
 */
public class YXDateUtils {

    private static String getPattern(String type) {
        return "date".equals(type) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * 下拉刷新的更新时间，如 "05-14 16:30"
     */
    public static String getRefreshDate() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date());
    }

    /**
     * Reads a date text of the given type.
     */
    public static Date getDate(String date, String type) throws ParseException {
        // Parses from the start and ignores trailing text such as ".0". A text whose start does
        // not match throws ParseException.
        return new SimpleDateFormat(getPattern(type)).parse(date);
    }

    /**
     * Rewrites a server date-time text in the given type, e.g. "2016-05-14 16:30:00.0" with
     * "date_time" gives "2016-05-14 16:30:00".
     */
    public static String formatDate(String dateTime, String type) throws ParseException {
        // The input is always read as date_time, so a date-only text throws.
        return new SimpleDateFormat(getPattern(type)).format(getDate(dateTime, "date_time"));
    }
}
