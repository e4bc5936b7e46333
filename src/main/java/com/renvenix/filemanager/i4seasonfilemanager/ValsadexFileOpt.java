/*
 * Wraps the native storage-device command handle from the UStorageDeviceModule singleton to list
 * partitions and folders, read file details, search, and copy files between the device and the
 * phone. Native calls fill ArrayLists of VSFileInfoBean, which UtilTools.changeVSFileInfoBean
 * turns into FileInfo objects. Each of the three copy methods writes to a name ending in TEMP and
 * renames it only after a complete transfer, and reports progress and reads cancellation through a
 * shared ProccessPointInfo. Search paging keeps the last query's parameters in instance fields,
 * which isNeedGetAllFileInfo compares and overwrites, and builds results from the DLNAManager
 * database.
 */
package com.renvenix.filemanager.i4seasonfilemanager;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.filemanager.localfilemanager.LocalFileOpt;
import com.renvenix.filesclassify.DLNAFileDBInfo;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.FileMimeType;
import com.renvenix.utils.FileUtil;
import com.renvenix.utils.UtilTools;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.StorageDeviceCommand;
import com.jni.UStorageDeviceModule;
import com.jni.UstorageDevice.UstorageSearchInfo;
import com.jnibean.FTATimeInfoBean;
import com.jnibean.VSFileInfoBean;
import com.jnibean.VSFileInfoObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValsadexFileOpt {

    /**
     * Has the native handle fill the caller's partArray with partition entries for cardID and
     * returns the native result code unchanged; the initial -1 is always overwritten by that code.
     */
    public int getPartInfoList(int cardID, ArrayList<AOADevicePartInfo> partArray, int partArrayCount) {
        int ret = -1;

        StorageDeviceCommand gStorageDevice = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "开始获取分区列表--- cardID: " + cardID);
        ret = gStorageDevice.vsAcceptPartInfoList(cardID, partArray, partArrayCount);
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "获取分区列表结束--- partArray.size(): " + partArray.size());
        return ret;
    }

    /**
     * Returns every entry the native layer lists for filePath, unsorted and unfiltered; an empty
     * path returns an empty list without any native call.
     */
    public List<FileInfo> getFileListForPath(String filePath) {
        ArrayList<VSFileInfoBean> fileManagerArray = new ArrayList<VSFileInfoBean>();
        List<FileInfo> list = new ArrayList<>();
        if ("".equals(filePath)) {
            return list;
        }
        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        gStorageDeviceHandle.vsAcceptFileList(filePath, fileManagerArray);

        Iterator iterator = fileManagerArray.iterator();
        while (iterator.hasNext()) {
            VSFileInfoBean fileInfo = (VSFileInfoBean) iterator.next();
            FileInfo tempInfo = new FileInfo();
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "hasThumb: " + fileInfo.getmFileThumb());
            UtilTools.changeVSFileInfoBean(tempInfo, fileInfo);
            list.add(tempInfo);
        }
        return list;
    }
    /**
     * Collects a folder listing sorted by name descending, fetching it in batches until a batch
     * ends with a file or comes back empty; an empty path returns an empty list.
     */
    public List<FileInfo> getFileDirListForPath(String filePath) {
        ArrayList<VSFileInfoBean> fileManagerArray = new ArrayList<VSFileInfoBean>();;
        List<FileInfo> list = new ArrayList<>();
        if ("".equals(filePath)) {
            return list;
        }
        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        int sortType = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
        // The first request starts at offset 0 and passes -1 as the count.
        int ret = gStorageDeviceHandle.vsSortFileList(filePath, 0, -1,sortType, fileManagerArray);

        if(null !=fileManagerArray){
            Iterator iterator = fileManagerArray.iterator();
            while (iterator.hasNext()) {
                VSFileInfoBean fileInfo = (VSFileInfoBean) iterator.next();
                FileInfo tempInfo = new FileInfo();
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "hasThumb: " + fileInfo.getmFileThumb());
                UtilTools.changeVSFileInfoBean(tempInfo, fileInfo);
                list.add(tempInfo);
            }
        }
        // Another batch is requested only while the last call returned 0, returned at least one
        // entry, and that batch's last entry is a folder. A batch whose last entry is a file ends
        // the loop, so the result can contain files taken from that final batch.
        while(ret==0&&null !=fileManagerArray&&fileManagerArray.size()!=0&&!fileManagerArray.get(fileManagerArray.size()-1).ismIsFile()){
            fileManagerArray.clear();
            // The next offset is the number of entries gathered so far. For example, after a first
            // batch of 50 the next request starts at 50.
            ret = gStorageDeviceHandle.vsSortFileList(filePath, list.size(), -1, sortType, fileManagerArray);
            Iterator iterator = fileManagerArray.iterator();
            while (iterator.hasNext()) {
                VSFileInfoBean fileInfo = (VSFileInfoBean) iterator.next();
                FileInfo tempInfo = new FileInfo();
                UtilTools.changeVSFileInfoBean(tempInfo, fileInfo);
                list.add(tempInfo);
            }
        }

        return list;
    }
    /**
     * A count of -1 fetches the whole unsorted listing and ignores start and type. Any other count
     * fetches one sorted page of count entries beginning at start, with type mapped to the native
     * sort code by UtilTools.getSortType.
     */
    public List<FileInfo> getFileListForPath(String filePath, int start, int count, int type, boolean hasThumb) {
        ArrayList<VSFileInfoBean> fileManagerArray = new ArrayList<VSFileInfoBean>();;
        List<FileInfo> list = new ArrayList<>();
        if ("".equals(filePath)) {
            return list;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "开始获取文件文件列表--- filePath: " + filePath);
        int ret = 0;
        int sortType = UtilTools.getSortType(type);
        if (count == -1) {
            StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (gStorageDeviceHandle == null) {
                return list;
            } else {
                ret = gStorageDeviceHandle.vsAcceptFileList(filePath, fileManagerArray);
            }
        } else {
            StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
            if (gStorageDeviceHandle == null) {
                return list;
            } else {
                ret = gStorageDeviceHandle.vsSortFileList(filePath, start, count, sortType, fileManagerArray);
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "开始获取文件文件列表，结束--- errCode: " + ret + ";size: " + fileManagerArray.size());
        // Entries are converted only on a native result of 0; any other code returns an empty
        // list.
        if (ret == 0) {
            Iterator iterator = fileManagerArray.iterator();
            while (iterator.hasNext()) {
                VSFileInfoBean fileInfo = (VSFileInfoBean) iterator.next();
                FileInfo entry = new FileInfo();
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "hasThumb: " + fileInfo.getmFileThumb());
                UtilTools.changeVSFileInfoBean(entry, fileInfo);
                String fileName = entry.getFileName();
                // Entries with a null name and the "$RECYCLE.BIN" folder are left out, so a page
                // can hold fewer entries than requested.
                if (null != fileName && !fileName.equals("$RECYCLE.BIN")) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /**
     * Pages a search over the DLNAManager database: the full match list is fetched only when
     * isNeedGetAllFileInfo reports that the query changed, and it is then cut down to the page
     * given by start and count.
     */
    public List<FileInfo> getFileListForSearchPath(String searchPath, String searchName,
                                                   long start, long count, int type, boolean isMusicOrVideo) {

        List<FileInfo> list = new ArrayList<>();

        // The current sourceType and dlnaType fields are passed as arguments, so the comparisons
        // inside isNeedGetAllFileInfo set each of these fields against itself; type is passed in
        // the sort-type position.
        boolean isNeedSearchAllFile = this.isNeedGetAllFileInfo(start, count, sourceType,type, searchPath,dlnaType, searchName,isMusicOrVideo);
        list = this.getFileListForPageBeginIndex(start, count, isNeedSearchAllFile ? this.getFileListForSearch(searchName, searchPath,type):null);

        return list;
    }
    /**
     * Thin pass-through to the native search: matches for key under searchPath, limited by
     * maxResult, are written into ustorageSearchInfo, and the native result code is returned.
     */
    public int vsSearch(String key, int maxResult,
                        String searchPath, UstorageSearchInfo ustorageSearchInfo) {
        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "搜索文件--- key: " + key + "--- type: " + maxResult + "--- path: " + searchPath);
        int ret = gStorageDeviceHandle.vsSearch(key, maxResult, searchPath, ustorageSearchInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "搜索文件--- ret: " + ret);
        return ret;
    }
    /**
     * Maps the caller's file-type and sort codes to native codes through UtilTools, then fetches
     * one page of files of that type from the whole device. Entries are kept only on a native
     * result of 0, and null names and "$RECYCLE.BIN" are removed.
     */
    public List<FileInfo> getFileListForType(int fileType, long start, long count, int sortType, boolean isMusicOrVideo) {
        ArrayList<VSFileInfoBean> fileInfoBeans = new ArrayList<VSFileInfoBean>();
        List<FileInfo> list = new ArrayList<>();
        sortType = UtilTools.getSortType(sortType);
        fileType = UtilTools.getFileType(fileType);
        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;

        // start and count are narrowed from long to int for the native call.
        int ret = gStorageDeviceHandle.vsTypeFileList(fileType, (int) start, (int) count, sortType, fileInfoBeans);
        if (ret == 0) {
            Iterator iterator = fileInfoBeans.iterator();
            while (iterator.hasNext()) {
                VSFileInfoBean fileInfo = (VSFileInfoBean) iterator.next();
                FileInfo entry = new FileInfo();
                UtilTools.changeVSFileInfoBean(entry, fileInfo);

                String fileName = entry.getFileName();
                if (null != fileName && !fileName.equals("$RECYCLE.BIN")) {
                    list.add(entry);
                }
            }
        }

        return list;
    }

    /**
     * Looks up one path's details. The returned FileInfo is always a fresh object; it stays
     * unfilled when the native lookup fails.
     */
    public FileInfo getFileInfoForPath(String filePath) {
        // Exactly one trailing slash is removed, so "/a/b/" becomes "/a/b" before the lookup.
        if (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }

        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;

        VSFileInfoBean fileInfoBean = new VSFileInfoBean();
        FileInfo file = new FileInfo();

        int ret = gStorageDeviceHandle.vsAcceptFileInfo(filePath, fileInfoBean);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "vsFileInfoBean.ismIsFile()-----" + fileInfoBean.ismIsFile());
        if (ret == 0) {
            UtilTools.changeVSFileInfoBean(file, fileInfoBean);
        }
        return file;
    }

    /**
     * Returns -1 when the native handle is not set up; otherwise it returns the native code after
     * partInfo has been filled for the partition holding path.
     */
    public int vsGetPartInfo(String path, AOADevicePartInfo partInfo) {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "根据路径获取根目录信息====path" + path);
        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (gStorageDeviceHandle == null) {
            return -1;
        }
        int i = gStorageDeviceHandle.vsGetPartInfo(path, partInfo);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "根据路径获取根目录信息结束====ret" + i);
        return i;
    }

    /**
     * Copies a device file to desFilePath on local storage and can resume from pointerOffset.
     * Returns -1 when the handle is missing or on an exception, -9 when the source cannot be
     * opened, a negative seek code, 0 on cancel or on success, and otherwise the close code.
     */
    public int readFileFromPath(String srcFilePath, String desFilePath, int readFlag, long pointerOffset, ProccessPointInfo proccessPointInfo) {

        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;

        if (gStorageDeviceHandle == null) {
            return -1;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "srcFilePath-----" + srcFilePath + "-------desFilePath" + desFilePath);
        VSFileInfoObject vsFileInfoObject;
        int errCode = -1;
        int readLean = 0;
        boolean isSuccess = false;
        BufferedOutputStream bos = null;
        int process = 0;
        try {
            vsFileInfoObject = new VSFileInfoObject();
            if (!FileUtil.pathIsEmpty(srcFilePath)) {
                VSFileInfoBean bean = new VSFileInfoBean();
                gStorageDeviceHandle.vsAcceptFileInfo(srcFilePath, bean);
                // The open mode is chosen by whether the source reports a thumbnail value above
                // zero; the values 3 and 1 are native codes.
                errCode = gStorageDeviceHandle.vsOpenFile(srcFilePath, bean.getmFileThumb() > 0 ? 3 : 1, vsFileInfoObject);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件打开-----：" + errCode);
                if (errCode != 0) {
                    return -9;
                }
            } else {
                errCode = -1;
            }

            VSFileInfoBean bean = new VSFileInfoBean();
            gStorageDeviceHandle.vsAcceptFileInfo(srcFilePath, bean);
            // The size comes from a second info lookup and is the denominator for the progress
            // percentage.
            long fileSize = bean.getmFileSize();
            proccessPointInfo.setFileSize(fileSize);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件大小-----" + fileSize);
            // Data goes to desFilePath plus TEMP; missing parent folders and the file itself are
            // created first.
            File outFile = new File(desFilePath + TEMP);
            if (!outFile.exists()) {
                outFile.getParentFile().mkdirs();
                outFile.createNewFile();
            }
            // A positive offset opens the temp file in append mode so a resumed copy adds to the
            // bytes already there, and the source is then moved to the same offset; an offset of 0
            // truncates it.
            bos = new BufferedOutputStream(new FileOutputStream(outFile, pointerOffset > 0));
            errCode = (int) gStorageDeviceHandle.vsSeekFile(vsFileInfoObject, pointerOffset);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件偏移-----：" + errCode);
            if (errCode < 0) {
                return errCode;
            }
            // Reads 256 KiB (262144 bytes) per native call.
            byte[] buffer = new byte[262144];
            long readSize = 0;
            while (true) {
                readLean = gStorageDeviceHandle.vsReadFile(vsFileInfoObject, buffer, buffer.length);
                if (readLean <= 0) {
                    break;
                }
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件读-----：" + readLean);
                bos.write(buffer, 0, readLean);
                readSize += readLean;
                proccessPointInfo.setCurSize(readSize);
                // readSize counts only bytes read in this call, not the resumed offset, so after
                // resuming from the middle the percentage is based on the remaining bytes only.
                process = UtilTools.getProcess(readSize, fileSize);
                proccessPointInfo.setProcess(process);
                // The loop also stops once progress reaches 100 or the caller sets cancel, besides
                // stopping on a read of zero or less.
                if (process >= 100 || proccessPointInfo.getIsCancel()) {
                    break;
                }
            }
            // On cancel the partial temp file is kept, the source and stream are closed, and 0 is
            // returned.
            if (proccessPointInfo.getIsCancel()) {
                //过程取消，返回的errCode是0；
                errCode = gStorageDeviceHandle.vsCloseFile(vsFileInfoObject);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件关闭-----：" + errCode);
                bos.close();
                return 0;
            } else {

                // A negative last read deletes the temp file and reports -1; the source handle and
                // stream are not closed on this branch.
                if (readLean < 0) {
                    outFile.delete();
                    errCode = -1;
                    isSuccess = false;
                } else {
                    // An existing destination is deleted before the temp file is renamed over it.
                    File desFile = new File(desFilePath);
                    if (desFile.exists()) {
                        desFile.delete();
                    }
                    isSuccess = outFile.renameTo(desFile);
                    errCode = gStorageDeviceHandle.vsCloseFile(vsFileInfoObject);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件关闭-----：" + errCode);
                    bos.close();
                }
            }
            // Only a successful rename forces progress to 100 and the result to 0; a failed rename
            // leaves the close code as the result.
            if (isSuccess) {
                proccessPointInfo.setProcess(100);
                errCode = 0;
            }
            vsFileInfoObject.getmFileObjectArr();
            System.gc();
        } catch (Exception e) {
            errCode = -1;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            errCode = -1;
            e.printStackTrace();
        }catch (StackOverflowError e){
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * Same device-to-phone copy, but the target lives on removable storage reached through a
     * DocumentFile tree granted as dirDcoument. Folders along desFilePath are found or created,
     * and bytes are streamed through the ContentResolver.
     */
    public int readFileFromPath2ExtendSD(DocumentFile dirDcoument, Context context, String srcFilePath, String desFilePath, int readFlag, long pointerOffset, ProccessPointInfo proccessPointInfo) {

        StorageDeviceCommand gStorageDeviceHandle = UStorageDeviceModule.getInstance().gStorageCommandHandle;

        if (gStorageDeviceHandle == null) {
            return -1;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "srcFilePath-----" + srcFilePath + "-------desFilePath" + desFilePath);
        VSFileInfoObject vsFileInfoObject = new VSFileInfoObject();
        int errCode = 0;
        int readLean = 0;
        boolean isSuccess = false;
        int process = 0;
        if (!FileUtil.pathIsEmpty(srcFilePath)) {
            errCode = gStorageDeviceHandle.vsOpenFile(srcFilePath, 1, vsFileInfoObject);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件打开-----：" + errCode);
            if (errCode != 0) {
                return -9;
            }
        } else {
            errCode = -1;
        }

        VSFileInfoBean bean = new VSFileInfoBean();
        gStorageDeviceHandle.vsAcceptFileInfo(srcFilePath, bean);
        long fileSize = bean.getmFileSize();
        proccessPointInfo.setFileSize(fileSize);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件大小-----" + fileSize);
        try {
            // The path is taken relative to Constants.EXTENDSD_PATH and split on "/". For example,
            // EXTENDSD_PATH + "/Music/a.mp3" gives "", "Music" and "a.mp3"; the empty segment is
            // skipped, "Music" is found or created, and "a.mp3" is found or created as
            // "a.mp3.temp".
            String[] segments = desFilePath.substring(Constants.EXTENDSD_PATH.length()).split("/");
            DocumentFile document = dirDcoument;
            for (int i = 0; i < segments.length; i++) {
                String name = segments[i];
                if (name.isEmpty()) {
                    continue;
                }
                // The lookup uses the plain name, so an existing target file is reused and written
                // directly rather than through a temp name.
                DocumentFile documentFile = document.findFile(name);
                if(null!=documentFile){
                    document = documentFile;
                }else{
                    // A missing folder segment is created as a directory. A missing last segment
                    // is created as a file named with the ".temp" suffix and is then renamed to its
                    // plain name after a complete copy.
                    document = i < segments.length - 1 ? document.createDirectory(name)
                            : document.createFile(FileMimeType.getMIMEType(name), name + TEMP);
                    // If creation fails, the source is closed and -1 is returned.
                    if(null==document){
                        if (errCode == 0) {
                            gStorageDeviceHandle.vsCloseFile(vsFileInfoObject);
                        }
                        return -1;
                    }
                }
            }
            // The stream is opened without append, and pointerOffset only moves the read position
            // in the source.
            OutputStream fos =  context.getContentResolver().openOutputStream(document.getUri());
            errCode = (int) gStorageDeviceHandle.vsSeekFile(vsFileInfoObject, pointerOffset);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件偏移-----：" + errCode);
            if (errCode < 0) {
                return errCode;
            }
            byte[] buffer = new byte[262144];
            long readSize = 0;
            while (true) {
                readLean = gStorageDeviceHandle.vsReadFile(vsFileInfoObject, buffer, buffer.length);
                if (readLean <= 0) {
                    break;
                }
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件读-----：" + readLean);
                fos.write(buffer, 0, readLean);
                readSize += readLean;
                proccessPointInfo.setCurSize(readSize);
                process = UtilTools.getProcess(readSize, fileSize);
                proccessPointInfo.setProcess(process);
                // Unlike readFileFromPath, this loop stops only on a read of zero or less or on
                // cancel, not on reaching 100 percent.
                if (proccessPointInfo.getIsCancel()) {
                    break;
                }
            }
            // On cancel the partial document is deleted before 0 is returned.
            if (proccessPointInfo.getIsCancel()) {//过程取消，返回的errCode是0；
                document.delete();
                errCode = gStorageDeviceHandle.vsCloseFile(vsFileInfoObject);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件关闭-----：" + errCode);
                fos.close();
                return 0;
            } else {

                if (readLean < 0) {
                    document.delete();
                    errCode = -1;
                    isSuccess = false;
                } else {

                    // The document gets its last path segment as its name, which drops the TEMP
                    // suffix when the document was created here.
                    isSuccess = document.renameTo(segments[segments.length-1]);
                    errCode = gStorageDeviceHandle.vsCloseFile(vsFileInfoObject);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件关闭-----：" + errCode);
                    fos.close();
                }
            }
            if (isSuccess) {
                proccessPointInfo.setProcess(100);
                errCode = 0;
            }
            vsFileInfoObject.getmFileObjectArr();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            errCode = -1;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }catch (StackOverflowError e){
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * Uploads a local file to the device at destFilePath, resuming from pointerOffset. It returns
     * -1 when the handle is missing or on an exception, -9 when the source is absent, a native
     * error from create, open or seek, 0 on cancel or success, and -1 on a write, delete or rename
     * failure.
     */
    public int writeFileFromPath(String srcFilePath, String destFilePath, int writeFlag, long pointerOffset, ProccessPointInfo proccessPointInfo) {
        StorageDeviceCommand gStorageDeviceCommand = UStorageDeviceModule.getInstance().gStorageCommandHandle;
        if (gStorageDeviceCommand == null) {
            return -1;
        }
        FileInputStream reader = null;
        int result = -1;
        try {
            File srcFile = new File(srcFilePath);//srcFilePath 是源文件路径
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "文件是否存在");
            // A missing local source returns -9 before anything on the device is touched.
            if (!srcFile.exists()) {
                return -9;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "愿闻件存在 size: " + srcFile.length());
            long fileSize = srcFile.length();
            proccessPointInfo.setFileSize(fileSize);
            //初始化源文件读取流
            reader = new FileInputStream(srcFile);
            VSFileInfoBean vsFileInfoBean = new VSFileInfoBean();
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取文件信息 ");
            // Any existing entry at the device temp path is removed first, as a file or a folder
            // depending on what the lookup reports; a null name from the lookup means nothing is
            // there.
            result = gStorageDeviceCommand.vsAcceptFileInfo(destFilePath + TEMP, vsFileInfoBean);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取文件信息 errCode: " + result);
            if (vsFileInfoBean.getmFileName() == null) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取文件信息 文件不存在: ");
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "获取文件信息 文件存在: ");
                if (vsFileInfoBean.ismIsFile()) {//分文件夹和文件调用删除接口
                    gStorageDeviceCommand.vsDeleteFile(destFilePath + TEMP);
                } else {
                    gStorageDeviceCommand.vsDeleteDir(destFilePath + TEMP);
                }
            }
            FTATimeInfoBean bean = new FTATimeInfoBean();
            // Local times are in milliseconds and the device takes seconds, so 5500 ms becomes 5.
            bean.setmModifyTime(srcFile.lastModified() / 1000);
            bean.setmCreateTime(srcFile.lastModified() / 1000);
            result = gStorageDeviceCommand.vsCreateFile(destFilePath + TEMP, bean);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "创建文件 errCode: " + result);
            if (result != 0) {
                return result;
            }
            VSFileInfoObject vsFileInfoObject = new VSFileInfoObject();
            // 2: open for writing
            result = gStorageDeviceCommand.vsOpenFile(destFilePath + TEMP, 2, vsFileInfoObject);
            if (result != 0) {
                return result;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "打开文件 ret: " + result);
            // The device file and the local stream are both moved to pointerOffset so the same
            // byte ranges line up.
            result = (int) gStorageDeviceCommand.vsSeekFile(vsFileInfoObject, pointerOffset);
            if (result < 0) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "seek error ret: " + result);
                return result;
            }
            reader.skip(pointerOffset);
            // 实现同步复制
            byte[] buf = new byte[262144];
            int readLean = 0;
            long total = 0;
            // Each chunk is passed to the native write with its actual length; a negative write
            // result or a cancel ends the loop.
            while ((readLean = reader.read(buf, 0, buf.length)) != -1) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "上传文件结束 readLean: " + readLean);
                result = gStorageDeviceCommand.vsWriteFile(vsFileInfoObject, buf, readLean);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "写 ret: " + result);
                if (result < 0) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "写出错 ret: " + result);
                    break;
                }
                // Progress adds up the byte counts returned by the native write, not the bytes
                // read from the phone.
                total += result;
                proccessPointInfo.setCurSize(total);
                int i = UtilTools.getProcess(total, fileSize);
                proccessPointInfo.setProcess(i);
                if (proccessPointInfo.getIsCancel()) {//过程取消
                    break;
                }
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "上传文件结束 ret: " + result);
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "上传文件结束 readLean: " + readLean);
            // Both ends are closed before the outcome is checked, so cancel, error and success all
            // release the source and the device handle.
            reader.close();
            gStorageDeviceCommand.vsCloseFile(vsFileInfoObject);

            // Cancel returns 0 and leaves the temp file on the device.
            if (proccessPointInfo.getIsCancel()) {//过程取消
                return 0;
            } else if (result < 0) {//过程出错
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "上传文件出错结束 ret: " + result);
                result = -1;
            } else {//过程成功
                result = 0;
                // An existing destination is deleted first; if that delete fails, -1 is returned
                // and the temp file stays.
                if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(destFilePath)) {
                    //当存在同名的文件，就删除相同的文件
                    int deleteFile = gStorageDeviceCommand.vsDeleteFile(destFilePath);
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "上传文件 删除 deleteFile: " + deleteFile);
                    if (deleteFile != 0) {
                        return -1;
                    }
                }
                int renameFile = gStorageDeviceCommand.vsRenameFile(destFilePath + TEMP, destFilePath);
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "上传文件 重命名 renameFile: " + renameFile);
                if (renameFile == 0) {
                    proccessPointInfo.setProcess(100);
                } else {
                    result = -1;
                }
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
            e.printStackTrace();
            result = -1;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "返回 ret: " + result);
        return result;
    }


    /**
     * Parameters of the last search-list refresh, written by saveFileListValue and compared by
     * isNeedGetAllFileInfo. filePath and searchKey start out null.
     */
    private int sourceType = LocalFileOpt.SourceType.SourceTypeWithNone.getSourceType();
    private int dlnaType = Constants.FileClassifiesType.FileTypeWithNone.getFileType();
    private String filePath;
    private String searchKey;
    private int sortType;
    /**
     * Only its size is read, as the first refresh condition in isNeedGetAllFileInfo.
     */
    private ArrayList<FileInfo> mFileArray = new ArrayList<>();
    private DLNAManager mDLNAManager = DLNAManager.getInstance();

    /**
     * Fetches all database entries of a DLNA type in the given sort order and converts them to
     * FileInfo.
     */
    private List<FileInfo> getAllFileListForType(int type,int sortType){

        return this.changeDBFileInfoToISFileInfo(mDLNAManager.getDlnaFileList(type,sortType));
    }
    /**
     * Builds a new list in the same order, with one FileInfo filled from each database record.
     */
    private List<FileInfo> changeDBFileInfoToISFileInfo(List<DLNAFileDBInfo> fileInfos){

        ArrayList<FileInfo> resultFileInfos = new ArrayList<>();
        for(int i = 0;i<fileInfos.size();i++){

            DLNAFileDBInfo dlnaFileDBInfo = fileInfos.get(i);
            FileInfo file = new FileInfo();
            file.setFileInfoValueForDBFileInfo(dlnaFileDBInfo);
            resultFileInfos.add(file);
        }
        return resultFileInfos;
    }
    /**
     * Returns one page of fileInfos. A pageCount of -1 returns the input list itself, and a
     * negative start is treated as 0. For example, with 25 entries, start 20 and pageCount 10, 5
     * remain, so entries 20 to 24 are returned; with start 30 the result is an empty list.
     */
    private  List<FileInfo> getFileListForPageBeginIndex(long begintIndex, long pageCount, List<FileInfo> fileInfos){

        ArrayList<FileInfo> resultFiles =new ArrayList<>();
        if (pageCount == -1) {
            return fileInfos;
        }
        if (begintIndex <=0){
            begintIndex = 0;
        }
        long endIndex = fileInfos.size()-begintIndex;
        if(endIndex<1){
            return resultFiles;
        }
        long fileCount = endIndex<= pageCount ? endIndex : pageCount;
        // subList returns a view backed by fileInfos, not a copy.
        return fileInfos.subList((int)begintIndex,(int)fileCount + (int)begintIndex);
    }
    /**
     * Queries the database for names matching key, passing the search path in DLNAManager's second
     * argument and sortType as the sort order.
     */
    private List<FileInfo> getFileListForSearch(String key,String formatFile,int sortType){

        return this.changeDBFileInfoToISFileInfo(mDLNAManager.getSearchFileList(key,formatFile,sortType));
    }
    /**
     * Decides whether the full search list must be fetched again. Any listed condition is enough:
     * an empty mFileArray, music or video mode, a start of 0, a changed source, an unchanged sort
     * type, or, with the same source, a different path, DLNA type or key.
     */
    private boolean isNeedGetAllFileInfo(long begintIndex, long pageCount, int sourceType,int sortType,String filePath,int dlnaType,String searchKey,boolean isMusicOrVideo){

        boolean isNeedGetAllFileInfo = false;
        if (mFileArray.size()==0||isMusicOrVideo||begintIndex==0||
                this.sourceType!=sourceType||this.sortType==sortType||
                (this.sourceType==sourceType&&!this.filePath.equals(filePath))||
                (this.sourceType==sourceType&& this.dlnaType !=dlnaType)||
                (this.sourceType == sourceType && !this.searchKey.equals(searchKey))) {

            isNeedGetAllFileInfo = true;

        }


        // On a refresh, the new parameters are stored so the next call compares against them.
        if(isNeedGetAllFileInfo){
            saveFileListValue(sourceType,sortType,filePath,dlnaType,searchKey);
        }
        return isNeedGetAllFileInfo;
    }
    /**
     * Overwrites all five remembered query parameters at once.
     */
    private void saveFileListValue(int sourceType,int sortType,String filePath,int dlnaType,String searchKey){
        this.sourceType = sourceType;
        this.sortType = sortType;
        this.filePath = filePath;
        this.dlnaType = dlnaType;
        this.searchKey = searchKey;
    }

    /**
     * Suffix added to a destination name while a copy is in progress; the three copy methods
     * rename the file to its final name only after a complete transfer.
     */
    private String TEMP ="." + "temp";
}
