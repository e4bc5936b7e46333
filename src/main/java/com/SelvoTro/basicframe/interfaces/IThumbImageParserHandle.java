/*
 * Methods for thumbnail generation: starting a process, starting one over an index range of a
 * FileNodeArrayManage with a handle type and an init object, changing the type for one file index,
 * and reporting per-file completion with a success flag and an info object.
 */
package com.SelvoTro.basicframe.interfaces;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public interface IThumbImageParserHandle {
    
    public void beginHandleThumbImageProcess();
    public void alterThumbImageHandleValue(int fileIndex, int thumbImageType);
    public void finishGeneThumbImageForFile(boolean isSuccess, Object alterInfo);
    public void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileArray, 
                                                        int startIndex,
                                                        int endIndex,
                                                        int thumbHandleType,
                                                        Object initObject);

}
