/*
 * Loads both class-path libraries through the program's own reader and checks what comes out.
 * open() builds each library as a kind-52 Widget from a text name. load() fetches one package by
 * index, attaches the packages it depends on as frames, and loads it. The tests then walk every
 * package and the 83 board packages and query a board's own word lookup. Packages that need frames
 * must be loaded after those frames, so common (0) comes before panel (1), and panel before
 * packages 2, 4 and 7.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Reads both class-path libraries through the program's own reader (kinds 52, 66 and 12). */
public class LibraryTest {
    static Widget boggle;
    static Widget splash;

    @BeforeClass
    public static void open() throws Exception {
        // The emulator has to be running before the libraries are opened, because their pictures
        // need its device.
        StartTest.start(); // pictures need the emulator's device
        boggle = new Widget(new Widget(Widget.KIND_TEXT).concat(Widget.fromString("BoggleLibrary")), 52);
        splash = new Widget(new Widget(Widget.KIND_TEXT).concat(Widget.fromString("SplashLibrary")), 52);
    }

    /** Loads package index of library, with the given packages as its frames, and returns it. */
    static Widget load(Widget library, int index, Widget... frames) {
        Widget pkg = library.getSubNode(index);
        // With no frames the package's slots are left as they are, so only packages that depend on
        // others get slots allocated.
        if (frames.length > 0) {
            pkg.allocateSlots(frames.length);
            for (int i = 0; i < frames.length; i++)
                pkg.setChild(i, frames[i]);
        }
        // Loading fills slots[3] with the package's objects, which the assertion then checks.
        pkg.load();
        assertNotNull("package " + index + " has its objects", pkg.slots[3]);
        return pkg;
    }

    @Test
    public void everyPackageOfBothLibrariesLoads() {
        // ready holds the package count of a library: 98 for BoggleLibrary and 3 for
        // SplashLibrary.
        assertEquals(98, boggle.ready);
        assertEquals(3, splash.ready);
        Widget common = load(boggle, 0);
        Widget panel = load(boggle, 1, common);
        for (int i = 2; i < 98; i++) {
            Widget pkg = (i == 2 || i == 4 || i == 7) ? load(boggle, i, panel) : load(boggle, i);
            for (int j = 0; j < pkg.counters[3]; j++)
                assertNotNull("BoggleLibrary " + i + " item " + j, pkg.getEntry(j));
        }
        // Package 97 is loaded again here, on its own, because it is the frame that
        // SplashLibrary's package 0 needs.
        Widget base = load(boggle, 97);
        load(splash, 0, base);
        load(splash, 1);
        load(splash, 2);
        // the labels are kind-42 texts, the menu list a Vector of them
        assertEquals(42, ((Widget) panel.getEntry(2)).kind);
        assertTrue(panel.getEntry(36) instanceof java.util.Vector);
    }

    @Test
    public void eachBoardHoldsSixteenLettersAndItsWordCount() {
        for (int b = 1; b <= 83; b++) {
            // Boards 1 to 83 are packages 11 to 93; entry 0 of each is the board's raw byte data.
            byte[] data = (byte[]) load(boggle, b + 10).getEntry(0);
            int i = 0;
            // The data starts with zero bytes, then the word count in ASCII digits ending in a
            // zero byte, then the 16 letters. For example '1','2',0 gives 12 words, and the
            // letters start just after that 0.
            while (data[i] == 0)
                i++;
            int words = 0;
            while (data[i] != 0)
                words = words * 10 + data[i++] - '0';
            assertTrue("board " + b + " has words", words > 0);
            i++;
            for (int k = 0; k < 16; k++)
                assertTrue("board " + b + " letter " + k, data[i + k] >= 'A' && data[i + k] <= 'Z');
        }
    }

    /** The board's own lookup (kind 28, findEntry) finds the words of its list and no other. */
    @Test
    public void theBoardLookupFindsItsWordsAndNoOthers() {
        // b takes the values 1, 42 and 83, which checks the first, a middle and the last board.
        for (int b = 1; b <= 83; b += 41) {
            Widget board = new Widget(b, (byte) 0, 28);
            byte[] data = (byte[]) board.slots[3];
            int found = 0;
            for (int i = 20; i < data.length; i++) {
                int len = data[i] - '0';
                // A byte counts as a word length only if it is a digit from 3 to 7 that is not
                // followed by a terminator. Only the first such word is looked up, because of the
                // break.
                if (len < 3 || len > 7 || (i + len < data.length && data[i + 1] == 0))
                    continue;
                Widget word = new Widget(Widget.fromString(new String(data, i + 1, len)), Widget.KIND_TEXT);
                assertTrue("board " + b + " finds " + new String(data, i + 1, len), board.lookupEntry(word) >= 0);
                found++;
                break;
            }
            assertEquals(1, found);
            assertEquals(-1, board.lookupEntry(new Widget(Widget.fromString("QXQX"), Widget.KIND_TEXT)));
        }
    }
}
