/*
 * Turns a string into the lower-case hex MD5 of its UTF-8 bytes, always 32 characters long; every
 * Java platform must provide MD5 and UTF-8, so the catch blocks only wrap checked exceptions.
 */
package com.SelvoTro.BImageLoad;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @des 字符串的MD5值（十六进制小写）
 */
public class MD5Encoder {

    public static String encode(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                int v = b & 0xFF;
                // toHexString drops leading zeros, so byte 0x0A would give "a"; the padding makes
                // it "0a" and keeps two digits per byte.
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
