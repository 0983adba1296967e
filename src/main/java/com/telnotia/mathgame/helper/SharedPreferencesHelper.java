/*
 * Provides static getters and setters over Constant.sharedPreferences, plus a reset that rebuilds
 * the default game state. Each setter opens its own editor and uses apply, so the value the
 * getters read changes at once while the disk write happens in the background. Missing keys read
 * as 0 for ints, a single space for strings and true for booleans.
 */
package com.telnotia.mathgame.helper;

import java.util.ArrayList;

public class SharedPreferencesHelper {
    public static void setSharedPreferences(String key, String data) {
        Constant.sharedPreferences.edit().putString(key, data).apply();
    }

    public static void setSharedPreferences(String key, int data) {
        Constant.sharedPreferences.edit().putInt(key, data).apply();
    }

    public static void setSharedPreferences(String key, boolean data) {
        Constant.sharedPreferences.edit().putBoolean(key, data).apply();
    }

    public static int getIntSharedPreferences(String key) {
        return Constant.sharedPreferences.getInt(key, 0);
    }

    public static String getStringSharedPreferences(String key) {
        return Constant.sharedPreferences.getString(key, " ");
    }

    public static boolean getBoolSharedPreferences(String key) {
        return Constant.sharedPreferences.getBoolean(key, true);
    }

    /**
     * Keeps the two audio flags across the wipe by reading them before clear and writing them back
     * afterwards. Then, for each of the five game types, it writes tolerance 3; level, progress
     * and correct_answer 1; score 0; and -1 for both question keys and all three option keys.
     */
    public static void resetSharedPreferences() {
        boolean music = Constant.sharedPreferences.getBoolean(Constant.music, true);
        boolean sound = Constant.sharedPreferences.getBoolean(Constant.sound, true);

        Constant.sharedPreferences.edit().clear().apply();

        setSharedPreferences(Constant.music, music);
        setSharedPreferences(Constant.sound, sound);
        // first_run is written as false after the clear, so a reset does not bring back the
        // first-run path in SplashScreenActivity.
        setSharedPreferences("first_run", false);

        ArrayList<String> gameTypes = new ArrayList<>();

        gameTypes.add(Constant.addition);
        gameTypes.add(Constant.subtraction);
        gameTypes.add(Constant.multiplication);
        gameTypes.add(Constant.division);
        gameTypes.add(Constant.mixed);

        //CREATE ALL TOLERANCE VARIABLES FOR EACH GAME_TYPE AND HIS VALUE
        for(int i = 0; i < gameTypes.size(); i++)
            setSharedPreferences(Constant.tolerance + gameTypes.get(i), 3);

        //CREATE ALL -INT- SHARED_PREFERENCES VARIABLES FOR EACH GAME_TYPE AND HIS VALUE
        ArrayList<String> intPrefixes = new ArrayList<>();

        intPrefixes.add(Constant.level);
        intPrefixes.add(Constant.progress);
        intPrefixes.add(Constant.score);
        intPrefixes.add(Constant.correct_answer);

        for (int i = 0; i < intPrefixes.size(); i++) {
            for (int j = 0; j < gameTypes.size(); j++) {
                setSharedPreferences(intPrefixes.get(i) + gameTypes.get(j), 1);

                // The shared loop first writes score as 1, and this overwrites it with 0; the
                // later write is the one that stays.
                if (intPrefixes.get(i).equals(Constant.score)){
                    setSharedPreferences(intPrefixes.get(i) + gameTypes.get(j), 0);
                }
            }
        }

        //CREATE ALL QUESTION AND OPTION SHARED_PREFERENCES VARIABLES FOR EACH GAME_TYPE
        ArrayList<String> questionPrefixes = new ArrayList<>();

        questionPrefixes.add(Constant.question_a);
        questionPrefixes.add(Constant.question_b);
        questionPrefixes.add(Constant.option_a);
        questionPrefixes.add(Constant.option_b);
        questionPrefixes.add(Constant.option_c);

        for (int i = 0; i < questionPrefixes.size(); i++) {
            for (int j = 0; j < gameTypes.size(); j++) {
                setSharedPreferences(questionPrefixes.get(i) + gameTypes.get(j), -1);
            }
        }
    }
}
