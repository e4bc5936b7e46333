/*
 * Holds the settings of one batch copy or move: the selected FileNode list, the origin and
 * destination paths, which side each path is on (local or device), whether the origin is deleted
 * afterward, and a drag-to-folder flag. Callers fill it through the setters, and getCopyTaskType
 * then folds the two sides and the delete flag into one task type code.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class BatchTransferTaskObject 
{
	//将要拷贝的对象列表  
    private List<FileNode> clipBoardArray = new ArrayList<FileNode>();  
    //是否是拖拽到文件夹操作  
    private boolean isCopyFile = false; 
    //是否删除源文件  
    private boolean isDelOrigin = false; 
    
    //拷贝源
    private int originSource = 0; 
    //拷贝目的
    private int destiSource = 0; 
    private String originPath;
    private String destiPath;

    //拷贝源/目的的数据来源
    public static final int BATCH_DATA_SOURCE_FROM_LOCAL = 1;
    public static final int BATCH_DATA_SOURCE_FROM_DEVICE = 2;
    
    /**
     * Maps (origin, destination, delete) to a code: local to local gives 7 or 8, local to device 1
     * or 2, device to local 3 or 4, device to device 5 or 6, taking the higher number whenever
     * isDelOrigin is true. Any originSource other than LOCAL takes the device branch, so the
     * default 0 counts as device, and a destination that is neither 1 nor 2 yields 0. Example:
     * origin DEVICE, destination LOCAL, delete true gives 4.
     */
    public int getCopyTaskType()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "getCopyTaskType()");
    	
    	if(originSource==BATCH_DATA_SOURCE_FROM_LOCAL)
    	{
    		if(destiSource==BATCH_DATA_SOURCE_FROM_LOCAL)
	        {
	        	return isDelOrigin? 8:7;
	        }
    		if(destiSource==BATCH_DATA_SOURCE_FROM_DEVICE)
	        {
	        	return !isDelOrigin? 1:2;
	        }
    	}
    	else
    	{
    		if(destiSource==BATCH_DATA_SOURCE_FROM_LOCAL)
	        {
	        	return !isDelOrigin? 3:4;
	        }
    		if(destiSource==BATCH_DATA_SOURCE_FROM_DEVICE)
	        {
	        	return isDelOrigin? 6:5;
	        }
    	}
    	return 0;
    }
    
    public List<FileNode> getClipBoardArray() {
		return clipBoardArray;
	}
	public void setClipBoardArray(List<FileNode> clipBoardArray) {
		this.clipBoardArray = clipBoardArray;
	}
	public String getDestiPath() {
		return destiPath;
	}
	public void setDestiPath(String destiPath) {
		this.destiPath = destiPath;
	}
	public String getOriginPath() {
		return originPath;
	}
	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}
	public boolean isCopyFile() {
		return isCopyFile;
	}
	public void setCopyFile(boolean isCopyFile) {
		this.isCopyFile = isCopyFile;
	}
	public boolean isDelOrigin() {
		return isDelOrigin;
	}
	public void setDelOrigin(boolean isDelOrigin) {
		this.isDelOrigin = isDelOrigin;
	}
	public int getOriginSource() {
		return originSource;
	}
	public void setOriginSource(int originSource) {
		this.originSource = originSource;
	}
	public int getDestiSource() {
		return destiSource;
	}
	public void setDestiSource(int destiSource) {
		this.destiSource = destiSource;
	}
	
}
