/*
 * Completion callbacks for query, rename, select all, delete and folder creation, each carrying an
 * int error code.
 */
package com.SelvoTro.basicframe.interfaces;

public interface IReceiveHandlerNotify {
    
    public void finishQueryDataHandler(int error);
    public void finishRenameDataHandler(int error);
    public void finishSelectAllDataHandler(int error);
    public void finishDeleteDataHandler(int error);
    public void finishCreateFolderHandler(int error);
}
