/*
 * Converts contact photos between Bitmap, JPEG bytes and Base64 text. encodePic compresses the
 * bitmap to JPEG at quality 100 and then Base64-encodes it. decodePic(String) Base64-decodes the
 * text and passes the bytes to decodePic(byte[]). Each step returns null when its input is null or
 * empty.
 */
package com.SelvoTro.newContactBackup.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 处理联系人头像
 */
public class BackUpPhotoUtil {

    public static byte[] getPicture(Bitmap bitmap) {
        byte[] photoData = null;

        if (bitmap != null) {
            ByteArrayOutputStream photoOutput = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoOutput);
            photoData = photoOutput.toByteArray();
        }

        return photoData;
    }

    public static String encodePic(Bitmap pic) {
        String ret = null;

        byte[] datas = getPicture(pic);
        if (null != datas && datas.length > 0) {
            ret = Base64.encodeToString(datas, Base64.DEFAULT);
        }

        return ret;
    }

    public static Bitmap decodePic(byte[] photoData) {
        Bitmap bitmap = null;
        if (photoData != null && photoData.length != 0) {
            // BitmapFactory returns null when the bytes are not a decodable image, so a non-empty
            // input can still yield null.
            bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length, null);
        }
        return bitmap;
    }

    public static Bitmap decodePic(String datas) {

        Bitmap ret = null;

        if (TextUtils.isEmpty(datas)) {
            return ret;
        }

        // Uses the same DEFAULT flags as encodePic. Text that is not valid Base64 makes decode
        // throw IllegalArgumentException.
        byte[] bytes = Base64.decode(datas, Base64.DEFAULT);
        ret = decodePic(bytes);

        return ret;
    }

}
