package com.velrorex.tridentviptvbox.miscelleneious.common;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the clock texts shown on the screens.
 */
public class TimeFormatter {

    /** The current time in the 12- or 24-hour form that the device is set to. */
    public static String getFormattedTime(Context context) {
        // "h:mm a" drops the leading zero, e.g. "6:55 AM".
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Turns Date.toString() text ("EEE MMM dd HH:mm:ss zzz yyyy", always English) into the day it
     * names, such as "Saturday, 12 December 2026". Text of another form throws ParseException.
     */
    public static String getFormattedDate(String dateText) throws ParseException {
        // Date.toString() always writes English day and month names, so parsing with the device
        // locale would fail on "Sat" or "Dec" elsewhere.
        SimpleDateFormat parser = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        Date day = parser.parse(dateText);
        // The output follows the device locale; US gives "Saturday, 12 December 2026" from "Sat
        // Dec 12 06:55:00 ... 2026".
        return new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()).format(day);
    }
}
