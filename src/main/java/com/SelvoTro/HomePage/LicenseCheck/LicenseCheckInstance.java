/*
 * Checks a license stored in the attached device's firmware. startLicenseCheck reads the firmware
 * info, splitFirmLicenseAndCheck cuts the license bytes into a stored sum, a lic part, a middle
 * part and a trailing flag character, and startCheck rebuilds a sum from the serial number and lic
 * through getNewSum. The check passes only when the firmware query returns 0 and the rebuilt
 * string equals the stored sum exactly. One shared instance is handed out by getInstance.
 */
package com.SelvoTro.HomePage.LicenseCheck;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LicenseCheckInstance {
    //单例模式接口
    private static LicenseCheckInstance instance;
    //定义一个锁，用来锁定上层函数的调用，
    private static Lock reentantLock = new ReentrantLock();

    /**
     * Double-checked creation under the static lock, so concurrent first calls build a single
     * instance, while later calls skip the lock once the field is set.
     */
    public static LicenseCheckInstance getInstance() {
        if (instance == null) {
            try {
                reentantLock.lock();
                if (instance == null) {
                    instance = new LicenseCheckInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return instance;
    }

    public boolean startLicenseCheck() {
        AOADeviceFirmInfo aoaDeviceFirmInfo = new AOADeviceFirmInfo();
        int ret = UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(aoaDeviceFirmInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getAOADeviceFirmInfo errCode = " + ret);
        // Any nonzero error code from the firmware query fails the check without parsing anything.
        if (ret == 0) {
            //拿到授权信息的结构体，在内部解析 并判断结果返回
            return splitFirmLicenseAndCheck(aoaDeviceFirmInfo);
        }
        return false;
    }

    private boolean splitFirmLicenseAndCheck(AOADeviceFirmInfo aoaDeviceFirmInfo) {
        String sn = aoaDeviceFirmInfo.getSn().toLowerCase();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split sn = " + sn);
        byte[] licenseBytes = aoaDeviceFirmInfo.getLicense();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split license = " + new String(licenseBytes));

        // The license is read as fixed fields: bytes 0 to 63 are the stored sum, 64 to 79 the lic
        // text, 80 up to the last byte (exclusive) the magic part, and the last byte the flag.
        // With fewer than 81 bytes the magic range has from greater than to, and copyOfRange
        // throws IllegalArgumentException.
        byte[] sumBytes = Arrays.copyOfRange(licenseBytes, 0, 64);
        String sum = new String(sumBytes).toLowerCase();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split sum = " + sum);
        byte[] licBytes = Arrays.copyOfRange(licenseBytes, 64, 80);
        String lic = new String(licBytes).toLowerCase();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split lic = " + lic);
        // The magic part is only logged and takes no part in the comparison.
        byte[] magicBytes = Arrays.copyOfRange(licenseBytes, 80, licenseBytes.length - 1);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split magic = " + UtilTools.bytes2hex02(magicBytes));
        String flag = (char) licenseBytes[licenseBytes.length - 1]+"";
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split flag = " + flag);

        return startCheck(flag, sn, lic, sum);
    }

    private boolean startCheck(String flag, String sn, String lic, String sum) {
        String newSum = "";
        // Flag "0" hashes the serial alone, flag "1" hashes the serial written twice, and any
        // other flag leaves newSum empty for the comparison.
        if ("0".equals(flag)) {
            newSum = getNewSum("", sn, lic);
        } else if ("1".equals(flag)) {
            newSum = getNewSum(sn, sn, lic);
        }
        // sum was lowercased when split, and equals is case-sensitive, so newSum must come back in
        // lowercase to match.
        return sum.equals(newSum);
    }

    /**
     * Chains two hashes: m1 from header plus sn, and m2 from m1 plus lic. For 32-character hashes,
     * iv is m1's first 16 characters and data is m1's last 16 followed by m2's last 16, 32
     * characters in all. m2, data and iv then go to UtilTools.encrypt, whose result is the sum to
     * compare.
     */
    private String getNewSum(String header, String sn, String lic) {
        String m1 = UtilTools.cachePathMD5ValueForKey("" + (header + sn));
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split m1 = " + m1);
        String m2 = UtilTools.cachePathMD5ValueForKey("" + m1 + lic);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split m2 = " + m2);
        String iv = m1.substring(0, 16);
        String data = m1.substring(16) + m2.substring(16);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split iv = " + iv + "--------data : " + data);
        String newSum = UtilTools.encrypt("" + m2, data, iv);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "split newSum = " + newSum);
        return newSum;
    }
}
