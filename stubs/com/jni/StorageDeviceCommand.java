// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive" (read when the drive is plugged in). Card 0 of the drive is that
// folder, seen by the app as "/card0/..."; there is no card 1. Password, its remark and the users are kept in
// memory; the firmware info carries a blank licence block; the drive has no fingerprint sensor and no camera.
package com.jni;

import com.jni.AOADeviceHandle.AOADeviceCameraData;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.AOADeviceHandle.AOADevicePlugHandle;
import com.jni.UstorageDevice.UstorageSearchInfo;
import com.jni.finger.EnrollNewUser;
import com.jni.finger.fingerFp;
import com.jni.logmanage.LogWD;
import com.jnibean.DevTypeInfo;
import com.jnibean.FTATimeInfoBean;
import com.jnibean.VSDiskInfoBean;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;
import com.jnibean.fpOldpasswd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StorageDeviceCommand {
    public static final String DRIVE_PROPERTY = "coodisk.drive";
    private static final String CARD0 = "/card0";
    /** File types of vsTypeFileList / vsSearch: 1 picture, 2 video, 3 music, 4 document (5 = last search). */
    private static final String[] TYPES = {"",
            " jpg jpeg png gif bmp webp heic ",
            " mp4 mkv avi mov 3gp wmv flv rmvb rm ts m4v mpg mpeg webm ",
            " mp3 wav flac aac m4a ogg wma ape amr mid ",
            " txt pdf doc docx xls xlsx ppt pptx rtf epub htm html "};

    private File root;
    private boolean cardMounted;
    private boolean unlocked;
    private int deviceType;
    private AOADevicePlugHandle.IFileSystemInitSucc listener;
    private String manufacture, model, fwVersion, sn;
    private int partFormat;
    private String volumeName;
    private String password, remark;
    private final Map<Integer, fingerFp> users = new TreeMap<>();
    private final List<File> searchResult = new ArrayList<>();
    private long updateBytes = -1;

    // ---- plug state (driven by UStorageDeviceModule) ----

    int plug(int type, AOADevicePlugHandle.IFileSystemInitSucc cb, String manu, String modelName, String version, String serial) {
        String dir = System.getProperty(DRIVE_PROPERTY);
        if (dir == null || !new File(dir).isDirectory()) {
            LogWD.writeMsg(this, 0xffffff, "no drive folder: set -D" + DRIVE_PROPERTY + "=<folder>");
            return -1;
        }
        root = new File(dir).getAbsoluteFile();
        deviceType = type;
        listener = cb;
        cardMounted = true;
        unlocked = false;
        manufacture = manu;
        model = modelName;
        fwVersion = version;
        sn = serial != null ? serial : String.format("%08x", root.getPath().hashCode());
        if (partFormat == 0) partFormat = fsCode();
        if (card(0) != null) cardIn();
        return 0;
    }

    void unplug() {
        root = null;
        listener = null;
        unlocked = false;
        searchResult.clear();
    }

    private void cardIn() {
        if (listener != null) {
            listener.fileSystemInitType(4, 0, deviceType);
            listener.fileSystemInitType(5, 0, deviceType);
        }
    }

    /** The folder of card index while it can be used: plugged, mounted and not locked by a password. */
    private File card(int index) {
        return index == 0 && root != null && cardMounted && (password == null || unlocked) ? root : null;
    }

    private File toFile(String path) {
        File r = card(0);
        if (r == null || path == null) return null;
        if (path.equals(CARD0) || path.equals(CARD0 + "/")) return r;
        return path.startsWith(CARD0 + "/") ? new File(r, path.substring(CARD0.length() + 1)) : null;
    }

    private String toPath(File f) {
        return CARD0 + f.getAbsolutePath().substring(root.getPath().length()).replace(File.separatorChar, '/');
    }

    /** The format the user chose for the library (0 FAT, 4 exFAT) as partition code: 1 FAT32, 2 exFAT. */
    private static int fsCode() {
        return (UStorageDeviceModule.fstype_switch & 4) != 0 ? 2 : 1;
    }

    private VSFileInfoBean fill(File f, VSFileInfoBean b) {
        b.mFileName = f.equals(root) ? CARD0.substring(1) : f.getName();
        b.mFilePath = toPath(f);
        b.mIsFile = f.isFile();
        b.mFileSize = f.isFile() ? f.length() : 0;
        b.mFileAttr = (f.canWrite() ? 0 : 1) | (f.isHidden() ? 2 : 0);
        b.mFileTime.setmModifyTime(f.lastModified() / 1000);
        b.mFileTime.setmCreateTime(f.lastModified() / 1000);
        return b;
    }

    private static int type(File f) {
        String n = f.getName().toLowerCase(Locale.ROOT);
        int dot = n.lastIndexOf('.');
        String ext = " " + (dot < 0 ? "" : n.substring(dot + 1)) + " ";
        for (int i = 1; i < TYPES.length; i++) if (f.isFile() && dot >= 0 && TYPES[i].contains(ext)) return i;
        return 0;
    }

    private static String ext(File f) {
        int dot = f.getName().lastIndexOf('.');
        return dot < 0 ? "" : f.getName().substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Sort codes: 1 name, 2 time, 3 size, 7 type ascending; 4, 5, 6, 8 the same descending; folders first. */
    private static void sort(List<File> files, int sortType) {
        Comparator<File> c;
        switch (sortType) {
            case 1: case 4: c = (a, b) -> a.getName().compareToIgnoreCase(b.getName()); break;
            case 2: case 5: c = Comparator.comparingLong(File::lastModified); break;
            case 3: case 6: c = Comparator.comparingLong(File::length); break;
            case 7: case 8: c = Comparator.comparing(StorageDeviceCommand::ext); break;
            default: return;
        }
        if (sortType == 4 || sortType == 5 || sortType == 6 || sortType == 8) c = c.reversed();
        Collections.sort(files, Comparator.comparing(File::isFile).thenComparing(c));
    }

    private int page(List<File> files, int start, int count, int sortType, ArrayList<VSFileInfoBean> out) {
        sort(files, sortType);
        int from = Math.max(start, 0);
        int to = count < 0 ? files.size() : (int) Math.min(files.size(), (long) from + count);
        for (int i = from; i < to; i++) out.add(fill(files.get(i), new VSFileInfoBean()));
        return 0;
    }

    private static List<File> children(File dir) {
        File[] a = dir.listFiles();
        return a == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(a));
    }

    private static void walk(File dir, String key, int fileType, List<File> out) {
        for (File f : children(dir)) {
            boolean nameOk = key == null || f.getName().toLowerCase(Locale.ROOT).contains(key);
            if (nameOk && (fileType < 1 || fileType > 4 ? key != null : type(f) == fileType)) out.add(f);
            if (f.isDirectory()) walk(f, key, fileType, out);
        }
    }

    private static boolean deleteTree(File f) {
        if (f.isDirectory()) for (File c : children(f)) deleteTree(c);
        return f.delete();
    }

    private static void setTime(File f, FTATimeInfoBean t) {
        if (t != null && t.getmModifyTime() > 0) f.setLastModified(t.getmModifyTime() * 1000);
    }

    // ---- library settings ----

    /** Lets the library take drives of every vendor; the stand-in takes any folder. */
    public void suportalldisk(int all) {
    }

    /** Parameters of the library's own licence check; the stand-in has no licence to check. */
    public void vsCheckLicSetParam(int a, int b, int c) {
    }

    // ---- disk, partitions, file system ----

    public int vsDiskInfo(int index, VSDiskInfoBean info) {
        File r = card(index);
        if (r == null) return -1;
        info.mTotalSize = r.getTotalSpace();
        info.mAvailSize = r.getUsableSpace();
        info.mUsedSize = info.mTotalSize - info.mAvailSize;
        info.mPartNumb = 1;
        return 0;
    }

    private void part(AOADevicePartInfo p) {
        p.mountDir = CARD0;
        p.volumeName = volumeName != null ? volumeName : root.getName();
        p.readonly = !root.canWrite();
        p.partFormat = partFormat;
        p.mTotalSize = root.getTotalSpace();
        p.mAvailSize = root.getUsableSpace();
    }

    public int vsAcceptPartInfoList(int cardID, ArrayList<AOADevicePartInfo> list, int count) {
        if (card(cardID) == null) return -1;
        AOADevicePartInfo p = new AOADevicePartInfo();
        part(p);
        list.add(p);
        return 0;
    }

    public int vsGetPartInfo(String path, AOADevicePartInfo info) {
        if (toFile(path) == null) return -1;
        part(info);
        return 0;
    }

    public int vsGetDiskFormat(int index) {
        return card(index) == null ? -1 : partFormat;
    }

    public int vsInitFileSystem(int index) {
        if (index != 0 || root == null) return -1;
        cardMounted = true;
        return 0;
    }

    public void vsStopFileSystem(int index) {
        if (index == 0) cardMounted = false;
    }

    /** Empties the drive's folder and gives it the label; the file system is the one chosen in fstype_switch. */
    public int vsFormatDisk(int index, int mode, String label) {
        File r = card(index);
        if (r == null) return -1;
        for (File f : children(r)) if (!deleteTree(f)) return -1;
        volumeName = label;
        partFormat = fsCode();
        searchResult.clear();
        return 0;
    }

    public int vsGetDevTypeInfo(DevTypeInfo info) {
        if (root == null) return -1;
        info.ftype = 9;
        info.supportpasswd = true;
        info.havefinger = false;
        info.maxlun = 1;
        return 0;
    }

    /** Power modes of the drive's charging circuit; the folder has none. */
    public void changeToPower() {
    }

    public void changeToPowerSleepTime() {
    }

    // ---- listing and search ----

    public int vsAcceptFileList(String path, ArrayList<VSFileInfoBean> list) {
        File d = toFile(path);
        if (d == null || !d.isDirectory()) return -1;
        return page(children(d), 0, -1, 0, list);
    }

    public int vsSortFileList(String path, int start, int count, int sortType, ArrayList<VSFileInfoBean> list) {
        File d = toFile(path);
        if (d == null || !d.isDirectory()) return -1;
        return page(children(d), start, count, sortType, list);
    }

    public int vsTypeFileList(int fileType, int start, int count, int sortType, ArrayList<VSFileInfoBean> list) {
        File r = card(0);
        if (r == null) return -1;
        List<File> files = new ArrayList<>();
        if (fileType == 5) {
            for (File f : searchResult) if (f.exists()) files.add(f);
        } else {
            walk(r, null, fileType, files);
        }
        return page(files, start, count, sortType, list);
    }

    /** Finds the entries under path (all the drive when null) whose name holds key; type 1-4 keeps only that file type. */
    public int vsSearch(String key, int fileType, String path, UstorageSearchInfo info) {
        File d = path == null ? card(0) : toFile(path);
        if (d == null || key == null) return -1;
        searchResult.clear();
        walk(d, key.toLowerCase(Locale.ROOT), fileType, searchResult);
        if (info != null) info.resultCount = searchResult.size();
        return 0;
    }

    // ---- files ----

    public int vsAcceptFileInfo(String path, VSFileInfoBean info) {
        File f = toFile(path);
        if (f == null || !f.exists()) return -1;
        fill(f, info);
        return 0;
    }

    public int vsMkdir(String path, FTATimeInfoBean time) {
        File f = toFile(path);
        if (f == null || !f.mkdir()) return -1;
        setTime(f, time);
        return 0;
    }

    public int vsCreateFile(String path, FTATimeInfoBean time) {
        File f = toFile(path);
        if (f == null || f.isDirectory()) return -1;
        try {
            new FileOutputStream(f).close();
        } catch (IOException e) {
            return -1;
        }
        setTime(f, time);
        return 0;
    }

    public int vsDeleteFile(String path) {
        File f = toFile(path);
        return f != null && f.isFile() && f.delete() ? 0 : -1;
    }

    public int vsDeleteDir(String path) {
        File f = toFile(path);
        return f != null && f.isDirectory() && !f.equals(root) && deleteTree(f) ? 0 : -1;
    }

    public int vsRenameFile(String oldPath, String newPath) {
        File a = toFile(oldPath), b = toFile(newPath);
        return a != null && b != null && a.exists() && !b.exists() && a.renameTo(b) ? 0 : -1;
    }

    /** Moves the entry into the folder newDir, keeping its name. */
    public int vsMoveFile(String oldPath, String newDir) {
        File a = toFile(oldPath), d = toFile(newDir);
        if (a == null || d == null || !a.exists() || !d.isDirectory()) return -1;
        File b = new File(d, a.getName());
        return !b.exists() && a.renameTo(b) ? 0 : -1;
    }

    /** mode 1 read, 2 read/write (made when missing), 3 read (thumbnail). */
    public int vsOpenFile(String path, int mode, VSFileInfoObject fileObject) {
        File f = toFile(path);
        if (f == null || f.isDirectory() || (mode != 2 && !f.isFile())) return -1;
        try {
            fileObject.mFileObjectArr = new RandomAccessFile(f, mode == 2 ? "rw" : "r");
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public long vsSeekFile(VSFileInfoObject fileObject, long offset) {
        try {
            ((RandomAccessFile) fileObject.mFileObjectArr).seek(offset);
            return offset;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Bytes read, 0 at the end of the file, -1 on error. */
    public int vsReadFile(VSFileInfoObject fileObject, byte[] buf, int len) {
        try {
            int n = ((RandomAccessFile) fileObject.mFileObjectArr).read(buf, 0, Math.min(len, buf.length));
            return n < 0 ? 0 : n;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public int vsWriteFile(VSFileInfoObject fileObject, byte[] buf, int len) {
        try {
            ((RandomAccessFile) fileObject.mFileObjectArr).write(buf, 0, len);
            return len;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public int vsCloseFile(VSFileInfoObject fileObject) {
        try {
            ((RandomAccessFile) fileObject.mFileObjectArr).close();
            fileObject.mFileObjectArr = null;
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    // ---- firmware, licence, camera ----

    public int aoaGetFirmInfo(AOADeviceFirmInfo info) {
        if (root == null || deviceType == 2) return -1;
        info.SetmanuFacture(manufacture);
        info.SetmodelName(model);
        info.SetfwVersion(fwVersion);
        info.SethwVersion(fwVersion);
        info.Setsn(sn);
        info.Setlicense(new byte[128]);
        return 0;
    }

    /** The drive's licence block cannot be written. */
    public int aoaSetLic(String provid, byte[] data, int size) {
        return -1;
    }

    public int aoaUpdateStart() {
        if (root == null) return -1;
        updateBytes = 0;
        return 0;
    }

    public int aoaUpdateData(byte[] data, int len) {
        if (updateBytes < 0 || data == null || len <= 0) return -1;
        updateBytes += len;
        return 0;
    }

    public int aoaUpdateEnd() {
        int ret = updateBytes > 0 ? 0 : -1;
        updateBytes = -1;
        return ret;
    }

    public int cameraGet(AOADeviceCameraData data) {
        return -1;
    }

    public int cameraWifiGet(AOADeviceCameraData data) {
        return -1;
    }

    // ---- password ----

    public int vsHasPassword() {
        return root == null ? -1 : password != null ? 1 : 0;
    }

    public int vsCreatePassword(String pw, String remarkText) {
        if (root == null || password != null || pw == null) return -1;
        password = pw;
        remark = remarkText;
        unlocked = true;
        return 0;
    }

    /** A right password unlocks the drive; its card then comes in as on plugging. */
    public int vsVerifyPassword(String pw) {
        if (root == null || password == null || !password.equals(pw)) return -1;
        if (!unlocked) {
            unlocked = true;
            cardIn();
        }
        return 0;
    }

    public int vsIsVerifyPassword() {
        return password != null && unlocked ? 1 : 0;
    }

    public int vsChangePassword(String oldPw, String newPw) {
        return vsChangePassword2(oldPw, newPw, remark);
    }

    public int vsChangePassword2(String oldPw, String newPw, String remarkText) {
        if (root == null || password == null || !password.equals(oldPw) || newPw == null) return -1;
        password = newPw;
        remark = remarkText;
        return 0;
    }

    public int vsClosePasswd() {
        if (root == null || password == null || !unlocked) return -1;
        password = null;
        remark = null;
        return 0;
    }

    public int fpOldpasswdGet(fpOldpasswd fp) {
        if (root == null || password == null) return -1;
        fp.oldremark = remark;
        return 0;
    }

    // ---- users and fingerprints (no sensor on this drive) ----

    public int vsAddNewUser(int userid, int userLevel, String name, byte[] passwd) {
        if (root == null || users.containsKey(userid)) return -1;
        fingerFp u = new fingerFp();
        u.userid = userid;
        users.put(userid, u);
        return vsEditOneUser(userid, userLevel, name);
    }

    public int vsEditOneUser(int userid, int userLevel, String name) {
        fingerFp u = users.get(userid);
        if (u == null) return -1;
        u.userLevel = userLevel;
        u.name = name;
        return 0;
    }

    public int vsDeleteOneUser(int userid) {
        return users.remove(userid) != null ? 0 : -1;
    }

    public int vsDeleteAllUser() {
        users.clear();
        return 0;
    }

    public int vsListUsers(int userid, fingerFp out) {
        fingerFp u = users.get(userid);
        if (u == null) return -1;
        out.userid = u.userid;
        out.userLevel = u.userLevel;
        out.name = u.name;
        return 0;
    }

    public int vsEnterFPMode() {
        return -1;
    }

    public int vsExitFPMoode() {
        return -1;
    }

    public int vsIsFingerOnSensor() {
        return -1;
    }

    public int vsEnrollNewUser(int uid, int fid, EnrollNewUser progress) {
        return -1;
    }

    public int vsEraseOneUserFP(int fid) {
        return -1;
    }

    public int vsMachUserFP() {
        return -1;
    }

    /** The drive has one LUN: no hidden partition can be made and none is needed. */
    public int createHiddenPartition(int number) {
        return -1;
    }

    public int vsisNeedPartition(int index) {
        return 0;
    }
}
