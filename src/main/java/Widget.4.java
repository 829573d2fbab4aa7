import java.util.Vector;

public class Widget {
    public static Widget instance;
    public short enabled;
    public short extent;
    public short offset;
    public short clipX;
    public short offsetY;
    public short offsetX;
    public short itemCount;
    public short mode;
    public short active;
    public static final int LIMIT;
    public short ready;
    public short count;
    public short kind;
    public short[] params;
    public int[] counters;
    public Object[] slots;
    public static byte[] buffer;
    public static int[] locks;
    public static int count2;

    /**
     * Dispatches a key by this widget's kind. Each kind reads its own layout of slots, params and
     * counters, so the slot indexes are valid only for that kind.
     */
    public void handleKey(byte key) {
        switch ((byte) kind) {
            case 16: {
                // active is cleared for every key, and only keys 16 and 15 move the selection.
                active = 0;
                if (key == 16) {
                    moveSelection((byte) 1);
                } else if (key == 15) {
                    moveSelection((byte) 0);
                }
                break;
            }
            case 15: {
                switch (key) {
                    case 16: {
                        // A side is forwarded only when its widget's counters[0] is not 3; the
                        // buttons and progress bar update for every key.
                        if (((Widget) slots[5]).counters[0] != 3) {
                            handleKey3(key);
                        }
                        break;
                    }
                    case 15: {
                        if (((Widget) slots[6]).counters[0] != 3) {
                            handleKey3(key);
                        }
                        break;
                    }
                }
                updateButtons();
                updateProgressBar();

                params[0] = 0;
                break;
            }
            case 29: {
                // Nothing happens while slots[9] is null.
                if (((Widget) slots[9]) != null) {
                    params[0] = 0;
                    switch (key) {
                        case 14: {
                            // counters[1] wraps within 0 to counters[2] - 1, which must match the
                            // size of the Vector in slots[10]. With counters[2] = 4, key 14 goes
                            // from 3 to 0 and key 13 from 0 to 3.
                            if (counters[1] < counters[2] - 1) {
                                counters[1] += 1;
                            } else {
                                counters[1] = 0;
                            }

                            ((Widget) slots[9]).insertChild(new Widget((Widget) ((Vector) slots[10]).elementAt(counters[1]), 42));
                            break;
                        }
                        case 13: {
                            if (counters[1] > 0) {
                                counters[1] -= 1;
                            } else {
                                counters[1] = counters[2] - 1;
                            }

                            ((Widget) slots[9]).insertChild(new Widget((Widget) ((Vector) slots[10]).elementAt(counters[1]), 42));
                            break;
                        }
                    }

                    // Runs for every key once slots[9] exists, not only for 13 and 14.
                    if ((byte) kind != 20) {
                        resetForNewGame();
                    } else {
                        refreshHud();
                    }
                }
                break;
            }
            case 31: {
                active = 1;
                break;
            }
            case 48: {
                // This kind reacts only while params[19] is 3 or 4. params[0] of 0 is command
                // mode; any other value collects code digits.
                if ((byte) params[19] == 3 || (byte) params[19] == 4) {
                    if (params[0] == 0) {
                        // params[12] is set by one of the codes; the next command-mode key clears
                        // it and shows the encoded state again before handling the key.
                        if (params[12] != 0) {
                            counters[9] = 0;
                            params[12] = 0;
                            getSlot29().insertChild(new Widget(((Widget) slots[9]).copyEncoded(), 42));
                        }
                        // direction 0 means the key does not move, so the move block below is
                        // skipped.
                        int direction = 0;
                        boolean autoTurn = true;
                        switch (key) {
                            case 7: {
                                direction = 5;
                                break;
                            }
                            case 2: {
                                direction = 1;
                                break;
                            }
                            case 4: {
                                direction = 2;
                                break;
                            }
                            case 13: {
                                autoTurn = false;
                                direction = 6;
                                break;
                            }
                            case 14: {
                                autoTurn = false;
                                direction = 5;
                                break;
                            }
                            case 15: {
                                autoTurn = false;
                                direction = 7;
                                break;
                            }
                            case 16: {
                                autoTurn = false;
                                direction = 8;
                                break;
                            }
                            case 3: {
                                direction = 7;
                                break;
                            }
                            case 5: {
                                direction = 6;
                                break;
                            }
                            case 8: {
                                direction = 3;
                                break;
                            }
                            case 9: {
                                direction = 8;
                                break;
                            }
                            case 10: {
                                direction = 4;
                                break;
                            }
                            case 1: {
                                // The threshold keys act only once the game has started, and each
                                // resets its own counter and flag whichever branch runs.
                                if (params[9] != 0) {
                                    // Below 1500 the player's 16 bytes in slots[2] are restored
                                    // from slots[1] and the view rebuilt; otherwise the widget
                                    // switches to code entry.
                                    if (counters[13] < 1500) {
                                        Widget player = (Widget) ((Widget) slots[9]).slots[0];
                                        // Copies exactly 16 bytes, so both arrays must hold at
                                        // least that many.
                                        for (int idx = 0; idx < 16; ++idx) {
                                            ((byte[]) player.slots[2])[idx] = ((byte[]) player.slots[1])[idx];
                                        }
                                        flushQueue();
                                        rebuildPath(true);
                                        checkSelection();
                                        refresh();
                                        selectReaction();
                                    } else {
                                        params[0] = 1;
                                        params[1] = 0;
                                    }
                                    params[14] = 0;
                                    counters[13] = 0;
                                }
                                break;
                            }
                            case 12: {
                                if (params[9] != 0) {
                                    // Below 1500 this leaves through frame 23 and returns,
                                    // skipping the move block.
                                    if (counters[8] < 1500) {
                                        counters[8] = 0;
                                        params[11] = 0;
                                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[37], false);
                                        ((Widget) slots[9]).setValueTwo();
                                        ((Widget) slots[4]).popFrame((byte) 23, true, false);
                                        return;
                                    }
                                    counters[8] = 0;
                                    params[11] = 0;
                                    checkSelection();
                                }
                                break;
                            }
                            case 17:
                            case 21: {
                                // The first confirm starts the game; it returns before refreshing
                                // tiles when the parent has rows, params[2] is 0 and slots[9] does
                                // not report 1.
                                if (params[9] == 0) {
                                    if (((Widget) slots[23]) != null) {
                                        ((Widget) slots[23]).setSelected(true);
                                    }
                                    params[9] = 1;
                                    setPanelVisible(false);
                                    if (((Widget) slots[4]).getParentNode().hasRows() && params[2] == 0 && ((Widget) slots[9]).getValue() != 1) {
                                        return;
                                    }
                                    refreshTiles(16);
                                    rebuildPath(false);
                                    return;
                                }
                                // once started, confirming falls through to the turn action
                            }
                            // Before the game starts this key does nothing. When the current and
                            // last positions match and the text slot equals slots[4].slots[62], it
                            // refreshes instead of running a turn.
                            case 6: {
                                if (params[9] == 0) {
                                    return;
                                }
                                if (((Widget) slots[9]).peekValue() == ((Widget) slots[9]).peekLast() && getTextSlot().sameContent((Widget) ((Widget) slots[4]).slots[62])) {
                                    ((Widget) slots[9]).requestRefresh();
                                    flushQueue();
                                    checkSelection();
                                    refresh();
                                    selectReaction();
                                    break;
                                }
                                processTurn();
                                break;
                            }
                            case 11: {
                                if (params[9] != 0) {
                                    // Below 1500 the last placeholder is removed, and one more
                                    // when the last and current positions differ. The old position
                                    // is read before popLast() and cleared only after the
                                    // selection has been rechecked.
                                    if (counters[11] < 1500) {
                                        removeLastChild();
                                        if (((Widget) slots[9]).peekLast() != ((Widget) slots[9]).peekValue()) {
                                            removeLastChild();
                                        }
                                        byte oldPos = ((Widget) slots[9]).peekLast();
                                        ((Widget) slots[9]).popLast();
                                        active = 0;

                                        checkSelection();
                                        selectReaction();

                                        clearAt(oldPos);
                                    }
                                    counters[11] = 0;
                                    params[13] = 0;
                                }
                                break;
                            }
                            case 18:
                            case 20: {
                                ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[35], false);
                                params[10] = 0;
                                ((Widget) slots[9]).setValueTwo();
                                ((Widget) slots[4]).popFrame((byte) 12, true, false);
                                return;
                            }
                        }
                        // Moves only after the game has started and the key mapped to a direction;
                        // keys 13 to 16 move without running a turn, while the other direction
                        // keys do.
                        if (params[9] != 0 && direction != 0) {
                            byte prevPos = ((Widget) slots[9]).peekLast();
                            byte currPos = ((Widget) slots[9]).peekValue();
                            byte nextPos = ((Widget) slots[9]).neighbor(currPos, (byte) direction);
                            // A step is refused when the current cell cannot move that way or when
                            // the previous cell and the target cell are not connected; nothing
                            // changes in that case.
                            if (!((Widget) slots[9]).canMove(currPos, (byte) direction) || !((Widget) slots[9]).isConnected(prevPos, nextPos)) {
                                return;
                            }
                            // With no previous position (-1), an auto-turning move first runs a
                            // turn and uses the current cell as the previous one, so the
                            // placeholder below is measured from it.
                            if (autoTurn && prevPos == -1) {
                                processTurn();
                                prevPos = currPos;
                            }
                            byte destPos = ((Widget) slots[9]).step((byte) direction);
                            // active marks a placeholder child left by the last move; it is
                            // removed before a new one may be spawned, so at most one exists at a
                            // time.
                            if (active != 0) {
                                removeLastChild();
                                active = 0;
                            }
                            // A placeholder is spawned only when there is a previous cell and the
                            // destination differs from it, at the distance between the two.
                            if (!(prevPos == destPos || prevPos == -1)) {
                                spawnUnitPlaceholder(((Widget) slots[9]).distance(prevPos, destPos), prevPos);
                                active = 1;
                            }
                            if (autoTurn) {
                                processTurn();
                            }
                            selectReaction();
                        }
                        // In command mode every key ends here, so the break after the code-entry
                        // block is reached only when params[19] is neither 3 nor 4.
                        return;
                    }
                    // collect one digit of the six-key code and show it masked
                    byte index = (byte) params[15];
                    // params[15] counts collected digits from 0 to 6, so the int array in
                    // slots[6].slots[0] must hold at least six entries.
                    params[15] = (byte) (index + 1);
                    ((int[]) ((Widget) slots[6]).slots[0])[index] = key;
                    Widget message = new Widget(42);
                    // One "x" per digit collected so far; after the third digit the message is
                    // "xxx".
                    for (byte digit = 0; digit < (byte) params[15]; ++digit) {
                        message.appendItem(fromString("x"));
                    }
                    getSlot29().insertChild(new Widget(message, 42));
                    // Digits are checked only once all six are in; the outcome is decided by the
                    // first branch whose digits match.
                    if ((byte) params[15] == 6) {
                        params[0] = 0;
                        ((Widget) slots[26]).setSelected(true);
                        rebuildPath(false);
                        boolean accepted = true;
                        Widget reply = new Widget(42);
                        reply.appendBytes(((Widget) slots[9]).copyEncoded());
                        // Several codes are ignored while params[18] is 3, and then fall into the
                        // rejected branch.
                        if (((int[]) ((Widget) slots[6]).slots[0])[0] == 9 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[3] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[4] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[5] == 4 && (byte) params[18] != 3) {
                            ((Widget) slots[9]).getNext().setBits(0);
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 8 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[3] == 10 && ((int[]) ((Widget) slots[6]).slots[0])[4] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[5] == 3) {
                            reply.appendBytes(new Widget(((Widget) slots[9]).getPeer(), 42));
                            params[12] = 1;
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 8 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 10 && (byte) params[18] != 3) {
                            // Each of the last three digits counts one less than its key value;
                            // digits 2, 3, 4 give 1*100 + 2*10 + 3 = 123, and 123 * 1000 = 123000
                            // is taken off.
                            int amount = (((int[]) ((Widget) slots[6]).slots[0])[3] - 1) * 100 + (((int[]) ((Widget) slots[6]).slots[0])[4] - 1) * 10 + (((int[]) ((Widget) slots[6]).slots[0])[5] - 1);
                            Widget target = ((Widget) slots[9]).getNext();
                            int cost = amount * 1000;
                            // Zero, or a cost larger than the target's counters[1], sets
                            // counters[1] to 0 rather than letting it go negative.
                            if (amount != 0 && target.counters[1] - cost >= 0) {
                                target.counters[1] = target.counters[1] - cost;
                            } else {
                                target.counters[1] = 0;
                            }
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 10 && (byte) params[18] != 3) {
                            // Same three-digit formula as above; digits 1, 1, 6 give 0 + 0 + 5 =
                            // 5.
                            int id = (((int[]) ((Widget) slots[6]).slots[0])[3] - 1) * 100 + (((int[]) ((Widget) slots[6]).slots[0])[4] - 1) * 10 + ((int[]) ((Widget) slots[6]).slots[0])[5] - 1;
                            ((Widget) slots[9]).getNext().setBits(id);
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 10 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[3] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[4] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[5] == 8) {
                            // Every kind walks six rows: each row starts one past its offset in
                            // slots[8], and each item moves the position on by its C-string
                            // length, plus one more byte for every item in row 5.
                            Widget target = (Widget) slots[9];
                            switch ((byte) target.kind) {
                                case 7: {
                                    Widget entry = new Widget(42);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).peekAt((byte) -1, row); ++item) {
                                            entry.appendBytes(((Widget) target.slots[0]).getSlot46(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    // Kinds 7 and 61 also call setBits(9999) on getNext(); kinds 8
                                    // and 61 set a value flag, on slots[1] for 8 and the default,
                                    // on getNext() for 61.
                                    target.getNext().setBits(9999);
                                    break;
                                }
                                case 8: {
                                    Widget entry = new Widget(42);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).peekAt((byte) -1, row); ++item) {
                                            entry.appendBytes(((Widget) target.slots[0]).getSlot46(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    ((Widget) target.slots[1]).setValueFlag(true);
                                    break;
                                }
                                case 61: {
                                    Widget entry = new Widget(42);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).peekAt((byte) -1, row); ++item) {
                                            entry.appendBytes(((Widget) target.slots[0]).getSlot46(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    target.getNext().setBits(9999);
                                    target.getNext().setValueFlag(true);
                                    break;
                                }
                                default: {
                                    Widget entry = new Widget(42);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).peekAt((byte) -1, row); ++item) {
                                            entry.appendBytes(((Widget) target.slots[0]).getSlot46(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    ((Widget) target.slots[1]).setValueFlag(true);
                                }
                            }
                            ((Widget) slots[22]).refreshLinks();
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 10) {
                            // The same three-digit formula is stored in the parent's counters[3],
                            // after which the encoded state is shown again.
                            int amount = (((int[]) ((Widget) slots[6]).slots[0])[3] - 1) * 100 + (((int[]) ((Widget) slots[6]).slots[0])[4] - 1) * 10 + ((int[]) ((Widget) slots[6]).slots[0])[5] - 1;
                            ((Widget) slots[4]).getParentNode().counters[3] = amount;

                            getSlot29().insertChild(new Widget(((Widget) slots[9]).copyEncoded(), 42));
                        } else {
                            accepted = false;
                            ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[41], false);
                        }
                        // The reply is inserted whether or not the code was accepted; only the
                        // attached child differs, slots[41] on rejection and slots[45] on
                        // acceptance.
                        getSlot29().insertChild(new Widget(reply, 42));
                        if (accepted) {
                            ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[45], false);
                        }
                        // Digits and the counter are cleared only after a full six-digit attempt,
                        // so each code starts from an empty buffer.
                        for (byte digit = 0; digit < 6; ++digit) {
                            ((int[]) ((Widget) slots[6]).slots[0])[digit] = 0;
                        }
                        params[15] = 0;
                    }
                    return;
                }
                break;
            }
            case 36: {
                switch (key) {
                    case 15:
                    case 16: {
                        ((Widget) slots[5]).handleKey(key);
                        break;
                    }
                    case 17:
                    case 21: {
                        // Confirm acts only when enabled. params[0] 1 to 4 pick frames 8, 18, 10
                        // and 11; any other value attaches slots[36] and stays.
                        if (enabled != 0) {
                            ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[36], false);
                            switch ((byte) params[0]) {
                                case 1: {
                                    ((Widget) slots[4]).popFrame((byte) 8, true, true);
                                    break;
                                }
                                case 2: {
                                    ((Widget) slots[4]).popFrame((byte) 18, true, true);
                                    break;
                                }
                                case 3: {
                                    ((Widget) slots[4]).popFrame((byte) 10, true, true);
                                    break;
                                }
                                case 4: {
                                    ((Widget) slots[4]).popFrame((byte) 11, true, true);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 18:
                    case 20: {
                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[37], false);
                        ((Widget) slots[4]).skip2(1);
                        break;
                    }
                    case 13:
                    case 14: {
                        // Choosing acts only when params[1] is 1. The old choice is deselected
                        // before the new one is taken from slots[10] when enabled, or from
                        // slots[11] otherwise.
                        if ((byte) params[1] == 1) {
                            ((Widget) slots[9]).setSelected(false);
                            ((Widget) slots[6]).applyStyle(key);
                            if (enabled != 0) {
                                Widget choice = ((Widget[]) slots[10])[((Widget) slots[6]).itemAt(0).counters[1]];
                                slots[9] = choice;
                            } else {
                                Widget choice = ((Widget[]) slots[11])[((Widget) slots[6]).itemAt(0).counters[1]];
                                slots[9] = choice;
                            }
                            ((Widget) slots[9]).setSelected(true);
                            counters[0] = ((Widget) slots[9]).offsetY;
                            ((Widget) slots[5]).advanceTurn(counters[0] * ((short[]) ((Widget) ((Widget) slots[4]).slots[20]).slots[1])[0]);
                            if (enabled != 0) {
                                if (((Widget) slots[6]).itemAt(0).counters[1] == 1) {
                                    ((Widget) slots[8]).setSelected(true);
                                } else {
                                    ((Widget) slots[8]).setSelected(false);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 25: {
                Widget widget = (Widget) slots[4];
                switch (key) {
                    case 17:
                    case 21: {
                        Widget selector = (Widget) widget.slots[67];
                        // Confirm is ignored while the text slot matches slots[67].
                        if (getTextSlot().sameContent(selector)) {
                            return;
                        }
                        widget.attachChild((Widget) widget.slots[36], false);
                        switch ((byte) params[0]) {
                            case 17:
                            case 21:
                            case 22: {
                                int choice = 2;
                                Widget panel;
                                // Sets the parent's enabled to 2, or to 1 when params[0] is 22 and
                                // slots[4] is not at index 2 of the panel's Vector.
                                if ((byte) params[0] == 22 && !(((Vector) (panel = (Widget) slots[7]).slots[6]).indexOf((Widget) panel.slots[4]) == 2)) {
                                    choice = 1;
                                }
                                widget.getParentNode().enabled = (short) choice;
                                widget.skip2(1);
                                break;
                            }
                            case 18: {
                                widget.popFrame((byte) 9, true, true);
                                break;
                            }
                            case 20:
                            case 19: {
                                widget.popFrame((byte) 23, true, true);
                                break;
                            }
                        }
                        break;
                    }
                    case 15:
                    case 16: {
                        if ((byte) params[0] == 22) {
                            ((Widget) slots[7]).handleKey(key);
                            break;
                        }
                        if (((Widget) slots[6]) == null) break;
                        ((Widget) slots[6]).handleKey(key);
                        break;
                    }
                    case 3: {
                        // Keys 3 and 2 set enabled directly, but only when params[0] is 22.
                        if ((byte) params[0] != 22) break;
                        widget.getParentNode().enabled = 1;
                        widget.skip2(1);
                        break;
                    }
                    case 2: {
                        if ((byte) params[0] != 22) break;
                        widget.getParentNode().enabled = 2;
                        widget.skip2(1);
                        break;
                    }
                    case 18:
                    case 20: {
                        Widget widgetSelector = (Widget) widget.slots[67];
                        // Back is ignored while the selector slot matches slots[67]; otherwise
                        // enabled is reset to 0 before the branch runs.
                        if (getSelectorSlot().sameContent(widgetSelector)) {
                            return;
                        }
                        widget.getParentNode().enabled = 0;
                        switch ((byte) params[0]) {
                            case 19:
                            case 18:
                            case 21: {
                                widget.attachChild((Widget) widget.slots[36], false);
                                widget.popFrame((byte) 12, true, false);
                                break;
                            }
                            case 20: {
                                Widget gameState = widget.getParentNode();
                                gameState.slots[0] = null;
                                gameState.slots[0] = null;
                                widget.attachChild((Widget) widget.slots[36], false);
                                widget.unwind((byte) 6);
                                break;
                            }
                            default: {
                                if (key == 18) {
                                    widget.attachChild((Widget) widget.slots[37], false);
                                    widget.skip2(1);
                                    break;
                                }
                                if (key != 20) break;
                                // Only params[0] of 17 with key 20 restores enabled to 1 before
                                // leaving.
                                if ((byte) params[0] == 17) {
                                    widget.getParentNode().enabled = 1;
                                }
                                widget.attachChild((Widget) widget.slots[37], false);
                                widget.skip2(1);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 68: {
                handleKey3(key);
                break;
            }
            case 4: {
                switch (key) {
                    case 17:
                    case 21: {
                        // Confirm works only while not enabled.
                        if (enabled != 0) break;
                        params[1] = 1;
                        ((Widget) ((Widget) slots[4]).slots[49]).setSelected(true);
                        break;
                    }
                    case 18:
                    case 20: {
                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[36], false);
                        // With params[3] of 2 and slots[7] visible, back leaves through frame 12.
                        // Otherwise, when not enabled, the score is recorded and its slots[0]
                        // cleared before unwinding.
                        if ((byte) params[3] == 2 && ((Widget) slots[7]).isVisible()) {
                            ((Widget) slots[4]).popFrame((byte) 12, true, false);
                            break;
                        }
                        if (enabled == 0) {
                            ((Widget) slots[4]).getParentNode().setVisible(false);

                            ((Widget) slots[6]).recordScore();
                            ((Widget) slots[6]).setActive2(true);
                            Widget scoreWidget = (Widget) slots[6];
                            scoreWidget.slots[0] = null;
                            scoreWidget.slots[0] = null;
                            ((Widget) slots[4]).unwind((byte) 6);
                            break;
                        }
                        ((Widget) slots[7]).setValueOne();
                        ((Widget) slots[4]).skip2(1);
                        break;
                    }
                    case 13:
                    case 14: {
                        // Choosing needs more than one entry. The old entry is deselected before
                        // applyStyle changes the index.
                        if ((byte) params[2] > 1) {
                            ((Widget[]) slots[10])[((Widget) slots[9]).itemAt(0).counters[1]].setSelected(false);
                            ((Widget) slots[9]).applyStyle(key);
                            int selected = ((Widget) slots[9]).itemAt(0).counters[1];
                            ((Widget[]) slots[10])[selected].setSelected(true);
                            // A zero byte in slots[5] for the chosen entry selects slots[12] and
                            // sets params[0] instead of advancing.
                            if (((byte[]) slots[5])[selected] == 0) {
                                ((Widget) slots[12]).setSelected(true);
                                params[0] = 1;
                                break;
                            }
                            ((Widget) slots[8]).advanceTurn(((int[]) slots[15])[((Widget) slots[9]).itemAt(0).counters[1]] * 11);
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // This key works only when enabled.
                        if (enabled != 0) {
                            ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[36], false);
                            ((Widget) slots[7]).setValueOne();
                            ((Widget) slots[4]).skip2(1);
                        }
                        break;
                    }
                    case 15:
                    case 16: {
                        ((Widget) slots[8]).handleKey(key);
                    }
                }

                break;
            }
            case 58: {
                switch (key) {
                    case 15:
                    case 16: {
                        ((Widget) slots[5]).handleKey(key);
                        break;
                    }
                    case 18:
                    case 20: {
                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[37], false);
                        ((Widget) slots[4]).skip2(1);
                        break;
                    }
                    case 17:
                    case 21: {
                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[37], false);
                        // active is set before the parent is initialised and frame 17 is pushed.
                        active = 1;
                        Widget parentNode = ((Widget) slots[4]).getParentNode();
                        parentNode.initWith((Widget) ((Widget) slots[4]).slots[113], (Widget) ((Widget) slots[4]).slots[76], (Widget) ((Widget) slots[4]).slots[108]);
                        ((Widget) slots[4]).popFrame((byte) 17, false, false);
                        break;
                    }
                }
                break;
            }
            case 64: {
                // This kind ignores every key.
                break;
            }
            default: {
                ((Widget) slots[6]).handleCommand(this, -122, key);
                // Both flags are read after handleCommand but before applyStyle, so keys 13 and 14
                // can detect an item switching on or off.
                boolean soundWasOn = ((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] != 0;
                boolean vibrationWasOn = ((Widget) slots[6]).itemAt(((int[]) slots[9])[3]).counters[1] != 0;
                switch (key) {
                    case 17:
                    case 21: {
                        Widget settings = ((Widget) slots[4]).getParentNode();
                        // slots[9] maps each option to an item index; every field gets 0 or 1.
                        settings.extent = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] != 0 ? 1 : 0);
                        settings.clipX = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[2]).counters[1] != 0 ? 1 : 0);
                        settings.mode = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[3]).counters[1] != 0 ? 1 : 0);
                        settings.itemCount = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[4]).counters[1] != 0 ? 1 : 0);
                        // counters[1] (3 or 4) and counters[4] are written only while the parent
                        // has no primary slot.
                        if (((Widget) slots[4]).getParentNode().getPrimarySlot() == null) {
                            settings.counters[1] = ((Widget) slots[6]).itemAt(((int[]) slots[9])[6]).counters[1] == 0 ? 3 : 4;
                            settings.counters[4] = ((Widget) slots[6]).itemAt(((int[]) slots[9])[7]).counters[1];
                        }
                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[36], false);
                        settings.setActive2(true);
                        ((Widget) slots[4]).skip2(1);
                        break;
                    }
                    case 18:
                    case 20: {
                        ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[37], false);
                        ((Widget) slots[4]).skip2(1);
                        break;
                    }
                    case 13:
                    case 14: {
                        ((Widget) slots[6]).applyStyle(key);
                        // slots[31] is attached only when the item at slots[9][1] turns on, and
                        // update() runs only when it turns off.
                        if (!soundWasOn && ((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] != 0) {
                            ((Widget) slots[4]).attachChild((Widget) ((Widget) slots[4]).slots[31], true);
                        } else if (soundWasOn && ((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] == 0) {
                            ((Widget) slots[4]).update();
                        }
                        // vibrateFor runs only when the item at slots[9][3] turns from off to on.
                        if (vibrationWasOn || ((Widget) slots[6]).itemAt(((int[]) slots[9])[3]).counters[1] == 0) break;
                        ((Widget) slots[4]).vibrateFor(500, true);
                    }
                }
            }
        }
    }

}
