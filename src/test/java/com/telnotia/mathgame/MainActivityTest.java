/*
 * Checks the main menu, whose ViewFlipper stacks each sub-menu (game types, settings) as a new
 * child over the main page and removes it on Back. Each test starts from a fresh launch through
 * the splash screen. button looks only in the page currently shown, while mainButtonsEnabled
 * checks the main page underneath, whose buttons are disabled while a sub-menu covers it.
 */
package com.telnotia.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.telnotia.mathgame.helper.Constant;
import com.telnotia.mathgame.helper.SharedPreferencesHelper;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<?> controller;
    private MainActivity main;
    private ViewFlipper flipper;

    @Before
    public void openMainMenu() {
        controller = Host.openMainMenu();
        main = (MainActivity) controller.get();
        flipper = main.findViewById(R.id.mainViewFlipper);
    }

    private Button button(int id) {
        return flipper.getCurrentView().findViewById(id);
    }

    private void click(String text) {
        Host.clickText(flipper.getCurrentView(), text);
    }

    private boolean mainButtonsEnabled() {
        return flipper.getChildAt(0).findViewById(R.id.playButton).isEnabled()
                && flipper.getChildAt(0).findViewById(R.id.fiveStarButton).isEnabled();
    }

    private int backgroundResId(Button button) {
        // Compares the drawable resource the background was inflated from, which tells the on and
        // off selectors of the toggles apart.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void mainMenuPlaysMusicColoursSubtitleAndPlayOpensGameTypes() {
        ShadowMediaPlayer music = Host.players(R.raw.main_music).get(0);
        assertTrue(music.isReallyPlaying());
        // The subtitle has one coloured span per space-separated word, alternating colorOne and
        // colorTwo and starting with colorOne.
        Spanned subtitle = (Spanned) ((TextView) main.findViewById(R.id.t1)).getText();
        ForegroundColorSpan[] spans = subtitle.getSpans(0, subtitle.length(), ForegroundColorSpan.class);
        assertEquals(main.getString(R.string.main_menu_subtitle).split(" ").length, spans.length);
        assertEquals(ContextCompat.getColor(main, R.color.colorOne), spans[0].getForegroundColor());
        assertEquals(ContextCompat.getColor(main, R.color.colorTwo), spans[1].getForegroundColor());
        assertEquals(ContextCompat.getColor(main, R.color.colorOne), spans[2].getForegroundColor());

        // Play pushes the game-types page as child 1 and disables the main page's buttons.
        button(R.id.playButton).performClick();
        assertEquals(main.getString(R.string.game_menu_title), ((TextView) main.findViewById(R.id.mainMenuTitle)).getText().toString());
        assertEquals(1, flipper.getDisplayedChild());
        assertFalse(flipper.getChildAt(0).findViewById(R.id.settingsButton).isEnabled());

        // Back removes that page again, restores the main title and re-enables the buttons.
        click("Back");
        assertEquals(main.getString(R.string.main_menu_title), ((TextView) main.findViewById(R.id.mainMenuTitle)).getText().toString());
        assertEquals(1, flipper.getChildCount());
        assertTrue(mainButtonsEnabled());

        // Pausing the activity pauses the menu music.
        controller.pause();
        assertFalse(music.isReallyPlaying());
    }

    @Test
    public void settingsShowsTogglesAndResetsProgressKeepingMusicAndSound() {
        button(R.id.settingsButton).performClick();
        assertEquals(main.getString(R.string.settings_menu_title), ((TextView) main.findViewById(R.id.mainMenuTitle)).getText().toString());
        Button musicButton = button(R.id.musicButton);
        Button soundButton = button(R.id.soundButton);
        assertEquals(R.drawable.music_button_selector, backgroundResId(musicButton));
        assertEquals(R.drawable.soundon_button_selector, backgroundResId(soundButton));

        // The same player object is kept across the toggles, so its state shows whether the music
        // really stopped and started again.
        ShadowMediaPlayer music = Host.players(R.raw.main_music).get(0);
        musicButton.performClick();
        assertFalse(SharedPreferencesHelper.getBoolSharedPreferences(Constant.music));
        assertEquals(R.drawable.musicoff_button_selector, backgroundResId(musicButton));
        assertFalse(music.isReallyPlaying());
        // With music off, a pause-and-resume cycle does not restart the music, since resumePlayer
        // checks the setting first.
        controller.pause().resume();
        assertFalse(music.isReallyPlaying());
        musicButton.performClick();
        assertTrue(SharedPreferencesHelper.getBoolSharedPreferences(Constant.music));
        assertEquals(R.drawable.music_button_selector, backgroundResId(musicButton));
        assertTrue(music.isReallyPlaying());

        soundButton.performClick();
        assertFalse(SharedPreferencesHelper.getBoolSharedPreferences(Constant.sound));
        assertEquals(R.drawable.soundoff_button_selector, backgroundResId(soundButton));
        // With sound off, Reset plays no click, so the count of click players stays the same.
        int clicks = Host.players(R.raw.click).size();
        SharedPreferencesHelper.setSharedPreferences(Constant.level + Constant.addition, 4);
        click("Reset");
        assertEquals(clicks, Host.players(R.raw.click).size());
        // Reset puts the addition level back to 1 but keeps the music and sound settings. Reading
        // them with the opposite defaults shows that both keys are still stored.
        assertEquals(1, SharedPreferencesHelper.getIntSharedPreferences(Constant.level + Constant.addition));
        assertFalse(Constant.sharedPreferences.getBoolean(Constant.sound, true));
        assertTrue(Constant.sharedPreferences.getBoolean(Constant.music, false));

        // With sound back on, the next Reset makes exactly one new click player.
        soundButton.performClick();
        assertEquals(R.drawable.soundon_button_selector, backgroundResId(soundButton));
        click("Reset");
        assertEquals(clicks + 1, Host.players(R.raw.click).size());
    }

    @Test
    public void settingsBackReturnsAtOnceWithoutAnAd() {
        button(R.id.settingsButton).performClick();
        // Without a loaded interstitial, Back removes the settings page at once.
        click("Back");
        assertEquals(1, flipper.getChildCount());
        assertEquals(main.getString(R.string.main_menu_title), ((TextView) main.findViewById(R.id.mainMenuTitle)).getText().toString());
        assertTrue(mainButtonsEnabled());
    }

    @Test
    public void settingsBackWaitsForALoadedInterstitialToClose() {
        button(R.id.settingsButton).performClick();
        InterstitialAd shown = Constant.mInterstitialAd;
        // Marking the ad as loaded makes Back show it first. The settings page stays for at least
        // 100 ms while the main buttons are already enabled, is gone by 300 ms, and a new
        // InterstitialAd object replaces the one shown.
        shown.setLoaded(true);
        click("Back");
        assertEquals(2, flipper.getChildCount());
        assertTrue(mainButtonsEnabled());
        Host.idle(100);
        assertEquals(2, flipper.getChildCount());
        Host.idle(200);
        assertEquals(1, flipper.getChildCount());
        assertEquals(main.getString(R.string.main_menu_title), ((TextView) main.findViewById(R.id.mainMenuTitle)).getText().toString());
        assertTrue(Constant.mInterstitialAd != shown);
    }

    @Test
    public void contactUsOpensMailWithThePackageAsSubjectAndWithoutAMailAppDoesNotCrash() {
        button(R.id.contactUsButton).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        // The mail intent is a view of a mailto URI for the app's address, with the package name
        // as its subject.
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:" + main.getString(R.string.email)), mail.getData());
        assertEquals("com.telnotia.mathgame", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // With activity checks on, starting an intent that nothing handles throws
        // ActivityNotFoundException. The second click then finds no mail app, and the activity has
        // to keep running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        button(R.id.contactUsButton).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        button(R.id.fiveStarButton).performClick();
        // The first attempt uses the store's market URI, which starts while activity checks are
        // off.
        assertEquals("market://details?id=com.telnotia.mathgame", shadowOf(main).getNextStartedActivity().getDataString());

        // With checks on, nothing handles the market URI, so the web page is opened instead. A
        // browser entry is registered so that this intent can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telnotia.mathgame"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        button(R.id.fiveStarButton).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}
