package com.velrorex.tridentviptvbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start with Robolectric as its host: starts every MAIN/LAUNCHER entry of the manifest as
 * Android's launcher would, lets its clock tick once and prints what the screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage keeps the query to this app's own launcher entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            // Throws ClassCastException if a launcher entry names a class that is not an Activity.
            Class<? extends Activity> screen =
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The clock is updated from another thread on real time, so this waits for real.
            // Idling the main looper then runs what that thread posted.
            Thread.sleep(1100);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen: " + activity.getTitle());
            // Every launcher screen must have time, date and webview views; a missing one gives a
            // NullPointerException.
            System.out.println("  time: " + ((TextView) activity.findViewById(R.id.time)).getText());
            System.out.println("  date: " + ((TextView) activity.findViewById(R.id.date)).getText());
            System.out.println("  page: "
                    + shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
