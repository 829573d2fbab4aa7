import java.util.Vector;
import javax.microedition.media.Player;

public class Widget {
   public int[] counters;
   public short kind;
   public short active;
   public short offsetX;
   public static byte[] buffer;
   public short offset;
   public short offsetY;
   public short clipX;
   public static final int LIMIT;
   public short mode;
   public short ready;
   public static Widget instance;
   public short extent;
   public static int count2;
   public static int[] locks;
   public short enabled;
   public short[] params;
   public Object[] slots;
   public short count;
   public short itemCount;

   public void handleKey(byte key) {
      Widget target = (Widget)this.slots[4];
      // A target in mode 4 ignores keys. Key 13 sets mode 32, key 14 sets mode 128, and every
      // other key does nothing.
      if (target.mode == 4) {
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
      this.moveTo(point[0], point[1]);
   }

   public void deallocatePlayer() {
      this.acquireLock();

      // Failures while unregistering or deallocating are swallowed, so the lock count below is
      // still decremented.
      try {
         this.getSoundManager().unregister(this);
         ((Player)this.slots[1]).deallocate();
      } catch (Throwable e) {
      }

      locks[threadIndex(Thread.currentThread())]--;
   }

   public void setPlayerValue(byte player, int value) {
      // -1 means "no value" and is ignored. Player numbers other than 0 and 1 are ignored as well.
      if (value != -1) {
         if (player == 0) {
            ((Widget)this.slots[4]).setValue(value);
         } else if (player == 1) {
            ((Widget)this.slots[5]).setValue(value);
         }
      }
   }

   public void setBounds(short offset, short clipX, short extent, short count) {
      // repaint is called both before and after the change, so a repaint is requested for the old
      // bounds and again for the new ones.
      this.repaint();
      this.offset = offset;
      this.clipX = clipX;
      this.extent = extent;
      this.count = count;
      this.layout();
      this.repaint();
   }

   public void showScore() {
      if (((Widget)this.slots[4]).getContext().getOptions().getType() != 3) {
         ((Widget)((Widget)this.slots[4]).slots[118]).setText(new Widget(this.formatNumber(((Widget)this.slots[9]).getCurrentPlayer().getScore(), true), 42));
      }
   }

   public void showTurnResult() {
      ((Widget)this.slots[26]).setTextColor(this.colorForPlayer(((Widget)this.slots[9]).getCurrentPlayerIndex()));
      ((Widget)this.slots[26]).setPosition(((short[])this.slots[57])[0], ((short[])this.slots[57])[1]);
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
      this.getStatusLabel().setText(new Widget(((Widget)this.slots[9]).getCurrentWord(), 42));
      Widget game = (Widget)this.slots[9];
      Widget word = new Widget(((Widget)game.slots[0]).getCurrentWord(), 42);
      // 0: not a word, 1: new word, 2: word already taken by the same player
      int result;
      // An existing word whose owner does not match the current player counts as new (1), the same
      // as a word not yet in the list.
      if (game.hasWord((byte)((Widget)game.slots[1]).count, word)) {
         int index = ((Widget)game.slots[0]).indexOf(word);
         if (index != -1) {
            int owner = ((Widget)game.slots[0]).ownerAt(index);
            if (((Widget)game.slots[0]).matches((byte)((Widget)game.slots[1]).count, owner)) {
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
         this.getStatusLabel().setFont((Widget)((Widget)this.slots[4]).slots[21]);
         break;
      case 1:
         this.getStatusLabel().setFont((Widget)this.slots[15]);
         break;
      case 2:
         this.getStatusLabel().setFont((Widget)this.slots[16]);
         break;
      default:
         break;
      }
   }

   public Widget(byte count, int value, int type) {
      this.allocate((short)84, 0, 0, 3);
      this.count = count;
      this.counters[2] = value;
   }

   public Widget(int value, int size, int id, byte flags, int type) {
      if (type != 8) {
         this.allocate((short)7, 3, 0, 2);
         this.reset(id, flags);
         this.slots[2] = new Widget[2];
         this.counters[1] = value;
         ((Widget[])this.slots[2])[0] = new Widget((byte)0, size, 84);
         ((Widget[])this.slots[2])[1] = new Widget((byte)1, size, 84);
         // The first of the two children starts as the current one in slots[1].
         this.slots[1] = ((Widget[])this.slots[2])[0];
         this.clipX = 0;
         this.offset = 4;
         return;
      }

      this.allocate((short)8, 2, 0, 2);
      this.reset(id, flags);
      this.counters[1] = value;
      Widget child = new Widget(size, 45);
      this.slots[1] = child;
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
            Widget child = new Widget(40);
            this.slots[1] = child;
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
         Widget text = new Widget(42);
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

         this.clearKeys();
         this.resetKeys();
         Widget library = new Widget(new Widget(42).copyFrom(fromString("BoggleLibrary")), 52);
         // Board entries are looked up at index + 10 in the library node.
         Widget entry = library.getSubNode(index + 11 - 1);
         this.slots[6] = entry;
         ((Widget)this.slots[6]).load();
         byte[] data = (byte[])((Widget)this.slots[6]).readItem(0);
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
         Widget first = new Widget(this.counters[2], 6);
         this.slots[4] = first;
         Widget second = new Widget(this.counters[2], 6);
         this.slots[5] = second;
         Widget letters = new Widget(42);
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
         library.close();
         // Applies one of eight board orientations, with the transpose always done before the
         // rotations. Transform 0 and any value above 7 leave the grid as loaded.
         switch(transform) {
         case 1:
            this.rotateKeyGrid();
            break;
         case 2:
            this.rotateKeyGrid();
            this.rotateKeyGrid();
            break;
         case 3:
            this.rotateKeyGrid();
            this.rotateKeyGrid();
            this.rotateKeyGrid();
            break;
         case 4:
            this.transposeGrid();
            break;
         case 5:
            this.transposeGrid();
            this.rotateKeyGrid();
            break;
         case 6:
            this.transposeGrid();
            this.rotateKeyGrid();
            this.rotateKeyGrid();
            break;
         case 7:
            this.transposeGrid();
            this.rotateKeyGrid();
            this.rotateKeyGrid();
            this.rotateKeyGrid();
            break;
         default:
            break;
         }

         return;
      }

      this.allocate((short)22, 2, 0, 1);
      this.reset(index, transform);
      Widget child = new Widget(17);
      this.slots[1] = child;
      this.offset = 3;
   }

   public Widget(byte[] bytes, int type) {
      this.allocate((short)42, 1, 0, 0);
      this.appendRange(bytes, 0, cStringLength(bytes));
   }

   public static boolean isInChain(byte from, byte to) {
      byte[] links = buffer;

      // Follows the links in buffer from `from` until it reaches `to` or the terminator -1. When
      // from equals to, the answer is true without reading any link. The chain must end in -1 or
      // reach `to`, otherwise the loop does not finish.
      for(; from != to; from = links[from]) {
         if (from == -1) {
            return false;
         }
      }

      return true;
   }

   public void openRecord(Widget name, byte count, int size, boolean unused) {
      this.slots[1] = new byte[4];
      this.count = count;
      this.counters[3] = -1;
      Widget nameCopy = new Widget(name, 42);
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
         int stored = (int)checksum((byte[])this.slots[0], 4, this.counters[2] - 4);
         // The read position is moved to 0 just for the checksum read, then returned to 4 so later
         // reads start at the payload.
         this.counters[1] = 0;
         int expected = this.readInt();
         this.counters[1] = 4;
         int valid;
         if (stored == expected) {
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

   public Widget getSelectedItem() {
      // itemCount is narrowed to a byte, so indices above 127 become negative.
      return ((Widget[])((Widget)this.slots[2]).slots[0])[(byte)this.itemCount];
   }

   public void initPanel(Widget parent, short[] position, int width, int height, Widget listener) {
      this.setReady();
      this.slots[5] = listener;
      this.counters[3] = width;
      this.counters[2] = height;
      this.counters[5] = 1000;
      this.counters[4] = 100;
      Vector items = new Vector(0, 32);
      this.slots[6] = items;
      this.setParent(parent);
      this.place(position[0], position[1]);
      this.attach();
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
         parent.addChild(this);
         this.setAttached(true);
      }
   }

   public void setupLayout(Widget screen) {
      this.slots[0] = screen;
      this.slots[1] = new short[2];
      // With options type 3 none of these sizes are set, and the counters keep their earlier
      // values.
      if (((Widget)((Widget)this.slots[0]).slots[4]).getContext().getOptions().getType() != 3) {
         Widget board = (Widget)((Widget)this.slots[0]).slots[24];
         short width = scaleSize(board.getDepth(), board.getHeight())[0];
         this.counters[3] = width;
         Widget boardAgain = (Widget)((Widget)this.slots[0]).slots[24];
         short height = scaleSize(boardAgain.getDepth(), boardAgain.getHeight())[1];
         this.counters[4] = height;
         Widget header = (Widget)((Widget)this.slots[0]).slots[17];
         short headerHeight = scaleSize(header.getDepth(), header.getHeight())[1];
         this.counters[10] = headerHeight;
         this.counters[11] = 14;
         // The first band is two fifths of the board width, for example 176 * 2 / 5 = 70.
         // counters[2] is whatever height remains after the header, that band and a fixed 14.
         this.counters[0] = this.counters[3] * 2 / 5;
         // Example: height 208, header 20 gives 208 - 20 - 70 - 14 = 104.
         this.counters[2] = this.counters[4] - this.counters[10] - this.counters[0] - this.counters[11];
      }
   }

   public void loadFrom(Widget source) {
      this.ready = 1;
      this.slots[1] = source;
      this.setReading(false);
      // The leading entries counted here are read and discarded before the object table.
      int skipped = this.readCount(0);

      for(int i = 0; i < skipped; ++i) {
         this.readEntry((short)0);
      }

      int total = this.readCount(0);
      this.counters[3] = total;
      this.slots[3] = new Object[total];
      int extra = this.readCount(this.counters[4]);
      this.counters[4] = extra;
      this.slots[4] = new Object[this.counters[4]];
      this.counters[2] = 0;

      for(int i = 0; i < total; ++i) {
         // counters[0] holds the index of the object being read, in case readObject needs it.
         this.counters[0] = i;
         ((Object[])this.slots[3])[i] = this.readObject((short)0, true, true);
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

   public boolean textEquals(Widget other) {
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

   public void readBoard(Widget source) {
      this.ready = (byte)source.readShort();
      short index = source.readShort();
      this.counters[0] = index;
      this.count = source.readByte();
      Widget board = new Widget(this.counters[0], (byte)this.count, 28);
      this.slots[0] = board;
      ((Widget)this.slots[0]).readFrom(source);
   }

   public void readSettings(Widget source) {
      this.count = source.readByte();
      short index = source.readShort();
      this.counters[0] = index;
      int first = source.readInt();
      this.counters[2] = first;
      int second = source.readInt();
      this.counters[1] = second;
      int flag;
      if (source.readByte() != 0) {
         flag = 1;
      } else {
         flag = 0;
      }

      this.ready = (short)flag;
   }

   public void playSound(Widget sound) {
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

         // Only players not in the PREFETCHED state (300) are closed before being replaced.
         if (((Widget)this.slots[0]).getPlayerState() != 300) {
            ((Widget)this.slots[0]).close();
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
         this.ready = (short)looping;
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

   public Widget(Widget parent, Widget font, Widget items, int x, int y, int width, boolean wrap, int type) {
      this.allocate((short)15, 10, 2, 11);
      this.initList(parent, font, items, x, y, width, wrap);
   }

   public Widget(Widget parent, Widget font, Widget title, int x, int y, Vector entries, int width, int height, int type) {
      this.allocate((short)29, 11, 2, 5);
      this.initMenu(parent, font, title, x, y, entries, width, height, (byte)0);
   }

   public Widget(Widget app, Widget parent, byte style, Widget font, int unused, Widget firstText, int split, Widget secondText, byte textStyle, byte value, int type) {
      this.allocate((short)20, 9, 0, 1);
      Widget labelFont = font;
      this.clearFlag();
      this.enabled = style;
      this.setSlotFour(app);
      this.setParent(parent);
      this.counters[0] = value;
      Widget defaultFont = (Widget)((Widget)this.slots[4]).slots[20];
      this.setRect(rect((short)0, (short)0, parent.getDepth(), (short)11));
      if (style == 0) {
         Widget firstCopy = new Widget(firstText, 42);
         short rowWidth = parent.getDepth();
         // The first label starts 2 pixels left of split and the second 10 pixels right of it.
         // Both run to the row's right edge, and the row is 11 pixels high.
         short firstX = (short)(split - 2);
         Widget firstLabel = new Widget(this, defaultFont, firstCopy, firstX, (short)-1, (short)(rowWidth - firstX), (short)11, textStyle, 0);
         this.slots[7] = firstLabel;
         Widget secondCopy = new Widget(secondText, 42);
         short secondRowWidth = parent.getDepth();
         short secondX = (short)(split + 10);
         Widget secondLabel = new Widget(this, defaultFont, secondCopy, secondX, (short)-1, (short)(secondRowWidth - secondX), (short)11, textStyle, 0);
         this.slots[8] = secondLabel;
         // The icon is centred horizontally on split and vertically within the row.
         Widget icon = new Widget(this, (short)(split - ((Widget)((Widget)this.slots[4]).slots[15]).getImageWidth() / 2),
               (short)((this.getHeight() - ((Widget)((Widget)this.slots[4]).slots[15]).getImageHeight()) / 2), (Widget)((Widget)this.slots[4]).slots[15], 92);
         this.slots[6] = icon;
         ((Widget)this.slots[6]).setVisible(false);
         ((Widget)this.slots[6]).activate();
         Widget highlight = new Widget(this, 90);
         this.slots[5] = highlight;
         ((Widget)this.slots[5]).setBounds(this.getX(), this.getY(), this.getDepth(), this.getHeight());
         ((Widget)this.slots[5]).setFilled(true);
         ((Widget)this.slots[5]).setFillColor(rgb(255, 204, 0));
         ((Widget)this.slots[5]).activate();
         if ((byte)this.kind != 20) {
            this.arrange();
         } else {
            this.arrangeInline();
         }
      } else {
         // A null font falls back to the app's default font, taken from slots[20].
         if (font == null) {
            labelFont = defaultFont;
         }

         Widget label = new Widget(this, labelFont, new Widget(firstText, 42), (short)split, (short)-1, (short)(this.getDepth() - split), this.getHeight(), textStyle, 0);
         this.slots[7] = label;
         this.setMode((short)4);
      }
   }

   public Widget(Widget parent, short x, short y, short width, short height, Widget font, Widget items, Widget image, int columns, int type) {
      this.allocate((short)67, 7, 0, 1);
      this.initGrid(parent, font, items, columns);
      Widget cells = new Widget(27);
      this.slots[6] = cells;
      ((Widget)this.slots[6]).slots[1] = new short[(short)(byte)this.itemCount << 3];
      if (image != null) {
         this.layoutGrid(image);
      }

      this.setBounds(x, y, width, height);
   }

   public Widget(Widget app, Widget parent, byte style, Widget font, int width, int type) {
      this.allocate((short)20, 9, 0, 1);
      this.clearFlag();
      this.enabled = style;
      this.setSlotFour(app);
      this.setParent(parent);
      this.counters[0] = 0;
      this.setRect(rect((short)0, (short)0, (short)width, (short)11));
      this.setMode((short)4);
   }

   public Widget(Widget parent, Widget app, byte variant, int type) {
      this.allocate((short)64, 12, 8, 1);
      this.setReady();
      Widget options = app.getContext().getOptions();
      this.slots[5] = options;
      this.params[7] = variant;
      this.params[6] = 0;
      this.setSlotFour(app);
      this.setParent(parent);
      this.copyFrom(instance.getScoreTable());
      ((Widget)this.slots[4]).updateAll(this);
      this.slots[9] = (Widget)app.slots[49];
      if ((byte)this.params[7] != 1 && (Widget)((Widget)this.slots[4]).slots[23] == null) {
         ((Widget)this.slots[4]).ensureSlot23();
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

      ((Widget)this.slots[8]).setSelected3(true);
      this.attach();
   }

   public Widget(Widget parent, Widget app, Widget title, Widget message, Widget firstOption, Widget secondOption, int type) {
      this.allocate((short)25, 17, 1, 2);
      this.initDialog(parent, app, title, message, firstOption, secondOption, (byte)17);
   }

   public Widget(Widget parent, Widget font, Widget title, int x, int y, Vector entries, int width, int height, byte style, int type) {
      this.allocate((short)29, 11, 2, 5);
      this.initMenu(parent, font, title, x, y, entries, width, height, style);
   }

   public Widget(Widget parent, Widget font, Widget items, int x, int y, int width, int type) {
      this.allocate((short)15, 10, 2, 11);
      this.initList(parent, font, items, x, y, width, true);
   }

   public Widget(Widget parent, Widget app, byte first, byte second, int type) {
      this.allocate((short)36, 16, 2, 1);
      this.setReady();
      this.slots[10] = null;
      this.slots[11] = null;
      this.params[1] = second;
      this.params[0] = first;
      this.setSlotFour(app);
      int bothSet;
      // enabled is 1 only when both values are nonzero.
      if (first != 0 && second != 0) {
         bothSet = 1;
      } else {
         bothSet = 0;
      }

      this.enabled = (short)bothSet;
      this.setParent(parent);
      this.copyFrom(instance.getScoreTable());
      ((Widget)this.slots[4]).updateAll(this);
      if ((Widget)((Widget)this.slots[4]).slots[23] == null) {
         ((Widget)this.slots[4]).ensureSlot23();
      }

      Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(7);
      this.slots[7] = page;
      ((Widget)this.slots[7]).allocateSlots(1);
      ((Widget)this.slots[7]).setChild(0, (Widget)app.slots[23]);
      ((Widget)this.slots[7]).setSelected3(true);
      this.attach();
   }

   public Widget(Widget parent, Widget font, Widget text, short x, short y, short width, short height, byte style, int type) {
      this.allocate((short)0, 6, 0, 0);
      this.setReady();
      this.active = 1;
      this.setParent(parent);
      this.setBounds(x, y, width, height);
      this.setFont(font);
      this.setText(text);
      this.setStyle(style);
   }

   public Widget(Widget parent, Widget app, Widget title, Widget message, Widget firstOption, Widget secondOption, byte style, int type) {
      this.allocate((short)25, 17, 1, 2);
      this.initDialog(parent, app, title, message, firstOption, secondOption, style);
   }

   public Widget(Widget parent, short x, short y, Widget image, int type) {
      this.allocate((short)92, 3, 0, 0);
      this.setReady();
      this.setParent(parent);
      this.layoutGrid(image);
      this.setBounds(x, y, image.getImageWidth(), image.getImageHeight());
   }

   public Widget(Widget parent, Widget app, boolean flag, byte players, int type) {
      this.allocate((short)48, 60, 20, 14);
      this.setReady();
      this.slots[18] = new Widget[16];
      this.slots[19] = new Widget[16];
      this.slots[43] = new Widget[16];
      Widget context = app.getContext();
      this.slots[5] = context;
      this.params[18] = players;
      this.params[19] = 3;
      this.params[16] = 0;
      this.counters[10] = 1;
      this.counters[2] = 100;
      this.counters[3] = 100;
      this.params[2] = (short)(flag ? 1 : 0);
      Widget timer = new Widget(3);
      this.slots[6] = timer;
      this.setSlotFour(app);
      this.setParent(parent);
      this.copyFrom(instance.getScoreTable());
      if ((Widget)((Widget)this.slots[4]).slots[23] == null) {
         ((Widget)this.slots[4]).ensureSlot23();
      }

      ((Widget)this.slots[4]).updateAll(this);
      Widget page = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(2);
      this.slots[20] = page;
      ((Widget)this.slots[20]).allocateSlots(1);
      ((Widget)this.slots[20]).setChild(0, (Widget)((Widget)this.slots[4]).slots[23]);
      ((Widget)this.slots[20]).setSelected3(true);
      Widget secondPage = ((Widget)((Widget)this.slots[4]).slots[22]).getSubNode(96);
      this.slots[21] = secondPage;
      ((Widget)this.slots[21]).setSelected3(true);
      this.attach();
   }

   public Widget(Widget parent, Widget target, int value, int type) {
      this.allocate((short)65, 5, 0, 1);
      this.setReady();
      this.setParent(parent);
      int[] values = newZeroedInts(1);
      this.slots[4] = values;
      this.slots[3] = target;
      this.setEnabled2(value);
   }
}
