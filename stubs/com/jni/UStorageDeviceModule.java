// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
// Plugging in: the init call of the way the drive came (OTG device, AOA accessory, virtual disk) mounts the folder
// and reports card 0 to the callback (4, then 5). An AOA drive also reports itself (0 in, 1 ready) and goes out on
// UsbManager.ACTION_USB_ACCESSORY_DETACHED (6, then 3); an OTG drive goes out through the app's own detach receiver.
package com.jni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.jni.AOADeviceHandle.AOADevicePlugHandle;

public class UStorageDeviceModule {
    /** Log switch of the library (1 on, 0 off). */
    public static int sdk_switch = 0;
    /** File system the user chose for formatting: 0 FAT, 4 exFAT. */
    public static int fstype_switch = 4;

    private static UStorageDeviceModule instance;

    public StorageDeviceCommand gStorageCommandHandle = new StorageDeviceCommand();
    private Context receiverContext;
    private BroadcastReceiver detachReceiver;

    public static synchronized UStorageDeviceModule getInstance() {
        if (instance == null) {
            instance = new UStorageDeviceModule();
        }
        return instance;
    }

    /** Whether the library asks the app to check the drive's licence: it always does. */
    public static boolean getLic() {
        return true;
    }

    /** Where the library keeps its database and its default sort orders; the stand-in keeps no database. */
    public void setDefaultParameters(String dbPath, int photoSort, int musicSort, int videoSort, int explorerSort) {
    }

    public int initUStorageDeviceModuleWithVirtualDisk() {
        return gStorageCommandHandle.plug(2, null, null, null, null, null);
    }

    public int initUStorageDeviceModuleWithOTG(Context context, UsbDevice device, AOADevicePlugHandle.IFileSystemInitSucc callback) {
        return gStorageCommandHandle.plug(0, callback, device.getManufacturerName(), device.getProductName(),
                device.getVersion(), serial(device, null));
    }

    public int initUStorageDeviceModuleWithAOA(Context context, UsbAccessory accessory, final AOADevicePlugHandle.IFileSystemInitSucc callback) {
        callback.fileSystemInitType(0, 0, 1);
        int ret = gStorageCommandHandle.plug(1, callback, accessory.getManufacturer(), accessory.getModel(),
                accessory.getVersion(), serial(null, accessory));
        if (ret == 0 && detachReceiver == null) {
            detachReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    destoryUStorageDeviceModule();
                    callback.fileSystemInitType(6, 0, 1);
                    callback.fileSystemInitType(3, 0, 1);
                }
            };
            receiverContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            if (Build.VERSION.SDK_INT >= 33) {
                receiverContext.registerReceiver(detachReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                receiverContext.registerReceiver(detachReceiver, filter);
            }
        }
        callback.fileSystemInitType(1, ret == 0 ? 1 : -1, 1);
        return ret;
    }

    public void destoryUStorageDeviceModule() {
        gStorageCommandHandle.unplug();
        if (detachReceiver != null) {
            receiverContext.unregisterReceiver(detachReceiver);
            detachReceiver = null;
        }
    }

    /** The serial of the plugged device when the system hands it out, else null. */
    private static String serial(UsbDevice device, UsbAccessory accessory) {
        try {
            return device != null ? device.getSerialNumber() : accessory.getSerial();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
