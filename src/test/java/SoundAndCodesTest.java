import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The sound option, pause and the hidden '0' codes, through the running MIDlet and its keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundAndCodesTest {
    @BeforeClass
    public static void start() throws Exception {
        StartTest.start();
        assertEquals(6, StartTest.waitFor(6, 5000));
    }

    /**
     * The player of the sound on the controller's channel. Without an audio device MicroEmulator
     * still makes the MIDI player and start() puts it in STARTED (400), so each sound played is a
     * new player in that state.
     */
    static Player channel() throws InterruptedException {
        Thread.sleep(100); // the controller's frame plays what a key queued
        synchronized (Boggle.lock) {
            Widget sound = (Widget) ((Widget) Widget.getRoot().slots[46]).slots[0];
            return sound == null ? null : (Player) sound.slots[1];
        }
    }

    @Test
    public void aMenuClickPlaysOnlyWithTheSoundOnAndPauseStopsIt() throws Exception {
        Player before = channel();
        StartTest.key('3'); // Options, with a click
        assertEquals(3, StartTest.waitFor(3, 2000));
        Player click = channel();
        assertNotSame(before, click);
        assertEquals(Player.STARTED, click.getState());

        Boggle.instance.pauseApp(); // the sound stops and is muted, resume takes the mute off
        Thread.sleep(300);
        assertEquals(Player.PREFETCHED, click.getState());
        assertTrue(Widget.sound().isMuted());
        Boggle.instance.startApp();
        Thread.sleep(300);
        assertFalse(Widget.sound().isMuted());

        StartTest.key(-4); // the first row, Sound: Off
        StartTest.softKey(false); // save
        assertEquals(6, StartTest.waitFor(6, 2000));
        assertEquals(0, Widget.getRoot().getSettings().extent);
        Player silent = channel();
        StartTest.key('3');
        assertEquals(3, StartTest.waitFor(3, 2000));
        assertSame(silent, channel());
        StartTest.softKey(true);
        assertEquals(6, StartTest.waitFor(6, 2000));
    }

    @Test
    public void bTheRevealCodeCountsEveryWordOfTheBoardAsFound() throws Exception {
        GameTest.newTimedGame();
        Boggle.canvas.keyPressed('0'); // held 1.5 s: the code mode
        Thread.sleep(1700);
        Boggle.canvas.keyReleased('0');
        Thread.sleep(150);
        for (char digit : "94663".toCharArray())
            StartTest.key(digit);
        assertTrue(MenuScreensTest.screenTexts().contains("|xxxxx|"));
        int expected = 0;
        synchronized (Boggle.lock) {
            for (String word : GameTest.words(GameTest.board()))
                expected += GameTest.points(word.length());
        }
        StartTest.key('7');
        assertEquals(20, StartTest.waitFor(20, 2000)); // every word found ends the game
        assertTrue(MenuScreensTest.screenTexts().contains("|" + expected + "|"));
    }
}
