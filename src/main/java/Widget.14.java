import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Widget
{
	public static int[]  locks;
	public static byte[] buffer;

	public Object[] slots;
	public int[]    counters;
	public short[]  params;
	public short offset;
	public short offsetX;
	public short offsetY;

	public short itemCount;
	public short count;
	public short mode;
	public short kind;

	public short enabled;
	public short extent;
	public short clipX;
	public short active;
	public short ready;

	public void readState2(Widget paramDataInput)
	{
		switch ((byte) kind)
		{
		case 3:
			int i = paramDataInput.readShort((short) 0);
			counters[1] = 0;
			ensureCapacity2(i);

			for (int j = 0; j < i; j = (short) (j + 1))
			{
				int k = paramDataInput.readIntValue(0);
				ensureCapacity2(counters[1] + 1);
				((int[]) slots[0])[counters[1]++] = k;
			}

			return;
		case 65:
			slots[2] = null;
			initFrom(paramDataInput);
			slots[3] = (Widget) paramDataInput.readValue((short) -55, true, false);
			counters[0] = paramDataInput.readIntValue(counters[0]);
			selectPage(counters[0]);
			return;
		case 24:
		case 88:
			readBounds(paramDataInput);
			break;
		case 90:
			readBounds(paramDataInput);
			itemCount = (short) (paramDataInput.readBoolean(itemCount != 0) ? 1 : 0);
			offsetY = paramDataInput.readShort(offsetY);
			offsetX = paramDataInput.readShort(offsetX);
			mode = paramDataInput.readShort(mode);
			break;
		case 0:
			readBounds(paramDataInput);
			slots[3] = null;
			slots[3] = (Widget) paramDataInput.readValue((short) 9, false, false);
			slots[2] = (Widget) paramDataInput.readValue((short) 3, false, false);
			mode = paramDataInput.readByteValue((byte) mode);
			paramDataInput.readShort((short) 0);
			itemCount = (short) (paramDataInput.readBoolean(itemCount != 0) ? 1 : 0);
			if ((itemCount != 0) && (!((Widget) slots[3]).isFirstFlagClear()))
			{
				offsetY = paramDataInput.readShort(offsetY);
				slots[4] = paramDataInput.readShorts((short[]) slots[4], offsetY + 1);
			}
			buildTable2();
			break;
		case 72:
			readState(paramDataInput);
			slots[4] = (Widget) paramDataInput.readValue((short) -56, true, false);
			active = (short) (paramDataInput.readBoolean(active != 0) ? 1 : 0);
			params[0] = (short) (paramDataInput.readBoolean(params[0] != 0) ? 1 : 0);
			enabled = (short) (paramDataInput.readBoolean(enabled != 0) ? 1 : 0);
			params[2] = paramDataInput.readByteValue((byte) params[2]);
			params[1] = paramDataInput.readByteValue((byte) params[1]);
			break;
		case 14:
			readState(paramDataInput);
			slots[5] = (Widget) paramDataInput.readValue((short) 14, true, false);
			slots[6] = (Widget) paramDataInput.readValue((short) 14, true, false);
			slots[7] = (Widget) paramDataInput.readValue((short) 10, true, false);
			active = (short) (paramDataInput.readBoolean(active != 0) ? 1 : 0);
			enabled = (short) (paramDataInput.readBoolean(enabled != 0) ? 1 : 0);
			counters[1] = paramDataInput.readIntValue(counters[1]);
			counters[0] = paramDataInput.readIntValue(counters[0]);
			slots[4] = new Widget[counters[0]];
			for (i = 0; i < counters[1]; i++)
			{
				Widget localWidget = (Widget) paramDataInput.readValue((short) -56, true, false);
				((Widget[]) slots[4])[i] = localWidget;
			}
			layoutChildren();
			return;
		case 27:
			slots[1] = ((short[]) paramDataInput.readValue((short) 6, false, false));
			slots[0] = (Widget) paramDataInput.readValue((short) -21, true, false);
			break;
		case 67:
			readBounds(paramDataInput);
			((Widget) slots[6]).readState2(paramDataInput);
			byte[] arrayOfByte = (byte[]) slots[3];

			for (i = 0; i < 5; i = (byte) (i + 1))
				arrayOfByte[i] = paramDataInput.readByteValue(arrayOfByte[i]);

			itemCount = paramDataInput.readByteValue((byte) itemCount);
			slots[4] = new Widget[(byte) itemCount];
			slots[2] = new byte[(byte) itemCount];

			for (i = 0; i < (byte) itemCount; i = (byte) (i + 1))
			{
				((Widget[]) slots[4])[i] = ((Widget) paramDataInput.readValue(
						(short) 3, false, false));
				arrayOfByte = (byte[]) slots[2];
				arrayOfByte[i] = paramDataInput.readByteValue(arrayOfByte[i]);
			}
			slots[5] = ((Widget) paramDataInput.readValue((short) 13, true, false));
			counters[0] = paramDataInput.readIntValue(counters[0]);
			break;
		case 42:
			i = paramDataInput.readShort((short) 0);
			slots[0] = null;
			slots[0] = paramDataInput.readBytes(null, i);
			break;
		case 41:
		case 78:
			arrayOfByte = (byte[]) slots[0];
			arrayOfByte = paramDataInput.readBytes(arrayOfByte, paramDataInput
					.readIntValue(safeLength(arrayOfByte)));
			slots[0] = arrayOfByte;
			break;
		case 57:
			Widget localWidget1 = (Widget) paramDataInput.readValue((short) -21, true, false);
			count = localWidget1.count;
			ready = localWidget1.ready;
			byte[] arrayOfByte1 = (byte[]) paramDataInput.readValue((short) 2, false, false);
			loadImage((byte[]) localWidget1.slots[0], arrayOfByte1);
			slots[0] = null;
			slots[2] = localWidget1;
			break;
		case 37:
			i = paramDataInput.readIntValue(0);
			int j = paramDataInput.readShort((short) 0);
			int k = paramDataInput.readShort((short) 0);
			boolean bool = paramDataInput.readBoolean(false);

			int i1 = 33;
			int m = j * 3;
			if (j > 0)
			{
				m += 12;
				i1 = 33 + m;
			}
			if (k > 0)
			{
				i1 += k + 12;
				i -= k + 4;
			}

			arrayOfByte = new byte[i1 + (4 + i - 21 + 10 + 4)];

			int i4 = copyBytes(paramDataInput, 17, arrayOfByte, writeField("", arrayOfByte, 0)) + m;

			if (k > 0)
			{
				arrayOfByte[i4++] = 0;
				arrayOfByte[i4++] = 0;
				arrayOfByte[i4++] = (byte) (k >>> 8);
				arrayOfByte[i4++] = (byte) (k & 0xFF);

				i4 = copyBytes(paramDataInput, k + 4, arrayOfByte, writeField("", arrayOfByte, i4));
			}
			writeField("", arrayOfByte, copyBytes(paramDataInput, i - 21, arrayOfByte,
					writeField("", arrayOfByte, copyBytes(paramDataInput, 4, arrayOfByte, i4))));

			byte[] arrayOfByte2 = (byte[]) paramDataInput.readValue((short) 2, false, false);
			loadImage(arrayOfByte, arrayOfByte2);
			if (!bool)
				arrayOfByte = null;

			slots[0] = arrayOfByte;
			break;
		case 60:
			slots[1] = ((short[]) paramDataInput.readValue((short) 4, false, false));
			slots[0] = (Widget) paramDataInput.readValue((short) 5, true, false);
			short[] arrayOfShort = (short[]) ((Widget) slots[0]).slots[1];
			int n = arrayOfShort.length >> 3;
			short[] arrayOfShort1 = (short[]) slots[1];
			// fill the code-to-glyph index table once
			if (arrayOfShort1[2] == 0)
			{
				int i2 = arrayOfShort[7] & 0xFF;
				int i3 = arrayOfShort[(n - 1 << 3) + 7] & 0xFF;
				for (i = i2; i <= i3; i++)
					arrayOfShort1[3 + i - i2] = -1;
				for (i = 0; i < n; i++)
					arrayOfShort1[3 + (arrayOfShort[(i << 3) + 7] & 0xFF) - i2] = (short) i;
				arrayOfShort1[1] = (short) i2;
				arrayOfShort1[2] = (short) (i3 - i2 + 1);
			}
			break;
		case 92:
			initFrom(paramDataInput);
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
			readState(paramDataInput);
		}
	}

	public void drawClipped(Widget paramWidget, short paramShort1, short paramShort2,
			short paramShort3, short paramShort4, short paramShort5, short paramShort6)
	{
		short s1 = (short) (paramShort1 + mode);
		short s2 = (short) (paramShort2 + offsetX);
		short s3 = s1;
		short s4 = s2;
		short s5 = paramShort5;
		short s6 = paramShort6;
		if (ready == 0)
		{
			short s7 = clipX;
			short s8 = extent;
			int i6 = s7 + itemCount;
			int i9 = s1 + paramShort5;
			int i7 = s8 + offset;
			int i8 = s2 + paramShort6;
			if (s7 > s1)
				s3 = s7;

			if (s8 > s2)
				s4 = s8;

			if (i6 < i9)
				i9 = i6;

			if (i7 < i8)
				i8 = i7;

			s5 = (short) (i9 - s3);
			s6 = (short) (i8 - s4);
		}
		if ((s5 <= 0) || (s6 <= 0))
			return;
		Image localImage = (Image) paramWidget.slots[1];
		((Graphics) slots[7]).setClip(s3, s4, s5, s6);
		((Graphics) slots[7]).drawImage(localImage, s3
				- (paramShort3 + (s3 - s1)), s4
				- (paramShort4 + (s4 - s2)), 20);
	}

	public int measureText(Widget paramWidget, int paramInt1, int paramInt2)
	{
		short[] arrayOfShort = (short[]) slots[1];
		Widget localWidget1 = (Widget) slots[0];
		int j = paramInt2;
		int k = 0;
		int m = paramInt1;
		if (paramInt2 < 0)
			j = textLength((byte[]) paramWidget.slots[0]) - paramInt1;
		if (j > 0)
		{
			int i1 = 1;
			byte c;
			do
				c = ((byte[]) paramWidget.slots[0])[(paramInt1 + j - 1)];
			while (((c == -1) || (c == 10) || (lookupTableValue(c, arrayOfShort) == 255))
					&& (--j > 0));
			while (j-- > 0)
			{
				int i2 = k;
				int n = j <= 0 ? 1 : 0;
				int i3 = 0;
				short[] arrayOfShort1 = (short[]) localWidget1.slots[1];
				int i4 = lookupTableValue((byte) (c = ((byte[]) paramWidget.slots[0])[(m++)]), arrayOfShort);
				if ((c != -1) && (c != 10) && (i4 != 255))
				{
					i4 <<= 3;
					i3 = n != 0 ? arrayOfShort1[(i4 + 2)] : arrayOfShort1[(i4 + 6)];
					if (i1 == 0)
						i3 += arrayOfShort1[(i4 + 4)];
				}
				k = i2 + i3;
				i1 = 0;
			}
		}
		return k;
	}

	public Widget getParentNode()
	{
		return (Widget) slots[10];
	}

	public void attachChild(Widget paramWidget, boolean paramBoolean)
	{
		if (paramWidget == null)
			return;
		if ((((Widget) slots[10] != null) && (((Widget) slots[10]).extent == 0) && (!paramBoolean))
				|| ((paramWidget == (Widget) slots[40]) && (((Widget) slots[46]).isFinished2())))
			return;
		if (((Widget) slots[30] == paramWidget) && (counters[1] <= 0))
			params[5] = 0;
		else
		{
			slots[30] = paramWidget;
			params[5] = 1;
		}
		counters[1] = 1;
		if (((Widget) slots[46]).isFinished2())
			((Widget) slots[46]).release();
	}

	public Widget(Widget paramWidget, byte paramByte, int paramInt)
	{
		allocate((short) 49, 3, 0, 4);
		loadResource(paramWidget, paramByte, 1024, true);
	}

	public Widget getFirstSlot()
	{
		return (Widget) slots[0];
	}

	public void layoutGrid(Widget paramWidget)
	{
		if ((byte) kind != 67)
		{
			slots[2] = paramWidget;
			handleEvent(((Widget) slots[2]).getSize(), ((Widget) slots[2])
					.getReady());
		}
		else
		{
			((Widget) slots[6]).slots[0] = paramWidget;
			Widget localWidget = (Widget) slots[6];
			byte b = (byte) itemCount;
			short[] arrayOfShort = (short[]) localWidget.slots[1];
			int i = ((Widget) localWidget.slots[0]).getSize() / 1;
			int j = ((Widget) localWidget.slots[0]).getReady() / b;
			int k = 0;

			for (int m = 0; m < b; m = (short) (m + 1))
				for (int n = 0; n < 1; n = (short) (n + 1))
				{
					int i1 = k << 3;
					arrayOfShort[(i1 + 0)] = (short) (n * i);
					arrayOfShort[(i1 + 1)] = (short) (m * j);
					arrayOfShort[(i1 + 2)] = (short) i;
					arrayOfShort[(i1 + 3)] = (short) j;
					arrayOfShort[(i1 + 6)] = (short) i;
					arrayOfShort[(i1 + 7)] = (short) j;
					arrayOfShort[(i1 + 4)] = 0;
					arrayOfShort[(i1 + 5)] = 0;
					k++;
				}
			updateClip();
		}
	}

	public void setSource(Widget paramWidget)
	{
		if ((byte) kind != 0)
		{
			if ((Widget) slots[5] == null)
			{
				Widget localWidget = new Widget(null, null, new Widget(paramWidget, 42),
						offset, clipX, extent, count, (byte) 0, 0);
				slots[5] = localWidget;
			}
			((Widget) slots[5]).setTarget(((Widget[]) slots[4])[(byte) mode]);
			((Widget) slots[5]).setStyle(((byte[]) slots[2])[(byte) mode]);
			Widget localWidget1 = (Widget) slots[5];
			if (localWidget1.itemCount != 0)
			{
				localWidget1.itemCount = 0;
				localWidget1.updateClip();
			}
			((Widget) slots[5]).setSource(new Widget(paramWidget, 42));
			((Widget) slots[5]).setVisible(true);
			updateClip();
			return;
		}
		slots[3] = paramWidget;
		if (itemCount == 0)
			buildTable2();
		short s;
		if ((0 >= offsetY) && (offsetY > 0))
			s = (short) (offsetY - 1);
		else
			s = (short) 0;
		offsetX = s;
		updateClip();
	}

	public Widget getSecondSlot()
	{
		return (Widget) slots[2];
	}

	public Widget getPrimarySlot()
	{
		return (Widget) slots[0];
	}

	public void setContent(Widget paramWidget)
	{
		byte b = (byte) kind;
		if ((b != 34) && (b != 20) && (b != 29))
		{
			slots[4] = paramWidget;
			return;
		}
		slots[4] = paramWidget;
	}

	public Widget getSlot44()
	{
		return (Widget) slots[44];
	}

	public Widget getSlot46()
	{
		return (Widget) slots[46];
	}

	public Widget getSlot34()
	{
		return (Widget) slots[34];
	}

	public Widget getSlot32()
	{
		return (Widget) slots[32];
	}

	public Widget getSlot29()
	{
		return (Widget) slots[29];
	}

	public boolean advanceCursor(Widget paramWidget)
	{
		byte b1 = (byte) kind;
		switch (b1)
		{
		case 22:
			if (textLength((byte[]) paramWidget.slots[0]) == 0)
				paramWidget.appendBytes(((Widget) slots[0]).copyEncoded());

			byte b2 = getCategory(paramWidget);
			int i = ((Widget) slots[0]).locate(paramWidget);
			if (i != -1)
			{
				int j = ((Widget) slots[0]).countRemaining(i);
				if (j != -1)
				{
					byte b3 = (byte) ((Widget) slots[1]).count;
					if (!hasMatch(b3, paramWidget))
					{
						((Widget) slots[0]).applyLevel(b3, j);
						((Widget) slots[1]).counters[0] += mapCode(b2);

						((Widget) slots[1]).offset = ((byte) (countAll(b3) * 100 / countAll((byte) -1)));

						return true;
					}
				}
			}
			return false;
		case 23:
			return tryInsert(paramWidget);
		case 8:
			if (textLength((byte[]) paramWidget.slots[0]) == 0)
				paramWidget.appendBytes(((Widget) slots[0]).copyEncoded());
			if (textLength((byte[]) paramWidget.slots[0]) < counters[1])
				return false;

			if (tryInsert(paramWidget))
			{
				int k = countAll((byte) -1);
				if (counters[1] > 3)
					k -= countPlain((byte) -1, (byte) 0);

				((Widget) slots[1]).setValueFlag(countAll((byte) ((Widget) slots[1]).count) == k);

				return true;
			}
			return false;
		case 7:
			if (textLength((byte[]) paramWidget.slots[0]) == 0)
				paramWidget.appendBytes(((Widget) slots[0]).copyEncoded());
			if (textLength((byte[]) paramWidget.slots[0]) < counters[1])
				return false;

			if (tryInsert(paramWidget))
			{
				int i1 = countAll((byte) -1);
				if (counters[1] > 3)
					i1 -= countPlain((byte) -1, (byte) 0);

				((Widget) slots[1]).setValueFlag(countAll((byte) ((Widget) slots[1]).count) == i1);
				byte b4 = getCategory(paramWidget);
				if ((hasMatch((byte) 0, paramWidget)) && (hasMatch((byte) 1, paramWidget)))
				{
					((Widget) slots[1]).counters[0] -= mapCode(b4);
					Widget localWidget = getSibling();
					localWidget.counters[0] = getSibling().counters[0] - mapCode(b4);
				}
				return true;
			}
			return false;
		default:
			if (textLength((byte[]) paramWidget.slots[0]) == 0)
				paramWidget.appendBytes(((Widget) slots[0]).copyEncoded());

			byte b5 = getCategory(paramWidget);
			int i2 = ((Widget) slots[0]).locate(paramWidget);
			if (i2 == -1)
				return false;

			int j1 = ((Widget) slots[0]).countRemaining(i2);
			byte b6 = (byte) ((Widget) slots[1]).count;
			if (hasMatch(b6, paramWidget))
				return false;

			((Widget) slots[0]).applyLevel(b6, j1);
			if (extent == 0)
			{
				Widget localWidget = (Widget) slots[2];
				byte b7 = (byte) itemCount;
				if (((Widget[]) localWidget.slots[0])[b7].accepts(paramWidget))
				{
					int i3 = ((Widget[]) localWidget.slots[0])[b7].getScore();
					localWidget.counters[0] += i3;
					localWidget.counters[4] += i3;
					localWidget.offset = 1;
				}
				else
					localWidget.offset = 0;
			}
			else
				((Widget) slots[2]).counters[3]++;

			byte b8 = mapCode(b5);
			((Widget) slots[2]).counters[5] += b8;
			((Widget) slots[1]).counters[0] = ((Widget) slots[2]).counters[0] + b8;
			((Widget) slots[1]).setValueFlag(countAll(b6) == countAll((byte) -1));
			return true;
		}
	}

	public void loadFrom(Widget paramWidget)
	{
		switch ((byte) kind)
		{
		case 40:
			readSettings(paramWidget);
			counters[6] = paramWidget.readNextShort();
			counters[5] = paramWidget.readNextShort();
			counters[4] = paramWidget.readNextShort();
			counters[3] = paramWidget.readNextShort();

			for (byte b = 0; b < 3; b = (byte) (b + 1))
				((Widget[]) slots[0])[b].loadFrom(paramWidget);
			break;
		case 62:
			((Widget) slots[0]).appendBytes(paramWidget.extractBytes());
			counters[5] = paramWidget.readNextShort();
			counters[6] = paramWidget.readNextShort();
			counters[4] = paramWidget.readNextShort();
			counters[0] = paramWidget.readNextShort();
			counters[1] = paramWidget.readNextShort();
			counters[3] = paramWidget.readNextShort();
			counters[2] = paramWidget.readInt();
			ready = paramWidget.readByte();
			counters[8] = paramWidget.readNextShort();
			counters[9] = paramWidget.readNextShort();
			counters[7] = paramWidget.readNextShort();
			break;
		case 2:
			ready = paramWidget.readByte();
			count = (byte) paramWidget.readNextShort();
			break;
		case 23:
			readState3(paramWidget);
			break;
		case 8:
			readState3(paramWidget);
			((Widget) slots[1]).loadFrom(paramWidget);
			counters[1] = paramWidget.readNextShort();
			break;
		case 7:
			readState3(paramWidget);
			for (byte b1 = 0; b1 < 2; b1 = (byte) (b1 + 1))
				((Widget[]) slots[2])[b1].loadFrom(paramWidget);
			counters[1] = paramWidget.readNextShort();
			clipX = (byte) paramWidget.readNextShort();
			slots[1] = ((Widget) ((Widget[]) slots[2])[(byte) clipX]);
			break;
		case 22:
			readState3(paramWidget);
			((Widget) slots[1]).loadFrom(paramWidget);
			break;
		case 28:
			for (byte b2 = 0; b2 < 16; b2 = (byte) (b2 + 1))
			{
				((byte[]) slots[2])[b2] = (byte) paramWidget.readNextShort();
				((byte[]) slots[1])[b2] = (byte) paramWidget.readNextShort();
			}
			ready = (byte) paramWidget.readNextShort();
			counters[2] = paramWidget.readNextShort();
			if (slots[4] != null)
				slots[4] = null;
			if (slots[5] != null)
				slots[5] = null;
			slots[4] = new Widget(counters[2], 6);
			slots[5] = new Widget(counters[2], 6);

			for (int i3 = 0; i3 < ((Widget) slots[4]).counters[0]; i3++)
			{
				((byte[]) ((Widget) slots[4]).slots[0])[i3] = paramWidget.readByte();
				((byte[]) ((Widget) slots[5]).slots[0])[i3] = paramWidget.readByte();
			}
			break;
		case 61:
			readState3(paramWidget);
			((Widget) slots[1]).loadFrom(paramWidget);
			slots[2] = (Widget) slots[1];
			itemCount = paramWidget.readByte();
			extent = (short) ((byte) itemCount >= 3 ? 1 : 0);
			break;
		case 17:
			readSettings(paramWidget);
			offset = paramWidget.readByte();
			break;
		case 57:
		case 60:
		case 41:
		case 42:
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
			readSettings(paramWidget);
		}
	}

}
