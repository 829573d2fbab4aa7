/*
 * Draws the game into a fixed 128 by 127 off-screen image and turns keys and the two soft commands
 * into press and release events for the Boggle game. Platform callbacks only post events to the
 * game's queue. The game thread later hands them back through handlePress and handleRelease, which
 * map them with mapKey and set the engine's key state. On each pass the game thread calls tick to
 * advance the clock and run key auto-repeat. paint renders the widget tree under Boggle.lock, one
 * dirty region at a time or the whole screen, then copies the image to the display.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardCanvas extends Canvas implements CommandListener {

    public static Boggle game;
    public short viewX;
    public short viewY;
    public short viewW;
    public short viewH;
    /**
     * Set by the first paint, which copies the screen widget's rectangle into viewX to viewH;
     * later paints reuse those values.
     */
    public boolean initialized;
    private Widget screen;
    public long lastTime;
    public static boolean loaded = false;
    /**
     * Set by every tick and cleared by paint; the game thread checks it before asking for a
     * repaint.
     */
    public static boolean dirty = true;
    /**
     * Created only by the first canvas; paint hands its Graphics to the screen widget and then
     * copies it to the display.
     */
    public static Image buffer;
    public Command primary = new Command("", Command.OK, 1);
    public Command secondary = new Command("", Command.SCREEN, 1);

    /**
     * Codes standing for the primary and secondary commands, which getGameAction and mapKey treat
     * like keys.
     */
    private int[] keyCodes = {
        -9996, -9997
    };
    public static int count = 0;
    public static int frame = 0;
    private static String title = "";

    public BoardCanvas() {
        keyCodes[0] = -9996;
        keyCodes[1] = -9997;

        addCommand(primary);
        addCommand(secondary);

        setCommandListener(this);

        if (buffer == null) {
            BoardCanvas.buffer = Image.createImage(128, 127);
        }

        screen = Widget.screen;
    }

    public final void hideNotify() {
        game.pauseApp();
    }

    public final void showNotify() {
        game.startApp();
    }

    /**
     * Callers of getWidth and getHeight see the buffer's size rather than the device screen's.
     */
    public final int getWidth() {
        return 128;
    }

    public final int getHeight() {
        return 127;
    }

    /**
     * Digits, star and pound keep their key codes, and the command codes pass through. Other keys
     * use the platform mapping, with FIRE folded into -9996 so that fire and the primary command
     * match. If the platform throws, Integer.MAX_VALUE is returned, which mapKey turns into 0, and
     * 0 is ignored.
     */
    public final int getGameAction(int key) {
        if ((key >= KEY_NUM0 && key <= KEY_NUM9) || key == KEY_POUND || key == KEY_STAR) {
            return key;
        }
        if (key == keyCodes[0]) {
            return -9996;
        }
        if (key == keyCodes[1]) {
            return -9997;
        }
        int gameAction = Integer.MAX_VALUE;
        try {
            gameAction = super.getGameAction(key);
        } catch (Exception e) {
        }
        if (gameAction == FIRE) {
            gameAction = -9996;
        }
        return gameAction;
    }

    /**
     * A command has no release of its own, so a press and a release are posted together.
     */
    public synchronized void commandAction(final Command command, final Displayable displayable) {
        int action;
        if (command == secondary) {
            action = this.getGameAction(keyCodes[1]);
        } else {
            action = this.getGameAction(keyCodes[0]);
        }
        game.postEvent(action, 0);
        game.postEvent(action, 1);
    }

    /**
     * Key 5 counts as a digit, because getGameAction checks digits before asking the platform. Any
     * other key the platform maps to FIRE has its release posted here with the press, and
     * keyReleased then skips it.
     */
    public final void keyPressed(final int keyCode) {
        game.postEvent(this.getGameAction(keyCode), 0);
        try {
            if (keyCode != KEY_NUM5 && super.getGameAction(keyCode) == FIRE) {
                game.postEvent(-9996, 1);
            }
        } catch (Exception e) {
        }
    }

    public final void keyReleased(final int keyCode) {
        try {
            if (keyCode == KEY_NUM5 || super.getGameAction(keyCode) != FIRE) {
                game.postEvent(this.getGameAction(keyCode), 1);
            }
        } catch (Exception e) {
            // a key the platform maps to no game action is no FIRE: its release is posted
            game.postEvent(this.getGameAction(keyCode), 1);
        }
    }

    /**
     * Holding Boggle.lock keeps the game thread from ticking or moving widgets mid-render.
     */
    public final void paint(final Graphics graphics) {
        final Graphics bufferGraphics = buffer.getGraphics();
        synchronized (Boggle.lock) {
            if (!this.initialized) {
                final short[] bounds = Widget.screen.getScreenRect();
                this.viewX = bounds[0];
                this.viewY = bounds[1];
                this.viewW = bounds[2];
                this.viewH = bounds[3];
                this.initialized = true;
            }
            this.screen.setClip(this.viewX, this.viewY, this.viewW, this.viewH);

            this.screen.slots[7] = bufferGraphics;

            final Widget target = Widget.screen;
            // On the screen widget, counters[0] is the index of the next dirty region and
            // counters[2] the number of regions.
            target.counters[0] = 0;
            if (target.hasDirtyRegions()) {
                // Saves the clip (clipX, extent, itemCount, offset as x, y, width, height), so
                // each region is clipped from it and it can be restored.
                final short clipX = target.clipX;
                final short clipY = target.extent;
                final short clipW = target.itemCount;
                final short clipH = target.offset;
                while (true) {
                    boolean hasRegion;
                    if (target.counters[0] >= target.counters[2]) {
                        hasRegion = false;
                    } else {
                        // narrow the target rectangle to the next dirty region
                        final int index = target.counters[0];
                        final short regionX = target.dirtyX()[index];
                        final short regionY = target.dirtyY()[index];
                        final short regionW = target.dirtyWidth()[index];
                        final short regionH = target.dirtyHeight()[index];
                        // Intersects the clip with the region. With a clip of 0,0,128,127 and a
                        // region of 10,20,30,40, left becomes 10, top 20, right min(40,128)=40 and
                        // bottom min(60,127)=60, giving width 30 and height 40.
                        int regionRight = regionX + regionW;
                        int right = target.clipX + target.itemCount;
                        int regionBottom = regionY + regionH;
                        int bottom = target.extent + target.offset;
                        if (regionX > target.clipX) {
                            target.clipX = regionX;
                        }
                        if (regionY > target.extent) {
                            target.extent = regionY;
                        }
                        if (regionRight < right) {
                            right = regionRight;
                        }
                        if (regionBottom < bottom) {
                            bottom = regionBottom;
                        }
                        target.itemCount = (short) (right - target.clipX);
                        target.offset = (short) (bottom - target.extent);
                        target.counters[0] = target.counters[0] + 1;
                        hasRegion = true;
                    }
                    if (!hasRegion) {
                        break;
                    }
                    // clip to the intersection with the original rectangle, render, then restore
                    final short currentX = target.clipX;
                    short left = currentX;
                    final short currentY = target.extent;
                    short top = currentY;
                    final short currentW = target.itemCount;
                    int clipRight = clipX + clipW;
                    int right = currentX + currentW;
                    int clipBottom = clipY + clipH;
                    int bottom = currentY + target.offset;
                    if (clipX > currentX) {
                        left = clipX;
                    }
                    if (clipY > currentY) {
                        top = clipY;
                    }
                    if (clipRight < right) {
                        right = clipRight;
                    }
                    if (clipBottom < bottom) {
                        bottom = clipBottom;
                    }
                    target.setClip(left, top, (short) (right - left), (short) (bottom - top));
                    Widget.getRoot().render(target);
                    // Restoring the saved clip makes the next region start from the full rectangle
                    // rather than from this one.
                    target.setClip(clipX, clipY, clipW, clipH);
                }
            } else {
                // With no dirty regions, the whole screen is drawn once, clipped to the widget's
                // full size.
                target.counters[2] = 0;
                target.setClip((short) 0, (short) 0, (short) target.getDimensions()[0], (short) target.getDimensions()[1]);
                Widget.getRoot().render(target);
            }
            // The index is left at -1 and the region count at 0 between frames, and the root
            // widget is told rendering has ended.
            target.counters[0] = -1;
            target.counters[2] = 0;
            Widget.getRoot().setRendering(false);
        }
        dirty = false;
        graphics.drawImage(BoardCanvas.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * A press of the key the engine already holds is dropped, so a repeated press does not reach
     * setKeyState again.
     */
    public void handlePress(int action) {
        action = this.mapKey(action);
        if (action != 0 && Boggle.engine.getHeldKey() != action) {
            Boggle.engine.setKeyState((byte) action, false);
        }
    }

    /**
     * A release is passed on whenever the key maps to a nonzero code, with true where a press
     * passes false.
     */
    public void handleRelease(int action) {
        action = this.mapKey(action);
        if (action != 0) {
            Boggle.engine.setKeyState((byte) action, true);
        }
    }

    /**
     * now is game time in milliseconds with pauses left out. The root's counters[0] is the
     * auto-repeat timer. Integer.MAX_VALUE starts it at -350, and each time it passes 150 the -120
     * event is dispatched and the timer restarts at 0. A held key thus first repeats after more
     * than 500 ms of ticks and then after each further 150 ms. With no held key, the timer is left
     * as it is.
     */
    public void tick(final long now) {
        final Widget model = Widget.getRoot();
        final int time = (int) now;
        final int delta = (int) (now - this.lastTime);
        final byte heldKey = model.getHeldKey();
        final int repeatTimer = model.counters[0];
        int timer;
        if (heldKey == 0) {
            timer = repeatTimer;
        } else {
            if (repeatTimer == Integer.MAX_VALUE) {
                timer = -350;
            } else {
                timer = repeatTimer + delta;
                if (timer > 150) {
                    model.getDispatcher().dispatchEvent(model.getDispatcher(), -120, model.remap(heldKey));
                    timer = 0;
                }
            }
        }
        model.counters[0] = timer;
        model.getClock().advance(time, delta);
        this.lastTime = now;
        dirty = true;
    }

    /**
     * Turns a game action or key code into the engine's key number, or 0 for anything unknown.
     * Game actions are below 32, and star and pound lie between 32 and KEY_NUM0. Digits give 1 to
     * 10, so KEY_NUM7 (55) gives 55-48+1=8. FIRE and the primary command both give 17.
     */
    public byte mapKey(final int action) {
        if (action < 32) {
            if (action < 0) {
                if (action == -9996) {
                    return 17;
                }
                if (action == -9997) {
                    return 18;
                }
            } else {
                switch (action) {
                    case UP: {
                        return 15;
                    }
                    case DOWN: {
                        return 16;
                    }
                    case LEFT: {
                        return 13;
                    }
                    case RIGHT: {
                        return 14;
                    }
                    case FIRE: {
                        return 17;
                    }
                }
            }
        } else if (action < KEY_NUM0) {
            if (action == KEY_STAR) {
                return 11;
            }
            if (action == KEY_POUND) {
                return 12;
            }
        } else if (action <= KEY_NUM9) {
            return (byte) (action - KEY_NUM0 + 1);
        }
        return 0;
    }
}
