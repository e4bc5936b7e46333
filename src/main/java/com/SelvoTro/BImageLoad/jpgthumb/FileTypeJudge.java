/*
 * Identifies a file's type by hex-encoding its leading bytes and matching that string against the
 * prefix each FileType constant returns from getValue(). getType reads the first 28 bytes of a
 * file at a path, while getFileType encodes a byte array it is given. Both uppercase the hex text
 * and return the first constant, in declaration order, whose value is a prefix, or null when
 * nothing matches or there is nothing to encode.
 */
package com.SelvoTro.BImageLoad.jpgthumb;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件类型的工具类
 **/
public class FileTypeJudge {

    private FileTypeJudge() {
    }

    /**
     * byte数组转十六进制字符串
     *
     * @param src byte[]数据
     * @return 十六进制字符串，数据为空时返回null
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (null == src || 0 >= src.length) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString gives
            // "ff" rather than a sign-extended int.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // A value such as 10 gives "a", so a 0 is prepended to make "0a" and keep every byte
            // exactly two characters wide.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 将文件头转换成16进制字符串
     *
     * @param filePath 文件路径
     */
    private static String getFileContent(String filePath) throws IOException {
        InputStream is = null;
        // The whole 28-slot buffer is encoded, so the result is always 56 hex characters,
        // including slots the read left at zero.
        byte[] b = new byte[28];
        try {
            is = new FileInputStream(filePath);
            is.read(b, 0, b.length);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return bytesToHexString(b);
    }

    /**
     * 根据文件路径获取文件的类型
     *
     * @param filePath 文件路径
     * @return 文件的类型
     */
    public static FileType getType(String filePath) throws IOException {
        String fileHead = getFileContent(filePath);
        if (null == fileHead || fileHead.length() == 0) {
            return null;
        }
        // bytesToHexString emits lowercase digits, so the text is uppercased before prefix
        // matching.
        fileHead = fileHead.toUpperCase();
        FileType[] fileTypes = FileType.values();
        for (FileType type : fileTypes) {
            // The first match in enum order wins, so an earlier shorter prefix shadows a later
            // longer one.
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }
        return null;
    }

    /**
     * 根据二进制数据获取文件信息
     *
     * @param data 文件数据
     * @return 文件的类型
     */
    public static FileType getFileType(byte[] data) {
        // The entire array is encoded, not just a header; null or empty data yields null.
        String fileHead = bytesToHexString(data);
        if (null == fileHead || fileHead.length() == 0) {
            return null;
        }
        fileHead = fileHead.toUpperCase();
        FileType[] fileTypes = FileType.values();
        for (FileType type : fileTypes) {
            if (fileHead.startsWith(type.getValue())) {
                return type;
            }
        }
        return null;
    }
}
