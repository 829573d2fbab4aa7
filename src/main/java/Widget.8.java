import java.util.Vector;

public class Widget {

    //------------fields------------
    public short kind;
    public short count;

    public Object[] slots;

    public short[] params;

    public int[] counters;

    public short extent;
    public short mode;
    public short enabled;
    public short itemCount;
    public short offsetX; // to layout widget - corresponding to x
    public short offsetY; // to layout widget - corresponding to y
    public static byte[] buffer;
    public static int count2;
    public short clipX;

    public short active;
    public short ready;

    /**
     * updateClip runs only when the stored 1 or 0 actually changes, so repeated calls with the
     * same flag do nothing.
     */
    public void setSelected2(boolean flag) {
        if (itemCount != (flag?1:0)) {
            itemCount = (short)(flag?1:0);
            updateClip();
        }
    }

    /**
     * Allocates one byte more than len, so the terminating zero written after the copy fits.
     */
    public void setBytes(byte[] src, int off, int len) {
        // Drops the reference to the old array before the new one is allocated, so the old array
        // is no longer reachable from this slot.
        slots[0] = null; // free old buffer
        slots[0] = new byte[len + 1];
        copyCString((byte[])slots[0], src, 0, off, len);
        ((byte[])slots[0])[length() - 1] = 0;
    }

    /**
     * Returns only when the current length is strictly greater than cap. An equal length still
     * reallocates.
     */
    public void ensureCapacity2(int cap) {
        if (length() > cap) {
            return;
        }
        // Growth is at least counters[0]. Example: length 10, counters[0] = 8 and cap 12 become a
        // new array of 18.
        if (cap - length() < counters[0]) {
            cap = length() + counters[0];
        }
        int[] grown = new int[cap];
        // Only the first counters[1] entries are copied, and the rest of the new array stays zero.
        for (int k = 0; k < counters[1]; k++) {
            grown[k] = ((int[])slots[0])[k];
        }
        slots[0] = null;
        slots[0] = grown;
    }

    /**
     * params[17] holds the child count, read as a byte. The last child is detached from its parent
     * before its slot is cleared, and only then is the count lowered.
     */
    public boolean removeLastChild() {
        // Returns false with nothing changed when there are no children.
        if ((byte)params[17] == 0 ) {
            return false;
        }
        ((Widget[])slots[19])[(byte)params[17] - 1].setParent(null);
        ((Widget[])slots[19])[(byte)params[17] - 1] = null;
        params[17] = (byte)((byte)params[17] - 1);
        return true;
    }

    public void clearKeys() {
        // Needs slots[2] to hold at least 16 bytes. Every one of the first 16 is set to -1.
        for (int i = 0; i < 16; i++) {
            ((byte[])slots[2])[i] = (byte) -1;
        }
    }

    public void buildTable() {
        Widget tr1 = ((Widget)((Widget)slots[4]).slots[20]);
        Widget cm1 = ((Widget)slots[4]);
        Widget dgX = ((Widget)((Widget)slots[4]).slots[21]);
        Widget dg = ((Widget)slots[4]).getParentNode().getSecondSlot();
        setTarget(((Widget)((Widget)slots[4]).slots[89]));
        setTextSlot(((Widget)cm1.slots[56]));

        // Column layout. For left1 = 300: offset11 = 10, offset12 = 140 and max = 280. Labels sit
        // at x = 20. Values sit at x = 150 with width 130.
        int left1 = childByType().getDepth() - ((Widget)cm1.slots[14]).getSize();
        int offset11 = left1 / 30;
        int offset12 = (left1 / 2) - offset11;
        short max = (short) (left1 - offset11 * 2);
        // The rows added to slots[6] below come to 20 fixed rows, plus the bracketed row at 104.
        // Each row is 11 high, so a cnt of 21 gives a height of 231 and a cnt of 20 gives 220.
        int cnt = 21;
        Widget w = new Widget(((Widget)dg.slots[0]), 42);
        if (cStringLength(((byte[])w.slots[0])) == 0) {
            w.appendBytes(fromString("---"));
            cnt = 20;
        }
        slots[9] = new Widget(childByType(), 86);
        ((Widget)slots[9]).itemCount = (short) 1;
        ((Widget)slots[9]).setValues((short) (left1), (short) (cnt * 11));

        slots[5] = new Widget(cm1, childByType(), ((Widget)slots[9]), 11, cnt * 11, 1, 15);
        ((Widget)slots[5]).counters[8] = 1000;
        ((Widget)slots[5]).counters[7] = 100;
        slots[6] = new Widget(((Widget)slots[9]), makePair((short)left1, (short) (cnt * 11)), cnt, 7, 16);

        Widget l1 = (Widget)((Widget)slots[7]).readItem(3);
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, offset11, l1, 0, null, (byte) 1, (byte) 0, 20));
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, dgX, 0, w, 0, null, (byte) 1, (byte) 0, 20));
        // The bracketed row is the only optional row, and it is what makes cnt 21 rather than 20.
        if (cStringLength(((byte[])((Widget)dg.slots[0]).slots[0])) > 0) {
            l1 = (Widget)((Widget)slots[7]).readItem(15);
            Widget w1 = new Widget(42);
            w1.appendBytes(fromString("(").copyFrom(new Widget(cStringLength(((byte[])w.slots[0])), 42)).copyFrom(l1).copyFrom(fromString(")")));
            ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, w1, 0, null, (byte) 1, (byte) 0, 20));
        }

        l1 = (Widget)cm1.slots[67];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));
        l1 = (Widget)cm1.slots[61];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));

        // the value text builder is shared by all rows below
        Widget tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        Widget row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(16), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        Widget w1 = new Widget(42);
        // w1 is never cleared in this method. Each value cell copies w1 as it stands at that point
        // through new Widget(w1, 42), so the order of these blocks matters.
        if (dg.counters[5] > 0) {
            w1.appendInt(dg.counters[5]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        Widget row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(17), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        if (dg.counters[6] > 0) {
            w1.appendInt(dg.counters[6]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(18), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        if (dg.counters[4] > 0) {
            w1.appendInt(dg.counters[4]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);
        l1 = (Widget)cm1.slots[67];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));
        l1 = (Widget)cm1.slots[55];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(4), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        if (dg.counters[0] > 0) {
            w1.appendInt(dg.counters[0]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        l1 = (Widget)((Widget)slots[7]).readItem(5);
        Widget w2 = new Widget(42);
        w2.appendBytes(l1.copyFrom(fromString(" ")));
        w2.makeFrom(((Widget)cm1.slots[54]).copyFrom(fromString(" ")).copyFrom(((Widget)cm1.slots[107])));
        row1 = new Widget(tr, tr1, new Widget(w2, 42), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        if (dg.counters[1] > 0) {
            w1.appendInt(dg.counters[1]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);
        l1 = (Widget)cm1.slots[67];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));
        l1 = (Widget)cm1.slots[60];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(6), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        // Unlike the counters rows, which print "-" for zero or negative values, this row and the
        // level row test != 0, so negative values are printed. ready is cut to its low byte first.
        if ((byte) dg.ready != 0) {
            w1.appendInt((byte) dg.ready);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(7), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        if (dg.getLevel() != 0) {
            w1.appendInt(dg.getLevel());
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);
        l1 = (Widget)cm1.slots[67];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));
        l1 = (Widget)cm1.slots[81];
        ((Widget)slots[6]).addItem(new Widget(cm1, ((Widget)slots[6]), (byte) 1, tr1, 0, l1, 0, null, (byte) 1, (byte) 0, 20));

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        // Reuses the labels 16, 17 and 18 from the first value block, this time with counters 8, 9
        // and 7.
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(16), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;

        if (dg.counters[8] > 0) {
            w1.appendInt(dg.counters[8]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(17), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;

        if (dg.counters[9] > 0) {
            w1.appendInt(dg.counters[9]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);

        tr = new Widget(cm1, ((Widget)slots[9]), (byte) 2, null, left1, 20);
        row1 = new Widget(tr, tr1, (Widget)((Widget)slots[7]).readItem(18), (short) (offset11 * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;

        if (dg.counters[7] > 0) {
            w1.appendInt(dg.counters[7]);
        } else {
            w1.appendBytes(fromString("-"));
        }

        row2 = new Widget(tr, dgX, new Widget(w1, 42), (short) (offset11 + offset12), (short) -1, (short) (offset12 - offset11), (short) 11, (byte) 2, 0);
        tr.slots[8] = row2;
        ((Widget)slots[6]).addItem(tr);
    }

    /**
     * Adds this widget to the vector in the root's slots[7] at most once, so repeated calls add no
     * duplicates.
     */
    public void attach() {
        Widget ser = (Widget)getRoot().slots[7];
        if (!ser.contains(this)) {
            ((Vector)ser.slots[0]).addElement(this);
        }
    }

    public void buildRows() {
        // Column layout. For left = 300: offset1 = 10, max = 290, offset2 = 140 and offset7 = 7.
        // Plain values sit at x = 150 with width 140. layoutItems cells sit at x = 157 with width
        // 133.
        int left = childByType().getDepth() - 9;
        int offset1 = left / 30;
        short max = (short) (left - offset1);
        int offset2 = (left / 2) - offset1;
        int offset7 = 3 * offset1 / 4;
        Widget w = null;
        Widget tr1 = (Widget)((Widget)slots[4]).slots[20];
        Widget dg = (Widget)((Widget)slots[4]).slots[21];
        Widget dgs = (Widget)slots[7];
        Widget dgs0 = dgs.getNext();

        if ((byte)params[3] == (byte)3 && enabled == 0) {
            Widget tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            Widget row1 = new Widget(tr, tr1, (Widget)((Widget)slots[11]).readItem(6), (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            // Integer percentage, rounded down: 7 of 9 gives 77. countAll((byte) -1) must be
            // non-zero, or the division throws ArithmeticException.
            Widget row2 = new Widget(tr, dg, new Widget(dgs.countAll((byte) dgs0.count) * 100 / dgs.countAll((byte) -1), 42), (short) (offset1 + offset2), (short) -1, (short) offset2, (short) 11, (byte) 2, 0);
            tr.slots[8] = row2;
            ((Widget[])slots[10])[0].addItem(tr);
        }

        if (enabled != 0 && (byte)params[3] != (byte)3) {
            Widget tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            Widget row1 = new Widget(tr, tr1, new Widget(((Widget)((Widget)slots[4]).slots[103]).copyFrom(fromString(":")), 42), (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            Widget row2 = new Widget(tr, dg, new Widget(formatTime((((Widget)slots[7]).getNext()).counters[1], true), 42), (short) (offset1 + offset2), (short) -1, (short) offset2, (short) 11, (byte) 2, 0);
            tr.slots[8] = row2;
            ((Widget[])slots[10])[0].addItem(tr);
        }

        // The params[3] == 4 branch inside can only run when enabled is 0, because of this
        // condition.
        if (enabled == 0 || (byte)params[3] != (byte)4) {
            Widget tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            w = new Widget(42);
            w.appendBytes(((Widget)((Widget)slots[4]).slots[67]));
            if ((byte)params[3] == (byte)4) {
                w.appendBytes(((Widget)((Widget)slots[4]).slots[85]).copyFrom(((Widget)((Widget)slots[4]).slots[100])).copyFrom(new Widget((byte)dgs0.count + 1, 42)).copyFrom(((Widget)((Widget)slots[4]).slots[100])).copyFrom(((Widget)((Widget)slots[4]).slots[97])).copyFrom(fromString(":")));
            }
            else if ((byte)params[3] == (byte)2) {
                w.appendBytes((Widget)((Widget)slots[11]).readItem(20));
            }
            else {
                w.appendBytes(((Widget)((Widget)slots[4]).slots[97]).copyFrom(fromString(":")));
            }
            Widget row1 = new Widget(tr, tr1, new Widget(w, 42), (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            // the value cell is created but not stored in slot 8
            Widget row2 = new Widget(tr, dg, new Widget((((Widget)slots[7]).getNext()).counters[0], 42), (short) (offset1 + offset2), (short) -1, (short) offset2, (short) 11, (byte) 2, 0);
            ((Widget[])slots[10])[0].addItem(tr);
        }

        if ((byte)params[3] == (byte)2) {
            Widget tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            Widget row1 = new Widget(tr, tr1, new Widget(((Widget)((Widget)slots[4]).slots[96]).copyFrom(fromString(":")), 42), (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            w = new Widget(42);
            w.appendBytes(((Widget)((Widget)slots[4]).slots[67]));
            if (dgs.extent == 0) {
                // Shown one-based: an itemCount of 0 displays as 1.
                w.appendBytes(new Widget((byte)dgs.itemCount + 1, 42));
            }
            else {
                w.appendBytes(((Widget)((Widget)slots[4]).slots[54]));
            }

            Widget row2 = new Widget(tr, dg, new Widget(w, 42), (short) (offset1 + offset2), (short) -1, (short) offset2, (short) 11, (byte) 2, 0);
            tr.slots[8] = row2;
            ((Widget[])slots[10])[0].addItem(tr);

            tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            row1 = new Widget(tr, tr1, (Widget)(((Widget)slots[11]).readItem(21)), (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            w = new Widget(42);
            w.appendBytes(((Widget)((Widget)slots[4]).slots[67]));
            if (dgs.extent != 0) {
                w.appendBytes(new Widget(dgs0.counters[5], 42));
            }
            else {
                w.appendBytes(new Widget(dgs0.counters[5], 42).copyFrom(fromString(" + ")).copyFrom(new Widget(dgs0.counters[4], 42)).copyFrom((Widget)((Widget)slots[4]).slots[52]));
            }

            row2 = new Widget(tr, dg, new Widget(w, 42), (short) (offset1 + offset2), (short) -1, (short) offset2, (short) 11, (byte) 2, 0);
            tr.slots[8] = row2;
            ((Widget[])slots[10])[0].addItem(tr);
        }

        Widget tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
        Widget d = (Widget)((Widget)slots[11]).readItem(2);
        d = new Widget(d.copyFrom(fromString(":")), 42);
        Widget row1 = new Widget(tr, tr1, d, (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
        tr.slots[7] = row1;
        int total;
        if (active != 0) {
            total = ((Widget)slots[7]).countAll((byte) -1);
        }
        else {
            total = 0;
            byte k = 1;
            while (k < 6) {
                total = total + ((Widget)slots[7]).countPlain((byte) -1, k);
                k = (byte) (k + 1);
            }
        }
        // total counts every kind when active, but only kinds 1 to 5 when not; this matches the
        // loop below, which adds the kind 0 row only when active.
        tr.layoutItems(((Widget)slots[4]), tr, dg, (short)(offset1 + offset2 + offset7), (short)(offset2 - offset7), (short) 11, (((Widget)slots[7]).countAll((byte) ((Widget)slots[7]).getNext().count)), total, true);
        ((Widget[])slots[10])[0].addItem(tr);

        // One row per kind k from 0 to 5, labelled k + 3, with the last one marked "+": k = 0
        // gives "3" and k = 5 gives "8+". The k = 0 row is skipped when active is 0.
        for (byte k = 0; k < 6; k++) {
            if (active != 0 || k > 0) {
                tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
                d = (Widget)(((Widget)slots[11]).readItem(13));
                if (k == 5) {
                    d = new Widget(new Widget(k + 3, 42).copyFrom(fromString("+")).copyFrom(d), 42);
                }
                else {
                    d = new Widget(new Widget(k + 3, 42).copyFrom(d), 42);
                }
                row1 = new Widget(tr, tr1, d, (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
                tr.slots[7] = row1;
                tr.layoutItems(((Widget)slots[4]), tr, dg, (short)(offset1 + offset2 + offset7), (short)(offset2 - offset7), (short) 11, dgs.countPlain((byte) ((Widget)slots[7]).getNext().count, k), dgs.countPlain((byte) -1, k), true);
                ((Widget[])slots[10])[0].addItem(tr);
            }
        }

        // Added only for mode 3 when not enabled, the same condition as the percentage row at the
        // top.
        if ((byte)params[3] == (byte)3 && enabled == 0) {
            tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            Widget l = (Widget)(((Widget)slots[11]).readItem(4));
            row1 = new Widget(tr, tr1,l, (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            tr.layoutItems(((Widget)slots[4]), tr, dg, (short)(offset1 + offset2 + offset7), (short)(offset2 - offset7), (short) 11, dgs.countMatching((byte) dgs0.count, (byte) 6, (byte) 4), dgs.countAll((byte) -1), true);
            ((Widget[])slots[10])[0].addItem(tr);
        }

        if (enabled == 0 && (byte)params[3] == (byte)4) {
            tr = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, left, 20);
            Widget l = (Widget)(((Widget)slots[11]).readItem(22));
            row1 = new Widget(tr, tr1, l, (short) (offset1), (short) -1, max, (short) 11, (byte) 0, 0);
            tr.slots[7] = row1;
            Widget row2 = new Widget(tr, dg, new Widget(dgs.countMatching((byte)0, (byte)6, (byte)5), 42), (short) (offset1 + offset2), (short) -1, (short) offset2, (short) 11, (byte) 2, 0);
            tr.slots[8] = row2;
            ((Widget[])slots[10])[0].addItem(tr);
        }
        ((byte[])slots[5])[0] = (byte)1;
    }

    public void layoutChildren() {
        if (counters[1] > 0)
		{
            Widget first = ((Widget[])slots[4])[0];
            Widget last = ((Widget[])slots[4])[counters[1] - 1];

            Widget view = (Widget)slots[7];

            boolean overflow;
            if (active != 0)
			{
                // Overflow is measured along one axis only: vertically through rows and count when
                // active, horizontally through columns and depth otherwise.
                overflow = last.getEndIndex() - first.getRows() > view.getCount();
            }
			else
			{
                overflow = last.getBottom() - first.getCols() > view.getDepth();
            }

            short ox = view.offsetX;
            short oy = view.offsetY;

            if (enabled != 0 && !overflow)
			{
                if (active != 0)
				{
                    // The content fits, so it is centred by a negative offset. Example: count 100,
                    // first starts at 0 and last ends at 60, so oy = -(40)/2 = -20. The division
                    // truncates toward zero, so a gap of 41 also gives -20.
                    oy = (short) (-(view.getCount() + first.getRows() - last.getEndIndex()) / 2);
                }
				else
				{
                    ox = (short) (-(view.getDepth() + first.getCols() - last.getBottom()) / 2);
                }
            }
			else
			{
                // When the content overflows, or centring is off, the view is aligned to the start
                // of the first entry.
                if (active != 0)
				{
                    oy = first.getRows();
                }
				else
				{
                    ox = first.getCols();
                }
            }

            view.setPosition(ox, oy);
        }

        // This block indexes slots[4] with counters[1] - 1 outside the guard above, so it needs at
        // least one entry. It also needs slots[6] to be set whenever slots[5] is.
        if ((Widget)slots[5] != null)
		{
            short[] pair = new short[2];
            ((Widget)slots[7]).computeOffset(pair, ((Widget[])slots[4])[0], false);
            boolean r1 = pair[0] == 0;
            boolean r2 = pair[1] == 0;
            ((Widget)slots[7]).computeOffset(pair, ((Widget[])slots[4])[counters[1] - 1], false);
            boolean r3 = pair[0] == 0;
            boolean r4 = pair[1] == 0;
            // The two widgets are hidden only when both the first and the last entry give a zero
            // offset on both axes.
            boolean show = !(r1 && r2 && r3 && r4);
            ((Widget)slots[5]).setVisible(show);
            ((Widget)slots[6]).setVisible(show);
        }
        updateScrollers();
    }

    public void setActive(boolean flag) {
        // walk up the parent chain to the topmost widget
        Widget ser = this;
        Widget top;
        // Follows slots[1] upward until it reaches null. top is the last non-null widget, which is
        // this one when it has no parent.
        do {
            top = ser;
        } while ((ser = (Widget)ser.slots[1]) != null);
        // Identity comparison: the update runs only when this widget's chain ends at the root
        // itself.
        boolean r = (boolean)(top == getRoot());
        if (r != false) {
            // The clip is updated before setActive3 is called.
            updateClip();
            setActive3(flag);
        }
    }

}
