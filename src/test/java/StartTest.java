import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Test;

/** Starts the MIDlet in MicroEmulator, headless, and drives it through its canvas as a player. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @BeforeClass
    public static synchronized void start() throws Exception {
        if (Boggle.instance != null)
            return;
        System.setProperty("java.awt.headless", "true");
        Thread host = new Thread(() -> org.microemu.app.Headless.main(
                new String[]{"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "Boggle.jad", "Boggle"}));
        host.setDaemon(true);
        host.start();
        for (int i = 0; i < 100 && (Boggle.canvas == null || Boggle.engine == null || Boggle.engine.slots[1] == null); i++)
            Thread.sleep(100);
        assertNotNull("the controller exists", Boggle.engine.slots[1]);
    }

    /** The state tag on top of the controller's screen stack. */
    static int state() {
        synchronized (Boggle.lock) {
            Widget app = Widget.getRoot();
            return app.counters[2] == 0 ? -1 : ((byte[]) app.slots[9])[app.counters[2] - 1];
        }
    }

    static int waitFor(int wanted, int millis) throws InterruptedException {
        for (int t = 0; t < millis && state() != wanted; t += 50)
            Thread.sleep(50);
        return state();
    }

    static void key(int code) throws InterruptedException {
        Boggle.canvas.keyPressed(code);
        Thread.sleep(60);
        Boggle.canvas.keyReleased(code);
        Thread.sleep(150);
    }

    @Test
    public void a_theSplashGivesWayToTheMainMenuWithSixRows() throws Exception {
        assertEquals(6, waitFor(6, 5000));
        Widget menu = Boggle.board.getCurrent();
        assertEquals(64, menu.kind);
        assertEquals(6, ((java.util.Vector) Widget.getRoot().slots[122]).size());
    }

    @Test
    public void b_aDigitOnTheMenuOpensTheChosenScreen() throws Exception {
        assertEquals(6, waitFor(6, 5000));
        key('5'); // row 5: About
        assertEquals(5, waitFor(5, 2000));
    }

    static void softKey(boolean right) throws InterruptedException {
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
        assertEquals(-1, waitFor(-1, 2000));
        assertTrue(Boggle.instance.destroyed);
    }
}
