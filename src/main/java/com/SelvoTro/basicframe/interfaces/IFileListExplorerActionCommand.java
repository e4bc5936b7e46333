/*
 * File operations a list accepts: create folder, rename, cut, copy, delete, select all, and a
 * paste that takes an isCut flag.
 */
package com.SelvoTro.basicframe.interfaces;

public interface IFileListExplorerActionCommand
{
    public void createFolder(String fileName);
    public void renameData(String fileName);
    public void cutData();
    public void selectAllData(boolean isSelected);
    public void deleteData();
    public void copyData();
    public void pasteData(boolean isCut);
}
