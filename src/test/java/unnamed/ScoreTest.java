/*
 * Scores hand-made pin tables with Party.score to check strike and spare bonuses, the tenth frame
 * and games cut short.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScoreTest {
    private static int score(int[][] frames) {
        Party place = new Party();
        for (int f = 0; f < frames.length; f++) {
            for (int r = 0; r < frames[f].length; r++) {
                // Frames and balls not given keep the values a new Party starts with.
                place.stats[f][r] = frames[f][r];
            }
        }
        return place.score();
    }

    @Test
    public void sparesAndStrikesTakeTheirNextBalls() {
        // Strike 10 + 7 + 3 = 20, spare 7 + 3 + 7 = 17, then 7: 44.
        assertEquals(20 + 17 + 7, score(new int[][] {{10}, {7, 3}, {7, 0}}));
        assertEquals(20 + 19 + 9, score(new int[][] {{0, 10}, {10}, {9, 0}}));
    }

    @Test
    public void theTenthFrameCountsItsExtraBallsOnce() {
        int[][] game = new int[10][];
        for (int f = 0; f < 9; f++) {
            game[f] = new int[] {0, 0};
        }
        game[9] = new int[] {7, 3, 10};
        assertEquals(20, score(game));
        game[8] = new int[] {10};
        game[9] = new int[] {10, 10, 10};
        // Frame nine takes 10 + 10 + 10 = 30 and the tenth adds its own 30, total 60.
        assertEquals(30 + 30, score(game));
    }

    @Test
    public void aGameCutShortScoresOnlyWhatWasRolled() {
        assertEquals(10, score(new int[][] {{10}}));
        assertEquals(15 + 5, score(new int[][] {{6, 4}, {5}}));
    }
}
