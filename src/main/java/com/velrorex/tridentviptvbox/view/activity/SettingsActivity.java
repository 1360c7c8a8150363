package com.velrorex.tridentviptvbox.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that the settings icon opens: a plain screen titled by its manifest label.
 */
public class SettingsActivity extends AppCompatActivity {
}
