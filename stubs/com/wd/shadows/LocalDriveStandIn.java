// Stand-in for what the CommunicateDevice native library does when the logged-in device is the USB drive
// (device 11111111 at 127.0.0.1): it sends the command to the app's local HTTP server, which serves the drive
// (com.renvenix.httpserver, reading through UStorageDeviceCommandAPI). Here the same answers come straight from
// UStorageDeviceCommandAPI: the drive's partitions (410, the writable ones also as writable), a folder's entries (2101, 2102; not found when the path is not there), make a folder
// (2115), the free space of a card (624), delete (2114), download to the phone (2111), copy a file within the drive and its
// progress (2117, 2121). Any other command gets "not found". On only while no stand-in Wi-Fi disk is on.
package com.wd.shadows;

import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.renvenix.UStorageDeviceCommandAPI;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

final class LocalDriveStandIn {
	private LocalDriveStandIn() {}

	static boolean serves(TaskSend taskSend) {
		return !WifiDiskStandIn.get().isOn() && "11111111".equals(taskSend.getID());
	}

	static List<TaskReceive> answer(TaskSend taskSend) {
		Object para = taskSend.getTaskSendInfo().getTaskPara();
		UStorageDeviceCommandAPI drive = UStorageDeviceCommandAPI.getInstance();
		List<TaskReceive> answers = new ArrayList<TaskReceive>();
		try {
			switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
			case 410: {
				ArrayList<AOADevicePartInfo> parts = new ArrayList<AOADevicePartInfo>();
				AclDirList dirs = new AclDirList();
				if (drive.getPartInfoList(0, parts, 0) == 0) {
					for (AOADevicePartInfo part : parts) {
						AclPathInfo info = new AclPathInfo();
						info.setAclPathInfoValue(part.volumeName, part.mountDir, part.readonly ? "r" : "rw", part.volumeName, "0");
						info.setNicky(part.volumeName);
						dirs.addListAclInfo(info);
						if (!part.readonly) dirs.addListWriteAclInfo(info);
					}
				}
				answers.add(receive(1, dirs));
				break;
			}
			case 2101:
			case 2102: {   // the folder's entries, as the local server's PROPFIND lists them
				String dir = path(((PropFindFile) para).getSendWebDavParam().getOpt());
				ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
				for (com.renvenix.bean.FileInfo file : drive.isFileExistAtPath(dir) ? drive.getFileListForPath(dir, 0, -1, 0, false)
						: new ArrayList<com.renvenix.bean.FileInfo>()) {
					com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo info = new com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo();
					info.setFileName(file.getFileName());
					info.setFilePath(file.getFilePath());
					info.setFileSize("" + file.getFileSize());
					if (file.isFolder()) list.addListFolderInfo(info); else list.addListAppInfo(info);
				}
				answers.add(drive.isFileExistAtPath(dir) ? receive(1, list) : receive(3, null));
				break;
			}
			case 2111: {   // download a file of the drive to the phone
				com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile download = (com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile) para;
				answers.add(receive(drive.readFileFromPath(path(download.getSendWebDavParam().getOpt()), download.getSavePath(),
						0, 0, new com.renvenix.bean.ProccessPointInfo()) == 0 ? 1 : 3, null));
				break;
			}
			case 2115:
				answers.add(receive(drive.createFile(path(((MkcolFoloder) para).getSendWebDavParam().getOpt()), true, 0) == 0 ? 1 : 3, null));
				break;
			case 624: {   // the free space of the drive's card the path is on
				com.renvenix.bean.UsbDiskInfo disk = new com.renvenix.bean.UsbDiskInfo();
				String dir = ((com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize) para).getPath();
				int ok = dir.startsWith("/card") && dir.length() > 5 ? drive.getDiskInfo(disk, dir.charAt(5) - '0') : -1;
				com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize free = new com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize();
				free.setSize("" + disk.getDiskAvailSize());
				answers.add(receive(ok == 0 ? 1 : 3, free));
				break;
			}
			case 2114: {
				String target = path(((com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile) para).getSendWebDavParam().getOpt());
				answers.add(receive(drive.deleteFile(target, drive.getFileInfoForPath(target).isFolder()) == 0 ? 1 : 3, null));
				break;
			}
			case 2117: {   // copy a file within the drive, as the local server's COPY does (TransFileRunnable)
				com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile copy = (com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile) para;
				String to = path(copy.getSavePath());
				drive.createFile(to, false, 0);
				Object in = drive.openFile(path(copy.getSendWebDavParam().getOpt()), 1), out = drive.openFile(to, 2);
				byte[] buf = new byte[256 * 1024];
				for (int n; in != null && out != null && (n = drive.readFile(in, buf, buf.length)) > 0; ) drive.writeFile(out, buf, n);
				answers.add(receive(in != null && out != null ? 1 : 3, null));
				if (in != null) drive.closeFile(in);
				if (out != null) drive.closeFile(out);
				break;
			}
			case 2121: {   // the copy's progress: done (1) once the target has the source's size, else failed (0)
				com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed copy = (com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed) para;
				String from = path(copy.getSrcFilePath()), to = path(copy.getDesFilePath());
				com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed speed = new com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed();
				boolean done = drive.isFileExistAtPath(to) && drive.getFileInfoForPath(to).getFileSize() == drive.getFileInfoForPath(from).getFileSize();
				speed.setStatus(done ? 1 : 0);
				speed.setProcess(done ? 100 : 0);
				answers.add(receive(1, speed));
				break;
			}
			default:
				answers.add(receive(3, null));
			}
		} catch (Exception e) {
			answers.add(receive(3, null));
		}
		return answers;
	}

	private static String path(String opt) throws Exception {
		return opt.contains("%") ? URLDecoder.decode(opt, "UTF-8") : opt;
	}

	private static TaskReceive receive(int type, Object data) {
		TaskReceive receive = new TaskReceive();
		receive.setRecallType(type);
		receive.setReceiveData(data);
		if (type == 3) receive.getErrorinfo().setErrCode(404);
		return receive;
	}
}
