/*
 * Runs the main menu screen, where a ViewFlipper holds the main menu as its first child and one
 * submenu (game type or settings) appended after it. Each forward handler disables the four
 * main-menu buttons, changes the title, adds the submenu view and flips to it. Each back handler
 * restores the title, re-enables the buttons, returns to child 0 and removes the view that was
 * shown. The screen also re-parents the shared static banner, keeps a fresh interstitial loading
 * for the settings back button, and starts GameActivity when a game type is picked.
 */
package com.telnotia.mathgame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telnotia.mathgame.helper.Constant;
import com.telnotia.mathgame.helper.MobileAdsHelper;
import com.telnotia.mathgame.helper.SharedPreferencesHelper;
import com.telnotia.mathgame.helper.SoundHelper;
import com.google.android.gms.ads.AdListener;

public class MainActivity extends AppCompatActivity {

    private SoundHelper soundHelper;
    private MobileAdsHelper mobileAdsHelper;
    /**
     * The four main-menu buttons in the order play, settings, contact, five-star. They are
     * disabled while a submenu is shown and enabled again on return to the main menu.
     */
    private final Button[] buttons = new Button[4];
    /**
     * Inflated once in onCreate, then added to or removed from the flipper each time the game-type
     * menu opens or closes, so the same view instance is reused.
     */
    private View gameTypeMenu;
    private TextView mainMenuTitle;
    /**
     * Child 0 is the main menu, added first in onCreate; an open submenu is appended after it.
     */
    private ViewFlipper mainViewFlipper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //AD/SOUND INITIALIZE
        soundHelper = new SoundHelper(this, R.raw.main_music);

        // A View can have only one parent, and the banner is a static shared by every MainActivity
        // instance, so it is first detached from any earlier layout; otherwise addView throws
        // IllegalStateException. Constant.mAdView must already have been created by loadBanner on
        // the splash screen.
        if (Constant.mAdView.getParent()!=null){
            ((ViewGroup)Constant.mAdView.getParent()).removeView(Constant.mAdView);
        }
        RelativeLayout rL = findViewById(R.id.mainBannerRl);
        rL.addView(Constant.mAdView);

        // Initializes the ads SDK and replaces Constant.mInterstitialAd with a new interstitial
        // that starts loading, for use by settingsBackOnClick.
        mobileAdsHelper = new MobileAdsHelper(this);
        mobileAdsHelper.MobileAdsCreator();
        mobileAdsHelper.loadInterstitialAd();

        textViewColor();
        mainMenuTitle = findViewById(R.id.mainMenuTitle);
        mainViewFlipper = findViewById(R.id.mainViewFlipper);

        //MAIN MENU
        View mainMenuView = getLayoutInflater().inflate(R.layout.main_menu, null);

        // The buttons are looked up in the inflated main menu view, not in the activity layout,
        // because that view is only attached to the flipper further down.
        buttons[0] = mainMenuView.findViewById(R.id.playButton);
        buttons[1] = mainMenuView.findViewById(R.id.settingsButton);
        buttons[2] = mainMenuView.findViewById(R.id.contactUsButton);
        buttons[3] = mainMenuView.findViewById(R.id.fiveStarButton);

        //GAME_TYPE MENU
        gameTypeMenu = getLayoutInflater().inflate(R.layout.game_type_menu, null);

        mainViewFlipper.addView(mainMenuView);

        // When the launching intent carries the boolean extra "val" as true, the screen opens
        // directly on the game-type menu at child 1, with the buttons disabled as after
        // playButtonOnClick, but without its title change or slide animation.
        if (getIntent().getBooleanExtra("val", false)){
            lockViews(false);
            mainViewFlipper.addView(gameTypeMenu);
            mainViewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Sets the enabled state of all four main-menu buttons at once.
     */
    private void lockViews(boolean enabled){
        for (int i=0; i<buttons.length; i++) buttons[i].setEnabled(enabled);
    }

    /**
     * Builds the subtitle in view t1 by appending, so it adds to any text already there, and two
     * spaces follow every word, including the last.
     */
    private void textViewColor(){
        String[] separated;
        TextView textView = findViewById(R.id.t1);

        // The subtitle is split on single spaces, and words alternate colors starting with
        // colorOne. For example, "one two three" gives colorOne, colorTwo, colorOne.
        separated = getString(R.string.main_menu_subtitle).split(" ");
        for (int i = 0; i < separated.length; i++)
        {
            Spannable spannableString = new SpannableString(separated[i]);

            if (i%2 == 0){
                // The span covers the whole word, from 0 to its length.
                spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.colorOne)),
                        0,separated[i].length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.colorTwo)),
                        0,separated[i].length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.append(spannableString);
            textView.append("  ");
        }
    }


    /**
     * Inflates a new settings menu on each call and picks each toggle's drawable from its stored
     * flag; an absent flag reads as true, which shows the "on" drawable. The music toggle also
     * pauses or resumes the player, while the sound toggle only stores its flag.
     */
    public View settingsView() {
        View settingsMenuView = getLayoutInflater().inflate(R.layout.settings_menu, null);

        //GET THE BUTTONS OF THE SETTINGS_MENU
        Button musicButton = settingsMenuView.findViewById(R.id.musicButton);
        Button soundButton = settingsMenuView.findViewById(R.id.soundButton);

        //TEST THE CONDITIONS OF EACH BUTTON
        if(SharedPreferencesHelper.getBoolSharedPreferences(Constant.music)) musicButton.setBackground(ContextCompat.getDrawable(this, R.drawable.music_button_selector));
        else musicButton.setBackground(ContextCompat.getDrawable(this, R.drawable.musicoff_button_selector));
        if(SharedPreferencesHelper.getBoolSharedPreferences(Constant.sound)) soundButton.setBackground(ContextCompat.getDrawable(this, R.drawable.soundon_button_selector));
        else soundButton.setBackground(ContextCompat.getDrawable(this, R.drawable.soundoff_button_selector));

        //SET THE ONCLICK BEHAVIOR OF THE MUSIC BUTTON
        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundHelper.playSound(Constant.click);

                // The flag is read again at click time rather than cached, so each tap inverts
                // whatever value is stored at that moment.
                if(SharedPreferencesHelper.getBoolSharedPreferences(Constant.music)){
                    musicButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.musicoff_button_selector));
                    soundHelper.pausePlayer();
                    SharedPreferencesHelper.setSharedPreferences(Constant.music, false);
                }else{
                    musicButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.music_button_selector));
                    SharedPreferencesHelper.setSharedPreferences(Constant.music, true);
                    soundHelper.resumePlayer();
                }
            }
        });

        //SET THE ONCLICK BEHAVIOR OF THE SOUND BUTTON
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundHelper.playSound(Constant.click);

                if (SharedPreferencesHelper.getBoolSharedPreferences(Constant.sound)) {
                    soundButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.soundoff_button_selector));
                    SharedPreferencesHelper.setSharedPreferences(Constant.sound, false);
                }else{
                    soundButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.soundon_button_selector));
                    SharedPreferencesHelper.setSharedPreferences(Constant.sound, true);
                }
            }
        });

        return settingsMenuView;
    }


    /**
     * Only sets the animations used by the next change of displayed child and does not flip by
     * itself; here the incoming view enters from the right.
     */
    public void showNextFlipper() {
        mainViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
        mainViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
    }
    /**
     * The mirror of showNextFlipper: the incoming view enters from the left and the outgoing view
     * leaves to the right.
     */
    public void showPrevFlipper() {
        mainViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_left);
        mainViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_right);
    }

    //ONCLICK METHOD FOR PLAY BUTTON
    public void playButtonOnClick(View view) {
        soundHelper.playSound(Constant.click);
        lockViews(false);

        mainMenuTitle.setText(getResources().getString(R.string.game_menu_title));
        // Appends gameTypeMenu as child 1. backButtonOnClick removes it again, which lets the same
        // instance be added on the next tap.
        mainViewFlipper.addView(gameTypeMenu);
        showNextFlipper();
        mainViewFlipper.showNext();
    }

    //ONCLICK METHOD FOR BACK BUTTON IN GAME_TYPE_MENU
    public void backButtonOnClick(View view) {
        soundHelper.playSound(Constant.click);
        mainMenuTitle.setText(getResources().getString(R.string.main_menu_title));
        // The submenu index is captured before switching, because after setDisplayedChild(0)
        // getDisplayedChild returns 0, and removing that index would drop the main menu.
        final int flipperIndex = mainViewFlipper.getDisplayedChild();

        showPrevFlipper();
        lockViews(true);

        // Switching before removal lets the flip animate from the submenu back to the main menu.
        mainViewFlipper.setDisplayedChild(0);
        mainViewFlipper.removeViewAt(flipperIndex);
    }

    //ONCLICK METHOD FOR SETTINGS BUTTON
    public void settingsButtonOnClick(View view) {
        soundHelper.playSound(Constant.click);
        lockViews(false);

        mainMenuTitle.setText(getResources().getString(R.string.settings_menu_title));
        // settingsView inflates a new view each time; the settings back handler removes it after
        // returning to child 0.
        mainViewFlipper.addView(settingsView());
        showPrevFlipper();
        mainViewFlipper.showNext();
    }

    //ONCLICK METHOD FOR BACK BUTTON IN SETTINGS_MENU
    public void settingsBackOnClick(View view) {
        soundHelper.playSound(Constant.click);
        lockViews(true);

        // When an interstitial has finished loading, it is shown, and the return to the main menu
        // waits until it is closed plus 200 ms on the main thread. The close handler also starts
        // loading a replacement. With no loaded ad, the return happens at once.
        if (Constant.mInterstitialAd.isLoaded()){
            Constant.mInterstitialAd.show();
            Constant.mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mobileAdsHelper.loadInterstitialAd();

                            mainMenuTitle.setText(getResources().getString(R.string.main_menu_title));
                            // Uses the same capture, switch, then remove order as
                            // backButtonOnClick.
                            final int flipperIndex = mainViewFlipper.getDisplayedChild();

                            showNextFlipper();
                            mainViewFlipper.setDisplayedChild(0);
                            mainViewFlipper.removeViewAt(flipperIndex);
                        }
                    },200);
                }
            });
        } else {
            mainMenuTitle.setText(getResources().getString(R.string.main_menu_title));
            final int flipperIndex = mainViewFlipper.getDisplayedChild();

            showNextFlipper();
            mainViewFlipper.setDisplayedChild(0);
            mainViewFlipper.removeViewAt(flipperIndex);
        }
    }

    //ONCLICK METHOD FOR THE BUTTONS IN GAME_TYPE_MENU
    public void gameOnClick(View v) {
        soundHelper.playSound(Constant.click);
        lockViews(false);

        Intent intent = new Intent(this, GameActivity.class);
        // The clicked view must be a Button, because its label text is passed to GameActivity as
        // the "game_type" extra.
        intent.putExtra("game_type", ((Button) v).getText());

        startActivity(intent);
        finish();
        // Called right after startActivity and finish, so the slide replaces the default
        // transition between the two screens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    //ONCLICK METHOD FOR  RESET BUTTON
    public void resetButtonOnClick(View view) {
        soundHelper.playSound(Constant.click);

        // Resets game progress; the music and sound flags are kept by resetSharedPreferences.
        SharedPreferencesHelper.resetSharedPreferences();
    }

    //ONCLICK METHOD FOR FEEDBACK BUTTON
    public void feedbackOnClick(View view) {
        soundHelper.playSound(Constant.click);
        // Opens a mailto link to the address in R.string.email, with the package name as the
        // subject and an empty body.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + getResources().getString(R.string.email)));
        i.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
        i.putExtra(Intent.EXTRA_TEXT, "");

        try {
            startActivity(i);
        }catch (ActivityNotFoundException e){
            // No app handles mailto: links, so the tap does nothing.
        }
    }

    //ONCLICK METHOD FOR 5_STAR BUTTON
    public void fiveStarOnClick(View view) {
        soundHelper.playSound(Constant.click);
        try {
            // Tries the store app's market link first, and falls back to the web store page for
            // the same package when no app handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }catch (ActivityNotFoundException e){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the player is resumed on first display as
        // well as on return from the background.
        soundHelper.resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starts the helper's fade-out, then drops this activity's reference to it.
        soundHelper.startFadeOut();
        soundHelper = null;
    }

    /**
     * The override is empty, so the system back key does nothing here; submenus are left through
     * their own back buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        soundHelper.pausePlayer();
    }
}
