/*
 * Runs a splash screen that sets the server ports and transfer mode, takes the user through
 * storage and contacts permission steps, and then opens the home page after DELAY_TIME. onCreate
 * either shows a first-launch notice dialog, which replies through mHandler with code 125, or
 * posts MESSAGE_CHECK_PERMISSION after 2000. Both routes reach requestPermission, which branches
 * by API level into the all-files access settings, a photo-permission guide screen, runtime
 * requests, or straight to initAll. initAll collects share paths from send intents, reads Wi-Fi
 * extras into bean, and posts the home-page message only when both contacts permissions are held.
 * Share URIs are turned into file paths by querying MediaStore into three lists and matching the
 * trailing id.
 */
package com.SelvoTro.initframe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.nfc.wifibean.NFCWifiConnectBean;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InitFrameActivity extends Activity {

    /**
     * Message code handled by gotoHomePage; initAll and onActivityResult post it with DELAY_TIME.
     */
    private static final int HANDLE_MEASSAGE_INITFRAME = 1001;      // delay msg
    /**
     * Delay value passed with HANDLE_MEASSAGE_INITFRAME to App.sendCommandHandlerMessageDelayed.
     */
    private static final int DELAY_TIME = 1000;
    private static final int HANDLE_MEASSAGE_INTOGUIDEVIEW = 1002;
    /**
     * Posted on every window focus gain; the handler acts on it only when bean holds Wi-Fi data.
     */
    private static final int MEASSAGE_REGISTER_DEVICE = 1003;
    /**
     * Posted 2000 after onCreate on every launch except the first, to start the permission chain.
     */
    public static final int MESSAGE_CHECK_PERMISSION = 1004;
    public static final String HEAD_MEDIA_IMAGE = "content://media/external/images/media/";
    public static final String HEAD_MEDIA_AUDIO = "content://media/external/audio/media/";
    public static final String HEAD_MEDIA_VIDEO = "content://media/external/video/media/";
    private RelativeLayout rLayout;
    private ImageView init_welcom;

    /**
     * Request code for the all-files access settings screen; on return onActivityResult reads
     * isExternalStorageManager again rather than trusting the result code.
     */
    private final int REQUEST_CODE = 120;

    /**
     * Request code for PhotoPermissionActivity; only a RESULT_OK return moves the permission chain
     * on.
     */
    private final int REQUEST_CODE_GUIDE_PHOTO = 130;

    private UserNoticeDialog userNoticeDialog;
    private SpUtils spUtils;

    // datas of all image files
    private List<DlnaFileInfo> imageDataList = new ArrayList<DlnaFileInfo>();
    // datas of all audio files
    private List<DlnaFileInfo> audioDataList = new ArrayList<DlnaFileInfo>();
    // datas of all video files
    private List<DlnaFileInfo> videoDataList = new ArrayList<DlnaFileInfo>();
    //用来记录外部应用传送过来的值
    private NFCWifiConnectBean bean = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
        // FEATURE_NO_TITLE must be requested before setContentView adds content, otherwise the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        // The device type is set just before it is tested, so which branch runs depends only on
        // how NEW_FLASH compares with the three types listed.
        Constants.loginDeviceType = Constants.LoginDdevice.NEW_FLASH;

        // The three listed types use WebDAV port 80, DLNA port 8200 and transfer mode 1; every
        // other type uses port 5000 for both and mode 2. Both branches add the same permissions.
        if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE || Constants.loginDeviceType == Constants.LoginDdevice.WIFIDISKDEVICE ||
                Constants.loginDeviceType == Constants.LoginDdevice.PRINCETONDEVICE){
            AppPathInfo.HTTP_PORT_WEBDAV = ":80";
            AppPathInfo.HTTP_PORT_DLNA = ":8200";
            FunctionSwitch.TRANSFER_CURRENT_WAY = 1;
            addPermissions(true);
        }else{
            AppPathInfo.HTTP_PORT_WEBDAV = ":5000";
            AppPathInfo.HTTP_PORT_DLNA = ":5000";
            FunctionSwitch.TRANSFER_CURRENT_WAY = 2;
            addPermissions(true);
        }
        spUtils = new SpUtils(this);
        // LAUNCHER_FIRST defaults to true, so a fresh install shows the notice dialog; handler
        // code 125 writes false, and later launches take the delayed branch.
        boolean isFirst = spUtils.getBoolean(Constant.LAUNCHER_FIRST, true);
        if(isFirst){
            userNoticeDialog = new UserNoticeDialog(this, mHandler);
            userNoticeDialog.show();
        }else{
            App.sendCommandHandlerMessageDelayed(mHandler, MESSAGE_CHECK_PERMISSION, 2000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Candidate runtime permissions; checkAllPermissions narrows them to those that are currently
     * denied.
     */
    private List<String> needRequestPermissions = new ArrayList<>();
    /**
     * Each call appends the same three permissions without checking, so a second call would list
     * each of them twice.
     */
    private void addPermissions(boolean isAdd){
        needRequestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        needRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        needRequestPermissions.add(Manifest.permission.INTERNET);
    }

    /**
     * 权限申请
     */
    private void requestPermission(Context context, boolean isUsePhoto){
        // On API 30 and above, all-files access decides storage. If it is already granted,
        // checkPermission goes straight to initAll. Otherwise the first pass (isUsePhoto false)
        // opens the guide screen, and its RESULT_OK return calls back with true to open the system
        // all-files settings page for this package.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()){
                checkPermission();
            }else{
                if(isUsePhoto){
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    // 此处的packageName 可以是自己的，也可以是别人的，如果是别人的，则跳出的是别人app的文件管理权限设置界面
                    Uri uri = Uri.parse("package:" + context.getPackageName());
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_CODE);
                }else{
                    Intent intent = new Intent(context, PhotoPermissionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GUIDE_PHOTO);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 23){
            // On API 23 to 29, holding both storage permissions moves on to the contacts check.
            // Otherwise the same guide-then-retry pattern applies, and the retry goes to the
            // runtime request in checkPermission.
            if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                showGuidePermission();
            }else{
                if(isUsePhoto){
                    checkPermission();
                }else{
                    Intent intent = new Intent(context, PhotoPermissionActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GUIDE_PHOTO);
                }
            }

        } else {
            // Below API 23 permissions are granted at install time, so there is nothing to
            // request.
            checkPermission();
        }
    }

    /**
     * 检查联系人获取读写权限
     */
    private void showGuidePermission(){
        // Both contacts permissions are needed to go on to initAll; if either is missing, the
        // permission guide activity is opened through MainFrameHandleInstance.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED){
            initAll();
        }else{
            MainFrameHandleInstance.getInstance().showGuidePermissionActivity(this);
        }
    }

    private void checkPermission(){
        // On API 30 and above storage access was already settled through all-files access, so no
        // runtime request is made. On API 23 to 29 only the denied subset is requested; an empty
        // subset continues at once. The answer comes back in onRequestPermissionsResult under
        // REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
        if (Build.VERSION.SDK_INT >= 30) {
            initAll();
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            needRPDatas = checkAllPermissions();
            int permissionsNum = needRPDatas.size();
            if(permissionsNum == 0){
                initAll();
            }else{
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate() 请求权限的数量为: " + permissionsNum);
                // needRPDatas is kept in a field because onRequestPermissionsResult matches the
                // returned results against it.
                requestPermissions(needRPDatas.toArray(new String[permissionsNum]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else{
            initAll();
        }
    }

    /**
     * 获取权限列表
     *
     * @return list
     */
    public ArrayList<String> checkAllPermissions() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "checkAllPermissions()");
        ArrayList<String> permissionList = new ArrayList<String>();
        // Keeps the permissions that the single-argument check reports as denied; for example, if
        // only WRITE_EXTERNAL_STORAGE is denied, the result is just that one entry.
        for (String s : needRequestPermissions) {
            boolean p = checkPermission(s);
            if (p) {
                permissionList.add(s);
            }
        }
        return permissionList;
    }

    /**
     * Returns true when the permission is denied and false when it is granted.
     * Context.checkSelfPermission exists only from API 23, which is the only branch that reaches
     * this method.
     */
    private boolean checkPermission(String permission) {
        boolean hasPermission = false;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            hasPermission = true;
        }
        return hasPermission;
    }


    /**
     * 从其他程序启动
     */
    private void initAll(){
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        Intent mIntent = this.getIntent();
        String mAction = mIntent.getAction();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initAll() action = " + mAction);
        if(mAction != null) {
            // Only the two share actions collect paths; a null action or any other action goes
            // straight to reading extras.
            switch (mAction){
                case Intent.ACTION_SEND :
                    NotifyCode.sendBoradcastNotify("FileShowViewEditChangeNotification",
                            0,
                            0,
                            -1);
                    Uri streamUri = mIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                    // A null URI, a path that cannot be resolved, or a path inside the app's own
                    // data directory comes back as "", and that empty string is still added to the
                    // share paths.
                    String dataPath = this.getPathFromUri(streamUri);
                    LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initAll() Access to the uri is : " + streamUri + "\n the add sharePath is : " + dataPath);
                    WDApplication.getInstance().getSharePaths().add(dataPath);

                    break;

                case Intent.ACTION_SEND_MULTIPLE :
                    NotifyCode.sendBoradcastNotify("FileShowViewEditChangeNotification",
                            0,
                            0,
                            -1);
                    ArrayList<Uri> uris = mIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                     // A multi-send intent without EXTRA_STREAM gives a null list, which adds no
                     // share paths.
                     for(int i=0; uris != null && i < uris.size(); i++){
                             String uriPath = this.getPathFromUri(uris.get(i));
                          LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initAll() Access to the uri is : " + uris.get(i) + "The add sharePath is : " + uriPath);
                          WDApplication.getInstance().getSharePaths().add(uriPath);
                      }


                    break;
            }
        }

        // Extras hold the Wi-Fi values for bean; a launch with no extras leaves bean null.
        getIntentData(getIntent().getExtras());
        initScreenValue();
        rLayout = (RelativeLayout) this.findViewById(R.id.splashscreen);
            init_welcom = (ImageView) this.findViewById(R.id.init_welcom);
        // The contacts check is repeated here because initAll is also reached from
        // onRequestPermissionsResult and from the API 30 route, which never pass through
        // showGuidePermission.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED){
            App.sendCommandHandlerMessageDelayed(mHandler, HANDLE_MEASSAGE_INITFRAME, DELAY_TIME);
        } else {
            MainFrameHandleInstance.getInstance().showGuidePermissionActivity(this);
        }
    }

    /**
     * Overriding dispatchMessage replaces the default routing, so every message, including one
     * carrying a Runnable callback, is handled only by this switch on msg.what.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mHandler dispatchMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case 125:
                    // first launch: mark the notice as shown, then ask for permissions
                    spUtils.putBoolean(Constant.LAUNCHER_FIRST, false);
                    // isUsePhoto false means that, when storage is not yet granted, the guide
                    // screen is shown before any system prompt.
                    requestPermission(InitFrameActivity.this,
                            false);
                    break;

                case HANDLE_MEASSAGE_INITFRAME :
                    gotoHomePage();
                    break;

                case MEASSAGE_REGISTER_DEVICE :


                    // bean is set only inside initAll. A focus gain that comes before the
                    // permission chain finishes therefore does nothing.
                    if (bean != null) {
                        MainFrameHandleInstance.getInstance().showExternalConnectedActivityNew(InitFrameActivity.this,
                                putBundle());
                    }
                    break;

                case MESSAGE_CHECK_PERMISSION:
                    requestPermission(InitFrameActivity.this,
                            false);
                    break;
            }
        }
    };

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private ArrayList<String> needRPDatas;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the all-files settings page: if access was granted, checkPermission leads to
        // initAll; if it was refused, the home page is still posted, but initAll is skipped, so
        // share paths and bean are not read.
        if (requestCode == REQUEST_CODE &&  Build.VERSION.SDK_INT >= 30) {
            if(Environment.isExternalStorageManager()){
                checkPermission();
            }else{
                App.sendCommandHandlerMessageDelayed(mHandler, HANDLE_MEASSAGE_INITFRAME, DELAY_TIME);
            }
        }else if(requestCode == REQUEST_CODE_GUIDE_PHOTO && resultCode == RESULT_OK){
            requestPermission(InitFrameActivity.this,
                    true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "返回的授权数量为: " + permissions.length);
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {//授权申请回调

                boolean isCanUse = true;
                // grantResults is indexed in parallel with permissions. The first denied entry
                // that is also in needRPDatas stops both loops. For example, permissions [READ,
                // WRITE] with results [GRANTED, DENIED] gives false and shows the dialog. An empty
                // array, as returned for a cancelled request, leaves isCanUse true, so initAll
                // runs.
                for(int i = 0; i< permissions.length; i++ ){
                    String permission = permissions[i];
                    if(!isCanUse){
                        break;
                    }
                    for (String needRDatas: needRPDatas) {
                        if(permission.equals(needRDatas) &&grantResults[i] == PackageManager.PERMISSION_DENIED){
                            isCanUse = false;
                            break;
                        }
                    }
                }
                if(isCanUse){
                    initAll();
                }else{
                    // Once shown, the dialog cannot be dismissed by touching outside it.
                    PermissionsResultDialog dialog = new PermissionsResultDialog(this, R.style.wdDialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        // When this callback runs, the activity is not recreated, so the layout is inflated again
        // for the new configuration.
        setContentView(R.layout.activity_init);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onWindowFocusChanged() hasFocus = " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Every focus gain queues another message after 1500, so repeated focus changes can
            // open the external-connection screen more than once while bean is set.
            App.sendCommandHandlerMessageDelayed(mHandler, MEASSAGE_REGISTER_DEVICE, 1500);
        }
    }

    private void initScreenValue(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initScreenValue()");
        AppSrceenInfo.getInstance().initScreenPixValue(this);
    }

    private void gotoHomePage(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "gotoHomePage()");
        MainFrameHandleInstance.getInstance().showHomePageActivity(InitFrameActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Drops the splash drawables from the views before teardown so the views no longer hold
        // the images.
        if(null != rLayout) {
            rLayout.setBackgroundDrawable(null);
        }
        if(null != init_welcom) {
            init_welcom.setImageDrawable(null);
        }
        rLayout = null;
        init_welcom = null;
        super.onDestroy();
    }


    //启动方式为外部共享进入
    private String getPathFromUri(Uri uri){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromUri() uri = " + uri);
        // Starts as "", so a null URI returns an empty path.
        String dataPath = "";
        if(uri != null){
            // Two ways of resolving the path: the isMIUI branch queries the DATA column directly,
            // and the other branch parses the URI path and matches it against MediaStore lists.
            if(UtilTools.isMIUI()){
                dataPath = this.getPhotoPathForMiuiSystem(uri);
            }else{
                dataPath = this.getUnMiUiSystemDataPath(uri);
            }
        }
        // Any resolved path that lies inside this app's own data directory is replaced with "".
        if(dataPath != null && !dataPath.isEmpty() && isInsideAppDataDir(dataPath)){
            dataPath = "";
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromUri() dataPath = " + dataPath);
        return dataPath;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The added separator
     * stops a sibling directory such as dataDir + "2" from matching. If a path cannot be
     * canonicalized, it counts as inside, so the caller drops it.
     */
    private boolean isInsideAppDataDir(String path){
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }


    private String getUnMiUiSystemDataPath(Uri uri){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getUnMiUiSystemDataPath() uri = " + uri);
        String dataPath = "";
        String uriSchemeStr = uri.getPath();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromUri() uriSchemeStr = " + uriSchemeStr);
        String changeUriStr = "";
        // Cuts the path just before the character in front of the marker:
        // "/external/images/media/42/REQUIRE_ORIGINAL" becomes "/external/images/media/42". If the
        // marker is at index 0, substring(0, -1) throws.
        if(uriSchemeStr.contains("REQUIRE_ORIGINAL")){
            int endIndex = uriSchemeStr.indexOf("REQUIRE_ORIGINAL");
            changeUriStr = uriSchemeStr.substring(0, endIndex-1);
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromUri() changeUriStr = " + changeUriStr);
            dataPath = getPathStr(changeUriStr);
        }else{
            dataPath = getPathStr(uriSchemeStr);
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromUri() dataPath = " + dataPath);
        return dataPath;
    }

    private String getPhotoPathForMiuiSystem(Uri uri){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPhotoPathForMiuiSystem() localUri = " + uri);
        String dataPath = "";
        String scheme = uri.getScheme();
        // A content URI is queried for its DATA column, and a file URI uses its own path; any
        // other scheme leaves "".
        if ("content".equals(scheme)) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                // An empty cursor leaves dataPath as "".
                boolean hasRow = cursor.moveToFirst();
                // getColumnIndex gives -1 when the provider has no DATA column; together with an
                // empty cursor, this leaves dataPath as "".
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (hasRow && columnIndex != -1) {
                    dataPath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else if ("file".equals(scheme)) {
            dataPath = uri.getPath();
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPhotoPathForMiuiSystem() dataPath = " + dataPath);
        return dataPath;
    }
    private String getPathStr(String uriPathStr){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathStr() uriPathStr = " + uriPathStr);
        String path = "";
        // Tested in the order images, audio, video, as substrings anywhere in the path. The text
        // after the last '/' is taken as the id; for example, "/external/audio/media/7" gives id
        // "7" and is looked up in the audio list. Paths that match none of these go to the /sdcard
        // rewrite.
        if(uriPathStr.contains("images")){
            int beginIndex = uriPathStr.lastIndexOf("/");
            String id = uriPathStr.substring(beginIndex+1);
            // The list is filled again on each call and never cleared, so several URIs in one
            // multi-send add duplicate rows. The lookup still returns the first match.
            getPicData();
            path = getPathFromId(imageDataList, id);
        }else if(uriPathStr.contains("audio")){
            int beginIndex = uriPathStr.lastIndexOf("/");
            String id = uriPathStr.substring(beginIndex+1);
            getMusicData();
            path = getPathFromId(audioDataList, id);
        }else if(uriPathStr.contains("video")){
            int beginIndex = uriPathStr.lastIndexOf("/");
            String id = uriPathStr.substring(beginIndex+1);
            getVideoData();
            path = getPathFromId(videoDataList, id);
        }else{
            path = changePathToRealPath(uriPathStr);
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathStr() path = " + path);
        return path;
    }

    /**
     * Linear search in which the first matching id wins; if no id matches, the result is "".
     */
    private String getPathFromId(List<DlnaFileInfo> dataList, String id){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromId() id = " + id);
        String path = "";
        for(int i=0; i < dataList.size(); i++){
            String fileId = dataList.get(i).getFileID();
            if(fileId.equals(id)){
                path = dataList.get(i).getFilePath();
                break;
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPathFromId() path = " + path);
        return path;
    }

    /**
     * 将获取到的已/sdcard开头的路径转化为真实路径
     */
    private String changePathToRealPath(String path){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "changePathToRealPath() path = " + path);
        String realPath = "";
        String externalPath = Environment.getExternalStorageDirectory().getPath();
        // replace rewrites every occurrence, not only the prefix: "/sdcard/Download/a.jpg" becomes
        // external storage path + "/Download/a.jpg". A path starting with "/sdcardX" also passes
        // the test.
        if(path.startsWith("/sdcard")){
           realPath = path.replace("/sdcard", externalPath);
        }else{
            realPath = path;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "The realPath is : " + realPath + "  __changePathToRealPath__");
        return realPath;
    }
    private void getPicData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getPicData()");
        // local Uri address of all image
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // define the projection array
        String[] projection = new String[] { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE };

        // Reads every image row in external storage; each row becomes a DlnaFileInfo holding its
        // id, title, path and extension, appended to imageDataList.
        Cursor imagesCursor = getContentResolver().query(imagesUri,
                projection, null, null, null);
        if (imagesCursor != null) {
            while (imagesCursor.moveToNext()) {
                String fileId = imagesCursor.getString(imagesCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String filePath = imagesCursor.getString(imagesCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String fileName = imagesCursor.getString(imagesCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                // Takes the text after the last '.'; "/a/b.jpg" gives "jpg". A path with no dot
                // makes lastIndexOf return -1, so the whole path is used.
                String postfix = filePath.substring(filePath.lastIndexOf(".") + 1);

                DlnaFileInfo fileInfo = new DlnaFileInfo();
                fileInfo.setFileInfoValue(fileId, fileName, filePath, "",
                        postfix, "");
                imageDataList.add(fileInfo);
            }
            imagesCursor.close();
        }
    }
    private void getMusicData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getMusicData()");
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // define the projection array
        String[] projection = new String[] { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };

        // Same row-to-DlnaFileInfo mapping as getPicData, but for audio rows, filling
        // audioDataList.
        Cursor cursor = getContentResolver().query(uri, projection, null, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String fileId = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String fileName = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String postfix = filePath.substring(filePath.lastIndexOf(".") + 1);

                DlnaFileInfo fileInfo = new DlnaFileInfo();
                fileInfo.setFileInfoValue(fileId, fileName, filePath, "",
                        postfix, "");

                audioDataList.add(fileInfo);
            }
            cursor.close();
        }
    }

    private void getVideoData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getVideoData()");
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // define the projection array
        String[] projection = new String[] { MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE };

        // Same mapping again for video rows, filling videoDataList.
        Cursor cursor = getContentResolver().query(uri, projection, null, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String fileId = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String filePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String fileName = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String postfix = filePath.substring(filePath.lastIndexOf(".") + 1);

                DlnaFileInfo fileInfo = new DlnaFileInfo();
                fileInfo.setFileInfoValue(fileId, fileName, filePath, "",
                        postfix, "");

                videoDataList.add(fileInfo);
            }
            cursor.close();
        }
    }
    private void getIntentData(Bundle bundle){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getIntentData()");
        String ssid = "";
        String pwd = "";
        String pwdType = "";
        int hideOrNotSsid = -1;
        if(bundle != null){
            // getString returns null for a missing key, and actionType falls back to -1, so a key
            // that was not sent reads as null or -1.
            ssid = bundle.getString("ssid");
            pwd = bundle.getString("pwd");
            pwdType = bundle.getString("pwdType");
            hideOrNotSsid = bundle.getInt("actionType", -1);
        }

        // When one key is absent but another is present, the left side is false and the right side
        // compares against null without throwing.
        if((ssid == null && pwd == null && pwdType == null && -1 == hideOrNotSsid) || ("".equals(ssid) && "".equals(pwd) && "".equals(pwdType) && (hideOrNotSsid == -1))){
            // nothing passed in from outside
        }else{

            // bean is built whenever the values match neither the all-absent pattern nor the
            // all-empty pattern; for example, ssid "Home" with the other keys missing gives a bean
            // with a null password.
            bean = new NFCWifiConnectBean(ssid, pwd, pwdType, hideOrNotSsid);
        }

    }

    /**
     * Requires a non-null bean; the only caller checks that first. It writes back the same keys
     * that getIntentData reads.
     */
    private Bundle putBundle(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "putBundle()");
        Bundle bundle = new Bundle();
        bundle.putString("ssid", bean.getSsid());
        bundle.putString("pwd", bean.getPassword());
        bundle.putString("pwdType", bean.getPwdType());
        bundle.putInt("actionType",bean.getHideOrNotSsid());
        return bundle;
    }
}
