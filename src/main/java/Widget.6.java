import java.util.Vector;

public class Widget {
    public static int[] locks;
    public static int count2;
    public short ready;
    public short active;
    public int[] counters;
    public short kind;
    public short mode;
    public short state;
    public static byte[] buffer;
    public short offset;
    public short style;
    public short tag;
    public short extent;
    public short enabled;
    public short[] params;
    public Object[] slots;
    public short count;
    public short itemCount;

    public byte getValue() {
        return (byte)ready;
    }

    public byte getOffset() {
         return (byte)offset;
    }
    
    public void setValueOne() {
        ready = (byte)1;
    }

    public void setValueTwo() {
        ready = (byte)2;
    }

    public void setValueThree() {
        ready = (byte)3;
    }

    /**
     * For kind 28, slots[0] is a byte table indexed by code; for any other kind, slots[0] is a
     * Widget and the call is forwarded to it. Every grid method below follows the same rule.
     */
    public byte lookup(byte code) {        
        if ((byte) kind == 28) {
            return ((byte[]) slots[0])[code];
        }

        return ((Widget)slots[0]).lookup(code);
    }

    public byte peekValue() {
        if ((byte) kind == 28) {
            return (byte)ready;
        }

        return ((Widget)slots[0]).peekValue();
    }

    /**
     * slots[2] holds the filled cells in order; returns -1 when none are filled.
     */
    public byte peekLast() {
        if ((byte) kind == 28) {
            int count = countFilled();
            if (count == 0) {
                return (byte)-1;
            }

            return ((byte[]) slots[2])[count - 1];
        }

        return ((Widget)slots[0]).peekLast();
    }

    /**
     * Indexes at or past the filled count return -1 rather than reading unfilled entries.
     */
    public byte peekAt(int index) {
        if ((byte) kind == 28) {
            if (index >= countFilled()) {
                return (byte)-1;
            }
            return ((byte[]) slots[2])[index];
        }

        return ((Widget)slots[0]).peekAt(index);
    }

    // Cell reached from index in the given direction on a grid four cells wide, or -1
    public byte neighbor(byte index, byte direction) {
        if ((byte) kind == 28) {
            int res = -1;

            // Direction codes are 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 right,
            // 6 left, 7 top and 8 bottom. Any other code leaves -1. Example: index 5 with
            // direction 4 gives 5 + 1 + 4 = 10.
            switch (direction) {
                case 1:
                    res = index - 1 - 4; // TL
                    break;
                    
                case 2:
                    res = index + 1 - 4; // TR
                    break;

                case 3:
                    res = index - 1 + 4; // BL
                    break;

                case 4:
                    res = index + 1 + 4; // BR
                    break;

                case 5:
                    res = index + 1;     // RIGHT
                    break;

                case 6:
                    res = index - 1;     // LEFT
                    break;

                case 7:
                    res = index - 4;     // TOP
                    break;

                case 8:
                    res = index + 4;     // BOTTOM
                    break;
            }   
            
            if (res < 0 || res > 16) {
                res = -1;
            }
            
            return (byte)res;
        }
        
        return ((Widget)slots[0]).neighbor(index, direction);
    }

    public byte directionBetween(byte indexFrom, byte indexTo) {
        if ((byte) kind == 28) {
            int res = 0;

            if (indexFrom == -1 || indexTo == -1) {
                return (byte)res;
            }

            // This is the inverse of the direction codes in neighbor. Example: from 5 to 0 is -5,
            // which gives 1 (top-left). A difference with no case, or either cell -1, returns 0.
            switch (indexTo - indexFrom) {
                case -5:
                    res = 1;
                    break;

                case -3:
                    res = 2;
                    break;

                case 5:
                    res = 4;
                    break;

                case 3:
                    res = 3;
                    break;

                case 4:
                    res = 8;
                    break;

                case -4:
                    res = 7;
                    break;
                    
                case 1:
                    res = 5;
                    break;

                case -1:
                    res = 6;
                    break;
            }

            
            return (byte)res;
        }
        
        return ((Widget)slots[0]).directionBetween(indexFrom, indexTo);
    }

    public byte step(byte direction) {
        if ((byte) kind == 28) {
           byte from = peekValue();

           // A cell of -1 means there is no current cell, so nothing moves and -1 is returned.
           if (from == -1) {
               return (byte)ready;
           }

            // Each edge test stops a move that would leave the four-by-four grid or wrap to
            // another row. Example: from 3 moving right fails because (3 + 1) % 4 == 0. A blocked
            // move sets ready to -1.
            if (direction == 7) { // Top
                if (from > 3) {ready = (byte) (ready - 4);} else {ready = (byte)-1;};
            } else if (direction == 8) { // Bottom
                if (from < 12) {ready = (byte) (ready + 4);} else {ready = (byte)-1;};
            } else if (direction == 6) { // Left
                if (from % 4 != 0) {ready = (byte)(ready - 1);} else {ready = (byte)-1;}
            } else if (direction == 5) { // Right
                if ((from+1) % 4  != 0) {ready = (byte)(ready + 1);} else {ready = (byte)-1;}
            } else if (direction == 1) {
                // Top Left    
                if (from % 4 != 0 && from > 4) { 
                    ready = (byte) (ready - 5); 
                } else {
                    ready = (byte) -1;
                }
            } else if (direction == 2) {
                // Top Right
                if ((from+1) % 4 != 0 && from > 3) { 
                    ready = (byte) (ready - 3); 
                } else {
                    ready = (byte) -1;
                }
            } else if (direction == 3) {
                // Bottom Left
                if (from % 4 != 0 && from < 12) { 
                    ready = (byte) (ready + 3); 
                } else {
                    ready = (byte) -1;
                }
            } else if (direction == 4) {
                // Bottom Right
                if ((from+1) % 4 != 0 && from < 11) { 
                    ready = (byte) (ready + 5); 
                } else {
                    ready = (byte) -1;
                }
            }

            return (byte)ready;
        }
        
        return ((Widget)slots[0]).step(direction);
    }

    public boolean canMove(byte from, byte to) {
        if ((byte) kind == 28) {
            // A -1 start has no current cell, so any move is allowed.
            if (from == -1) {
                return true;
            }

            byte direction = neighbor(from, to);
            if (direction == -1) {
                return false;
            }

            return isConnected(from, direction);
        }
        
        return ((Widget)slots[0]).canMove(from, to);
    }
    
    // True when both cells are the same, either is -1, or the cells touch on the grid
    public boolean isConnected(byte indexFrom, byte indexTo) {
        boolean res = false;
        
        if ((byte) kind == 28) {
            if (indexFrom == indexTo || indexFrom == -1 || indexTo == -1) {
                return true;
            }

            // This is the eight-cell neighbourhood of each cell on a four-by-four grid, diagonals
            // included. Example: 5 touches 0, 1, 2, 4, 6, 8, 9 and 10. Cells outside 0 to 15 give
            // false.
            switch (indexFrom) {
                case 0:
                    if (indexTo == 1 || indexTo == 4 || indexTo == 5) {
                        res = true;
                    }
                    break;

                case 1:
                    if (indexTo == 0 || indexTo == 2 || indexTo == 4 || indexTo == 5 || indexTo == 6) {
                        res = true;
                    }
                    break;

                case 2: 
                    if (indexTo == 1 || indexTo == 3 || indexTo == 5 || indexTo == 6 || indexTo == 7) {
                        res = true;
                    }
                    break;
                    
                case 3:
                    if (indexTo == 2 || indexTo == 6 || indexTo == 7) {
                        res = true;
                    }
                    break;

                case 4:
                    if (indexTo == 0 || indexTo == 1 || indexTo == 5 || indexTo == 9 || indexTo == 8) {
                        res = true;
                    }
                    break;

                case 5:
                    if (indexTo == 0 || indexTo == 1 || indexTo == 2 || indexTo == 4 || indexTo == 6 || indexTo == 8 || indexTo == 9 || indexTo == 10) {
                        res = true;
                    }
                    break;

                case 6:
                    if (indexTo == 1 || indexTo == 2 || indexTo == 3 || indexTo == 5 || indexTo == 7 || indexTo == 9 || indexTo == 10 || indexTo == 11) {
                        res = true;
                    }
                    break;
                case 7:
                    if (indexTo == 2 || indexTo == 3 || indexTo == 6 || indexTo == 10 || indexTo == 11) {
                        res = true;
                    }                    
                    break;

                case 8:
                    if (indexTo == 4 || indexTo == 5 || indexTo == 9 || indexTo == 12 || indexTo == 13) {
                        res = true;
                    }
                    break;

                case 9:
                    if (indexTo == 4 || indexTo == 5 || indexTo == 6 || indexTo == 8 || indexTo == 10 || indexTo == 12 || indexTo == 13 || indexTo == 14) {
                        res = true;
                    }
                    break;
                    
                case 10:
                    if (indexTo == 5 || indexTo == 6 || indexTo == 7 || indexTo == 9 || indexTo == 11 || indexTo == 13 || indexTo == 14 || indexTo == 15) {
                        res = true;
                    }                    
                    break;

                case 11:
                    if (indexTo == 6 || indexTo == 7 || indexTo == 10 || indexTo == 14 || indexTo == 15) {
                        res = true;
                    }                    
                    break;

                case 12:
                    if (indexTo == 8 || indexTo == 9 || indexTo == 13) {
                        res = true;
                    }                    
                    break;

                case 13:
                    if (indexTo == 8 || indexTo == 9 || indexTo == 10 || indexTo == 12 || indexTo == 14) {
                        res = true;
                    }                                        
                    break;

                case 14:
                    if (indexTo == 9 || indexTo == 10 || indexTo == 11 || indexTo == 13 || indexTo == 15) {
                        res = true;
                    }                                        
                    break;

                case 15:
                    if (indexTo == 10 || indexTo == 11 || indexTo == 14) {
                        res = true;
                    }                                        
                    break;
            }

            return res;
        }
        
        return ((Widget)slots[0]).isConnected(indexFrom, indexTo);
    }

    /**
     * The last filled entry in slots[2] is reset to -1. With two or more entries, ready moves back
     * to the new last entry. With exactly one, ready keeps its value. An empty list returns false
     * and changes nothing.
     */
    public boolean popLast() {
        if ((byte) kind == 28) {
            int count = countFilled();
            if (count > 1) {
                ((byte[]) slots[2])[count - 1] = (byte)-1;
                ready = peekLast();
                return true;
            } else if (count == 1) {
                ((byte[]) slots[2])[count - 1] = (byte)-1;
                return true;
            }
            
            return false;
            
        }
        
        return ((Widget)slots[0]).popLast();
    }

    public void setValue(byte value) {
        if ((byte) kind == 28) {
            ready = value;
            return;
        }
        
        ((Widget)slots[0]).setValue(value);
    }

    public void clearValue() {
        if ((byte) kind == 28) {
            ready = (byte)0;
            return;
        }
        
        ((Widget)slots[0]).clearValue();
    }

    public int countMatching(byte value, byte kind2, byte kind3) {
        if ((byte) kind == 28) {
            // value -1 asks for the stored total instead of scanning: counters[2] for kind2 6,
            // otherwise slots[9][kind2].
            if (value == -1) {
                if (kind2 == 6) {return (int)counters[2];} else {return ((int[])slots[9])[kind2];}
            }

            // kind2 6 scans every bit up to versus.counters[1] instead of one kind's window.
            if (kind2 == 6) {
                int res = 0;
                Widget versus = null;

                // value 0 scans slots[4]; every other value, including 1, scans slots[5].
                if (value == 0) {
                    versus = (Widget)slots[4];
                } else {
                    versus = (Widget)slots[5];
                }


                // kind3 3 counts set bits and 4 counts clear bits in versus. 5 counts bits set in
                // both slots[4] and slots[5], whichever versus was picked. Any other kind3 counts
                // nothing.
                for (int index = 0; index < (int)versus.counters[1]; index++) {
                    if (kind3 == 3 && versus.isBitSet(index)) {
                        res = res + 1;
                    } else if (kind3 == 4 && !versus.isBitSet(index)) {
                        res = res + 1;
                    } else if (kind3 == 5 && ((Widget)slots[4]).isBitSet(index) && ((Widget)slots[5]).isBitSet(index)) {
                        res = res + 1;
                    }
                }

                return res;
            }

            // slots[8][kind2] is the start of this kind's range. A start below 20 means the kind
            // has no range, so nothing is counted. The window is slots[9][kind2] bits long and
            // begins at countRemaining(start).
            int start = (int)((int[])slots[8])[kind2];
            if (start < 20) {
                return 0;
            }

            int bitStart = countRemaining((int)start);
            int countReq = countPlain((byte)-1, kind2);
            int res = 0;            

            Widget versus = null;
            if (value == 0) {
                versus = (Widget)slots[4];
            } else {
                versus = (Widget)slots[5];
            }

            for (int index = 0; index < countReq; index++) {
                if (kind3 == 3 && versus.isBitSet(index + bitStart)) {
                    res = res + 1;
                } else if (kind3 == 4 && !versus.isBitSet(index + bitStart)) {
                    res = res + 1;
                } else if (kind3 == 5 && ((Widget)slots[4]).isBitSet(index + bitStart) && ((Widget)slots[5]).isBitSet(index + bitStart)) {
                    res = res + 1;
                }
            }

            return res;
        }
        
        return ((Widget)slots[0]).countMatching(value, kind2, kind3);
    }

    /**
     * kind2 is passed as the value argument with kind 6. That gives the set-bit count over the
     * whole of slots[4] for 0 or slots[5] otherwise, and counters[2] for -1.
     */
    public int countAll(byte kind2) {
        return countPlain(kind2, (byte)6);
    }

    /**
     * Both paths call countMatching directly, because countMatching does its own forwarding when
     * kind is not 28.
     */
    public int countPlain(byte value, byte kind2) {
        if ((byte) kind == 28) {
            return countMatching(value, kind2, (byte)3);
        }
        
        return countMatching(value, kind2, (byte)3);
    }

    /**
     * Stores 1 for true and 0 for false.
     */
    public void setValueFlag(boolean value) {
        short res = (short)0;

        if (value) {res = (short)1;}

        ready = res;
    }

    public Widget(int[] indices, int variant) {
         // Only variant 1 allocates with 1 and 8; every other variant uses 55 and 7.
         if (variant != 1) {
            allocate((short) 55, 7, 0, 3);
            initFromArray(indices);
        } else {
            allocate((short) 1, 8, 0, 3);
            initFromArray(indices);
        }
    }

    public byte getBase() {
        return (byte)offset;
    }

    public void updateSpacing() {
        if ((byte) kind != 11) {
            Widget subtitle = (Widget)((Widget)slots[0]).slots[24];
            short[] xy = makePair((short) counters[3], (short)0);
            subtitle.setValues(xy[0], xy[1]);

            // Example: counters[6] of 10250 gives counters[1] = 250.
            counters[1] = (int)(counters[6] - 10000);
            return;
        }
    }

    public void refreshLinks() {
        if ((byte) kind == 21) { 
            Widget text = new Widget(42);
            if (((Widget)((Widget)slots[0]).slots[9]).extent != (short)0) {
                text.appendBytes((Widget)((Widget)((Widget)slots[0]).slots[4]).slots[54]);
            } else {
                // Shows itemCount plus one, so an itemCount of 0 displays as 1.
                text.appendInt((byte)((Widget)((Widget)slots[0]).slots[9]).itemCount + 1);
            }

            ((Widget)((Widget)slots[0]).slots[31]).insertChild(new Widget(text, 42));

            Widget nextItem = ((Widget)((Widget)slots[0]).slots[9]).getNext();

            int fZero = (int)nextItem.counters[5];
            int fOne = (int)nextItem.counters[4];
            int sum = fZero + fOne;

            ((Widget)slots[0]).getSlot32().insertChild(new Widget(sum, 42));
        } else if ((byte) kind == 69) {
            ((Widget)((Widget)slots[0]).slots[31]).insertChild(new Widget((byte)((Widget)((Widget)slots[0]).slots[9]).getNext().count + 1, 42));
            ((Widget)slots[0]).getSlot32().insertChild(new Widget(((Widget)((Widget)slots[0]).slots[9]).countAll((byte)((Widget)((Widget)slots[0]).slots[9]).getNext().count), 42));
        } else if ((byte) kind == 38) {
            ((Widget)((Widget)slots[0]).slots[31]).insertChild(new Widget(((Widget)((Widget)slots[0]).slots[9]).countAll((byte)((Widget)((Widget)slots[0]).slots[9]).getNext().count), 42));
            ((Widget)slots[0]).getSlot32().insertChild(new Widget(((Widget)((Widget)slots[0]).slots[9]).getNext().counters[0], 42));
        } else {
            Widget nextItem = ((Widget)((Widget)slots[0]).slots[9]).getNext();
            byte nextValue = (byte)((Widget)((Widget)slots[0]).slots[9]).getNext().count;

            ((Widget)((Widget)slots[0]).slots[30]).insertChild(new Widget(nextItem.getBase(), 42));

            ((Widget)((Widget)slots[0]).slots[37]).insertChild(new Widget(distance((byte)0, nextValue), 42));
            ((Widget)((Widget)slots[0]).slots[38]).insertChild(new Widget(distance((byte)1, nextValue), 42));
            ((Widget)((Widget)slots[0]).slots[39]).insertChild(new Widget(distance((byte)2, nextValue), 42));
            ((Widget)((Widget)slots[0]).slots[40]).insertChild(new Widget(distance((byte)3, nextValue), 42));
            ((Widget)((Widget)slots[0]).slots[41]).insertChild(new Widget(distance((byte)4, nextValue), 42));
            ((Widget)((Widget)slots[0]).slots[42]).insertChild(new Widget(distance((byte)5, nextValue), 42));
        }
    }

    public void applyPhase() {
        if ((byte) kind == 73) {
            setTarget((Widget)((Widget)slots[4]).slots[50]);
            setTextSlot((Widget)((Widget)slots[4]).slots[56]);
            return;
        }

        if ((byte) kind == 4) {
            if (active != 0) {
                params[2] = (byte)7;
            } else {
                params[2] = (byte)6;
            }

            int height = ((int)((Widget)childByType()).getDepth() - 9);
            slots[9] = new Widget(this, Widget.makePair(((short)(height + 0)), (short)11), 1, 7, 16);

            Vector toolItems = new Vector(0, 32);

            // Next position in toolItems; depends on whether the optional item is present
            int x = 1;
            this.insertAt((Widget)((Widget)slots[11]).readItem(12), 0, toolItems);

            if (active != 0) {
                this.insertAt((Widget)((Widget)slots[11]).readItem(14), x, toolItems);
                x = x + 1;
            }

            this.insertAt((Widget)((Widget)slots[11]).readItem(15), x, toolItems);

            x = x + 1;
            this.insertAt((Widget)((Widget)slots[11]).readItem(16), x, toolItems);

            x = x + 1;
            this.insertAt((Widget)((Widget)slots[11]).readItem(17), x, toolItems);

            x = x + 1;
            this.insertAt((Widget)((Widget)slots[11]).readItem(18), x, toolItems);

            x = x + 1;
            this.insertAt((Widget)((Widget)slots[11]).readItem(19), x, toolItems);
            
            ((Widget)slots[9]).addItem((Widget)new Widget((Widget)slots[4], (Widget)slots[9], null, 0, 0, toolItems, (byte)params[2], 4, (byte)0, 29));
            ((Widget)slots[9]).moveTo(Widget.makePair(((short)0), (short)22));

            slots[14] = (Widget)new Widget((Widget)childByType(), 86);
            ((Widget)slots[14]).setValues(((int)((Widget)childByType()).getDepth()), ((int)((Widget)childByType()).getCount()));
            ((Widget)slots[14]).itemCount = 1;

            slots[8] = new Widget((Widget)slots[4], (Widget)childByType(), (Widget)slots[14], 11, 0, 1, 15);
            ((Widget)slots[8]).counters[8] = (int)1000;
            ((Widget)slots[8]).counters[7] = (int)100;
            
            int countX = 0;

            // Base count by params[3]: 1 or 3 gives 9, 4 gives 10, 2 gives 11, and any other value
            // leaves 0. Example: params[3] = 4 with enabled and active set gives 10 + 1 - 2 = 9;
            // with active clear it gives 8.
            switch ((byte)params[3]) {
                case 1:
                case 3:
                    countX = (int)9;
                    break;

                case 4:
                    countX = (int)10;
                    break;

                case 2:
                    countX = (int)11;
                    break;

            }

            if (enabled != 0 && (byte)params[3] != 3) {
                countX = countX + 1;
            }

            if (enabled == 0 && (byte)params[3] == 3) {
                countX = countX + 2;
            }

            if (enabled != 0 && (byte)params[3] == 4) {
                countX = countX - 2;
            }

            if (active == 0) {
                countX = countX - 1;
            }
            
            // params[2] sizes slots[15], slots[10] and slots[5] alike: 7 entries when active is
            // set, 6 when not. This matches the toolItems list built above (item 12, optional item
            // 14, then items 15 to 19), so all four must change together.
            slots[15] = new int[(byte)params[2]];
            ((int[])slots[15])[0] = (int)countX;

            x = 1;
            // Row 0 of slots[15] holds countX, and kinds fill rows 1 onward. With active set,
            // kinds 0 to 5 fill rows 1 to 6. Without it, kind 0 is skipped and kinds 1 to 5 fill
            // rows 1 to 5, which fits the shorter array.
            for (int index = ((active != 0) ? 0 : 1); index < 6; index = index + 1) {
                ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countPlain((byte)((Widget)((Widget)slots[7]).getNext()).count, (byte)index) + 1));
                x = x + 1;
            }

            if (enabled == 0) {
                byte sourceVal = (byte)((Widget)((Widget)slots[7]).getNext()).count;

                x = 1;

                // This uses the same row layout as the loop above: kind 0 gets a row only when
                // active is set, so x must start at 1 and advance in the same order.
                if (active != 0) {
                    ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countMatching(sourceVal, (byte)0, (byte)4) + ((int[])slots[15])[x]));
                    x = x + 1;
                }

                ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countMatching(sourceVal, (byte)1, (byte)4) + ((int[])slots[15])[x]));
                x = x + 1;

                ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countMatching(sourceVal, (byte)2, (byte)4) + ((int[])slots[15])[x]));
                x = x + 1;

                ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countMatching(sourceVal, (byte)3, (byte)4) + ((int[])slots[15])[x]));

                x = x + 1;

                ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countMatching(sourceVal, (byte)4, (byte)4) + ((int[])slots[15])[x]));
                x = x + 1;

                ((int[])slots[15])[x] = ((int)(((Widget)slots[7]).countMatching(sourceVal, (byte)5, (byte)4) + ((int[])slots[15])[x]));
            }

            slots[10] = new Widget[(byte)params[2]];
            slots[5] = new byte[(byte)params[2]];
            for (byte index = 0; index < (byte)params[2]; index = (byte)(index + (byte)1)) {
                ((Widget[])slots[10])[index] = new Widget((Widget)slots[14], Widget.makePair(((short)(height)), (short)(((int[])slots[15])[index]*11)), ((int[])slots[15])[index], 7, 16);
                ((byte[])slots[5])[index] = 0;
            }

            if (enabled == 0 && (byte)params[3] == 4) {
                setTextSlot((Widget)((Widget)slots[4]).slots[73]);

                Widget sourceItem = ((Widget)slots[7]).getNext();
                if ((byte)sourceItem.count == (byte)0) {
                    setTarget((Widget)((Widget)slots[4]).slots[75]);
                } else if ((byte)sourceItem.count == (byte)1) {
                    setTarget((Widget)((Widget)slots[4]).slots[84]);
                }
            } else if ((byte)params[3] == 2) {
                Widget previewGroup = (Widget)slots[7];

                if (previewGroup.isVisible()) {
                    setTextSlot((Widget)((Widget)slots[4]).slots[83]);
                    setTarget((Widget)((Widget)slots[4]).slots[63]);
                }  else if (previewGroup.isActive()) {
                    setTextSlot((Widget)((Widget)slots[4]).slots[73]);
                    setTarget((Widget)((Widget)slots[4]).slots[84]);
                }
            } else {
                setTextSlot((Widget)((Widget)slots[4]).slots[73]);
                setTarget((Widget)((Widget)slots[4]).slots[84]);
            }

            // This runs after the branches above, so when enabled is set it always replaces the
            // text slot and target they chose.
            if (enabled != 0) {
                setTextSlot((Widget)((Widget)slots[4]).slots[56]);
                setTarget((Widget)((Widget)slots[4]).slots[67]);
            }

            ((Widget)((Widget)slots[4]).slots[110]).insertChild((Widget)((Widget)slots[4]).slots[91]);

            ((Widget[])slots[10])[0].setVisible((boolean)true);
            for (byte index = (byte)1; index < (byte)params[2]; index = (byte)(index + (byte)1)) {
                ((Widget[])slots[10])[index].setVisible((boolean)false);
            }

            return;
        }

        // Kinds other than 4, 64 and 73 only pick a target and text slot. When enabled is clear,
        // slots[4].slots[28] is also deactivated.
        if ((byte) kind != 64) {
             if (enabled != 0) {
                 setTarget((Widget)((Widget)slots[4]).slots[84]);
             } else {
                 setTarget((Widget)((Widget)slots[4]).slots[67]);
                 ((Widget)((Widget)slots[4]).slots[28]).setActive4((boolean)false);
             }

             setTextSlot((Widget)((Widget)slots[4]).slots[56]);

            return;
        }

        Widget dimGroup = (Widget)slots[4];
        Widget resultValue = null;

        // params[7] values 1 to 3 read item 1 and pick a text slot. Any other value leaves
        // resultValue null and the text slot unchanged.
        if ((byte)params[7] == (byte)2) {
            resultValue = (Widget)((Widget)slots[8]).readItem(1);
            setTextSlot((Widget)((Widget)slots[4]).slots[93]);
        } else if ((byte)params[7] == (byte)1) {
            resultValue = (Widget)((Widget)slots[8]).readItem(1);
            setTextSlot((Widget)dimGroup.slots[87]);
        } else if ((byte)params[7] == (byte)3) {
            resultValue = (Widget)((Widget)slots[8]).readItem(1);
            setTextSlot((Widget)((Widget)slots[4]).slots[56]);
        }

        setTarget((Widget)dimGroup.slots[99]);

        ((Widget)dimGroup.slots[110]).insertChild(resultValue);
        dimGroup.updateAll(this);

        ((Widget)slots[10]).setParent(this);
        ((Widget)slots[9]).setParent(this);
    }
    
}
