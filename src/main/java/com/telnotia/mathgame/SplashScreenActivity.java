/*
 * Shows the launch screen for two seconds while setting up the shared state that later screens
 * read. It initializes ads, creates the static banner, and stores the app's private
 * SharedPreferences in Constant.sharedPreferences. onResume writes default values on the first
 * run. After the delay, it starts MainActivity and finishes itself.
 */
package com.telnotia.mathgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnotia.mathgame.helper.Constant;
import com.telnotia.mathgame.helper.MobileAdsHelper;
import com.telnotia.mathgame.helper.SharedPreferencesHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * A main-looper handler that holds the delayed launch; it is a field so onDestroy can cancel
     * the posted runnable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        TextView textView = findViewById(R.id.splashTextView);

        //INITIALIZE MOBILE_ADS
        MobileAdsHelper mobileAdsHelper = new MobileAdsHelper(this);
        mobileAdsHelper.MobileAdsCreator();
        mobileAdsHelper.loadBanner();

        //INITIALIZE SHARED_PREFERENCES
        Constant.sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        //START ENTER ANIMATION
        YoYo.with(Techniques.FadeIn).duration(1500).repeat(0).playOn(textView);

        //WAIT 2 SECONDS AND START MAIN_ACTIVITY
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();
            }
        },2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //IF IT IS THE FIRST RUNNING IN THE DEVICE SET DEFAULT VALUES FOR SHARED_PREFERENCES
        if(Constant.sharedPreferences.getBoolean("first_run", true)){
            // A missing "first_run" key reads as true. The flag is stored as false here, and
            // resetSharedPreferences, which wipes every key, writes it as false again after its
            // clear.
            SharedPreferencesHelper.setSharedPreferences("first_run", false);
            SharedPreferencesHelper.resetSharedPreferences();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recreated screen posts its own wait, so this one's is dropped.
        if (isChangingConfigurations()) handler.removeCallbacksAndMessages(null);
    }
}
