// MakeLibraries: writes the two class-path resource libraries the game reads,
// src/main/resources/BoggleLibrary.0 (98 packages) and src/main/resources/SplashLibrary.0 (3 packages).
// Run from the project root (/work/main):   java tools/MakeLibraries.java
// Needs a system TrueType font for java.awt (e.g. fonts-dejavu-core) and the word list
// /usr/share/dict/american-english (Debian package wamerican). The output is reproducible.
//
// Layout written (see the readers: kind 66 header, readIndexTable, loadFrom(Widget), readValue, readFromLibrary):
//   archive:  int32 chunk = 0 (one part), int32 total, cshort N, N x int32 absolute package offsets, packages
//   package:  int32 D = 0, int32 T (top-level items), int32 S (table size), then T values
//   value:    cshort m (0 new, 1 null, m >= 2 back-reference to index m-2, frame items first),
//             cshort type when the reader asks for it, payload.  Integers are big-endian.
//
// Package choices the code does not fix (documented here for whoever writes the missing loaders):
//   Boggle 0  = host.slots[26], the frame of package 1 ("common"), 48 items read by bindLibraryEntries:
//               0-4 fonts (0 default = host.slots[20], 1 = [21], 2 = [18], 3 new word, 4 already found),
//               5 icon 9x9 ([15]), 6 "Bog.dat" ([51]), 7 "2" ([69]), 8-11 save names ([86],[53],[59],[82]),
//               12 "" ([67]), 13-33 soft-key labels, dialog options and questions (slots listed at COMMON_TEXTS),
//               34 scroll-bar-width image 6x11 ([14]), 35-37 sounds ([36],[37],[45]), 38 title bar ([119], kind 86
//               holding one centred kind-0 label), 39 = that label ([110]), 40 soft-key bar ([120], two kind-72
//               buttons, each: child 0 rectangle, child 1 label), 41/42 = left/right button ([28]/[29]),
//               43 = widget read by the kind-4 screen (readItem(43)), 44 status strip ([121]), 45 its label
//               ([118]), 46 its marker ([48]), 47 busy marker picture ([49]).
//   Boggle 95 = host.slots[27], the menu sounds: 11 silent MIDI sounds (getChild 0..10).
//   Boggle 1 item 6 and items 36-38 are the menu Vectors ([122], [125], [124], [123]).
//   Boggle 1 items 46-50 are back-references to the fonts of package 0, so packages 2, 4 and 7
//   (whose only frame is package 1) can name a font.  Boggle 97 (frame of Splash 0) holds its own
//   font (item 0) and a logo image (item 1).
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.zip.*;

public class MakeLibraries {
    static final int SW = 128, SH = 127; // game screen size

    // ---------------------------------------------------------------- package writer
    static class P {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int s, t, frameItems; // table entries used, top-level count, items visible through the frame
        void u8(int v) { b.write(v); }
        void bool(boolean v) { u8(v ? 1 : 0); }
        void i32(int v) { u8(v >>> 24); u8(v >>> 16); u8(v >>> 8); u8(v); }
        void raw(byte[] d) { b.write(d, 0, d.length); }
        void cs(int v) { // cshort, the inverse of readCompactShort
            if (v >= -64 && v <= 63) { u8(v << 1); return; }
            u8(((v & 127) << 1) | 1);
            if (v >= -8192 && v <= 8191) { u8((v >> 7) << 1); return; }
            u8((((v >> 7) & 127) << 1) | 1); u8((v >> 14) << 1);
        }
        int fresh(int type) { cs(0); if (type != NOTYPE) cs(type); return s++; } // new value, its table index
        void ref(int idx) { cs(2 + frameItems + idx); } // back-reference to this package's table
        void frameRef(int k) { cs(2 + k); }               // back-reference to item k of the frame
        void nul() { cs(1); }
    }
    static final int NOTYPE = Integer.MIN_VALUE;

    interface Item { int write(P p); } // writes one typed value, returns its table index (or -1)

    // ---------------------------------------------------------------- simple values
    static byte[] ascii(String s) { byte[] r = new byte[s.length() + 1]; for (int i = 0; i < s.length(); i++) r[i] = (byte) s.charAt(i); return r; }
    static void strBody(P p, String s) { byte[] a = ascii(s); p.cs(a.length); p.raw(a); }
    static Item str(String s) { return p -> { int i = p.fresh(9); strBody(p, s); return i; }; }
    static int strUntyped(P p, String s) { int i = p.fresh(NOTYPE); strBody(p, s); return i; }
    static Item vec(String... s) { return p -> { int i = p.fresh(16); p.cs(s.length); for (String x : s) strUntyped(p, x); return i; }; }
    static Item ref(int idx) { return p -> { p.ref(idx); return -1; }; }
    static Item frameRef(int k) { return p -> { p.frameRef(k); return -1; }; }
    static Item sound() { return p -> { int i = p.fresh(21); byte[] m = silentMidi(); p.i32(m.length); p.raw(m); return i; }; }
    static Item board(byte[] d) { return p -> { int i = p.fresh(20); p.i32(d.length); p.raw(d); return i; }; }

    static byte[] silentMidi() { // format 0, one track: tempo, then end of track after one beat
        return new byte[] { 'M','T','h','d', 0,0,0,6, 0,0, 0,1, 0,96,
            'M','T','r','k', 0,0,0,11, 0, (byte)0xFF,0x51,3, 0x07,(byte)0xA1,0x20, 96, (byte)0xFF,0x2F,0 };
    }

    // ---------------------------------------------------------------- PNG pieces (kind 37)
    static byte[] chunkCrc(String tag, byte[] data) {
        CRC32 c = new CRC32(); c.update(tag.getBytes()); c.update(data);
        long v = c.getValue(); return new byte[] { (byte)(v >>> 24), (byte)(v >>> 16), (byte)(v >>> 8), (byte) v };
    }
    static byte[] cat(byte[]... a) { ByteArrayOutputStream o = new ByteArrayOutputStream(); for (byte[] x : a) o.write(x, 0, x.length); return o.toByteArray(); }
    static byte[] be32(int v) { return new byte[] { (byte)(v >>> 24), (byte)(v >>> 16), (byte)(v >>> 8), (byte) v }; }

    /** Indexed image, 1 bit per pixel (pix values 0/1). rgb = palette, transparent0 = tRNS makes index 0 clear. */
    static Item image(int w, int h, boolean[][] pix, int[] rgb, boolean transparent0) {
        return p -> {
            int idx = p.fresh(1);
            byte[] ihdr = cat(be32(w), be32(h), new byte[] { 1, 3, 0, 0, 0 });
            int stride = (w + 7) / 8;
            byte[] rows = new byte[h * (stride + 1)];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++)
                if (pix != null && pix[y][x]) rows[y * (stride + 1) + 1 + x / 8] |= (byte) (0x80 >> (x % 8));
            Deflater d = new Deflater(9); d.setInput(rows); d.finish();
            byte[] buf = new byte[rows.length + 64]; int n = d.deflate(buf); d.end();
            byte[] idat = Arrays.copyOf(buf, n);
            byte[] trns = transparent0 ? new byte[] { 0 } : new byte[0];
            int k = trns.length, L = idat.length;
            p.i32(17 + (k > 0 ? k + 4 : 0) + 4 + L + 4);
            p.cs(rgb.length); p.cs(k); p.bool(false);
            p.raw(ihdr); p.raw(chunkCrc("IHDR", ihdr));
            if (k > 0) { p.raw(trns); p.raw(chunkCrc("tRNS", trns)); }
            p.raw(be32(L)); p.raw(idat); p.raw(chunkCrc("IDAT", idat));
            byte[] plte = new byte[rgb.length * 3];
            for (int i = 0; i < rgb.length; i++) { plte[3*i] = (byte)(rgb[i] >> 16); plte[3*i+1] = (byte)(rgb[i] >> 8); plte[3*i+2] = (byte) rgb[i]; }
            p.fresh(NOTYPE); p.cs(rgb.length); p.raw(plte); p.raw(chunkCrc("PLTE", plte)); // readValue(2,false)
            return idx;
        };
    }
    static Item blank(int w, int h) { return image(w, h, null, new int[] { 0xFFFFFF }, true); }
    /** A filled triangle pointing left/right/up/down, as a small placeholder arrow; frames copies stacked downwards. */
    static Item arrow(int size, char dir) { return arrow(size, dir, 1); }
    static Item arrow(int size, char dir, int frames) {
        boolean[][] px = new boolean[size * frames][size];
        int c = size / 2;
        for (int y = 0; y < size * frames; y++) for (int x = 0; x < size; x++) {
            int a = dir == 'l' ? x : dir == 'r' ? size - 1 - x : dir == 'u' ? y % size : size - 1 - y % size; // distance from the tip
            int b = (dir == 'l' || dir == 'r') ? Math.abs(y % size - c) : Math.abs(x - c);
            px[y][x] = b <= a / 2;
        }
        return image(size, size * frames, px, new int[] { 0xFFFFFF, 0x000000 }, true);
    }

    // ---------------------------------------------------------------- font (kinds 60 / 27)
    static BufferedImage sheet; static short[] metrics; static int lineH;
    static void renderFont() {
        Font f = new Font("DejaVu Sans", Font.PLAIN, 9);
        BufferedImage tmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g0 = tmp.createGraphics(); g0.setFont(f);
        FontMetrics fm = g0.getFontMetrics();
        lineH = Math.min(11, fm.getAscent() + fm.getDescent()); // the game lays text out in 11-pixel rows
        int cols = 16, cellW = fm.getMaxAdvance() > 0 ? Math.min(fm.getMaxAdvance(), 12) : 10;
        int n = 126 - 32 + 1, rowsN = (n + cols - 1) / cols;
        sheet = new BufferedImage(cols * cellW, rowsN * lineH, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = sheet.createGraphics();
        g.setColor(Color.WHITE); g.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
        g.setColor(Color.BLACK); g.setFont(f);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); // grey levels are cut to 1 bit below
        metrics = new short[8 * n];
        for (int i = 0; i < n; i++) {
            char ch = (char) (32 + i);
            int sx = (i % cols) * cellW, sy = (i / cols) * lineH;
            int adv = Math.max(1, Math.min(cellW, fm.charWidth(ch)));
            Shape clip = g.getClip(); g.setClip(sx, sy, adv, lineH);
            g.drawString(String.valueOf(ch), sx, sy + fm.getAscent());
            g.setClip(clip);
            short[] m = { (short) sx, (short) sy, (short) adv, (short) lineH, 0, 0, (short) adv, (short) ch };
            System.arraycopy(m, 0, metrics, 8 * i, 8);
        }
        g.dispose(); g0.dispose();
    }
    /** Font in the given ink colour: glyph index table (type 4), then sheet (type 5) = metrics + image. */
    static Item font(int ink) {
        return p -> {
            int idx = p.fresh(3);
            p.fresh(NOTYPE); p.i32(3 + 126 - 32 + 1); p.cs(lineH);   // readValue(4,false)
            p.fresh(5);                                                 // readValue(5,true)
            p.fresh(NOTYPE); p.cs(metrics.length / 8); for (short v : metrics) p.cs(v); // readValue(6,false)
            int w = sheet.getWidth(), h = sheet.getHeight();
            boolean[][] px = new boolean[h][w];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y][x] = (sheet.getRGB(x, y) & 0xFF) < 140;
            image(w, h, px, new int[] { 0xFFFFFF, ink }, true).write(p);   // readValue(-21,true)
            return idx;
        };
    }

    // ---------------------------------------------------------------- screen trees
    static void bounds(P p, int x, int y, int w, int h, boolean vis) { p.cs(x); p.cs(y); p.cs(w); p.cs(h); p.u8(vis ? 1 : 0); }
    static void state(P p, int x, int y, int w, int h, boolean vis, Item[] kids, int[] out) {
        bounds(p, x, y, w, h, vis); p.cs(0); p.cs(0); p.bool(true); p.u8(0);
        p.cs(kids.length);
        for (int i = 0; i < kids.length; i++) { int t = kids[i].write(p); if (out != null) out[i] = t; }
    }
    /** Kind 86 container; out (optional) receives the table indices of the children, for back-references. */
    static Item box(int x, int y, int w, int h, boolean vis, int[] out, Item... kids) {
        return p -> { int i = p.fresh(10); state(p, x, y, w, h, vis, kids, out); return i; };
    }
    static Item box(boolean vis, Item... kids) { return box(0, 0, SW, SH, vis, null, kids); }
    /** Kind 90 rectangle. */
    static Item rect(int x, int y, int w, int h, boolean filled, int rgb) {
        return p -> { int i = p.fresh(11); bounds(p, x, y, w, h, true); p.bool(filled); p.cs(rgb >> 16 & 255); p.cs(rgb >> 8 & 255); p.cs(rgb & 255); return i; };
    }
    /** Kind 92 picture of an image (new or a reference). */
    static Item picture(int x, int y, int w, int h, Item img) {
        return p -> { int i = p.fresh(12); bounds(p, x, y, w, h, true); img.write(p); p.bool(false); p.bool(false); p.bool(false); p.bool(false); p.cs(0); return i; };
    }
    /** Kind 0 text label; font = a reference writer; text wrapped into lines of at most wrapW pixels when wrapW > 0. */
    static Item label(int x, int y, int w, boolean vis, String text, Item font, int wrapW) {
        return p -> {
            List<Integer> breaks = wrapW > 0 ? wrap(text, wrapW) : null;
            int lines = breaks == null ? 1 : breaks.size() - 1;
            int i = p.fresh(13); bounds(p, x, y, w, lineH * lines, vis);
            strUntyped(p, text);
            font.write(p);
            p.u8(0); p.cs(0); p.bool(breaks != null && text.length() > 0);
            if (breaks != null && text.length() > 0) { p.cs(lines); for (int b : breaks) p.cs(b); }
            return i;
        };
    }
    static final int LEFT = 0, CENTRE = 1, RIGHT = 2; // kind-0 align byte: computeDelta gives 0, (w-tw)/2, w-tw
    /** Single-line kind 0 label with explicit bounds and alignment. */
    static Item line(int x, int y, int w, int h, String text, Item font, int align) {
        return p -> {
            int i = p.fresh(13); bounds(p, x, y, w, h, true);
            strUntyped(p, text); font.write(p);
            p.u8(align); p.cs(0); p.bool(false);
            return i;
        };
    }
    /** Kind 72 button: readState (children), readValue(-56,true) = null, active, params[0], enabled, params[2], params[1].
     *  mode (the readState byte) stays 0: onEvent flips pages of child 0 only for mode 4, so child 0 may be any widget. */
    static Item button(int x, int y, int w, int h, Item... kids) {
        return p -> {
            int i = p.fresh(14); state(p, x, y, w, h, true, kids, null);
            p.nul(); p.bool(true); p.bool(false); p.bool(true); p.u8(0); p.u8(0);
            return i;
        };
    }
    static List<Integer> wrap(String s, int width) { // line start offsets plus the end offset
        List<Integer> r = new ArrayList<>(); r.add(0);
        int start = 0, lastSpace = -1, w = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ' ') lastSpace = i;
            w += metrics[8 * (c - 32) + 6];
            if (w > width && lastSpace > start) { start = lastSpace + 1; r.add(start); w = 0; i = start - 1; lastSpace = -1; }
        }
        r.add(s.length());
        return r;
    }
    /** Kind 14 list box whose view (slots[7]) is a back-reference; room for one entry (c0 = 1). */
    static Item listBox(int viewIdx) {
        return p -> {
            int i = p.fresh(19); state(p, 0, 0, SW, SH, true, new Item[0], null);
            p.nul(); p.nul(); p.ref(viewIdx); p.bool(true); p.bool(true); p.i32(0); p.i32(1);
            return i;
        };
    }

    /** Kind 27 sprite sheet: the frames stacked in one image, each w x h; entries 6 and 7 of a frame are its size (selectPage). */
    static Item sheet(int w, int h, boolean[][][] frames, int ink) {
        return p -> {
            int idx = p.fresh(5);
            p.fresh(NOTYPE); p.cs(frames.length);                                    // readValue(6,false)
            for (int k = 0; k < frames.length; k++) { p.cs(0); p.cs(k * h); p.cs(w); p.cs(h); p.cs(0); p.cs(0); p.cs(w); p.cs(h); }
            boolean[][] px = new boolean[h * frames.length][];
            for (int k = 0; k < frames.length; k++) for (int y = 0; y < h; y++) px[k * h + y] = frames[k][y];
            image(w, h * frames.length, px, new int[] { 0xFFFFFF, ink }, true).write(p); // readValue(-21,true)
            return idx;
        };
    }
    /** Kind 65 animation: initFrom (bounds, no image, 4 bools, cshort), its sheet, the frame shown. */
    static Item anim(int x, int y, int w, int h, boolean vis, Item sheet, int frame) {
        return p -> { int i = p.fresh(15); bounds(p, x, y, w, h, vis); p.nul(); for (int k = 0; k < 4; k++) p.bool(false); p.cs(0); sheet.write(p); p.i32(frame); return i; };
    }
    static Item ints(int... v) { return p -> { int i = p.fresh(18); p.cs(v.length); for (int x : v) p.i32(x); return i; }; } // kind 3 int list
    static Item pair(int a, int b) { return p -> { int i = p.fresh(17); p.cs(a); p.cs(b); return i; }; }         // short[2]
    static Item refTo(int[] out, int k) { return p -> { p.ref(out[k]); return -1; }; }
    static boolean[][] frame(int w, int h, java.util.function.BiPredicate<Integer, Integer> on) {
        boolean[][] r = new boolean[h][w];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) r[y][x] = on.test(x, y);
        return r;
    }
    /** A small filled arrow pointing along (dx, dy) on a size x size cell. */
    static boolean[][] pointer(int size, int dx, int dy) {
        double c = (size - 1) / 2.0, len = Math.hypot(dx, dy), ux = dx / len, uy = dy / len, r = size / 2.0;
        double tx = c + ux * r, ty = c + uy * r, bx = c - ux * r * 0.6, by = c - uy * r * 0.6;
        double ax = bx - uy * r * 0.8, ay = by + ux * r * 0.8, qx = bx + uy * r * 0.8, qy = by - ux * r * 0.8;
        return frame(size, size, (x, y) -> inside(x, y, tx, ty, ax, ay, qx, qy));
    }
    static boolean inside(double x, double y, double x1, double y1, double x2, double y2, double x3, double y3) {
        double d1 = (x - x2) * (y1 - y2) - (x1 - x2) * (y - y2), d2 = (x - x3) * (y2 - y3) - (x2 - x3) * (y - y3), d3 = (x - x1) * (y3 - y1) - (x3 - x1) * (y - y1);
        return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
    }

    // ---------------------------------------------------------------- package 2: the game screen (kind 48)
    // The board is 4 x 4 tiles of 18 pixels on a 20-pixel pitch, at (4, 13); the HUD column is at (86, 13).
    // Items the code fixes: 4-6 and 11-18 (loadSubItems, loadFirstResources, loadSecondResources), 31 and 32
    // (startPhase), 33 and 34 (the "new word" and "already found" fonts, screen slots[15] and [16]);
    // 35-40 are this layout's for the mode-3 HUD's words left per length (refreshHudTexts, [37]-[42]).
    // The others are this layout's: 0 board frame ([47]) holding the cursor 1 ([45]), the labels 2 ([26]) and
    // 3 ([55]) and the word line 27 ([29]); 7 the start panel ([49]) with its caption 8 ([36]); 9 the HUD ([48])
    // holding the values 17 and 18, the hidden 11-15 and the time meter (its sand 20 = [24], its base 19 = [17]);
    // 10 the captions' store ([54]) holding 5 and 6; 21 the tile frames (normal, in the word, marked); 22 the
    // path arrows ([12], one frame per direction 1-8) with their offsets 23 ([8]) from a tile's centre, 24 the
    // centre of a tile ([57]); 25 and 26 the letter fonts ([13] plain, [14] in the word).
    static Item[] gameScreen(Item F1) {
        int T = 18, P = 20;
        int[] board = new int[5], panel = new int[2], hud = new int[10], meter = new int[3], store = new int[2], untimed = new int[16];
        int[] top = new int[7];
        Item[] r = new Item[41];
        r[0] = p -> top[0] = box(4, 13, 80, 92, true, board,
            rect(-1, -1, T + 2, T + 2, false, 0xCC0000),                  // [45] cursor
            line(0, 0, T, 11, "", F1, CENTRE),                             // [26]
            box(0, 0, 0, 0, false, null),                                  // [55]
            line(0, 81, 80, 11, "", F1, CENTRE)).write(p);                 // [29] the word so far
        r[1] = refTo(board, 0); r[2] = refTo(board, 1); r[3] = refTo(board, 2); r[27] = refTo(board, 3);
        // 4 [50] the HUD of the untimed mode 3, in the place of the HUD 9 and of the status strip it
        // hides: the percentage found 16 ([30]) and the words left of each length 35-40 ([37]-[42])
        String[] lengths = { "3", "4", "5", "6", "7", "8+" };
        Item[] rows = new Item[16];
        rows[0] = line(0, 0, 42, 11, "Found", F1, CENTRE);
        rows[1] = line(0, 11, 28, 11, "", F1, RIGHT);                      // 16 [30]
        rows[2] = line(28, 11, 14, 11, "%", F1, LEFT);
        for (int k = 0; k < 6; k++) {
            rows[3 + k] = line(2, 35 + 11 * k, 20, 11, lengths[k], F1, LEFT);
            rows[9 + k] = line(20, 35 + 11 * k, 20, 11, "", F1, RIGHT);    // 35-40 [37]-[42]
        }
        rows[15] = line(0, 24, 42, 11, "Left", F1, CENTRE);
        r[4] = box(86, 13, 42, 103, true, untimed, rows);                  // [50]
        r[5] = p -> top[1] = line(0, 0, 42, 11, "Words", F1, CENTRE).write(p);  // [51] first row's caption
        r[6] = p -> top[2] = line(0, 23, 42, 11, "Score", F1, CENTRE).write(p); // [52] second row's caption
        r[7] = box(0, 13, SW, 92, true, panel, rect(0, 0, SW, 92, true, 0xFFFFFF), line(0, 40, 86, 11, "", F1, CENTRE)); // [49] start panel, [36] caption (over its background, left of the HUD)
        r[8] = refTo(panel, 1);
        boolean[][] sand = frame(14, 44, (x, y) -> true);
        boolean[][][] base = new boolean[3][][];
        for (int k = 0; k < 3; k++) { int f = k; base[k] = frame(42, 6, (x, y) -> y >= 4 || (y == f + 1 && x == 20)); }
        r[9] = box(86, 13, 42, 92, true, hud,
            line(0, 11, 42, 11, "0", F1, CENTRE),                          // 17 [31] first row's value
            line(0, 34, 42, 11, "0", F1, CENTRE),                          // 18 [32] second row's value
            box(0, 48, 42, 44, true, meter,                                // the time meter
                anim(0, 38, 42, 6, true, sheet(42, 6, base, 0x000000), 0),     // 19 [17] its base, 3 frames
                anim(14, 14, 14, 44, true, sheet(14, 44, new boolean[][][] { sand }, 0x808080), 0), // 20 [24] the sand
                rect(13, 0, 16, 44, false, 0x000000)),
            box(0, 0, 0, 0, false, null), box(0, 0, 0, 0, false, null),   // 11 [33], 12 [34]
            box(0, 0, 0, 0, false, null), box(0, 0, 0, 0, false, null),   // 13 [35], 14 [27]
            box(0, 0, 0, 0, false, null));                                 // 15 [28]
        r[10] = box(0, 0, 0, 0, false, store, p -> { p.ref(top[1]); return -1; }, p -> { p.ref(top[2]); return -1; }); // [54]
        r[11] = refTo(hud, 3); r[12] = refTo(hud, 4); r[13] = refTo(hud, 5); r[14] = refTo(hud, 6); r[15] = refTo(hud, 7);
        r[16] = refTo(untimed, 1); r[17] = refTo(hud, 0); r[18] = refTo(hud, 1);
        r[19] = refTo(meter, 0); r[20] = refTo(meter, 1);
        boolean[][][] tiles = {
            frame(T, T, (x, y) -> x == 0 || y == 0 || x == T - 1 || y == T - 1),
            frame(T, T, (x, y) -> x < 2 || y < 2 || x > T - 3 || y > T - 3),
            frame(T, T, (x, y) -> x == 0 || y == 0 || x == T - 1 || y == T - 1 || (x + y) % 4 == 0 && (x < 3 || y < 3 || x > T - 4 || y > T - 4)) };
        boolean[][] tilePx = new boolean[3 * T][];
        for (int k = 0; k < 3; k++) for (int y = 0; y < T; y++) tilePx[k * T + y] = tiles[k][y];
        r[21] = image(T, 3 * T, tilePx, new int[] { 0xFFFFFF, 0x000000 }, true);
        int[][] dir = { { -1, -1 }, { 1, -1 }, { -1, 1 }, { 1, 1 }, { 1, 0 }, { -1, 0 }, { 0, -1 }, { 0, 1 } }; // directions 1-8
        boolean[][][] arrows = new boolean[8][][];
        int[] offsets = new int[16];
        for (int k = 0; k < 8; k++) { arrows[k] = pointer(7, dir[k][0], dir[k][1]); offsets[2 * k] = dir[k][0] * P / 2; offsets[2 * k + 1] = dir[k][1] * P / 2; }
        r[22] = sheet(7, 7, arrows, 0xCC0000);
        r[23] = ints(offsets);
        r[24] = pair(T / 2, T / 2);
        r[25] = frameRef(46); r[26] = frameRef(48);
        for (int i : new int[] { 28, 29, 30, 31 }) r[i] = box(0, 0, SW, SH, i == 31, null);
        r[32] = arrow(15, 'r'); r[33] = frameRef(49); r[34] = frameRef(50);
        for (int k = 0; k < 6; k++) r[35 + k] = refTo(untimed, 9 + k);
        return r;
    }

    // ---------------------------------------------------------------- boards
    static final String LETTERS = // weighted letter mix (no Q: no "Qu" cell)
        "EEEEEEEEEEEEAAAAAAAAAIIIIIIIIOOOOOOOONNNNNNRRRRRRTTTTTTSSSSSLLLLUUUUDDDDGGGBBCCMMPPFFHHWWYYVKJXZ";
    static List<String> words; static int lastCount;
    static byte[] makeBoard(Random rnd) {
        while (true) {
            char[] g = new char[16];
            for (int i = 0; i < 16; i++) g[i] = LETTERS.charAt(rnd.nextInt(LETTERS.length()));
            List<List<String>> sec = new ArrayList<>();
            for (int i = 0; i < 6; i++) sec.add(new ArrayList<>());
            int total = 0;
            for (String w : words) if (traceable(g, w)) { sec.get(Math.min(w.length(), 8) - 3).add(w); total++; }
            if (total < 40 || total > 200) continue;
            lastCount = total;
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            String head = Integer.toString(total);
            for (int i = head.length() + 1 + 17; i < 20; i++) o.write(0); // pad: first marker at offset >= 20
            o.writeBytes(ascii(head)); o.writeBytes(ascii(new String(g)));
            for (int i = 0; i < 6; i++) {
                if (sec.get(i).isEmpty()) continue;
                o.write('3' + i);
                for (String w : sec.get(i)) o.writeBytes(i < 5 ? w.getBytes() : ascii(w));
            }
            return o.toByteArray();
        }
    }
    static boolean traceable(char[] g, String w) {
        for (int c = 0; c < 16; c++) if (g[c] == w.charAt(0) && dfs(g, w, 1, c, 1 << c)) return true;
        return false;
    }
    static boolean dfs(char[] g, String w, int k, int c, int used) {
        if (k == w.length()) return true;
        int r = c / 4, q = c % 4;
        for (int dr = -1; dr <= 1; dr++) for (int dq = -1; dq <= 1; dq++) {
            int rr = r + dr, qq = q + dq, n = rr * 4 + qq;
            if ((dr | dq) == 0 || rr < 0 || rr > 3 || qq < 0 || qq > 3 || (used & 1 << n) != 0 || g[n] != w.charAt(k)) continue;
            if (dfs(g, w, k + 1, n, used | 1 << n)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- library writer
    /** pkgs.get(i) = items of package i; frames.get(i) = number of items visible through its frame. */
    static byte[] library(List<Item[]> pkgs, int[] frameItems) {
        List<byte[]> bodies = new ArrayList<>();
        for (int n = 0; n < pkgs.size(); n++) {
            P p = new P(); p.frameItems = frameItems[n];
            Item[] items = pkgs.get(n);
            for (Item it : items) it.write(p);
            P h = new P(); h.i32(0); h.i32(items.length); h.i32(p.s);
            bodies.add(cat(h.b.toByteArray(), p.b.toByteArray()));
        }
        P hd = new P(); hd.cs(pkgs.size());
        int off = 8 + hd.b.size() + 4 * pkgs.size();
        for (byte[] b : bodies) { hd.i32(off); off += b.length; }
        P top = new P(); top.i32(0); top.i32(off);
        return cat(top.b.toByteArray(), hd.b.toByteArray(), cat(bodies.toArray(new byte[0][])));
    }
    static Item[] strings(String... s) { Item[] r = new Item[s.length]; for (int i = 0; i < s.length; i++) r[i] = str(s[i]); return r; }
    static Item[] join(Item[]... a) { List<Item> r = new ArrayList<>(); for (Item[] x : a) r.addAll(Arrays.asList(x)); return r.toArray(new Item[0]); }
    static Item[] fill(int n, java.util.function.IntFunction<Item> f) { Item[] r = new Item[n]; for (int i = 0; i < n; i++) r[i] = f.apply(i); return r; }

    // ---------------------------------------------------------------- package 0 ("common", host.slots[26])
    // Kind 64 lists draw the row number themselves (number column = row + 1), so menu rows carry no numbers.
    static final String[] MAIN_MENU = { "Play", "Records", "Options", "Help", "About", "Exit" }; // kind 64 variant 1: popFrame(row + 1); row 5 asks [111]
    static final String[] OPTIONS = {          // kind 73, elementAt(0..7)
        "General",                             // 0 header row (label style)
        "Sound",                               // 1 toggle -> settings.extent; turning it on plays slots[31]
        "Board reveal",                        // 2 toggle -> settings.clipX (isBoardRevealOn: first confirm does not reveal the tiles at once)
        "Vibration",                           // 3 toggle -> settings.mode (isVibrationOn, read by vibrateFor); turning it on vibrates
        "Music",                               // 4 toggle -> settings.itemCount (isLooping); no other reader yet, name is a guess
        "Game",                                // 5 header row, shown only when no game is running
        "Min. length",                         // 6 minimum word length, choices "3" / "4"
        "Game time" };                         // 7 time limit, 3 durations
    static final String[] MODES = { "Timed", "Challenge", "Untimed", "Two players" }; // kind 64 variant 3, modes 1..4
    static final String[] GAME_MENU = {        // kind 64 variant 2; row i -> handleCommand(i); row 1 only in mode 3
        "Continue",                            // 0 back to the game
        "End game",                            // 1 mode 3 (untimed) only, asks [114]
        "Records",                             // 2 popFrame(2)
        "Options",                             // 3 popFrame(3)
        "Help",                                // 4 popFrame(4)
        "Main menu",                           // 5 asks [115] with options [58] / [50]
        "New game",                            // 6 asks [117]
        "Exit" };                              // 7 asks [112]
    /** Items 13..33 of package 0, in the order of bindLibraryEntries's bound[] (slots 50 ... 117). */
    static final String[] COMMON_TEXTS = {
        "Save",              // [50]  options screen left key (stores the settings); option 2 of the [115] dialog
        "Back",              // [56]  right key on most screens (leave / go back)
        "Quit",              // [58]  option 1 of the [115] dialog (leave without saving)
        "Clear",             // [62]  game left key while the word is shorter than the minimum (press on last cell clears)
        "Next",              // [63]  results screen left key in challenge mode while the next round is previewed
        "Done",              // [73]  right key on results screens: back to the main menu
        "Yes",               // [76]  first option of the yes/no dialogs (left key, confirm)
        "Play",              // [84]  left key: start the game / next round (mode intro, round summary, results)
        "Exit",              // [87]  main menu right key (asks [111])
        "Reset",             // [89]  records screen left key (asks [113])
        "Words",             // [91]  left key to the word list, and the word list's title
        "Resume",            // [93]  in-game menu right key (back to the game)
        "Select",            // [99]  left key in menus and on the board (pick the letter)
        "Enter",             // [101] game left key once the word is long enough (submit)
        "No",                // [108] second option of the yes/no dialogs
        "Exit the game?",                    // [111] main menu: Exit / back key
        "Stop and exit?",                    // [112] in-game menu: Exit
        "Reset all records?",                // [113] records screen: Reset
        "End this game?",                    // [114] in-game menu (mode 3): End game
        "Save the game?",                    // [115] in-game menu: Main menu (options Quit / Save)
        "Start a new game?" };               // [117] in-game menu: New game
    static Item[] common() {
        Item dflt = ref(0);                                     // item 0 = the default font, table index 0
        int[] title = new int[1], keys = new int[2], strip = new int[2];
        Item[] r = join(
            new Item[] { font(0x000000), font(0xCC0000), font(0x0000CC), font(0x008800), font(0x888888), // 0-4
                blank(9, 9) },                                                                          // 5 icon -> [15]
            strings("Bog.dat", "2", "Bog1.sav", "Bog2.sav", "Bog3.sav", "Bog4.sav", ""),              // 6-12
            strings(COMMON_TEXTS),                                                                      // 13-33
            new Item[] {
                blank(6, 11),                                                                           // 34 -> [14]
                sound(), sound(), sound(),                                                              // 35-37 -> [36] select, [37] back, [45]
                box(0, 0, SW, 11, true, title, line(0, 0, SW, 11, "", dflt, CENTRE)),                 // 38 title bar -> [119]
                p -> { p.ref(title[0]); return -1; },                                                   // 39 title label -> [110]
                box(0, SH - 11, SW, 11, true, keys,                                                     // 40 soft-key bar -> [120]
                    button(0, 0, SW / 2, 11, rect(0, 0, SW / 2, 11, false, 0x808080), line(0, 0, SW / 2, 11, "", dflt, LEFT)),
                    button(SW / 2, 0, SW / 2, 11, rect(0, 0, SW / 2, 11, false, 0x808080), line(0, 0, SW / 2, 11, "", dflt, RIGHT))),
                p -> { p.ref(keys[0]); return -1; },                                                    // 41 left key -> [28]
                p -> { p.ref(keys[1]); return -1; },                                                    // 42 right key -> [29]
                box(false),                                                                             // 43 kind-4 screen widget
                box(0, SH - 22, SW, 11, true, strip,                                                    // 44 status strip -> [121]
                    line(10, 0, SW - 12, 11, "", dflt, RIGHT), rect(2, 3, 5, 5, true, 0x000000)),
                p -> { p.ref(strip[0]); return -1; },                                                   // 45 its label -> [118]
                p -> { p.ref(strip[1]); return -1; },                                                   // 46 its marker -> [48]
                picture(SW / 2 - 4, SH / 2 - 4, 8, 8, blank(8, 8)) });                                  // 47 busy marker -> [49]
        if (r.length != 48) throw new IllegalStateException("package 0 has " + r.length + " items");
        return r;
    }

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        renderFont();
        words = new ArrayList<>();
        for (String w : Files.readAllLines(Paths.get("/usr/share/dict/american-english")))
            if (w.matches("[a-z]{3,16}")) words.add(w.toUpperCase());
        words = new ArrayList<>(new TreeSet<>(words));
        words.sort(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));

        List<Item[]> B = new ArrayList<>(); int[] bf = new int[98];
        for (int i = 0; i < 98; i++) B.add(null);
        Item F1 = frameRef(46); // the default font, seen through frame package 1 (item 46 -> package 0 item 0)

        // 0: common (host.slots[26]) - fonts, icon, record names, soft-key and title texts, kind-4 widget (43)
        B.set(0, common());
        // 1: panel (host.slots[23], frame = package 0). Items 2-35 feed host slots (bindLibraryEntries).
        B.set(1, join(new Item[] { arrow(9, 'r', 2), arrow(9, 'l', 2) },         // 0 -> slots[13] right, 1 -> slots[12] left; kind-67 buttons: frames normal, pressed
            strings(" ", "OK", "On", "Off"),                                      // 2..5  (3 -> [78], 4 -> [79], 5 -> [77])
            new Item[] { vec(MAIN_MENU) },                                    // 6 -> [122] main menu
            strings("Round", "Back",                                          // 7..8  (7 -> [96], 8 -> [75])
                "Level", "Timer", "Hints",                                     // 9..11
                "Untimed", "Two players", "Timed", "Challenge",                // 12..15 records headings ([60], [81], [61], [55])
                "Time", "Letters", "Goal", "Player", "20 s", "Time", "Score",  // 16..22 (19 -> [85], 20 -> [107], 21 -> [103], 22 -> [97])
                "Bonus", "Menu", "Mode", "Length", "Found", "Missed", "Total", "Points", // 23..30 (24 -> [83])
                " - ", " ", "ready", "Start a new game?", "Challenge"), // 31..35 (31 -> [54], 32 -> [52], 33 -> [88], 34 -> [92] saved-game question, 35 -> [71])
            new Item[] { vec(OPTIONS), vec(MODES), vec(GAME_MENU) },          // 36 -> [125], 37 -> [124], 38 -> [123]
            strings("Beginner", "Novice", "Fair", "Good", "Great", "Expert", "Master"), // 39..45 ratings
            fill(5, k -> frameRef(k))));                                      // 46..50 fonts of package 0
        bf[1] = 48; // package 0 has 48 items
        // 2: game screen (kind 48, frame = package 1)
        B.set(2, gameScreen(F1));
        bf[2] = 51;
        // 3, 5, 10: kind 64 lists (the list's container between the title bar and the status strip, title)
        B.set(3, new Item[] { box(0, 13, SW, 92, true, null), str("Main menu") });
        B.set(5, new Item[] { box(0, 13, SW, 92, true, null), str("Game menu") });
        B.set(10, new Item[] { box(0, 13, SW, 92, true, null), str("Choose a mode") });
        // 4: kind 25 dialogs (frame = package 1). 0 content (holds 6 text and 7 view), 1-5 summary parts, 8 list box on view 7
        int[] kids4 = new int[2];
        B.set(4, join(new Item[] {
                box(0, 0, SW, SH, true, kids4, label(2, 0, SW - 12, true, "", F1, 0), box(0, 12, SW - 9, SH - 12, true, null)),
                box(0, 12, SW, SH - 23, true, null), box(true), box(true), box(true), box(true), // 1: the summaries' frame, below the title
                p -> { p.ref(kids4[0]); return -1; }, p -> { p.ref(kids4[1]); return -1; }, p -> listBox(kids4[1]).write(p) },
            strings("Last stage", "Goal:", "Bonus word", " points in ", " points", " point", // 9..14 (mode 2 round briefing)
                "20 seconds to find", "each word. Every", "new word starts", "the clock again.", "Goal reached!", // 15..19
                "Results", "Your rank", "Final results", "Round", "Total", "Draw", "Player ", " wins", // 20..27 (25..29 the two-player result)
                "Player 1", "Player 2", " min", "Ties", "Winner", "Draw", "Extra", "Starts with ", "Contains ", "Ends with ", // 28..37
                "Total", "Score", "Found %")));                                    // 38..40
        bf[4] = 51;
        // 6: the kind-4 word lists: 0 the frame of the tabs' lists and scroll bar (below the tabs, above the
        //    status strip), 1 title, 2 the all-lengths row, 4 and 6 the mode-3 rows (not
        //    found, found %), 12 the statistics tab, 13 the suffix of a length row, 14-19 the length tabs 3..8+,
        //    20 and 21 the mode-2 rows (its total, its round's points + bonus)
        B.set(6, join(new Item[] { box(0, 33, SW, 72, true, null) }, strings("Words found", "All words", "Words", "Not found", "Time",
            "Found %", "Opponent", "Found", "Missed", "Best", "Total", "Statistics", " letters", "3 letters", "4 letters",
            "5 letters", "6 letters", "7 letters", "8+ letters", "Total:", "Points:", "Found by both", "Extra")));
        // 7: kind 36 help and about screens (frame = package 1). Item 0 (help) and item 3 (about) are the
        // frames the screen shows; each holds its text box (items 9 / 10), which the scroll bar scrolls and
        // whose height is the visible part. Items 11-16 are the help topics, 17-22 the pages of the mode
        // briefings (states 13-16), 5 the about text and 6 the label that gets the MIDlet's name.
        int[] help = new int[12], helpKids = new int[2], aboutKids = new int[2], aboutText = new int[1];
        // the mode briefings (states 13-16): cells 0-3 the page of modes 1-4, cell 4 the keys, shown as the second page
        String[] topics = { "Timed: find as many words as you can before the time runs out. The time is set in Options.",
            "Challenge: each round has a goal of points and a time. A word that meets the round's letter challenge"
                + " scores a bonus. After round 3 each new word must come within 20 seconds.",
            "Untimed: there is no clock. Find as many of the board's words as you can; the share found is shown."
                + " End the game from the game menu.",
            "Two players: player 1 plays the time, then hands the phone to player 2, who plays the same board. A word"
                + " both players found scores for neither.",
            "The digit keys move to the next letter and pick it; the joystick only moves. 5 or OK picks the letter;"
                + " pick the last letter again to enter the word. * takes back a letter.",
            "Options set the time and the sound." };
        String[] helpTopics = {
            "Find words in the grid of letters. A word is a chain of letters that touch: across, up, down"
                + " or diagonally. Each letter is used once in a word. Words have at least 3 letters, or 4 if"
                + " set in Options.",
            "Words of 3 or 4 letters score 1 point, 5 letters 2, 6 letters 3, 7 letters 5 and 8 or more"
                + " letters 11. A word counts only once.",
            "The digit keys move to the next letter and pick it; the joystick only moves. 5 or OK picks"
                + " the letter; pick the last letter again to enter the word. * takes back a letter, 0"
                + " shows the last word, # the words found.",
            "Timed: one board against the clock. Challenge: rounds with a goal and a bonus letter. Untimed:"
                + " find as many of the board's words as you can. Two players: take turns on one board.",
            "Sound and vibration on or off, the shortest word (3 or 4 letters) and the game time (3, 5 or"
                + " 10 minutes).",
            "The right key pauses the game and opens the game menu: continue, records, options, help,"
                + " a new game or the main menu." };
        String about = "A word game: find as many words as you can in a grid of letters before the time"
            + " runs out. Four ways to play: timed, challenge, untimed and two players. See Help for the rules"
            + " and the keys.";
        B.set(7, fill(24, i -> {
            switch (i) {
                case 0: return box(0, 0, SW, SH, true, helpKids, line(0, 14, SW, 11, "Choose a topic", F1, CENTRE),
                    box(0, 40, SW - 9, 66, true, help, fill(12, k -> label(2, 0, SW - 12, false, k < 6 ? helpTopics[k] : topics[k % 6], F1, SW - 14))));
                case 3: return box(0, 0, SW, SH, true, aboutKids, line(0, 14, SW, 11, "", F1, CENTRE),
                    box(0, 28, SW - 9, 77, true, aboutText, label(2, 0, SW - 12, false, about, F1, SW - 14)));
                case 1: return vec("1 Rules", "2 Scoring", "3 Keys", "4 Modes", "5 Options", "6 Menu");
                case 7: return vec("1 The mode", "2 The keys"); // the briefing's two pages
                case 2: return str("Help"); case 4: return str("About"); case 8: return str("How to play");
                case 5: return p -> { p.ref(aboutText[0]); return -1; };
                case 6: return p -> { p.ref(aboutKids[0]); return -1; };
                case 9: return p -> { p.ref(helpKids[1]); return -1; };
                case 10: return p -> { p.ref(aboutKids[1]); return -1; };
                default: if (i >= 11 && i <= 22) { int k = i - 11; return p -> { p.ref(help[k]); return -1; }; }
                    return box(false);
            }
        }));
        bf[7] = 51;
        // 8 options (kind 73): the list's container between the title bar and the soft keys (its 9 rows fit), title
        B.set(8, new Item[] { box(0, 13, SW, 103, true, null), str("Options") });
        // 9 records (kind 58): 0 the table's window between the title bar and the status strip,
        // 1 title, 3..7 row labels (longest word, challenge best total and words, untimed best %
        // and average %), 15 the longest word's length unit, 16..18 the time limits (timed and two-player bests)
        B.set(9, join(new Item[] { box(0, 14, SW, 88, true, null) }, strings("Records", "", "Longest word",
            "Best total", "Words", "Best %", "Average %", "", "", "", "", "", "", "", " letters", "3 min", "5 min", "10 min")));
        // 11..93: boards 1..83
        Random rnd = new Random(20240101L);
        int minW = 999, maxW = 0;
        for (int b = 11; b <= 93; b++) {
            byte[] d = makeBoard(rnd);
            minW = Math.min(minW, lastCount); maxW = Math.max(maxW, lastCount);
            B.set(b, new Item[] { board(d) });
        }
        B.set(94, new Item[] { sound() });                                     // intro music (splash page 3)
        B.set(95, fill(11, i -> sound()));                                     // menu sounds (host.slots[27])
        B.set(96, new Item[] { box(0, 0, SW, SH, false, null) });             // game overlay page
        B.set(97, new Item[] { font(0x000000), blank(64, 32) });              // splash base: font, logo
        for (int i = 0; i < 98; i++) if (B.get(i) == null) throw new IllegalStateException("package " + i);
        if (B.get(0).length != 48 || B.get(1).length != 51) throw new IllegalStateException("frame sizes");

        List<Item[]> S = new ArrayList<>();
        S.add(new Item[] { box(true, rect(0, 0, SW, SH, true, 0xFFFFFF), picture(32, 40, 64, 32, frameRef(1)), label(4, 90, SW - 8, true, "Loading...", frameRef(0), 0)),
            line(0, SH - 14, SW, 11, "Press a key", frameRef(0), CENTRE) }); // 1: page 6's overlay
        S.add(fill(6, i -> box(0, 0, SW, SH, i == 4, null, rect(0, 0, SW, SH, true, 0xFFFFFF))));
        S.add(fill(2, i -> box(true, rect(0, 0, SW, SH, true, 0xFFFFFF)))); // pages 3 and 4

        Path out = Paths.get("src/main/resources"); Files.createDirectories(out);
        Files.write(out.resolve("BoggleLibrary.0"), library(B, bf));
        Files.write(out.resolve("SplashLibrary.0"), library(S, new int[] { 2, 0, 0 }));
        System.out.println("wrote " + out + " (font line height " + lineH + ", board word counts " + minW + ".." + maxW + ")");
    }
}
