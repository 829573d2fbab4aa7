import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Behaviour depends on kind, set by allocate. The meaning of slots, counters and params differs
 * from kind to kind, so an index means something only together with the kind.
 */
public class Widget {

   public int[] counters;
   public short kind;
   public short offsetY;
   public short mode;
   public static byte[] buffer;
   public short offset;
   public short offsetX;
   public short clipX;
   public short active;
   public short ready;
   public static Widget instance;
   public short extent;
   public static int count2;
   public short enabled;
   public short[] params;
   public Object[] slots;
   public short count;
   public short itemCount;


   public Widget(Widget parent, Widget host, int type) {
      switch(type) {
      case 4:
         this.allocate((short)4, 16, 4, 0);
         this.setReady();
         this.slots[10] = null;
         this.slots[6] = host.getParentNode();
         this.slots[7] = host.getParentNode().getPrimarySlot();
         byte inactive;
         if(host.getParentNode().getPrimarySlot().isActive()) {
            inactive = 0;
         } else {
            inactive = 1;
         }

         // enabled is 1 when the primary slot is not active.
         this.enabled = (short)inactive;
         this.params[3] = host.getParentNode().getPrimarySlot().getOffset();
         // active is 1 only when slots[7] has capacity 3.
         this.active = (short)(((Widget)this.slots[7]).getCapacity() == 3?1:0);
         this.setSlotFour(host);
         this.setParent(parent);
         this.clipRect(instance.getScoreTable());
         ((Widget)this.slots[4]).updateAll(this);
         this.slots[12] = (Widget)((Widget)((Widget)this.slots[4]).slots[26]).readItem(43);
         this.slots[11] = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(6);
         ((Widget)this.slots[11]).setSelected3(true);
         this.attach();
         return;
      default:
         this.allocate((short)31, 12, 0, 2);
         this.setReady();
         this.counters[0] = 750;
         this.enabled = 0;
         this.slots[5] = new Widget(new Widget(42).copyFrom(fromString("SplashLibrary")), 52);
         this.setSlotFour(host);
         this.setParent(parent);
         this.clipRect(instance.getScoreTable());
         this.slots[8] = ((Widget)this.slots[5]).getSubNode(0);
         this.slots[7] = ((Widget)this.slots[5]).getSubNode(1);
         this.slots[6] = ((Widget)this.slots[5]).getSubNode(2);
         ((Widget)this.slots[8]).allocateSlots(1);
         ((Widget)this.slots[8]).setChild(0, (Widget)host.slots[25]);
         ((Widget)this.slots[8]).setSelected3(false);
         ((Widget)this.slots[7]).setSelected3(true);
         ((Widget)this.slots[6]).setSelected3(true);
         ((Widget)((Widget)this.slots[4]).slots[24]).setSelected3(true);
         this.setMode((byte)1);
         this.attach();
         return;
      case 58:
         this.allocate((short)58, 10, 0, 0);
         this.setReady();
         this.setSlotFour(host);
         this.setParent(parent);
         this.clipRect(instance.getScoreTable());
         ((Widget)this.slots[4]).updateAll(this);
         // slots[22] is read below, so ensureLoaded must run first whenever slots[23] is still
         // null.
         if((Widget)((Widget)this.slots[4]).slots[23] == null) {
            ((Widget)this.slots[4]).ensureLoaded();
         }

         this.slots[7] = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(9);
         ((Widget)this.slots[7]).setSelected3(true);
         this.attach();
         return;
      case 73:
         this.allocate((short)73, 10, 0, 0);
         this.setReady();
         this.slots[9] = new int[8];
         this.setSlotFour(host);
         this.setParent(parent);
         this.clipRect(instance.getScoreTable());
         // As for kind 58, the load must happen before slots[22] is read. Here updateAll runs
         // after the load instead of before it.
         if((Widget)((Widget)this.slots[4]).slots[23] == null) {
            ((Widget)this.slots[4]).ensureLoaded();
         }

         this.slots[7] = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(8);
         ((Widget)this.slots[4]).updateAll(this);
         ((Widget)this.slots[7]).setSelected3(true);
         this.attach();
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
      case 48:
      case 58:
      case 63:
      case 73:
         this.onEvent(source, event, value);
         // -122 goes to handleKey and -121 to handleKey2. -120 is in range but reaches neither, so
         // these kinds return false for it, whereas kinds 15, 16, 29 and 68 report it handled.
         if(event >= -122 && event <= -120) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
               handled = true;
            } else if(event == -121) {
               this.handleKey2(key);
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
      case 15:
         // Every key event in range counts as handled, -120 included, even though -120 reaches no
         // handler.
         handled = event >= -122 && event <= -120;
         if(handled) {
            key = (byte)value;
            if(event == -122) {
               this.handleKey(key);
            } else if(event == -121) {
               this.handleKey2(key);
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
               this.handleKey2(key);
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
      case 25:
         this.onEvent(source, event, value);
         // Key events reach the handlers only once counters[0] has reached counters[1] and enabled
         // is not 1. Before that they are swallowed and reported as handled. Events outside
         // -122..-120 fall through and return false.
         if(event < -122 || event > -120 || this.counters[0] >= this.counters[1] && this.enabled != 1) {
            if(event == -122) {
               this.handleKey((byte)value);
               handled = true;
            } else if(event == -121) {
               this.handleKey2((byte)value);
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
               this.handleKey2(key);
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
                        ((Widget)this.slots[7]).selectChild(shift + 7);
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
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[38], false);
                     ((Widget)this.slots[5]).setValueOne();
                     ((Widget)this.slots[4]).skip2(1);
                  }
               } else if((byte)this.params[7] == 1) {
                  ((Widget)this.slots[7]).handleCommand(this, -122, key);
                  // Keys 2..7 select children 0..5 of slots[7] before handleCommand2 reads the
                  // selection back.
                  if(key <= 7 && key >= 2) {
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[36], false);
                     ((Widget)this.slots[7]).selectChild(key - 2);
                     list = (Widget)this.slots[7];
                     this.handleCommand2(((Vector)list.slots[6]).indexOf((Widget)list.slots[4]));
                  } else if(18 == key || key == 20) {
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[37], false);
                     ((Widget)this.slots[4]).getParentNode().initWith((Widget)((Widget)this.slots[4]).slots[111], (Widget)((Widget)this.slots[4]).slots[76], (Widget)((Widget)this.slots[4]).slots[108]);
                     this.active = 1;
                     this.setVisible(false);
                     ((Widget)this.slots[4]).popFrame((byte)17, false, false);
                  } else if(17 == key || key == 21) {
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[36], false);
                     list = (Widget)this.slots[7];
                     this.handleCommand2(((Vector)list.slots[6]).indexOf((Widget)list.slots[4]));
                  }
               } else if((byte)this.params[7] == 3) {
                  ((Widget)this.slots[7]).handleCommand(this, -122, key);
                  switch(key) {
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[36], false);
                     ((Widget)((Widget)this.slots[4]).slots[49]).setVisible(true);
                     ((Widget)this.slots[7]).selectChild(key - 2);
                     this.params[4] = 1;
                     this.counters[0] = 2;
                     break;
                  case 17:
                  case 21:
                     ((Widget)((Widget)this.slots[4]).slots[49]).setVisible(true);
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[36], false);
                     this.params[4] = 1;
                     this.counters[0] = 2;
                     break;
                  case 18:
                  case 20:
                     ((Widget)this.slots[4]).attachChild((Widget)((Widget)this.slots[4]).slots[37], false);
                     ((Widget)this.slots[4]).skip2(1);
                  }
               }
            } else if(event == -121) {
               this.handleKey2(key);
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
               this.handleKey2(key);
            }
         }

         return handled;
      }
   }

   public Widget(Widget source, short[] lines, int from, int to, int extra) {
      this.allocate((short)16, 7, 0, 6);
      this.init(source, lines, from, to, null);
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
      case 42:
         this.allocate((short)42, 1, 0, 0);
         // Copies only as many bytes from source.slots[0] as cStringLength reports.
         this.setBytes((byte[])source.slots[0], 0, cStringLength((byte[])source.slots[0]));
         return;
      case 49:
         this.allocate((short)49, 3, 0, 4);
         this.loadFrom(source, (byte)0, 1024, true);
         return;
      case 52:
         this.allocate((short)52, 3, 0, 0);
         this.slots[2] = null;
         this.slots[1] = new Widget(source, 42);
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
         this.slots[4] = createIntArray(1);
         return;
      case 66:
         this.allocate((short)66, 3, 0, 6);
         this.slots[0] = new byte[4];
         this.slots[1] = new Widget(42);
         // resource name is built as "/" + name + "."
         ((Widget)this.slots[1]).appendBytes(ofByte((byte)47).copyFrom(source).copyFrom(ofByte((byte)46)));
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
         this.slots[3] = new Widget(42);
         this.slots[4] = new Widget(42);
         this.slots[5] = new Widget(42);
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
      case 0: {
         Widget image = (Widget)this.slots[2];
         if(image != null) {
            screen.drawClipped(image, this.getCols(), this.getRows(), (short)0, (short)0, this.getDepth(), this.getCount());
         }

         return;
      }
      case 65:
         if((Widget)this.slots[3] != null) {
            ((Widget)this.slots[3]).drawItem(this.counters[0], screen, this.getCols(), this.getRows());
         }

         return;
      case 67:
         if(((Widget)this.slots[6]).getFirstSlot() != null) {
            // slots[3] maps counters[0] to a frame, with -1 meaning none. Entry 0 serves as the
            // fallback, and if it is -1 too nothing is drawn. refreshCurrent runs either way.
            byte frame = ((byte[])this.slots[3])[this.counters[0]];
            if(frame == -1) {
               frame = ((byte[])this.slots[3])[0];
            }

            if(frame != -1) {
               ((Widget)this.slots[6]).drawFrame(frame, screen, this.getCols(), this.getRows());
            }
         }

         this.refreshCurrent(screen);
         return;
      case 88:
         this.refreshCurrent(screen);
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
      case 92: {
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
         screen.translate(dx, dy);
         if(this.itemCount != 0) {
            // clip the children to the overlap of this widget and the current clip
            short clipLeft = (short)(screen.clipX - screen.getScrollX());
            short clipTop = (short)(screen.extent - screen.getScrollY());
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

         screen.translate((short)-dx, (short)-dy);
         return;
      }
      }
   }
}
