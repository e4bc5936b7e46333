/*
 * Saves a bitmap as a JPEG file and reads a stored file back into a bitmap. Saving encodes the
 * whole image in memory, replaces any existing file at the path, then writes the bytes. Loading
 * buffers the entire file in memory before decoding it with BitmapFactory. Both methods are
 * static, share no state, and log I/O exceptions through LogWD instead of throwing them.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缩略图保存相关处理
 */
public class ThumbSaveHandle {
    public static boolean saveThumbImageFile(String fileNamePath,Bitmap bitmap)
    {
        boolean bResult = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null bitmap or a null or empty path returns false before any encoding or file access.
        if (bitmap == null || fileNamePath == null || fileNamePath.isEmpty()) {
            return bResult;
        }
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before the file is touched.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buffer = baos.toByteArray();

        File file = new File(fileNamePath);
        FileOutputStream fos;
        try {
            if(file.exists())
                file.delete();
            // The returned flag comes only from createNewFile, so it is false when the file could
            // not be created fresh.
            bResult = file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (IOException e){
            LogWD.writeMsg(e);
        }

        return bResult;
    }

    /**
     * get thumb bitmap from device
     * @param filePathName
     */
    public static Bitmap getThumbFromDevice(String filePathName)
    {
        File file = new File(filePathName);
        ByteArrayOutputStream baos = null;
        try {
            // If opening fails here, baos is never assigned and stays null, which the check below
            // relies on.
            FileInputStream fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream(1000);
            byte[] temp = new byte[100];
            int len;
            while ((len = fis.read(temp)) != -1) {
                baos.write(temp, 0, len);
            }
            fis.close();
            baos.close();
        }catch (FileNotFoundException e) {
            LogWD.writeMsg(e);
        }catch (IOException e) {
            LogWD.writeMsg(e);
        }
        // file could not be opened
        if (baos == null) {
            return null;
        }
        // BitmapFactory.decodeByteArray returns null when the bytes are not a recognised image
        // format.
        return BitmapFactory.decodeByteArray(baos.toByteArray(),0,baos.toByteArray().length);
    }
}
