// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jni;

public class AOADeviceHandle {

    /** Firmware info of the plugged drive. The licence block is blank: this drive was never licensed. */
    public static class AOADeviceFirmInfo {
        private String fwVersion;
        private String manuFacture;
        private String modelName;
        private String sn;
        private String hwVersion;
        private byte[] license;

        public String getFwVersion() { return fwVersion; }
        public String getManuFacture() { return manuFacture; }
        public String getModelName() { return modelName; }
        public String getSn() { return sn; }
        public String getHwVersion() { return hwVersion; }
        public byte[] getLicense() { return license; }
        public void SetfwVersion(String v) { fwVersion = v; }
        public void SetmanuFacture(String v) { manuFacture = v; }
        public void SetmodelName(String v) { modelName = v; }
        public void Setsn(String v) { sn = v; }
        public void SethwVersion(String v) { hwVersion = v; }
        public void Setlicense(byte[] v) { license = v; }
    }

    /** One partition: where it is mounted in the drive's paths, its label, size and file system (1 FAT32, 2 exFAT, 3 NTFS). */
    public static class AOADevicePartInfo {
        public String mountDir;
        public String volumeName;
        public boolean readonly;
        public int partFormat;
        public long mTotalSize;
        public long mAvailSize;

        @Override
        public String toString() {
            return "AOADevicePartInfo{mountDir=" + mountDir + ", volumeName=" + volumeName + ", partFormat=" + partFormat
                    + ", total=" + mTotalSize + ", avail=" + mAvailSize + "}";
        }
    }

    /** A frame of the drive's camera; this drive has none, so cameraGet never fills one. */
    public static class AOADeviceCameraData {
    }

    public static class AOADevicePlugHandle {
        /**
         * Plug events of the drive: (type, rec, deviceType). type 0 device in, 1 device ready (rec &gt; 0 ready,
         * rec &lt; 0 failed), 2/3 device out, 4 card in (rec = card index), 5 card ready (rec &lt; 0 failed),
         * 6 card out (rec = card index); deviceType 0 OTG, 1 AOA, 2 virtual disk.
         */
        public interface IFileSystemInitSucc {
            void fileSystemInitType(int type, int rec, int deviceType);
        }
    }
}
