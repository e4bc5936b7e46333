/*
 * Sorts the file nodes that still lack a backup into source buckets and arranges them for display.
 * The constructor keeps references to the caller's map and lists, so classIfybackupData fills
 * lists the caller already holds and then registers them in classifyMap under the group-name
 * constants. getGroupShowData separately chunks the unsorted list into rows of three. The private
 * directory scanners build nodes from files on disk in the same way as each other and differ only
 * in where each node is added.
 */
package com.SelvoTro.newphonebackup.datasourcehandler;

import valsadex.BasicHandleRelated.FileAdapterType;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyBackupData {

    private List<FileNode> noBackupData;
    private List<FileNode> cameraPicBackupData;
    private List<FileNode> cameraVideoBackupData;
    private List<FileNode> screenShotsBackupData;
    private List<FileNode> qqBackupData;
    private List<FileNode> weChatBackupData;
    private List<FileNode> weiboBackupData;
    private List<FileNode> otherBackupData;

    /**
     * Receives each bucket list under its group constant; any existing entries under those keys
     * are replaced.
     */
    private HashMap<String, List<FileNode>> classifyMap;

    //把手机的图片分组
    public static final String CAMERA_PIC = "相册";
    //把手机的视频分组
    public static final String CAMERA_VIDEO = "视频";
    //把手机的图片分组
    public static final String SCREENSHOTS_PIC = "截图";
    //把手机的图片分组
    public static final String QQ_SAVE_PIC = "QQ";
    //把手机的图片分组
    public static final String WEIBO_SAVE = "微博";
    //把手机的图片分组
    public static final String WECHAT_SAVE_PIC = "微信";
    //把手机的图片分组
    public static final String OTHER_PIC = "其它";

    public ClassifyBackupData(HashMap<String, List<FileNode>> classifyMap, List<FileNode> noBackupData,
                              List<FileNode> cameraPicBackupData, List<FileNode> cameraVideoBackupData,
                              List<FileNode> screenShotsBackupData, List<FileNode> qqBackupData,
                              List<FileNode> weChatBackupData, List<FileNode> weiboBackupData,
                              List<FileNode> otherBackupData) {
        this.classifyMap = classifyMap;
        this.noBackupData = noBackupData;
        this.cameraPicBackupData = cameraPicBackupData;
        this.cameraVideoBackupData = cameraVideoBackupData;
        this.screenShotsBackupData = screenShotsBackupData;
        this.qqBackupData = qqBackupData;
        this.weChatBackupData = weChatBackupData;
        this.weiboBackupData = weiboBackupData;
        this.otherBackupData = otherBackupData;
    }

    public void classIfybackupData() {
        // The tests run in a fixed order and the first match decides, so a node marked 6 or 7 goes
        // to the video list even if its path also matches a picture folder, and a node matching no
        // test ends up in otherBackupData. Each call appends to the buckets without clearing them,
        // so running it twice lists every node twice.
        for (FileNode fileNode : noBackupData) {
            String filePath = fileNode.getFilePath();
            int fileTypeMarked = fileNode.getFileTypeMarked();
            if (fileTypeMarked == 6 || fileTypeMarked == 7) {
                cameraVideoBackupData.add(fileNode);
                continue;
            }
            // Example: a path containing /Screenshots but not GetAllDataSourceHandler.CAMERA_PATHA
            // lands in screenShotsBackupData; if it also contains CAMERA_PATHA, it lands in
            // cameraPicBackupData instead.
            if (filePath.contains(GetAllDataSourceHandler.CAMERA_PATHA)) {
                cameraPicBackupData.add(fileNode);
                continue;
            }
            if (filePath.contains("/Screenshots")) {
                screenShotsBackupData.add(fileNode);
                continue;
            }
            // The fragment leaves out the folder name's first letter, so it matches whether that
            // letter is upper or lower case.
            if (filePath.contains("encent/QQ_Images")) {
                qqBackupData.add(fileNode);
                continue;
            }
            if (filePath.contains(GetAllDataSourceHandler.SINA_SAVE_PATH)) {
                weiboBackupData.add(fileNode);
                continue;
            }
            if (filePath.contains("encent/MicroMsg/WeiXin")) {
                weChatBackupData.add(fileNode);
                continue;
            }

            otherBackupData.add(fileNode);
        }

        //把手机的图片信息按不同的类别存入分类map中
        classifyMap.put(CAMERA_PIC, cameraPicBackupData);
        classifyMap.put(CAMERA_VIDEO, cameraVideoBackupData);
        classifyMap.put(SCREENSHOTS_PIC, screenShotsBackupData);
        classifyMap.put(QQ_SAVE_PIC, qqBackupData);
        classifyMap.put(WEIBO_SAVE, weiboBackupData);
        classifyMap.put(WECHAT_SAVE_PIC, weChatBackupData);
        classifyMap.put(OTHER_PIC, otherBackupData);
    }

    /**
     * 获得显示的扩展数据
     *
     * @param noBackupGroupDate 要显示的备份数据集合
     */
    public void getGroupShowData(HashMap<Integer, List<FileNode>> noBackupGroupDate) {
        List<FileNode> temNodes;
        int hashKey = 0;
        // Node i is stored under key i / 3, which gives rows of at most three: seven nodes produce
        // key 0 with nodes 0 to 2, key 1 with nodes 3 to 5, and key 2 with node 6. Nodes are
        // appended to any list already under a key, so a map that already holds entries gets
        // longer rows.
        for (int i = 0; i < noBackupData.size(); i++) {
            FileNode fileNode = noBackupData.get(i);
            hashKey = i / 3;
            temNodes = noBackupGroupDate.get(hashKey);
            if (temNodes == null) {
                temNodes = new ArrayList<>();
                temNodes.add(fileNode);
                noBackupGroupDate.put(hashKey, temNodes);
            } else {
                temNodes.add(fileNode);
            }
        }
    }

    /**
     * 获得分类的图片以及视频
     *
     * @param fileNodes    要添加的数据
     * @param classifyPath 分类的目录
     */
    private void getClassifyData(String classifyPath, List<FileNode> fileNodes) {
        // If the directory exists, adds one local node per entry, taking the type from the text
        // after the last dot. IMG_1.jpg gives jpg, and a name without a dot gives the whole name
        // because lastIndexOf returns -1.
        File file = new File(classifyPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                String fName = f.getName();
                String filePath = f.getPath();
                String subStr = fName.substring(fName.lastIndexOf(".") + 1);
                int fileType = FileAdapterType.getFileTypeMarked(subStr);

                // The file's last-modified time, formatted by UtilTools, is stored as the node's
                // create time, and its byte length is stored as decimal text.
                String times = UtilTools.getTimeFromLong(f.lastModified());

                FileNode cuNode = new FileNode();
                cuNode.setFileName(fName);
                cuNode.setFilePath(filePath);
                cuNode.setFileIsLocal(true);
                cuNode.setFileType(subStr);
                cuNode.setFileCreateTime(times);
                cuNode.setFileSize(f.length() + "");
                cuNode.setFileTypeMarked(fileType);

                fileNodes.add(cuNode);
            }
        }
    }

    /**
     * 获得相册资源
     */
    private void getCameraData(String cameraPath) {
        // Builds nodes exactly as getClassifyData does, but sends marks 6 and 7 to
        // cameraVideoBackupData and every other mark to cameraPicBackupData, instead of adding
        // them all to one caller list.
        File file = new File(cameraPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                String fName = f.getName();
                String filePath = f.getPath();
                String subStr = fName.substring(fName.lastIndexOf(".") + 1);
                int fileType = FileAdapterType.getFileTypeMarked(subStr);

                String times = UtilTools.getTimeFromLong(f.lastModified());

                FileNode cuNode = new FileNode();
                cuNode.setFileName(fName);
                cuNode.setFilePath(filePath);
                cuNode.setFileIsLocal(true);
                cuNode.setFileType(subStr);
                cuNode.setFileCreateTime(times);
                cuNode.setFileSize(f.length() + "");
                cuNode.setFileTypeMarked(fileType);
                if (fileType == 6 || fileType == 7) {
                    cameraVideoBackupData.add(cuNode);
                } else {
                    cameraPicBackupData.add(cuNode);
                }
            }
        }
    }
}
