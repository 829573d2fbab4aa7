import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class Widget
{
	public static final int LIMIT = 0;

	static final int SLOT_SETTINGS = 10;
	static final int KIND_APP = 19;
	static final int KIND_DIALOG = 25;
	static final int KIND_TEXT = 42;
	static final int KIND_GAME = 48;

	//	Widget fields
	public short kind,offsetY,mode,offset,offsetX,clipX,active,ready,extent,enabled,count,itemCount;
	public short[] params;
	public Object[] slots;
	public int[] counters;


	public static Widget screen;
	

	//	Module fields
	public static volatile int turn=1;
	public static int[] locks = new int[2];


	public static byte[] parentKind = {
		24,55,-1,-1,63,-1,-1,23,23,-1,-1,26,-1,86,86,68,
		86,35,-1,13,34,26,23,-1,79,63,-1,91,-1,34,-1,63,
		-1,-1,86,-1,63,71,26,-1,35,78,-1,79,-1,35,-1,-1,
		63,-1,-1,-1,-1,-1,-1,-1,-1,37,63,-1,-1,23,-1,86,
		63,92,-1,88,86,26,-1,-1,86,63,-1,-1,-1,86,-1,-1,
		-1,-1,-1,-1,35,-1,24,-1,24,-1,24,-1,24
	};

	/**
	 * Only KIND_TEXT widgets compare by content; every other kind keeps Object identity.
	 */
	public boolean equals(Object obj){return((byte)kind!=KIND_TEXT)?super.equals(obj):(obj instanceof Widget&&isAncestor((byte)((Widget)obj).kind,(byte)KIND_TEXT))?sameContent((Widget)obj):false;}


	public void refreshLinked()
	{
		// Dispatch here, in update and in resetFlags uses only the low byte of kind.
		if((byte)kind!=KIND_APP)return;
		if((Widget)slots[SLOT_SETTINGS]!=null&&((Widget)slots[SLOT_SETTINGS]).ready!=0)
		{
			Widget linked;
			// Sends only while the last entry of slots[17], if any, has params[8] at 0, that is,
			// outside its update/resetFlags span.
			if((linked=((Widget)slots[SLOT_SETTINGS]).getCurrentGame())!=null&&(counters[2]==0||((Widget[])slots[17])[counters[2]-1].params[8]==0))
			{
				((Widget)slots[SLOT_SETTINGS]).setSelected(false);
				((Widget)slots[SLOT_SETTINGS]).saveGameFile(linked.getOffset());
			}

			if(((Widget)slots[SLOT_SETTINGS]).isSelected())((Widget)slots[SLOT_SETTINGS]).recordScore();
		}
	}

	public void update()
	{
		switch((byte)kind)
		{
		case KIND_APP:
			getVibration().releasePlayer();
			playQueuedSound();
			// Only the last entry, at counters[2]-1, is forwarded; a count of 0 skips it.
			if(counters[2]>0)
				((Widget[])slots[17])[counters[2]-1].update();

			break;
		case KIND_GAME:
			// Cleared by resetFlags; refreshLinked reads it.
			params[8]=1;

			// Halts only if params 4, 5 and 6 are 0 and either slots[9] reports 2 (paused; 1 is a
			// game resumed from a menu, 3 a new one) or params[19]'s low byte is 0 to 2.
			if((Widget)slots[9]!=null&&params[5]==0&&params[4]==0&&params[6]==0&&
					(((Widget)slots[9]).getRunState()==2||(byte)params[19]==0||(byte)params[19]==1||(byte)params[19]==2)
			){
				params[10]=0;
				((Widget)slots[9]).halt();
				((Widget)slots[4]).popFrame((byte)12,true,false);
			}

			break;
		case KIND_DIALOG:
			enabled=1;
			break;
		case 12:
			if(slots[3]==null)activateOrLoad(false);
			break;
		}
	}

	public void resetFlags()
	{
		switch((byte)kind)
		{
		case KIND_APP:
			if(counters[2]>0)((Widget[])slots[17])[counters[2]-1].resetFlags();
			break;
		case KIND_GAME:
			params[8]=0;
			break;
		case KIND_DIALOG:
			enabled=0;
			break;
		}
	}


// General state holder: `kind` selects the behaviour, `slots` and `counters` hold the per-kind data.

  public short getLeft() {
    return this.offset;
  }

  public short getTop() {
    return this.clipX;
  }

  public short getBoundsWidth() {
    return this.extent;
  }

  public short getBoundsHeight() {
    return this.count;
  }

  public boolean isShown() {
    return this.ready != 0;
  }

  public void propagateAttached(boolean attached) {
    byte kindCode = (byte) this.kind;
    // These kinds do not walk a child list; only detaching affects them.
    if (kindCode == 24 || kindCode == 0 || kindCode == 92 || kindCode == 88 || kindCode == 90 || kindCode == 65 || kindCode == 67) {
      if (attached) {
        return;
      }
      // On detaching, setDispatcher is called on the root only when the root's slots[5] is this
      // widget.
      Widget root = getRoot();
      if (((Widget) root.slots[5]) == this) {
        getRoot().setDispatcher(root);
        return;
      }
      return;
    }
    if (!attached) {
      Widget root = getRoot();
      if (((Widget) root.slots[5]) == this) {
        getRoot().setDispatcher(root);
      }
    }
    // Children are walked from slots[3], each linking to its next sibling through slots[0]. The
    // whole subtree takes the new state before the event is sent.
    for (Widget child = (Widget) this.slots[3]; child != null; child = (Widget) child.slots[0]) {
      child.propagateAttached(attached);
    }
    int eventValue = attached ? 1 : 0;
    // Event -123 carries 1 when attached and 0 when detached.
    dispatchEvent(this, -123, eventValue);
  }

  public void relayout() {
    byte kindCode = (byte) this.kind;
    // Only kinds 88 and 67 forward their bounds, and only when slots[5] is set.
    if ((kindCode == 88 || kindCode == 67) && ((Widget) this.slots[5]) != null) {
      ((Widget) this.slots[5]).setBounds(this.offset, this.clipX, this.extent, this.count);
    }
  }

  public void move(short dx, short dy) {
    byte kindCode = (byte) this.kind;
    // Kinds 55 and 1 shift mode and offsetX and skip updateClip. All other kinds shift offsetX and
    // offsetY and recompute the clip.
    if (kindCode == 55 || kindCode == 1) {
      this.mode += dx;
      this.offsetX += dy;
    } else {
      this.offsetX += dx;
      this.offsetY += dy;
      updateClip();
    }
  }

  public short getScrollX() {
    return this.mode;
  }

  public short getPosX() {
    return this.offsetX;
  }

  public Widget(int type) {
    // Several arguments share one kind. 4, 25, 31, 36, 48, 58, 63, 64 and 73 build kind 63. 15,
    // 16, 68 and 86 build kind 86. 20, 29 and 34 build kind 34, and 35 and 84 build kind 35. Any
    // unlisted argument builds kind 92.
    switch (type) {
      case 0:
        allocate((short) 0, 6, 0, 0);
        setReady();
        this.mode = (short) 0;
        this.slots[3] = new Widget(KIND_TEXT);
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
        initNewGame();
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
        initNewGame();
        this.slots[1] = new Widget(45);
        this.offset = (short) 1;
        break;
      case 9:
        allocate((short) 9, 5, 0, 1);
        this.slots[4] = new Vector(0, 32);
        this.slots[3] = new Vector(0, 32);
        break;
      case 12:
        allocate((short) 12, 5, 0, 6);
        break;
      case 13:
        allocate((short) 13, 8, 5, 1);
        initAsRoot();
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
        allocate((short) KIND_APP, 126, 7, 3);
        initAsRoot();
        // the target of shutdown's -116, which saves the game being played
        this.slots[6] = this;
        // slots[9], slots[17] and slots[8] are parallel arrays of 20 entries each.
        this.slots[9] = new byte[20];
        this.slots[17] = new Widget[20];
        this.slots[8] = new boolean[20];
        this.params[5] = (short) 1;
        this.slots[22] = new Widget(new Widget(KIND_TEXT).concat(fromString("BoggleLibrary")), 52);
        this.slots[25] = ((Widget) this.slots[22]).getSubNode(97);
        ((Widget) this.slots[25]).load();
        this.slots[24] = ((Widget) this.slots[22]).getSubNode(94);
        // The main widget's counters[0] is seeded with the current time, truncated to int.
        Boggle.engine.counters[0] = (int) System.currentTimeMillis();
        this.slots[46] = ((Widget[]) sound().slots[0])[0];
        popFrame((byte) 7, true, false);
        Widget cache = getVibration();
        if (cache.ready != 1) {
          cache.ready = (short) 1;
        }
        attachToClock();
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
        initNewGame();
        this.slots[1] = new Widget(17);
        this.offset = (short) 3;
        break;
      case 23:
        allocate((short) 23, 2, 0, 1);
        initNewGame();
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
        this.counters[6] = getLimitByLevel((byte) 0);
        this.counters[2] = getTimeLimitMs((byte) 0);
        break;
      case 41:
        allocate((short) 41, 2, 0, 0);
        clearBuffer();
        break;
      case KIND_TEXT:
        allocate((short) KIND_TEXT, 1, 0, 0);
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
        Boggle.engine.slots[2] = this;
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
        initNewGame();
        this.slots[1] = new Widget(40);
        // slots[2] starts as the same widget as slots[1].
        this.slots[2] = (Widget) this.slots[1];
        this.offset = (short) 2;
        break;
      case 62:
        allocate((short) 62, 1, 0, 10);
        this.slots[0] = new Widget(fromString(""), KIND_TEXT);
        break;
      case 65:
        allocate((short) 65, 5, 0, 1);
        setReady();
        this.slots[4] = newZeroedInts(1);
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

  public void releasePlayer() {
    if (((byte) this.kind) != 39) {
      return;
    }
    if (((Widget) this.slots[0]) == null) {
      return;
    }
    // acquireLock() is balanced by decrementing this thread's lock count
    acquireLock();
    // Both exits decrement this thread's lock count, matching the acquireLock above.
    if (isPlaying() || isFinished()) {
      ((Widget) this.slots[0]).closeResource();
      this.offset = (short) 0;
      locks[threadIndex(Thread.currentThread())]--;
      return;
    }
    locks[threadIndex(Thread.currentThread())]--;
  }

  public boolean isFinished() {
    if (((byte) this.kind) != 39) {
      // Other kinds count as finished when count is set or counters[1] is zero.
      return this.count != 0 || this.counters[1] == 0;
    }
    // The offset is read under the lock; non-zero means finished.
    acquireLock();
    short finishedFlag = this.offset;
    locks[threadIndex(Thread.currentThread())]--;
    return finishedFlag != 0;
  }

  public int length() {
    // Kind 42 holds a byte array. Other kinds hold an int array, where null counts as length 0.
    if (((byte) this.kind) != KIND_TEXT) {
      if (((int[]) this.slots[0]) == null) {
        return 0;
      }
      return ((int[]) this.slots[0]).length;
    }
    return ((byte[]) this.slots[0]).length;
  }

  public short getImageWidth() {
    return this.count;
  }

  public short getImageHeight() {
    return this.ready;
  }

  public Widget(int value, int type) {
    // type selects the layout. 42 holds value appended as an int, 45 keeps value in counters[2], and any
    // other value builds a bit set.
    if (type != KIND_TEXT) {
      if (type != 45) {
        // bit set of value bits, stored in whole bytes
        allocate((short) 6, 1, 0, 2);
        this.counters[1] = value;
        // The byte count rounds up: 20 bits give 2 full bytes plus 1 for the remainder, so 3.
        this.counters[0] = value / 8;
        if (value % 8 > 0) {
          this.counters[0] = this.counters[0] + 1;
        }
        this.slots[0] = new byte[this.counters[0]];
        return;
      }
      allocate((short) 45, 0, 0, 3);
      this.count = (short) 0;
      this.counters[2] = value;
      return;
    }
    allocate((short) KIND_TEXT, 1, 0, 0);
    appendInt(value);
  }

  // A leading 0 introduces a new value of the given type, 1 means null,
  // anything else refers back to a value already read.
  public Object readValue(short type, boolean typeInStream, boolean unused) {
    Object value;
    short marker = readShort((short) 0);
    if (marker == 0) {
      if (typeInStream) {
        // With typeInStream set, the type is read from the stream. Otherwise the caller's type is
        // used, as the list case does for its members.
        type = readShort(type);
      }
      // The table index is reserved before the value is read. A value that contains nested values,
      // such as a list, therefore keeps the lower index and its members follow it. Back references
      // depend on this numbering.
      int tableIndex = this.counters[2];
      this.counters[2] = tableIndex + 1;
      Object[] table = (Object[]) this.slots[4];
      switch (type) {
        case (short) -6:
          value = new Integer(readIntValue(0));
          break;
        case (short) -3:
          value = new Byte(readByteValue((byte) 0));
          break;
        case (short) -4:
          value = new Short(readShort((short) 0));
          break;
        case (short) -2:
          value = new Boolean(readBoolean(false));
          break;
        case 1:
          value = new Widget(37);
          ((Widget) value).readFromLibrary(this);
          break;
        case 2:
          // The byte count is a short times 3 plus 4, so a count of 10 reads 34 bytes.
          value = readBytes((byte[]) null, readShort((short) 0) * 3 + 4);
          break;
        case 3:
          value = new Widget(60);
          ((Widget) value).readFromLibrary(this);
          break;
        case 4:
          short[] shorts = new short[readIntValue(0)];
          shorts[0] = readShort(shorts[0]);
          value = shorts;
          break;
        case 5:
          value = new Widget(27);
          ((Widget) value).readFromLibrary(this);
          break;
        case 6:
          // Reads a short n and then n * 8 compact shorts; n = 2 gives 16.
          value = readShorts((short[]) null, readShort((short) 0) * 8);
          break;
        case 7:
          value = new Widget(57);
          ((Widget) value).readFromLibrary(this);
          break;
        case 8:
          // three unsigned bytes
          short[] rgb = new short[3];
          value = rgb;
          // Each byte is widened to 0..255, so a stored -1 becomes 255.
          int red = readByteValue((byte) rgb[0]);
          if (red < 0) {
            red += 256;
          }
          rgb[0] = (short) red;
          int green = readByteValue((byte) rgb[1]);
          if (green < 0) {
            green += 256;
          }
          rgb[1] = (short) green;
          int blue = readByteValue((byte) rgb[2]);
          if (blue < 0) {
            blue += 256;
          }
          rgb[2] = (short) blue;
          break;
        case 9:
          value = new Widget(KIND_TEXT);
          ((Widget) value).readFromLibrary(this);
          break;
        case 10:
          value = new Widget(86);
          ((Widget) value).readFromLibrary(this);
          break;
        case 11:
          value = new Widget(90);
          ((Widget) value).readFromLibrary(this);
          break;
        case 12:
          value = new Widget(92);
          ((Widget) value).readFromLibrary(this);
          break;
        case 13:
          value = new Widget(0);
          ((Widget) value).readFromLibrary(this);
          break;
        case 14:
          value = new Widget(72);
          ((Widget) value).readFromLibrary(this);
          break;
        case 15:
          value = new Widget(65);
          ((Widget) value).readFromLibrary(this);
          break;
        case 16:
          value = new Vector(0, 32);
          Vector list = (Vector) value;
          // List members carry no type marker of their own; each is read as type 9.
          int memberCount = readShort((short) 0);
          list.removeAllElements();
          list.ensureCapacity(memberCount);
          for (int i2 = 0; i2 < memberCount; i2++) {
            list.addElement((Widget) readValue((short) 9, false, false));
          }
          break;
        case 17:
          short[] pair = new short[2];
          pair[0] = readShort(pair[0]);
          pair[1] = readShort(pair[1]);
          value = pair;
          break;
        case 18:
          value = new Widget(3);
          ((Widget) value).readFromLibrary(this);
          break;
        case 19:
          value = new Widget(14);
          ((Widget) value).readFromLibrary(this);
          break;
        case 20:
          value = readBytes((byte[]) null, readIntValue(safeLength((byte[]) null)));
          break;
        case 21:
          value = new Widget(41);
          ((Widget) value).readFromLibrary(this);
          break;
        // An unknown type still uses up a table index and stores null there.
        default:
          value = null;
          break;
      }
      table[tableIndex] = value;
      return value;
    }
    if (marker == 1) {
      return null;
    }
    // Back references start at 2 because 0 and 1 already mean "new value" and null. A marker of 5
    // refers to index 3.
    short index = (short) (marker - 2);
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
    byte kindCode = (byte) this.kind;
    if (kindCode != 49) {
      if (kindCode != 12) {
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
    byte kindCode = (byte) this.kind;
    if (kindCode != 49) {
      if (kindCode != 12) {
        byte[] buffer = (byte[]) this.slots[0];
        readFully(buffer, 0, 4);
        // The bytes are big-endian: 00 00 01 02 gives 258.
        return ((buffer[0] & 255) << 24) | ((buffer[1] & 255) << 16) | ((buffer[2] & 255) << 8) | (buffer[3] & 255);
      }
      return ((Widget) this.slots[1]).readInt();
    }
    byte[] data = (byte[]) this.slots[0];
    int firstByte = data[this.counters[1]] & 255;
    int[] state = this.counters;
    int position = state[1];
    int value = (firstByte << 24) | ((data[position + 1] & 255) << 16) | ((data[position + 2] & 255) << 8) | (data[position + 3] & 255);
    state[1] = state[1] + 4;
    return value;
  }

  public boolean readBoolean(boolean current) {
    return readByte() != 0;
  }

  public byte readByteValue(byte current) {
    return readByte();
  }

  /**
   * The argument is ignored; the value always comes from readCompactShort.
   */
  public short readShort(short current) {
    return readCompactShort();
  }

  public int readIntValue(int current) {
    return readInt();
  }

  public byte[] readBytes(byte[] current, int length) {
    Widget source = (Widget) this.slots[1];
    byte[] result = new byte[length];
    source.readFully(result, 0, length);
    return result;
  }

  public short[] readShorts(short[] current, int length) {
    short[] result = new short[length];
    for (int i2 = 0; i2 < length; i2++) {
      result[i2] = readCompactShort();
    }
    return result;
  }

  public void setReading(boolean reading) {
    this.count = reading ? (short) 1 : (short) 0;
  }

  public void load() {
    // Other kinds only clear their selection.
    if (((byte) this.kind) != 74) {
      activateOrLoad(false);
      return;
    }
    // The record name is a kind-42 string joining two string fields of slots[1], in that order.
    Widget recordName = new Widget(new Widget(KIND_TEXT).concat((Widget) ((Widget) this.slots[1]).slots[51]).concat((Widget) ((Widget) this.slots[1]).slots[69]), KIND_TEXT);
    if (exists(recordName)) {
      Widget reader = new Widget(recordName, 49);
      if (reader.isValid()) {
        ((Widget) this.slots[2]).loadFrom(reader);
        // Fields are read in a fixed order: four flag bytes, four stored shorts, then one level
        // byte. The record must be written in the same order.
        this.extent = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.clipX = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.mode = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.itemCount = reader.readByte() != 0 ? (short) 1 : (short) 0;
        this.counters[1] = reader.readNextShort();
        this.counters[4] = reader.readNextShort();
        this.counters[2] = reader.readNextShort();
        this.counters[0] = reader.readNextShort();
        this.active = reader.readByte();
        reader.closeResource();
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

  public void closeResource() {
    byte kindCode = (byte) this.kind;
    if (kindCode != 52) {
      if (kindCode != 49) {
        if (kindCode != 66) {
          // Unregistering and closing the player happen while the lock is held; decrementing this
          // thread's entry in locks releases it.
          acquireLock();
          sound().unregister(this);
          // A sound that releasePlayer already closed has no player left.
          if ((Player) this.slots[1] != null)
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
        readRecord((Widget) this.slots[2], (byte[]) this.slots[0], this.counters[2], true);
      }
      this.slots[0] = null;
      this.slots[2] = null;
      return;
    }
    if (((Widget) this.slots[0]) != null) {
      ((Widget) this.slots[0]).closeResource();
    }
    this.slots[0] = null;
  }

  public void goBack(int frames) {
    popN(frames, (byte) 0);
  }

  public void vibrateIfEnabled(int duration) {
    vibrateFor(duration, false);
  }

  public boolean isValid() {
    // A mode-2 game holds its board's orientation (0 to 7) in count: it is valid while it goes on.
    if (((byte) this.kind) == 61)
      return this.ready != 0;
    if (((byte) this.kind) != 49) {
      // Kind 49 only needs ready. Other kinds need both ready and the low byte of count to be
      // non-zero.
      return (((byte) this.ready) == 0 || ((byte) this.count) == 0) ? false : true;
    }
    return this.ready != 0;
  }

  public boolean isLoadingSavedGame() {
    return this.offset != 0;
  }

  public void setLoadingSavedGame(boolean loading) {
    this.offset = loading ? (short) 1 : (short) 0;
  }

  public void setSelected(boolean selected) {
    this.offsetX = selected ? (short) 1 : (short) 0;
  }

  public boolean isSelected() {
    return this.offsetX != 0;
  }

  public void setWaiting(boolean waiting) {
    this.offsetY = waiting ? (short) 1 : (short) 0;
  }

  public int getBoardIndex() {
    if (((byte) this.kind) != 74) {
      return this.counters[0];
    }
    return this.counters[0];
  }

  public byte getAveragePercent() {
    // The records (kind 62) keep the untimed games played and the sum of their percentages: their
    // average is the row under the best percentage.
    if ((byte) this.kind == 62)
      return (byte) (this.counters[3] == 0 ? 0 : this.counters[2] / this.counters[3]);
    return (byte) this.active;
  }

  public boolean isBoardRevealOn() {
    return this.clipX != 0;
  }

  public boolean isVibrationOn() {
    return this.mode != 0;
  }

  public boolean isLooping() {
    return this.itemCount != 0;
  }

  public byte getDialogAnswer() {
    return (byte) this.enabled;
  }


  // selects the behaviour of this widget in the switches below

  // Detaches and releases the child widgets held in slots, according to kind.
  public void releaseChildren() {
     // Kind is narrowed to a byte, so only its low 8 bits pick the case; for example, kind 260 is
     // treated as kind 4.
     switch ( (byte) kind ) {
      case 4:
        ((Widget) slots[12]).setVisible(false);
        ((Widget) slots[4]).detachButtons();
        ((Widget) slots[13]).setParent(null);
        ((Widget) slots[8]).setParent(null);
        ((Widget) slots[8]).releaseChildren();
        slots[8] = null;
        ((Widget) slots[9]).setParent(null);
        ((Widget) slots[9]).releaseChildren();
        slots[9] = null;
        ((Widget) slots[12]).setParent(null);
        // The loop bound is the low byte of params[2], so a value of 200 becomes -56 and no child
        // is released. Slots[10] must hold at least that many widgets.
        for ( byte i = 0; i < (byte) params[2]; ++i ) {
          ((Widget[]) slots[10])[i].setParent(null);
          ((Widget[]) slots[10])[i].releaseChildren();
          ((Widget[]) slots[10])[i] = null;
        }
        slots[5] = null;
        slots[15] = null;
        // Slots[10] is cleared only after the loop above has finished reading it.
        slots[10] = null;
        ((Widget) slots[11]).release();
        slots[11] = null;
        setParent(null);
        break;

      case 63:
        break;

      case 20:
        // Every child in kind 20 is optional, so each one is detached only if present.
        if ( slots[5] != null ) {
          ((Widget) slots[5]).setParent(null);
          slots[5] = null;
        }
        if ( slots[7] != null ) {
          ((Widget) slots[7]).setParent(null);
          slots[7] = null;
        }
        if ( slots[8] != null ) {
          ((Widget) slots[8]).setParent(null);
          slots[8] = null;
        }
        if ( slots[6] != null ) {
          ((Widget) slots[6]).setParent(null);
          slots[6] = null;
        }
        setParent(null);
        break;

      case KIND_DIALOG:
        ((Widget) ((Widget) slots[4]).slots[47]).moveToPoint(makePair((short)3, (short)0));
        ((Widget) slots[4]).detachButtons();
        ((Widget) slots[15]).setParent(null);
        setParent(null);

        // Slots[14] is only hidden here; its reference is kept.
        if ( slots[14] != null ) {
          Widget childWidget = (Widget) slots[14];
          childWidget.setVisible(false);
        }
        if ( slots[7] != null ) {
          Widget childWidget = (Widget) slots[7];
          childWidget.setParent(null);
          childWidget.releaseChildren();
          slots[7] = null;
        }
        ((Widget) slots[6]).releaseChildren();
        slots[6] = null;
        slots[15] = null;
        ((Widget) slots[8]).release();
        slots[8] = null;
        break;

      case 29:
        ((Widget) slots[7]).setParent(null);
        if ( slots[8] != null ) {
          Widget childWidget = (Widget) slots[8];
          childWidget.setParent(null);
          slots[8] = null;
        }
        // This is the same condition under which handleKeyPress kind 29 uses slots[5] and slots[6], so
        // those two are detached only in the state where keys could reach them.
        if ( slots[9] != null && counters[2] > 1 ) {
          ((Widget) slots[5]).setParent(null);
          ((Widget) slots[6]).setParent(null);
          slots[5] = null;
          slots[6] = null;
        }
        if ( slots[9] != null ) {
          Widget childWidget = (Widget) slots[9];
          childWidget.setParent(null);
          slots[9] = null;
        }
        setParent(null);
        break;

      case 36:
        ((Widget) slots[4]).detachButtons();
        if ( slots[12] != null ) {
          Widget childWidget;
          childWidget = (Widget) slots[12];
          childWidget.setParent(null);
        }
        if ( slots[14] != null ) {
          Widget childWidget;
          childWidget = (Widget) slots[14];
          childWidget.setParent(null);
        }
        Widget widget;
        widget = (Widget) slots[5];
        widget.setParent(null);
        widget.releaseChildren();
        slots[5] = null;
        // This matches handleKeyPress kind 36, which forwards keys 13 and 14 to slots[6] only when
        // params[1] is 1.
        if ( (byte) params[1] == 1 ) {
          widget = (Widget) slots[6];
          widget.setParent(null);
          widget.releaseChildren();
            if ( (byte) params[1] == 1 ) {
              widget = (Widget) slots[8];
              widget.setParent(null);
            }
        }
        setParent(null);
        slots[11] = null;
        slots[14] = null;
        slots[12] = null;
        slots[11] = null;
        slots[12] = null;
        slots[9] = null;
        slots[6] = null;
        slots[9] = null;
        slots[10] = null;
        slots[11] = null;

        widget = (Widget) slots[7];
        widget.release();
        slots[7] = null;

        break;

      case 16:
        // Null entries in the vector are skipped, and the vector is emptied afterwards.
        for ( int d = 0;d < ((Vector) (slots[6])).size(); ++d ) {
          Widget child = (Widget)((Vector) (slots[6])).elementAt(d);
          if ( child != null ) {
            child.setParent(null);
            child.releaseChildren();
          }
        }
        ((Vector) slots[6]).removeAllElements();
        removeFromList();
        setParent(null);

        break;

      case 31:
        // Slots[11] must be present, while slots[10] is optional.
        widget = (Widget)slots[11];
        widget.setParent(null);
        showPage((byte) 0);
        removeFromList();
        if ( slots[10] != null ) {
          widget = (Widget) slots[10];
          widget.setParent(null);
        }
        slots[11] = null;
        Widget splashNode;
        splashNode = (Widget) slots[7];
        // The three widgets are removed only when slots[7] is ready, but their slots are cleared
        // in every case.
        if ( splashNode.ready != 0 ) {
          widget = (Widget) slots[8];
          widget.release();
          widget = (Widget) slots[7];
          widget.release();
          widget = (Widget) slots[6];
          widget.release();
        }
        slots[8] = null;
        slots[7] = null;
        slots[6] = null;
        widget = (Widget) slots[5];
        widget.closeResource();
        setParent(null);

        break;

      case KIND_GAME:
        removeFromList();
        clearPathArrows();
        ((Widget) slots[4]).detachButtons();

        // This runs only when slots[20] is ready and its count is 0. Kind 64 uses the same test on
        // slots[8].
        if ( !( ((Widget) slots[20]).ready == 0 || ((Widget) slots[20]).count != 0) ) {
          // Slots[18] and slots[43] must each hold at least 16 widgets.
          for ( int d = 0; d < 16; ++d ) {
            ((Widget[]) slots[18])[d].setParent(null);
            ((Widget[]) slots[43])[d].setParent(null);
            ((Widget[]) slots[18])[d] = null;
            ((Widget[]) slots[43])[d] = null;
          }
          ((Widget) slots[45]).setParent((Widget) slots[47]);
          ((Widget) slots[26]).setParent((Widget) slots[47]);
          ((Widget) slots[55]).setParent((Widget) slots[47]);
          ((Widget) slots[51]).setParent((Widget) slots[54]);
          ((Widget) slots[52]).setParent((Widget) slots[54]);
          ((Widget) slots[48]).setParent(null);
          ((Widget) slots[21]).release();
          slots[21] = null;
          ((Widget) slots[47]).setParent(null);
          ((Widget) slots[49]).setParent(null);
          slots[22] = null;
          ((Widget) slots[20]).release();
        }
        // Slots[20] is cleared whether or not it was removed above.
        slots[20] = null;
        setParent(null);

        break;

      case 58:
        ((Widget) slots[4]).detachButtons();
        ((Widget) slots[8]).setParent(null);
        ((Widget) slots[9]).setParent(null);
        ((Widget) slots[6]).setParent(null);
        ((Widget) slots[6]).releaseChildren();
        ((Widget) slots[5]).setParent(null);
        ((Widget) slots[5]).releaseChildren();
        setParent(null);
        slots[6] = null;
        slots[5] = null;
        slots[9] = null;
        ((Widget) slots[7]).release();
        slots[7] = null;
        break;

      case 64:
        ((Widget) slots[4]).detachButtons();
        ((Widget) slots[9]).setParent(null);

        Widget linked = (Widget) ((Widget) slots[4]).slots[33];
        // Slots[4].slots[33] is cleared, and its related entries in slots[46] and slots[24] are
        // torn down, only when it is set.
        if ( linked != null ) {
          ((Widget) slots[4]).slots[33] = null;

          ((Widget) ((Widget) slots[4]).slots[46]).switchSound(null);

          ((Widget) ((Widget) slots[4]).slots[24]).release();
          ((Widget) slots[4]).slots[24] = null;
        }

        if ( ((Widget) slots[8]).ready != 0 && ((Widget) slots[8]).count == 0 ) {
          ((Widget) slots[7]).setParent(null);
          ((Widget) slots[10]).setParent(null);
          ((Widget) slots[7]).releaseChildren();
          slots[7] = null;
          ((Widget) slots[8]).release();
        }
        slots[8] = null;
        setParent(null);

        break;

      case 15:
        ((Widget) slots[6]).setParent(null);
        ((Widget) slots[5]).setParent(null);
        ((Widget) slots[9]).setParent(null);
        ((Widget) slots[8]).setParent(null);
        setParent(null);

        // The widget leaves the list only when bit 0 of counters[4] is set. For example, 5 removes
        // it and 4 keeps it.
        if ( ( counters[4] & 1 ) != 0 ) {
          removeFromList();
        }
        slots[8] = null;
        slots[6] = null;
        slots[5] = null;
        slots[9] = null;
        break;

      default:
        ((Widget) slots[4]).detachButtons();
        ((Widget) slots[6]).setParent(null);
        ((Widget) slots[6]).releaseChildren();
        ((Widget) slots[8]).setParent(null);
        setParent(null);
        slots[6] = null;
        ((Widget) slots[7]).release();
        slots[7] = null;
        break;
    }
  }

  // Dispatches a key code to this widget or its children, according to kind.
  public void handleKeyPress(byte key) {
    // The same low-byte narrowing of kind as in releaseChildren applies here.
    switch ( (byte) kind ) {
      case 4:
        switch ( key ) {
          case 13:
          case 14:
            ((Widget) slots[9]).forwardKeyPress(key);
            break;
          case 15:
          case 16:
            ((Widget) slots[8]).handleKeyPress(key);
            break;
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.drainStop = true;
            break;
        }
        break;

      case KIND_DIALOG:

        switch ( key ) {
          case 16:
          case 15:
            // Paging keys reach slots[7] only when params[0] is 22.
            if ( ( byte ) params[0] == 22 ) {
               ( ( Widget ) slots[7] ).handleKeyPress( key );
            }
            break;
          case 21:
          case 20:
          case 18:
          case 17:
            Boggle.drainStop = true;
            break;
        }
        break;

      case 29:
        if ( slots[9] != null ) {
          // Any key is recorded in params[0] and params[1] whenever slots[9] exists, before the
          // switch below.
          params[0] = 1;
          params[1] = key;
          switch ( key ) {
            case 13:
              if ( counters[2] > 1 ) {
                ((Widget) slots[5]).selectIndex(2);
              }
              break;
            case 14:
              if ( counters[2] > 1 ) {
                ((Widget) slots[6]).selectIndex(2);
              }
              break;
          }
        }
        break;

      case 36:
        switch ( key) {
          case 15:
          case 16:
            ( ( Widget ) slots[5] ).handleKeyPress( key );
            break;
          case 13:
          case 14:
            if ( ( byte ) params[1] == 1 ) {
              ((Widget) slots[6]).forwardKeyPress(key);
            }
            break;
          // Keys 17 and 21 request exit only while enabled is non-zero. Keys 18 and 20 always
          // request it.
          case 17:
          case 21:
            if ( enabled != 0 ) {
              Boggle.drainStop = true;
            }
            break;
          case 18:
          case 20:
            Boggle.drainStop = true;
            break;
        }
        break;

      case 64:
        ((Widget) slots[7]).handleCommand(this, -121, key);
        switch ( key ) {
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.drainStop = true;
            break;
        }
        break;

      case 58:
        switch ( key) {
          case 15:
          case 16:
            ( ( Widget ) slots[5] ).handleKeyPress( key );
            break;
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.drainStop = true;
            break;
        }
        break;

      case 15:
        // Params[0] is set to 1 for any key. Params[1] is updated only when a selection is made.
        params[0] = 1;
        switch ( key) {
          case 15:
            // Key 15 selects on slots[6] and key 16 on slots[5], unless that widget's counters[0]
            // is 3.
            if ( ((Widget) slots[6]).counters[0] != 3 ) {
              ((Widget) slots[6]).selectIndex(2);
              params[0] = 1;
              params[1] = key;
            }
            break;
          case 16:
           if ( ((Widget) slots[5]).counters[0] != 3 ) {
            ((Widget) slots[5]).selectIndex(2);
            params[0] = 1;
            params[1] = key;
          }
          break;
        }
        active = 1;
        break;

      case 16:
        active = 1;
        // The raw key code is stored in enabled, so enabled is non-zero for every key except 0.
        enabled = key;
        break;

      case 68:
        params[0] = 1;
        params[1] = key;
        break;
      case 31:
        break;

      case KIND_GAME:
      // Keys act only when params[19] is 3 or 4 and params[0] is 0.
      if ( ((byte) params[19] == 3 || (byte) params[19] == 4) && params[0] == 0 ) {
        switch ( key ) {
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.drainStop = true;
            break;
          case 11:
            // Keys 11, 12 and 1 set params[13], params[11] and params[14] respectively, but only
            // while params[9] is non-zero.
            if ( params[9] != 0 ) { params[13] = 1; }
            break;
          case 12:
            if ( params[9] != 0 ) { params[11] = 1; }
            break;
          case 1:
            if ( params[9] != 0 ) { params[14] = 1; }
            break;
        }
      }
        break;

      default:
        ((Widget) slots[6]).handleCommand(this, -121, key);
        switch ( key) {
          case 13:
          case 14:
            ((Widget) slots[6]).forwardKeyPress(key);
            break;
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.drainStop = true;
            break;
        }
        break;
    }
  }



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
                            releaseScrollKey(key);
                        }
                        break;
                    }
                    case 15: {
                        if (((Widget) slots[6]).counters[0] != 3) {
                            releaseScrollKey(key);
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

                            ((Widget) slots[9]).setText(new Widget((Widget) ((Vector) slots[10]).elementAt(counters[1]), KIND_TEXT));
                            break;
                        }
                        case 13: {
                            if (counters[1] > 0) {
                                counters[1] -= 1;
                            } else {
                                counters[1] = counters[2] - 1;
                            }

                            ((Widget) slots[9]).setText(new Widget((Widget) ((Vector) slots[10]).elementAt(counters[1]), KIND_TEXT));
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
            case KIND_GAME: {
                // This kind reacts only while params[19] is 3 or 4. params[0] of 0 is command
                // mode; any other value collects code digits.
                if ((byte) params[19] == 3 || (byte) params[19] == 4) {
                    if (params[0] == 0) {
                        // params[12] is set by one of the codes; the next command-mode key clears
                        // it and shows the encoded state again before handling the key.
                        if (params[12] != 0) {
                            counters[9] = 0;
                            params[12] = 0;
                            getWordLine().setText(new Widget(((Widget) slots[9]).copyEncoded(), KIND_TEXT));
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
                                    // Below 1500 the board's 16 path bytes in slots[2] are restored
                                    // from slots[1] and the view rebuilt; otherwise the widget
                                    // switches to code entry.
                                    if (counters[13] < 1500) {
                                        Widget gameBoard = (Widget) ((Widget) slots[9]).slots[0];
                                        // Copies exactly 16 bytes, so both arrays must hold at
                                        // least that many.
                                        for (int idx = 0; idx < 16; ++idx) {
                                            ((byte[]) gameBoard.slots[2])[idx] = ((byte[]) gameBoard.slots[1])[idx];
                                        }
                                        clearPathArrows();
                                        rebuildPath(true);
                                        updateLeftKeyLabel();
                                        refresh();
                                        updateCursorAndWord();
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
                                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[37], false);
                                        ((Widget) slots[9]).markGamePaused();
                                        ((Widget) slots[4]).popFrame((byte) 23, true, false);
                                        return;
                                    }
                                    counters[8] = 0;
                                    params[11] = 0;
                                    updateLeftKeyLabel();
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
                                    if (((Widget) slots[4]).getSettings().isBoardRevealOn() && params[2] == 0 && ((Widget) slots[9]).getRunState() != 1) {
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
                                if (((Widget) slots[9]).peekValue() == ((Widget) slots[9]).peekLast() && getLeftKeyLabel().sameContent((Widget) ((Widget) slots[4]).slots[62])) {
                                    ((Widget) slots[9]).clearTracedWord();
                                    clearPathArrows();
                                    updateLeftKeyLabel();
                                    refresh();
                                    updateCursorAndWord();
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

                                        updateLeftKeyLabel();
                                        updateCursorAndWord();

                                        updateCell(oldPos);
                                    }
                                    counters[11] = 0;
                                    params[13] = 0;
                                }
                                break;
                            }
                            case 18:
                            case 20: {
                                ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[35], false);
                                params[10] = 0;
                                ((Widget) slots[9]).markGamePaused();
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
                                addPathArrow(((Widget) slots[9]).directionBetween(prevPos, destPos), prevPos);
                                active = 1;
                            }
                            if (autoTurn) {
                                processTurn();
                            }
                            updateCursorAndWord();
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
                    Widget message = new Widget(KIND_TEXT);
                    // One "x" per digit collected so far; after the third digit the message is
                    // "xxx".
                    for (byte digit = 0; digit < (byte) params[15]; ++digit) {
                        message.append(fromString("x"));
                    }
                    getWordLine().setText(new Widget(message, KIND_TEXT));
                    // Digits are checked only once all six are in; the outcome is decided by the
                    // first branch whose digits match.
                    if ((byte) params[15] == 6) {
                        params[0] = 0;
                        ((Widget) slots[26]).setSelected(true);
                        rebuildPath(false);
                        boolean accepted = true;
                        Widget reply = new Widget(KIND_TEXT);
                        reply.appendBytes(((Widget) slots[9]).copyEncoded());
                        // Several codes are ignored while params[18] is 3, and then fall into the
                        // rejected branch.
                        if (((int[]) ((Widget) slots[6]).slots[0])[0] == 9 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[3] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[4] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[5] == 4 && (byte) params[18] != 3) {
                            ((Widget) slots[9]).getCurrentPlayer().setScore(0);
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 8 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[3] == 10 && ((int[]) ((Widget) slots[6]).slots[0])[4] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[5] == 3) {
                            reply.appendBytes(new Widget(((Widget) slots[9]).getPeer(), KIND_TEXT));
                            params[12] = 1;
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 8 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 10 && (byte) params[18] != 3) {
                            // Each of the last three digits counts one less than its key value;
                            // digits 2, 3, 4 give 1*100 + 2*10 + 3 = 123, and 123 * 1000 = 123000
                            // is taken off.
                            int amount = (((int[]) ((Widget) slots[6]).slots[0])[3] - 1) * 100 + (((int[]) ((Widget) slots[6]).slots[0])[4] - 1) * 10 + (((int[]) ((Widget) slots[6]).slots[0])[5] - 1);
                            Widget target = ((Widget) slots[9]).getCurrentPlayer();
                            int bonusMs = amount * 1000;
                            // Zero, or a bonus larger than the player's elapsed time counters[1], sets
                            // counters[1] to 0 rather than letting it go negative.
                            if (amount != 0 && target.counters[1] - bonusMs >= 0) {
                                target.counters[1] = target.counters[1] - bonusMs;
                            } else {
                                target.counters[1] = 0;
                            }
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 10 && (byte) params[18] != 3) {
                            // Same three-digit formula as above; digits 1, 1, 6 give 0 + 0 + 5 =
                            // 5.
                            int score = (((int[]) ((Widget) slots[6]).slots[0])[3] - 1) * 100 + (((int[]) ((Widget) slots[6]).slots[0])[4] - 1) * 10 + ((int[]) ((Widget) slots[6]).slots[0])[5] - 1;
                            ((Widget) slots[9]).getCurrentPlayer().setScore(score);
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 10 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[3] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[4] == 4 && ((int[]) ((Widget) slots[6]).slots[0])[5] == 8) {
                            // Every kind walks six rows: each row starts one past its offset in
                            // slots[8], and each item moves the position on by its C-string
                            // length, plus one more byte for every item in row 5.
                            Widget target = (Widget) slots[9];
                            switch ((byte) target.kind) {
                                case 7: {
                                    Widget entry = new Widget(KIND_TEXT);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).wordsInCategory((byte) -1, row); ++item) {
                                            entry.assign(((Widget) target.slots[0]).extractKey(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    // Kinds 7 and 61 also call setScore(9999) on getCurrentPlayer(); kinds 8
                                    // and 61 set a value flag, on slots[1] for 8 and the default,
                                    // on getCurrentPlayer() for 61.
                                    target.getCurrentPlayer().setScore(9999);
                                    break;
                                }
                                case 8: {
                                    Widget entry = new Widget(KIND_TEXT);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).wordsInCategory((byte) -1, row); ++item) {
                                            entry.assign(((Widget) target.slots[0]).extractKey(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    ((Widget) target.slots[1]).setPlayerFinished(true);
                                    break;
                                }
                                case 61: {
                                    Widget entry = new Widget(KIND_TEXT);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).wordsInCategory((byte) -1, row); ++item) {
                                            entry.assign(((Widget) target.slots[0]).extractKey(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    target.getCurrentPlayer().setScore(9999);
                                    target.getCurrentPlayer().setPlayerFinished(true);
                                    break;
                                }
                                default: {
                                    Widget entry = new Widget(KIND_TEXT);
                                    for (byte row = 0; row < 6; ++row) {
                                        int pos = ((int[]) ((Widget) target.slots[0]).slots[8])[row] + 1;
                                        for (int item = 0; item < ((Widget) target.slots[0]).wordsInCategory((byte) -1, row); ++item) {
                                            entry.assign(((Widget) target.slots[0]).extractKey(pos));
                                            target.appendNode(entry);
                                            pos += cStringLength((byte[]) entry.slots[0]);
                                            if (row == 5) {
                                                ++pos;
                                            }
                                        }
                                    }
                                    ((Widget) target.slots[1]).setPlayerFinished(true);
                                }
                            }
                            ((Widget) slots[22]).refreshHudTexts();
                        } else if (((int[]) ((Widget) slots[6]).slots[0])[0] == 7 && ((int[]) ((Widget) slots[6]).slots[0])[1] == 5 && ((int[]) ((Widget) slots[6]).slots[0])[2] == 10) {
                            // The same three-digit formula is stored in the parent's counters[3],
                            // after which the encoded state is shown again.
                            int amount = (((int[]) ((Widget) slots[6]).slots[0])[3] - 1) * 100 + (((int[]) ((Widget) slots[6]).slots[0])[4] - 1) * 10 + ((int[]) ((Widget) slots[6]).slots[0])[5] - 1;
                            ((Widget) slots[4]).getSettings().counters[3] = amount;

                            getWordLine().setText(new Widget(((Widget) slots[9]).copyEncoded(), KIND_TEXT));
                        } else {
                            accepted = false;
                            ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[41], false);
                        }
                        // The reply is inserted whether or not the code was accepted; only the
                        // attached child differs, slots[41] on rejection and slots[45] on
                        // acceptance.
                        getWordLine().setText(new Widget(reply, KIND_TEXT));
                        if (accepted) {
                            ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[45], false);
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
                            ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[36], false);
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
                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[37], false);
                        ((Widget) slots[4]).goBack(1);
                        break;
                    }
                    case 13:
                    case 14: {
                        // Choosing acts only when params[1] is 1. The old choice is hidden
                        // before the new one is taken from slots[10] when enabled, or from
                        // slots[11] otherwise.
                        if ((byte) params[1] == 1) {
                            ((Widget) slots[9]).setVisible(false);
                            ((Widget) slots[6]).forwardKeyRelease(key);
                            if (enabled != 0) {
                                slots[9] = ((Widget[]) slots[10])[((Widget) slots[6]).itemAt(0).counters[1]];
                            } else {
                                slots[9] = ((Widget[]) slots[11])[((Widget) slots[6]).itemAt(0).counters[1]];
                            }
                            ((Widget) slots[9]).setVisible(true);
                            counters[0] = ((Widget) slots[9]).offsetY;
                            ((Widget) slots[5]).updateContentHeight(counters[0] * ((short[]) ((Widget) ((Widget) slots[4]).slots[20]).slots[1])[0]);
                            if (enabled != 0) {
                                if (((Widget) slots[6]).itemAt(0).counters[1] == 1) {
                                    ((Widget) slots[8]).setVisible(true);
                                } else {
                                    ((Widget) slots[8]).setVisible(false);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case KIND_DIALOG: {
                Widget host = (Widget) slots[4];
                switch (key) {
                    case 17:
                    case 21: {
                        Widget emptyText = (Widget) host.slots[67];
                        // Confirm is ignored while the text slot matches slots[67].
                        if (getLeftKeyLabel().sameContent(emptyText)) {
                            return;
                        }
                        host.queueSound((Widget) host.slots[36], false);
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
                                host.getSettings().enabled = (short) choice;
                                host.goBack(1);
                                break;
                            }
                            case 18: {
                                host.popFrame((byte) 9, true, true);
                                break;
                            }
                            case 20:
                            case 19: {
                                host.popFrame((byte) 23, true, true);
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
                        host.getSettings().enabled = 1;
                        host.goBack(1);
                        break;
                    }
                    case 2: {
                        if ((byte) params[0] != 22) break;
                        host.getSettings().enabled = 2;
                        host.goBack(1);
                        break;
                    }
                    case 18:
                    case 20: {
                        Widget emptyText = (Widget) host.slots[67];
                        // Back is ignored while the peer label matches the empty text slots[67]; otherwise
                        // enabled is reset to 0 before the branch runs.
                        if (getPeer().sameContent(emptyText)) {
                            return;
                        }
                        host.getSettings().enabled = 0;
                        switch ((byte) params[0]) {
                            case 19:
                            case 18:
                            case 21: {
                                host.queueSound((Widget) host.slots[36], false);
                                host.popFrame((byte) 12, true, false);
                                break;
                            }
                            case 20: {
                                Widget profile = host.getSettings();
                                profile.slots[0] = null;
                                profile.slots[0] = null;
                                host.queueSound((Widget) host.slots[36], false);
                                host.unwind((byte) 6);
                                break;
                            }
                            default: {
                                if (key == 18) {
                                    host.queueSound((Widget) host.slots[37], false);
                                    host.goBack(1);
                                    break;
                                }
                                if (key != 20) break;
                                // Only params[0] of 17 with key 20 restores enabled to 1 before
                                // leaving.
                                if ((byte) params[0] == 17) {
                                    host.getSettings().enabled = 1;
                                }
                                host.queueSound((Widget) host.slots[37], false);
                                host.goBack(1);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 68: {
                releaseScrollKey(key);
                break;
            }
            case 4: {
                switch (key) {
                    case 17:
                    case 21: {
                        // Confirm works only while not enabled.
                        if (enabled != 0) break;
                        params[1] = 1;
                        ((Widget) ((Widget) slots[4]).slots[49]).setVisible(true);
                        break;
                    }
                    case 18:
                    case 20: {
                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[36], false);
                        // With params[3] of 2 and slots[7] visible, back leaves through frame 12.
                        // Otherwise, when not enabled, the score is recorded and its slots[0]
                        // cleared before unwinding.
                        if ((byte) params[3] == 2 && ((Widget) slots[7]).isShown()) {
                            ((Widget) slots[4]).popFrame((byte) 12, true, false);
                            break;
                        }
                        if (enabled == 0) {
                            ((Widget) slots[4]).getSettings().setSelected(false);

                            ((Widget) slots[6]).recordScore();
                            ((Widget) slots[6]).saveProfileIf(true);
                            Widget profile = (Widget) slots[6];
                            profile.slots[0] = null;
                            profile.slots[0] = null;
                            ((Widget) slots[4]).unwind((byte) 6);
                            break;
                        }
                        ((Widget) slots[7]).markGameResumed();
                        ((Widget) slots[4]).goBack(1);
                        break;
                    }
                    case 13:
                    case 14: {
                        // Choosing needs more than one entry. The old entry is deselected before
                        // forwardKeyRelease changes the index.
                        if ((byte) params[2] > 1) {
                            ((Widget[]) slots[10])[((Widget) slots[9]).itemAt(0).counters[1]].setVisible(false);
                            ((Widget) slots[9]).forwardKeyRelease(key);
                            int selected = ((Widget) slots[9]).itemAt(0).counters[1];
                            ((Widget[]) slots[10])[selected].setVisible(true);
                            // A zero byte in slots[5] for the chosen entry selects slots[12] and
                            // sets params[0] instead of advancing.
                            if (((byte[]) slots[5])[selected] == 0) {
                                ((Widget) slots[12]).setVisible(true);
                                params[0] = 1;
                                break;
                            }
                            ((Widget) slots[8]).updateContentHeight(((int[]) slots[15])[((Widget) slots[9]).itemAt(0).counters[1]] * 11);
                            break;
                        }
                        break;
                    }
                    case 12: {
                        // This key works only when enabled.
                        if (enabled != 0) {
                            ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[36], false);
                            ((Widget) slots[7]).markGameResumed();
                            ((Widget) slots[4]).goBack(1);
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
                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[37], false);
                        ((Widget) slots[4]).goBack(1);
                        break;
                    }
                    case 17:
                    case 21: {
                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[37], false);
                        // active is set before the parent is initialised and frame 17 is pushed.
                        active = 1;
                        Widget parentNode = ((Widget) slots[4]).getSettings();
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
                // Both flags are read after handleCommand but before forwardKeyRelease, so keys 13 and 14
                // can detect an item switching on or off.
                boolean soundWasOn = ((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] != 0;
                boolean vibrationWasOn = ((Widget) slots[6]).itemAt(((int[]) slots[9])[3]).counters[1] != 0;
                switch (key) {
                    case 17:
                    case 21: {
                        Widget settings = ((Widget) slots[4]).getSettings();
                        // slots[9] maps each option to an item index; every field gets 0 or 1.
                        settings.extent = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] != 0 ? 1 : 0);
                        settings.clipX = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[2]).counters[1] != 0 ? 1 : 0);
                        settings.mode = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[3]).counters[1] != 0 ? 1 : 0);
                        settings.itemCount = (short) (((Widget) slots[6]).itemAt(((int[]) slots[9])[4]).counters[1] != 0 ? 1 : 0);
                        // counters[1] (3 or 4) and counters[4] are written only while the parent
                        // has no primary slot.
                        if (((Widget) slots[4]).getSettings().getCurrentGame() == null) {
                            settings.counters[1] = ((Widget) slots[6]).itemAt(((int[]) slots[9])[6]).counters[1] == 0 ? 3 : 4;
                            settings.counters[4] = ((Widget) slots[6]).itemAt(((int[]) slots[9])[7]).counters[1];
                        }
                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[36], false);
                        settings.saveProfileIf(true);
                        ((Widget) slots[4]).goBack(1);
                        break;
                    }
                    case 18:
                    case 20: {
                        ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[37], false);
                        ((Widget) slots[4]).goBack(1);
                        break;
                    }
                    case 13:
                    case 14: {
                        ((Widget) slots[6]).forwardKeyRelease(key);
                        // slots[31] is attached only when the item at slots[9][1] turns on, and
                        // update() runs only when it turns off.
                        if (!soundWasOn && ((Widget) slots[6]).itemAt(((int[]) slots[9])[1]).counters[1] != 0) {
                            ((Widget) slots[4]).queueSound((Widget) ((Widget) slots[4]).slots[31], true);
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


/**
 * One class serves every kind of screen element; `kind` picks the behaviour, and most state lives
 * in `slots`, whose entries are cast to whatever type each branch expects. Each branch relies on
 * the slot layout its kind sets up.
 */

    /**
     * Applies state -1, the value `applyState` receives when no specific state is wanted.
     */
    public void applyDefaultState() {
        applyState((byte) -1);
    }

    /**
     * Kinds 7 and 8 report `counters[1]`, their minimum word length; every other kind reports 3.
     */
    public int getGameMinWordLength() {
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
     * Whether the round is over. Kind 7 needs both flags 0 and 1, kind 22 looks at its linked
     * widget, kind 61 is over when `clipX` is non-zero, and every other kind uses the default rule.
     */
    public boolean isRoundOver() {
        byte kindCode = (byte) kind;
        if (kindCode != 7) {
            if (kindCode != 22) {
                if (kindCode != 61) {
                    return isActiveDefault();
                }
                return clipX != 0;
            }
            // Kind 22 expects a `Widget` in `slots[1]`.
            Widget linked = (Widget) slots[1];
            boolean roundOver;
            // Not over only when all three hold: the linked widget is not ready, it is below 100
            // percent, and `clipX` is 0. Any one of them failing makes it over.
            if (linked.ready == 0 && linked.getOffset() != 100 && clipX == 0) {
                roundOver = false;
            } else {
                roundOver = true;
            }
            return roundOver;
        }
        boolean roundOver;
        if (isPlayerDone((byte) 0) && isPlayerDone((byte) 1)) {
            roundOver = true;
        } else {
            roundOver = false;
        }
        return roundOver;
    }

    /**
     * Builds the rows of the current screen according to `kind`. Kind 73 builds the options list,
     * 25 the summary and menu screens, 58 and 4 refresh existing entries, 64 builds a numbered
     * list, and any other kind builds the start or selection screen. Every path ends by hiding
     * `slots[4].slots[49]`.
     */
    public void buildScreenContent() {
        byte kindCode = (byte) kind;
        if (kindCode == 48) {
            // The game screen from page 2 (its layout is told in tools/MakeLibraries.java): the
            // board frame with the cursor and the word line, the start panel, the HUD; the 16
            // tiles and letters of the game's board; the HUD object of the mode over them.
            Widget page = (Widget) this.slots[20];
            Widget host = (Widget) this.slots[4];
            this.slots[9] = host.getSettings().getCurrentGame();
            this.slots[47] = page.getEntry(0);
            this.slots[45] = page.getEntry(1);
            this.slots[26] = page.getEntry(2);
            this.slots[55] = page.getEntry(3);
            this.slots[29] = page.getEntry(27);
            this.slots[49] = page.getEntry(7);
            this.slots[36] = page.getEntry(8);
            this.slots[48] = page.getEntry(9);
            this.slots[54] = page.getEntry(10);
            this.slots[17] = page.getEntry(19);
            this.slots[24] = page.getEntry(20);
            this.slots[12] = page.getEntry(22);
            this.slots[8] = page.getEntry(23);
            this.slots[57] = page.getEntry(24);
            this.slots[13] = page.getEntry(25);
            this.slots[14] = page.getEntry(26);
            this.slots[15] = page.getEntry(33);
            this.slots[16] = page.getEntry(34);
            ((Widget) this.slots[47]).setParent(this);
            ((Widget) this.slots[49]).setParent(this);
            ((Widget) this.slots[48]).setParent(this);
            Widget board = (Widget) ((Widget) this.slots[9]).slots[0];
            short[] half = (short[]) this.slots[57];
            for (byte i = 0; i < 16; i++) {
                short x = (short) (i % 4 * (half[0] * 2 + 2));
                short y = (short) (i / 4 * (half[1] * 2 + 2));
                ((Widget[]) this.slots[18])[i] = new Widget((Widget) this.slots[47], x, y, (short) (half[0] * 2), (short) (half[1] * 2), fromString(""),
                        (Widget) this.slots[13], (Widget) page.getEntry(21), 0x111, 67);
                ((Widget[]) this.slots[43])[i] = new Widget((Widget) this.slots[47], (Widget) this.slots[13], letterText(board.letterAt(i)),
                        x, (short) (y + half[1] - 5), (short) (half[0] * 2), (short) 11, (byte) 1, 0);
                ((Widget[]) this.slots[18])[i].setVisible(false);
                ((Widget[]) this.slots[43])[i].setVisible(false);
            }
            // Untimed mode 3 shows its percentage; the others two rows of values and the meter.
            int hudKind;
            switch ((byte) this.params[18]) {
                case 2:
                    hudKind = 21;
                    break;
                case 3:
                    hudKind = 11;
                    break;
                case 4:
                    hudKind = 69;
                    break;
                default:
                    hudKind = 38;
            }
            // Mode 3 has its own HUD in the place of the timed HUD (no clock, no score); the
            // captions of the others stay in their store, where releaseChildren puts them back.
            loadFirstResources();
            loadSecondResources();
            ((Widget) this.slots[48]).setVisible((byte) this.params[18] != 3);
            if ((byte) this.params[18] == 3) {
                loadSubItems();
                ((Widget) this.slots[50]).setParent(this);
            } else {
                ((Widget) this.slots[51]).setParent((Widget) this.slots[48]);
                ((Widget) this.slots[52]).setParent((Widget) this.slots[48]);
            }
            this.slots[22] = new Widget(this, hudKind);
            if ((byte) this.params[18] != 3) {
                ((Widget) this.slots[22]).counters[6] = ((Widget) this.slots[9]).getCurrentPlayer().counters[2];
                ((Widget) this.slots[22]).applyMeterLimit();
            }
            ((Widget) this.slots[22]).refreshHudTexts();
            showScore();
            if ((byte) this.params[18] != 3) {
                ((Widget) this.slots[22]).setReady();
            }
            refresh();
            updateCursorAndWord();
            ((Widget) host.slots[49]).setVisible(false);
            if (this.params[9] == 0) {
                setPanelVisible(true);
            }
            return;
        }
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
                                Widget pageFrame = (Widget) source.getEntry(3);
                                this.slots[12] = pageFrame;
                                Widget second = (Widget) source.getEntry(10);
                                this.slots[13] = second;
                            } else if ((byte) params[1] == 1) {
                                Widget pageFrame = (Widget) source.getEntry(0);
                                this.slots[12] = pageFrame;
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
                                    Vector choiceLabels = (Vector) source.getEntry(1);
                                    this.slots[15] = choiceLabels;
                                    caption = (Widget) source.getEntry(2);
                                } else {
                                    // The same six cells, filled from entries 17 to 22 instead.
                                    this.slots[11] = new Widget[17];
                                    for (int index = 17; index < 23; index++) {
                                        Widget entry = (Widget) source.getEntry(index);
                                        ((Widget[]) this.slots[11])[index - 17] = entry;
                                    }
                                    Vector choiceLabels = (Vector) source.getEntry(7);
                                    this.slots[15] = choiceLabels;
                                    caption = (Widget) source.getEntry(8);
                                }
                                ((Widget) ((Widget) this.slots[4]).slots[110]).setText(caption);
                                // A one-row list, 11 high.
                                Widget list = new Widget(getContentFrame(), makePair(getContentFrame().getBoundsWidth(), (short) 11), 1, 7, 16);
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
                                ((Widget) this.slots[14]).moveToPoint(makePair((short) 0, (short) 27));
                                ((Widget) this.slots[14]).resize(screen.getScreenRect()[2], (short) 11);
                                ((Widget) this.slots[6])
                                        .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[14], null, 0, 0, (Vector) this.slots[15], rows, 0,
                                        29));
                                ((Widget) this.slots[14]).setParent(this);
                            }
                            // `params[1]` 0 shows the start entry. Otherwise the first offered
                            // choice becomes the current entry in `slots[9]`.
                            if ((byte) params[1] == 0) {
                                Widget caption = (Widget) source.getEntry(4);
                                ((Widget) ((Widget) this.slots[4]).slots[110]).setText(caption);
                                new Widget(KIND_TEXT);
                                // Reads the MIDlet-Name attribute of the running MIDlet for the
                                // name label.
                                Widget appName = fromString(((Boggle) Boggle.board.slots[0]).getAppProperty("MIDlet-Name"));
                                Widget nameLabel = (Widget) source.getEntry(6);
                                nameLabel.setText(appName);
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
                            counters[0] = ((Widget) this.slots[9]).offsetY;
                            // The row height is taken from `slots[4].slots[20].slots[1][0]`, the
                            // same figure used for the content height after layout.
                            Widget scrollBar = new Widget((Widget) this.slots[4], getContentFrame(), (Widget) this.slots[13],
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
                            // The arrows show at once when the first text is longer than its box.
                            ((Widget) this.slots[5]).updateButtons();
                            ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
                            return;
                        }
                        // Kind 64: `params[7]` 1, 2 and 3 choose the source list
                        // (`slots[4].slots[122]`, `[123]` or `[124]`) and the row count. Any other
                        // value leaves `rows` at 0, so no rows are added.
                        int rows = 0;
                        if ((byte) params[7] == 1) {
                            Widget pageFrame = (Widget) ((Widget) this.slots[8]).getEntry(0);
                            this.slots[10] = pageFrame;
                            this.slots[11] = (Vector) ((Widget) this.slots[4]).slots[122];
                            rows = 6;
                            Widget profile = ((Widget) this.slots[4]).getSettings();
                            // A profile marked by a finished game is written out and unmarked before
                            // this list is shown.
                            if (profile.isSelected()) {
                                ((Widget) this.slots[4]).getSettings().saveProfile();
                                profile.setSelected(false);
                            }
                        } else if ((byte) params[7] == 2) {
                            Widget profile = ((Widget) this.slots[4]).getSettings();
                            if (profile.isSelected()) {
                                ((Widget) this.slots[4]).getSettings().saveProfile();
                                profile.setSelected(false);
                            }
                            // Only a profile with a non-zero `offsetY` is paged to the current
                            // offset and taken out of waiting.
                            if (profile.offsetY != 0) {
                                ((Widget) this.slots[4]).getSettings().wordStartOf(((Widget) this.slots[5]).getOffset());
                                profile.setWaiting(false);
                            }
                            Widget pageFrame = (Widget) ((Widget) this.slots[8]).getEntry(0);
                            this.slots[10] = pageFrame;
                            this.slots[11] = (Vector) ((Widget) this.slots[4]).slots[123];
                            // Offset 3 shows 8 rows; any other offset shows 7 and skips one source
                            // entry in the loop below.
                            if (((Widget) this.slots[5]).getOffset() == 3) {
                                rows = 8;
                            } else {
                                rows = 7;
                            }
                        } else if ((byte) params[7] == 3) {
                            Widget pageFrame = (Widget) ((Widget) this.slots[8]).getEntry(0);
                            this.slots[10] = pageFrame;
                            this.slots[11] = (Vector) ((Widget) this.slots[4]).slots[124];
                            rows = 4;
                        }
                        // The list height is rows × 11, the per-row height used throughout. For
                        // example, 7 rows give 77.
                        Widget list = new Widget(getContentFrame(), makePair(screen.getScreenRect()[2], (short) (rows * 11)), rows, 21, 16);
                        this.slots[7] = list;
                        ((Widget) this.slots[7]).setParent((Widget) this.slots[10]);
                        // This is the same test that creates the scroll bar below, so the list is
                        // narrowed by 9 only when that bar will exist.
                        if (((Widget) this.slots[7]).getBoundsHeight() > getContentFrame().getBoundsHeight()) {
                            ((Widget) this.slots[7]).resize((short) (((Widget) this.slots[7]).getBoundsWidth() - 9), ((Widget) this.slots[7]).getBoundsHeight());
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
                            Widget name = new Widget((Widget) ((Vector) this.slots[11]).elementAt(row + skipped), KIND_TEXT);
                            Widget number = new Widget(row + 1, KIND_TEXT);
                            Widget entry = new Widget((Widget) this.slots[4], (Widget) this.slots[7], (byte) 0, null, 0, number,
                                    ((Widget) this.slots[7]).getBoundsWidth() * 32 / 100, name, (byte) 0, (byte) (row + skipped), 20);
                            ((Widget) this.slots[7]).addItem(entry);
                        }
                        // The list and scroll bar are cross-linked: the list holds the bar in
                        // `slots[5]` and the bar holds the list in `slots[4]`. Each can then reach
                        // the other.
                        if (((Widget) this.slots[7]).getBoundsHeight() > getContentFrame().getBoundsHeight()) {
                            Widget scrollBar = new Widget((Widget) this.slots[4], getContentFrame(), (Widget) ((Widget) this.slots[7]).slots[1], 11, rows * 11, 1, 15);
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
                    // Kind 4: the page frame and caption come from the widget in `slots[11]`,
                    // whose entries 0 and 1 must exist.
                    Widget pageFrame = (Widget) ((Widget) this.slots[11]).getEntry(0);
                    this.slots[13] = pageFrame;
                    ((Widget) this.slots[13]).setParent(this);
                    ((Widget) this.slots[12]).setParent(this);
                    Widget caption = (Widget) ((Widget) this.slots[11]).getEntry(1);
                    ((Widget) ((Widget) this.slots[4]).slots[110]).setText(caption);
                    // When `params[3]` is 2 and the widget in `slots[7]` reports complete,
                    // `enabled` is cleared before layout and refresh.
                    if ((byte) params[3] == 2 && ((Widget) this.slots[7]).isRoundOver()) {
                        this.enabled = 0;
                    }
                    // Layout runs before the entries are refreshed and the content height is set
                    // from the first entry's list size × 11.
                    updateLayout();
                    if ((byte) kind != 58) {
                        buildStatisticsRows();
                    } else {
                        buildRecordsRows();
                    }
                    ((Widget) this.slots[8]).setContentHeight(((Vector) ((Widget[]) this.slots[10])[0].slots[6]).size() * 11);
                    ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
                    return;
                }
                // Kind 58: the page frame is taken before the entries and details are refreshed.
                Widget pageFrame = (Widget) ((Widget) this.slots[7]).getEntry(0);
                this.slots[8] = pageFrame;
                if ((byte) kind != 58) {
                    buildStatisticsRows();
                } else {
                    buildRecordsRows();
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
            owner.attachChrome(this);
            ((Widget) this.slots[15]).setParent(this);
            if ((byte) params[0] == 17) {
                ((Widget) ((Widget) this.slots[4]).slots[110]).setText(new Widget((Widget) this.slots[13], KIND_TEXT));
                if (cStringLength((byte[]) ((Widget) this.slots[13]).slots[0]) == 0) {
                    // Center the title horizontally when there is no text
                    ((Widget) ((Widget) this.slots[4]).slots[47])
                            .setOrigin((short) ((screen.getScreenRect()[2] - ((Widget) ((Widget) ((Widget) this.slots[4]).slots[47]).slots[2]).getTextWidth()) / 2 - 0), (short) 0);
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
                Widget scrollBar = new Widget(owner, getContentFrame(), (Widget) this.slots[16], ((short[]) ((Widget) owner.slots[20]).slots[1])[0] / 4 + 1,
                        ((Widget) this.slots[14]).offsetY * ((short[]) ((Widget) owner.slots[20]).slots[1])[0], 1, 15);
                this.slots[6] = scrollBar;
            } else {
                // Every summary screen gets a frame the size of `getContentFrame()`, and each of its
                // lists is placed in that frame.
                Widget frame = new Widget(getContentFrame(), 86);
                this.slots[16] = frame;
                ((Widget) this.slots[16]).resize(getContentFrame().getBoundsWidth(), getContentFrame().getBoundsHeight());
                switch ((byte) params[0]) {
                    case 18:
                        {
                            // Screen 18 shows the current round, and for rounds with `extent` 0 it
                            // also shows a challenge.
                            Widget host = (Widget) this.slots[4];
                            // `&&` binds tighter than `||`, so mode 2 is chosen when `slots[5]` is
                            // empty, or when the primary slot has a non-zero extent and its round is over.
                            if ((Widget) this.slots[5] == null || host.getSettings().getCurrentGame().extent != 0 && host.getSettings().getCurrentGame().isRoundOver()) {
                                host.selectMode((byte) 2);
                            }
                            Widget round = host.getSettings().getCurrentGame();
                            this.slots[5] = round;
                            ((Widget) ((Widget) this.slots[4]).slots[110]).setText((Widget) host.slots[71]);
                            setRightKeyLabel((Widget) host.slots[83]);
                            setLeftKeyLabel((Widget) host.slots[84]);
                            Widget current = (Widget) this.slots[5];
                            Widget result = ((Widget) this.slots[5]).getCurrentPlayer();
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
                                            challenge.count = 2;
                                            break;
                                        case 1:
                                            challenge.count = 1;
                                            break;
                                        case 2:
                                            challenge.count = 3;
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
                                    byte cellIndex = (byte) randomBetween((short) 0, (short) 15);
                                    // Try board letters until one suits the challenge and some word on the board matches it
                                    for (byte attempt = 0; attempt < 16 && found == 0; attempt++) {
                                        // The letter under the current cell becomes the challenge
                                        // letter. If no cell qualifies within 16 attempts, the
                                        // challenge keeps the letter of the last cell tried.
                                        challenge.ready = board.letterAt(cellIndex);
                                        switch ((byte) challenge.count) {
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
                                            Widget word = new Widget(KIND_TEXT);
                                            for (byte pass = 0; pass < 6 && found == 0; pass++) {
                                                for (byte length = 0; length < 6; length++) {
                                                    int bucketStart = ((int[]) board.slots[8])[length];
                                                    // The value from `wordsInCategory((byte) -1, length)` is the
                                                    // number of words scanned in each of the six length
                                                    // buckets.
                                                    for (int wordIndex = 0; wordIndex < board.wordsInCategory((byte) -1, length); wordIndex++) {
                                                        word.assign(board.extractKey(board.wordStartOf(board.wordRankAt(bucketStart) + wordIndex)));
                                                        int matches = 0;
                                                        switch ((byte) challenge.count) {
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
                                Widget parentFrame = (Widget) this.slots[16];
                                Widget sizeFrame = (Widget) this.slots[16];
                                Widget summary = new Widget(parentFrame, makePair(makePair(sizeFrame.getBoundsWidth(), sizeFrame.getBoundsHeight())[0], (short) 88), 8, 0, 16);
                                this.slots[7] = summary;
                                Widget line = new Widget(KIND_TEXT);
                                // The round number is shown 1-based: an `itemCount` of 0 displays
                                // as 1.
                                line.appendBytes(((Widget) host.slots[96]).concat((Widget) host.slots[100]).concat(new Widget((byte) current.itemCount + 1, KIND_TEXT)));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                ((Widget) this.slots[7]).addItem(null);
                                // The next row shows entry 10, then the found count with entry 12
                                // and the elapsed time with entry 30.
                                // Each row takes a text of its own (appendBytes adds to the text it is given).
                                line = new Widget(KIND_TEXT);
                                line.appendBytes((Widget) ((Widget) this.slots[8]).getEntry(10));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                Widget wordsSuffix = (Widget) ((Widget) this.slots[8]).getEntry(12);
                                line = new Widget(KIND_TEXT);
                                line.appendBytes(new Widget(current.getFoundCount(), KIND_TEXT).concat(wordsSuffix));
                                Widget timeSuffix = (Widget) ((Widget) this.slots[8]).getEntry(30);
                                line.append(formatTime(result.counters[2], false).concat(timeSuffix));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                ((Widget) this.slots[7]).addItem(null);
                                // The goal heading is framed by `host.slots[52]` on both sides.
                                Widget goalLabel = (Widget) ((Widget) this.slots[8]).getEntry(11);
                                line = new Widget(KIND_TEXT);
                                line.appendBytes(((Widget) host.slots[52]).concat(goalLabel).concat((Widget) host.slots[52]));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                // Category 1, 2 or 3 picks description entry 35, 36 or 37. Any
                                // other category appends nothing before that row is added.
                                Widget goal = current.getChallenge();
                                line = new Widget(KIND_TEXT);
                                switch ((byte) goal.count) {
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
                                if ((byte) goal.count == 2) {
                                    bonusSuffix = (Widget) ((Widget) this.slots[8]).getEntry(14);
                                } else {
                                    bonusSuffix = (Widget) ((Widget) this.slots[8]).getEntry(13);
                                }
                                line = new Widget(KIND_TEXT);
                                line.appendBytes(new Widget(fromString("+"), KIND_TEXT).concat(new Widget(current.getChallenge().getScore(), KIND_TEXT)).concat(bonusSuffix));
                                ((Widget) this.slots[7])
                                        .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, line, 0, null, (byte) 1,
                                        (byte) 0, 20));
                                break;
                            }
                            // Rounds with a non-zero `extent` get a 7-row summary, 77 high: a
                            // blank, a heading, a blank and four text rows.
                            Widget parentFrame = (Widget) this.slots[16];
                            Widget sizeFrame = (Widget) this.slots[16];
                            Widget summary = new Widget(parentFrame, makePair(makePair(sizeFrame.getBoundsWidth(), sizeFrame.getBoundsHeight())[0], (short) 77), 7, 0, 16);
                            this.slots[7] = summary;
                            ((Widget) this.slots[7]).addItem(null);
                            Widget heading = (Widget) ((Widget) this.slots[8]).getEntry(9);
                            Widget line = new Widget(KIND_TEXT);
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
                            // The score is recorded, the settings are marked to be written, and
                            // they save the game of this mode (saveGameFile, as the game's result
                            // does) before the summary is built.
                            host.getSettings().recordScore();
                            host.getSettings().setSelected(true);
                            host.getSettings().saveGameFile(((Widget) this.slots[5]).getOffset());
                            counters[1] = 600;
                            Widget current = (Widget) this.slots[5];
                            Widget result = ((Widget) this.slots[5]).getCurrentPlayer();
                            Widget caption = (Widget) ((Widget) this.slots[8]).getEntry(20);
                            ((Widget) ((Widget) this.slots[4]).slots[110]).setText(caption);
                            setRightKeyLabel((Widget) host.slots[83]);
                            setLeftKeyLabel((Widget) host.slots[91]);
                            Widget sizeSource = (Widget) this.slots[16];
                            // The columns are derived from the row width. For example, a width of
                            // 176 gives an indent of 22 and a value width of 66, so values start
                            // at 88, the middle of the row.
                            short rowWidth = makePair(sizeSource.getBoundsWidth(), sizeSource.getBoundsHeight())[0];
                            int indent = rowWidth / 8;
                            int valueWidth = rowWidth / 2 - indent;
                            Widget labelFont = (Widget) host.slots[20];
                            Widget valueFont = (Widget) host.slots[21];
                            Widget parentFrame = (Widget) this.slots[16];
                            Widget sizeFrame = (Widget) this.slots[16];
                            Widget summary = new Widget(parentFrame, makePair(makePair(sizeFrame.getBoundsWidth(), sizeFrame.getBoundsHeight())[0], (short) 55), 5, 0, 16);
                            this.slots[7] = summary;
                            Widget line = new Widget(KIND_TEXT);
                            Widget roundLabel = ((Widget) host.slots[96]).concat((Widget) host.slots[100]);
                            // `itemCount` is 0-based, so 1 is added for display.
                            int roundNumber = (byte) current.itemCount + 1;
                            line.appendBytes(roundLabel.concat(new Widget(roundNumber, KIND_TEXT)));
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
                            Widget scoreText = new Widget(KIND_TEXT);
                            // The score reads as "`counters[5]` + `counters[4]`" followed by
                            // `host.slots[52]`.
                            scoreText.appendBytes(new Widget(result.counters[5], KIND_TEXT).concat(fromString(" + ")).concat(new Widget(result.counters[4], KIND_TEXT)).concat((Widget) host.slots[52]));
                            // 13 extra width goes with the longer "a + b" score text, as in the
                            // offset-2 summary.
                            Widget scoreValue = new Widget(scoreRow, valueFont, new Widget(scoreText, KIND_TEXT), (short) (indent + valueWidth), (short) -1, (short) (valueWidth + 13),
                                    (short) 11, (byte) 2, 0);
                            scoreRow.slots[8] = scoreValue;
                            ((Widget) this.slots[7]).addItem(scoreRow);
                            Widget totalRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                            Widget totalLabel = new Widget(totalRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(38), (short) indent, (short) -1,
                                    (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                            totalRow.slots[7] = totalLabel;
                            Widget totalText = new Widget(current.getCurrentPlayer().counters[0], KIND_TEXT);
                            Widget totalValue = new Widget(totalRow, valueFont, totalText, (short) (indent + valueWidth), (short) -1, (short) valueWidth, (short) 11,
                                    (byte) 2, 0);
                            totalRow.slots[8] = totalValue;
                            ((Widget) this.slots[7]).addItem(totalRow);
                            break;
                        }
                    case 20:
                        {
                            Widget host = (Widget) this.slots[4];
                            // the settings save the game of this mode (saveGameFile)
                            host.getSettings().saveGameFile(((Widget) this.slots[5]).getOffset());
                            Widget caption = (Widget) ((Widget) this.slots[8]).getEntry(20);
                            ((Widget) ((Widget) this.slots[4]).slots[110]).setText(caption);
                            setRightKeyLabel((Widget) host.slots[73]);
                            setLeftKeyLabel((Widget) host.slots[91]);
                            counters[1] = 600;
                            short rowWidth = ((Widget) this.slots[16]).getBoundsWidth();
                            int indent = rowWidth / 8;
                            int valueWidth = rowWidth / 2 - indent;
                            Widget labelFont = (Widget) host.slots[20];
                            Widget valueFont = (Widget) host.slots[21];
                            host.getSettings().recordScore();
                            host.getSettings().setSelected(true);
                            // The summary layout follows the round's offset. 1 rates the score
                            // against game length, 2 rates the total, 3 rates the found
                            // percentage, and 4 shows the rank and two entry scores.
                            switch (((Widget) this.slots[5]).getOffset()) {
                                case 1:
                                    {
                                        // 5 rows, 55 high: two blanks, the score row, a blank and
                                        // the rating.
                                        Widget summary = new Widget((Widget) this.slots[16], makePair(((Widget) this.slots[16]).getBoundsWidth(), (short) 55), 5, 0, 16);
                                        this.slots[7] = summary;
                                        ((Widget) this.slots[7]).addItem(null);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget scoreRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        // For a width of 176, the label is 63 wide (88 − 25) and
                                        // the value is 113 wide (88 + 25).
                                        Widget scoreLabel = new Widget(scoreRow, labelFont, new Widget(((Widget) host.slots[97]).concat(fromString(":")), KIND_TEXT), (short) indent,
                                                (short) -1, (short) (rowWidth / 2 - 25), (short) 11, (byte) 0, 0);
                                        scoreRow.slots[7] = scoreLabel;
                                        Widget scoreValue = new Widget(scoreRow, valueFont, new Widget(((Widget) this.slots[5]).getCurrentPlayer().counters[0], KIND_TEXT), (short) indent,
                                                (short) -1, (short) (rowWidth / 2 + 25), (short) 11, (byte) 2, 0);
                                        scoreRow.slots[8] = scoreValue;
                                        ((Widget) this.slots[7]).addItem(scoreRow);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget ratings = (Widget) host.slots[23];
                                        int score = ((Widget) this.slots[5]).getCurrentPlayer().counters[0];
                                        int duration = ((Widget) this.slots[5]).getCurrentPlayer().counters[2];
                                        int minWordLength = ((Widget) this.slots[5]).getGameMinWordLength();
                                        int percent = 100;
                                        // Integer division gives whole minutes; for example,
                                        // 180000 ms gives 3.
                                        int minutes = duration / 60000;
                                        // Only a minimum word length of 4 lowers the scale, and only for 3, 5 and 10
                                        // minute games. Every other case keeps 100 percent.
                                        if (minWordLength == 4) {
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
                                        Widget ratingText = new Widget(new Widget(rating, KIND_TEXT), KIND_TEXT);
                                        Widget ratingItem = new Widget(host, (Widget) this.slots[7], (byte) 1, (Widget) host.slots[20], 0, ratingText, 0, null,
                                                (byte) 1, (byte) 0, 20);
                                        ((Widget) this.slots[7]).addItem(ratingItem);
                                        break;
                                    }
                                case 2:
                                    {
                                        Widget current = (Widget) this.slots[5];
                                        Widget result = ((Widget) this.slots[5]).getCurrentPlayer();
                                        Widget parentFrame = (Widget) this.slots[16];
                                        Widget sizeFrame = (Widget) this.slots[16];
                                        Widget summary = new Widget(parentFrame, makePair(makePair(sizeFrame.getBoundsWidth(), sizeFrame.getBoundsHeight())[0], (short) 77), 7, 0, 16);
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
                                        Widget roundText = new Widget(KIND_TEXT);
                                        // Rounds with a non-zero `extent` show `host.slots[54]` in
                                        // place of a round number.
                                        if (current.extent != 0) {
                                            roundText.appendBytes((Widget) host.slots[54]);
                                        } else {
                                            roundText.appendBytes(new Widget((byte) current.itemCount + 1, KIND_TEXT));
                                        }
                                        Widget roundValue = new Widget(roundRow, valueFont, new Widget(roundText, KIND_TEXT), (short) (indent + valueWidth), (short) -1,
                                                (short) valueWidth, (short) 11, (byte) 2, 0);
                                        roundRow.slots[8] = roundValue;
                                        ((Widget) this.slots[7]).addItem(roundRow);
                                        Widget scoreRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget scoreLabel = new Widget(scoreRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(39), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        scoreRow.slots[7] = scoreLabel;
                                        Widget scoreText = new Widget(KIND_TEXT);
                                        scoreText.appendBytes((Widget) host.slots[67]);
                                        // Rounds with a non-zero `extent` show only `counters[5]`;
                                        // the others show both parts of the score.
                                        if (current.extent != 0) {
                                            scoreText.appendBytes(new Widget(result.counters[5], KIND_TEXT));
                                        } else {
                                            scoreText.appendBytes(new Widget(result.counters[5], KIND_TEXT).concat(fromString(" + ")).concat(new Widget(result.counters[4], KIND_TEXT))
                                                    .concat((Widget) host.slots[52]));
                                        }
                                        int extraWidth = 0;
                                        if (current.extent == 0) {
                                            extraWidth = 13;
                                        }
                                        Widget scoreValue = new Widget(scoreRow, valueFont, new Widget(scoreText, KIND_TEXT), (short) (indent + valueWidth), (short) -1,
                                                (short) (valueWidth + extraWidth), (short) 11, (byte) 2, 0);
                                        scoreRow.slots[8] = scoreValue;
                                        ((Widget) this.slots[7]).addItem(scoreRow);
                                        Widget totalRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget totalLabel = new Widget(totalRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(38), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        totalRow.slots[7] = totalLabel;
                                        Widget totalValue = new Widget(totalRow, valueFont, new Widget(result.counters[0], KIND_TEXT), (short) (indent + valueWidth), (short) -1,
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
                                        Widget ratingText = new Widget(new Widget(rating, KIND_TEXT), KIND_TEXT);
                                        ((Widget) this.slots[7])
                                                .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, ratingText, 0, null, (byte) 1,
                                                (byte) 0, 20));
                                        break;
                                    }
                                case 3:
                                    {
                                        Widget summary = new Widget((Widget) this.slots[16], makePair(((Widget) this.slots[16]).getBoundsWidth(), (short) 44), 4, 0, 16);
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
                                                new Widget(((Widget) this.slots[5]).countAll((byte) ((Widget) this.slots[5]).getCurrentPlayer().count) * 100
                                                / ((Widget) this.slots[5]).countAll((byte) -1), KIND_TEXT), (short) (indent + valueWidth), (short) -1,
                                                (short) valueWidth, (short) 11, (byte) 2, 0);
                                        foundRow.slots[8] = foundValue;
                                        ((Widget) this.slots[7]).addItem(foundRow);
                                        ((Widget) this.slots[7]).addItem(null);
                                        Widget result = ((Widget) this.slots[5]).getCurrentPlayer();
                                        Widget ratings = (Widget) host.slots[23];
                                        // Percentages up to 15, 16 to 40, 41 to 60, 61 to 75, 76
                                        // to 89 and 90 to 99 get entries 39 to 44; 100 and above
                                        // get entry 45.
                                        byte percent = result.getOffset();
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
                                        Widget ratingText = new Widget(new Widget(rating, KIND_TEXT), KIND_TEXT);
                                        ((Widget) this.slots[7])
                                                .addItem(new Widget(host, (Widget) this.slots[7], (byte) 1, labelFont, 0, ratingText, 0, null, (byte) 1,
                                                (byte) 0, 20));
                                        break;
                                    }
                                case 4:
                                    {
                                        Widget current = (Widget) this.slots[5];
                                        Widget summary = new Widget((Widget) this.slots[16], makePair(((Widget) this.slots[16]).getBoundsWidth(), (short) 55), 5, 0, 16);
                                        this.slots[7] = summary;
                                        Widget heading = new Widget(KIND_TEXT);
                                        // the first of the 5 rows is left blank, below the title
                                        ((Widget) this.slots[7]).addItem(null);
                                        // A rank of -1 means no placing, so entry 25 is shown. Any
                                        // other rank is shown 1-based between entries 26 and 27.
                                        if (-1 != current.pickWinner()) {
                                            heading.appendBytes(((Widget) ((Widget) this.slots[8]).getEntry(26)).concat(new Widget(current.pickWinner() + 1, KIND_TEXT)));
                                            heading.append((Widget) ((Widget) this.slots[8]).getEntry(27));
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
                                        Widget firstValue = new Widget(firstRow, valueFont, new Widget(((Widget[]) current.slots[2])[0].counters[0], KIND_TEXT), (short) (indent + valueWidth),
                                                (short) -1, (short) valueWidth, (short) 11, (byte) 2, 0);
                                        firstRow.slots[8] = firstValue;
                                        ((Widget) this.slots[7]).addItem(firstRow);
                                        Widget secondRow = new Widget(host, (Widget) this.slots[7], (byte) 2, null, rowWidth, 20);
                                        Widget secondLabel = new Widget(secondRow, labelFont, (Widget) ((Widget) this.slots[8]).getEntry(29), (short) indent, (short) -1,
                                                (short) (rowWidth * 2 / 3), (short) 11, (byte) 0, 0);
                                        secondRow.slots[7] = secondLabel;
                                        Widget secondValue = new Widget(secondRow, valueFont, new Widget(((Widget[]) current.slots[2])[1].counters[0], KIND_TEXT),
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
                            ((Widget) ((Widget) this.slots[4]).slots[110]).setText((Widget) host.slots[67]);
                            setRightKeyLabel((Widget) host.slots[56]);
                            setLeftKeyLabel((Widget) host.slots[99]);
                            Widget labelFont = (Widget) host.slots[20];
                            Widget parentFrame = (Widget) this.slots[16];
                            Widget sizeFrame = (Widget) this.slots[16];
                            // Screen 22 is a 4-row menu: two label rows, then two numbered
                            // choices. The label rows get style 4, and the selection starts on row
                            // 2, the first numbered choice.
                            Widget menu = new Widget(parentFrame, makePair(makePair(sizeFrame.getBoundsWidth(), sizeFrame.getBoundsHeight())[0], (short) 44), 4, 3, 16);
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
                            Widget firstNumber = new Widget(1, KIND_TEXT);
                            Widget firstBounds = (Widget) this.slots[7];
                            firstList.addItem(new Widget(host, firstParent, (byte) 0, null, 0, firstNumber,
                                    makeQuad(firstBounds.offset, firstBounds.clipX, firstBounds.extent, firstBounds.count)[2] * 32 / 100, (Widget) host.slots[108], (byte) 0, (byte) 1,
                                    20));
                            Widget secondList = (Widget) this.slots[7];
                            Widget secondParent = (Widget) this.slots[7];
                            Widget secondNumber = new Widget(2, KIND_TEXT);
                            Widget secondBounds = (Widget) this.slots[7];
                            secondList.addItem(new Widget(host, secondParent, (byte) 0, null, 0, secondNumber,
                                    makeQuad(secondBounds.offset, secondBounds.clipX, secondBounds.extent, secondBounds.count)[2] * 32 / 100, (Widget) host.slots[76], (byte) 0, (byte) 1,
                                    20));
                            ((Widget) this.slots[7]).itemAt(0).setStyle((short) 4);
                            ((Widget) this.slots[7]).itemAt(1).setStyle((short) 4);
                            ((Widget) this.slots[7]).focusItem(2);
                            break;
                        }
                    default:
                        break;
                }
                // Every screen but 22 may attach a feedback widget. Screen 18 attaches none, 19
                // always uses `host.slots[42]`, and 20 chooses by game mode.
                if (22 != (byte) params[0]) {
                    byte gameMode = ((Widget) this.slots[5]).getOffset();
                    Widget host = (Widget) this.slots[4];
                    Widget feedback = null;
                    if ((byte) params[0] == 20) {
                        switch (gameMode) {
                            case 1:
                                feedback = (Widget) host.slots[32];
                                break;
                            case 2:
                                // Game mode 2 prefers `host.slots[43]` for rounds with a non-zero
                                // `extent`, then `slots[42]` when the round is done, and otherwise
                                // `slots[34]`.
                                if (((Widget) this.slots[5]).extent != 0) {
                                    feedback = (Widget) host.slots[43];
                                    break;
                                }
                                if (((Widget) this.slots[5]).isRoundOver()) {
                                    feedback = (Widget) host.slots[42];
                                    break;
                                }
                                feedback = (Widget) host.slots[34];
                                break;
                            case 3:
                                if (((Widget) this.slots[5]).getCurrentPlayer().ready != 0) {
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
                        host.queueSound(feedback, false);
                    }
                }
                // The summary scroll bar steps 11, one row, and its content height is the item
                // count × 11.
                Widget scrollBar = new Widget(owner, getContentFrame(), (Widget) this.slots[16], 11, ((Vector) ((Widget) this.slots[7]).slots[6]).size() * 11, 1, 15);
                this.slots[6] = scrollBar;
            }
            ((Widget) this.slots[6]).counters[8] = 1000;
            ((Widget) this.slots[6]).counters[7] = 100;
            // Button `slots[28]` is disabled when the text slot matches `host.slots[67]`, and
            // button `slots[29]` likewise when the peer does.
            if (getLeftKeyLabel().sameContent((Widget) ((Widget) this.slots[4]).slots[67])) {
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
        // Kind 73: the options screen. The page frame comes from entry 0 and the caption from entry 1
        // of `slots[7]`.
        Widget pageFrame = (Widget) ((Widget) this.slots[7]).getEntry(0);
        this.slots[8] = pageFrame;
        ((Widget) this.slots[8]).setParent(this);
        Widget caption = (Widget) ((Widget) this.slots[7]).getEntry(1);
        ((Widget) ((Widget) this.slots[4]).slots[110]).setText(caption);
        int rows;
        // Without a primary slot, 9 rows are built: the heading, four toggles, row 5, a second
        // heading, the minimum-length choice and the time choice. Otherwise only the first 5 rows are built.
        // The `slots[9]` map points at toggle rows 1 to 4, minimum-length row 7 and time row 8.
        if (((Widget) this.slots[4]).getSettings().getCurrentGame() == null) {
            rows = 9;
        } else {
            rows = 5;
        }
        // The list height matches the row count at 11 per row, so 9 rows give 99.
        Widget options = new Widget(getContentFrame(), makePair(((Widget) this.slots[8]).getBoundsWidth(), (short) (rows * 11)), rows, 23, 16);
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
        insertAt((Widget) ((Widget) this.slots[4]).slots[77], 0, toggleChoices);
        insertAt((Widget) ((Widget) this.slots[4]).slots[79], 1, toggleChoices);
        Vector minLengthChoices = new Vector<>(0, 32);
        // Size choice 0 is shown as "3" and choice 1 as "4".
        insertAt(new Widget(fromString("3"), KIND_TEXT), 0, minLengthChoices);
        insertAt(new Widget(fromString("4"), KIND_TEXT), 1, minLengthChoices);
        // The list is narrowed by 9 only when it overflows `getContentFrame()`, the same test that
        // adds the scroll bar below.
        if (((Widget) this.slots[6]).getBoundsHeight() > getContentFrame().getBoundsHeight()) {
            ((Widget) this.slots[6]).resize((short) (((Widget) this.slots[6]).getBoundsWidth() - 9), ((Widget) this.slots[6]).getBoundsHeight());
        }
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (byte) 1, (Widget) ((Widget) this.slots[4]).slots[20], 0,
                (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(0), 0, null, (byte) 1, (byte) 0, 20));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(1),
                getContentFrame().getBoundsWidth() * 1 / 24, getContentFrame().getBoundsWidth() * 35 / 60, toggleChoices, 2, 0, 29));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(2),
                getContentFrame().getBoundsWidth() * 1 / 24, getContentFrame().getBoundsWidth() * 35 / 60, toggleChoices, 2, 0, 29));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(3),
                getContentFrame().getBoundsWidth() * 1 / 24, getContentFrame().getBoundsWidth() * 35 / 60, toggleChoices, 2, 0, 29));
        ((Widget) this.slots[6])
                .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(4),
                getContentFrame().getBoundsWidth() * 1 / 24, getContentFrame().getBoundsWidth() * 35 / 60, toggleChoices, 2, 0, 29));
        // Each toggle starts at choice 1 when its parent-node setting is on and at 0 otherwise.
        Widget firstOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[1]);
        int firstState;
        if (((Widget) this.slots[4]).getSettings().extent != 0) {
            firstState = 1;
        } else {
            firstState = 0;
        }
        firstOption.selectItem(firstState);
        Widget secondOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[2]);
        int secondState;
        if (((Widget) this.slots[4]).getSettings().isBoardRevealOn()) {
            secondState = 1;
        } else {
            secondState = 0;
        }
        secondOption.selectItem(secondState);
        Widget thirdOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[3]);
        int thirdState;
        if (((Widget) this.slots[4]).getSettings().isVibrationOn()) {
            thirdState = 1;
        } else {
            thirdState = 0;
        }
        thirdOption.selectItem(thirdState);
        Widget fourthOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[4]);
        int fourthState;
        if (((Widget) this.slots[4]).getSettings().isLooping()) {
            fourthState = 1;
        } else {
            fourthState = 0;
        }
        fourthOption.selectItem(fourthState);
        // The minimum-length and time rows exist only when there is no primary slot, so map entries 6 and 7
        // are used only here.
        if (((Widget) this.slots[4]).getSettings().getCurrentGame() == null) {
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (byte) 1, (Widget) ((Widget) this.slots[4]).slots[20], 0,
                    (Widget) ((Widget) this.slots[4]).slots[67], 0, null, (byte) 1, (byte) 0, 20));
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (byte) 1, (Widget) ((Widget) this.slots[4]).slots[20], 0,
                    (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(5), 0, null, (byte) 1, (byte) 0, 20));
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(6),
                    getContentFrame().getBoundsWidth() * 1 / 24, getContentFrame().getBoundsWidth() * 40 / 60, minLengthChoices, 2, 0, 29));
            // The three time choices come from durations 0 to 2. The profile's `counters[4]` selects
            // among them, so it must be 0, 1 or 2.
            Vector timeChoices = new Vector<>(0, 32);
            insertAt(new Widget(formatTime(getDurationMs(0), true), KIND_TEXT), 0, timeChoices);
            insertAt(new Widget(formatTime(getDurationMs(1), true), KIND_TEXT), 1, timeChoices);
            insertAt(new Widget(formatTime(getDurationMs(2), true), KIND_TEXT), 2, timeChoices);
            ((Widget) this.slots[6])
                    .addItem(new Widget((Widget) this.slots[4], (Widget) this.slots[6], (Widget) ((Vector) ((Widget) this.slots[4]).slots[125]).elementAt(7),
                    getContentFrame().getBoundsWidth() * 1 / 24, getContentFrame().getBoundsWidth() * 35 / 60, timeChoices, 3, 0, 29));
            Widget minLengthOption = ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[6]);
            int minLengthState;
            // A minimum word length of 3 selects choice "3"; any other length selects "4".
            if (((Widget) this.slots[4]).getSettings().getMinWordLength() == 3) {
                minLengthState = 0;
            } else {
                minLengthState = 1;
            }
            minLengthOption.selectItem(minLengthState);
            ((Widget) this.slots[6]).itemAt(((int[]) this.slots[9])[7]).selectItem(((Widget) this.slots[4]).getSettings().counters[4]);
        }
        // The scroll bar shows `rows` rows of 11 and is cross-linked with the list: the list holds
        // it in `slots[5]` and it holds the list in `slots[4]`. The list is then narrowed to this
        // widget's depth minus 9.
        if (((Widget) this.slots[6]).getBoundsHeight() > getContentFrame().getBoundsHeight()) {
            Widget scrollBar = new Widget((Widget) this.slots[4], getContentFrame(), (Widget) ((Widget) this.slots[6]).slots[1], 11, rows * 11, 1, 15);
            this.slots[5] = scrollBar;
            ((Widget) this.slots[5]).counters[8] = 1000;
            ((Widget) this.slots[5]).counters[7] = 100;
            Widget list = (Widget) this.slots[6];
            Object[] listSlots = list.slots;
            Widget bar = (Widget) this.slots[5];
            listSlots[5] = bar;
            bar.slots[4] = list;
            ((Widget) this.slots[6]).resize((short) (getBoundsWidth() - 9), ((Widget) this.slots[5]).getBoundsHeight());
            ((Widget) this.slots[5]).setContentHeight(((Vector) ((Widget) this.slots[6]).slots[6]).size() * 11);
        }
        ((Widget) this.slots[6]).itemAt(0).setMode((short) 4);
        ((Widget) this.slots[6]).focusItem(1);
        ((Widget) ((Widget) this.slots[4]).slots[49]).setVisible(false);
    }


    public byte getRunState() {
        return (byte)ready;
    }

    public byte getOffset() {
         return (byte)offset;
    }
    
    public void markGameResumed() {
        ready = (byte)1;
    }

    public void markGamePaused() {
        ready = (byte)2;
    }

    public void markGameNew() {
        ready = (byte)3;
    }

    /**
     * For kind 28, slots[0] is a byte table indexed by cell; for any other kind, slots[0] is a
     * Widget and the call is forwarded to it. Every grid method below follows the same rule.
     */
    public byte letterAt(byte cell) {        
        if ((byte) kind == 28) {
            return ((byte[]) slots[0])[cell];
        }

        return ((Widget)slots[0]).letterAt(cell);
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
            
            if (res < 0 || res > 15) {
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

    public boolean canMove(byte from, byte moveDirection) {
        if ((byte) kind == 28) {
            // A -1 start has no current cell, so any move is allowed.
            if (from == -1) {
                return true;
            }

            byte neighborCell = neighbor(from, moveDirection);
            if (neighborCell == -1) {
                return false;
            }

            return isConnected(from, neighborCell);
        }
        
        return ((Widget)slots[0]).canMove(from, moveDirection);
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

    public int countMatching(byte player, byte category, byte countMode) {
        if ((byte) kind == 28) {
            // player -1 asks for the stored total instead of scanning: counters[2] for category 6,
            // otherwise slots[9][category].
            if (player == -1) {
                if (category == 6) {return counters[2];} else {return ((int[])slots[9])[category];}
            }

            // category 6 scans every bit up to playerBits.counters[1] instead of one kind's window.
            if (category == 6) {
                int res = 0;
                Widget playerBits = null;

                // player 0 scans slots[4]; every other player, including 1, scans slots[5].
                if (player == 0) {
                    playerBits = (Widget)slots[4];
                } else {
                    playerBits = (Widget)slots[5];
                }


                // countMode 3 counts set bits and 4 counts clear bits in playerBits. 5 counts bits set in
                // both slots[4] and slots[5], whichever playerBits was picked. Any other countMode counts
                // nothing.
                for (int index = 0; index < playerBits.counters[1]; index++) {
                    if (countMode == 3 && playerBits.isBitSet(index)) {
                        res = res + 1;
                    } else if (countMode == 4 && !playerBits.isBitSet(index)) {
                        res = res + 1;
                    } else if (countMode == 5 && ((Widget)slots[4]).isBitSet(index) && ((Widget)slots[5]).isBitSet(index)) {
                        res = res + 1;
                    }
                }

                return res;
            }

            // slots[8][category] is the start of this kind's range. A start below 20 means the kind
            // has no range, so nothing is counted. The window is slots[9][category] bits long and
            // begins at wordRankAt(start).
            int start = ((int[])slots[8])[category];
            if (start < 20) {
                return 0;
            }

            int bitStart = wordRankAt(start);
            int wordCount = countInCategory((byte)-1, category);
            int res = 0;            

            Widget playerBits = null;
            if (player == 0) {
                playerBits = (Widget)slots[4];
            } else {
                playerBits = (Widget)slots[5];
            }

            for (int index = 0; index < wordCount; index++) {
                if (countMode == 3 && playerBits.isBitSet(index + bitStart)) {
                    res = res + 1;
                } else if (countMode == 4 && !playerBits.isBitSet(index + bitStart)) {
                    res = res + 1;
                } else if (countMode == 5 && ((Widget)slots[4]).isBitSet(index + bitStart) && ((Widget)slots[5]).isBitSet(index + bitStart)) {
                    res = res + 1;
                }
            }

            return res;
        }
        
        return ((Widget)slots[0]).countMatching(player, category, countMode);
    }

    /**
     * player is passed to countInCategory with category 6. That gives the set-bit count over the
     * whole of slots[4] for 0 or slots[5] otherwise, and counters[2] for -1.
     */
    public int countAll(byte player) {
        return countInCategory(player, (byte)6);
    }

    /**
     * Both paths call countMatching directly, because countMatching does its own forwarding when
     * kind is not 28.
     */
    public int countInCategory(byte player, byte category) {
        if ((byte) kind == 28) {
            return countMatching(player, category, (byte)3);
        }
        
        return countMatching(player, category, (byte)3);
    }

    /**
     * Stores 1 for true and 0 for false.
     */
    public void setPlayerFinished(boolean finished) {
        short res = (short)0;

        if (finished) {res = (short)1;}

        ready = res;
    }

    public Widget(int[] dimensions, int variant) {
         // Only variant 1 allocates with 1 and 8; every other variant uses 55 and 7.
         if (variant != 1) {
            allocate((short) 55, 7, 0, 3);
            initFromArray(dimensions);
        } else {
            allocate((short) 1, 8, 0, 3);
            initFromArray(dimensions);
        }
    }

    public byte getFoundPercent() {
        return (byte)offset;
    }

    public void applyMeterLimit() {
        if ((byte) kind != 11) {
            Widget marker = (Widget)((Widget)slots[0]).slots[24];
            short[] size = makePair((short) counters[3], (short)0);
            marker.resize(size[0], size[1]);

            // Example: counters[6] of 10250 gives counters[1] = 250.
            counters[1] = counters[6] - 10000;
            return;
        }
    }

    public void refreshHudTexts() {
        if ((byte) kind == 21) { 
            Widget text = new Widget(KIND_TEXT);
            if (((Widget)((Widget)slots[0]).slots[9]).extent != (short)0) {
                text.appendBytes((Widget)((Widget)((Widget)slots[0]).slots[4]).slots[54]);
            } else {
                // Shows itemCount plus one, so an itemCount of 0 displays as 1.
                text.appendInt((byte)((Widget)((Widget)slots[0]).slots[9]).itemCount + 1);
            }

            ((Widget)((Widget)slots[0]).slots[31]).setText(new Widget(text, KIND_TEXT));

            Widget player = ((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer();

            int fZero = player.counters[5];
            int fOne = player.counters[4];
            int sum = fZero + fOne;

            ((Widget)slots[0]).getSecondHudValue().setText(new Widget(sum, KIND_TEXT));
        } else if ((byte) kind == 69) {
            ((Widget)((Widget)slots[0]).slots[31]).setText(new Widget((byte)((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer().count + 1, KIND_TEXT));
            ((Widget)slots[0]).getSecondHudValue().setText(new Widget(((Widget)((Widget)slots[0]).slots[9]).countAll((byte)((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer().count), KIND_TEXT));
        } else if ((byte) kind == 38) {
            ((Widget)((Widget)slots[0]).slots[31]).setText(new Widget(((Widget)((Widget)slots[0]).slots[9]).countAll((byte)((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer().count), KIND_TEXT));
            ((Widget)slots[0]).getSecondHudValue().setText(new Widget(((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer().counters[0], KIND_TEXT));
        } else {
            Widget player = ((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer();
            byte playerIndex = (byte)((Widget)((Widget)slots[0]).slots[9]).getCurrentPlayer().count;

            ((Widget)((Widget)slots[0]).slots[30]).setText(new Widget((int) player.getFoundPercent(), KIND_TEXT));

            ((Widget)((Widget)slots[0]).slots[37]).setText(new Widget(distance((byte)0, playerIndex), KIND_TEXT));
            ((Widget)((Widget)slots[0]).slots[38]).setText(new Widget(distance((byte)1, playerIndex), KIND_TEXT));
            ((Widget)((Widget)slots[0]).slots[39]).setText(new Widget(distance((byte)2, playerIndex), KIND_TEXT));
            ((Widget)((Widget)slots[0]).slots[40]).setText(new Widget(distance((byte)3, playerIndex), KIND_TEXT));
            ((Widget)((Widget)slots[0]).slots[41]).setText(new Widget(distance((byte)4, playerIndex), KIND_TEXT));
            ((Widget)((Widget)slots[0]).slots[42]).setText(new Widget(distance((byte)5, playerIndex), KIND_TEXT));
        }
    }

    public void updateLayout() {
        if ((byte) kind == 73) {
            setLeftKeyLabel((Widget)((Widget)slots[4]).slots[50]);
            setRightKeyLabel((Widget)((Widget)slots[4]).slots[56]);
            return;
        }

        if ((byte) kind == 4) {
            if (active != 0) {
                params[2] = (byte)7;
            } else {
                params[2] = (byte)6;
            }

            int listWidth = ((int)getContentFrame().getBoundsWidth() - 9);
            slots[9] = new Widget(this, Widget.makePair(((short)(listWidth + 0)), (short)11), 1, 7, 16);

            Vector toolItems = new Vector(0, 32);

            // Next position in toolItems; depends on whether the optional item is present
            int pos = 1;
            this.insertAt((Widget)((Widget)slots[11]).getEntry(12), 0, toolItems);

            if (active != 0) {
                this.insertAt((Widget)((Widget)slots[11]).getEntry(14), pos, toolItems);
                pos = pos + 1;
            }

            this.insertAt((Widget)((Widget)slots[11]).getEntry(15), pos, toolItems);

            pos = pos + 1;
            this.insertAt((Widget)((Widget)slots[11]).getEntry(16), pos, toolItems);

            pos = pos + 1;
            this.insertAt((Widget)((Widget)slots[11]).getEntry(17), pos, toolItems);

            pos = pos + 1;
            this.insertAt((Widget)((Widget)slots[11]).getEntry(18), pos, toolItems);

            pos = pos + 1;
            this.insertAt((Widget)((Widget)slots[11]).getEntry(19), pos, toolItems);
            
            ((Widget)slots[9]).addItem(new Widget((Widget)slots[4], (Widget)slots[9], null, 0, 0, toolItems, (byte)params[2], 4, (byte)0, 29));
            ((Widget)slots[9]).moveToPoint(Widget.makePair(((short)0), (short)22));

            slots[14] = new Widget(getContentFrame(), 86);
            ((Widget)slots[14]).resize(getContentFrame().getBoundsWidth(), getContentFrame().getBoundsHeight());
            ((Widget)slots[14]).itemCount = 1;

            slots[8] = new Widget((Widget)slots[4], getContentFrame(), (Widget)slots[14], 11, 0, 1, 15);
            ((Widget)slots[8]).counters[8] = 1000;
            ((Widget)slots[8]).counters[7] = 100;
            
            int firstTabRows = 0;

            // Base count by params[3]: 1 or 3 gives 9, 4 gives 10, 2 gives 11, and any other value
            // leaves 0. Example: params[3] = 4 with enabled and active set gives 10 + 1 - 2 = 9;
            // with active clear it gives 8.
            switch ((byte)params[3]) {
                case 1:
                case 3:
                    firstTabRows = 9;
                    break;

                case 4:
                    firstTabRows = 10;
                    break;

                case 2:
                    firstTabRows = 11;
                    break;

            }

            if (enabled != 0 && (byte)params[3] != 3) {
                firstTabRows = firstTabRows + 1;
            }

            if (enabled == 0 && (byte)params[3] == 3) {
                firstTabRows = firstTabRows + 2;
            }

            if (enabled != 0 && (byte)params[3] == 4) {
                firstTabRows = firstTabRows - 2;
            }

            if (active == 0) {
                firstTabRows = firstTabRows - 1;
            }
            
            // params[2] sizes slots[15], slots[10] and slots[5] alike: 7 entries when active is
            // set, 6 when not. This matches the toolItems list built above (item 12, optional item
            // 14, then items 15 to 19), so all four must change together.
            slots[15] = new int[(byte)params[2]];
            ((int[])slots[15])[0] = firstTabRows;

            pos = 1;
            // Row 0 of slots[15] holds firstTabRows, and kinds fill rows 1 onward. With active set,
            // kinds 0 to 5 fill rows 1 to 6. Without it, kind 0 is skipped and kinds 1 to 5 fill
            // rows 1 to 5, which fits the shorter array.
            for (int index = ((active != 0) ? 0 : 1); index < 6; index = index + 1) {
                ((int[])slots[15])[pos] = ((Widget)slots[7]).countInCategory((byte)((Widget)slots[7]).getCurrentPlayer().count, (byte)index) + 1;
                pos = pos + 1;
            }

            if (enabled == 0) {
                byte playerIndex = (byte)((Widget)slots[7]).getCurrentPlayer().count;

                pos = 1;

                // This uses the same row layout as the loop above: kind 0 gets a row only when
                // active is set, so pos must start at 1 and advance in the same order.
                if (active != 0) {
                    ((int[])slots[15])[pos] = ((Widget)slots[7]).countMatching(playerIndex, (byte)0, (byte)4) + ((int[])slots[15])[pos];
                    pos = pos + 1;
                }

                ((int[])slots[15])[pos] = ((Widget)slots[7]).countMatching(playerIndex, (byte)1, (byte)4) + ((int[])slots[15])[pos];
                pos = pos + 1;

                ((int[])slots[15])[pos] = ((Widget)slots[7]).countMatching(playerIndex, (byte)2, (byte)4) + ((int[])slots[15])[pos];
                pos = pos + 1;

                ((int[])slots[15])[pos] = ((Widget)slots[7]).countMatching(playerIndex, (byte)3, (byte)4) + ((int[])slots[15])[pos];

                pos = pos + 1;

                ((int[])slots[15])[pos] = ((Widget)slots[7]).countMatching(playerIndex, (byte)4, (byte)4) + ((int[])slots[15])[pos];
                pos = pos + 1;

                ((int[])slots[15])[pos] = ((Widget)slots[7]).countMatching(playerIndex, (byte)5, (byte)4) + ((int[])slots[15])[pos];
            }

            slots[10] = new Widget[(byte)params[2]];
            slots[5] = new byte[(byte)params[2]];
            for (byte index = 0; index < (byte)params[2]; index = (byte)(index + (byte)1)) {
                ((Widget[])slots[10])[index] = new Widget((Widget)slots[14], Widget.makePair(((short)(listWidth)), (short)(((int[])slots[15])[index]*11)), ((int[])slots[15])[index], 7, 16);
                ((byte[])slots[5])[index] = 0;
            }

            if (enabled == 0 && (byte)params[3] == 4) {
                setRightKeyLabel((Widget)((Widget)slots[4]).slots[73]);

                Widget player = ((Widget)slots[7]).getCurrentPlayer();
                if ((byte)player.count == (byte)0) {
                    setLeftKeyLabel((Widget)((Widget)slots[4]).slots[75]);
                } else if ((byte)player.count == (byte)1) {
                    setLeftKeyLabel((Widget)((Widget)slots[4]).slots[84]);
                }
            } else if ((byte)params[3] == 2) {
                Widget currentGame = (Widget)slots[7];

                if (currentGame.isShown()) {
                    setRightKeyLabel((Widget)((Widget)slots[4]).slots[83]);
                    setLeftKeyLabel((Widget)((Widget)slots[4]).slots[63]);
                }  else if (currentGame.isRoundOver()) {
                    setRightKeyLabel((Widget)((Widget)slots[4]).slots[73]);
                    setLeftKeyLabel((Widget)((Widget)slots[4]).slots[84]);
                }
            } else {
                setRightKeyLabel((Widget)((Widget)slots[4]).slots[73]);
                setLeftKeyLabel((Widget)((Widget)slots[4]).slots[84]);
            }

            // This runs after the branches above, so when enabled is set it always replaces the
            // text slot and target they chose.
            if (enabled != 0) {
                setRightKeyLabel((Widget)((Widget)slots[4]).slots[56]);
                setLeftKeyLabel((Widget)((Widget)slots[4]).slots[67]);
            }

            ((Widget)((Widget)slots[4]).slots[110]).setText((Widget)((Widget)slots[4]).slots[91]);

            ((Widget[])slots[10])[0].setVisible(true);
            for (byte index = (byte)1; index < (byte)params[2]; index = (byte)(index + (byte)1)) {
                ((Widget[])slots[10])[index].setVisible(false);
            }

            return;
        }

        // Kinds other than 4, 64 and 73 only pick a target and text slot. When enabled is clear,
        // slots[4].slots[28] is also deactivated.
        if ((byte) kind != 64) {
             if (enabled != 0) {
                 setLeftKeyLabel((Widget)((Widget)slots[4]).slots[84]);
             } else {
                 setLeftKeyLabel((Widget)((Widget)slots[4]).slots[67]);
                 ((Widget)((Widget)slots[4]).slots[28]).setActiveAndNotify(false);
             }

             setRightKeyLabel((Widget)((Widget)slots[4]).slots[56]);

            return;
        }

        Widget app = (Widget)slots[4];
        Widget heading = null;

        // params[7] values 1 to 3 read item 1 and pick a text slot. Any other value leaves
        // heading null and the text slot unchanged.
        if ((byte)params[7] == (byte)2) {
            heading = (Widget)((Widget)slots[8]).getEntry(1);
            setRightKeyLabel((Widget)((Widget)slots[4]).slots[93]);
        } else if ((byte)params[7] == (byte)1) {
            heading = (Widget)((Widget)slots[8]).getEntry(1);
            setRightKeyLabel((Widget)app.slots[87]);
        } else if ((byte)params[7] == (byte)3) {
            heading = (Widget)((Widget)slots[8]).getEntry(1);
            setRightKeyLabel((Widget)((Widget)slots[4]).slots[56]);
        }

        setLeftKeyLabel((Widget)app.slots[99]);

        ((Widget)app.slots[110]).setText(heading);
        app.attachChrome(this);

        ((Widget)slots[10]).setParent(this);
        ((Widget)slots[9]).setParent(this);
    }
    

/**
 * One class serves many roles: kind picks the role, and slots, params and counters hold
 * role-specific data whose index meanings differ by kind. Arrays exist only if init allocated
 * them.
 */


    public void tickMeter(int elapsed) {
        switch ((byte) kind) {
            case 0xb:
                break;
            default:
                advanceMeter(elapsed);
                break;
        }
    }

    public void stopPlayback() {
        if ((byte) kind != 0xb) {
            ready = 0;
            ((Widget) ((Widget) slots[0]).slots[17]).setVisible(false);
        }
    }

    public void resetMeterLevel() {
        switch ((byte) kind) {
            case 0xb:
                break;
            default:
                Widget marker = (Widget) ((Widget) slots[0]).slots[24];
                short size[] = makePair((short) counters[3], (short) 0);
                marker.resize(size[0], size[1]);
                counters[7] = 0;
                counters[5] = 0;
                break;
        }
    }

    /**
     * Variant 42 gets one slot and no counters, and the id goes through assignId. Every other
     * variant gets three counters and keeps the id in count, so methods touching slots fail for
     * those.
     */
    public Widget(byte id, int variant) {
        if (variant == KIND_TEXT) {
            allocate((short) KIND_TEXT, 1, 0, 0);
            assignId(id);
        } else if (variant == 84) {
            allocate((short) 84, 0, 0, 3);
            count = id;
        } else {
            allocate((short) 35, 0, 0, 3);
            count = id;
        }
    }

    public void updateContentHeight(int height) {
        switch ((byte) kind) {
            case 15:
                setContentHeight(height);
                updateButtons();
                if (((Widget) (slots[9])).isShown())
                {
                    counters[10] = getBoundsHeight() - 26 - ((Widget) ((Widget) slots[9]).slots[2]).getImageHeight();
                    updateProgressBar();
                }
                break;
            default:
                setContentHeight(height);
                break;
        }
    }

    public short[] getScreenRect() {
        return (short[]) slots[6];
    }

    public int[] getDimensions() {
        return (int[]) slots[1];
    }

    /**
     * A zero count leaves that array as it was, null on a fresh object, so any later index into it
     * throws NullPointerException.
     */
    public void allocate(short kind, int slotCount, int paramCount, int counterCount) {
        this.kind = kind;
        if (slotCount != 0)
            slots = new Object[slotCount];
        if (paramCount != 0)
            params = new short[paramCount];
        if (counterCount != 0)
            counters = new int[counterCount];
    }

    public static int[] newZeroedInts(int length) {
        int arr[] = new int[length];

        while (--length >= 0)
            arr[length] = 0;

        return arr;
    }

    // Looks up a value in a table laid out as {?, first, size, values...}; 255 when out of range
    public static int glyphIndex(byte key, short[] table) {
        // Key and table bytes are read unsigned. With table {x, 10, 3, a, b, c}, key 11 gives b
        // and key 9 or 13 gives 255; a stored 255 cannot be told apart from a miss.
        short index = (short) ((key & 0xff) - (table[1] & 0xff));
        if (index >= 0 && index < (table[2] & 0xff))
            return table[3 + index] & 0xff;
        return 255;
    }

    public static short[] makeTriple(int first, int second, int third) {
        short[] triple = new short[3];
        triple[0] = (short) first;
        triple[1] = (short) second;
        triple[2] = (short) third;
        return triple;
    }

    /**
     * Only levels 0 to 2 are mapped; any other level yields 0.
     */
    public static int getLimitByLevel(byte level) {
        int limit = 0;
        switch (level) {
            case 0:
                limit = 10;
                break;
            case 1:
                limit = 15;
                break;
            case 2:
                limit = 20;
                break;
            default:
                break;
        }
        return limit;
    }

    /**
     * Levels outside 0 to 2 yield a limit of 0.
     */
    public static int getTimeLimitMs(byte level) {
        int limit = 0;
        switch (level) {
            case 0:
                limit = 180000;
                break;
            case 1:
                limit = 150000;
                break;
            case 2:
                limit = 120000;
                break;
            default:
                break;
        }
        return limit;
    }

    public static int getDurationMs(int choice) {
        int duration = 0;
        switch (choice) {
            case 0:
                duration = 180000;
                break;
            case 1:
                duration = 300000;
                break;
            case 2:
                duration = 600000;
                break;
            default:
                break;
        }
        return duration;
    }

    /**
     * Codes 0 and 1 share a result; anything above 6 or negative yields 127.
     */
    public static byte pointsForCategory(byte category) {
        switch (category) {
            case 0:
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 11;
            case 6:
                return 0;
            default:
                return 127;
        }
    }

    public static short[] makePair(short first, short second) {
        short[] pair = new short[2];
        pair[0] = first;
        pair[1] = second;
        return pair;
    }

    // Length of a zero-terminated byte string
    public static int cStringLength(byte[] text) {
        int length;
        // The zero terminator is required; without one the scan runs off the end and throws
        // ArrayIndexOutOfBoundsException.
        for (length = 0; text[length] != 0; length++) {}
        return length;
    }

    // Copies at most max bytes, stopping after the terminating zero
    public static void copyCString(byte[] dest, byte[] src, int destPos, int srcPos, int max) {
        // The terminator is copied when met, but if max bytes come first dest gets no terminator.
        for (int i = 0; i < max; i++) {
            dest[destPos + i] = src[srcPos + i];
            if (src[srcPos + i] == 0)
                break;
        }
    }

    // Writes each char as two bytes, high byte first; returns the next write position
    public static int writePackedBytes(String text, byte[] dest, int pos) {
        // dest needs 2 * length bytes from pos. Writing "AB" at 0 stores 0, 65, 0, 66 and returns
        // 4.
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            dest[pos] = (byte) (ch >>> 8);
            int next = pos + 1;
            pos = next + 1;
            dest[next] = (byte) (ch & 0xff);
        }
        return pos;
    }

    // Linear congruential generator; the seed lives in the shared state's first counter
    public static short randomBetween(short min, short max) {
        // Equal bounds return without advancing the seed, so such calls do not shift later
        // numbers.
        if (max == min)
            return min;
        int[] state = Boggle.engine.counters;
        // The seed is stored before the result is built, so every other call sees a new state.
        int seed = Boggle.engine.counters[0] * 214013 + 2531011;
        state[0] = seed;
        // Bits 16 to 30 give 0 to 32767, reduced to max - min + 1 values. max must not be below
        // min; max = min - 1 makes the divisor zero.
        return (short) (min + (seed >> 16 & 0x7fff) % (max - min + 1));
    }

    // Two-thread mutual exclusion between the game thread and the other thread; re-entrant per thread
    public static void acquireLock() {
        // Two-flag, one-turn wait. locks holds each thread's hold depth and turn whose turn it
        // is. Release is a decrement of locks[self], as startPlayer does.
        Thread thread = Thread.currentThread();
        int self = threadIndex(thread);
        // A depth above zero means this thread already holds the lock, so the nested call only
        // deepens it.
        if (locks[self] <= 0) {
            int other;
            // other is the opposite of threadIndex: the game thread is index 1, so its peer is 0.
            if (thread == Boggle.instance.thread)
                other = 0;
            else
                other = 1;
            // The own flag must be raised before the turn is handed over; in the other order both
            // threads can pass the wait together.
            locks[self] = 1;
            turn = other;
            // Polls every 10 ms until the peer is idle or has handed the turn back. An interrupt
            // is ignored and waiting continues. turn is volatile and read first, so the peer's
            // flag, raised before its hand-over, is seen.
            while (turn != self && locks[other] > 0) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {}
            }
        } else {
            locks[self]++;
        }
    }

    public static int threadIndex(Thread thread) {
        int index;
        if (thread == Boggle.instance.thread)
            index = 1;
        else
            index = 0;
        return index;
    }

    // Alignment offset: 0 keeps the start, 1 centres, anything else aligns to the end
    public static short computeDelta(byte align, short outer, short inner) {
        // With outer 100 and inner 40, align 1 gives 30 and any value other than 0 or 1 gives 60.
        // An inner larger than outer gives a negative offset.
        int result = 0;
        if (align != 0) {
            result = (short) (outer - inner);
            if (align == 1)
                result >>= 1;
        }
        return (short) result;
    }

    public static short[] makeQuad(short first, short second, short third, short fourth) {
        short[] quad = new short[4];
        quad[0] = first;
        quad[1] = second;
        quad[2] = third;
        quad[3] = fourth;
        return quad;
    }

    public static short[] joinPairs(short[] first, short[] second) {
        short[] joined = new short[4];
        joined[0] = first[0];
        joined[1] = first[1];
        joined[2] = second[0];
        joined[3] = second[1];
        return joined;
    }

    public static int safeLength(byte[] data) {
        if (data == null)
            return 0;
        return data.length;
    }

    public static void shutdown() {
        Widget root = getRoot();
        // params[0] makes this run once; later calls do nothing.
        if (root.params[0] == 0) {
            Widget target = (Widget) root.slots[6];
            if (target != null)
                target.handleCommand(target, -116, -1);
            root.params[0] = 1;
        }
    }

    // CRC-32 of length bytes starting at start
    public static long crc32(byte[] data, int start, int length) {
        // Reflected polynomial table, rebuilt on every call.
        long[] table = new long[256];
        for (int i = 0; i < 256; i++) {
            long value = i;
            for (int bit = 0; bit < 8; bit++) {
                if ((value & 1L) != 0L)
                    value = 0xedb88320L ^ value >> 1;
                else
                    value >>= 1;
            }
            table[i] = value;
        }
        long crc = 4294967295L;
        // A negative byte sign-extends, but only the low 8 bits of crc ^ data[i] pick the entry,
        // so they match the unsigned byte.
        for (int i = start; i < length + start; i++)
            crc = table[(int) (crc ^ data[i]) & 0xff] ^ crc >> 8;
        // Result lies in 0 to 0xFFFFFFFF; "123456789" gives 0xCBF43926.
        return crc ^ 0xffffffffL;
    }

    public void initByteBuffers() {
        setReady();
        slots[4] = null;
        slots[2] = null;
        slots[3] = new byte[5];
        counters[0] = 0;
        for (int i = 0; i < 5; i++)
            ((byte[]) slots[3])[i] = -1;
    }

    public void initNewGame() {
        offset = 0;
        ready = 3;
        counters[0] = -1;
        count = 127;
    }

    public void clearBuffer() {
        slots[0] = null;
    }

    public void clearFlag() {
        setReady();
        active = 0;
    }

    public void initAsRoot() {
        setReady();
        slots[4] = new byte[25];
        params[4] = 0;
        enabled = 1;
        params[3] = 0;
        params[1] = 1;
        params[2] = 0;
        Widget activeList = new Widget(43);
        slots[7] = activeList;
        Boggle.engine.slots[1] = this;
        slots[5] = this;
        short[] rect = screen.getScreenRect();
        setBounds(rect[0], rect[1], rect[2], rect[3]);
    }

    public void setReady() {
        ready = 1;
    }

    public void selectIndex(int i) {
        // The in-game menu (kind 64) runs its row i, numbered as handleCommand has them.
        if ((byte) kind == 64) {
            handleCommand(i);
            return;
        }
        counters[0] = i;
        mode = ((byte[]) slots[3])[i];
        // -1 in the slots[3] table means unset, as initByteBuffers fills it, and falls back to
        // entry 0.
        if ((byte) mode == -1)
            mode = 0;
        if ((Widget) slots[5] != null) {
            ((Widget) slots[5]).setText(((Widget[]) slots[4])[(byte) mode]);
            ((Widget) slots[5]).setValue(((byte[]) slots[2])[(byte) mode]);
        }
        updateClip();
    }

    public void showPairRowUnselected() {
        if ((byte) enabled == 0) {
            ((Widget) slots[5]).setVisible(false);
            ((Widget) slots[8]).setFont((Widget) ((Widget) slots[4]).slots[20]);
            ((Widget) slots[6]).setVisible(false);
        }
    }

    public void showChoiceUnselected() {
        ((Widget) slots[7]).setVisible(false);
        if ((Widget) slots[8] != null)
            ((Widget) slots[8]).setFont((Widget) ((Widget) slots[4]).slots[20]);
        if ((Widget) slots[9] != null) {
            ((Widget) slots[9]).setFont((Widget) ((Widget) slots[4]).slots[20]);
            if (counters[2] > 1) {
                Widget arrow = (Widget) slots[5];
                boolean severalEntries;
                if (counters[2] > 1)
                    severalEntries = true;
                else
                    severalEntries = false;
                arrow.setVisible(severalEntries);
                arrow = (Widget) slots[6];
                if (counters[2] > 1)
                    severalEntries = true;
                else
                    severalEntries = false;
                arrow.setVisible(severalEntries);
                ((Widget) slots[5]).selectIndex(0);
                ((Widget) slots[6]).selectIndex(0);
            }
            params[0] = 0;
            counters[3] = 0;
            counters[4] = 0;
        }
    }

    public short getBottom() {
        return (short) (clipX + count - 1);
    }

    public void startPhase() {
        itemCount = 1;
        getContainer().setVisible(false);
        Widget widget = new Widget(this, (short) (getContainer().getAbsoluteLeft() - 17), (short) (getContainer().getAbsoluteTop() - 4), (Widget) ((Widget) slots[20]).getEntry(32), 92);
        slots[23] = widget;
        ((Widget) slots[23]).setParent(this);
        Widget widget1 = (Widget) ((Widget) slots[20]).getEntry(31);
        slots[7] = widget1;
        counters[3] = counters[2];
        counters[4] = 0;
    }

    public void setActiveAndNotify(boolean on) {
        // Acts only on a real change, so repeated calls send no extra -126 event.
        if ((on ? 1 : 0) != active) {
            if (on)
                active = 1;
            else
                active = 0;
            int eventValue;
            if (on)
                eventValue = 1;
            else
                eventValue = 0;
            handleCommand(this, -126, eventValue);
            if (active == 0) {
                Widget node = (Widget) getRoot().slots[5];
                boolean inFocusChain = false;
                // Walks the screen's chain from slots[5] through each slots[1], and detaches this
                // only if it is in that chain.
                do {
                    if (node != null) {
                        if (node == this) {
                            inFocusChain = true;
                            break;
                        }
                        node = (Widget) node.slots[1];
                        continue;
                    }
                    inFocusChain = false;
                    break;
                } while (true);
                if (inFocusChain)
                    getRoot().setDispatcher(this);
                return;
            }
        }
    }

    public short getAbsoluteTop() {
        Widget parent = (Widget) slots[1];
        // Sums tops up the parent chain, minus each parent's scroll. top 10 under a parent at 50
        // with scrollY 20 gives 40.
        if (parent != null)
            return (short) (clipX + parent.getAbsoluteTop() - parent.offsetY);
        return clipX;
    }

    public void loadResource(int file) {
        int recordsInFile = counters[4];
        if (recordsInFile > 0) {
            // Splits counters[2] into counters[4] shares, the last one taking the remainder. 10
            // over 3 gives 3 for file below 3, else 10 - 9 = 1. A zero or negative counters[4]
            // leaves counters[5] unchanged.
            int fullFiles = counters[2] / recordsInFile;
            if (file >= fullFiles)
                recordsInFile = counters[2] - fullFiles * recordsInFile;
            counters[5] = recordsInFile;
        }
        counters[3] = 0;
        String path = resourcePath(((Widget) slots[1]).resourceName(new Widget(file, KIND_TEXT)));
        // A missing resource leaves slots[2] null and counters[1] at 1.
        InputStream stream = getClass().getResourceAsStream(path);
        if (stream == null) {
            slots[2] = null;
            counters[1] = 1;
        } else {
            slots[2] = stream;
            counters[1] = 0;
        }
    }

    public int getRoundTarget() {
        return ((Widget) slots[2]).counters[6];
    }

    public void skipBytes(int i) {
        int j = 1000 * i;
        // Moves forward i thousand, clamped to 1000 before counters[2]. i = 0 jumps straight to
        // that end. With counters[2] = 5000, i = 2 from 0 gives 2000 and i = 5 gives 4000.
        if (i != 0 && counters[1] + j <= counters[2] - 1000)
            counters[1] = counters[1] + j;
        else
            counters[1] = counters[2] - 1000;
    }

    /**
     * Tie-breaks in order: counters[0], then the length of each player's slots[0] string, then the
     * category count, then the score. -1 means every step tied.
     */
    public byte pickWinner() {
        Widget first = ((Widget[]) slots[2])[0];
        Widget second = ((Widget[]) slots[2])[1];
        if (first.counters[0] > second.counters[0])
            return (byte) first.count;
        if (first.counters[0] < second.counters[0])
            return (byte) second.count;
        if (cStringLength((byte[]) longestFoundWord((byte) first.count).slots[0]) > cStringLength((byte[]) longestFoundWord((byte) second.count).slots[0]))
            return (byte) first.count;
        if (cStringLength((byte[]) longestFoundWord((byte) first.count).slots[0]) < cStringLength((byte[]) longestFoundWord((byte) second.count).slots[0]))
            return (byte) second.count;
        // The category comes from the first player only, and category 6 skips that step.
        byte category = getCategory(longestFoundWord((byte) first.count));
        if (category != 6)
        {
            if (countInCategory((byte) first.count, category) > countInCategory((byte) second.count, category))
                return (byte) first.count;
            if (countInCategory((byte) first.count, category) < countInCategory((byte) second.count, category))
                return (byte) second.count;
        }
        if (wordsFoundBy((byte) first.count) > wordsFoundBy((byte) second.count))
            return (byte) first.count;
        if (wordsFoundBy((byte) first.count) < wordsFoundBy((byte) second.count))
            return (byte) second.count;
        return -1;
    }

    // A game clears the word traced on its board.
    public void clearTracedWord() {
        ((Widget) slots[0]).clearPath();
    }

    public void updateCells(byte cell) {
        // -1 means all 16 cells.
        if (cell == -1) {
            for (byte i = 0; i < 16; i++)
                updateCell(i);
        } else {
            updateCell(cell);
        }
    }

    public void initFromArray(int dimensions[])
    {
        slots[3] = new short[3];
        slots[4] = new short[3];
        slots[5] = new short[3];
        slots[2] = new short[3];
        slots[0] = new int[3];
        counters[0] = -1;
        count = 1;
        // slots[1] holds its own copy, so later changes to dimensions do not reach getDimensions. dimensions needs
        // at least three elements.
        int copy[] = new int[3];
        copy[0] = dimensions[0];
        copy[1] = dimensions[1];
        copy[2] = dimensions[2];
        slots[1] = copy;
        short fullRect[] = makeQuad((short) 0, (short) 0, (short) dimensions[0], (short) dimensions[1]);
        slots[6] = fullRect;
        counters[1] = dimensions[0];
    }

    /**
     * counters[2] is the depth of the slots[17] stack, and slots[8] records per level whether that
     * entry was in the screen's slots[7] and so got suspended. A depth of 20 or more, or dropDepth
     * without dispose, only prints a stack trace and carries on.
     */
    public void popFrame(byte state, boolean dispose, boolean dropDepth) {
        if (counters[2] >= 20)
            try {
                throw new Exception();
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
        if (!dispose && dropDepth) {
            try {
                throw new Exception();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (counters[2] > 0)
        {
            // With dispose the top entry is disposed and cleared, and dropDepth also drops the depth.
            // Without dispose it is only unparented and maybe suspended, so popN can resume it later.
            if (dispose)
            {
                ((Widget) slots[110])
                        .setText(new Widget(KIND_TEXT));
                ((Widget) slots[28])
                        .getSubNode(1)
                        .setText(new Widget(KIND_TEXT));
                ((Widget) slots[29])
                        .getSubNode(1)
                        .setText(new Widget(KIND_TEXT));
                Widget root = getRoot();
                getRoot().setDispatcher(root);
                ((boolean[]) slots[8])[counters[2] - 1] = ((Widget) getRoot().slots[7])
                        .contains(((Widget[]) slots[17])[counters[2] - 1]);
                if (((boolean[]) slots[8])[counters[2] - 1])
                    ((Widget[]) slots[17])[counters[2] - 1].removeFromList();
                if (((Widget[]) slots[17])[counters[2] - 1] != null)
                {
                    ((Widget[]) slots[17])[counters[2] - 1].releaseChildren();
                    ((Widget[]) slots[17])[counters[2] - 1].setParent(null);
                }
                ((Widget[]) slots[17])[counters[2] - 1] = null;
                ((Widget[]) slots[17])[counters[2] - 1] = null;
                if (dropDepth)
                    counters[2] = counters[2] - 1;
            } else
            {
                ((Widget[]) slots[17])[counters[2] - 1].setParent(null);
                ((boolean[]) slots[8])[counters[2] - 1] = ((Widget) getRoot().slots[7])
                        .contains(((Widget[]) slots[17])[counters[2] - 1]);
                if (((boolean[]) slots[8])[counters[2] - 1])
                    ((Widget[]) slots[17])[counters[2] - 1].removeFromList();
            }
        }
        if (state == 12)
            ((Widget) (slots[10])).setEnabled(true);
        pushScreen(state);
    }

    public boolean moveSelection(byte direction) {
        // Only an odd counters[2] allows a move. direction 0 steps back and 1 steps forward, skipping
        // entries whose active is 4. A null selection returns true, no move returns false, and any
        // other direction returns true unchanged.
        if ((counters[2] & 1) == 0)
            return false;
        if (direction == 0)
        {
            if (((Widget) slots[4]) == null)
                return true;
            if (((Vector) slots[6]).size() < 2)
                return false;
            if (((Widget) slots[4]) == ((Vector) slots[6]).elementAt(0))
                return false;
            Widget previous = (Widget) slots[4];
            int index = ((Vector) slots[6]).indexOf(((Widget) slots[4]));
            for (int j = index - 1; j >= 0; j--)
            {
                if (((Widget) ((Vector) slots[6]).elementAt(j)).active == 4)
                    continue;
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(j);
                ((Vector) slots[6]).indexOf(previous);
                break;
            }

            if (previous == ((Widget) slots[4]))
                return false;
            previous.setMode((short)0);
            ((Widget) slots[4]).setMode((short)1);
        } else
        if (direction == 1)
        {
            if (((Widget) slots[4]) == null)
                return true;
            if (((Vector) slots[6]).size() < 2)
                return false;
            if (((Widget) slots[4]) == ((Vector) slots[6])
                    .elementAt(((Vector) slots[6]).size() - 1))
                return false;
            Widget previous = (Widget) slots[4];
            int index = ((Vector) slots[6]).indexOf(((Widget) slots[4]));
            for (int k = index + 1; k < ((Vector) slots[6]).size(); k++)
            {
                if (((Widget) ((Vector) slots[6]).elementAt(k)).active == 4)
                    continue;
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(k);
                ((Vector) slots[6]).indexOf(((Widget) slots[4]));
                break;
            }

            if (previous == ((Widget) slots[4]))
                return false;
            previous.setMode((short)0);
            ((Widget) slots[4]).setMode((short)1);
        }
        return true;
    }

    public void setVisible(boolean visible) {
        // Only a real change sets ready and invalidates.
        if (ready != (visible ? 1 : 0)) {
            ready = (short) (visible ? 1 : 0);
            switch ((byte) kind) {
                case 0:
                    if (isShown() && itemCount != 0)
                        updateClip();
                    break;
            }
            updateClip();
        }
    }

    public boolean isParentShownOrFocused() {
        boolean result;
        if (((Widget) slots[1]).ready != 0 || ((Widget) slots[1]).hasFocus())
            result = true;
        else
            result = false;
        return result;
    }

    public void resize(short width, short height)
    {
        updateClip();
        extent = width;
        count = height;
        relayout();
        updateClip();
    }

    public void popN(int levels, byte state) {
        if (counters[2] < levels)
        {
            try {
                throw new Exception();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        Widget root = getRoot();
        getRoot().setDispatcher(root);
        ((Widget) slots[110])
                .setText(new Widget(KIND_TEXT));
        ((Widget) slots[28])
                .getSubNode(1)
                .setText(new Widget(KIND_TEXT));
        ((Widget) slots[29])
                .getSubNode(1)
                .setText(new Widget(KIND_TEXT));
        // The depth drops before indexing, so counters[2] points at the entry being removed. levels
        // above the depth drives the index negative.
        for (int k = 0; k < levels; k++) {
            counters[2] = counters[2] - 1;
            if (((Widget[]) slots[17])[counters[2]] != null) {
                ((Widget[]) slots[17])[counters[2]].removeFromList();
                ((Widget[]) slots[17])[counters[2]].releaseChildren();
                ((Widget[]) slots[17])[counters[2]].setParent(null);
            }
            ((Widget[]) slots[17])[counters[2]] = null;
            ((Widget[]) slots[17])[counters[2]] = null;
            ((byte[]) slots[9])[counters[2]] = 0;
        }

        // If an entry is left it is reparented and resumed only if slots[8] says it was suspended.
        // Otherwise the state argument, or failing that the saved state in slots[9], becomes the state.
        if (counters[2] > 0 && ((Widget[]) slots[17])[counters[2] - 1] != null) {
            ((Widget[]) slots[17])[counters[2] - 1].setParent(this);
            Widget previous = ((Widget[]) (slots[17]))[counters[2] - 1];
            getRoot().setDispatcher(previous);
            if (((boolean[]) slots[8])[counters[2] - 1])
                ((Widget[]) slots[17])[counters[2] - 1].attachToClock();
        } else if (state != 0) {
            pushScreen(state);
        } else if (counters[2] > 0) {
            pushScreen(((byte[]) slots[9])[--counters[2]]);
        }
        // An empty stack ends the MIDlet. exiting is set before stopAll, and notifyDestroyed comes
        // last.
        if (counters[2] <= 0) {
            shutdown();
            Boggle midlet = Boggle.instance;
            midlet.destroyed = true;
            sound().stopAll();
            System.gc();
            ((MIDlet) (midlet)).notifyDestroyed();
            return;
        }
    }

    public int writeBytes(byte data[], int length) {
        // Appends at counters[1]; a write past the end of slots[0] throws from arraycopy.
        // counters[2] and counters[3] track the highest position written.
        System.arraycopy(data, 0, (byte[]) slots[0], counters[1], length);
        counters[1] += length;
        if (counters[1] > counters[2]) {
            counters[2] = counters[1];
            counters[3] = counters[1];
        }
        return length;
    }

    public void loadFirstResources() {
        slots[51] = null;
        Widget source = (Widget) slots[20];
        Widget first = (Widget) source.getEntry(5);
        slots[51] = first;
        Widget second = (Widget) source.getEntry(12);
        slots[34] = second;
        Widget third = (Widget) source.getEntry(17);
        slots[31] = third;
        Widget fourth = (Widget) source.getEntry(14);
        slots[27] = fourth;
    }

    public void selectItem(int choice) {
        if ((Widget) slots[9] != null) {
            counters[1] = choice;
            ((Widget) slots[9]).setText(new Widget((Widget) ((Vector) slots[10]).elementAt(counters[1]), KIND_TEXT));
        }
    }

    public int wordRankAt(int index) {
        int category = categoryOf(index + 1);
        // Category 6 has no rank and returns -1.
        if (category != 6) {
            int rank = 0;
            for (int i = 0; i < category; i++)
                rank += countInCategory((byte) -1, (byte) i);
            if (category != 5) {
                // Entries in categories below 5 lie category + 3 apart from that category's start.
                // Category 2 starting at 10 gives index 20 the rank offset (20 - 10) / 5 = 2.
                rank += (index - ((int[]) slots[8])[(byte) category]) / (category + 3);
            } else {
                byte[] marks = (byte[]) slots[3];
                // In category 5 only unmarked entries strictly between the start and index add to
                // the rank.
                for (int i = ((int[]) slots[8])[5] + 1; i < index; i++) {
                    if (marks[i] == 0)
                        rank++;
                }
            }
            return rank;
        }
        return -1;
    }

    public void loadSecondResources() {
        slots[52] = null;
        Widget source = (Widget) slots[20];
        Widget first = (Widget) source.getEntry(6);
        slots[52] = first;
        Widget second = (Widget) source.getEntry(13);
        slots[35] = second;
        Widget third = (Widget) source.getEntry(18);
        slots[32] = third;
        Widget fourth = (Widget) source.getEntry(15);
        slots[28] = fourth;
    }

    public void createPlayer() {
        acquireLock();
        try {
            Player player = Manager.createPlayer(new ByteArrayInputStream((byte[]) slots[0]), getMimeType());
            slots[1] = player;
            ((Player) slots[1]).realize();
        } catch (Throwable e) {}
        // Runs even when creation or realize fails, since every Throwable is swallowed, so the
        // lock depth always drops. slots[1] may then hold the new unrealized player or its old
        // value.
        locks[threadIndex(Thread.currentThread())]--;
    }


    //------------fields------------






    /**
     * updateClip runs only when the stored 1 or 0 actually changes, so repeated calls with the
     * same flag do nothing.
     */
    public void setFilled(boolean filled) {
        if (itemCount != (filled?1:0)) {
            itemCount = (short)(filled?1:0);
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
    public void ensureIntCapacity(int cap) {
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

    public void clearPath() {
        // Needs slots[2] to hold at least 16 bytes. Every one of the first 16 is set to -1.
        for (int i = 0; i < 16; i++) {
            ((byte[])slots[2])[i] = (byte) -1;
        }
    }

    public void buildRecordsRows() {
        Widget labelFont = ((Widget)((Widget)slots[4]).slots[20]);
        Widget app = ((Widget)slots[4]);
        Widget valueFont = ((Widget)((Widget)slots[4]).slots[21]);
        Widget records = ((Widget)slots[4]).getSettings().getRecords();
        setLeftKeyLabel(((Widget)((Widget)slots[4]).slots[89]));
        setRightKeyLabel(((Widget)app.slots[56]));

        // Column layout. For rowWidth = 300: margin = 10, columnOffset = 140 and max = 280. Labels
        // sit at x = 20. Values sit at x = 150 with width 130.
        int rowWidth = getContentFrame().getBoundsWidth() - ((Widget)app.slots[14]).getImageWidth();
        int margin = rowWidth / 30;
        int columnOffset = (rowWidth / 2) - margin;
        short max = (short) (rowWidth - margin * 2);
        // The rows added to slots[6] below come to 20 fixed rows, plus the bracketed row at 104.
        // Each row is 11 high, so a cnt of 21 gives a height of 231 and a cnt of 20 gives 220.
        int cnt = 21;
        Widget longestWord = new Widget(((Widget)records.slots[0]), KIND_TEXT);
        if (cStringLength(((byte[])longestWord.slots[0])) == 0) {
            longestWord.appendBytes(fromString("---"));
            cnt = 20;
        }
        slots[9] = new Widget(getContentFrame(), 86);
        ((Widget)slots[9]).itemCount = (short) 1;
        ((Widget)slots[9]).resize((short) (rowWidth), (short) (cnt * 11));

        slots[5] = new Widget(app, getContentFrame(), ((Widget)slots[9]), 11, cnt * 11, 1, 15);
        ((Widget)slots[5]).counters[8] = 1000;
        ((Widget)slots[5]).counters[7] = 100;
        slots[6] = new Widget(((Widget)slots[9]), makePair((short)rowWidth, (short) (cnt * 11)), cnt, 7, 16);

        Widget label = (Widget)((Widget)slots[7]).getEntry(3);
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, margin, label, 0, null, (byte) 1, (byte) 0, 20));
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, valueFont, 0, longestWord, 0, null, (byte) 1, (byte) 0, 20));
        // The bracketed row is the only optional row, and it is what makes cnt 21 rather than 20.
        if (cStringLength(((byte[])((Widget)records.slots[0]).slots[0])) > 0) {
            label = (Widget)((Widget)slots[7]).getEntry(15);
            Widget valueText = new Widget(KIND_TEXT);
            valueText.appendBytes(fromString("(").concat(new Widget(cStringLength(((byte[])longestWord.slots[0])), KIND_TEXT)).concat(label).concat(fromString(")")));
            ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, valueText, 0, null, (byte) 1, (byte) 0, 20));
        }

        label = (Widget)app.slots[67];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));
        label = (Widget)app.slots[61];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));

        // each row below is a new two-cell row: a label cell and a value cell
        Widget row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        Widget labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(16), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        Widget valueText = new Widget(KIND_TEXT);
        // Each value cell gets a fresh valueText, copied through new Widget(valueText, KIND_TEXT).
        if (records.counters[5] > 0) {
            valueText.appendInt(records.counters[5]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        Widget valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(17), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        valueText = new Widget(KIND_TEXT);
        if (records.counters[6] > 0) {
            valueText.appendInt(records.counters[6]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(18), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        valueText = new Widget(KIND_TEXT);
        if (records.counters[4] > 0) {
            valueText.appendInt(records.counters[4]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);
        label = (Widget)app.slots[67];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));
        label = (Widget)app.slots[55];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(4), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        valueText = new Widget(KIND_TEXT);
        if (records.counters[0] > 0) {
            valueText.appendInt(records.counters[0]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        label = (Widget)((Widget)slots[7]).getEntry(5);
        Widget labelText = new Widget(KIND_TEXT);
        labelText.appendBytes(label.concat(fromString(" ")));
        labelText.appendBytes(((Widget)app.slots[54]).concat(fromString(" ")).concat(((Widget)app.slots[107])));
        labelCell = new Widget(row, labelFont, new Widget(labelText, KIND_TEXT), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        valueText = new Widget(KIND_TEXT);
        if (records.counters[1] > 0) {
            valueText.appendInt(records.counters[1]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);
        label = (Widget)app.slots[67];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));
        label = (Widget)app.slots[60];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(6), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        valueText = new Widget(KIND_TEXT);
        // Unlike the counters rows, which print "-" for zero or negative values, this row and the
        // level row test != 0, so negative values are printed. ready is cut to its low byte first.
        if ((byte) records.ready != 0) {
            valueText.appendInt((byte) records.ready);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(7), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        valueText = new Widget(KIND_TEXT);
        if (records.getAveragePercent() != 0) {
            valueText.appendInt(records.getAveragePercent());
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);
        label = (Widget)app.slots[67];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));
        label = (Widget)app.slots[81];
        ((Widget)slots[6]).addItem(new Widget(app, ((Widget)slots[6]), (byte) 1, labelFont, 0, label, 0, null, (byte) 1, (byte) 0, 20));

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        // Reuses the labels 16, 17 and 18 from the first value block, this time with counters 8, 9
        // and 7.
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(16), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;

        valueText = new Widget(KIND_TEXT);
        if (records.counters[8] > 0) {
            valueText.appendInt(records.counters[8]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(17), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;

        valueText = new Widget(KIND_TEXT);
        if (records.counters[9] > 0) {
            valueText.appendInt(records.counters[9]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);

        row = new Widget(app, ((Widget)slots[9]), (byte) 2, null, rowWidth, 20);
        labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[7]).getEntry(18), (short) (margin * 2), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;

        valueText = new Widget(KIND_TEXT);
        if (records.counters[7] > 0) {
            valueText.appendInt(records.counters[7]);
        } else {
            valueText.appendBytes(fromString("-"));
        }

        valueCell = new Widget(row, valueFont, new Widget(valueText, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) (columnOffset - margin), (short) 11, (byte) 2, 0);
        row.slots[8] = valueCell;
        ((Widget)slots[6]).addItem(row);
    }

    /**
     * Adds this widget to the vector in the root's slots[7] at most once, so repeated calls add no
     * duplicates.
     */
    public void attachToClock() {
        Widget clock = (Widget)getRoot().slots[7];
        if (!clock.contains(this)) {
            ((Vector)clock.slots[0]).addElement(this);
        }
    }

    public void buildStatisticsRows() {
        // Column layout. For rowWidth = 300: margin = 10, max = 290, columnOffset = 140 and
        // cellIndent = 7. Plain values sit at x = 150 with width 140. setValueLabel cells sit at
        // x = 157 with width 133.
        int rowWidth = getContentFrame().getBoundsWidth() - 9;
        int margin = rowWidth / 30;
        short max = (short) (rowWidth - margin);
        int columnOffset = (rowWidth / 2) - margin;
        int cellIndent = 3 * margin / 4;
        Widget text = null;
        Widget labelFont = (Widget)((Widget)slots[4]).slots[20];
        Widget valueFont = (Widget)((Widget)slots[4]).slots[21];
        Widget currentGame = (Widget)slots[7];
        Widget player = currentGame.getCurrentPlayer();

        if ((byte)params[3] == (byte)3 && enabled == 0) {
            Widget row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            Widget labelCell = new Widget(row, labelFont, (Widget)((Widget)slots[11]).getEntry(6), (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            // Integer percentage, rounded down: 7 of 9 gives 77. countAll((byte) -1) must be
            // non-zero, or the division throws ArithmeticException.
            Widget valueCell = new Widget(row, valueFont, new Widget(currentGame.countAll((byte) player.count) * 100 / currentGame.countAll((byte) -1), KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) columnOffset, (short) 11, (byte) 2, 0);
            row.slots[8] = valueCell;
            ((Widget[])slots[10])[0].addItem(row);
        }

        if (enabled != 0 && (byte)params[3] != (byte)3) {
            Widget row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            Widget labelCell = new Widget(row, labelFont, new Widget(((Widget)((Widget)slots[4]).slots[103]).concat(fromString(":")), KIND_TEXT), (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            Widget valueCell = new Widget(row, valueFont, new Widget(formatTime((((Widget)slots[7]).getCurrentPlayer()).counters[2] - (((Widget)slots[7]).getCurrentPlayer()).counters[1], true), KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) columnOffset, (short) 11, (byte) 2, 0);
            row.slots[8] = valueCell;
            ((Widget[])slots[10])[0].addItem(row);
        }

        // The params[3] == 4 branch inside can only run when enabled is 0, because of this
        // condition.
        if (enabled == 0 || (byte)params[3] != (byte)4) {
            Widget row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            text = new Widget(KIND_TEXT);
            text.appendBytes(((Widget)((Widget)slots[4]).slots[67]));
            if ((byte)params[3] == (byte)4) {
                text.appendBytes(((Widget)((Widget)slots[4]).slots[85]).concat(((Widget)((Widget)slots[4]).slots[100])).concat(new Widget((byte)player.count + 1, KIND_TEXT)).concat(((Widget)((Widget)slots[4]).slots[100])).concat(((Widget)((Widget)slots[4]).slots[97])).concat(fromString(":")));
            }
            else if ((byte)params[3] == (byte)2) {
                text.appendBytes((Widget)((Widget)slots[11]).getEntry(20));
            }
            else {
                text.appendBytes(((Widget)((Widget)slots[4]).slots[97]).concat(fromString(":")));
            }
            Widget labelCell = new Widget(row, labelFont, new Widget(text, KIND_TEXT), (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            Widget valueCell = new Widget(row, valueFont, new Widget((((Widget)slots[7]).getCurrentPlayer()).counters[0], KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) columnOffset, (short) 11, (byte) 2, 0);
            row.slots[8] = valueCell;
            ((Widget[])slots[10])[0].addItem(row);
        }

        if ((byte)params[3] == (byte)2) {
            Widget row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            Widget labelCell = new Widget(row, labelFont, new Widget(((Widget)((Widget)slots[4]).slots[96]).concat(fromString(":")), KIND_TEXT), (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            text = new Widget(KIND_TEXT);
            text.appendBytes(((Widget)((Widget)slots[4]).slots[67]));
            if (currentGame.extent == 0) {
                // Shown one-based: an itemCount of 0 displays as 1.
                text.appendBytes(new Widget((byte)currentGame.itemCount + 1, KIND_TEXT));
            }
            else {
                text.appendBytes(((Widget)((Widget)slots[4]).slots[54]));
            }

            Widget valueCell = new Widget(row, valueFont, new Widget(text, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) columnOffset, (short) 11, (byte) 2, 0);
            row.slots[8] = valueCell;
            ((Widget[])slots[10])[0].addItem(row);

            row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            labelCell = new Widget(row, labelFont, (Widget)(((Widget)slots[11]).getEntry(21)), (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            text = new Widget(KIND_TEXT);
            text.appendBytes(((Widget)((Widget)slots[4]).slots[67]));
            if (currentGame.extent != 0) {
                text.appendBytes(new Widget(player.counters[5], KIND_TEXT));
            }
            else {
                text.appendBytes(new Widget(player.counters[5], KIND_TEXT).concat(fromString(" + ")).concat(new Widget(player.counters[4], KIND_TEXT)).concat((Widget)((Widget)slots[4]).slots[52]));
            }

            valueCell = new Widget(row, valueFont, new Widget(text, KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) columnOffset, (short) 11, (byte) 2, 0);
            row.slots[8] = valueCell;
            ((Widget[])slots[10])[0].addItem(row);
        }

        Widget row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
        Widget label = (Widget)((Widget)slots[11]).getEntry(2);
        label = new Widget(label.concat(fromString(":")), KIND_TEXT);
        Widget labelCell = new Widget(row, labelFont, label, (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
        row.slots[7] = labelCell;
        int total;
        if (active != 0) {
            total = ((Widget)slots[7]).countAll((byte) -1);
        }
        else {
            total = 0;
            byte k = 1;
            while (k < 6) {
                total = total + ((Widget)slots[7]).countInCategory((byte) -1, k);
                k = (byte) (k + 1);
            }
        }
        // total counts every kind when active, but only kinds 1 to 5 when not; this matches the
        // loop below, which adds the kind 0 row only when active.
        row.setValueLabel(((Widget)slots[4]), row, valueFont, (short)(margin + columnOffset + cellIndent), (short)(columnOffset - cellIndent), (short) 11, (((Widget)slots[7]).countAll((byte) ((Widget)slots[7]).getCurrentPlayer().count)), total, true);
        ((Widget[])slots[10])[0].addItem(row);

        // One row per kind k from 0 to 5, labelled k + 3, with the last one marked "+": k = 0
        // gives "3" and k = 5 gives "8+". The k = 0 row is skipped when active is 0.
        for (byte k = 0; k < 6; k++) {
            if (active != 0 || k > 0) {
                row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
                label = (Widget)(((Widget)slots[11]).getEntry(13));
                if (k == 5) {
                    label = new Widget(new Widget(k + 3, KIND_TEXT).concat(fromString("+")).concat(label), KIND_TEXT);
                }
                else {
                    label = new Widget(new Widget(k + 3, KIND_TEXT).concat(label), KIND_TEXT);
                }
                labelCell = new Widget(row, labelFont, label, (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
                row.slots[7] = labelCell;
                row.setValueLabel(((Widget)slots[4]), row, valueFont, (short)(margin + columnOffset + cellIndent), (short)(columnOffset - cellIndent), (short) 11, currentGame.countInCategory((byte) ((Widget)slots[7]).getCurrentPlayer().count, k), currentGame.countInCategory((byte) -1, k), true);
                ((Widget[])slots[10])[0].addItem(row);
            }
        }

        // Added only for mode 3 when not enabled, the same condition as the percentage row at the
        // top.
        if ((byte)params[3] == (byte)3 && enabled == 0) {
            row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            Widget caption = (Widget)(((Widget)slots[11]).getEntry(4));
            labelCell = new Widget(row, labelFont,caption, (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            row.setValueLabel(((Widget)slots[4]), row, valueFont, (short)(margin + columnOffset + cellIndent), (short)(columnOffset - cellIndent), (short) 11, currentGame.countMatching((byte) player.count, (byte) 6, (byte) 4), currentGame.countAll((byte) -1), true);
            ((Widget[])slots[10])[0].addItem(row);
        }

        if (enabled == 0 && (byte)params[3] == (byte)4) {
            row = new Widget(((Widget)slots[4]), ((Widget[])slots[10])[0], (byte) 2, null, rowWidth, 20);
            Widget caption = (Widget)(((Widget)slots[11]).getEntry(22));
            labelCell = new Widget(row, labelFont, caption, (short) (margin), (short) -1, max, (short) 11, (byte) 0, 0);
            row.slots[7] = labelCell;
            Widget valueCell = new Widget(row, valueFont, new Widget(currentGame.countMatching((byte)0, (byte)6, (byte)5), KIND_TEXT), (short) (margin + columnOffset), (short) -1, (short) columnOffset, (short) 11, (byte) 2, 0);
            row.slots[8] = valueCell;
            ((Widget[])slots[10])[0].addItem(row);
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
                overflow = last.getBottom() - first.getTop() > view.getBoundsHeight();
            }
			else
			{
                overflow = last.getBottom() - first.getLeft() > view.getBoundsWidth();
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
                    oy = (short) (-(view.getBoundsHeight() + first.getTop() - last.getBottom()) / 2);
                }
				else
				{
                    ox = (short) (-(view.getBoundsWidth() + first.getLeft() - last.getBottom()) / 2);
                }
            }
			else
			{
                // When the content overflows, or centring is off, the view is aligned to the start
                // of the first entry.
                if (active != 0)
				{
                    oy = first.getTop();
                }
				else
				{
                    ox = first.getLeft();
                }
            }

            view.setLocation(ox, oy);
        }

        // This block indexes slots[4] with counters[1] - 1, so it runs only with at least one
        // entry. It also needs slots[6] to be set whenever slots[5] is.
        if ((Widget)slots[5] != null && counters[1] > 0)
		{
            short[] pair = new short[2];
            ((Widget)slots[7]).computeOffset(pair, ((Widget[])slots[4])[0], false);
            boolean firstInViewX = pair[0] == 0;
            boolean firstInViewY = pair[1] == 0;
            ((Widget)slots[7]).computeOffset(pair, ((Widget[])slots[4])[counters[1] - 1], false);
            boolean lastInViewX = pair[0] == 0;
            boolean lastInViewY = pair[1] == 0;
            // The two widgets are hidden only when both the first and the last entry give a zero
            // offset on both axes.
            boolean show = !(firstInViewX && firstInViewY && lastInViewX && lastInViewY);
            ((Widget)slots[5]).setVisible(show);
            ((Widget)slots[6]).setVisible(show);
        }
        updateScrollers();
    }

    public void setAttached(boolean attached) {
        // walk up the parent chain to the topmost widget
        Widget node = this;
        Widget top;
        // Follows slots[1] upward until it reaches null. top is the last non-null widget, which is
        // this one when it has no parent.
        do {
            top = node;
        } while ((node = (Widget)node.slots[1]) != null);
        // Identity comparison: the update runs only when this widget's chain ends at the root
        // itself.
        boolean onRoot = top == getRoot();
        if (onRoot != false) {
            // The clip is updated before propagateAttached is called.
            updateClip();
            propagateAttached(attached);
        }
    }



    /**
     * counters[2] becomes the page count, rounded up: 20 over 10 per page gives 2, 21 gives 3.
     */
    public void setContentHeight(int target) {
        short base = ((Widget) this.slots[4]).getBoundsHeight();
        if ((target - base) % this.counters[6] == 0) {
            this.counters[2] = (target - base) / this.counters[6];
        } else {
            this.counters[2] = (target - base) / this.counters[6] + 1;
        }
        // A target at or before base drops the extra page added by rounding.
        if (target <= base && this.counters[2] * this.counters[6] - this.counters[6] <= base) {
            this.counters[2] = this.counters[2] - 1;
        }
        ((Widget) this.slots[4]).setLocation((short) 0, (short) 0);
        this.counters[3] = 0;
    }

    /**
     * Highest index whose nonzero threshold is below score; zero entries are skipped. Returns 0
     * both for a match at 0 and for no match.
     */
    public int indexForScore(int score) {
        for (int i = 5; i >= 0; i--) {
            if (((int[]) this.slots[8])[i] != 0 && score > ((int[]) this.slots[8])[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Big-endian: 0x1234 is written as 0x12 then 0x34. slots[1] is scratch and needs at least two
     * bytes.
     */
    public void writeShort(short value) {
        ((byte[]) this.slots[1])[0] = (byte) (0xff & value >> 8);
        ((byte[]) this.slots[1])[1] = (byte) (0xff & value);
        writeBytes((byte[]) this.slots[1], 2);
    }

    /**
     * Categories 0 to 4 hold words of fixed length category + 3; category 2 with section start
     * 100 and local index 4 gives 100 + 4 * 5 + 1 = 121.
     */
    public int wordStartOf(int rank) {
        int category = 0;
        int sectionStart = 0;
        int endRank = 0;
        int firstRank = 0;
        for (int i = 0; i < 6; i++) {
            endRank += countInCategory((byte) -1, (byte) i);
            firstRank = endRank - countInCategory((byte) -1, (byte) i);
            if (rank >= firstRank && rank < endRank) {
                category = i;
                sectionStart = ((int[]) this.slots[8])[(byte) i];
                break;
            }
        }
        if (category != 5) {
            return sectionStart + (rank - firstRank) * (category + 3) + 1;
        }
        // the last category has entries of varying length, separated by zero bytes
        int from = ((int[]) this.slots[8])[5];
        byte[] data = (byte[]) this.slots[3];
        int counted = firstRank;
        int length = safeLength((byte[]) this.slots[3]);
        // Each zero byte ends one entry; returns -1 when the data runs out first.
        for (int i = from; i < length; i++) {
            if (data[i] == 0) {
                counted++;
            }
            if (counted == rank) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * False when slots[9] is null.
     */
    public boolean hasSurplus() {
        if (this.slots[9] != null) {
            return getBoundsHeight() > 3 * ((Widget) ((Widget) this.slots[9]).slots[2]).getImageHeight();
        }
        return false;
    }

    /**
     * Intersects the request with the clip area (clipX, extent, width itemCount, height offset).
     * Clip 10 + 100 and request 5 + 200 give x 10, width 100. The clip stays set on the Graphics
     * afterwards.
     */
    public void fillRect(short x, short y, short width, short height) {
        int right = this.clipX + this.itemCount;
        int targetRight = x + width;
        int bottom = this.extent + this.offset;
        int targetBottom = y + height;
        if (this.clipX > x) {
            x = this.clipX;
        }
        if (this.extent > y) {
            y = this.extent;
        }
        if (right < targetRight) {
            targetRight = right;
        }
        if (bottom < targetBottom) {
            targetBottom = bottom;
        }
        Graphics graphics = (Graphics) this.slots[7];
        short clippedWidth = (short) (targetRight - x);
        short clippedHeight = (short) (targetBottom - y);
        graphics.setClip(x, y, clippedWidth, clippedHeight);
        ((Graphics) this.slots[7]).fillRect(x, y, clippedWidth, clippedHeight);
    }

    /**
     * counters[3] is the page index within 0..counters[2], counters[6] the pixels per step. Direct
     * mode checks only the starting index, not the step count. Otherwise the cursor counters[5]
     * moves, and the view scrolls only once it passes half of counters[9].
     */
    public void scrollPages(byte direction, int steps, boolean direct) {
        int distance = this.counters[6] * steps;
        if (direct) {
            if (direction == 0) {
                if (this.counters[3] > 0) {
                    ((Widget) this.slots[4]).move((short) 0, (short) -distance);
                    this.counters[3] = this.counters[3] - steps;
                }
            } else if (direction == 1 && this.counters[3] < this.counters[2]) {
                ((Widget) this.slots[4]).move((short) 0, (short) distance);
                this.counters[3] = this.counters[3] + steps;
            }
        } else if (direction == 0) {
            this.counters[5] = this.counters[5] - steps;
            if (this.counters[5] < this.counters[9] / 2 && this.counters[3] > 0) {
                // Clamp so counters[3] cannot drop below 0: steps 3 with counters[3] 1 and
                // counters[6] 16 becomes one step of 16 pixels.
                if (steps > this.counters[3]) {
                    steps = this.counters[3];
                    distance = steps * this.counters[6];
                }
                // Moving the cursor back by the scrolled amount keeps it at the same place on
                // screen.
                this.counters[5] = this.counters[5] + steps;
                ((Widget) this.slots[4]).move((short) 0, (short) -distance);
                this.counters[3] = this.counters[3] - steps;
            }
        } else if (direction == 1) {
            this.counters[5] = this.counters[5] + steps;
            if (this.counters[5] * 2 >= this.counters[9] && this.counters[3] < this.counters[2]) {
                if (this.counters[2] < this.counters[3] + steps) {
                    steps = this.counters[2] - this.counters[3];
                    distance = this.counters[6] * steps;
                }
                this.counters[5] = this.counters[5] - steps;
                ((Widget) this.slots[4]).move((short) 0, (short) distance);
                this.counters[3] = this.counters[3] + steps;
            }
        }
        // Set even when nothing moved.
        this.active = 1;
    }

    public void updateIdle() {
        if (((Widget) this.slots[4]).getCurrent().isIdle() && this.params[2] == 0 && ((Widget) this.slots[9]).getRunState() != 1) {
            if (this.params[6] != 0 && (byte) ((Widget) this.slots[9]).getCurrentPlayer().count == 1) {
                startPhase();
            }
            this.params[19] = 0;
        } else {
            this.enabled = 1;
            this.params[19] = 3;
        }
    }

    public void detach() {
        ((Widget) this.slots[4]).unregister(this);
        ((Widget) this.slots[10]).setParent(this);
        ((Widget) this.slots[9]).setParent(this);
        setVisible(true);
        if (this.slots[6] != null) {
            Widget child = (Widget) this.slots[6];
            // Every kind clears its rows; kind 15 also refreshes its buttons and bar.
            if ((byte) child.kind != 15) {
                child.setRowCount(0);
            } else {
                child.setRowCount(0);
                child.updateButtons();
                child.updateProgressBar();
            }
        }
    }

    public void allocateSlots(int size) {
        this.counters[5] = size;
        this.slots[2] = new Widget[this.counters[5]];
    }

    /**
     * A 0 entry means unmapped, so the key comes back unchanged; key must be a non-negative index.
     */
    public byte remap(byte key) {
        if (((byte[]) this.slots[4])[key] != 0) {
            key = ((byte[]) this.slots[4])[key];
        }
        return key;
    }

    /**
     * 32 to 256 send the press (-121) and release (-122) codes used by applyKeyState for 13 and 14;
     * values without a case change only active.
     */
    public void setMode(short value) {
        this.active = value;
        switch (this.active) {
            case 0:
                if ((byte) this.kind != 20) {
                    showChoiceUnselected();
                    break;
                }
                showPairRowUnselected();
                break;
            case 1:
                if ((byte) this.kind != 20) {
                    resetForNewGame();
                    break;
                }
                refreshHud();
                break;
            case 2:
                if ((byte) this.kind != 20) {
                    this.enabled = 1;
                    this.params[0] = 0;
                    this.counters[3] = 0;
                    this.counters[4] = 0;
                }
                break;
            case 4:
                if ((byte) this.kind != 20) {
                    this.enabled = 0;
                    this.params[0] = 0;
                    this.counters[3] = 0;
                    this.counters[4] = 0;
                }
                break;
            case 32:
                handleCommand(this, -121, 13);
                break;
            case 64:
                handleCommand(this, -122, 13);
                break;
            case 128:
                handleCommand(this, -121, 14);
                break;
            case 256:
                handleCommand(this, -122, 14);
                break;
            default:
                break;
        }
    }

    /**
     * Sums offsets up the parent chain, less each parent's offsetX: 10 under a parent with offset
     * 50 and offsetX 5 gives 55.
     */
    public short absoluteLeft() {
        Widget parent = (Widget) this.slots[1];
        if (parent != null) {
            return (short) (this.offset + parent.absoluteLeft() - parent.offsetX);
        }
        return this.offset;
    }

    public void setColorComponents(short[] values) {
        short red = values[0];
        short green = values[1];
        short blue = values[2];
        // updateClip runs only when a value changed; values needs three entries.
        if (red != this.offsetY || green != this.offsetX || blue != this.mode) {
            this.offsetY = red;
            this.offsetX = green;
            this.mode = blue;
            updateClip();
        }
    }

    /**
     * Copies length bytes across resource boundaries: when the current resource (size counters[5],
     * position counters[3]) is used up, the next one, counters[0] + 1, is loaded and its whole
     * size becomes available. The return value is always length.
     */
    public int readFully(byte[] target, int off, int length) {
        int remaining = length;
        int end = off + length;
        do {
            int available = this.counters[5] - this.counters[3];
            if (available <= 0) {
                closeStream();
                this.counters[0] = this.counters[0] + 1;
                loadResource(this.counters[0]);
                available = this.counters[5];
            }
            int chunk = available;
            if (remaining < available) {
                chunk = remaining;
            }
            readChunk: {
                try {
                    int read = 0;
                    do {
                        // Writes after what is already copied: with off 0, length 10 and remaining
                        // 4, the chunk starts at index 6.
                        read += ((InputStream) this.slots[2]).read(target, end - remaining + read, chunk - read);
                        if (read == chunk) {
                            break readChunk;
                        }
                    } while (read >= 0);
                    // A read returning -1 ends the inner loop and lands in the empty catch; the
                    // chunk is still counted below.
                    throw new IOException();
                } catch (IOException e) {
                }
            }
            this.counters[3] = this.counters[3] + chunk;
            remaining -= chunk;
        } while (remaining > 0);
        return length;
    }

    /**
     * params[3] holds the one pressed key, 0 meaning none, so key 0 can never be held. Press sends
     * -121 then -120, release sends -122, each with the remapped code.
     */
    public void applyKeyState(byte key, boolean release) {
        byte mapped = remap(key);
        byte current = (byte) this.params[3];
        Widget target = (Widget) this.slots[5];
        if (release) {
            if (current == key) {
                this.params[3] = 0;
                target.dispatchEvent(target, -122, mapped);
            } else if (current != 0 && this.params[1] != 0) {
                applyKeyState(current, true);
            }
        } else if (current != 0) {
            applyKeyState(current, true);
            if (this.params[1] == 0) {
                applyKeyState(key, false);
            }
        } else {
            this.params[3] = key;
            this.counters[0] = Integer.MAX_VALUE;
            target.dispatchEvent(target, -121, mapped);
            // The -121 dispatch may replace slots[5]; -120 goes out only if the target is
            // unchanged.
            if ((Widget) this.slots[5] == target) {
                target.dispatchEvent(target, -120, mapped);
            }
        }
    }

    public int columnCount() {
        if (this.slots[0] != null && (((Widget) this.slots[0]).getOffset() == 2 || ((Widget) this.slots[0]).getOffset() == 3)) {
            return 3;
        }
        return this.counters[1];
    }

    /**
     * itemCount counts levels as a byte, so after 127 it wraps negative and level < 3 holds again.
     */
    public void prepareNextRound(int boardIndex, byte transform) {
        this.slots[0] = null;
        Widget newBoard = new Widget(boardIndex, transform, 28);
        this.slots[0] = newBoard;
        this.counters[0] = boardIndex;
        this.count = transform;
        this.itemCount = (byte) ((byte) this.itemCount + 1);
        this.extent = (short) ((byte) this.itemCount >= 3 ? 1 : 0);
        Widget target = (Widget) this.slots[2];
        byte level = (byte) this.itemCount;
        target.counters[1] = 0;
        target.counters[5] = 0;
        target.counters[4] = 0;
        target.offset = 0;
        target.ready = 0;
        if (level < 3) {
            int limit = getLimitByLevel(level);
            target.counters[6] = limit;
            int timeLimit = getTimeLimitMs(level);
            target.counters[2] = timeLimit;
        } else {
            target.counters[6] = 0;
            target.counters[1] = 0;
            target.counters[2] = 20000;
        }
    }

    /**
     * Record layout, 13 bytes: four flag bytes (1 only when the field is exactly 1), four
     * big-endian shorts, one byte. Readers must use the same order. Counters above 32767 are
     * truncated by the short cast.
     */
    public void saveRecord() {
        synchronized (this) {
            if (this.ready != 0) {
                Widget storeName = new Widget(KIND_TEXT);
                storeName.appendBytes(new Widget(new Widget(KIND_TEXT).concat((Widget) ((Widget) this.slots[1]).slots[51]).concat((Widget) ((Widget) this.slots[1]).slots[69]), KIND_TEXT));
                Widget record = new Widget(storeName, (byte) 1, 49);
                ((Widget) this.slots[2]).writeScores(record);
                // four on/off flags, then the settings values
                record.writeByte((byte) (this.extent == 1 ? 1 : 0));
                record.writeByte((byte) (this.clipX == 1 ? 1 : 0));
                record.writeByte((byte) (this.mode == 1 ? 1 : 0));
                record.writeByte((byte) (this.itemCount == 1 ? 1 : 0));
                record.writeShort((short) this.counters[1]);
                record.writeShort((short) this.counters[4]);
                record.writeShort((short) this.counters[2]);
                record.writeShort((short) this.counters[0]);
                record.writeByte((byte) this.active);
                record.closeResource();
            }
        }
    }

    public void resetKeys() {
        for (int i = 0; i < 16; i++) {
            ((byte[]) this.slots[1])[i] = -1;
        }
    }

    public void loadPackageOne() {
        Widget child = ((Widget) this.slots[22]).getSubNode(1);
        this.slots[23] = child;
        ((Widget) this.slots[23]).allocateSlots(1);
        ((Widget) this.slots[23]).setChild(0, (Widget) this.slots[26]);
        ((Widget) this.slots[23]).activateOrLoad(true);
    }

    // rotates the 4x4 grid held in slots[0]
    public void rotateGrid() {
        byte[] rotated = new byte[16];
        for (byte i = 0; i < 16; i++) {
            // Cell (r, c) takes source cell (3 - c, r): index 0 reads 12, index 1 reads 8, index 4
            // reads 13.
            rotated[i] = ((byte[]) this.slots[0])[(byte) (i / 4) + (byte) (4 - ((byte) (i % 4) + 1)) * 4];
        }
        // Written back only after the full pass, since copying in place would overwrite cells not
        // yet read.
        for (byte i = 0; i < 16; i++) {
            ((byte[]) this.slots[0])[i] = rotated[i];
        }
    }

    public void refreshHud() {
        // The game screen shows the player's score in the status strip.
        if ((byte) this.kind == KIND_GAME) {
            showScore();
            return;
        }
        if ((byte) this.enabled == 0) {
            ((Widget) this.slots[5]).setVisible(true);
            ((Widget) this.slots[8]).setFont((Widget) ((Widget) this.slots[4]).slots[18]);
            ((Widget) this.slots[6]).setVisible(true);
        }
    }

    public void resetForNewGame() {
        ((Widget) this.slots[7]).setVisible(true);
        if (this.slots[8] != null) {
            ((Widget) this.slots[8]).setFont((Widget) ((Widget) this.slots[4]).slots[18]);
        }
        this.enabled = 1;
        ((Widget) this.slots[7]).setVisible(true);
        if (this.slots[9] != null) {
            ((Widget) this.slots[9]).setFont((Widget) ((Widget) this.slots[4]).slots[18]);
            if (this.counters[2] > 1) {
                ((Widget) this.slots[5]).setVisible(this.counters[2] > 1);
                ((Widget) this.slots[6]).setVisible(this.counters[2] > 1);
                ((Widget) this.slots[5]).selectIndex(0);
                ((Widget) this.slots[6]).selectIndex(0);
            }
            this.params[0] = 0;
            this.counters[3] = 0;
            this.counters[4] = 0;
        }
    }

    /**
     * Bar position is 13 + counters[10] * counters[3] / counters[2]; 40, 3 and 4 give 43.
     * Multiplying first keeps precision, the counters[2] > 0 check avoids division by zero, and
     * values past counters[2] show a full bar.
     */
    public void updateProgressBar() {
        if (hasSurplus() && this.counters[2] > 0) {
            if (this.counters[3] > this.counters[2]) {
                ((Widget) this.slots[9]).setOrigin(((Widget) this.slots[9]).getLeft(), (short) (13 + this.counters[10]));
            } else {
                ((Widget) this.slots[9]).setOrigin(((Widget) this.slots[9]).getLeft(), (short) (13 + this.counters[10] * this.counters[3] / this.counters[2]));
            }
            this.active = 0;
        }
    }

    /**
     * An index past the end is ignored. Shifting starts at length + 1 so the terminator moves
     * right as well.
     */
    public void insertByte(int index, byte value) {
        int length = cStringLength((byte[]) this.slots[0]);
        if (index <= length) {
            ensureCapacity(length + 1);
            for (int i = length + 1; i > index; i--) {
                ((byte[]) this.slots[0])[i] = ((byte[]) this.slots[0])[i - 1];
            }
            ((byte[]) this.slots[0])[index] = value;
        }
    }

    /**
     * -1 means no bit and is always false.
     */
    public boolean isFoundBy(byte side, int bit) {
        if (bit != -1) {
            Widget source;
            if (side == 0) {
                source = (Widget) this.slots[4];
            } else {
                source = (Widget) this.slots[5];
            }
            return source.isBitSet(bit);
        }
        return false;
    }

    public void loadSubItems() {
        this.slots[50] = null;
        Widget source = (Widget) this.slots[20];
        this.slots[50] = (Widget) source.getEntry(4);
        this.slots[33] = (Widget) source.getEntry(11);
        this.slots[30] = (Widget) source.getEntry(16);
        // the words left of each length, 3 to 8+ (refreshHudTexts)
        for (int i = 0; i < 6; i++)
            this.slots[37 + i] = (Widget) source.getEntry(35 + i);
    }

    /**
     * -1 marks an empty slot; counts entries up to the first one, at most 16.
     */
    public int countFilled() {
        int i;
        for (i = 0; i < 16 && ((byte[]) this.slots[2])[i] != -1; i++) {
        }
        return i;
    }

    /**
     * Acts only on a change; enabling first releases any held key.
     */
    public void setActive(boolean on) {
        if (this.active != (on ? 1 : 0)) {
            this.active = (short) (on ? 1 : 0);
            if (on) {
                // a package (kind 12) has no params: activating it loads it (update)
                if (this.params != null && (byte) this.params[3] != 0) {
                    applyKeyState((byte) this.params[3], true);
                }
                update();
            } else {
                resetFlags();
            }
        }
    }

    /**
     * Adds one path arrow per consecutive pair until -1; a one-entry path adds none. index starts at
     * 2 because entries 0 and 1 are read first.
     */
    public void rebuildPath(boolean finish) {
        byte previous = ((Widget) this.slots[9]).peekAt(0);
        if (previous == -1) {
            return;
        }
        Widget path = (Widget) this.slots[9];
        int index = 2;
        for (byte next = path.peekAt(1); next != -1; next = ((Widget) this.slots[9]).peekAt(index++)) {
            addPathArrow(((Widget) this.slots[9]).directionBetween(previous, next), previous);
            previous = next;
        }
        this.active = 0;
        // Without finish, one more segment reaches the current value and active marks it.
        if (finish) {
            ((Widget) this.slots[9]).setValue(previous);
        } else if (((Widget) this.slots[9]).peekLast() != ((Widget) this.slots[9]).peekValue()) {
            addPathArrow(((Widget) this.slots[9]).directionBetween(((Widget) this.slots[9]).peekLast(), ((Widget) this.slots[9]).peekValue()), ((Widget) this.slots[9]).peekLast());
            this.active = 1;
        }
    }

    /**
     * 16 or above refreshes all tiles.
     */
    public void refreshTiles(int index) {
        if (index < 16) {
            ((Widget[]) this.slots[18])[index].setVisible(true);
            ((Widget[]) this.slots[43])[index].setVisible(true);
        } else {
            for (int i = 0; i < 16; i++) {
                ((Widget[]) this.slots[18])[i].setVisible(true);
                ((Widget[]) this.slots[43])[i].setVisible(true);
            }
        }
    }

    public short[] tilePosition(byte index) {
        Widget tile = ((Widget[]) this.slots[18])[index];
        return makePair(tile.absoluteLeft(), tile.getAbsoluteTop());
    }

    public void selectPage(int index) {
        Widget frames = (Widget) this.slots[3];
        if (frames != null) {
            // Eight shorts per page; entries 6 and 7 go to resize. A table of 24 has 3 pages,
            // so index 7 picks page 1, entries 14 and 15. A negative index gives a negative page.
            int page = index % (((short[]) frames.slots[1]).length >> 3);
            this.counters[0] = page;
            resize(((short[]) frames.slots[1])[(page << 3) + 6], ((short[]) frames.slots[1])[(page << 3) + 7]);
        }
    }

    public void vibrateFor(int duration, boolean force) {
        if (((Widget) this.slots[10]).isVibrationOn() || force) {
            Widget cache = getVibration();
            if (cache.ready != 0) {
                Display.getDisplay((Boggle) Boggle.board.slots[0]).vibrate(duration);
                // The end time is a truncated int; compare it only with the same cast.
                int until = (int) System.currentTimeMillis() + duration;
                cache.counters[0] = until;
            }
        }
    }

    /**
     * counters[0] cycles 1..counters[2], never 0. A pending counters[3] in range is jumped to
     * once, then -1 marks it used. With counters[2] 4, 4 wraps to 1 and active steps on, modulo 8.
     */
    public void advanceBoard() {
        if (this.counters[3] >= 0 && this.counters[3] <= this.counters[2]) {
            this.counters[0] = this.counters[3] - 1;
            this.counters[3] = -1;
        }
        this.counters[0] = this.counters[0] + 1;
        this.counters[0] = this.counters[0] % (this.counters[2] + 1);
        if (this.counters[0] == 0) {
            this.counters[0] = 1;
            this.active = (byte) ((byte) this.active + 1);
            this.active = (byte) ((byte) this.active % 8);
        }
    }

    /**
     * Bit 11 sets mask 0x08 in byte 1.
     */
    public void setBit(int bit) {
        int mask = 1 << bit % 8;
        byte[] bits = (byte[]) this.slots[0];
        int index = bit / 8;
        byte value = (byte) (mask | bits[index]);
        ((byte[]) this.slots[0])[index] = value;
    }

    public boolean containsValue(byte value) {
        int i;
        for (i = 0; i < 16 && ((byte[]) this.slots[2])[i] != value; i++) {
        }
        return i != 16;
    }

    /**
     * counters[4] records per file, counters[2] records in all. With 25 and 10, index 13 opens
     * file 1 and skips 3; index 30 is past the end and goes to file 2, skip 5.
     */
    public void seekRecord(int index) {
        int total = this.counters[2];
        int perFile = this.counters[4];
        int file;
        int skip;
        if (index >= total) {
            file = (total - 1) / perFile;
            skip = total - file * perFile;
        } else {
            file = index / perFile;
            skip = index % perFile;
        }
        // Forward moves in the open file skip only the difference; anything else reopens the file.
        if (file == this.counters[0] && skip >= this.counters[3]) {
            skip -= this.counters[3];
        } else {
            this.counters[0] = file;
            closeStream();
            loadResource(this.counters[0]);
        }
        int skipped = 0;
        int step = -1;
        try {
            // skip may return fewer bytes; a return of 0 stops the loop so it cannot spin.
            while (skipped < skip && step != 0) {
                step = (int) ((InputStream) this.slots[2]).skip(skip - skipped);
                skipped += step;
            }
        } catch (IOException e) {
            // counters[1] flags a failed skip; counters[3] still advances by what was skipped.
            this.counters[1] = 1;
            e.printStackTrace();
        }
        this.counters[3] = this.counters[3] + skipped;
    }

    public void writeByte(byte value) {
        ((byte[]) this.slots[1])[0] = value;
        writeBytes((byte[]) this.slots[1], 1);
    }

    public void setBoundsFromRect(short[] rect) {
        setBounds(rect[0], rect[1], rect[2], rect[3]);
    }

    /**
     * Maps 0..255 onto 0..100: 255 gives 100, 128 gives 50.
     */
    public void setVolume(short level) {
        acquireLock();
        this.clipX = level;
        if (this.slots[0] != null) {
            VolumeControl control = (VolumeControl) ((Player) ((Widget) this.slots[0]).slots[1]).getControl("VolumeControl");
            if (control != null) {
                control.setLevel(level * 100 / 255);
            }
        }
        // Balances acquireLock above for this thread.
        locks[threadIndex(Thread.currentThread())]--;
    }

    public void moveBy(short dx, short dy) {
        if (dx != 0 || dy != 0) {
            setOrigin((short) (getLeft() + dx), (short) (getTop() + dy));
        }
    }

    /**
     * The stored name is replaced only by a longer one.
     */
    public void recordScore() {
        Widget records = (Widget) this.slots[2];
        Widget player = ((Widget) this.slots[0]).longestFoundWord((byte) ((Widget) this.slots[0]).getCurrentPlayer().count);
        if (cStringLength((byte[]) ((Widget) records.slots[0]).slots[0]) < cStringLength((byte[]) player.slots[0])) {
            ((Widget) records.slots[0]).appendBytes(player);
        }
        switch (((Widget) this.slots[0]).getOffset()) {
            case 1: {
                int score = ((Widget) this.slots[0]).getCurrentPlayer().counters[0];
                // Only exact limits of 180000, 300000 and 600000 record a best score, in counters
                // 5, 6 and 4 respectively.
                switch (((Widget) this.slots[0]).getCurrentPlayer().counters[2]) {
                    case 180000: {
                        Widget stats = (Widget) this.slots[2];
                        if (score > stats.counters[5]) {
                            stats.counters[5] = score;
                        }
                        break;
                    }
                    case 300000: {
                        Widget stats = (Widget) this.slots[2];
                        if (score > stats.counters[6]) {
                            stats.counters[6] = score;
                        }
                        break;
                    }
                    case 600000: {
                        Widget stats = (Widget) this.slots[2];
                        if (score > stats.counters[4]) {
                            stats.counters[4] = score;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                Widget game = (Widget) this.slots[0];
                Widget stats = (Widget) this.slots[2];
                int score = ((Widget) this.slots[0]).getCurrentPlayer().counters[0];
                if (score > stats.counters[0]) {
                    stats.counters[0] = score;
                }
                if (game.extent != 0) {
                    Widget best = (Widget) this.slots[2];
                    int value = game.getCurrentPlayer().counters[3];
                    if (value > best.counters[1]) {
                        best.counters[1] = value;
                    }
                }
                break;
            }
            case 3: {
                Widget stats = (Widget) this.slots[2];
                stats.counters[3] = stats.counters[3] + 1;
                byte base = ((Widget) this.slots[0]).getCurrentPlayer().getFoundPercent();
                Widget totals = (Widget) this.slots[2];
                totals.counters[2] = totals.counters[2] + base;
                // ready keeps the largest base seen, compared as a byte.
                if (base > (byte) totals.ready) {
                    totals.ready = base;
                }
                break;
            }
            case 4: {
                Widget game = (Widget) this.slots[0];
                // Both players' scores compete for one best value per limit.
                switch (((Widget) this.slots[0]).getCurrentPlayer().counters[2]) {
                    case 180000: {
                        Widget stats = (Widget) this.slots[2];
                        int first = ((Widget[]) game.slots[2])[0].counters[0];
                        if (first > stats.counters[8]) {
                            stats.counters[8] = first;
                        }
                        Widget best = (Widget) this.slots[2];
                        int second = ((Widget[]) game.slots[2])[1].counters[0];
                        if (second > best.counters[8]) {
                            best.counters[8] = second;
                        }
                        break;
                    }
                    case 300000: {
                        Widget stats = (Widget) this.slots[2];
                        int first = ((Widget[]) game.slots[2])[0].counters[0];
                        if (first > stats.counters[9]) {
                            stats.counters[9] = first;
                        }
                        Widget best = (Widget) this.slots[2];
                        int second = ((Widget[]) game.slots[2])[1].counters[0];
                        if (second > best.counters[9]) {
                            best.counters[9] = second;
                        }
                        break;
                    }
                    case 600000: {
                        Widget stats = (Widget) this.slots[2];
                        int first = ((Widget[]) game.slots[2])[0].counters[0];
                        if (first > stats.counters[7]) {
                            stats.counters[7] = first;
                        }
                        Widget best = (Widget) this.slots[2];
                        int second = ((Widget[]) game.slots[2])[1].counters[0];
                        if (second > best.counters[7]) {
                            best.counters[7] = second;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    // After a word the game clears the word traced; the two players change hands only when the
    // first one's time is up (switchPlayer, from handOver).
    public void clearEnteredWord() {
        clearTracedWord();
    }

    /**
     * clipX alternates between players 1 and 0; any other value clears slots[1] and leaves clipX
     * as is.
     */
    public void switchPlayer() {
        clearTracedWord();
        ((Widget) this.slots[0]).resetKeys();
        ((Widget) this.slots[0]).clearValue();
        if ((byte) this.clipX == 0) {
            this.slots[1] = ((Widget[]) this.slots[2])[1];
            this.clipX = 1;
        } else if ((byte) this.clipX == 1) {
            this.slots[1] = ((Widget[]) this.slots[2])[0];
            this.clipX = 0;
        } else {
            this.slots[1] = null;
        }
    }


  // Clips this widget against all of its parents and asks the display to repaint the visible part.
  public void updateClip()
  {
    Widget parent;
    if((parent = (Widget)slots[1]) != null)
    {
      Widget topmost = this;
      short originX = 0;
      short originY = 0;
      // Each ancestor adds its position minus its scroll. If any ancestor is hidden, nothing is
      // repainted.
      for(; parent != null; parent = (Widget)parent.slots[1])
      {
        if(!parent.isShown())
          return;
        originX = (short)(originX + parent.getLeft() - parent.offsetX);
        originY = (short)(originY + parent.getTop() - parent.offsetY);
        topmost = parent;
      }
      // The repaint happens only when the parent chain ends at the root, so a detached subtree
      // draws nothing.
      if(getRoot() != topmost)
        return;
      short x = getLeft();
      short y = getTop();
      short width = getBoundsWidth();
      short height = getBoundsHeight();
      short left = (short)(x + originX);
      short top = (short)(y + originY);
      // The clip uses only the direct parent's scrolled area. All sums are cast to short and wrap
      // past 32767.
      short clipLeft = (short)(originX + ((Widget)slots[1]).offsetX);
      short clipTop = (short)(originY + ((Widget)slots[1]).offsetY);
      int clipRight = clipLeft + ((Widget)slots[1]).getBoundsWidth();
      int right = left + width;
      int clipBottom = clipTop + ((Widget)slots[1]).getBoundsHeight();
      int bottom = top + height;
      if(clipLeft > left)
        left = clipLeft;
      if(clipTop > top)
        top = clipTop;
      if(clipRight < right)
        right = clipRight;
      if(clipBottom < bottom)
        bottom = clipBottom;
      screen.repaintRect(left, top, (short)(right - left), (short)(bottom - top));
      return;
    }
    if(this == getRoot())
      screen.repaintRect(getLeft(), getTop(), getBoundsWidth(), getBoundsHeight());
  }

  public void bindLibraryEntries()
  {
    // The common package (library package 0) is package 1's frame; package 95 holds the sounds.
    slots[26] = ((Widget)slots[22]).getSubNode(0);
    ((Widget)slots[26]).activateOrLoad(true);
    loadPackageOne();
    slots[27] = ((Widget)slots[22]).getSubNode(95);
    ((Widget)slots[27]).activateOrLoad(true);
    Widget panel = (Widget)slots[23];
    slots[100] = (Widget)panel.getEntry(2);
    slots[79] = (Widget)panel.getEntry(4);
    slots[77] = (Widget)panel.getEntry(5);
    slots[83] = (Widget)panel.getEntry(24);
    slots[103] = (Widget)panel.getEntry(21);
    slots[107] = (Widget)panel.getEntry(20);
    slots[97] = (Widget)panel.getEntry(22);
    slots[104] = (Widget)panel.getEntry(27);
    slots[72] = (Widget)panel.getEntry(28);
    slots[74] = (Widget)panel.getEntry(29);
    slots[66] = (Widget)panel.getEntry(30);
    slots[60] = (Widget)panel.getEntry(12);
    slots[81] = (Widget)panel.getEntry(13);
    slots[80] = (Widget)panel.getEntry(16);
    slots[61] = (Widget)panel.getEntry(14);
    slots[57] = (Widget)panel.getEntry(17);
    slots[105] = (Widget)panel.getEntry(18);
    slots[85] = (Widget)panel.getEntry(19);
    slots[70] = (Widget)panel.getEntry(23);
    slots[90] = (Widget)panel.getEntry(25);
    slots[102] = (Widget)panel.getEntry(26);
    slots[92] = (Widget)panel.getEntry(34);
    slots[88] = (Widget)panel.getEntry(33);
    slots[71] = (Widget)panel.getEntry(35);
    slots[96] = (Widget)panel.getEntry(7);
    slots[75] = (Widget)panel.getEntry(8);
    slots[78] = (Widget)panel.getEntry(3);
    slots[98] = (Widget)panel.getEntry(9);
    slots[106] = (Widget)panel.getEntry(10);
    slots[95] = (Widget)panel.getEntry(11);
    slots[55] = (Widget)panel.getEntry(15);
    slots[54] = (Widget)panel.getEntry(31);
    slots[52] = (Widget)panel.getEntry(32);
    slots[13] = (Widget)panel.getEntry(0);
    slots[12] = (Widget)panel.getEntry(1);
    slots[125] = (Vector)panel.getEntry(36);
    slots[124] = (Vector)panel.getEntry(37);
    slots[123] = (Vector)panel.getEntry(38);
    Widget sounds = (Widget)slots[27];
    slots[31] = (Widget)sounds.getEntry(0);
    slots[32] = (Widget)sounds.getEntry(1);
    slots[34] = (Widget)sounds.getEntry(2);
    slots[35] = (Widget)sounds.getEntry(3);
    slots[38] = (Widget)sounds.getEntry(6);
    slots[39] = (Widget)sounds.getEntry(7);
    slots[41] = (Widget)sounds.getEntry(8);
    slots[42] = (Widget)sounds.getEntry(9);
    slots[43] = (Widget)sounds.getEntry(10);
    slots[122] = (Vector)panel.getEntry(6);
    // Fonts, icon, record names, labels, sounds and the screen frame from the common package.
    Widget common = (Widget)slots[26];
    slots[20] = (Widget)common.getEntry(0);
    slots[21] = (Widget)common.getEntry(1);
    slots[18] = (Widget)common.getEntry(2);
    slots[15] = (Widget)common.getEntry(5);
    byte[] bound = {51, 69, 86, 53, 59, 82, 67, 50, 56, 58, 62, 63, 73, 76, 84, 87, 89, 91, 93, 99, 101, 108, 111, 112, 113, 114, 115, 117,
        14, 36, 37, 45, 119, 110, 120, 28, 29};
    for(int i = 0; i < bound.length; i++)
      slots[bound[i]] = (Widget)common.getEntry(6 + i);
    slots[47] = slots[119];
    slots[121] = (Widget)common.getEntry(44);
    slots[118] = (Widget)common.getEntry(45);
    slots[48] = (Widget)common.getEntry(46);
    slots[49] = (Widget)common.getEntry(47);
    slots[10] = new Widget(this, 74);
    ((Widget)slots[10]).loadSave();
    // This is set only after every slot has been filled.
    params[6] = 1;
  }

  public short getRectBottom()
  {
    // This is the inclusive bottom edge, so y 10 with height 5 gives 14.
    return (short)(offset + extent - 1);
  }

  public void updateMeter(int elapsed)
  {
    int value = counters[6] - ((Widget)((Widget)slots[0]).slots[9]).getCurrentItem().getRange();
    int threshold = counters[1];
    int max = counters[6];
    int lowSpan = counters[2];
    int highSpan = counters[0];
    int base = counters[11];
    int level;
    if(value < threshold)
      level = value * lowSpan / threshold + base;
    else
      level = (value - threshold) * highSpan / (max - threshold) + (lowSpan + base);
    counters[7] = level;
    // counters[5] keeps the highest level reached, so the marker only ever moves up.
    if(counters[7] > counters[5])
    {
      Widget marker = (Widget)((Widget)slots[0]).slots[24];
      short[] pos = makePair((short)counters[3], (short)counters[7]);
      marker.setOrigin(pos[0], pos[1]);
      counters[5] = counters[7];
    }
    if(ready != 0)
    {
      counters[8] = counters[8] + elapsed;
      // The animation advances once more than 100 elapsed units have built up, and the frame
      // cycles 0, 1, 2.
      if(counters[8] > 100)
      {
        counters[8] = 0;
        ((Widget)((Widget)slots[0]).slots[17]).selectPage(counters[9]);
        counters[9] = (counters[9] + 1) % 3;
        ((Widget)((Widget)slots[0]).slots[48]).updateClip();
      }
    }
  }

  public int getRange()
  {
    return counters[2] - counters[1];
  }

  public void selectMainMenuItem(int index)
  {
    if(index == 5)
    {
      ((Widget)slots[7]).setSelected(false);
      ((Widget)slots[4]).queueSound((Widget)((Widget)slots[4]).slots[36], false);
      active = 1;
      setVisible(false);
      ((Widget)slots[4]).getSettings().initWith((Widget)((Widget)slots[4]).slots[111], (Widget)((Widget)slots[4]).slots[76], (Widget)((Widget)slots[4]).slots[108]);
      ((Widget)slots[4]).popFrame((byte)17, false, false);
      return;
    }
    ((Widget)slots[4]).popFrame((byte)(index + 1), true, false);
  }

  public boolean addPathArrow(byte direction, byte cell)
  {
    // Markers are capped at 16, and params[17] is both the count and the next free index.
    if((byte)params[17] >= 16)
      return false;
    ((Widget[])slots[19])[(byte)params[17]] = new Widget(this, (Widget)slots[12], direction - 1, 65);
    Widget marker = ((Widget[])slots[19])[(byte)params[17]];
    short[] pos = makePair((short)(tilePosition(cell)[0] + ((short[])slots[57])[0]), (short)(tilePosition(cell)[1] + ((short[])slots[57])[1]));
    short size = ((Widget)slots[12]).getFirstSlot().getImageWidth();
    short[] centered = offsetPair(pos, makePair(size, size));
    int[] offsets = (int[])((Widget)slots[8]).slots[0];
    // The offset table holds two ints per direction, so direction 1 uses entries 0 and 1 and direction 3 uses
    // entries 4 and 5. direction must be at least 1.
    int index = (direction - 1) * 2;
    short dx = (short)offsets[index];
    short dy = (short)((int[])((Widget)slots[8]).slots[0])[index + 1];
    centered[0] = (short)(dx + centered[0]);
    centered[1] = (short)(centered[1] + dy);
    marker.moveToPoint(centered);
    params[17] = (byte)((byte)params[17] + 1);
    return true;
  }

  // Repeats a held scroll key after an initial delay.
  public void handleRepeat(int time, int elapsed)
  {
    if(params[0] != 0)
    {
      if(counters[0] == 0)
        counters[0] = elapsed;
      else
        counters[0] = counters[0] + elapsed;
      // Repeats start only after the hold time passes counters[8]. After that, one step fires each
      // time counters[1] passes counters[7].
      if(counters[0] > counters[8])
      {
        if(counters[1] == 0)
          counters[1] = elapsed;
        else
          counters[1] = counters[1] + elapsed;
        if(counters[1] > counters[7])
        {
          switch((byte)params[1])
          {
          case 15:
            // counters[3] stays within 0..counters[2], and each step scrolls by counters[6].
            if(counters[3] > 0)
            {
              counters[3] = counters[3] - 1;
              ((Widget)slots[4]).move((short)0, (short)-counters[6]);
              refreshScrollIndicators((byte)0, 1, false);
            }
            break;

          case 16:
            if(counters[3] < counters[2])
            {
              counters[3] = counters[3] + 1;
              ((Widget)slots[4]).move((short)0, (short)counters[6]);
              refreshScrollIndicators((byte)1, 1, false);
            }
            break;

          default:
            break;
          }
          counters[1] = 0;
        }
      }
    } else
    {
      // Releasing the key resets only the hold time, and counters[1] keeps its partial value.
      counters[0] = 0;
    }
  }

  public void closeStream()
  {
    try
    {
      ((InputStream)slots[2]).close();
    }
    catch(IOException e)
    {
      // A failed close is recorded in counters[1], and the stream slot is cleared either way.
      counters[1] = 1;
      e.printStackTrace();
    }
    slots[2] = null;
  }

  public int getMappedType()
  {
    int mapped = 0;
    // Types 1 and 2 swap, 3 stays the same, and anything else maps to 0.
    switch((byte)count)
    {
    case 1:
      mapped = 2;
      break;

    case 2:
      mapped = 1;
      break;

    case 3:
      mapped = 3;
      break;

    default:
      break;
    }
    return mapped;
  }

  public void updateSoftKey(boolean alternate)
  {
    if(alternate)
    {
      Widget label = (Widget)((Widget)((Widget)slots[0]).slots[20]).getEntry(33);
      ((Widget)((Widget)slots[0]).slots[28]).getSubNode(1).setText(label);
    } else
    {
      Widget label = (Widget)((Widget)((Widget)slots[0]).slots[20]).getEntry(22);
      ((Widget)((Widget)slots[0]).slots[28]).getSubNode(1).setText(label);
    }
  }

  public void removeFromList()
  {
    Widget panel = (Widget)getRoot().slots[7];
    int idx = ((Vector)panel.slots[0]).indexOf(this);
    if(idx >= 0)
    {
      ((Vector)panel.slots[0]).setElementAt(null, idx);
      panel.ready = 1;
    }
  }

  public boolean isFull()
  {
    boolean full;
    if(((Widget)slots[2]).counters[5] + ((Widget)slots[2]).counters[4] >= ((Widget)slots[2]).counters[6])
      full = true;
    else
      full = false;
    return full;
  }

  public void updateButtons()
  {
    if(counters[3] >= counters[2])
      ((Widget)slots[5]).setState(3);
    else
      ((Widget)slots[5]).setState(0);
    if(counters[3] <= 0)
      ((Widget)slots[6]).setState(3);
    else
      ((Widget)slots[6]).setState(0);
    // Both limits hold at once only when counters[3] lies between counters[2] and 0, for example
    // both 0. Then there is nothing to scroll and every control is hidden.
    if(counters[3] >= counters[2] && counters[3] <= 0)
    {
      ((Widget)slots[5]).setVisible(false);
      ((Widget)slots[6]).setVisible(false);
      ((Widget)slots[8]).setVisible(false);
      ((Widget)slots[9]).setVisible(false);
    } else
    if(hasSurplus())
    {
      ((Widget)slots[5]).setVisible(true);
      ((Widget)slots[6]).setVisible(true);
      ((Widget)slots[8]).setVisible(true);
      ((Widget)slots[9]).setVisible(true);
    } else
    {
      ((Widget)slots[5]).setVisible(true);
      ((Widget)slots[6]).setVisible(true);
      ((Widget)slots[8]).setVisible(true);
      ((Widget)slots[9]).setVisible(false);
    }
  }

  public void linkToFront()
  {
    Widget parent = (Widget)slots[1];
    // When the parent's slots[2] and slots[3] hold the same widget, the order is left alone and
    // only the repaint happens.
    if((Widget)parent.slots[2] != (Widget)parent.slots[3])
    {
      parent.removeChild(this);
      // This widget becomes the new slots[3] and links back to the previous one through slots[0].
      slots[0] = (Widget)parent.slots[3];
      parent.slots[3] = this;
    }
    updateClip();
  }

  public void stopMusic()
  {
    if(((Widget)slots[46]).isPlaying())
      ((Widget)slots[46]).stop();
  }

  // Writes the payload length and a chunk tag into the header buffer, then decodes the image.
  public void loadImage(byte[] buffer, byte[] data)
  {
    // The length stored is data.length minus 4, written big-endian into buffer[33..36] with the
    // top two bytes forced to zero, so it only holds up to 65535. For example, 104 data bytes give
    // a length of 100, stored as 0, 0, 0, 100.
    int length = data.length - 4;
    buffer[33] = 0;
    buffer[34] = 0;
    buffer[35] = (byte)(length >>> 8);
    buffer[36] = (byte)(length & 0xff);
    writePackedBytes("\u504c\u5445", buffer, 37);
    // The buffer must hold at least 41 + data.length bytes, because the header runs up to index 40
    // and the data is copied in from index 41.
    System.arraycopy(data, 0, buffer, 41, data.length);
    Image image = Image.createImage(buffer, 0, buffer.length);
    // After decoding, count holds the image width and ready holds the image height.
    count = (short)image.getWidth();
    ready = (short)image.getHeight();
    slots[1] = image;
  }

  public void updateScrollers()
  {
    if((Widget)slots[5] != null)
    {
      short[] offset = new short[2];
      ((Widget)slots[7]).computeOffset(offset, ((Widget[])slots[4])[0], false);
      Widget upArrow = (Widget)slots[6];
      boolean showUp;
      // Up is enabled when the first item sits above the view. Down is enabled when the last item
      // sits below it, which needs counters[1] of at least 1.
      if(offset[1] < 0)
        showUp = true;
      else
        showUp = false;
      upArrow.setEnabled(showUp);
      ((Widget)slots[7]).computeOffset(offset, ((Widget[])slots[4])[counters[1] - 1], true);
      Widget downArrow = (Widget)slots[5];
      boolean showDown;
      if(offset[1] > 0)
        showDown = true;
      else
        showDown = false;
      downArrow.setEnabled(showDown);
    }
  }

  public void showPage(byte page)
  {
    // The previous view is hidden and detached only if a page was already showing. An unknown page
    // still hides it but returns before currentPage changes.
    if((byte)this.enabled != 0)
    {
      ((Widget)slots[11]).setVisible(false);
      ((Widget)slots[11]).setParent(null);
    }
    switch(page)
    {
    case 1:
      {
        Widget view = (Widget)((Widget)slots[8]).getEntry(0);
        slots[11] = view;
        break;
      }

    case 2:
      {
        Widget view = (Widget)((Widget)slots[7]).getEntry(4);
        slots[11] = view;
        Widget extra = (Widget)((Widget)slots[7]).getEntry(5);
        slots[9] = extra;
        break;
      }

    case 3:
      {
        Widget view = (Widget)((Widget)slots[6]).getEntry(0);
        slots[11] = view;
        Widget screen = (Widget)slots[4];
        Widget entry = (Widget)((Widget)((Widget)slots[4]).slots[24]).getEntry(0);
        screen.slots[33] = entry;
        int show = 1;
        // The fields below are read only to reach the flag byte, so their order must match the
        // file layout. The screen is shown when the file is missing or the flag is nonzero.
        Widget path = new Widget(new Widget(KIND_TEXT).append(fromString("Bog.dat2")), KIND_TEXT);
        if(exists(path))
        {
          Widget reader = new Widget(path, 49);
          reader.isValid();
          reader.extractBytes();
          reader.readNextShort();
          reader.readNextShort();
          reader.readNextShort();
          reader.readNextShort();
          reader.readNextShort();
          reader.readNextShort();
          reader.readInt();
          reader.readByte();
          reader.readNextShort();
          reader.readNextShort();
          reader.readNextShort();
          int flag;
          if(reader.readByte() != 0)
            flag = 1;
          else
            flag = 0;
          show = flag;
          reader.closeResource();
        }
        if(show != 0)
          ((Widget)slots[4]).queueSound((Widget)((Widget)slots[4]).slots[33], false);
        break;
      }

    case 4:
      {
        Widget view = (Widget)((Widget)slots[6]).getEntry(1);
        slots[11] = view;
        break;
      }

    case 6:
      {
        // Page 6 keeps the current view in slots[11] and lays the overlay over it, with the
        // overlay listening to that view.
        Widget overlay = (Widget)((Widget)slots[8]).getEntry(1);
        slots[10] = overlay;
        ((Widget)slots[10]).setParent((Widget)slots[11]);
        ((Widget)slots[10]).setVisible(true);
        break;
      }

    default:
      return;
    }
    ((Widget)slots[11]).setParent(this);
    ((Widget)slots[11]).setVisible(true);
    this.enabled = page;
  }

  public boolean checkVersion()
  {
    boolean valid = true;
    if(counters[2] == 0)
    {
      counters[2] = 83;
      short value = randomBetween((short)1, (short)counters[2]);
      counters[0] = value;
      active = (byte)randomBetween((short)0, (short)7);
    }
    // A zero counters[2] is seeded and still counts as valid, because it is 83 by the time this
    // check runs. Any other value besides 83 is reseeded and reported as invalid.
    if(83 != counters[2])
    {
      counters[2] = 83;
      short value = randomBetween((short)1, (short)counters[2]);
      counters[0] = value;
      active = (byte)randomBetween((short)0, (short)7);
      valid = false;
    }
    return valid;
  }

  public void setDisplayMode(byte displayMode)
  {
    // The repaint happens only when the mode actually changes.
    if((byte)this.mode != displayMode)
    {
      this.mode = displayMode;
      updateClip();
    }
  }

  public void detachButtons()
  {
    ((Widget)slots[119]).setParent(null);
    ((Widget)slots[120]).setParent(null);
    ((Widget)slots[121]).setParent(null);
    ((Widget)slots[49]).setParent(null);
  }

  public void pushScreen(byte action)
  {
    // Action 7 leaves styles, enabled state and visibility as they are. For any other code this
    // runs even when the code is unknown and nothing gets queued.
    if(action != 7)
    {
      ((Widget)slots[110]).setLabelText((Widget)slots[67]);
      ((Widget)slots[28]).getSubNode(1).setLabelText((Widget)slots[67]);
      ((Widget)slots[29]).getSubNode(1).setLabelText((Widget)slots[67]);
      ((Widget)slots[28]).setEnabled(true);
      ((Widget)slots[29]).setEnabled(true);
      ((Widget)slots[118]).setVisible(false);
      ((Widget)slots[48]).setVisible(false);
    }
    Widget empty = new Widget(fromString(""), KIND_TEXT);
    Widget handler;
    switch(action)
    {
    case 1:
      handler = new Widget(this, this, (byte)3, 64);
      break;

    case 2:
      handler = new Widget(this, this, 58);
      break;

    case 3:
      handler = new Widget(this, this, 73);
      break;

    case 4:
      ((Widget)slots[28]).setEnabled(false);
      handler = new Widget(this, this, (byte)0, (byte)1, 36);
      break;

    case 5:
      ((Widget)slots[28]).setEnabled(false);
      handler = new Widget(this, this, (byte)0, (byte)0, 36);
      break;

    case 6:
      handler = new Widget(this, this, (byte)1, 64);
      break;

    case 7:
      handler = new Widget(this, this, 31);
      break;

    case 8:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)1, KIND_GAME);
      break;

    case 9:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)2, KIND_GAME);
      break;

    case 10:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)3, KIND_GAME);
      break;

    case 11:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)4, KIND_GAME);
      break;

    case 12:
      handler = new Widget(this, this, (byte)2, 64);
      break;

    case 13:
      handler = new Widget(this, this, (byte)1, (byte)1, 36);
      break;

    case 14:
      handler = new Widget(this, this, (byte)4, (byte)1, 36);
      break;

    case 15:
      handler = new Widget(this, this, (byte)3, (byte)1, 36);
      break;

    case 16:
      handler = new Widget(this, this, (byte)2, (byte)1, 36);
      break;

    case 17:
      handler = new Widget(this, this, (Widget)getSettings().slots[6], (Widget)getSettings().slots[3], (Widget)getSettings().slots[4], (Widget)getSettings().slots[5], KIND_DIALOG);
      break;

    case 18:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)18, KIND_DIALOG);
      break;

    case 19:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)19, KIND_DIALOG);
      break;

    case 20:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)20, KIND_DIALOG);
      break;

    case 21:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)21, KIND_DIALOG);
      break;

    case 22:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)22, KIND_DIALOG);
      break;

    case 23:
      handler = new Widget(this, this, 4);
      break;

    default:
      return;
    }
    ((byte[])slots[9])[counters[2]] = action;
    Widget[] handlers = (Widget[])slots[17];
    int index = counters[2];
    counters[2] = index + 1;
    handlers[index] = handler;
    if((Widget)slots[49] != null)
      ((Widget)slots[49]).setVisible(true);
  }

  public boolean clearPathArrows()
  {
    if((byte)params[17] == 0)
      return false;
    while((byte)params[17] > 0)
      removeLastChild();
    return true;
  }

  public void release()
  {
    // Active widgets are only removed from the game list and deactivated, and their ready and
    // slots[3] stay as they are.
    if(count != 0)
    {
      ((Vector)Boggle.engine.slots[4]).removeElement(this);
      setActive(false);
      return;
    }
    ready = 0;
    slots[3] = null;
  }

  public boolean isFirstFlagClear()
  {
    boolean cleared;
    if(((byte[])slots[0])[0] == 0)
      cleared = true;
    else
      cleared = false;
    return cleared;
  }

  public void setClip(short x, short y, short width, short height)
  {
    // x and y are in the translated coordinates of the paint (origin mode, offsetX), as
    // paint's container case narrows and restores them; the clip itself is absolute.
    this.clipX = (short)(x + mode);
    this.extent = (short)(y + offsetX);
    this.itemCount = width;
    this.offset = height;
  }

  public int getPlayerState()
  {
    acquireLock();
    int state = 0;
    if((Player)slots[1] != null)
      state = ((Player)slots[1]).getState();
    // releases the per-thread lock count taken by enterLock()
    locks[threadIndex(Thread.currentThread())]--;
    return state;
  }

  public boolean isPlaying()
  {
    acquireLock();
    boolean playing;
    if((Widget)slots[0] != null && ((Widget)slots[0]).getPlayerState() == Player.STARTED)
      playing = true;
    else
      playing = false;
    locks[threadIndex(Thread.currentThread())]--;
    return playing;
  }

  public boolean isIdleAtOrigin()
  {
    boolean result;
    if(isIdle() && clipX == 0)
      result = true;
    else
      result = false;
    return result;
  }

  public void readIndexTable()
  {
    Widget reader = new Widget(12);
    reader.slots[1] = (Widget)slots[0];
    reader.readIntValue(0);
    reader.readIntValue(0);
    // The layout is two skipped ints, a short count, then count ints. A negative count makes the
    // array allocation throw.
    short entryCount = reader.readShort((short)0);
    ready = entryCount;
    slots[2] = new int[entryCount];
    for(int i = 0; i < entryCount; i++)
    {
      int value = reader.readIntValue(0);
      ((int[])slots[2])[i] = value;
    }
  }

  public void loadSave()
  {
    Widget store = new Widget(62);
    slots[2] = store;
    // A fresh store is installed before the existence check, so a missing file leaves it empty.
    if(exists(new Widget(new Widget(KIND_TEXT).append((Widget)((Widget)slots[1]).slots[51]).append((Widget)((Widget)slots[1]).slots[69]), KIND_TEXT)))
      load();
  }

  public void saveGameFile(byte gameMode)
  {
    synchronized(this)
    {
      // Nothing is written unless ready is nonzero.
      if(ready != 0)
      {
        Widget name = new Widget(KIND_TEXT);
        Widget path = new Widget(KIND_TEXT);
        switch(gameMode)
        {
        case 1:
          {
            name.assign((Widget)((Widget)slots[1]).slots[86]);
            break;
          }

        case 2:
          {
            name.assign((Widget)((Widget)slots[1]).slots[53]);
            break;
          }

        case 3:
          {
            name.assign((Widget)((Widget)slots[1]).slots[59]);
            break;
          }

        case 4:
          {
            name.assign((Widget)((Widget)slots[1]).slots[82]);
            break;
          }

        default:
          break;
        }
        // The path is built as name plus the slots[69] suffix, the same way loadSave builds it.
        path.assign(new Widget(KIND_TEXT).append(name).append((Widget)((Widget)slots[1]).slots[69]));
        Widget writer = new Widget(path, (byte)1, 49);
        ((Widget)slots[0]).writeTo(writer);
        writer.closeResource();
      }
    }
  }



    public void unwind(byte tag)
    {
        boolean found = false;
        // The stack depth in counters[2] must be at least 1 here, or the index is -1.
        if (((byte[]) this.slots[9])[this.counters[2] - 1] == tag)
        {
            found = true;
        }

        getRoot().setDispatcher(getRoot());

        ((Widget) this.slots[110]).setText(new Widget(KIND_TEXT));
        ((Widget) this.slots[28]).getSubNode(1).setText(new Widget(KIND_TEXT));
        ((Widget) this.slots[29]).getSubNode(1).setText(new Widget(KIND_TEXT));

        // Frames are popped until the top frame's tag in slots[9] equals tag. A top frame that
        // already matches pops nothing.
        for (; found == false && this.counters[2] != 0; )
        {
            for (int i = 0; i < 1; i++)
            {
                // The depth is decremented first, so it indexes the freed top entry, which is then
                // cleared in all the stack arrays.
                this.counters[2] -= 1;
                if (((Widget[]) this.slots[17])[this.counters[2]] != null)
                {
                    ((Widget[]) this.slots[17])[this.counters[2]].removeFromList();
                    ((Widget[]) this.slots[17])[this.counters[2]].releaseChildren();
                    ((Widget[]) this.slots[17])[this.counters[2]].setParent(null);
                }
                ((Widget[]) this.slots[17])[this.counters[2]] = null;
                ((Widget[]) this.slots[17])[this.counters[2]] = null;
                ((byte[]) this.slots[9])[this.counters[2]] = 0;
            }
            // Emptying the stack ends the application. The return also keeps the index -1 read
            // below from ever being reached.
            if (this.counters[2] == 0)
            {
                stopAll();

                Boggle midlet = Boggle.instance;
                midlet.destroyed = true;

                refreshLinked();

                System.gc();
                midlet.notifyDestroyed();
                return;
            }
            found = false;
            if (((byte[]) this.slots[9])[this.counters[2] - 1] == tag)
            {
                found = true;
            }
        }

        // A surviving top widget is reattached, made the root target, and attached again if its
        // flag in slots[8] is set. A top entry without a widget is popped and its tag is
        // dispatched to handleKey.
        if (((Widget[]) this.slots[17])[this.counters[2] - 1] != null)
        {

            ((Widget[]) this.slots[17])[this.counters[2] - 1].setParent(this);
            Widget top = ((Widget[]) this.slots[17])[this.counters[2] - 1];

            getRoot().setDispatcher(top);

            if (((boolean[]) this.slots[8])[this.counters[2] - 1] == true)
            {
                ((Widget[]) this.slots[17])[this.counters[2] - 1].attachToClock();
            }
        }
        else
        {
            // The pre-decrement pops the entry before pushScreen builds its screen again, as popN
            // does, so the new handler takes its place.
            pushScreen(((byte[]) this.slots[9])[--this.counters[2]]);
        }
    }

    public void writeInt(int value)
    {
        byte[] scratch = (byte[]) this.slots[1];

        // The mask keeps 8 bits despite the sign-extending shift, so -1 is written as FF FF FF FF.
        scratch[0] = (byte) (255 & value >> 24);
        scratch[1] = (byte) (255 & value >> 16);
        scratch[2] = (byte) (255 & value >> 8);
        scratch[3] = (byte) (255 & value);

        // Big-endian order: 0x12345678 is written as 12 34 56 78. The scratch buffer in slots[1]
        // must hold at least 4 bytes.
        writeBytes(scratch, 4);
    }

    public void handleCommand(int command)
    {
        switch (command)
        {
            case 0:
                ((Widget) this.slots[4]).queueSound((Widget) ((Widget) this.slots[4]).slots[38], false);
                ((Widget) this.slots[5]).markGameResumed();
                ((Widget) this.slots[4]).goBack(1);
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
                        ((Widget) this.slots[4]).getSettings().initWith((Widget) ((Widget) this.slots[4]).slots[114], (Widget) ((Widget) this.slots[4]).slots[76], (Widget) ((Widget) this.slots[4]).slots[108]);

                        this.params[0] = 1;
                        break;
                    case 5:
                        ((Widget) this.slots[4]).getSettings().initWith((Widget) ((Widget) this.slots[4]).slots[115], (Widget) ((Widget) this.slots[4]).slots[58], (Widget) ((Widget) this.slots[4]).slots[50]);

                        this.params[2] = 1;
                        break;
                    case 6:
                        ((Widget) this.slots[4]).getSettings().initWith((Widget) ((Widget) this.slots[4]).slots[117], (Widget) ((Widget) this.slots[4]).slots[76], (Widget) ((Widget) this.slots[4]).slots[108]);

                        this.enabled = 1;
                        break;
                    case 7:
                        ((Widget) this.slots[4]).getSettings().initWith((Widget) ((Widget) this.slots[4]).slots[112], (Widget) ((Widget) this.slots[4]).slots[76], (Widget) ((Widget) this.slots[4]).slots[108]);

                        this.params[1] = 1;
                        break;
                }

                ((Widget) this.slots[4]).queueSound((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[7]).focusItem(0);
                setVisible(false);
                ((Widget) this.slots[4]).popFrame((byte) 17, false, false);
                break;
            case 2:
                ((Widget) this.slots[4]).queueSound((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[4]).popFrame((byte) 2, true, false);
                break;
            case 3:
                ((Widget) this.slots[4]).queueSound((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[4]).popFrame((byte) 3, true, false);
                break;
            case 4:
                ((Widget) this.slots[4]).queueSound((Widget) ((Widget) this.slots[4]).slots[36], false);
                ((Widget) this.slots[4]).popFrame((byte) 4, true, false);
                break;
            // Unknown commands do nothing.
            default:
                break;
        }
    }

    public Object getEntry(int index)
    {
        if (index == -1)
        {
            // Index -1 reads the item at the cursor in counters[1] and then advances the cursor.
            // Other indexes leave the cursor alone.
            index = this.counters[1]++;
        }

        return ((Object[]) this.slots[3])[index];
    }

    public void updateView()
    {
        Widget item = (Widget) ((Widget) this.slots[7]).getEntry(1);

        ((Widget) ((Widget) this.slots[4]).slots[110]).setText(item);
        setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[89]);
        setRightKeyLabel((Widget) ((Widget) this.slots[4]).slots[56]);
        ((Widget) this.slots[8]).setParent(this);
    }

    public void setBoundsRelative(short tx, short ty, short newWidth, short newHeight)
    {
        // The arguments are offsets from the current position, not absolute coordinates.
        setBounds((short) (tx + getPosX()), (short) (ty + getPosY()), newWidth, newHeight);
    }

    public void setLocation(short x, short y)
    {
        this.offsetX = x;
        offsetY = y;
        updateClip();
    }

    // Merges the rectangle into one of at most three tracked regions, or combines two regions to make room
    public void repaintRect(short x, short y, short w, short h)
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
        int minArea = 2000000;
        int minIdx = 0;
        int swap = 0;

        int newArea = w * h;
        int[] regionAreas = (int[]) this.slots[0];
        int regionCount = this.counters[2];

        for (int i = 0; i < regionCount; ++i)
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

            int unionArea = newWidth * newHeight;
            // Waste is the union's area minus the new area and the area already recorded for the
            // region. Example: a recorded 10x10 region at (0,0) and a new 10x10 at (10,0) give a
            // 20x10 union, so 200 - (100 + 100) = 0.
            int waste = unionArea - (newArea + regionAreas[i]);

            // The first region whose waste is within the tolerance in counters[1] takes the
            // rectangle and the search stops. Later regions are never tried.
            if (waste <= this.counters[1])
            {
                ((short[]) this.slots[3])[i] = rx;
                ((short[]) this.slots[4])[i] = ry;
                ((short[]) this.slots[5])[i] = (short) newWidth;
                ((short[]) this.slots[2])[i] = (short) newHeight;
                // The slots[0] table stores each region's covered area, not its waste. That stored
                // area is what the next waste test subtracts.
                regionAreas[i] = unionArea;

                return;
            }

            if (unionArea < minArea)
            {
                minArea = unionArea;
                minX = rx;
                minY = ry;
                minW = (short) newWidth;
                minH = (short) newHeight;
                minIdx = i;
            }
        }

        // At most three regions are tracked, and counters[2] is their count. While there is room,
        // the rectangle starts a region of its own.
        if (regionCount < 3)
        {
            ((short[]) this.slots[3])[regionCount] = x;
            ((short[]) this.slots[4])[regionCount] = y;
            ((short[]) this.slots[5])[regionCount] = w;
            ((short[]) this.slots[2])[regionCount] = h;
            regionAreas[regionCount] = w * h;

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

                int pairArea = newWidth * newHeight;

                if (pairArea < minArea)
                {
                    minArea = pairArea;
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
        regionAreas[minIdx] = minArea;

        if (swap != 0)
        {
            ((short[]) this.slots[3])[bestIdx] = x;
            ((short[]) this.slots[4])[bestIdx] = y;
            ((short[]) this.slots[5])[bestIdx] = w;
            ((short[]) this.slots[2])[bestIdx] = h;
            regionAreas[bestIdx] = w * h;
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

    public void activateOrLoad(boolean activate)
    {
        if (activate)
        {
            Vector activeList = null;
            activeList = (Vector) Boggle.engine.slots[4];
            setActive(true);
            activeList.addElement(this);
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
            cached.seekRecord(((int[]) owner.slots[2])[offset]);

            loadObjectTable(cached);
        }
    }

    public void measureLineWidths()
    {
        Widget font = (Widget) this.slots[2];
        Widget text = (Widget) this.slots[3];

        if (text == null || font == null || (itemCount != 0 && ((short[]) this.slots[4]) == null))
        {
            // When a needed input is missing, the previous widths in slots[5] are kept.
            return;
        }

        // One width is stored per line, with offsetY as the line count. Single-line text fills
        // only widths[0], so offsetY must be at least 1.
        short[] widths = new short[(int) (offsetY)];

        if (itemCount != 0)
        {
            short[] breaks = (short[]) this.slots[4];
            for (int i = 0; i < (int) (offsetY); ++i)
            {
                // The break table needs offsetY + 1 entries. Offsets are measured relative to
                // breaks[0].
                widths[i] = (short) font.measureText(text, (int) breaks[i] - (int) breaks[0],
                        ((int) breaks[i + 1] - (int) breaks[i]));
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
        if (index < this.counters[3] && getSubNode(index).active != 4)
        {
            if (((Widget) this.slots[4]).active != 4)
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

        boolean entryEnded = false;
        // Choosing the last letter again ends the entry.
        if (board.peekLast() == board.peekValue())
        {
            entryEnded = true;
        }

        if (entryEnded)
        {
            if (((byte) this.params[18]) == 2)
            {
                Widget next = ((Widget) this.slots[9]).getCurrentPlayer();
                if ((next.counters[5] + next.counters[4]) >= ((Widget) this.slots[9]).getRoundTarget())
                {
                }
            }

            boolean accepted = false;
            game = ((Widget) this.slots[9]);

            switch ((byte) game.kind)
            {
                case 22:
                {
                    accepted = game.matches(new Widget(KIND_TEXT));
                }
                break;
                case 8:
                {
                    accepted = game.matches(new Widget(KIND_TEXT));
                }
                break;
                case 7:
                {
                    accepted = game.matches(new Widget(KIND_TEXT));
                }
                break;
                case 23:
                {
                    accepted = game.matches(new Widget(KIND_TEXT));
                }
                break;
                default:
                    accepted = game.matches(new Widget(KIND_TEXT));
            }

            if (accepted)
            {
                getWordLine().setFont((Widget) ((Widget) this.slots[4]).slots[21]);

                int i = 0;

                Widget grid = (Widget) ((Widget) this.slots[9]).slots[0];

                // The 16-byte grid in slots[2] is copied over slots[1].
                for (i = 0; i < 16; ++i)
                {
                    ((byte[]) grid.slots[1])[i] = ((byte[]) grid.slots[2])[i];
                }

                if (((byte) this.params[18]) == 3)
                {
                    ((Widget) this.slots[22]).refreshHudTexts();
                }
                else if (((byte) this.params[18]) == 2 && ((Widget) this.slots[9]).extent != 0)
                {
                    Widget timer = (Widget) ((Widget) this.slots[9]).slots[2];

                    timer.counters[1] = 0;
                    // The timer restarts with counters 0 and 20000.
                    timer.counters[2] = 20000;
                    ((Widget) this.slots[22]).resetMeterLevel();
                    ((Widget) this.slots[22]).restart(0);
                    restartRound();
                }

                updateLeftKeyLabel();
            }
            else
            {
                getWordLine().setFont((Widget) this.slots[16]);
                ((Widget) this.slots[4]).vibrateFor(500, false);
            }

            ((Widget) this.slots[22]).refreshHudTexts();

            resetInput();

            // State 4 is switched to 3 on the next unfinished turn, which also clears counters 5
            // and 6.
            this.params[19] = 4;

            ((Widget) this.slots[9]).clearEnteredWord();

            refreshHud();

            setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[99]);
        }
        else
        {
            boolean added = false;

            board = (Widget) ((Widget) this.slots[9]).slots[0];
            int i = board.countFilled();
            // A cell already on the path clears the path. Otherwise it is stored at the next
            // filled position and the entry continues.
            if (board.containsValue(((byte) board.ready)))
            {
                board.clearPath();
            }
            else
            {
                ((byte[]) board.slots[2])[i] = ((byte) board.ready);

                added = true;
            }

            if (added)
            {
                active = 0;

                onLetterAdded(((Widget) this.slots[9]).peekLast());

                if (cStringLength((byte[]) ((Widget) this.slots[9]).getCurrentWord().slots[0]) >= ((Widget) this.slots[9]).getMinWordLength())
                {
                    setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[101]);
                }
                else
                {
                    setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[62]);
                }
            }
            else
            {
                resetInput();
                refreshHud();
                setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[99]);
            }

            if (((byte) this.params[19]) == 4)
            {
                this.params[19] = 3;
                this.counters[6] = 0;
                this.counters[5] = 0;
                getWordLine().setVisible(true);
            }

            refreshTiles(16);
        }
    }

    // Variable-length value: the low bit of each byte marks that another byte follows
    public short readCompactShort()
    {
        byte first = readByteValue(((byte) 0));
        int value = 0;
        int third = 0;
        // Arithmetic shift, so a first byte of 0x80 or more gives a negative value. When more
        // bytes follow, that value is masked to its low 7 bits.
        value = first >> 1;

        if ((first & 1) != 0)
        {
            byte second = readByteValue(first);

            // The second byte's bits from bit 1 upward become value bits 7 and up. Example: bytes
            // 0x03, 0x04 give 1 | 256 = 257.
            int highBits = second << 6 & ~127;

            value = (value & 127) | highBits;

            if ((second & 1) != 0)
            {
                third = readByteValue(second);

                // A third byte's bits from bit 1 upward land at bit 14 and up. The short cast
                // keeps only the low 16 bits.
                highBits = (third << 13 & ~16383);

                value = (value & 16383) | highBits;
            }
        }

        return (short) value;
    }

    public byte getRatio()
    {
        byte result = 0;
        if (this.counters[3] == 0)
        {
            return result;
        }

        // Integer division truncated to a byte: 7 / 2 gives 3. A zero divisor returns 0 instead.
        result = ((byte) (this.counters[2] / this.counters[3]));

        return result;
    }

    public void reset(int id, byte transform)
    {
        this.offset = 0;
        this.ready = 3;

        this.counters[0] = id;
        this.count = transform;

        Widget entry = new Widget(id, transform, 28);
        this.slots[0] = entry;
    }

    public short readNextShort()
    {
        // This reads a big-endian signed short at the cursor. Bytes FF FE give -2, and the cursor
        // advances by 2.
        short value = (short) (((((byte[]) this.slots[0])[this.counters[1]] & 0xff) << 8) + (((byte[]) this.slots[0])[this.counters[1] + 1] & 0xff));

        this.counters[1] += 2;
        return value;
    }

    public void setRowCount(int value)
    {
        this.counters[3] = value;
        ((Widget) this.slots[4]).setLocation((short) 0, (short) (this.counters[3] * this.counters[6]));
    }

    public void forwardKeyRelease(byte key)
    {
        Widget focused = (Widget) this.slots[4];
        if (focused.active == 4)
        {
            return;
        }

        // Keys other than 13 and 14 are ignored, and kind 4 items never change mode.
        switch (key)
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
        int mask = 1 << index % 8;
        mask = ((byte[]) this.slots[0])[index / 8] & mask;

        if (mask != 0)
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
        relayout();
        updateClip();
    }

    public void releaseScrollKey(byte keyCode)
    {
        // params[0] is cleared for every key, including keys other than 15 and 16.
        this.params[0] = 0;
        if (keyCode == 15)
        {
            scrollPages((byte) 0, 1, true);
        }
        else if (keyCode == 16)
        {
            scrollPages((byte) 1, 1, true);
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
            caption = new Widget((Widget) ((Widget) this.slots[4]).slots[85], KIND_TEXT).appendBytes(fromString(" "))
                    .appendBytes(new Widget((byte) ((Widget) this.slots[4]).getSettings().getCurrentGame().getCurrentPlayer().count + 1, KIND_TEXT))
                    .appendBytes(fromString(" "))
                    .appendBytes((Widget) ((Widget) this.slots[4]).slots[88]);

            caption = new Widget(caption, KIND_TEXT);

            ((Widget) this.slots[36]).setText(caption);

            ((Widget) this.slots[49]).setVisible(true);
            ((Widget) this.slots[47]).setVisible(false);
            ((Widget) ((Widget) this.slots[4]).slots[118]).setVisible(false);
            ((Widget) ((Widget) this.slots[4]).slots[48]).setVisible(false);
            setRightKeyLabel((Widget) ((Widget) this.slots[4]).slots[83]);
            setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[78]);

            return;
        }
        ((Widget) this.slots[49]).setVisible(false);
        ((Widget) this.slots[47]).setVisible(true);

        // Mode 3 (untimed, no score) keeps these two widgets hidden.
        if (((Widget) this.slots[4]).getSettings().getCurrentGame().getType() != 3)
        {
            ((Widget) ((Widget) this.slots[4]).slots[118]).setVisible(true);
            ((Widget) ((Widget) this.slots[4]).slots[48]).setVisible(true);
        }

        setRightKeyLabel((Widget) ((Widget) this.slots[4]).slots[83]);
        setLeftKeyLabel((Widget) ((Widget) this.slots[4]).slots[99]);
        updateLeftKeyLabel();
    }

    public void flipGridRows()
    {
        byte[] flipped = new byte[16];

        for (byte i = 0; i < 16; ++i)
        {
            // This reverses the row order of the 4x4 grid, so row r takes row 3 - r. Example: i =
            // 1 reads index 13.
            flipped[i] = ((byte[]) this.slots[0])[(byte) (4 - ((byte) ((i / 4)) + 1)) * 4 + (byte) (i % 4)];
        }

        for (byte i = 0; i < 16; ++i)
        {
            ((byte[]) this.slots[0])[i] = flipped[i];
        }
    }

    public void updateCell(byte cellIndex)
    {
        // A contained cell gets state 1 and font slots[14]. Otherwise state 0, or state 2 when in
        // mode 2 with an inactive game and the looked-up value matches, plus font slots[13].
        if (((Widget) ((Widget) this.slots[9]).slots[0]).containsValue(cellIndex))
        {
            ((Widget[]) this.slots[18])[cellIndex].setState(1);
            ((Widget[]) this.slots[43])[cellIndex].setFont((Widget) this.slots[14]);
        }
        else
        {
            if (((byte) this.params[18]) != 2)
            {
                ((Widget[]) this.slots[18])[cellIndex].setState(0);
            }
            else if (((Widget) this.slots[9]).extent == 0)
            {
                byte challengeLetter = 0;

                challengeLetter = (byte) ((Widget) this.slots[9]).getChallenge().ready;
                byte cellLetter = ((Widget) this.slots[9]).letterAt(cellIndex);

                if (challengeLetter == cellLetter)
                {
                    ((Widget[]) this.slots[18])[cellIndex].setState(2);
                }
                else
                {
                    ((Widget[]) this.slots[18])[cellIndex].setState(0);
                }
            }
            else
            {
                ((Widget[]) this.slots[18])[cellIndex].setState(0);
            }

            ((Widget[]) this.slots[43])[cellIndex].setFont((Widget) this.slots[13]);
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
        int idxA = ((Widget) ((Widget) this.slots[0]).slots[9]).countInCategory((byte) -1, slotA);
        int idxB = ((Widget) ((Widget) this.slots[0]).slots[9]).countInCategory(slotB, slotA);

        return idxA - idxB;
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
                byte ch = old[i];
                grown[i] = ch;
                if (ch == 0)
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

    public void setEnabled(boolean on)
    {
        int requested = on ? 1 : 0;
        // The event is posted only when the value actually changes.
        if (requested == enabled)
        {
            return;
        }
        enabled = (short) requested;

        handleCommand(this, -125, enabled);
    }

    public void selectMode(byte mode)
    {
        int test = 0;

        Widget created = null;

        // A mode-2 game that goes on (isShown) after its round is kept in memory: it takes its
        // next round below as a saved one does, in place of a game made or loaded anew.
        Widget kept = ((Widget) this.slots[10]).getCurrentGame();
        boolean goOn = mode == 2 && kept != null && (byte) kept.kind == 61 && kept.isShown();

        // If a primary slot exists but is not valid, nothing changes.
        test = ((Widget) this.slots[10]).getCurrentGame() != null && !((Widget) this.slots[10]).getCurrentGame().isValid()
                ? 1 : 0;

        if (test != 0)
        {
            return;
        }

        if (!((Widget) this.slots[10]).isLoadingSavedGame() && !goOn)
        {
            ((Widget) this.slots[10]).checkVersion();
            ((Widget) this.slots[10]).advanceBoard();
            // Modes 1 to 4 map to type codes 8, 61, 22 and 7. Any other mode stores null in
            // slots[10].slots[0].
            switch (mode)
            {
                case 1:
                    created = new Widget(((Widget) this.slots[10]).getMinWordLength(),
                            getDurationMs(((Widget) this.slots[10]).counters[4]),
                            ((Widget) this.slots[10]).getBoardIndex(), ((Widget) this.slots[10]).getOrientation(), 8);

                    break;
                case 2:
                    created = new Widget(((Widget) this.slots[10]).getBoardIndex(), ((Widget) this.slots[10]).getOrientation(), 61);
                    break;
                case 3:
                    created = new Widget(((Widget) this.slots[10]).getBoardIndex(), ((Widget) this.slots[10]).getOrientation(), 22);
                    break;
                case 4:
                    created = new Widget(((Widget) this.slots[10]).getMinWordLength(),
                            getDurationMs(((Widget) this.slots[10]).counters[4]),
                            ((Widget) this.slots[10]).getBoardIndex(), ((Widget) this.slots[10]).getOrientation(), 7);
                    break;
                default:
                    break;

            }

            ((Widget) this.slots[10]).slots[0] = null;
            ((Widget) this.slots[10]).slots[0] = (created);
        }
        else
        {
            if (!goOn) {
            switch (mode)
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

            Widget prefix = new Widget(KIND_TEXT);
            int opened = 0;
            Widget joined = null;

            Widget path = new Widget(KIND_TEXT);

            switch (mode)
            {
                case 1:
                    prefix.append((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[86]);
                    break;
                case 2:
                    prefix.append((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[53]);
                    break;
                case 3:
                    prefix.append((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[59]);
                    break;
                case 4:
                    prefix.append((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[82]);
                    break;
                default:
                    break;
            }

            joined = new Widget(KIND_TEXT).appendBytes(prefix)
                    .appendBytes((Widget) ((Widget) ((Widget) this.slots[10]).slots[1]).slots[69]);

            path.append(joined);

            test = exists(path) ? 1 : 0;

            if (test != 0)
            {
                Widget first = new Widget(path, 49);

                opened = first.isValid() ? 1 : 0;

                // The second widget on the same path is created only when the first one opened.
                // The second is closed before the first.
                if (opened != 0)
                {
                    Widget second = new Widget(path, 49);

                    ((Widget) ((Widget) this.slots[10]).slots[0]).loadFrom(second);
                    second.closeResource();
                    first.closeResource();
                }
            }
            }

            if (mode == 2)
            {
                Widget primary = ((Widget) this.slots[10]).getCurrentGame();
                Widget next = primary.getCurrentPlayer();

                // Mode 2 goes on only when the primary is done and its next entry is either ready
                // or empty.
                if (next.ready == 0 && !next.isEmpty() || !primary.isRoundOver())
                {
                    return;
                }

                ((Widget) this.slots[10]).checkVersion();
                ((Widget) this.slots[10]).advanceBoard();

                primary.startNextRound(((Widget) this.slots[10]).getBoardIndex(), ((Widget) this.slots[10]).getOrientation());

                primary.clearValue();

                return;
            }
        }
    }


   public void forwardKeyPress(byte key) {
      Widget target = (Widget)this.slots[4];
      // A target in mode 4 ignores keys. Key 13 sets mode 32, key 14 sets mode 128, and every
      // other key does nothing.
      if (target.active == 4) {
         return;
      }

      switch(key) {
      case 13:
         target.setMode((short)32);
         break;
      case 14:
         target.setMode((short)128);
         break;
      default:
         break;
      }
   }

   public void stopAll() {
      // Each acquireLock here is balanced by decrementing this thread's entry in locks. Every exit
      // path has to keep that pairing.
      this.acquireLock();

      for(int i = 0; i < 1; ++i) {
         ((Widget[])this.slots[0])[i].stop();
      }

      locks[threadIndex(Thread.currentThread())]--;
   }

   public void moveToPoint(short[] point) {
      this.setOrigin(point[0], point[1]);
   }

   public void deallocatePlayer() {
      this.acquireLock();

      // Failures while unregistering or deallocating are swallowed, so the lock count below is
      // still decremented.
      try {
         this.sound().unregister(this);
         ((Player)this.slots[1]).deallocate();
      } catch (Throwable e) {
      }

      locks[threadIndex(Thread.currentThread())]--;
   }

   public void setPlayerValue(byte player, int value) {
      // -1 means "no value" and is ignored. Player numbers other than 0 and 1 are ignored as well.
      if (value != -1) {
         if (player == 0) {
            ((Widget)this.slots[4]).setValue((byte) value);
         } else if (player == 1) {
            ((Widget)this.slots[5]).setValue((byte) value);
         }
      }
   }

   public void setBounds(short x, short y, short width, short height) {
      // repaint is called both before and after the change, so a repaint is requested for the old
      // bounds and again for the new ones.
      this.updateClip();
      this.offset = x;
      this.clipX = y;
      this.extent = width;
      this.count = height;
      this.relayout();
      this.updateClip();
   }

   public void showScore() {
      if (((Widget)this.slots[4]).getSettings().getCurrentGame().getType() != 3) {
         ((Widget)((Widget)this.slots[4]).slots[118]).setText(new Widget(this.formatNumber(((Widget)this.slots[9]).getCurrentPlayer().getScore(), true), KIND_TEXT));
      }
   }

   public void showTurnResult() {
      ((Widget)this.slots[26]).setTextColor(this.colorForPlayer(((Widget)this.slots[9]).getCurrentPlayerIndex()));
      ((Widget)this.slots[26]).setOrigin(((short[])this.slots[57])[0], ((short[])this.slots[57])[1]);
      byte lastPlayer = ((Widget)this.slots[9]).getLastPlayerIndex();
      byte currentPlayer = ((Widget)this.slots[9]).getCurrentPlayerIndex();
      // The first message is shown only when the turn stayed with the same player and the current
      // word is at least the minimum length.
      if (currentPlayer == lastPlayer && cStringLength((byte[])((Widget)this.slots[9]).getCurrentWord().slots[0]) >= ((Widget)this.slots[9]).getMinWordLength()) {
         this.showMessage((Widget)((Widget)this.slots[4]).slots[101]);
      } else if (((Widget)((Widget)this.slots[9]).slots[0]).isEligible(currentPlayer)) {
         this.showMessage((Widget)((Widget)this.slots[4]).slots[62]);
      } else {
         this.showMessage((Widget)((Widget)this.slots[4]).slots[99]);
      }
   }

   public void checkWord() {
      this.getWordLine().setText(new Widget(((Widget)this.slots[9]).getCurrentWord(), KIND_TEXT));
      Widget game = (Widget)this.slots[9];
      Widget word = new Widget(((Widget)game.slots[0]).getCurrentWord(), KIND_TEXT);
      // 0: not a word, 1: new word, 2: word already taken by the same player
      int result;
      // An existing word whose owner does not match the current player counts as new (1), the same
      // as a word not yet in the list.
      if (game.hasWord((byte)((Widget)game.slots[1]).count, word)) {
         int index = ((Widget)game.slots[0]).lookupEntry(word);
         if (index != -1) {
            int owner = ((Widget)game.slots[0]).ownerAt(index);
            if (owner == (byte)((Widget)game.slots[1]).count) {
               result = 2;
            } else {
               result = 1;
            }
         } else {
            result = 1;
         }
      } else {
         result = 0;
      }

      switch(result) {
      case 0:
         this.getWordLine().setFont((Widget)((Widget)this.slots[4]).slots[21]);
         break;
      case 1:
         this.getWordLine().setFont((Widget)this.slots[15]);
         break;
      case 2:
         this.getWordLine().setFont((Widget)this.slots[16]);
         break;
      default:
         break;
      }
   }

   public Widget(byte playerIndex, int timeLimit, int type) {
      this.allocate((short)84, 0, 0, 3);
      this.count = playerIndex;
      this.counters[2] = timeLimit;
   }

   public Widget(int minWordLength, int timeLimit, int boardIndex, byte transform, int type) {
      if (type != 8) {
         this.allocate((short)7, 3, 0, 2);
         this.reset(boardIndex, transform);
         this.slots[2] = new Widget[2];
         this.counters[1] = minWordLength;
         ((Widget[])this.slots[2])[0] = new Widget((byte)0, timeLimit, 84);
         ((Widget[])this.slots[2])[1] = new Widget((byte)1, timeLimit, 84);
         // The first of the two children starts as the current one in slots[1].
         this.slots[1] = ((Widget[])this.slots[2])[0];
         this.clipX = 0;
         this.offset = 4;
         return;
      }

      this.allocate((short)8, 2, 0, 2);
      this.reset(boardIndex, transform);
      this.counters[1] = minWordLength;
      Widget player = new Widget(timeLimit, 45);
      this.slots[1] = player;
      this.offset = 1;
   }

   public Widget(int index, byte transform, int type) {
      if (type != 22) {
         if (type != 28) {
            if (type != 61) {
               this.allocate((short)23, 2, 0, 1);
               this.reset(index, transform);
               return;
            }

            this.allocate((short)61, 3, 0, 1);
            this.reset(index, transform);
            Widget player = new Widget(40);
            this.slots[1] = player;
            this.slots[2] = (Widget)this.slots[1];
            this.offset = 2;
            return;
         }

         this.allocate((short)28, 10, 0, 3);
         this.slots[2] = new byte[16];
         this.slots[1] = new byte[16];
         this.slots[0] = new byte[16];
         this.slots[8] = new int[6];
         this.slots[9] = new int[6];
         this.ready = 0;
         Widget text = new Widget(KIND_TEXT);
         this.slots[7] = text;

         for(int i = 0; i < 6; ++i) {
            ((int[])this.slots[8])[i] = 0;
            ((int[])this.slots[9])[i] = 0;
         }

         // Grid cells start at -1 in all three 16-byte arrays, so every cell that is never filled
         // stays marked as empty.
         for(int i = 0; i < 16; ++i) {
            ((byte[])this.slots[2])[i] = -1;
            ((byte[])this.slots[1])[i] = -1;
            ((byte[])this.slots[0])[i] = -1;
         }

         this.clearPath();
         this.resetKeys();
         Widget library = new Widget(new Widget(KIND_TEXT).concat(fromString("BoggleLibrary")), 52);
         // Board entries are looked up at index + 10 in the library node.
         Widget entry = library.getSubNode(index + 11 - 1);
         this.slots[6] = entry;
         ((Widget)this.slots[6]).load();
         byte[] data = (byte[])((Widget)this.slots[6]).getEntry(0);
         this.slots[3] = data;
         this.counters[0] = 0;
         Widget header = readString((byte[])this.slots[3]);
         int digits = cStringLength((byte[])header.slots[0]);
         int scale = 1;
         int pos = 0;
         int number = 0;
         int negative = 0;
         int parsed;
         // parse the signed decimal number at the start of the entry
         if (digits == 0) {
            parsed = 0;
         } else {
            // Builds scale as ten to the power of the digit count, then consumes one character per
            // division until scale reaches 1, so exactly digits characters are read. For "-12":
            // digits 3, scale 1000; '-' drops it to 100 and sets the sign, '1' adds 10, '2' adds
            // 2, giving -12.
            for(int i = 0; i < digits; ++i) {
               scale *= 10;
            }

            do {
               byte ch = ((byte[])header.slots[0])[pos++];
               scale /= 10;
               // A minus sign still uses up one power of ten, which is why it must sit in the
               // leading position. A minus sign anywhere else also shifts the weight of every
               // later digit.
               if (ch == 45) {
                  negative = 1;
               } else {
                  number += scale * (ch - 48);
               }
            } while(scale != 1);

            if (negative != 0) {
               number = -number;
            }

            parsed = number;
         }

         this.counters[2] = parsed;
         Widget firstPlayerWords = new Widget(this.counters[2], 6);
         this.slots[4] = firstPlayerWords;
         Widget secondPlayerWords = new Widget(this.counters[2], 6);
         this.slots[5] = secondPlayerWords;
         Widget letters = new Widget(KIND_TEXT);
         letters.appendBytes(readString((byte[])this.slots[3]));

         // Copies exactly 16 letters, so the second string in the entry must hold at least 16
         // bytes.
         for(byte i = 0; i < 16; ++i) {
            ((byte[])this.slots[0])[i] = ((byte[])letters.slots[0])[i];
         }

         byte[] bytes = (byte[])this.slots[3];
         int length = safeLength((byte[])this.slots[3]);

         // section markers '3'..'8' start the word lists of each length
         for(int i = 20; i < length; ++i) {
            // Bytes 51 to 56 are the characters '3' to '8', mapped to sections 0 to 5. The scan
            // starts at 20, so a real start is never 0, and 0 means the section is absent. A
            // repeated marker overwrites the earlier position.
            if (bytes[i] > 50 && bytes[i] < 57) {
               ((int[])this.slots[8])[bytes[i] - 51] = i;
            }
         }

         for(int i = 0; i < 6; ++i) {
            int end = safeLength((byte[])this.slots[3]);
            int start = ((int[])this.slots[8])[(byte)i];
            if (start != 0) {
               if (i != 5) {
                  for(int next = i + 1; next < 6; ++next) {
                     if (((int[])this.slots[8])[(byte)next] != 0) {
                        end = ((int[])this.slots[8])[(byte)next];
                        break;
                     }
                  }

                  ((int[])this.slots[9])[i] = (end - start) / (i + 3);
                  continue;
               }

               // The last section is not divided by a word length. Its count is the number of zero
               // bytes up to the end of the data.
               byte[] source = (byte[])this.slots[3];
               int zeros = 0;

               for(int k = start; k < end; ++k) {
                  if (source[k] == 0) {
                     ++zeros;
                  }
               }

               ((int[])this.slots[9])[i] = zeros;
            }
         }

         // The library is closed only after the entry's data has been read into slots[3] and fully
         // parsed.
         library.closeResource();
         // Applies one of eight board orientations, with the row flip always done before the
         // rotations. Transform 0 and any value above 7 leave the grid as loaded.
         switch(transform) {
         case 1:
            this.rotateGrid();
            break;
         case 2:
            this.rotateGrid();
            this.rotateGrid();
            break;
         case 3:
            this.rotateGrid();
            this.rotateGrid();
            this.rotateGrid();
            break;
         case 4:
            this.flipGridRows();
            break;
         case 5:
            this.flipGridRows();
            this.rotateGrid();
            break;
         case 6:
            this.flipGridRows();
            this.rotateGrid();
            this.rotateGrid();
            break;
         case 7:
            this.flipGridRows();
            this.rotateGrid();
            this.rotateGrid();
            this.rotateGrid();
            break;
         default:
            break;
         }

         return;
      }

      this.allocate((short)22, 2, 0, 1);
      this.reset(index, transform);
      Widget player = new Widget(17);
      this.slots[1] = player;
      this.offset = 3;
   }

   public Widget(byte[] bytes, int type) {
      this.allocate((short)KIND_TEXT, 1, 0, 0);
      // writeSlice's length counts the terminator
      this.writeSlice(bytes, 0, cStringLength(bytes) + 1);
   }

   public static boolean isAncestor(byte from, byte to) {
      // Follows the links in parentKind from `from` until it reaches `to` or the terminator -1. When
      // from equals to, the answer is true without reading any link. The chain must end in -1 or
      // reach `to`, otherwise the loop does not finish.
      for(; from != to; from = parentKind[from]) {
         if (from == -1) {
            return false;
         }
      }

      return true;
   }

   public void openRecord(Widget name, byte accessMode, int size, boolean unused) {
      this.slots[1] = new byte[4];
      this.count = accessMode;
      this.counters[3] = -1;
      Widget nameCopy = new Widget(name, KIND_TEXT);
      this.slots[2] = nameCopy;
      switch((byte)this.count) {
      case 0: {
         byte[] data = this.readRecord((Widget)this.slots[2], null, 0, false);
         this.slots[0] = data;
         int length;
         if ((byte[])this.slots[0] == null) {
            length = -1;
         } else {
            this.counters[0] = ((byte[])this.slots[0]).length;
            this.counters[3] = this.counters[0];
            int[] values = this.counters;
            int total = this.counters[0];
            values[2] = total;
            this.counters[1] = 4;
            length = total;
         }

         if (length == -1) {
            this.ready = 0;
            return;
         }

         // the first four bytes hold the checksum of the rest
         int computedCrc = (int)crc32((byte[])this.slots[0], 4, this.counters[2] - 4);
         // The read position is moved to 0 just for the checksum read, then returned to 4 so later
         // reads start at the payload.
         this.counters[1] = 0;
         int storedCrc = this.readInt();
         this.counters[1] = 4;
         int valid;
         if (computedCrc == storedCrc) {
            valid = 1;
         } else {
            valid = 0;
         }

         // ready is 1 only when the record exists and its checksum matches. A missing record
         // returns earlier with ready 0.
         this.ready = (short)valid;
         break;
      }
      case 1:
      case 2:
         // Modes 1 and 2 start a fresh buffer of the given size. The write position starts at 4 to
         // leave room for the checksum.
         this.counters[0] = size;
         this.slots[0] = new byte[this.counters[0]];
         this.counters[3] = 0;
         this.counters[1] = 4;
         this.counters[2] = this.counters[1];
         this.ready = 1;
         break;
      default:
         break;
      }
   }

   public Widget getCurrentItem() {
      // The timed games keep their clock in the current player (elapsed counters[1], limit
      // counters[2]); so does a mode-2 game (kind 61), whose rounds are timed.
      if ((byte)this.kind == 8 || (byte)this.kind == 7 || (byte)this.kind == 61) {
         return this.getCurrentPlayer();
      }
      return this.getChallenge();
   }

   // The challenge (kind 2) of a mode-2 game's round: one for each of the rounds 0 to 2.
   public Widget getChallenge() {
      // itemCount is narrowed to a byte, so indices above 127 become negative.
      return ((Widget[])((Widget)this.slots[2]).slots[0])[(byte)this.itemCount];
   }

   public void initPanel(Widget parent, short[] size, int rowCount, int flags, Widget listener) {
      this.setReady();
      this.slots[5] = listener;
      this.counters[3] = rowCount;
      this.counters[2] = flags;
      this.counters[5] = 1000;
      this.counters[4] = 100;
      Vector items = new Vector(0, 32);
      this.slots[6] = items;
      this.setParent(parent);
      this.resize(size[0], size[1]);
      this.attachToClock();
   }

   public Widget childAt(int index) {
      Widget child = (Widget)this.slots[3];

      // Children form a list linked through slots[0], starting at slots[3]. index must be below
      // the number of children.
      for(int i = 0; i < index; ++i) {
         child = (Widget)child.slots[0];
      }

      return child;
   }

   public void setParent(Widget parent) {
      // The old parent is detached before the new one is attached, so a widget is never listed
      // under two parents.
      Widget previous = (Widget)this.slots[1];
      if (previous != null) {
         this.setAttached(false);
         previous.removeChild(this);
      }

      this.slots[1] = parent;
      if (parent != null) {
         parent.appendNode(this);
         this.setAttached(true);
      }
   }

   public void layoutFor(Widget screen) {
      this.slots[0] = screen;
      this.slots[1] = new short[2];
      // With options type 3 none of these sizes are set, and the counters keep their earlier
      // values.
      if (((Widget)((Widget)this.slots[0]).slots[4]).getSettings().getCurrentGame().getType() != 3) {
         Widget board = (Widget)((Widget)this.slots[0]).slots[24];
         short width = scaleSize(board.getBoundsWidth(), board.getBoundsHeight())[0];
         this.counters[3] = width;
         Widget boardAgain = (Widget)((Widget)this.slots[0]).slots[24];
         short height = scaleSize(boardAgain.getBoundsWidth(), boardAgain.getBoundsHeight())[1];
         this.counters[4] = height;
         Widget header = (Widget)((Widget)this.slots[0]).slots[17];
         short headerHeight = scaleSize(header.getBoundsWidth(), header.getBoundsHeight())[1];
         this.counters[10] = headerHeight;
         this.counters[11] = 14;
         // The first band is two fifths of the board width, for example 176 * 2 / 5 = 70.
         // counters[2] is whatever height remains after the header, that band and a fixed 14.
         this.counters[0] = this.counters[3] * 2 / 5;
         // Example: height 208, header 20 gives 208 - 20 - 70 - 14 = 104.
         this.counters[2] = this.counters[4] - this.counters[10] - this.counters[0] - this.counters[11];
      }
   }

   public void loadObjectTable(Widget source) {
      this.ready = 1;
      this.slots[1] = source;
      this.setReading(false);
      // The leading entries counted here are read and discarded before the object table.
      int skipped = this.readIntValue(0);

      for(int i = 0; i < skipped; ++i) {
         this.readShort((short)0);
      }

      int total = this.readIntValue(0);
      this.counters[3] = total;
      this.slots[3] = new Object[total];
      int extra = this.readIntValue(this.counters[4]);
      this.counters[4] = extra;
      this.slots[4] = new Object[this.counters[4]];
      this.counters[2] = 0;

      for(int i = 0; i < total; ++i) {
         // counters[0] holds the index of the object being read, in case readObject needs it.
         this.counters[0] = i;
         ((Object[])this.slots[3])[i] = this.readValue((short)0, true, true);
      }

      this.counters[1] = 0;
      // The source and the scratch table are dropped after loading, so this widget no longer
      // refers to them.
      this.slots[4] = null;
      this.slots[1] = null;
   }

   public void notifyChildren(Widget event) {
      for(Widget child = (Widget)this.slots[3]; child != null; child = (Widget)child.slots[0]) {
         if (child.isListening()) {
            child.onEvent(event);
         }
      }
   }

   public boolean sameContent(Widget other) {
      int length = cStringLength((byte[])this.slots[0]);
      if (cStringLength((byte[])other.slots[0]) != length) {
         return false;
      }

      // Only bytes up to each string's terminator are compared. Anything after it does not affect
      // the result.
      for(int i = 0; i < length; ++i) {
         if (((byte[])this.slots[0])[i] != ((byte[])other.slots[0])[i]) {
            return false;
         }
      }

      return true;
   }

   public void readGameHeader(Widget source) {
      this.ready = (byte)source.readNextShort();
      short index = source.readNextShort();
      this.counters[0] = index;
      this.count = source.readByte();
      Widget board = new Widget(this.counters[0], (byte)this.count, 28);
      this.slots[0] = board;
      ((Widget)this.slots[0]).loadFrom(source);
   }

   public void readPlayerRecord(Widget source) {
      this.count = source.readByte();
      short score = source.readNextShort();
      this.counters[0] = score;
      int timeLimit = source.readInt();
      this.counters[2] = timeLimit;
      int elapsed = source.readInt();
      this.counters[1] = elapsed;
      int done;
      if (source.readByte() != 0) {
         done = 1;
      } else {
         done = 0;
      }

      this.ready = (short)done;
   }

   public void switchSound(Widget sound) {
      this.acquireLock();
      if ((Widget)this.slots[0] != null) {
         if (this.isPlaying() || this.isPaused()) {
            this.stop();
         }

         // Passing the sound that is already current only stops it and returns. The lock taken
         // above is released before leaving.
         if ((Widget)this.slots[0] == sound) {
            locks[threadIndex(Thread.currentThread())]--;
            return;
         }

         // Only players not in the PREFETCHED state are closed before being replaced.
         if (((Widget)this.slots[0]).getPlayerState() != Player.PREFETCHED) {
            ((Widget)this.slots[0]).closeResource();
         }
      }

      this.slots[0] = sound;
      if (sound != null) {
         if ((Player)sound.slots[1] == null) {
            sound.createPlayer();
         }

         // ready acts as the loop flag here. Nonzero means a loop count of -1, which repeats
         // indefinitely; zero means play once.
         short looping = this.ready;
         this.acquireLock();
         this.ready = looping;
         if ((Widget)this.slots[0] != null) {
            Player player = (Player)((Widget)this.slots[0]).slots[1];
            int loopCount;
            if (looping != 0) {
               loopCount = -1;
            } else {
               loopCount = 1;
            }

            player.setLoopCount(loopCount);
         }

         // This releases the inner acquireLock before play. The outer one is released on the final
         // line, keeping the two counts balanced.
         locks[threadIndex(Thread.currentThread())]--;
         this.play(this.clipX);
      }

      locks[threadIndex(Thread.currentThread())]--;
   }

   public Widget(Widget app, Widget parentFrame, Widget content, int lineHeight, int totalHeight, int flags, boolean enabledFlag, int type) {
      this.allocate((short)15, 10, 2, 11);
      this.initList(app, parentFrame, content, lineHeight, totalHeight, flags, enabledFlag);
   }

   public Widget(Widget app, Widget list, Widget label, int labelX, int choiceX, Vector choices, int choiceCount, int centerOffset, int type) {
      this.allocate((short)29, 11, 2, 5);
      this.initMenu(app, list, label, labelX, choiceX, choices, choiceCount, centerOffset, (byte)0);
   }

   public Widget(Widget app, Widget parent, byte style, Widget font, int unused, Widget firstText, int split, Widget secondText, byte textStyle, byte value, int type) {
      this.allocate((short)20, 9, 0, 1);
      Widget labelFont = font;
      this.clearFlag();
      this.enabled = style;
      this.setHost(app);
      this.setParent(parent);
      this.counters[0] = value;
      Widget defaultFont = (Widget)((Widget)this.slots[4]).slots[20];
      this.setBoundsFromRect(makeQuad((short)0, (short)0, parent.getBoundsWidth(), (short)11));
      if (style == 0) {
         Widget firstCopy = new Widget(firstText, KIND_TEXT);
         short rowWidth = parent.getBoundsWidth();
         // The first label starts 2 pixels left of split and the second 10 pixels right of it.
         // Both run to the row's right edge, and the row is 11 pixels high.
         short firstX = (short)(split - 2);
         Widget firstLabel = new Widget(this, defaultFont, firstCopy, firstX, (short)-1, (short)(rowWidth - firstX), (short)11, textStyle, 0);
         this.slots[7] = firstLabel;
         Widget secondCopy = new Widget(secondText, KIND_TEXT);
         short secondRowWidth = parent.getBoundsWidth();
         short secondX = (short)(split + 10);
         Widget secondLabel = new Widget(this, defaultFont, secondCopy, secondX, (short)-1, (short)(secondRowWidth - secondX), (short)11, textStyle, 0);
         this.slots[8] = secondLabel;
         // The icon is centred horizontally on split and vertically within the row.
         Widget icon = new Widget(this, (short)(split - ((Widget)((Widget)this.slots[4]).slots[15]).getImageWidth() / 2),
               (short)((this.getBoundsHeight() - ((Widget)((Widget)this.slots[4]).slots[15]).getImageHeight()) / 2), (Widget)((Widget)this.slots[4]).slots[15], 92);
         this.slots[6] = icon;
         ((Widget)this.slots[6]).setVisible(false);
         ((Widget)this.slots[6]).linkToFront();
         Widget highlight = new Widget(this, 90);
         this.slots[5] = highlight;
         ((Widget)this.slots[5]).setBounds(this.getLeft(), this.getTop(), this.getBoundsWidth(), this.getBoundsHeight());
         ((Widget)this.slots[5]).setFilled(true);
         ((Widget)this.slots[5]).setColor(rgb(255, 204, 0));
         ((Widget)this.slots[5]).linkToFront();
         if ((byte)this.kind != 20) {
            this.showChoiceUnselected();
         } else {
            this.showPairRowUnselected();
         }
      } else {
         // A null font falls back to the app's default font, taken from slots[20].
         if (font == null) {
            labelFont = defaultFont;
         }

         Widget label = new Widget(this, labelFont, new Widget(firstText, KIND_TEXT), (short)split, (short)-1, (short)(this.getBoundsWidth() - split), this.getBoundsHeight(), textStyle, 0);
         this.slots[7] = label;
         this.setMode((short)4);
      }
   }

   public Widget(Widget parent, short x, short y, short width, short height, Widget labelText, Widget labelFont, Widget image, int stateMask, int type) {
      this.allocate((short)67, 7, 0, 1);
      this.initGrid(parent, labelText, labelFont, stateMask);
      Widget frames = new Widget(27);
      this.slots[6] = frames;
      ((Widget)this.slots[6]).slots[1] = new short[(short)(byte)this.itemCount << 3];
      if (image != null) {
         this.setImage(image);
      }

      this.setBounds(x, y, width, height);
   }

   public Widget(Widget app, Widget parent, byte style, Widget font, int width, int type) {
      this.allocate((short)20, 9, 0, 1);
      this.clearFlag();
      this.enabled = style;
      this.setHost(app);
      this.setParent(parent);
      this.counters[0] = 0;
      this.setBoundsFromRect(makeQuad((short)0, (short)0, (short)width, (short)11));
      this.setMode((short)4);
   }

   public Widget(Widget parent, Widget app, byte variant, int type) {
      this.allocate((short)64, 12, 8, 1);
      this.setReady();
      Widget currentGame = app.getSettings().getCurrentGame();
      this.slots[5] = currentGame;
      this.params[7] = variant;
      this.params[6] = 0;
      this.setHost(app);
      this.setParent(parent);
      this.setBoundsFromRect(screen.getScreenRect());
      ((Widget)this.slots[4]).attachChrome(this);
      this.slots[9] = (Widget)app.slots[49];
      if ((byte)this.params[7] != 1 && (Widget)((Widget)this.slots[4]).slots[23] == null) {
         ((Widget)this.slots[4]).loadPackageOne();
      }

      // variant 1, 2 and 3 select pages 3, 5 and 10. Any other variant leaves slots[8] unset
      // before it is used below.
      if ((byte)this.params[7] == 1) {
         Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(3);
         this.slots[8] = page;
      } else if ((byte)this.params[7] == 2) {
         Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(5);
         this.slots[8] = page;
      } else if ((byte)this.params[7] == 3) {
         Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(10);
         this.slots[8] = page;
      }

      ((Widget)this.slots[8]).activateOrLoad(true);
      this.attachToClock();
      // its page is loaded: build the rows
      this.buildScreenContent();
   }

   public Widget(Widget parent, Widget app, Widget title, Widget message, Widget firstOption, Widget secondOption, int type) {
      this.allocate((short)KIND_DIALOG, 17, 1, 2);
      this.initDialog(parent, app, title, message, firstOption, secondOption, (byte)17);
   }

   public Widget(Widget app, Widget list, Widget label, int labelX, int choiceX, Vector choices, int choiceCount, int centerOffset, byte style, int type) {
      this.allocate((short)29, 11, 2, 5);
      this.initMenu(app, list, label, labelX, choiceX, choices, choiceCount, centerOffset, style);
   }

   public Widget(Widget app, Widget parentFrame, Widget content, int lineHeight, int totalHeight, int flags, int type) {
      this.allocate((short)15, 10, 2, 11);
      this.initList(app, parentFrame, content, lineHeight, totalHeight, flags, true);
   }

   public Widget(Widget parent, Widget app, byte first, byte second, int type) {
      this.allocate((short)36, 16, 2, 1);
      this.setReady();
      this.slots[10] = null;
      this.slots[11] = null;
      this.params[1] = second;
      this.params[0] = first;
      this.setHost(app);
      int bothSet;
      // enabled is 1 only when both values are nonzero.
      if (first != 0 && second != 0) {
         bothSet = 1;
      } else {
         bothSet = 0;
      }

      this.enabled = (short)bothSet;
      this.setParent(parent);
      this.setBoundsFromRect(screen.getScreenRect());
      ((Widget)this.slots[4]).attachChrome(this);
      if ((Widget)((Widget)this.slots[4]).slots[23] == null) {
         ((Widget)this.slots[4]).loadPackageOne();
      }

      Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(7);
      this.slots[7] = page;
      ((Widget)this.slots[7]).allocateSlots(1);
      ((Widget)this.slots[7]).setChild(0, (Widget)app.slots[23]);
      ((Widget)this.slots[7]).activateOrLoad(true);
      this.attachToClock();
      this.buildScreenContent();
   }

   public Widget(Widget parent, Widget font, Widget text, short x, short y, short width, short height, byte style, int type) {
      this.allocate((short)0, 6, 0, 0);
      this.setReady();
      this.offsetY = 1;
      this.setParent(parent);
      this.setBounds(x, y, width, height);
      this.setFont(font);
      this.setText(text);
      this.setStyle(style);
   }

   public Widget(Widget parent, Widget app, Widget title, Widget message, Widget firstOption, Widget secondOption, byte style, int type) {
      this.allocate((short)KIND_DIALOG, 17, 1, 2);
      this.initDialog(parent, app, title, message, firstOption, secondOption, style);
   }

   public Widget(Widget parent, short x, short y, Widget image, int type) {
      this.allocate((short)92, 3, 0, 0);
      this.setReady();
      this.setParent(parent);
      this.setImage(image);
      this.setBounds(x, y, image.getImageWidth(), image.getImageHeight());
   }

   public Widget(Widget parent, Widget app, boolean flag, byte gameMode, int type) {
      this.allocate((short)KIND_GAME, 60, 20, 14);
      this.setReady();
      this.slots[18] = new Widget[16];
      this.slots[19] = new Widget[16];
      this.slots[43] = new Widget[16];
      Widget profile = app.getSettings();
      this.slots[5] = profile;
      this.params[18] = gameMode;
      this.params[19] = 3;
      this.params[16] = 0;
      this.counters[10] = 1;
      this.counters[2] = 100;
      this.counters[3] = 100;
      this.params[2] = (short)(flag ? 1 : 0);
      Widget codeDigits = new Widget(3);
      this.slots[6] = codeDigits;
      // the six digits of a '0' code (handleKey) go to its int list
      codeDigits.ensureIntCapacity(6);
      this.setHost(app);
      this.setParent(parent);
      this.setBoundsFromRect(screen.getScreenRect());
      if ((Widget)((Widget)this.slots[4]).slots[23] == null) {
         ((Widget)this.slots[4]).loadPackageOne();
      }

      ((Widget)this.slots[4]).attachChrome(this);
      Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(2);
      this.slots[20] = page;
      ((Widget)this.slots[20]).allocateSlots(1);
      ((Widget)this.slots[20]).setChild(0, (Widget)((Widget)this.slots[4]).slots[23]);
      ((Widget)this.slots[20]).activateOrLoad(true);
      Widget secondPage = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(96);
      this.slots[21] = secondPage;
      ((Widget)this.slots[21]).activateOrLoad(true);
      this.attachToClock();
      this.buildScreenContent();
   }

   public Widget(Widget parent, Widget frames, int frameIndex, int type) {
      this.allocate((short)65, 5, 0, 1);
      this.setReady();
      this.setParent(parent);
      int[] values = newZeroedInts(1);
      this.slots[4] = values;
      this.slots[3] = frames;
      this.selectPage(frameIndex);
   }

/**
 * Behaviour depends on kind, set by allocate. The meaning of slots, counters and params differs
 * from kind to kind, so an index means something only together with the kind.
 */



   public Widget(Widget parent, Widget host, int type) {
      switch(type) {
      case 4:
         this.allocate((short)4, 16, 4, 0);
         this.setReady();
         this.slots[10] = null;
         this.slots[6] = host.getSettings();
         this.slots[7] = host.getSettings().getCurrentGame();
         byte inactive;
         if(host.getSettings().getCurrentGame().isRoundOver()) {
            inactive = 0;
         } else {
            inactive = 1;
         }

         // enabled is 1 when the primary slot's round is not over.
         this.enabled = (short)inactive;
         this.params[3] = host.getSettings().getCurrentGame().getOffset();
         // active is 1 only when slots[7] has capacity 3.
         this.active = (short)(((Widget)this.slots[7]).getMinWordLength() == 3?1:0);
         this.setHost(host);
         this.setParent(parent);
         this.setBoundsFromRect(screen.getScreenRect());
         ((Widget)this.slots[4]).attachChrome(this);
         this.slots[12] = (Widget)((Widget)((Widget)this.slots[4]).slots[26]).getEntry(43);
         this.slots[11] = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(6);
         ((Widget)this.slots[11]).activateOrLoad(true);
         this.attachToClock();
         this.buildScreenContent();
         return;
      default:
         this.allocate((short)31, 12, 0, 2);
         this.setReady();
         this.counters[0] = 750;
         this.enabled = 0;
         this.slots[5] = new Widget(new Widget(KIND_TEXT).concat(fromString("SplashLibrary")), 52);
         this.setHost(host);
         this.setParent(parent);
         this.setBoundsFromRect(screen.getScreenRect());
         this.slots[8] = ((Widget)this.slots[5]).getSubNode(0);
         this.slots[7] = ((Widget)this.slots[5]).getSubNode(1);
         this.slots[6] = ((Widget)this.slots[5]).getSubNode(2);
         ((Widget)this.slots[8]).allocateSlots(1);
         ((Widget)this.slots[8]).setChild(0, (Widget)host.slots[25]);
         ((Widget)this.slots[8]).activateOrLoad(false);
         ((Widget)this.slots[7]).activateOrLoad(true);
         ((Widget)this.slots[6]).activateOrLoad(true);
         ((Widget)((Widget)this.slots[4]).slots[24]).activateOrLoad(true);
         this.showPage((byte)1);
         this.attachToClock();
         // the splash has no chrome for attachChrome, but takes the keys as the screens do
         host.setDispatcher(this);
         return;
      case 58:
         this.allocate((short)58, 10, 0, 0);
         this.setReady();
         this.setHost(host);
         this.setParent(parent);
         this.setBoundsFromRect(screen.getScreenRect());
         ((Widget)this.slots[4]).attachChrome(this);
         // slots[22] is read below, so loadPackageOne must run first whenever slots[23] is still
         // null.
         if((Widget)((Widget)this.slots[4]).slots[23] == null) {
            ((Widget)this.slots[4]).loadPackageOne();
         }

         this.slots[7] = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(9);
         ((Widget)this.slots[7]).activateOrLoad(true);
         this.attachToClock();
         this.buildScreenContent();
         return;
      case 73:
         this.allocate((short)73, 10, 0, 0);
         this.setReady();
         this.slots[9] = new int[8];
         this.setHost(host);
         this.setParent(parent);
         this.setBoundsFromRect(screen.getScreenRect());
         // As for kind 58, the load must happen before slots[22] is read. Here attachChrome runs
         // after the load instead of before it.
         if((Widget)((Widget)this.slots[4]).slots[23] == null) {
            ((Widget)this.slots[4]).loadPackageOne();
         }

         this.slots[7] = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(8);
         ((Widget)this.slots[4]).attachChrome(this);
         ((Widget)this.slots[7]).activateOrLoad(true);
         this.attachToClock();
         this.buildScreenContent();
      }

   }

   public boolean handleCommand(Widget source, int event, int value) {
      Widget list;
      boolean handled;
      byte key;
      byte shift;
      int index;
      switch((byte)this.kind) {
      case 4:
      case 36:
      case KIND_GAME:
      case 58:
      case 63:
      case 73:
         this.onEvent(source, event, value);
         // -122 goes to handleKey and -121 to handleKeyPress. -120 is in range but reaches neither, so
         // these kinds return false for it, whereas kinds 15, 16, 29 and 68 report it handled.
         if(event >= -122 && event <= -120) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
               handled = true;
            } else if(event == -121) {
               this.handleKeyPress(key);
               handled = true;
            } else {
               handled = false;
            }
         } else {
            handled = false;
         }

         return handled;
      default:
         return false;
      case KIND_APP:
         // -116, sent once by shutdown as the MIDlet ends: the game being played is saved to its
         // mode's record, as the in-game menu's Save does.
         if(event != -116) {
            return false;
         }

         if(this.getSettings().getCurrentGame() != null) {
            this.getSettings().saveGameFile(this.getSettings().getCurrentGame().getOffset());
         }

         return true;
      case 15:
         // Every key event in range counts as handled, -120 included, even though -120 reaches no
         // handler.
         handled = event >= -122 && event <= -120;
         if(handled) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
            } else if(event == -121) {
               this.handleKeyPress(key);
            }
         }

         return handled;
      case 16:
         handled = event >= -122 && event <= -120;
         if(handled) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
            } else if(event == -121) {
               this.handleKeyPress(key);
            }

            // After local handling, in-range key events are also passed to slots[5] when it
            // exists. Its result is ignored.
            if((Widget)this.slots[5] != null) {
               ((Widget)this.slots[5]).handleCommand(source, event, value);
            }
         }

         return handled;
      case 20:
      case 34:
         return event >= -122 && event <= -120;
      case KIND_DIALOG:
         this.onEvent(source, event, value);
         // Key events reach the handlers only once counters[0] has reached counters[1] and enabled
         // is not 1. Before that they are swallowed and reported as handled. Events outside
         // -122..-120 fall through and return false.
         if(event < -122 || event > -120 || this.counters[0] >= this.counters[1] && this.enabled != 1) {
            if(event == -122) {
               this.handleKey((byte)value);
               handled = true;
            } else if(event == -121) {
               this.handleKeyPress((byte)value);
               handled = true;
            } else {
               handled = false;
            }
         } else {
            handled = true;
         }

         return handled;
      case 29:
         handled = event >= -122 && event <= -120;
         if(handled) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
            } else if(event == -121) {
               this.handleKeyPress(key);
            }
         }

         return handled;
      case 31:
         // Only -122 is handled here. Every other event returns false, including -121 and -120.
         if(event < -122) {
            return false;
         } else {
            if(event == -122) {
               this.handleKey((byte)value);
               handled = true;
            } else {
               handled = false;
            }

            return handled;
         }
      case 64:
         this.onEvent(source, event, value);
         handled = event >= -122 && event <= -120;
         if(handled) {
            key = (byte)value;
            if(event == -122) {
               // In all three submodes the key is first forwarded to slots[7], so its selection is
               // already updated when slots[7].slots[4] is read below.
               if((byte)this.params[7] == 2) {
                  ((Widget)this.slots[7]).handleCommand(this, -122, key);
                  shift = 1;
                  if(((Widget)this.slots[5]).getOffset() == 3) {
                     shift = 0;
                  }

                  if(key == 2 && ((Widget)this.slots[5]).getOffset() != 3) {
                     --shift;
                  }

                  switch(key) {
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                     // With getOffset() not 3, shift is 1 except for key 2, so keys 2, 3 and 4
                     // give indexes 0, 2 and 3, and key 8 gives 7. No key ever picks index 1. With
                     // getOffset() 3, keys 2..8 map straight to 0..6.
                     this.selectIndex(shift + key - 2);
                     break;
                  case 8:
                     this.selectIndex(shift + 6);
                     break;
                  case 9:
                     // Key 9 acts only when getOffset() is 3, where shift is 0. It selects child 7
                     // of slots[7] and then selects the index of that new selection.
                     if(((Widget)this.slots[5]).getOffset() == 3) {
                        ((Widget)this.slots[7]).focusItem(shift + 7);
                        list = (Widget)this.slots[7];
                        this.selectIndex(((Vector)list.slots[6]).indexOf((Widget)list.slots[4]));
                     }
                     break;
                  default:
                     break;
                  case 17:
                  case 21:
                     list = (Widget)this.slots[7];
                     index = ((Vector)list.slots[6]).indexOf((Widget)list.slots[4]);
                     if(((Widget)this.slots[5]).getOffset() == 3) {
                        this.selectIndex(index);
                     } else {
                        // This skips the same gap at index 1. A list position of 0 stays 0, while
                        // 1 becomes 2 and 3 becomes 4, matching the key mapping above.
                        this.selectIndex(index + (index > 0?1:0));
                     }
                     break;
                  case 18:
                  case 20:
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[38], false);
                     ((Widget)this.slots[5]).markGameResumed();
                     ((Widget)this.slots[4]).goBack(1);
                  }
               } else if((byte)this.params[7] == 1) {
                  ((Widget)this.slots[7]).handleCommand(this, -122, key);
                  // Keys 2..7 select children 0..5 of slots[7] before selectMainMenuItem reads the
                  // selection back.
                  if(key <= 7 && key >= 2) {
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[36], false);
                     ((Widget)this.slots[7]).focusItem(key - 2);
                     list = (Widget)this.slots[7];
                     this.selectMainMenuItem(((Vector)list.slots[6]).indexOf((Widget)list.slots[4]));
                  } else if(18 == key || key == 20) {
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[37], false);
                     ((Widget)this.slots[4]).getSettings().initWith((Widget)((Widget)this.slots[4]).slots[111], (Widget)((Widget)this.slots[4]).slots[76], (Widget)((Widget)this.slots[4]).slots[108]);
                     this.active = 1;
                     this.setVisible(false);
                     ((Widget)this.slots[4]).popFrame((byte)17, false, false);
                  } else if(17 == key || key == 21) {
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[36], false);
                     list = (Widget)this.slots[7];
                     this.selectMainMenuItem(((Vector)list.slots[6]).indexOf((Widget)list.slots[4]));
                  }
               } else if((byte)this.params[7] == 3) {
                  ((Widget)this.slots[7]).handleCommand(this, -122, key);
                  switch(key) {
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[36], false);
                     ((Widget)((Widget)this.slots[4]).slots[49]).setVisible(true);
                     ((Widget)this.slots[7]).focusItem(key - 2);
                     this.params[4] = 1;
                     this.counters[0] = 2;
                     break;
                  case 17:
                  case 21:
                     ((Widget)((Widget)this.slots[4]).slots[49]).setVisible(true);
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[36], false);
                     this.params[4] = 1;
                     this.counters[0] = 2;
                     break;
                  case 18:
                  case 20:
                     ((Widget)this.slots[4]).queueSound((Widget)((Widget)this.slots[4]).slots[37], false);
                     ((Widget)this.slots[4]).goBack(1);
                  }
               }
            } else if(event == -121) {
               this.handleKeyPress(key);
            }
         }

         return handled;
      case 68:
         handled = event >= -122 && event <= -120;
         if(handled) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
            } else if(event == -121) {
               this.handleKeyPress(key);
            }
         }

         return handled;
      }
   }

   public Widget(Widget parent, short[] size, int rowCount, int flags, int type) {
      this.allocate((short)16, 7, 0, 6);
      this.initPanel(parent, size, rowCount, flags, null);
   }

   public Widget(Widget source, int type) {
      switch(type) {
      case 11:
         this.allocate((short)11, 2, 0, 12);
         this.layoutFor(source);
         return;
      case 21:
         this.allocate((short)21, 2, 0, 12);
         this.layoutFor(source);
         return;
      case 26:
         this.allocate((short)26, 2, 0, 12);
         this.layoutFor(source);
         return;
      case 38:
         this.allocate((short)38, 2, 0, 12);
         this.layoutFor(source);
         return;
      case KIND_TEXT:
         this.allocate((short)KIND_TEXT, 1, 0, 0);
         // Copies only as many bytes from source.slots[0] as cStringLength reports.
         this.setBytes((byte[])source.slots[0], 0, cStringLength((byte[])source.slots[0]));
         return;
      case 49:
         this.allocate((short)49, 3, 0, 4);
         this.openRecord(source, (byte)0, 1024, true);
         return;
      case 52:
         this.allocate((short)52, 3, 0, 0);
         this.slots[2] = null;
         this.slots[1] = new Widget(source, KIND_TEXT);
         this.slots[0] = new Widget((Widget)this.slots[1], 66);
         if((byte)this.kind != 52) {
            this.loadArchive();
         } else {
            this.readIndexTable();
         }

         return;
      case 65:
         this.allocate((short)65, 5, 0, 1);
         this.setReady();
         this.setParent(source);
         this.slots[4] = newZeroedInts(1);
         return;
      case 66:
         this.allocate((short)66, 3, 0, 6);
         this.slots[0] = new byte[4];
         this.slots[1] = new Widget(KIND_TEXT);
         // resource name is built as "/" + name + "."
         ((Widget)this.slots[1]).appendBytes(letterText((byte)47).concat(source).concat(letterText((byte)46)));
         this.loadResource(0);
         boolean opened;
         if((InputStream)this.slots[2] != null) {
            opened = true;
         } else {
            opened = false;
         }

         if(opened) {
            // These 4096 values stand only while the header is read; both are replaced from the
            // header below. If the stream did not open, the counters keep whatever allocate set.
            this.counters[2] = 4096;
            this.counters[5] = this.counters[2];
            int firstValue = this.readInt();
            int secondValue = this.readInt();
            // Accounts for the two 4-byte ints just read.
            this.counters[3] += 8;
            // counters[5] takes the first header value only when it is non-zero and not above the
            // second; otherwise it takes the second. Example: 300 and 500 give 300, 0 and 500 give
            // 500, 600 and 500 give 500.
            if(firstValue != 0 && secondValue >= firstValue) {
               this.counters[5] = firstValue;
            } else {
               this.counters[5] = secondValue;
            }

            this.counters[2] = secondValue;
            this.counters[4] = this.counters[5];
            this.seekRecord(0);
            return;
         }

         return;
      case 69:
         this.allocate((short)69, 2, 0, 12);
         this.layoutFor(source);
         return;
      case 74:
         this.allocate((short)74, 7, 0, 5);
         this.slots[1] = source;
         this.extent = 1;
         this.clipX = 1;
         this.mode = 1;
         this.itemCount = 1;
         this.counters[1] = 3;
         this.enabled = 0;
         this.counters[0] = 1;
         this.ready = 1;
         this.counters[3] = -1;
         this.slots[3] = new Widget(KIND_TEXT);
         this.slots[4] = new Widget(KIND_TEXT);
         this.slots[5] = new Widget(KIND_TEXT);
         return;
      case 86:
      default:
         this.allocate((short)86, 4, 0, 0);
         this.setReady();
         this.setParent(source);
         return;
      case 90:
         this.allocate((short)90, 2, 0, 0);
         this.setReady();
         this.setParent(source);
         return;
      case 92:
         this.allocate((short)92, 3, 0, 0);
         this.setReady();
         this.setParent(source);
      }
   }

   public void paint(Widget screen) {
      switch((byte)this.kind) {
      case 92: {
         Widget image = (Widget)this.slots[2];
         if(image != null) {
            screen.drawClipped(image, this.getLeft(), this.getTop(), (short)0, (short)0, this.getBoundsWidth(), this.getBoundsHeight());
         }

         return;
      }
      case 65:
         if((Widget)this.slots[3] != null) {
            ((Widget)this.slots[3]).drawItem(this.counters[0], screen, this.getLeft(), this.getTop());
         }

         return;
      case 67:
         if(((Widget)this.slots[6]).getFirstSlot() != null) {
            // slots[3] maps counters[0] to a frame, with -1 meaning none. Entry 0 serves as the
            // fallback, and if it is -1 too nothing is drawn. paintOverlay runs either way.
            byte frame = ((byte[])this.slots[3])[this.counters[0]];
            if(frame == -1) {
               frame = ((byte[])this.slots[3])[0];
            }

            if(frame != -1) {
               ((Widget)this.slots[6]).drawItem(frame, screen, this.getLeft(), this.getTop());
            }
         }

         this.paintOverlay(screen);
         return;
      case 88:
         this.paintOverlay(screen);
         return;
      case 90: {
         short x = this.offset;
         short y = this.clipX;
         short width = this.extent;
         short height = this.count;
         short filled = this.itemCount;
         ((Graphics)screen.slots[7]).setColor(this.offsetY, this.offsetX, this.mode);
         // screen.mode and screen.offsetX are the origin. screen.clipX, extent, itemCount and
         // offset are the clip's left, top, width and height.
         short left = (short)(x + screen.mode);
         short top = (short)(y + screen.offsetX);
         if(filled == 0) {
            // outline only: draw each edge that lies inside the clip
            if(screen.extent <= top) {
               screen.fillRect(left, top, width, (short)1);
            }

            if(screen.clipX <= left) {
               screen.fillRect(left, top, (short)1, height);
            }

            if(screen.extent + screen.offset >= top + height) {
               screen.fillRect(left, (short)(top + height - 1), width, (short)1);
            }

            if(screen.clipX + screen.itemCount >= left + width) {
               screen.fillRect((short)(left + width - 1), top, (short)1, height);
            }
         } else {
            screen.fillRect(left, top, width, height);
         }

         return;
      }
      case 0: {
         Widget text = (Widget)this.slots[3];
         Widget font = (Widget)this.slots[2];
         if(!text.isFirstFlagClear() && font != null) {
            if(this.itemCount != 0 && this.offsetY > 1) {
               short[] lineStarts = (short[])this.slots[4];
               short lineCount = this.offsetY;
               short x = this.offset;
               short y = this.clipX;
               short width = this.extent;
               short height = this.count;
               short firstLine = this.offsetX;
               byte align = (byte)this.mode;
               short[] lineWidths = (short[])this.slots[5];
               if(font != null) {
                  short lineHeight = ((short[])font.slots[1])[0];
                  short screenX = (short)(x + screen.mode);
                  short originY = screen.offsetX;
                  short screenY = (short)(y + originY);
                  boolean insideX;
                  // The (short) casts make these comparisons wrap like the stored 16-bit
                  // coordinates.
                  if(screenX >= screen.clipX && (short)(screenX + width - 1) <= (short)(screen.clipX + screen.itemCount - 1)) {
                     insideX = true;
                  } else {
                     insideX = false;
                  }

                  short clipTop = screen.extent;
                  short clipBottom = (short)(screen.extent + screen.offset - 1);
                  short bottom = (short)(screenY + height - 1);
                  int hidden = clipTop - screenY;
                  int line = firstLine;
                  int visibleTop = screenY;
                  // skip the lines above the clip
                  if(hidden > 0) {
                     visibleTop = screenY + hidden;
                     // Example: with lineHeight 10 and the text starting 25 above the clip, hidden
                     // is 25, so drawing starts at firstLine + 2. The partly hidden third line is
                     // still drawn.
                     line = firstLine + hidden / lineHeight;
                  }

                  // Nothing is drawn when every line lies above the clip.
                  if(line <= lineCount - 1) {
                     short visibleBottom = bottom;
                     if(bottom > clipBottom) {
                        visibleBottom = clipBottom;
                     }

                     short lineY = (short)(screenY - screen.offsetX + (line - firstLine) * lineHeight);
                     int topLimit = visibleTop - originY;
                     int bottomLimit = visibleBottom - originY;
                     int index = line;
                     int lineTop = y + (line - firstLine) * lineHeight;
                     int lineEnd;
                     // Being a do-while, the loop draws at least one line. It stops after the last
                     // line or after the line that reaches past bottomLimit.
                     do {
                        lineEnd = lineTop + lineHeight;
                        boolean fullyVisible;
                        if(insideX && lineTop >= topLimit && lineEnd - 1 <= bottomLimit) {
                           fullyVisible = true;
                        } else {
                           fullyVisible = false;
                        }

                        // paintText reads this flag. It is 1 only when the whole line lies inside
                        // the clip, and it is reset to 0 after the loop.
                        screen.ready = (short)(fullyVisible?1:0);
                        // lineStarts needs lineCount + 1 entries, since line i spans from
                        // lineStarts[i] up to lineStarts[i + 1].
                        int length = lineStarts[index + 1] - lineStarts[index];
                        font.paintText(screen, text, (short)(x + computeDelta(align, width, lineWidths[index])), lineY, lineStarts[index], length);
                        lineY += lineHeight;
                        ++index;
                        lineTop = lineEnd;
                     } while(index < lineCount && lineEnd <= bottomLimit);

                     screen.ready = 0;
                     return;
                  }
               }
            } else {
               short x = this.offset;
               short y = this.clipX;
               short width = this.extent;
               short height = this.count;
               byte align = (byte)this.mode;
               int length = cStringLength((byte[])((Widget)this.slots[3]).slots[0]);
               short textWidth = ((short[])this.slots[5])[0];
               // A text whose first byte is 0 draws nothing.
               if(((byte[])text.slots[0])[0] != 0) {
                  short screenX = (short)(x + screen.mode);
                  short screenY = (short)(y + screen.offsetX);
                  short clipLeft = screen.clipX;
                  short clipTop = screen.extent;
                  short clipWidth = screen.itemCount;
                  short clipHeight = screen.offset;
                  boolean inside;
                  if(screenX >= clipLeft && screenY >= clipTop && (short)(screenX + width - 1) <= (short)(clipLeft + clipWidth - 1) && (short)(screenY + height - 1) <= (short)(clipTop + clipHeight - 1)) {
                     inside = true;
                  } else {
                     inside = false;
                  }

                  // A box fully inside the clip sets screen.ready. A box that does not touch the
                  // clip returns without drawing and leaves ready at 0.
                  if(inside) {
                     screen.ready = 1;
                  } else {
                     boolean overlaps;
                     if(screenX + width >= clipLeft && screenY + height >= clipTop && clipLeft + clipWidth >= screenX && clipTop + clipHeight >= screenY) {
                        overlaps = true;
                     } else {
                        overlaps = false;
                     }

                     if(!overlaps) {
                        return;
                     }
                  }

                  font.paintText(screen, text, (short)(x + computeDelta(align, width, textWidth)), y, 0, length);
                  screen.ready = 0;
               }
            }
         }

         return;
      }
      default: {
         // Content is shifted left by offsetX and up by offsetY. The translate at the end must
         // mirror this one exactly.
         short dx = (short)(this.offset - this.offsetX);
         short dy = (short)(this.clipX - this.offsetY);
         screen.move(dx, dy);
         if(this.itemCount != 0) {
            // clip the children to the overlap of this widget and the current clip
            short clipLeft = (short)(screen.clipX - screen.getScrollX());
            short clipTop = (short)(screen.extent - screen.getPosX());
            short clipWidth = screen.itemCount;
            short clipHeight = screen.offset;
            short left = this.offsetX;
            short newLeft = left;
            short top = this.offsetY;
            short newTop = top;
            short width = this.extent;
            int clipRight = clipLeft + clipWidth;
            int right = left + width;
            int clipBottom = clipTop + clipHeight;
            int bottom = top + this.count;
            // This intersects the widget's box with the clip, both in translated coordinates.
            // Example: a clip 100 wide at 0, with left 20 and width 200, gives newLeft 20, right
            // 100 and newWidth 80.
            if(clipLeft > left) {
               newLeft = clipLeft;
            }

            if(clipTop > top) {
               newTop = clipTop;
            }

            if(clipRight < right) {
               right = clipRight;
            }

            if(clipBottom < bottom) {
               bottom = clipBottom;
            }

            short newWidth = (short)(right - newLeft);
            short newHeight = (short)(bottom - newTop);
            // With no overlap the children are skipped. Otherwise the outer clip is restored
            // afterwards so later siblings paint under it.
            if(newWidth > 0 && newHeight > 0) {
               screen.setClip(newLeft, newTop, newWidth, newHeight);
               this.paintChildren(screen);
               screen.setClip(clipLeft, clipTop, clipWidth, clipHeight);
            }
         } else {
            // When itemCount is 0, the children paint under the unchanged clip.
            this.paintChildren(screen);
         }

         screen.move((short)-dx, (short)-dy);
         return;
      }
      }
   }





	public void readFromLibrary(Widget in)
	{
		switch ((byte) kind)
		{
		case 3:
			int i = in.readShort((short) 0);
			counters[1] = 0;
			ensureIntCapacity(i);

			for (int j = 0; j < i; j = (short) (j + 1))
			{
				int k = in.readIntValue(0);
				ensureIntCapacity(counters[1] + 1);
				((int[]) slots[0])[counters[1]++] = k;
			}

			return;
		case 65:
			slots[2] = null;
			initFrom(in);
			slots[3] = (Widget) in.readValue((short) -55, true, false);
			counters[0] = in.readIntValue(counters[0]);
			selectPage(counters[0]);
			return;
		case 24:
		case 88:
			readBounds(in);
			break;
		case 90:
			readBounds(in);
			itemCount = (short) (in.readBoolean(itemCount != 0) ? 1 : 0);
			offsetY = in.readShort(offsetY);
			offsetX = in.readShort(offsetX);
			mode = in.readShort(mode);
			break;
		case 0:
			readBounds(in);
			slots[3] = null;
			slots[3] = (Widget) in.readValue((short) 9, false, false);
			slots[2] = (Widget) in.readValue((short) 3, false, false);
			mode = in.readByteValue((byte) mode);
			in.readShort((short) 0);
			itemCount = (short) (in.readBoolean(itemCount != 0) ? 1 : 0);
			if ((itemCount != 0) && (!((Widget) slots[3]).isFirstFlagClear()))
			{
				offsetY = in.readShort(offsetY);
				slots[4] = in.readShorts((short[]) slots[4], offsetY + 1);
			}
			measureLineWidths();
			break;
		case 72:
			readState(in);
			slots[4] = (Widget) in.readValue((short) -56, true, false);
			active = (short) (in.readBoolean(active != 0) ? 1 : 0);
			params[0] = (short) (in.readBoolean(params[0] != 0) ? 1 : 0);
			enabled = (short) (in.readBoolean(enabled != 0) ? 1 : 0);
			params[2] = in.readByteValue((byte) params[2]);
			params[1] = in.readByteValue((byte) params[1]);
			break;
		case 14:
			readState(in);
			slots[5] = (Widget) in.readValue((short) 14, true, false);
			slots[6] = (Widget) in.readValue((short) 14, true, false);
			slots[7] = (Widget) in.readValue((short) 10, true, false);
			active = (short) (in.readBoolean(active != 0) ? 1 : 0);
			enabled = (short) (in.readBoolean(enabled != 0) ? 1 : 0);
			counters[1] = in.readIntValue(counters[1]);
			counters[0] = in.readIntValue(counters[0]);
			slots[4] = new Widget[counters[0]];
			for (i = 0; i < counters[1]; i++)
			{
				Widget child = (Widget) in.readValue((short) -56, true, false);
				((Widget[]) slots[4])[i] = child;
			}
			layoutChildren();
			return;
		case 27:
			slots[1] = ((short[]) in.readValue((short) 6, false, false));
			slots[0] = (Widget) in.readValue((short) -21, true, false);
			break;
		case 67:
			readBounds(in);
			((Widget) slots[6]).readFromLibrary(in);
			byte[] bytes = (byte[]) slots[3];

			for (i = 0; i < 5; i = (byte) (i + 1))
				bytes[i] = in.readByteValue(bytes[i]);

			itemCount = in.readByteValue((byte) itemCount);
			slots[4] = new Widget[(byte) itemCount];
			slots[2] = new byte[(byte) itemCount];

			for (i = 0; i < (byte) itemCount; i = (byte) (i + 1))
			{
				((Widget[]) slots[4])[i] = ((Widget) in.readValue(
						(short) 3, false, false));
				bytes = (byte[]) slots[2];
				bytes[i] = in.readByteValue(bytes[i]);
			}
			slots[5] = ((Widget) in.readValue((short) 13, true, false));
			counters[0] = in.readIntValue(counters[0]);
			break;
		case KIND_TEXT:
			i = in.readShort((short) 0);
			slots[0] = null;
			slots[0] = in.readBytes(null, i);
			break;
		case 41:
		case 78:
			bytes = (byte[]) slots[0];
			bytes = in.readBytes(bytes, in
					.readIntValue(safeLength(bytes)));
			slots[0] = bytes;
			break;
		case 57:
			Widget baseImage = (Widget) in.readValue((short) -21, true, false);
			count = baseImage.count;
			ready = baseImage.ready;
			byte[] newPalette = (byte[]) in.readValue((short) 2, false, false);
			loadImage((byte[]) baseImage.slots[0], newPalette);
			slots[0] = null;
			slots[2] = baseImage;
			break;
		case 37:
			i = in.readIntValue(0);
			int j = in.readShort((short) 0);
			int k = in.readShort((short) 0);
			boolean keepData = in.readBoolean(false);

			int headerSize = 33;
			int paletteChunkSize = j * 3;
			if (j > 0)
			{
				paletteChunkSize += 12;
				headerSize = 33 + paletteChunkSize;
			}
			if (k > 0)
			{
				headerSize += k + 12;
				i -= k + 4;
			}

			bytes = new byte[headerSize + (4 + i - 21 + 12 + 4)];

			int pos = copyBytes(in, 17, bytes, writePackedBytes("\u8950\u4e47\u0d0a\u1a0a\u0000\r\u4948\u4452", bytes, 0)) + paletteChunkSize;

			if (k > 0)
			{
				bytes[pos++] = 0;
				bytes[pos++] = 0;
				bytes[pos++] = (byte) (k >>> 8);
				bytes[pos++] = (byte) (k & 0xFF);

				pos = copyBytes(in, k + 4, bytes, writePackedBytes("\u7452\u4e53", bytes, pos));
			}
			writePackedBytes("\u0000\u0000\u4945\u4e44\uae42\u6082", bytes, copyBytes(in, i - 21, bytes,
					writePackedBytes("\u4944\u4154", bytes, copyBytes(in, 4, bytes, pos))));

			byte[] palette = (byte[]) in.readValue((short) 2, false, false);
			loadImage(bytes, palette);
			if (!keepData)
				bytes = null;

			slots[0] = bytes;
			break;
		case 60:
			slots[1] = ((short[]) in.readValue((short) 4, false, false));
			slots[0] = (Widget) in.readValue((short) 5, true, false);
			short[] metrics = (short[]) ((Widget) slots[0]).slots[1];
			int glyphCount = metrics.length >> 3;
			short[] codeTable = (short[]) slots[1];
			// fill the code-to-glyph index table once
			if (codeTable[2] == 0)
			{
				int firstCode = metrics[7] & 0xFF;
				int lastCode = metrics[(glyphCount - 1 << 3) + 7] & 0xFF;
				for (i = firstCode; i <= lastCode; i++)
					codeTable[3 + i - firstCode] = -1;
				for (i = 0; i < glyphCount; i++)
					codeTable[3 + (metrics[(i << 3) + 7] & 0xFF) - firstCode] = (short) i;
				codeTable[1] = (short) firstCode;
				codeTable[2] = (short) (lastCode - firstCode + 1);
			}
			break;
		case 92:
			initFrom(in);
			break;
		case 61:
		case 28:
		case 17:
		case 8:
		case 7:
		case 62:
		case 40:
		case 2:
		case 23:
		case 22:
		default:
			readState(in);
		}
	}

	public void drawClipped(Widget image, short x, short y,
			short srcX, short srcY, short width, short height)
	{
		short left = (short) (x + mode);
		short top = (short) (y + offsetX);
		short visibleLeft = left;
		short visibleTop = top;
		short visibleWidth = width;
		short visibleHeight = height;
		if (ready == 0)
		{
			short clipLeft = clipX;
			short clipTop = extent;
			int clipRight = clipLeft + itemCount;
			int right = left + width;
			int clipBottom = clipTop + offset;
			int bottom = top + height;
			if (clipLeft > left)
				visibleLeft = clipLeft;

			if (clipTop > top)
				visibleTop = clipTop;

			if (clipRight < right)
				right = clipRight;

			if (clipBottom < bottom)
				bottom = clipBottom;

			visibleWidth = (short) (right - visibleLeft);
			visibleHeight = (short) (bottom - visibleTop);
		}
		if ((visibleWidth <= 0) || (visibleHeight <= 0))
			return;
		Image picture = (Image) image.slots[1];
		((Graphics) slots[7]).setClip(visibleLeft, visibleTop, visibleWidth, visibleHeight);
		((Graphics) slots[7]).drawImage(picture, visibleLeft
				- (srcX + (visibleLeft - left)), visibleTop
				- (srcY + (visibleTop - top)), Graphics.TOP | Graphics.LEFT);
	}

	public int measureText(Widget text, int start, int length)
	{
		short[] glyphs = (short[]) slots[1];
		Widget font = (Widget) slots[0];
		int remaining = length;
		int width = 0;
		int pos = start;
		if (length < 0)
			remaining = cStringLength((byte[]) text.slots[0]) - start;
		if (remaining > 0)
		{
			int first = 1;
			byte c;
			do
				c = ((byte[]) text.slots[0])[(start + remaining - 1)];
			while (((c == -1) || (c == 10) || (glyphIndex(c, glyphs) == 255))
					&& (--remaining > 0));
			while (remaining-- > 0)
			{
				int last = remaining <= 0 ? 1 : 0;
				int advance = 0;
				short[] glyphMetrics = (short[]) font.slots[1];
				int glyph = glyphIndex(c = ((byte[]) text.slots[0])[(pos++)], glyphs);
				if ((c != -1) && (c != 10) && (glyph != 255))
				{
					glyph <<= 3;
					advance = last != 0 ? glyphMetrics[(glyph + 2)] : glyphMetrics[(glyph + 6)];
					if (first == 0)
						advance += glyphMetrics[(glyph + 4)];
				}
				width += advance;
				first = 0;
			}
		}
		return width;
	}

	public Widget getSettings()
	{
		return (Widget) slots[10];
	}

	public void queueSound(Widget sound, boolean force)
	{
		if (sound == null)
			return;
		if ((((Widget) slots[10] != null) && (((Widget) slots[10]).extent == 0) && (!force))
				|| ((sound == (Widget) slots[40]) && (((Widget) slots[46]).isPlaying())))
			return;
		if (((Widget) slots[30] == sound) && (counters[1] <= 0))
			params[5] = 0;
		else
		{
			slots[30] = sound;
			params[5] = 1;
		}
		counters[1] = 1;
		if (((Widget) slots[46]).isPlaying())
			((Widget) slots[46]).releasePlayer();
	}

	public Widget(Widget name, byte access, int type)
	{
		allocate((short) 49, 3, 0, 4);
		openRecord(name, access, 1024, true);
	}

	public Widget getFirstSlot()
	{
		return (Widget) slots[0];
	}

	public void setImage(Widget image)
	{
		if ((byte) kind != 67)
		{
			slots[2] = image;
			resize(((Widget) slots[2]).getImageWidth(), ((Widget) slots[2])
					.getImageHeight());
		}
		else
		{
			((Widget) slots[6]).slots[0] = image;
			Widget cells = (Widget) slots[6];
			byte frames = (byte) itemCount;
			short[] rects = (short[]) cells.slots[1];
			int frameWidth = ((Widget) cells.slots[0]).getImageWidth() / 1;
			int frameHeight = ((Widget) cells.slots[0]).getImageHeight() / frames;
			int frameIndex = 0;

			for (int m = 0; m < frames; m = (short) (m + 1))
				for (int n = 0; n < 1; n = (short) (n + 1))
				{
					int off = frameIndex << 3;
					rects[(off + 0)] = (short) (n * frameWidth);
					rects[(off + 1)] = (short) (m * frameHeight);
					rects[(off + 2)] = (short) frameWidth;
					rects[(off + 3)] = (short) frameHeight;
					rects[(off + 6)] = (short) frameWidth;
					rects[(off + 7)] = (short) frameHeight;
					rects[(off + 4)] = 0;
					rects[(off + 5)] = 0;
					frameIndex++;
				}
			updateClip();
		}
	}

	public void setText(Widget text)
	{
		if ((byte) kind != 0)
		{
			if ((Widget) slots[5] == null)
			{
				Widget newCaption = new Widget(null, null, new Widget(text, KIND_TEXT),
						offset, clipX, extent, count, (byte) 0, 0);
				slots[5] = newCaption;
			}
			((Widget) slots[5]).setLeftKeyLabel(((Widget[]) slots[4])[(byte) mode]);
			((Widget) slots[5]).setStyle(((byte[]) slots[2])[(byte) mode]);
			Widget caption = (Widget) slots[5];
			if (caption.itemCount != 0)
			{
				caption.itemCount = 0;
				caption.updateClip();
			}
			((Widget) slots[5]).setText(new Widget(text, KIND_TEXT));
			((Widget) slots[5]).setVisible(true);
			updateClip();
			return;
		}
		slots[3] = text;
		if (itemCount == 0)
			measureLineWidths();
		short s;
		if ((offsetX >= offsetY) && (offsetY > 0))
			s = (short) (offsetY - 1);
		else
			s = (short) 0;
		offsetX = s;
		updateClip();
	}

	public Widget getRecords()
	{
		return (Widget) slots[2];
	}

	public Widget getCurrentGame()
	{
		return (Widget) slots[0];
	}

	public void setHost(Widget host)
	{
		byte kindCode = (byte) kind;
		if ((kindCode != 34) && (kindCode != 20) && (kindCode != 29))
		{
			slots[4] = host;
			return;
		}
		slots[4] = host;
	}

	public Widget getSlot44()
	{
		return (Widget) slots[44];
	}

	public Widget getSoundChannel()
	{
		return (Widget) slots[46];
	}

	public Widget getSlot34()
	{
		return (Widget) slots[34];
	}

	public Widget getSecondHudValue()
	{
		return (Widget) slots[32];
	}

	public Widget getWordLine()
	{
		return (Widget) slots[29];
	}

	public boolean acceptWord(Widget word)
	{
		byte gameKind = (byte) kind;
		switch (gameKind)
		{
		case 22:
			if (cStringLength((byte[]) word.slots[0]) == 0)
				word.appendBytes(((Widget) slots[0]).copyEncoded());

			byte category = getCategory(word);
			int entry = ((Widget) slots[0]).lookupEntry(word);
			if (entry != -1)
			{
				int rank = ((Widget) slots[0]).wordRankAt(entry);
				if (rank != -1)
				{
					byte player = (byte) ((Widget) slots[1]).count;
					if (!hasFound(player, word))
					{
						((Widget) slots[0]).markWordFound(player, rank);
						((Widget) slots[1]).counters[0] += pointsForCategory(category);

						((Widget) slots[1]).offset = ((byte) (countAll(player) * 100 / countAll((byte) -1)));

						return true;
					}
				}
			}
			return false;
		case 23:
			return tryInsert(word);
		case 8:
			if (cStringLength((byte[]) word.slots[0]) == 0)
				word.appendBytes(((Widget) slots[0]).copyEncoded());
			if (cStringLength((byte[]) word.slots[0]) < counters[1])
				return false;

			if (tryInsert(word))
			{
				int findable = countAll((byte) -1);
				if (counters[1] > 3)
					findable -= countInCategory((byte) -1, (byte) 0);

				((Widget) slots[1]).setPlayerFinished(countAll((byte) ((Widget) slots[1]).count) == findable);

				return true;
			}
			return false;
		case 7:
			if (cStringLength((byte[]) word.slots[0]) == 0)
				word.appendBytes(((Widget) slots[0]).copyEncoded());
			if (cStringLength((byte[]) word.slots[0]) < counters[1])
				return false;

			if (tryInsert(word))
			{
				int findable = countAll((byte) -1);
				if (counters[1] > 3)
					findable -= countInCategory((byte) -1, (byte) 0);

				((Widget) slots[1]).setPlayerFinished(countAll((byte) ((Widget) slots[1]).count) == findable);
				byte sharedCategory = getCategory(word);
				if ((hasFound((byte) 0, word)) && (hasFound((byte) 1, word)))
				{
					((Widget) slots[1]).counters[0] -= pointsForCategory(sharedCategory);
					Widget playerRecord = getSibling();
					playerRecord.counters[0] = getSibling().counters[0] - pointsForCategory(sharedCategory);
				}
				return true;
			}
			return false;
		default:
			if (cStringLength((byte[]) word.slots[0]) == 0)
				word.appendBytes(((Widget) slots[0]).copyEncoded());

			byte wordCategory = getCategory(word);
			int wordEntry = ((Widget) slots[0]).lookupEntry(word);
			if (wordEntry == -1)
				return false;

			int wordRank = ((Widget) slots[0]).wordRankAt(wordEntry);
			byte player = (byte) ((Widget) slots[1]).count;
			if (hasFound(player, word))
				return false;

			((Widget) slots[0]).markWordFound(player, wordRank);
			if (extent == 0)
			{
				Widget playerRecord = (Widget) slots[2];
				byte round = (byte) itemCount;
				if (((Widget[]) playerRecord.slots[0])[round].matches(word))
				{
					int bonus = ((Widget[]) playerRecord.slots[0])[round].getScore();
					playerRecord.counters[0] += bonus;
					playerRecord.counters[4] += bonus;
					playerRecord.offset = 1;
				}
				else
					playerRecord.offset = 0;
			}
			else
				((Widget) slots[2]).counters[3]++;

			byte points = pointsForCategory(wordCategory);
			((Widget) slots[2]).counters[5] += points;
			((Widget) slots[1]).counters[0] = ((Widget) slots[2]).counters[0] + points;
			((Widget) slots[1]).setPlayerFinished(countAll(player) == countAll((byte) -1));
			return true;
		}
	}

	public void loadFrom(Widget in)
	{
		switch ((byte) kind)
		{
		case 40:
			readPlayerRecord(in);
			counters[6] = in.readNextShort();
			counters[5] = in.readNextShort();
			counters[4] = in.readNextShort();
			counters[3] = in.readNextShort();

			for (byte b = 0; b < 3; b = (byte) (b + 1))
				((Widget[]) slots[0])[b].loadFrom(in);
			break;
		case 62:
			((Widget) slots[0]).appendBytes(in.extractBytes());
			counters[5] = in.readNextShort();
			counters[6] = in.readNextShort();
			counters[4] = in.readNextShort();
			counters[0] = in.readNextShort();
			counters[1] = in.readNextShort();
			counters[3] = in.readNextShort();
			counters[2] = in.readInt();
			ready = in.readByte();
			counters[8] = in.readNextShort();
			counters[9] = in.readNextShort();
			counters[7] = in.readNextShort();
			break;
		case 2:
			ready = in.readByte();
			count = (byte) in.readNextShort();
			break;
		case 23:
			readGameHeader(in);
			break;
		case 8:
			readGameHeader(in);
			((Widget) slots[1]).loadFrom(in);
			counters[1] = in.readNextShort();
			break;
		case 7:
			readGameHeader(in);
			for (byte b1 = 0; b1 < 2; b1 = (byte) (b1 + 1))
				((Widget[]) slots[2])[b1].loadFrom(in);
			counters[1] = in.readNextShort();
			clipX = (byte) in.readNextShort();
			slots[1] = ((Widget[]) slots[2])[(byte) clipX];
			break;
		case 22:
			readGameHeader(in);
			((Widget) slots[1]).loadFrom(in);
			break;
		case 28:
			for (byte b2 = 0; b2 < 16; b2 = (byte) (b2 + 1))
			{
				((byte[]) slots[2])[b2] = (byte) in.readNextShort();
				((byte[]) slots[1])[b2] = (byte) in.readNextShort();
			}
			ready = (byte) in.readNextShort();
			counters[2] = in.readNextShort();
			if (slots[4] != null)
				slots[4] = null;
			if (slots[5] != null)
				slots[5] = null;
			slots[4] = new Widget(counters[2], 6);
			slots[5] = new Widget(counters[2], 6);

			for (int i3 = 0; i3 < ((Widget) slots[4]).counters[0]; i3++)
			{
				((byte[]) ((Widget) slots[4]).slots[0])[i3] = in.readByte();
				((byte[]) ((Widget) slots[5]).slots[0])[i3] = in.readByte();
			}
			break;
		case 61:
			readGameHeader(in);
			((Widget) slots[1]).loadFrom(in);
			slots[2] = (Widget) slots[1];
			itemCount = in.readByte();
			extent = (short) ((byte) itemCount >= 3 ? 1 : 0);
			break;
		case 17:
			readPlayerRecord(in);
			offset = in.readByte();
			break;
		case 57:
		case 60:
		case 41:
		case KIND_TEXT:
		case 65:
		case 67:
		case 72:
		case 90:
		case 92:
		case 14:
		case 27:
		case 37:
		case 78:
		default:
			readPlayerRecord(in);
		}
	}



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
        offset = w.readShort(offset);
        clipX = w.readShort(clipX);
        extent = w.readShort(extent);
        count = w.readShort(count);
        ready = (w.readByteValue((byte) (0)) & 1) != 0 ? (short) (1) : 0;
    }

    /**
     * Fields are read in stream order, and the current values serve as defaults. n child widgets
     * follow and are parented to this.
     */
    public void readState(Widget w) {
        readBounds(w);
        offsetX = w.readShort(offsetX);
        offsetY = w.readShort(offsetY);
        itemCount = (short) (w.readBoolean(itemCount != 0) ? 1 : 0);
        mode = w.readByteValue((byte) (mode));
        short n = w.readShort((short) 0);
        for (int i = 0; i < n; i++) {
            ((Widget) w.readValue((short) (-64 + 8), true, false)).setParent(this);
        }
    }

    public void initMenu(Widget host, Widget frame, Widget caption,
            int captionX, int valueX, Vector entries, int entryCount, int centreShift, byte flag) {
        clearFlag();
        slots[7] = new Widget(this, 90);
        counters[2] = entryCount;
        slots[10] = new Vector(0, 32);
        setHost(host);
        setParent(frame);
        counters[0] = flag;
        frame.getBoundsWidth();

        short[] margin = makePair((short) 1, (short) 1);
        setBoundsFromRect(makeQuad((short) 0, (short) 0, frame.getBoundsWidth(), (short) 11));
        itemCount = 1;
        ((Widget) slots[7]).setFilled(true);
        ((Widget) slots[7]).setColor(rgb(255, 204, 0));

        int middle = 0;
        int content = 0;
        if (caption != null) {
            // With a caption, middle is the middle of the width right of valueX.
            middle = (frame.getBoundsWidth() - valueX) / 2 + valueX;
            content = frame.getBoundsWidth() - valueX;

            ((Widget) slots[7]).setBounds(getLeft(), getTop(), getBoundsWidth(), getBoundsHeight());

            slots[8] = new Widget(this, (Widget) ((Widget) slots[4]).slots[20],
                    caption,
                    (short) (captionX), (short) -1,
                    (short) (frame.getBoundsWidth() - captionX), (short) 11, (byte) 0, 0);

            ((Widget) slots[8]).setFont((Widget) ((Widget) slots[4]).slots[20]);
        } else {
            short w = frame.getBoundsWidth();
            // Without a caption, the content is 67% of the width, centred at w/2 plus centreShift.
            // Example: w 200, centreShift 0 gives middle 100, content 134, and bounds starting at x 32
            // with width 135.
            middle = w / 2 + centreShift;
            content = 67 * w / 100;
            ((Widget) slots[7]).setBounds((short) (middle - (content / 2) - 1),
                    (short) 0, (short) (content + 1), getBoundsHeight());
            valueX = ((Widget) slots[7]).getLeft() + margin[0];
        }

        for (int idx = 0; idx < entryCount; idx++)
            ((Vector) slots[10]).addElement(new Widget((Widget) entries.elementAt(idx), KIND_TEXT));

        // The two arrow widgets exist only when there is more than one entry.
        if (counters[2] > 1) {
            slots[5] = new Widget(this, (short) (valueX), margin[1], (short) 9, (short) 9,
                    fromString(""), (Widget) ((Widget) slots[4]).slots[20],
                    (Widget) ((Widget) slots[4]).slots[12], 0x101, 67);

            ((Widget) slots[5]).setVisible(false);
            ((Widget) slots[5]).linkToFront();
            slots[6] = new Widget(this, (short) (((Widget) slots[7]).getLeft()
                    + ((Widget) slots[7]).getBoundsWidth() - 9 - margin[0]), margin[1], (short) 9, (short) 9,
                    fromString(""), (Widget) ((Widget) slots[4]).slots[20],
                    (Widget) ((Widget) slots[4]).slots[13], 0x101, 67);

            ((Widget) slots[6]).setVisible(false);
            ((Widget) slots[6]).linkToFront();
        }

        // Uses entry 0 of slots[10], so entryCount must be at least 1.
        slots[9] = new Widget(this, (Widget) ((Widget) slots[4]).slots[20],
                new Widget((Widget) ((Vector) slots[10]).elementAt(0), KIND_TEXT),
                (short) (middle - (content / 2)), (short) -1,
                (short) content, (short) 12, (byte) 1, 0);

        ((Widget) slots[9]).setFont((Widget) ((Widget) slots[4]).slots[18]);
        ((Widget) slots[9]).setVisible(true);
        ((Widget) slots[7]).linkToFront();

        if ((byte) kind != 20)
            showChoiceUnselected();
        else
            showPairRowUnselected();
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
        return new Widget(buf, KIND_TEXT);
    }

    /**
     * Looks up key in the byte table in slots[3] and returns its position, or -1. A repeat of the
     * last key found is answered from counters[1] without scanning. Keys shorter than 3 bytes, and
     * types whose start position is 0, always give -1.
     */
    public int findEntry(Widget key) {
        if (((Widget) slots[7]).sameContent(key)) {
            return counters[1];
        }
        byte type = getCategory(key);
        int len = cStringLength((byte[]) key.slots[0]);
        if (type >= 0 && len >= 3) {
            int first = ((int[]) slots[8])[type];
            if (first != 0) {
                byte[] table = (byte[]) slots[3];
                int pos = first + 1;
                int step = len;
                int end;
                // Other types hold fixed-width records of len bytes each, so the scan ends after
                // wordsInCategory records. Example: first 100, len 4, 5 records gives end 120.
                if (type != 5) {
                    end = first + len * wordsInCategory((byte) -1, type);
                } else {
                    // type 5 entries are scanned one byte at a time
                    end = safeLength((byte[]) slots[3]) - 8;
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
                            ((Widget) slots[7]).assign(key);
                            return pos;
                        }
                    }
                }
            }
            return -1;
        }
        return -1;
    }

    public void paintText(Widget g, Widget text, short x, short y, int start, int length) {
        short[] glyphs = (short[]) slots[1];
        Widget font = (Widget) slots[0];
        short penX = x;
        int remaining = length;
        if (length != 0) {
            // a negative length draws up to the end of the string
            if (length < 0) {
                remaining = cStringLength((byte[]) text.slots[0]) - start;
                if (remaining <= 0)
                    return;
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
        if (getCategory(key) != 6) {
            return findEntry(key);
        }
        return -1;
    }

    public void setLeftKeyLabel(Widget text) {
        ((Widget) ((Widget) slots[4]).slots[28]).getSubNode(1).setText(text);
    }

    public void onEvent(Widget src, int event, int keyCode) {
        // Key -122 disables the target and -121 enables it.
        if (event == -122 || event == -121) {
            int released = (event == -122) ? 1 : 0;
            switch ((byte) keyCode) {
                case 17:
                case 21:
                    if (((Widget) ((Widget) slots[4]).slots[28]).active != 0)
                        ((Widget) ((Widget) slots[4]).slots[28]).setEnabled(released == 0);
                    break;
                case 18:
                case 20:
                    if (((Widget) ((Widget) slots[4]).slots[29]).active != 0)
                        ((Widget) ((Widget) slots[4]).slots[29]).setEnabled(released == 0);
                    break;
                default:
                    break;
            }
        }

        if ((event == -123 || event == -127 || event == -126 || event == -128 || event == -125) && src instanceof Widget) {
            if (!isAncestor((byte) src.kind, (byte) 72) || (byte) src.mode != 4)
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
            // counters[3] must be non-zero. Each added item is moved down by rowHeight times its index.
            // Example: height 120 with 4 rows gives rowHeight 30, so the third item moves down 60.
            int rowHeight = getBoundsHeight() / counters[3];
            ((Vector) slots[6]).addElement(w);
            short left = w.getLeft();
            short top = w.getTop();
            w.setBounds(left, (short) (top + (rowHeight * (((Vector) slots[6]).size() - 1))),
                    w.getBoundsWidth(), (short) rowHeight);
            // When bit 1 of counters[2] is set, the old first item is cleared before the first
            // item is marked.
            if ((counters[2] & 1) == 0)
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(0);
            else {
                if ((Widget) slots[4] != null)
                    ((Widget) slots[4]).setMode((short) 0);
                slots[4] = (Widget) ((Vector) slots[6]).elementAt(0);
                ((Widget) slots[4]).setMode((short) 1);
            }
        }
    }

    /**
     * The list keeps its head in slots[3] and its tail in slots[2], and each node links to the
     * next through slots[0].
     */
    public void appendNode(Widget w) {
        // A game takes w as a word its player found (the '0' code that reveals the board).
        byte game = (byte) kind;
        if (game == 7 || game == 8 || game == 22 || game == 23 || game == 61) {
            matches(w);
            return;
        }
        Widget tail = (Widget) slots[2];
        w.slots[0] = null;
        if (tail != null)
            tail.slots[0] = w;
        else
            slots[3] = w;
        slots[2] = w;
        w.updateClip();
    }

    public Widget appendBytes(byte[] bytes) {
        ensureCapacity(cStringLength((byte[]) slots[0]) + cStringLength(bytes));
        byte[] dest = (byte[]) slots[0];
        // Copies length plus one bytes so the terminator comes along.
        copyCString(dest, bytes, cStringLength(dest), 0, cStringLength(bytes) + 1);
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
            offX += (w.getLeft() - w.offsetX);
            offY += (w.getTop() - w.offsetY);
        }
        offX += src.getLeft() - offsetX;
        offY += src.getTop() - offsetY;
        int dx = offX + src.getBoundsWidth() - extent;
        int dy = offY + src.getBoundsHeight() - count;

        r[0] = (short) ((flag || offX >= 0) && dx > 0 ? dx : (offX < 0 ? offX : 0));
        r[1] = (short) ((flag || offY >= 0) && dy > 0 ? dy : (offY < 0 ? offY : 0));
    }

    public void initDialog(Widget parent, Widget app, Widget body, Widget rightLabel,
            Widget leftLabel, Widget heading, byte style) {
        setReady();
        Widget currentGame = app.getSettings().getCurrentGame();
        slots[5] = currentGame;
        slots[14] = body;
        slots[13] = new Widget(heading, KIND_TEXT);
        params[0] = style;
        setHost(app);
        setParent(parent);
        setBoundsFromRect(screen.getScreenRect());
        if ((Widget) ((Widget) slots[4]).slots[23] == null)
            ((Widget) slots[4]).loadPackageOne();

        setRightKeyLabel(new Widget(rightLabel, KIND_TEXT));
        setLeftKeyLabel(new Widget(leftLabel, KIND_TEXT));
        ((Widget) slots[4]).attachChrome(this);
        slots[8] = ((Widget) ((Widget) slots[4]).slots[22]).getSubNode(4);
        ((Widget) slots[8]).allocateSlots(1);
        ((Widget) slots[8]).setChild(0, (Widget) app.slots[23]);
        ((Widget) slots[8]).activateOrLoad(true);
        attachToClock();
        buildScreenContent();
    }

    public Widget longestFoundWord(byte player) {
        Widget wordBoard = (Widget) slots[0];
        int wordCount = wordBoard.wordsInCategory((byte) -1, (byte) 6);
        Widget found = (player == 0) ? (Widget) wordBoard.slots[4] : (Widget) wordBoard.slots[5];
        // Scans from the highest index down and returns the first set bit. An empty widget is
        // returned when no bit is set.
        for (int i = wordCount - 1; i >= 0; i--) {
            if (found.isBitSet(i))
                return wordBoard.extractKey(wordBoard.wordStartOf(i));
        }
        return new Widget(KIND_TEXT);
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
        setReady();
        counters[6] = lineHeight;
        slots[4] = content;
        counters[4] = flags;
        counters[8] = 500;
        counters[7] = 50;
        // lineHeight must be non-zero here and in the step count.
        int rows = frame.getBoundsHeight() / lineHeight;
        counters[9] = rows;
        enabled = (short) (enabledFlag ? 1 : 0);
        setParent(frame);
        short[] size = makePair(frame.getBoundsWidth(), frame.getBoundsHeight());
        resize(size[0], size[1]);
        // number of scroll steps beyond the visible area, rounded up
        if ((totalHeight - frame.getBoundsHeight()) % lineHeight == 0) {
            int steps = (totalHeight - frame.getBoundsHeight()) / lineHeight;
            counters[2] = steps;
        } else {
            int steps = (totalHeight - frame.getBoundsHeight()) / lineHeight + 1;
            counters[2] = steps;
        }
        if ((counters[4] & 1) != 0) {
            attachToClock();
        }
    }

    public void removeChild(Widget w) {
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

    public void initGrid(Widget frame, Widget source, Widget fill, int mask) {
        setReady();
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
        if (!source.isFirstFlagClear()) {
            setText(source);
        }
    }

    public boolean matches(Widget text) {
        // A game takes the word traced on its board (an empty text) as its player's find.
        byte game = (byte) kind;
        if (game == 7 || game == 8 || game == 22 || game == 23 || game == 61)
            return acceptWord(text);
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
            key.appendBytes(((Widget) slots[0]).copyEncoded());
        }
        byte type = getCategory(key);
        int entry = ((Widget) slots[0]).lookupEntry(key);
        if (entry != -1) {
            int rank = ((Widget) slots[0]).wordRankAt(entry);
            if (rank != -1) {
                byte player = (byte) ((Widget) slots[1]).count;
                if (!hasFound(player, key)) {
                    ((Widget) slots[0]).markWordFound(player, rank);
                    Widget owner = (Widget) slots[1];
                    // The owner's running size grows only when a new entry is stored.
                    int total = ((Widget) slots[1]).counters[0] + pointsForCategory(type);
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
        acquireLock();
        for (int i = 0; i < 4; i++) {
            if (((Widget[]) slots[1])[i] == w) {
                ((Widget[]) slots[1])[i] = null;
                break;
            }
        }
        // The current thread's lock count drops even when w is in none of the four slots.
        locks[threadIndex(Thread.currentThread())]--;
    }

    public Widget getPeer() {
        // On a game (the reply to the '0' code 746962) it is the number of its board
        // (counters[0], set by reset), the number the code 649abc asks for next.
        if ((byte) kind == 7 || (byte) kind == 8 || (byte) kind == 22 || (byte) kind == 61)
            return new Widget(counters[0], KIND_TEXT);
        return (Widget) ((Widget) ((Widget) slots[4]).slots[29]).getSubNode(1).slots[3];
    }

    public Widget append(Widget w) {
        return appendBytes((byte[]) w.slots[0]);
    }

    public Widget itemAt(int index) {
        if (index < counters[3] && index < ((Vector) slots[6]).size()) {
            return (Widget) ((Vector) slots[6]).elementAt(index);
        }
        return null;
    }

    public void setFont(Widget font) {
        // An unchanged font returns early, skipping the table rebuild.
        if ((Widget) slots[2] == font)
            return;
        slots[2] = font;
        measureLineWidths();
        updateClip();
    }

    public Widget appendBytes(Widget w) {
        return append(w);
    }

    // The resource name: this prefix followed by suffix, as a new string.
    public Widget resourceName(Widget suffix) {
        return new Widget(KIND_TEXT).append(this).append(suffix);
    }

    public static String resourcePath(Widget name) {
        return new String((byte[]) name.slots[0], 0, cStringLength((byte[]) name.slots[0]));
    }

    // notifyChildren hands an event to each shown child, which passes it on to its own.
    public void onEvent(Widget event) {
        notifyChildren(event);
    }

    // The board's word that starts at position pos of its list: 3 to 7 letters by its
    // section, the longer ones up to their zero.
    public Widget extractKey(int pos) {
        byte[] data = (byte[]) slots[3];
        int category = categoryOf(pos);
        int length = category + 3;
        if (category == 5)
            for (length = 0; data[pos + length] != 0; length++)
                ;
        Widget word = new Widget(KIND_TEXT);
        word.setBytes(data, pos, length);
        return word;
    }

    public void markWordFound(byte player, int bit) {
        // The write side of isFoundBy: marks word bit as found by the given player.
        if (bit != -1) {
            ((Widget) (player == 0 ? slots[4] : slots[5])).setBit(bit);
        }
    }

    // The controller's screen for a state code, as pushScreen builds it; -1 (applyDefaultState)
    // builds none and only blanks the title and soft-key labels.
    public void applyState(byte state) {
        pushScreen(state);
    }

    public void assign(Widget source) {
        setBytes((byte[]) source.slots[0], 0, cStringLength((byte[]) source.slots[0]));
    }

    public void assignId(byte id) {
        setBytes(new byte[] { id }, 0, 1);
    }

    /**
     * The category whose section marker lies last before index; 6 when none does. A start
     * below 20 means the section is absent, as in countMatching.
     */
    public int categoryOf(int index) {
        int category = 6;
        for (int c = 0; c < 6; c++) {
            int start = ((int[]) slots[8])[c];
            if (start >= 20 && start < index)
                category = c;
        }
        return category;
    }

    // The game screen's left soft key tells what OK does on the last letter of the word: take
    // a letter (no word yet), clear a word still shorter than the minimum, or enter it.
    public void updateLeftKeyLabel() {
        Widget game = (Widget) slots[9];
        Widget host = (Widget) slots[4];
        if (game.peekLast() == -1)
            setLeftKeyLabel((Widget) host.slots[99]);
        else if (cStringLength((byte[]) game.getCurrentWord().slots[0]) >= game.getMinWordLength())
            setLeftKeyLabel((Widget) host.slots[101]);
        else
            setLeftKeyLabel((Widget) host.slots[62]);
    }

    public Widget getContentFrame() {
        // The word lists (kind 4) lay their tabs' lists and scroll bar in the frame of their
        // page (slots[13]), below the tabs.
        if ((byte) kind == 4)
            return (Widget) slots[13];
        // The summary dialogs (kind 25 but 17) lay theirs in the frame of page 4 item 1 (slots[15]),
        // below the title.
        if ((byte) kind == KIND_DIALOG && (byte) params[0] != 17)
            return (Widget) slots[15];
        return this;
    }

    public Widget concat(Widget w) {
        // A new text: callers join shared app strings, e.g. slots[52] + label + slots[52].
        return new Widget(this, KIND_TEXT).append(w);
    }

    public static int copyBytes(Widget in, int length, byte[] dest, int pos) {
        // A package (kind 12) reads through its stream in slots[1], as readInt does.
        if ((byte) in.kind == 12)
            in = (Widget) in.slots[1];
        in.readFully(dest, pos, length);
        return pos + length;
    }

    /**
     * The letters along the board's path (slots[2], up to -1), zero-terminated, as every
     * caller passes it to new Widget(byte[], KIND_TEXT) or appendBytes(byte[]); a game asks its board
     * in slots[0].
     */
    public byte[] copyEncoded() {
        if ((byte) kind == 28) {
            int n = countFilled();
            byte[] letters = new byte[n + 1];
            for (int i = 0; i < n; i++)
                letters[i] = letterAt(((byte[]) slots[2])[i]);
            return letters;
        }
        return ((Widget) slots[0]).copyEncoded();
    }

    public int wordsInCategory(byte player, byte category) {
        return countInCategory(player, category);
    }

    public short[] dirtyX() {
        return (short[]) slots[3];
    }

    public short[] dirtyWidth() {
        return (short[]) slots[5];
    }

    public short[] dirtyHeight() {
        return (short[]) slots[2];
    }

    // Dirty region y coordinates (placeRect: x=slots[3], y=slots[4], w=slots[5], h=slots[2]).
    public short[] dirtyY() {
        return (short[]) slots[4];
    }

    // handleCommand reports whether it took the event; unhandled events go up the slots[1] parents.
    public void dispatchEvent(Widget source, int event, int value) {
        for (Widget w = this; w != null && !w.handleCommand(source, event, value); w = (Widget) w.slots[1]) {
        }
    }

    public static boolean exists(Widget name) {
        byte[] bytes = (byte[]) name.slots[0];
        String wanted = new String(bytes, 0, cStringLength(bytes));
        String[] names = javax.microedition.rms.RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(wanted))
                return true;
        }
        return false;
    }

    // A record reader's (kind 49) stored name, as writeScores and writeTo write it: a 2-byte length
    // and its bytes. The copy is zero-terminated.
    public byte[] extractBytes() {
        int length = readNextShort();
        byte[] text = new byte[length + 1];
        System.arraycopy((byte[]) slots[0], counters[1], text, 0, length);
        counters[1] += length;
        return text;
    }

    // Index of the first c in the zero-terminated text, or -1.
    public static int findChar(Widget text, byte c) {
        byte[] bytes = (byte[]) text.slots[0];
        for (int i = 0; bytes[i] != 0; i++) {
            if (bytes[i] == c)
                return i;
        }
        return -1;
    }

    // A held scroll key (handleRepeat, kind 15) has moved the text steps lines up (0) or down
    // (1): the arrows and the scroll bar follow it, as after a released key.
    public void refreshScrollIndicators(byte direction, int steps, boolean direct) {
        updateButtons();
        updateProgressBar();
    }

    // m:ss from milliseconds; the flag's meaning is not known and it is ignored.
    public static Widget formatTime(int ms, boolean flag) {
        int seconds = ms / 1000;
        Widget text = new Widget(seconds / 60, KIND_TEXT);
        text.appendBytes((byte[]) fromString(seconds % 60 < 10 ? ":0" : ":").slots[0]);
        text.appendInt(seconds % 60);
        return text;
    }

    // A kind-42 text holding the low byte of each char and a zero terminator.
    public static Widget fromString(String s) {
        byte[] bytes = new byte[s.length() + 1];
        for (int i = 0; i < s.length(); i++)
            bytes[i] = (byte) s.charAt(i);
        Widget text = new Widget(KIND_TEXT);
        text.slots[0] = bytes;
        return text;
    }

    // The minimum word length, 3 or 4: counters[1] on the profile (kind 74) and on games 7/8.
    // The untimed game (kind 22) and the challenge rounds (61) are made without it (selectMode)
    // and take every word of their board, 3 letters on.
    public int getMinWordLength() {
        if ((byte) kind == 22 || (byte) kind == 61)
            return 3;
        return counters[1];
    }

    // Word category: length 3..7 gives 0..4, 8 or more gives 5, shorter words give 6.
    public static byte getCategory(Widget word) {
        int length = cStringLength((byte[]) word.slots[0]);
        if (length < 3)
            return 6;
        return (byte) (length >= 8 ? 5 : length - 3);
    }

    // The children in painting order: the list from slots[3], linked through slots[0].
    public Widget[] getChildren() {
        Vector list = new Vector();
        for (Widget c = (Widget) slots[3]; c != null; c = (Widget) c.slots[0])
            list.addElement(c);
        Widget[] children = new Widget[list.size()];
        list.copyInto(children);
        return children;
    }

    public Widget getClock() {
        return (Widget) slots[7];
    }

    // The game screen's board frame, which holds the tiles (startPhase puts its arrow beside it).
    public Widget getContainer() {
        return (Widget) slots[47];
    }

    // The top of the screen stack, or null when it is empty.
    public Widget getCurrent() {
        Widget app = getRoot();
        if (app.counters[2] == 0)
            return null;
        return ((Widget[]) app.slots[17])[app.counters[2] - 1];
    }

    public byte getCurrentPlayerIndex() {
        return (byte) getCurrentPlayer().count;
    }

    // The player the board was handed to last: the two-player game keeps it in clipX
    // (switchPlayer); a one-player game has only its current player.
    public byte getLastPlayerIndex() {
        if ((byte) kind == 7)
            return (byte) clipX;
        return getCurrentPlayerIndex();
    }

    // The board (kind 28) spells its traced path; a game asks its board in slots[0].
    public Widget getCurrentWord() {
        if ((byte) kind == 28)
            return new Widget(copyEncoded(), KIND_TEXT);
        return ((Widget) slots[0]).getCurrentWord();
    }

    // The focused widget that key events go to (applyKeyState).
    public Widget getDispatcher() {
        return (Widget) slots[5];
    }

    // Words the current player has found, as the game screen counts them. The round briefing
    // (dialog 18) asks a mode-2 game before the round is played: it tells the points the round
    // must reach (getRoundTarget).
    public int getFoundCount() {
        if ((byte) kind == 61)
            return getRoundTarget();
        return countAll((byte) getCurrentPlayer().count);
    }

    // The held key, 0 for none (applyKeyState keeps it in params[3]).
    // The held key is kept by the root (its params[3]); the engine asks it too.
    public byte getHeldKey() {
        return (byte) getRoot().params[3];
    }

    // The engine hands key presses and releases to the root.
    public void setKeyState(byte key, boolean release) {
        getRoot().applyKeyState(key, release);
    }

    // The game's current player record.
    public Widget getCurrentPlayer() {
        return (Widget) slots[1];
    }

    // The board orientation 0..7 that checkVersion and advanceBoard keep in the profile's active.
    public byte getOrientation() {
        return (byte) active;
    }

    // The vibration state: ready enables it, counters[0] is the end time (vibrateFor). Made once.
    static Widget vibration;

    public static Widget getVibration() {
        if (vibration == null)
            vibration = new Widget(12);
        return vibration;
    }

    public Widget getParent() {
        return (Widget) slots[1];
    }

    public short getPosY() {
        return offsetY;
    }

    // setupInput/initAsRoot stores the root of the widget tree in the engine's slots[1].
    public static Widget getRoot() {
        return (Widget) Boggle.engine.slots[1];
    }

    // On the root: w becomes the target of key events (slots[5]). popN/popFrame and unwind
    // (getRoot().setDispatcher(top)) call it.
    public void setDispatcher(Widget w) {
        slots[5] = w;
    }

    public int getScore() {
        // A challenge (kind 2) gives its bonus, which nothing stores: it goes by the challenge's
        // type (count): 1 point for a word that contains its vowel (type 2), 2 for a word that
        // starts (1) or ends (3) with its consonant.
        if ((byte) kind == 2)
            return (byte) count == 2 ? 1 : 2;
        return counters[0];
    }

    // pickWinner's last tie-break, after score, longest word and category count: taken to be
    // the number of words the player found.
    public int wordsFoundBy(byte player) {
        return countAll(player);
    }

    public Widget getSibling() {
        return ((Widget[]) slots[2])[1 - ((Widget) slots[1]).count];
    }

    // The kind-54 sound manager registers itself in the engine's slots[2]; nothing else builds it.
    public static Widget sound() {
        if (Boggle.engine.slots[2] == null)
            new Widget(54);
        return (Widget) Boggle.engine.slots[2];
    }

    public Widget getSubNode(int index) {
        switch ((byte) kind) {
            case 52:
                // An entry node; load() seeks slots[2][offset] of this library and reads it.
                Widget node = new Widget(12);
                node.slots[0] = this;
                node.offset = (short) index;
                return node;
        }
        if (slots.length > 6 && slots[6] instanceof Vector)
            return itemAt(index);
        return childAt(index);
    }

    public Widget getLeftKeyLabel() {
        return (Widget) ((Widget) ((Widget) slots[4]).slots[28]).getSubNode(1).slots[3];
    }

    // A label's text width: its first line's width, as measureLineWidths measures it into slots[5].
    public int getTextWidth() {
        return ((short[]) slots[5])[0];
    }

    // The game screen stops the game to open the in-game menu: the game is paused (2), as the
    // menu key leaves it, and the menu's Resume sets it going again (1).
    public void halt() {
        markGamePaused();
    }

    public boolean hasDirtyRegions() {
        return counters[2] > 0;
    }

    public boolean isPlayerDone(byte player) {
        return ((Widget[]) slots[2])[player].ready != 0;
    }

    public boolean hasFocus() {
        return getRoot().slots[5] == this;
    }

    // True when the player has already found the word.
    public boolean hasFound(byte player, Widget word) {
        Widget board = (Widget) slots[0];
        int entry = board.lookupEntry(word);
        return entry != -1 && board.isFoundBy(player, board.wordRankAt(entry));
    }

    // checkWord reads false as "not a word" and asks about the player afterwards (ownerAt).
    public boolean hasWord(byte player, Widget word) {
        return ((Widget) slots[0]).lookupEntry(word) != -1;
    }

    public static int indexOfByte(Widget text, byte value) {
        byte[] data = (byte[]) text.slots[0];
        for (int i = 0; i < cStringLength(data); i++) {
            if (data[i] == value)
                return i;
        }
        return -1;
    }

    public void initList(Widget app, Widget frame, Widget content, int lineHeight, int totalHeight,
            int flags, boolean enabledFlag) {
        setupScroll(frame, content, lineHeight, totalHeight, flags, enabledFlag);
        // A frame as high as the screen keeps the bar between the title bar and the soft-key bar.
        short top = (short) Math.max(0, 11 - frame.getAbsoluteTop());
        setOrigin((short) 0, top);
        resize(getBoundsWidth(), (short) (Math.min(getBoundsHeight(), 116 - frame.getAbsoluteTop()) - top));
        // At the right edge: the up (slots[6]) and down (slots[5]) arrows, the track (slots[8]) and
        // the thumb (slots[9]), which updateProgressBar moves from y 13 over counters[10].
        short x = (short) (getBoundsWidth() - 9);
        slots[6] = new Widget(this, x, (short) 0, (short) 9, (short) 9, fromString(""), (Widget) app.slots[20], (Widget) app.slots[12], 0x101, 67);
        slots[5] = new Widget(this, x, (short) (getBoundsHeight() - 9), (short) 9, (short) 9, fromString(""), (Widget) app.slots[20], (Widget) app.slots[13], 0x101, 67);
        slots[8] = new Widget(this, 90);
        ((Widget) slots[8]).setBounds(x, (short) 11, (short) 9, (short) (getBoundsHeight() - 22));
        slots[9] = new Widget(this, (short) (x + 1), (short) 13, (Widget) app.slots[14], 92);
        counters[10] = getBoundsHeight() - 26 - ((Widget) slots[9]).getBoundsHeight();
        updateButtons();
    }

    // The texts of dialog 17, read back as slots[3], [4] and [5] by queueAction.
    // On the settings object: the contents of the Yes/No dialog (state 17), which takes its body
    // from slots[6], its right and left soft-key labels from slots[3] and [4] and its title from
    // slots[5]: the question as the body, the first answer on the left (confirming) key.
    public void initWith(Widget message, Widget first, Widget second) {
        Widget app = (Widget) slots[1];
        slots[6] = new Widget(null, (Widget) app.slots[20], message, (short) 0, (short) 0, (short) 120, (short) 11, (byte) 1, 0);
        slots[4] = first;
        slots[3] = second;
        slots[5] = app.slots[67];
    }

    // Puts item at index idx of v, growing v when idx is past its end.
    public void insertAt(Widget item, int idx, Vector v) {
        if (idx >= v.size())
            v.setSize(idx + 1);
        v.setElementAt(item, idx);
    }

    // Default round-over test: the current player record is done, as linked.ready for kind 22.
    public boolean isActiveDefault() {
        return ((Widget) slots[1]).ready != 0;
    }

    // On the board: the player whose turn it is has letters traced that OK would clear
    // (showTurnResult, as updateLeftKeyLabel with peekLast).
    public boolean isEligible(byte player) {
        return countFilled() > 0;
    }

    // A screen is idle while it is not shown; updateIdle asks it of the screen on top.
    public boolean isIdle() {
        return !isShown();
    }

    // A child hears the events of notifyChildren while it is shown.
    public boolean isListening() {
        return isShown();
    }

    public boolean isPaused() {
        acquireLock();
        boolean paused;
        // A prefetched player is stopped and can be started again.
        if ((Widget) slots[0] != null && ((Widget) slots[0]).getPlayerState() == Player.PREFETCHED)
            paused = true;
        else
            paused = false;
        locks[threadIndex(Thread.currentThread())]--;
        return paused;
    }

    // The value label of a summary row, as the explicit rows build it: "found/total" in slots[8].
    public void setValueLabel(Widget host, Widget parent, Widget font, short x, short width, short height,
            int found, int total, boolean showTotal) {
        Widget text = new Widget(found, KIND_TEXT);
        if (showTotal)
            text.appendBytes(fromString("/")).appendBytes(new Widget(total, KIND_TEXT));
        slots[8] = new Widget(parent, font, text, x, (short) -1, width, height, (byte) 2, 0);
    }

    public static Widget letterText(byte c) {
        Widget text = new Widget(KIND_TEXT);
        text.setBytes(new byte[] { c }, 0, 1);
        return text;
    }

    // An archive that is not a library reads the same index table of its parts' offsets.
    public void loadArchive() {
        readIndexTable();
    }

    // The top-left corner that centres a box of size s on point p.
    public static short[] offsetPair(short[] p, short[] s) {
        return makePair((short) (p[0] - s[0] / 2), (short) (p[1] - s[1] / 2));
    }

    // The player who found the word at position pos (0 or 1), or -1; player 0 wins a tie.
    public int ownerAt(int pos) {
        int rank = wordRankAt(pos);
        if (isFoundBy((byte) 0, rank))
            return 0;
        if (isFoundBy((byte) 1, rank))
            return 1;
        return -1;
    }

    // Children are painted from slots[3] on, so later ones cover earlier ones: a library box lists
    // its background first, and linkToFront puts a row's highlight under its labels.
    public void paintChildren(Widget screen) {
        for (Widget c = (Widget) slots[3]; c != null; c = (Widget) c.slots[0]) {
            if (c.ready != 0)
                c.paint(screen);
        }
    }

    public void play(short volume) {
        setVolume(volume);
        acquireLock();
        try {
            if ((Widget) slots[0] != null)
                ((Player) ((Widget) slots[0]).slots[1]).start();
        } catch (Exception e) {
        }
        locks[threadIndex(Thread.currentThread())]--;
    }

    // tickMeter on a timed game's HUD (every kind but the untimed 11): its meter follows the
    // clock, elapsed ms on.
    public void advanceMeter(int elapsed) {
        updateMeter(elapsed);
    }

    // Page frame i for back references in readValue (slots[2] sized by allocateSlots).
    public void setChild(int i, Widget w) {
        ((Widget[]) this.slots[2])[i] = w;
    }

    // Profile (kind 74): both callers pass true right after changing scores or options, so this
    // persists them.
    public void saveProfileIf(boolean save) {
        if (save)
            saveRecord();
    }

    // Kinds 67 and 88: the overlay in slots[5], kept at this widget's bounds by relayout, is drawn
    // over it.
    public void paintOverlay(Widget screen) {
        if ((Widget) this.slots[5] != null)
            ((Widget) this.slots[5]).paint(screen);
    }

    // Display: dirty regions live in the three-entry arrays of initFromArray, counted by
    // counters[2]. When all three are used, the last one grows to cover the new rectangle.

    public static int rgb(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    // Record 1 of the store named by the kind-42 text. Reading returns it, or null when the store
    // or record is missing; writing stores data[0..len) and returns null.
    public static byte[] readRecord(Widget name, byte[] data, int len, boolean write) {
        javax.microedition.rms.RecordStore store = null;
        try {
            byte[] text = (byte[]) name.slots[0];
            store = javax.microedition.rms.RecordStore.openRecordStore(new String(text, 0, cStringLength(text)), write);
            if (!write)
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            if (store.getNumRecords() > 0)
                store.setRecord(1, data, 0, len);
            else
                store.addRecord(data, 0, len);
        } catch (Exception e) {
        } finally {
            try {
                if (store != null)
                    store.closeRecordStore();
            } catch (Exception e) {
            }
        }
        return null;
    }

    // Kind 62 score store, in the order loadFrom case 62 reads it. The name is written as a
    // 2-byte length and its bytes; extractBytes must read it back the same way.
    public void writeScores(Widget out) {
        byte[] text = (byte[]) ((Widget) this.slots[0]).slots[0];
        int length = cStringLength(text);
        out.writeShort((short) length);
        out.writeBytes(text, length);
        out.writeShort((short) this.counters[5]);
        out.writeShort((short) this.counters[6]);
        out.writeShort((short) this.counters[4]);
        out.writeShort((short) this.counters[0]);
        out.writeShort((short) this.counters[1]);
        out.writeShort((short) this.counters[3]);
        out.writeInt(this.counters[2]);
        out.writeByte((byte) this.ready);
        out.writeShort((short) this.counters[8]);
        out.writeShort((short) this.counters[9]);
        out.writeShort((short) this.counters[7]);
    }

    public void refresh() {
        // The game screen draws every tile again from the word on its board; other screens
        // (the pause can come on any of them) have nothing to redraw here.
        if ((byte) kind == KIND_GAME)
            updateCells((byte) -1);
    }

    // After the cursor or the word changed: the cursor frame goes to the current cell and the
    // word line shows the word in the colour of what it is (checkWord).
    public void updateCursorAndWord() {
        byte cell = ((Widget) slots[9]).peekValue();
        if (cell != -1) {
            Widget tile = ((Widget[]) slots[18])[cell];
            Widget cursor = (Widget) slots[45];
            cursor.setOrigin((short) (tile.getLeft() + (tile.getBoundsWidth() - cursor.getBoundsWidth()) / 2),
                    (short) (tile.getTop() + (tile.getBoundsHeight() - cursor.getBoundsHeight()) / 2));
        }
        checkWord();
    }

    // After a word was entered or given up: the board's word is cleared, its arrows go and
    // the tiles are drawn unchosen.
    public void resetInput() {
        ((Widget) slots[9]).clearTracedWord();
        clearPathArrows();
        active = 0;
        refresh();
    }

    // The HUD's time meter (kinds 21, 38, 69) when its clock starts again: the base under the
    // sand runs its frames (updateMeter) from frame phase.
    public void restart(int phase) {
        counters[8] = 0;
        counters[9] = phase;
        ((Widget) ((Widget) slots[0]).slots[17]).selectPage(phase);
    }

    // The game screen when a word of the 20-second stage starts the clock again: the meter
    // takes the player's new limit, as the screen set it up (buildScreenContent), and is drawn at its top.
    public void restartRound() {
        Widget hud = (Widget) slots[22];
        hud.counters[6] = ((Widget) slots[9]).getCurrentPlayer().counters[2];
        hud.applyMeterLimit();
        hud.updateMeter(0);
    }

    // The screen that follows when the clock of a game has run out (or every word was found).
    // A mode-2 round is over (isRoundOver): one that reached the points of its target goes on to
    // its round result (19), and then to its next round; a round short of it, or the 20-second
    // stage, ends the game (ready 0), as every other game ends, in the game's result (20).
    public byte endOfPlay() {
        if ((byte) kind != 61)
            return 20;
        clipX = 1;
        Widget player = getCurrentPlayer();
        if (extent == 0 && player.counters[5] + player.counters[4] >= getRoundTarget())
            return 19;
        ready = 0;
        return 20;
    }

    // A letter was added to the word: its tile is drawn chosen and the word line follows.
    public void onLetterAdded(byte cell) {
        updateCell(cell);
        checkWord();
    }

    // Kind 58, once the table is built: the title, the soft-key labels and the page's container,
    // which holds the table's frame as its window; the scroll bar covers the rows beyond it.
    public void refreshDetails() {
        updateView();
        ((Widget) slots[9]).setParent((Widget) slots[8]);
        ((Widget) slots[9]).resize(((Widget) slots[9]).getBoundsWidth(), ((Widget) slots[8]).getBoundsHeight());
        ((Widget) slots[5]).setContentHeight(((Widget) slots[6]).getBoundsHeight());
    }

    public void setState(int state) {
        // Visual state of a button or cell (0 normal, 3 disabled): the frame picked by selectIndex.
        selectIndex(state);
    }

    public void setStyle(int align) {
        // Label alignment, read by paint as (byte)mode.
        if ((byte) mode != align) {
            mode = (short) align;
            updateClip();
        }
    }

    public void setLabelText(Widget text) {
        // queueAction blanks the title and soft-key labels with the empty text slots[67].
        setText(text);
    }

    public void setRightKeyLabel(Widget text) {
        // The second soft-key label; setLeftKeyLabel fills the first (slots[28]).
        ((Widget) ((Widget) slots[4]).slots[29]).getSubNode(1).setText(text);
    }

    public void showMessage(Widget text) {
        // showTurnResult colours and places the label slots[26] just before this.
        ((Widget) slots[26]).setText(text);
        ((Widget) slots[26]).setVisible(true);
    }

    public void attachChrome(Widget screen) {
        // The inverse of detachButtons: the chrome buttons join the new screen (kind 64 later
        // unparents slots[9] = app.slots[49] in releaseChildren).
        ((Widget) slots[119]).setParent(screen);
        ((Widget) slots[120]).setParent(screen);
        ((Widget) slots[121]).setParent(screen);
        ((Widget) slots[49]).setParent(screen);
        // and the new screen takes the keys
        setDispatcher(screen);
    }

    public void unregister(Widget w) {
        // Kind 54 (sound manager) drops a sound from its slots[1] table; the app drops a screen's chrome.
        if ((byte) kind == 54) {
            release(w);
            return;
        }
        detachButtons();
    }


    public void stop() {
        acquireLock();
        if ((Widget) slots[0] != null && (Player) ((Widget) slots[0]).slots[1] != null) {
            try {
                ((Player) ((Widget) slots[0]).slots[1]).stop();
            } catch (Exception e) {
            }
        }
        locks[threadIndex(Thread.currentThread())]--;
    }

    public void writeSlice(byte[] src, int from, int len) {
        // len counts the terminator, as appendInt passes it.
        if (slots[0] == null)
            slots[0] = new byte[1];
        int end = cStringLength((byte[]) slots[0]);
        ensureCapacity(end + len - 1);
        System.arraycopy(src, from, (byte[]) slots[0], end, len);
    }

    public void writeTo(Widget out) {
        // The mirror of loadFrom, case by case.
        switch ((byte) kind) {
        case 62:
            writeScores(out);
            break;
        case 28:
            for (byte b = 0; b < 16; b++) {
                out.writeShort(((byte[]) slots[2])[b]);
                out.writeShort(((byte[]) slots[1])[b]);
            }
            out.writeShort((short) (byte) ready);
            out.writeShort((short) counters[2]);
            for (int i = 0; i < ((Widget) slots[4]).counters[0]; i++) {
                out.writeByte(((byte[]) ((Widget) slots[4]).slots[0])[i]);
                out.writeByte(((byte[]) ((Widget) slots[5]).slots[0])[i]);
            }
            break;
        case 8:
            // The mirror of loadFrom case 8: the game and its board, the player, the minimum length.
            writeHeader(out);
            ((Widget) slots[1]).writeTo(out);
            out.writeShort((short) counters[1]);
            break;
        case 7:
            // Mode 4: the game and its board, both players, the minimum length, whose turn it is.
            writeHeader(out);
            for (byte b = 0; b < 2; b++)
                ((Widget[]) slots[2])[b].writeTo(out);
            out.writeShort((short) counters[1]);
            out.writeShort(clipX);
            break;
        case 22:
        case 61:
            // Modes 3 and 2: the game and its board, the player (17 or 40); mode 2 its round.
            writeHeader(out);
            ((Widget) slots[1]).writeTo(out);
            if ((byte) kind == 61)
                out.writeByte((byte) itemCount);
            break;
        case 23:
            writeHeader(out);
            break;
        case 40:
            // Mode 2's player: as any player, its four figures, then its three challenges (kind 2).
            writeBody(out);
            out.writeShort((short) counters[6]);
            out.writeShort((short) counters[5]);
            out.writeShort((short) counters[4]);
            out.writeShort((short) counters[3]);
            for (byte b = 0; b < 3; b++)
                ((Widget[]) slots[0])[b].writeTo(out);
            break;
        case 2:
            out.writeByte((byte) ready);
            out.writeShort(count);
            break;
        case 17:
            // Mode 3's player: as any player, then its percentage.
            writeBody(out);
            out.writeByte((byte) offset);
            break;
        default:
            // the players of modes 1 and 4 (kinds 45, 84), read back by readPlayerRecord
            writeBody(out);
        }
    }

    // The screen on top when the MIDlet is paused (true) or goes on (false): the clock stops
    // with the run loop's ticks, so the screen is only drawn again, whatever its kind.
    public void setPaused(boolean paused) {
        BoardCanvas.dirty = true;
    }

    // The run loop's pending list (Boggle.board.slots[3]): true puts this widget on it, to go
    // under its grandparent on the next frame; the loop calls false once it is moved and then
    // empties the list.
    public void setQueued(boolean queued) {
        Vector pending = (Vector) Boggle.board.slots[3];
        if (queued && !pending.contains(this))
            pending.addElement(this);
    }

    public void saveProfile() {
        // The settings marked by a finished game (setSelected after recordScore) write
        // themselves and the records out when a menu shows.
        saveRecord();
    }

    // The controller's frame plays the sound queueSound queued (counters[1]) on the channel
    // slots[46]: a new one (params[5]) through switchSound, the one already loaded from its start.
    public void playQueuedSound() {
        if (counters[1] > 0) {
            counters[1] = 0;
            Widget channel = (Widget) slots[46];
            if (params[5] != 0) {
                channel.switchSound((Widget) slots[30]);
            } else {
                if ((Player) ((Widget) slots[30]).slots[1] == null)
                    ((Widget) slots[30]).createPlayer();
                channel.play(channel.clipX);
            }
        }
    }

    // Paints the tree under this root onto the screen, over a white background.
    public void render(Widget screen) {
        ((Graphics) screen.slots[7]).setColor(0xFFFFFF);
        screen.fillRect(screen.clipX, screen.extent, screen.itemCount, screen.offset);
        paintChildren(screen);
    }

    // The paint is synchronous under Boggle.lock, so nothing has to wait for its end.
    public void setRendering(boolean on) {
    }

    // The time of a frame, handed on by the clock (the root's kind-43 list in slots[7]) to every
    // attached widget. The controller's frame is the update/resetFlags span, which reaches the
    // screen on top of its stack.
    public void advance(int time, int delta) {
        switch ((byte) kind) {
            case 43:
                counters[0] = time;
                counters[2] = delta;
                Vector list = (Vector) slots[0];
                for (int i = 0; i < list.size(); i++) {
                    Widget w = (Widget) list.elementAt(i);
                    if (w != null)
                        w.advance(time, delta);
                }
                // entries removed meanwhile are null and are dropped afterwards
                if (ready != 0) {
                    while (list.removeElement(null))
                        ;
                    ready = 0;
                }
                break;
            case KIND_APP:
                update();
                resetFlags();
                break;
            case 15:
                handleRepeat(time, delta);
                break;
            case KIND_DIALOG:
                // the guard before a dialog takes keys (counters[1] ms)
                counters[0] += delta;
                break;
            case 4:
                // A length tab chosen before its rows were made (params[0], the busy marker shown):
                // its count row as on the statistics tab, the words found (in the value font), and
                // once the game is over the words missed; the rows are those updateLayout counted.
                if (params[0] != 0) {
                    params[0] = 0;
                    int tab = ((Widget) slots[9]).itemAt(0).counters[1];
                    byte length = (byte) (active != 0 ? tab - 1 : tab);
                    Widget tabList = ((Widget[]) slots[10])[tab];
                    Widget app = (Widget) slots[4];
                    Widget board = (Widget) ((Widget) slots[7]).slots[0];
                    byte player = (byte) ((Widget) slots[7]).getCurrentPlayer().count;
                    Widget found = (Widget) board.slots[player == 0 ? 4 : 5];
                    int rowWidth = getContentFrame().getBoundsWidth() - 9;
                    int margin = rowWidth / 30;
                    int columnOffset = (rowWidth / 2) - margin;
                    int cellIndent = 3 * margin / 4;
                    int first = 0;
                    for (byte k = 0; k < length; k++)
                        first += board.countInCategory((byte) -1, k);
                    int words = board.countInCategory((byte) -1, length);
                    Widget row = new Widget(app, tabList, (byte) 2, null, rowWidth, 20);
                    row.slots[7] = new Widget(row, (Widget) app.slots[20], new Widget(((Widget) ((Widget) slots[11]).getEntry(8)).concat(fromString(":")), KIND_TEXT),
                            (short) margin, (short) -1, (short) (rowWidth - margin), (short) 11, (byte) 0, 0);
                    row.setValueLabel(app, row, (Widget) app.slots[21], (short) (margin + columnOffset + cellIndent), (short) (columnOffset - cellIndent), (short) 11,
                            board.countInCategory(player, length), words, true);
                    tabList.addItem(row);
                    for (int pass = 0; pass < (enabled == 0 ? 2 : 1); pass++) {
                        for (int i = first; i < first + words; i++) {
                            if (found.isBitSet(i) != (pass == 0))
                                continue;
                            row = new Widget(app, tabList, (byte) 2, null, rowWidth, 20);
                            row.slots[7] = new Widget(row, (Widget) app.slots[pass == 0 ? 21 : 20], board.extractKey(board.wordStartOf(i)),
                                    (short) margin, (short) -1, (short) (rowWidth - margin), (short) 11, (byte) 0, 0);
                            tabList.addItem(row);
                        }
                    }
                    ((byte[]) slots[5])[tab] = 1;
                    ((Widget) slots[12]).setVisible(false);
                    ((Widget) slots[8]).updateContentHeight(((int[]) slots[15])[tab] * 11);
                }
                // OK after the game (params[1], the busy marker shown): a mode-2 game that goes on
                // (isShown) takes its next round on a new board (selectMode) and shows that round's
                // briefing; any other game is over and a new game of its mode (params[3]) starts
                // from its briefing. Either comes over the main menu, as a new game from the menus.
                if (params[1] != 0) {
                    params[1] = 0;
                    Widget home = (Widget) slots[4];
                    byte mode = (byte) params[3];
                    if (mode == 2 && ((Widget) slots[7]).isShown()) {
                        home.selectMode(mode);
                        home.unwind((byte) 6);
                        home.popFrame((byte) 18, true, false);
                    } else {
                        home.newGame(mode);
                    }
                }
                break;
            case 64:
                // A row that asked for a confirmation (the main menu's Exit sets active) acts on
                // the answer, which the settings object keeps (getDialogAnswer, 2 = yes), once the
                // dialog has gone and this menu is on top again.
                Widget host = (Widget) slots[4];
                if (active != 0 && host.getCurrent() == this) {
                    active = 0;
                    setVisible(true);
                    if (host.getSettings().getDialogAnswer() == 2)
                        host.goBack(host.counters[2]);
                    else // built anew, with its title and soft keys
                        host.popFrame(((byte[]) host.slots[9])[host.counters[2] - 1], true, true);
                }
                // The in-game menu's guarded rows (handleCommand) act on the answer the same way:
                // params[0] ends the game into its result, params[2] leaves for the main menu (yes
                // = Quit, the right key = Save, the back key stays), enabled starts a new game of
                // this mode, params[1] exits. Any other answer builds the menu anew.
                if ((byte) params[7] == 2 && (params[0] | params[1] | params[2] | enabled) != 0 && host.getCurrent() == this) {
                    Widget settings = host.getSettings();
                    byte answer = settings.getDialogAnswer();
                    byte mode = ((Widget) slots[5]).getOffset();
                    setVisible(true);
                    if (params[2] != 0 && answer != 1) {
                        if (answer == 0)
                            settings.saveGameFile(mode);
                        settings.slots[0] = null;
                        host.unwind((byte) 6);
                    } else if (answer != 2 || params[2] != 0) {
                        host.popFrame((byte) 12, true, true);
                    } else if (params[0] != 0) {
                        // the game is over: its player's flag says so (as the clock's end does)
                        settings.getCurrentGame().getCurrentPlayer().setPlayerFinished(true);
                        host.popFrame((byte) 20, true, true);
                    } else if (enabled != 0) {
                        host.newGame(mode);
                    } else {
                        host.goBack(host.counters[2]);
                    }
                    params[0] = params[1] = params[2] = 0;
                    enabled = 0;
                }
                // The mode chosen on the play menu (params[4], after counters[0] frames that show
                // the busy marker): its game is made, then its briefing takes this menu's place.
                // A game of that mode left unfinished is read back from its record first (the
                // settings' saved-game flag; a game read back has its board, one with no record
                // none): dialog 22 then asks whether it goes on (params[5]).
                if (params[4] != 0 && --counters[0] <= 0) {
                    params[4] = 0;
                    Widget rows = (Widget) slots[7];
                    byte mode = (byte) (((Vector) rows.slots[6]).indexOf(rows.slots[4]) + 1);
                    host.getSettings().setLoadingSavedGame(true);
                    host.selectMode(mode);
                    host.getSettings().setLoadingSavedGame(false);
                    Widget saved = host.getSettings().getCurrentGame();
                    if (saved.slots[0] != null && !saved.isRoundOver()) {
                        params[5] = mode;
                        host.popFrame((byte) 22, false, false);
                    } else {
                        host.getSettings().slots[0] = null;
                        host.selectMode(mode);
                        host.popFrame(briefingState(mode), true, true);
                    }
                }
                // Dialog 22's answer: '1' (2) the saved game goes on where it was left, '2' (1) a
                // new game of the mode from its briefing, back (0) this menu again.
                if (params[5] != 0 && host.getCurrent() == this) {
                    byte mode = (byte) params[5];
                    byte answer = host.getSettings().getDialogAnswer();
                    params[5] = 0;
                    setVisible(true);
                    if (answer != 2)
                        host.getSettings().slots[0] = null;
                    if (answer == 2) {
                        host.popFrame((byte) (7 + mode), true, true);
                    } else if (answer == 1) {
                        host.selectMode(mode);
                        host.popFrame(briefingState(mode), true, true);
                    } else {
                        host.popFrame((byte) 1, true, true);
                    }
                }
                break;
            case 58:
                // Reset asked for a confirmation (active): once the dialog has gone and this
                // screen is on top again, yes (getDialogAnswer 2) clears the records and saves them; the
                // screen is then built anew, with its title and soft keys.
                Widget owner = (Widget) slots[4];
                if (active != 0 && owner.getCurrent() == this) {
                    active = 0;
                    Widget settings = owner.getSettings();
                    if (settings.getDialogAnswer() == 2) {
                        settings.slots[2] = new Widget(62);
                        settings.saveProfileIf(true);
                    }
                    owner.popFrame((byte) 2, true, true);
                }
                break;
            case KIND_GAME:
                // While the game is played (after the first OK, params[19] 3 or 4): the board
                // reveal brings the tiles out one by one (counters[12] ms), the held '*', '#' and
                // '0' count their time, and the clock of a timed game runs down its limit with the
                // meter; at the end play stops and the game-over result takes the screen.
                if (params[9] == 0 || (byte) params[19] != 3 && (byte) params[19] != 4)
                    break;
                Widget[] tiles = (Widget[]) slots[18];
                if (!tiles[15].isShown()) {
                    counters[12] += delta;
                    for (int i = 0; i < 16 && i <= counters[12] / 40; i++)
                        refreshTiles(i);
                    if (tiles[15].isShown()) {
                        rebuildPath(false);
                        updateCursorAndWord();
                    }
                    break;
                }
                if (params[13] != 0)
                    counters[11] += delta;
                if (params[11] != 0)
                    counters[8] += delta;
                if (params[14] != 0)
                    counters[13] += delta;
                if ((byte) params[18] == 1 || (byte) params[18] == 2 || (byte) params[18] == 4) {
                    Widget clock = ((Widget) slots[9]).getCurrentItem();
                    clock.counters[1] += delta;
                    ((Widget) slots[22]).updateMeter(delta);
                    // the player's flag (setPlayerFinished) also tells that every word was found
                    if (clock.counters[1] >= clock.counters[2] || clock.ready != 0) {
                        if (clock.counters[1] > clock.counters[2])
                            clock.counters[1] = clock.counters[2];
                        clock.setPlayerFinished(true);
                        // in mode 4 the first player's end hands the board to the second player
                        if ((byte) params[18] == 4 && ((Widget) slots[9]).getCurrentPlayerIndex() == 0) {
                            handOver();
                            break;
                        }
                        params[19] = 1;
                        ((Widget) slots[4]).popFrame(((Widget) slots[9]).endOfPlay(), false, false);
                    }
                }
                break;
            case 31:
                // While the splash shows, the controller binds its slots once. Pages 1 to 4 each
                // show for their time or until a key (active); page 6 lays its overlay over page 4
                // and waits for a key, which gives way to the main menu.
                Widget app = (Widget) slots[4];
                if (app.params[6] == 0)
                    app.bindLibraryEntries();
                if ((byte) enabled == 6) {
                    if (active != 0)
                        app.popFrame((byte) 6, true, true);
                    break;
                }
                counters[0] -= delta;
                if (counters[0] <= 0 || active != 0) {
                    showPage((byte) ((byte) enabled == 4 ? 6 : enabled + 1));
                    counters[0] = 750;
                    active = 0;
                }
                break;
        }
    }

    // On the controller: a new game of this mode, made in place of the one the settings hold,
    // whose briefing comes over the main menu.
    public void newGame(byte mode) {
        getSettings().slots[0] = null;
        selectMode(mode);
        unwind((byte) 6);
        popFrame(briefingState(mode), true, false);
    }

    // The state whose briefing is of this mode: pushScreen builds the briefings of modes 1, 4, 3
    // and 2 for states 13 to 16.
    public static byte briefingState(byte mode) {
        return (byte) (mode == 1 ? 13 : 18 - mode);
    }

    // The sound manager (kind 54) keeps its mute flag in ready.
    public boolean isMuted() {
        return ready != 0;
    }

    public void setMuted(boolean muted) {
        ready = (short) (muted ? 1 : 0);
        if (muted)
            stopAll();
    }

    // The player's score.
    public void setScore(int score) {
        counters[0] = score;
    }

    public short getAbsoluteLeft() {
        Widget parent = (Widget) slots[1];
        if (parent != null)
            return (short) (offset + parent.getAbsoluteLeft() - parent.offsetX);
        return offset;
    }

    // A mode-2 game that goes on (selectMode): its next round on a new board (prepareNextRound), a
    // round that is not over yet (isRoundOver).
    public void startNextRound(int boardNumber, byte orientation) {
        prepareNextRound(boardNumber, orientation);
        clipX = 0;
    }

    // The game mode 1..4 of a game object.
    public int getType() {
        switch ((byte) kind) {
            case 8:
                return 1;
            case 61:
                return 2;
            case 22:
                return 3;
            default:
                return 4;
        }
    }

    public Widget formatNumber(int value, boolean unused) {
        return new Widget(value, KIND_TEXT);
    }

    // The colour of each player's texts: red for the first, blue for the second.
    public int colorForPlayer(byte player) {
        return player == 0 ? 0xCC0000 : 0x0000CC;
    }

    // A label's glyphs come from its font, so the colour picks the app's font of that ink
    // (slots[21] red, slots[18] blue, slots[20] the default black).
    public void setTextColor(int color) {
        Widget app = getRoot();
        setFont((Widget) app.slots[color == 0xCC0000 ? 21 : color == 0x0000CC ? 18 : 20]);
    }

    // Mode 4: the first player's time is up. The board goes to the second player (switchPlayer)
    // with the traced word cleared, and the panel "Player 2 ready" waits for OK (params[9]);
    // the HUD and the time meter show the second player's figures and clock.
    public void handOver() {
        Widget game = (Widget) slots[9];
        game.switchPlayer();
        resetInput();
        params[9] = 0;
        setPanelVisible(true);
        Widget hud = (Widget) slots[22];
        hud.counters[5] = 0;
        hud.updateMeter(0);
        hud.refreshHudTexts();
        refreshHud();
        updateCursorAndWord();
        updateIdle();
    }

    // The game's art is drawn for this 128 x 127 screen, so sizes stay as they are.
    public short[] scaleSize(short width, short height) {
        return makePair(width, height);
    }

    // Sets a rectangle's colour (kind 90 keeps r, g, b in offsetY, offsetX, mode).
    public void setColor(int rgb) {
        setColorComponents(new short[]{(short) (rgb >> 16 & 255), (short) (rgb >> 8 & 255), (short) (rgb & 255)});
    }

    public void attach(Widget child) {
        child.setParent(this);
    }
}
