/*
 * Shows a web page in a WebView under a header with a live clock, a date and three icon buttons
 * for account info, settings and announcements. onCreate inflates the layout, binds the views
 * through ButterKnife and loads the page. It then starts a ClockTicker thread that calls
 * updateClock about once a second, wires click and focus listeners, and on non-large screens with
 * Arabic selected swaps the time and date alignment. updateClock posts its work to the UI thread,
 * so the ticker never touches views itself. onDestroy interrupts the ticker, which ends its loop,
 * and FocusAnimationListener shows the caption of the focused icon and scales icons on focus
 * changes.
 */
package com.velrorex.tridentviptvbox.view.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrorex.tridentviptvbox.R;
import com.velrorex.tridentviptvbox.miscelleneious.common.AppSettings;
import com.velrorex.tridentviptvbox.miscelleneious.common.TimeFormatter;

import java.util.Calendar;

public class LinkSupportActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself and is set when the object is built, so the clock Runnable and the
     * language lookup always have a Context to use.
     */
    private Context context = this;

    @BindView(R.id.account_info)
    ImageView account_info;

    @BindView(R.id.main_layout)
    LinearLayout main_layout;

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.tv_epg)
    TextView tv_epg;


    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_account_info_button)
    TextView tvAccountinfoButton;
    @BindView(R.id.tv_settings_button)
    TextView tvSettingsButton;
    @BindView(R.id.settings_new)
    ImageView settingsIV;
    @BindView(R.id.iv_notification)
    ImageView iv_notification;

    @BindView(R.id.tv_notification)
    TextView tv_notification;


    private SharedPreferences loginPreferences;
    /**
     * Starts empty and is filled only on non-large screens, from the "selected_language"
     * preference, with "English" when the key is absent.
     */
    private String selectedLanguage = "";
    /**
     * Assigned in onCreate and interrupted in onDestroy, so onDestroy relies on onCreate having
     * run first.
     */
    private Thread clockThread;

    /**
     * Sends taps on the three header icons to onClick, which picks the action by view id; the
     * fields must already be bound, so this runs after ButterKnife.bind.
     */
    private void setClickListeners() {

        account_info.setOnClickListener(this);
        settingsIV.setOnClickListener(this);
        iv_notification.setOnClickListener(this);

    }

    /**
     * Called from the ticker thread each second; the view updates are posted with runOnUiThread
     * because views may only be changed on the main thread. An exception from formatting is
     * swallowed, so the previous text simply stays on screen for that tick.
     */
    public void updateClock() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    // The date starts as Date.toString output and is then reformatted, so
                    // TimeFormatter.getFormattedDate has to accept that string form.
                    String currentDate = Calendar.getInstance().getTime().toString();

                    String currentTime = TimeFormatter.getFormattedTime(context);

                    currentDate = TimeFormatter.getFormattedDate(currentDate);

                    // The null checks cover a tick that runs after the binding class has set these
                    // fields to null.
                    if (time != null) {
                        time.setText(currentTime);
                    }

                    if (date != null) {
                        date.setText(currentDate);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Finishes through the superclass, then replaces the default exit animation with the same fade
     * pair used for forward navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);


    }

    /**
     * Account info and settings open with a fade transition, while announcements opens with the
     * default one. The settings case sets AppSettings.settingsOpened to true before startActivity,
     * so the flag is already set when SettingsActivity starts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_info:
                startActivity(new Intent(this, AccountInfoActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;

            case R.id.settings_new:
                AppSettings.settingsOpened = true;
                startActivity(new Intent(this, SettingsActivity.class));
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;

            case R.id.iv_notification:
                startActivity(new Intent(this, AnnouncementsActivity.class));
                break;
        }
    }



    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to follow setContentView because the binding looks up views in the
        // layout that call inflates; every later step uses those bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_support);
        ButterKnife.bind(this);

        WebView view = (WebView) findViewById(R.id.webview);
        // JavaScript and plugins are turned on for the loaded page, while file access is turned
        // off.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setPluginState(WebSettings.PluginState.ON);
        view.getSettings().setAllowFileAccess(false);
        view.loadUrl("http://www.vod-listings.example/vodlist/catalog");

        // The ticker thread loops until onDestroy interrupts it and refreshes the clock about once
        // per second.
        clockThread = new Thread(new ClockTicker());
        clockThread.start();

        setClickListeners();

        // Masks out the screen-size bits, so small, normal, xlarge and undefined sizes all take
        // this branch. Example: a normal phone reports SIZE_NORMAL, which is not SIZE_LARGE, so
        // the language check runs.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE) {

            SharedPreferences sharedPreferences = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE);
            selectedLanguage = sharedPreferences.getString("selected_language", "English");

            // For Arabic, the time is pinned left and the date right, both centered vertically;
            // any other language keeps the gravity set in the layout.
            if (selectedLanguage.equalsIgnoreCase("Arabic")) {
                time.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                date.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

        }

        // Each icon gets its own listener holding that icon as target, so the scale animation acts
        // on the icon whose focus changed, while the caption logic checks all three icons.
        account_info.setOnFocusChangeListener(new FocusAnimationListener(account_info));
        settingsIV.setOnFocusChangeListener(new FocusAnimationListener(settingsIV));
        iv_notification.setOnFocusChangeListener(new FocusAnimationListener(iv_notification));

        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        // Interrupting either wakes the ticker from sleep or is seen by its loop check, and in
        // both cases the thread stops refreshing views of a finished activity.
        clockThread.interrupt();
        super.onDestroy();
    }

    /**
     * Runs on the UI thread for one icon. It sets caption visibility from the current focus state
     * and animates the icon's scale over 150 ms.
     */
    private class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View target;

        public FocusAnimationListener(View target) {
            this.target = target;
        }

        /**
         * With a single value, ObjectAnimator starts from the property's current value, so a quick
         * refocus continues from the present scale instead of jumping.
         */
        private void animateScaleX(float toScaleX) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, "scaleX", toScaleX);
            anim.setDuration(150);
            anim.start();
        }

        /**
         * Animates alpha to 0.6 over 150 ms only when given true; a false argument leaves alpha as
         * it is.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float toAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator anim = ObjectAnimator.ofFloat(target, "alpha", toAlpha);
                anim.setDuration(150);
                anim.start();
            }
        }

        private void animateScaleY(float toScaleY) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(target, "scaleY", toScaleY);
            anim.setDuration(150);
            anim.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Captions follow whichever icon holds focus right now, not the view passed in, so the
            // gain and loss calls agree. When no icon has focus, all three captions are hidden.
            if (settingsIV.hasFocus()) {
                tvSettingsButton.setVisibility(View.VISIBLE);
                tvAccountinfoButton.setVisibility(View.GONE);
                tv_notification.setVisibility(View.GONE);

            } else if (account_info.hasFocus()) {
                tvAccountinfoButton.setVisibility(View.VISIBLE);
                tvSettingsButton.setVisibility(View.GONE);
                tv_notification.setVisibility(View.GONE);

            } else if (iv_notification.hasFocus()) {
                tvAccountinfoButton.setVisibility(View.GONE);
                tvSettingsButton.setVisibility(View.GONE);
                tv_notification.setVisibility(View.VISIBLE);

            } else {
                tvAccountinfoButton.setVisibility(View.GONE);
                tvSettingsButton.setVisibility(View.GONE);
                tv_notification.setVisibility(View.GONE);

            }


            // An icon whose tag equals the string "7" grows to 2.0 and any other icon to 1.09; on
            // losing focus both return to 1.0. Example: a focused icon tagged "3" scales to 1.09
            // in both axes over 150 ms.
            float toScaleX = hasFocus ? 1.09f : 1.0f;
            float toScaleY = hasFocus ? 1.09f : 1.0f;
            if (hasFocus) {
                Log.e("id is", "" + target.getTag());
                if (target.getTag().equals("7")) {
                    toScaleX = hasFocus ? 2.0f : 1.0f;
                    toScaleY = hasFocus ? 2.0f : 1.0f;
                    animateScaleX(toScaleX);
                    animateScaleY(toScaleY);
                } else {
                    toScaleX = hasFocus ? 1.09f : 1.0f;
                    toScaleY = hasFocus ? 1.09f : 1.0f;
                    animateScaleX(toScaleX);
                    animateScaleY(toScaleY);
                }
            } else {
                if (target.getTag().equals("7")) {
                    toScaleX = hasFocus ? 2.0f : 1.0f;
                    toScaleY = hasFocus ? 2.0f : 1.0f;
                    animateScaleX(toScaleX);
                    animateScaleY(toScaleY);
                } else {
                    toScaleX = hasFocus ? 1.09f : 1.0f;
                    toScaleY = hasFocus ? 1.09f : 1.0f;
                    animateScaleX(toScaleX);
                    animateScaleY(toScaleY);
                }
                animateAlpha(hasFocus);
            }
        }

    }


    /**
     * Loops on a background thread, calling updateClock and then sleeping 1000 ms, so each refresh
     * comes about a second after the last.
     */
    class ClockTicker implements Runnable {

        ClockTicker() {
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    updateClock();
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so setting it again
                    // is what makes the while check fail and end the loop; any other exception is
                    // ignored and ticking goes on.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }
}
