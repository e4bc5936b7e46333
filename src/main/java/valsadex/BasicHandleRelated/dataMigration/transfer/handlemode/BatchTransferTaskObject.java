/*
 * Describes one batch copy or move: the selected file nodes, the source and destination paths, and
 * whether each side is local storage or the device. getCopyTaskType turns the two sides and the
 * delete-original flag into a task type code from 0 to 8. Codes 1 to 6 are the same ones
 * CopyTaskTransferHandle reads to decide which side of a task is the device.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class BatchTransferTaskObject {
    public static final int BATCH_DATA_SOURCE_FROM_DEVICE = 0x2;
    public static final int BATCH_DATA_SOURCE_FROM_LOCAL = 0x1;

    /**
     * Starts as an empty list; setClipBoardArray swaps in the caller's list object, and the getter
     * hands back that same object.
     */
    private List<FileNode> clipBoardArray = new ArrayList<FileNode>();
    private String originPath;
    private String destiPath;
    /**
     * Not read by getCopyTaskType; only isDelOrigin chooses between the paired codes.
     */
    private boolean isCopyFile = false;
    private boolean isDelOrigin = false;
    /**
     * Both sides start at 0, which matches neither source constant.
     */
    private int originSource = 0;
    private int destiSource = 0;



    /**
     * Odd codes are plain copies and even codes also delete the original: local to local 7/8,
     * local to device 1/2, device to local 3/4, device to device 5/6. Example: origin LOCAL,
     * destination DEVICE, isDelOrigin true gives 2.
     */
    public int getCopyTaskType(){
        if (originSource == BATCH_DATA_SOURCE_FROM_LOCAL){
            if (destiSource == BATCH_DATA_SOURCE_FROM_LOCAL){
                if (isDelOrigin){
                    return 8;
                }else {
                    return 7;
                }
            }else if (destiSource == BATCH_DATA_SOURCE_FROM_DEVICE){
                if (isDelOrigin){
                    return 2;
                }else {
                    return 1;
                }
            }
        }else {
            // Any origin other than LOCAL, including the default 0, is handled here as the device.
            if (destiSource == BATCH_DATA_SOURCE_FROM_LOCAL){
                if (isDelOrigin){
                    return 4;
                }else {
                    return 3;
                }
            }else if (destiSource == BATCH_DATA_SOURCE_FROM_DEVICE){
                if (isDelOrigin){
                    return 6;
                }else {
                    return 5;
                }
            }
        }
        // Reached when the destination is neither constant, for example still 0.
        return 0;
    }



    public List<FileNode> getClipBoardArray() {
        return clipBoardArray;
    }

    public void setClipBoardArray(List<FileNode> clipBoardArray) {
        this.clipBoardArray = clipBoardArray;
    }

    public String getDestiPath() {
        return destiPath;
    }

    public void setDestiPath(String destiPath) {
        this.destiPath = destiPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public boolean isCopyFile() {
        return isCopyFile;
    }

    public void setCopyFile(boolean copyFile) {
        isCopyFile = copyFile;
    }

    public boolean isDelOrigin() {
        return isDelOrigin;
    }

    public void setDelOrigin(boolean delOrigin) {
        isDelOrigin = delOrigin;
    }

    public int getOriginSource() {
        return originSource;
    }

    public void setOriginSource(int originSource) {
        this.originSource = originSource;
    }

    public int getDestiSource() {
        return destiSource;
    }

    public void setDestiSource(int destiSource) {
        this.destiSource = destiSource;
    }
}
