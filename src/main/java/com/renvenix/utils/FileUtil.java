/*
 * Wraps java.io.File calls that make, delete and copy files and folders. Each call reports success
 * as a boolean, except copy, which throws IOException when it cannot create a folder or a stream
 * fails.
 */
package com.renvenix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the local file manager: the results are booleans, which getErrCode turns into
 * the managers' 0 / -1 codes.
 */
public class FileUtil {

    public static boolean pathIsEmpty(String path) {
        // Treats a whitespace-only path such as "  " like null.
        return path == null || path.trim().isEmpty();
    }

    public static int getErrCode(boolean state) {
        return state ? Constants.SUCCESS_CODE : Constants.ERROR_CODE;
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        // An existing folder counts as success. An existing plain file at the path gives false,
        // because isDirectory and mkdirs both fail.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean mkFile(String path) {
        File file = new File(path);
        // An existing path is never re-created. It is success only when it is a plain file.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked. If it fails, createNewFile throws and the method
            // returns false.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        // Removes only plain files, so a folder path gives false.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean delDir(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // A missing path gives false, so delDir of a missing folder reports failure.
        if (!file.exists()) {
            return false;
        }
        // Children go first because File.delete removes only empty folders. listFiles is null for
        // a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the top item's result is returned. A child that stays behind leaves the folder
        // non-empty, so this delete then fails.
        return file.delete();
    }

    /**
     * Copies a file, or a folder with everything in it, to dstPath.
     */
    public static void copy(String srcPath, String dstPath, boolean isDirectory) throws IOException {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        if (isDirectory) {
            // An existing destination folder is reused, and files inside it are overwritten one by
            // one.
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dstPath);
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Copies each child under the same name, recursing with the child's own
                    // directory flag.
                    copy(child.getPath(), new File(dst, child.getName()).getPath(), child.isDirectory());
                }
            }
            return;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[64 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Gives the copy the source's modification time, after both streams are closed.
        dst.setLastModified(src.lastModified());
    }
}
