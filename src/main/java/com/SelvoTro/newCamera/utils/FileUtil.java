/*
 * Classifies file names by extension, measures and deletes files or directory trees recursively,
 * formats byte counts, and runs a background clean-up of a folder. checkAndClearFile reads a
 * last-clear timestamp from shared preferences. Once the interval has passed, it measures the
 * folder with getFileSize, and if the folder holds at least 512 MB it stores a new timestamp and
 * removes the folder through deleteFile. The timestamp is only rewritten on the first run and
 * after a deletion, so a folder under the limit is measured again on every later call.
 */
package com.SelvoTro.newCamera.utils;

import android.content.Context;
import android.text.TextUtils;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

    /**
     * 清理文件的间隔时间
     */
    static final int CLEAR_DURATION = 1000 * 60 * 10;
    /**
     * 536870912 bytes; the folder is deleted once its total reaches this.
     */
    static final long MAX_FILE_SIZE = 1024 * 1024 * 512; //512M
    /**
     * Shared-preferences key holding the time of the last clear.
     */
    static final String CLEAR_FILE_TIME = "clear_file_time";
    /**
     * Extensions are joined into one string and tested with contains, so a match is a substring
     * match.
     */
    static String pictureSuffix = ".bmp.jpg.jpeg.png.tiff.gif.pcx.tga.exif.fpx.svg.psd.cdr.pcd.dxf.ufo.eps.ai.raw" +
            ".wmf.lic.emf";
    static String videoSuffix = ".mov.rm.rmvb.wmv.mpg.gdf.mp4.avi.3gp.mpeg.rmvb.asf.dat.asx.wvx.mpe.mpa" +
            ".moov.movie";

    /**
     * At most one decimal place and no forced leading zero, e.g. 0.5 formats as ".5", which
     * parseDouble still reads.
     */
    static DecimalFormat decimalFormat = new DecimalFormat(".#");

    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss-SSS");

    public static boolean fileIsPicture(String fileName) {
        if (fileName != null && fileName.contains(".")) {
            // Suffix from the last dot, lowercased, e.g. "IMG_1.JPG" gives ".jpg", which occurs in
            // pictureSuffix.
            String suffix = fileName.substring(fileName.lastIndexOf("."))
                    .toLowerCase();
            if (pictureSuffix.contains(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean fileIsVideo(String fileName) {
        if (fileName != null && fileName.contains(".")) {
            // Same test against videoSuffix, e.g. "clip.MP4" gives ".mp4" and returns true.
            String suffix = fileName.substring(fileName.lastIndexOf("."))
                    .toLowerCase();
            if (videoSuffix.contains(suffix)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sums the lengths of all regular files under f, recursing into subdirectories; a missing path
     * counts 0, and any exception during the walk makes the whole call return 0.
     */
    public static long getFileSize(File f) {
        long size = 0;
        if (f == null) {
            return 0;
        }
        try {
            if (f.isFile()) {
                size = f.length();
            } else if (f.isDirectory()) {
                File[] flist = f.listFiles();
                // If listFiles yields null, the loop throws and the catch returns 0.
                for (File child : flist) {
                    if (child.exists() && child.isFile()) {
                        size += child.length();
                    } else if (child.exists() && child.isDirectory()) {
                        size += getFileSize(child);
                    }
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static double b2GB(long l) {

        try {
            // Three divisions by 1024, then rounded to one decimal, e.g. 1610612736 bytes gives
            // 1.5.
            double k = (double) l / 1024;

            double m = k / 1024;

            double gb = m / 1024;

            // Formatting then parsing does the rounding; text that parseDouble cannot read lands
            // in the catch and gives 0.
            return Double.parseDouble(decimalFormat.format(gb));

        } catch (NumberFormatException e) {

            e.printStackTrace();

        }

        return 0;

    }


    public static double b2MB(long l) {
        try {
            double k = (double) l / 1024;
            double m = k / 1024;
            // e.g. 1572864 bytes gives 1.5.
            return Double.parseDouble(decimalFormat.format(m));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double b2KB(long l) {
        try {
            double k = (double) l / 1024;
            // e.g. 1536 bytes gives 1.5.
            return Double.parseDouble(decimalFormat.format(k));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;

    }


    /**
     * Each call starts a new thread, so the caller gets no result and any exception stays on that
     * thread.
     */
    public static void checkAndClearFile(final Context context, final long duration, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(filePath)) {
                    // Thrown inside the worker thread, not to the caller.
                    throw new NullPointerException("The filePath can not be null - -！");
                }
                long durationTime = SharePreferencesUtil.getLong(context, CLEAR_FILE_TIME);

                // A result of -1 is treated as no stored time: the current time is recorded and
                // the first size check waits a full interval.
                if(durationTime  == -1 ){
                    SharePreferencesUtil.putLong(context, CLEAR_FILE_TIME, System.currentTimeMillis());
                    return;
                }

                File currentFile = new File(filePath);
                // A missing folder is created and left for a later call.
                if (!currentFile.exists()) {
                    currentFile.mkdirs();
                    return;
                }

                LogWD.writeMsg("", LogManagerWD.MODE_VIDEO, "checkAndClearFile  currentTime = > :" + sdf.format(new Date(System.currentTimeMillis())) + "--Time = " + sdf.format(new Date(durationTime))
                        + "\n currentTimeMillis = " + System.currentTimeMillis() + "--durationTime = " + durationTime + " [ " + (System.currentTimeMillis() - durationTime) + " ]");


                // The -1 case has already returned; e.g. a timestamp 11 minutes old with duration
                // 600000 passes.
                if (durationTime != -1 && System.currentTimeMillis() - durationTime >= duration) {
                    long fileSize = getFileSize(currentFile);
                    LogWD.writeMsg("", LogManagerWD.MODE_VIDEO, "checkAndClearFile  B = " + fileSize + "--KB = " + b2KB(fileSize) +
                            "--MB = " + b2MB(fileSize) + "--GB = " + b2GB(fileSize));

                    if (fileSize >= MAX_FILE_SIZE) {
                        // The timestamp is saved before deleting, so the next interval counts from
                        // the start of this clear.
                        SharePreferencesUtil.putLong(context, CLEAR_FILE_TIME, System.currentTimeMillis());
                        deleteFile(currentFile);
                    }
                }
            }
        }).start();
    }

    public static void checkAndClearFile(Context context) {
        // Uses the 10-minute interval on the original-picture folder that AppPathInfo returns.
        checkAndClearFile(context, CLEAR_DURATION, AppPathInfo.getOriginalPicPath());
    }


    /**
     * 删除指定目录下文件及目录
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {

        // Regular files are deleted before directories, bottom-up, because a directory can only be
        // removed once empty. Child results are ignored, and only the final delete of file itself
        // is returned, so false means that step failed or nothing existed.
        if (file == null) {
            return false;
        }

        LogWD.writeMsg("", LogManagerWD.MODE_VIDEO, "checkAndClearFile deleteFile start= > :" + sdf.format(new Date(System.currentTimeMillis())));

        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                return file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (File childFile : files) {//遍历目录下所有的文件
                    if (childFile.isFile()) {
                        childFile.delete();
                    } else if (childFile.isDirectory()) {
                        deleteFile(childFile);//把每个文件用这个方法进行迭代
                    }
                }

                LogWD.writeMsg("", LogManagerWD.MODE_VIDEO, "checkAndClearFile deleteFile end= > :" + sdf.format(new Date(System.currentTimeMillis())));


                return file.delete();//删除文件夹
            }
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        // Unlike the File overload, an empty path throws instead of returning false; nested
        // directories go to the File overload, which also logs.
        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("The filePath can not be null - -！");
        }
        File file = new File(filePath);
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                return file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (File childFile : files) {//遍历目录下所有的文件
                    if (childFile.isFile()) {
                        childFile.delete();
                    } else if (childFile.isDirectory()) {
                        deleteFile(childFile);//把每个文件用这个方法进行迭代
                    }
                }
                return file.delete();//删除文件夹
            }
        }
        return false;
    }

    /**
     * Creates the directory and any missing parents, leaves an existing path alone, and throws on
     * an empty path.
     */
    public static void mkdirs(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("The filePath can not be null - -！");
        }
        File currentFile = new File(path);
        if (!currentFile.exists()) {
            currentFile.mkdirs();
        }
    }

}
