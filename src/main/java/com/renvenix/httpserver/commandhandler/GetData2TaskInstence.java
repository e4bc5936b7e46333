/*
 * Builds the raw HTTP responses for a local file server that exposes the partitions of attached
 * storage cards. Each public method takes values from a request, calls the IFileMangerProtol that
 * HttpserverInstanse provides, fills tokens such as %length% and %cookie% in GetXmlData templates,
 * and either returns header plus XML body as a string or writes bytes straight to the client
 * stream. Failures are signalled by replacing the header's "200 OK" text with "100", or with "404"
 * for a missing download. Copies and same-name moves run as TransFileRunnable tasks kept in
 * transFileMap, where progress and cancel requests look them up. Uploads go to a ".temp" sibling
 * that is renamed when complete, and transfers poll the shared cancelPaths set between chunks.
 */
package com.renvenix.httpserver.commandhandler;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.filemanager.IFileMangerProtol;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.renvenix.utils.ThreadPool;
import com.renvenix.utils.UtilTools;
import com.jni.AOADeviceHandle.AOADevicePartInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GetData2TaskInstence {
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the way to
     * obtain the object.
     */
    private static GetData2TaskInstence instance = null;
    /**
     * Guards creation in getInstance so that a thread which waited for the lock finds the object
     * another thread built instead of making a second one.
     */
    private static Lock mLock = new ReentrantLock();
    /**
     * Background copy and move tasks keyed by sourcePath + "&&" + targetPath. getCopyData and
     * getMoveData add entries, getTransinfoData reads progress from them and getCancelData flags
     * them. The key must be rebuilt from exactly the same path text, or the lookup misses.
     */
    private Map<String, TransFileRunnable> transFileMap = new HashMap();
    /**
     * Suffix of the partial file an upload writes into; writeFile renames it to the real name once
     * the body is complete, and getUpfinfoData reports its size, which is the offset a "continue"
     * upload resumes from.
     */
    private String tempSuffix = ".temp";
    /**
     * Paths whose download or upload should stop. getCancelData adds both paths of a cancel
     * request when no copy task matches; readOneFile and writeFile remove a path when they act on
     * it, while writeByteData and the upload loop only test it. The synchronized wrapper keeps
     * add, contains and remove calls from different threads from interleaving.
     */
    private Set<String> cancelPaths = Collections.synchronizedSet(new HashSet<String>());

    private GetData2TaskInstence() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the object exists, and the
     * inner test under mLock stops a thread that waited for the lock from replacing an object
     * built meanwhile.
     */
    public static GetData2TaskInstence getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new GetData2TaskInstence();
            }
            mLock.unlock();
        }
        return instance;
    }

    /**
     * Returns the fixed login XML behind the header template, with %length% set to the body's
     * String.length (equal to its byte count only for single-byte text) and %cookie% set to the
     * caller's cookie; most methods below follow this header-plus-body pattern.
     */
    public String getPwdchk(String cookie) {
        String content = GetXmlData.loginXml;
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
        return header + content;
    }

    /**
     * Same pattern as getPwdchk, with the fixed CPU XML as body.
     */
    public String getCpu(String cookie) {
        String content = GetXmlData.cpuXml;
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
        return header + content;
    }

    /**
     * Builds the root listing: for each of Constants.CARD card slots it asks
     * UStorageDeviceCommandAPI for the partition list, turns each partition into a folder FileInfo
     * (mount directory as path, volume name as name), then renders the entries with rootItem. A
     * card whose getPartInfoList call returns non-zero adds no entries, so with no readable card
     * the rootXml is sent with an empty %item%.
     */
    public String getDirlistData(String cookie) {
        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();
        List<FileInfo> list = new ArrayList();

        int cardNum = Constants.CARD;

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "cards-----：" + cardNum);

        for (int i = 0; i < cardNum; i++) {
            int cardType = i;

            // With a single card the loop index 0 would not say which slot is filled, so the
            // online flags pick it: card0 wins when both are set, and when neither is set cardType
            // stays 0.
            if (cardNum == 1) {
                if (Constants.CARD0_IS_ONLINE) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "CARD0_IS_ONLINE-----：" + 0);
                    cardType = 0;
                } else if (Constants.CARD1_IS_ONLINE) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "CARD1_IS_ONLINE-----：" + 1);
                    cardType = 1;
                }
            }

            ArrayList<AOADevicePartInfo> partinfoList = new ArrayList();

            // Fills partinfoList in place; only a zero return is treated as success.
            int errCode = UStorageDeviceCommandAPI.getInstance().getPartInfoList(cardType, partinfoList, 0);

            if (errCode == 0) {
                for (AOADevicePartInfo partinfo : partinfoList) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setFolder(true);
                    fileInfo.setFileSize(0L);
                    fileInfo.setFilePath(partinfo.mountDir);
                    fileInfo.setFileName(partinfo.volumeName);
                    fileInfo.setReadonly(partinfo.readonly);
                    fileInfo.setCardTYpe(cardType);

                    // Any partition format code outside 1 to 3, not only 0, is reported as "none".
                    if (partinfo.partFormat == 0) {
                        fileInfo.setPartFormat("none");
                    } else if (partinfo.partFormat == 1) {
                        fileInfo.setPartFormat("fat32");
                    } else if (partinfo.partFormat == 2) {
                        fileInfo.setPartFormat("exfat");
                    } else if (partinfo.partFormat == 3) {
                        fileInfo.setPartFormat("ntfs");
                    } else {
                        fileInfo.setPartFormat("none");
                    }

                    list.add(fileInfo);
                }
            }
        }

        String items = "";
        for (FileInfo fileInfo : list) {
            String item = "";
            String sdType = "";
            // Card type 0 is labelled GetXmlData.USB and every other type GetXmlData.SD.
            if (fileInfo.getCardTYpe() == 0) {
                sdType = GetXmlData.USB;
            } else {
                sdType = GetXmlData.SD;
            }

            item = GetXmlData.rootItem.replace("%name%", fileInfo.getFileName())
                    .replace("%path%", fileInfo.getFilePath())
                    .replace("%sdtype%", sdType)
                    .replace("%filesystem%", fileInfo.getPartFormat());
            items = items + item;
        }

        String content = GetXmlData.rootXml.replace("%item%", items);
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
        return header + content;
    }

    /**
     * Lists one page of a directory. start and limitCount are parsed as int and handed to
     * getFileListForPath with the code from getFileSortType, so non-numeric values throw
     * NumberFormatException. A path that is neither "/card0" nor reported as existing gets the
     * header template with its status text changed to "100".
     */
    public String getPropfindData(String cookie, String path, String sort, String orderby, String start, String limitCount) {
        String prefix = "127.0.0.1:";
        if (path.contains(prefix)) {
            // strip the "http://127.0.0.1:<port>" part of the url
            path = path.substring(21);
        }

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();
        // "/card0" enters the listing branch without the existence check, so the first card's root
        // can be listed even when isFileExistAtPath does not report it.
        if (path.equals("/card0") || ifileMangerProtol.isFileExistAtPath(path)) {
            int fileSortType = getFileSortType(sort, orderby);

            List<FileInfo> fileListForPath = ifileMangerProtol.getFileListForPath(path, Integer.parseInt(start), Integer.parseInt(limitCount), fileSortType, false);

            String items = "";
            String item = "";
            // An empty page is answered with one item describing the requested path itself,
            // URL-encoded with a trailing slash and typed as a directory.
            if (fileListForPath.size() == 0) {
                FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(path);
                String url = UtilTools.getURLCodeInfoFromUTF8(path) + "/";
                String type = "";
                String size = fileInfo.getFileSize() + "";
                String time = UtilTools.dateFormat(new Date(fileInfo.getFileMotifyTime()));
                type = "httpd/unix-directory";
                item = GetXmlData.fileItem.replace("%path%", url).replace("%size%", size + "").replace("%type%", type).replace("%time%", time);
                items += item;
            } else {
                String port = HttpserverInstanse.getInstance().getPort() + "";
                String url = "";
                // Each entry gets an absolute URL on the loopback address using the server's
                // current port; folders get the httpd/unix-directory type and files an empty type.
                for (FileInfo fileInfo : fileListForPath) {
                    String type = "";
                    String size = fileInfo.getFileSize() + "";
                    if (fileInfo.isFolder()) {
                        type = "httpd/unix-directory";
                    }
                    url = "http://127.0.0.1:" + port + UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
                    String time = UtilTools.dateFormat(new Date(fileInfo.getFileMotifyTime()));
                    item = GetXmlData.fileItem.replace("%path%", url).replace("%size%", size + "").replace("%type%", type).replace("%time%", time + "");
                    items += item;
                }
            }

            String content = GetXmlData.fileXml.replace("%item%", items);
            String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
            return header + content;
        }

        String item = GetXmlData.header.replace("200 OK", "100");
        return item;
    }

    /**
     * The four DLNA wrappers differ only in the media type code passed to getDlnaData:
     * getDlnaAudioData passes 1, getDlnaVideoData 2, getDlnaPicData 3 and getDlnaDocData 4.
     */
    public String getDlnaAudioData(String cookie, String sort, String start, String limitCount) {
        return getDlnaData(1, cookie, sort, start, limitCount);
    }

    public String getDlnaPicData(String cookie, String sort, String start, String limitCount) {
        return getDlnaData(3, cookie, sort, start, limitCount);
    }

    public String getDlnaVideoData(String cookie, String sort, String start, String limitCount) {
        return getDlnaData(2, cookie, sort, start, limitCount);
    }

    public String getDlnaDocData(String cookie, String sort, String start, String limitCount) {
        return getDlnaData(4, cookie, sort, start, limitCount);
    }

    /**
     * Reports the free space of the card named in the path. The single character after "/card" is
     * parsed as the card type, e.g. "/card1/music" gives 0 + 5 = 5 and type 1; a non-digit there
     * throws NumberFormatException, and a path without "/card" keeps errCode -1 and reports the
     * size of a UsbDiskInfo that getDiskInfo never filled.
     */
    public String getDirfreesData(String cookie, String path) {
        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();

        UsbDiskInfo usbDiskInfo = new UsbDiskInfo();

        int errCode = -1;

        if (path.contains("/card")) {
            int index = path.indexOf("/card") + 5;
            int type = Integer.parseInt(path.substring(index, index + 1));
            errCode = ifileMangerProtol.getDiskInfo(usbDiskInfo, type);
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "dirfreesize sourcefilePath: " + path + "-----errCode" + errCode);

        String content = GetXmlData.diskInfo.replace("%size%", usbDiskInfo.getDiskAvailSize() + "").replace("%error%", errCode + "");
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
        return header + content;
    }

    /**
     * Asks getFileInfoForPath first so deleteFile is told whether the path is a folder; a non-zero
     * result turns the empty response's status text into "100".
     */
    public String getDeleteData(String cookie, String path) {
        String prefix = "127.0.0.1:500";
        String prefix1 = "127.0.0.1:80";


        if (path.contains(prefix)) {
            path = path.substring(21);
        } else if (path.contains(prefix1)) {
            path = path.substring(19);
        }

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();
        FileInfo fileinfo = ifileMangerProtol.getFileInfoForPath(path);
        int flag = ifileMangerProtol.deleteFile(path, fileinfo.isFolder());
        String header = GetXmlData.header;
        if (flag != 0) {
            header = header.replace("200 OK", "100");
        }

        return header.replace("%length%", "0").replace("%cookie%", cookie);
    }

    /**
     * Creates an entry at the path, passing true where uploads pass false and the current time in
     * milliseconds as the third argument; "%20" is the only escape decoded in this method.
     */
    public String getMkcolData(String cookie, String path) {
        String prefix = "127.0.0.1:500";

        if (path.contains(prefix)) {
            path = path.substring(21);
        }

        path = path.replace("%20", " ");

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();

        long time = System.currentTimeMillis();
        int errCode = ifileMangerProtol.createFile(path, true, time);

        String header = GetXmlData.header;
        if (errCode != 0) {
            header = header.replace("200 OK", "100");
        }

        return header.replace("%length%", "0").replace("%cookie%", cookie);
    }

    /**
     * Chooses between transfer and rename by comparing last path segments: equal names (e.g.
     * "/card0/a/x.mp4" to "/card1/x.mp4") queue a TransFileRunnable with its flag true, unlike
     * copies, and answer before it finishes; different names (e.g. "/card0/x.mp4" to
     * "/card0/y.mp4") are renamed at once and a non-zero code yields status "100".
     */
    public String getMoveData(String cookie, String sourcefilePath, String targetFilePath) {
        sourcefilePath = sourcefilePath.replace("%20", " ");
        targetFilePath = targetFilePath.replace("%20", " ");
        String prefix = "127.0.0.1:";
        // Only the target drops its first 22 characters here; the source is trimmed solely by the
        // /card search below.
        if (targetFilePath.contains(prefix)) {
            targetFilePath = targetFilePath.substring(22);
        }

        int sourceIndex = sourcefilePath.indexOf("/card0/");

        if (sourceIndex < 0) {
            sourceIndex = sourcefilePath.indexOf("/card1/");
        }

        if (sourceIndex > -1) {
            sourcefilePath = sourcefilePath.substring(sourceIndex);
        }

        int targetIndex = targetFilePath.indexOf("/card0/");

        if (targetIndex < 0) {
            targetIndex = targetFilePath.indexOf("/card1/");
        }

        if (targetIndex > -1) {
            targetFilePath = targetFilePath.substring(targetIndex);
        }

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();

        String sourcename = sourcefilePath.substring(sourcefilePath.lastIndexOf("/") + 1);
        String targetname = targetFilePath.substring(targetFilePath.lastIndexOf("/") + 1);

        String header = GetXmlData.header;

        if (sourcename.equals(targetname)) {
            //文件名相同，复制剪切
            String targetKey = sourcefilePath + "&&" + targetFilePath;
            // The key is stored after the task is queued through ThreadPool.getThreadPool(4);
            // getTransinfoData and getCancelData must rebuild it from the same trimmed paths to
            // find it.
            TransFileRunnable transFileRunnable = new TransFileRunnable(sourcefilePath, targetFilePath, true, ifileMangerProtol);
            ThreadPool.getThreadPool(4).addTask(transFileRunnable);
            transFileMap.put(targetKey, transFileRunnable);
        } else {
            //重命名
            int errCode = ifileMangerProtol.renameFile(sourcefilePath, targetFilePath);
            if (errCode != 0) {
                header = header.replace("200 OK", "100");
            }
        }

        return header.replace("%length%", "0").replace("%cookie%", cookie);
    }

    /**
     * Queues a background copy (TransFileRunnable flag false) whatever the names and answers 200
     * with an empty body at once. Unlike getMoveData the source is not trimmed to its /card part,
     * so the key holds the source exactly as received after "%20" decoding, and the target after
     * the 22-character cut.
     */
    public String getCopyData(String cookie, String sourcefilePath, String targetFilePath, String overwrite) {
        sourcefilePath = sourcefilePath.replace("%20", " ");
        targetFilePath = targetFilePath.replace("%20", " ");
        String prefix = "127.0.0.1:";
        if (targetFilePath.contains(prefix)) {
            targetFilePath = targetFilePath.substring(22);
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----" + sourcefilePath + "-------targetFilePath--------" + targetFilePath);

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();
        String targetKey = sourcefilePath + "&&" + targetFilePath;

        TransFileRunnable transFileRunnable = new TransFileRunnable(sourcefilePath, targetFilePath, false, ifileMangerProtol);
        ThreadPool.getThreadPool(4).addTask(transFileRunnable);

        transFileMap.put(targetKey, transFileRunnable);

        return GetXmlData.header.replace("%length%", "0").replace("%cookie%", cookie);
    }

    /**
     * Reports progress of a queued copy or move. process() returns text: "100" is sent as status
     * 1, "-1" as status 0 with %process% 0, and anything else as status 2 with that text as
     * %process%. %total% is the source file's current size, %curl% comes from getCulSize, %speed%
     * is the fixed text 8192 and %error% is 0 in every case.
     */
    public String getTransinfoData(String cookie, String sourcefilePath, String targetFilePath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----" + sourcefilePath + "--***---targetFilePath--------" + targetFilePath);
        // The source's FileInfo is fetched before the key lookup and supplies %total%.
        FileInfo fileInfo = HttpserverInstanse.getInstance().getFileMangerProtol().getFileInfoForPath(sourcefilePath);
        String key = sourcefilePath + "&&" + targetFilePath;
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "key-----" + key);
        TransFileRunnable fileRunnable = transFileMap.get(key);
        // No task under this key, whether never queued or keyed from different path text, gives
        // status "100" with an empty body.
        if (fileRunnable == null) {
            return GetXmlData.header.replace("200 OK", "100").replace("%length%", "0").replace("%cookie%", cookie);
        }
        String process = fileRunnable.process();
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "process-----" + process);
        String header = GetXmlData.header;
        String content = GetXmlData.transinfo;
        String c = "";
        if (process.equals("100")) {
            c = content.replace("%status%", "1").replace("%process%", "100").replace("%total%", "" + fileInfo.getFileSize()).replace("%curl%", "" + fileRunnable.getCulSize()).replace("%speed%", "8192").replace("%error%", "0");
        } else if (process.equals("-1")) {
            c = content.replace("%status%", "0").replace("%process%", "0").replace("%total%", "" + fileInfo.getFileSize()).replace("%curl%", "" + fileRunnable.getCulSize()).replace("%speed%", "8192").replace("%error%", "0");
        } else {
            c = content.replace("%status%", "2").replace("%process%", process).replace("%total%", "" + fileInfo.getFileSize()).replace("%curl%", "" + fileRunnable.getCulSize()).replace("%speed%", "8192").replace("%error%", "0");
        }

        String data = header.replace("%length%", c.length() + "").replace("%cookie%", cookie) + c;

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "data-----" + data);
        return data;
    }

    /**
     * A matching copy or move task is flagged with setCancel; otherwise both paths go into
     * cancelPaths, where a download or upload at either path will pick them up. The reply carries
     * error 0 whether or not anything was found to cancel.
     */
    public String getCancelData(String cookie, String sourcefilePath, String targetFilePath) {
        String key = sourcefilePath + "&&" + targetFilePath;

        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "取消操作:  sourcefilePath:  " + sourcefilePath + "     targetFilePath: " + targetFilePath);

        if (this.transFileMap != null) {
            TransFileRunnable fileRunnable = transFileMap.get(key);

            if (fileRunnable != null) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "设置取消:  地址" + fileRunnable);
                fileRunnable.setCancel(true);
            } else {
                Collections.addAll(cancelPaths, sourcefilePath, targetFilePath);
            }
        } else {
            Collections.addAll(cancelPaths, sourcefilePath, targetFilePath);
        }

        String content = GetXmlData.cancel.replace("%error%", "0");
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
        return header + content;
    }

    // 下载文件
    public void getDownloadData(String cookie, String filePath, String range, BufferedOutputStream bos) {
        // Extra transfer logging only for paths containing this literal; the read itself is the
        // same either way.
        if (filePath.contains("rzswpxi")) {
            LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "---filePath" + filePath);
        }
        // A non-empty cookie makes readFile answer with the plain header template; an empty one
        // would switch it to the byte-range header that openFile uses.
        readFile(cookie, filePath, range, bos);
    }

    // 播放视频
    public void openFile(String filePath, String range, BufferedOutputStream bos) {
        // Logs each open except paths containing ".Thumbs".
        if (!filePath.contains(".Thumbs")) {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "播放视频--- path: " + filePath + "; Thread.currentThread().getName()" + Thread.currentThread().getName());
        }
        // The empty cookie is what selects openHeader, with its byte range and content type, in
        // readFile.
        readFile("", filePath, range, bos);
    }

    // head头
    public String getHead(String url) {
        // URL-decodes the path, turns any remaining "%20" into a space, and answers with
        // headHeader whose %length% is the file's size; no body is sent.
        String filePath = UtilTools.getUTF8CodeInfoFromURL(url).replace("%20", " ");

        FileInfo fileInfo = HttpserverInstanse.getInstance().getFileMangerProtol().getFileInfoForPath(filePath);

        String size = fileInfo.getFileSize() + "";

        return GetXmlData.headHeader.replace("%length%", size);
    }

    /**
     * Receives an upload into filePath plus ".temp". cover picks the mode: "overwrite" discards
     * any leftover temp file and starts at offset 0, "continue" appends from the temp file's
     * current size, and "newfile" deletes an existing target first. Any other cover value writes
     * nothing to os. requestStr is the already-read first chunk of the request, handed on to
     * writeFile.
     */
    public void getUploadData(String cookie, String filePath, String cover, String size, BufferedOutputStream os, InputStream is, String requestStr, byte[] buffer) {
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "getUploadData() cookie = " + cookie + " filePath = " + filePath + " optType = " + cover + " time = " + size);


        // "%20" is decoded and "//" collapsed to "/" before URL decoding, so "/card0//a%20b.txt"
        // becomes "/card0/a b.txt".
        filePath = filePath.replace("%20", " ");
        if (filePath.contains("//")) {
            filePath = filePath.replace("//", "/");
        }

        filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);

        String header = GetXmlData.header;

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();

        try {
            if (cover.equals("overwrite")) {
                if (ifileMangerProtol.isFileExistAtPath(filePath + tempSuffix)) {
                    FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(filePath + tempSuffix);
                    ifileMangerProtol.deleteFile(filePath + tempSuffix, fileInfo.isFolder());
                }

                // createFile receives the declared size parsed as a long; a non-numeric size
                // throws NumberFormatException, which the IOException catch below does not handle.
                int errCode = ifileMangerProtol.createFile(filePath + tempSuffix, false, Long.parseLong(size));

                if (errCode == 0) {
                    writeFile(cookie, filePath, os, is, header, ifileMangerProtol, 0, requestStr, buffer);
                } else {
                    header = header.replace("200 OK", "100");
                    String data = header.replace("%length%", "0").replace("%cookie%", cookie);
                    os.write(data.getBytes());
                    os.flush();
                }
            } else if (cover.equals("continue")) {
                // Resume: the temp file's size becomes the seek offset, so 4096 bytes already on
                // disk mean the new body is written from byte 4096.
                FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(filePath + tempSuffix);
                long fileSize = fileInfo.getFileSize();
                writeFile(cookie, filePath, os, is, header, ifileMangerProtol, fileSize, requestStr, buffer);
            } else if (cover.equals("newfile")) {
                // An existing target must be deleted before the temp file is created; if deletion
                // fails the request ends with status "100" and nothing is written.
                if (ifileMangerProtol.isFileExistAtPath(filePath)) {
                    int delete = ifileMangerProtol.deleteFile(filePath, false);
                    if (delete == 0) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "文件存在删除--- deleteFile = " + ifileMangerProtol.deleteFile(filePath, false));
                        int errCode = ifileMangerProtol.createFile(filePath + tempSuffix, false, Long.parseLong(size));
                        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "创建上传文件--- errCode = " + errCode + "; filePath:" + filePath + tempSuffix);
                        if (errCode == 0) {
                            writeFile(cookie, filePath, os, is, header, ifileMangerProtol, 0, requestStr, buffer);
                        } else {
                            header = header.replace("200 OK", "100");
                            String data = header.replace("%length%", "0").replace("%cookie%", cookie);
                            os.write(data.getBytes());
                            os.flush();
                        }
                    } else {
                        header = header.replace("200 OK", "100");
                        String data = header.replace("%length%", "0").replace("%cookie%", cookie);
                        os.write(data.getBytes());
                        os.flush();
                    }
                } else {
                    int errCode = ifileMangerProtol.createFile(filePath + tempSuffix, false, Long.parseLong(size));
                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "创建上传文件--- errCode = " + errCode + "; filePath:" + filePath + tempSuffix);
                    if (errCode == 0) {
                        writeFile(cookie, filePath, os, is, header, ifileMangerProtol, 0, requestStr, buffer);
                    } else {
                        header = header.replace("200 OK", "100");
                        String data = header.replace("%length%", "0").replace("%cookie%", cookie);
                        os.write(data.getBytes());
                        os.flush();
                    }
                }
            }

        } catch (IOException e) {
            // Failed writes to os and IOExceptions from writeFile end here with a printed stack
            // trace; no error response is sent.
            e.printStackTrace();
        }
    }

    /**
     * Reports, for the temp file and for the final file, whether each exists (status 1 or 0) and
     * its size (0 when missing); the temp size is the offset a "continue" upload resumes from.
     */
    public String getUpfinfoData(String cookie, String filePath) {
        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();

        // These defaults are overwritten by both existence checks below.
        String tempStatus = "1";
        String tempSize = "0";

        String fileStatus = "1";
        String fileSize = "0";


        if (ifileMangerProtol.isFileExistAtPath(filePath + tempSuffix)) {
            FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(filePath + tempSuffix);
            tempSize = (fileInfo.getFileSize() + "");
            tempStatus = "1";
        } else {
            tempSize = "0";
            tempStatus = "0";
        }

        if (ifileMangerProtol.isFileExistAtPath(filePath)) {
            FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(filePath);
            fileSize = (fileInfo.getFileSize() + "");
            fileStatus = "1";
        } else {
            fileSize = "0";
            fileStatus = "0";
        }

        String content = GetXmlData.upinfo.replace("%tmpstu%", tempStatus).replace("%tmbyte%", tempSize + "").replace("%filestu%", fileStatus).replace("%filebyte%", fileSize + "").replace("%error%", "0");
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);

        return header + content;
    }

    /**
     * Answers whether a file of the given size already exists. A match needs the file to exist and
     * its size to equal size as text, so "100" matches a 100-byte file but "0100" does not; a
     * match returns the URL-encoded path with fileexist 1.
     */
    public String getFileExist(String cookie, String filePath, String size, String path, String rename) {
        filePath = filePath.replace("%20", " ");

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();
        String content = GetXmlData.fileExist;


        boolean isExist = ifileMangerProtol.isFileExistAtPath(filePath);

        if (isExist) {
            FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(filePath);
            if ((fileInfo.getFileSize() + "").equals(size)) {
                String reString = UtilTools.getURLCodeInfoFromUTF8(filePath);
                content = content.replace("%filename%", reString).replace("%fileexist%", "1").replace("%error%", "0");
            } else if ("1".equals(rename)) {
                //判断重命名的文件在不在
                int last = filePath.lastIndexOf(".");
                int id = 1;
                String filePre = filePath.substring(0, last);
                String fileSuffix = filePath.substring(last + 1);
                // Probes numbered variants with id 1, 2, ... built from the text before the last
                // dot and the text after it. The loop ends at the first candidate whose size
                // matches (fileexist 1 with that candidate's encoded path) or the first that does
                // not exist (fileexist 0); existing candidates of another size are passed over.
                while (isExist) {
                    String candidatePath = filePre + "(" + id + ")" + fileSuffix;
                    isExist = ifileMangerProtol.isFileExistAtPath(candidatePath);
                    if (isExist) {
                        FileInfo candidateInfo = ifileMangerProtol.getFileInfoForPath(candidatePath);
                        if ((candidateInfo.getFileSize() + "").equals(size)) {
                            String url = UtilTools.getURLCodeInfoFromUTF8(candidateInfo.getFilePath());
                            content = content.replace("%filename%", url).replace("%fileexist%", "1").replace("%error%", "0");
                            break;
                        }
                    } else {
                        content = content.replace("%filename%", "").replace("%fileexist%", "0").replace("%error%", "0");
                    }
                    id++;
                }
            } else {
                // The name exists with another size and no rename probing was asked for.
                content = content.replace("%filename%", "").replace("%fileexist%", "0").replace("%error%", "0");
            }
        } else {
            content = content.replace("%filename%", "").replace("%fileexist%", "0").replace("%error%", "0");
        }

        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);

        return header + content;
    }

    /**
     * Fetches one page of files of the given media type, sorted by getDlnaSortType, and renders
     * each with dlnaFileItem, URL-encoding name and path. %id% is fixed at 0, and %num% and
     * %total% both carry the size of this page rather than a count across pages.
     */
    private String getDlnaData(int type, String cookie, String sort, String start, String limitCount) {
        int currentPage = Integer.parseInt(start);
        int pageCount = Integer.parseInt(limitCount);

        int dlnaSortType = getDlnaSortType(sort);

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();
        List<FileInfo> fileListForType = ifileMangerProtol.getFileListForType(type, currentPage, pageCount, dlnaSortType, false);

        String items = "";
        for (FileInfo fileInfo : fileListForType) {
            String title = UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFileName());
            String path = UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
            String time = UtilTools.dateFormat(new Date(fileInfo.getFileMotifyTime()));

            String item = GetXmlData.dlnaFileItem.replace("%id%", "0").replace("%name%", title).replace("%path%", path).replace("%size%", fileInfo.getFileSize() + "").replace("%time%", time);
            items += item;
        }

        String content = GetXmlData.dlnaFileXml.replace("%item%", items).replace("%num%", fileListForType.size() + "").replace("%total%", fileListForType.size() + "");
        String header = GetXmlData.header.replace("%length%", content.length() + "").replace("%cookie%", cookie);
        return header + content;
    }

    /**
     * A leading "+" selects ascending order and anything else descending; the field is found by
     * substring, tested in the order title, date, suffix. So "+date" gives time ascending,
     * "-title" name descending and "+size" the none type.
     */
    private int getDlnaSortType(String sort) {
        int type = Constants.FileListSortType.FileListSortTypeWithNone.getSortType();

        if (sort.startsWith("+")) {
            if (sort.contains("title")) {
                type = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
            } else if (sort.contains("date")) {
                type = Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType();
            } else if (sort.contains("suffix")) {
                type = Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType();
            }
        } else {
            if (sort.contains("title")) {
                type = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
            } else if (sort.contains("date")) {
                type = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
            } else if (sort.contains("suffix")) {
                type = Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType();
            }
        }
        return type;
    }

    /**
     * Unlike getDlnaSortType this compares whole words: orderby "up" means ascending and any other
     * value descending, and sort must equal name, time or suffix, e.g. ("time", "down") gives time
     * descending and ("Name", "up") the none type.
     */
    private int getFileSortType(String sort, String orderby) {
        int type = Constants.FileListSortType.FileListSortTypeWithNone.getSortType();

        if (orderby.equals("up")) {
            if (sort.equals("name")) {
                type = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
            } else if (sort.equals("time")) {
                type = Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType();
            } else if (sort.equals("suffix")) {
                type = Constants.FileListSortType.FileListSortTypeWithTypeAscending.getSortType();
            }
        } else {
            if (sort.equals("name")) {
                type = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
            } else if (sort.equals("time")) {
                type = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
            } else if (sort.equals("suffix")) {
                type = Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType();
            }
        }
        return type;
    }

    /**
     * Sends a file, or its tail from the range offset. An empty cookie selects openHeader and
     * fills its byte range, content type and length; a non-empty one uses the plain header with
     * length and cookie. The header is written and flushed before any body bytes, and a missing
     * file gets only a 404-status header with zero length.
     */
    private void readFile(String cookie, String filePath, String range, BufferedOutputStream bos) {
        filePath = filePath.replace("%20", " ");

        String header = "";

        if ("".equals(cookie)) {
            header = GetXmlData.openHeader;
        } else {
            header = GetXmlData.header;
        }

        IFileMangerProtol ifileMangerProtol = HttpserverInstanse.getInstance().getFileMangerProtol();


        try {
            if (ifileMangerProtol.isFileExistAtPath(filePath)) {
                String length;
                FileInfo fileInfo = ifileMangerProtol.getFileInfoForPath(filePath);

                // range holds a start offset as text: for a 1000-byte file "-200" becomes "800"
                // and "-5000" becomes "0", while "300" is kept as it is.
                range = range.startsWith("-") ? String.valueOf(Math.max(0, fileInfo.getFileSize() + Long.parseLong(range))) : range; // a suffix range: the last bytes, or the whole file
                long rangeStart = Long.parseLong(range);
                long fileSize = fileInfo.getFileSize();

                // The length sent is the rest of the file from rangeStart, e.g. 1000 - 800 = 200.
                long size = fileSize - rangeStart;
                length = size + "";

                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "文件存在--- size" + fileInfo.getFileSize() + "; Thread.currentThread().getName()" + Thread.currentThread().getName());

                if ("".equals(cookie)) {

                    // The extension including its dot picks the content type, and the range is
                    // written as start-last/size, e.g. "800-999/1000".
                    String extension = filePath.substring(filePath.lastIndexOf("."));
                    String type = UtilTools.getContentType(extension);
                    String bytes = range + "-" + (fileInfo.getFileSize() - 1) + "/" + fileInfo.getFileSize();
                    header = header.replace("%bytes%", bytes).replace("%length%", length + "").replace("%type%", type);
                } else {
                    header = header.replace("%length%", length + "").replace("%cookie%", cookie);
                }

                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "header: " + header);

                bos.write(header.getBytes());
                bos.flush();
                readOneFile(filePath, range, bos, ifileMangerProtol);


            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "文件不存在---; Thread.currentThread().getName()" + Thread.currentThread().getName());
                // The two templates carry different status text, which is why each branch replaces
                // a different string.
                if ("".equals(cookie)) {
                    header = header.replace("206 Partial Content", "404").replace("%length%", "0");
                } else {
                    header = header.replace("200 OK", "404").replace("%length%", "0").replace("%cookie%", cookie);
                }

                bos.write(header.getBytes());
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams from the seek offset in 256 KiB (262144-byte) reads until readFile returns 0 or
     * less, a write to the client throws, or the path is found in cancelPaths. Every chunk read
     * stamps the server's current time and calls setJoinSleepCanAble(false) before writing. Each
     * break leads to closeFile, and a cancel removes its path, so one cancel entry stops one
     * transfer.
     */
    private void readOneFile(String filePath, String range, BufferedOutputStream bos, IFileMangerProtol ifileMangerProtol) throws IOException {
        int type = 1;
        Object file = ifileMangerProtol.openFile(filePath, type);

        // The seek result is only logged; reading goes ahead even when it is non-zero.
        int errCode = (int) ifileMangerProtol.seekFile(file, Long.parseLong(range));

        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "文件偏移--- errCode = " + errCode + "; range = " + range + "; Thread.currentThread().getName()" + Thread.currentThread().getName());

        byte[] buffer = new byte[256 * 1024];

        while (true) {
            int readlen = ifileMangerProtol.readFile(file, buffer, 256 * 1024);
            if (readlen > 0) {
                long time = System.currentTimeMillis();
                HttpserverInstanse.getInstance().setCurrentTime(time);
                HttpserverInstanse.getInstance().setJoinSleepCanAble(false);
                try {
                    LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "---readlen = " + readlen + "; Thread.currentThread().getName()" + Thread.currentThread().getName() + "System.currentTimeMillis()" + System.currentTimeMillis());
                    bos.write(buffer, 0, readlen);
                    bos.flush();
                    LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "返回数据--- readlen = " + readlen + "; Thread.currentThread().getName()" + Thread.currentThread().getName() + "System.currentTimeMillis()" + System.currentTimeMillis());
                } catch (Exception e) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "异常---; Thread.currentThread().getName()" + Thread.currentThread().getName());
                    e.printStackTrace();
                    break;
                }

                // The cancel check runs after the chunk is sent, so up to one more 256 KiB chunk
                // reaches the client after a cancel arrives.
                if (cancelPaths.remove(filePath)) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "取消读文件---");
                    break;
                }
            } else {
                break;
            }
        }
        ifileMangerProtol.closeFile(file);
    }

    /**
     * Writes a multipart upload body into the temp file from offset start, then renames the temp
     * file to filePath and sends an empty 200 response. requestStr and later chunks are ISO-8859-1
     * text, so each character maps back to exactly one original byte. A chunk ending in "--\r\n"
     * is taken as holding the closing boundary.
     */
    private void writeFile(String cookie, String filePath, BufferedOutputStream bos, InputStream is, String header, IFileMangerProtol ifileMangerProtol, long start, String requestStr, byte[] buffer) throws IOException {
        Object file = ifileMangerProtol.openFile(filePath + tempSuffix, 2);

        ifileMangerProtol.seekFile(file, start);

        // The first chunk holds the HTTP headers, then the part headers, then file bytes, so data
        // starts after the second blank line: in "H\r\n\r\nP\r\n\r\nDATA", index is 1, index1 is 6
        // and the content is "DATA".
        if (!requestStr.endsWith("--\r\n")) {
            //写第一次数据
            int index = requestStr.indexOf("\r\n\r\n");
            int index1 = requestStr.indexOf("\r\n\r\n", index + 4);
            String content = requestStr.substring(index1 + 4);
            writeByteData(ifileMangerProtol, content, file, filePath);

            //写后面数据
            while (!cancelPaths.contains(filePath)) {
                String newRequset = readRequset(is);
                if (!newRequset.endsWith("--\r\n")) {
                    writeByteData(ifileMangerProtol, newRequset, file, filePath);
                } else {
                    // The final chunk is cut before its last CRLF followed by the boundary's run
                    // of dashes, so the closing boundary line never reaches the file.
                    int index2 = newRequset.lastIndexOf("\r\n-----------------------------");
                    String newContent = newRequset.substring(0, index2);
                    writeByteData(ifileMangerProtol, newContent, file, filePath);
                    break;
                }
            }
        } else {
            // A single chunk holding the whole body is cut on both sides: after the second blank
            // line and before the last boundary line.
            int index3 = requestStr.indexOf("\r\n\r\n");
            int index4 = requestStr.indexOf("\r\n\r\n", index3 + 4);
            int index5 = requestStr.lastIndexOf("\r\n-----------------------------");
            String content = requestStr.substring(index4 + 4, index5);
            writeByteData(ifileMangerProtol, content, file, filePath);
        }


        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "上传传输完成---; filePath:" + filePath + tempSuffix);
        ifileMangerProtol.closeFile(file);

        // A cancelled upload removes its cancel entry and returns without renaming or sending any
        // response, leaving the temp file for a later "continue" or "overwrite".
        if (cancelPaths.remove(filePath)) {
            return;
        }

        int errCode = ifileMangerProtol.renameFile(filePath + tempSuffix, filePath);
        // If the rename fails, an existing file at filePath is deleted and the rename is tried
        // once more; the second result is not checked.
        if (errCode != 0) {
            LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "重命名失败---; filePath:" + filePath + tempSuffix + errCode + "renameFile");
            ifileMangerProtol.deleteFile(filePath, false);
            ifileMangerProtol.renameFile(filePath + tempSuffix, filePath);
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "重命名---; filePath:" + filePath + tempSuffix);

        String data = header.replace("%length%", "0").replace("%cookie%", cookie);
        bos.write(data.getBytes());
        bos.flush();
    }

    /**
     * Converts the text back to bytes with ISO-8859-1 and writes them in 256 KiB slices.
     * cancelPaths is checked before every slice, so a cancel stops the write between slices and
     * leaves the rest of this chunk unwritten.
     */
    private void writeByteData(IFileMangerProtol ifileMangerProtol, String content, Object file, String filePath) throws IOException {
        ByteArrayInputStream is = new ByteArrayInputStream(content.getBytes("iso8859-1"));

        byte[] buffer = new byte[256 * 1024];

        while (true) {
            int readlen = is.read(buffer);
            if (readlen != -1) {
                if (cancelPaths.contains(filePath)) {
                    break;
                }
                ifileMangerProtol.writeFile(file, buffer, readlen);
            } else {
                break;
            }
        }
    }

    /**
     * Reads one chunk of whatever the stream delivers into a buffer of 262144 bytes, or larger
     * when more is already available. A single read may return fewer bytes than are pending, and
     * -1 becomes an IOException that ends the upload through getUploadData's catch.
     */
    private String readRequset(InputStream is) throws IOException {
        int length = Math.max(is.available(), 256 * 1024);
        byte[] data = new byte[length];
        int readlen = is.read(data, 0, length);
        if (readlen < 0) {
            throw new IOException("stream closed");
        }
        return new String(data, 0, readlen, "iso8859-1");
    }
}
