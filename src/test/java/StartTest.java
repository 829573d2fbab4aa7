/*
 * Boots the MIDlet once in a headless MicroEmulator thread and drives it by calling the canvas's
 * key and command handlers directly. It checks results by reading the top state tag of the
 * controller's screen stack and the splash widget's page. Every helper polls shared static fields
 * of Boggle and Widget with sleeps, so each check is a timed wait that returns the last value
 * seen. Tests run in name order: a_ leaves the About screen open, and z_ begins by backing out of
 * it, so z_ relies on a_ having run first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Test;

/** Starts the MIDlet in MicroEmulator, headless, and drives it through its canvas as a player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    /** Starts the MIDlet and passes its splash: a key on each page until the main menu shows. */
    static void start() throws Exception {
        launch();
        // Each pass waits up to a second for state 6 and presses -5 only if it has not appeared,
        // so at most ten presses are made before start returns.
        for (int i = 0; i < 10 && waitFor(6, 1000) != 6; i++)
            key(-5);
    }

    @BeforeClass
    public static synchronized void launch() throws Exception {
        // Both start and @BeforeClass may call launch, and the emulator must be started only once
        // per JVM.
        if (Boggle.instance != null)
            return;
        // Set before the emulator thread starts, so AWT never tries to open a display.
        System.setProperty("java.awt.headless", "true");
        Thread host = new Thread(() -> org.microemu.app.Headless.main(
                new String[]{"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "Boggle.jad", "Boggle"}));
        // A daemon thread, so the emulator's host loop does not keep the JVM alive after the
        // tests.
        host.setDaemon(true);
        host.start();
        // Polls for up to about ten seconds in 100 ms steps; if the controller never appears, the
        // check below fails.
        for (int i = 0; i < 100 && (Boggle.canvas == null || Boggle.engine == null || Boggle.engine.slots[1] == null); i++)
            Thread.sleep(100);
        assertNotNull("the controller exists", Boggle.engine.slots[1]);
    }

    /** The state tag on top of the controller's screen stack. */
    static int state() {
        synchronized (Boggle.lock) {
            Widget app = Widget.getRoot();
            // counters[2] is the stack depth and slots[9] holds the tags, so a depth of 0 gives -1
            // and a depth of 3 returns the tag at index 2. Holding Boggle.lock keeps the depth and
            // the array consistent with the game thread.
            return app.counters[2] == 0 ? -1 : ((byte[]) app.slots[9])[app.counters[2] - 1];
        }
    }

    static int waitFor(int wanted, int millis) throws InterruptedException {
        // Polls in 50 ms steps and returns the state read after the loop, so on timeout the caller
        // sees the last state rather than the wanted one.
        for (int t = 0; t < millis && state() != wanted; t += 50)
            Thread.sleep(50);
        return state();
    }

    static void key(int code) throws InterruptedException {
        Boggle.canvas.keyPressed(code);
        // The pause between press and release, and the longer one after, let the game thread
        // handle each event before the next.
        Thread.sleep(60);
        Boggle.canvas.keyReleased(code);
        Thread.sleep(150);
    }

    static int page(Widget splash, int wanted) throws InterruptedException {
        // Waits up to about two seconds in 10 ms steps for the splash's enabled field, used here
        // as its page number.
        for (int t = 0; t < 2000 && splash.enabled != wanted; t += 10)
            Thread.sleep(10);
        return splash.enabled;
    }

    @Test
    public void a_theSplashShowsItsPagesWithTheIntroMusicAndAKeyOnItsOverlayGivesWayToTheMainMenu() throws Exception {
        assertEquals(7, waitFor(7, 2000));
        Widget splash = Boggle.board.getCurrent();
        assertEquals(31, splash.kind);
        assertEquals(2, page(splash, 2));
        assertEquals(3, page(splash, 3));
        Thread.sleep(100); // the controller's frame plays what page 3 queued
        Widget app = Widget.getRoot();
        Widget music = (Widget) app.slots[33];
        assertSame(((Widget) app.slots[24]).getEntry(0), music);
        assertSame(music, ((Widget) app.slots[46]).slots[0]);
        assertEquals(4, page(splash, 4));
        assertEquals(6, page(splash, 6));
        assertEquals(7, waitFor(6, 1000)); // the overlay waits for a key
        key('1');
        assertEquals(6, waitFor(6, 2000));
        Widget menu = Boggle.board.getCurrent();
        assertEquals(64, menu.kind);
        assertEquals(6, ((java.util.Vector) app.slots[122]).size());
        // leaving the first main menu stops the music and lets its package go
        key('5'); // row 5: About
        assertEquals(5, waitFor(5, 2000));
        assertNull(app.slots[33]);
        assertNull(app.slots[24]);
        assertNotSame(music, ((Widget) app.slots[46]).slots[0]);
    }

    static void softKey(boolean right) throws InterruptedException {
        // Calls the canvas's command listener with its primary or secondary command, as the left
        // or right soft key would.
        Boggle.canvas.commandAction(right ? Boggle.canvas.secondary : Boggle.canvas.primary, Boggle.canvas);
        Thread.sleep(200);
    }

    @Test
    public void z_exitAsksFirstNoReturnsToTheMenuYesEndsTheMidlet() throws Exception {
        softKey(true); // back from the screen the digit opened
        assertEquals(6, waitFor(6, 2000));
        softKey(true);
        assertEquals(17, waitFor(17, 2000));
        softKey(true); // No
        assertEquals(6, waitFor(6, 2000));
        softKey(true);
        assertEquals(17, waitFor(17, 2000));
        softKey(false); // Yes
        // -1 means the screen stack is empty; the MIDlet's destroyed flag is checked after that.
        assertEquals(-1, waitFor(-1, 2000));
        assertTrue(Boggle.instance.destroyed);
    }
}
