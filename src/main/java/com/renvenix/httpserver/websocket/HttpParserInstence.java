/*
 * Turns one raw HTTP request, already decoded one byte per character, into a task string for the
 * command layer. getParserData walks the request line by line and fills local fields from the
 * request line, from a few headers (Cookie, Range, Destination) and from body lines. A later
 * matching line overwrites an earlier value. It then re-decodes the two paths and the file name
 * and hands everything to getData2TaskId. That method picks a GetData2TaskInstence call by action,
 * or for GET and upload builds a ";%;"-separated string itself, which WorkerRunnable splits apart
 * again.
 */
package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.commandhandler.GetData2TaskInstence;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.UtilTools;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpParserInstence
{
    /**
     * Created lazily by getInstance; the class keeps no per-request state, so one instance serves
     * every worker thread.
     */
    private static HttpParserInstence instance;
    //用于保证线程之间的顺序
    private static Lock mLock = new ReentrantLock();

    /**
     * 返回唯一实例
     * @return HttpParseInstence
     */
    public static HttpParserInstence getInstance(){
        // The outer check skips locking once the instance exists; the inner check, made under
        // mLock, stops a thread that waited on the lock from building a second instance.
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

        // Stays empty if no line names a known command, and getData2TaskId then returns an empty
        // string.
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
        // The DLNA browse fields below come from the GetBrower request line, and fileName comes
        // from a multipart part header that carries filename.
        String fileName = "";
        String targetFilePath = "";
        String sortCriteria = "";
        String startingIndex = "";
        String requestedCount = "";

        //解析请求参数
        String[] requestLines = requestString.split("\r\n");
        // Every line is checked, so a value set by one line can be replaced by a later matching
        // line; each else-if chain stops at its first match.
        for (String line : requestLines) {

            //提取当前命令
            if (line.startsWith("POST")) {
                // The substring checks run in this order, so a line containing more than one
                // keyword takes the first branch listed.
                if (line.contains("GetBrower")) {
                    // For POST /x?GetBrower&SortCriteria=a&StartingIndex=0&RequestedCount=20
                    // HTTP/1.1 this yields a, 0 and 20; the count is cut at the first space to
                    // drop the trailing protocol text.
                    String[] params = line.split("&");
                    for (String param : params) {
                        if (param.contains("SortCriteria"))
                            sortCriteria = param.split("=")[1];
                        else if (param.contains("StartingIndex"))
                            startingIndex = param.split("=")[1];
                        else if (param.contains("RequestedCount"))
                            requestedCount = param.split("=")[1].split(" ")[0];
                    }
                    action = "GetBrower";
                } else if (line.contains("dirlist")) {
                    action = "dirlist";
                } else if (line.contains("dirfreesize")) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "requestString: " + requestString);
                    // Searches the whole request rather than this line and keeps exactly one
                    // character after /card, so a request naming /card1/x gives /card1.
                    if (requestString.contains("/card")) {
                        int cardIndex = requestString.indexOf("/card") + 5;
                        requestFilePath = "/card" + requestString.substring(cardIndex, cardIndex+1);
                    }
                    LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "dirfreesize sourcefilePath: " + requestFilePath);
                    action = "dirfreesize";
                } else if (line.contains("transinfo")) {
                    action = "transinfo";
                } else if (line.contains("canceltrans")) {
                    action = "canceltrans";
                } else if (line.contains("upfinfo")) {
                    action = "upfinfo";
                } else if (line.contains("uploadpath")) {
                    // Takes the text from the second slash of the first "//" up to the first "&",
                    // so POST //card1/dir&opt=append&time=5 HTTP/1.1 gives /card1/dir, optType
                    // append and time 5. The line must contain both markers, otherwise substring
                    // throws.
                    requestFilePath = line.substring(line.indexOf("//")+1, line.indexOf("&"));
                    String[] params = line.split("&");
                    for (String param : params) {
                        // Matches with startsWith, unlike the contains checks elsewhere, and cuts
                        // the time value at the first space to drop the protocol text.
                        if (param.startsWith("opt"))
                            optType = param.split("=")[1];
                        else if (param.startsWith("time"))
                            time = param.split(" ")[0].split("=")[1];
                    }
                    action = "upload";
                } else if (line.contains("test_file")) {
                    // Parameters are matched by substring: filename is tested before filesize, and
                    // dirflag keeps its default of 1 when absent.
                    String[] params = line.split("&");
                    for (String param : params) {
                        if (param.contains("filename"))
                            requestFilePath = param.split("=")[1];
                        else if (param.contains("filesize"))
                            filesize = param.split("=")[1];
                        else if (param.contains("dirflag"))
                            dirflag = param.split("=")[1];
                        else if (param.contains("incre"))
                            incre = param.split("=")[1];
                    }
                    action = "test_file";
                } else if (line.contains("pwdchk")) {
                    action = "pwdchk";
                } else if (line.contains("cpu")) {
                    action = "cpu";
                }
            } else if (line.startsWith("GET")) {
                // Drops the first character, then adds a slash only if none is left, so /a/b stays
                // /a/b and //a/b becomes /a/b.
                requestFilePath = line.split(" ")[1].substring(1);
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
            } else if (line.startsWith("HEAD")) {
                requestFilePath = line.split(" ")[1].substring(1);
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
            } else if (line.startsWith("DELETE")) {
                // Takes the text between "DELETE " and " HTTP/1.1", so a path containing spaces
                // stays whole.
                requestFilePath = line.split("DELETE ")[1].split(" HTTP/1.1")[0];
                action = "delete";
            } else if (line.startsWith("COPY")) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "requestParmar-----" + line);
                // Prefers the text between "COPY " and " HTTP/" so that paths with spaces survive,
                // and falls back to the second space-separated token.
                boolean hasCopyPrefix = line.contains("COPY ");
                int httpIndex = line.indexOf(" HTTP/");

                if (hasCopyPrefix && httpIndex >= 0) {
                    requestFilePath = line.substring("COPY ".length(), httpIndex);
                } else {
                    requestFilePath = line.split(" ")[1];
                }
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----" + requestFilePath);
                action = "copy";
            } else if (line.startsWith("PROPFIND")) {
                // For PROPFIND /dir?sort=name&order=asc&start=1&count=50 HTTP/1.1 the path is /dir
                // and the four fields take name, asc, 1 and 50. Each parameter goes to the first
                // key its name contains.
                String requestUrl = line.split(" ")[1];
                if (requestUrl.contains("?")) {
                    int queryStart = requestUrl.indexOf("?");
                    requestFilePath = requestUrl.substring(0, queryStart);

                    String paramsStr = requestUrl.substring(queryStart + 1);
                    String[] params = paramsStr.split("&");
                    for (String param : params) {
                        if (param.contains("sort"))
                            sort = param.split("=")[1];
                        else if (param.contains("order"))
                            order = param.split("=")[1];
                        else if (param.contains("start"))
                            startIndex = param.split("=")[1];
                        else if (param.contains("count"))
                            maxCount = param.split("=")[1];
                    }
                } else {
                    requestFilePath = requestUrl;
                }
                action = "propfind";
            } else if (line.startsWith("MOVE")) {
                // Cut the same way as DELETE, then stripped of a local address prefix the same way
                // as HEAD.
                requestFilePath = line.split("MOVE ")[1].split(" HTTP/1.1")[0];
                if (requestFilePath.contains("127.0.0.1:80") && !requestFilePath.contains("127.0.0.1:8080")) {
                    requestFilePath = requestFilePath.substring(19);
                } else if (requestFilePath.contains("127.0.0.1:8080")) {
                    requestFilePath = requestFilePath.substring(21);
                }
                action = "move";
            } else if (line.startsWith("MKCOL")) {
                // Unlike GET, the MKCOL path is used exactly as the second token, with no slash
                // added or removed.
                requestFilePath = line.split(" ")[1];
                action = "mkcol";
            } else if (line.startsWith("Host: ")) {

            } else if (line.startsWith("User-Agent")) {

            } else if (line.startsWith("Accept: ")) {

            } else if (line.startsWith("Accept-Language")) {

            } else if (line.startsWith("Keep-Alive")) {

            } else if (line.startsWith("Connection: ")) {

            } else if (line.startsWith("Accept-Encoding")) {

            } else if (line.startsWith("Cookie")) {
                // Keeps only the text between the first and second equals signs, so Cookie:
                // sid=abc gives abc and the cookie name is discarded.
                cookie = line.split("=")[1];
            } else if (line.startsWith("Content-Type")) {
            } else if (line.startsWith("Content-Length")) {
                String length = line.split(": ")[1];
            } else if (line.startsWith("Range")) {
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "requestParmar---range: " + line);
                // Takes the start offset of the first range: bytes=100-200 gives 100. Splitting
                // only on a hyphen that follows a digit keeps a suffix range such as bytes=-500 as
                // -500.
                range = line.split("=")[1].split("(?<=\\d)-")[0];
            } else if (line.startsWith("Destination")) {
                targetFilePath = line.substring(line.indexOf(":") + 1);
                int schemeIndex = targetFilePath.indexOf("://");
                if (schemeIndex >= 0) {
                    int pathIndex = targetFilePath.indexOf("/", schemeIndex + 3);
                    targetFilePath = pathIndex >= 0 ? targetFilePath.substring(pathIndex) : "/";
                }
            } else if (line.startsWith("destination")) {
                // The lowercase header is split on ": " instead of the first colon, and only a
                // prefix containing the 8080 local address is removed.
                targetFilePath = line.split(": ")[1];
                if (targetFilePath.contains("127.0.0.1:8080/")) {
                    targetFilePath = targetFilePath.substring(22);
                }
            } else if (line.startsWith("&")) {
                // Body lines starting with "&" carry ObjectID, filepath or src/des pairs. For
                // &src=/a&des=/b the source is /a and the target is /b. Both are cut by position
                // from the whole line, and only when not already set, so a filepath or Destination
                // value seen earlier wins.
                String[] params = line.split("&");

                for (String param : params) {
                    if (param.contains("ObjectID"))
                        objectID = param.split("=")[1];
                    else if (param.contains("filepath"))
                        requestFilePath = param.split("=")[1];
                    else if ((line.contains("&src"))){
                        if (requestFilePath.isEmpty()) {
                            int sourceIndex = line.indexOf("&src");
                            int destIndex = line.indexOf("&des");
                            /*跳过"&src="*/
                            requestFilePath = line.substring(sourceIndex + 5, destIndex);
                            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB,
                                    "getParserData() setSourcefilePath sourceIndex = " + sourceIndex +
                                    " destIndex = " + destIndex +
                                    " sourcefilePath = " + requestFilePath);
                        }
                        if (targetFilePath.isEmpty()) {
                            int destIndex = line.indexOf("&des");
                            /*跳过"&des="*/
                            targetFilePath = line.substring(destIndex + 5, line.length());
                            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "getParserData() setTargetFilePath destIndex = " + destIndex +
                                    " targetFilePath = " + targetFilePath);
                        }
                    }
                }
            } else if (line.startsWith("src")) {
                // Body lines starting with src carry src=...&des=... pairs, and unlike the "&"
                // form they always overwrite earlier values.
                String[] params = line.split("&");

                for (String param : params) {
                    if (param.contains("src"))
                        requestFilePath = param.split("=")[1];
                    else if (param.contains("des"))
                        targetFilePath = param.split("=")[1];
                }
            } else if (line.contains("filename")) {
                // Matches a multipart header such as Content-Disposition: form-data; name="f";
                // filename="a.txt", which gives a.txt. Being the last branch, it only sees lines
                // that matched nothing above.
                String[] parts = line.split("; ");

                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].contains("filename"))
                        fileName = parts[i].split("=\"")[1].replace("\"", "");
                }
            }

        }
        // The request was decoded one byte per character, so encoding with ISO-8859-1 returns the
        // original bytes. These are decoded again with the platform default charset, which lets
        // multi-byte names read correctly when that charset matches the client's.
        byte[] fileNameByte = fileName.getBytes("iso8859-1");
        fileName = new String(fileNameByte);

        byte[] sourcefilePathByte = requestFilePath.getBytes("iso8859-1");
        String rawPath = new String(sourcefilePathByte);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "temp-----" + rawPath);
        requestFilePath = UtilTools.getUTF8CodeInfoFromURL(rawPath);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "sourcefilePath-----" + requestFilePath);

        byte[] targetFilePathByte = targetFilePath.getBytes("iso8859-1");
        rawPath = new String(targetFilePathByte);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "temp-----" + rawPath);
        targetFilePath = UtilTools.getUTF8CodeInfoFromURL(rawPath);
        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "targetFilePath-----" + targetFilePath);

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
        // An unknown action, or a GetBrower whose ObjectID is not 1 to 4, leaves this empty.
        String taskId = "";

        if (action.equals("pwdchk")) {
            taskId = GetData2TaskInstence.getInstance().getPwdchk(cookie);
        } else if (action.equals("cpu")) {
            taskId = GetData2TaskInstence.getInstance().getCpu(cookie);
        } else if (action.equals("dirlist")) {
            taskId = GetData2TaskInstence.getInstance().getDirlistData(cookie);
        } else if (action.equals("GetBrower")) {
            // ObjectID comes from an "&" body line rather than the GetBrower request line, so a
            // browse without that body line returns an empty task.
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
            // GET and upload tasks are built here rather than by GetData2TaskInstence. Fields are
            // joined by ";%;" and the path is marked by "%=", so WorkerRunnable can split them
            // even when the path contains "=". For path /a, no Range and cookie abc this gives
            // get: path%=/a;%;range=0;%;cookie=abc.
            taskId = "get: path%=" + requestFilePath + ";%;range=" + range + ";%;cookie=" + cookie;
        } else if (action.equals("upload")) {
            // The path is the upload folder plus the multipart file name, and a missing opt
            // parameter is sent as newfile. For example, /card1, a.txt and time 5 give post:
            // path%=/card1/a.txt;%;time=5;%;optType=newfile;%;cookie=...
            taskId = "post: path%=" + requestFilePath + "/"+ fileName + ";%;time=" + time + ";%;optType="
                    + (("".equals(optType)) ? "newfile":optType) + ";%;cookie=" + cookie;
        } else if (action.equals("head")) {
            // HEAD is the only action dispatched without the cookie.
            taskId = GetData2TaskInstence.getInstance().getHead(requestFilePath);
        } else if (action.equals("test_file")) {
            taskId = GetData2TaskInstence.getInstance().getFileExist(cookie, requestFilePath, filesize, dirflag, incre);
        }

        return taskId;
    }

    private void cleanInfo(){
    }
}
