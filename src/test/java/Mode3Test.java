import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The untimed mode 3 played through the running MIDlet and its keys. */
public class Mode3Test {
    @Test
    public void theBoardShowsThePercentageFoundAndTheMenuEndsTheGameIntoItsResult() throws Exception {
        StartTest.start();
        assertEquals(6, StartTest.waitFor(6, 5000));
        GameTest.newGame('3', 15, 10); // mode 3: its briefing is state 15, its game 10

        int all;
        synchronized (Boggle.lock) {
            all = GameTest.words(GameTest.board()).size();
        }
        GameTest.play(3, 3);
        GameTest.play(4, 16);
        int percent = 2 * 100 / all;
        String hud = MenuScreensTest.screenTexts();
        assertTrue(hud, hud.contains("|Found|" + percent + "|%|"));

        StartTest.softKey(true); // the in-game menu
        assertEquals(12, StartTest.waitFor(12, 2000));
        StartTest.key('2'); // its mode-3 row: end the game, asked first
        assertEquals(17, StartTest.waitFor(17, 2000));
        StartTest.softKey(false); // yes
        assertEquals(20, StartTest.waitFor(20, 2000));
        String result = MenuScreensTest.screenTexts();
        assertTrue(result, result.contains("|Found %|" + percent + "|"));

        Thread.sleep(700); // the result takes keys after 600 ms
        StartTest.key(-5); // OK: the word lists of the finished game
        assertEquals(23, StartTest.waitFor(23, 2000));
        String lists = MenuScreensTest.screenTexts();
        assertTrue(lists, lists.contains("|Found %|" + percent + "|"));
        assertTrue(lists, lists.contains("|Not found|" + (all - 2) + "/" + all + "|"));
    }
}
