/*
 * Shows a scanning screen while phone data is gathered for backup, then opens one of two follow-up
 * screens and finishes. initData starts a 200 ms timer that refreshes the scan count and either
 * rebinds mHandler to InitBackupDataInstance data that is already loaded or starts loading it.
 * Everything after that runs through mHandler: START_SHOW_DATA fills the grid and starts a
 * one-second tile shuffle, LOAD_DATA_FINISH requests camera lists from DataSourceManager, and
 * CAMLIST_GET_FINIS starts thumbnail work and chooses the next screen. A separate device chain
 * starts at getRootFile and walks four static folder paths, checking each with PROPFIND and
 * creating it with MKCOL, and it ends by posting LOAD_DATA_FINISH.
 */
package com.SelvoTro.newphonebackup.activity;

import com.wd.jniwlanconst.CommandSendID;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.SelvoTro.AutoBackup.Util.InitBackupDataInstance;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.newphonebackup.adapter.ShowBackupDataAdapter;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.newphonebackup.utils.GetPhoneMac;
import com.SelvoTro.sortFile.NoScrollGridView;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Device command results arrive through the IRecallHandle callbacks, and those callbacks advance
 * the folder chain.
 */
public class InitPhoneBackupActivity extends AppCompatActivity implements IRecallHandle, IThumbImageHandleNotifyDelegate {
    /**
     * These are the values of Message.what handled by mHandler; any other value falls through to
     * the default case and is ignored.
     */
    public static final int LOAD_DATA_FINISH = 0;
    public static final int START_SHOW_DATA = 1;
    public static final int SHOW_SCAN_DATA = 2;
    public static final int START_CLASSIFY_DATA = 3;
    public static final int CAMLIST_GET_FINIS = 4;
    public static final int SET_PROCESS = 5;
    public static final int FIND_DATA_SIZE = 6;
    private NoScrollGridView mGridView;
    private TextView mLoadData;
    private TextView mLoadDataPercent;
    private TextView mInitDesc;
    private TextView mSacanning;

    /**
     * Set on START_SHOW_DATA; updataImage indexes into it, and the tile timer is started only
     * after this is assigned.
     */
    private List<FileNode> allDatas;
    private ShowBackupDataAdapter showAdapter;
    private List<FileNode> noBackupDatas;

    /**
     * Created on START_SHOW_DATA and cancelled on CAMLIST_GET_FINIS or in onDestroy.
     */
    private Timer timer;
    /**
     * Stays null when initData leaves early because an upload is running, which is why onDestroy
     * checks it for null.
     */
    private Timer scanTimer;
    /**
     * clearMemory sets this to null, so ceratDir checks it before sending MKCOL.
     */
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    //默认文件名称
    public static String DEFAULTCAMERA = "Default";

    //在备份文件夹下创建手机名称的文件夹
    public static String uploadDeviceDir = "Backup";
    public static String uploadDevicePhoneDir = "";
    public static String uploadDeviceDirs = "Backup/Phone Backup";
    public static String uploadDevicePhoneDirs = "";
    /**
     * Holds at most 19 nodes from allDatas, in reverse order; timerTask compares its size to 18.
     */
    private LinkedList<FileNode> showDatas = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView; the window rejects feature requests once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_init_phone_backup);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Views are bound before initData so that handler messages which write to them find them
        // set.
        iniView();
        initData();
        registReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave while the scan runs; only finish() calls
        // close the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer != null){
            timer.cancel();
        }

        if(scanTimer != null){
            scanTimer.cancel();
        }

        // Pairs with registReceiver in onCreate; that registration happens even when initData
        // finishes early.
        unregisterReceiver(settingReceiver);
        clearMemory();
    }

    private void iniView() {
        mGridView = (NoScrollGridView) findViewById(R.id.init_backup_grid);
        mLoadData = (TextView) findViewById(R.id.init_phone_backup_curload_data);
        mLoadDataPercent = (TextView) findViewById(R.id.init_phone_backup_curload_data_percent);
        mInitDesc = (TextView) findViewById(R.id.init_phone_backup_desc);
        mSacanning = (TextView) findViewById(R.id.init_scanning_pce);

        // The counter starts at "0" and is later advanced by SET_PROCESS and CAMLIST_GET_FINIS.
        mLoadData.setText("0");
        mLoadDataPercent.setText("%");
        mInitDesc.setText(Strings.getString(R.string.PhotoBackup_Backup_Init_Des, this));


        mSacanning.setText("("+ Strings.getString(R.string.PhotoBackup_Init_Backup_Scanning,this)+"0)");

    }


    /**
     * Returns before any timer starts when an upload is already running, and redirects to the
     * not-backup screen.
     */
    private void initData() {
        if(BackupTransferManager.getInstance().isUploading()) {
            MainFrameHandleInstance.getInstance().showNotBackupPhoneActivity(this);
            finish();
            return;
        }

        scanTimer = new Timer();
        // The first run is after 200 ms and the task repeats every 200 ms on the timer thread, so
        // it only posts a message and never touches views.
        scanTimer.schedule(scanTask,200,200);

        // When data is already loaded, both singletons are pointed at this handler so their later
        // messages reach this screen; otherwise loading starts with this handler.
        if(InitBackupDataInstance.getInstance().isGetData()){
            InitBackupDataInstance.getInstance().setmHandler(mHandler);

            DataSourceManager.getInstance().changHandler(mHandler);
        }else{
            InitBackupDataInstance.getInstance().initBackupData(InitPhoneBackupActivity.this, mHandler);
        }
    }


    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper
     * and its cases may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // The scan singletons keep posting here after the screen is closed; it then does nothing.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case START_SHOW_DATA:
                    startShowData();
                    timer = new Timer();
                    // The first tile swap happens after 500 ms, and later swaps follow every
                    // second.
                    timer.schedule(timerTask, 500, 1000);
                    break;
                case LOAD_DATA_FINISH:
                    // The phone folder path is taken from the singleton, overwriting any value set
                    // by setBackupSavePath.
                    uploadDevicePhoneDir = InitBackupDataInstance.getInstance().uploadDevicePhoneDir;

                    DataSourceManager.getInstance().initCameraListData(mHandler);
                    break;
                case CAMLIST_GET_FINIS:
                    // This is the only place the counter reaches 100; SET_PROCESS shows at most
                    // 99.
                    mLoadData.setText("100");

                    startHandlerThumbImage();
                    if(timer != null){
                        timer.cancel();
                    }


                    // An empty no-backup list leads straight to the transfer screen; otherwise the
                    // list of data not yet backed up is shown.
                    if(DataSourceManager.getInstance().getNoBackupData().size() == 0){
                        MainFrameHandleInstance.getInstance().showBackupPhoneTransferActivity(InitPhoneBackupActivity.this);

                    }else{
                        MainFrameHandleInstance.getInstance().showNotBackupPhoneActivity(InitPhoneBackupActivity.this);
                    }

                    finish();

                    break;
                case START_CLASSIFY_DATA:
                    updataImage();
                    break;
                case SET_PROCESS:

                    // msg.obj must hold an Integer; a null value fails when it is unboxed.
                    int pro = (Integer) msg.obj;

                    // 100 is held back as 99 so that completion shows only when camera lists
                    // arrive. For example, obj 100 displays "99", while obj 42 displays "42".
                    if (pro == 100) {
                        pro = 99;
                    }

                    mLoadData.setText(""+pro);
                    break;
                case SHOW_SCAN_DATA:
                    // scanTask posts empty messages, so the count is read from DataSourceManager
                    // here; FIND_DATA_SIZE carries its count in msg.obj instead.
                    int curr = DataSourceManager.getInstance().getCurrentFindData();
                    mSacanning.setText("("+ Strings.getString(R.string.PhotoBackup_Init_Backup_Scanning,InitPhoneBackupActivity.this)+curr+")");
                    break;

                case FIND_DATA_SIZE:
                    int findData = (Integer) msg.obj;
                    mSacanning.setText("("+ Strings.getString(R.string.PhotoBackup_Init_Backup_Scanning,InitPhoneBackupActivity.this)+findData+")");
                    break;
                default:
                    break;
            }
        }
    };

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer thread and only posts; tile swaps need at least 18 shown nodes.
            if (showDatas.size() >= 18) {
                mHandler.sendEmptyMessage(START_CLASSIFY_DATA);
            }
        }
    };

    TimerTask scanTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(SHOW_SCAN_DATA);

        }
    };

    private void startShowData() {
        // allDatas is read once here; updataImage keeps indexing this same reference.
        allDatas = DataSourceManager.getInstance().getAllData();

        getShowData();
        showAdapter = new ShowBackupDataAdapter(this, showDatas);
        if (mGridView != null) {
            mGridView.setAdapter(showAdapter);
        }
    }


    private void getShowData() {
        // A node is added before the i >= 18 test, so indexes 0 through 18 are taken, which is 19
        // nodes. addFirst reverses them: allDatas [a, b, c] gives showDatas [c, b, a].
        for (int i = 0; i < allDatas.size(); i++) {
            FileNode data = allDatas.get(i);
            showDatas.addFirst(data);

            if (i >= 18) {
                break;
            }
        }
    }


    /**
     * Returns the attached child for a visible position. For any other position it asks the
     * adapter for a new view that is not attached to the grid. For example, with first position 0
     * and 10 children, positions 0 to 9 come from getChildAt, and position 12 comes from getView.
     */
    public View getViewByPosition(int pos, NoScrollGridView listView) {

        if (listView == null)
            return null;
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;


        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }

    }


    private void updataImage() {
        // Math.random() is below 1, so viewIndex falls in 0 to 17.
        int viewIndex = (int) ((Math.random()) * 18);

        // With n nodes, dataIndex falls in 0 to n-2. For example, n = 20 gives random * 19, which
        // truncates to 0 through 18.
        int dataIndex = (int) (Math.random() * (allDatas.size() - 1));

        boolean isShowIcon;
        if (Math.random() >= 0.5) {
            isShowIcon = true;
        } else {
            isShowIcon = false;
        }

        View view = getViewByPosition(viewIndex, mGridView);

        // This is null only when mGridView is null, for example after clearMemory.
        if (view == null) {
            return;
        }

        FileNode fileNode = allDatas.get(dataIndex);
        showAdapter.setItem(view, fileNode, isShowIcon);
    }


    private void startHandlerThumbImage() {
        List<FileNode> photoFile = new ArrayList<>();
        HashMap<FileNode, List<FileNode>> allFileLists = DataSourceManager.getInstance().getCameraListDatas();

        // Takes the first node of each non-empty camera list, in HashMap iteration order, which is
        // unspecified.
        for (FileNode fileNode : allFileLists.keySet()) {
            List<FileNode> fileNodes = allFileLists.get(fileNode);
            if (fileNodes.size() != 0)
                photoFile.add(fileNodes.get(0));
        }

        FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
        fileNodeArrayManage.setFileNodeArray(photoFile);

        // The range covers indexes 0 through size-1. With no non-empty lists the end index is -1.
        // This screen finishes right after this call.
        ThumbImageParserHandle.getInstance().beginFileArrayThumbImagehandleProcess(fileNodeArrayManage, 0, photoFile.size() - 1, 2, this);
    }


    private void getRootFile() {
        // The reply arrives in recallHandleSuccess, which passes it to setBackupSavePath. A
        // failure posts LOAD_DATA_FINISH without any folder check.
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "*******************************************getRootFile");

        GetUserDirList g = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // 410: get user directory list
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(InitPhoneBackupActivity.this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST, g);
    }


    private void setBackupSavePath(AclDirList aclDirList) {

        // Only the first ACL path serves as the root. With an empty list the paths stay unchanged,
        // yet isExistDir still runs on the current currtTestPath.
        List<AclPathInfo> listAclInfo = aclDirList.getListAclInfo();//得到文件夹列表
        if (listAclInfo.size() != 0) {
            AclPathInfo aclPathInfo = listAclInfo.get(0);

            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath------------aclPathInfo.getPath()：" + aclPathInfo.getPath() + "-uploadDeviceDir:" + uploadDeviceDir);

            if (!uploadDeviceDir.contains(aclPathInfo.getPath())) {
                uploadDeviceDir = aclPathInfo.getPath() + "/" + uploadDeviceDir;
                uploadDeviceDirs = aclPathInfo.getPath() + "/" + uploadDeviceDirs;
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath------------uploadDeviceDir：" + uploadDeviceDir + "-uploadDeviceDirs:" + uploadDeviceDirs);
            }

            // The chain starts at uploadDeviceDir; the callbacks compare currtTestPath with each
            // static path to pick the next step.
            currtTestPath = uploadDeviceDir;

            // Colons are removed from the MAC for the folder name. For example, model "X1" and MAC
            // "aa:bb:cc:dd:ee:ff" give ".../Phone Backup/X1(aabbccddeeff)", which is then
            // converted with getURLCodeInfoFromUTF8.
            String phoneMac = GetPhoneMac.recupAdresseMAC(this);
            phoneMac = phoneMac.replace(":","");
            uploadDevicePhoneDir = uploadDeviceDirs + "/" + android.os.Build.MODEL + "(" + phoneMac + ")";

            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath1------------uploadDevicePhoneDir：" + uploadDevicePhoneDir);
            uploadDevicePhoneDir = UtilTools.getURLCodeInfoFromUTF8(uploadDevicePhoneDir);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath2------------uploadDevicePhoneDir：" + uploadDevicePhoneDir);
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setBackupSavePath--------------currtTestPath：" + currtTestPath + "--uploadDevicePhoneDir:" + uploadDevicePhoneDir+ "--uploadDevicePhoneDir:"+uploadDevicePhoneDir);

        isExistDir(currtTestPath);

    }


    /**
     * Does not change currtTestPath, so callers set it first; ceratDir later acts on
     * currtTestPath, not on filePath.
     */
    private void isExistDir(String filePath) {

        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isExistDir------------filePath：" + filePath);

        UtilTools.getUTF8CodeInfoFromURL(filePath);
        filePath = UtilTools.getURLCodeInfoFromUTF8(filePath);


        PropFindFile file = new PropFindFile(filePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Depth 0 makes PROPFIND describe only the resource itself, not its children.
        file.setDepth(0);

        // 2101: WebDAV PROPFIND
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(InitPhoneBackupActivity.this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, file);
    }


    /**
     * Marks the step the folder chain has reached; it is compared with the static paths in both
     * callbacks.
     */
    public String currtTestPath = "";

    private void ceratDir() {
        // The path goes through both UtilTools conversions and replaces currtTestPath, which the
        // MKCOL callback then compares.
        currtTestPath = UtilTools.getUTF8CodeInfoFromURL(currtTestPath);
        currtTestPath = UtilTools.getURLCodeInfoFromUTF8(currtTestPath);

        if (wifiDJniDaoImpl != null && currtTestPath != null) {
            wifiDJniDaoImpl.sendMkcolFolderCommand(currtTestPath, InitPhoneBackupActivity.this);
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Order of steps: uploadDeviceDir, then uploadDeviceDirs, then uploadDevicePhoneDir, then
        // uploadDevicePhoneDirs, then LOAD_DATA_FINISH. A step advances either on PROPFIND success
        // or on MKCOL success after a failed PROPFIND.
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: // WebDAV PROPFIND
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "文件是否存在 0*******************************************COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST");

                if (currtTestPath.equals(uploadDeviceDir)) {
                    currtTestPath = uploadDeviceDirs;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "文件是否存在 1*******************************************uploadDeviceDirs:" + uploadDeviceDirs);
                    isExistDir(uploadDeviceDirs);
                } else if (currtTestPath.equals(UtilTools.getURLCodeInfoFromUTF8(uploadDeviceDirs)) || currtTestPath.equals(UtilTools.getUTF8CodeInfoFromURL(uploadDeviceDirs))) {
                    currtTestPath = uploadDevicePhoneDir;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "都存在 数据初始化完成 获取当前手机名 2*******************************************uploadDevicePhoneDir:" + uploadDevicePhoneDir);
                    isExistDir(uploadDevicePhoneDir);
                } else if (currtTestPath.equals(uploadDevicePhoneDir)) {

                    currtTestPath = uploadDevicePhoneDirs;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "uploadDevicePhoneDirs 3*******************************************uploadDevicePhoneDirs:" + uploadDevicePhoneDirs);
                    isExistDir(uploadDevicePhoneDirs);
                } else {//数据初始化完成
                    mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                    if(currtTestPath.equals(uploadDevicePhoneDirs)) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "================================检测文件夹结束:" + uploadDevicePhoneDirs);
                    }
                }

                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER: // WebDAV MKCOL
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "COMMAND_SEND_WEBDAV_MKCOL_FOLDER *******************************************COMMAND_SEND_WEBDAV_MKCOL_FOLDER");
                if (currtTestPath.equals(uploadDeviceDir)) {
                    currtTestPath = uploadDeviceDirs;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "COMMAND_SEND_WEBDAV_MKCOL_FOLDER 1*************uploadDeviceDir:" + uploadDeviceDir + "----uploadDeviceDirs:" + uploadDeviceDirs);
                    isExistDir(uploadDeviceDirs);

                } else if (currtTestPath.equals(UtilTools.getURLCodeInfoFromUTF8(uploadDeviceDirs))
                        || currtTestPath.equals(UtilTools.getUTF8CodeInfoFromURL(uploadDeviceDirs))) {
                    currtTestPath = uploadDevicePhoneDir;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "COMMAND_SEND_WEBDAV_MKCOL_FOLDER 2*************uploadDeviceDirs:" + uploadDeviceDirs + "----uploadDevicePhoneDir:" + uploadDevicePhoneDir);
                    isExistDir(uploadDevicePhoneDir);
                } else if (currtTestPath.equals(uploadDevicePhoneDir)) {
                    currtTestPath = uploadDevicePhoneDirs;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "COMMAND_SEND_WEBDAV_MKCOL_FOLDER 3*************uploadDevicePhoneDir:" + uploadDevicePhoneDir + "----uploadDevicePhoneDirs:" + uploadDevicePhoneDirs);
                    isExistDir(uploadDevicePhoneDirs);
                } else {
                    mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "COMMAND_SEND_WEBDAV_MKCOL_FOLDER 4*************LOAD_DATA_FINISH");
                }

                break;
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST: // get user directory list
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "*******************************************COMMAND_SEND_SECURITY_GET_UDIR_LIST");
                AclDirList aclDirList = (AclDirList) taskReceive.getReceiveData();
                setBackupSavePath(aclDirList);
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            // Any PROPFIND failure counts as a missing folder and leads to MKCOL on currtTestPath.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST: // PROPFIND failed: folder missing, create it
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST *************不存在 创建");
                ceratDir();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
            // A failed MKCOL or directory-list request ends the chain early, so the scan goes on
            // without that folder.
            case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST:
            case CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET:
                mHandler.sendEmptyMessage(LOAD_DATA_FINISH);
                break;
        }

    }

    private void registReceiver() {
        IntentFilter intFilter = new IntentFilter();
        intFilter.addAction("DeviceStatusChangeNotifyReflash");
        // The flags overload of registerReceiver exists from API 26. RECEIVER_EXPORTED explicitly
        // lets other apps deliver this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(settingReceiver, intFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(settingReceiver, intFilter);
        }
    }

    private BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeviceStatusChangeNotifyReflash")) {
                // A missing extra reads as 0, which is treated as not normal, so the screen may
                // finish.
                int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
                // 1: device status normal
                if (deviceStatus != 1 && UtilTools.isNeedFinishDev()) {
                    finish();
                }
            }
        }
    };

    /**
     * Left empty: the thumbnails started in startHandlerThumbImage are not shown here, because the
     * screen finishes right after starting them.
     */
    @Override
    public void refreshThumbImageShowForFileNode(int refreshThumbImageUsePosition) {

    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }


    /**
     * Runs from onDestroy on the main thread, where Glide's clearMemory must be called. System.gc
     * only requests a collection.
     */
    private void  clearMemory(){
        showAdapter = null;
        timer = null;
        scanTimer = null;
        mGridView = null;
        wifiDJniDaoImpl = null;


        System.gc();
        Glide.get(this).clearMemory();
    }
}
