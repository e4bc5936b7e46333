// Stand-in for what the CommunicateDevice native library does when the logged-in device is the USB drive
// (device 11111111 at 127.0.0.1): it sends each command as the HTTP request that the app's local server
// (com.renvenix.httpserver, HttpParserInstence) parses, to the address and port the program logged in to, and
// reads the server's reply into the receive struct the command's caller reads: the drive's partitions (410,
// dirlist), a folder's entries (2101, 2102, multistatus, paths as its href URLs), download to the phone (2111, GET), delete
// (2114), make a folder (2115, MKCOL), move or rename (2116, MOVE), copy within the drive (2117, COPY) and its
// progress (2121, transinfo), cancel it (2123, canceltrans), upload from the phone (2120, upload.csp), the free
// space of a card (624, dirfreesize).
// The server has no handler for any other command, which gets "not found". On only while no stand-in Wi-Fi disk is on.
package com.wd.shadows;

import com.renvenix.utils.UtilTools;
import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.SetCancelTransport;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LocalDriveStandIn {
	private LocalDriveStandIn() {}

	private static String sIP = "127.0.0.1";
	private static int sPort = 80;

	static boolean serves(TaskSend taskSend) {
		return !WifiDiskStandIn.get().isOn() && "11111111".equals(taskSend.getID());
	}

	/** The login: the library keeps the address and port the program logged in to the drive at. */
	static void register(RegisterInfo registerInfo) {
		if ("11111111".equals(registerInfo.getID())) {
			sIP = registerInfo.getIP();
			sPort = registerInfo.getPort();
		}
	}

	static List<TaskReceive> answer(TaskSend taskSend) {
		Object para = taskSend.getTaskSendInfo().getTaskPara();
		String cookie = "Cookie: SESSID=" + taskSend.getID() + "\r\n";
		List<TaskReceive> answers = new ArrayList<TaskReceive>();
		try {
			switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
			case CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST: {
				String reply = http("POST /protocol.csp?fname=security&opt=dirlist&function=get", cookie, "");
				AclDirList dirs = new AclDirList();
				for (String item : reply.split("<item>")) {
					if (!item.contains("<path>")) continue;
					AclPathInfo info = new AclPathInfo();
					info.setAclPathInfoValue(tag(item, "name"), tag(item, "path"), tag(item, "limit"), tag(item, "name"), "0");
					info.setNicky(tag(item, "nicky"));
					info.setFileSystem(tag(item, "filesystem"));
					dirs.addListAclInfo(info);
					if (tag(item, "limit").contains("w")) dirs.addListWriteAclInfo(info);
				}
				answers.add(receive(ok(reply) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, dirs));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST: {   // the folder's entries, from the server's PROPFIND multistatus
				String opt = para instanceof PropFindPageFile ? ((PropFindPageFile) para).getSendWebDavParam().getOpt()
						: ((PropFindFile) para).getSendWebDavParam().getOpt();
				String query = opt.contains("?") ? opt.substring(opt.indexOf('?')) : "";
				String dir = path(query.isEmpty() ? opt : opt.substring(0, opt.indexOf('?')));
				String reply = http("PROPFIND " + url(dir) + query, cookie + "Depth: "
						+ (para instanceof PropFindPageFile ? ((PropFindPageFile) para).getDepth() : ((PropFindFile) para).getDepth()) + "\r\n", "");
				ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
				for (String item : reply.split("<D:response>")) {
					if (!item.contains("<D:href>")) continue;
					String path = path(tag(item, "D:href").replaceFirst("^http://[^/]*", ""));
					if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
					if (url(dir).replaceFirst("/$", "").equals(url(path))) continue;   // the folder itself: it has no entries
					ReceiveWebdavProfindFileInfo info = new ReceiveWebdavProfindFileInfo();
					info.setFileName(path.substring(path.lastIndexOf('/') + 1));
					info.setFilePath(tag(item, "D:href"));   // as the server gives it: a URL of the server, as a device's hrefs
					info.setFileSize(tag(item, "D:getcontentlength"));
					boolean folder = tag(item, "D:getcontenttype").equals("httpd/unix-directory");
					info.setFileType(folder ? "dir" : "file");
					info.setFileTime(tag(item, "D:getlastmodified"));
					if (folder) list.addListFolderInfo(info); else list.addListAppInfo(info);
				}
				answers.add(ok(reply) ? receive(CommandSendID.FUNC_RECALL_TYPE_SUCCESS, list) : receive(CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE: {   // download a file of the drive to the phone
				DownloadFile download = (DownloadFile) para;
				byte[] reply = request("GET " + url(path(download.getSendWebDavParam().getOpt())), cookie, "");
				int start = headerEnd(reply);
				boolean ok = ok(new String(reply, 0, start, "ISO-8859-1"));
				if (ok) {
					try (OutputStream out = new FileOutputStream(download.getSavePath())) {
						out.write(reply, start, reply.length - start);
					}
				}
				answers.add(receive(ok ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE: {   // upload a phone file (from its range on) as the server's upload takes it: one multipart part
				UploadRangeFile upload = (UploadRangeFile) para;
				byte[] data = Files.readAllBytes(Paths.get(upload.getFilePath()));
				String bound = "-----------------------------" + System.nanoTime();
				String body = bound + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
						+ new String(upload.getSaveName().getBytes("UTF-8"), "ISO-8859-1") + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"
						+ new String(data, (int) upload.getRange(), data.length - (int) upload.getRange(), "ISO-8859-1") + "\r\n" + bound + "--\r\n";
				answers.add(receive(ok(http("POST /" + upload.getSendWebDavParam().getOpt(),
						cookie + "Content-Type: multipart/form-data; boundary=" + bound.substring(2) + "\r\n", body)) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
				answers.add(receive(ok(http("DELETE " + url(path(((DeleteFile) para).getSendWebDavParam().getOpt())), cookie, "")) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
				answers.add(receive(ok(http("MKCOL " + url(path(((MkcolFoloder) para).getSendWebDavParam().getOpt())), cookie, "")) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE: {   // move: the same name elsewhere moves it (polled with 2121), another name renames it
				MoveFile move = (MoveFile) para;
				answers.add(receive(ok(http("MOVE " + url(path(move.getSendWebDavParam().getOpt())),
						cookie + "destination: " + url(path(move.getSavePath())) + "\r\n", "")) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE: {   // copy within the drive; the server copies on its own thread
				CopyFile copy = (CopyFile) para;
				answers.add(receive(ok(http("COPY " + url(path(copy.getSendWebDavParam().getOpt())),
						cookie + "destination: " + url(path(copy.getSavePath())) + "\r\n", "")) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED: {   // the copy's or move's progress: 1 done, 0 failed, 2 copying
				CopyFileSpeed copy = (CopyFileSpeed) para;
				String reply = http("POST /protocol.csp?fname=storage&opt=transinfo&function=get", cookie,
						"&src=" + url(path(copy.getSrcFilePath())) + "&des=" + url(path(copy.getDesFilePath())));
				ReceiveCopyFileSpeed speed = new ReceiveCopyFileSpeed();
				speed.setStatus(Integer.parseInt(tag(reply, "status")));
				speed.setProcess(Integer.parseInt(tag(reply, "process")));
				answers.add(receive(ok(reply) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, speed));
				break;
			}
			case CommandSendID.COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT: {
				SetCancelTransport cancel = (SetCancelTransport) para;
				String reply = http("POST /protocol.csp?fname=storage&opt=canceltrans&function=set", cookie,
						"&src=" + url(path(cancel.getmSrc())) + "&des=" + url(path(cancel.getmDes())));
				answers.add(receive(ok(reply) && "0".equals(tag(reply, "errno")) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
				break;
			}
			case CommandSendID.COMMAND_SEND_STORAGE_DIRFREESIZE_GET: {   // the free space of the drive's card the path is on
				String reply = http("POST /protocol.csp?fname=storage&opt=dirfreesize&function=get", cookie,
						"&path=" + url(path(((GetDirFreeSize) para).getPath())));
				DirFreeSize free = new DirFreeSize();
				free.setSize(tag(reply, "size"));
				answers.add(receive(ok(reply) && "0".equals(tag(reply, "errno")) ? CommandSendID.FUNC_RECALL_TYPE_SUCCESS : CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, free));
				break;
			}
			default:
				answers.add(receive(CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
			}
		} catch (Exception e) {
			answers.add(receive(CommandSendID.FUNC_RECALL_TYPE_ERRORCODE, null));
		}
		return answers;
	}

	/** One request in one write, as the server reads it, and the whole reply (the server closes after it). */
	private static byte[] request(String line, String headers, String body) throws Exception {
		try (Socket socket = new Socket(sIP, sPort)) {
			socket.setSoTimeout(CommandSendID.HTTP_CONNECT_TIMEOUT * 1000);
			socket.getOutputStream().write((line + " HTTP/1.1\r\nHost: " + sIP + ":" + sPort + "\r\n" + headers
					+ "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes("ISO-8859-1"));
			socket.getOutputStream().flush();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[256 * 1024];
			for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
			return reply.toByteArray();
		}
	}

	private static String http(String line, String headers, String body) throws Exception {
		return new String(request(line, headers, body), "UTF-8");
	}

	private static int headerEnd(byte[] reply) {
		for (int i = 0; i + 3 < reply.length; i++) {
			if (reply[i] == '\r' && reply[i + 1] == '\n' && reply[i + 2] == '\r' && reply[i + 3] == '\n') return i + 4;
		}
		return reply.length;
	}

	/** The status line says 200 (the server answers "100" or "404" when it fails). */
	private static boolean ok(String reply) {
		return reply.startsWith("HTTP/1.1 200");
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + "[^>]*>([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	/** The drive path the program names (URL-encoded or not). */
	private static String path(String opt) throws Exception {
		return opt.contains("%") ? URLDecoder.decode(opt.replace("+", "%2B"), "UTF-8") : opt;
	}

	/** The drive path as the request carries it (without the program's http://address:port), encoded the way the server decodes it. */
	private static String url(String path) {
		return UtilTools.getURLCodeInfoFromUTF8(path.replaceFirst("^http://[^/]*", ""));
	}

	private static TaskReceive receive(int type, Object data) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(type);
		receive.setReceiveData(data);
		if (type == CommandSendID.FUNC_RECALL_TYPE_ERRORCODE) receive.getErrorinfo().setErrCode(404);
		return receive;
	}
}
