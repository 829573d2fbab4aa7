import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** A mode-2 (challenge) game played through the running MIDlet and its keys. */
public class Mode2Test {
    static Widget game() {
        return (Widget) Widget.getRoot().getSettings().slots[0];
    }

    @Test
    public void aChallengeHitAddsItsBonusAndTheNextRoundFollowsTheRoundResultOnANewBoard() throws Exception {
        StartTest.start();
        assertEquals(6, StartTest.waitFor(6, 5000));
        StartTest.key('1');
        assertEquals(1, StartTest.waitFor(1, 2000));
        StartTest.key('2'); // mode 2
        assertEquals(16, StartTest.waitFor(16, 2000));
        StartTest.key(-5); // OK on the briefing: the round briefing
        assertEquals(18, StartTest.waitFor(18, 2000));
        String briefing = MenuScreensTest.screenTexts();
        assertTrue(briefing, briefing.contains("|Round 1|"));
        Widget challenge = game().getChallenge();
        char letter = (char) challenge.ready;
        int type = challenge.count;
        assertTrue(briefing, briefing.contains(letter + "|+" + (type == 2 ? 1 : 2) + " point"));
        StartTest.key(-5);
        assertEquals(9, StartTest.waitFor(9, 2000));
        StartTest.key(-5); // OK on the "Player" panel
        Thread.sleep(1500);

        // a word that meets the challenge scores its points and the bonus
        List<String> words;
        synchronized (Boggle.lock) {
            words = GameTest.words(GameTest.board());
        }
        String hit = null;
        for (String w : words)
            if (type == 1 ? w.charAt(0) == letter : type == 3 ? w.charAt(w.length() - 1) == letter : w.indexOf(letter) >= 0)
                hit = w;
        assertNotNull("a word on the board meets " + type + " " + letter, hit);
        GameTest.enter(hit, (byte[]) GameTest.board().slots[0]);
        int bonus = type == 2 ? 1 : 2;
        assertEquals(hit, GameTest.points(hit.length()) + bonus, GameTest.score());

        // the longest words up to the round's target of 10 points, then the clock runs out
        for (int i = words.size() - 1; i >= 0 && GameTest.score() < 10 + bonus; i--)
            if (!words.get(i).equals(hit))
                GameTest.enter(words.get(i), (byte[]) GameTest.board().slots[0]);
        Widget firstBoard = GameTest.board();
        synchronized (Boggle.lock) {
            Widget player = game().getCurrentPlayer();
            player.counters[1] = player.counters[2] - 300;
        }
        assertEquals(19, StartTest.waitFor(19, 2000));
        String result = MenuScreensTest.screenTexts();
        int points = game().getCurrentPlayer().counters[5], bonuses = game().getCurrentPlayer().counters[4];
        assertTrue(bonuses >= bonus); // the other words may have met the challenge too
        assertTrue(result, result.contains("|Round 1|") && result.contains("|" + points + " + " + bonuses + " |Total|" + (points + bonuses) + "|"));
        Thread.sleep(700); // the result takes keys after 600 ms
        StartTest.softKey(false); // the word lists
        assertEquals(23, StartTest.waitFor(23, 2000));
        StartTest.softKey(false); // Next: the next round
        assertEquals(18, StartTest.waitFor(18, 2000));
        briefing = MenuScreensTest.screenTexts();
        assertTrue(briefing, briefing.contains("|Round 2|") && briefing.contains("|15 points in 2:30"));
        // the second round's challenge is a first letter: a consonant that starts a word of the
        // board, here board 1, whose first word (AND) starts with a vowel
        synchronized (Boggle.lock) {
            game().slots[0] = new Widget(1, (byte) 0, 28);
            game().getChallenge().ready = 0;
            Boggle.engine.counters[0] = 1; // the random start cell
            Widget.getRoot().popFrame((byte) 18, true, true);
            char first = (char) game().getChallenge().ready;
            assertEquals(1, game().getChallenge().count);
            assertTrue(first + " is a consonant", "AEIOUYJKQXZ".indexOf(first) < 0);
            boolean starts = false;
            for (String w : GameTest.words((Widget) game().slots[0]))
                starts |= w.charAt(0) == first;
            assertTrue(first + " starts a word", starts);
        }
        StartTest.key(-5);
        assertEquals(9, StartTest.waitFor(9, 2000));
        assertNotSame(firstBoard, GameTest.board());
        assertEquals(150000, game().getCurrentPlayer().counters[2]);
    }
}
