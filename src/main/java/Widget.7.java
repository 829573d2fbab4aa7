import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * One class serves many roles: kind picks the role, and slots, params and counters hold
 * role-specific data whose index meanings differ by kind. Arrays exist only if init allocated
 * them.
 */
public class Widget
{

    private static final int CLASS_KIND = 0x2A;

    public int[] counters;
    public short kind;
    public short scrollY;
    public short mode;
    public short offset;
    public short gap;
    public short top;
    public static final int BASE;
    public short active;
    public short ready;
    public static Widget shared;
    public short extent;
    public static int count2;
    public static int[] locks;
    public short enabled;
    public short[] params;
    public Object[] slots;
    public short count;
    public short itemCount;

    public void handleState(int m) {
        switch ((byte) kind) {
            case 0xb:
                break;
            default:
                process(m);
                break;
        }
    }

    public void stopPlayback() {
        if ((byte) kind != 0xb) {
            ready = 0;
            ((Widget) ((Widget) slots[0]).slots[17]).setVisible(false);
        }
    }

    public void clearScores() {
        switch ((byte) kind) {
            case 0xb:
                break;
            default:
                Widget target = (Widget) ((Widget) slots[0]).slots[24];
                short aS[] = makePair((short) counters[3], (short) 0);
                target.setValues(aS[0], aS[1]);
                counters[7] = 0;
                counters[5] = 0;
                break;
        }
    }

    /**
     * Variant 42 gets one slot and no counters, and the id goes through assignId. Every other
     * variant gets three counters and keeps the id in count, so methods touching slots fail for
     * those.
     */
    public Widget(byte id, int variant) {
        if (variant == 42) {
            init((short) 42, 1, 0, 0);
            assignId(id);
        } else if (variant == 84) {
            init((short) 84, 0, 0, 3);
            count = id;
        } else {
            init((short) 35, 0, 0, 3);
            count = id;
        }
    }

    public void advanceTurn(int turn) {
        switch ((byte) kind) {
            case 15:
                update(turn);
                updateChildren();
                if (((Widget) (slots[9])).isShown())
                {
                    counters[10] = getCount() - 26 - ((Widget) ((Widget) slots[9]).slots[2]).getMargin();
                    applyScroll();
                }
                break;
            default:
                update(turn);
                break;
        }
    }

    public short[] getRect() {
        return (short[]) slots[6];
    }

    public int[] getDimensions() {
        return (int[]) slots[1];
    }

    /**
     * A zero count leaves that array as it was, null on a fresh object, so any later index into it
     * throws NullPointerException.
     */
    public void init(short kind, int slotCount, int paramCount, int counterCount) {
        this.kind = kind;
        if (slotCount != 0)
            slots = new Object[slotCount];
        if (paramCount != 0)
            params = new short[paramCount];
        if (counterCount != 0)
            counters = new int[counterCount];
    }

    public static int[] newIntArray(int length) {
        int arr[] = new int[length];

        while (--length >= 0)
            arr[length] = 0;

        return arr;
    }

    // Looks up a value in a table laid out as {?, first, size, values...}; 255 when out of range
    public static int lookupRange(byte key, short[] table) {
        // Key and table bytes are read unsigned. With table {x, 10, 3, a, b, c}, key 11 gives b
        // and key 9 or 13 gives 255; a stored 255 cannot be told apart from a miss.
        short index = (short) ((key & 0xff) - (table[1] & 0xff));
        if (index >= 0 && index < (table[2] & 0xff))
            return table[3 + index] & 0xff;
        return 255;
    }

    public static short[] makeTriple(int first, int second, int third) {
        short[] triple = new short[3];
        triple[0] = (short) first;
        triple[1] = (short) second;
        triple[2] = (short) third;
        return triple;
    }

    /**
     * Only levels 0 to 2 are mapped; any other level yields 0.
     */
    public static int speedForLevel(byte level) {
        int speed = 0;
        switch (level) {
            case 0:
                speed = 10;
                break;
            case 1:
                speed = 15;
                break;
            case 2:
                speed = 20;
                break;
            default:
                break;
        }
        return speed;
    }

    /**
     * Levels outside 0 to 2 yield a limit of 0.
     */
    public static int timeLimitFor(byte level) {
        int limit = 0;
        switch (level) {
            case 0:
                limit = 180000;
                break;
            case 1:
                limit = 150000;
                break;
            case 2:
                limit = 120000;
                break;
            default:
                break;
        }
        return limit;
    }

    public static int durationFor(int choice) {
        int duration = 0;
        switch (choice) {
            case 0:
                duration = 180000;
                break;
            case 1:
                duration = 300000;
                break;
            case 2:
                duration = 600000;
                break;
            default:
                break;
        }
        return duration;
    }

    /**
     * Codes 0 and 1 share a result; anything above 6 or negative yields 127.
     */
    public static byte mapCode(byte code) {
        switch (code) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 11;
            case 6:
                return 0;
            default:
                return 127;
        }
    }

    public static short[] makePair(short first, short second) {
        short[] pair = new short[2];
        pair[0] = first;
        pair[1] = second;
        return pair;
    }

    // Length of a zero-terminated byte string
    public static int stringLength(byte[] text) {
        int length;
        // The zero terminator is required; without one the scan runs off the end and throws
        // ArrayIndexOutOfBoundsException.
        for (length = 0; text[length] != 0; length++) {}
        return length;
    }

    // Copies at most max bytes, stopping after the terminating zero
    public static void copyString(byte[] dest, byte[] src, int destPos, int srcPos, int max) {
        // The terminator is copied when met, but if max bytes come first dest gets no terminator.
        for (int i = 0; i < max; i++) {
            dest[destPos + i] = src[srcPos + i];
            if (src[srcPos + i] == 0)
                break;
        }
    }

    // Writes each char as two bytes, high byte first; returns the next write position
    public static int writeChars(String text, byte[] dest, int pos) {
        // dest needs 2 * length bytes from pos. Writing "AB" at 0 stores 0, 65, 0, 66 and returns
        // 4.
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            dest[pos] = (byte) (ch >>> 8);
            int next = pos + 1;
            pos = next + 1;
            dest[next] = (byte) (ch & 0xff);
        }
        return pos;
    }

    // Linear congruential generator; the seed lives in the shared state's first counter
    public static short randomRange(short min, short max) {
        // Equal bounds return without advancing the seed, so such calls do not shift later
        // numbers.
        if (max == min)
            return min;
        int[] state = Boggle.state.counters;
        // The seed is stored before the result is built, so every other call sees a new state.
        int seed = Boggle.state.counters[0] * 214013 + 2531011;
        state[0] = seed;
        // Bits 16 to 30 give 0 to 32767, reduced to max - min + 1 values. max must not be below
        // min; max = min - 1 makes the divisor zero.
        return (short) (min + (seed >> 16 & 0x7fff) % (max - min + 1));
    }

    // Two-thread mutual exclusion between the game thread and the other thread; re-entrant per thread
    public static void acquireLock() {
        // Two-flag, one-turn wait. locks holds each thread's hold depth and count2 whose turn it
        // is. Release is a decrement of locks[self], as startPlayer does.
        Thread thread = Thread.currentThread();
        int self = threadIndex(thread);
        // A depth above zero means this thread already holds the lock, so the nested call only
        // deepens it.
        if (locks[self] <= 0) {
            int other;
            // other is the opposite of threadIndex: the game thread is index 1, so its peer is 0.
            if (thread == Boggle.instance.gameThread)
                other = 0;
            else
                other = 1;
            int otherIndex = other;
            // The own flag must be raised before the turn is handed over; in the other order both
            // threads can pass the wait together.
            locks[self] = 1;
            count2 = other;
            // Polls every 10 ms until the peer is idle or has handed the turn back. An interrupt
            // is ignored and waiting continues.
            while (locks[otherIndex] > 0 && count2 != self) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {}
            }
        } else {
            locks[self]++;
        }
    }

    public static int threadIndex(Thread thread) {
        int index;
        if (thread == Boggle.instance.gameThread)
            index = 1;
        else
            index = 0;
        return index;
    }

    // Alignment offset: 0 keeps the start, 1 centres, anything else aligns to the end
    public static short alignOffset(byte align, short outer, short inner) {
        // With outer 100 and inner 40, align 1 gives 30 and any value other than 0 or 1 gives 60.
        // An inner larger than outer gives a negative offset.
        int result = 0;
        if (align != 0) {
            result = (short) (outer - inner);
            if (align == 1)
                result >>= 1;
        }
        return (short) result;
    }

    public static short[] makeQuad(short first, short second, short third, short fourth) {
        short[] quad = new short[4];
        quad[0] = first;
        quad[1] = second;
        quad[2] = third;
        quad[3] = fourth;
        return quad;
    }

    public static short[] joinPairs(short[] first, short[] second) {
        short[] joined = new short[4];
        joined[0] = first[0];
        joined[1] = first[1];
        joined[2] = second[0];
        joined[3] = second[1];
        return joined;
    }

    public static int lengthOf(byte[] data) {
        if (data == null)
            return 0;
        return data.length;
    }

    public static void shutdown() {
        Widget screen = getScreen();
        // params[0] makes this run once; later calls do nothing.
        if (screen.params[0] == 0) {
            Widget target = (Widget) screen.slots[6];
            if (target != null)
                target.sendEvent(target, -116, -1);
            screen.params[0] = 1;
        }
    }

    // CRC-32 of length bytes starting at start
    public static long crc32(byte[] data, int start, int length) {
        // Reflected polynomial table, rebuilt on every call.
        long[] table = new long[256];
        for (int i = 0; i < 256; i++) {
            long value = i;
            for (int bit = 0; bit < 8; bit++) {
                if ((value & 1L) != 0L)
                    value = 0xedb88320L ^ value >> 1;
                else
                    value >>= 1;
            }
            table[i] = value;
        }
        long crc = 4294967295L;
        // A negative byte sign-extends, but only the low 8 bits of crc ^ data[i] pick the entry,
        // so they match the unsigned byte.
        for (int i = start; i < length + start; i++)
            crc = table[(int) (crc ^ data[i]) & 0xff] ^ crc >> 8;
        // Result lies in 0 to 0xFFFFFFFF; "123456789" gives 0xCBF43926.
        return crc ^ 0xffffffffL;
    }

    public void initByteBuffers() {
        markReady();
        slots[4] = null;
        slots[2] = null;
        slots[3] = new byte[5];
        counters[0] = 0;
        for (int i = 0; i < 5; i++)
            ((byte[]) slots[3])[i] = -1;
    }

    public void resetPosition() {
        offset = 0;
        ready = 3;
        counters[0] = -1;
        count = 127;
    }

    public void clearBuffer() {
        slots[0] = null;
    }

    public void resetActive() {
        markReady();
        active = 0;
    }

    public void setupInput() {
        markReady();
        slots[4] = new byte[25];
        params[4] = 0;
        enabled = 1;
        params[3] = 0;
        params[1] = 1;
        params[2] = 0;
        Widget child = new Widget(43);
        slots[7] = child;
        Boggle.state.slots[1] = this;
        slots[5] = this;
        short[] rect = shared.getRect();
        setBounds(rect[0], rect[1], rect[2], rect[3]);
    }

    public void markReady() {
        ready = 1;
    }

    public void selectIndex(int i) {
        counters[0] = i;
        mode = ((byte[]) slots[3])[i];
        // -1 in the slots[3] table means unset, as initByteBuffers fills it, and falls back to
        // entry 0.
        if ((byte) mode == -1)
            mode = 0;
        if ((Widget) slots[5] != null) {
            ((Widget) slots[5]).setSource(((Widget[]) slots[4])[(byte) mode]);
            ((Widget) slots[5]).setValue(((byte[]) slots[2])[(byte) mode]);
        }
        invalidate();
    }

    public void hideControls() {
        if ((byte) enabled == 0) {
            ((Widget) slots[5]).setVisible(false);
            ((Widget) slots[8]).setSource((Widget) ((Widget) slots[4]).slots[20]);
            ((Widget) slots[6]).setVisible(false);
        }
    }

    public void resetRound() {
        ((Widget) slots[7]).setVisible(false);
        if ((Widget) slots[8] != null)
            ((Widget) slots[8]).setSource((Widget) ((Widget) slots[4]).slots[20]);
        if ((Widget) slots[9] != null) {
            ((Widget) slots[9]).setSource((Widget) ((Widget) slots[4]).slots[20]);
            if (counters[2] > 1) {
                Widget widget = (Widget) slots[5];
                boolean flag;
                if (counters[2] > 1)
                    flag = true;
                else
                    flag = false;
                widget.setVisible(flag);
                widget = (Widget) slots[6];
                if (counters[2] > 1)
                    flag = true;
                else
                    flag = false;
                widget.setVisible(flag);
                ((Widget) slots[5]).selectIndex(0);
                ((Widget) slots[6]).selectIndex(0);
            }
            params[0] = 0;
            counters[3] = 0;
            counters[4] = 0;
        }
    }

    public short getBottom() {
        return (short) (top + count - 1);
    }

    public void startPhase() {
        itemCount = 1;
        getContainer().setVisible(false);
        Widget widget = new Widget(this, (short) (getContainer().getAbsoluteLeft() - 17), (short) (getContainer().getAbsoluteTop() - 4), (Widget) ((Widget) slots[20]).getResource(32), 92);
        slots[23] = widget;
        ((Widget) slots[23]).setParent(this);
        Widget widget1 = (Widget) ((Widget) slots[20]).getResource(31);
        slots[7] = widget1;
        counters[3] = counters[2];
        counters[4] = 0;
    }

    public void setActive4(boolean flag) {
        // Acts only on a real change, so repeated calls send no extra -126 event.
        if ((flag ? 1 : 0) != active) {
            if (flag)
                active = 1;
            else
                active = 0;
            int i;
            if (flag)
                i = 1;
            else
                i = 0;
            sendEvent(this, -126, i);
            if (active == 0) {
                Widget widget = (Widget) getScreen().slots[5];
                boolean flag1 = false;
                // Walks the screen's chain from slots[5] through each slots[1], and detaches this
                // only if it is in that chain.
                do {
                    if (widget != null) {
                        if (widget == this) {
                            flag1 = true;
                            break;
                        }
                        widget = (Widget) widget.slots[1];
                        continue;
                    }
                    flag1 = false;
                    break;
                } while (true);
                if (flag1)
                    getScreen().detach(this);
                return;
            }
        }
    }

    public short getAbsoluteTop() {
        Widget parent = (Widget) slots[1];
        // Sums tops up the parent chain, minus each parent's scroll. top 10 under a parent at 50
        // with scrollY 20 gives 40.
        if (parent != null)
            return (short) (top + parent.getAbsoluteTop() - parent.scrollY);
        return top;
    }

    public void loadResource(int param1) {
        int i = counters[4];
        if (i > 0) {
            // Splits counters[2] into counters[4] shares, the last one taking the remainder. 10
            // over 3 gives 3 for param1 below 3, else 10 - 9 = 1. A zero or negative counters[4]
            // leaves counters[5] unchanged.
            int j = counters[2] / i;
            if (param1 >= j)
                i = counters[2] - j * i;
            counters[5] = i;
        }
        counters[3] = 0;
        String s = resourcePath(((Widget) slots[1]).lookup(new Widget(param1, 0x2a)));
        // A missing resource leaves slots[2] null and counters[1] at 1.
        InputStream inputstream = System.out.getClass().getResourceAsStream(s);
        if (inputstream == null) {
            slots[2] = null;
            counters[1] = 1;
        } else {
            slots[2] = inputstream;
            counters[1] = 0;
        }
    }

    public int getLoadedCount() {
        return ((Widget) slots[2]).counters[6];
    }

    public void skipBytes(int i) {
        int j = 1000 * i;
        // Moves forward i thousand, clamped to 1000 before counters[2]. i = 0 jumps straight to
        // that end. With counters[2] = 5000, i = 2 from 0 gives 2000 and i = 5 gives 4000.
        if (i != 0 && counters[1] + j <= counters[2] - 1000)
            counters[1] = counters[1] + j;
        else
            counters[1] = counters[2] - 1000;
    }

    /**
     * Tie-breaks in order: counters[0], then the length of each player's slots[0] string, then the
     * category count, then the score. -1 means every step tied.
     */
    public byte pickWinner() {
        Widget widget1 = ((Widget[]) slots[2])[0];
        Widget widget2 = ((Widget[]) slots[2])[1];
        if (widget1.counters[0] > widget2.counters[0])
            return (byte) widget1.count;
        if (widget1.counters[0] < widget2.counters[0])
            return (byte) widget2.count;
        if (stringLength((byte[]) getPlayer((byte) widget1.count).slots[0]) > stringLength((byte[]) getPlayer((byte) widget2.count).slots[0]))
            return (byte) widget1.count;
        if (stringLength((byte[]) getPlayer((byte) widget1.count).slots[0]) < stringLength((byte[]) getPlayer((byte) widget2.count).slots[0]))
            return (byte) widget2.count;
        // The category comes from the first player only, and category 6 skips that step.
        byte category = getCategory(getPlayer((byte) widget1.count));
        if (category != 6)
        {
            if (categoryCount((byte) widget1.count, category) > categoryCount((byte) widget2.count, category))
                return (byte) widget1.count;
            if (categoryCount((byte) widget1.count, category) < categoryCount((byte) widget2.count, category))
                return (byte) widget2.count;
        }
        if (getScore((byte) widget1.count) > getScore((byte) widget2.count))
            return (byte) widget1.count;
        if (getScore((byte) widget1.count) < getScore((byte) widget2.count))
            return (byte) widget2.count;
        return -1;
    }

    public void requestRefresh() {
        ((Widget) slots[0]).redraw();
    }

    public void updateCells(byte cell) {
        // -1 means all 16 cells.
        if (cell == -1) {
            for (byte i = 0; i < 16; i++)
                updateCell(i);
        } else {
            updateCell(cell);
        }
    }

    public void initFromArray(int ai[])
    {
        slots[3] = new short[3];
        slots[4] = new short[3];
        slots[5] = new short[3];
        slots[2] = new short[3];
        slots[0] = new int[3];
        counters[0] = -1;
        count = 1;
        // slots[1] holds its own copy, so later changes to ai do not reach getDimensions. ai needs
        // at least three elements.
        int copy[] = new int[3];
        copy[0] = ai[0];
        copy[1] = ai[1];
        copy[2] = ai[2];
        slots[1] = copy;
        short aword1[] = makeQuad((short) 0, (short) 0, (short) ai[0], (short) ai[1]);
        slots[6] = aword1;
        counters[1] = ai[0];
    }

    /**
     * counters[2] is the depth of the slots[17] stack, and slots[8] records per level whether that
     * entry was in the screen's slots[7] and so got suspended. A depth of 20 or more, or flag1
     * without flag, only prints a stack trace and carries on.
     */
    public void popFrame(byte byte0, boolean flag, boolean flag1) {
        if (counters[2] >= 20)
            try {
                throw new Exception();
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        if (!flag && flag1) {
            try {
                throw new Exception();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (counters[2] > 0)
        {
            // With flag the top entry is disposed and cleared, and flag1 also drops the depth.
            // Without flag it is only unparented and maybe suspended, so popN can resume it later.
            if (flag)
            {
                ((Widget) slots[110])
                        .enqueue(new Widget(CLASS_KIND));
                ((Widget) slots[28])
                        .getChild(1)
                        .enqueue(new Widget(CLASS_KIND));
                ((Widget) slots[29])
                        .getChild(1)
                        .enqueue(new Widget(CLASS_KIND));
                Widget screen = getScreen();
                getScreen().detach(screen);
                ((boolean[]) slots[8])[counters[2] - 1] = ((Widget) getScreen().slots[7])
                        .contains(((Widget[]) slots[17])[counters[2] - 1]);
                if (((boolean[]) slots[8])[counters[2] - 1])
                    ((Widget[]) slots[17])[counters[2] - 1].suspend();
                if (((Widget[]) slots[17])[counters[2] - 1] != null)
                {
                    ((Widget[]) slots[17])[counters[2] - 1].dispose();
                    ((Widget[]) slots[17])[counters[2] - 1].setParent(null);
                }
                ((Widget[]) slots[17])[counters[2] - 1] = null;
                ((Widget[]) slots[17])[counters[2] - 1] = null;
                if (flag1)
                    counters[2] = counters[2] - 1;
            } else
            {
                ((Widget[]) slots[17])[counters[2] - 1].setParent(null);
                ((boolean[]) slots[8])[counters[2] - 1] = ((Widget) getScreen().slots[7])
                        .contains(((Widget[]) slots[17])[counters[2] - 1]);
                if (((boolean[]) slots[8])[counters[2] - 1])
                    ((Widget[]) slots[17])[counters[2] - 1].suspend();
            }
        }
        if (byte0 == 12)
            ((Widget) (slots[10])).setEnabled(true);
        setState(byte0);
    }

    public boolean moveSelection(byte byte0) {
        // Only an odd counters[2] allows a move. byte0 0 steps back and 1 steps forward, skipping
        // entries whose active is 4. A null selection returns true, no move returns false, and any
        // other byte0 returns true unchanged.
        if ((counters[2] & 1) == 0)
            return false;
        if (byte0 == 0)
        {
            if (((Widget) slots[4]) == null)
                return true;
            if (((Vector) slots[6]).size() < 2)
                return false;
            if (((Widget) slots[4]) == ((Vector) slots[6]).elementAt(0))
                return false;
            Widget widget = (Widget) slots[4];
            int i = ((Vector) slots[6]).indexOf(((Widget) slots[4]));
            for (int j = i - 1; j >= 0; j--)
            {
                if (((Widget) ((Vector) slots[6]).elementAt(j)).active == 4)
                    continue;
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(j);
                ((Vector) slots[6]).indexOf(widget);
                break;
            }

            if (widget == ((Widget) slots[4]))
                return false;
            widget.setState((short)0);
            ((Widget) slots[4]).setState((short)1);
        } else
        if (byte0 == 1)
        {
            if (((Widget) slots[4]) == null)
                return true;
            if (((Vector) slots[6]).size() < 2)
                return false;
            if (((Widget) slots[4]) == ((Vector) slots[6])
                    .elementAt(((Vector) slots[6]).size() - 1))
                return false;
            Widget widget1 = (Widget) slots[4];
            int l = ((Vector) slots[6]).indexOf(((Widget) slots[4]));
            for (int i1 = l + 1; i1 < ((Vector) slots[6]).size(); i1++)
            {
                if (((Widget) ((Vector) slots[6]).elementAt(i1)).active == 4)
                    continue;
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(i1);
                ((Vector) slots[6]).indexOf(((Widget) slots[4]));
                break;
            }

            if (widget1 == ((Widget) slots[4]))
                return false;
            widget1.setState((short)0);
            ((Widget) slots[4]).setState((short)1);
        }
        return true;
    }

    public void setVisible(boolean flag) {
        // Only a real change sets ready and invalidates.
        if (ready != (flag ? 1 : 0)) {
            ready = (short) (flag ? 1 : 0);
            switch ((byte) kind) {
                case 0:
                    if (isShown() && itemCount != 0)
                        invalidate();
                    break;
            }
            invalidate();
        }
    }

    public boolean isActive2() {
        boolean flag;
        if (((Widget) slots[1]).ready != 0 || ((Widget) slots[1]).hasFocus())
            flag = true;
        else
            flag = false;
        return flag;
    }

    public void setValues(short p1, short p2)
    {
        invalidate();
        extent = p1;
        count = p2;
        relayout();
        invalidate();
    }

    public void popN(int i, byte byte0) {
        if (counters[2] < i)
        {
            try {
                throw new Exception();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        Widget screen = getScreen();
        getScreen().detach(screen);
        ((Widget) slots[110])
                .enqueue(new Widget(CLASS_KIND));
        ((Widget) slots[28])
                .getChild(1)
                .enqueue(new Widget(CLASS_KIND));
        ((Widget) slots[29])
                .getChild(1)
                .enqueue(new Widget(CLASS_KIND));
        // The depth drops before indexing, so counters[2] points at the entry being removed. i
        // above the depth drives the index negative.
        for (int k = 0; k < i; k++) {
            counters[2] = counters[2] - 1;
            if (((Widget[]) slots[17])[counters[2]] != null) {
                ((Widget[]) slots[17])[counters[2]].suspend();
                ((Widget[]) slots[17])[counters[2]].dispose();
                ((Widget[]) slots[17])[counters[2]].setParent(null);
            }
            ((Widget[]) slots[17])[counters[2]] = null;
            ((Widget[]) slots[17])[counters[2]] = null;
            ((byte[]) slots[9])[counters[2]] = 0;
        }

        // If an entry is left it is reparented and resumed only if slots[8] says it was suspended.
        // Otherwise byte0, or failing that the saved state in slots[9], becomes the state.
        if (counters[2] > 0 && ((Widget[]) slots[17])[counters[2] - 1] != null) {
            ((Widget[]) slots[17])[counters[2] - 1].setParent(this);
            Widget previous = ((Widget[]) (slots[17]))[counters[2] - 1];
            getScreen().detach(previous);
            if (((boolean[]) slots[8])[counters[2] - 1])
                ((Widget[]) slots[17])[counters[2] - 1].resume();
        } else if (byte0 != 0) {
            setState(byte0);
        } else if (counters[2] > 0) {
            setState(((byte[]) slots[9])[--counters[2]]);
        }
        // An empty stack ends the MIDlet. exiting is set before stopAll, and notifyDestroyed comes
        // last.
        if (counters[2] <= 0) {
            shutdown();
            Boggle midlet = Boggle.instance;
            midlet.exiting = true;
            Boggle.mainScreen.stopAll();
            System.gc();
            ((MIDlet) (midlet)).notifyDestroyed();
            return;
        }
    }

    public int writeBytes(byte abyte0[], int i) {
        // Appends at counters[1]; a write past the end of slots[0] throws from arraycopy.
        // counters[2] and counters[3] track the highest position written.
        System.arraycopy(abyte0, 0, (byte[]) slots[0], counters[1], i);
        counters[1] += i;
        if (counters[1] > counters[2]) {
            counters[2] = counters[1];
            counters[3] = counters[1];
        }
        return i;
    }

    public void loadFirstResources() {
        slots[51] = null;
        Widget source = (Widget) slots[20];
        Widget first = (Widget) source.getResource(5);
        slots[51] = first;
        Widget second = (Widget) source.getResource(12);
        slots[34] = second;
        Widget third = (Widget) source.getResource(17);
        slots[31] = third;
        Widget fourth = (Widget) source.getResource(14);
        slots[27] = fourth;
    }

    public void selectItem(int param1) {
        if ((Widget) slots[9] != null) {
            counters[1] = param1;
            ((Widget) slots[9]).enqueue(new Widget((Widget) ((Vector) slots[10]).elementAt(counters[1]), 42));
        }
    }

    public int computeRank(int index) {
        int category = categoryOf(index + 1);
        // Category 6 has no rank and returns -1.
        if (category != 6) {
            int rank = 0;
            for (int i = 0; i < category; i++)
                rank += categoryCount((byte) -1, (byte) i);
            if (category != 5) {
                // Entries in categories below 5 lie category + 3 apart from that category's start.
                // Category 2 starting at 10 gives index 20 the rank offset (20 - 10) / 5 = 2.
                rank += (index - ((int[]) slots[8])[(byte) category]) / (category + 3);
            } else {
                byte[] marks = (byte[]) slots[3];
                // In category 5 only unmarked entries strictly between the start and index add to
                // the rank.
                for (int i = ((int[]) slots[8])[5] + 1; i < index; i++) {
                    if (marks[i] == 0)
                        rank++;
                }
            }
            return rank;
        }
        return -1;
    }

    public void loadSecondResources() {
        slots[52] = null;
        Widget source = (Widget) slots[20];
        Widget first = (Widget) source.getResource(6);
        slots[52] = first;
        Widget second = (Widget) source.getResource(13);
        slots[35] = second;
        Widget third = (Widget) source.getResource(18);
        slots[32] = third;
        Widget fourth = (Widget) source.getResource(15);
        slots[28] = fourth;
    }

    public void startPlayer() {
        acquireLock();
        try {
            Player player = Manager.createPlayer(new ByteArrayInputStream((byte[]) slots[0]), getMimeType());
            slots[1] = player;
            ((Player) slots[1]).realize();
        } catch (Throwable e) {}
        // Runs even when creation or realize fails, since every Throwable is swallowed, so the
        // lock depth always drops. slots[1] may then hold the new unrealized player or its old
        // value.
        locks[threadIndex(Thread.currentThread())]--;
    }
}
