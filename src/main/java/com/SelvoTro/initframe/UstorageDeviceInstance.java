/*
 * Detects an attached USB storage peripheral and starts the matching UStorageDeviceModule
 * initialisation. Android Open Accessory is tried first, then a host-mode OTG device whose vendor
 * ID matches one of two values, then a virtual disk, each gated by a FunctionSwitch flag. Progress
 * is reported through the stored IFileSystemInitSucc callback as (stage, result, path), with the
 * third argument 0 on the OTG path, 1 on AOA and 2 on virtual. When permission is missing, a
 * PendingIntent broadcast is requested, and the receivers installed by registerReceiver resume
 * initialisation when the grant arrives. They use the mUsbManager and callback that
 * tryAttcheDeviceHandle stored, so that method must run first.
 */
package com.SelvoTro.initframe;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.SystemClock;

import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.jni.AOADeviceHandle.AOADevicePlugHandle;
import com.jni.UStorageDeviceModule;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.SpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UstorageDeviceInstance{

    private boolean isPullOut = true;
    /**
     * Set to true whichever detection path is taken; within this class only setHasDevice can clear
     * it again.
     */
    private boolean isHasDevice = false;
    /**
     * Guards the OTG native initialisation so that a repeated grant broadcast or attach event does
     * not run it twice; the detach broadcast clears it.
     */
    private boolean isInit = false;
    private static UstorageDeviceInstance instance;
    /**
     * Guards only the creation of the singleton in getInstance.
     */
    private static Lock mLock = new ReentrantLock();
    /**
     * Shared by the OTG and AOA paths, so the path that ran last decides which action a later
     * permission grant is broadcast with.
     */
    private PendingIntent 	   mPermissionIntent;//用户授权意图
    private UsbManager         mUsbManager;//usb设备管理类
    public static final  String ACTION_USB_PERMISSION = "wfd.action.USB_PERMISSION";
    public static final  String ACTION_AOA_PERMISSION = "com.valsadex.aicloud.action.USB_PERMISSION";
    /**
     * Set by the two-argument tryAttcheDeviceHandle and reused by every later callback in this
     * class, including those inside the receivers.
     */
    private AOADevicePlugHandle.IFileSystemInitSucc mIFileSystemInitSucc;

    public static final String MANUFACTURER	 = "NeWQ";
    public static final String MODEL	    = "H1";
    public static final String VERSION	    = "4.000.000";

    /**
     * First-argument stage codes for fileSystemInitType; SHOWING_PAGE and INIT_FILESYSTEN_SUCC are
     * both 0.
     */
    public static int SHOWING_PAGE = 0;
    public static int FILESYSTEM_INITEND = 1;
    public static int FILESYSTEM_INIT_SD_END = 5;
    public static int DEVICE_PULLOUT = 3;
    public static int DEVICE_SD_PULLOUT = 6;
    public static int INIT_FILESYSTEN_SUCC= 0;
    public static int DEVICE_REQUEST_ERROR= -2;
    /**
     * Reported as the result with FILESYSTEM_INITEND when OTG native init returns 0 and at the end
     * of virtual init; a nonzero OTG return is reported as -10 instead.
     */
    public static int FILESYSTEM_INITEND_ERR= 10;

    private UstorageDeviceInstance(){}

    /**
     * The second null check inside the lock makes two threads that both pass the first check
     * create only one instance.
     */
    public static UstorageDeviceInstance getInstance(){
        if(instance == null){
            mLock.lock();
            if(instance == null){
                instance = new UstorageDeviceInstance();

            }
            mLock.unlock();
        }
        return instance;
    }

    public void tryAttcheDeviceHandle(Context context){
        // Reuses the callback from an earlier two-argument call, so that call must have happened
        // before this overload is used.
        tryAttcheDeviceHandle(context,mIFileSystemInitSucc);
    }

    /**
     * Detection order: an accessory with DEVICE_AOA on wins; otherwise a matching OTG device with
     * DEVICE_OTG on; otherwise the virtual disk if DEVICE_VIRTUAL is on. If none applies, nothing
     * is reported and isHasDevice is left unchanged.
     */
    public void tryAttcheDeviceHandle(Context context,AOADevicePlugHandle.IFileSystemInitSucc mIFileSystemInitSucc){
        this.mIFileSystemInitSucc = mIFileSystemInitSucc;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbAccessory usbAccessory = acceptAOADeviceInfo(mUsbManager);
        if (usbAccessory != null && FunctionSwitch.DEVICE_AOA) {
            Constants.loginDeviceType = Constants.LoginDdevice.USTORAGE_AOADEVICE;
            isHasDevice = true;
            initAOADeviceModule(context);
        }else {
            UsbDevice usbDevice = acceptOTGDeviceInfo(mUsbManager);
           if (usbDevice != null && FunctionSwitch.DEVICE_OTG) {
                isHasDevice = true;
                // The page stage is signalled before OTG init starts, because init may wait for a
                // permission broadcast.
                this.mIFileSystemInitSucc.fileSystemInitType(SHOWING_PAGE, INIT_FILESYSTEN_SUCC,0);
                Constants.loginDeviceType = Constants.LoginDdevice.USTORAGE_OTGDEVICE;
                valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"tryAttcheDeviceHandle otg初始化");
                initOTGDeviceModule(context,usbDevice);
            }else{
                if (FunctionSwitch.DEVICE_VIRTUAL) {
                    isHasDevice = true;
                    Constants.loginDeviceType = Constants.LoginDdevice.DEFAULTDEVICE;
                    initVirtualDiskDeviceModule(context);
                }
            }
        }
    }

    public void dectoryDeviceModule(){
        // Locks the singleton, not the receivers. mPermissionIntent is cleared so the next attach
        // rebuilds it; isInit is left as it is.
        synchronized (this) {
            UStorageDeviceModule.getInstance().destoryUStorageDeviceModule();
            //授权广播置空
                mPermissionIntent = null;
        }
    }

    /**
     * The OTG receiver is registered only when DEVICE_OTG is on, while the AOA receiver always is.
     * unRegisterReceiver mirrors this, so both calls need the same switch value, since
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    public void registerReceiver(Context context){
        if (FunctionSwitch.DEVICE_OTG)
            registerOTGReceiver(context);
        registerAOAReceiver(context);
    }
    public void unRegisterReceiver(Context context){
        if (FunctionSwitch.DEVICE_OTG)
            unRegisterOTGReceiver(context);
        unRegisterAOAReceiver(context);
    }

    public void initVirtualDiskDeviceModule(Context context){
        // Virtual sequence: page stage, read the filesystem type, init, wait 500 ms on the calling
        // thread, SD-end stage, then the end stage, all with path 2.
        mIFileSystemInitSucc.fileSystemInitType(SHOWING_PAGE, INIT_FILESYSTEN_SUCC,2);
        //文件系统格式 优化用SP来记录
        SpUtils spUtils = new SpUtils(context);
        // The saved "SAVW_FILE_SYSTEM" preference, or FunctionSwitch.DEFAYLT_FILESYSTEM when
        // unset, is written to the static fstype_switch before every init call, the same way in
        // all three paths.
        UStorageDeviceModule.fstype_switch = spUtils.getInt("SAVW_FILE_SYSTEM", FunctionSwitch.DEFAYLT_FILESYSTEM);

        UStorageDeviceModule.getInstance().initUStorageDeviceModuleWithVirtualDisk();

        SystemClock.sleep(500);
        mIFileSystemInitSucc.fileSystemInitType(FILESYSTEM_INIT_SD_END, INIT_FILESYSTEN_SUCC,2);

        mIFileSystemInitSucc.fileSystemInitType(FILESYSTEM_INITEND, FILESYSTEM_INITEND_ERR,2);
    }

    /**
     * 查找OTG是否存在设备
     * @param usbManager
     * @return
     */
    private UsbDevice acceptOTGDeviceInfo(UsbManager usbManager){
        // 获取的是一个Map类型的手机的所有USB接口的设备信息
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "tryAttcheOTGDeviceHandle:checkInfo() deviceList的数量为: "+ deviceList.size());
        UsbDevice usbDevice = null;
        UsbDevice device = null;
        // Keeps the last match rather than the first. For example, if iteration yields a 9527
        // device and then a 33652 device, the second is returned. HashMap iteration order is
        // unspecified, so with two matches the winner is not fixed. With no match the result is
        // null.
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            int vendorId = device.getVendorId();//获取供应商的ID
            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "vendorId : "+ vendorId);
            // 取最后一个供应商ID匹配的设备
            if (vendorId == 9527||vendorId == 33652) {
                    usbDevice = device;
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "device: "+ usbDevice);
        return usbDevice;
    }

    /**
     *  OTG 初始化系统
     * @param context
     * @param usbDevice
     */
    private void initOTGDeviceModule(Context context, UsbDevice usbDevice) {

        // The explicit package restricts the permission broadcast to this app; request code 0
        // means a later getBroadcast with the same action refers to the same PendingIntent.
        Context appContext = WDApplication.getInstance().getApplicationContext();
        mPermissionIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(ACTION_USB_PERMISSION).setPackage(appContext.getPackageName()), PendingIntent.FLAG_MUTABLE);
        tryAttcheOTGDeviceHandle(context, usbDevice);

    }

    /**
     * otg自动申请权限
     */
    private void tryAttcheOTGDeviceHandle(Context context,UsbDevice usbDevice){
        //查看授权过
        if (mUsbManager.hasPermission(usbDevice)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "tryAttcheOTGDeviceHandle：OTGDeviceHandle发现OTG设备授权成功！");
            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, " 有授权 tryAttcheOTGDeviceHandle otg初始化");
            initOTGDeviceHandle(context,usbDevice);
        } else {// 如果没有权限，则请求权限
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "tryAttcheOTGDeviceHandle：OTG没有权限，请求授权！");
            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, " 无授权 tryAttcheOTGDeviceHandle 请求授权");
            mUsbManager.requestPermission(usbDevice, mPermissionIntent);
        }

    }

    /**
     * otg初始化系统
     */
    private void initOTGDeviceHandle(Context context,UsbDevice usbDevice){
        valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, " initOTGDeviceHandle otg初始化开始");
        if (!isInit) {
            // Set before the native call, so a broadcast arriving while init runs takes the
            // "already initialised" branch.
            isInit = true;
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "OTG设备插入,系统初始化---");
            //文件系统格式 优化用SP来记录
            SpUtils spUtils = new SpUtils(context);
            UStorageDeviceModule.fstype_switch = spUtils.getInt("SAVW_FILE_SYSTEM", FunctionSwitch.DEFAYLT_FILESYSTEM);
            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, " 开始掉底层接口初始化");
            int ret = UStorageDeviceModule.getInstance().initUStorageDeviceModuleWithOTG(context,usbDevice,mIFileSystemInitSucc);

            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "OTG设备插入,系统初始化 errcode:" + ret);

            // A native return of 0 maps to result FILESYSTEM_INITEND_ERR (10); any other code maps
            // to -10, and the code itself only reaches the log.
            if (ret == 0) {
                mIFileSystemInitSucc.fileSystemInitType(FILESYSTEM_INITEND, FILESYSTEM_INITEND_ERR,0);
            } else
                mIFileSystemInitSucc.fileSystemInitType(FILESYSTEM_INITEND, -10,0);

        }else {
            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "已初始化  return");
        }

    }

    /**
     * 注册OTG广播接收器
     * @param context
     */
    private void registerOTGReceiver(Context context){

        IntentFilter intentFilter = new IntentFilter(ACTION_USB_PERMISSION);//接收OTG授权的广播
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); //监听otg移除的广播
        // From API 26 on, the receiver is registered with RECEIVER_NOT_EXPORTED; below that, the
        // two-argument form is used.
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(mUsbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mUsbReceiver, intentFilter);
        }
    }

    /**
     * OTG广播接收器
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB,"BroadcastReceiver：监听到的广播action： "+action);
            if (ACTION_USB_PERMISSION.equals(action)) {

                // "this" here is the anonymous receiver, so these blocks serialise the receiver's
                // handlers with each other but not with dectoryDeviceModule, which locks the
                // singleton.
                synchronized (this) {
                    requestPremissionHandler(context, intent);
                }

            }else if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){
                LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNICATION_LIB,"BroadcastReceiver：action :"+ action+",接收到OTG插入的广播");
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNICATION_LIB,"BroadcastReceiver：device = "+ usbDevice+",是否有权限 :"+mUsbManager.hasPermission(usbDevice));
                    if (usbDevice != null) {
                        // Rebuilds the permission intent in case dectoryDeviceModule cleared it,
                        // then reruns full detection. An attached accessory is still checked
                        // first, so an OTG attach can end up on the AOA path.
                        mPermissionIntent = PendingIntent.getBroadcast(WDApplication.getInstance().getApplicationContext(), 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
                        mIFileSystemInitSucc.fileSystemInitType(SHOWING_PAGE, INIT_FILESYSTEN_SUCC,0);
                        tryAttcheDeviceHandle(context);
                    }
                }
            }else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDevice != null) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB,"BroadcastReceiver：监听到OTG拔出的广播");

                        // Both pull-out stages are sent, SD first. Resetting isInit lets the next
                        // attach run OTG init again.
                        mIFileSystemInitSucc.fileSystemInitType(DEVICE_SD_PULLOUT,INIT_FILESYSTEN_SUCC,0);
                        mIFileSystemInitSucc.fileSystemInitType(DEVICE_PULLOUT, INIT_FILESYSTEN_SUCC,0);

                        isInit = false;
                    }
                }
            }
        }

        // Initialisation proceeds only when the grant flag is true and the device extra is
        // present; either failure reports DEVICE_REQUEST_ERROR as both stage and result, with path
        // 0.
        private void requestPremissionHandler(Context context,Intent intent){
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            //授权成功的广播
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (mUsbManager !=null && usbDevice != null) {//真正这个才表示权限授权已成功
                    LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNICATION_LIB,"requestPremissionHandler：OTG授权成功！打开通道，device"+usbDevice+",是否有权限 :"+mUsbManager.hasPermission(usbDevice));
                    initOTGDeviceHandle(context, usbDevice);
                }else{//真正这个才表示权限授权已失败
                    mIFileSystemInitSucc.fileSystemInitType(DEVICE_REQUEST_ERROR, DEVICE_REQUEST_ERROR,0);
                }
            } else {
                LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNICATION_LIB,"requestPremissionHandler：OTG授权失败！，device"+usbDevice	);
                mIFileSystemInitSucc.fileSystemInitType(DEVICE_REQUEST_ERROR,DEVICE_REQUEST_ERROR,0);
            }
        }

    };

    /**
     * 取消OTG广播接收器
     * @param context
     */
    private void unRegisterOTGReceiver(Context context){
        if(mUsbReceiver != null)
            context.unregisterReceiver(mUsbReceiver);
    }

    /**
     * 查找AOA是否存在设备
     */
    private UsbAccessory acceptAOADeviceInfo(UsbManager usbManager){
        UsbAccessory usbAccessory = null;
        UsbAccessory[] accessoryList = usbManager.getAccessoryList();
        if (accessoryList != null && accessoryList.length > 0) {
            usbAccessory = accessoryList[0];
            valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN,"acceptAOADeviceInfo() manufacturer = "+ usbAccessory.getManufacturer() + " model = "
                    + usbAccessory.getModel() + " version = "+ usbAccessory.getVersion());
            LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNICATION_LIB,"存在符合设备");
        }
        return usbAccessory;
    }

    /**
     * AOA初始化系统文件系统
     * @param context
     */
    public void initAOADeviceModule(Context context){
        if (context != null) {
            // Unlike the OTG path, this PendingIntent is built from the supplied context rather
            // than the application context.
            mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_AOA_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
            if (mPermissionIntent == null)
                return;
            // The accessory list is queried again here instead of reusing the accessory found in
            // tryAttcheDeviceHandle, so an accessory removed in between simply stops the flow.
            detectUsbDeviceState(context);
        }

    }

    /**
     * 检测AOA设备存在则直接启动
     * @param context
     */
    private void detectUsbDeviceState(Context context){
        UsbAccessory mAccessory = acceptAOADeviceInfo(mUsbManager);
        if (mAccessory != null ) {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "初始化文件系统");
            attachAOADeviceHandle(mAccessory,context);

        }
    }

    /**
     * 存在AOA设备的操作
     * @param mAccessory
     * @param context
     */
    private void attachAOADeviceHandle(UsbAccessory mAccessory,Context context){

        // A missing permission is requested with mPermissionIntent, whose grant comes back to
        // mAOAReceiver under ACTION_AOA_PERMISSION.
        if (mUsbManager.hasPermission(mAccessory)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "AOA 有权限");
            initAOADeviceHandle(context,mAccessory);
        }else {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "AOA 无权限");
            mUsbManager.requestPermission(mAccessory, mPermissionIntent);
        }
    }

    /**
     * 初始化AOA文件系统模块
     */
    private void initAOADeviceHandle(Context context,UsbAccessory accessory){

        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "AOA设备插入,系统初始化---");
        //文件系统格式 优化用SP来记录
        SpUtils spUtils = new SpUtils(context);
        UStorageDeviceModule.fstype_switch = spUtils.getInt("SAVW_FILE_SYSTEM", FunctionSwitch.DEFAYLT_FILESYSTEM);

        // There is no isInit-style guard on this path, so every granted broadcast runs the AOA
        // init again. The outcome reaches the UI only through the callback passed down.
        UStorageDeviceModule.getInstance().initUStorageDeviceModuleWithAOA(context,accessory,mIFileSystemInitSucc);

    }

    /**
     * 注册AOA广播接收器
     * @param context
     */
    private void registerAOAReceiver(Context context){
        IntentFilter intent = new IntentFilter(ACTION_AOA_PERMISSION);
        // From TIRAMISU on, the receiver uses the not-exported flag; on older releases, senders
        // must hold the app's dynamic receiver permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mAOAReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mAOAReceiver, intent, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * AOA广播接收器
     */
    private final BroadcastReceiver mAOAReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this,LogManagerWD.MODE_COMMUNICATION_LIB,"BroadcastReceiver：监听到的广播action： "+action);
            if (ACTION_AOA_PERMISSION.equals(action)) {
                synchronized (this) {
                    requestPremissionHandler(context, intent);
                }
            }
        }

        private void requestPremissionHandler(Context context, Intent intent){
            UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // When the broadcast carries no accessory extra, the first currently attached
            // accessory is used, so a grant can still proceed.
            if (accessory == null) {
                accessory = acceptAOADeviceInfo(mUsbManager);
            }
            // 授权成功的广播
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (mUsbManager != null && accessory != null) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "requestPremissionHandler：AOA授权成功！打开通道，accessory" + accessory + ",是否有权限 :" + mUsbManager.hasPermission(accessory));
                    initAOADeviceHandle(context, accessory);
                } else {
                    // AOA permission failures use the same stage and result as OTG, but with path
                    // 1.
                    mIFileSystemInitSucc.fileSystemInitType(DEVICE_REQUEST_ERROR,DEVICE_REQUEST_ERROR,1);
                }
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "requestPremissionHandler：AOA授权失败！，accessory" + accessory);
                mIFileSystemInitSucc.fileSystemInitType(DEVICE_REQUEST_ERROR,DEVICE_REQUEST_ERROR,1);
            }
        }
    };
    /**
     * 取消AOA广播接收器
     * @param context
     */
    private void unRegisterAOAReceiver(Context context){
        if ( mAOAReceiver!= null) {
            context.unregisterReceiver(mAOAReceiver);
        }
    }


    /**
     * Reports whether any detection path has been taken since creation or since the last
     * setHasDevice call.
     */
    public boolean isHasDevice() {
        return isHasDevice;
    }

    public void setHasDevice(boolean hasDevice) {
        isHasDevice = hasDevice;
    }
}
