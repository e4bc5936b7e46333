/*
 * Reads and writes thumbnail bitmaps on disk in two folders given by AppPathInfo: downloaded
 * thumbnails are looked up by the MD5 of their url, JPEG thumbnails by a file name the caller
 * chooses. Both reads go through decodeFile, so a missing file gives null instead of an exception.
 */
package com.SelvoTro.BImageLoad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

/**
 * @des 本地缓存：下载的缩略图存于缩略图目录（文件名为路径的MD5），解析出的jpeg缩略图存于JPG缩略图目录
 */
public class LocalCacheUtils {
    private static LocalCacheUtils mInstance;

    public static synchronized LocalCacheUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LocalCacheUtils();
        }
        return mInstance;
    }

    public Bitmap getBitmapFromLocal(String url) {
        // The same url always maps to the same 32-character hex file name, so no character of the
        // url reaches the file system.
        return decodeFile(new File(AppPathInfo.getThumbPath(), MD5Encoder.encode(url)));
    }

    public Bitmap getJpegThumbBitmapFromLocal(String fileName) {
        return decodeFile(new File(AppPathInfo.getJPGThumbPath(), fileName));
    }

    public void saveJpegThumbBitmapToLocal(String fileName, Bitmap bitmap) {
        File file = new File(AppPathInfo.getJPGThumbPath(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes at JPEG quality 100 over any existing file; an IOException is only printed,
            // so the caller is not told that a save failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Bitmap decodeFile(File file) {
        // isFile is false both for a missing path and for a directory, and both give null.
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
