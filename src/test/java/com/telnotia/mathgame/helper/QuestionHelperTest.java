/*
 * Samples questionMixed heavily for each of the four signs. Operator and game type have to map to
 * each other both ways. For levels 1 to 6, the limits from RandomNumberHelper.randomLimits give
 * 200 questions each. Every question is checked for operands in range, the right whole answer, and
 * two distinct, non-negative wrong options within 5 of it.
 */
package com.telnotia.mathgame.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuestionHelperTest {

    @Test
    public void everyOperatorGivesTheRightAnswerThreeDistinctOptionsAndOperandsInRange() {
        for (String type : new String[]{Constant.addition, Constant.subtraction, Constant.multiplication, Constant.division}) {
            String operator = QuestionHelper.operatorChoice(type);
            assertEquals(type, QuestionHelper.operatorToGameType(operator));
            for (int level = 1; level <= 6; level++) {
                int[] limits = RandomNumberHelper.randomLimits(level);
                for (int i = 0; i < 200; i++) {
                    int[] q = QuestionHelper.questionMixed(limits[0], limits[1], operator);
                    // seen carries the operands and options into every failure message, so a
                    // failing random draw can be read straight off.
                    String seen = type + " " + q[3] + " " + q[4] + " -> " + q[0] + ", " + q[1] + ", " + q[2];
                    assertTrue(seen, q[3] >= limits[0] && q[3] <= limits[1] && q[4] >= limits[0] && q[4] <= limits[1]);
                    int answer;
                    switch (type) {
                        case Constant.addition: answer = q[3] + q[4]; break;
                        case Constant.subtraction: answer = q[3] - q[4]; break;
                        case Constant.multiplication: answer = q[3] * q[4]; break;
                        // Division also has to leave no remainder, so integer division gives the
                        // exact answer.
                        default: answer = q[3] / q[4]; assertEquals(seen, 0, q[3] % q[4]);
                    }
                    assertEquals(seen, answer, q[0]);
                    assertTrue(seen, q[0] >= 0 && q[1] >= 0 && q[2] >= 0);
                    assertTrue(seen, q[0] != q[1] && q[0] != q[2] && q[1] != q[2]);
                    assertTrue(seen, Math.abs(q[1] - q[0]) <= 5 && Math.abs(q[2] - q[0]) <= 5);
                }
            }
        }
    }
}
