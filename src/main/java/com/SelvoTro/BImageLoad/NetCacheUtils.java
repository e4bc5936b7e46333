/*
 * Loads a thumbnail bitmap for one FileNode into an ImageView. It tries the memory cache, then the
 * local disk cache, then a thumbnail saved earlier from a JPEG, and only then reads from the
 * device. TRANSFER_CURRENT_WAY chooses the device route: when it is 1, a download command goes
 * through the WebDAV JNI object and its outcome returns through the IRecallHandle callbacks;
 * otherwise the storage API reads a ".Thumbs" file synchronously. If no thumbnail file can be
 * used, the JPEG's APP0/APP1 segment headers are walked to find the embedded Exif thumbnail, which
 * is decoded, saved and cached. Every stage shares the fields bitmap, mFileNode, imageView and
 * downLoadThumbErrorCode, so an instance holds one load at a time, and view updates are posted to
 * the main-thread Handler.
 */
package com.SelvoTro.BImageLoad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.SelvoTro.BImageLoad.jpgthumb.DataUtils;
import com.SelvoTro.BImageLoad.jpgthumb.FileType;
import com.SelvoTro.BImageLoad.jpgthumb.FileTypeJudge;
import com.SelvoTro.BImageLoad.thread.ReturnThread;
import com.SelvoTro.BImageLoad.thread.VoidThread;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @des 加载图片，可能从网络上获得，把获取到的图片在添加到本地集合
 */
public class NetCacheUtils implements IRecallHandle {
    /**
     * Target view. Before a result is shown, its tag is compared with the file name, so a view
     * that was reused for another file is not given a stale thumbnail.
     */
    private ImageView imageView;
    /**
     * strFilePath is the device-side path of the ".Thumbs" file and strSavePath is the local
     * destination named by the MD5 of the file path; both are rebuilt just before each device
     * read.
     */
    private String strFilePath, strSavePath;
    /**
     * Sends the WiFiDisk download command; its results come back to this object's recallHandle*
     * methods, because the command is sent with this as the handler.
     */
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /**
     * Command ID attached to every WiFiDisk thumbnail download request.
     */
    public static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 11111;
    /**
     * Last failure code set by the JPEG parsing stages (2, 3, 4 or 5 depending on the branch). It
     * starts at -1, and downLoad does not reset it, so it can still hold a code from an earlier
     * load on the same instance.
     */
    public int downLoadThumbErrorCode = -1;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    public ThumbScaleType mThumbScaleType = ThumbScaleType.CENTER_CROP;
    // 缩略图获取方式 1：wifidisk   其它：ustorage
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;
    /**
     * Result slot shared by all stages: each stage writes it, and callers read it after the stage
     * returns. Null means nothing usable was found.
     */
    private Bitmap bitmap;
    /* JPEG */
    private static final String THUMB_HEX_START = "0xFF0xD8";
    private static final String THUMB_HEX_END = "0xFF0xD9";
    private boolean isCanLoadData;

    /**
     * One Handler for the main looper, shared by all instances and created on first use.
     */
    private static Handler mHandler;
    /**
     * The file whose thumbnail is loaded; its getFilePath value is the key for both the memory and
     * the local cache.
     */
    private FileNode mFileNode;
    /**
     * Fallback image resource. Only downLoad sets it, so downLoadImage shows the value left by an
     * earlier downLoad call, or 0 on a new instance.
     */
    private int resId;

    /**
     * Double-checked creation: the unlocked null test skips the lock once the Handler exists, and
     * the second test inside the lock stops two threads from each creating one.
     */
    public static Handler getMainHandler() {
        if (mHandler == null) {
            synchronized (NetCacheUtils.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    /**
     * Scale choice for thumbnails; mThumbScaleType defaults to CENTER_CROP.
     */
    public enum ThumbScaleType {
        CENTER_CROP, FIT_CENTER
    }

    /**
     * Records the target and clears bitmap so a result left by an earlier load is not shown, then
     * starts the background route chosen by TRANSFER_CURRENT_WAY and returns at once. The WiFiDisk
     * route does not check the memory cache; the storage route checks it first.
     */
    public void downLoad(ImageView imageView, FileNode fileNode, int imageID) {
        this.mFileNode = fileNode;
        this.imageView = imageView;
        this.resId = imageID;
        bitmap = null;
        if (TRANSFER_CURRENT_WAY == 1) {
            startDownload2WiFiDisk();
        } else {
            startDownload2UStorage();
        }
    }

    /**
     * Always takes the storage route, whatever TRANSFER_CURRENT_WAY says, and shows resId when no
     * bitmap results.
     */
    public void downLoadImage(ImageView imageView, FileNode fileNode) {
        mFileNode = fileNode;
        this.imageView = imageView;
        bitmap = null;
        new ReturnThread<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                downloadThumb2UStorage();
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // Shows the bitmap only if the view's tag still equals this file's name; otherwise
                // it falls back to resId.
                if (bitmap != null &&
                        NetCacheUtils.this.imageView.getTag().equals(mFileNode.getFileName())) {
                    NetCacheUtils.this.imageView.setImageBitmap(bitmap);
                } else {
                    NetCacheUtils.this.imageView.setImageResource(resId);
                }
            }
        }.start();
    }

    /**
     * Same storage load as downLoadImage, but on a miss it reports downLoadThumbErrorCode instead
     * of setting a fallback image, and it logs whether the post-execute step runs on the main
     * thread.
     */
    public void startDownload2UStorage() {
        new VoidThread() {
            @Override
            public void doInBackground() {
                downloadThumb2UStorage();
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                        "ReturnThread-onPostExecute UStorage--当前线程是否主线程：" + (Thread.currentThread() == Looper.getMainLooper().getThread()) + "--thread=" + Thread.currentThread().getName());
                if (bitmap != null &&
                        NetCacheUtils.this.imageView.getTag().equals(mFileNode.getFileName())) {
                    NetCacheUtils.this.imageView.setImageBitmap(bitmap);
                } else {
                    onImageDownLoadFail2UStorage(downLoadThumbErrorCode);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onPostExecute-----------------bitmap 为空");
                }
            }
        }.start();
    }

    /**
     * Runs on a raw Thread. Hits in the local cache or the saved JPEG thumbnail are posted to the
     * view through setImageView. Otherwise an asynchronous download command is sent, and only
     * recallHandleError acts on its outcome.
     */
    private void startDownload2WiFiDisk() {
        new Thread() {
            @Override
            public void run() {
                // Keyed by the file path; a hit is copied into the memory cache so later loads
                // stop at the memory check.
                bitmap = LocalCacheUtils.getInstance().getBitmapFromLocal(mFileNode.getFilePath());
                if (bitmap != null) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "--------------------- /*本地获取*/：" + mFileNode.getFileName());
                    MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
                    setImageView();
                    return;
                }
                // Key for a thumbnail extracted from Exif: the MD5 cache key of the URL-decoded
                // file path. getThumbFromExifData saves under the same expression, so the two must
                // stay in step.
                String fileNamePath = UtilTools.cachePathMD5ValueForKey(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFilePath()));
                bitmap = LocalCacheUtils.getInstance().getJpegThumbBitmapFromLocal(fileNamePath);
                if (bitmap != null) {
                    MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "---------------------/*查看是否有jpeg的本地保存缩略图*/：" + mFileNode.getFileName());
                    setImageView();
                    return;
                }
                // The device thumbnail is expected in a ".Thumbs" folder beside the file, named
                // with the full file name plus ".jpg"; for a file named c.png this gives
                // .../.Thumbs/c.png.jpg. The result is then mapped to a device path.
                strFilePath = UtilTools.deleteFileNameFromPath(mFileNode.getFilePath()) + "/.Thumbs/" + mFileNode.getFileName() + ".jpg";
                strFilePath = mFileNode.converToDevicePath(strFilePath, false);
                // The save path is named by the MD5 of the file path. getBitmapFromLocal is
                // queried with that same file path after a download, so the two are expected to
                // resolve to the same local file.
                strSavePath = AppPathInfo.getThumbPath() + MD5Encoder.encode(mFileNode.getFilePath());
                // The WiFiDisk command takes a URL-encoded save path; the storage route passes the
                // path unencoded.
                strSavePath = UtilTools.getURLCodeInfoFromUTF8(strSavePath);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "http 下载***---strFilePath:" + strFilePath + "--strSavePath:" + strSavePath);
                // Returns without waiting; the download finishes later through the recallHandle*
                // callbacks on this object.
                wifiDJniDaoImpl.sendDownloadCommand(NetCacheUtils.this, strFilePath, strSavePath, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
            }
        }.start();
    }

    /**
     * Synchronous, and it does device I/O, so callers run it on a worker thread. The order is
     * memory cache, local cache, saved Exif thumbnail, then a device read of the ".Thumbs" file,
     * then Exif extraction from the original JPEG. Each disk hit is copied into memory. The result
     * is left in bitmap; this method does not update the view itself, except through
     * getThumbFromExifData.
     */
    private void downloadThumb2UStorage() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                "开始加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());
        // A memory hit returns immediately, and nothing is re-stored.
        bitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(mFileNode.getFilePath());
        if (bitmap != null) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "内存中加载-------：" + mFileNode.getFilePath());
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "M 结束加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());
            return;
        }
        bitmap = LocalCacheUtils.getInstance().getBitmapFromLocal(mFileNode.getFilePath());
        if (bitmap != null) {
            MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "L 结束加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());
            return;
        }

        // Same key expression that getThumbFromExifData uses when it saves an extracted thumbnail.
        String fileNamePath = UtilTools.cachePathMD5ValueForKey(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFilePath()));
        bitmap = LocalCacheUtils.getInstance().getJpegThumbBitmapFromLocal(fileNamePath);
        if (bitmap != null) {
            MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "J 结束加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "marlow---------------------获取本地保存的 jpg 缩略图--》" + mFileNode.getFileName());
            return;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                " 无 结束加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());

        // Same ".Thumbs" naming as the WiFiDisk route, but the device path is URL-decoded here
        // rather than the save path being encoded. converToDevicePath must run before the decoding
        // step.
        strFilePath = UtilTools.deleteFileNameFromPath(mFileNode.getFilePath()) + "/.Thumbs/" + mFileNode.getFileName() + ".jpg";
        strSavePath = AppPathInfo.getThumbPath() + MD5Encoder.encode(mFileNode.getFilePath());
        strFilePath = mFileNode.converToDevicePath(strFilePath, false);
        strFilePath = UtilTools.getUTF8CodeInfoFromURL(strFilePath);
        ProccessPointInfo proccessPointInfo = new ProccessPointInfo();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->strFilePath=" + strFilePath);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->strSavePath=" + strSavePath);
        // A return value of 0 means the thumbnail file was copied to strSavePath; any other value
        // goes to the Exif fallback below.
        int errCode = UStorageDeviceCommandAPI.getInstance().readFileFromPath(
                strFilePath, strSavePath, 0, 0, proccessPointInfo);
        if (errCode == 0) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "-----------------下载图片成功 errCode = " + errCode + " fileName=" + mFileNode.getFileName());
            // Decodes the downloaded file through the local cache to confirm it is a readable
            // image; a copied file that does not decode still falls through to Exif extraction.
            bitmap = LocalCacheUtils.getInstance().getBitmapFromLocal(mFileNode.getFilePath());
            if (bitmap == null) {
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载成功但是缩略图错误-->jpegToGetThumb=" + strSavePath + "--fileName:" + mFileNode.getFileName());
                jpegToGetThumb();
            } else {
                MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                    "结束加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());
            return;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                "-----------------下载图片失败 errCode = " + errCode + "---查询是否有jpeg缩略图 fileName=" + mFileNode.getFileName());
        // No ".Thumbs" file could be read, so the embedded thumbnail inside the original JPEG is
        // tried.
        jpegToGetThumb();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                "结束加载图片--------Time:" + sdf.format(System.currentTimeMillis()) + "--fileName:" + mFileNode.getFileName());
    }

    /**
     * Reads the first 28 bytes of the original file from the device. Only files that FileTypeJudge
     * reports as JPEG go further. The saved Exif thumbnail is checked again before parsing,
     * because another load may have stored it in the meantime. A non-JPEG leaves bitmap null
     * without setting an error code.
     */
    private void jpegToGetThumb() {
        // The device path is the directory of getFileDevPath joined with the file name and then
        // URL-decoded; getFileBytesWithOffsetAndLength builds it the same way.
        String filePath = UtilTools.deleteFileNameFromPath(mFileNode.getFileDevPath());
        String devFilePath = filePath + File.separator + mFileNode.getFileName();
        devFilePath = UtilTools.getUTF8CodeInfoFromURL(devFilePath);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------获取文件格式 url1:" + devFilePath);
        // getThumbExifByBytes inspects only bytes 0 to 5 (SOI marker, first segment marker and its
        // length); the full 28 bytes also go to FileTypeJudge and the log.
        byte[] fileHeader = new byte[28];
        // Opened in mode 1, rewound to offset 0, read and closed straight away; no handle is kept
        // between calls, and the return values are not checked.
        Object fileHandle = UStorageDeviceCommandAPI.getInstance().openFile(devFilePath, 1);
        UStorageDeviceCommandAPI.getInstance().seekFile(fileHandle, (long) 0);
        UStorageDeviceCommandAPI.getInstance().readFile(fileHandle, fileHeader, fileHeader.length);
        UStorageDeviceCommandAPI.getInstance().closeFile(fileHandle);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------获取文件格式 url1:" + devFilePath + "--b:" + bytesToHexString(fileHeader));
        FileType fileType = FileTypeJudge.getFileType(fileHeader);
        if (fileType != null && fileType == FileType.JPEG) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------获取文件格式 url1:" + devFilePath + "--FileType:" + fileType.toString() + "--b:" + bytesToHexString(fileHeader));
            String fileNamePath = UtilTools.cachePathMD5ValueForKey(UtilTools.getUTF8CodeInfoFromURL(
                    mFileNode.getFilePath()));
            bitmap = LocalCacheUtils.getInstance().getJpegThumbBitmapFromLocal(
                    UtilTools.getUTF8CodeInfoFromURL(fileNamePath));
            if (bitmap != null) {
                MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "---------------------获取保存的 jpg 缩略图 2：" + mFileNode.getFileName());
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:" + mFileNode.getFileName());
                getThumbExifByBytes(fileHeader);
            }
        } else {
            bitmap = null;
        }
    }

    /**
     * Turns a two-byte length field into an int through DataUtils and logs it. JPEG segment
     * lengths are big-endian and count their own two bytes but not the marker, so bytes 00 10 mean
     * 16.
     */
    public int getByteLength(byte[] bs) {
        int l = DataUtils.byte2ToUnsignedShort(bs);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getByteLength---:" + mFileNode.getFileName() + " bytes=" + bytesToHexString(bs) + " --length=" + l);
        return l;
    }

    /**
     * Walks JPEG segment headers to locate the APP1 (Exif) block. With APP0 first, its length
     * gives the position of the next marker, which must be APP1; with APP1 first, it is read
     * directly. The block is then fetched from the device and scanned by getThumbFromExifData.
     * Failures set code 2 (no SOI), 3 (zero length, or neither APP0 nor APP1 after SOI) or 4 (APP0
     * not followed by APP1), and report it on the current route.
     */
    private void getThumbExifByBytes(byte[] b1) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "--------getThumbExifByBytes bs=" + bytesToHexString(b1) + " fileName=" + mFileNode.getFileName());
        // FF D8 is the JPEG start-of-image marker; getByte2Int is needed because Java bytes are
        // signed.
        if (getByte2Int(b1[0]) == 0xff && getByte2Int(b1[1]) == 0xd8) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:再次判断是jpg=" + mFileNode.getFileName());
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "--------获取文件格式 jpg");
            // FF E0 is the APP0 (JFIF) marker; its length field sits at bytes 4 and 5.
            if (getByte2Int(b1[2]) == 0xff && getByte2Int(b1[3]) == 0xe0) {
                byte[] jiffLengthBytes = new byte[2];
                jiffLengthBytes[0] = b1[4];
                jiffLengthBytes[1] = b1[5];
                int jiffLength = getByteLength(jiffLengthBytes);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "--------获取文件格式 jiff -->jiffLength:" + jiffLength);
                // The next marker sits after SOI (2 bytes) plus the APP0 marker (2 bytes) plus the
                // APP0 length. For length 16 it is at offset 20, and its own length field is at
                // 22.
                byte[] _4Bytes = getFileBytesWithOffsetAndLength(jiffLength + 4, 2);
                if (getByte2Int(_4Bytes[0]) == 0xff && getByte2Int(_4Bytes[1]) == 0xe1) {
                    byte[] exifLengthBytes = getFileBytesWithOffsetAndLength((jiffLength + 6), 2);
                    long exifLength = getByteLength(
                            new byte[]{
                                    exifLengthBytes[0], exifLengthBytes[1]
                            });
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "--------获取文件格式 jiff--exif length:" + exifLength);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "--------获取文件格式 jiff--exif exifLengthBytes:" + bytesToHexString(exifLengthBytes));
                    if (exifLength > 0) {
                        // Reads exifLength bytes starting at the APP1 length field. For jiffLength
                        // 16 and exifLength 5000 this is offsets 22 through 5021. Only SOI/EOI
                        // pairs are searched inside it.
                        byte[] exifData = getFileBytesWithOffsetAndLength((jiffLength + 2) + 4, (int) exifLength);
                        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:jiff 获得exif字段 =" + mFileNode.getFileName());
                        getThumbFromExifData(exifData);
                    } else {
                        downLoadThumbErrorCode = 3;
                        if (TRANSFER_CURRENT_WAY == 1) {
                            onImageDownLoadFail2WiFiDisk(3);
                        } else {
                            onImageDownLoadFail2UStorage(3);
                        }
                    }
                } else {
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:jiff 没有缩略图1" + mFileNode.getFileName());
                    bitmap = null;
                    downLoadThumbErrorCode = 4;
                    if (TRANSFER_CURRENT_WAY == 1) {
                        onImageDownLoadFail2WiFiDisk(4);
                    } else {
                        onImageDownLoadFail2UStorage(4);
                    }
                }
            } else if (getByte2Int(b1[2]) == 0xff && getByte2Int(b1[3]) == 0xe1) {
                byte[] jiffLengthBytes = new byte[2];
                jiffLengthBytes[0] = b1[4];
                jiffLengthBytes[1] = b1[5];
                int exifLength = getByteLength(jiffLengthBytes);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------测试--获取文件格式 exif -->exifLength:" + exifLength
                        + "----" + mFileNode.getFileName());
                if (exifLength > 0) {
                    // Starts at offset 4 (the length field) and reads exifLength + 4 bytes; for
                    // exifLength 5000 that is 5004 bytes.
                    byte[] exifData = getFileBytesWithOffsetAndLength(4, exifLength + 4);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:exif 获得exif字段 =" + mFileNode.getFileName());
                    getThumbFromExifData(exifData);
                } else {
                    downLoadThumbErrorCode = 3;
                    if (TRANSFER_CURRENT_WAY == 1) {
                        onImageDownLoadFail2WiFiDisk(3);
                    } else {
                        onImageDownLoadFail2UStorage(3);
                    }
                }
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:--没有缩略图3=" + mFileNode.getFileName());
                bitmap = null;
                downLoadThumbErrorCode = 3;
                if (TRANSFER_CURRENT_WAY == 1) {
                    onImageDownLoadFail2WiFiDisk(3);
                } else {
                    onImageDownLoadFail2UStorage(3);
                }
            }
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------解析jpeg缩略图:不是jpg 4=" + mFileNode.getFileName());
            bitmap = null;
            downLoadThumbErrorCode = 2;
            if (TRANSFER_CURRENT_WAY == 1) {
                onImageDownLoadFail2WiFiDisk(2);
            } else {
                onImageDownLoadFail2UStorage(2);
            }
        }
    }

    /**
     * Finds the embedded thumbnail by scanning for SOI (FF D8) and EOI (FF D9) pairs. SOI
     * positions keep updating until an EOI appears after the latest SOI, so the result runs from
     * the last SOI before the first later EOI. The tests use > 0, so a marker at index 0 counts as
     * not found. If no pair is found, code 5 is reported.
     */
    private void getThumbFromExifData(byte[] exifData) {
        int headIndex = -1;
        int endIndex = -1;
        for (int i = 0; i < exifData.length - 1; i++) {
            byte b1 = exifData[i];
            byte b2 = exifData[i + 1];
            //  jpeg 头
            if (getByte2Int(b1) == 0xff && getByte2Int(b2) == 0xd8) {
                headIndex = i;
            }
            //  jpeg 尾
            if (getByte2Int(b1) == 0xff && getByte2Int(b2) == 0xd9) {
                endIndex = i;
            }
            // Stops at the first complete pair, so larger images later in the block are never
            // reached.
            if (headIndex > 0 && endIndex > 0 && endIndex > headIndex) {
                break;
            }
        }
        if (headIndex > 0 && endIndex > 0 && endIndex > headIndex) {
            // The + 2 keeps both EOI bytes. With head 100 and end 4099, the copy is 4001 bytes.
            byte[] jpegData = new byte[endIndex - headIndex + 2];
            System.arraycopy(exifData, headIndex, jpegData, 0, jpegData.length);
            // If decoding fails, bitmap stays null and no error code is set. On success the
            // thumbnail is saved to disk under the shared key, put into memory and posted to the
            // view.
            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
            if (bitmap != null) {
                /* 保存解析到的重新缩略图 */
                String fileNamePath = UtilTools.cachePathMD5ValueForKey(UtilTools.getUTF8CodeInfoFromURL(
                        mFileNode.getFilePath()));
                LocalCacheUtils.getInstance().saveJpegThumbBitmapToLocal(fileNamePath, bitmap);
                MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
                setImageView();
            }
        } else {
            bitmap = null;
            downLoadThumbErrorCode = 5;
            if (TRANSFER_CURRENT_WAY == 1) {
                onImageDownLoadFail2WiFiDisk(5);
            } else {
                onImageDownLoadFail2UStorage(5);
            }
        }
    }

    /**
     * Opens the device file again on each call, seeks to offset and reads count bytes into a new
     * array. The read's return value is not checked, so any bytes it does not fill stay zero.
     */
    private byte[] getFileBytesWithOffsetAndLength(int offset, int count) {
        byte[] b = new byte[count];
        String filePath = UtilTools.deleteFileNameFromPath(mFileNode.getFileDevPath());
        String devFilePath = filePath + File.separator + mFileNode.getFileName();
        devFilePath = UtilTools.getUTF8CodeInfoFromURL(devFilePath);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "------获取文件格式 url:" + devFilePath);
        Object fileHandle = UStorageDeviceCommandAPI.getInstance().openFile(devFilePath, 1);
        UStorageDeviceCommandAPI.getInstance().seekFile(fileHandle, (long) offset);
        UStorageDeviceCommandAPI.getInstance().readFile(fileHandle, b, count);
        UStorageDeviceCommandAPI.getInstance().closeFile(fileHandle);
        return b;
    }

    /**
     * Two lowercase hex digits per byte, zero-padded, so {0x0F, (byte) 0xD8} gives "0fd8"; returns
     * null for null or empty input. Used only for log text.
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * HTTP version of the Exif extraction. param is used directly as the URL, and callers pass the
     * file path. It reads the first 28 bytes, confirms JPEG, checks for a saved thumbnail, and
     * then reads from the stream only as far as the end of the APP1 segment instead of the whole
     * image. It sets codes 2 (not JPEG), 4 (APP0 not followed by APP1) and 5 (no SOI, empty
     * length, or no APP0/APP1). Any exception is only printed.
     */
    private void getImageThumbByHttp(final String param) {
        try {
            String imgUrl = param;
            URL url = new URL(imgUrl);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setDoInput(true);
            httpConnection.connect();
            InputStream in = httpConnection.getInputStream();
            byte[] b28 = new byte[28];
            // Later reads continue from byte 28, so every offset below counts these 28 bytes as
            // already used.
            in.read(b28, 0, 28);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：" + bytesToHexString(b28) + "--url=" + param);
            FileType fileType = FileTypeJudge.getFileType(b28);
            if (fileType == null || fileType != FileType.JPEG) {
                in.close();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                        "----下载图片-->网络下载-url=" + param + "-------------------下载下来的不是jpeg");
                downLoadThumbErrorCode = 2;
                bitmap = null;
                onImageDownLoadFail2WiFiDisk(2);
                return;
            }
            String fileNamePath = UtilTools.cachePathMD5ValueForKey(UtilTools.getUTF8CodeInfoFromURL(
                    mFileNode.getFilePath()));
            bitmap = LocalCacheUtils.getInstance().getJpegThumbBitmapFromLocal(fileNamePath);
            if (bitmap != null) {
                MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------下载图片--获取保存的 jpg 缩略图 2：" + mFileNode.getFileName());
                setImageView();
                return;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-----下载图片-解析jpeg缩略图:" + mFileNode.getFileName());
            if (getByte2Int(b28[0]) != 0xff || getByte2Int(b28[1]) != 0xd8) {
                bitmap = null;
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->不是jpg-url=" + param);
                downLoadThumbErrorCode = 5;
                onImageDownLoadFail2WiFiDisk(5);
                in.close();
                return;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-----下载图片-解析jpeg缩略图++是jpeg:" + mFileNode.getFileName());
            if (getByte2Int(b28[2]) == 0xff && getByte2Int(b28[3]) == 0xe0) {
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-----下载图片-解析jpeg缩略图++是jpeg--jiff:" + mFileNode.getFileName());
                /* get jiff length */
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：jiff2=" + bytesToHexString(b28) + "--url=" + param);
                byte[] jiffLengthBytes = new byte[2];
                jiffLengthBytes[0] = b28[4];
                jiffLengthBytes[1] = b28[5];
                int jiffLength = getByteLength(jiffLengthBytes);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：jiffLength=" + jiffLength + "--url=" + param);
                // The end of the APP1 length field: SOI 2 + APP0 marker 2 + jiffLength + APP1
                // marker 2 + APP1 length 2. For jiffLength 16 this gives 24, which fits in the
                // first 28 bytes.
                int jiffLengthWithTag = jiffLength + 4 + 4;
                if ((jiffLengthWithTag) > 28) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：jiffLength=(jiffLength+8>28)");
                    // 28 bytes are already read, so jiffLength - 20 more bring the buffer to
                    // jiffLength + 8. For jiffLength 100, 80 bytes are read, b is 108 long, and
                    // the APP1 marker is at 104.
                    byte[] exifBytes = new byte[jiffLength - 20];
                    int offset = 0;
                    // A single read may return fewer bytes than asked, so it repeats until the
                    // buffer is full.
                    while (offset < exifBytes.length) {
                        offset += in.read(exifBytes, offset, exifBytes.length - offset);
                    }
                    byte[] b = new byte[jiffLengthWithTag];
                    System.arraycopy(b28, 0, b, 0, b28.length);
                    System.arraycopy(exifBytes, 0, b, b28.length, exifBytes.length);
                    if (getByte2Int(b[jiffLengthWithTag - 4]) != 0xff || getByte2Int(b[jiffLengthWithTag - 3]) != 0xe1) {
                        bitmap = null;
                        downLoadThumbErrorCode = 4;
                        onImageDownLoadFail2WiFiDisk(4);
                        in.close();
                        return;
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：jiff 111 exif  b2=" + bytesToHexString(b));
                    byte[] exifLengthBytes = new byte[2];
                    exifLengthBytes[0] = b[jiffLengthWithTag - 2];
                    exifLengthBytes[1] = b[jiffLengthWithTag - 1];
                    int exifLength = getByteLength(exifLengthBytes);
                    if (exifLength <= 0) {
                        bitmap = null;
                        downLoadThumbErrorCode = 5;
                        onImageDownLoadFail2WiFiDisk(5);
                        in.close();
                        return;
                    }
                    // The stream now sits just past the APP1 length field, so the rest of the
                    // segment is exifLength - 2 bytes.
                    byte[] exifData = new byte[exifLength - 2];
                    int offset1 = 0;
                    while (offset1 < exifData.length) {
                        offset1 += in.read(exifData, offset1, exifData.length - offset1);
                    }
                    getThumbFromExifData(exifData);
                } else {
                    if (getByte2Int(b28[jiffLengthWithTag - 4]) != 0xff || getByte2Int(b28[jiffLengthWithTag - 3]) != 0xe1) {
                        bitmap = null;
                        downLoadThumbErrorCode = 4;
                        onImageDownLoadFail2WiFiDisk(4);
                        in.close();
                        return;
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：在读取的28个字节范围内 jiff 222 exif  b28=" + bytesToHexString(b28));
                    byte[] exifLengthBytes = new byte[2];
                    exifLengthBytes[0] = b28[jiffLengthWithTag - 2];
                    exifLengthBytes[1] = b28[jiffLengthWithTag - 1];
                    int exifLength = getByteLength(exifLengthBytes);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：在读取的28个字节范围内 exifLength=" + exifLength);
                    if (exifLength <= 0) {
                        bitmap = null;
                        downLoadThumbErrorCode = 5;
                        onImageDownLoadFail2WiFiDisk(5);
                        in.close();
                        return;
                    }
                    // exif 数据一部分已在前 28 个字节中，其余部分继续从流中读取
                    int b28offset = jiffLength + 4 + 2;
                    int b28length = 28 - b28offset;
                    int b1length = exifLength - b28length;
                    byte[] b1 = new byte[b1length];
                    int offset1 = 0;
                    while (offset1 < b1.length) {
                        offset1 += in.read(b1, offset1, b1.length - offset1);
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：在读取的28个字节范围内 jiff 222 exif  b1=" + bytesToHexString(b1));
                    byte[] exifData = new byte[exifLength];
                    System.arraycopy(b28, b28offset, exifData, 0, b28length);
                    System.arraycopy(b1, 0, exifData, b28length, b1length);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：在读取的28个字节范围内 jiff 222 exif  exifData=" + bytesToHexString(exifData));
                    // The first and last seven bytes are only logged; these loops need exifLength
                    // of at least 7.
                    byte[] b_first7 = new byte[7];
                    for (int i = 0; i < 7; i++) {
                        b_first7[i] = exifData[i];
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：exifData 前七个=" + bytesToHexString(b_first7));
                    byte[] b_after7 = new byte[7];
                    for (int i = 0; i < 7; i++) {
                        b_after7[i] = exifData[exifLength - (7 - i)];
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：exifData 后七个=" + bytesToHexString(b_after7));
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------**********||||b28：在读取的28个字节范围内 exifLength=" + exifLength);
                    getThumbFromExifData(exifData);
                    in.close();
                }
            } else if (getByte2Int(b28[2]) == 0xff && getByte2Int(b28[3]) == 0xe1) {
                // With APP1 right after SOI, bytes 4 to 27 (24 bytes, starting at the length
                // field) are already read. exifLength must therefore exceed 24, and exifLength -
                // 24 more are fetched; for 5000 that is 4976.
                byte[] exifLengthBytes = new byte[2];
                exifLengthBytes[0] = b28[4];
                exifLengthBytes[1] = b28[5];
                int exifLength = getByteLength(exifLengthBytes);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
                        "**********下载图片-解析jpeg缩略图：exif=" + bytesToHexString(b28) + "exifLength=" + exifLength + "--url=" + param);
                if (exifLength <= 24) {
                    bitmap = null;
                    downLoadThumbErrorCode = 5;
                    onImageDownLoadFail2WiFiDisk(5);
                    in.close();
                    return;
                }
                int blength = exifLength - 24;
                byte[] exifDataOffset = new byte[blength];
                int offset1 = 0;
                while (offset1 < exifDataOffset.length) {
                    offset1 += in.read(exifDataOffset, offset1, exifDataOffset.length - offset1);
                }
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "**********下载图片-解析jpeg缩略图：exif=> exifDataOffset=" + bytesToHexString(exifDataOffset));
                byte[] exifData = new byte[exifLength];
                // Joins the 24 header bytes and the newly read bytes into one block of exifLength
                // bytes starting at offset 4.
                for (int i = 0; i < exifData.length; i++) {
                    if (i < 28 - 4) {
                        exifData[i] = b28[i + 4];
                    } else {
                        exifData[i] = exifDataOffset[i - (28 - 4)];
                    }
                }
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "**********下载图片-解析jpeg缩略图：exif=> exifData=" + bytesToHexString(exifData));
                getThumbFromExifData(exifData);
            } else {
                bitmap = null;
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->没有exif jiff 失败网络下载-url=" + param);
                downLoadThumbErrorCode = 5;
                onImageDownLoadFail2WiFiDisk(5);
                in.close();
                return;
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant that downloads the whole body with a synchronous NoHttp request, so it blocks the
     * calling thread. Because the full image is in memory, every offset is checked against
     * result.length before it is used. Every failure sets bitmap to null and logs; no error code
     * or failure callback is used.
     */
    public void getBitmapByteArrayFromHttp(String url) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->网络下载-url=" + url);
        Request<byte[]> request = NoHttp.createByteArrayRequest(url, RequestMethod.GET);
        Response<byte[]> response = NoHttp.startRequestSync(request);
        if (response.isSucceed()) {
            byte[] result = response.get();
            if (result == null) {
                return;
            }
            if (result.length < 28) {
                bitmap = null;
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->网络下载-url=" + url + "-------------------下载下来的不是jpeg");
                return;
            }
            byte[] b28 = new byte[28];
            System.arraycopy(result, 0, b28, 0, b28.length);

            FileType fileType = FileTypeJudge.getFileType(b28);
            if (fileType != null && fileType == FileType.JPEG) {
                String fileNamePath = UtilTools.cachePathMD5ValueForKey(UtilTools.getUTF8CodeInfoFromURL(
                        mFileNode.getFilePath()));
                bitmap = LocalCacheUtils.getInstance().getJpegThumbBitmapFromLocal(fileNamePath);
                if (bitmap != null) {
                    MemoryCacheUtils.getInstance().setBitmapToMemory(mFileNode.getFilePath(), bitmap);
                    setImageView();
                    return;
                }
                if (getByte2Int(b28[0]) != 0xff || getByte2Int(b28[1]) != 0xd8) {
                    bitmap = null;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->不是jpg-url=" + url);
                    return;
                }
                if (getByte2Int(b28[2]) == 0xff && getByte2Int(b28[3]) == 0xe0) {
                    byte[] jiffLengthBytes = new byte[2];
                    jiffLengthBytes[0] = b28[4];
                    jiffLengthBytes[1] = b28[5];
                    int jiffLength = getByteLength(jiffLengthBytes);
                    // jiffLength + 8 bytes must exist so the APP1 marker and its length at offsets
                    // jiffLength + 4 to + 7 are inside the body.
                    if (jiffLength + 8 > result.length) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片--解析jpeg缩略图:jiff 没有缩略图1" + mFileNode.getFileName());
                        bitmap = null;
                        return;
                    }
                    if (getByte2Int(result[jiffLength + 4]) != 0xff || getByte2Int(result[jiffLength + 5]) != 0xe1) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片--解析jpeg缩略图:jiff 没有缩略图1" + mFileNode.getFileName());
                        bitmap = null;
                        return;
                    }
                    byte[] exifLengthBytes = new byte[2];
                    exifLengthBytes[0] = result[jiffLength + 6];
                    exifLengthBytes[1] = result[jiffLength + 7];
                    int exifLength = getByteLength(exifLengthBytes);
                    // At least 7 bytes are needed for the first-seven and last-seven logging. The
                    // slice starts at the APP1 length field (jiffLength + 6) and must end inside
                    // the body.
                    if (exifLength < 7 || jiffLength + 6 + exifLength > result.length) {
                        bitmap = null;
                        return;
                    }
                    byte[] exifData = new byte[exifLength];
                    System.arraycopy(result, jiffLength + 6, exifData, 0, exifLength);
                    byte[] b_first7 = new byte[7];
                    for (int i = 0; i < 7; i++) {
                        b_first7[i] = exifData[i];
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------NoHttp**********||||b28：exifData 前七个=" + bytesToHexString(b_first7));
                    byte[] b_after7 = new byte[7];
                    for (int i = 0; i < 7; i++) {
                        b_after7[i] = exifData[exifLength - (7 - i)];
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------NoHttp**********||||b28：exifData 后七个=" + bytesToHexString(b_after7));
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "-------------------NoHttp**********||||b28：exifData =" + bytesToHexString(exifData));
                    getThumbFromExifData(exifData);
                } else if (getByte2Int(b28[2]) == 0xff && getByte2Int(b28[3]) == 0xe1) {
                    byte[] exifLengthBytes = new byte[2];
                    exifLengthBytes[0] = result[4];
                    exifLengthBytes[1] = result[5];
                    int exifLength = getByteLength(exifLengthBytes);
                    // APP1 directly after SOI: the slice starts at its length field, offset 4, and
                    // must fit in the body.
                    if (exifLength <= 0 || 4 + exifLength > result.length) {
                        bitmap = null;
                        return;
                    }
                    byte[] exifData = new byte[exifLength];
                    System.arraycopy(result, 4, exifData, 0, exifLength);
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->exif 获得exifData数据 准备解析网络下载-url=" + url);
                    getThumbFromExifData(exifData);
                } else {
                    bitmap = null;
                    LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->没有exif jiff 失败网络下载-url=" + url);
                }
            } else {
                bitmap = null;
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->网络下载-url=" + url + "-------------------下载下来的不是jpeg");
            }
        } else {
            bitmap = null;
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "----下载图片-->网络下载-url=" + url + "-------------------下载失败");
        }
    }

    /*******************************
     * 回调接口
     *****************************/
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // A successful download changes nothing here; the view is not updated from this callback.
        int taskCommandID = taskSend.getTaskSendInfo().getTaskTypeID();
        if (taskCommandID == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) {
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // When the download fails, files whose names end in .jpg or .jpeg (any case) fall back to
        // extracting the embedded thumbnail over HTTP, using the file path as the URL. That
        // network work runs on whatever thread delivers this callback.
        int taskCommandID = taskSend.getTaskSendInfo().getTaskTypeID();
        if (taskCommandID == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleError-----------------图片下载失败->"
                    + taskReceive.getErrorinfo().getErrCode() + "-->"
                    + taskReceive.getErrorinfo().getErrString() + "--fileName=" + mFileNode.getFileName());
            bitmap = null;
            if (mFileNode.getFileName().toLowerCase().endsWith(".jpg")
                    || mFileNode.getFileName().toLowerCase().endsWith(".jpeg")) {
                String fileNameParamUrl = mFileNode.getFilePath();
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleError-----------------图片下载失败--准备解析获取 jpeg");
                getImageThumbByHttp(fileNameParamUrl);
            }
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        int taskCommandID = taskSend.getTaskSendInfo().getTaskTypeID();
        if (taskCommandID == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) {
            // The payload of a progress event is cast to RecallProgressInfo and only logged.
            RecallProgressInfo recallProgressInfo = (RecallProgressInfo) taskReceive.getReceiveData();
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleProcess-----------------progress=" + recallProgressInfo.getPorgress() + "---fileName=" + mFileNode.getFileName());
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
    }

    /**
     * Entry point for JPEGs that skips the ".Thumbs" download. A memory hit is shown straight
     * away; otherwise the Exif thumbnail is extracted over HTTP or from the device, depending on
     * the route. Device and network I/O run on the calling thread, and mFileNode and imageView
     * must already be set, for example through setmFileNode.
     */
    public void getThumbForJPG() {
        bitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(mFileNode.getFilePath());
        if (bitmap != null) {
            setImageView();
            return;
        }
        if (TRANSFER_CURRENT_WAY == 1) {
            getImageThumbByHttp(mFileNode.getFilePath());
        } else {
            jpegToGetThumb();
        }
    }

    /**
     * Views must be changed on the main thread, so the update is posted. The runnable reads the
     * bitmap field when it runs, not when it is posted. After the image is set, an
     * "action_jpg_thumb_success" broadcast carrying the device path lets listeners refresh.
     */
    private void setImageView() {
        if (bitmap != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                    // 发送缩略图解析成功广播
                    Intent intent = new Intent();
                    intent.setAction("action_jpg_thumb_success");
                    intent.putExtra("refresh_thumb_path", mFileNode.getFileDevPath());
                    imageView.getContext().sendBroadcast(intent);
                }
            });
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setImageView-----------------bitmap 为空");
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Logs the code together with whether the caller is on the main thread.
     */
    private void onImageDownLoadFail2WiFiDisk(final int errorCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "下载图片失败 WiFiDisk--当前线程是否主线程：" + (Thread.currentThread() == Looper.getMainLooper().getThread()) + "--fileName" + mFileNode.getFilePath() + "---errorCode:" + errorCode);
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Only logs the code and the thread check; the view is left as it is.
     */
    private void onImageDownLoadFail2UStorage(final int errorCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "下载图片失败 UStorage--当前线程是否主线程：" + (Thread.currentThread() == Looper.getMainLooper().getThread()) + "--fileName" + mFileNode.getFilePath() + "---errorCode:" + errorCode);
    }

    /**
     * AsyncTask version of the storage load: doInBackground runs off the main thread and
     * onPostExecute runs on it. A result is shown only when the tag still matches and the node is
     * not a folder; otherwise the icon for the file type from AdapterType is shown and the last
     * error code is reported. The local resId in onPostExecute hides the field.
     */
    public class BitmapTask extends AsyncTask<Object, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            downloadThumb2UStorage();
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null &&
                    imageView.getTag().equals(mFileNode.getFileName()) &&
                    !mFileNode.isFileFolder()) {
                imageView.setImageBitmap(bitmap);
            } else {
                int resId = AdapterType.getPicID(mFileNode.getFileTypeMarked());
                imageView.setImageResource(resId);
                onImageDownLoadFail2UStorage(downLoadThumbErrorCode);
                LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onPostExecute-----------------bitmap 为空");
            }
        }
    }

    /**
     * Sets the target without starting a load; getThumbForJPG and setImageView both read these
     * fields.
     */
    public void setmFileNode(FileNode mFileNode, ImageView imageView) {
        this.mFileNode = mFileNode;
        this.imageView = imageView;
    }

    /**
     * Masks a byte to 0..255, so (byte) 0xFF compares equal to 0xff instead of -1.
     */
    private int getByte2Int(byte b) {
        return b & 0xff;
    }

    /**
     * Fixed pool of five threads, shared by all instances.
     */
    private static ExecutorService FULL_TASK_EXECUTOR = Executors
            .newFixedThreadPool(5);
    /**
     * Pool sizes come from the processor count: 4 processors give a core size of 5 and a maximum
     * of 9. With an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues tasks instead of
     * adding threads beyond the core size.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程数
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * 最大线程数
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * 空闲线程存活时间,此处为5秒
     */
    private static final long KEEP_ALIVE = 5L;

    /**
     * 线程池
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Timestamp format with milliseconds, used only in the timing log lines of
     * downloadThumb2UStorage.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss-SSS");
}
