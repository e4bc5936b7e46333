/*
 * Confirmation dialog for deleting a file. It shows a fixed prompt through CenterDialog's
 * setShowInfo. On OK it first runs the cancel path to dismiss itself, then passes command 419 and
 * the handler stored by setmHandler to App.sendCommandHandlerEmptyMessage, so the caller must set
 * that handler before OK can be pressed.
 */
package com.SelvoTro.PhotoPlayer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;

public class DelPhotoDialog extends CenterDialog {
    private Handler mHandler;
    public DelPhotoDialog(Context context) {
        super(context, R.style.wdDialog);
        setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
    }

    @Override
    public void btnCancelHandle() {
        super.btnCancelHandle();
        DelPhotoDialog.this.dismiss();
    }

    @Override
    public void btnOkHandle() {
        super.btnOkHandle();
        btnCancelHandle();
        //此处发送处理删除的Handler
        App.sendCommandHandlerEmptyMessage(mHandler,419);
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
