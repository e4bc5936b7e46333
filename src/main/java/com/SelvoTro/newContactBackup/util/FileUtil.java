/*
 * Static helpers that read and write whole files as byte arrays or UTF-8 text, create folders,
 * delete files and close streams while accepting null. Failures are turned into null or false
 * results and a printed stack trace instead of being thrown to the caller.
 */
package com.SelvoTro.newContactBackup.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

public class FileUtil {

	/**
	 * 检查文件夹是否存在,不存在则创建
	 */
	public static boolean isFolderCreated(String folderPath) {
		File file = new File(folderPath);
		if (!file.exists()) {
			// mkdirs creates any missing parent folders and returns false if the folder cannot be
			// created. A path that already exists returns true even if it is a regular file.
			return file.mkdirs();
		}
		return true;
	}

	public static boolean writeFile(String filePath, byte[] content) {
		File file = new File(filePath);
		FileOutputStream fos = null;
		try {
			// Opening a FileOutputStream truncates an existing file, so content replaces the file
			// instead of being appended to it.
			fos = new FileOutputStream(file);
			return writeFileStream(fos, content);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeStream(fos);
		}
	}

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			return file.delete();
		}
		// A missing file returns false, the same result as a failed delete.
		return false;
	}

	public static byte[] readFile(String dirPath, String fileName) {
		return readFile(dirPath + File.separator + fileName);
	}

	public static String readStringFile(String filePath) {
		byte[] content = readFile(filePath);
		if (content != null) {
			try {
				// Returns null when the file is missing or unreadable, since readFile then yields
				// null.
				return new String(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static byte[] readFile(String filePath) {
		FileInputStream fis = null;
		byte[] content = null;
		File file = new File(filePath);
		try {
			// A missing file leaves content null instead of raising an error.
			if (file.exists()) {
				fis = new FileInputStream(file);
				content = readFileStream(fis);
			}
		} catch (Exception e) {
		} finally {
			closeStream(fis);
		}
		return content;

	}

	public static byte[] readFileStream(FileInputStream fis) {
		byte[] content = null;
		try {
			// The buffer is sized from available(), which for a file stream gives the bytes left
			// to read.
			content = new byte[fis.available()];
			fis.read(content);
		} catch (Exception e) {
		}
		return content;
	}

	private static boolean writeFileStream(FileOutputStream fos, byte[] content) {
		try {
			fos.write(content);
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void closeStream(FileOutputStream fos){
		if(fos != null){
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void closeStream(FileInputStream fis){
		if(fis != null){
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
