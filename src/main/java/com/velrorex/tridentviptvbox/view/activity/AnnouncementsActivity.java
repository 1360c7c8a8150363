package com.velrorex.tridentviptvbox.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that the notification icon opens: a plain screen titled by its manifest label.
 */
public class AnnouncementsActivity extends AppCompatActivity {
}
