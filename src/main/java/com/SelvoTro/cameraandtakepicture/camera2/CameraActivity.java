/*
 * Full-screen, keep-screen-on activity that hosts a photo fragment and a video fragment in one
 * container and swaps them when their callbacks fire. A fragment that saves a capture reports the
 * file path; the path is stored, and CameraVideoUploadDevcieHandler is asked to check whether it
 * can upload. That handler replies through successRecall and errorRecall, which upload the stored
 * path, then delete the file and show a result toast. Because onResume registers this activity as
 * the handler's callback target, replies reach whichever instance resumed last. The upload
 * progress dialog is only shown or hidden through mHandler messages, and a status broadcast can
 * close the screen.
 */
package com.SelvoTro.cameraandtakepicture.camera2;

import com.wd.jniwlanconst.CommandSendID;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.cameraandtakepicture.CameraVideoUploadDevcieHandler;
import com.SelvoTro.cameraandtakepicture.camera.CameraBasicFragment;
import com.SelvoTro.cameraandtakepicture.camera.CameraVideoFragment;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.io.File;
import valsadex.BasicHandleRelated.application.WDApplication;

public class CameraActivity extends Activity implements Camera2BasicFragment.IFragmentBasicCallback
        ,Camera2VideoFragment.IFragmentVideoCallback, CameraBasicFragment.IFragmentBasicCallback
        ,CameraVideoFragment.IFragmentVideoCallback, WiFiCmdRecallHandle {
    /**
     * Written only by judgeDeviceIsSupportCamera2 during onCreate. Each back-facing camera that
     * has a stream map overwrites it, so the last such camera decides.
     */
    private boolean isSupportCamera2 = false;//划分是用老版本camera还是用camera2

    /**
     * Built on the first onResume and reused afterwards. While it is null,
     * showCenterProgressDialog(boolean) ignores requests.
     */
    private CenterProgressDialog uploadingPB;//上传时的进度圆圈

    private BroadcastReceiver settingReceiver;

    /**
     * Paths of the latest capture, read later when the upload handler's replies arrive.
     * videoSavePath is written on the upload thread started in videoHandlerSuccess, not on the UI
     * thread.
     */
    private String pictureSavePath, videoSavePath;

    private final int SHOW_PROGRESS = 0;
    private final int HIDE_PROGRESS = 1;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the activity. Callbacks from any thread change the dialog through its two message
     * codes.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SHOW_PROGRESS:
                    showCenterProgressDialog(true);
                    break;
                case HIDE_PROGRESS:
                    showCenterProgressDialog(false);
                    break;
            }
        }
    };

    {
        // Registered in onCreate and unregistered in onDestroy. A missing DeviceStatus extra reads
        // as 0, so it also leads to finish when UtilTools.isNeedFinishDev() returns true.
        settingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("DeviceStatusChangeNotifyReflash")){
                    int extraValue = intent.getIntExtra("DeviceStatus", 0);
                    //设备状态不为1且需要结束时，结束界面
                    if(extraValue != 1 && UtilTools.isNeedFinishDev()){
                        finish();
                        return;
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onCreate()");
        setContentView(R.layout.activity_camera_old);
        judgeDeviceIsSupportCamera2();

        // The photo fragment is added only on a fresh start. After recreation, the fragment
        // manager restores whichever fragment was showing.
        if (null == savedInstanceState) {
            getFragmentManager().beginTransaction().replace(R.id.container, CameraBasicFragment.newInstance()).commit();
        }

        registReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onResume()");
        // Repeated on every resume, so that the global current context and the upload handler's
        // callback target point at this live instance.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        CameraVideoUploadDevcieHandler.getInstance().setCmdViewRecallHandler(this);

        // The upload dialog is built on the first resume and reused afterwards.
        if (uploadingPB == null) {
            initCenterProgressDialog(CameraActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // The back key is always consumed here. The screen closes only when isCanBack on
                // the instance returned by CameraVideoFragment.newInstance() is true; otherwise
                // the key does nothing.
                CameraVideoFragment cameraVideoFragment = CameraVideoFragment.newInstance();
                if(cameraVideoFragment.isCanBack()) {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registReceiver in onCreate. Registration and unregistration must stay in
        // these two callbacks to match.
        unregisterReceiver(settingReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 判断该设备是否支持camera2
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void judgeDeviceIsSupportCamera2(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "judgeDeviceIsSupportCamera2()");
        // The camera2 API exists from API 21. Front cameras and cameras without a stream
        // configuration map are skipped. Any exception ends the scan and leaves the flag as it was
        // last set.
        if(Build.VERSION.SDK_INT >= 21){//android5.0以后才支持
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] cameraIdsList = manager.getCameraIdList();
                for(String id : cameraIdsList){
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    // 不使用前置摄像头.
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        continue;
                    }

                    StreamConfigurationMap map = characteristics.get(
                            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map == null) {
                        continue;
                    }

                    int cameraSupportLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    // Only the FULL level counts; LIMITED, LEGACY and any other level set the flag
                    // to false.
                    if(cameraSupportLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL){
                        isSupportCamera2 = true;
                    }else{
                        isSupportCamera2 = false;
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "judgeDeviceIsSupportCamera2() cameraSupportLevel = " + cameraSupportLevel
                            + " isSupportCamera2 = " + isSupportCamera2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBasicClickHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onBasicClickHandler()");
        // The photo fragment's switch button swaps in the video fragment; onVideoClickHandler
        // swaps back.
        getFragmentManager().beginTransaction().replace(R.id.container, CameraVideoFragment.newInstance()).commit();
    }

    @Override
    public void pictureHandlerSuccess(String fileSavePath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pictureHandlerSuccess() fileSavePath = " + fileSavePath);
        // The path must be stored before judgeCanUploadPicture, because successRecall reads it
        // when the handler replies.
        pictureSavePath = fileSavePath;
        CameraVideoUploadDevcieHandler.getInstance().judgeCanUploadPicture();
    }

    @Override
    public void pictureHandlerError() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pictureHandlerError()");
        // The dialog is hidden through mHandler and the toast through runOnUiThread, so both reach
        // the UI whichever thread reports the error.
        mHandler.sendEmptyMessage(HIDE_PROGRESS);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CameraActivity.this, Strings.getString(R.string.Camera_Label_UploadFail, CameraActivity.this), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackHandler() {
        finish();
    }

    @Override
    public void showProgressDialog(boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showProgressDialog() isShow = " + isShow);
        // Both directions are posted to mHandler rather than touching the dialog directly, which
        // keeps dialog changes on its looper.
        if(isShow){
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }else{
            mHandler.sendEmptyMessage(HIDE_PROGRESS);
        }
    }

    @Override
    public void onVideoClickHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onVideoClickHandler()");
        getFragmentManager().beginTransaction().replace(R.id.container, CameraBasicFragment.newInstance()).commit();
    }

    @Override
    public void videoHandlerSuccess(final String fileSavePath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "videoHandlerSuccess() fileSavePath = " + fileSavePath);
        // A new HandlerThread is started for each finished video. The path is stored and
        // judgeCanUploadVideo runs on that thread, off the caller's thread.
        HandlerThread uploadThread = new HandlerThread("uploadvideo");
        uploadThread.start();
        Handler uploadHandler = new Handler(uploadThread.getLooper());
        uploadHandler.post(new Runnable() {
            @Override
            public void run() {
                videoSavePath = fileSavePath;
                CameraVideoUploadDevcieHandler.getInstance().judgeCanUploadVideo();
            }
        });
    }

    @Override
    public void successRecall(int commandSendID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "successRecall() commandSendID = " + commandSendID);
        // Replies from the existence check, the folder listing and the folder creation all lead to
        // the upload step. curIsUploadWhat picks the stored path: 1 for picture, 2 for video. A
        // null or empty path skips the upload. The upload-file reply ends the sequence.
        switch (commandSendID){
            case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so the upload call starts there even when the
                        // reply came from another thread.
                        if(CameraVideoUploadDevcieHandler.curIsUploadWhat == 1){
                            if(pictureSavePath != null && !pictureSavePath.isEmpty()){
                                CameraVideoUploadDevcieHandler.getInstance().uploadPicture(pictureSavePath);
                            }
                        }else if(CameraVideoUploadDevcieHandler.curIsUploadWhat == 2){
                            if(videoSavePath != null && !videoSavePath.isEmpty()){
                                CameraVideoUploadDevcieHandler.getInstance().uploadVideo(videoSavePath);
                            }
                        }
                    }
                });
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                // After a successful upload, the local copy is deleted.
                if(CameraVideoUploadDevcieHandler.curIsUploadWhat == 1){
                    File file = new File(pictureSavePath);
                    if(file.exists()){
                        file.delete();
                    }
                }
                if(CameraVideoUploadDevcieHandler.curIsUploadWhat == 2){
                    File file = new File(videoSavePath);
                    if(file.exists()){
                        boolean isDeleteSuccess = file.delete();
                        // The camera2 video fragment is restarted only when the video file was
                        // really deleted. A VerifyError from that call is printed rather than
                        // thrown, so the dialog is still hidden and the toast still shown.
                        if(isDeleteSuccess){
                            try {
                                Camera2VideoFragment.newInstance().restartCamera();
                            }catch (VerifyError e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // The dialog is hidden and success is shown for both kinds, even when the local
                // file was already missing.
                mHandler.sendEmptyMessage(HIDE_PROGRESS);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CameraActivity.this, Strings.getString(R.string.Camera_Label_UploadSuccess, CameraActivity.this), Toast.LENGTH_SHORT).show();
                    }
                });

                break;
        }
    }

    @Override
    public void errorRecall(int commandSendID) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "errorRecall() commandSendID = " + commandSendID + " errorCode = " + CameraVideoUploadDevcieHandler.getInstance().getErrorCode());
        // A failed existence check, listing or upload hides the dialog and shows the failure
        // toast. Any other command, folder creation included, only hides the dialog without a
        // message.
        switch (commandSendID){
            case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE:
                mHandler.sendEmptyMessage(HIDE_PROGRESS);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CameraActivity.this, Strings.getString(R.string.Camera_Label_UploadFail, CameraActivity.this), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                mHandler.sendEmptyMessage(HIDE_PROGRESS);
                break;
        }
    }

    /**
     * 显示 开启/关闭 自定义styleDialog
     */
    public void showCenterProgressDialog(boolean isOpen) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showCenterProgressDialog() isShow = " + isOpen);
        // Requests that arrive before onResume has built the dialog are dropped. Exceptions from
        // show or dismiss are printed, not passed to the caller.
        if(uploadingPB == null){
            return;
        }
        try{
            if(isOpen){
                showCenterProgressDialog();
            }else{
                closeCenterProgressDialog();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 关闭自定义dialog
     */
    private void closeCenterProgressDialog() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "closeCenterProgressDialog()");
        // Dismiss only when showing, so repeated hide messages do nothing.
        if (uploadingPB != null && uploadingPB.isShowing()) {
            uploadingPB.dismiss();
        }
    }

    /**
     * 显示自定义dialog
     */
    private void showCenterProgressDialog() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showCenterProgressDialog() uploadingPB = " + uploadingPB);
        if(uploadingPB != null){
            // A second show request while the dialog is already visible is ignored.
            if(!uploadingPB.isShowing()){
                uploadingPB.show();
            }
        }else{
            // Builds the dialog on demand before showing it.
            initCenterProgressDialog(CameraActivity.this);
            uploadingPB.show();
        }
    }

    /*
    * 初始化上传等待对话框
	*/
    public void initCenterProgressDialog(Context ctx) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initCenterProgressDialog()" );
        //中部控件
        uploadingPB = new CenterProgressDialog(ctx, Strings.getString(R.string.Camera_Label_Upload, this));
        uploadingPB.setTextColor(R.color.appwhite);
        // setCancelable(false) also stops the back key from dismissing the dialog, so only a hide
        // message closes it.
        uploadingPB.setCancelable(false);//对话框不能通过点击其他地方而取消
    }

    /**
     * 注册广播接收者
     */
    private void registReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is checked in the receiver's onReceive; the two must stay equal.
        intentFilter.addAction("DeviceStatusChangeNotifyReflash");
        // From Android 13 on, the overload with flags is used to mark the receiver as not exported;
        // before that the receiver takes this app's own signature permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(settingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            this.registerReceiver(settingReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

}
