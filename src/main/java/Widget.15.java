import java.util.Vector;

public class Widget {
    public int[] counters;
    public short kind;
    public short offsetY;
    public short mode;
    public static byte[] sharedBytes;
    public short offset;
    public short offsetX;
    public short clipX;
    public short active;
    public short ready;
    public static Widget instance;
    public short extent;
    public static int sharedCount;
    public static int[] locks;
    public short enabled;
    public short[] params;
    public Object[] slots;
    public short count;
    public short itemCount;

    public void drawItem(int slot, Widget g, short x, short y) {
        // Each glyph entry holds eight shorts. Example: slot 3 starts at 24. Shorts 0 to 3 go
        // straight to drawClipped, and shorts 4 and 5 shift the position.
        int off = slot << 3;
        short[] p = (short[]) slots[1];
        g.drawClipped((Widget) slots[0], (short) (x + p[off + 4]), (short) (y + p[off + 5]),
                p[off + 0], p[off + 1], p[off + 2], p[off + 3]);
    }

    public void initFrom(Widget src) {
        readBounds(src);
        // The four booleans and the short are read only to move past them in the stream.
        slots[2] = (Widget) src.readValue((short) (-21), true, false);
        src.readBoolean(false);
        src.readBoolean(false);
        src.readBoolean(false);
        src.readBoolean(false);
        src.readShort((short) (0));
    }

    public void readBounds(Widget w) {
        offset = w.readShort((short) (offset));
        clipX = w.readShort((short) (clipX));
        extent = w.readShort((short) (extent));
        count = w.readShort((short) (count));
        ready = (w.readByteValue((byte) (0)) & 1) != 0 ? (short) (1) : 0;
    }

    /**
     * Fields are read in stream order, and the current values serve as defaults. n child widgets
     * follow and are parented to this.
     */
    public void readState(Widget w) {
        readBounds(w);
        offsetX = w.readShort((short) (offsetX));
        offsetY = w.readShort((short) (offsetY));
        itemCount = (short) (w.readBoolean(itemCount != 0) ? 1 : 0);
        mode = w.readByteValue((byte) (mode));
        short n = w.readShort((short) 0);
        for (int i = 0; i < n; i++) {
            ((Widget) w.readValue((short) (-64 + 8), true, false)).setParent(this);
        }
    }

    public void setupDialog(Widget param, Widget frame, Widget menu,
            int r1, int r2, Vector data, int r3, int r4, byte flag) {
        resetFlags();
        slots[7] = new Widget(this, 90);
        counters[2] = r3;
        slots[10] = new Vector(0, 32);
        setSource(param);
        setParent(frame);
        counters[0] = flag;
        frame.getDepth();

        short[] radio = makePair((short) 1, (short) 1);
        applyBounds(makeQuad((short) 0, (short) 0, frame.getDepth(), (short) 11));
        itemCount = 1;
        ((Widget) slots[7]).setSelected2(true);
        ((Widget) slots[7]).setColor(makeColor(255, 204, 0));

        int start = 0;
        int content = 0;
        if (menu != null) {
            // With a menu, start is the middle of the width right of r2.
            start = (frame.getDepth() - r2) / 2 + r2;
            content = frame.getDepth() - r2;

            ((Widget) slots[7]).setBounds(getCols(), getRows(), getDepth(), getCount());

            slots[8] = new Widget(this, (Widget) ((Widget) slots[4]).slots[20],
                    menu,
                    (short) (r1), (short) -1,
                    (short) (frame.getDepth() - r1), (short) 11, (byte) 0, 0);

            ((Widget) slots[8]).setPeer((Widget) ((Widget) slots[4]).slots[20]);
        } else {
            short w = frame.getDepth();
            // Without a menu, the content is 67% of the width, centred at w/2 plus r4. Example: w
            // 200, r4 0 gives start 100, content 134, and bounds starting at x 32 with width 135.
            start = w / 2 + r4;
            content = 67 * w / 100;
            ((Widget) slots[7]).setBounds((short) (start - (content / 2) - 1),
                    (short) 0, (short) (content + 1), getCount());
            r2 = ((Widget) slots[7]).getCols() + radio[0];
        }

        for (int idx = 0; idx < r3; idx++)
            ((Vector) slots[10]).addElement(new Widget((Widget) data.elementAt(idx), 42));

        // The two arrow widgets exist only when there is more than one entry.
        if (counters[2] > 1) {
            slots[5] = new Widget(this, (short) (r2), radio[1], (short) 9, (short) 9,
                    makeText(""), (Widget) ((Widget) slots[4]).slots[20],
                    (Widget) ((Widget) slots[4]).slots[12], 0x101, 67);

            ((Widget) slots[5]).setVisible(false);
            ((Widget) slots[5]).linkToFront();
            slots[6] = new Widget(this, (short) (((Widget) slots[7]).getCols()
                    + ((Widget) slots[7]).getDepth() - 9 - radio[0]), radio[1], (short) 9, (short) 9,
                    makeText(""), (Widget) ((Widget) slots[4]).slots[20],
                    (Widget) ((Widget) slots[4]).slots[13], 0x101, 67);

            ((Widget) slots[6]).setVisible(false);
            ((Widget) slots[6]).linkToFront();
        }

        // Uses entry 0 of slots[10], so r3 must be at least 1.
        slots[9] = new Widget(this, (Widget) ((Widget) slots[4]).slots[20],
                new Widget((Widget) ((Vector) slots[10]).elementAt(0), 42),
                (short) (start - (content / 2)), (short) -1,
                (short) content, (short) 12, (byte) 1, 0);

        ((Widget) slots[9]).setPeer((Widget) ((Widget) slots[4]).slots[18]);
        ((Widget) slots[9]).setVisible(true);
        ((Widget) slots[7]).linkToFront();

        if ((byte) kind != 20)
            resetRound();
        else
            updateTimers();
    }

    /**
     * Skips zero padding, copies bytes up to the next zero, and leaves counters[0] just past that
     * terminator. Strings may hold at most 31 bytes so the terminator fits in buf.
     */
    public Widget readString(byte[] src) {
        byte[] buf = new byte[32];
        int len = 0;
        while (src[counters[0]] == 0)
            counters[0]++;
        while (src[counters[0]] != 0) {
            buf[len++] = src[counters[0]++];
        }
        buf[len] = 0;
        counters[0]++;
        return new Widget(buf, 42);
    }

    /**
     * Looks up key in the byte table in slots[3] and returns its position, or -1. A repeat of the
     * last key found is answered from counters[1] without scanning. Keys shorter than 3 bytes, and
     * types whose start position is 0, always give -1.
     */
    public int findEntry(Widget key) {
        if (((Widget) slots[7]).sameText(key)) {
            return counters[1];
        }
        byte type = typeOf(key);
        int len = cStringLength((byte[]) key.slots[0]);
        if (type >= 0 && len >= 3) {
            int first = ((int[]) slots[8])[type];
            if (first != 0) {
                byte[] table = (byte[]) slots[3];
                int pos = first + 1;
                int step = len;
                int end;
                // Other types hold fixed-width records of len bytes each, so the scan ends after
                // countRemaining records. Example: first 100, len 4, 5 records gives end 120.
                if (type != 5) {
                    end = first + len * countRemaining((byte) -1, type);
                } else {
                    // type 5 entries are scanned one byte at a time
                    end = dataLength((byte[]) slots[3]) - 8;
                    step = 1;
                }
                for (; pos < end; pos += step) {
                    byte matched = 0;
                    for (int i = 0; i < len && table[pos + i] != 0
                            && ((byte[]) key.slots[0])[i] == table[pos + i]; i++) {
                        matched++;
                        // For type 5 the table byte after the match must be 0, so a key that is
                        // only a prefix of a longer entry is not accepted.
                        if (len == matched && (type != 5 || table[pos + i + 1] == 0)) {
                            // The cached position and the copied key together answer the next
                            // identical lookup.
                            counters[1] = pos;
                            ((Widget) slots[7]).copyFrom(key);
                            return pos;
                        }
                    }
                }
            }
            return -1;
        }
        return -1;
    }

    public void drawText(Widget g, Widget text, short x, short y, int start, int length) {
        short[] glyphs = (short[]) slots[1];
        Widget font = (Widget) slots[0];
        short penX = x;
        int remaining = length;
        if (length != 0) {
            // a negative length draws up to the end of the string
            if (length < 0) {
                remaining = cStringLength((byte[]) text.slots[0]) - start;
            }
            int pos = start;
            int first = 1;
            // The loop draws a byte before counting down, so remaining must be at least 1 on
            // entry.
            do {
                byte ch = ((byte[]) text.slots[0])[pos++];
                // Line feed and carriage return are skipped without moving the pen, and glyph 255
                // means no glyph for that byte.
                if (ch != 10 && ch != 13) {
                    int glyph = glyphIndex(ch, glyphs);
                    if (glyph != 255) {
                        short drawX = penX;
                        short[] metrics = (short[]) font.slots[1];
                        int off = glyph << 3;
                        // Only the first drawn glyph is pulled left by its offset metric, so the
                        // text starts exactly at x.
                        if (first != 0) {
                            drawX = (short) (penX - metrics[off + 4]);
                        }
                        font.drawItem(glyph, g, drawX, y);
                        // The pen advances by metrics 6 plus 4 of the glyph. Example: drawX 10,
                        // width 7, offset 1 gives penX 18.
                        penX = (short) (drawX + metrics[off + 6] + metrics[off + 4]);
                        first = 0;
                    }
                }
            } while (--remaining != 0);
        }
    }

    public int lookupEntry(Widget key) {
        // Type 6 keys are never looked up.
        if (typeOf(key) != 6) {
            return findEntry(key);
        }
        return -1;
    }

    public void setTarget(Widget target) {
        ((Widget) ((Widget) slots[4]).slots[28]).getSubNode(1).insertChild(target);
    }

    public void onEvent(Widget src, int key, int flag) {
        // Key -122 disables the target and -121 enables it.
        if (key == -122 || key == -121) {
            int mode = (key == -122) ? 1 : 0;
            switch ((byte) flag) {
                case 17:
                case 21:
                    if (((Widget) ((Widget) slots[4]).slots[28]).active != 0)
                        ((Widget) ((Widget) slots[4]).slots[28]).setEnabled(mode == 0);
                    break;
                case 18:
                case 20:
                    if (((Widget) ((Widget) slots[4]).slots[29]).active != 0)
                        ((Widget) ((Widget) slots[4]).slots[29]).setEnabled(mode == 0);
                    break;
                default:
                    break;
            }
        }

        if ((key == -123 || key == -127 || key == -126 || key == -128 || key == -125) && src instanceof Widget) {
            if (!isAncestor((byte) ((Widget) src).kind, (byte) 72) || (byte) src.mode != 4)
                return;
            Widget slot = src.getSubNode(0);
            // Page 2 is shown when inactive. When active, page 1 is shown if enabled and page 0
            // otherwise.
            if (src.active != 0) {
                if (src.enabled == 0)
                    slot.selectPage(0);
                else
                    slot.selectPage(1);
            } else
                slot.selectPage(2);
        }
    }

    public void forwardTo(Widget cb) {
        if ((Widget) slots[1] != null)
            ((Widget) slots[1]).forwardTo(cb);
    }

    public void addItem(Widget w) {
        // A null entry keeps its place in the list but gets no layout.
        if (w == null) {
            ((Vector) slots[6]).addElement(w);
            return;
        } else {
            // counters[3] must be non-zero. Each added item is moved down by ch times its index.
            // Example: height 120 with 4 rows gives ch 30, so the third item moves down 60.
            int ch = getCount() / counters[3];
            ((Vector) slots[6]).addElement(w);
            short xx = w.getCols();
            short yy = w.getRows();
            w.setBounds(xx, (short) (yy + (ch * (((Vector) slots[6]).size() - 1))),
                    w.getDepth(), (short) ch);
            // When bit 1 of counters[2] is set, the old first item is cleared before the first
            // item is marked.
            if ((counters[2] & 1) == 0)
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(0);
            else {
                if ((Widget) slots[4] != null)
                    ((Widget) slots[4]).setSlotFour((short) 0);
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(0);
                ((Widget) slots[4]).setSlotFour((short) 1);
            }
        }
    }

    /**
     * The list keeps its head in slots[3] and its tail in slots[2], and each node links to the
     * next through slots[0].
     */
    public void appendNode(Widget w) {
        Widget tail = (Widget) slots[2];
        w.slots[0] = null;
        if (tail != null)
            tail.slots[0] = w;
        else
            slots[3] = w;
        slots[2] = w;
        w.updateClip();
    }

    public Widget appendBytes(byte[] w) {
        ensureCapacity(cStringLength((byte[]) slots[0]) + cStringLength(w));
        byte[] dest = (byte[]) slots[0];
        // Copies length plus one bytes so the terminator comes along.
        copyCString(dest, w, cStringLength(dest), 0, cStringLength(w) + 1);
        return this;
    }

    /**
     * Sums positions minus scroll offsets along the slots[1] parent chain from src up to this, so
     * this must be an ancestor of src. r gets the overflow past extent or count, or the negative
     * offset. Example: offX 90, width 30, extent 100 gives r[0] 20.
     */
    public void computeOffset(short[] r, Widget src, boolean flag) {
        int offX = 0;
        int offY = 0;
        Widget w = src;
        while ((Widget) w.slots[1] != this) {
            w = (Widget) w.slots[1];
            offX += (w.getCols() - w.offsetX);
            offY += (w.getRows() - w.offsetY);
        }
        offX += src.getCols() - offsetX;
        offY += src.getRows() - offsetY;
        int dx = offX + src.getDepth() - extent;
        int dy = offY + src.getCount() - count;

        r[0] = (short) ((flag || offX >= 0) && dx > 0 ? dx : (offX < 0 ? offX : 0));
        r[1] = (short) ((flag || offY >= 0) && dy > 0 ? dy : (offY < 0 ? offY : 0));
    }

    public void setupDialog(Widget param, Widget root, Widget orig, Widget setting,
            Widget page, Widget caller, byte itemId) {
        updateClip2();
        Widget menu = root.getParentNode().getPrimarySlot();
        slots[5] = menu;
        slots[14] = orig;
        slots[13] = new Widget(caller, 42);
        params[0] = itemId;
        setSource(root);
        setParent(param);
        applyBounds(instance.getScoreTable2());
        if ((Widget) ((Widget) slots[4]).slots[23] == null)
            ((Widget) slots[4]).reset();

        setTextSlot(new Widget(setting, 42));
        setTarget(new Widget(page, 42));
        ((Widget) slots[4]).updateAll(this);
        slots[8] = ((Widget) ((Widget) slots[4]).slots[22]).childAt(4);
        ((Widget) slots[8]).allocateSlots(1);
        ((Widget) slots[8]).setChild(0, (Widget) root.slots[23]);
        ((Widget) slots[8]).setSelected3(true);
        attach();
    }

    public Widget pickChild(byte flag) {
        Widget cur = (Widget) slots[0];
        int len = cur.countRemaining((byte) -1, (byte) 6);
        Widget array = (flag == 0) ? (Widget) cur.slots[4] : (Widget) cur.slots[5];
        // Scans from the highest index down and returns the first set bit. An empty widget is
        // returned when no bit is set.
        for (int i = len - 1; i >= 0; i--) {
            if (array.isBitSet(i))
                return cur.extractKey(cur.readByteValue2(i));
        }
        return new Widget(42);
    }

    /**
     * The field order and widths here form the stream layout. ready is narrowed to a byte before
     * being written as a short.
     */
    public void writeHeader(Widget out) {
        out.writeShort((short) (byte) ready);
        out.writeShort((short) counters[0]);
        out.writeByte((byte) count);
        ((Widget) slots[0]).writeTo(out);
    }

    public void writeBody(Widget out) {
        out.writeByte((byte) count);
        out.writeShort((short) counters[0]);
        out.writeInt(counters[2]);
        out.writeInt(counters[1]);
        out.writeByte((byte) (ready == 1 ? 1 : 0));
    }

    public void setupScroll(Widget frame, Widget content, int lineHeight, int totalHeight, int flags,
            boolean enabledFlag) {
        updateClip2();
        counters[6] = lineHeight;
        slots[4] = content;
        counters[4] = flags;
        counters[8] = 500;
        counters[7] = 50;
        // lineHeight must be non-zero here and in the step count.
        int rows = frame.getCount() / lineHeight;
        counters[9] = rows;
        enabled = (short) (enabledFlag ? 1 : 0);
        setParent(frame);
        short[] size = makePair(frame.getDepth(), frame.getCount());
        setSize(size[0], size[1]);
        // number of scroll steps beyond the visible area, rounded up
        if ((totalHeight - frame.getCount()) % lineHeight == 0) {
            int steps = (totalHeight - frame.getCount()) / lineHeight;
            counters[2] = steps;
        } else {
            int steps = (totalHeight - frame.getCount()) / lineHeight + 1;
            counters[2] = steps;
        }
        if ((counters[4] & 1) != 0) {
            attach();
        }
    }

    public void removeNode(Widget w) {
        Widget next = (Widget) w.slots[0];
        Widget prev = null;
        for (Widget cur = (Widget) slots[3]; cur != null && w != cur; cur = (Widget) cur.slots[0]) {
            prev = cur;
        }
        // A node with no successor is the tail, so the tail moves back to its predecessor.
        if (next == null) {
            slots[2] = prev;
        }
        if (prev != null) {
            prev.slots[0] = next;
        } else {
            slots[3] = next;
        }
        w.slots[0] = null;
        w.updateClip();
    }

    public void setupSlots(Widget frame, Widget source, Widget fill, int mask) {
        updateClip2();
        slots[4] = null;
        slots[2] = null;
        slots[3] = new byte[5];
        counters[0] = 0;
        setParent(frame);
        for (int i = 0; i < 5; i++) {
            ((byte[]) slots[3])[i] = -1;
        }
        // the lowest bit of each nibble in the mask enables one of the five slots
        int bit = 1;
        // Mask bits 0, 4, 8, 12 and 16 are tested. Example: mask 0x10101 enables slots 0, 2 and 4,
        // which get consecutive indices counting up from the current itemCount. Disabled slots
        // keep -1.
        for (int i = 0; i < 5; i++) {
            if ((mask & bit) != 0) {
                ((byte[]) slots[3])[i] = (byte) itemCount;
                itemCount = (byte) ((byte) itemCount + 1);
            }
            bit <<= 4;
        }
        // Both arrays are sized by the final itemCount, so they must be allocated after the mask
        // loop.
        slots[4] = new Widget[(byte) itemCount];
        slots[2] = new byte[(byte) itemCount];
        if (fill != null) {
            for (int i = 0; i < (byte) itemCount; i++) {
                ((Widget[]) slots[4])[i] = fill;
            }
        }
        if (!source.isEmpty()) {
            insertChild(source);
        }
    }

    public boolean matches(Widget text) {
        boolean result = false;
        // count picks the test: 1 is the first byte, 2 is any byte, 3 is the last byte. Mode 3
        // needs a non-empty string.
        switch ((byte) count) {
            case 1:
                result = ((byte[]) text.slots[0])[0] == (byte) ready;
                break;
            case 2:
                result = findChar(text, (byte) ready) >= 0;
                break;
            case 3: {
                int last = cStringLength((byte[]) text.slots[0]) - 1;
                result = ((byte[]) text.slots[0])[last] == (byte) ready;
                break;
            }
            default:
                break;
        }
        return result;
    }

    public boolean contains(Widget w) {
        return ((Vector) slots[0]).indexOf(w) >= 0;
    }

    public boolean tryInsert(Widget key) {
        // An empty key is replaced by the default key before lookup.
        if (cStringLength((byte[]) key.slots[0]) == 0) {
            key.copyFrom(((Widget) slots[0]).defaultKey());
        }
        byte type = typeOf(key);
        int entry = ((Widget) slots[0]).lookupEntry(key);
        if (entry != -1) {
            int value = ((Widget) slots[0]).entryValue(entry);
            if (value != -1) {
                byte target = (byte) ((Widget) slots[1]).count;
                if (!hasEntry(target, key)) {
                    ((Widget) slots[0]).storeEntry(target, value);
                    Widget owner = (Widget) slots[1];
                    // The owner's running size grows only when a new entry is stored.
                    int total = ((Widget) slots[1]).counters[0] + entrySize(type);
                    owner.counters[0] = total;
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public void release(Widget w) {
        syncState();
        for (int i = 0; i < 4; i++) {
            if (((Widget[]) slots[1])[i] == w) {
                ((Widget[]) slots[1])[i] = null;
                break;
            }
        }
        // The current thread's lock count drops even when w is in none of the four slots.
        locks[threadIndex(Thread.currentThread())]--;
    }

    public Widget getSelectedItem() {
        return (Widget) ((Widget) ((Widget) slots[4]).slots[29]).getSubNode(1).slots[3];
    }

    public Widget append(Widget w) {
        return appendBytes((byte[]) w.slots[0]);
    }

    public Widget getItem(int index) {
        if (index < counters[3]) {
            return (Widget) ((Vector) slots[6]).elementAt(index);
        }
        return null;
    }

    public void setPeer(Widget e) {
        Widget self = this;
        // An unchanged peer returns early, skipping the table rebuild.
        if ((Widget) self.slots[2] == e)
            return;
        self.slots[2] = e;
        self.buildTable2();
        self.updateClip();
    }
}
