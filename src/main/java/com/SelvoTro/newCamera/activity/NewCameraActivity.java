/*
 * Runs a full-screen camera screen with a photo mode and a video mode, each hosted in its own
 * fragment, and sends each capture to a connected storage device. On resume it asks the device for
 * the user's root directories and picks one. It then lists that root's photo and video folders and
 * takes the newest file across both lists as currentFileNode, whose thumbnail is shown in iv_pic
 * and opened in a file viewer on tap. After a capture, CameraVideoUploadDevcieHandler reports each
 * step through successRecall and errorRecall; these callbacks start the upload, list the folder
 * again and rebuild the preview. The listings, currentFileNode and the isLoading, isPhotographing
 * and callback-count fields are shared across the UI thread, a background listing thread and the
 * request callbacks.
 */
package com.SelvoTro.newCamera.activity;

import com.wd.jniwlanconst.CommandSendID;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.BImageLoad.NetCacheUtils;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.dialog.basedialog.CenterDialog;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.newCamera.adapter.PxSelectorAdapter;
import com.SelvoTro.newCamera.camera.CameraUtils;
import com.SelvoTro.newCamera.camera.CameraVideoUploadDevcieHandler;
import com.SelvoTro.newCamera.camera.OnCameraEventListener;
import com.SelvoTro.newCamera.camera.Size;
import com.SelvoTro.newCamera.fragment.CameraSurfaceFragment;
import com.SelvoTro.newCamera.fragment.CameraVideoFragment;
import com.SelvoTro.newCamera.utils.AppUtils;
import com.SelvoTro.newCamera.utils.DialogUtils;
import com.SelvoTro.newCamera.widget.CircleImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.FileAdapterType;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.CreateDeviceDirUtil;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileNodeOpen;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Camera screen that receives capture events from both fragments (OnCameraEventListener), upload
 * progress from CameraVideoUploadDevcieHandler (WiFiCmdRecallHandle and the picture-success
 * listener), thumbnail-ready notices (IThumbImageHandleNotifyDelegate) and replies to device
 * requests (IRecallHandle). It registers itself with those singletons in onResume.
 */
public class NewCameraActivity extends BaseActivity implements OnCameraEventListener, WiFiCmdRecallHandle, CameraVideoUploadDevcieHandler.OnUpLoadPictureSuccessListener ,
        IThumbImageHandleNotifyDelegate ,IRecallHandle {

    private TextView tv_definition, tv_photograph, tv_recodeVideo, tv_recodeTime, tv_msg;
    private ImageView iv_back, iv_flash, iv_take_photo, iv_type,iv_redDot;
    private CircleImageView iv_pic;
    private ImageView iv_reverse;
    private View vTop, vBottom;
    private View vCurtain;
    /**
     * Wanted flash state, flipped by the flash button. closeFlash and changeCameraMode set it back
     * to false, so a new mode or the front camera starts with flash off.
     */
    private boolean isFlash = false;
    //预设分辨率索引
    private int selectIndex = 2;
    /**
     * Bitmap currently shown in iv_pic by setPicPreView or setPicPreView1. When a different bitmap
     * replaces it, releaseBitmap recycles it.
     */
    private Bitmap bitmap;
    /**
     * Blinking animation for the red recording dot. It is loaded once in initData, started in
     * onRecorderVideoStart and cleared when recording ends or fails.
     */
    private Animation alphaAnimation;

    /**
     * Fragment for photo mode; initData puts it in the container first, which matches the initial
     * cameraMode of Photograph.
     */
    private CameraSurfaceFragment cameraSurfaceFragment;
    /**
     * Fragment for video mode; changeCameraMode swaps it into the container. Its mIsRecorder flag
     * is read here to tell whether a recording is running.
     */
    private CameraVideoFragment cameraVideoFragment;

    @Override
    public int setContentViewId() {
        return R.layout.activity_camera;
    }


    private ProgressBar progressBar;
    private SpUtils spUtils;
    /**
     * True from the shutter press until the upload ends or fails. While it is true, further photo
     * taps are ignored. successRecall and errorRecall clear it.
     */
    private boolean isPhotographing = false;
    private PowerManager pManager;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Local file of the last photo, set in onPhotographSuccess. successRecall uploads it and then
     * deletes it; errorRecall deletes it when the upload fails.
     */
    private String pictureSavePath;
    /**
     * Local file of the last video, set in onRecodeVideoSuccess. Like pictureSavePath, it is
     * uploaded by successRecall and deleted after the upload or on failure.
     */
    private String videoSavePath;
    /**
     * Minimum free space for taking a photo, compared with getPhoneAvailableSpace()/1024. For
     * example, a reading of 4096 gives 4, which is below 5, so the shot is refused.
     */
    public static final int AVAILABLE_SPACE_TO_PHOTOGRAPH = 5;
    /**
     * Minimum free space, compared with getPhoneAvailableSpace()/1024 on every recording time
     * tick; below it the recording is stopped.
     */
    public static final int AVAILABLE_SPACE_TO_RECORDER_VIDEO = 10;
    public static final String LAST_SAVE_FILE_LOCAL_PATH = "last_save_file_local_path";  //最后存储的文件路径，作为预览用，记忆功能
    public static final String LAST_SAVE_FILE_DEVICE_PATH = "last_save_file_device_path";  //最后存储的文件路径，作为预览用，记忆功能
    /**
     * Copied from FunctionSwitch when the class loads. A value of 1 makes folder listing a request
     * answered in recallHandleSuccess; any other value lists synchronously through
     * UStorageDeviceCommandAPI on a background thread.
     */
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;
    /**
     * Device address and port read in init; showPicWithGlide uses them to build the remote
     * thumbnail URL.
     */
    protected String mDeviceIp;
    protected int mDevicePort;
    /**
     * Dialog shown when video recording fails. Its OK button opens the app's settings page.
     */
    private CenterDialog mCameraNoPermissionDialog = null;
    public enum CameraMode {
        Photograph,
        RecodeVideo
    }

    /**
     * Active mode. It is changed only through changeCameraMode, which also swaps the fragment, so
     * the mode and the hosted fragment stay in step.
     */
    private CameraMode cameraMode = CameraMode.Photograph;
    /**
     * Held by setPicPreView and setPicPreView1 around the file check and decode, because they are
     * called from the listing thread, from request callbacks and from the UI thread.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Set after an upload when TRANSFER_CURRENT_WAY is 1, so the next PROPFIND reply starts a
     * thumbnail build for the new currentFileNode. initCameraDataList clears it.
     */
    private boolean isNeedRefresh;
    /**
     * False while the mode-switch curtain animation runs. The tab clicks and the fragment switch
     * callbacks check it, so a second switch cannot start mid-animation.
     */
    private boolean switchModeFinished = true;


    /**
     * Starts creating the camera folders on the device. mOnCreateDirListener then creates the
     * video folder once the photo folder succeeds.
     */
    private void checkAndCreateDeviceCameraDirs() {
        CreateDeviceDirUtil.sCreateDirs(AppPathInfo.getDeviceCameraPhotographPath(""), mOnCreateDirListener);
    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * Set true just before goToOpenFileNode opens the viewer. It is reset in onResume and
     * onDestroy, so it holds only while the viewer opened from here is in front.
     */
    public static boolean IS_CAMERA_GO_TO_PIC;

    /**
     * Setup step that puts the window in fullscreen, keeps the screen on for the camera preview,
     * caches the device address, listens for device status broadcasts and creates the device
     * folders.
     */
    @Override
    public void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        registerReceiver();
        checkAndCreateDeviceCameraDirs();
    }

    /**
     * comparisonCameraDataList and goToOpenFileNode parse every file's create time with this
     * pattern. A time in any other layout throws ParseException, and that comparison is abandoned.
     */
    private String timeFormat = "yyyy-MM-dd HH:mm:ss";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);

    /**
     * Binds the views. The photo tab starts selected to match the initial Photograph mode.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_definition = (TextView) findViewById(R.id.tv_definition);
        tv_recodeVideo = (TextView) findViewById(R.id.tv_recodeVideo);
        tv_photograph = (TextView) findViewById(R.id.tv_photograph);
        tv_recodeTime = (TextView) findViewById(R.id.recode_time);
        iv_redDot = (ImageView) findViewById(R.id.red_dot);
        iv_take_photo = (ImageView) findViewById(R.id.iv_take_photo);
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_pic = (CircleImageView) findViewById(R.id.iv_pic);
        iv_reverse = (ImageView) findViewById(R.id.iv_reverse);
        tv_photograph.setSelected(true);
        vTop = findViewById(R.id.rlTop);
        vBottom = findViewById(R.id.llBottom);
        vCurtain = findViewById(R.id.rl_curtain);
        iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The switch-camera button is shown only when the device reports more than one camera.
        iv_reverse.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        // The no-permission dialog is built once here and reused by onRecorderVideoFailed.
        mCameraNoPermissionDialog = new CenterDialog(this, Strings.getString(R.string.Camera_Msg_NoPhotoPermission,this));
    }

    /**
     * Creates both fragments. Only the photo fragment is attached now; the video fragment is
     * attached on the first switch. selectIndex is taken from the photo fragment's default size
     * position.
     */
    @Override
    public void initData() {
        pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        cameraSurfaceFragment = CameraSurfaceFragment.getInstance();
        cameraVideoFragment = CameraVideoFragment.newInstance();
        getFragmentManager().beginTransaction().replace(R.id.container, cameraSurfaceFragment).commit();
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.recode_dot);
        spUtils=new SpUtils(this);
        // This overrides the field's initial value of 2, so the first photo uses the fragment's
        // default resolution.
        selectIndex=cameraSurfaceFragment.defaultSizePos;
    }

    /**
     * Becomes true only after both the photo folder and then the video folder are created on the
     * device. Any failure sets it false.
     */
    private boolean isCanUpload=false;
    /**
     * True from capture start until the upload result arrives. While it is true, recording toggles
     * and the fragments' mode-switch requests are ignored.
     */
    boolean isLoading = false;
    /**
     * Chains the folder creation: success for the photo path starts creation of the video path,
     * and success for the video path marks uploads as possible. Any other path changes nothing.
     */
    private CreateDeviceDirUtil.OnCreateDirListener mOnCreateDirListener = new CreateDeviceDirUtil.OnCreateDirListener() {
        @Override
        public void onCreateDirsSuccess(String path) {
            if (path.equals(AppPathInfo.getDeviceCameraPhotographPath(""))) {
                isCanUpload = false;
                CreateDeviceDirUtil.sCreateDirs(AppPathInfo.getDeviceCameraVideoPath(""), mOnCreateDirListener);
            } else if (path.equals(AppPathInfo.getDeviceCameraVideoPath(""))) {
                isCanUpload = true;
            }
        }

        @Override
        public void onCreateDirsFail(String path) {
            isCanUpload = false;
        }
    };

    /**
     * Wires clicks and the fragments' event callbacks. The touch listeners on the top and bottom
     * bars return true, so every touch on those bars is consumed there and does not reach the
     * views behind them.
     */
    @Override
    public void initEvent() {
        registerClickListener(iv_take_photo, iv_flash, iv_back, iv_pic, iv_reverse, iv_reverse, tv_definition, tv_photograph, tv_recodeVideo);
        cameraSurfaceFragment.setOnCameraEventListener(this);
        cameraVideoFragment.setOnCameraEventListener(this);
        vTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        vBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mCameraNoPermissionDialog.setBtnClickListener(new IBtnClickListenerRecall() {
            @Override
            public void okBtnClickListener() {
                // The dialog is dismissed before the settings page opens, so it is not left
                // showing when the user comes back.
                mCameraNoPermissionDialog.dismiss();
                startActivity(AppUtils.getAppDetailSettingIntent(mCameraNoPermissionDialog.getContext()));
            }

            @Override
            public void cancelBtnClickListener() {
                mCameraNoPermissionDialog.dismiss();
            }
        });

    }


    /**
     * Runs on every return to the screen. It registers this activity with the shared upload
     * handler again, reloads the labels in the current language and starts a new listing for the
     * preview thumbnail.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IS_CAMERA_GO_TO_PIC = false;
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        CameraVideoUploadDevcieHandler.getInstance().setCmdViewRecallHandler(this);
        CameraVideoUploadDevcieHandler.getInstance().setmContext(this);
        CameraVideoUploadDevcieHandler.getInstance().setOnUpLoadPictureSuccessListener(this);
        tv_definition.setText(Strings.getString(R.string.Camera_Label_Sharpness,this));
        tv_photograph.setText(Strings.getString(R.string.Camera_Label_Photograph,this));
        tv_recodeVideo.setText(Strings.getString(R.string.App_Label_Videos,this));
        initCameraDataList();
        // Deleting and then recreating the local picture and video folders leaves them empty, so
        // no files from an earlier session remain there.
        FileUtil.delDir(cameraSurfaceFragment.getCameraSurfaceView().getPictureSaveDir());
        FileUtil.delDir(cameraVideoFragment.getVideoSaveDir());
        FileUtil.mkDir(cameraSurfaceFragment.getCameraSurfaceView().getPictureSaveDir());
        FileUtil.mkDir(cameraVideoFragment.getVideoSaveDir());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the receiver that registerReceiver added in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        IS_CAMERA_GO_TO_PIC = false;
        unregisterReceiver(logoutReceiver); //解除注册
    }


/**
 * Device folders for photos and videos under the chosen root. getRootFileName fills them, and
 * getFileListForStorage compares against them to choose the file-type filter.
 */
private String devicePhotographPath="";
private String deviceRecodeVideoPath="";

    /**
     * Resets the preview state and both lists, then asks for the root directory list. The reply
     * reaches getRootFileName through recallHandleSuccess. Clearing getCameraDataCallBackCount
     * here lets the two new listing replies be counted from zero.
     */
    private void initCameraDataList() {
        hasSetThumb = false;
        isNeedRefresh = false;
        getCameraDataCallBackCount = 0;
        if (photographFileNodeList == null) {
            photographFileNodeList = new ArrayList<>();
        }
        if (recodeVideoFileNodeList == null) {
            recodeVideoFileNodeList = new ArrayList<>();
        }
        photographFileNodeList.clear();
        recodeVideoFileNodeList.clear();
        getRootFile();
    }

    /**
     * Sends the user directory list request for the logged-in user to the registered device. The
     * reply comes back in recallHandleSuccess under COMMAND_SEND_SECURITY_GET_UDIR_LIST.
     */
    private void getRootFile(){
        GetUserDirList reqService = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, reqService);
    }


    /**
     * Sets the controls for the current mode. Photo mode shows the resolution label and the photo
     * shutter; video mode shows the timer, the red dot and the record button. The camera-switch
     * button is shown again only if more than one camera exists.
     */
    public void initCameraViews(){
        if (cameraMode==CameraMode.Photograph){
            tv_definition.setVisibility(View.VISIBLE);
            tv_recodeTime.setVisibility(View.INVISIBLE);
            iv_redDot.setVisibility(View.INVISIBLE);
            tv_photograph.setSelected(true);
            tv_recodeVideo.setSelected(false);
            iv_take_photo.setImageResource(R.drawable.take_photo_bg);

        }else if (cameraMode==CameraMode.RecodeVideo){
            tv_definition.setVisibility(View.INVISIBLE);
            tv_recodeTime.setVisibility(View.VISIBLE);
            iv_redDot.setVisibility(View.VISIBLE);
            tv_photograph.setSelected(false);
            tv_recodeVideo.setSelected(true);
            iv_take_photo.setImageResource(R.drawable.recode_video_button);
        }
        iv_reverse.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Stores the device path of the last saved file in shared preferences. successRecall reads it
     * back through getPicVideoSaveDevicePath to find the folder to list again.
     */
    public  void setPicVideoSaveDevicePath(String path){
        spUtils.putString(LAST_SAVE_FILE_DEVICE_PATH,path);
    }

    /**
     * Returns null when nothing has been stored yet.
     */
    public  String getPicVideoSaveDevicePath(){
        return spUtils.getString(LAST_SAVE_FILE_DEVICE_PATH,null);
    }

    /**
     * Routes the screen's buttons. The shutter checks free space in photo mode and toggles
     * recording in video mode; the other buttons switch camera, flash, resolution or mode, or open
     * the last file.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_photo:
                if (cameraMode == CameraMode.Photograph) {
                    if (!isPhotographing) {
                        // Example: getPhoneAvailableSpace() returning 10240 gives k = 10, which is
                        // at least 5, so the photo goes ahead.
                        long space = AppUtils.getPhoneAvailableSpace();
                        long k = space / 1024;
                        LogWD.writeMsg(NewCameraActivity.this, LogManagerWD.MODE_BACKUP, "获取可用空间大小  space = [ " + space + "KB , " + k + "MB , " + k / 1024 + "G ]");
                        if (k < AVAILABLE_SPACE_TO_PHOTOGRAPH) {
                            showToast(Strings.getString(R.string.Camera_Msg_PhoneNoMoreSpaceToPhotograph,this));
                            return;
                        }
                        // The shutter stays disabled until successRecall or errorRecall enables it
                        // again on the UI thread, and isPhotographing blocks repeated taps in the
                        // meantime.
                        iv_take_photo.setEnabled(false);
                        // Flash is applied right before the shot, and the chosen resolution index
                        // is passed with it.
                        cameraSurfaceFragment.setFlashMode(isFlash);
                        cameraSurfaceFragment.takePicture(selectIndex);
                        isPhotographing = true;
                        Map<String, String> editMap = new HashMap<>();
                        editMap.put("photoGraph", "拍照");
                        //事件ID,自定定义，use UTF-8
                        UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);
                    }
                } else if (cameraMode == CameraMode.RecodeVideo) {
                    // While an upload is in progress (isLoading), the record toggle is ignored.
                    if (!isLoading) {
                        // The button's selected state is set to the opposite of the current
                        // recording state, so it shows recording while a recording starts and idle
                        // while one stops.
                        iv_take_photo.setSelected(!cameraVideoFragment.mIsRecorder);
                        cameraVideoFragment.onRecodeVideoPlayer();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                isFlash = !isFlash;
                openOrOffFlash();
                break;
            case R.id.iv_reverse:
                // In photo mode the front camera hides the resolution and flash controls and turns
                // the flash off; the back camera shows them again. In video mode only the camera
                // is switched and an event is logged.
                if (cameraMode == CameraMode.Photograph) {
                    cameraSurfaceFragment.changCameraFacing();
                    if (cameraSurfaceFragment.getCameraSurfaceView().getCurrentCameraFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        tv_definition.setVisibility(View.VISIBLE);
                        iv_flash.setVisibility(View.VISIBLE);
                        Map<String, String> editMap = new HashMap<>();
                        editMap.put("切换摄像头", "拍照-后置摄像头");
                        //事件ID,自定定义，use UTF-8
                        UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);
                    } else {
                        tv_definition.setVisibility(View.INVISIBLE);
                        iv_flash.setVisibility(View.INVISIBLE);
                        closeFlash();
                        Map<String, String> editMap = new HashMap<>();
                        editMap.put("切换摄像头", "拍照-前置摄像头");
                        //事件ID,自定定义，use UTF-8
                        UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);

                    }
                } else if (cameraMode == CameraMode.RecodeVideo) {
                    cameraVideoFragment.changCameraFacing();
                    Map<String, String> editMap = new HashMap<>();
                    editMap.put("切换摄像头", "视频-" + (cameraVideoFragment.isCurrentCameraFacingIsBack() ? "后置摄像头" : "前置摄像头"));
                    //事件ID,自定定义，use UTF-8
                    UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);
                }
                break;
            case R.id.iv_pic:
                // Opens the newest file in the viewer, or does nothing if no file is known yet.
                goToOpenFileNode();
                Map<String, String> editMap = new HashMap<>();
                editMap.put("预览照片", "预览拍摄照片");
                //事件ID,自定定义，use UTF-8
                UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);
                break;
            case R.id.tv_definition:
                // Shows the resolutions the photo fragment offers. The chosen position is stored
                // in selectIndex and used by the next takePicture.
                DialogUtils.showPxDialog(NewCameraActivity.this, selectIndex, cameraSurfaceFragment.sizeList, new PxSelectorAdapter.OnPxSelectorListener() {
                    @Override
                    public void onPxSelector(int pos, Size size) {
                        selectIndex=pos;
                    }
                });
                break;
            case R.id.tv_photograph:
                // The photo tab is ignored while a video is recording, and both tabs are ignored
                // while a switch animation runs.
                if (!(cameraMode == CameraMode.RecodeVideo && cameraVideoFragment.mIsRecorder)) {
                    if (switchModeFinished)
                        changeCameraMode(CameraMode.Photograph);
                }
                break;
            case R.id.tv_recodeVideo:
                if (switchModeFinished)
                    changeCameraMode(CameraMode.RecodeVideo);
                break;
        }
    }


    /**
     * Updates the flash icon from isFlash and applies it to the fragment of the active mode, then
     * records an analytics event naming the mode and the new state.
     */
    private void openOrOffFlash() {
        iv_flash.setImageResource(isFlash ? R.drawable.flash_on : R.drawable.flash_off);
        if (cameraMode == CameraMode.RecodeVideo) {
            cameraVideoFragment.setCameraFlashMode(isFlash);
            Map<String, String> editMap = new HashMap<>();
            editMap.put("闪光灯", "视频-闪光灯" + (isFlash ? "开" : "关"));
            //事件ID,自定定义，use UTF-8
            UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);
        } else {
            cameraSurfaceFragment.setFlashMode(isFlash);
            Map<String, String> editMap = new HashMap<>();
            editMap.put("闪光灯", "拍照-闪光灯" + (isFlash ? "开" : "关"));
            //事件ID,自定定义，use UTF-8
            UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);
        }
    }


    /**
     * Lists a device folder. A null path is ignored. With TRANSFER_CURRENT_WAY 1 the listing is an
     * asynchronous request; otherwise it runs synchronously and fills the video list when the path
     * contains "/Video", and the photo list in every other case.
     */
    public void getCameraList(String path){
        if (path==null)return;
        if (TRANSFER_CURRENT_WAY==1){
            getFileListForWiFi(path);
        }else {
            if (path.contains("/Video")){
                getFileListForStorage(path,recodeVideoFileNodeList);
            }else {
                getFileListForStorage(path,photographFileNodeList);
            }
        }
    }

    /**
     * The path is decoded to UTF-8 and then URL-encoded before it goes into the PROPFIND page
     * request. The reply is handled under COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST in
     * recallHandleSuccess or recallHandleError.
     */
    private void getFileListForWiFi(String path) {
        DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        String utfcoo = UtilTools.getUTF8CodeInfoFromURL(path);
        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取wifi数据 path = " + utfcoo);
        String urlcoo = UtilTools.getURLCodeInfoFromUTF8(utfcoo);
        PropFindPageFile reqService = new PropFindPageFile(
                urlcoo, deviceInfoBean.getDeviceIP(), 0, 10000,
                1, 201,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 1, reqService);
    }

    /**
     * Chooses the target list from the first entry's path only. An empty or null reply leaves both
     * lists unchanged. The two checks are separate, so a first path that contains both "/Photo"
     * and "/Video" fills both lists.
     */
    private void setCameraList(List<ReceiveWebdavProfindFileInfo> listAppInfo){
        if (listAppInfo == null || listAppInfo.size() == 0) return;
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 listAppInfo SIZE = " + listAppInfo.size());
        if (listAppInfo.get(0).getFilePath().contains("/Photo")){
            setCameraData(photographFileNodeList,listAppInfo);
        }
        if (listAppInfo.get(0).getFilePath().contains("/Video")){
            setCameraData(recodeVideoFileNodeList,listAppInfo);
        }
    }

    /**
     * Rebuilds the given list from a PROPFIND reply. Entries in a photo folder that are not
     * pictures, and entries in a video folder that are not videos, are skipped. Each kept entry
     * stores the device-relative path from subStringHttp and the full path as received.
     */
    private void setCameraData(List<FileNode> fileNodeList,List<ReceiveWebdavProfindFileInfo> listAppInfo){
        if (fileNodeList==null){
            fileNodeList=new ArrayList<>();
        }
        fileNodeList.clear();
        for (ReceiveWebdavProfindFileInfo appinfo : listAppInfo) {
            FileNode itemFileNode = new FileNode();
            String filePath = appinfo.getFilePath();
            String path = subStringHttp(filePath);
            String fileName = appinfo.getFileName();
            if (path.contains("/Photo")){
                if (!com.SelvoTro.newCamera.utils.FileUtil.fileIsPicture(fileName)){
                    continue;
                }
            }else if (path.contains("/Video")){
                if (!com.SelvoTro.newCamera.utils.FileUtil.fileIsVideo(fileName)){
                    continue;
                }
            }
            String fileSize = appinfo.getFileSize();
            String string2 = appinfo.getFileTime();
            // The reply's time is turned into a date string by formatGMTDate;
            // comparisonCameraDataList later parses that string with the yyyy-MM-dd HH:mm:ss
            // pattern.
            String dataString = UtilTools.formatGMTDate(string2);
            String fileUserPerm = appinfo.getFileUserPerm();
            String type = UtilTools.getFileTypeFromName(fileName);
            int fileTypeMarked = FileAdapterType.getFileTypeMarked(type);
            itemFileNode.setFileName(fileName);
            itemFileNode.setFileDevPath(path);
            itemFileNode.setFilePath(filePath);
            itemFileNode.setFileSize(fileSize);
            itemFileNode.setFileCreateTime(dataString);
            itemFileNode.setLimit(fileUserPerm);
            itemFileNode.setFileType(type);
            itemFileNode.setFileTypeMarked(fileTypeMarked);
            fileNodeList.add(itemFileNode);
            LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"获取数据  path "+(itemFileNode.getFileDevPath().contains("/Photo")?"拍照":"视频")+" = " + itemFileNode.getFileDevPath());
        }
    }

    /**
     * 从完整路径中截取设备上的路径部分
     */
    private String subStringHttp(String text) {
        String subFileDevPath = "";
        int index = -1;
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE ||
                Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE ||
                Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
            index = text.indexOf("/card0/");
            if (index < 0) {
                index = text.indexOf("/card1/");
            }
        } else {
            index = text.indexOf("/data/");
        }
        if (index > -1) {
            subFileDevPath = text.substring(index);
        } else {
            subFileDevPath = text;
        }
        return subFileDevPath;
    }
    /**
     * Left empty, so an exception on a request leaves the state and the progress bar as they are.
     */
    @Override
    public void recallHandleException(TaskSend sendTask, TaskReceive recvTask) {

    }

    /**
     * Handles replies to the two requests sent here. A directory list leads to picking a root and
     * listing its folders. Each PROPFIND reply fills a list, the newest file is recomputed, and
     * once both folder replies have arrived the preview thumbnail is shown.
     */
    @Override
    public void recallHandleSuccess(TaskSend sendTask, TaskReceive recvTask) {
        int commandSendID = sendTask.getTaskSendInfo().getTaskTypeID();
        switch (commandSendID) {
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleSuccess CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST");
                AclDirList aclDirList = (AclDirList) recvTask.getReceiveData();
                getRootFileName(aclDirList);
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleSuccess CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST");
                ReceiveWebdavProfindFileList fileListFilePage = (ReceiveWebdavProfindFileList) recvTask.getReceiveData();
               List<ReceiveWebdavProfindFileInfo> listAppInfo = fileListFilePage.getListAppInfo();
                setCameraList(listAppInfo);

                PropFindPageFile page = (PropFindPageFile) sendTask.getTaskSendInfo().getTaskPara();
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 成功 size= " + listAppInfo.size() + " pageIndex = " + page.getPageIndex() + " pageSize = " + page.getPageSize());
                // One reply arrives for the photo folder and one for the video folder, so a count
                // of 2 means both lists are filled. The count is reset only when the preview is
                // set here.
                getCameraDataCallBackCount++;
                comparisonCameraDataList();
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 成功 getCameraDataCallBackCount= " + getCameraDataCallBackCount + " hasSetThumb = " + hasSetThumb + " currentFileNode = " + (currentFileNode != null)+"--isNeedRefresh = "+isNeedRefresh);
                // Example: the photo reply arrives (count 1, no preview yet), then the video reply
                // arrives (count 2); if no thumbnail has been set and a newest file exists, its
                // local thumbnail is shown and the count goes back to 0.
                if (getCameraDataCallBackCount == 2 && !hasSetThumb && currentFileNode != null) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 成功 currentFileNode = " + currentFileNode.getFileDevPath()+ "---thumbPath = " + currentFileNode.acceptFileThumbLocalSavePath());
                    setPicPreView(currentFileNode.acceptFileThumbLocalSavePath() ,true);
                    getCameraDataCallBackCount = 0;
                }else if (isNeedRefresh&&currentFileNode!=null){
                    FileNodeArrayManage fileNodeArrayManage;
                    List<FileNode> fileNodeList2 = new ArrayList<>();
                    fileNodeList2.add(currentFileNode);
                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 开始做缩略图 filePath = " + currentFileNode.getFileDevPath());
                    fileNodeArrayManage = new FileNodeArrayManage();
                    fileNodeArrayManage.setFileNodeArray(fileNodeList2);
                    //开启缩略图命令，并执行
                    ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileNodeArrayManage, 0, 0, 2, NewCameraActivity.this);

                }
                // Hides or shows iv_pic depending on whether any newest file exists after this
                // reply.
                isThumbShow();
                break;
        }
    }

    /**
     * Progress notices are not used here.
     */
    @Override
    public void recallHandleProcess(TaskSend sendTask, TaskReceive recvTask) {

    }

    /**
     * A failed PROPFIND still counts toward the two expected replies, so the preview can still be
     * set from the folder that did answer. The progress bar is hidden on any such failure.
     */
    @Override
    public void recallHandleError(TaskSend sendTask, TaskReceive recvTask) {
        int commandSendID = sendTask.getTaskSendInfo().getTaskTypeID();
        switch (commandSendID) {
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                PropFindPageFile page = (PropFindPageFile) sendTask.getTaskSendInfo().getTaskPara();
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 失败 =》 pageIndex = " + page.getPageIndex() + " pageSize = " + page.getPageSize());
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 recallHandleError errorCode = " + recvTask.getErrorinfo().getErrCode() + " -- errorString = " + recvTask.getErrorinfo().getErrString());
                isShowProgressBar(false, -1);
                getCameraDataCallBackCount++;
                comparisonCameraDataList();
                if (getCameraDataCallBackCount==2&&!hasSetThumb&&currentFileNode!=null){
                    setPicPreView(currentFileNode.acceptFileThumbLocalSavePath(),true);
                    getCameraDataCallBackCount=0;
                }
                break;
        }
    }

    /**
     * Number of PROPFIND replies, success or failure, since the last reset; the preview is shown
     * when it reaches 2.
     */
    private int getCameraDataCallBackCount = 0;
    private List<FileNode> photographFileNodeList = new ArrayList<>();
    private List<FileNode> recodeVideoFileNodeList = new ArrayList<>();
    /**
     * Chooses the root directory from the ACL list. With one entry, or with transfer way 1, it
     * takes the first entry whose nickname does not start with "SD", otherwise the first entry.
     * With several entries it takes the one matching the stored DEFAULT_BACKUP_PATH, otherwise the
     * first entry. An empty or null list does nothing.
     */
    private void getRootFileName(AclDirList aclDirList) {
        AclPathInfo aclPathInfo = null;
        List<AclPathInfo> listAclInfo = aclDirList.getListAclInfo();
        if (listAclInfo != null && listAclInfo.size() > 0) {
            if (listAclInfo.size() == 1 || FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                aclPathInfo = listAclInfo.get(0);
                if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                    for (AclPathInfo acl : listAclInfo) {
                        if (!acl.getNicky().startsWith("SD")) {
                            aclPathInfo = acl;
                            break;
                        }
                    }
                    if (aclPathInfo == null) {
                        aclPathInfo = listAclInfo.get(0); //如果还是空的  那就设置回第一个
                    }
                }
            } else if (listAclInfo.size() > 1) {
                SpUtils spUtils = new SpUtils(NewCameraActivity.this);
                // When no default is stored yet, the first root is chosen and saved as the
                // default, so later visits pick the same root.
                String defaultPath = spUtils.getString("DEFAULT_BACKUP_PATH", "");
                com.renvenix.logmanage.LogWD.writeMsg(NewCameraActivity.this, LogManagerWD.MODE_THUMB, "defaultPath: " + defaultPath);
                if (!"".equals(defaultPath)) {
                    for (AclPathInfo acl : listAclInfo) {
                        if (defaultPath.equals(acl.getPath())) {
                            aclPathInfo = acl;
                            break;
                        }
                    }
                    if (aclPathInfo == null) {
                        aclPathInfo = listAclInfo.get(0);
                    }
                } else {
                    aclPathInfo = listAclInfo.get(0);
                    spUtils.putString("DEFAULT_BACKUP_PATH", aclPathInfo.getPath());
                }
            }
            // aclPathInfo is set in every branch above, because the list was checked to be
            // non-empty.
            String deviceRootName = aclPathInfo.getPath();

            //默认保存路径不在当前根目录下时，替换其根目录部分
            String devicePictureDefaultPath = CameraVideoUploadDevcieHandler.getInstance().devicePictureDefaultPath;

            // In transfer way 2, a stored default picture path that is not under the chosen root
            // is moved under it. The first 6 characters are dropped (14 when the path contains
            // "volume"), and the rest is appended to the root name.
            if(FunctionSwitch.TRANSFER_CURRENT_WAY == 2&&!TextUtils.isEmpty(devicePictureDefaultPath)&&!devicePictureDefaultPath.contains(deviceRootName)){

                int index = 6;

                if(devicePictureDefaultPath.contains("volume")){

                    index = 14;

                }

                String substring = devicePictureDefaultPath.substring(index);

                CameraVideoUploadDevcieHandler.getInstance().devicePictureDefaultPath = deviceRootName + substring;

            }

            String deviceVideoDefaultPath = CameraVideoUploadDevcieHandler.getInstance().deviceVideoDefaultPath;

            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                    "deviceVideoDefaultPath---------: " + deviceVideoDefaultPath);

            // The default video path is rebased in the same way, with the same 6 or 14 character
            // cut.
            if(FunctionSwitch.TRANSFER_CURRENT_WAY == 2&&!TextUtils.isEmpty(deviceVideoDefaultPath)&&!deviceVideoDefaultPath.contains(deviceRootName)){

                int index = 6;

                if(deviceVideoDefaultPath.contains("volume")){

                    index = 14;

                }

                String substring = deviceVideoDefaultPath.substring(index);

                com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                        "path---------: " + substring);

                com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                        "deviceRootName---------: " + deviceRootName);

                CameraVideoUploadDevcieHandler.getInstance().deviceVideoDefaultPath = deviceRootName + substring;

            }

            com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                    "CameraVideoUploadDevcieHandler.getInstance().deviceVideoDefaultPath---------: " +
                            CameraVideoUploadDevcieHandler.getInstance().deviceVideoDefaultPath);

            LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"获取数据 aclPathInfo path = "+aclPathInfo.getPath());
            // The camera folders under the chosen root are derived here; getFileListForStorage
            // compares paths against these exact strings.
            devicePhotographPath= AppPathInfo.getDeviceCameraPhotographPath(deviceRootName);
            deviceRecodeVideoPath= AppPathInfo.getDeviceCameraVideoPath(deviceRootName);
            // The storage API call is synchronous, so both folders are listed on a new thread.
            // That thread then picks the newest file and sets the preview itself. In transfer way
            // 1 the two calls only send requests, and the replies finish the work in
            // recallHandleSuccess.
            if (TRANSFER_CURRENT_WAY!=1){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getCameraList(devicePhotographPath);
                        getCameraList(deviceRecodeVideoPath);
                        comparisonCameraDataList();
                        if (currentFileNode!=null){
                            setPicPreView(currentFileNode.acceptFileThumbLocalSavePath() ,false);
                        }
                        isThumbShow();
                    }
                }).start();
            }else {
                getCameraList(devicePhotographPath);
                getCameraList(deviceRecodeVideoPath);
            }
        }
    }

    private void getFileListForStorage(String filePath,List<FileNode> fileNodeList){
        fileNodeList.clear();
        String utfcoo = UtilTools.getUTF8CodeInfoFromURL(filePath);
        List<FileInfo> fileListForPath = UStorageDeviceCommandAPI.getInstance().getFileListForPath(
                utfcoo, 0, -1,
                6, false);
        for (int m = 0; m < fileListForPath.size(); ++m) {
            FileInfo info = fileListForPath.get(m);
            if (!info.getFileName().startsWith(".")) {
                FileNode itemFileNode = new FileNode();
                String filePathWithPort = info.getFilePath();
                String fileDevPath = UtilTools
                        .getURLCodeInfoFromUTF8(filePathWithPort);
                String filePath2 = "http://127.0.0.1:"
                        + HttpserverInstanse.getInstance()
                        .getPort() + fileDevPath;
                String fileName = info.getFileName();
                if(filePath.equals(devicePhotographPath)){
                    if (!com.SelvoTro.newCamera.utils.FileUtil.fileIsPicture(fileName)){
                        continue;
                    }
                }else if (filePath.equals(deviceRecodeVideoPath)){
                    if (!com.SelvoTro.newCamera.utils.FileUtil.fileIsVideo(fileName)){
                        continue;
                    }
                }
                String fileSize = "" + info.getFileSize();
                String dataString = UtilTools.getTimeFromLong(
                        info.getFileMotifyTime());
                String type = UtilTools.getFileTypeFromName(fileName);
                int fileTypeMarked = FileAdapterType.getFileTypeMarked(type);
                itemFileNode.setFileName(fileName);
                itemFileNode.setFileDevPath(fileDevPath);
                itemFileNode.setFilePath(filePath2);
                itemFileNode.setFileSize(fileSize);
                itemFileNode.setFileCreateTime(dataString);
                itemFileNode.setFileType(type);
                itemFileNode.setFileTypeMarked(fileTypeMarked);
                fileNodeList.add(itemFileNode);
                LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取数据  "+(itemFileNode.getFileDevPath().contains("/Photo")?"【照片】":"【视频】")+"-->"+ "path = " + itemFileNode.getFileDevPath()+"---FileName = "+ itemFileNode.getFileName());
            }
        }
        // Recomputes the newest file after every folder listing, so after the second folder
        // currentFileNode covers both lists.
        comparisonCameraDataList();
    }


    /**
     * Sets currentFileNode to the newest file across both lists. It is synchronized because the
     * listing thread and request callbacks both call it. Each list is taken to be sorted by time
     * in one direction, so only its two ends are compared: the later end is its newest entry.
     */
    private synchronized void comparisonCameraDataList(){
        try {
            FileNode photographLastFileNode = null;
            FileNode videoLastFileNode = null;
            long photographTime = -1;
            long videoTime = -1;
            int photographFirstIndex = -1;
            int videoFirstIndex = -1;
            //计数照片列表
            if (photographFileNodeList != null && photographFileNodeList.size() > 0) {
                photographLastFileNode = photographFileNodeList.get(0);
                FileNode photographFirstFileNode = photographFileNodeList.get(photographFileNodeList.size() - 1);
                String photographLastTimeStr = photographLastFileNode.getFileCreateTime();
                String photographFristTimeStr = photographFirstFileNode.getFileCreateTime();
                Date photographLastTime = simpleDateFormat.parse(photographLastTimeStr);
                Date photographFristTime = simpleDateFormat.parse(photographFristTimeStr);
                // Example: first photo 10:05, last photo 10:01 gives index 0 and time 10:05. If
                // the newest video is 10:03, the photo wins. An empty list keeps its time at -1,
                // so the other list wins.
                if (photographLastTime.getTime() >= photographFristTime.getTime()) {
                    photographFirstIndex = 0;
                } else {
                    photographFirstIndex = photographFileNodeList.size()-1;
                }
                if (photographLastTime.getTime() >= photographFristTime.getTime()) {
                    photographTime = photographLastTime.getTime();
                }else {
                    photographTime=photographFristTime.getTime();
                }
                for (int i = 0; i < photographFileNodeList.size(); i++) {
                    FileNode fileNode = photographFileNodeList.get(i);
                    LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取数据 ---> 【照片】" + " createTime = "+fileNode.getFileCreateTime()+"---FileName = "+fileNode.getFileName());
                }

            }
            //计数视频列表
            if (recodeVideoFileNodeList != null && recodeVideoFileNodeList.size() > 0) {
                videoLastFileNode = recodeVideoFileNodeList.get(0);
                FileNode videoFirstFileNode = recodeVideoFileNodeList.get(recodeVideoFileNodeList.size() - 1);
                String videoLastTimeStr = videoLastFileNode.getFileCreateTime();
                String videoFristTimeStr = videoFirstFileNode.getFileCreateTime();
                Date videoLastTime = simpleDateFormat.parse(videoLastTimeStr);
                Date videoFristTime = simpleDateFormat.parse(videoFristTimeStr);
                if (videoLastTime.getTime() >= videoFristTime.getTime()) {
                    videoFirstIndex = 0;
                } else {
                    videoFirstIndex = recodeVideoFileNodeList.size()-1;
                }
                if (videoLastTime.getTime() >= videoFristTime.getTime()) {
                    videoTime = videoLastTime.getTime();
                }else {
                    videoTime=videoFristTime.getTime();
                }

                for (int i = 0; i < recodeVideoFileNodeList.size(); i++) {
                    FileNode fileNode = recodeVideoFileNodeList.get(i);
                    LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取数据 ---> 【视频】" + " createTime = "+fileNode.getFileCreateTime()+"---FileName = "+fileNode.getFileName());
                }

            }
            // When the two newest times are equal, neither branch runs and currentFileNode keeps
            // its earlier value. Only when both lists are empty is it cleared.
            if (photographTime>videoTime){
                currentFileNode=photographFileNodeList.get(photographFirstIndex);
                LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取数据 最后一个是 【照片】 path = "+ currentFileNode.getFileDevPath()+"---FileName = "+currentFileNode.getFileName());

            }
            if (photographTime<videoTime){
                currentFileNode=recodeVideoFileNodeList.get(videoFirstIndex);
                LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取数据 最后一个是 【视频】 path = "+ currentFileNode.getFileDevPath()+"---FileName = "+currentFileNode.getFileName());

            }
            if (photographFirstIndex==-1&&videoFirstIndex==-1){
                currentFileNode=null;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Newest file across the photo and video lists, or null when both are empty. It drives the
     * preview, the viewer and the thumbnail builds.
     */
    private FileNode currentFileNode;
    /**
     * Opens the newest file in the viewer together with all files of its folder, newest first. The
     * folder comes from the file's device path without its last segment. Nothing happens when
     * there is no newest file, or when its folder's list is empty.
     */
    private void goToOpenFileNode() {
        if (currentFileNode == null) {
            return;
        }
        String devicePath = currentFileNode.getFileDevPath();
        devicePath=devicePath.substring(0,devicePath.lastIndexOf("/"));
        if (devicePath.contains("/Video") ? recodeVideoFileNodeList.isEmpty()
                : devicePath.contains("/Photo") && photographFileNodeList.isEmpty()) {
            return;
        }
        FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
        List<FileNode> listfinalFileNode = new ArrayList<>();
        if (devicePath.contains("/Video")) {
            FileNode lastFileNode = recodeVideoFileNodeList.get(0);
            FileNode firstFileNode=recodeVideoFileNodeList.get(recodeVideoFileNodeList.size()-1);
            String lastTimeStr = lastFileNode.getFileCreateTime();
            String firstTimeStr = firstFileNode.getFileCreateTime();
            Date lastTime = null;
            Date firstTime = null;
            try {
                lastTime = simpleDateFormat.parse(lastTimeStr);
                firstTime = simpleDateFormat.parse(firstTimeStr);
                // A list whose first entry is strictly newer than its last is passed in its stored
                // order; any other list, including equal times, is reversed so that the newest
                // entry comes first.
                if (lastTime.getTime() > firstTime.getTime()) {
                    listfinalFileNode.addAll(recodeVideoFileNodeList);
                } else {
                    int size = recodeVideoFileNodeList.size() - 1;
                    for (int i = size; i >= 0; i--) {
                        listfinalFileNode.add(recodeVideoFileNodeList.get(i));
                        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取wifi数据 视频 fileName = "+recodeVideoFileNodeList.get(i).getFileName());
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (devicePath.contains("/Photo")) {
            FileNode lastFileNode = photographFileNodeList.get(0);
            FileNode firstFileNode=photographFileNodeList.get(photographFileNodeList.size()-1);
            String lastTimeStr = lastFileNode.getFileCreateTime();
            String firstTimeStr = firstFileNode.getFileCreateTime();
            Date lastTime = null;
            Date firstTime = null;
            try {
                lastTime = simpleDateFormat.parse(lastTimeStr);
                firstTime = simpleDateFormat.parse(firstTimeStr);
                if (lastTime.getTime() > firstTime.getTime()) {
                    listfinalFileNode.addAll(photographFileNodeList);
                } else {
                    int size = photographFileNodeList.size() - 1;
                    for (int i = size; i >= 0; i--) {
                        listfinalFileNode.add(photographFileNodeList.get(i));
                        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取wifi数据 照片 fileName = "+photographFileNodeList.get(i).getFileName());
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Set before the viewer opens, so the flag is already true while the viewer starts.
        IS_CAMERA_GO_TO_PIC = true;
        fileNodeArrayManage.setFileNodeArray(listfinalFileNode);
        // iv_pic is passed as the view the viewer opens from, together with the newest node and
        // the ordered list.
        FileNodeOpen fileNodeOpen = new FileNodeOpen(iv_pic, currentFileNode, fileNodeArrayManage);
        fileNodeOpen.openFile();
    }


    /**
     * Recycles the current preview bitmap unless it is already recycled, and drops the reference.
     * Callers set the new bitmap on iv_pic first, so the recycled one is no longer displayed.
     */
    private void releaseBitmap() {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
            System.gc();
            System.gc();
        }
    }


    /**
     * Mode-switch request from the video fragment. It is ignored while recording, while a switch
     * animation runs or while an upload is in progress.
     */
    @Override
    public void onSwitchToPhotograph() {
        if ((cameraMode == CameraMode.RecodeVideo && cameraVideoFragment.mIsRecorder)) {
            return;
        }
        if (switchModeFinished&&!isLoading)
        changeCameraMode(CameraMode.Photograph);
    }

    @Override
    public void onSwitchToRecodeVideo() {
        if (switchModeFinished&&!isLoading) {
            changeCameraMode(CameraMode.RecodeVideo);
        }
    }

    /**
     * Called after a photo is saved locally. It stores the path, shows the upload progress and
     * asks the upload handler to check the device. That handler answers through successRecall,
     * which then uploads pictureSavePath.
     */
    @Override
    public void onPhotographSuccess(String photoSource) {
        isLoading=true;
        isShowProgressBar(true, R.string.Camera_Label_Upload);
        pictureSavePath = photoSource;
        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"相机设备保存路径 onPhotographSuccess pictureSavePath ="+pictureSavePath);
        CameraVideoUploadDevcieHandler.getInstance().judgeCanUploadPicture();
    }

    /**
     * Marks a capture in progress, so the shutter and mode switches are blocked until the upload
     * result clears isLoading.
     */
    @Override
    public void onPhotographStart() {
        isLoading=true;
        isPhotographing=true;
    }
    /**
     * Called after a recording is saved. It releases the wake lock, restores the controls hidden
     * in onRecorderVideoStart and shows the upload progress. The upload check runs on a new
     * "uploadvideo" handler thread, and its result returns through successRecall or errorRecall.
     */
    @Override
    public void onRecodeVideoSuccess(String videoSourcePath) {
        releaseWakeLock();
        isLoading=true;
        iv_take_photo.setSelected(false);
        iv_redDot.clearAnimation();
        iv_pic.setVisibility(View.VISIBLE);
        iv_reverse.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        iv_flash.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        isShowProgressBar(true, R.string.Camera_Label_Upload);
        this.videoSavePath = videoSourcePath;


        HandlerThread handlerThread = new HandlerThread("uploadvideo");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                CameraVideoUploadDevcieHandler.getInstance().judgeCanUploadVideo();

            }
        });
        Map<String, String> editMap = new HashMap<>();
        editMap.put("takeVideo", "录制视频");
        //事件ID,自定定义，use UTF-8
        UMengEventUtil.onCameraModulEvent(NewCameraActivity.this, editMap);

    }

    /**
     * Keeps the screen bright with a wake lock during recording and hides the preview, switch,
     * flash and back controls. The flash is turned off through closeFlash.
     */
    @Override
    public void onRecorderVideoStart() {
        acquireWakeLock();
        iv_take_photo.setSelected(true);
        iv_redDot.startAnimation(alphaAnimation);
        iv_pic.setVisibility(View.INVISIBLE);
        iv_reverse.setVisibility(View.INVISIBLE);
        iv_flash.setVisibility(View.INVISIBLE);
        closeFlash();
        iv_back.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets flash off and applies it through openOrOffFlash, which also updates the icon and logs
     * the change.
     */
    private void closeFlash() {
        isFlash=false;
        openOrOffFlash();
    }

    /**
     * Undoes the recording UI like onRecodeVideoSuccess, but without an upload. It shows the
     * camera permission dialog; a dialog that is already showing is dismissed first so it is shown
     * only once.
     */
    @Override
    public void onRecorderVideoFailed() {
        releaseWakeLock();
        iv_take_photo.setSelected(false);
        iv_redDot.clearAnimation();
        iv_pic.setVisibility(View.VISIBLE);
        iv_reverse.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        iv_flash.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        if (mCameraNoPermissionDialog.isShowing()) {
            mCameraNoPermissionDialog.dismiss();
        }
        mCameraNoPermissionDialog.show();
    }


    /**
     * Called on each recording time tick. Free space is checked every time; below
     * AVAILABLE_SPACE_TO_RECORDER_VIDEO a toast is shown and the recording is stopped through the
     * same toggle the shutter uses, unless an upload is running.
     */
    @Override
    public void onRecodeVideoTimeChanged(String time) {
        long space = AppUtils.getPhoneAvailableSpace();
        long k = space / 1024;
        LogWD.writeMsg(NewCameraActivity.this, LogManagerWD.MODE_BACKUP, "获取可用空间大小  space = [ " + space + "KB , " + k + "MB , " + k / 1024 + "G ]");
        tv_recodeTime.setText(time);
        if (k < AVAILABLE_SPACE_TO_RECORDER_VIDEO) {
            showToast(Strings.getString(R.string.Camera_Msg_PhoneNoMoreSpaceToRecorderVideo,this));
            if (cameraMode == CameraMode.RecodeVideo && !isLoading) {
                iv_take_photo.setSelected(!cameraVideoFragment.mIsRecorder);
                cameraVideoFragment.onRecodeVideoPlayer();
            }
        }
    }

    /**
     * Called when a requested thumbnail is ready. It shows the newest file's local thumbnail
     * without starting another build and remembers its path in preferences.
     */
    @Override
    public void refreshThumbImageShowForFileNode(int index) {
        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"获取数据  path refreshThumbImageShowForFileNode index = "+index+"-----是否主线程 ==》"+isMainThread());
        new File(currentFileNode.acceptFileThumbLocalSavePath()).exists();
        setPicPreView(currentFileNode.acceptFileThumbLocalSavePath(),false);
        spUtils.putString(LAST_SAVE_FILE_LOCAL_PATH,currentFileNode.acceptFileThumbLocalSavePath());

    }

    /**
     * Called with the picture bytes once the upload handler reports success. The bytes are saved
     * locally with the photo fragment's camera id, and both the local and the device paths are
     * stored for later previews and relisting.
     */
    @Override
    public void OnUpLoadPictureSuccess(byte[] data, String filePath, String deviceFile) {
        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"拍照结束--源文件="+filePath +" --- dataLength = " + data.length);
        CameraUtils.savePicToLoacl(this,data,filePath,cameraSurfaceFragment.getCameraId());

        spUtils.putString(LAST_SAVE_FILE_LOCAL_PATH, filePath);
        spUtils.putString(LAST_SAVE_FILE_DEVICE_PATH, deviceFile);

    }

    /**
     * True when the calling thread is the main looper's thread; used only in log lines here.
     */
    public boolean isMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }






    /**
     * Advances the upload chain. An existence check, a listing or a folder creation leads to
     * uploading the pending photo or video (curIsUploadWhat 1 or 2). A finished upload lists the
     * target folder again, deletes the local copy and starts a thumbnail build. Any other code
     * only clears isPhotographing.
     */
    @Override
    public void successRecall(int successCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "successRecall() commandSendID = " + successCode+"--是否是主线程 --> "+isMainThread()+"--ThreadName = " + Thread.currentThread());
        if (successCode==CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET||successCode==CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST||successCode==CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER){
            //按当前上传类型上传本地保存的文件
            if (CameraVideoUploadDevcieHandler.curIsUploadWhat == 1 && pictureSavePath != null && !pictureSavePath.isEmpty()) {
                CameraVideoUploadDevcieHandler.getInstance().uploadPicture(pictureSavePath);
            } else if (CameraVideoUploadDevcieHandler.curIsUploadWhat == 2 && videoSavePath != null && !videoSavePath.isEmpty()) {
                CameraVideoUploadDevcieHandler.getInstance().uploadVideo(videoSavePath);
            }
        } else if (successCode==CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE){
            isLoading = false;
            if (CameraVideoUploadDevcieHandler.curIsUploadWhat == 1) {
                String cameraSavedDevicePath = getPicVideoSaveDevicePath(); //拍照成功
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "获取数据  拍照  path= " + cameraSavedDevicePath);
                // The folder is the stored device path without its last segment; for example,
                // "/r/Photo/a.jpg" is listed as "/r/Photo".
                getCameraList(cameraSavedDevicePath.substring(0,cameraSavedDevicePath.lastIndexOf("/")));
                isPhotographing = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_take_photo.setEnabled(true);
                    }
                });
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机设备保存路径 COMMAND_SEND_WEBDAV_UPLOAD_FILE pictureSavePath =" + pictureSavePath);

                File file = new File(pictureSavePath);
                if (file.exists()) {
                    file.delete();
                }
            } else if (CameraVideoUploadDevcieHandler.curIsUploadWhat == 2) {

                String cameraSavedDevicePath = getPicVideoSaveDevicePath();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "获取数据  视频  path= " + cameraSavedDevicePath);
                getCameraList(cameraSavedDevicePath.substring(0,cameraSavedDevicePath.lastIndexOf("/")));
                File file = new File(videoSavePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            // In transfer way 1 the listing above has only been sent, so the thumbnail build waits
            // for its reply through isNeedRefresh. Otherwise the listing already ran and
            // recomputed currentFileNode, so the build starts at once.
            if (TRANSFER_CURRENT_WAY==1){
                isNeedRefresh=true;
            }else {
                FileNodeArrayManage fileNodeArrayManage;
                List<FileNode> fileNodeList2 = new ArrayList<>();
                fileNodeList2.add(currentFileNode);
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "获取wifi数据 开始做缩略图 filePath = " + currentFileNode.getFileDevPath());
                fileNodeArrayManage = new FileNodeArrayManage();
                fileNodeArrayManage.setFileNodeArray(fileNodeList2);
                //开启缩略图命令，并执行
                ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileNodeArrayManage, 0, 0, 2, NewCameraActivity.this);
            }
            showToast(Strings.getString(R.string.Camera_Label_UploadSuccess, this));
            isShowProgressBar(false, -1);
        } else {
            isPhotographing = false;
        }
    }

    /**
     * For a failed existence check, listing or upload, it hides the progress, shows a failure
     * toast, clears both capture flags, deletes any pending local photo and video and enables the
     * shutter again. Other codes only hide the progress.
     */
    @Override
    public void errorRecall(int errorCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "errorRecall() commandSendID = " + errorCode + " errorCode = " + CameraVideoUploadDevcieHandler.getInstance().getErrorCode());
        if (errorCode==CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET||errorCode==CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST||errorCode==CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE){
            isShowProgressBar(false, -1);
            showToast(Strings.getString(R.string.Camera_Label_UploadFail,this));
            isPhotographing = false;
            isLoading = false;
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机设备保存路径 COMMAND_SEND_WEBDAV_UPLOAD_FILE pictureSavePath =" + pictureSavePath);
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机设备保存路径 COMMAND_SEND_WEBDAV_UPLOAD_FILE videoSavePath =" + videoSavePath);
            if (pictureSavePath != null) {
                File file = new File(pictureSavePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (videoSavePath != null) {
                File file = new File(videoSavePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_take_photo.setEnabled(true);
                }
            });
        }else {
            isShowProgressBar(false, -1);

        }
    }

    /**
     * Creates the wake lock on first use with SCREEN_BRIGHT_WAKE_LOCK and ON_AFTER_RELEASE, tagged
     * with the class's canonical name, then acquires it.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            mWakeLock = pManager.newWakeLock(
                    PowerManager.ON_AFTER_RELEASE
                            | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this
                            .getClass().getCanonicalName()
            );
        }
        mWakeLock.acquire();
    }

    /**
     * Releases only a held lock and drops it, so the next acquireWakeLock creates a new one.
     */
    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Posts to the UI thread, so any thread may call it. It shows or hides the progress bar and
     * message and disables the camera controls while the bar is shown. A msg of -1 leaves the
     * message text unchanged.
     */
    public void isShowProgressBar(final boolean isShow, final int msg) {
        if (progressBar != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vBottom.setBackgroundColor(Color.parseColor(("#000000")));
                    vBottom.setBackgroundColor(Color.parseColor(("#80000000")));
                    progressBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                    tv_msg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                    if (msg != -1) {
                        tv_msg.setText(Strings.getString(msg, NewCameraActivity.this));
                    }
                    setCameraUIEnable(!isShow);
                }
            });
        }

    }

/**
 * True once a thumbnail bitmap has been put in iv_pic. It stops recallHandleSuccess and
 * recallHandleError from setting the preview again on later reply pairs; initCameraDataList clears
 * it.
 */
private boolean hasSetThumb=false;

    /**
     * Shows iv_pic only when a newest file exists; it posts to the UI thread, so any thread may
     * call it.
     */
    private void isThumbShow(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_pic.setVisibility(currentFileNode==null?View.INVISIBLE:View.VISIBLE);
            }
        });
    }
    /**
     * The lock serialises decoding, because callers run on the
     * listing thread, in request callbacks and on the UI thread. When the thumbnail file exists it
     * is decoded at up to about 960x540. When it does not, a thumbnail build is started and Glide
     * shows a placeholder or the remote thumbnail meanwhile.
     */
    public void setPicPreView(final String path,final boolean refresh) {
        // Sets the preview visibility before taking the lock, so the view reflects currentFileNode
        // even while another decode holds the lock.
        isThumbShow();

        // The decode or the thumbnail request runs while the lock is held. The animations and the
        // bitmap swap run later on the UI thread, after the lock is released.
        lock.lock();
        if (new File(path).exists()) {
            // The old bitmap is recycled only after the new one is shown, so a displayed bitmap
            // is never recycled.
            final Bitmap newBitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(path, 960, 540);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newBitmap != null) {
                        LogWD.writeMsg(NewCameraActivity.this,LogManagerWD.MODE_VIDEO,"设置图片  直接设置 = 0.");
                        isShowProgressBar(false, -1);
                        // Two 500 ms stages: the view fades to 0.2 and shrinks to 0.6, then grows
                        // and brightens back. The new bitmap is set only when the second stage
                        // ends, about 1000 ms after the start.
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_pic, "alpha", 1.0f, 0.2f);//图片由明变暗
                        ObjectAnimator animationx = ObjectAnimator.ofFloat(iv_pic, "scaleX", 1.0f, 0.6f);//横向缩小
                        ObjectAnimator animationy = ObjectAnimator.ofFloat(iv_pic, "scaleY", 1.0f, 0.6f);//纵向缩小
                        alpha.setDuration(500);//设置动画的执行时间500ms
                        animationx.setDuration(500);
                        animationy.setDuration(500);
                        alpha.start(); //开始动画
                        animationx.start();
                        animationy.start();
                        animationx.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                ObjectAnimator alpha = ObjectAnimator.ofFloat(iv_pic, "alpha", 0.2f, 1.0f);//图片由暗变明
                                ObjectAnimator animationx = ObjectAnimator.ofFloat(iv_pic, "scaleX", 0.6f, 1.0f);//横向放大
                                ObjectAnimator animationy = ObjectAnimator.ofFloat(iv_pic, "scaleY", 0.6f, 1.0f);//纵向放大
                                alpha.setDuration(500);//设置动画的执行时间500ms
                                animationx.setDuration(500);
                                animationy.setDuration(500);
                                alpha.start(); //开始动画
                                animationx.start();
                                animationy.start();
                                animationx.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {


                                        LogWD.writeMsg(NewCameraActivity.this,LogManagerWD.MODE_VIDEO,"设置图片  动画结束 = 0.");
                                        // The bitmap is set at the end of the animation; setting
                                        // it at the start would swap the picture while the view is
                                        // still dim and small.
                                        iv_pic.setImageBitmap(newBitmap);
                                        if (bitmap != newBitmap) {
                                            releaseBitmap();
                                        }
                                        bitmap = newBitmap;
                                        // The tag keeps the path of the thumbnail now shown.
                                        iv_pic.setTag(path);
                                        hasSetThumb = true;
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }
            });

        } else {
            // With no local thumbnail, a build is started for the newest file, and
            // refreshThumbImageShowForFileNode shows it when ready. Meanwhile Glide shows the
            // remote thumbnail or a type icon. With no newest file nothing is shown.
            if (currentFileNode!=null
                    ){
                List<FileNode> fileNodeList = new ArrayList<>();
                fileNodeList.add(currentFileNode);
                FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
                fileNodeArrayManage.setFileNodeArray(fileNodeList);
                LogWD.writeMsg(NewCameraActivity.this,LogManagerWD.MODE_BACKUP,"获取数据  path 缩略图 path= "+currentFileNode.getFileDevPath());
                ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileNodeArrayManage, 0, 0, 2, NewCameraActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPicWithGlide(currentFileNode);
                    }
                });
            }

        }
        lock.unlock();
    }

    /**
     * Same decode as setPicPreView but without the animation or the thumbnail build. It sets the
     * bitmap at once, and a missing file leaves the preview unchanged. Glide's error handler calls
     * it.
     */
    public void setPicPreView1(final String path,final boolean refresh) {
        lock.lock();
        if (new File(path).exists()) {
            final Bitmap newBitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(path, 960, 540);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newBitmap != null) {
                        LogWD.writeMsg(NewCameraActivity.this,LogManagerWD.MODE_VIDEO,"设置图片  直接设置 = 0.");
                        isShowProgressBar(false, -1);


                        iv_pic.setImageBitmap(newBitmap);
                        if (bitmap != newBitmap) {
                            releaseBitmap();
                        }
                        bitmap = newBitmap;
                        hasSetThumb = true;
                    }
                }
            });


        }
        lock.unlock();
    }
    /**
     * Loads the preview for a node through Glide. Types that need thumbnails use the device
     * thumbnail URL built from the cached IP and port, or the local thumbnail if it exists. Other
     * types get only their icon, and no Glide request is made.
     */
    public void showPicWithGlide(final FileNode item){
        String fileDevcicePath = "";
        int picId = AdapterType.getPicID(item.getFileTypeMarked());
        if (AdapterType.isNeedLoadThumb(item.getFileTypeMarked())) {
            fileDevcicePath = item.acceptFileThumbDeviceSavePathWithIP(mDeviceIp,mDevicePort);
        } else {
                iv_pic.setImageResource(picId);
        }
        if (!"".equals(fileDevcicePath)) {
            if(new File(item.acceptFileThumbLocalSavePath()).exists()){
                fileDevcicePath=item.acceptFileThumbLocalSavePath();
            }
            LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"获取wifi数据 Glide filePath = "+fileDevcicePath);
            Glide.with(getApplicationContext())
                    .load(fileDevcicePath)
                    .placeholder(picId)
                    .error(picId)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            LogWD.writeMsg(NewCameraActivity.this,LogManagerWD.MODE_VIDEO,"获取wifi数据 Glide onException ======= ");
                            isShowProgressBar(false,-1);
                            setPicPreView1(currentFileNode.acceptFileThumbLocalSavePath(),false);
                            try {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if ((item.getFileName().toLowerCase().endsWith(".jpg")
                                                || item.getFileName().toLowerCase().endsWith(".jpeg"))) {
                                            NetCacheUtils netCacheUtils = new NetCacheUtils();
                                            netCacheUtils.setmFileNode(item, iv_pic);
                                            netCacheUtils.getThumbForJPG();
                                        }
                                    }
                                }.start();
                            }catch (OutOfMemoryError gg){
                                LogWD.writeMsg(gg);
                            }
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                            LogWD.writeMsg(NewCameraActivity.this,LogManagerWD.MODE_VIDEO,"获取wifi数据 Glide onResourceReady ======= ");
                            isShowProgressBar(false,-1);
                            return false;
                        }
                    }).into(iv_pic);
        }
    }

    /**
     * Enables or disables every camera control together on the UI thread; isShowProgressBar and
     * the mode-switch animation use it.
     */
    private void setCameraUIEnable(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_back.setEnabled(enable);
                iv_flash.setEnabled(enable);
                iv_pic.setEnabled(enable);
                iv_take_photo.setEnabled(enable);
                iv_reverse.setEnabled(enable);
                tv_definition.setEnabled(enable);
                tv_recodeVideo.setEnabled(enable);
                tv_photograph.setEnabled(enable);
            }
        });

    }


    /**
     * Switches mode and plays the curtain slide animation. A request for the current mode is
     * ignored. The fragment is replaced when the animation starts, and the controls stay disabled
     * until it ends. Only the flash field and icon are reset here; the new fragment is not told
     * about the flash.
     */
    public void changeCameraMode(final CameraMode cameraMode) {
        if (this.cameraMode == cameraMode) {
            return;
        }
        switchModeFinished = false;
        this.cameraMode = cameraMode;
        initCameraViews();
        iv_type.setImageResource(this.cameraMode == CameraMode.Photograph ? R.drawable.icon_camera : R.drawable.icon_video);
        isFlash=false;
        iv_flash.setImageResource( R.drawable.flash_off);
        Animation slideAnim = AnimationUtils.loadAnimation(this, R.anim.camera_switchover_right);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                switchModeFinished = false;
                getFragmentManager().beginTransaction().replace(R.id.container,
                        NewCameraActivity.this.cameraMode ==
                                CameraMode.Photograph ?
                                cameraSurfaceFragment : cameraVideoFragment).commit();
                setCameraUIEnable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switchModeFinished = true;
                setCameraUIEnable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        vCurtain.startAnimation(slideAnim);
    }

    /**
     * Returns a frame of the video at the given location, or null if the source cannot be read.
     * The retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Closes the screen when a DeviceStatusChangeNotifyReflash broadcast reports a status other
     * than 1 and UtilTools.isNeedFinishDev agrees. A missing status reads as 0, so it counts as a
     * change.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeviceStatusChangeNotifyReflash")) {
                int status = intent.getIntExtra("DeviceStatus", 0);
                if (status != 1) {
                    if (UtilTools.isNeedFinishDev()) {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Registers the receiver that onDestroy removes. From API level O on, the three-argument form
     * with RECEIVER_EXPORTED is used.
     */
    private void registerReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("DeviceStatusChangeNotifyReflash");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            registerReceiver(logoutReceiver, iFilter, Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(logoutReceiver, iFilter); //注册
        }
    }





}
