/*
 * Pairs an error code with the name of the file it concerns; the public fields and their getters
 * and setters reach the same values, and the negative constants are codes it can carry.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

public class TransferErrorInfo {
	//——-1任务取消
	public static final int TASK_CANCEL = -1;
	//——-2存储空间不足
	public static final int SPACE_NOT_ENOUGH = -2;
    //——-3删除源文件失败
    public static final int DELETE_SRCFILE_ERROR = -3;
	
	public int errrorCode;
	public String fileName;
	public int getErrrorCode() {
		return errrorCode;
	}
	public void setErrrorCode(int errrorCode) {
		this.errrorCode = errrorCode;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	
	
}
