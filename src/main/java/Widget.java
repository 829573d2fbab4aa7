public class Widget
{
	public static final int LIMIT = 0;

	static final int SELFFIELD = 10;
	static final int PARTFIELD = 19;
	static final int CONTFIELD = 25;
	static final int SPECFIELD = 42;
	static final int RELAY = 48;

	//	Widget fields
	public short kind,extent,offset;
	public short style,mode,level,index,ready,value,isRunning,status,flags;
	public short[] params;
	public Object[] slots;
	public int[] counters;


	public static Widget instance;
	

	//	Module fields
	public static int count2=1;
	public static int[] locks = new int[2];


	public static byte[] buffer = {
		24,55,-1,-1,63,-1,-1,23,23,-1,-1,26,-1,86,86,68,
		86,35,-1,13,34,26,23,-1,79,63,-1,91,-1,34,-1,63,
		-1,-1,86,-1,63,71,26,-1,35,78,-1,79,-1,35,-1,-1,
		63,-1,-1,-1,-1,-1,-1,-1,-1,37,63,-1,-1,23,-1,86,
		63,92,-1,88,86,26,-1,-1,86,63,-1,-1,-1,86,-1,-1,
		-1,-1,-1,-1,35,-1,24,-1,24,-1,24,-1,24
	};

	/**
	 * Only SPECFIELD widgets compare by content; every other kind keeps Object identity.
	 */
	public boolean equals(Object obj){return((byte)kind!=SPECFIELD)?super.equals(obj):(obj instanceof Widget&&isAncestor((byte)((Widget)obj).kind,(byte)SPECFIELD))?sameContent((Widget)obj):false;}


	public void refreshLinked()
	{
		// Dispatch here, in update and in resetFlags uses only the low byte of kind.
		if((byte)kind!=PARTFIELD)return;
		if((Widget)slots[SELFFIELD]!=null&&((Widget)slots[SELFFIELD]).ready!=0)
		{
			Widget linked;
			// Sends only while the last entry of slots[17] has params[8] at 0, that is, outside
			// its update/resetFlags span.
			if((linked=((Widget)slots[SELFFIELD]).getPrimarySlot())!=null&&((Widget[])slots[17])[counters[2]-1].params[8]==0)
			{
				((Widget)slots[SELFFIELD]).deselect();
				((Widget)slots[SELFFIELD]).sendCommand(linked.getOffset());
			}

			if(((Widget)slots[SELFFIELD]).isSelected())((Widget)slots[SELFFIELD]).recordScore();
		}
	}

	public void update()
	{
		switch((byte)kind)
		{
		case PARTFIELD:
			getOrCreateCache().release();
			updateAnimation();
			// Only the last entry, at counters[2]-1, is forwarded; a count of 0 skips it.
			if(counters[2]>0)
				((Widget[])slots[17])[counters[2]-1].update();

			break;
		case RELAY:
			// Cleared by resetFlags; refreshLinked reads it.
			params[8]=1;

			// Halts only if params 4, 5 and 6 are 0 and either slots[9] reports 1 or params[19]'s
			// low byte is 0 to 2.
			if((Widget)slots[9]!=null&&params[5]==0&&params[4]==0&&params[6]==0&&
					(((Widget)slots[9]).getValue()==1||(byte)params[19]==0||(byte)params[19]==1||(byte)params[19]==2)
			){
				params[10]=0;
				((Widget)slots[9]).halt();
				((Widget)slots[4]).draw((byte)12,true,false);
			}

			break;
		case CONTFIELD:
			isRunning=1;
			break;
		}
	}

	public void resetFlags()
	{
		switch((byte)kind)
		{
		case PARTFIELD:
			if(counters[2]>0)((Widget[])slots[17])[counters[2]-1].resetFlags();
			break;
		case RELAY:
			params[8]=0;
			break;
		case CONTFIELD:
			isRunning=0;
			break;
		}
	}

}
