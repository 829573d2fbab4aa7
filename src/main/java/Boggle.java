/*
 * Runs the game as a MIDlet with one worker thread that owns the game loop. Callbacks and the
 * canvas post events into a small fixed queue: press (type 0), release (1), pause (2) and resume
 * (4), each packed into a long. About every 10 ms the thread drains the queue under the shared
 * lock and ticks the canvas with a game clock that stops while paused. It then repaints when the
 * screen has dirty regions and moves queued widgets one level up the tree. startApp must come
 * first, since it creates the widgets and the thread.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Boggle extends MIDlet implements Runnable {
    public static Boggle instance;
    /**
     * When set, ends the current drain early; the loop clears it after each drain.
     */
    public static boolean drainStop = false;
    public int mode = 0;
    public static Widget engine;
    public static Widget board;

    public static int msPerSecond = 1000;

    public static Object lock = new Object();
    public static BoardCanvas canvas;

    /**
     * Holds up to eight events, oldest first, with the type in the high 32 bits and the key in the
     * low 32.
     */
    private long[] eventQueue = new long[8];
    private int queueSize;
    private int lastEvent = -1;

    /**
     * Set when a resume is posted and cleared when it is handled; in between, postEvent drops
     * every event.
     */
    private boolean stopping;
    /**
     * Mute state saved when a pause forces sound off, restored on resume.
     */
    private boolean savedState;
    public boolean needsResume;
    /**
     * Set as soon as a pause is posted, so only a resume gets through until a resume is handled.
     */
    private boolean suspended;
    public boolean paused;

    /**
     * When the pause was handled, or 0 while running; while it is set, the game clock stays frozen
     * there.
     */
    private long pausedAt;
    /**
     * Start of the game clock; game time is the current time minus this.
     */
    private long elapsedMillis;

    public volatile boolean running = true;
    Thread thread;
    private boolean notStarted = true;
    public volatile boolean destroyed;

    public Boggle() {
        instance = this;
        BoardCanvas.game = this;
    }

    public final void startApp() {
        startGame();
    }

    /**
     * The first call builds the board, screen and engine widgets and starts the thread. Later
     * calls only post a resume when paused or a pause is pending.
     */
    private final void startGame() {
        if ((thread == null) && (notStarted))
        {
            elapsedMillis = System.currentTimeMillis();

            thread = new Thread(this);

            board = new Widget(9);
            board.slots[0] = this;

            Widget.screen = new Widget(new int[]{
                128, 127, 24
            }, 1);

            engine = new Widget(9);

            thread.start();
        }
        else {
            if (suspended || paused) {
                postEvent(-1, 4);
            }
        }
    }

    public final void pauseApp() {
        if ((!paused) && (!notStarted) && (!destroyed)) {
            needsResume = true;
            postEvent(-1, 2);
        }
    }

    public final void destroyApp(boolean unconditional) {
        if (!destroyed) {
            destroyed = true;
            engine.shutdown();
        }
    }

    public final void run() {
        canvas = new BoardCanvas();
        BoardCanvas.dirty = true;
        Display.getDisplay(this).setCurrent(canvas);
        // the controller: it registers itself as the root of the widget tree
        new Widget(Widget.KIND_APP);


        notStarted = false;

        while (!destroyed) {
            try {
                Thread.sleep(10L);
            } catch (Exception sleepException) {
            }
            synchronized (lock) {
                while ((queueSize > 0) && (!drainStop)) {
                    int key;
                    int type;
                    synchronized (eventQueue) {
                        // a pause may have emptied the queue since the check above
                        if (queueSize == 0)
                            break;
                        // event type in the high word, key in the low word
                        long event = eventQueue[0];
                        key = (int) (event & 0xFFFFFFFFL);
                        type = (int) (event >> 32);
                        // Shifting keeps the oldest event at index 0; the last slot keeps its old
                        // value.
                        if (queueSize > 1) {
                            for (int k = 0; k < 7; k++) {
                                eventQueue[k] = eventQueue[(k + 1)];
                            }
                        }
                        queueSize -= 1;
                    }
                    switch (type) {
                        case 2:
                            suspended = false;
                            paused = true;
                            running = false;
                            // A repeated pause keeps the first time, so the frozen clock does not
                            // move.
                            if (pausedAt == 0L) {
                                pausedAt = System.currentTimeMillis();
                            }
                            Widget current = board.getCurrent();

                            current.refresh();
                            current.setPaused(true);

                            // the game screen's state; a menu, dialog or list keeps its own
                            // params[3] (the word lists their mode) or has none
                            if ((byte) current.kind == Widget.KIND_GAME)
                                current.params[3] = 2;
                            needsResume = true;
                            break;
                        case 4:
                            stopping = false;

                            if (paused) {
                                // Adds the paused span to the clock start: paused at 10000 with
                                // start 2000 and resumed at 15000, the start becomes 7000 and game
                                // time reads 8000 again.
                                if (pausedAt != 0L) {
                                    elapsedMillis += (System.currentTimeMillis() - pausedAt);
                                    pausedAt = 0L;
                                } else {
                                    elapsedMillis = System.currentTimeMillis();
                                }
                                board.getCurrent().refresh();

                                current = board.getCurrent();
                                current.refresh();
                                current.setPaused(false);
                                if ((byte) current.kind == Widget.KIND_GAME)
                                    current.params[3] = 0;

                                Widget.sound().setMuted(savedState);
                                try {
                                    Thread.sleep(1L);
                                } catch (InterruptedException interruptedException) {
                                }
                                paused = false;
                                running = true;
                            }
                            break;
                        case 1:
                            canvas.handleRelease(key);
                            break;
                        case 0:
                            canvas.handlePress(key);
                    }
                }
                // Cleared after the drain, so a stop lasts for this pass only.
                drainStop = false;
            }
            if (running) {
                synchronized (lock) {
                    canvas.tick(pausedAt != 0L ? pausedAt - elapsedMillis : System.currentTimeMillis() - elapsedMillis);
                }
                if (destroyed) {
                    return;
                }
                if (BoardCanvas.dirty) {
                    // Draws only when the screen has dirty regions, and the repaint is served
                    // before the loop goes on.
                    boolean useDirectRepaint = Widget.screen.counters[2] > 0;
                    if (useDirectRepaint) {
                        canvas.repaint();
                        canvas.serviceRepaints();
                    }
                }

                synchronized (lock) {
                    // Each queued widget takes its parent's place: the parent is released, its
                    // child at the widget's offset goes to the grandparent, and the widget's
                    // parent becomes the grandparent.
                    Vector pending = (Vector) board.slots[3];
                    for (int k = 0; k < pending.size(); k++) {
                        Widget parent = ((Widget) pending.elementAt(k)).getParent();

                        parent.release();

                        Widget grandParent =
                                parent.getParent();

                        grandParent.attach(
                                parent.getChildren()[((Widget) pending
                                .elementAt(k)).offset]);

                        ((Widget) pending.elementAt(k))
                                .setParent(grandParent);

                        ((Widget) pending.elementAt(k)).setQueued(false);
                    }
                    pending.setSize(0);
                }
            }
        }
    }

    /**
     * While suspended only a resume gets in, and while a resume is pending nothing does. A pause
     * saves the mute state, mutes, and empties the queue, so waiting keys are lost. Presses are
     * refused once five events wait and releases once six do.
     */
    public void postEvent(int key, int type) {
        if ((suspended) && (type != 4)) {
            return;
        }
        if (stopping) {
            return;
        }
        if (type == 2) {
            suspended = true;
            savedState = Widget.sound().isMuted();

            Widget.sound().setMuted(true);
            synchronized (eventQueue) {
                queueSize = 0;
            }
        }
        if (type == 4) {
            stopping = true;
        }
        if ((type == 0) || (type == 1)) {
            if ((paused) || (((type == 0) && (queueSize >= 5))
                    || (queueSize == 6))) {
                return;
            }
            // The first key event after a pause clears needsResume. lastEvent is then the pause or
            // resume, so a release that has no press after it is dropped.
            if (needsResume) {
                needsResume = false;
                if ((type == 1) && (lastEvent != 0)) {
                    lastEvent = type;
                    return;
                }
            }
        }
        synchronized (eventQueue) {
            // Masking the key keeps a negative code such as -9996 from spilling into the type
            // word.
            eventQueue[queueSize++] =
                    ((key & 0xFFFFFFFFL) | ((long) type << 32));
        }
        lastEvent = type;
    }
}
