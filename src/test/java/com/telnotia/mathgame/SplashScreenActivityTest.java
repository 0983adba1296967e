/*
 * Checks the first launch. The splash activity writes default settings for every game type, builds
 * the ad view on a context that is not an Activity, and hands over to MainActivity about two
 * seconds later. The time is taken before launch so that the waits below count from the launch,
 * not from when setup returned.
 */
package com.telnotia.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;

import com.telnotia.mathgame.helper.Constant;
import com.telnotia.mathgame.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherShowsSplashWritesDefaultsAndOpensMainMenuAfterTwoSeconds() {
        long launched = SystemClock.uptimeMillis();
        ActivityController<?> splash = Host.launch();
        assertTrue(splash.get() instanceof SplashScreenActivity);
        assertNotNull(Constant.mAdView);
        // The static ad view is built on a non-Activity context, so it does not refer to the
        // splash screen that finishes two seconds later.
        assertFalse(Constant.mAdView.getContext() instanceof Activity);
        // first_run reads false once the first launch has written the defaults.
        assertFalse(SharedPreferencesHelper.getBoolSharedPreferences("first_run"));
        for (String type : new String[]{Constant.addition, Constant.subtraction, Constant.multiplication, Constant.division, Constant.mixed}) {
            assertEquals(1, SharedPreferencesHelper.getIntSharedPreferences(Constant.level + type));
            assertEquals(1, SharedPreferencesHelper.getIntSharedPreferences(Constant.progress + type));
            assertEquals(1, SharedPreferencesHelper.getIntSharedPreferences(Constant.correct_answer + type));
            // The score is read directly with a default of -9, so 0 shows the key was written
            // rather than missing. Music and sound are checked the same way, with a default of
            // false.
            assertEquals(0, Constant.sharedPreferences.getInt(Constant.score + type, -9));
            assertEquals(3, SharedPreferencesHelper.getIntSharedPreferences(Constant.tolerance + type));
            assertEquals(-1, SharedPreferencesHelper.getIntSharedPreferences(Constant.option_a + type));
            assertEquals(-1, SharedPreferencesHelper.getIntSharedPreferences(Constant.question_b + type));
        }
        assertTrue(Constant.sharedPreferences.getBoolean(Constant.music, false));
        assertTrue(Constant.sharedPreferences.getBoolean(Constant.sound, false));

        // Idles until 1900 ms after launch, when no activity has started yet. 200 ms more passes
        // the two-second mark, and by then the splash screen is finishing.
        Host.idle(launched + 1900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        Host.idle(200);
        assertTrue(splash.get().isFinishing());
        ActivityController<?> main = Host.follow(splash);
        assertTrue(main.get() instanceof MainActivity);
    }
}
