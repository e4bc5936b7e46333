/*
 * Computes MD5 digests as hex strings: getFileMD5 streams one file in 1 KB reads, getDirMD5 maps
 * each file path in a directory to that digest, and getFileMd52 memory-maps a file in 10 MB
 * segments fed into one digest. getFileMD5 drops leading zero digits, while getFileMd52 pads to 32
 * characters.
 */
package valsadex.BasicHandleRelated.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class FileDigestGet {
	public static String getFileMD5(File file) {
		// Directories and missing paths yield null.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// toString(16) drops leading zeros, so a digest whose first byte is 0x00 comes back with
		// at most 30 characters.
		BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
	}

	public static Map<String, String> getDirMD5(File file, boolean listChild) {
		if (!file.isDirectory()) {
			return null;
		}
		// <filepath,md5>
		Map<String, String> map = new HashMap<String, String>();
		String md5;
		File files[] = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			// With listChild false, getFileMD5 returns null for a subdirectory, so it is left out
			// of the map.
			if (f.isDirectory() && listChild) {
				map.putAll(getDirMD5(f, listChild));
			} else {
				md5 = getFileMD5(f);
				if (md5 != null) {
					map.put(f.getPath(), md5);
				}
			}
		}
		return map;
	}


	/**
	 *分段md5计算
	 */
	public static String getFileMd52(File file) {
		MessageDigest messageDigest;
		FileInputStream in = null;
		String md5="";
        FileChannel fc = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // Null or missing files, and caught exceptions, give the empty string rather than
            // null.
            if (file == null) {
                return md5;
            }
            if (!file.exists()) {
                return md5;
            }
            in = new FileInputStream(file);
            fc = in.getChannel();

            // 每段10M
            long size = 10 * 1024 * 1024;
            // Rounds up to whole segments: a 25 MB file gives 2 full segments plus 1 for the 5 MB
            // rest, and the last mapping covers just those 5 MB; an empty file gives 0 segments
            // and the digest of no input.
            long chunks = file.length() / size + (file.length() % size > 0 ? 1 : 0);
            System.err.println("文件分片数"+chunks);

            // 将文件分段映射，依次送入同一个摘要计算出整个文件md5
            for (int i = 0; i < chunks; i++) {
                MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_ONLY, i * size, i == chunks - 1 ? file.length() - i * size : size);

                messageDigest.update(buffer);

                buffer.clear();
            }

            BigInteger bi = new BigInteger(1, messageDigest.digest());
            md5 = bi.toString(16);
            // Puts back the zeros BigInteger drops, so the result always has 32 characters.
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (fc != null) fc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return md5;
	}


}
