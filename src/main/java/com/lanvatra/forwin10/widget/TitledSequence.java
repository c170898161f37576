/*
 * Plain holder for a title and a sequence number; the title can be set but not read back.
 */
package com.lanvatra.forwin10.widget;

public class TitledSequence {
	private String title;
	private int sequenceNo;
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public int getSequenceNo()
	{
		return sequenceNo;
	}
	public void setSequenceNo(int sequenceNo)
	{
		this.sequenceNo = sequenceNo;
	}

}
