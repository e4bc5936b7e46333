/*
 * Runs the device-verification step of registration. It fetches device details, compares them with
 * the device being registered, and reports a result code to the DeviceRegisterHandler passed in.
 * beginThreadForDevCompareHandle starts the work on a new thread; for ordinary devices it sends
 * request 144 through the JNI communication singleton. The asynchronous IRecallHandle callbacks
 * then chain 144 to the Wi-Fi request 2203 and on to the comparison. Storage devices skip the
 * network requests and fill mDeviceInfo either locally or from the firmware API. A reply to task
 * 193 records license data and then sends request 144.
 */
package valsadex.BasicHandleRelated.userregister;

import com.renvenix.UStorageDeviceCommandAPI;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetDevInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.backup.mediafile.GetDlnaRootPathInfoDataLayer;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.Locale;

/**
 * Handles callbacks by task ID: 144 for device info, 2203 for Wi-Fi info and 193 for license info;
 * any other ID is ignored on both the success and the error paths.
 */
public class DeviceCompareHandler implements IRecallHandle
{    
    /**
     * Supplies the current registration's device IP, SN, name and login port, and receives the
     * final comparison result; it is set only in the constructor.
     */
    private DeviceRegisterHandler mDevRegHandler = null;  
    /**
     * Holds the device details to compare against. They come from the 144 reply, the firmware API,
     * or are built locally for storage devices; the field is null until one of those runs.
     */
    private DevInfo mDeviceInfo = null;
    /**
     * Holds the last Wi-Fi reply; it stays null if request 2203 fails, because the error path
     * carries on without it.
     */
    private WifiInfo mWifiInfo = null;
    /**
     * A new holder is created on each sendGetStorageDevInfo call, and getFirmwareInfo fills it in
     * place.
     */
    private AOADeviceFirmInfo mAoaDeviceFirmInfo  = null;
    
    public DeviceCompareHandler(DeviceRegisterHandler devRegHandler)
    {
        mDevRegHandler = devRegHandler;
    }
    
    public void sendGetWifiInfo()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"sendGetWifiInfo()");
        
        String deviceIP = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP();
        String deviceSN = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
        // The port comes from the registration handler's login state, not from the device record.
        int devPort = mDevRegHandler.getCurrLoginPort(); 
        GetWifiInfo getDev = new GetWifiInfo(deviceIP, devPort);
        // Task ID 2203 lets recallHandleSuccess and recallHandleError route the reply back here;
        // the SN is passed along with the request.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2203, getDev,deviceSN);      
    }
    
    public void beginThreadForDevCompareHandle()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"beginThreadForDevCompareHandle()");
       
         // The lookups and sends run off the caller's thread; both storage-device branches also
         // run the comparison and notify mDevRegHandler on this new thread.
         new Thread(new Runnable()
         {
            @Override
            public void run()
            {
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"beginThreadForDevCompareHandle() Thread run()");
                 
                String devIp = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP();
                int devPort = mDevRegHandler.getCurrLoginPort();           
                String devSn = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"beginThreadForDevCompareHandle() Thread run() devIp = " + devIp + " devPort = " + devPort
                + " devSn = " + devSn);

                // A storage-device SN never triggers a network request. The SN "22222222" reads
                // firmware info, and any other storage SN gets a DevInfo built from the
                // registration record with vendor "POWER7". That makes both the ID and vendor
                // checks pass and reports 0.
                if(UtilTools.isStorageDevSN(devSn))
                {
                    if(devSn.equals("22222222"))
                    {
                        sendGetStorageDevInfo();
                    }
                    else
                    {
                        mDeviceInfo = new DevInfo();
                        mDeviceInfo.setName(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceName());
                        mDeviceInfo.setSN(devSn);   
                        mDeviceInfo.setTypeLine("USBSTORAGE");
                        mDeviceInfo.setVendor("POWER7");
                        
                        acceptDeviceInfoSuccessHandle();
                    } 
                }
                else
                {
                    // Both branches send the same request 144; the license check only changes the
                    // log text.
                    if(checkISsendGetDeviceLicenseInfoCommand())
                    {
                        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"beginThreadForDevCompareHandle() Thread run() CompareProduct no have license handler");
                        
                        sendGetDevInfo(devIp,devPort,devSn);
                    }
                    else
                    {
                        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"TbeginThreadForDevCompareHandle() hread run() CompareProduct have license handler");
                        
                        sendGetDevInfo(devIp,devPort,devSn);
                    }
                }             
            }               
        }).start();
    }
    
    /**
     * Returns true when no license is on record: when the LAN device table accessor is absent,
     * when the stored row has no remote device info, or when its server license is the empty
     * string. For example, a stored license "abc" gives false.
     */
    public boolean checkISsendGetDeviceLicenseInfoCommand()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"checkISsendGetDeviceLicenseInfoCommand()");
        boolean bRet = true;
        
        RemoteLANDeviceInfoDataOpt remoteLANOpt = SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt();      
        if(remoteLANOpt == null)
        {
            return bRet;
        }
        
        String curDevSN = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
        RemoteLANDeviceInfoBean bean = remoteLANOpt.acceptRemoteLANDevInfoFromDevSN(curDevSN);
        if(bean.getRemDevInfoBean() == null)
        {
            return bRet;
        }
        
        String serverLicense = bean.getRemDevInfoBean().getServerLicense();
        bRet = serverLicense.equals("");
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"checkISsendGetDeviceLicenseInfoCommand() isHaveLicense = " + bRet);
        
        return bRet;
    }
    
    /**
     * The port argument is only logged; the request always uses mDevRegHandler's current login
     * port, and the reply comes back through the callbacks under task ID 144.
     */
    public void sendGetDevInfo(String ip,int port,String sn)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"sendGetDevInfo() deviceIP = " + ip + " devPort = " + port + " deviceSN = " + sn);
        
        GetDevInfo getDev = new GetDevInfo(ip, mDevRegHandler.getCurrLoginPort());
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 144, getDev,sn);
    }
    
    public void sendGetStorageDevInfo()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"sendGetStorageDevInfo()");
        
        mAoaDeviceFirmInfo = new AOADeviceFirmInfo();      
        // A nonzero return from getFirmwareInfo counts as failure and is reported as
        // DEVINFO_SUPPORT_ACCEPT_ERROR.
        if(UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(mAoaDeviceFirmInfo) == 0)
        {
            String vendorStr = mAoaDeviceFirmInfo.getManuFacture();
            String nameStr = mAoaDeviceFirmInfo.getModelName();
            String versionStr = mAoaDeviceFirmInfo.getFwVersion();
            // The SN comes from the registration record, not the firmware, so on this path the ID
            // check compares the record's SN with itself.
            String snStr = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"sendGetStorageDevInfo() vendorStr = " + vendorStr + " nameStr = " + nameStr
                    + " versionStr = " + versionStr + " snStr = " + snStr);
            
            mDeviceInfo = new DevInfo();
            mDeviceInfo.setVendor(vendorStr);
            mDeviceInfo.setName(nameStr);
            mDeviceInfo.setVersion(versionStr);  
            mDeviceInfo.setSN(snStr);  
            
            acceptDeviceInfoSuccessHandle();
        }
        else
        {
            acceptDeviceInfoFailedHandle();
        }
    }
    
    /**
     * Copies a license reply into the registration's remote device record: the local device ID, an
     * unbinding flag of 0, the reply's device as server device ID, its license, and isFail, which
     * is 0 on success and 1 on error.
     */
    private void acceptDeviceLicenseFinishHandle(LicenseInfo info,int isFail)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"acceptDeviceLicenseFinishHandle() isFail = " + isFail);
        
        RegistDeviceUserInfo registInfo = mDevRegHandler.getCurRegDevUserInfo();
        
        int devID = registInfo.getDeviceInfoBean().getDevID();
        registInfo.getRemoteDeviceInfoBean().setDevId(devID);
        registInfo.getRemoteDeviceInfoBean().setIsUnBinding(0);
        String deviceSN = info.getDevice();
        registInfo.getRemoteDeviceInfoBean().setServerDevId(deviceSN);
        
        String license = info.getLicense();
        registInfo.getRemoteDeviceInfoBean().setServerLicense(license);
        registInfo.getRemoteDeviceInfoBean().setIsFail(isFail);
    }
    
    /**
     * Runs the comparison and forwards its code together with mDeviceInfo; nothing is reported if
     * mDevRegHandler is null.
     */
    private void acceptDeviceInfoSuccessHandle()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptDeviceInfoSuccessHandle()");
     
        // 校检数据以及正式硬件系统数据的比较操作
        int nRet = compareDeviceInfo();

        // 通知注册处理器比较结果
        if(mDevRegHandler != null)
        {
            mDevRegHandler.compareDeviceProductFinishHandle(nRet,mDeviceInfo);    
        }
    }
    
    /**
     * Reports code 4 without comparing; mDeviceInfo is passed as it stands and may be null if no
     * device info was received.
     */
    private void acceptDeviceInfoFailedHandle()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptDeviceInfoFailedHandle()");
        
        if(mDevRegHandler != null)
        {
            mDevRegHandler.compareDeviceProductFinishHandle(DEVINFO_SUPPORT_ACCEPT_ERROR,mDeviceInfo);  
        }
    }

    // 获取设备信息成功后的对比操作
    public int compareDeviceInfo()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "compareDeviceInfo()");
        
        // The checks run in order (ID, then vendor, then firmware) and stop at the first failure,
        // so only one code is returned. For example, an SN mismatch yields 1 even if the vendor
        // also differs. mDeviceInfo must already be set.
        int nRet = DEVINFO_SUPPORT_SUCCESS;
        
        // 设备id比较
        String devID = mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN();
        boolean idResult = isDeviceIDCompare(devID); 
        if (idResult == false)
        {
            nRet = DEVINFO_SUPPORT_ID_ERROR;
        }
        else
        {
            // 设备厂商比较
            boolean vendorResult = isDeviceVendorCompare();
            if (vendorResult == false)
            {
                nRet = DEVINFO_SUPPORT_VENDOR_ERROR;
            }
            else
            {
                // 固件版本比较
                boolean fwResult = isDeviceFirmwareCompare();
                if (fwResult == false)
                {
                    nRet = DEVINFO_SUPPORT_VERSION_ERROR;
                }
            }
        }
        
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"compareDeviceInfo() nRet = " + nRet);
        
        return nRet;
    }

    // 设备ID比较
    private boolean isDeviceIDCompare(String devID)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceIDCompare() devID = " + devID + " deviceInfoSN = " + mDeviceInfo.getSN());
        
        // An exact, case-sensitive match of the fetched SN against the registration SN; getSN must
        // not return null.
        boolean bRet = mDeviceInfo.getSN().equals(devID);

        if (bRet == false)
        {
            // On a mismatch, a remote record keyed by the registration SN is uploaded with code
            // "10005" before false is returned.
            UtilTools.uploadRemoteRecoder(devID, "10005");
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceIDCompare() bRet = " + bRet);
        
        return bRet;
    }

    // 设备厂商比较 
    private boolean isDeviceVendorCompare()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceVendorCompare()");
        
        boolean bRet = false;
        
        // 获取到的Vendor
        String vender = mDeviceInfo.getVendor();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceVendorCompare() vender = " + vender);
        
        // A missing vendor fails at once, which makes compareDeviceInfo return code 2.
        if (vender == null)
        {
            return bRet;
        }

        // 对比, 忽略大小写
        if (vender.toUpperCase(Locale.getDefault()).equals("POWER7".toUpperCase(Locale.getDefault())) // RAV
           ||DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("POWER7".toUpperCase(Locale.getDefault())) // RAV,POWER7公版
           ||vender.toUpperCase(Locale.getDefault()).equals(DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault())) // 原厂 
           ||DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("RAVPOWER".toUpperCase(Locale.getDefault())) // 原厂
           && vender.toUpperCase(Locale.getDefault()).equals("RAV".toUpperCase(Locale.getDefault())) // 原厂和RAV兼容处理
           ||DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("INTENSO-GMBH".toUpperCase(Locale.getDefault())) // 原厂和INENSO兼容处理
           ||DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("INTENSO".toUpperCase(Locale.getDefault()))) // 原厂和INENSO兼容处理
        {
            // Reached when, ignoring case through default-locale uppercasing, the reported vendor
            // is POWER7, equals DeviceVendor.DEVICEVENDOR, or is RAV while DEVICEVENDOR is
            // RAVPOWER; the && pairs only those two tests. It is also reached when DEVICEVENDOR
            // alone is POWER7, INTENSO-GMBH or INTENSO, and then any non-null vendor passes.
            // Example: with DEVICEVENDOR "RAVPOWER", a reported "rav" passes, but "Acme" fails and
            // gives code 2.
            bRet = true;
        }
        else
        {
            bRet = false;
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceVendorCompare() bRet = " + bRet);
        
        return bRet;
    }

    // 固件版本比较
    private boolean isDeviceFirmwareCompare()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceFirmwareCompare()");
        
        boolean bRet = true;

        // 待实现
        
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"isDeviceFirmwareCompare() bRet = " + bRet);
        
        return bRet;
    }

    /**
     * Called by getDeviceInfoScuccessHandler only after the comparison result has been reported.
     */
    private void savaDeviceRootPathInfo()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"savaDeviceRootPathInfo()");
        
        // 获取DLNA根目录信息
        GetDlnaRootPathInfoDataLayer getDlanRootPathInfo = new GetDlnaRootPathInfoDataLayer();
        getDlanRootPathInfo.getDlanRootPathInfo();
    }

    @Override
    public void recallHandleSuccess(TaskSend send, TaskReceive roi)
    {
        // Callbacks that arrive when there is no registration handler are dropped here.
        if (mDevRegHandler == null)
        {
            return;
        }
        
        int successTypeID = send.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"recallHandleSuccess() successTypeID = " + successTypeID);
        
        switch(successTypeID)
        {
            case 144:
                // The reply is cast to DevInfo; Wi-Fi info is then fetched, so both are in place
                // before getDeviceInfoScuccessHandler compares.
                mDeviceInfo = (DevInfo)roi.getReceiveData();
                sendGetWifiInfo();
                break;
            
            case 2203:
                mWifiInfo = (WifiInfo)roi.getReceiveData(); 
                setWifiInfo(mWifiInfo);
                getDeviceInfoScuccessHandler();
                break;
                
            case 193:
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"recallHandleSuccess() CompareProduct get p2p info command recall success handler");
                // After the license is stored, device info is requested, and the flow continues at
                // case 144.
                acceptDeviceLicenseFinishHandle((LicenseInfo)roi.getReceiveData(), 0);
                sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),
                        mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDevicePort(),
                        mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
                break;
                
            default:             
                break;              
        }
    }
    
    @Override
    public void recallHandleError(TaskSend send, TaskReceive roi)
    {    
        int errorTypeID = send.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " 
                + roi.getErrorinfo().getErrCode());
        
        switch(errorTypeID)
        {
            case 144:
                // A failed device-info request ends the flow with code 4.
                acceptDeviceInfoFailedHandle();
                break;
            
            case 2203:
                // A failed Wi-Fi request does not stop the flow: it continues as on success, with
                // mWifiInfo left unchanged.
                getDeviceInfoScuccessHandler();
                break;
                
            case 193:
                // When the license request fails, an empty LicenseInfo is recorded with isFail 1,
                // and device info is still requested.
                LicenseInfo info = new LicenseInfo();
                info.setValue("", "");
                acceptDeviceLicenseFinishHandle(info, 1);
                sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),
                        mDevRegHandler.getCurrLoginPort(),
                        mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
                break;
                
            default:  
                break;
        }
    }
    
    @Override
    public void recallHandleException(TaskSend send, TaskReceive roi)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"recallHandleException()");
        // Exceptions are handled exactly like errors, by task ID.
        recallHandleError(send,roi);
    }
    
    @Override
    public void recallHandleProcess(TaskSend send, TaskReceive roi)
    {
        // Progress callbacks are only logged.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"recallHandleProcess()");
    }
    
    private void getDeviceInfoScuccessHandler()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"getDeviceInfoScuccessHandler()");
        
        // Stores the device's type line in a static field of FunctionSwitch before comparing. This
        // is reached only through 2203, which is sent only after 144 succeeded, so mDeviceInfo
        // holds that reply.
        FunctionSwitch.phone_prodouct_line_info = mDeviceInfo.getTypeLine();      
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"getDeviceInfoScuccessHandler() 厂线名称: " + mDeviceInfo.getTypeLine());
        
        acceptDeviceInfoSuccessHandle();
        // The DLNA root path fetch runs after the result has already been sent to mDevRegHandler.
        savaDeviceRootPathInfo();
    }
    
    /**
     * These codes are passed to compareDeviceProductFinishHandle: 0 to 3 come from
     * compareDeviceInfo's checks, and 4 comes from the failure path.
     */
    public static final int DEVINFO_SUPPORT_SUCCESS = 0;
    public static final int DEVINFO_SUPPORT_ID_ERROR = 1; // 设备id错误
    public static final int DEVINFO_SUPPORT_VENDOR_ERROR = 2; // 设备厂商错误
    public static final int DEVINFO_SUPPORT_VERSION_ERROR = 3; // 设备固件版本错误
    public static final int DEVINFO_SUPPORT_ACCEPT_ERROR = 4; // 获取设备信息错误
    
    /**
     * Returns null until a 2203 reply succeeds.
     */
    public WifiInfo getWifiInfo()
    {
        return mWifiInfo;
    }
    
    public void setWifiInfo(WifiInfo mWifiInfo)
    {
        this.mWifiInfo = mWifiInfo;
    }
}
