/*
 * Opens the main-menu screens (Records, Help, About, Options) on the running MIDlet by key presses
 * and reads back what they show. texts() walks the widget tree under the root and joins the
 * visible label texts with '|', so assertions can match "|word|". Each test starts from and
 * returns to main-menu state 6, and NAME_ASCENDING fixes the order in which they share that one
 * running MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The screens the main menu opens, used through the running MIDlet and its keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuScreensTest {
    @BeforeClass
    public static void start() throws Exception {
        StartTest.start();
        // State 6 is the main menu, which every test expects on entry.
        assertEquals(6, StartTest.waitFor(6, 5000));
    }

    /** The texts of the visible labels under w. */
    static String texts(Widget w) {
        StringBuilder b = new StringBuilder();
        // A node whose low kind byte is 0 is a label. Its text is the C-string in slots[0] of its
        // slots[3] Widget. A node with ready at 0 adds nothing, and neither do its children.
        if ((byte) w.kind == 0 && w.ready != 0 && w.slots[3] instanceof Widget) {
            byte[] t = (byte[]) ((Widget) w.slots[3]).slots[0];
            b.append(new String(t, 0, Widget.cStringLength(t))).append('|');
        } else if ((byte) w.kind != 0 && w.ready != 0 && w.slots.length > 3 && w.slots[3] instanceof Widget)
            for (Widget c = (Widget) w.slots[3]; c != null; c = (Widget) c.slots[0])
                b.append(texts(c));
        return b.toString();
    }

    static String screenTexts() throws InterruptedException {
        // The pause lets the MIDlet's frame draw the screen the last key opened before the tree is
        // read.
        Thread.sleep(200);
        // The tree is read under Boggle.lock so that the MIDlet's thread cannot change it while
        // texts() walks it.
        synchronized (Boggle.lock) {
            return texts(Widget.getRoot());
        }
    }

    @Test
    public void records_resetEmptiesTheTable() throws Exception {
        Widget store;
        synchronized (Boggle.lock) {
            store = (Widget) Widget.getRoot().getSettings().slots[2];
            // Every record counter is set to 77 so that the table shows a value that Reset must
            // then clear.
            for (int i = 0; i < store.counters.length; i++)
                store.counters[i] = 77;
        }
        StartTest.key('2');
        assertEquals(2, StartTest.waitFor(2, 2000));
        assertTrue(screenTexts().contains("77"));
        StartTest.softKey(false); // Reset
        // Reset asks first, in state 17, and Yes goes back to the records, state 2. The emptied
        // table shows "---" and no longer 77.
        assertEquals(17, StartTest.waitFor(17, 2000));
        StartTest.softKey(false); // Yes
        assertEquals(2, StartTest.waitFor(2, 2000));
        String shown = screenTexts();
        assertFalse(shown, shown.contains("77"));
        assertTrue(shown, shown.contains("---"));
        StartTest.softKey(true); // Back
        assertEquals(6, StartTest.waitFor(6, 2000));
    }

    @Test
    public void help_leftRightChangeTheTopicAndBackReturns() throws Exception {
        StartTest.key('4');
        assertEquals(4, StartTest.waitFor(4, 2000));
        assertTrue(screenTexts().contains("Find words in the grid"));
        StartTest.key(-4); // RIGHT: the next topic
        String shown = screenTexts();
        assertTrue(shown, shown.contains("score 1 point") && !shown.contains("Find words in the grid"));
        StartTest.key(-3); // LEFT: back to the first
        assertTrue(screenTexts().contains("Find words in the grid"));
        StartTest.softKey(true);
        assertEquals(6, StartTest.waitFor(6, 2000));
    }

    @Test
    public void about_showsTheMidletNameAndBackReturns() throws Exception {
        StartTest.key('5');
        assertEquals(5, StartTest.waitFor(5, 2000));
        assertTrue(screenTexts().contains("|Boggle|"));
        StartTest.softKey(true);
        assertEquals(6, StartTest.waitFor(6, 2000));
    }

    static String settings(Widget s) {
        // Packs the settings fields that Options can change into one string, so two settings
        // objects compare with a single equals.
        return s.extent + "," + s.clipX + "," + s.mode + "," + s.itemCount + "," + s.active + "," + java.util.Arrays.toString(s.counters);
    }

    @Test
    public void options_aSavedChangeIsReadBackAtStart() throws Exception {
        Widget app = Widget.getRoot();
        String before = settings(app.getSettings());
        StartTest.key('3');
        assertEquals(3, StartTest.waitFor(3, 2000));
        StartTest.key(-4); // RIGHT on the first row: sound
        StartTest.softKey(false); // Save
        assertEquals(6, StartTest.waitFor(6, 2000));
        String saved = settings(app.getSettings());
        assertFalse(saved.equals(before));
        // what the MIDlet does at its next start: a settings object read from the record store
        Widget restarted;
        synchronized (Boggle.lock) {
            // A new kind-74 settings Widget reading the saved record must match the saved
            // settings, which shows that Save wrote them to the store.
            restarted = new Widget(app, 74);
            restarted.loadSave();
        }
        assertEquals(saved, settings(restarted));
        // back discards
        StartTest.key('3');
        StartTest.key(-4);
        // Back after changing the row must leave the settings as they were saved.
        StartTest.softKey(true);
        assertEquals(6, StartTest.waitFor(6, 2000));
        assertEquals(saved, settings(app.getSettings()));
    }
}
