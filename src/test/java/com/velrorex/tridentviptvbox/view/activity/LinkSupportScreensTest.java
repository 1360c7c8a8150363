/*
 * Runs each test once per screen class, with that screen's title string and the page URL it must
 * load. Every test starts a fresh screen under Robolectric and checks one job: the launcher entry,
 * title and web page; the clock ticker thread and its end on destroy; the alignment for a stored
 * Arabic language; the focus labels and scaling of the icons; the icons and back key with their
 * fade pair; and the generated ButterKnife binding, found by name through reflection. The helpers
 * all read the shared screen field set by the constructor.
 */
package com.velrorex.tridentviptvbox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.Unbinder;

import com.velrorex.tridentviptvbox.R;
import com.velrorex.tridentviptvbox.miscelleneious.common.AppSettings;
import com.velrorex.tridentviptvbox.miscelleneious.common.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Set;

/** The jobs of both screens, each run on both classes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LinkSupportScreensTest {

    /**
     * "{0}" names each run after its screen class.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each row maps by position onto the constructor: screen class, title string id, expected
        // URL.
        return Arrays.asList(new Object[][]{
                {LinkSupportActivity.class, R.string.title_link_support,
                        "http://www.vod-listings.example/vodlist/catalog"},
                {LinkSupportThreeActivity.class, R.string.title_link_support_three,
                        "https://www.schedule-site.example/sports-schedule"}});
    }

    private final Class<? extends Activity> screen;
    private final int title;
    private final String url;

    public LinkSupportScreensTest(Class<? extends Activity> screen, int title, String url) {
        this.screen = screen;
        this.title = title;
        this.url = url;
    }

    /**
     * setup() drives the screen through create, start and resume and makes it visible, so views
     * can take focus and be measured.
     */
    private Activity start() {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Robolectric's main looper is paused; idleFor moves its clock forward by millis and runs what
     * falls due, while idle(0) runs only tasks already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The preferences file and key are both "selected_language"; tests call this before start() so
     * the screen finds the value when it is created.
     */
    private void storeLanguage(String language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("selected_language", 0).edit()
                .putString("selected_language", language).commit();
    }

    /**
     * Finds ButterKnife's generated "<screen>_ViewBinding" class and calls its (screen, View)
     * constructor, which binds the fields at once.
     */
    private Unbinder bind(Activity activity, View source) throws Exception {
        try {
            return (Unbinder) Class.forName(screen.getName() + "_ViewBinding")
                    .getConstructor(screen, View.class).newInstance(activity, source);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Reflection wraps what the constructor throws; unwrapping lets tests catch the
            // IllegalStateException itself.
            throw (Exception) e.getCause();
        }
    }

    /**
     * Each listed field must be non-null when bound is true and null when it is false;
     * getDeclaredField only sees fields declared on the screen class itself.
     */
    private void assertFields(Activity activity, boolean bound) throws Exception {
        for (String name : new String[]{"account_info", "main_layout", "date", "tv_epg", "time",
                "tvAccountinfoButton", "tvSettingsButton", "settingsIV", "iv_notification",
                "tv_notification"}) {
            assertEquals(name, bound, screen.getDeclaredField(name).get(activity) != null);
        }
    }

    @Test
    public void startsFromTheLauncherWithItsLayoutAndPage() {
        // No package is set, so every launcher entry is listed and the check only needs this
        // screen among them.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).stream()
                .anyMatch(entry -> entry.activityInfo.name.equals(screen.getName())));
        Activity activity = start();
        assertEquals(activity.getString(title), text(activity, R.id.tv_epg).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page must run JavaScript but be denied file access.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(web.getSettings().getAllowFileAccess());
    }

    @Test
    public void clockTickerShowsTimeAndDateUntilDestroyed() throws Exception {
        // Threads alive before the start, so the ticker picked out later is one this screen
        // started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        // Polls up to 60 times at 50 ms, about 3 s, until the ticker's first post reaches the time
        // view; idle(0) runs that post.
        for (int i = 0; i < 60 && text(activity, R.id.time).length() == 0; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(TimeFormatter.getFormattedTime(activity), text(activity, R.id.time).getText().toString());
        // new Date().toString() is exactly the text form getFormattedDate parses.
        assertEquals(TimeFormatter.getFormattedDate(new Date().toString()),
                text(activity, R.id.date).getText().toString());
        // The new thread whose stack mentions ClockTicker; get() throws if none was started.
        Thread ticker = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && Arrays.toString(t.getStackTrace()).contains("ClockTicker")).findFirst().get();
        controller.destroy();
        // Destroying the screen must end the ticker within 3 s.
        ticker.join(3000);
        assertFalse(ticker.isAlive());
    }

    @Test
    public void arabicAlignsTimeLeftAndDateRight() {
        // The mixed case shows the language match ignores case.
        storeLanguage("aRaBiC");
        Activity activity = start();
        // Arabic puts the time on the left and the date on the right.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, text(activity, R.id.time).getGravity());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text(activity, R.id.date).getGravity());
    }

    @Test
    public void arabicAlignmentNotOnLargeScreenNorForOtherLanguage() {
        storeLanguage("English");
        assertEquals(Gravity.CENTER, text(start(), R.id.time).getGravity());
        storeLanguage("Arabic");
        // The large qualifier keeps both texts centred even with Arabic stored.
        RuntimeEnvironment.setQualifiers("large");
        Activity activity = start();
        assertEquals(Gravity.CENTER, text(activity, R.id.time).getGravity());
        assertEquals(Gravity.CENTER, text(activity, R.id.date).getGravity());
    }

    @Test
    public void focusedIconShowsItsLabelAndGrows() {
        // Outside touch mode requestFocus moves focus as a D-pad would, so the icons' focus
        // listeners run.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = start();
        View account = activity.findViewById(R.id.account_info);
        account.requestFocus();
        // 200 ms lets the scale animation finish.
        idle(200);
        assertEquals(View.VISIBLE, text(activity, R.id.tv_account_info_button).getVisibility());
        assertEquals(View.GONE, text(activity, R.id.tv_settings_button).getVisibility());
        assertEquals(View.GONE, text(activity, R.id.tv_notification).getVisibility());
        // A focused icon grows to 1.09 and shows only its own label.
        assertEquals(1.09f, account.getScaleX(), 0.001f);
        assertEquals(1.09f, account.getScaleY(), 0.001f);
    }

    @Test
    public void focusTaggedSevenLeavingAndNoFocus() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity activity = start();
        View settings = activity.findViewById(R.id.settings_new);
        View notification = activity.findViewById(R.id.iv_notification);
        // With tag "7" the notification icon grows to 2.0 instead of 1.09, as checked below.
        notification.setTag("7");
        settings.requestFocus();
        idle(200);
        assertEquals(View.VISIBLE, text(activity, R.id.tv_settings_button).getVisibility());
        notification.requestFocus();
        idle(200);
        assertEquals(2.0f, notification.getScaleX(), 0.001f);
        assertEquals(2.0f, notification.getScaleY(), 0.001f);
        // The settings icon shrinks back to 1.0 once it loses focus, and its label hides.
        assertEquals(1.0f, settings.getScaleX(), 0.001f);
        assertEquals(View.VISIBLE, text(activity, R.id.tv_notification).getVisibility());
        assertEquals(View.GONE, text(activity, R.id.tv_settings_button).getVisibility());
        // The title is made focusable so focus can leave all icons; then every icon is back to
        // normal size and every label is hidden.
        View title = activity.findViewById(R.id.tv_epg);
        title.setFocusable(true);
        assertTrue(title.requestFocus());
        idle(200);
        assertEquals(1.0f, notification.getScaleX(), 0.001f);
        assertEquals(View.GONE, text(activity, R.id.tv_account_info_button).getVisibility());
        assertEquals(View.GONE, text(activity, R.id.tv_settings_button).getVisibility());
        assertEquals(View.GONE, text(activity, R.id.tv_notification).getVisibility());
    }

    @Test
    public void iconsOpenTheirScreens() {
        Activity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // Cleared so the check after the settings click proves that click sets it.
        AppSettings.settingsOpened = false;

        activity.findViewById(R.id.account_info).performClick();
        assertEquals(AccountInfoActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        // The enter animation is fade_out and the exit fade_in; back uses the same pair.
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_in, shadow.getPendingTransitionExitAnimationResourceId());

        // settings_new is the settings icon; its click both sets the flag and starts
        // SettingsActivity.
        activity.findViewById(R.id.settings_new).performClick();
        assertTrue(AppSettings.settingsOpened);
        assertEquals(SettingsActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_notification).performClick();
        assertEquals(AnnouncementsActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesWithTheFadePair() {
        Activity activity = start();
        // Back must finish the screen, not only start a transition.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.fade_out, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_in, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void bindingFillsAndUnbindClearsAndLateTickLeavesViews() throws Exception {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        // Binding and unbinding once clears the fields the screen bound at creation, so the checks
        // below start with every field null.
        bind(activity, root).unbind();
        assertFields(activity, false);
        Unbinder binder = bind(activity, root);
        assertFields(activity, true);
        // The bound field is the very view the layout holds, not a copy.
        assertEquals(activity.findViewById(R.id.time), screen.getDeclaredField("time").get(activity));
        binder.unbind();
        assertFields(activity, false);
        TextView time = text(activity, R.id.time);
        time.setText("unbound");
        // A clock update after unbind must leave the view's text alone; idle(0) runs anything it
        // posted.
        screen.getMethod("updateClock").invoke(activity);
        idle(0);
        assertEquals("unbound", time.getText().toString());
        // A second unbind of the same binder throws IllegalStateException.
        try {
            binder.unbind();
            fail("second unbind must throw");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void bindingThrowsNamingAMissingOrMistypedView() throws Exception {
        Activity activity = start();
        // An empty layout holds no ids, so the first field, account_info, is missing.
        LinearLayout tree = new LinearLayout(activity);
        try {
            bind(activity, tree);
            fail("a missing view must throw");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("field 'account_info'"));
        }
        // A TextView carrying the right id but the wrong type also fails, with the message again
        // naming the field.
        TextView wrong = new TextView(activity);
        wrong.setId(R.id.account_info);
        tree.addView(wrong);
        try {
            bind(activity, tree);
            fail("a view of another type must throw");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("field 'account_info'"));
        }
    }
}
