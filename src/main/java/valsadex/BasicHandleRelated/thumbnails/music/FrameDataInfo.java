package valsadex.BasicHandleRelated.thumbnails.music;

import valsadex.BasicHandleRelated.logmanage.LogWD;

public class FrameDataInfo {
	private byte[] mFrameData = null;
	private String mFrameHead = null;
	
	public void setFrameData(byte[] bFrameData,String frameHead)
	{
		//get picture data
		if(frameHead.equals("APIC") || frameHead.equals("PIC"))
			mFrameData = getImage(bFrameData);
		else
			mFrameData = bFrameData;
	}
	
	private byte[] getImage(byte[] allData)
	{
		byte[] bReturn = null;
		int i = 1, j = 0, end = 0, split = -1;
		try{
			// image data starts after the second zero terminator
			while (i < allData.length) {
				// skip the byte right after a terminator
				if (split == i) {
					i++;
					continue;
				}
				if (allData[i] == '\u0000') {
					j++;
					split = i + 1;
				}
				end = i + 1;
				if (j == 2)
					break;
				i++;
			}
			bReturn = new byte[allData.length - end];
			System.arraycopy(allData, end, bReturn, 0, allData.length
					- end);
		}
		catch(Exception e)
		{
			LogWD.writeMsg(e);
		}
		return bReturn;
	}
	
	public void clearFrameData()
	{
		mFrameData = null;
		//free the memory
		System.gc();
	}
	
	public  void setFrameHead(String strFrameHead)
	{
		mFrameHead = strFrameHead;
	}
	
	public String getFrameHead()
	{
		return mFrameHead;
	}
	
	public void setFrameData(byte[] bData2)
	{
		mFrameData = bData2;
	}
	
	public byte[] getFrameData()
	{
		return mFrameData;
	}
}
