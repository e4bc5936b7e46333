package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.commandhandler.GetData2TaskInstence;
import com.renvenix.logmanage.LogWD;
import com.renvenix.utils.UtilTools;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpParserInstence
{
    private static HttpParserInstence instance;
    //用于保证线程之间的顺序
    private static Lock mLock = new ReentrantLock();

    /**
     * 返回唯一实例
     * @return HttpParseInstence
     */
    public static HttpParserInstence getInstance(){
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new HttpParserInstence();
            }
            mLock.unlock();
        }
        return instance;
    }

    /**
     * 私有的构造方法
     */
    private HttpParserInstence(){

    }

    /**
     * 获取请求任务参数
     */
    public String getParserData(String requestString) throws UnsupportedEncodingException {

        String action = "";
        //用户身份信息
        String cookie = "";
        //查询文件资源文件路径
        String requestFilePath = "";
        //扫描时资源类型标志
        String dirflag = "1";
        //扫码时文件起始ID
        String startIndex = "1";
        //扫码时请求数量
        String maxCount = "-1";
        //排序字段
        String sort = "";
        //排序方式
        String order = "";
        //分块下载时的偏移量
        String range = "0";
        //标记是否为追加上传
        String optType = "";
        //文件上传时的时间戳
        String time = "";
        //文件上传时的大小
        String filesize = "";
        //文件上传时的当前增量
        String incre = "";
        //DLNA命令
        String objectID = "";
        String fileName = "";
        String targetFilePath = "";
        String sortCriteria = "";
        String startingIndex = "";
        String requestedCount = "";

        //解析请求参数
        String[] strArr = requestString.split("\r\n");
        for (String str : strArr) {

            //提取当前命令
            if (str.startsWith("POST")) {
                if (str.contains("GetBrower")) {
                    String[] params = str.split("&");
                    for (String tmp : params) {
                        if (tmp.contains("SortCriteria"))
                            sortCriteria = tmp.split("=")[1];
                        else if (tmp.contains("StartingIndex"))
                            startingIndex = tmp.split("=")[1];
                        else if (tmp.contains("RequestedCount"))
                            requestedCount = tmp.split("=")[1].split(" ")[0];
                    }
                    action = "GetBrower";
                } else if (str.contains("dirlist")) {
                    action = "dirlist";
                } else if (str.contains("dirfreesize")) {
                    LogWD.writeMsg(this, 8, "requestString: " + requestString);
                    if (requestString.contains("/card")) {
                        int cardIndex = requestString.indexOf("/card") + 5;
                        requestFilePath = "/card" + requestString.substring(cardIndex, cardIndex+1);
                    }
                    LogWD.writeMsg(this, 8, "dirfreesize sourcefilePath: " + requestFilePath);
                    action = "dirfreesize";
                } else if (str.contains("transinfo")) {
                    action = "transinfo";
                } else if (str.contains("canceltrans")) {
                    action = "canceltrans";
                } else if (str.contains("upfinfo")) {
                    action = "upfinfo";
                } else if (str.contains("uploadpath")) {
                    requestFilePath = str.substring(str.indexOf("//")+1, str.indexOf("&"));
                    String[] params = str.split("&");
                    for (String tmp : params) {
                        if (tmp.startsWith("opt"))
                            optType = tmp.split("=")[1];
                        else if (tmp.startsWith("time"))
                            time = tmp.split(" ")[0].split("=")[1];
                    }
                    action = "upload";
                } else if (str.contains("test_file")) {
                    String[] tmpStr = str.split("&");
                    for (String tmp : tmpStr) {
                        if (tmp.contains("filename"))
                            requestFilePath = tmp.split("=")[1];
                        else if (tmp.contains("filesize"))
                            filesize = tmp.split("=")[1];
                        else if (tmp.contains("dirflag"))
                            dirflag = tmp.split("=")[1];
                        else if (tmp.contains("incre"))
                            incre = tmp.split("=")[1];
                    }
                    action = "test_file";
                } else if (str.contains("pwdchk")) {
                    action = "pwdchk";
                } else if (str.contains("cpu")) {
                    action = "cpu";
                }
            } else if (str.startsWith("GET")) {
                requestFilePath = str.split(" ")[1].substring(1);
                /*保证路径以"/"开头*/
                if (! requestFilePath.startsWith("/")) {
                    requestFilePath = "/" + requestFilePath;
                }
                /*去掉路径前的本机地址*/
                if (requestFilePath.contains("127.0.0.1:80")) {
                    requestFilePath = requestFilePath.substring(19);
                } else if (requestFilePath.contains("127.0.0.1:5000")) {
                    requestFilePath = requestFilePath.substring(21);
                }
                action = "GET";
            } else if (str.startsWith("HEAD")) {
                requestFilePath = str.split(" ")[1].substring(1);
                /*保证路径以"/"开头*/
                if (! requestFilePath.startsWith("/")) {
                    requestFilePath = "/" + requestFilePath;
                }
                if (requestFilePath.contains("127.0.0.1:80") && !requestFilePath.contains("127.0.0.1:8080")) {
                    requestFilePath = requestFilePath.substring(19);
                }
                else if (requestFilePath.contains("127.0.0.1:8080")) {
                    requestFilePath = requestFilePath.substring(21);
                }
                action = "head";
            } else if (str.startsWith("DELETE")) {
                requestFilePath = str.split("DELETE ")[1].split(" HTTP/1.1")[0];
                action = "delete";
            } else if (str.startsWith("COPY")) {
                LogWD.writeMsg(this, 8, "requestParmar-----" + str);
                boolean hasCopyPrefix = str.contains("COPY ");
                int httpIndex = str.indexOf(" HTTP/");

                if (hasCopyPrefix && httpIndex >= 0) {
                    requestFilePath = str.substring("COPY ".length(), httpIndex);
                } else {
                    requestFilePath = str.split(" ")[1];
                }
                LogWD.writeMsg(this, 8, "sourcefilePath-----" + requestFilePath);
                action = "copy";
            } else if (str.startsWith("PROPFIND")) {
                String requestUrl = str.split(" ")[1];
                if (requestUrl.contains("?")) {
                    int paramCierclfImageMixureNumdexOf = requestUrl.indexOf("?");
                    requestFilePath = requestUrl.substring(0, paramCierclfImageMixureNumdexOf);

                    String paramsStr = requestUrl.substring(paramCierclfImageMixureNumdexOf + 1);
                    String[] params = paramsStr.split("&");
                    for (String tmp : params) {
                        if (tmp.contains("sort"))
                            sort = tmp.split("=")[1];
                        else if (tmp.contains("order"))
                            order = tmp.split("=")[1];
                        else if (tmp.contains("start"))
                            startIndex = tmp.split("=")[1];
                        else if (tmp.contains("count"))
                            maxCount = tmp.split("=")[1];
                    }
                } else {
                    requestFilePath = requestUrl;
                }
                action = "propfind";
            } else if (str.startsWith("MOVE")) {
                requestFilePath = str.split("MOVE ")[1].split(" HTTP/1.1")[0];
                if (requestFilePath.contains("127.0.0.1:80") && !requestFilePath.contains("127.0.0.1:8080")) {
                    requestFilePath = requestFilePath.substring(19);
                } else if (requestFilePath.contains("127.0.0.1:8080")) {
                    requestFilePath = requestFilePath.substring(21);
                }
                action = "move";
            } else if (str.startsWith("MKCOL")) {
                requestFilePath = str.split(" ")[1];
                action = "mkcol";
            } else if (str.startsWith("Host: ")) {

            } else if (str.startsWith("User-Agent")) {

            } else if (str.startsWith("Accept: ")) {

            } else if (str.startsWith("Accept-Language")) {

            } else if (str.startsWith("Keep-Alive")) {

            } else if (str.startsWith("Connection: ")) {

            } else if (str.startsWith("Accept-Encoding")) {

            } else if (str.startsWith("Cookie")) {
                cookie = str.split("=")[1];
            } else if (str.startsWith("Content-Type")) {
            } else if (str.startsWith("Content-Length")) {
                String length = str.split(": ")[1];
            } else if (str.startsWith("Range")) {
                LogWD.writeMsg(this, 1, "requestParmar---range: " + str);
                range = str.split("=")[1].split("(?<=\\d)-")[0];
            } else if (str.startsWith("Destination")) {
                targetFilePath = str.substring(str.indexOf(":") + 1);
                int schemeIndex = targetFilePath.indexOf("://");
                if (schemeIndex >= 0) {
                    int pathIndex = targetFilePath.indexOf("/", schemeIndex + 3);
                    targetFilePath = pathIndex >= 0 ? targetFilePath.substring(pathIndex) : "/";
                }
            } else if (str.startsWith("destination")) {
                targetFilePath = str.split(": ")[1];
                if (targetFilePath.contains("127.0.0.1:8080/")) {
                    targetFilePath = targetFilePath.substring(22);
                }
            } else if (str.startsWith("&")) {
                String[] params = str.split("&");

                for (String tmp : params) {
                    if (tmp.contains("ObjectID"))
                        objectID = tmp.split("=")[1];
                    else if (tmp.contains("filepath"))
                        requestFilePath = tmp.split("=")[1];
                    else if ((str.contains("&src"))){
                        if (requestFilePath.isEmpty()) {
                            int sourceIndex = str.indexOf("&src");
                            int destIndex = str.indexOf("&des");
                            /*跳过"&src="*/
                            requestFilePath = str.substring(sourceIndex + 5, destIndex);
                            LogWD.writeMsg(this, 8,
                                    "getParserData() setSourcefilePath sourceIndex = " + sourceIndex +
                                    " destIndex = " + destIndex +
                                    " sourcefilePath = " + requestFilePath);
                        }
                        if (targetFilePath.isEmpty()) {
                            int destIndex = str.indexOf("&des");
                            /*跳过"&des="*/
                            targetFilePath = str.substring(destIndex + 5, str.length());
                            LogWD.writeMsg(this, 8, "getParserData() setTargetFilePath destIndex = " + destIndex +
                                    " targetFilePath = " + targetFilePath);
                        }
                    }
                }
            } else if (str.startsWith("src")) {
                String[] params = str.split("&");

                for (String tmp : params) {
                    if (tmp.contains("src"))
                        requestFilePath = tmp.split("=")[1];
                    else if (tmp.contains("des"))
                        targetFilePath = tmp.split("=")[1];
                }
            } else if (str.contains("filename")) {
                String[] tmpStr = str.split("; ");

                for (int i = 0; i < tmpStr.length; i++) {
                    if (tmpStr[i].contains("filename"))
                        fileName = tmpStr[i].split("=\"")[1].replace("\"", "");
                }
            }

        }
        byte[] fileNameByte = fileName.getBytes("iso8859-1");
        fileName = new String(fileNameByte);

        byte[] sourcefilePathByte = requestFilePath.getBytes("iso8859-1");
        String temp = new String(sourcefilePathByte);
        LogWD.writeMsg(this, 8, "temp-----" + temp);
        requestFilePath = UtilTools.getUTF8CodeInfoFromURL(temp);
        LogWD.writeMsg(this, 8, "sourcefilePath-----" + requestFilePath);

        byte[] targetFilePathByte = targetFilePath.getBytes("iso8859-1");
        temp = new String(targetFilePathByte);
        LogWD.writeMsg(this, 8, "temp-----" + temp);
        targetFilePath = UtilTools.getUTF8CodeInfoFromURL(temp);
        LogWD.writeMsg(this, 8, "targetFilePath-----" + targetFilePath);

        return getData2TaskId(action, cookie, objectID, requestFilePath, targetFilePath,
                sort, order, startIndex, maxCount, sortCriteria, startingIndex,
                requestedCount, fileName, range, optType, time,
                filesize, dirflag, incre);
    }


    /**
     * 将提取的请求参数拼接成任务ID
     */
    private String getData2TaskId(String action, String cookie, String objectID, String requestFilePath,
                                  String targetFilePath, String sort, String order, String startIndex,
                                  String maxCount, String sortCriteria, String startingIndex,
                                  String requestedCount, String fileName, String range, String optType,
                                  String time, String filesize, String dirflag, String incre){
        String taskId = "";

        if (action.equals("pwdchk")) {
            taskId = GetData2TaskInstence.getInstance().getPwdchk(cookie);
        } else if (action.equals("cpu")) {
            taskId = GetData2TaskInstence.getInstance().getCpu(cookie);
        } else if (action.equals("dirlist")) {
            taskId = GetData2TaskInstence.getInstance().getDirlistData(cookie);
        } else if (action.equals("GetBrower")) {
            if (objectID.equals("1")) {
                taskId = GetData2TaskInstence.getInstance().getDlnaAudioData(cookie, sortCriteria, startingIndex, requestedCount);
            } else if (objectID.equals("2")) {
                taskId = GetData2TaskInstence.getInstance().getDlnaVideoData(cookie, sortCriteria, startingIndex, requestedCount);
            } else if (objectID.equals("3")) {
                taskId = GetData2TaskInstence.getInstance().getDlnaPicData(cookie, sortCriteria, startingIndex, requestedCount);
            } else if (objectID.equals("4")) {
                taskId = GetData2TaskInstence.getInstance().getDlnaDocData(cookie, sortCriteria, startingIndex, requestedCount);
            }
        } else if (action.equals("dirfreesize")) {
            taskId = GetData2TaskInstence.getInstance().getDirfreesData(cookie, requestFilePath);
        } else if (action.equals("transinfo")) {
            taskId = GetData2TaskInstence.getInstance().getTransinfoData(cookie, requestFilePath, targetFilePath);
        } else if (action.equals("delete")) {
            taskId = GetData2TaskInstence.getInstance().getDeleteData(cookie, requestFilePath);
        } else if (action.equals("copy")) {
            taskId = GetData2TaskInstence.getInstance().getCopyData(cookie, requestFilePath, targetFilePath, range);
        } else if (action.equals("propfind")) {
            taskId = GetData2TaskInstence.getInstance().getPropfindData(cookie, requestFilePath, sort, order, startIndex, maxCount);
        } else if (action.equals("move")) {
            taskId = GetData2TaskInstence.getInstance().getMoveData(cookie, requestFilePath, targetFilePath);
        } else if (action.equals("mkcol")) {
            taskId = GetData2TaskInstence.getInstance().getMkcolData(cookie, requestFilePath);
        } else if (action.equals("canceltrans")) {
            taskId = GetData2TaskInstence.getInstance().getCancelData(cookie, requestFilePath, targetFilePath);
        } else if (action.equals("upfinfo")) {
            taskId = GetData2TaskInstence.getInstance().getUpfinfoData(cookie, requestFilePath);
        } else if (action.equals("GET")) {
            taskId = "get: path%=" + requestFilePath + ";%;range=" + range + ";%;cookie=" + cookie;
        } else if (action.equals("upload")) {
            taskId = "post: path%=" + requestFilePath + "/"+ fileName + ";%;time=" + time + ";%;optType="
                    + (("".equals(optType)) ? "newfile":optType) + ";%;cookie=" + cookie;
        } else if (action.equals("head")) {
            taskId = GetData2TaskInstence.getInstance().getHead(requestFilePath);
        } else if (action.equals("test_file")) {
            taskId = GetData2TaskInstence.getInstance().getFileExist(cookie, requestFilePath, filesize, dirflag, incre);
        }

        return taskId;
    }

    private void cleanInfo(){
    }
}
