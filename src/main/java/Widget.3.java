import java.util.Vector;

public class Widget {

  public Object[] slots;
  public short[]  params;
  public int[]    counters;
  public short    count;
  public static int count2;
  public short    active;
  public short    extent;
  public short    offsetX;
  public short    offsetY;
  // selects the behaviour of this widget in the switches below
  public short    kind;
  public short    enabled;
  public short    ready;

  // Detaches and releases the child widgets held in slots, according to kind.
  public void release2() {
     // Kind is narrowed to a byte, so only its low 8 bits pick the case; for example, kind 260 is
     // treated as kind 4.
     switch ( (byte) kind ) {
      case 4:
        ((Widget) slots[12]).setVisible(false);
        ((Widget) slots[4]).clearSlots();
        ((Widget) slots[13]).setParent(null);
        ((Widget) slots[8]).setParent(null);
        ((Widget) slots[8]).release2();
        slots[8] = null;
        ((Widget) slots[9]).setParent(null);
        ((Widget) slots[9]).release2();
        slots[9] = null;
        ((Widget) slots[12]).setParent(null);
        // The loop bound is the low byte of params[2], so a value of 200 becomes -56 and no child
        // is released. Slots[10] must hold at least that many widgets.
        for ( byte i = 0; i < (byte) params[2]; ++i ) {
          ((Widget[]) slots[10])[i].setParent(null);
          ((Widget[]) slots[10])[i].release2();
          ((Widget[]) slots[10])[i] = null;
        }
        slots[5] = null;
        slots[15] = null;
        // Slots[10] is cleared only after the loop above has finished reading it.
        slots[10] = null;
        ((Widget) slots[11]).removeSelf();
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

      case 25:
        ((Widget) ((Widget) slots[4]).slots[47]).moveTo(makePair((short)3, (short)0));
        ((Widget) slots[4]).clearSlots();
        ((Widget) slots[15]).setParent(null);
        setParent(null);

        // Slots[14] is only hidden here; its reference is kept.
        if ( slots[14] != null ) {
          Widget cW = (Widget) slots[14];
          cW.setVisible(false);
        }
        if ( slots[7] != null ) {
          Widget cW = (Widget) slots[7];
          cW.setParent(null);
          cW.release2();
          slots[7] = null;
        }
        ((Widget) slots[6]).release2();
        slots[6] = null;
        slots[15] = null;
        ((Widget) slots[8]).removeSelf();
        slots[8] = null;
        break;

      case 29:
        ((Widget) slots[7]).setParent(null);
        if ( slots[8] != null ) {
          Widget cW = (Widget) slots[8];
          cW.setParent(null);
          slots[8] = null;
        }
        // This is the same condition under which handleKey2 kind 29 uses slots[5] and slots[6], so
        // those two are detached only in the state where keys could reach them.
        if ( slots[9] != null && counters[2] > 1 ) {
          ((Widget) slots[5]).setParent(null);
          ((Widget) slots[6]).setParent(null);
          slots[5] = null;
          slots[6] = null;
        }
        if ( slots[9] != null ) {
          Widget cW = (Widget) slots[9];
          cW.setParent(null);
          slots[9] = null;
        }
        setParent(null);
        break;

      case 36:
        ((Widget) slots[4]).clearSlots();
        if ( slots[12] != null ) {
          Widget cW;
          cW = (Widget) slots[12];
          cW.setParent(null);
        }
        if ( slots[14] != null ) {
          Widget cW;
          cW = (Widget) slots[14];
          cW.setParent(null);
        }
        Widget widget;
        widget = (Widget) slots[5];
        widget.setParent(null);
        widget.release2();
        slots[5] = null;
        // This matches handleKey2 kind 36, which forwards keys 13 and 14 to slots[6] only when
        // params[1] is 1.
        if ( (byte) params[1] == 1 ) {
          widget = (Widget) slots[6];
          widget.setParent(null);
          widget.release2();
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
        widget.removeSelf();
        slots[7] = null;

        break;

      case 16:
        // Null entries in the vector are skipped, and the vector is emptied afterwards.
        for ( int d = 0;d < ((Vector) (slots[6])).size(); ++d ) {
          Widget child = (Widget)((Vector) (slots[6])).elementAt(d);
          if ( child != null ) {
            child.setParent(null);
            child.release2();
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
        setMode((byte) 0);
        removeFromList();
        if ( slots[10] != null ) {
          widget = (Widget) slots[10];
          widget.setParent(null);
        }
        slots[11] = null;
        Widget widget1;
        widget1 = (Widget) slots[7];
        // The three widgets are removed only when slots[7] is ready, but their slots are cleared
        // in every case.
        if ( widget1.ready != 0 ) {
          widget = (Widget) slots[8];
          widget.removeSelf();
          widget = (Widget) slots[7];
          widget.removeSelf();
          widget = (Widget) slots[6];
          widget.removeSelf();
        }
        slots[8] = null;
        slots[7] = null;
        slots[6] = null;
        widget = (Widget) slots[5];
        widget.close3();
        setParent(null);

        break;

      case 48:
        removeFromList();
        flushQueue();
        ((Widget) slots[4]).clearSlots();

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
          ((Widget) slots[21]).removeSelf();
          slots[21] = null;
          ((Widget) slots[47]).setParent(null);
          ((Widget) slots[49]).setParent(null);
          slots[22] = null;
          ((Widget) slots[20]).removeSelf();
        }
        // Slots[20] is cleared whether or not it was removed above.
        slots[20] = null;
        setParent(null);

        break;

      case 58:
        ((Widget) slots[4]).clearSlots();
        ((Widget) slots[8]).setParent(null);
        ((Widget) slots[9]).setParent(null);
        ((Widget) slots[6]).setParent(null);
        ((Widget) slots[6]).release2();
        ((Widget) slots[5]).setParent(null);
        ((Widget) slots[5]).release2();
        setParent(null);
        slots[6] = null;
        slots[5] = null;
        slots[9] = null;
        ((Widget) slots[7]).removeSelf();
        slots[7] = null;
        break;

      case 64:
        ((Widget) slots[4]).clearSlots();
        ((Widget) slots[9]).setParent(null);

        Widget linked = (Widget) ((Widget) slots[4]).slots[33];
        // Slots[4].slots[33] is cleared, and its related entries in slots[46] and slots[24] are
        // torn down, only when it is set.
        if ( linked != null ) {
          ((Widget) slots[4]).slots[33] = null;

          ((Widget) ((Widget) slots[4]).slots[46]).setPlayer(null);

          ((Widget) ((Widget) slots[4]).slots[24]).removeSelf();
          ((Widget) slots[4]).slots[24] = null;
        }

        if ( ((Widget) slots[8]).ready != 0 && ((Widget) slots[8]).count == 0 ) {
          ((Widget) slots[7]).setParent(null);
          ((Widget) slots[10]).setParent(null);
          ((Widget) slots[7]).release2();
          slots[7] = null;
          ((Widget) slots[8]).removeSelf();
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
        ((Widget) slots[4]).clearSlots();
        ((Widget) slots[6]).setParent(null);
        ((Widget) slots[6]).release2();
        ((Widget) slots[8]).setParent(null);
        setParent(null);
        slots[6] = null;
        ((Widget) slots[7]).removeSelf();
        slots[7] = null;
        break;
    }
  }

  // Dispatches a key code to this widget or its children, according to kind.
  public void handleKey2(byte b) {
    // The same low-byte narrowing of kind as in release2 applies here.
    switch ( (byte) kind ) {
      case 4:
        switch ( b ) {
          case 13:
          case 14:
            ((Widget) slots[9]).onKey(b);
            break;
          case 15:
          case 16:
            ((Widget) slots[8]).handleKey2(b);
            break;
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.exitRequested = true;
            break;
        }
        break;

      case 25:

        switch ( ( byte ) b ) {
          case 16:
          case 15:
            // Paging keys reach slots[7] only when params[0] is 22.
            if ( ( byte ) params[0] == 22 ) {
               ( ( Widget ) slots[7] ).handleKey2( b );
            }
            break;
          case 21:
          case 20:
          case 18:
          case 17:
            Boggle.exitRequested = true;
            break;
        }
        break;

      case 29:
        if ( slots[9] != null ) {
          // Any key is recorded in params[0] and params[1] whenever slots[9] exists, before the
          // switch below.
          params[0] = 1;
          params[1] = b;
          switch ( ( byte ) b ) {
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
        switch ( (byte) b) {
          case 15:
          case 16:
            ( ( Widget ) slots[5] ).handleKey2( b );
            break;
          case 13:
          case 14:
            if ( ( byte ) params[1] == 1 ) {
              ((Widget) slots[6]).onKey(b);
            }
            break;
          // Keys 17 and 21 request exit only while enabled is non-zero. Keys 18 and 20 always
          // request it.
          case 17:
          case 21:
            if ( enabled != 0 ) {
              Boggle.exitRequested = true;
            }
            break;
          case 18:
          case 20:
            Boggle.exitRequested = true;
            break;
        }
        break;

      case 64:
        ((Widget) slots[7]).handleCommand(this, -121, (byte) b);
        switch ( ( byte ) b ) {
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.exitRequested = true;
            break;
        }
        break;

      case 58:
        switch ( (byte) b) {
          case 15:
          case 16:
            ( ( Widget ) slots[5] ).handleKey2( b );
            break;
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.exitRequested = true;
            break;
        }
        break;

      case 15:
        // Params[0] is set to 1 for any key. Params[1] is updated only when a selection is made.
        params[0] = 1;
        switch ( (byte) b) {
          case 15:
            // Key 15 selects on slots[6] and key 16 on slots[5], unless that widget's counters[0]
            // is 3.
            if ( ((Widget) slots[6]).counters[0] != 3 ) {
              ((Widget) slots[6]).selectIndex(2);
              params[0] = 1;
              params[1] = b;
            }
            break;
          case 16:
           if ( ((Widget) slots[5]).counters[0] != 3 ) {
            ((Widget) slots[5]).selectIndex(2);
            params[0] = 1;
            params[1] = b;
          }
          break;
        }
        active = 1;
        break;

      case 16:
        active = 1;
        // The raw key code is stored in enabled, so enabled is non-zero for every key except 0.
        enabled = b;
        break;

      case 68:
        params[0] = 1;
        params[1] = b;
        break;
      case 31:
        break;

      case 48:
      // Keys act only when params[19] is 3 or 4 and params[0] is 0.
      if ( ((byte) params[19] == 3 || (byte) params[19] == 4) && params[0] == 0 ) {
        switch ( (byte) b ) {
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.exitRequested = true;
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
        ((Widget) slots[6]).handleCommand(this, -121, (byte) b);
        switch ( (byte) b) {
          case 13:
          case 14:
            ((Widget) slots[6]).onKey(b);
            break;
          case 17:
          case 18:
          case 20:
          case 21:
            Boggle.exitRequested = true;
            break;
        }
        break;
    }
  }

}
