import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A mode-1 game played through the running MIDlet and its keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    /** The words of the board's own list, by section. */
    static List<String> words(Widget board) {
        List<String> r = new ArrayList<>();
        byte[] d = (byte[]) board.slots[3];
        int[] start = (int[]) board.slots[8], count = (int[]) board.slots[9];
        for (int i = 0; i < 6; i++) {
            if (start[i] == 0)
                continue;
            int pos = start[i] + 1;
            for (int k = 0; k < count[i]; k++) {
                int end = pos + i + 3;
                if (i == 5)
                    for (end = pos; d[end] != 0; end++)
                        ;
                r.add(new String(d, pos, end - pos));
                pos = i == 5 ? end + 1 : end;
            }
        }
        return r;
    }

    static int[] path(byte[] grid, String w, int[] p, int used) {
        if (grid[p[0]] != w.charAt(0))
            return null;
        if (p.length == w.length())
            return p;
        int c = p[p.length - 1];
        for (int n = 0; n < 16; n++) {
            if ((used & 1 << n) != 0 || Math.abs(n / 4 - c / 4) > 1 || Math.abs(n % 4 - c % 4) > 1 || grid[n] != w.charAt(p.length))
                continue;
            int[] q = Arrays.copyOf(p, p.length + 1);
            q[p.length] = n;
            int[] r = path(grid, w, q, used | 1 << n);
            if (r != null)
                return r;
        }
        return null;
    }

    /** The time the current player has used. */
    static int clock() {
        synchronized (Boggle.lock) {
            return ((Widget) Widget.getRoot().getSettings().slots[0]).getCurrentPlayer().counters[1];
        }
    }

    static int pathLength() throws InterruptedException {
        Thread.sleep(100);
        synchronized (Boggle.lock) {
            return board().countFilled();
        }
    }

    static Widget screen() {
        return Boggle.board.getCurrent();
    }

    static Widget board() {
        return (Widget) ((Widget) screen().slots[9]).slots[0];
    }

    static int score() {
        synchronized (Boggle.lock) {
            return ((Widget) screen().slots[9]).getCurrentPlayer().counters[0];
        }
    }

    /** Joystick to the first cell, '5' on it, the digit of each next step, '5' again to enter. */
    static void trace(int[] cells) throws InterruptedException {
        cursorTo(cells[0]);
        StartTest.key('5');
        for (int i = 1; i < cells.length; i++) {
            int dr = cells[i] / 4 - cells[i - 1] / 4, dc = cells[i] % 4 - cells[i - 1] % 4;
            StartTest.key("123456789".charAt((dr + 1) * 3 + dc + 1));
        }
        StartTest.key('5');
    }

    /** The joystick moves the cursor only. */
    static void cursorTo(int cell) throws InterruptedException {
        int[] cells = {cell};
        int cur = board().ready;
        while (cur % 4 != cells[0] % 4) {
            StartTest.key(cur % 4 < cells[0] % 4 ? -4 : -3);
            cur += cur % 4 < cells[0] % 4 ? 1 : -1;
        }
        while (cur / 4 != cells[0] / 4) {
            StartTest.key(cur / 4 < cells[0] / 4 ? -2 : -1);
            cur += cur / 4 < cells[0] / 4 ? 4 : -4;
        }
    }

    static String play(int minLength, int maxLength) throws InterruptedException {
        byte[] grid;
        String word = null;
        synchronized (Boggle.lock) {
            grid = (byte[]) board().slots[0];
            for (String w : words(board()))
                if (w.length() >= minLength && w.length() <= maxLength) {
                    word = w;
                    break;
                }
        }
        assertNotNull("the board has a word of " + minLength + " to " + maxLength + " letters", word);
        enter(word, grid);
        return word;
    }

    /** Traces the word on the board's letters and enters it. */
    static void enter(String word, byte[] grid) throws InterruptedException {
        int[] cells = null;
        for (int c = 0; c < 16 && cells == null; c++)
            cells = path(grid, word, new int[]{c}, 1 << c);
        trace(cells);
    }

    static int points(int length) {
        return length <= 4 ? 1 : length == 5 ? 2 : length == 6 ? 3 : length == 7 ? 5 : 11;
    }

    static void newTimedGame() throws InterruptedException {
        newGame('1', 13, 8);
    }

    /** From the main menu: Play, the mode's digit, OK on its briefing, OK on the "Player" panel. */
    static void newGame(char mode, int briefing, int game) throws InterruptedException {
        StartTest.key('1');
        assertEquals(1, StartTest.waitFor(1, 2000));
        StartTest.key(mode);
        assertEquals(briefing, StartTest.waitFor(briefing, 2000));
        StartTest.key(-5); // OK: start
        assertEquals(game, StartTest.waitFor(game, 2000));
        StartTest.key(-5); // OK on the "Player" panel
        Thread.sleep(1500); // the board reveal
    }

    @Test
    public void aTimedGameScoresByLengthRefusesOthersAndEndsInItsResult() throws Exception {
        StartTest.start();
        assertEquals(6, StartTest.waitFor(6, 5000));
        newTimedGame();

        // moves off the board or away from the last letter are refused
        cursorTo(0);
        StartTest.key('5'); // the word is cell 0
        StartTest.key('1'); // up-left of cell 0 is off the board
        assertEquals(1, pathLength());
        StartTest.key(-4); // cell 1
        StartTest.key(-4); // cell 2 is not next to cell 0: refused
        StartTest.key(-2); // cell 5
        assertEquals(5, board().ready);
        StartTest.key('5');
        assertEquals(2, pathLength());
        StartTest.key('*'); // takes a letter back
        StartTest.key('*');
        assertEquals(0, pathLength());

        String three = play(3, 3);
        assertEquals(1, score());
        String longer = play(5, 16);
        int expected = 1 + points(longer.length());
        assertEquals(longer, expected, score());
        trace(new int[]{0, 1, 2}); // not a word unless the list says so
        synchronized (Boggle.lock) {
            byte[] g = (byte[]) board().slots[0];
            if (words(board()).contains(new String(new byte[]{g[0], g[1], g[2]})))
                expected += 1;
        }
        assertEquals(expected, score());
        play(3, 3); // the same word again
        assertEquals(three + " twice", expected, score());

        // pause stops the clock, resume lets it go on from where it stopped
        int before = clock();
        Boggle.instance.pauseApp();
        Thread.sleep(1000);
        int paused = clock();
        assertTrue(paused - before < 300);
        Thread.sleep(500);
        assertEquals(paused, clock());
        Boggle.instance.startApp();
        Thread.sleep(1000);
        assertTrue(clock() > paused);
        // the right soft key opens the in-game menu and stops the clock; back resumes
        StartTest.softKey(true);
        assertEquals(12, StartTest.waitFor(12, 2000));
        int inMenu = clock();
        Thread.sleep(500);
        assertEquals(inMenu, clock());
        StartTest.softKey(true);
        assertEquals(8, StartTest.waitFor(8, 2000));
        StartTest.key(-5); // OK: the board again
        Thread.sleep(500);
        assertTrue(clock() > inMenu);

        synchronized (Boggle.lock) { // let the clock run out
            Widget player = ((Widget) screen().slots[9]).getCurrentPlayer();
            player.counters[1] = player.counters[2] - 300;
        }
        assertEquals(20, StartTest.waitFor(20, 3000));
        assertTrue(MenuScreensTest.screenTexts().contains("|" + expected + "|"));
        Thread.sleep(700); // the result takes keys after 600 ms
        StartTest.key(-5); // OK: the word lists
        assertEquals(23, StartTest.waitFor(23, 2000));
        StartTest.key(-4); // RIGHT: the 3-letter tab, which holds the word found
        assertTrue(MenuScreensTest.screenTexts().contains("|" + three + "|"));
        StartTest.softKey(true); // back: the finished game is left for the main menu
        assertEquals(6, StartTest.waitFor(6, 2000));
        StartTest.key('2');
        assertEquals(2, StartTest.waitFor(2, 2000));
        String records = MenuScreensTest.screenTexts();
        assertTrue(records, records.contains("|" + expected + "|"));
    }

    @Test
    public void theScoreOfAWordGoesByItsLength() {
        int[] expected = {0, 0, 0, 1, 1, 2, 3, 5, 11, 11};
        for (int length = 1; length < expected.length; length++) {
            Widget word = new Widget(Widget.fromString("ABCDEFGHIJ".substring(0, length)), Widget.KIND_TEXT);
            assertEquals("length " + length, expected[length], Widget.pointsForCategory(Widget.getCategory(word)));
        }
    }

    @Test
    public void bWithTheMinimumAtFourAThreeLetterWordIsRefused() throws Exception {
        StartTest.softKey(true); // from the records of the first game
        assertEquals(6, StartTest.waitFor(6, 2000));
        StartTest.key('3');
        assertEquals(3, StartTest.waitFor(3, 2000));
        for (int i = 0; i < 4; i++)
            StartTest.key(-2); // down to the minimum word length
        StartTest.key(-4); // 4
        StartTest.softKey(false); // save
        assertEquals(6, StartTest.waitFor(6, 2000));
        assertEquals(4, Widget.getRoot().getSettings().getMinWordLength());
        // after the first game's word lists were left with Done, the save still reaches the store
        synchronized (Boggle.lock) {
            Widget restarted = new Widget(Widget.getRoot(), 74);
            restarted.loadSave();
            assertEquals(4, restarted.getMinWordLength());
        }
        newTimedGame();
        play(3, 3);
        assertEquals(0, score());
        String four = play(4, 4);
        assertEquals(four, 1, score());
    }

    @Test
    public void cHashOpensTheWordListsAgainAfterTheyWereLeft() throws Exception {
        for (int i = 0; i < 2; i++) { // in the game the second test started
            StartTest.key('#');
            assertEquals(23, StartTest.waitFor(23, 2000));
            StartTest.softKey(true); // back: the "Player" panel
            assertEquals(8, StartTest.waitFor(8, 2000));
            StartTest.key(-5);
            Thread.sleep(300);
        }
    }
}
