/*
 * Builds a DeviceInfo for a locally attached storage device: a USB host-mode (OTG) device, a USB
 * accessory (AOA) or a virtual device, chosen by the static CURRENT_DEVICE_TYPE.
 * getUStorageDeviceInfo switches on that value and asks UsbManager, through acceptOTGDeviceInfo or
 * acceptAOADeviceInfo, for the attached device. It fills in the fixed SN, name and typeline
 * constants below and a loopback IP, plus whatever vendor data the USB object offers. It returns
 * null when no device type is set or when the USB lookup finds nothing usable.
 */
package valsadex.LibRelated.searchmodule;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.wd.jnibean.DeviceInfo;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceSearchStorageInstance {

    /**
     * OTG设备
     */
    public static final int FIND_OTG_DEVICE = 0;
    /**
     * AOA设备
     */
    public static final int FIND_AOA_DEVICE = 1;

    /**
     * 虚拟设备
     */
    public static final int FIND_VIRTUAL_DEVICE = 2;

    /**
     * 未发现设备
     */
    public static final int FIND_NO_DEVICE = -1;

    /**
     * 需要展示的usb的SN 为11111111表示的是OTG设备,22222222表示的是AOA设备
     */
    public static final String OTG_DEV_SN = "11111111";

    /**
     * 需要展示的usb的SN 为11111111表示的是OTG设备,22222222表示的是AOA设备
     */
    public static final String AOA_DEV_SN = "22222222";

    /**
     * 虚拟设备的SN
     */
    public static final String VIRTUAL_DEV_SN = "33333333";



    /**
     * 需要展示的usb的名字 AStorage 表示的是OTG设备,UStorage 表示的是AOA设备
     */
    public static final String OTG_DEV_NAME = "AStorage";

    /**
     * 需要展示的usb的名字 AStorage 表示的是OTG设备,UStorage 表示的是AOA设备
     */
    public static final String AOA_DEV_NAME = "UStorage";

    /**
     * 虚拟设备的名字
     */
    public static final String VIRTUAL_DEV_NAME = "AStorage-Virtual";

    /**
     * USB设备的typeline
     */
    public static final String USBDEV_TYPELINE = "USBSTORAGE";

    /**
     * Public and static, so whatever code assigns it decides which branch getUStorageDeviceInfo
     * takes; it starts as FIND_NO_DEVICE, and until it changes that method returns null.
     */
    public static int CURRENT_DEVICE_TYPE = FIND_NO_DEVICE;


    private static DeviceSearchStorageInstance deviceSearchStorageInstance = null;
    private static Lock reentantLock = new ReentrantLock();


    /**
     * Same double-checked lazy creation as the other search singletons: the lock is taken only
     * while the instance is still null.
     */
    public static DeviceSearchStorageInstance getInstance() {
        if (deviceSearchStorageInstance == null) {
            try {
                reentantLock.lock();
                if (deviceSearchStorageInstance == null) {
                    deviceSearchStorageInstance = new DeviceSearchStorageInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return deviceSearchStorageInstance;
    }

    public DeviceInfo getUStorageDeviceInfo(UsbManager usbManager) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getUStorageDeviceInfo() CURRENT_DEVICE_TYPE = " + CURRENT_DEVICE_TYPE);
        DeviceInfo deviceInfo = null;
        // Any value other than the four constants matches no case and leaves deviceInfo null, just
        // as FIND_NO_DEVICE does.
        switch (CURRENT_DEVICE_TYPE) {
            case FIND_NO_DEVICE:
                break;
            case FIND_OTG_DEVICE:
                UsbDevice usbDevice = acceptOTGDeviceInfo(usbManager);
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getUStorageDeviceInfo() usbDevice = " + usbDevice);
                if (usbDevice != null) {
                    /**OTG设备处理*/
                    deviceInfo = new DeviceInfo();
                    // Local devices get the loopback IP and a fixed SN and name.
                    // DeviceSearchTotalInstantence.selectDevice matches the USB entries by these
                    // names when it swaps or removes them.
                    deviceInfo.setmIp("127.0.0.1");
                    deviceInfo.setmId(OTG_DEV_SN);
                    deviceInfo.setmName(OTG_DEV_NAME);
                    deviceInfo.setDTypeLine(USBDEV_TYPELINE);
                    // The product id is stored as its decimal string, e.g. 4660 becomes "4660".
                    deviceInfo.setPid(usbDevice.getProductId() + "");

                    // getProductName and getVersion are absent on older Android releases; catching
                    // NoSuchMethodError keeps the device, with factory and version left as they
                    // were when the call failed.
                    try {
                        deviceInfo.setmFactory(usbDevice.getProductName());
                        deviceInfo.setVersion(usbDevice.getVersion());
                    } catch (NoSuchMethodError error) {
                        LogWD.writeMsg(error);
                    }
                }
                break;
            case FIND_AOA_DEVICE:
                UsbAccessory usbAccessory = acceptAOADeviceInfo(usbManager);
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getUStorageDeviceInfo() usbAccessory = " + usbAccessory);
                if (usbAccessory != null) {
                    /**AOA设备处理*/
                    deviceInfo = new DeviceInfo();
                    deviceInfo.setmIp("127.0.0.1");
                    deviceInfo.setmId(AOA_DEV_SN);
                    deviceInfo.setmName(AOA_DEV_NAME);
                    deviceInfo.setmFactory(usbAccessory.getManufacturer());
                    deviceInfo.setVersion(usbAccessory.getVersion());

                    deviceInfo.setDTypeLine(USBDEV_TYPELINE);
                    // The accessory model goes into the device type field; the OTG branch has no
                    // such value and leaves it unset.
                    deviceInfo.setmDType(usbAccessory.getModel());
                }
                break;
            case FIND_VIRTUAL_DEVICE:
                /**虚拟设备处理*/
                deviceInfo = new DeviceInfo();
                deviceInfo.setmIp("127.0.0.1");
                deviceInfo.setmId(VIRTUAL_DEV_SN);
                deviceInfo.setmName(VIRTUAL_DEV_NAME);
                deviceInfo.setDTypeLine(USBDEV_TYPELINE);
                deviceInfo.setmFactory(DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()));
                break;
        }
        return deviceInfo;
    }


    private UsbDevice acceptOTGDeviceInfo(UsbManager usbManager) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptOTGDeviceInfo()");
        UsbDevice usbDevice = null;
        if (usbManager == null) {
            return usbDevice;
        }
        // getDeviceList returns a HashMap keyed by device name, whose iteration order is
        // unspecified, so when several devices are attached which one comes first is not fixed.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        com.renvenix.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB,
                "tryAttcheOTGDeviceHandle:checkInfo() deviceList的数量为: " + deviceList.size());
        int deviceListSize = deviceList.size();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptOTGDeviceInfo() deviceListSize = " + deviceListSize);
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        // Only the first device the iterator yields is examined. An empty map returns null, and if
        // that device has one of the excluded product ids the result is null even when other
        // devices are attached.
        if (iterator.hasNext()) {
            UsbDevice checkDevOTG = iterator.next();
            int productId = checkDevOTG.getProductId();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptOTGDeviceInfo() productId = " + productId);
            /** PID为1091或37022的设备不作为OTG设备*/
            if (productId == 1091 || productId == 37022) {
                return usbDevice;
            }
            usbDevice = checkDevOTG;
        }
        return usbDevice;
    }

    private UsbAccessory acceptAOADeviceInfo(UsbManager usbManager) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptAOADeviceInfo()");
        UsbAccessory usbAccessory = null;
        if (usbManager == null) return usbAccessory;
        UsbAccessory[] usbAccessoryList = usbManager.getAccessoryList();
        // getAccessoryList returns null when no accessory is attached, so the length is guarded
        // before logging.
        int accessoryListSize = usbAccessoryList != null ? usbAccessoryList.length : 0;
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptAOADeviceInfo() accessoryList = " + usbAccessoryList + " accessoryListSize = " + accessoryListSize);
        // Only the first accessory is used; its manufacturer, model and version are read here just
        // for the log line.
        if (usbAccessoryList != null && usbAccessoryList.length > 0) {
            usbAccessory = usbAccessoryList[0];
            String manufacturer = usbAccessory.getManufacturer();
            String model = usbAccessory.getModel();
            String version = usbAccessory.getVersion();
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "acceptAOADeviceInfo() manufacturer = " + manufacturer + " model = " + model + " version = " + version);
        }
        return usbAccessory;
    }
}
