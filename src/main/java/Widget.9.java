import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Widget {
    public int[] counters;
    public short kind;
    public short offsetY;
    public short mode;
    public static byte[] buffer;
    public short offset;
    public short offsetX;
    public short clipX;
    public static final int LIMIT;
    public short active;
    public short ready;
    public static Widget instance;
    public short extent;
    public static int sharedState;
    public static int[] locks;
    public short enabled;
    public short[] params;
    public Object[] slots;
    public short count;
    public short itemCount;

    /**
     * counters[2] becomes the page count, rounded up: 20 over 10 per page gives 2, 21 gives 3.
     */
    public void scrollTo(int target) {
        short base = ((Widget) this.slots[4]).getCount();
        if ((target - base) % this.counters[6] == 0) {
            this.counters[2] = (target - base) / this.counters[6];
        } else {
            this.counters[2] = (target - base) / this.counters[6] + 1;
        }
        // A target at or before base drops the extra page added by rounding.
        if (target <= base && this.counters[2] * this.counters[6] - this.counters[6] <= base) {
            this.counters[2] = this.counters[2] - 1;
        }
        ((Widget) this.slots[4]).setPosition((short) 0, (short) 0);
        this.counters[3] = 0;
    }

    /**
     * Highest index whose nonzero threshold is below score; zero entries are skipped. Returns 0
     * both for a match at 0 and for no match.
     */
    public int indexForScore(int score) {
        for (int i = 5; i >= 0; i--) {
            if (((int[]) this.slots[8])[i] != 0 && score > ((int[]) this.slots[8])[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Big-endian: 0x1234 is written as 0x12 then 0x34. slots[1] is scratch and needs at least two
     * bytes.
     */
    public void writeShort(short value) {
        ((byte[]) this.slots[1])[0] = (byte) (0xff & value >> 8);
        ((byte[]) this.slots[1])[1] = (byte) (0xff & value);
        writeBytes((byte[]) this.slots[1], 2);
    }

    /**
     * Pages 0 to 4 hold entries of fixed length page + 3; page 2 with base 100 and local index 4
     * gives 100 + 4 * 5 + 1 = 121.
     */
    public int pageForOffset(int index) {
        int page = 0;
        int pageBase = 0;
        int pageEnd = 0;
        int pageStart = 0;
        for (int i = 0; i < 6; i++) {
            pageEnd += countPlain((byte) -1, (byte) i);
            pageStart = pageEnd - countPlain((byte) -1, (byte) i);
            if (index >= pageStart && index < pageEnd) {
                page = i;
                pageBase = ((int[]) this.slots[8])[(byte) i];
                break;
            }
        }
        if (page != 5) {
            return pageBase + (index - pageStart) * (page + 3) + 1;
        }
        // the last page has entries of varying length, separated by zero bytes
        int from = ((int[]) this.slots[8])[5];
        byte[] data = (byte[]) this.slots[3];
        int counted = pageStart;
        int length = safeLength((byte[]) this.slots[3]);
        // Each zero byte ends one entry; returns -1 when the data runs out first.
        for (int i = from; i < length; i++) {
            if (data[i] == 0) {
                counted++;
            }
            if (counted == index) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * False when slots[9] is null.
     */
    public boolean hasSurplus() {
        if (this.slots[9] != null) {
            return getCount() > 3 * ((Widget) ((Widget) this.slots[9]).slots[2]).getReady();
        }
        return false;
    }

    /**
     * Intersects the request with the clip area (clipX, extent, width itemCount, height offset).
     * Clip 10 + 100 and request 5 + 200 give x 10, width 100. The clip stays set on the Graphics
     * afterwards.
     */
    public void fillClipped(short x, short y, short width, short height) {
        int right = this.clipX + this.itemCount;
        int targetRight = x + width;
        int bottom = this.extent + this.offset;
        int targetBottom = y + height;
        if (this.clipX > x) {
            x = this.clipX;
        }
        if (this.extent > y) {
            y = this.extent;
        }
        if (right < targetRight) {
            targetRight = right;
        }
        if (bottom < targetBottom) {
            targetBottom = bottom;
        }
        Graphics graphics = (Graphics) this.slots[7];
        short clippedWidth = (short) (targetRight - x);
        short clippedHeight = (short) (targetBottom - y);
        graphics.setClip(x, y, clippedWidth, clippedHeight);
        ((Graphics) this.slots[7]).fillRect(x, y, clippedWidth, clippedHeight);
    }

    /**
     * counters[3] is the page index within 0..counters[2], counters[6] the pixels per step. Direct
     * mode checks only the starting index, not the step count. Otherwise the cursor counters[5]
     * moves, and the view scrolls only once it passes half of counters[9].
     */
    public void scrollPages(byte direction, int steps, boolean direct) {
        int distance = this.counters[6] * steps;
        if (direct) {
            if (direction == 0) {
                if (this.counters[3] > 0) {
                    ((Widget) this.slots[4]).move((short) 0, (short) -distance);
                    this.counters[3] = this.counters[3] - steps;
                }
            } else if (direction == 1 && this.counters[3] < this.counters[2]) {
                ((Widget) this.slots[4]).move((short) 0, (short) distance);
                this.counters[3] = this.counters[3] + steps;
            }
        } else if (direction == 0) {
            this.counters[5] = this.counters[5] - steps;
            if (this.counters[5] < this.counters[9] / 2 && this.counters[3] > 0) {
                // Clamp so counters[3] cannot drop below 0: steps 3 with counters[3] 1 and
                // counters[6] 16 becomes one step of 16 pixels.
                if (steps > this.counters[3]) {
                    steps = this.counters[3];
                    distance = steps * this.counters[6];
                }
                // Moving the cursor back by the scrolled amount keeps it at the same place on
                // screen.
                this.counters[5] = this.counters[5] + steps;
                ((Widget) this.slots[4]).move((short) 0, (short) -distance);
                this.counters[3] = this.counters[3] - steps;
            }
        } else if (direction == 1) {
            this.counters[5] = this.counters[5] + steps;
            if (this.counters[5] * 2 >= this.counters[9] && this.counters[3] < this.counters[2]) {
                if (this.counters[2] < this.counters[3] + steps) {
                    steps = this.counters[2] - this.counters[3];
                    distance = this.counters[6] * steps;
                }
                this.counters[5] = this.counters[5] - steps;
                ((Widget) this.slots[4]).move((short) 0, (short) distance);
                this.counters[3] = this.counters[3] + steps;
            }
        }
        // Set even when nothing moved.
        this.active = 1;
    }

    public void updateIdle() {
        if (((Widget) this.slots[4]).getCurrent().isIdle() && this.params[2] == 0 && ((Widget) this.slots[9]).getValue() != 1) {
            if (this.params[6] != 0 && (byte) ((Widget) this.slots[9]).getSession().count == 1) {
                startPhase();
            }
            this.params[19] = 0;
        } else {
            this.enabled = 1;
            this.params[19] = 3;
        }
    }

    public void detach() {
        ((Widget) this.slots[4]).unregister(this);
        ((Widget) this.slots[10]).setParent(this);
        ((Widget) this.slots[9]).setParent(this);
        setVisible(true);
        if (this.slots[6] != null) {
            Widget child = (Widget) this.slots[6];
            // Every kind clears its rows; kind 15 also refreshes its buttons and bar.
            if ((byte) child.kind != 15) {
                child.setRowCount(0);
            } else {
                child.setRowCount(0);
                child.updateButtons();
                child.updateProgressBar();
            }
        }
    }

    public void allocateSlots(int size) {
        this.counters[5] = size;
        this.slots[2] = new Widget[this.counters[5]];
    }

    /**
     * A 0 entry means unmapped, so the key comes back unchanged; key must be a non-negative index.
     */
    public byte remap(byte key) {
        if (((byte[]) this.slots[4])[key] != 0) {
            key = ((byte[]) this.slots[4])[key];
        }
        return key;
    }

    /**
     * 32 to 256 send the press (-121) and release (-122) codes used by toggleSlot for 13 and 14;
     * values without a case change only active.
     */
    public void setMode(short value) {
        this.active = value;
        switch (this.active) {
            case 0:
                if ((byte) this.kind != 20) {
                    resetRound();
                    break;
                }
                updateTimers();
                break;
            case 1:
                if ((byte) this.kind != 20) {
                    resetForNewGame();
                    break;
                }
                refreshHud();
                break;
            case 2:
                if ((byte) this.kind != 20) {
                    this.enabled = 1;
                    this.params[0] = 0;
                    this.counters[3] = 0;
                    this.counters[4] = 0;
                }
                break;
            case 4:
                if ((byte) this.kind != 20) {
                    this.enabled = 0;
                    this.params[0] = 0;
                    this.counters[3] = 0;
                    this.counters[4] = 0;
                }
                break;
            case 32:
                handleCommand(this, -121, 13);
                break;
            case 64:
                handleCommand(this, -122, 13);
                break;
            case 128:
                handleCommand(this, -121, 14);
                break;
            case 256:
                handleCommand(this, -122, 14);
                break;
            default:
                break;
        }
    }

    /**
     * Sums offsets up the parent chain, less each parent's offsetX: 10 under a parent with offset
     * 50 and offsetX 5 gives 55.
     */
    public short totalHeight() {
        Widget parent = (Widget) this.slots[1];
        if (parent != null) {
            return (short) (this.offset + parent.totalHeight() - parent.offsetX);
        }
        return this.offset;
    }

    public void setOffsets(short[] values) {
        short first = values[0];
        short second = values[1];
        short third = values[2];
        // updateClip runs only when a value changed; values needs three entries.
        if (first != this.offsetY || second != this.offsetX || third != this.mode) {
            this.offsetY = first;
            this.offsetX = second;
            this.mode = third;
            updateClip();
        }
    }

    /**
     * Copies length bytes across resource boundaries: when the current resource (size counters[5],
     * position counters[3]) is used up, the next one, counters[0] + 1, is loaded and its whole
     * size becomes available. The return value is always length.
     */
    public int readFully(byte[] target, int off, int length) {
        int remaining = length;
        int end = off + length;
        do {
            int available = this.counters[5] - this.counters[3];
            if (available <= 0) {
                closeStream();
                this.counters[0] = this.counters[0] + 1;
                loadResource(this.counters[0]);
                available = this.counters[5];
            }
            int chunk = available;
            if (remaining < available) {
                chunk = remaining;
            }
            readChunk: {
                try {
                    int read = 0;
                    do {
                        // Writes after what is already copied: with off 0, length 10 and remaining
                        // 4, the chunk starts at index 6.
                        read += ((InputStream) this.slots[2]).read(target, end - remaining + read, chunk - read);
                        if (read == chunk) {
                            break readChunk;
                        }
                    } while (read >= 0);
                    // A read returning -1 ends the inner loop and lands in the empty catch; the
                    // chunk is still counted below.
                    throw new IOException();
                } catch (IOException e) {
                }
            }
            this.counters[3] = this.counters[3] + chunk;
            remaining -= chunk;
        } while (remaining > 0);
        return length;
    }

    /**
     * params[3] holds the one pressed key, 0 meaning none, so key 0 can never be held. Press sends
     * -121 then -120, release sends -122, each with the remapped code.
     */
    public void toggleSlot(byte key, boolean release) {
        byte mapped = remap(key);
        byte current = (byte) this.params[3];
        Widget target = (Widget) this.slots[5];
        if (release) {
            if (current == key) {
                this.params[3] = 0;
                target.dispatchEvent(target, -122, mapped);
            } else if (current != 0 && this.params[1] != 0) {
                toggleSlot(current, true);
            }
        } else if (current != 0) {
            toggleSlot(current, true);
            if (this.params[1] == 0) {
                toggleSlot(key, false);
            }
        } else {
            this.params[3] = key;
            this.counters[0] = Integer.MAX_VALUE;
            target.dispatchEvent(target, -121, mapped);
            // The -121 dispatch may replace slots[5]; -120 goes out only if the target is
            // unchanged.
            if ((Widget) this.slots[5] == target) {
                target.dispatchEvent(target, -120, mapped);
            }
        }
    }

    public int columnCount() {
        if (this.slots[0] != null && (((Widget) this.slots[0]).getOffset() == 2 || ((Widget) this.slots[0]).getOffset() == 3)) {
            return 3;
        }
        return this.counters[1];
    }

    /**
     * itemCount counts levels as a byte, so after 127 it wraps negative and level < 3 holds again.
     */
    public void pushState(int id, byte value) {
        this.slots[0] = null;
        Widget state = new Widget(id, value, 28);
        this.slots[0] = state;
        this.counters[0] = id;
        this.count = value;
        this.itemCount = (byte) ((byte) this.itemCount + 1);
        this.extent = (short) ((byte) this.itemCount >= 3 ? 1 : 0);
        Widget target = (Widget) this.slots[2];
        byte level = (byte) this.itemCount;
        target.counters[1] = 0;
        target.counters[5] = 0;
        target.counters[4] = 0;
        target.offset = 0;
        target.ready = 0;
        if (level < 3) {
            int limit = getLimitByLevel(level);
            target.counters[6] = limit;
            int timeLimit = getTimeLimitMs(level);
            target.counters[2] = timeLimit;
        } else {
            target.counters[6] = 0;
            target.counters[1] = 0;
            target.counters[2] = 20000;
        }
    }

    /**
     * Record layout, 13 bytes: four flag bytes (1 only when the field is exactly 1), four
     * big-endian shorts, one byte. Readers must use the same order. Counters above 32767 are
     * truncated by the short cast.
     */
    public void saveRecord() {
        synchronized (this) {
            if (this.ready != 0) {
                Widget storeName = new Widget(42);
                storeName.appendBytes(new Widget(new Widget(42).concat((Widget) ((Widget) this.slots[1]).slots[51]).concat((Widget) ((Widget) this.slots[1]).slots[69]), 42));
                Widget record = new Widget(storeName, (byte) 1, 49);
                ((Widget) this.slots[2]).register(record);
                // four on/off flags, then the settings values
                record.writeByte((byte) (this.extent == 1 ? 1 : 0));
                record.writeByte((byte) (this.clipX == 1 ? 1 : 0));
                record.writeByte((byte) (this.mode == 1 ? 1 : 0));
                record.writeByte((byte) (this.itemCount == 1 ? 1 : 0));
                record.writeShort((short) this.counters[1]);
                record.writeShort((short) this.counters[4]);
                record.writeShort((short) this.counters[2]);
                record.writeShort((short) this.counters[0]);
                record.writeByte((byte) this.active);
                record.commit();
            }
        }
    }

    public void resetKeys() {
        for (int i = 0; i < 16; i++) {
            ((byte[]) this.slots[1])[i] = -1;
        }
    }

    public void setupChild() {
        Widget child = ((Widget) this.slots[22]).getSubNode(1);
        this.slots[23] = child;
        ((Widget) this.slots[23]).allocateSlots(1);
        ((Widget) this.slots[23]).setChild(0, (Widget) this.slots[26]);
        ((Widget) this.slots[23]).setSelected(true);
    }

    // rotates the 4x4 grid held in slots[0]
    public void rotateKeyGrid() {
        byte[] rotated = new byte[16];
        for (byte i = 0; i < 16; i++) {
            // Cell (r, c) takes source cell (3 - c, r): index 0 reads 12, index 1 reads 8, index 4
            // reads 13.
            rotated[i] = ((byte[]) this.slots[0])[(byte) (i / 4) + (byte) (4 - ((byte) (i % 4) + 1)) * 4];
        }
        // Written back only after the full pass, since copying in place would overwrite cells not
        // yet read.
        for (byte i = 0; i < 16; i++) {
            ((byte[]) this.slots[0])[i] = rotated[i];
        }
    }

    public void refreshHud() {
        if ((byte) this.enabled == 0) {
            ((Widget) this.slots[5]).setVisible(true);
            ((Widget) this.slots[8]).setCurrent((Widget) ((Widget) this.slots[4]).slots[18]);
            ((Widget) this.slots[6]).setVisible(true);
        }
    }

    public void resetForNewGame() {
        ((Widget) this.slots[7]).setVisible(true);
        if (this.slots[8] != null) {
            ((Widget) this.slots[8]).setCurrent((Widget) ((Widget) this.slots[4]).slots[18]);
        }
        this.enabled = 1;
        ((Widget) this.slots[7]).setVisible(true);
        if (this.slots[9] != null) {
            ((Widget) this.slots[9]).setCurrent((Widget) ((Widget) this.slots[4]).slots[18]);
            if (this.counters[2] > 1) {
                ((Widget) this.slots[5]).setVisible(this.counters[2] > 1);
                ((Widget) this.slots[6]).setVisible(this.counters[2] > 1);
                ((Widget) this.slots[5]).selectIndex(0);
                ((Widget) this.slots[6]).selectIndex(0);
            }
            this.params[0] = 0;
            this.counters[3] = 0;
            this.counters[4] = 0;
        }
    }

    /**
     * Bar position is 13 + counters[10] * counters[3] / counters[2]; 40, 3 and 4 give 43.
     * Multiplying first keeps precision, the counters[2] > 0 check avoids division by zero, and
     * values past counters[2] show a full bar.
     */
    public void updateProgressBar() {
        if (hasSurplus() && this.counters[2] > 0) {
            if (this.counters[3] > this.counters[2]) {
                ((Widget) this.slots[9]).setOrigin(((Widget) this.slots[9]).getCols(), (short) (13 + this.counters[10]));
            } else {
                ((Widget) this.slots[9]).setOrigin(((Widget) this.slots[9]).getCols(), (short) (13 + this.counters[10] * this.counters[3] / this.counters[2]));
            }
            this.active = 0;
        }
    }

    /**
     * An index past the end is ignored. Shifting starts at length + 1 so the terminator moves
     * right as well.
     */
    public void insertByte(int index, byte value) {
        int length = cStringLength((byte[]) this.slots[0]);
        if (index <= length) {
            ensureCapacity(length + 1);
            for (int i = length + 1; i > index; i--) {
                ((byte[]) this.slots[0])[i] = ((byte[]) this.slots[0])[i - 1];
            }
            ((byte[]) this.slots[0])[index] = value;
        }
    }

    /**
     * -1 means no bit and is always false.
     */
    public boolean isSlotActive(byte side, int bit) {
        if (bit != -1) {
            Widget source;
            if (side == 0) {
                source = (Widget) this.slots[4];
            } else {
                source = (Widget) this.slots[5];
            }
            return source.isBitSet(bit);
        }
        return false;
    }

    public void loadSubItems() {
        this.slots[50] = null;
        Widget source = (Widget) this.slots[20];
        this.slots[50] = (Widget) source.readItem(4);
        this.slots[33] = (Widget) source.readItem(11);
        this.slots[30] = (Widget) source.readItem(16);
    }

    /**
     * -1 marks an empty slot; counts entries up to the first one, at most 16.
     */
    public int countFilled() {
        int i;
        for (i = 0; i < 16 && ((byte[]) this.slots[2])[i] != -1; i++) {
        }
        return i;
    }

    /**
     * Acts only on a change; enabling first releases any held key.
     */
    public void setActive(boolean on) {
        if (this.active != (on ? 1 : 0)) {
            this.active = (short) (on ? 1 : 0);
            if (on) {
                if ((byte) this.params[3] != 0) {
                    toggleSlot((byte) this.params[3], true);
                }
                activate();
            } else {
                resetFlags();
            }
        }
    }

    /**
     * Spawns one unit per consecutive pair until -1; a one-entry path spawns none. index starts at
     * 2 because entries 0 and 1 are read first.
     */
    public void rebuildPath(boolean finish) {
        byte previous = ((Widget) this.slots[9]).peekAt(0);
        if (previous == -1) {
            return;
        }
        Widget path = (Widget) this.slots[9];
        int index = 2;
        for (byte next = path.peekAt(1); next != -1; next = ((Widget) this.slots[9]).peekAt(index++)) {
            spawnUnit(((Widget) this.slots[9]).directionBetween(previous, next), previous);
            previous = next;
        }
        this.active = 0;
        // Without finish, one more segment reaches the current value and active marks it.
        if (finish) {
            ((Widget) this.slots[9]).setValue(previous);
        } else if (((Widget) this.slots[9]).peekLast() != ((Widget) this.slots[9]).peekValue()) {
            spawnUnit(((Widget) this.slots[9]).directionBetween(((Widget) this.slots[9]).peekLast(), ((Widget) this.slots[9]).peekValue()), ((Widget) this.slots[9]).peekLast());
            this.active = 1;
        }
    }

    /**
     * 16 or above refreshes all tiles.
     */
    public void refreshTiles(int index) {
        if (index < 16) {
            ((Widget[]) this.slots[18])[index].setVisible(true);
            ((Widget[]) this.slots[43])[index].setVisible(true);
        } else {
            for (int i = 0; i < 16; i++) {
                ((Widget[]) this.slots[18])[i].setVisible(true);
                ((Widget[]) this.slots[43])[i].setVisible(true);
            }
        }
    }

    public short[] boundsOf(byte index) {
        Widget tile = ((Widget[]) this.slots[18])[index];
        return makePair(tile.totalHeight(), tile.getPosition());
    }

    public void selectPage(int index) {
        Widget frames = (Widget) this.slots[3];
        if (frames != null) {
            // Eight shorts per page; entries 6 and 7 go to setValues. A table of 24 has 3 pages,
            // so index 7 picks page 1, entries 14 and 15. A negative index gives a negative page.
            int page = index % (((short[]) frames.slots[1]).length >> 3);
            this.counters[0] = page;
            setValues(((short[]) frames.slots[1])[(page << 3) + 6], ((short[]) frames.slots[1])[(page << 3) + 7]);
        }
    }

    public void vibrateFor(int duration, boolean force) {
        if (((Widget) this.slots[10]).isLocked() || force) {
            Widget cache = getOrCreateCache();
            if (cache.ready != 0) {
                Display.getDisplay((Boggle) Boggle.shared.slots[0]).vibrate(duration);
                // The end time is a truncated int; compare it only with the same cast.
                int until = (int) System.currentTimeMillis() + duration;
                cache.counters[0] = until;
            }
        }
    }

    /**
     * counters[0] cycles 1..counters[2], never 0. A pending counters[3] in range is jumped to
     * once, then -1 marks it used. With counters[2] 4, 4 wraps to 1 and active steps on, modulo 8.
     */
    public void advance() {
        if (this.counters[3] >= 0 && this.counters[3] <= this.counters[2]) {
            this.counters[0] = this.counters[3] - 1;
            this.counters[3] = -1;
        }
        this.counters[0] = this.counters[0] + 1;
        this.counters[0] = this.counters[0] % (this.counters[2] + 1);
        if (this.counters[0] == 0) {
            this.counters[0] = 1;
            this.active = (byte) ((byte) this.active + 1);
            this.active = (byte) ((byte) this.active % 8);
        }
    }

    /**
     * Bit 11 sets mask 0x08 in byte 1.
     */
    public void setBit(int bit) {
        int mask = 1 << bit % 8;
        byte[] bits = (byte[]) this.slots[0];
        int index = bit / 8;
        byte value = (byte) (mask | bits[index]);
        ((byte[]) this.slots[0])[index] = value;
    }

    public boolean containsByte(byte value) {
        int i;
        for (i = 0; i < 16 && ((byte[]) this.slots[2])[i] != value; i++) {
        }
        return i != 16;
    }

    /**
     * counters[4] records per file, counters[2] records in all. With 25 and 10, index 13 opens
     * file 1 and skips 3; index 30 is past the end and goes to file 2, skip 5.
     */
    public void seekRecord(int index) {
        int total = this.counters[2];
        int perFile = this.counters[4];
        int file;
        int skip;
        if (index >= total) {
            file = (total - 1) / perFile;
            skip = total - file * perFile;
        } else {
            file = index / perFile;
            skip = index % perFile;
        }
        // Forward moves in the open file skip only the difference; anything else reopens the file.
        if (file == this.counters[0] && skip >= this.counters[3]) {
            skip -= this.counters[3];
        } else {
            this.counters[0] = file;
            closeStream();
            loadResource(this.counters[0]);
        }
        int skipped = 0;
        int step = -1;
        try {
            // skip may return fewer bytes; a return of 0 stops the loop so it cannot spin.
            while (skipped < skip && step != 0) {
                step = (int) ((InputStream) this.slots[2]).skip(skip - skipped);
                skipped += step;
            }
        } catch (IOException e) {
            // counters[1] flags a failed skip; counters[3] still advances by what was skipped.
            this.counters[1] = 1;
            e.printStackTrace();
        }
        this.counters[3] = this.counters[3] + skipped;
    }

    public void writeByte(byte value) {
        ((byte[]) this.slots[1])[0] = value;
        writeBytes((byte[]) this.slots[1], 1);
    }

    public void clipRect(short[] rect) {
        setBounds(rect[0], rect[1], rect[2], rect[3]);
    }

    /**
     * Maps 0..255 onto 0..100: 255 gives 100, 128 gives 50.
     */
    public void setVolume(short level) {
        acquireLock();
        this.clipX = level;
        if (this.slots[0] != null) {
            VolumeControl control = (VolumeControl) ((Player) ((Widget) this.slots[0]).slots[1]).getControl("VolumeControl");
            if (control != null) {
                control.setLevel(level * 100 / 255);
            }
        }
        // Balances acquireLock above for this thread.
        locks[threadIndex(Thread.currentThread())]--;
    }

    public void moveBy(short dx, short dy) {
        if (dx != 0 || dy != 0) {
            setOrigin((short) (getCols() + dx), (short) (getRows() + dy));
        }
    }

    /**
     * The stored name is replaced only by a longer one.
     */
    public void recordScore() {
        Widget records = (Widget) this.slots[2];
        Widget player = ((Widget) this.slots[0]).pickChild((byte) ((Widget) this.slots[0]).getSession().count);
        if (cStringLength((byte[]) ((Widget) records.slots[0]).slots[0]) < cStringLength((byte[]) player.slots[0])) {
            ((Widget) records.slots[0]).appendBytes(player);
        }
        switch (((Widget) this.slots[0]).getOffset()) {
            case 1: {
                int score = ((Widget) this.slots[0]).getSession().counters[0];
                // Only exact limits of 180000, 300000 and 600000 record a best score, in counters
                // 5, 6 and 4 respectively.
                switch (((Widget) this.slots[0]).getSession().counters[2]) {
                    case 180000: {
                        Widget stats = (Widget) this.slots[2];
                        if (score > stats.counters[5]) {
                            stats.counters[5] = score;
                        }
                        break;
                    }
                    case 300000: {
                        Widget stats = (Widget) this.slots[2];
                        if (score > stats.counters[6]) {
                            stats.counters[6] = score;
                        }
                        break;
                    }
                    case 600000: {
                        Widget stats = (Widget) this.slots[2];
                        if (score > stats.counters[4]) {
                            stats.counters[4] = score;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                Widget game = (Widget) this.slots[0];
                Widget stats = (Widget) this.slots[2];
                int score = ((Widget) this.slots[0]).getSession().counters[0];
                if (score > stats.counters[0]) {
                    stats.counters[0] = score;
                }
                if (game.extent != 0) {
                    Widget best = (Widget) this.slots[2];
                    int value = game.getSession().counters[3];
                    if (value > best.counters[1]) {
                        best.counters[1] = value;
                    }
                }
                break;
            }
            case 3: {
                Widget stats = (Widget) this.slots[2];
                stats.counters[3] = stats.counters[3] + 1;
                byte base = ((Widget) this.slots[0]).getSession().getBase();
                Widget totals = (Widget) this.slots[2];
                totals.counters[2] = totals.counters[2] + base;
                // ready keeps the largest base seen, compared as a byte.
                if (base > (byte) totals.ready) {
                    totals.ready = base;
                }
                break;
            }
            case 4: {
                Widget game = (Widget) this.slots[0];
                // Both players' scores compete for one best value per limit.
                switch (((Widget) this.slots[0]).getSession().counters[2]) {
                    case 180000: {
                        Widget stats = (Widget) this.slots[2];
                        int first = ((Widget[]) game.slots[2])[0].counters[0];
                        if (first > stats.counters[8]) {
                            stats.counters[8] = first;
                        }
                        Widget best = (Widget) this.slots[2];
                        int second = ((Widget[]) game.slots[2])[1].counters[0];
                        if (second > best.counters[8]) {
                            best.counters[8] = second;
                        }
                        break;
                    }
                    case 300000: {
                        Widget stats = (Widget) this.slots[2];
                        int first = ((Widget[]) game.slots[2])[0].counters[0];
                        if (first > stats.counters[9]) {
                            stats.counters[9] = first;
                        }
                        Widget best = (Widget) this.slots[2];
                        int second = ((Widget[]) game.slots[2])[1].counters[0];
                        if (second > best.counters[9]) {
                            best.counters[9] = second;
                        }
                        break;
                    }
                    case 600000: {
                        Widget stats = (Widget) this.slots[2];
                        int first = ((Widget[]) game.slots[2])[0].counters[0];
                        if (first > stats.counters[7]) {
                            stats.counters[7] = first;
                        }
                        Widget best = (Widget) this.slots[2];
                        int second = ((Widget[]) game.slots[2])[1].counters[0];
                        if (second > best.counters[7]) {
                            best.counters[7] = second;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * clipX alternates between buffers 1 and 0; any other value clears slots[1] and leaves clipX
     * as is.
     */
    public void swapBuffers() {
        requestRefresh();
        ((Widget) this.slots[0]).resetKeys();
        ((Widget) this.slots[0]).clearValue();
        if ((byte) this.clipX == 0) {
            this.slots[1] = ((Widget[]) this.slots[2])[1];
            this.clipX = 1;
        } else if ((byte) this.clipX == 1) {
            this.slots[1] = ((Widget[]) this.slots[2])[0];
            this.clipX = 0;
        } else {
            this.slots[1] = null;
        }
    }
}
