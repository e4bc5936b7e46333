/*
 * Deletes files and folder trees: fileAllDel empties a directory recursively but keeps the
 * directory itself, while folderDel empties a folder and then removes it. deleteFile picks between
 * deleting one plain file and removing a whole folder.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;

public class DeleteFileWps {

    public void deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.isFile()) {
            file.delete();
        } else {
            folderDel(filepath);
        }
    }

    public void fileAllDel(String path) {
        File file = new File(path);
        // A missing path or a plain file is left untouched.
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] childNames = file.list();
        File child = null;
        // Subfolders are emptied before removal because File.delete fails on a non-empty
        // directory; folderDel empties once more and finds nothing left.
        for (int i = 0; i < childNames.length; i++) {
            if (path.endsWith(File.separator)) {
                child = new File(path + childNames[i]);
            } else {
                child = new File(path + File.separator + childNames[i]);
            }
            if (child.isFile()) {
                child.delete();
            }
            if (child.isDirectory()) {
                fileAllDel(path + "/" + childNames[i]);//先删除文件夹⾥里面的⽂文件
                folderDel(path + "/" + childNames[i]);//再删除空⽂文件夹
            }
        }
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 文件夹完整路径
     */
    private void folderDel(String folderPath) {
        try {
            fileAllDel(folderPath);
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete();
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }
}
