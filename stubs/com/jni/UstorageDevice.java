// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jni;

public class UstorageDevice {

    /** Outcome of vsSearch: how many entries matched; the entries are read back as file type 5. */
    public static class UstorageSearchInfo {
        public int resultCount;
    }
}
