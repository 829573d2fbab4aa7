import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class Widget
{
  public int[] counters;
  public short tag;
  public short scrollY;
  public short displayMode;
  public short rectHeight;
  public short scrollX;
  public short rectX;
  public static final int BASE;
  public short variant;
  public short ready;
  public static Widget display;
  public short rectY;
  public static int activeThreads;
  public static int[] threadLockCounts;
  public short currentPage;
  public short[] params;
  public Object[] slots;
  public short type;
  public short rectWidth;

  // Clips this widget against all of its parents and asks the display to repaint the visible part.
  public void updateClip()
  {
    Widget target = display;
    Widget parent;
    if((parent = (Widget)slots[1]) != null)
    {
      Widget topmost = this;
      short offsetX = 0;
      short offsetY = 0;
      // Each ancestor adds its position minus its scroll. If any ancestor is hidden, nothing is
      // repainted.
      for(; parent != null; parent = (Widget)parent.slots[1])
      {
        if(!parent.isShown())
          return;
        offsetX = (short)(offsetX + parent.getX() - parent.scrollX);
        offsetY = (short)(offsetY + parent.getY() - parent.scrollY);
        topmost = parent;
      }
      // The repaint happens only when the parent chain ends at the root, so a detached subtree
      // draws nothing.
      if(getRoot() != topmost)
        return;
      short x = getX();
      short y = getY();
      short width = getWidth();
      short height = getHeight();
      short left = (short)(x + offsetX);
      short top = (short)(y + offsetY);
      // The clip uses only the direct parent's scrolled area. All sums are cast to short and wrap
      // past 32767.
      short clipLeft = (short)(offsetX + ((Widget)slots[1]).scrollX);
      short clipTop = (short)(offsetY + ((Widget)slots[1]).scrollY);
      int clipRight = clipLeft + ((Widget)slots[1]).getWidth();
      int right = left + width;
      int clipBottom = clipTop + ((Widget)slots[1]).getHeight();
      int bottom = top + height;
      if(clipLeft > left)
        left = clipLeft;
      if(clipTop > top)
        top = clipTop;
      if(clipRight < right)
        right = clipRight;
      if(clipBottom < bottom)
        bottom = clipBottom;
      target.repaintRect(left, top, (short)(right - left), (short)(bottom - top));
      return;
    }
    if(this == getRoot())
      target.repaintRect(getX(), getY(), getWidth(), getHeight());
  }

  public void bindChildren()
  {
    Widget panel = (Widget)slots[23];
    slots[100] = (Widget)panel.getChild(2);
    slots[79] = (Widget)panel.getChild(4);
    slots[77] = (Widget)panel.getChild(5);
    slots[83] = (Widget)panel.getChild(24);
    slots[103] = (Widget)panel.getChild(21);
    slots[107] = (Widget)panel.getChild(20);
    slots[97] = (Widget)panel.getChild(22);
    slots[104] = (Widget)panel.getChild(27);
    slots[72] = (Widget)panel.getChild(28);
    slots[74] = (Widget)panel.getChild(29);
    slots[66] = (Widget)panel.getChild(30);
    slots[60] = (Widget)panel.getChild(12);
    slots[81] = (Widget)panel.getChild(13);
    slots[80] = (Widget)panel.getChild(16);
    slots[61] = (Widget)panel.getChild(14);
    slots[57] = (Widget)panel.getChild(17);
    slots[105] = (Widget)panel.getChild(18);
    slots[85] = (Widget)panel.getChild(19);
    slots[70] = (Widget)panel.getChild(23);
    slots[90] = (Widget)panel.getChild(25);
    slots[102] = (Widget)panel.getChild(26);
    slots[92] = (Widget)panel.getChild(34);
    slots[88] = (Widget)panel.getChild(33);
    slots[71] = (Widget)panel.getChild(35);
    slots[96] = (Widget)panel.getChild(7);
    slots[75] = (Widget)panel.getChild(8);
    slots[78] = (Widget)panel.getChild(3);
    slots[98] = (Widget)panel.getChild(9);
    slots[106] = (Widget)panel.getChild(10);
    slots[95] = (Widget)panel.getChild(11);
    slots[55] = (Widget)panel.getChild(15);
    slots[54] = (Widget)panel.getChild(31);
    slots[52] = (Widget)panel.getChild(32);
    slots[13] = (Widget)panel.getChild(0);
    slots[12] = (Widget)panel.getChild(1);
    slots[125] = (Vector)panel.getChild(36);
    slots[124] = (Vector)panel.getChild(37);
    slots[123] = (Vector)panel.getChild(38);
    Widget menu = (Widget)slots[27];
    slots[31] = (Widget)menu.getChild(0);
    slots[32] = (Widget)menu.getChild(1);
    slots[34] = (Widget)menu.getChild(2);
    slots[35] = (Widget)menu.getChild(3);
    slots[38] = (Widget)menu.getChild(6);
    slots[39] = (Widget)menu.getChild(7);
    slots[41] = (Widget)menu.getChild(8);
    slots[42] = (Widget)menu.getChild(9);
    slots[43] = (Widget)menu.getChild(10);
    // This is set only after every slot has been filled.
    params[6] = 1;
  }

  public short getRectBottom()
  {
    // This is the inclusive bottom edge, so y 10 with height 5 gives 14.
    return (short)(rectHeight + rectY - 1);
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
      marker.moveTo(pos[0], pos[1]);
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
        ((Widget)((Widget)slots[0]).slots[17]).setFrame(counters[9]);
        counters[9] = (counters[9] + 1) % 3;
        ((Widget)((Widget)slots[0]).slots[48]).updateClip();
      }
    }
  }

  public int getRange()
  {
    return counters[2] - counters[1];
  }

  public void onMenuSelect(int index)
  {
    if(index == 5)
    {
      ((Widget)slots[7]).setSelected(0);
      ((Widget)slots[4]).showScreen((Widget)((Widget)slots[4]).slots[36], false);
      variant = 1;
      setVisible(false);
      ((Widget)slots[4]).getManager().setScreens((Widget)((Widget)slots[4]).slots[111], (Widget)((Widget)slots[4]).slots[76], (Widget)((Widget)slots[4]).slots[108]);
      ((Widget)slots[4]).changeState((byte)17, false, false);
      return;
    }
    ((Widget)slots[4]).changeState((byte)(index + 1), true, false);
  }

  public boolean addMarker(byte kind, byte slot)
  {
    // Markers are capped at 16, and params[17] is both the count and the next free index.
    if((byte)params[17] >= 16)
      return false;
    ((Widget[])slots[19])[(byte)params[17]] = new Widget(this, (Widget)slots[12], kind - 1, 65);
    Widget marker = ((Widget[])slots[19])[(byte)params[17]];
    short[] pos = makePair((short)(getOffset(slot)[0] + ((short[])slots[57])[0]), (short)(getOffset(slot)[1] + ((short[])slots[57])[1]));
    short size = ((Widget)slots[12]).getSprite().getSize();
    short[] centered = offsetPair(pos, makePair(size, size));
    int[] offsets = (int[])((Widget)slots[8]).slots[0];
    // The offset table holds two ints per kind, so kind 1 uses entries 0 and 1 and kind 3 uses
    // entries 4 and 5. kind must be at least 1.
    int index = (kind - 1) * 2;
    short dx = (short)offsets[index];
    short dy = (short)((int[])((Widget)slots[8]).slots[0])[index + 1];
    centered[0] = (short)(dx + centered[0]);
    centered[1] = (short)(centered[1] + dy);
    marker.setPosition(centered);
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
              ((Widget)slots[4]).scrollBy((short)0, (short)-counters[6]);
              fireEvent((byte)0, 1, false);
            }
            break;

          case 16:
            if(counters[3] < counters[2])
            {
              counters[3] = counters[3] + 1;
              ((Widget)slots[4]).scrollBy((short)0, (short)counters[6]);
              fireEvent((byte)1, 1, false);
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
    switch((byte)type)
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
      Widget label = (Widget)((Widget)((Widget)slots[0]).slots[20]).getChild(33);
      ((Widget)((Widget)slots[0]).slots[28]).setText(label);
    } else
    {
      Widget label = (Widget)((Widget)((Widget)slots[0]).slots[20]).getChild(22);
      ((Widget)((Widget)slots[0]).slots[28]).setText(label);
    }
  }

  public void removeSelf2()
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
    if(canSelect())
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

  public void bringToFront()
  {
    Widget parent = (Widget)slots[1];
    // When the parent's slots[2] and slots[3] hold the same widget, the order is left alone and
    // only the repaint happens.
    if((Widget)parent.slots[2] != (Widget)parent.slots[3])
    {
      parent.remove(this);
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
  public void buildImage(byte[] buffer, byte[] data)
  {
    // The length stored is data.length minus 4, written big-endian into buffer[33..36] with the
    // top two bytes forced to zero, so it only holds up to 65535. For example, 104 data bytes give
    // a length of 100, stored as 0, 0, 0, 100.
    int length = data.length - 4;
    buffer[33] = 0;
    buffer[34] = 0;
    buffer[35] = (byte)(length >>> 8);
    buffer[36] = (byte)(length & 0xff);
    writeTag("\u504c\u5445", buffer, 37);
    // The buffer must hold at least 41 + data.length bytes, because the header runs up to index 40
    // and the data is copied in from index 41.
    System.arraycopy(data, 0, buffer, 41, data.length);
    Image image = Image.createImage(buffer, 0, buffer.length);
    // After decoding, type holds the image width and ready holds the image height.
    type = (short)image.getWidth();
    ready = (short)image.getHeight();
    slots[1] = image;
  }

  public void updateArrows()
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
    if((byte)this.currentPage != 0)
    {
      ((Widget)slots[11]).setVisible(false);
      ((Widget)slots[11]).setListener(null);
    }
    switch(page)
    {
    case 1:
      {
        Widget view = (Widget)((Widget)slots[8]).getChild(0);
        slots[11] = view;
        break;
      }

    case 2:
      {
        Widget view = (Widget)((Widget)slots[7]).getChild(4);
        slots[11] = view;
        Widget extra = (Widget)((Widget)slots[7]).getChild(5);
        slots[9] = extra;
        break;
      }

    case 3:
      {
        Widget view = (Widget)((Widget)slots[6]).getChild(0);
        slots[11] = view;
        Widget screen = (Widget)slots[4];
        Widget entry = (Widget)((Widget)((Widget)slots[4]).slots[24]).getChild(0);
        screen.slots[33] = entry;
        Object unusedScreen = slots[4];
        int show = 1;
        // The fields below are read only to reach the flag byte, so their order must match the
        // file layout. The screen is shown when the file is missing or the flag is nonzero.
        Widget path = new Widget(new Widget(42).append(newText("Bog.dat2")), 42);
        if(exists(path))
        {
          Widget reader = new Widget(path, 49);
          reader.open();
          reader.readShort();
          reader.readShort();
          reader.readShort();
          reader.readShort();
          reader.readShort();
          reader.readShort();
          reader.readInt();
          reader.readByte();
          reader.readShort();
          reader.readShort();
          reader.readShort();
          int flag;
          if(reader.readByte() != 0)
            flag = 1;
          else
            flag = 0;
          show = flag;
          reader.close();
        }
        if(show != 0)
          ((Widget)slots[4]).showScreen((Widget)((Widget)slots[4]).slots[33], false);
        break;
      }

    case 4:
      {
        Widget view = (Widget)((Widget)slots[6]).getChild(1);
        slots[11] = view;
        break;
      }

    case 6:
      {
        // Page 6 keeps the current view in slots[11] and lays the overlay over it, with the
        // overlay listening to that view.
        Widget overlay = (Widget)((Widget)slots[8]).getChild(1);
        slots[10] = overlay;
        ((Widget)slots[10]).setListener((Widget)slots[11]);
        ((Widget)slots[10]).setVisible(true);
        break;
      }

    default:
      return;
    }
    ((Widget)slots[11]).setListener(this);
    ((Widget)slots[11]).setVisible(true);
    this.currentPage = page;
  }

  public boolean checkSeed()
  {
    boolean valid = true;
    if(counters[2] == 0)
    {
      counters[2] = 83;
      short value = randomBetween((short)1, (short)counters[2]);
      counters[0] = value;
      variant = (byte)randomBetween((short)0, (short)7);
    }
    // A zero counters[2] is seeded and still counts as valid, because it is 83 by the time this
    // check runs. Any other value besides 83 is reseeded and reported as invalid.
    if(83 != counters[2])
    {
      counters[2] = 83;
      short value = randomBetween((short)1, (short)counters[2]);
      counters[0] = value;
      variant = (byte)randomBetween((short)0, (short)7);
      valid = false;
    }
    return valid;
  }

  public void setDisplayMode(byte displayMode)
  {
    // The repaint happens only when the mode actually changes.
    if((byte)this.displayMode != displayMode)
    {
      this.displayMode = displayMode;
      updateClip();
    }
  }

  public void detachButtons()
  {
    ((Widget)slots[119]).setListener(null);
    ((Widget)slots[120]).setListener(null);
    ((Widget)slots[121]).setListener(null);
    ((Widget)slots[49]).setListener(null);
  }

  public void queueAction(byte action)
  {
    // Action 7 leaves styles, enabled state and visibility as they are. For any other code this
    // runs even when the code is unknown and nothing gets queued.
    if(action != 7)
    {
      ((Widget)slots[110]).setStyle((Widget)slots[67]);
      ((Widget)slots[28]).getItem(1).setStyle((Widget)slots[67]);
      ((Widget)slots[29]).getItem(1).setStyle((Widget)slots[67]);
      ((Widget)slots[28]).setEnabled(true);
      ((Widget)slots[29]).setEnabled(true);
      ((Widget)slots[118]).setVisible(false);
      ((Widget)slots[48]).setVisible(false);
    }
    Widget empty = new Widget(newText(""), 42);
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
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)1, 48);
      break;

    case 9:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)2, 48);
      break;

    case 10:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)3, 48);
      break;

    case 11:
      handler = new Widget(this, this, ((Widget)slots[10]).isSelected(), (byte)4, 48);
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
      handler = new Widget(this, this, (Widget)getManager().slots[6], (Widget)getManager().slots[3], (Widget)getManager().slots[4], (Widget)getManager().slots[5], 25);
      break;

    case 18:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)18, 25);
      break;

    case 19:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)19, 25);
      break;

    case 20:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)20, 25);
      break;

    case 21:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)21, 25);
      break;

    case 22:
      handler = new Widget(this, this, null, empty, empty, empty, (byte)22, 25);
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

  public boolean clearMarkers()
  {
    if((byte)params[17] == 0)
      return false;
    while((byte)params[17] > 0)
      popMarker();
    return true;
  }

  public void release()
  {
    // Active widgets are only removed from the game list and deactivated, and their ready and
    // slots[3] stay as they are.
    if(type != 0)
    {
      ((Vector)Boggle.game.slots[4]).removeElement(this);
      setActive(false);
      return;
    }
    ready = 0;
    slots[3] = null;
  }

  public boolean isCleared()
  {
    boolean cleared;
    if(((byte[])slots[0])[0] == 0)
      cleared = true;
    else
      cleared = false;
    return cleared;
  }

  public void setRect(short x, short y, short width, short height)
  {
    this.rectX = x;
    this.rectY = y;
    this.rectWidth = width;
    this.rectHeight = height;
  }

  public int getPlayerState()
  {
    enterLock();
    int state = 0;
    if((Player)slots[1] != null)
      state = ((Player)slots[1]).getState();
    // releases the per-thread lock count taken by enterLock()
    threadLockCounts[threadIndex(Thread.currentThread())]--;
    return state;
  }

  public boolean isPlaying()
  {
    enterLock();
    boolean playing;
    // 400 is Player.STARTED in MMAPI.
    if((Widget)slots[0] != null && ((Widget)slots[0]).getPlayerState() == 400)
      playing = true;
    else
      playing = false;
    threadLockCounts[threadIndex(Thread.currentThread())]--;
    return playing;
  }

  public boolean isIdleAtOrigin()
  {
    boolean result;
    if(isIdle() && rectX == 0)
      result = true;
    else
      result = false;
    return result;
  }

  public void loadIndexTable()
  {
    Widget reader = new Widget(12);
    reader.slots[1] = (Widget)slots[0];
    reader.nextInt(0);
    reader.nextInt(0);
    // The layout is two skipped ints, a short count, then count ints. A negative count makes the
    // array allocation throw.
    short count = reader.nextShort((short)0);
    ready = count;
    slots[2] = new int[count];
    for(int i = 0; i < count; i++)
    {
      int value = reader.nextInt(0);
      ((int[])slots[2])[i] = value;
    }
  }

  public void loadSave()
  {
    Widget store = new Widget(62);
    slots[2] = store;
    // A fresh store is installed before the existence check, so a missing file leaves it empty.
    if(exists(new Widget(new Widget(42).append((Widget)((Widget)slots[1]).slots[51]).append((Widget)((Widget)slots[1]).slots[69]), 42)))
      load();
  }

  public void saveSetting(byte setting)
  {
    synchronized(this)
    {
      // Nothing is written unless ready is nonzero.
      if(ready != 0)
      {
        Widget name = new Widget(42);
        Widget path = new Widget(42);
        switch(setting)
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
        path.assign(new Widget(42).append(name).append((Widget)((Widget)slots[1]).slots[69]));
        Widget writer = new Widget(path, (byte)1, 49);
        ((Widget)slots[0]).saveRecord(writer);
        writer.close();
      }
    }
  }
}
