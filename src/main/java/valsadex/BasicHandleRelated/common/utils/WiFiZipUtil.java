/*
 * Recursively writes a folder into a zip archive, creating the archive's parent directories first.
 * zipFolder cuts the source's parent path off every entry name, so names start at the source
 * folder itself. zipFiles then walks the tree, copies file contents in 4 KB chunks and records
 * empty directories as entries ending in a separator.
 */
package valsadex.BasicHandleRelated.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder (the logs) into a zip file.
 */
public class WiFiZipUtil {

	public static void zipFolder(String srcFolderPath, String zipFilePath) throws Exception {
		File zipFile = new File(zipFilePath);
		if (zipFile.getParentFile() != null) {
			zipFile.getParentFile().mkdirs();
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			File src = new File(srcFolderPath);
			// For example, source "/sdcard/app/logs" gives the root "/sdcard/app/", so
			// "/sdcard/app/logs/a.txt" is stored as "logs/a.txt".
			zipFiles(src.getParent() == null ? "" : src.getParent() + File.separator, src, out);
		} finally {
			// This runs even when the walk throws, so the archive is still finished and closed.
			out.finish();
			out.close();
		}
	}

	private static void zipFiles(String root, File file, ZipOutputStream out) throws Exception {
		String entryName = file.getPath().substring(root.length());
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// A directory that cannot be listed (null) is stored the same way as an empty one.
			if (children == null || children.length == 0) {
				out.putNextEntry(new ZipEntry(entryName + File.separator));
				out.closeEntry();
				return;
			}
			for (File child : children) {
				zipFiles(root, child, out);
			}
			return;
		}
		out.putNextEntry(new ZipEntry(entryName));
		FileInputStream in = new FileInputStream(file);
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		out.closeEntry();
	}
}
