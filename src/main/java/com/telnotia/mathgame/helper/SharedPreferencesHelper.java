package com.telnotia.mathgame.helper;

import java.util.ArrayList;

/**
 * Every method uses Constant.sharedPreferences, which must be set before the first call. Writes
 * use apply(): they are visible in memory at once and reach disk later.
 */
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

    /**
     * Defaults for absent keys: int 0, string " " (one space), boolean true.
     */
    public static int getIntSharedPreferences(String key) {
        return Constant.sharedPreferences.getInt(key, 0);
    }

    public static String getStringSharedPreferences(String key) {
        return Constant.sharedPreferences.getString(key, " ");
    }

    public static boolean getBoolSharedPreferences(String key) {
        return Constant.sharedPreferences.getBoolean(key, true);
    }

    public static void resetSharedPreferences() {
        // Music and sound are read before the clear so they survive the reset. Everything else is
        // wiped.
        boolean music = Constant.sharedPreferences.getBoolean(Constant.music, true);
        boolean sound = Constant.sharedPreferences.getBoolean(Constant.sound, true);

        Constant.sharedPreferences.edit().clear().apply();

        setSharedPreferences(Constant.music, music);
        setSharedPreferences(Constant.sound, sound);
        setSharedPreferences("first_run", false);

        // Five game types; every key below is a prefix plus a type name.
        ArrayList<String> operators = new ArrayList<>();

        operators.add(Constant.addition);
        operators.add(Constant.subtraction);
        operators.add(Constant.multiplication);
        operators.add(Constant.division);
        operators.add(Constant.mixed);

        //CREATE ALL TOLERANCE VARIABLES FOR EACH GAME_TYPE AND HIS VALUE
        for(int i = 0; i < operators.size(); i++)
            setSharedPreferences(Constant.tolerance + operators.get(i), 3);

        //CREATE ALL -INT- SHARED_PREFERENCES VARIABLES FOR EACH GAME_TYPE AND HIS VALUE
        ArrayList<String> strings = new ArrayList<>();

        strings.add(Constant.level);
        strings.add(Constant.progress);
        strings.add(Constant.score);
        strings.add(Constant.correct_answer);

        // Level, progress and correct_answer start at 1. Score is written as 1 and then
        // overwritten with 0. That makes 4 prefixes × 5 types = 20 keys.
        for (int i = 0; i < strings.size(); i++) {
            for (int j = 0; j < operators.size(); j++) {
                setSharedPreferences(strings.get(i) + operators.get(j), 1);

                if (strings.get(i).equals(Constant.score)){
                    setSharedPreferences(strings.get(i) + operators.get(j), 0);
                }
            }
        }

        //CREATE ALL QUESTION AND OPTION SHARED_PREFERENCES VARIABLES FOR EACH GAME_TYPE
        ArrayList<String> stringsValue = new ArrayList<>();

        stringsValue.add(Constant.question_a);
        stringsValue.add(Constant.question_b);
        stringsValue.add(Constant.option_a);
        stringsValue.add(Constant.option_b);
        stringsValue.add(Constant.option_c);

        // Question and option keys are stored as int -1, giving 5 × 5 = 25 keys. Read them as
        // ints, since a string read throws ClassCastException.
        for (int i = 0; i < stringsValue.size(); i++) {
            for (int j = 0; j < operators.size(); j++) {
                setSharedPreferences(stringsValue.get(i) + operators.get(j), -1);
            }
        }
    }
}
