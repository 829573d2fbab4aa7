import java.util.Vector;

/**
 * One class serves every kind of screen element; `kind` picks the behaviour, and most state lives
 * in `slots`, whose entries are cast to whatever type each branch expects. Each branch relies on
 * the slot layout its kind sets up.
 */
public class Widget {
    public int[] counters;
    public short kind;
    public short value;
    public short state;
    public static byte[] byteTable;
    public short originX;
    public short spacing;
    public short originY;
    public static final int BASE_VALUE;
    public short count;
    public short ready;
    public static Widget root;
    public short extent;
    public static int globalCounter;
    public static int[] sharedValues;
    public short enabled;
    public short[] params;
    public Object[] slots;
    public short category;
    public short itemCount;

    /**
     * Applies state -1, the value `applyState` receives when no specific state is wanted.
     */
    public void applyDefaultState() {
        applyState((byte) -1);
    }

    /**
     * Kinds 7 and 8 report `counters[1]` as their mode value; every other kind reports 3.
     */
    public int getModeValue() {
        // Only the low byte of `kind` is compared, so a kind of 264 would match 8 here.
        byte kindCode = (byte) kind;
        if (kindCode != 8) {
            if (kindCode != 7) {
                return 3;
            }
            return counters[1];
        }
        return counters[1];
    }

    /**
     * Kind 7 needs both flags 0 and 1, kind 22 looks at its linked widget, kind 61 is active when
     * `originY` is non-zero, and every other kind uses the default rule.
     */
    public boolean isActive() {
        byte kindCode = (byte) kind;
        if (kindCode != 7) {
            if (kindCode != 22) {
                if (kindCode != 61) {
                    return isActiveDefault();
                }
                return originY != 0;
            }
            // Kind 22 expects a `Widget` in `slots[1]`.
            Widget linked = (Widget) slots[1];
            boolean active;
            // Inactive only when all three hold: the linked widget is not ready, it is below 100
            // percent, and `originY` is 0. Any one of them failing makes it active.
            if (linked.ready == 0 && linked.getPercent() != 100 && originY == 0) {
                active = false;
            } else {
                active = true;
            }
            return active;
        }
        boolean active;
        if (hasFlag((byte) 0) && hasFlag((byte) 1)) {
            active = true;
        } else {
            active = false;
        }
        return active;
    }

    /**
     * Builds the rows of the current screen according to `kind`. Kind 73 builds the options list,
     * 25 the summary and menu screens, 58 and 4 refresh existing entries, 64 builds a numbered
     * list, and any other kind builds the start or selection screen. Every path ends by hiding
     * `slots[4].slots[49]`.
     */
    public void countRows() {
        byte kindCode = (byte) kind;
        if (kindCode != 73) {
            if (kindCode != 25) {
                if (kindCode != 58) {
                    if (kindCode != 4) {
                        if (kindCode != 64) {
                            // Default kind: entries are taken from the widget in `slots[7]`, and
                            // the entry indexes depend on `params[1]`.
                            Widget source = (Widget) this.slots[7];
                            // Only `params[1]` values 0 and 1 pick entries. Any other value leaves
                            // `slots[12]` and `slots[13]` as they were, and both are used below.
                            if ((byte) params[1] == 0) {
                                Widget first = (Widget) source.getEntry(3);
                                this.slots[12] = first;
                                Widget second = (Widget) source.getEntry(10);
                                this.slots[13] = second;
                            } else if ((byte) params[1] == 1) {
                                Widget first = (Widget) source.getEntry(0);
                                this.slots[12] = first;
                                Widget second = (Widget) source.getEntry(9);
                                this.slots[13] = second;
                            }
                            ((Widget) this.slots[12]).setParent(this);
                            ((Widget) this.slots[12]).itemCount = 1;
                            // With `params[1]` 1, a six-row selector list is built; `enabled`
                            // chooses which set of six entries fills it.
                            if ((byte) params[1] == 1) {
                                int rows = 6;
                                Widget caption;
                                if (this.enabled == 0) {
                                    // The array has 17 cells, but only cells 0 to 5 are filled
                                    // here, from entries 11 to 16.
                                    this.slots[11] = new Widget[17];
                                    for (int index = 11; index < 17; index++) {
                                        Widget entry = (Widget) source.getEntry(index);
                                        ((Widget[]) this.slots[11])[index - 11] = entry;
                                    }
                                    Vector vector = (Vector) source.getEntry(1);
                                    this.slots[15] = vector;
                                    caption = (Widget) source.getEntry(2);
                                } else {
                                    // The same six cells, filled from entries 17 to 22 instead.
                                    this.slots[11] = new Widget[17];
                                    for (int index = 17; index < 23; index++) {
                                        Widget entry = (Widget) source.getEntry(index);
                                        ((Widget[]) this.slots[11])[index - 17] = entry;
                                    }
                                    Vector vector = (Vector) source.getEntry(7);
                                    this.slots[15] = vector;
                                    caption = (Widget) source.getEntry(8);
                                }
                                ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(caption);
                                // A one-row list, 11 high.
                                Widget list = new Widget(childByType(), makePair(childByType().getDepth(), (short) 11), 1, 7, 16);
                                this.slots[6] = list;
                                // When `enabled` is set, only two choices are offered. The first
                                // is the one at `params[0] - 1`, so `params[0]` is 1-based and
                                // must fall in 1 to 6 to hit a filled cell. The second is always
                                // cell 4.
                                if (this.enabled != 0) {
                                    this.slots[10] = new Widget[2];
                                    ((Widget[]) this.slots[10])[0] = ((Widget[]) this.slots[11])[(byte) params[0] - 1];
                                    rows = 2;
                                    ((Widget[]) this.slots[10])[1] = ((Widget[]) this.slots[11])[4];
                                }
                                Widget selector = new Widget(this, 86);
                                this.slots[14] = selector;
                                ((Widget) this.slots[14]).setBounds(makePair((short) 0, (short) 27));
                                ((Widget) this.slots[14]).setValues(root.getScoreTable()[2], (short) 11);
                                ((Widget) this.slots[6])
                                        .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[14], null, 0, 0, (Vector) this.slots[15], rows, 0,
                                        29));
                                ((Widget) this.slots[14]).setParent(this);
                            }
                            // `params[1]` 0 shows the start entry. Otherwise the first offered
                            // choice becomes the current entry in `slots[9]`.
                            if ((byte) params[1] == 0) {
                                Widget caption = (Widget) source.getEntry(4);
                                ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(caption);
                                new Widget(42);
                                // Reads the MIDlet-Name attribute of the running MIDlet for the
                                // name label.
                                Widget appName = fromString(((Boggle) Boggle.app.slots[0]).getAppProperty("MIDlet-Name"));
                                Widget nameLabel = (Widget) source.getEntry(6);
                                nameLabel.insertChild(appName);
                                nameLabel.setVisible(true);
                                Widget startEntry = (Widget) source.getEntry(5);
                                this.slots[9] = startEntry;
                            } else if (this.enabled != 0) {
                                this.slots[9] = ((Widget[]) this.slots[10])[0];
                            } else {
                                this.slots[9] = ((Widget[]) this.slots[11])[0];
                            }
                            ((Widget) this.slots[9]).setVisible(true);
                            // The current entry's value is kept as the row count for the content
                            // height set below. For example, a value of 5 with a row height of 12
                            // gives 60.
                            counters[0] = ((Widget) this.slots[9]).value;
                            // The row height is taken from `slots[4].slots[20].slots[1][0]`, the
                            // same figure used for the content height after layout.
                            Widget scrollBar = new Widget((Widget) this.slots[4], childByType(), (Widget) this.slots[13],
                                    ((short[]) ((Widget) ((Widget) this.slots[4]).slots[20]).slots[1])[0], 17, 1, false, 15);
                            this.slots[5] = scrollBar;
                            ((Widget) this.slots[5]).counters[8] = 1000;
                            ((Widget) this.slots[5]).counters[7] = 100;
                            // The footer is attached but starts hidden.
                            if ((byte) params[1] == 1) {
                                Widget footer = (Widget) source.getEntry(23);
                                this.slots[8] = footer;
                                ((Widget) this.slots[8]).setParent(this);
                                ((Widget) this.slots[8]).setVisible(false);
                            }
                            updateLayout();
                            ((Widget) this.slots[5]).setContentHeight(counters[0] * ((short[]) ((Widget) ((Widget) this.slots[4]).slots[20]).slots[1])[0]);
                            ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
                            return;
                        }
                        // Kind 64: `params[7]` 1, 2 and 3 choose the source list
                        // (`slots[4].slots[122]`, `[123]` or `[124]`) and the row count. Any other
                        // value leaves `rows` at 0, so no rows are added.
                        int rows = 0;
                        if ((byte) params[7] == 1) {
                            Widget header = (Widget) ((Widget) this.slots[8]).getEntry(0);
                            this.slots[10] = header;
                            this.slots[11] = (Vector) ((Widget) this.slots[4]).slots[122];
                            rows = 6;
                            Widget parentNode = ((Widget) this.slots[4]).getParentNode();
                            // A running timer on the parent node is stopped and deselected before
                            // this list is shown.
                            if (parentNode.isTimerRunning()) {
                                ((Widget) this.slots[4]).getParentNode().stopTimer();
                                parentNode.setSelected(false);
                            }
                        } else if ((byte) params[7] == 2) {
                            Widget parentNode = ((Widget) this.slots[4]).getParentNode();
                            if (parentNode.isTimerRunning()) {
                                ((Widget) this.slots[4]).getParentNode().stopTimer();
                                parentNode.setSelected(false);
                            }
                            // Only a parent node with a non-zero value is paged to the current
                            // offset and taken out of waiting.
                            if (parentNode.value != 0) {
                                ((Widget) this.slots[4]).getParentNode().pageForOffset(((Widget) this.slots[5]).getOffset());
                                parentNode.setWaiting(false);
                            }
                            Widget header = (Widget) ((Widget) this.slots[8]).getEntry(0);
                            this.slots[10] = header;
                            this.slots[11] = (Vector) ((Widget) this.slots[4]).slots[123];
                            // Offset 3 shows 8 rows; any other offset shows 7 and skips one source
                            // entry in the loop below.
                            if (((Widget) this.slots[5]).getOffset() == 3) {
                                rows = 8;
                            } else {
                                rows = 7;
                            }
                        } else if ((byte) params[7] == 3) {
                            Widget header = (Widget) ((Widget) this.slots[8]).getEntry(0);
                            this.slots[10] = header;
                            this.slots[11] = (Vector) ((Widget) this.slots[4]).slots[124];
                            rows = 4;
                        }
                        // The list height is rows × 11, the per-row height used throughout. For
                        // example, 7 rows give 77.
                        Widget list = new Widget(childByType(), makePair(root.getScoreTable()[2], (short) (rows * 11)), rows, 21, 16);
                        this.slots[7] = list;
                        ((Widget) this.slots[7]).setParent((Widget) this.slots[10]);
                        // This is the same test that creates the scroll bar below, so the list is
                        // narrowed by 9 only when that bar will exist.
                        if (((Widget) this.slots[7]).getCount() > childByType().getCount()) {
                            ((Widget) this.slots[7]).setValues((short) (((Widget) this.slots[7]).getDepth() - 9), ((Widget) this.slots[7]).getCount());
                        }
                        // `skipped` becomes 1 from row 1 onward when `params[7]` is 2 and the
                        // offset is not 3. Row 1 then reads source element 2 and the last row
                        // reads element 7, while the displayed numbers stay 1 to 7.
                        int skipped = 0;
                        for (int row = 0; row < rows; row++) {
                            if ((byte) params[7] == 2 && ((Widget) this.slots[5]).getOffset() != 3 && row == 1) {
                                skipped++;
                            }
                            // The name comes from `row + skipped`; the number shown is `row + 1`,
                            // so it stays 1-based with no gap.
                            Widget name = new Widget((Widget) ((Vector) this.slots[11]).elementAt(row + skipped), 42);
                            Widget number = new Widget(row + 1, 42);
                            Widget entry = new Widget((Widget) this.slots[4], (Widget) this.slots[7], (byte) 0, null, 0, number,
                                    ((Widget) this.slots[7]).getDepth() * 32 / 100, name, (byte) 0, (byte) (row + skipped), 20);
                            ((Widget) this.slots[7]).addItem(entry);
                        }
                        // The list and scroll bar are cross-linked: the list holds the bar in
                        // `slots[5]` and the bar holds the list in `slots[4]`. Each can then reach
                        // the other.
                        if (((Widget) this.slots[7]).getCount() > childByType().getCount()) {
                            Widget scrollBar = new Widget((Widget) this.slots[4], childByType(), (Widget) ((Widget) this.slots[7]).slots[1], 11, rows * 11, 1, 15);
                            this.slots[6] = scrollBar;
                            ((Widget) this.slots[6]).counters[8] = 1000;
                            ((Widget) this.slots[6]).counters[7] = 100;
                            Widget listWidget = (Widget) this.slots[7];
                            Object[] listSlots = listWidget.slots;
                            Widget bar = (Widget) this.slots[6];
                            listSlots[5] = bar;
                            bar.slots[4] = listWidget;
                        }
                        updateLayout();
                        ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
                        return;
                    }
                    // Kind 4: the close button and caption come from the widget in `slots[11]`,
                    // whose entries 0 and 1 must exist.
                    Widget closeButton = (Widget) ((Widget) this.slots[11]).getEntry(0);
                    this.slots[13] = closeButton;
                    ((Widget) this.slots[13]).setParent(this);
                    ((Widget) this.slots[12]).setParent(this);
                    Widget caption = (Widget) ((Widget) this.slots[11]).getEntry(1);
                    ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(caption);
                    // When `params[3]` is 2 and the widget in `slots[7]` reports complete,
                    // `enabled` is cleared before layout and refresh.
                    if ((byte) params[3] == 2 && ((Widget) this.slots[7]).isComplete()) {
                        this.enabled = 0;
                    }
                    // Layout runs before the entries are refreshed and the content height is set
                    // from the first entry's list size × 11.
                    updateLayout();
                    if ((byte) kind != 58) {
                        refreshEntries();
                    } else {
                        refreshAlternateEntries();
                    }
                    ((Widget) this.slots[8]).setContentHeight(((Vector) ((Widget[]) this.slots[10])[0].slots[6]).size() * 11);
                    ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
                    return;
                }
                // Kind 58: the header is taken before the entries and details are refreshed.
                Widget header = (Widget) ((Widget) this.slots[7]).getEntry(0);
                this.slots[8] = header;
                if ((byte) kind != 58) {
                    refreshEntries();
                } else {
                    refreshAlternateEntries();
                }
                refreshDetails();
                ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
                return;
            }
            // Kind 25: `params[0]` 17 is a scrolling text screen. 18, 19, 20 and 22 are summary or
            // menu screens built in a frame in `slots[16]`.
            Widget owner = (Widget) this.slots[4];
            // Screen 17 needs only entry 0. The others load entries 1 to 5 into slots 15, 9, 10,
            // 11 and 12.
            if ((byte) params[0] == 17) {
                Widget content = (Widget) ((Widget) this.slots[8]).getEntry(0);
                this.slots[15] = content;
            } else {
                Widget content = (Widget) ((Widget) this.slots[8]).getEntry(1);
                this.slots[15] = content;
                Widget second = (Widget) ((Widget) this.slots[8]).getEntry(2);
                this.slots[9] = second;
                Widget third = (Widget) ((Widget) this.slots[8]).getEntry(3);
                this.slots[10] = third;
                Widget fourth = (Widget) ((Widget) this.slots[8]).getEntry(4);
                this.slots[11] = fourth;
                Widget fifth = (Widget) ((Widget) this.slots[8]).getEntry(5);
                this.slots[12] = fifth;
            }
            owner.updateAll(this);
            ((Widget) this.slots[15]).setParent(this);
            if ((byte) params[0] == 17) {
                ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(new Widget((Widget) this.slots[13], 42));
                if (cStringLength((byte[]) ((Widget) this.slots[13]).slots[0]) == 0) {
                    // Center the title horizontally when there is no text
                    ((Widget) ((Widget) this.slots[4]).slots[47])
                            .setOrigin((short) ((root.getScoreTable()[2] - ((Widget) ((Widget) ((Widget) this.slots[4]).slots[47]).slots[2]).getTextWidth()) / 2 - 0), (short) 0);
                }
                // Entries 6 to 8 of `slots[8]` are the text area, its container and the layout
                // that holds `slots[14]` as its single child.
                Widget text = (Widget) ((Widget) this.slots[8]).getEntry(6);
                this.slots[16] = text;
                Widget container = (Widget) ((Widget) this.slots[8]).getEntry(7);
                Widget layout = (Widget) ((Widget) this.slots[8]).getEntry(8);
                ((Widget) this.slots[14]).setVisible(true);
                ((Widget) this.slots[14]).setParent(container);
                // The layout is told it has one child before that child is placed in cell 0 and
                // laid out.
                layout.counters[1] = 1;
                ((Widget[]) layout.slots[4])[0] = (Widget) this.slots[14];
                layout.layoutChildren();
                // The scroll step is a quarter of the row height plus 1, and the content height is
                // `slots[14].value` rows. For example, a row height of 12 and a value of 10 give a
                // step of 4 and a content height of 120.
                Widget scrollBar = new Widget(owner, childByType(), (Widget) this.slots[16], ((short[]) ((Widget) owner.slots[20]).slots[1])[0] / 4 + 1,
                        ((Widget) this.slots[14]).value * ((short[]) ((Widget) owner.slots[20]).slots[1])[0], 1, 15);
                this.slots[6] = scrollBar;
            } else {
                // Every summary screen gets a frame the size of `childByType()`, and each of its
                // lists is placed in that frame.
                Widget frame = new Widget(childByType(), 86);
                this.slots[16] = frame;
                ((Widget) this.slots[16]).setValues(childByType().getDepth(), childByType().getCount());
                switch ((byte) params[0]) {
                    case 18:
                        {
                            // Screen 18 shows the current round, and for rounds with `extent` 0 it
                            // also shows a challenge.
                            Widget host = (Widget) this.slots[4];
                            // `&&` binds tighter than `||`, so mode 2 is chosen when `slots[5]` is
                            // empty, or when the primary slot has a non-zero extent and is active.
                            if ((Widget) this.slots[5] == null || host.getParentNode().getPrimarySlot().extent != 0 && host.getParentNode().getPrimarySlot().isActive()) {
                                host.selectMode((byte) 2);
                            }
                            Widget round = host.getParentNode().getPrimarySlot();
                            this.slots[5] = round;
                            ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild((Widget) host.slots[71]);
                            setTextSlot((Widget) host.slots[83]);
                            setTarget((Widget) host.slots[84]);
                            Widget current = (Widget) this.slots[5];
                            Widget result = ((Widget) this.slots[5]).getNext();
                            // A challenge is only prepared for rounds whose `extent` is 0. It is
                            // picked from `current.slots[2].slots[0]` by the round index
                            // `itemCount`.
                            if (current.extent == 0) {
                                // `itemCount` is 0-based and must index an existing challenge.
                                Widget challenge = ((Widget[]) ((Widget) current.slots[2]).slots[0])[(byte) current.itemCount];
                                if (!challenge.isValid()) {
                                    // An invalid challenge gets a category from its round
                                    // position. Rounds 0, 1 and 2 get categories 2, 1 and 3. Later
                                    // rounds keep whatever category they already had.
                                    byte position = (byte) current.itemCount;
                                    Widget board = (Widget) current.slots[0];
                                    // 1: first letter, 2: contained letter, 3: last letter
                                    switch (position) {
                                        case 0:
                                            challenge.category = 2;
                                            break;
                                        case 1:
                                            challenge.category = 1;
                                            break;
                                        case 2:
                                            challenge.category = 3;
                                            break;
                                        default:
                                            break;
                                    }
                                    // `found` stops both the attempt loop and the pass loop once
                                    // any word on the board satisfies the challenge.
                                    int found = 0;
                                    int eligible = 0;
                                    // The search starts at a random cell so the letter varies
                                    // between games.
                                    byte cellIndex = (byte) randomInRange((short) 0, (short) 15);
                                    // Try board letters until one suits the challenge and some word on the board matches it
                                    for (byte attempt = 0; attempt < 16 && found == 0; attempt++) {
                                        // The letter under the current cell becomes the challenge
                                        // letter. If no cell qualifies within 16 attempts, the
                                        // challenge keeps the letter of the last cell tried.
                                        challenge.ready = board.lookup(cellIndex);
                                        switch ((byte) challenge.category) {
                                            case 1:
                                            case 3:
                                                {
                                                    // A consonant other than Y, J, K, Q, X or Z
                                                    int suitable;
                                                    // The codes are ASCII: 65 A, 69 E, 73 I, 79 O, 85 U,
                                                    // 89 Y, 74 J, 75 K, 81 Q, 88 X, 90 Z.
                                                    if ((byte) challenge.ready != 65 && (byte) challenge.ready != 69 && (byte) challenge.ready != 73
                                                            && (byte) challenge.ready != 79 && (byte) challenge.ready != 85
                                                            && (byte) challenge.ready != 89 && (byte) challenge.ready != 74
                                                            && (byte) challenge.ready != 75 && (byte) challenge.ready != 81
                                                            && (byte) challenge.ready != 88 && (byte) challenge.ready != 90) {
                                                        suitable = 1;
                                                    } else {
                                                        suitable = 0;
                                                    }
                                                    eligible = suitable;
                                                    break;
                                                }
                                            case 2:
                                                {
                                                    // A vowel
                                                    int suitable;
                                                    if ((byte) challenge.ready != 65 && (byte) challenge.ready != 69 && (byte) challenge.ready != 73
                                                            && (byte) challenge.ready != 79 && (byte) challenge.ready != 85) {
                                                        suitable = 0;
                                                    } else {
                                                        suitable = 1;
                                                    }
                                                    eligible = suitable;
                                                    break;
                                                }
                                            default:
                                                break;
                                        }
                                        // Words are scanned only when the letter suits the
                                        // category.
                                        if (eligible != 0) {
                                            Widget word = new Widget(42);
                                            for (byte pass = 0; pass < 6 && found == 0; pass++) {
                                                for (byte length = 0; length < 6; length++) {
                                                    int bucketValue = ((int[]) board.slots[8])[length];
                                                    // The value from `isSlotActive(-1, length)` is the
                                                    // number of words scanned in each of the six length
                                                    // buckets.
                                                    for (int wordIndex = 0; wordIndex < board.isSlotActive((byte) -1, length); wordIndex++) {
                                                        word.appendBytes(board.extractKey(board.entryAt(wordIndex)));
                                                        int matches = 0;
                                                        switch ((byte) challenge.category) {
                                                            case 1:
                                                                {
                                                                    int startsWith;
                                                                    // Category 1 compares only the first byte of the
                                                                    // word.
                                                                    if (((byte[]) word.slots[0])[0] == (byte) challenge.ready) {
                                                                        startsWith = 1;
                                                                    } else {
                                                                        startsWith = 0;
                                                                    }
                                                                    matches = startsWith;
                                                                    break;
                                                                }
                                                            case 2:
                                                                {
                                                                    int contains;
                                                                    if (indexOfByte(word, (byte) challenge.ready) >= 0) {
                                                                        contains = 1;
                                                                    } else {
                                                                        contains = 0;
                                                                    }
                                                                    matches = contains;
                                                                    break;
                                                                }
                                                            case 3:
                                                                {
                                                                    // The last letter is located with `cStringLength`,
                                                                    // not the array length, because the text can end
                                                                    // before the buffer does.
                                                                    int lastIndex = cStringLength((byte[]) word.slots[0]) - 1;
                                                                    int endsWith;
                                                                    if (((byte[]) word.slots[0])[lastIndex] == (byte) challenge.ready) {
                                                                        endsWith = 1;
                                                                    } else {
                                                                        endsWith = 0;
                                                                    }
                                                                    matches = endsWith;
                                                                    break;
                                                                }
                                                            default:
                                                                break;
                                                        }
                                                        // This break leaves only the word loop; setting
                                                        // `found` ends the pass and attempt loops.
                                                        if (matches != 0) {
                                                            found = 1;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The index wraps from 15 to 0, so 16 attempts from any
                                        // start of 0 to 15 visit every cell once.
                                        cellIndex = (byte) ((byte) (cellIndex + 1) % 16);
                                    }
                                }
                            }
                            // The challenge summary declares 8 rows, 88 high. Each `addItem` call,
                            // including the null ones, takes one row, and there are eight calls.
                            if (current.extent == 0) {
                                Widget frameA = (Widget) this.slots[16];
                                Widget frameB = (Widget) this.slots[16];
                                Widget summary = new Widget(frameA, makePair(makePair(frameB.getDepth(), frameB.getCount())[0], (short) 88), 8, 0, 16);
                                this.slots[7] = summary;
                                Widget line = new Widget(42);
                                // The round number is shown 1-based: an `itemCount` of 0 displays
                                // as 1.
                                line.appendBytes(((Widget) host.slots[96]).concat((Widget) host.slots[100]).concat(new Widget((byte) current.itemCount + 1, 42)));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                ((Widget) this.slots[7]).addItem(null);
                                // The next row shows entry 10, then the found count with entry 12
                                // and the elapsed time with entry 30.
                                line.appendBytes((Widget) ((Widget) this.slots[8]).getEntry(10));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                Widget wordsSuffix = (Widget) ((Widget) this.slots[8]).getEntry(12);
                                line.appendBytes(new Widget(current.getFoundCount(), 42).concat(wordsSuffix));
                                Widget timeSuffix = (Widget) ((Widget) this.slots[8]).getEntry(30);
                                line.appendText(formatTime(result.counters[2], false).concat(timeSuffix));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                ((Widget) this.slots[7]).addItem(null);
                                // The goal heading is framed by `host.slots[52]` on both sides.
                                Widget goalLabel = (Widget) ((Widget) this.slots[8]).getEntry(11);
                                line.appendBytes(((Widget) host.slots[52]).concat(goalLabel).concat((Widget) host.slots[52]));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                // Category 1, 2 or 3 picks description entry 35, 36 or 37. Any
                                // other category appends nothing before that row is added.
                                Widget goal = current.getChallenge();
                                switch ((byte) goal.category) {
                                    case 1:
                                        {
                                            line.appendBytes(((Widget) ((Widget) this.slots[8]).getEntry(35)).concat(letterText((byte) goal.ready)));
                                            break;
                                        }
                                    case 2:
                                        {
                                            line.appendBytes(((Widget) ((Widget) this.slots[8]).getEntry(36)).concat(letterText((byte) goal.ready)));
                                            break;
                                        }
                                    case 3:
                                        {
                                            line.appendBytes(((Widget) ((Widget) this.slots[8]).getEntry(37)).concat(letterText((byte) goal.ready)));
                                            break;
                                        }
                                    default:
                                        break;
                                }
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                Widget bonusSuffix;
                                // Category 2 uses suffix entry 14; every other category uses entry
                                // 13.
                                if ((byte) goal.category == 2) {
                                    bonusSuffix = (Widget) ((Widget) this.slots[8]).getEntry(14);
                                } else {
                                    bonusSuffix = (Widget) ((Widget) this.slots[8]).getEntry(13);
                                }
                                line.appendBytes(new Widget(fromString("+"), 42).concat(new Widget(current.getChallenge().getBonus(), 42)).concat(bonusSuffix));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                break;
                            }
                            // Rounds with a non-zero `extent` get a 7-row summary, 77 high: a
                            // blank, a heading, a blank and four text rows.
                            Widget frameA = (Widget) this.slots[16];
                            Widget frameB = (Widget) this.slots[16];
                            Widget summary = new Widget(frameA, makePair(makePair(frameB.getDepth(), frameB.getCount())[0], (short) 77), 7, 0, 16);
                            this.slots[7] = summary;
                            ((Widget) this.slots[7]).addItem(null);
                            Widget heading = (Widget) ((Widget) this.slots[8]).getEntry(9);
                            Widget line = new Widget(42);
                            line.appendBytes(((Widget) host.slots[54]).concat(heading).concat((Widget) host.slots[54]));
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                    (byte) 0, 20));
                            ((Widget) this.slots[7]).addItem(null);
                            Widget firstText = (Widget) ((Widget) this.slots[8]).getEntry(15);
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, firstText, 0, null, (byte) 1,
                                    (byte) 0, 20));
                            Widget secondText = (Widget) ((Widget) this.slots[8]).getEntry(16);
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, secondText, 0, null, (byte) 1,
                                    (byte) 0, 20));
                            Widget thirdText = (Widget) ((Widget) this.slots[8]).getEntry(17);
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, thirdText, 0, null, (byte) 1,
                                    (byte) 0, 20));
                            Widget fourthText = (Widget) ((Widget) this.slots[8]).getEntry(18);
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, fourthText, 0, null, (byte) 1,
                                    (byte) 0, 20));
                            break;
                        }
                    case 19:
                        {
                            Widget host = (Widget) this.slots[4];
                            // The score is recorded and the parent node is selected and paged
                            // before the summary is built.
                            host.getParentNode().recordScore();
                            host.getParentNode().setSelected(true);
                            host.getParentNode().pageForOffset(((Widget) this.slots[5]).getOffset());
                            counters[1] = 600;
                            Widget current = (Widget) this.slots[5];
                            Widget result = ((Widget) this.slots[5]).getNext();
                            Widget caption = (Widget) ((Widget) this.slots[8]).getEntry(20);
                            ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(caption);
                            setTextSlot((Widget) host.slots[83]);
                            setTarget((Widget) host.slots[91]);
                            Widget sizeSource = (Widget) this.slots[16];
                            // The columns are derived from the row width. For example, a width of
                            // 176 gives an indent of 22 and a value width of 66, so values start
                            // at 88, the middle of the row.
                            short rowWidth = makePair(sizeSource.getDepth(), sizeSource.getCount())[0];
                            int indent = rowWidth / 8;
                            int valueWidth = rowWidth / 2 - indent;
                            Widget labelFont = (Widget) host.slots[20];
                            Widget valueFont = (Widget) host.slots[21];
                            Widget frameA = (Widget) this.slots[16];
                            Widget frameB = (Widget) this.slots[16];
                            Widget summary = new Widget(frameA, makePair(makePair(frameB.getDepth(), frameB.getCount())[0], (short) 55), 5, 0, 16);
                            this.slots[7] = summary;
                            Widget line = new Widget(42);
                            Widget roundLabel = ((Widget) host.slots[96]).concat((Widget) host.slots[100]);
                            // `itemCount` is 0-based, so 1 is added for display.
                            int roundNumber = (byte) current.itemCount + 1;
                            line.appendBytes(roundLabel.concat(new Widget(roundNumber, 42)));
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, line, 0, null, (byte) 1, (byte) 0,
                                    20));
                            Widget notice = (Widget) ((Widget) this.slots[8]).getEntry(19);
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, notice, 0, null, (byte) 1, (byte) 0,
                                    20));
                            ((Widget) this.slots[7]).addItem(null);
                            // Two-column rows keep their label in `slots[7]` and their value in
                            // `slots[8]`.
                            Widget scoreRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                            Widget scoreLabel = new Widget(scoreRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(39), (short) indent, (short) -1,
                                    (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                            scoreRow.slots[7] = scoreLabel;
                            Widget scoreText = new Widget(42);
                            // The score reads as "`counters[5]` + `counters[4]`" followed by
                            // `host.slots[52]`.
                            scoreText.appendBytes(new Widget(result.counters[5], 42).concat(fromString(" + ")).concat(new Widget(result.counters[4], 42)).concat((Widget) host.slots[52]));
                            // 13 extra width goes with the longer "a + b" score text, as in the
                            // offset-2 summary.
                            Widget scoreValue = new Widget(scoreRow, valueFont, new Widget(scoreText, 42), (short) (indent + valueWidth), (short) -1, (short) (valueWidth + 13),
                                    (short) 11, (byte) 2, 0);
                            scoreRow.slots[8] = scoreValue;
                            ((Widget) this.slots[7]).addItem(scoreRow);
                            Widget totalRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                            Widget totalLabel = new Widget(totalRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(38), (short) indent, (short) -1,
                                    (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                            totalRow.slots[7] = totalLabel;
                            Widget totalText = new Widget(current.getNext().counters[0], 42);
                            Widget totalValue = new Widget(totalRow, valueFont, totalText, (short) (indent + valueWidth), (short) -1, (short) valueWidth, (short) 11,
                                    (byte) 2, 0);
                            totalRow.slots[8] = totalValue;
                            ((Widget) this.slots[7]).addItem(totalRow);
                            break;
                        }
                    case 20:
                        {
                            Widget host = (Widget) this.slots[4];
                            host.getParentNode().pageForOffset(((Widget) this.slots[5]).getOffset());
                            Widget caption = (Widget) ((Widget) this.slots[8]).getEntry(20);
                            ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(caption);
                            setTextSlot((Widget) host.slots[73]);
                            setTarget((Widget) host.slots[91]);
                            counters[1] = 600;
                            short rowWidth = ((Widget) this.slots[16]).getDepth();
                            int indent = rowWidth / 8;
                            int valueWidth = rowWidth / 2 - indent;
                            Widget labelFont = (Widget) host.slots[20];
                            Widget valueFont = (Widget) host.slots[21];
                            host.getParentNode().recordScore();
                            host.getParentNode().setSelected(true);
                            // The summary layout follows the round's offset. 1 rates the score
                            // against game length, 2 rates the total, 3 rates the found
                            // percentage, and 4 shows the rank and two entry scores.
                            switch (((Widget) this.slots[5]).getOffset()) {
                                case 1:
                                    {
                                        // 5 rows, 55 high: two blanks, the score row, a blank and
                                        // the rating.
                                        Widget summary = new Widget((Widget) this.slots[16], makePair(((Widget) this.slots[16]).getDepth(), (short) 55), 5, 0, 16);
                                        this.slots[7] = summary;
                                        ((Widget) this.slots[7]).addItem(null);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget scoreRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        // For a width of 176, the label is 63 wide (88 − 25) and
                                        // the value is 113 wide (88 + 25).
                                        Widget scoreLabel = new Widget(scoreRow, labelFont, new Widget(((Widget) host.slots[97]).concat(fromString(":")), 42), (short) indent,
                                                (short) -1, (short) (rowWidth / 2 - 25), (short) 11, (byte) 0, 0);
                                        scoreRow.slots[7] = scoreLabel;
                                        Widget scoreValue = new Widget(scoreRow, valueFont, new Widget(((Widget) this.slots[5]).getNext().counters[0], 42), (short) indent,
                                                (short) -1, (short) (rowWidth / 2 + 25), (short) 11, (byte) 2, 0);
                                        scoreRow.slots[8] = scoreValue;
                                        ((Widget) this.slots[7]).addItem(scoreRow);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget ratings = (Widget) host.slots[23];
                                        int score = ((Widget) this.slots[5]).getNext().counters[0];
                                        int duration = ((Widget) this.slots[5]).getNext().counters[2];
                                        int modeValue = ((Widget) this.slots[5]).getModeValue();
                                        int percent = 100;
                                        // Integer division gives whole minutes; for example,
                                        // 180000 ms gives 3.
                                        int minutes = duration / 60000;
                                        // Only mode 4 lowers the scale, and only for 3, 5 and 10
                                        // minute games. Every other case keeps 100 percent.
                                        if (modeValue == 4) {
                                            if (duration == 180000) {
                                                percent = 85;
                                            } else if (duration == 300000) {
                                                percent = 80;
                                            } else if (duration == 600000) {
                                                percent = 75;
                                            }
                                        }
                                        // Score step between rating grades, scaled by game length
                                        int step = percent * (10 * minutes / 3) / 100;
                                        Widget rating;
                                        // For example, in a 3 minute mode 4 game the step is 85 ×
                                        // (30 / 3) / 100 = 8. Scores up to 8 get entry 39, 9 to 16
                                        // get 40, and so on, and anything above 40 gets 44. In a
                                        // game under one minute the step is 0, so any score above
                                        // 0 gets entry 44.
                                        if (score <= step) {
                                            rating = (Widget) ratings.getEntry(39);
                                        } else if (score > step && score <= step * 2) {
                                            rating = (Widget) ratings.getEntry(40);
                                        } else if (score > step * 2 && score <= step * 3) {
                                            rating = (Widget) ratings.getEntry(41);
                                        } else if (score > step * 3 && score <= step * 4) {
                                            rating = (Widget) ratings.getEntry(42);
                                        } else if (score > step * 4 && score <= step * 5) {
                                            rating = (Widget) ratings.getEntry(43);
                                        } else {
                                            rating = (Widget) ratings.getEntry(44);
                                        }
                                        Widget ratingText = new Widget(new Widget(rating, 42), 42);
                                        Widget ratingItem = new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, ratingText, 0, null,
                                                (byte) 1, (byte) 0, 20);
                                        ((Widget) this.slots[7]).addItem(ratingItem);
                                        break;
                                    }
                                case 2:
                                    {
                                        Widget current = (Widget) this.slots[5];
                                        Widget result = ((Widget) this.slots[5]).getNext();
                                        Widget frameA = (Widget) this.slots[16];
                                        Widget frameB = (Widget) this.slots[16];
                                        Widget summary = new Widget(frameA, makePair(makePair(frameB.getDepth(), frameB.getCount())[0], (short) 77), 7, 0, 16);
                                        this.slots[7] = summary;
                                        Widget heading = (Widget) ((Widget) this.slots[8]).getEntry(22);
                                        ((Widget) this.slots[7])
                                                .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, heading, 0, null, (byte) 1,
                                                (byte) 0, 20));
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget roundRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget roundLabel = new Widget(roundRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(23), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        roundRow.slots[7] = roundLabel;
                                        Widget roundText = new Widget(42);
                                        // Rounds with a non-zero `extent` show `host.slots[54]` in
                                        // place of a round number.
                                        if (current.extent != 0) {
                                            roundText.appendBytes((Widget) host.slots[54]);
                                        } else {
                                            roundText.appendBytes(new Widget((byte) current.itemCount + 1, 42));
                                        }
                                        Widget roundValue = new Widget(roundRow, valueFont, new Widget(roundText, 42), (short) (indent + valueWidth), (short) -1,
                                                (short) valueWidth, (short) 11, (byte) 2, 0);
                                        roundRow.slots[8] = roundValue;
                                        ((Widget) this.slots[7]).addItem(roundRow);
                                        Widget scoreRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget scoreLabel = new Widget(scoreRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(39), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        scoreRow.slots[7] = scoreLabel;
                                        Widget scoreText = new Widget(42);
                                        scoreText.appendBytes((Widget) host.slots[67]);
                                        // Rounds with a non-zero `extent` show only `counters[5]`;
                                        // the others show both parts of the score.
                                        if (current.extent != 0) {
                                            scoreText.appendBytes(new Widget(result.counters[5], 42));
                                        } else {
                                            scoreText.appendBytes(new Widget(result.counters[5], 42).concat(fromString(" + ")).concat(new Widget(result.counters[4], 42))
                                                    .concat((Widget) host.slots[52]));
                                        }
                                        int extraWidth = 0;
                                        if (current.extent == 0) {
                                            extraWidth = 13;
                                        }
                                        Widget scoreValue = new Widget(scoreRow, valueFont, new Widget(scoreText, 42), (short) (indent + valueWidth), (short) -1,
                                                (short) (valueWidth + extraWidth), (short) 11, (byte) 2, 0);
                                        scoreRow.slots[8] = scoreValue;
                                        ((Widget) this.slots[7]).addItem(scoreRow);
                                        Widget totalRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget totalLabel = new Widget(totalRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(38), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        totalRow.slots[7] = totalLabel;
                                        Widget totalValue = new Widget(totalRow, valueFont, new Widget(result.counters[0], 42), (short) (indent + valueWidth), (short) -1,
                                                (short) valueWidth, (short) 11, (byte) 2, 0);
                                        totalRow.slots[8] = totalValue;
                                        ((Widget) this.slots[7]).addItem(totalRow);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget ratings = (Widget) host.slots[23];
                                        int total = result.counters[0];
                                        Widget rating;
                                        // Totals map to grades: up to 10, 11 to 40, 41 to 60, 61
                                        // to 80, 81 to 100, and above 100.
                                        if (total <= 10) {
                                            rating = (Widget) ratings.getEntry(39);
                                        } else if (total >= 11 && total <= 40) {
                                            rating = (Widget) ratings.getEntry(40);
                                        } else if (total > 40 && total <= 60) {
                                            rating = (Widget) ratings.getEntry(41);
                                        } else if (total > 60 && total <= 80) {
                                            rating = (Widget) ratings.getEntry(42);
                                        } else if (total > 80 && total <= 100) {
                                            rating = (Widget) ratings.getEntry(43);
                                        } else {
                                            rating = (Widget) ratings.getEntry(44);
                                        }
                                        Widget ratingText = new Widget(new Widget(rating, 42), 42);
                                        ((Widget) this.slots[7])
                                                .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, ratingText, 0, null, (byte) 1,
                                                (byte) 0, 20));
                                        break;
                                    }
                                case 3:
                                    {
                                        Widget summary = new Widget((Widget) this.slots[16], makePair(((Widget) this.slots[16]).getDepth(), (short) 44), 4, 0, 16);
                                        this.slots[7] = summary;
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget foundRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget foundLabel = new Widget(foundRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(40), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        foundRow.slots[7] = foundLabel;
                                        // The value shown is the count found for the result's
                                        // category as a percentage of all found. For example, 3 of
                                        // 12 shows 25.
                                        Widget foundValue = new Widget(foundRow, valueFont,
                                                new Widget(((Widget) this.slots[5]).countFound((byte) ((Widget) this.slots[5]).getNext().category) * 100
                                                / ((Widget) this.slots[5]).countFound((byte) -1), 42), (short) (indent + valueWidth), (short) -1,
                                                (short) valueWidth, (short) 11, (byte) 2, 0);
                                        foundRow.slots[8] = foundValue;
                                        ((Widget) this.slots[7]).addItem(foundRow);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget result = ((Widget) this.slots[5]).getNext();
                                        Widget ratings = (Widget) host.slots[23];
                                        // Percentages up to 15, 16 to 40, 41 to 60, 61 to 75, 76
                                        // to 89 and 90 to 99 get entries 39 to 44; 100 and above
                                        // get entry 45.
                                        byte percent = result.getPercent();
                                        Widget rating;
                                        if (percent <= 15) {
                                            rating = (Widget) ratings.getEntry(39);
                                        } else if (percent >= 16 && percent <= 40) {
                                            rating = (Widget) ratings.getEntry(40);
                                        } else if (percent > 40 && percent <= 60) {
                                            rating = (Widget) ratings.getEntry(41);
                                        } else if (percent > 60 && percent <= 75) {
                                            rating = (Widget) ratings.getEntry(42);
                                        } else if (percent > 75 && percent <= 89) {
                                            rating = (Widget) ratings.getEntry(43);
                                        } else if (percent > 89 && percent <= 99) {
                                            rating = (Widget) ratings.getEntry(44);
                                        } else {
                                            rating = (Widget) ratings.getEntry(45);
                                        }
                                        Widget ratingText = new Widget(new Widget(rating, 42), 42);
                                        ((Widget) this.slots[7])
                                                .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, ratingText, 0, null, (byte) 1,
                                                (byte) 0, 20));
                                        break;
                                    }
                                case 4:
                                    {
                                        Widget current = (Widget) this.slots[5];
                                        Widget summary = new Widget((Widget) this.slots[16], makePair(((Widget) this.slots[16]).getDepth(), (short) 55), 5, 0, 16);
                                        this.slots[7] = summary;
                                        Widget heading = new Widget(42);
                                        // A rank of -1 means no placing, so entry 25 is shown. Any
                                        // other rank is shown 1-based between entries 26 and 27.
                                        if (-1 != current.getRank()) {
                                            heading.appendBytes(((Widget) ((Widget) this.slots[8]).getEntry(26)).concat(new Widget(current.getRank() + 1, 42)));
                                            heading.appendText((Widget) ((Widget) this.slots[8]).getEntry(27));
                                        } else {
                                            heading.appendBytes((Widget) ((Widget) this.slots[8]).getEntry(25));
                                        }
                                        ((Widget) this.slots[7])
                                                .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, heading, 0, null, (byte) 1,
                                                (byte) 0, 20));
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget firstRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget firstLabel = new Widget(firstRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(28), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        firstRow.slots[7] = firstLabel;
                                        // `current.slots[2]` must hold at least two widgets; the
                                        // `counters[0]` of each is shown.
                                        Widget firstValue = new Widget(firstRow, valueFont, new Widget(((Widget[]) current.slots[2])[0].counters[0], 42), (short) (indent + valueWidth),
                                                (short) -1, (short) valueWidth, (short) 11, (byte) 2, 0);
                                        firstRow.slots[8] = firstValue;
                                        ((Widget) this.slots[7]).addItem(firstRow);
                                        Widget secondRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget secondLabel = new Widget(secondRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(29), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        secondRow.slots[7] = secondLabel;
                                        Widget secondValue = new Widget(secondRow, valueFont, new Widget(((Widget[]) current.slots[2])[1].counters[0], 42),
                                                (short) (indent + valueWidth), (short) -1, (short) valueWidth, (short) 11, (byte) 2, 0);
                                        secondRow.slots[8] = secondValue;
                                        ((Widget) this.slots[7]).addItem(secondRow);
                                        break;
                                    }
                                default:
                                    break;
                            }
                            break;
                        }
                    case 22:
                        {
                            Widget host = (Widget) this.slots[4];
                            ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild((Widget) host.slots[67]);
                            setTextSlot((Widget) host.slots[56]);
                            setTarget((Widget) host.slots[99]);
                            Widget labelFont = (Widget) host.slots[20];
                            Widget frameA = (Widget) this.slots[16];
                            Widget frameB = (Widget) this.slots[16];
                            // Screen 22 is a 4-row menu: two label rows, then two numbered
                            // choices. The label rows get style 4, and the selection starts on row
                            // 2, the first numbered choice.
                            Widget menu = new Widget(frameA, makePair(makePair(frameB.getDepth(), frameB.getCount())[0], (short) 44), 4, 3, 16);
                            this.slots[7] = menu;
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, (Widget) host.slots[92], 0, null, (byte) 1,
                                    (byte) 0, 20));
                            ((Widget) this.slots[7])
                                    .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, (Widget) host.slots[67], 0, null, (byte) 1,
                                    (byte) 0, 20));
                            // The number column is 32 percent of the list width from
                            // `computeBounds`. For example, 150 gives 48.
                            Widget firstList = (Widget) this.slots[7];
                            Widget firstParent = (Widget) this.slots[7];
                            Widget firstNumber = new Widget(1, 42);
                            Widget firstBounds = (Widget) this.slots[7];
                            firstList.addItem(new Widget(host, firstParent, (byte) 0, null, 0, firstNumber,
                                    computeBounds(firstBounds.originX, firstBounds.originY, firstBounds.extent, firstBounds.category)[2] * 32 / 100, (Widget) host.slots[108], (byte) 0, (byte) 1,
                                    20));
                            Widget secondList = (Widget) this.slots[7];
                            Widget secondParent = (Widget) this.slots[7];
                            Widget secondNumber = new Widget(2, 42);
                            Widget secondBounds = (Widget) this.slots[7];
                            secondList.addItem(new Widget(host, secondParent, (byte) 0, null, 0, secondNumber,
                                    computeBounds(secondBounds.originX, secondBounds.originY, secondBounds.extent, secondBounds.category)[2] * 32 / 100, (Widget) host.slots[76], (byte) 0, (byte) 1,
                                    20));
                            ((Widget) this.slots[7]).itemAt(0).setStyle((short) 4);
                            ((Widget) this.slots[7]).itemAt(1).setStyle((short) 4);
                            ((Widget) this.slots[7]).selectChild(2);
                            break;
                        }
                    default:
                        break;
                }
                // Every screen but 22 may attach a feedback widget. Screen 18 attaches none, 19
                // always uses `host.slots[42]`, and 20 chooses by offset.
                if (22 != (byte) params[0]) {
                    byte offset = ((Widget) this.slots[5]).getOffset();
                    Widget host = (Widget) this.slots[4];
                    Widget feedback = null;
                    if ((byte) params[0] == 20) {
                        switch (offset) {
                            case 1:
                                feedback = (Widget) host.slots[32];
                                break;
                            case 2:
                                // Offset 2 prefers `host.slots[43]` for rounds with a non-zero
                                // `extent`, then `slots[42]` when the round is done, and otherwise
                                // `slots[34]`.
                                if (((Widget) this.slots[5]).extent != 0) {
                                    feedback = (Widget) host.slots[43];
                                    break;
                                }
                                if (((Widget) this.slots[5]).isDone()) {
                                    feedback = (Widget) host.slots[42];
                                    break;
                                }
                                feedback = (Widget) host.slots[34];
                                break;
                            case 3:
                                if (((Widget) this.slots[5]).getNext().ready != 0) {
                                    feedback = (Widget) host.slots[43];
                                    break;
                                }
                                feedback = (Widget) host.slots[32];
                                break;
                            case 4:
                                feedback = (Widget) host.slots[32];
                                break;
                            default:
                                break;
                        }
                    } else if ((byte) params[0] == 19) {
                        feedback = (Widget) host.slots[42];
                    }
                    if (feedback != null) {
                        host.attachChild(feedback, false);
                    }
                }
                // The summary scroll bar steps 11, one row, and its content height is the item
                // count × 11.
                Widget scrollBar = new Widget(owner, childByType(), (Widget) this.slots[16], 11, ((Vector) ((Widget) this.slots[7]).slots[6]).size() * 11, 1, 15);
                this.slots[6] = scrollBar;
            }
            ((Widget) this.slots[6]).counters[8] = 1000;
            ((Widget) this.slots[6]).counters[7] = 100;
            // Button `slots[28]` is disabled when the text slot matches `host.slots[67]`, and
            // button `slots[29]` likewise when the peer does.
            if (getTextSlot().sameContent((Widget) ((Widget) this.slots[4]).slots[67])) {
                ((Widget) ((Widget) this.slots[4]).slots[28]).setEnabled(false);
            } else {
                ((Widget) ((Widget) this.slots[4]).slots[28]).setEnabled(true);
            }
            if (getPeer().sameContent((Widget) ((Widget) this.slots[4]).slots[67])) {
                ((Widget) ((Widget) this.slots[4]).slots[29]).setEnabled(false);
            } else {
                ((Widget) ((Widget) this.slots[4]).slots[29]).setEnabled(true);
            }
            ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
            return;
        }
        // Kind 73: the options screen. The header comes from entry 0 and the caption from entry 1
        // of `slots[7]`.
        Widget header = (Widget) ((Widget) this.slots[7]).getEntry(0);
        this.slots[8] = header;
        ((Widget) this.slots[8]).setParent(this);
        Widget caption = (Widget) ((Widget) this.slots[7]).getEntry(1);
        ((Widget) ((Widget) this.slots[4]).slots[110]).insertChild(caption);
        int rows;
        // Without a primary slot, 9 rows are built: the heading, four toggles, row 5, a second
        // heading, the size choice and the time choice. Otherwise only the first 5 rows are built.
        // The `slots[9]` map points at toggle rows 1 to 4, size row 7 and time row 8.
        if (((Widget) this.slots[4]).getParentNode().getPrimarySlot() == null) {
            rows = 9;
        } else {
            rows = 5;
        }
        // The list height matches the row count at 11 per row, so 9 rows give 99.
        Widget options = new Widget(childByType(), makePair(((Widget) this.slots[8]).getDepth(), (short) (rows * 11)), rows, 23, 16);
        this.slots[6] = options;
        ((Widget) this.slots[6]).setParent((Widget) this.slots[8]);
        updateLayout();
        // Item index of each option row
        ((int[]) this.slots[9])[1] = 1;
        ((int[]) this.slots[9])[2] = 2;
        ((int[]) this.slots[9])[3] = 3;
        ((int[]) this.slots[9])[4] = 4;
        ((int[]) this.slots[9])[6] = 7;
        ((int[]) this.slots[9])[7] = 8;
        // Capacity starts at 0 and grows by 32.
        Vector toggleChoices = new Vector<>(0, 32);
        initFrom((Widget) ((Widget) this.slots[4]).slots[77], 0, toggleChoices);
        initFrom((Widget) ((Widget) this.slots[4]).slots[79], 1, toggleChoices);
        Vector sizeChoices = new Vector<>(0, 32);
        // Size choice 0 is shown as "3" and choice 1 as "4".
        initFrom(new Widget(fromString("3"), 42), 0, sizeChoices);
        initFrom(new Widget(fromString("4"), 42), 1, sizeChoices);
        // The list is narrowed by 9 only when it overflows `childByType()`, the same test that
        // adds the scroll bar below.
        if (((Widget) this.slots[6]).getCount() > childByType().getCount()) {
            ((Widget) this.slots[6]).setValues((short) (((Widget) this.slots[6]).getDepth() - 9), ((Widget) this.slots[6]).getCount());
        }
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (byte) 1, (Widget) ((Widget) this.slots[4]).slots[20], 0,
                (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(0), 0, null, (byte) 1, (byte) 0, 20));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(1),
                childByType().getDepth() * 1 / 24, childByType().getDepth() * 35 / 60, toggleChoices, 2, 0, 29));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(2),
                childByType().getDepth() * 1 / 24, childByType().getDepth() * 35 / 60, toggleChoices, 2, 0, 29));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(3),
                childByType().getDepth() * 1 / 24, childByType().getDepth() * 35 / 60, toggleChoices, 2, 0, 29));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(4),
                childByType().getDepth() * 1 / 24, childByType().getDepth() * 35 / 60, toggleChoices, 2, 0, 29));
        // Each toggle starts at choice 1 when its parent-node setting is on and at 0 otherwise.
        Widget firstOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[1]);
        int firstState;
        if (((Widget) this.slots[4]).getParentNode().extent != 0) {
            firstState = 1;
        } else {
            firstState = 0;
        }
        firstOption.selectItem(firstState);
        Widget secondOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[2]);
        int secondState;
        if (((Widget) this.slots[4]).getParentNode().hasRows()) {
            secondState = 1;
        } else {
            secondState = 0;
        }
        secondOption.selectItem(secondState);
        Widget thirdOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[3]);
        int thirdState;
        if (((Widget) this.slots[4]).getParentNode().isVisible()) {
            thirdState = 1;
        } else {
            thirdState = 0;
        }
        thirdOption.selectItem(thirdState);
        Widget fourthOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[4]);
        int fourthState;
        if (((Widget) this.slots[4]).getParentNode().isLooping()) {
            fourthState = 1;
        } else {
            fourthState = 0;
        }
        fourthOption.selectItem(fourthState);
        // The size and time rows exist only when there is no primary slot, so map entries 6 and 7
        // are used only here.
        if (((Widget) this.slots[4]).getParentNode().getPrimarySlot() == null) {
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (byte) 1, (Widget) ((Widget) this.slots[4]).slots[20], 0,
                    (Widget) ((Widget) this.slots[4]).slots[67], 0, null, (byte) 1, (byte) 0, 20));
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (byte) 1, (Widget) ((Widget) this.slots[4]).slots[20], 0,
                    (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(5), 0, null, (byte) 1, (byte) 0, 20));
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(6),
                    childByType().getDepth() * 1 / 24, childByType().getDepth() * 40 / 60, sizeChoices, 2, 0, 29));
            // The three time choices come from durations 0 to 2. `parentNode.counters[4]` selects
            // among them, so it must be 0, 1 or 2.
            Vector timeChoices = new Vector<>(0, 32);
            initFrom(new Widget(formatTime(getDurationMs(0), true), 42), 0, timeChoices);
            initFrom(new Widget(formatTime(getDurationMs(1), true), 42), 1, timeChoices);
            initFrom(new Widget(formatTime(getDurationMs(2), true), 42), 2, timeChoices);
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(7),
                    childByType().getDepth() * 1 / 24, childByType().getDepth() * 35 / 60, timeChoices, 3, 0, 29));
            Widget sizeOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[6]);
            int sizeState;
            // Game mode 3 selects size choice "3"; any other mode selects "4".
            if (((Widget) this.slots[4]).getParentNode().getGameMode() == 3) {
                sizeState = 0;
            } else {
                sizeState = 1;
            }
            sizeOption.selectItem(sizeState);
            ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[7]).selectItem(((Widget) this.slots[4]).getParentNode().counters[4]);
        }
        // The scroll bar shows `rows` rows of 11 and is cross-linked with the list: the list holds
        // it in `slots[5]` and it holds the list in `slots[4]`. The list is then narrowed to this
        // widget's depth minus 9.
        if (((Widget) this.slots[6]).getCount() > childByType().getCount()) {
            Widget scrollBar = new Widget((Widget) this.slots[4], childByType(), (Widget) ((Widget) this.slots[6]).slots[1], 11, rows * 11, 1, 15);
            this.slots[5] = scrollBar;
            ((Widget) this.slots[5]).counters[8] = 1000;
            ((Widget) this.slots[5]).counters[7] = 100;
            Widget list = (Widget) this.slots[6];
            Object[] listSlots = list.slots;
            Widget bar = (Widget) this.slots[5];
            listSlots[5] = bar;
            bar.slots[4] = list;
            ((Widget) this.slots[6]).setValues((short) (getDepth() - 9), ((Widget) this.slots[5]).getCount());
            ((Widget) this.slots[5]).setContentHeight(((Vector) ((Widget) this.slots[6]).slots[6]).size() * 11);
        }
        ((Widget) this.slots[6]).itemAt(0).setStyle((short) 4);
        ((Widget) this.slots[6]).selectChild(1);
        ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
    }
}
