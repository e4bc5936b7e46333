package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;

public class DeleteFileWps {

    /**
     * A path that is not a regular file, including a missing one, goes to folderDel, which empties
     * it and then deletes it.
     */
    public void deleteFile(String filepath) {
        File file = new File(filepath);
        if (file.isFile()) {
            file.delete();
        } else {
            folderDel(filepath);
        }
    }

    /**
     * This empties a directory but keeps the directory itself. A missing path or a plain file is
     * left alone.
     */
    public void fileAllDel(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Children must go first, because File.delete fails on a non-empty directory.
                fileAllDel(path + "/" + tempList[i]);//先删除文件夹⾥里面的⽂文件
                folderDel(path + "/" + tempList[i]);//再删除空⽂文件夹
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
