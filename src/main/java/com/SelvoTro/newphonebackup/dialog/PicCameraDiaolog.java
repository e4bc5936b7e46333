/*
 * A bottom-aligned dialog that lists the albums in picCameras and starts a backup of the selected
 * files into the album the user picks. The last row opens CreatCameraListDialog and passes on the
 * handler, the selection and isUpload. Any other row sends message 1 (upload, which also opens the
 * transfer activity) or 4 (move) to the caller's handler. It then hands noBackupSelectData, the
 * chosen album node and isUpload to BackupTransferManager.
 */
package com.SelvoTro.newphonebackup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.adapter.PicCameraAdapter;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PicCameraDiaolog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView mListView;
    private TextView mCancel;
    private PicCameraAdapter mPicCameraAdapter;
    private List<FileNode> noBackupSelectData;
    /**
     * The caller's handler, which gets message 1 or 4 here and is passed on to the create-album
     * dialog.
     */
    private Handler mHandler;
    private CreatCameraListDialog mCreatCameraListDialog;
    /**
     * True backs the files up to the album; false moves them.
     */
    private boolean isUpload;

    private LinkedList<FileNode> picCameras;

    /**
     * The message code that makes uiHandler rebuild the album adapter.
     */
    public static final int UPDATA_CAMERALIST_UI = 0;

    /**
     * Overrides dispatchMessage, so an UPDATA_CAMERALIST_UI message rebuilds the adapter from the
     * current picCameras. The no-argument Handler binds to the Looper of the thread that builds
     * this dialog.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == UPDATA_CAMERALIST_UI) {
                mPicCameraAdapter = new PicCameraAdapter(mContext, picCameras);
                mListView.setAdapter(mPicCameraAdapter);
            }
        }
    };


    public PicCameraDiaolog(Context context) {
        super(context);
    }

    /**
     * @param context                 上下文
     * @param whiteTransparentDialog  对话框主题
     * @param mData                   图片数据
     * @param mHandler                主线程handler
     * @param picCameraDatas          二级相册数据
     * @param isUpload                true: 备份到默认相册 ; false:移动到默认相册
     */
    public PicCameraDiaolog(Context context, int whiteTransparentDialog, List<FileNode> mData,
                            Handler mHandler, LinkedList<FileNode> picCameraDatas,boolean isUpload) {
        super(context, whiteTransparentDialog);
        this.mContext = context;
        this.noBackupSelectData = mData;
        this.mHandler = mHandler;
        this.picCameras = picCameraDatas;
        this.isUpload = isUpload;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_camera);

        // The window is stretched to full width, sized to its content, and pinned to the bottom of
        // the screen.
        Window dialogWindow = PicCameraDiaolog.this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        initView();
        initListener();
        initData();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.dialog_pic_camera_listview);
        mCancel = (TextView)findViewById(R.id.dialog_cancel);
        mCancel.setText(Strings.getString(R.string.App_Button_Cancel,mContext));
    }


    private void initListener() {
        mCancel.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        // The adapter is built over the same picCameras list that onItemClick indexes into.
        mPicCameraAdapter = new PicCameraAdapter(mContext, picCameras);
        mListView.setAdapter(mPicCameraAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row position is checked against picCameras.size(): with four entries, position 3
        // opens album creation and positions 0 to 2 pick an album.
        if (position == picCameras.size() - 1) {//创建相册

            showCreatCameraListDialog();
            dismiss();

        } else {//选择相册
            FileNode mPicCameraData = picCameras.get(position);
            if(isUpload){
                mHandler.sendEmptyMessage(1);
                // Only the upload path also opens the backup transfer activity.
                MainFrameHandleInstance.getInstance().showBackupPhoneTransferActivity(mContext);
                Map<String, String> map = new HashMap<String, String>();
                map.put("backup_to_default", "备份到默认相册");
                UMengEventUtil.onBackupModulEvent(getContext(), map);
            } else {
                mHandler.sendEmptyMessage(4);
                Map<String, String> map = new HashMap<String, String>();
                map.put("move_to_default", "移动到默认相册");
                UMengEventUtil.onBackupModulEvent(getContext(), map);
            }
            /**传输，上传代码*/
            BackupTransferManager.getInstance().startBackupTransfer(noBackupSelectData,mPicCameraData,mContext,isUpload);

            // The dialog closes once the transfer has been handed off.
            dismiss();

        }

    }

    private void showCreatCameraListDialog() {

        // The create dialog gets the same handler, file selection and isUpload, so the chosen
        // action carries on after the new album is made.
        mCreatCameraListDialog = new CreatCameraListDialog(mContext, R.style.wdDialog, mHandler,noBackupSelectData,isUpload);
        mCreatCameraListDialog.show();
        // Touching outside the dialog does not close the create dialog.
        mCreatCameraListDialog.setCanceledOnTouchOutside(false);

    }

}
