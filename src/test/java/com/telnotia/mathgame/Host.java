/*
 * Moves tests through the app the way a user would. launch installs a MediaPlayer hook and starts
 * the launcher activity, and openMainMenu also waits out the splash screen. follow starts whatever
 * activity the current one launched and retires the old one, and players filters the recorded
 * media players by resource. players is static and shared by every test, so launch clears it
 * first.
 */
package com.telnotia.mathgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Host setup: Android knows the media of res/raw (each 1 s long), and the app is started and
 * carried from screen to screen as Android does it. Every MediaPlayer made is kept in players.
 */
public class Host {
    public static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** Starts the app from its launcher. */
    public static ActivityController<?> launch() {
        players.clear();
        // Every data source reports a 1000 ms duration and no preparation delay, so playback and
        // completion can run under the paused looper.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telnotia.mathgame");
        return start(launcher);
    }

    /** Starts the app from its launcher and waits out the splash screen. */
    public static ActivityController<?> openMainMenu() {
        ActivityController<?> splash = launch();
        // 2000 ms is long enough for the splash screen to start the main menu, as
        // SplashScreenActivityTest checks.
        idle(2000);
        return follow(splash);
    }

    /** Opens the activity that from started last, and ends from when it finished. */
    public static ActivityController<?> follow(ActivityController<?> from) {
        // getNextStartedActivity also removes the intent from the queue, so the same start is
        // never followed twice. If nothing was started, the intent is null and start fails.
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        // Pausing the old activity before the new one starts, and stopping it only afterwards,
        // follows Android's order, so pause hooks such as stopping music run as they would on a
        // device.
        from.pause();
        ActivityController<?> to = start(next);
        // An activity that did not finish itself stays paused, as it would under a covering
        // screen.
        if (from.get().isFinishing()) from.stop().destroy();
        return to;
    }

    /** Lets the main looper run for that long. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the first view under root that shows the text. */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching ignores case and accepts text that contains the search string. With no match,
        // get(0) throws IndexOutOfBoundsException.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The players of res/raw/name made so far, oldest first. */
    public static List<ShadowMediaPlayer> players(int rawId) {
        List<ShadowMediaPlayer> found = new ArrayList<>();
        // Players stay in creation order, so get(0) is the first player made for that resource.
        for (ShadowMediaPlayer player : players) if (player.getSourceResId() == rawId) found.add(player);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<?> start(Intent intent) {
        try {
            // The activity class comes from the intent's component name, and setup() takes the
            // activity through create, start and resume so its views are ready.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
