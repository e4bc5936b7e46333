/*
 * Declares the data queries a file list accepts, such as root folders, a root's files, a folder
 * path, search and transfer task info, and the callbacks reporting each result as an int error
 * code.
 */
package com.SelvoTro.basicframe.interfaces;

// 响应获取数据的命令
public interface IAcceptFileListCommand {
    // 刷新列表
    public void queryRootFolderList();
    public void queryFileListForRootFolder(String rootID, boolean isNetProtocol);
    public void queryFileListForFolderPath(String remotePath, boolean isNetProtocol);
    public void querySearchFile(String query);
    
    public void updateTransferTaskFileInfo();
    
    // 刷新列表完成
    public void finishQueryDataHandler(int error);
    public void finishSearchDataHandler(int error);
    public void finishUpdateTransferTaskHandler(int error);
}
