/*
 * Checks both TimeFormatter methods under Robolectric: Date.toString() text turns into the long
 * day, text of another form throws ParseException, and the clock text follows the device's 12- or
 * 24-hour setting.
 */
package com.velrorex.tridentviptvbox.miscelleneious.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    @Test
    public void dateTextBecomesThePlainDay() throws Exception {
        // The output pattern uses the default locale, so fixing it to US keeps the expected
        // English day and month names on any machine.
        Locale.setDefault(Locale.US);
        // Months are zero-based, hence Calendar.DECEMBER; the 6:55 time is dropped by the "EEEE, d
        // MMMM yyyy" output.
        String text = new GregorianCalendar(2026, Calendar.DECEMBER, 12, 6, 55).getTime().toString();
        assertEquals("Saturday, 12 December 2026", TimeFormatter.getFormattedDate(text));
    }

    @Test(expected = ParseException.class)
    public void dateTextOfAnotherFormThrows() throws Exception {
        TimeFormatter.getFormattedDate("2026-12-12 06:55");
    }

    @Test
    public void timeFollowsTheDevice12Or24HourSetting() {
        Context context = RuntimeEnvironment.getApplication();
        // TIME_12_24 is the setting DateFormat.is24HourFormat reads; "24" selects "HH:mm", such as
        // "18:05".
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(TimeFormatter.getFormattedTime(context).matches("\\d\\d:\\d\\d"));
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        String twelve = TimeFormatter.getFormattedTime(context);
        // Under "h" the hour has no leading zero, and \S+ takes the locale's am/pm marker.
        assertTrue(twelve, twelve.matches("(1[0-2]|[1-9]):\\d\\d \\S+"));
    }
}
