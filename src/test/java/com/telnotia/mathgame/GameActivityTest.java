/*
 * Drives the game screen through the whole app under Robolectric. Each test opens the main menu
 * with Host and reaches a game type through pick. It then clicks answer buttons and checks the
 * screen, the stored preferences and the MediaPlayers that Host recorded. rightAnswer recomputes
 * the result from the operands and sign shown on screen, not from stored values, and answer relies
 * on it to find a right or wrong button. Host.idle advances the main looper so that animations and
 * delayed steps finish before each check.
 */
package com.telnotia.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnotia.mathgame.helper.Constant;
import com.telnotia.mathgame.helper.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final int[] ANSWERS = {R.id.answerA, R.id.answerB, R.id.answerC};

    private ActivityController<?> game;
    private GameActivity activity;

    /** From the main menu: Play, then the game type's button. */
    private void pick(ActivityController<?> main, String type) {
        ViewFlipper flipper = main.get().findViewById(R.id.mainViewFlipper);
        if (flipper.getDisplayedChild() == 0) main.get().findViewById(R.id.playButton).performClick();
        Host.clickText(flipper.getCurrentView(), type);
        game = Host.follow(main);
        activity = (GameActivity) game.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Always reads the addition keys, since every test that checks stored values plays addition.
     */
    private int stored(String prefix) {
        return SharedPreferencesHelper.getIntSharedPreferences(prefix + Constant.addition);
    }

    /** The places in the layout's row where a visible child shows the drawable. */
    private int shown(int layoutId, int drawableId) {
        // Ids go into a set, so the result counts distinct ids of visible children whose
        // background was inflated from that drawable. Hidden children never count.
        ViewGroup layout = activity.findViewById(layoutId);
        Set<Integer> places = new HashSet<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && shadowOf(child.getBackground()).getCreatedFromResId() == drawableId) places.add(child.getId());
        }
        return places.size();
    }

    /** The operator shown applied to the operands shown. */
    private int rightAnswer() {
        // A division that leaves a remainder fails the test instead of being rounded.
        int a = Integer.parseInt(text(R.id.optionA));
        int b = Integer.parseInt(text(R.id.optionB));
        switch (text(R.id.operatorTextView)) {
            case "+": return a + b;
            case "-": return a - b;
            case "×": return a * b;
            case "÷": assertEquals(0, a % b); return a / b;
        }
        throw new AssertionError("operator " + text(R.id.operatorTextView));
    }

    private Button answer(boolean right) {
        String rightText = Integer.toString(rightAnswer());
        // Disabled buttons are skipped because a wrong answer disables its button. The first
        // enabled button whose text equals the correct result (right) or differs from it (wrong)
        // is returned.
        for (int id : ANSWERS) {
            Button button = activity.findViewById(id);
            if (button.isEnabled() && button.getText().toString().equals(rightText) == right) return button;
        }
        throw new AssertionError("no such answer");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pickingAGameTypeShowsItsLevelScoreProgressStarsAndAQuestion() {
        // At level 1, addition shows operands in 1..10, one progress box and three stars. The
        // xhdpi qualifier fixes the density at which the answer text size is compared with
        // textSize22, to within half a pixel.
        pick(Host.openMainMenu(), Constant.addition);
        assertEquals("ADDITION", text(R.id.gameTypeTextView));
        assertEquals("1", text(R.id.levelTextView));
        assertEquals("0", text(R.id.scoreTextView));
        assertEquals(1, shown(R.id.progressRelativeLayout, R.drawable.default_button));
        assertEquals(3, shown(R.id.starRelativeLayout, R.drawable.star));
        assertEquals("+", text(R.id.operatorTextView));
        for (int id : new int[]{R.id.optionA, R.id.optionB}) {
            int operand = Integer.parseInt(text(id));
            assertTrue(operand >= 1 && operand <= 10);
        }
        Set<String> options = new HashSet<>();
        for (int id : ANSWERS) options.add(text(id));
        assertEquals(3, options.size());
        assertTrue(options.contains(Integer.toString(rightAnswer())));
        assertEquals(activity.getResources().getDimension(R.dimen.textSize22), ((TextView) activity.findViewById(R.id.answerA)).getTextSize(), 0.5f);
        assertTrue(Host.players(R.raw.game_music).get(0).isReallyPlaying());
        // The main-menu music fades over 1000 ms once the game starts, so after this wait its
        // player has been released and reports END.
        Host.idle(1000);
        assertEquals(ShadowMediaPlayer.State.END, Host.players(R.raw.main_music).get(0).getState());
    }

    @Test
    public void rightAnswerFillsABoxAddsPointsAndAsksANewQuestion() {
        ActivityController<?> main = Host.openMainMenu();
        // Level 3 is stored before pick so the game starts there, and a right answer is then worth
        // 15 points.
        SharedPreferencesHelper.setSharedPreferences(Constant.level + Constant.addition, 3);
        pick(main, Constant.addition);
        View question = ((ViewFlipper) activity.findViewById(R.id.gamePlayViewFlipper)).getCurrentView();
        answer(true).performClick();
        assertEquals(1, Host.players(R.raw.correct).size());
        assertEquals(2, shown(R.id.progressRelativeLayout, R.drawable.default_button));
        assertEquals(15, stored(Constant.score));
        // After 600 ms the score label has caught up, and the old question view has been swapped
        // for a new one, leaving a single child.
        Host.idle(600);
        assertEquals("15", text(R.id.scoreTextView));
        ViewFlipper questions = activity.findViewById(R.id.gamePlayViewFlipper);
        assertEquals(1, questions.getChildCount());
        assertNotSame(question, questions.getCurrentView());
    }

    @Test
    public void answersFromLevelFiveOnAreWorthTwentyFive() {
        ActivityController<?> main = Host.openMainMenu();
        // At level 6 the first operand lies in 250..500 and each answer is worth 25. A wrong
        // answer takes the 25 back, leaving 0.
        SharedPreferencesHelper.setSharedPreferences(Constant.level + Constant.addition, 6);
        pick(main, Constant.addition);
        int a = Integer.parseInt(text(R.id.optionA));
        assertTrue(a >= 250 && a <= 500);
        answer(true).performClick();
        assertEquals(25, stored(Constant.score));
        answer(false).performClick();
        assertEquals(0, stored(Constant.score));
    }

    @Test
    public void wrongAnswersTakeStarsAndPointsAndTheThirdEndsTheLevel() {
        // Level 1 answers are worth 5. A wrong answer at score 0 leaves the score at 0, removes a
        // star, and disables its button and fades it to alpha 0 within 300 ms.
        pick(Host.openMainMenu(), Constant.addition);
        Button wrong = answer(false);
        wrong.performClick();
        assertEquals(1, Host.players(R.raw.incorrect).size());
        assertEquals(2, shown(R.id.starRelativeLayout, R.drawable.star));
        assertFalse(wrong.isEnabled());
        Host.idle(300);
        assertEquals(0f, wrong.getAlpha(), 0f);
        assertEquals(0, stored(Constant.score));

        answer(true).performClick();
        assertEquals(5, stored(Constant.score));
        answer(false).performClick();
        assertEquals(0, stored(Constant.score));
        assertEquals(1, shown(R.id.starRelativeLayout, R.drawable.star));
        // The third wrong answer ends the level. The level screen shows no stars, Next is
        // disabled, and tolerance and progress are reset to 3 and 1.
        answer(false).performClick();

        assertEquals("LEVEL  1", text(R.id.lvlLevelTextView));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.lvlStarGridLayout)).getChildCount());
        assertFalse(activity.findViewById(R.id.lvlNextButton).isEnabled());
        assertEquals(3, stored(Constant.tolerance));
        assertEquals(1, stored(Constant.progress));
    }

    private void finishLevel() {
        // Nine right answers in a row complete a level in these tests, whatever wrong answers came
        // before.
        for (int i = 0; i < 9; i++) answer(true).performClick();
    }

    @Test
    public void finishingALevelShowsItsStarsAndNextGoesUpALevel() {
        pick(Host.openMainMenu(), Constant.addition);
        // Starting with one wrong answer leaves two stars, so the level screen has two star slots,
        // and the first is still invisible right after the level ends.
        answer(false).performClick();
        finishLevel();
        assertEquals("ADDITION", text(R.id.lvlTypeTextView));
        assertEquals("LEVEL  1", text(R.id.lvlLevelTextView));
        assertEquals("SCORE  40", text(R.id.lvlScoreTextView));
        assertEquals(1, Host.players(R.raw.success).size());
        ViewGroup stars = activity.findViewById(R.id.lvlStarGridLayout);
        assertEquals(2, stars.getChildCount());
        assertEquals(View.INVISIBLE, stars.getChildAt(0).getVisibility());
        // The waits add up to 4400 ms. By then the second star is visible and a star sound has
        // played for each star.
        Host.idle(2500 + 1300 + 600);
        assertEquals(View.VISIBLE, stars.getChildAt(1).getVisibility());
        assertEquals(2, Host.players(R.raw.star).size());

        // Next moves to level 2 with the score reset, three stars again and the first operand in
        // 10..30.
        activity.findViewById(R.id.lvlNextButton).performClick();
        assertEquals("2", text(R.id.levelTextView));
        assertEquals("0", text(R.id.scoreTextView));
        assertEquals(2, stored(Constant.level));
        assertEquals(3, shown(R.id.starRelativeLayout, R.drawable.star));
        int a = Integer.parseInt(text(R.id.optionA));
        assertTrue(a >= 10 && a <= 30);
    }

    @Test
    public void nextWaitsForALoadedInterstitialToClose() {
        pick(Host.openMainMenu(), Constant.addition);
        finishLevel();
        // With the interstitial marked as loaded, Next leaves the level unchanged until the ad
        // closes, which happens within 300 ms of idling.
        Constant.mInterstitialAd.setLoaded(true);
        activity.findViewById(R.id.lvlNextButton).performClick();
        assertEquals(1, stored(Constant.level));
        Host.idle(300);
        assertEquals(2, stored(Constant.level));
        assertEquals("2", text(R.id.levelTextView));
    }

    @Test
    public void restartKeepsTheLevelAndStartsItOver() {
        ActivityController<?> main = Host.openMainMenu();
        SharedPreferencesHelper.setSharedPreferences(Constant.level + Constant.addition, 2);
        pick(main, Constant.addition);
        finishLevel();
        // Restart replays level 2 from a score of 0 and progress 1, with operands still in the
        // level-2 range 10..30.
        activity.findViewById(R.id.lvlRestartButton).performClick();
        assertEquals("2", text(R.id.levelTextView));
        assertEquals(0, stored(Constant.score));
        assertEquals(1, stored(Constant.progress));
        assertEquals(1, shown(R.id.progressRelativeLayout, R.drawable.default_button));
        int a = Integer.parseInt(text(R.id.optionA));
        assertTrue(a >= 10 && a <= 30);
    }

    @Test
    public void mainMenuAfterAPassedLevelGoesUpALevel() {
        pick(Host.openMainMenu(), Constant.addition);
        finishLevel();
        // Main Menu after a passed level also stores level 2 and clears the score before
        // MainActivity opens.
        activity.findViewById(R.id.lvlMainMenuButton).performClick();
        assertTrue(Host.follow(game).get() instanceof MainActivity);
        assertEquals(2, stored(Constant.level));
        assertEquals(0, stored(Constant.score));
    }

    @Test
    public void backLeadsToTheGameTypesAndTheSameQuestionComesBack() {
        pick(Host.openMainMenu(), Constant.addition);
        answer(true).performClick();
        // The operands, sign and options are joined into one string so the question can be
        // compared after the activity is recreated.
        String question = text(R.id.optionA) + text(R.id.operatorTextView) + text(R.id.optionB)
                + text(R.id.answerA) + text(R.id.answerB) + text(R.id.answerC);

        // Back lands on the game-types page of a new MainActivity, with the main page's Play
        // button disabled underneath.
        Host.clickText(activity.findViewById(R.id.rootViewFlipper), "Back");
        ActivityController<?> main = Host.follow(game);
        ViewFlipper flipper = main.get().findViewById(R.id.mainViewFlipper);
        assertEquals(1, flipper.getDisplayedChild());
        assertFalse(main.get().findViewById(R.id.playButton).isEnabled());

        // Picking addition again brings back the saved question and the score of 5 from the first
        // answer. The next right answer builds on that to reach 10.
        pick(main, Constant.addition);
        assertEquals(question, text(R.id.optionA) + text(R.id.operatorTextView) + text(R.id.optionB)
                + text(R.id.answerA) + text(R.id.answerB) + text(R.id.answerC));
        assertEquals("5", text(R.id.scoreTextView));
        answer(true).performClick();
        assertEquals(10, stored(Constant.score));
    }

    @Test
    public void mixedDrawsAnOperatorForEachQuestionAndChecksAgainstIt() {
        // Each Mixed question shows its own sign, and eight right answers with no incorrect sound
        // show that answers are checked against the sign shown. With four equally likely signs,
        // all eight match with chance 4 × (1/4)^8 = 1/16384, so the size check rarely fails by
        // luck.
        pick(Host.openMainMenu(), Constant.mixed);
        Set<String> operators = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            operators.add(text(R.id.operatorTextView));
            answer(true).performClick();
        }
        assertEquals(8, Host.players(R.raw.correct).size());
        assertEquals(0, Host.players(R.raw.incorrect).size());
        assertTrue(operators.size() > 1);
    }
}
