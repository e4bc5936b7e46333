/*
 * Builds playback lists by copying each node from a FileNodeArrayManage whose type code equals a
 * requested value, and records where the starting node falls in that list. The three wrappers fix
 * the code at 4, 2 or 6. The recorded position lives in a field read through getCurrOpenFileIdx,
 * so that read must follow the list call.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import java.util.ArrayList;
import java.util.List;

public class FileOpenHandle {
    /**
     * Updated only when a node's device path equals the start node's, so otherwise it keeps its
     * previous value across calls.
     */
    private int currOpenFileIdx = 0;

     public List<FileNode> getMp3ToPlayer(
            FileNodeArrayManage fileNodeArrayManage, FileNode startFileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, startFileNode,
                4);
    }

    public List<FileNode> getPicToPlayer(
            FileNodeArrayManage fileNodeArrayManage, FileNode startFileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, startFileNode,
                2);
    }

    public List<FileNode> getVideoToPlayer(
            FileNodeArrayManage fileNodeArrayManage, FileNode startFileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, startFileNode,
                6);
    }



    public List<FileNode> getPlayFileBeanList(
            FileNodeArrayManage fileNodeArrayManage, FileNode startFileNode,
            int fileType) {
        List<FileNode> fileList = new ArrayList<FileNode>();

        int currIdx = 0;

        for (FileNode itemFileNode : fileNodeArrayManage.getFileNodeArray()) {
            if (itemFileNode.getFileDevPath().equals(
                    startFileNode.getFileDevPath())) {
                // currIdx counts only matching nodes seen so far, so this is the start node's
                // position in fileList, e.g. 2 when two matching nodes precede it. If the start
                // node's own type differs, it names the next matching node instead.
                currOpenFileIdx = currIdx;
            }

            int itemFileType = itemFileNode.getFileTypeMarked();
            if (itemFileType == fileType) {
                FileNode fileNode = new FileNode();
                // List entries are new FileNode objects filled through setFileNodeValue, not the
                // manager's own instances.
                fileNode.setFileNodeValue(itemFileNode);
                fileList.add(fileNode);
                currIdx++;
            }
        }
        return fileList;
    }


    public int getCurrOpenFileIdx() {
        return currOpenFileIdx;
    }


    public void setCurrOpenFileIdx(int currOpenFileIdx) {
        this.currOpenFileIdx = currOpenFileIdx;
    }
}
