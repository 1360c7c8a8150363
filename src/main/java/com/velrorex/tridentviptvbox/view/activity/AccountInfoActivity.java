package com.velrorex.tridentviptvbox.view.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that the account icon opens: a plain screen titled by its manifest label.
 */
public class AccountInfoActivity extends AppCompatActivity {
}
