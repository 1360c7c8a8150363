package com.velrorex.tridentviptvbox.miscelleneious.common;

/**
 * App-wide flags shared between screens.
 */
public class AppSettings {

    /** Set by the settings icon just before SettingsActivity starts. */
    public static boolean settingsOpened;
}
