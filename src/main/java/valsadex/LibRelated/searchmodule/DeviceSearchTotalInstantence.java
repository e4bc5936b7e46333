/*
 * Merges the device sources into the one DeviceInfoList owned by DeviceSearchJniLibInstance,
 * changing that shared list in place and returning it. getAllDeviceInfoList first appends remote
 * devices that the P2P tunnel handler reports as connected, then takes the local USB or virtual
 * device from DeviceSearchStorageInstance. getLanDeviceInfoList skips the remote step. Both finish
 * with selectDevice, which updates the AStorage and UStorage entries to match the local device
 * found now.
 */
package valsadex.LibRelated.searchmodule;

import android.hardware.usb.UsbManager;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceSearchTotalInstantence {

    private static DeviceSearchTotalInstantence seviceSearchJniLibInstance = null;
    private static Lock reentantLock = new ReentrantLock();


    public static DeviceSearchTotalInstantence getInstance() {
        if (seviceSearchJniLibInstance == null) {
            try {
                reentantLock.lock();
                if (seviceSearchJniLibInstance == null) {
                    seviceSearchJniLibInstance = new DeviceSearchTotalInstantence();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return seviceSearchJniLibInstance;
    }

    /**
     *  获取所有的设备
     * @param usbManager
     * @return
     */
    public DeviceInfoList getAllDeviceInfoList(UsbManager usbManager) {
        // This is the same object the native poll loop fills, so the remote and USB entries added
        // here land in the list other holders of it also see.
        DeviceInfoList devicelist = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        getRemoteDevice(devicelist);
        DeviceInfo uStorageDeviceInfo = DeviceSearchStorageInstance.getInstance().getUStorageDeviceInfo(usbManager);
        selectDevice(devicelist, uStorageDeviceInfo, devicelist.getmListDeviceInfo());
        return devicelist;
    }


    /**
     * 在局域网中，就不显示远程的设备
     * @param usbManager
     * @return
     */
    public DeviceInfoList getLanDeviceInfoList(UsbManager usbManager) {
        DeviceInfoList devicelist = DeviceSearchJniLibInstance.getInstance().getDevicelist();
        DeviceInfo uStorageDeviceInfo = DeviceSearchStorageInstance.getInstance().getUStorageDeviceInfo(usbManager);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"uStorageDeviceInfo(): "  );
        if (uStorageDeviceInfo != null) {
            List<DeviceInfo> mListDeviceInfo = devicelist.getmListDeviceInfo();
            boolean isContainsUsb = false;
            // Only checks whether an entry with the local device's name is already listed; the
            // outcome affects nothing but logging, and the list is changed only by selectDevice
            // below.
            for (DeviceInfo info : mListDeviceInfo) {
                if (info.getmName().equals(uStorageDeviceInfo.getmName())) {
                    isContainsUsb = true;
                    break;
                }
            }
            if (! isContainsUsb) {
                //当前项目不存在的时候，由 selectDevice 加上
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"usb device not listed yet" );
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"devList(): " +devicelist.getmListDeviceInfo().size() );
        selectDevice(devicelist, uStorageDeviceInfo, devicelist.getmListDeviceInfo());
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN,"devList(): " +devicelist.getmListDeviceInfo().size() );

        return devicelist;
    }


    /**
     * 获取所有已连接的远程设备
     */
    private void getRemoteDevice(DeviceInfoList devicelist) {
        // Each stored remote device is queried for its tunnel state; only a result of 1 adds it,
        // with just the IP and SN taken from the stored record.
        List<RemoteDeviceInfoBean> deviceInfoList = new RemoteDeviceInfoDataOpt().acceptAllRemoteDeviceInfo();
        for (RemoteDeviceInfoBean remoteDeviceInfoBean : deviceInfoList) {
            int queryCustomDeviceIsConnected = TUTKP2PTunnelHandler.getInstance().queryCustomDeviceIsConnected(remoteDeviceInfoBean.getDeviceSN());
            if (queryCustomDeviceIsConnected == 1) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setmIp(remoteDeviceInfoBean.getRemoteIp());
                deviceInfo.setmId(remoteDeviceInfoBean.getDeviceSN());
                devicelist.addListDeviceInfo(deviceInfo);
            }
        }
    }

    private void selectDevice(DeviceInfoList devicelist, DeviceInfo driveDeviceInfo, List<DeviceInfo> deviceInfoList) {
        if (driveDeviceInfo != null) {
            // An AOA device replaces one listed OTG entry; an OTG or virtual device replaces one
            // listed AOA entry; the new entry is then appended. E.g. [NAS, AStorage] with a
            // UStorage accessory becomes [NAS, UStorage].
            if (DeviceSearchStorageInstance.AOA_DEV_NAME.equals(driveDeviceInfo.getmName())) {
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo info = deviceInfoList.get(i);
                    if (DeviceSearchStorageInstance.OTG_DEV_NAME.equals(info.getmName())) {
                        deviceInfoList.remove(info);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo info = deviceInfoList.get(i);
                    if (DeviceSearchStorageInstance.AOA_DEV_NAME.equals(info.getmName())) {
                        deviceInfoList.remove(info);
                        break;
                    }
                }
            }
            devicelist.addListDeviceInfo(driveDeviceInfo);
        } else {
            // With no local device, removes the UStorage and AStorage entries it reaches; the
            // virtual device's name matches neither, so its entry is left in place.
            for (int j=0; j < deviceInfoList.size(); j++) {
                DeviceInfo info = deviceInfoList.get(j);
                if (DeviceSearchStorageInstance.AOA_DEV_NAME.equals(info.getmName()) ||
                        DeviceSearchStorageInstance.OTG_DEV_NAME.equals(info.getmName())) {
                    deviceInfoList.remove(info);
                }
            }
        }
    }
}
