package com.renrevik.util.formatter;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses the date texts used across the library: "MM/dd/yyyy" and "MM/dd/yyyy HH:mm:ss".
 */
public class Formatter {

    private static final String DATE_PATTERN = "MM/dd/yyyy";
    private static final String LONG_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss";

    public Formatter() {
    }

    /**
     * @throws ParseException if the text is not a "MM/dd/yyyy" date
     */
    public static Date parseDate(String pText) throws ParseException {
        return parse(pText, DATE_PATTERN);
    }

    /**
     * @throws ParseException if the text is not a "MM/dd/yyyy HH:mm:ss" date
     */
    public static Date parseLongDate(String pText) throws ParseException {
        return parse(pText, LONG_DATE_PATTERN);
    }

    private static Date parse(String pText, String pPattern) throws ParseException {
        // A new format each call: SimpleDateFormat is not thread safe. Lenient off refuses
        // out-of-range fields such as month 13, and the whole text must be the date.
        SimpleDateFormat lFormat = new SimpleDateFormat(pPattern);
        lFormat.setLenient(false);
        ParsePosition lPosition = new ParsePosition(0);
        Date lDate = lFormat.parse(pText, lPosition);
        if (lDate == null || lPosition.getIndex() != pText.length()) {
            throw new ParseException("Not a " + pPattern + " date: " + pText, lPosition.getErrorIndex());
        }
        return lDate;
    }
}
