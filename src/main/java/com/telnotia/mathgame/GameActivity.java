/*
 * Runs one quiz session for the game type named by the intent's "game_type" extra, keeping every
 * piece of state in shared preferences under keys suffixed with that type (score, level, progress,
 * tolerance, operator, correct answer, shown options and operands) so an unfinished question can
 * be restored. onCreate builds the root screen, then gameTypeSelect either restores the saved
 * question or generates one, and gamePlayView renders and saves it. answerOnClick checks each tap
 * against the stored correct answer: right answers fill progress boxes and add points, wrong ones
 * remove a star and points. Finishing the tenth box or losing all stars switches rootViewFlipper
 * to the level-up screen, whose buttons rebuild the root screen for the next level or the same
 * level, or return to the main menu.
 */
package com.telnotia.mathgame;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.telnotia.mathgame.helper.Constant;
import com.telnotia.mathgame.helper.MobileAdsHelper;
import com.telnotia.mathgame.helper.QuestionHelper;
import com.telnotia.mathgame.helper.RandomNumberHelper;
import com.telnotia.mathgame.helper.SharedPreferencesHelper;
import com.telnotia.mathgame.helper.SoundHelper;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Collections;

public class GameActivity extends AppCompatActivity {

    /**
     * Both fields point into the current root view and are reassigned by rootViewHelper each time
     * a new root view is built, so later updates land on the screen being shown.
     */
    private TextView scoreTextView, levelTextView;
    /**
     * progressBox holds the ten filled boxes drawn over the ten progressBoxEmpty frames, and star
     * holds three filled stars over three starEmpty stars; the bar builders replace the array
     * elements with new views each time they run.
     */
    private TextView [] progressBox, star, progressBoxEmpty, starEmpty;
    private RelativeLayout progressRelativeLayout, starRelativeLayout;
    /**
     * rootViewFlipper switches between the game root view and the level-up view, and
     * gamePlayViewFlipper, inside the root view, switches between question views.
     */
    private ViewFlipper gamePlayViewFlipper, rootViewFlipper;
    /**
     * Appended to every shared preference key, so each game type keeps separate score, level and
     * question state.
     */
    private String gameTypeString;
    private SoundHelper soundHelper;
    private Animation fadeIn, fadeOut;
    private MobileAdsHelper mobileAdsHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        soundHelper = new SoundHelper(this, R.raw.game_music);

        // The ad view is a single shared instance and a view can have only one parent, so it is
        // detached from whatever layout held it before being added here; addView would throw
        // otherwise.
        if(Constant.mAdView.getParent() != null) {
            ((ViewGroup)Constant.mAdView.getParent()).removeView(Constant.mAdView);
        }

        RelativeLayout mainRelativeLayout = findViewById(R.id.gameMainRl);
        mainRelativeLayout.addView(Constant.mAdView);

        //Reklam Oluştur
        mobileAdsHelper = new MobileAdsHelper(this);
        mobileAdsHelper.MobileAdsCreator();
        mobileAdsHelper.loadInterstitialAd();


        //Root View Flipper
        rootViewFlipper = findViewById(R.id.rootViewFlipper);

        //Animations
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Sizes match the ten iterations in updateProgressBar() and the starting tolerance of 3
        // that updateStarBar uses as an index.
        progressBox = new TextView[10];
        progressBoxEmpty = new TextView[10];
        star = new TextView[3];
        starEmpty = new TextView[3];

        //Oyunun tipini al
        gameTypeString = getIntent().getStringExtra("game_type");
        // The root view must be built first because rootViewHelper assigns the layouts and text
        // views that the bar builders and gameTypeSelect write into. Empty rows are added before
        // filled rows so the filled ones sit on top of them.
        rootViewFlipper.addView(rootViewHelper());
        progressBarView(progressBoxEmpty);
        starsBarView(starEmpty, R.drawable.star_empty);
        starsBarView(star, R.drawable.star);
        // Passing true resumes the saved question when one is stored, and otherwise generates a
        // new one.
        gameTypeSelect(true);
    }


    //Root Helper
    private View rootViewHelper() {

        // Inflated with no parent because the caller adds the returned view to rootViewFlipper
        // itself.
        View view = getLayoutInflater().inflate(R.layout.game_root_view,null);
        gamePlayViewFlipper = view.findViewById(R.id.gamePlayViewFlipper);
        levelTextView = view.findViewById(R.id.levelTextView);
        scoreTextView = view.findViewById(R.id.scoreTextView);
        progressRelativeLayout = view.findViewById(R.id.progressRelativeLayout);
        starRelativeLayout = view.findViewById(R.id.starRelativeLayout);
        TextView textView = view.findViewById(R.id.gameTypeTextView);

        //Local karakterleri icin
        String tempString = gameTypeString.toUpperCase();
        if(tempString.contains("İ"))
            tempString = tempString.replaceAll("İ","I");
        textView.setText(tempString);

        return view;

    }


    //Level Up Viewı Createlayan helper - Seviye soldugunda cagirilacak helper
    private View levelUpViewHelper () {

        soundHelper.playSound("success"); //Success Soundu Çal

        // Builds the end-of-level screen; it reads the saved level, score and tolerance, so it
        // must be called before those values are reset.
        View view  = getLayoutInflater().inflate(R.layout.level_up, null);

        TextView typeTextView, lvlLevelTextView, lvlScoreTextView;

        typeTextView = view.findViewById(R.id.lvlTypeTextView);
        lvlLevelTextView = view.findViewById(R.id.lvlLevelTextView);
        lvlScoreTextView = view.findViewById(R.id.lvlScoreTextView);

        //Local karakterleri icin
        String tempString = gameTypeString.toUpperCase();
        if(tempString.contains("İ"))
            tempString = tempString.replaceAll("İ","I");
        typeTextView.setText(tempString);

        // Shows the level that was just played; the Next and Main Menu buttons raise it only when
        // pressed.
        lvlLevelTextView.setText(String.format("LEVEL  %d",SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString)));
        lvlScoreTextView.setText("SCORE  " + SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString));

        final GridLayout layout = view.findViewById(R.id.lvlStarGridLayout);
        // Remaining stars at the moment the level ended, read before tolerance is reset to 3
        // below. It sets how many stars appear, whether Next is enabled, and, through the Main
        // Menu listener, whether the level goes up.
        final int starCount = SharedPreferencesHelper.getIntSharedPreferences("tolerance" + gameTypeString);

        // Zero remaining stars means the level was lost, so no star views or animations are
        // created.
        if(starCount > 0) {
            //Yildizi olustur
            final TextView[] textViews = new TextView[starCount];
            for (int i = 0; i < starCount; i++) {

                textViews[i] = new TextView(this);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.dp100);
                params.height = (int) getResources().getDimension(R.dimen.dp100);
                textViews[i].setLayoutParams(params);
                textViews[i].setBackgroundResource(R.drawable.star);
                // Kept invisible until its grow animation finishes, so the stars appear one at a
                // time.
                textViews[i].setVisibility(View.INVISIBLE);
                layout.addView(textViews[i]);

            }

            //Sonra yukarı atama - Hepsini tek tek animasyon colson diye
            // The stars appear one by one. The first starts after 2500 ms and star i a further
            // i*1300 ms later, so with 3 stars they start at 2500, 3800 and 5100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < textViews.length; i++) {
                        // A final copy of the loop index so each delayed runnable and listener
                        // refers to its own star.
                        final int position = i;
                        textViews[position].postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A new Animation is loaded for each star so every star has its
                                // own listener and start sound.
                                Animation animationSmallToBig = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.smalltobig);
                                textViews[position].startAnimation(animationSmallToBig);
                                animationSmallToBig.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                        soundHelper.playSound("star"); //Star sound cal
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {
                                        // Made visible when the animation ends so the star stays
                                        // on screen afterwards.
                                        textViews[position].setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }, position * 1300);
                    }
                }
            }, 2500);
        }


        Button next = view.findViewById(R.id.lvlNextButton);
        Button restart = view.findViewById(R.id.lvlRestartButton);
        Button mainMenu = view.findViewById(R.id.lvlMainMenuButton);

        // With no stars left the level failed, so Next is disabled and given the pressed look,
        // leaving only Restart and Main Menu.
        if(SharedPreferencesHelper.getIntSharedPreferences("tolerance" + gameTypeString) == 0) {
            next.setEnabled(false);
            next.setBackground(ContextCompat.getDrawable(this, R.drawable.play_button_pressed));
        }

        //Toleransi yeniden 3 yap
        SharedPreferencesHelper.setSharedPreferences("tolerance" + gameTypeString, 3);


        //Sonraki butonu
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundHelper.playSound("click"); //Buton sesi icin

                // When an interstitial is ready it is shown and the transition runs only after it
                // is closed; otherwise the transition runs at once. Both branches run the same
                // steps.
                if (Constant.mInterstitialAd.isLoaded()) {

                    Constant.mInterstitialAd.show();
                    Constant.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            //Yeni bir reklam olustur
                            mobileAdsHelper.loadInterstitialAd();

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Builds the next level: a new root view is added as the
                                    // second child, which also repoints the score, level and bar
                                    // fields to it. Then level rises by one, score is set to 0,
                                    // and option_a_ is set to -1 so gameTypeSelect(true) generates
                                    // a fresh question instead of restoring the old one.
                                    rootViewFlipper.addView(rootViewHelper());
                                    updateProgressBar();
                                    progressBarView(progressBoxEmpty);
                                    starsBarView(starEmpty, R.drawable.star_empty);
                                    starsBarView(star, R.drawable.star);
                                    //Mevcut Seviyeyi ilk yukle - Diger view icin
                                    SharedPreferencesHelper.setSharedPreferences("level_" + gameTypeString, SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString) + 1); //Next level icin seviye + 1
                                    SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, 0);
                                    scoreTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString)));
                                    levelTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString)));
                                    progressBarView(progressBox, SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
                                    SharedPreferencesHelper.setSharedPreferences("option_a_" + gameTypeString, -1); //Yeniden cekilecek
                                    gameTypeSelect(true); //SharedPref verilerini yeniden cagirmak icin
                                    rootViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
                                    rootViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
                                    // After showNext the new root is the displayed child at index
                                    // 1, so removing index 0 drops the level-up screen and leaves
                                    // the flipper with a single child.
                                    rootViewFlipper.showNext();
                                    rootViewFlipper.removeViewAt(rootViewFlipper.getDisplayedChild() - 1);

                                }
                            }, 200);

                        }
                    });

                } else {

                    // Same next-level sequence as the delayed runnable above, run immediately when
                    // no interstitial is loaded.
                    rootViewFlipper.addView(rootViewHelper());
                    updateProgressBar();
                    progressBarView(progressBoxEmpty);
                    starsBarView(starEmpty, R.drawable.star_empty);
                    starsBarView(star, R.drawable.star);
                    //Mevcut Seviyeyi ilk yukle - Diger view icin
                    SharedPreferencesHelper.setSharedPreferences("level_" + gameTypeString, SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString) + 1); //Next level icin seviye + 1
                    SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, 0);
                    scoreTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString)));
                    levelTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString)));
                    progressBarView(progressBox, SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
                    SharedPreferencesHelper.setSharedPreferences("option_a_" + gameTypeString, -1); //Yeniden cekilecek
                    gameTypeSelect(true); //SharedPref verilerini yeniden cagirmak icin
                    rootViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
                    rootViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
                    rootViewFlipper.showNext();
                    rootViewFlipper.removeViewAt(rootViewFlipper.getDisplayedChild() - 1);

                }

            }
        });

        //Yeniden basla butonu
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundHelper.playSound("click");

                if (Constant.mInterstitialAd.isLoaded()) {

                    Constant.mInterstitialAd.show();
                    Constant.mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            //Yeni bir reklam olustur
                            mobileAdsHelper.loadInterstitialAd();

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Restarts the same level: level is unchanged, score is set to
                                    // 0, progress is set to 1 so only the first box is filled, and
                                    // the saved question is cleared. The slide runs in the
                                    // opposite direction to Next.
                                    rootViewFlipper.addView(rootViewHelper());
                                    updateProgressBar();
                                    progressBarView(progressBoxEmpty);
                                    starsBarView(starEmpty, R.drawable.star_empty);
                                    starsBarView(star, R.drawable.star);
                                    //Mevcut Seviyeyi ilk yukle - Diger view icin
                                    SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, 0);
                                    SharedPreferencesHelper.setSharedPreferences("progress_" + gameTypeString, 1);
                                    scoreTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString)));
                                    levelTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString)));
                                    progressBarView(progressBox, SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
                                    SharedPreferencesHelper.setSharedPreferences("option_a_" + gameTypeString, -1); //Yeniden cekilecek
                                    gameTypeSelect(true); //SharedPref verilerini yeniden cagirmak icin
                                    rootViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_left);
                                    rootViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_right);
                                    rootViewFlipper.showNext();
                                    rootViewFlipper.removeViewAt(rootViewFlipper.getDisplayedChild() - 1);
                                }
                            }, 200);
                        }
                    });

                } else {

                    // Same restart sequence as above without waiting for an ad.
                    rootViewFlipper.addView(rootViewHelper());
                    updateProgressBar();
                    progressBarView(progressBoxEmpty);
                    starsBarView(starEmpty, R.drawable.star_empty);
                    starsBarView(star, R.drawable.star);
                    //Mevcut Seviyeyi ilk yukle - Diger view icin
                    SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, 0);
                    SharedPreferencesHelper.setSharedPreferences("progress_" + gameTypeString, 1);
                    scoreTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString)));
                    levelTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString)));
                    progressBarView(progressBox, SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
                    SharedPreferencesHelper.setSharedPreferences("option_a_" + gameTypeString, -1); //Yeniden cekilecek
                    gameTypeSelect(true); //SharedPref verilerini yeniden cagirmak icin
                    rootViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_left);
                    rootViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_right);
                    rootViewFlipper.showNext();
                    rootViewFlipper.removeViewAt(rootViewFlipper.getDisplayedChild()-1);

                }

            }
        });


        mainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundHelper.playSound("click"); //Buton sesi icin
                // Uses starCount captured when the screen was built. For example, level 4 finished
                // with 2 stars is saved as 5, while level 4 lost with 0 stars stays 4.
                int level = SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString);

                if(starCount != 0) //Yildiz kaldiysa seviye tamamlandi, seviye + 1
                    level = level + 1;

                SharedPreferencesHelper.setSharedPreferences("level_" + gameTypeString, level);
                // Score is cleared before leaving, and finish removes this activity so back from
                // the menu does not return to the finished level.
                SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, 0); //Sonraki level icin ilk baslatma
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

            }
        });

        return view;

    }






    //Oyun ekrani View Helper
    private void gameTypeSelect(boolean sharedPreferencesUse) {

        // Indices 0 to 2 hold the three answer options and 3 and 4 the two operands. For a new
        // question index 0 is the correct answer; for a restored one they hold options a, b and c
        // in the order they were shown.
        ArrayList<Integer> options = new ArrayList<>();
        int questionNumbers [] = new int [5];

        // Refreshes score, filled boxes and level from shared preferences, used on first entry and
        // after a level-up screen.
        if(sharedPreferencesUse){

            scoreTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString)));
            progressBarView(progressBox, SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
            levelTextView.setText(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString)));

            // -1 in option_a_ marks that no question is saved; any other value means the previous
            // question is restored with its options in their saved order and no shuffle.
            if(SharedPreferencesHelper.getIntSharedPreferences("option_a_" + gameTypeString) != -1) {

                //Son kalınan oyunu oyna
                questionNumbers[0] = SharedPreferencesHelper.getIntSharedPreferences("option_a_" + gameTypeString);
                questionNumbers[1] = SharedPreferencesHelper.getIntSharedPreferences("option_b_" + gameTypeString);
                questionNumbers[2] = SharedPreferencesHelper.getIntSharedPreferences("option_c_" + gameTypeString);
                questionNumbers[3] = SharedPreferencesHelper.getIntSharedPreferences("question_a_" + gameTypeString);
                questionNumbers[4] = SharedPreferencesHelper.getIntSharedPreferences("question_b_" + gameTypeString);

                for (int i = 0; i < 3; i++) {
                    options.add(questionNumbers[i]);
                }

            }
        }

        // A new question is made when nothing is saved or when the caller asked for a fresh one
        // after a correct answer.
        if(SharedPreferencesHelper.getIntSharedPreferences("option_a_" + gameTypeString) == -1 || !sharedPreferencesUse) {

            //Random sayı limitlerini al -> a ve b icin
            int randomLimits[] = RandomNumberHelper.randomLimits(SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString));


            //OperatorRandomGameTypeAlsın
            String gameTypeOperator = "";

            if (gameTypeString.equals("mixed"))
                gameTypeOperator = QuestionHelper.operatorChoice(QuestionHelper.gameTypeRandom());

            else
                gameTypeOperator = QuestionHelper.operatorChoice(gameTypeString);

            // The operator is stored so gamePlayView and a later restore show the same one.
            // For "mixed", it is drawn fresh per question.
            SharedPreferencesHelper.setSharedPreferences("operator_" + gameTypeString, gameTypeOperator);

            // Returns the five values in the index order described above; the correct answer is
            // saved separately because shuffling loses its position.
            questionNumbers = QuestionHelper.questionMixed(randomLimits[0], randomLimits[1], gameTypeOperator);
            SharedPreferencesHelper.setSharedPreferences("correct_answer_" + gameTypeString, questionNumbers[0]); //Dogru Cevabi Kaydet -> Ilk yer dogruyu tutuyor cunku

            //---------------------ALINANLARI LISTEYE ATMA-------------------------
            for (int i = 0; i < 3; i++) {
                options.add(questionNumbers[i]);
            }

            // Shuffled so the correct answer is not always on the first button; answers are
            // checked by value, not by position.
            Collections.shuffle(options); //Diziyi karistir icin
        }

        //Son durumdakı soruyu getir -> a ve b icin
        gamePlayViewFlipper.addView(gamePlayView(questionNumbers, options));

        if(!sharedPreferencesUse){

            //Animation
            gamePlayViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
            gamePlayViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
            gamePlayViewFlipper.showNext();
            // After showNext the new question is displayed, so the child just before it, the old
            // question, is removed and the flipper again holds one view.
            gamePlayViewFlipper.removeViewAt(gamePlayViewFlipper.getDisplayedChild()-1);


        }

    }

    private View gamePlayView(int [] questionNumbers, ArrayList<Integer> options) {

        // Builds one question screen and saves its operands and option order, so
        // gameTypeSelect(true) can later rebuild exactly the same screen.
        View view = getLayoutInflater().inflate(R.layout.game_play,null);

        TextView optionA = view.findViewById(R.id.optionA);
        TextView optionB = view.findViewById(R.id.optionB);
        TextView operator = view.findViewById(R.id.operatorTextView);

        Button answerA = view.findViewById(R.id.answerA);
        Button answerB = view.findViewById(R.id.answerB);
        Button answerC = view.findViewById(R.id.answerC);

        //Set Numbers
        optionA.setText(Integer.toString(questionNumbers[3]));
        optionB.setText(Integer.toString(questionNumbers[4]));

        //OPERATOR AYARLA
        String operatorSharedPref = SharedPreferencesHelper.getStringSharedPreferences("operator_" + gameTypeString);
        operator.setText(operatorSharedPref);
        try {
            // The operator is mapped back to a game type name and used as a drawable resource
            // name. If the lookup or load throws, the catch keeps the operator as plain centered
            // text in colorTwo instead.
            int resID = getResources().getIdentifier(QuestionHelper.operatorToGameType(SharedPreferencesHelper.getStringSharedPreferences("operator_" + gameTypeString)), "drawable", getPackageName());
            operator.setBackground(ContextCompat.getDrawable(this, resID));
        }

        catch(Exception e) {
            operator.setTextColor(ContextCompat.getColor(this, R.color.colorTwo));
            operator.setGravity(Gravity.CENTER);
        }


        // Saved on every render, including a restore, so the stored question always matches the
        // one on screen.
        SharedPreferencesHelper.setSharedPreferences("question_a_" + gameTypeString,questionNumbers[3]);
        SharedPreferencesHelper.setSharedPreferences("question_b_" + gameTypeString,questionNumbers[4]);

        //ShordPreferences SaveList
        SharedPreferencesHelper.setSharedPreferences("option_a_" + gameTypeString, options.get(0));
        SharedPreferencesHelper.setSharedPreferences("option_b_" + gameTypeString, options.get(1));
        SharedPreferencesHelper.setSharedPreferences("option_c_" + gameTypeString, options.get(2));

        //Şıkları ayarla
        answerA.setText(Integer.toString(options.get(0)));
        answerB.setText(Integer.toString(options.get(1)));
        answerC.setText(Integer.toString(options.get(2)));

        //Set text Size
        answerA.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize22));
        answerB.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize22));
        answerC.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize22));

        //Set text Colors
        answerA.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        answerB.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        answerC.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        //Set Font
        Typeface typeface = ResourcesCompat.getFont(GameActivity.this, R.font.polarstd);
        answerA.setTypeface(typeface);
        answerB.setTypeface(typeface);
        answerC.setTypeface(typeface);

        //OnClickListener
        answerA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerOnClick(v);
            }
        });

        answerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerOnClick(v);
            }
        });

        answerC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerOnClick(v);
            }
        });

        return view;
    }


    /**
     * Compares the pressed button's text with the saved correct answer written as a decimal
     * string.
     */
    public void answerOnClick(View view) {

        Button button = (Button) view;

        //Eger tiklandigi buton dogru sayi ise
        if (button.getText().equals(Integer.toString(SharedPreferencesHelper.getIntSharedPreferences("correct_answer_" + gameTypeString)))) {

            //Success Sound cal
            soundHelper.playSound("correct");

            //Eger level 9. adimda degilse sonraki soruya gec
            if (SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString) < 9) {

                // Fills the box at the current index before the index is increased.
                updateProgressBar(SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
                SharedPreferencesHelper.setSharedPreferences("progress_" + gameTypeString, SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString) + 1);

                // Points per answer are level times 5 below level 5 and 25 from level 5 on; for
                // example level 3 gives 15 points.
                int point = 25; //Level 5 ve ustu icin 25 puan

                if (SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString) < 5)
                    point = (SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString) * 5); //Eger level 5'in altinda ise toplu bas

                //Scoru guncelle
                updateScoreTextView(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString), point);
                SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString) + point);

                // false forces a new question that slides in over the answered one.
                gameTypeSelect(false); //Yeni soru olustur
            }

            else {

                //Bitti == Level Up - Burası true=> Yeniden basla demektir carpan falan onemli degil artik
                updateProgressBar(SharedPreferencesHelper.getIntSharedPreferences("progress_" + gameTypeString));
                SharedPreferencesHelper.setSharedPreferences("progress_" + gameTypeString, 1);

                rootViewFlipper.addView(levelUpViewHelper());

                rootViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
                rootViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
                rootViewFlipper.showNext();

                // Removes the game root view, leaving only the level-up screen in the flipper.
                rootViewFlipper.removeViewAt(rootViewFlipper.getDisplayedChild()-1);

            }
        }

        else {

            //Incorrect Sound cal
            soundHelper.playSound("incorrect");

            // The decremented tolerance is also the index of the star to remove: going from 3 to 2
            // removes star[2], the rightmost filled star, revealing the empty one under it.
            SharedPreferencesHelper.setSharedPreferences("tolerance" + gameTypeString, SharedPreferencesHelper.getIntSharedPreferences("tolerance" + gameTypeString) - 1);
            updateStarBar(SharedPreferencesHelper.getIntSharedPreferences("tolerance" + gameTypeString));

            // The wrong button is animated, faded to fully transparent over 300 ms and disabled,
            // so it cannot be chosen twice while the same question stays open.
            view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.smallbigforth));
            view.animate().alpha(0.0f).setDuration(300);
            view.setEnabled(false);

            // Points are taken only when the score is not zero, using the same per-level amount as
            // a correct answer; for example a score of 50 at level 5 drops to 25.
            if (SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString) != 0) {

                int point = 25;
                if (SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString) < 5)
                    point = (SharedPreferencesHelper.getIntSharedPreferences("level_" + gameTypeString) * 5); //Eger level 5'in altinda ise toplu bas

                updateScoreTextView(SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString), -point);

                SharedPreferencesHelper.setSharedPreferences("score_" + gameTypeString, SharedPreferencesHelper.getIntSharedPreferences("score_" + gameTypeString) - point);

            }


            //Toleranslari bırakılcak helper
            if (SharedPreferencesHelper.getIntSharedPreferences("tolerance" + gameTypeString) == 0) {

                rootViewFlipper.addView(levelUpViewHelper());
                rootViewFlipper.setInAnimation(getApplicationContext(), R.anim.slide_in_right);
                rootViewFlipper.setOutAnimation(getApplicationContext(), R.anim.slide_out_left);
                rootViewFlipper.showNext();
                rootViewFlipper.removeViewAt(rootViewFlipper.getDisplayedChild()-1);

                SharedPreferencesHelper.setSharedPreferences("progress_" + gameTypeString, 1);
                SharedPreferencesHelper.setSharedPreferences("tolerance" + gameTypeString, 3);

            }

        }
    }


    /**
     * Counts the score label from previousScore to previousScore + point over 600 ms, rewriting
     * the text on each update; point may be negative.
     */
    private void updateScoreTextView(int previousScore, int point) {

        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(previousScore, previousScore + point);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                scoreTextView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });

        animator.setDuration(600);
        animator.start();

    }

    /**
     * tolerance must be 0 to 2 to index the three filled stars; removing one exposes the empty
     * star drawn beneath it.
     */
    private void updateStarBar(int tolerance) {
        starRelativeLayout.removeView(star[tolerance]);
    }

    /**
     * Lays the stars out in a row: the ++id, --id, id++ steps give star i the id i + 1 and anchor
     * it END_OF id i, so star 1 (id 2) sits right of star 0 (id 1). Each star is 15dp square with
     * 5dp margins.
     */
    private void starsBarView(TextView [] stars,int background){

        int id = 0;
        for(int i = 0; i < stars.length; i++) {

            stars[i] = new TextView(this);
            stars[i].setBackground(ContextCompat.getDrawable(this, background));
            stars[i].setId(++id);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp15), (int) getResources().getDimension(R.dimen.dp15));
            params.setMargins((int) getResources().getDimension(R.dimen.dp5),(int) getResources().getDimension(R.dimen.dp5),0,(int) getResources().getDimension(R.dimen.dp5));
            params.addRule(RelativeLayout.END_OF, --id);
            stars[i].setLayoutParams(params);
            starRelativeLayout.addView(stars[i], params);
            id++;
        }

    }

    /**
     * progress must be 0 to 9; it reveals that filled box with a fade-in.
     */
    private void updateProgressBar(int progress){

        progressBox[progress].setVisibility(View.VISIBLE);
        progressBox[progress].setAnimation(fadeIn);
        progressBox[progress].startAnimation(fadeIn);

    }

    //Progress view
    private void updateProgressBar() {

        // Fades out each filled box that is still visible and removes all ten filled boxes before
        // a new level's bar is built.
        for(int i = 0; i < 10; i++){

            if(progressBox[i].getVisibility() == View.VISIBLE) {
                progressBox[i].setAnimation(fadeOut);
                progressBox[i].startAnimation(fadeOut);
            }

            progressRelativeLayout.removeView(progressBox[i]);
        }

    }

    /**
     * Returns to the main menu with the "val" extra set. No state is reset here, so the saved
     * question and score remain for the next entry.
     */
    public void backOnClick(View view) {

        soundHelper.playSound("click");

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("val", true);
        startActivity(intent);
        finish(); //Stop current activity
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

    }

    /**
     * Builds the row of ten empty frames, all visible, using the same id chaining as starsBarView.
     */
    private void progressBarView(TextView [] progress){

        int id = 0;
        for(int i = 0; i < progress.length; i++) {

            progress[i] = new TextView(this);
            progress[i].setBackgroundResource(R.drawable.default_button_empty); //Empty Bar for 0. level
            progress[i].setId(++id);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp15), (int) getResources().getDimension(R.dimen.dp15));
            params.setMargins((int) getResources().getDimension(R.dimen.dp5),(int) getResources().getDimension(R.dimen.dp5),0,(int) getResources().getDimension(R.dimen.dp5));

            params.addRule(RelativeLayout.END_OF,  --id);
            progress[i] .setLayoutParams(params);
            progressRelativeLayout.addView(progress[i] , params);
            id++;
        }

    }

    /**
     * Builds the ten filled boxes over the empty row, using the same id chaining as starsBarView.
     */
    private void progressBarView(TextView[] progress, int filled){

        int id = 0;
        for(int i = 0; i < progress.length; i++) {

            progress[i] = new TextView(this);
            progress[i].setBackgroundResource(R.drawable.default_button);
            progress[i].setId(++id);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp15), (int) getResources().getDimension(R.dimen.dp15));
            params.setMargins((int) getResources().getDimension(R.dimen.dp5),(int) getResources().getDimension(R.dimen.dp5),0,(int) getResources().getDimension(R.dimen.dp5));

            // Exactly the first `filled` boxes are shown. filled 3 shows indices 0..2; 0 or less
            // shows none.
            if(i <= (filled - 1))
                progress[i].setVisibility(View.VISIBLE);

            else
                progress[i].setVisibility(View.INVISIBLE);

            params.addRule(RelativeLayout.END_OF,  --id);
            progress[i] .setLayoutParams(params);
            progressRelativeLayout.addView(progress[i] , params);
            id++;
        }

    }

    @Override
    protected void onResume() {
        // Resumes the background music that onPause paused.
        super.onResume();
        soundHelper.resumePlayer();
    }

    @Override
    protected void onDestroy() {
        // Starts the music fade-out and then drops the helper reference.
        super.onDestroy();

        soundHelper.startFadeOut();
        soundHelper = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the music whenever the activity leaves the foreground.
        soundHelper.pausePlayer();

    }

    /**
     * Left empty, so the system back button does nothing; the screen is left only through
     * backOnClick or the level-up buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
