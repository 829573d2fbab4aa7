import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Mode 4, two players on one phone, played through the running MIDlet and its keys. */
public class Mode4Test {
    static Widget game() {
        return (Widget) GameTest.screen().slots[9];
    }

    /** The current player's clock runs out: 300 ms are left. */
    static void timeUp() throws InterruptedException {
        synchronized (Boggle.lock) {
            Widget player = game().getCurrentPlayer();
            player.counters[1] = player.counters[2] - 300;
        }
        Thread.sleep(800);
    }

    static int score(int player) {
        synchronized (Boggle.lock) {
            return ((Widget[]) game().slots[2])[player].counters[0];
        }
    }

    @Test
    public void aWordBothFoundScoresForNeitherAndTheResultNamesTheWinner() throws Exception {
        StartTest.start();
        assertEquals(6, StartTest.waitFor(6, 5000));
        GameTest.newGame('4', 14, 11); // mode 4: its briefing is state 14, its game 11; "Player 1 ready"

        String common = GameTest.play(3, 3);
        assertEquals(1, score(0));
        timeUp();
        assertTrue(MenuScreensTest.screenTexts(), MenuScreensTest.screenTexts().contains("|Player 2 ready|"));
        StartTest.key(-5); // player 2 takes the board
        Thread.sleep(300);
        assertEquals(common, GameTest.play(3, 3));
        assertEquals("a word both found scores for neither", 0, score(0));
        assertEquals(0, score(1));
        String word = GameTest.play(4, 16);
        int points = GameTest.points(word.length());
        assertEquals(points, score(1));
        timeUp();
        assertEquals(20, StartTest.waitFor(20, 2000));
        assertTrue(MenuScreensTest.screenTexts(),
                MenuScreensTest.screenTexts().contains("|Player 2 wins|Player 1|0|Player 2|" + points + "|"));
    }

    /** Player index 0 or 1 finds the words, through the game's own word check. */
    static void find(Widget game, int player, String... words) {
        if (game.getCurrentPlayerIndex() != player)
            game.switchPlayer();
        for (String w : words)
            assertTrue(w, game.matches(Widget.fromString(w)));
    }

    static String word(List<String> words, int length, int skip) {
        for (String w : words)
            if (w.length() == length && skip-- == 0)
                return w;
        return null;
    }

    @Test
    public void equalScoresAreDecidedByTheLongestWordThenByTheCountOfItsLength() throws Exception {
        StartTest.start(); // the library of boards is loaded
        synchronized (Boggle.lock) {
            Widget game = new Widget(3, 180000, 1, (byte) 0, 7);
            List<String> words = GameTest.words((Widget) game.slots[0]);
            String a3 = word(words, 3, 0), b3 = word(words, 3, 1), a4 = word(words, 4, 0), b4 = word(words, 4, 1),
                    c4 = word(words, 4, 2), a5 = word(words, 5, 0);
            assertTrue("board 1 has the words the test needs: " + words, b3 != null && c4 != null && a5 != null);
            // 2 points each; player 2's 5-letter word beats two 3-letter words (which would win
            // on the count of their length and on the number of words)
            find(game, 0, a3, b3);
            find(game, 1, a5);
            assertEquals(1, game.pickWinner());

            game = new Widget(3, 180000, 1, (byte) 0, 7);
            // 2 points each, longest words of 4 letters: player 2 found two of that length
            find(game, 0, a4, a3);
            find(game, 1, b4, c4);
            assertEquals(game.getCurrentPlayer().counters[0], ((Widget[]) game.slots[2])[0].counters[0]);
            assertEquals(1, game.pickWinner());
        }
    }
}
