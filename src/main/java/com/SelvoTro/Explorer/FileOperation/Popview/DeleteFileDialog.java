/*
 * Confirms a delete with a prompt chosen from the selection: exactly one item gets the folder or
 * file wording, and any other count, including 0, gets the plural wording. On OK it records an
 * event with the optional map, closes itself and sends 221 with action code 7 to the handler given
 * through setmHandler. It then posts TABBAR_IS_UNABLE and TABBAR_IS_SHAREUNABLE to the tab bar's
 * static handler.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;

import java.util.Map;

public class DeleteFileDialog extends CenterDialog {
	
	private Handler mHandler;

	private int selectCount = 0; //选中文件的个数

    /**
     * Set only by the four-argument constructor; with the three-argument constructor it stays null
     * and is passed to the event utility as null.
     */
    private Map<String,String> umengMap;

	public DeleteFileDialog(Context context,int selectCount,boolean isfolder) {
		super(context, R.style.wdDialog);
		this.selectCount = selectCount;
		if (this.selectCount == 1){
			if (isfolder){
				this.setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt);
			}else {
				this.setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
			}		
		}else {
			this.setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt);
		}
	}

    public DeleteFileDialog(Context context,int selectCount,boolean isfolder, Map<String,String> _map) {
        super(context, R.style.wdDialog);
        this.selectCount = selectCount;
        if (this.selectCount == 1){
            if (isfolder){
                this.setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt);
            }else {
                this.setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
            }
        }else {
            this.setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt);
        }
        umengMap = _map;
    }

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		this.dismiss();
	}

	@Override
	public void btnOkHandle() {
		// setmHandler must have been called before OK is pressed, because the delete command goes
		// to mHandler; the dialog is dismissed through btnCancelHandle before that command is
		// sent.
		super.btnOkHandle();
        UMengEventUtil.onFileModulEvent(getContext(), umengMap);
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 221, 7, -1, App.DEFAULT_Obj);

        Message ms = Message.obtain();
        ms.what = TabBarView.TABBAR_IS_UNABLE;
        TabBarView.mHandler.sendMessage(ms);

        ms = Message.obtain();
        ms.what = TabBarView.TABBAR_IS_SHAREUNABLE;
        TabBarView.mHandler.sendMessage(ms);
	}

	@Override
	public void dialogShow() {
		super.dialogShow();
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	


}
