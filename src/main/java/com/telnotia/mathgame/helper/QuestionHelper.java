/*
 * Builds arithmetic quiz questions. The two parallel arrays turn a game-type name into its
 * displayed sign and back by sharing one index. questionMixed draws both operands with
 * randomBetween, works out the answer for the sign's game type, then adds two nearby wrong
 * options. One static Random serves every call, including gameTypeRandom.
 */
package com.telnotia.mathgame.helper;

import java.util.Arrays;
import java.util.Random;

/**
 * Game types are the Constant names and operators the signs shown between the two operands; both
 * arrays keep the same order.
 */
public class QuestionHelper {
    private static final Random random = new Random();
    private static final String[] gameTypes = {Constant.addition, Constant.subtraction, Constant.multiplication, Constant.division};
    private static final String[] operators = {"+", "-", "×", "÷"};

    public static String operatorChoice(String gameType) {
        // An unknown name makes indexOf return -1, so the array lookup throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        return operators[Arrays.asList(gameTypes).indexOf(gameType)];
    }

    public static String operatorToGameType(String operator) {
        // This is the same lookup in reverse, and an unknown sign throws the same way.
        return gameTypes[Arrays.asList(operators).indexOf(operator)];
    }

    //ONE OF THE FOUR GAME TYPES FOR EACH QUESTION OF "MIXED"
    public static String gameTypeRandom() {
        return gameTypes[random.nextInt(gameTypes.length)];
    }

    /**
     * Returns {correct answer, wrong option, wrong option, first operand, second operand}, with
     * the operands in min..max. Subtraction puts the larger operand first and division a multiple
     * of the second, so answers are whole and never negative. The wrong options lie within 5 of
     * the answer, are never negative and differ from each other and from the answer.
     */
    public static int[] questionMixed(int min, int max, String operator) {
        int a = randomBetween(min, max);
        int b = randomBetween(min, max);
        int answer;

        // The sign is turned back into its game type so that the switch can use the Constant names
        // as case labels. Any type not listed, addition included, falls to default.
        switch (operatorToGameType(operator)) {
            case Constant.subtraction:
                if (a < b) {
                    int temp = a;
                    a = b;
                    b = temp;
                }
                answer = a - b;
                break;
            case Constant.multiplication:
                answer = a * b;
                break;
            case Constant.division:
                // The quotient is chosen so that quotient * b stays in min..max; 1 always does.
                answer = randomBetween((min + b - 1) / b, max / b);
                a = answer * b;
                break;
            default:
                answer = a + b;
        }

        // Slots 1 and 2 hold -1 only until the loop below fills them.
        int[] question = {answer, -1, -1, a, b};
        // For i = 1 the previous slot is the answer itself, and for i = 2 it is the first wrong
        // option, which keeps the two wrong options apart. With answer 0, negative draws and 0 are
        // rejected, so only 1..5 remain and the loop still ends.
        for (int i = 1; i < 3; i++) {
            do {
                question[i] = answer + randomBetween(-5, 5);
            } while (question[i] < 0 || question[i] == answer || question[i] == question[i - 1]);
        }
        return question;
    }

    private static int randomBetween(int min, int max) {
        // Both ends are inclusive, so randomBetween(-5, 5) draws from 11 values. A max below min
        // gives nextInt a non-positive bound, and it throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }
}
