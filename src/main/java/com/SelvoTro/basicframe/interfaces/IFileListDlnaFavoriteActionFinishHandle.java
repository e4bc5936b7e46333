/*
 * Callbacks reporting, with an int error code, the end of a favorite delete, a favorite add or a
 * Top25 delete.
 */
package com.SelvoTro.basicframe.interfaces;

public interface IFileListDlnaFavoriteActionFinishHandle
{
    
    public void finishFavoriteDelHandler(int error);
    public void finishFavoriteAddHandler(int error);
    public void finishTop25DelHandler(int error);
}
