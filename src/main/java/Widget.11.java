import java.util.Vector;

public class Widget
{
    public Object[] slots;
    public int[] counters;
    public short[] params;
    public static byte[] buffer;
    public static final int LIMIT;
    public short kind;
    public short offsetX, offsetY;
    public short typeId;
    public short enabled;
    public short active;

    public static int count2;
    public short ready;
    public short count;
    public short extent;
    public short multiLine;
    public short offset, clipX;

    public void unwind(byte b)
    {
        boolean matched = false;
        // The stack depth in counters[2] must be at least 1 here, or the index is -1.
        if (((byte[]) this.slots[9])[(int) this.counters[2] - 1] == b)
        {
            matched = true;
        }

        boolean found = matched;

        getRoot().setTarget(getRoot());

        ((Widget) this.slots[110]).insertChild(new Widget(42));
        ((Widget) this.slots[28]).getChild(1).insertChild(new Widget(42));
        ((Widget) this.slots[29]).getChild(1).insertChild(new Widget(42));

        // Frames are popped until the top frame's tag in slots[9] equals b. A top frame that
        // already matches pops nothing.
        for (; found == false && this.counters[2] != 0; )
        {
            for (int i = 0; i < 1; i++)
            {
                // The depth is decremented first, so it indexes the freed top entry, which is then
                // cleared in all the stack arrays.
                this.counters[2] -= 1;
                if (((Widget[]) this.slots[17])[(int) this.counters[2]] != null)
                {
                    ((Widget[]) this.slots[17])[(int) this.counters[2]].removeFromList();
                    ((Widget[]) this.slots[17])[(int) this.counters[2]].release2();
                    ((Widget[]) this.slots[17])[(int) this.counters[2]].setParent(null);
                }
                ((Widget[]) this.slots[17])[(int) this.counters[2]] = null;
                ((Widget[]) this.slots[17])[(int) this.counters[2]] = null;
                ((byte[]) this.slots[9])[(int) this.counters[2]] = 0;
            }
            // Emptying the stack ends the application. The return also keeps the index -1 read
            // below from ever being reached.
            if (this.counters[2] == 0)
            {
                stopAll();

                Boggle midlet = Boggle.instance;
                midlet.destroyed = true;

                Boggle.mainScreen.refreshLinked();

                System.gc();
                midlet.notifyDestroyed();
                return;
            }
            found = false;
            if (((byte[]) this.slots[9])[(int) this.counters[2] - 1] == b)
            {
                found = true;
            }
        }

        // A surviving top widget is reattached, made the root target, and attached again if its
        // flag in slots[8] is set. A top entry without a widget is popped and its tag is
        // dispatched to handleKey.
        if (((Widget[]) this.slots[17])[(int) this.counters[2] - 1] != null)
        {

            ((Widget[]) this.slots[17])[(int) this.counters[2] - 1].setParent(this);
            Widget top = ((Widget[]) this.slots[17])[(int) this.counters[2] - 1];

            getRoot().setTarget(top);

            if (((boolean[]) this.slots[8])[(int) this.counters[2] - 1] == true)
            {
                ((Widget[]) this.slots[17])[(int) this.counters[2] - 1].attach();
            }
        }
        else
        {
            // The pre-decrement pops the entry before handleKey runs, so the handler sees the
            // reduced depth.
            handleKey(((byte[]) this.slots[9])[--this.counters[2]]);
        }
    }

    public void writeInt(int i)
    {
        byte[] b = (byte[]) this.slots[1];

        int j = i;

        // The mask keeps 8 bits despite the sign-extending shift, so -1 is written as FF FF FF FF.
        int l = (int) (255 & j >> 24);

        b[0] = ((byte) l);

        j = i;

        l = (int) (255 & j >> 16);

        b[1] = ((byte) l);

        j = i;

        l = (int) (255 & j >> 8);

        b[2] = ((byte) l);

        j = i;

        l = (int) (255 & j);

        b[3] = ((byte) l);

        // Big-endian order: 0x12345678 is written as 12 34 56 78. The scratch buffer in slots[1]
        // must hold at least 4 bytes.
        writeBytes(b, 4);
    }

    public void handleCommand(int command)
    {
        switch (command)
        {
            case 0:
                ((Widget) this.slots[4]).liftSlot((Widget) ((Widget) this.slots[4]).slots[38], false);
                ((Widget) this.slots[5]).setValueOne();
                ((Widget) this.slots[4]).skip2(1);
                break;
            case 1:
            case 5:
            case 6:
            case 7:
                // Each command chooses its own initWith arguments and flag, then all four share
                // the same teardown and profile 17.
                switch (command)
                {
                    case 1:
                        ((Widget) this.slots[4]).getParentNode().initWith((Widget) ((Widget) this.slots[4]).slots[114], (Widget) ((Widget) this.slots[4]).slots[76], (Widget) ((Widget) this.slots[4]).slots[108]);

                        this.params[0] = 1;
                        break;
                    case 5:
                        ((Widget) this.slots[4]).getParentNode().initWith((Widget) ((Widget) this.slots[4]).slots[115], (Widget) ((Widget) this.slots[4]).slots[58], (Widget) ((Widget) this.slots[4]).slots[50]);

                        this.params[2] = 1;
                        break;
                    case 6:
                        ((Widget) this.slots[4]).getParentNode().initWith((Widget) ((Widget) this.slots[4]).slots[117], (Widget) ((Widget) this.slots[4]).slots[76], (Widget) ((Widget) this.slots[4]).slots[108]);

                        this.enabled = 1;
                        break;
                    case 7:
                        ((Widget) this.slots[4]).getParentNode().initWith((Widget) ((Widget) this.slots[4]).slots[112], (Widget) ((Widget) this.slots[4]).slots[76], (Widget) ((Widget) this.slots[4]).slots[108]);

                        this.params[1] = 1;
                        break;
                }

                ((Widget) this.slots[4]).liftSlot((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[7]).focusItem(0);
                setVisible(false);
                ((Widget) this.slots[4]).resetToProfile((byte) 17, false, false);
                break;
            case 2:
                ((Widget) this.slots[4]).liftSlot((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[4]).resetToProfile((byte) 2, true, false);
                break;
            case 3:
                ((Widget) this.slots[4]).liftSlot((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[4]).resetToProfile((byte) 3, true, false);
                break;
            case 4:
                ((Widget) this.slots[4]).liftSlot((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[4]).resetToProfile((byte) 4, true, false);
                break;
            // Unknown commands do nothing.
            default:
                break;
        }
    }

    public Object readItem(int i)
    {
        if (i == -1)
        {
            // Index -1 reads the item at the cursor in counters[1] and then advances the cursor.
            // Other indexes leave the cursor alone.
            i = this.counters[1]++;
        }

        return ((Object[]) this.slots[3])[i];
    }

    public void updateView()
    {
        Widget item = (Widget) ((Widget) this.slots[7]).readItem(1);

        ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(item);
        selectChild((Widget) ((Widget) this.slots[4]).slots[89]);
        applyCommands((Widget) ((Widget) this.slots[4]).slots[56]);
        ((Widget) this.slots[8]).setParent(this);
    }

    public void setRect(short tx, short ty, short newWidth, short newHeight)
    {
        // The arguments are offsets from the current position, not absolute coordinates.
        setPosition((short) (tx + getPosX()), (short) (ty + getPosY()), newWidth, newHeight);
    }

    public void setLocation(short x, short y)
    {
        this.offsetX = x;
        offsetY = y;
        updateClip();
    }

    // Merges the rectangle into one of at most three tracked regions, or combines two regions to make room
    public void placeRect(short x, short y, short w, short h)
    {
        // Rectangles with zero or negative width or height are ignored.
        if (w <= 0 || h <= 0)
        {
            return;
        }

        int bestIdx = 1;
        short minX = 0;
        short minY = 0;
        short minW = 0;
        short minH = 0;
        // This sentinel is larger than any union area the search expects, so the first candidate
        // always replaces it.
        int minRowPixels = 2000000;
        int minIdx = 0;
        int swap = 0;

        int targetPixels = w * h;
        int[] rowWastePx = (int[]) this.slots[0];
        int rowCount = this.counters[2];

        for (int i = 0; i < rowCount; ++i)
        {
            short bx = ((short[]) this.slots[3])[i];
            short by = ((short[]) this.slots[4])[i];
            short bw = ((short[]) this.slots[5])[i];
            short bh = ((short[]) this.slots[2])[i];

            short rx = x < bx ? x : bx;
            short ry = y < by ? y : by;

            short rxe = (short) (bx + bw) > (short) (x + w) ? (short) (bx + bw) : (short) (x + w);
            // Coordinates and ends are computed in short arithmetic, so regions must stay within
            // the short range or widths wrap.
            int newWidth = (short) (rxe - rx);

            short rye = (short) (by + bh) > (short) (y + h) ? (short) (by + bh) : (short) (y + h);
            int newHeight = (short) (rye - ry);

            int newRowPixels = newWidth * newHeight;
            // Waste is the union's area minus the new area and the area already recorded for the
            // region. Example: a recorded 10x10 region at (0,0) and a new 10x10 at (10,0) give a
            // 20x10 union, so 200 - (100 + 100) = 0.
            int wastePx = newRowPixels - (targetPixels + rowWastePx[i]);

            // The first region whose waste is within the tolerance in counters[1] takes the
            // rectangle and the search stops. Later regions are never tried.
            if (wastePx <= this.counters[1])
            {
                ((short[]) this.slots[3])[i] = rx;
                ((short[]) this.slots[4])[i] = ry;
                ((short[]) this.slots[5])[i] = (short) newWidth;
                ((short[]) this.slots[2])[i] = (short) newHeight;
                // The slots[0] table stores each region's covered area, not its waste. That stored
                // area is what the next waste test subtracts.
                rowWastePx[i] = newRowPixels;

                return;
            }

            if (newRowPixels < minRowPixels)
            {
                minRowPixels = newRowPixels;
                minX = rx;
                minY = ry;
                minW = (short) newWidth;
                minH = (short) newHeight;
                minIdx = i;
            }
        }

        // At most three regions are tracked, and counters[2] is their count. While there is room,
        // the rectangle starts a region of its own.
        if (rowCount < 3)
        {
            ((short[]) this.slots[3])[rowCount] = x;
            ((short[]) this.slots[4])[rowCount] = y;
            ((short[]) this.slots[5])[rowCount] = w;
            ((short[]) this.slots[2])[rowCount] = h;
            rowWastePx[rowCount] = w * h;

            ++this.counters[2];

            return;
        }

        // With all three regions in use, each pair of regions is also tried as a union. If a pair
        // is cheaper than any union with the new rectangle, the pair merges into minIdx and the
        // new rectangle takes bestIdx.
        for (int i = 0; i < 2; ++i)
        {
            for (int j = i + 1; j < 3; ++j)
            {
                short bx = ((short[]) this.slots[3])[i];
                short by = ((short[]) this.slots[4])[i];
                short bw = ((short[]) this.slots[5])[i];
                short bh = ((short[]) this.slots[2])[i];

                short bx2 = ((short[]) this.slots[3])[j];
                short by2 = ((short[]) this.slots[4])[j];
                short bw2 = ((short[]) this.slots[5])[j];
                short bh2 = ((short[]) this.slots[2])[j];

                short rx = bx < bx2 ? bx : bx2;
                short ry = by < by2 ? by : by2;

                short rxe = (short) (bx + bw) > (short) (bx2 + bw2) ? (short) (bx + bw) : (short) (bx2 + bw2);
                int newWidth = (short) (rxe - rx);

                short rye = (short) (by + bh) > (short) (by2 + bh2) ? (short) (by + bh) : (short) (by2 + bh2);
                int newHeight = (short) (rye - ry);

                int finalRowPixels = newWidth * newHeight;

                if (finalRowPixels < minRowPixels)
                {
                    minRowPixels = finalRowPixels;
                    minX = rx;
                    minY = ry;
                    minW = (short) newWidth;
                    minH = (short) newHeight;
                    minIdx = i;
                    bestIdx = j;
                    swap = 1;
                }
            }
        }

        ((short[]) this.slots[3])[minIdx] = minX;
        ((short[]) this.slots[4])[minIdx] = minY;
        ((short[]) this.slots[5])[minIdx] = minW;
        ((short[]) this.slots[2])[minIdx] = minH;
        rowWastePx[minIdx] = minRowPixels;

        if (swap != 0)
        {
            ((short[]) this.slots[3])[bestIdx] = x;
            ((short[]) this.slots[4])[bestIdx] = y;
            ((short[]) this.slots[5])[bestIdx] = w;
            ((short[]) this.slots[2])[bestIdx] = h;
            rowWastePx[bestIdx] = w * h;
        }
    }

    public boolean isEmpty()
    {
        boolean result = false;
        // The cursor has reached or passed the end count in counters[2].
        if (this.counters[1] >= this.counters[2])
        {
            result = true;
        }
        return result;
    }

    public void setSelected3(boolean flag)
    {
        if (flag)
        {
            Vector v = null;
            v = (Vector) Boggle.engine.slots[4];
            setActive(true);
            v.addElement(this);
        }
        else
        {
            for (int i = 0; i < this.counters[5]; ++i)
            {

            }
            Widget owner = (Widget) this.slots[0];
            Widget cached = null;
            if (((Widget) owner.slots[0]) == null)
            {
                // The widget is created once and stored in the owner, so later calls reuse it with
                // a fresh value.
                cached = new Widget((Widget) owner.slots[1], 66);

                owner.slots[0] = cached;
            }

            cached = (Widget) owner.slots[0];
            cached.setValueTwo(((int[]) owner.slots[2])[offset]);

            setNext(cached);
        }
    }

    public void buildTable2()
    {
        Widget font = (Widget) this.slots[2];
        Widget text = (Widget) this.slots[3];

        if (text == null || font == null || (multiLine != 0 && ((short[]) this.slots[4]) == null))
        {
            // When a needed input is missing, the previous widths in slots[5] are kept.
            return;
        }

        // One width is stored per line, with offsetY as the line count. Single-line text fills
        // only widths[0], so offsetY must be at least 1.
        short[] widths = new short[(int) (offsetY)];

        if (multiLine != 0)
        {
            short[] breaks = (short[]) this.slots[4];
            for (int i = 0; i < (int) (offsetY); ++i)
            {
                // The break table needs offsetY + 1 entries. Offsets are measured relative to
                // breaks[0].
                widths[i] = (short) ((int) font.measureText(text, (int) ((int) breaks[i] - (int) breaks[0]),
                        ((int) breaks[i + 1] - (int) breaks[i])));
            }
        }
        else
        {
            widths[0] = (short) (font.measureText(text, 0, cStringLength((byte[]) text.slots[0])));
        }

        this.slots[5] = widths;
    }

    public void focusItem(int index)
    {
        // Out-of-range indexes and kind 4 items are ignored. A previous kind 4 item is not reset
        // to mode 0 either.
        if (index < (int) this.counters[3] && getSubNode(index).kind != 4)
        {
            if (((Widget) this.slots[4]).kind != 4)
            {
                ((Widget) this.slots[4]).setMode((short) 0);
            }
            Widget item = getSubNode(index);
            this.slots[4] = item;

            ((Widget) this.slots[4]).setMode((short) 1);
        }
    }

    public void processTurn()
    {
        Widget board;

        if (((byte) this.params[18]) == 2)
        {
            ((Widget) this.slots[22]).setSelected(false);
        }

        Widget game = (Widget) this.slots[9];
        board = (Widget) game.slots[0];

        boolean flag = false;
        // The level reaching peekValue ends the entry.
        if (board.getLevel() == board.peekValue())
        {
            flag = true;
        }

        if (flag)
        {
            if (((byte) this.params[18]) == 2)
            {
                Widget next = ((Widget) this.slots[9]).getNext();
                if ((next.counters[5] + next.counters[4]) >= ((Widget) this.slots[9]).getLoadedCount())
                {
                }
            }

            boolean flag1 = false;
            game = ((Widget) this.slots[9]);

            switch ((byte) game.typeId)
            {
                case 22:
                {
                    flag1 = game.matches(new Widget(42));
                }
                break;
                case 8:
                {
                    flag1 = game.matches(new Widget(42));
                }
                break;
                case 7:
                {
                    flag1 = game.matches(new Widget(42));
                }
                break;
                case 23:
                {
                    flag1 = game.matches(new Widget(42));
                }
                break;
                default:
                    flag1 = game.matches(new Widget(42));
            }

            if (flag1)
            {
                getSlot29().setLength((Widget) ((Widget) this.slots[4]).slots[21]);

                int i = 0;

                Widget grid = (Widget) ((Widget) this.slots[9]).slots[0];

                // The 16-byte grid in slots[2] is copied over slots[1].
                for (i = 0; i < 16; ++i)
                {
                    ((byte[]) grid.slots[1])[i] = ((byte[]) grid.slots[2])[i];
                }

                if (((byte) this.params[18]) == 3)
                {
                    ((Widget) this.slots[22]).refreshLinks();
                }
                else if (((byte) this.params[18]) == 2 && ((Widget) this.slots[9]).active != 0)
                {
                    Widget timer = (Widget) ((Widget) this.slots[9]).slots[2];

                    timer.counters[1] = 0;
                    // The timer restarts with counters 0 and 20000.
                    timer.counters[2] = 20000;
                    ((Widget) this.slots[22]).clearScores();
                    ((Widget) this.slots[22]).restart(0);
                    restartRound();
                }

                checkSelection();
            }
            else
            {
                getSlot29().setLength((Widget) this.slots[16]);
                ((Widget) this.slots[4]).setVolume(500);
            }

            ((Widget) this.slots[22]).refreshLinks();

            resetInput();

            // State 4 is switched to 3 on the next unfinished turn, which also clears counters 5
            // and 6.
            this.params[19] = 4;

            ((Widget) this.slots[9]).resetState();

            refreshHud();

            selectChild((Widget) ((Widget) this.slots[4]).slots[99]);
        }
        else
        {
            boolean flag5 = false;

            board = (Widget) ((Widget) this.slots[9]).slots[0];
            int i = board.countFilled();
            // A value already on the board clears the keys. Otherwise it is stored at the next
            // filled position and the entry continues.
            if (board.containsValue(((byte) board.ready)))
            {
                board.clearKeys();
            }
            else
            {
                ((byte[]) board.slots[2])[i] = ((byte) board.ready);

                flag5 = true;
            }

            if (flag5)
            {
                kind = 0;

                readFrom(((Widget) this.slots[9]).getLevel());

                if (cStringLength((byte[]) ((Widget) this.slots[9]).getEntry().slots[0]) >= ((Widget) this.slots[9]).getCapacity())
                {
                    selectChild((Widget) ((Widget) this.slots[4]).slots[101]);
                }
                else
                {
                    selectChild((Widget) ((Widget) this.slots[4]).slots[62]);
                }
            }
            else
            {
                resetInput();
                refreshHud();
                selectChild((Widget) ((Widget) this.slots[4]).slots[99]);
            }

            if (((byte) this.params[19]) == 4)
            {
                this.params[19] = 3;
                this.counters[6] = 0;
                this.counters[5] = 0;
                getSlot29().setVisible(true);
            }

            refreshTiles();
        }
    }

    // Variable-length value: the low bit of each byte marks that another byte follows
    public short readCompactShort()
    {
        byte b = (byte) getSlot46(((byte) 0));
        int i = 0;
        int j = 0;
        // Arithmetic shift, so a first byte of 0x80 or more gives a negative value. When more
        // bytes follow, that value is masked to its low 7 bits.
        i = (int) (b >> 1);

        if ((b & 1) != 0)
        {
            byte b2 = (byte) getSlot46((byte) b);

            // The second byte's bits from bit 1 upward become value bits 7 and up. Example: bytes
            // 0x03, 0x04 give 1 | 256 = 257.
            int l = (int) (b2 << 6 & ~127);

            i = (int) (i & 127) | l;

            if ((b2 & 1) != 0)
            {
                j = getSlot46(b2);

                // A third byte's bits from bit 1 upward land at bit 14 and up. The short cast
                // keeps only the low 16 bits.
                l = (j << 13 & ~16383);

                i = (int) (i & 16383) | l;
            }
        }

        return (short) i;
    }

    public byte getRatio()
    {
        byte result = 0;
        if ((int) this.counters[3] == 0)
        {
            return result;
        }

        // Integer division truncated to a byte: 7 / 2 gives 3. A zero divisor returns 0 instead.
        result = ((byte) (this.counters[2] / this.counters[3]));

        return result;
    }

    public void reset(int id, byte slot)
    {
        this.offset = 0;
        this.ready = 3;

        this.counters[0] = id;
        this.count = slot;

        Widget entry = new Widget(id, slot, 28);
        this.slots[0] = entry;
    }

    public short readShort()
    {
        // This reads a big-endian signed short at the cursor. Bytes FF FE give -2, and the cursor
        // advances by 2.
        short s = (short) (((((byte[]) this.slots[0])[(int) this.counters[1]] & 0xff) << 8) + (((byte[]) this.slots[0])[(int) this.counters[1] + 1] & 0xff));

        this.counters[1] += 2;
        return s;
    }

    public void setRowCount(int value)
    {
        this.counters[3] = value;
        ((Widget) this.slots[4]).setLocation((short) 0, (short) (this.counters[3] * this.counters[6]));
    }

    public void applyStyle(byte colorSelector)
    {
        Widget focused = (Widget) this.slots[4];
        if (focused.kind == 4)
        {
            return;
        }

        // Selectors other than 13 and 14 are ignored, and kind 4 items never change mode.
        switch (colorSelector)
        {
            case 13:
                focused.setMode((short) 64);
                break;
            case 14:
                focused.setMode((short) 256);
                break;
            default:
                break;
        }
    }

    public boolean isBitSet(int index)
    {
        boolean result = false;

        // Bits are numbered from the low end of each byte. Index 10 tests mask 4 in byte 1.
        int i = 1 << index % 8;
        i = ((byte[]) this.slots[0])[index / 8] & i;

        if (i != 0)
        {
            result = true;
        }

        return result;
    }

    public void setOrigin(short x, short y)
    {
        // updateClip runs both before and after the move, once with the old origin and once with
        // the new one.
        updateClip();
        offset = x;
        clipX = y;
        layout();
        updateClip();
    }

    public void handleKey3(byte keyCode)
    {
        // params[0] is cleared for every key, including keys other than 15 and 16.
        this.params[0] = 0;
        if (keyCode == 15)
        {
            popFrame((byte) 0, 1, true);
        }
        else if (keyCode == 16)
        {
            popFrame((byte) 1, 1, true);
        }
    }

    public void setPanelVisible(boolean visible)
    {
        if (visible)
        {
            Widget caption = null;

            if ((Widget) this.slots[23] != null)
            {
                ((Widget) this.slots[23]).setVisible(false);
            }

            // The caption shows the count plus one between single spaces.
            caption = ((Widget) ((Widget) this.slots[4]).slots[85]).appendBytes(fromString(" "))
                    .appendBytes(new Widget((byte) ((Widget) this.slots[4]).getParentNode().getPrimarySlot().getNext().count + 1, 42))
                    .appendBytes(fromString(" "))
                    .appendBytes((Widget) ((Widget) this.slots[4]).slots[88]);

            caption = new Widget((Widget) caption, 42);

            ((Widget) this.slots[36]).insertChild(caption);

            ((Widget) this.slots[49]).setVisible(true);
            ((Widget) this.slots[47]).setVisible(false);
            ((Widget) ((Widget) this.slots[4]).slots[118]).setVisible(false);
            ((Widget) ((Widget) this.slots[4]).slots[48]).setVisible(false);
            applyCommands((Widget) ((Widget) this.slots[4]).slots[83]);
            selectChild((Widget) ((Widget) this.slots[4]).slots[78]);

            return;
        }
        ((Widget) this.slots[49]).setVisible(false);
        ((Widget) this.slots[47]).setVisible(true);

        // Range 3 keeps these two widgets hidden.
        if (((Widget) this.slots[4]).getParentNode().getPrimarySlot().getRange() != 3)
        {
            ((Widget) ((Widget) this.slots[4]).slots[118]).setVisible(true);
            ((Widget) ((Widget) this.slots[4]).slots[48]).setVisible(true);
        }

        applyCommands((Widget) ((Widget) this.slots[4]).slots[83]);
        selectChild((Widget) ((Widget) this.slots[4]).slots[99]);
        checkSelection();
    }

    public void transposeGrid()
    {
        byte[] b = new byte[16];

        for (byte i = 0; i < 16; ++i)
        {
            // This reverses the row order of the 4x4 grid, so row r takes row 3 - r. Example: i =
            // 1 reads index 13.
            b[i] = ((byte[]) this.slots[0])[(byte) (4 - ((byte) ((i / 4)) + 1)) * 4 + (byte) (i % 4)];
        }

        for (byte i = 0; i < 16; ++i)
        {
            ((byte[]) this.slots[0])[i] = b[i];
        }
    }

    public void updateCell(byte cellIndex)
    {
        // A contained cell gets state 1 and style slots[14]. Otherwise state 0, or state 2 when in
        // mode 2 with an inactive game and the looked-up value matches, plus style slots[13].
        if (((Widget) ((Widget) this.slots[9]).slots[0]).containsValue(cellIndex))
        {
            ((Widget[]) this.slots[18])[cellIndex].setActive4(1);
            ((Widget[]) this.slots[43])[cellIndex].setLength((Widget) this.slots[14]);
        }
        else
        {
            if (((byte) this.params[18]) != 2)
            {
                ((Widget[]) this.slots[18])[cellIndex].setActive4(0);
            }
            else if (((Widget) this.slots[9]).active == 0)
            {
                byte b = 0;

                b = (byte) ((Widget) this.slots[9]).getDepth().ready;
                byte b2 = (byte) ((Widget) this.slots[9]).lookup(cellIndex);

                if (b == b2)
                {
                    ((Widget[]) this.slots[18])[cellIndex].setActive4(2);
                }
                else
                {
                    ((Widget[]) this.slots[18])[cellIndex].setActive4(0);
                }
            }
            else
            {
                ((Widget[]) this.slots[18])[cellIndex].setActive4(0);
            }

            ((Widget[]) this.slots[43])[cellIndex].setLength((Widget) this.slots[13]);
        }
    }

    public boolean hasContent(byte slot)
    {
        boolean result = false;

        if (((Widget[]) this.slots[2])[slot].ready != 0 || ((Widget[]) this.slots[2])[slot].isEmpty())
        {
            result = true;
        }

        return result;
    }

    public int distance(byte slotA, byte slotB)
    {
        int idxA = ((Widget) ((Widget) this.slots[0]).slots[9]).countAll((byte) -1, slotA);
        int idxB = ((Widget) ((Widget) this.slots[0]).slots[9]).countAll(slotB, slotA);

        return (int) (idxA - idxB);
    }

    public void ensureCapacity(int requiredBytes)
    {
        int needed = requiredBytes + 1;
        // One byte more than requested is reserved for the zero terminator. The buffer grows to
        // the next multiple of 8 above that: requiredBytes 10 gives 16 bytes.
        if (needed > this.length())
        {
            int blocks = needed >> 3;
            int newBlocks = blocks + 1;

            byte[] old = ((byte[]) this.slots[0]);

            this.slots[0] = new byte[newBlocks << 3];

            byte[] grown = (byte[]) this.slots[0];

            int i = 0;

            // The copy ends at the first zero byte, which is copied too. The old buffer must
            // contain a zero, and bytes after it are not carried over.
            while (true)
            {
                byte b = old[i];
                grown[i] = b;
                if (b == 0)
                {
                    break;
                }
                ++i;
            }
        }
    }

    public void appendInt(int value)
    {
        byte[] tmp = new byte[16];
        int negative = 0;
        int rest = value;
        if (value < 0)
        {
            negative = 1;
            rest = -value;
        }
        // Digits are written backwards from index 14, and index 15 holds a zero terminator. For 42
        // the output is "42" plus the zero, written as 3 bytes from index 13.
        int i = 15;
        tmp[15] = 0;
        do
        {
            tmp[--i] = (byte) (rest % 10 + 48);
            rest /= 10;
        } while (rest != 0);
        if (negative != 0)
        {
            tmp[--i] = 45;
        }

        // The slice length 16 - i includes the terminator byte.
        writeSlice(tmp, i, 16 - i);
    }

    public void setEnabled(boolean flag)
    {
        int flag2 = flag ? 1 : 0;
        // The event is posted only when the value actually changes.
        if (flag2 == enabled)
        {
            return;
        }
        enabled = (short) flag2;

        int flag3 = enabled;

        postEvent(this, -125, flag3);
    }

    public void selectMode(byte mode)
    {
        int i = 0;

        Widget created = null;

        // If a primary slot exists but is not valid, nothing changes.
        i = ((Widget) this.slots[10]).getPrimarySlot() != null && !((Widget) this.slots[10]).getPrimarySlot().isValid()
                ? 1 : 0;

        if (i != 0)
        {
            return;
        }

        if (!((Widget) this.slots[10]).isFull())
        {
            ((Widget) this.slots[10]).checkVersion();
            ((Widget) this.slots[10]).advanceFrame();
            // Modes 1 to 4 map to type codes 8, 61, 22 and 7. Any other mode stores null in
            // slots[10].slots[0].
            switch (((byte) mode))
            {
                case 1:
                    created = new Widget(((Widget) this.slots[10]).getCategory(),
                            getDurationMs(((Widget) this.slots[10]).counters[4]),
                            ((Widget) this.slots[10]).getSetting(), ((Widget) this.slots[10]).getOption(), 8);

                    break;
                case 2:
                    created = new Widget(((Widget) this.slots[10]).getSetting(), ((Widget) this.slots[10]).getOption(), 61);
                    break;
                case 3:
                    created = new Widget(((Widget) this.slots[10]).getSetting(), ((Widget) this.slots[10]).getOption(), 22);
                    break;
                case 4:
                    created = new Widget(((Widget) this.slots[10]).getCategory(),
                            getDurationMs(((Widget) this.slots[10]).counters[4]),
                            ((Widget) this.slots[10]).getSetting(), ((Widget) this.slots[10]).getOption(), 7);
                    break;
                default:
                    break;

            }

            ((Widget) this.slots[10]).slots[0] = null;
            ((Widget) this.slots[10]).slots[0] = (created);
        }
        else
        {
            switch (((byte) mode))
            {
                case 1:
                    created = new Widget(8);

                    break;
                case 2:
                    created = new Widget(61);

                    break;
                case 3:
                    created = new Widget(22);

                    break;
                case 4:
                    created = new Widget(7);

                    break;
                default:
                    break;

            }

            ((Widget) this.slots[10]).slots[0] = null;
            ((Widget) this.slots[10]).slots[0] = created;

            Widget prefix = new Widget(42);
            int opened = 0;
            Widget joined = null;

            Widget path = new Widget(42);

            switch (((byte) mode))
            {
                case 1:
                    prefix.copyFrom((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[86]);
                    break;
                case 2:
                    prefix.copyFrom((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[53]);
                    break;
                case 3:
                    prefix.copyFrom((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[59]);
                    break;
                case 4:
                    prefix.copyFrom((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[82]);
                    break;
                default:
                    break;
            }

            joined = new Widget(42).appendBytes(prefix)
                    .appendBytes((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[69]);

            path.copyFrom(joined);

            i = isConnected(path) ? 1 : 0;

            if (i != 0)
            {
                Widget first = new Widget(path, 49);

                opened = first.isOpen() ? 1 : 0;

                // The second widget on the same path is created only when the first one opened.
                // The second is closed before the first.
                if (opened != 0)
                {
                    Widget second = new Widget(path, 49);

                    ((Widget) ((Widget) this.slots[10]).slots[0]).nodeAt(second);
                    second.close3();
                    first.close3();
                }
            }

            if (mode == 2)
            {
                Widget primary = ((Widget) this.slots[10]).getPrimarySlot();
                Widget next = primary.getNext();

                // Mode 2 goes on only when the primary is done and its next entry is either ready
                // or empty.
                if (next.ready == 0 && !next.isEmpty() || !primary.isDone())
                {
                    return;
                }

                ((Widget) this.slots[10]).checkVersion();
                ((Widget) this.slots[10]).advanceFrame();

                primary.configure(((Widget) this.slots[10]).getSetting(), ((Widget) this.slots[10]).getOption());

                primary.clearValue();

                return;
            }
        }
    }
}
