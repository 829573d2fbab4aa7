import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** A game left with Save is offered again when its mode is chosen: dialog 22 goes on with it or starts anew. */
public class SaveTest {
    /** Score, time used and the words found (the board's bits) of the game the settings hold. */
    static String game() {
        synchronized (Boggle.lock) {
            Widget game = Widget.getRoot().getSettings().getCurrentGame();
            Widget board = (Widget) game.slots[0];
            return game.getCurrentPlayer().counters[0] + " points, " + game.getCurrentPlayer().counters[1] + " ms, found "
                    + Arrays.toString((byte[]) ((Widget) board.slots[4]).slots[0]);
        }
    }

    /** From the game's in-game menu: Main menu, then Save (the right key) on its question. */
    static void leaveWithSave() throws InterruptedException {
        StartTest.key('5');
        assertEquals(17, StartTest.waitFor(17, 2000));
        StartTest.softKey(true);
        assertEquals(6, StartTest.waitFor(6, 2000));
        assertNull(Widget.getRoot().getSettings().getCurrentGame());
        StartTest.key('1');
        assertEquals(1, StartTest.waitFor(1, 2000));
        StartTest.key('1'); // mode 1 again: its saved game is asked about
        assertEquals(22, StartTest.waitFor(22, 2000));
    }

    @Test
    public void aGameLeftWithSaveGoesOnWithItsScoreWordsAndTimeOrStartsAnew() throws Exception {
        StartTest.start();
        assertEquals(6, StartTest.waitFor(6, 5000));
        GameTest.newTimedGame();
        GameTest.play(3, 3);
        GameTest.play(4, 4);
        StartTest.softKey(true); // the in-game menu stops the clock
        assertEquals(12, StartTest.waitFor(12, 2000));
        String left = game();
        assertTrue(left, left.startsWith("2 points"));
        leaveWithSave();
        assertTrue(MenuScreensTest.screenTexts().contains("|Start a new game?||1|No|2|Yes|"));

        StartTest.key('1'); // No: the saved game goes on, paused in its menu
        assertEquals(12, StartTest.waitFor(12, 2000));
        assertEquals(left, game());
        StartTest.softKey(true); // Resume
        assertEquals(8, StartTest.waitFor(8, 2000));
        StartTest.key(-5); // OK on the "Player" panel
        Thread.sleep(300);
        assertEquals(2, GameTest.score());

        StartTest.softKey(true);
        assertEquals(12, StartTest.waitFor(12, 2000));
        leaveWithSave();
        StartTest.key('2'); // Yes: a new game of mode 1, from its briefing
        assertEquals(13, StartTest.waitFor(13, 2000));
        assertTrue(game(), game().startsWith("0 points, 0 ms"));
    }
}
