/*
 * Works on task bookkeeping: it reads the registered user's UID and resets the finished and error
 * task lists held by the transfer parser handle.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

public class CopyTaskTransferLogic {

	/**
	 * delType is not read; the result is always the current registered user's UID, and no data is
	 * deleted.
	 */
	public int deleteCopyTaskInfoDBAllData(int delType)
	{
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
	}

    /**
     * Both lists are replaced with new empty lists rather than cleared, so code holding the old
     * list objects still sees their old contents.
     */
    public void refreshArray()
    {
        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        ArrayList<CopyTaskInfoBean>  errorTaskInfoArray = new ArrayList<CopyTaskInfoBean>();
        ArrayList<CopyTaskInfoBean>  finishTaskInfoArray = new ArrayList<CopyTaskInfoBean>();
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_FinishTaskArray(finishTaskInfoArray);
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_ErrorTaskArray(errorTaskInfoArray);
    }
}
