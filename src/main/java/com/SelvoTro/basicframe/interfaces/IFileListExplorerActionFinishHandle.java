/*
 * Completion callbacks for rename, select all, delete, folder creation and paste, each given an
 * int error code.
 */
package com.SelvoTro.basicframe.interfaces;

public interface IFileListExplorerActionFinishHandle
{
    public void finishRenameDataHandler(int error);
    public void finishSelectAllDataHandler(int error);
    public void finishDeleteDataHandler(int error);
    public void finishCreateFolderHandler(int error);
    public void finishPasteDataHandler(int error);
}
