import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.media.Player;

// General state holder: `kind` selects the behaviour, `slots` and `counters` hold the per-kind data.
public class Widget {
  public int[] counters;
  public short kind;
  public short offsetY;
  public short mode;
  public short offset;
  public short offsetX;
  public short clipX;
  public short active;
  public short ready;
  public short extent;
  public static int count2;
  public static int[] locks;
  public short enabled;
  public short[] params;
  public Object[] slots;
  public short count;
  public short itemCount;

  public short getCols() {
    return this.offset;
  }

  public short getRows() {
    return this.clipX;
  }

  public short getDepth() {
    return this.extent;
  }

  public short getCount() {
    return this.count;
  }

  public boolean isReady() {
    return this.ready != 0;
  }

  public void setActive3(boolean z) {
    byte b = (byte) this.kind;
    // These kinds do not walk a child list; only deactivation affects them.
    if (b == 24 || b == 0 || b == 92 || b == 88 || b == 90 || b == 65 || b == 67) {
      if (z) {
        return;
      }
      // On deactivation, replaceChild is called on the root only when the root's slots[5] is this
      // widget.
      Widget widget = getRoot();
      if (((Widget) widget.slots[5]) == this) {
        getRoot().replaceChild(widget);
        return;
      }
      return;
    }
    if (!z) {
      Widget widget2 = getRoot();
      if (((Widget) widget2.slots[5]) == this) {
        getRoot().replaceChild(widget2);
      }
    }
    // Children are walked from slots[3], each linking to its next sibling through slots[0]. The
    // whole subtree takes the new state before the event is sent.
    for (Widget child = (Widget) this.slots[3]; child != null; child = (Widget) child.slots[0]) {
      child.setActive3(z);
    }
    int i = z ? 1 : 0;
    // Event -123 carries 1 for active and 0 for inactive.
    dispatchEvent(this, -123, i);
  }

  public void updateParent() {
    byte b = (byte) this.kind;
    // Only kinds 88 and 67 forward their bounds, and only when slots[5] is set.
    if ((b == 88 || b == 67) && ((Widget) this.slots[5]) != null) {
      ((Widget) this.slots[5]).setBounds(this.offset, this.clipX, this.extent, this.count);
    }
  }

  public void move(short s, short s2) {
    byte b = (byte) this.kind;
    // Kinds 55 and 1 shift mode and offsetX and skip updateClip. All other kinds shift offsetX and
    // offsetY and recompute the clip.
    if (b == 55 || b == 1) {
      this.mode += s;
      this.offsetX += s2;
    } else {
      this.offsetX += s;
      this.offsetY += s2;
      updateClip();
    }
  }

  public short getOriginX() {
    return this.mode;
  }

  public short getPosX() {
    return this.offsetX;
  }

  public Widget(int i) {
    // Several arguments share one kind. 4, 25, 31, 36, 48, 58, 63, 64 and 73 build kind 63. 15,
    // 16, 68 and 86 build kind 86. 20, 29 and 34 build kind 34, and 35 and 84 build kind 35. Any
    // unlisted argument builds kind 92.
    switch (i) {
      case 0:
        allocate((short) 0, 6, 0, 0);
        setReady();
        this.mode = (short) 0;
        this.slots[3] = new Widget(42);
        this.offsetY = (short) 1;
        break;
      case 2:
        allocate((short) 2, 0, 0, 0);
        this.ready = (short) 0;
        this.count = (short) 0;
        break;
      case 3:
        allocate((short) 3, 1, 0, 2);
        this.slots[0] = null;
        this.counters[0] = 32;
        break;
      case 4:
        allocate((short) 63, 5, 0, 0);
        setReady();
        break;
      case 5:
        allocate((short) 5, 0, 0, 0);
        break;
      case 7:
        allocate((short) 7, 3, 0, 2);
        resetPosition();
        this.slots[2] = new Widget[2];
        ((Widget[]) this.slots[2])[0] = new Widget((byte) 0, 84);
        ((Widget[]) this.slots[2])[1] = new Widget((byte) 1, 84);
        // slots[1] starts as the first of the two entries in slots[2].
        this.slots[1] = ((Widget[]) this.slots[2])[0];
        this.clipX = (short) 0;
        this.offset = (short) 4;
        break;
      case 8:
        allocate((short) 8, 2, 0, 2);
        resetPosition();
        this.slots[1] = new Widget(45);
        this.offset = (short) 1;
        break;
      case 9:
        allocate((short) 9, 5, 0, 1);
        this.slots[4] = new Vector(0, 32);
        break;
      case 12:
        allocate((short) 12, 5, 0, 6);
        break;
      case 13:
        allocate((short) 13, 8, 5, 1);
        initGame();
        break;
      case 14:
        allocate((short) 14, 8, 0, 2);
        setReady();
        this.slots[4] = null;
        this.active = (short) 1;
        break;
      case 15:
        allocate((short) 86, 4, 0, 0);
        setReady();
        break;
      case 17:
        allocate((short) 17, 0, 0, 3);
        this.count = (short) 0;
        break;
      case 18:
        allocate((short) 18, 0, 0, 0);
        break;
      case 19:
        allocate((short) 19, 126, 7, 3);
        initGame();
        // slots[9], slots[17] and slots[8] are parallel arrays of 20 entries each.
        this.slots[9] = new byte[20];
        this.slots[17] = new Widget[20];
        this.slots[8] = new boolean[20];
        this.params[5] = (short) 1;
        this.slots[22] = new Widget(new Widget(42).copyFrom(fromString("BoggleLibrary")), 52);
        this.slots[25] = ((Widget) this.slots[22]).getSubNode(97);
        ((Widget) this.slots[25]).load();
        this.slots[24] = ((Widget) this.slots[22]).getSubNode(94);
        // The main widget's counters[0] is seeded with the current time, truncated to int.
        Boggle.mainWidget.counters[0] = (int) System.currentTimeMillis();
        this.slots[46] = ((Widget[]) getSpare().slots[0])[0];
        popFrame((byte) 7, true, false);
        Widget cache = getOrCreateCache();
        if (cache.ready != 1) {
          cache.ready = (short) 1;
        }
        attach();
        break;
      case 16:
      case 68:
      case 86:
        allocate((short) 86, 4, 0, 0);
        setReady();
        break;
      case 20:
      case 29:
      case 34:
        allocate((short) 34, 5, 0, 1);
        clearFlag();
        break;
      case 22:
        allocate((short) 22, 2, 0, 1);
        resetPosition();
        this.slots[1] = new Widget(17);
        this.offset = (short) 3;
        break;
      case 23:
        allocate((short) 23, 2, 0, 1);
        resetPosition();
        break;
      case 24:
        allocate((short) 24, 2, 0, 0);
        setReady();
        break;
      case 27:
        allocate((short) 27, 2, 0, 0);
        break;
      case 30:
        allocate((short) 30, 0, 0, 0);
        break;
      case 35:
      case 84:
        allocate((short) 35, 0, 0, 3);
        this.count = (short) 0;
        break;
      case 37:
        allocate((short) 37, 2, 0, 0);
        this.slots[0] = null;
        break;
      case 39:
        allocate((short) 39, 1, 0, 0);
        this.clipX = (short) 255;
        break;
      case 40:
        allocate((short) 40, 1, 0, 7);
        this.count = (short) 0;
        this.slots[0] = new Widget[3];
        for (byte k = 0; k < 3; k++) {
          ((Widget[]) this.slots[0])[k] = new Widget(2);
        }
        this.counters[6] = initialValue((byte) 0);
        this.counters[2] = initialIndex((byte) 0);
        break;
      case 41:
        allocate((short) 41, 2, 0, 0);
        clearBuffer();
        break;
      case 42:
        allocate((short) 42, 1, 0, 0);
        setBytes(new byte[]{0}, 0, 0);
        break;
      case 43:
        allocate((short) 43, 1, 0, 3);
        this.counters[1] = 65536;
        this.slots[0] = new Vector(0, 32);
        this.counters[0] = 0;
        break;
      case 44:
        allocate((short) 44, 0, 0, 0);
        break;
      case 45:
        allocate((short) 45, 0, 0, 3);
        this.count = (short) 0;
        break;
      case 46:
        allocate((short) 46, 0, 0, 0);
        break;
      case 50:
        allocate((short) 50, 0, 0, 1);
        break;
      case 54:
        allocate((short) 54, 3, 0, 1);
        this.slots[0] = null;
        this.slots[1] = new Widget[4];
        this.slots[2] = new int[4];
        // This widget registers itself on the main widget before its children are built.
        Boggle.mainWidget.slots[2] = this;
        this.slots[0] = new Widget[1];
        for (int i2 = 0; i2 < 1; i2++) {
          ((Widget[]) this.slots[0])[i2] = new Widget(39);
        }
        break;
      case 56:
        allocate((short) 56, 0, 0, 0);
        break;
      case 57:
        allocate((short) 57, 3, 0, 0);
        this.slots[0] = null;
        break;
      case 59:
        allocate((short) 59, 0, 0, 0);
        break;
      case 60:
        allocate((short) 60, 2, 0, 0);
        break;
      case 61:
        allocate((short) 61, 3, 0, 1);
        resetPosition();
        this.slots[1] = new Widget(40);
        // slots[2] starts as the same widget as slots[1].
        this.slots[2] = (Widget) this.slots[1];
        this.offset = (short) 2;
        break;
      case 62:
        allocate((short) 62, 1, 0, 10);
        this.slots[0] = new Widget(fromString(""), 42);
        break;
      case 65:
        allocate((short) 65, 5, 0, 1);
        setReady();
        this.slots[4] = createIntBuffer(1);
        break;
      case 67:
        allocate((short) 67, 7, 0, 1);
        initByteBuffers();
        this.slots[6] = new Widget(27);
        break;
      case 71:
        allocate((short) 71, 1, 0, 0);
        this.slots[0] = null;
        break;
      case 72:
        allocate((short) 72, 5, 3, 0);
        setReady();
        break;
      case 73:
        allocate((short) 63, 5, 0, 0);
        setReady();
        break;
      case 77:
        allocate((short) 77, 5, 0, 0);
        setReady();
        break;
      case 78:
        allocate((short) 78, 2, 0, 0);
        clearBuffer();
        break;
      case 79:
        allocate((short) 79, 0, 0, 0);
        break;
      case 81:
        allocate((short) 81, 0, 0, 0);
        break;
      case 87:
        allocate((short) 87, 0, 0, 0);
        break;
      case 88:
        allocate((short) 88, 6, 0, 1);
        initByteBuffers();
        break;
      case 90:
        allocate((short) 90, 2, 0, 0);
        setReady();
        break;
      case 91:
        allocate((short) 91, 0, 0, 0);
        break;
      case 48:
      case 58:
      case 63:
      case 64:
        allocate((short) 63, 5, 0, 0);
        setReady();
        break;
      case 36:
        allocate((short) 63, 5, 0, 0);
        setReady();
        break;
      case 31:
        allocate((short) 63, 5, 0, 0);
        setReady();
        break;
      case 25:
        allocate((short) 63, 5, 0, 0);
        setReady();
        break;
      default:
        allocate((short) 92, 3, 0, 0);
        setReady();
        break;
    }
  }

  public void release() {
    if (((byte) this.kind) != 39) {
      return;
    }
    if (((Widget) this.slots[0]) == null) {
      return;
    }
    // acquireLock() is balanced by decrementing this thread's lock count
    acquireLock();
    // Both exits decrement this thread's lock count, matching the acquireLock above.
    if (isFinished2() || isFinished()) {
      ((Widget) this.slots[0]).close2();
      this.offset = (short) 0;
      locks[threadIndex(Thread.currentThread())]--;
      return;
    }
    locks[threadIndex(Thread.currentThread())]--;
  }

  public boolean isFinished() {
    if (((byte) this.kind) != 39) {
      // Other kinds count as finished when count is set or counters[1] is zero.
      boolean z = this.count != 0 || this.counters[1] == 0;
      return z;
    }
    // The offset is read under the lock; non-zero means finished.
    acquireLock();
    short s = this.offset;
    locks[threadIndex(Thread.currentThread())]--;
    return s != 0;
  }

  public int length() {
    // Kind 42 holds a byte array. Other kinds hold an int array, where null counts as length 0.
    if (((byte) this.kind) != 42) {
      if (((int[]) this.slots[0]) == null) {
        return 0;
      }
      return ((int[]) this.slots[0]).length;
    }
    return ((byte[]) this.slots[0]).length;
  }

  public short getSize() {
    return this.count;
  }

  public short getReady() {
    return this.ready;
  }

  public Widget(int i, int i2) {
    // i2 selects the layout. 42 holds i appended as an int, 45 keeps i in counters[2], and any
    // other value builds a bit set.
    if (i2 != 42) {
      if (i2 != 45) {
        // bit set of i bits, stored in whole bytes
        allocate((short) 6, 1, 0, 2);
        this.counters[1] = i;
        // The byte count rounds up: 20 bits give 2 full bytes plus 1 for the remainder, so 3.
        this.counters[0] = i / 8;
        if (i % 8 > 0) {
          this.counters[0] = this.counters[0] + 1;
        }
        this.slots[0] = new byte[this.counters[0]];
        return;
      }
      allocate((short) 45, 0, 0, 3);
      this.count = (short) 0;
      this.counters[2] = i;
      return;
    }
    allocate((short) 42, 1, 0, 0);
    appendInt(i);
  }

  // A leading 0 introduces a new value of the given type, 1 means null,
  // anything else refers back to a value already read.
  public Object readValue(short s, boolean z, boolean z2) {
    Object hex;
    short readShort = readShort((short) 0);
    if (readShort == 0) {
      if (z) {
        // With z set, the type is read from the stream. Otherwise the caller's type s is used, as
        // the list case does for its members.
        s = readShort(s);
      }
      short s2 = s;
      // The table index is reserved before the value is read. A value that contains nested values,
      // such as a list, therefore keeps the lower index and its members follow it. Back references
      // depend on this numbering.
      int i = this.counters[2];
      this.counters[2] = i + 1;
      Object[] table = (Object[]) this.slots[4];
      switch (s2) {
        case (short) -6:
          hex = new Integer(readIntValue(0));
          break;
        case (short) -3:
          hex = new Byte(readByteValue((byte) 0));
          break;
        case (short) -4:
          hex = new Short(readShort((short) 0));
          break;
        case (short) -2:
          hex = new Boolean(readBoolean(false));
          break;
        case 1:
          hex = new Widget(37);
          ((Widget) hex).readState2(this);
          break;
        case 2:
          // The byte count is a short times 3 plus 4, so a count of 10 reads 34 bytes.
          hex = readBytes((byte[]) null, readShort((short) 0) * 3 + 4);
          break;
        case 3:
          hex = new Widget(60);
          ((Widget) hex).readState2(this);
          break;
        case 4:
          short[] shorts = new short[readIntValue(0)];
          shorts[0] = readShort(shorts[0]);
          hex = shorts;
          break;
        case 5:
          hex = new Widget(27);
          ((Widget) hex).readState2(this);
          break;
        case 6:
          // Reads a short n and then n * 8 compact shorts; n = 2 gives 16.
          hex = readShorts((short[]) null, readShort((short) 0) * 8);
          break;
        case 7:
          hex = new Widget(57);
          ((Widget) hex).readState2(this);
          break;
        case 8:
          // three unsigned bytes
          short[] rgb = new short[3];
          hex = rgb;
          // Each byte is widened to 0..255, so a stored -1 becomes 255.
          int readByteValue = readByteValue((byte) rgb[0]);
          if (readByteValue < 0) {
            readByteValue += 256;
          }
          rgb[0] = (short) readByteValue;
          int readByteValue2 = readByteValue((byte) rgb[1]);
          if (readByteValue2 < 0) {
            readByteValue2 += 256;
          }
          rgb[1] = (short) readByteValue2;
          int readByteValue3 = readByteValue((byte) rgb[2]);
          if (readByteValue3 < 0) {
            readByteValue3 += 256;
          }
          rgb[2] = (short) readByteValue3;
          break;
        case 9:
          hex = new Widget(42);
          ((Widget) hex).readState2(this);
          break;
        case 10:
          hex = new Widget(86);
          ((Widget) hex).readState2(this);
          break;
        case 11:
          hex = new Widget(90);
          ((Widget) hex).readState2(this);
          break;
        case 12:
          hex = new Widget(92);
          ((Widget) hex).readState2(this);
          break;
        case 13:
          hex = new Widget(0);
          ((Widget) hex).readState2(this);
          break;
        case 14:
          hex = new Widget(72);
          ((Widget) hex).readState2(this);
          break;
        case 15:
          hex = new Widget(65);
          ((Widget) hex).readState2(this);
          break;
        case 16:
          hex = new Vector(0, 32);
          Vector list = (Vector) hex;
          // List members carry no type marker of their own; each is read as type 9.
          int readShort2 = readShort((short) 0);
          list.removeAllElements();
          list.ensureCapacity(readShort2);
          for (int i2 = 0; i2 < readShort2; i2++) {
            list.addElement((Widget) readValue((short) 9, false, false));
          }
          break;
        case 17:
          short[] pair = new short[2];
          pair[0] = readShort(pair[0]);
          pair[1] = readShort(pair[1]);
          hex = pair;
          break;
        case 18:
          hex = new Widget(3);
          ((Widget) hex).readState2(this);
          break;
        case 19:
          hex = new Widget(14);
          ((Widget) hex).readState2(this);
          break;
        case 20:
          hex = readBytes((byte[]) null, readIntValue(byteLength((byte[]) null)));
          break;
        case 21:
          hex = new Widget(41);
          ((Widget) hex).readState2(this);
          break;
        // An unknown type still uses up a table index and stores null there.
        default:
          hex = null;
          break;
      }
      table[i] = hex;
      return hex;
    }
    if (readShort == 1) {
      return null;
    }
    // Back references start at 2 because 0 and 1 already mean "new value" and null. A marker of 5
    // refers to index 3.
    short index = (short) (readShort - 2);
    int frameCount = this.counters[5];
    // Frames in slots[2] are searched first, each covering counters[3] entries, and the index
    // drops by each frame it passes. With frames of 4 and 5 entries, index 7 lands on entry 3 of
    // the second frame.
    for (int i5 = 0; i5 < frameCount; i5++) {
      Widget frame = ((Widget[]) this.slots[2])[i5];
      if (frame != null) {
        if (index < frame.counters[3]) {
          return ((Object[]) frame.slots[3])[index];
        }
        index -= frame.counters[3];
      }
    }
    // Only after the frames is this widget's own table consulted, limited to counters[4] entries.
    // An index past every table yields null.
    if (index < this.counters[4]) {
      return ((Object[]) this.slots[4])[index];
    }
    return null;
  }

  public byte readByte() {
    byte b = (byte) this.kind;
    if (b != 49) {
      if (b != 12) {
        // The data spans several resources. Once counters[3] reaches counters[5], the current
        // stream is closed and resource counters[0] + 1 is opened.
        if (this.counters[3] >= this.counters[5]) {
          closeStream();
          this.counters[0] = this.counters[0] + 1;
          loadResource(this.counters[0]);
        }
        byte[] buffer = (byte[]) this.slots[0];
        readLoop: {
          try {
            int read;
            // A read of zero bytes is retried. Only end of stream (-1) leaves the loop, through
            // the IOException.
            do {
              read = ((InputStream) this.slots[2]).read(buffer, 0, 1);
              if (read >= 1) {
                break readLoop;
              }
            } while (read >= 0);
            throw new IOException();
          } catch (IOException e) {
            // a failed or ended read leaves the previous byte in the buffer
          }
        }
        // The position advances even when no byte was read.
        this.counters[3] = this.counters[3] + 1;
        return buffer[0];
      }
      return ((Widget) this.slots[1]).readByte();
    }
    // Kind 49 reads from the in-memory array at counters[1] and advances it by one.
    byte[] data = (byte[]) this.slots[0];
    int[] state = this.counters;
    state[1] = state[1] + 1;
    return data[state[1] - 1];
  }

  public int readInt() {
    byte b = (byte) this.kind;
    if (b != 49) {
      if (b != 12) {
        byte[] buffer = (byte[]) this.slots[0];
        readFully(buffer, 0, 4);
        // The bytes are big-endian: 00 00 01 02 gives 258.
        return ((buffer[0] & 255) << 24) | ((buffer[1] & 255) << 16) | ((buffer[2] & 255) << 8) | (buffer[3] & 255);
      }
      return ((Widget) this.slots[1]).readInt();
    }
    byte[] data = (byte[]) this.slots[0];
    int i = data[this.counters[1]] & 255;
    int[] state = this.counters;
    int i2 = state[1];
    int value = (i << 24) | ((data[i2 + 1] & 255) << 16) | ((data[i2 + 2] & 255) << 8) | (data[i2 + 3] & 255);
    state[1] = state[1] + 4;
    return value;
  }

  public boolean readBoolean(boolean z) {
    return readByte() != 0;
  }

  public byte readByteValue(byte b) {
    return readByte();
  }

  /**
   * The argument is ignored; the value always comes from readCompactShort.
   */
  public short readShort(short s) {
    return readCompactShort();
  }

  public int readIntValue(int i) {
    return readInt();
  }

  public byte[] readBytes(byte[] buffer, int i) {
    Widget source = (Widget) this.slots[1];
    byte[] result = new byte[i];
    source.readFully(result, 0, i);
    return result;
  }

  public short[] readShorts(short[] shorts, int i) {
    short[] result = new short[i];
    for (int i2 = 0; i2 < i; i2++) {
      result[i2] = readCompactShort();
    }
    return result;
  }

  public void setActiveFlag(boolean z) {
    this.count = z ? (short) 1 : (short) 0;
  }

  public void load() {
    // Other kinds only clear their selection.
    if (((byte) this.kind) != 74) {
      setSelected3(false);
      return;
    }
    // The record name is a kind-42 string joining two string fields of slots[1], in that order.
    Widget recordName = new Widget(new Widget(42).copyFrom((Widget) ((Widget) this.slots[1]).slots[51]).copyFrom((Widget) ((Widget) this.slots[1]).slots[69]), 42);
    if (recordStoreExists(recordName)) {
      Widget reader = new Widget(recordName, 49);
      if (reader.isValid()) {
        ((Widget) this.slots[2]).loadFrom(reader);
        // Fields are read in a fixed order: four flag bytes, four stored shorts, then one level
        // byte. The record must be written in the same order.
        this.extent = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.clipX = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.mode = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.itemCount = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.counters[1] = reader.readStoredShort();
        this.counters[4] = reader.readStoredShort();
        this.counters[2] = reader.readStoredShort();
        this.counters[0] = reader.readStoredShort();
        this.active = reader.readByte();
        reader.close3();
        return;
      }
      // A record that exists but fails validation is replaced through saveRecord.
      saveRecord();
    }
  }

  public String getMimeType() {
    // Every kind except 78 reports MIDI.
    if (((byte) this.kind) != 78) {
      return "audio/midi";
    }
    return "Undefined";
  }

  public void close3() {
    byte b = (byte) this.kind;
    if (b != 52) {
      if (b != 49) {
        if (b != 66) {
          // Unregistering and closing the player happen while the lock is held; decrementing this
          // thread's entry in locks releases it.
          acquireLock();
          getSpare().unregister(this);
          ((Player) this.slots[1]).close();
          this.slots[1] = null;
          locks[threadIndex(Thread.currentThread())]--;
          return;
        }
        closeStream();
        return;
      }
      // Only a non-zero count writes the data back, but the buffer and record handle are dropped
      // in every case.
      if (((byte) this.count) != 0) {
        // write the checksum of the data into its first four bytes before saving
        int checksum = (int) crc32((byte[]) this.slots[0], 4, this.counters[2] - 4);
        this.counters[1] = 0;
        writeInt(checksum);
        syncRecord((Widget) this.slots[2], (byte[]) this.slots[0], this.counters[2], true);
      }
      this.slots[0] = null;
      this.slots[2] = null;
      return;
    }
    if (((Widget) this.slots[0]) != null) {
      ((Widget) this.slots[0]).close3();
    }
    this.slots[0] = null;
  }

  public void skip2(int i) {
    popN(i, (byte) 0);
  }

  public void setLength(int i) {
    vibrateFor(i, false);
  }

  public boolean isValid() {
    if (((byte) this.kind) != 49) {
      // Kind 49 only needs ready. Other kinds need both ready and the low byte of count to be
      // non-zero.
      return (((byte) this.ready) == 0 || ((byte) this.count) == 0) ? false : true;
    }
    return this.ready != 0;
  }

  public boolean isFull() {
    return this.offset != 0;
  }

  public void setFull(boolean z) {
    this.offset = z ? (short) 1 : (short) 0;
  }

  public void setSelected(boolean z) {
    this.offsetX = z ? (short) 1 : (short) 0;
  }

  public boolean isSelected() {
    return this.offsetX != 0;
  }

  public void setFlipped(boolean z) {
    this.offsetY = z ? (short) 1 : (short) 0;
  }

  public int getTotal() {
    if (((byte) this.kind) != 74) {
      return this.counters[0];
    }
    return this.counters[0];
  }

  public byte getLevel() {
    return (byte) this.active;
  }

  public boolean hasRows() {
    return this.clipX != 0;
  }

  public boolean isLocked() {
    return this.mode != 0;
  }

  public boolean isLooping() {
    return this.itemCount != 0;
  }

  public byte getKind() {
    return (byte) this.enabled;
  }
}
