/*
 * Maps a level number to a two-element {min, max} pair of number limits. Each range starts where
 * the previous one ends; for example, level 3 gives {30, 70}.
 */
package com.telnotia.mathgame.helper;

public class RandomNumberHelper {
    //METHOD THAT CHANGE THE RANDOM NUMBER LIMITS DEPENDING OF THE CURRENT LEVEL
    public static int[] randomLimits(int currentLevel) {
        int[] minAndMax = new int[2];

        if (currentLevel == 1) {
            minAndMax[0] = 1;
            minAndMax[1] = 10;
        } else if (currentLevel == 2) {
            minAndMax[0] = 10;
            minAndMax[1] = 30;
        } else if (currentLevel == 3) {
            minAndMax[0] = 30;
            minAndMax[1] = 70;
        } else if (currentLevel == 4) {
            minAndMax[0] = 70;
            minAndMax[1] = 150;
        } else if (currentLevel == 5) {
            minAndMax[0] = 150;
            minAndMax[1] = 250;
        } else {
            minAndMax[0] = 250;
            minAndMax[1] = 500;
        }

        return minAndMax;
    }
}
