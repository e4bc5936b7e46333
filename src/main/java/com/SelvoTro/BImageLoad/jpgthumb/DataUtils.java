/*
 * Joins two big-endian bytes into an unsigned 16-bit value.
 */
package com.SelvoTro.BImageLoad.jpgthumb;

/**
 * 字节数据转换
 */
public class DataUtils {

    /**
     * 两个字节（高位在前）转无符号短整型
     */
    public static int byte2ToUnsignedShort(byte[] bytes) {
        // Masking with 0xFF stops sign extension, so {0xFF, 0xD8} gives 65496 rather than a
        // negative number.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
