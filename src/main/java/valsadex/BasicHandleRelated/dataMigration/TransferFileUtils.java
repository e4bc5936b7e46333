/*
 * Copies single files between the USB storage device (reached through UStorageDeviceCommandAPI
 * handles) and phone or SD card storage. Data moves in 256 KB chunks, and each chunk's size is
 * added to a running total that goes to the ITransferFileProgress listener. downloadFileTransfer
 * and localFileTransfer choose the worker: destinations under the SD card root on Android 5 or
 * later are written through DocumentFile, and all others through file streams. Every chunk loop
 * polls mIsCancelTask, which cancelTask sets, and transfers that touch the device also stop when
 * it goes offline. An fromOptionType of 8 deletes the source after a successful copy.
 */
package valsadex.BasicHandleRelated.dataMigration;

import android.support.v4.provider.DocumentFile;

import com.SelvoTro.Explorer.newfilerwapi.DocumentFileSDKUtil;
import com.SelvoTro.Explorer.newfilerwapi.MountStorageManage;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.renvenix.UStorageDeviceCommandAPI;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransferFileUtils {

    /**
     * Checked at every chunk and again after each loop, and no method here clears it. After
     * cancelTask(true), every later transfer on this instance also fails until cancelTask(false)
     * is called.
     */
    protected boolean mIsCancelTask; //是否取消当前的传输任务
    /**
     * May be null, in which case sendTransferProgress skips both the callback and the running
     * total.
     */
    protected ITransferFileProgress mITransferFileProgress;
    /**
     * Appended to toName with no dot, so "a.mp3" is first written as "a.mp3TMP" inside toDir.
     */
    protected String mTmpSuffix = "TMP";

    /**
     * Summed over all transfers made with this instance, since nothing here resets it. For
     * example, two files of 307200 bytes leave it at 614400. As an int it tops out at 2147483647.
     */
    protected int mCurrTransferSize; //当前传输进度

    public TransferFileUtils(ITransferFileProgress listener) {
        mITransferFileProgress = listener;
    }

    /**
     * Called after each written chunk with that chunk's byte count, but the listener gets the new
     * total. For example, chunks of 262144 and then 1000 bytes report 262144 and then 263144.
     */
    private void sendTransferProgress(int onceReadSize) {
        if (mITransferFileProgress == null) return;
        mCurrTransferSize += onceReadSize;
        mITransferFileProgress.sendTransferProgress(mCurrTransferSize);
    }

    /**
     * 下载文件
     *
     * @param fromFile：       源文件
     * @param toDir：          目标路径
     * @param toName：         目标文件名
     * @param fromOptionType： 是移动还是下载
     * @return 下载成功时 返回true
     */
    public boolean downloadFileTransfer(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        // An empty result is treated as no SD card, and every destination then takes the stream
        // path.
        String sdcardPath = MountStorageManage.getInstance().getSdcardStoragePath(101); //101: SD卡根路径
        if (!sdcardPath.equals("")) {

            //复制的目的文件设备不是 SD卡 ，而是磁盘
            if (!toDir.startsWith(sdcardPath)) {
                return downloadFile(fromFile, toDir, toName, fromOptionType, fileSize);
            } else {
                // Only SD card destinations on Android 5 or later go through DocumentFile. Older
                // versions write SD card paths with plain streams, like any other path.
                if (SystemUtil.isAndroid5()) { //android 5 之后需要使用SDK下载文件
                    return downloadDocumentFileSDK(fromFile, toDir, toName, fromOptionType, fileSize);

                } else { //android 5 之前 使用文件流方式下载文件
                    return downloadFile(fromFile, toDir, toName, fromOptionType, fileSize);
                }
            }
        } else { //没有sdcard卡，直接下载文件
            return downloadFile(fromFile, toDir, toName, fromOptionType, fileSize);
        }
    }

    /**
     * Device-to-phone copy through a device read handle into a local temporary file. The file gets
     * the name toName only after a full read that was not cancelled and finished with the device
     * still online.
     */
    public boolean downloadFile(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        try {
            String dirPathTomp = toDir + File.separator + toName + mTmpSuffix; //先放到临时文件，已备下载不成功时候，删除！

            //使用设备src文件oc操作，1: 读
            Object usbsrcOc = UStorageDeviceCommandAPI.getInstance().openFile(
                    fromFile,
                    1);

            //目标文件路径， 手机里面/usb存储
            OutputStream os = new FileOutputStream(dirPathTomp);

            //usb文件句柄
            long currHandlePos = 0;  //当前的句柄位置
            // Rewinds the source handle to offset 0 so reading starts at the beginning of the
            // file.
            UStorageDeviceCommandAPI.getInstance().seekFile(usbsrcOc, currHandlePos);

            int oncePerSize = 256 * 1024;  //一次性获取的数据为：256k
            byte[] readBuffer = new byte[oncePerSize];

            int size = 0;
            // Ends when readFile returns 0 or less. Cancel and online state are tested after a
            // chunk is read, so that last chunk is dropped rather than written.
            while ((size = UStorageDeviceCommandAPI.getInstance().readFile(usbsrcOc, readBuffer, oncePerSize)) > 0) {
                //设备下线｜下载取消时，停止读取
                if (mIsCancelTask || !RegistDeviceUserInfoInStance.isDeviceOnline()) {
                    break;
                }

                os.write(readBuffer, 0, size);
                sendTransferProgress(size);
            }

            // Both the stream and the handle are closed before the temporary file is deleted or
            // renamed.
            os.close();     //写文件结束
            UStorageDeviceCommandAPI.getInstance().closeFile(usbsrcOc); //关闭句柄

            // Cancel is tested before online state. Either one deletes the temporary file and
            // returns false, so a file already named toName is left as it was.
            if (mIsCancelTask) {
                new File(dirPathTomp).delete(); //删除临时文件
                return false;
            } else if (!RegistDeviceUserInfoInStance.isDeviceOnline()) {
                new File(dirPathTomp).delete(); //删除临时文件
                return false;
            }

            File destFile = new File(dirPathTomp);
            String newFileName = toDir + File.separator + toName;
            // A failed rename returns false and leaves the source and the temporary file in place.
            if (!destFile.renameTo(new File(newFileName))) {
                return false;
            }
            //移动
            if (fromOptionType == 8) {
                // For a move, the device copy is deleted only after the rename succeeds. A return
                // code of 0 means success; any other value makes the method return false, although
                // the local copy is already in place.
                return UStorageDeviceCommandAPI.getInstance().deleteFile(fromFile, false) == 0;
            } else {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception was caught and printed.
        return false;
    }

    /**
     * Same device read loop as downloadFile, but it writes straight into a DocumentFile under
     * toDir with no temporary name.
     */
    public boolean downloadDocumentFileSDK(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        // Declared outside the try so that both catch blocks can delete a partly written
        // destination.
        DocumentFile destDocumentFile = null;
        try {
            //使用设备src文件oc操作，1: 读
            Object usbsrcOc = UStorageDeviceCommandAPI.getInstance().openFile(
                    fromFile,
                    1);

            //查找文件是否已经存在，存在时覆盖原始文件
            DocumentFile dirDocFile = DocumentFileSDKUtil.FindFileInUsbdisk(toDir);
            // An existing child named toName is reused instead of creating a second entry.
            // createFile gets a null MIME type, and if it returns null the failure lands in a
            // catch with nothing to delete.
            DocumentFile checkExistFile = dirDocFile.findFile(toName);
            if (checkExistFile != null) {
                destDocumentFile = checkExistFile;
            } else {
                destDocumentFile = dirDocFile.createFile(null, toName);
            }

            //目标文件路径， 手机里面/usb存储
            OutputStream os = WDApplication.getInstance().getContentResolver().openOutputStream(destDocumentFile.getUri());

            //usb文件句柄
            long currHandlePos = 0;  //当前的句柄位置
            UStorageDeviceCommandAPI.getInstance().seekFile(usbsrcOc, currHandlePos);

            int oncePerSize = 256 * 1024;  //一次性获取的数据为：256k
            byte[] readBuffer = new byte[oncePerSize];

            int size = 0;
            while ((size = UStorageDeviceCommandAPI.getInstance().readFile(usbsrcOc, readBuffer, oncePerSize)) > 0) {
                //设备下线｜下载取消时，停止读取
                if (mIsCancelTask || !RegistDeviceUserInfoInStance.isDeviceOnline()) {
                    break;
                }

                os.write(readBuffer, 0, size);
                sendTransferProgress(size);
            }

            os.close();     //写文件结束
            UStorageDeviceCommandAPI.getInstance().closeFile(usbsrcOc); //关闭句柄

            // Cancel or going offline deletes the destination document itself, including a file
            // that existed before this call and was reused.
            if (mIsCancelTask) {
                destDocumentFile.delete();
                return false;
            } else if (!RegistDeviceUserInfoInStance.isDeviceOnline()) {
                destDocumentFile.delete();
                return false;
            }

            //移动
            if (fromOptionType == 8) {
                return UStorageDeviceCommandAPI.getInstance().deleteFile(fromFile, false) == 0;
            } else {
                return true;
            }
        } catch (FileNotFoundException e) {
            // Both catch branches delete the destination if it was already found or created, then
            // report failure.
            if (destDocumentFile != null) {
                destDocumentFile.delete();
            }
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            if (destDocumentFile != null) {
                destDocumentFile.delete();
            }
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 上传文件
     *
     * @param fromFile：       源文件
     * @param toDir：          目标路径
     * @param toName：         目标文件名
     * @param fromOptionType： 是移动还是下载
     * @return 上传成功时 返回true
     */
    public boolean uploadFile(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        // The upload goes to the TMP path on the device first, and the catch block deletes that
        // path whichever step failed.
        String dirPathTmp = toDir + File.separator + toName + mTmpSuffix; //先放到临时文件，已备上传不成功时候，删除！
        try {
            //目标机器不存在临时文件时先创建
            if (!UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dirPathTmp)) {
                // Created only when missing, sized with fileSize. A temporary file left by an
                // earlier attempt is reopened and written again from offset 0.
                UStorageDeviceCommandAPI.getInstance().createFile(dirPathTmp, false, fileSize);
            }

            //使用流读取源文件内容
            InputStream is = new FileInputStream(fromFile);

            //使用设备dest文件oc操作，2: 写
            Object usbdstOc = UStorageDeviceCommandAPI.getInstance().openFile(
                    dirPathTmp,
                    2);

            //usb文件句柄
            long currHandlePos = 0;  //当前的句柄位置
            UStorageDeviceCommandAPI.getInstance().seekFile(usbdstOc, currHandlePos);

            byte[] readBuffer = new byte[256 * 1024];
            int readSize = 0;
            // Cancel and offline are checked separately here so the log records which one stopped
            // the upload.
            while ((readSize = is.read(readBuffer)) > 0) {
                //设备下线｜上传取消时，停止传输
                if (mIsCancelTask) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》2 -->开始传输任务 mIsCancelTask = " + mIsCancelTask);
                    break;
                } else if (!RegistDeviceUserInfoInStance.isDeviceOnline()) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》2 -->开始传输任务 掉线 = ==========================》");
                    break;
                }

                //往目标文件写入数据
                UStorageDeviceCommandAPI.getInstance().writeFile(usbdstOc, readBuffer, readSize);
                sendTransferProgress(readSize);
            }

            UStorageDeviceCommandAPI.getInstance().closeFile(usbdstOc); //关闭句柄
            is.close();     //读文件结束

            // After both ends are closed, either condition deletes the partial temporary file on
            // the device and returns false.
            if (mIsCancelTask) {
                UStorageDeviceCommandAPI.getInstance().deleteFile(dirPathTmp, false); //删除临时文件
                return false;
            } else if (!RegistDeviceUserInfoInStance.isDeviceOnline()) {
                UStorageDeviceCommandAPI.getInstance().deleteFile(dirPathTmp, false); //删除临时文件
                return false;
            }

            String newFileName = toDir + File.separator + toName;
            // If the temporary file still exists after the rename, the rename failed and the local
            // source is kept.
            UStorageDeviceCommandAPI.getInstance().renameFile(dirPathTmp, newFileName);
            if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dirPathTmp)) {
                return false;
            }

            //移动
            if (fromOptionType == 8) {
                // For a move, the local source is removed with File.delete and its result becomes
                // the method's result. The device copy stays either way.
                File fileBackChoose = new File(fromFile);
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》2 -->开始传输任务 return delete true " + "=>fromFile " + fromFile + "-toDir = " + toDir
                        + "--toName = " + toName);
                return fileBackChoose.delete();
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》2 -->开始传输任务 return true " + "=>fromFile " + fromFile + "-toDir = " + toDir
                        + "--toName = " + toName);
                return true;
            }

        } catch (Exception e) {
            // Any exception, including a missing local source, is printed, and the device
            // temporary path is deleted.
            e.printStackTrace();
            UStorageDeviceCommandAPI.getInstance().deleteFile(dirPathTmp, false); //删除临时文件
            return false;
        }
    }

    /**
     * 本地文件拷贝
     * 在用户手机到本地剪切/复制操作
     *
     * @param fromFile：       源文件
     * @param toDir：          目标路径
     * @param toName：         目标文件名
     * @param fromOptionType： 是移动还是下载
     * @return 本地文件拷贝 返回true
     */
    public boolean localFileTransfer(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        // Same SD card routing as downloadFileTransfer, choosing between the two local copy
        // workers.
        String sdcardPath = MountStorageManage.getInstance().getSdcardStoragePath(101); //101: SD卡根路径
        if (!sdcardPath.equals("")) {
            //复制的目的文件设备不是 SD卡 ，而是磁盘
            if (!toDir.startsWith(sdcardPath)) {
                return localFileCopy(fromFile, toDir, toName, fromOptionType, fileSize);
            } else {
                if (SystemUtil.isAndroid5()) { //android 5 之后需要使用SDK拷贝文件
                    return localFileCopyDocumentFileSDK(fromFile, toDir, toName, fromOptionType, fileSize);

                } else { //android 5 之前 使用文件流方式拷贝文件
                    return localFileCopy(fromFile, toDir, toName, fromOptionType, fileSize);
                }
            }
        } else {
            return localFileCopy(fromFile, toDir, toName, fromOptionType, fileSize);
        }
    }

    /**
     * 本地文件拷贝
     * 在用户手机到本地剪切/复制操作
     *
     * @param fromFile：       源文件
     * @param toDir：          目标路径
     * @param toName：         目标文件名
     * @param fromOptionType： 是移动还是下载
     * @return 本地文件拷贝 返回true
     */
    public boolean localFileCopy(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {

        //直接写入目标文件
        String dirPathTomp = toDir + File.separator + toName;
        // Writes directly to the final name and checks only mIsCancelTask, since no device is
        // involved. A cancel therefore deletes the final file, even one of the same name that this
        // copy had truncated.
        try {
            //file1: 源文件路径， 手机里面/usb存储
            //file2: 目标文件路径， 手机里面/usb存储
            InputStream is = new FileInputStream(fromFile);
            OutputStream os = new FileOutputStream(dirPathTomp);

            int oncePerSize = 256 * 1024;
            byte[] readBuffer = new byte[oncePerSize];

            int size = 0;
            // A cancel seen after a read discards that chunk. The loop ends on -1 at end of file.
            while ((size = is.read(readBuffer)) > 0) {
                //拷贝取消时，停止读取
                if (mIsCancelTask) {
                    break;
                }

                os.write(readBuffer, 0, size);
                sendTransferProgress(size);
            }

            os.close();     //写文件结束
            is.close();     //读文件结束


            if (mIsCancelTask) {
                new File(dirPathTomp).delete(); //删除目标文件
                return false;
            }

            //移动
            if (fromOptionType == 8) {
                // The source is removed only after both streams are closed, and File.delete's
                // result is returned.
                File fileBackChoose = new File(fromFile);
                return fileBackChoose.delete();
            } else {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Local-to-SD-card copy through a DocumentFile, reusing or creating toName under toDir. A
     * cancel deletes that document.
     */
    public boolean localFileCopyDocumentFileSDK(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        DocumentFile destDocumentFile = null;
        try {
            //file1: 源文件路径， 手机里面/usb存储
            //file2: 目标文件路径， 手机里面/usb存储
            InputStream is = new FileInputStream(fromFile);

            DocumentFile dirDocFile = DocumentFileSDKUtil.FindFileInUsbdisk(toDir);
            DocumentFile checkExistFile = dirDocFile.findFile(toName);
            if (checkExistFile != null) {
                destDocumentFile = checkExistFile;
            } else {
                destDocumentFile = dirDocFile.createFile(null, toName);
            }
            OutputStream os = WDApplication.getInstance().getContentResolver().openOutputStream(destDocumentFile.getUri());

            int oncePerSize = 256 * 1024;
            byte[] readBuffer = new byte[oncePerSize];

            int size = 0;
            // Uses != -1 where localFileCopy uses > 0. FileInputStream with a non-empty buffer
            // never returns 0, so both stop at the same point.
            while ((size = is.read(readBuffer)) != -1) {
                //拷贝取消时，停止读取
                if (mIsCancelTask) {
                    break;
                }

                os.write(readBuffer, 0, size);
                sendTransferProgress(size);
            }

            os.close();     //写文件结束
            is.close();     //读文件结束

            if (mIsCancelTask) {
                destDocumentFile.delete();
                return false;
            }

            //移动
            if (fromOptionType == 8) {
                File fileBackChoose = new File(fromFile);
                return fileBackChoose.delete();
            } else {
                return true;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (destDocumentFile != null) {
                destDocumentFile.delete();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            if (destDocumentFile != null) {
                destDocumentFile.delete();
            }
            return false;
        }
    }

    /**
     * 设备到设备的文件
     *
     * @param fromFile：       源文件
     * @param toDir：          目标路径
     * @param toName：         目标文件名
     * @param fromOptionType： 是移动还是下载
     * @return 设备到设备的文件 返回true
     */
    public boolean devcieToDevcieFile(String fromFile, String toDir, String toName, int fromOptionType, long fileSize) {
        //先放到临时文件，已备传输不成功时候，删除！
        String dirPathTomp = toDir + File.separator + toName + mTmpSuffix;

        // Device-to-device copy. Both ends are device handles and data passes through one 256 KB
        // buffer. As in uploadFile, the copy goes to the TMP path first and is renamed afterwards,
        // but here the temporary file is opened for writing without being created first.
        try {
            //使用设备src文件oc操作，1: 读
            Object usbsrcOc = UStorageDeviceCommandAPI.getInstance().openFile(
                    fromFile,
                    1);

            //使用设备dest文件oc操作，2: 写
            Object usbdstOc = UStorageDeviceCommandAPI.getInstance().openFile(
                    dirPathTomp,
                    2);

            //file1: 源文件路径
            long currHandlePos = 0;
            // Both handles are rewound to offset 0 so the copy starts at the beginning of the
            // source and of the temporary file.
            UStorageDeviceCommandAPI.getInstance().seekFile(usbsrcOc, currHandlePos);  //usb文件句柄

            //file2：目标路径
            long currHandlePos2 = 0;
            UStorageDeviceCommandAPI.getInstance().seekFile(usbdstOc, currHandlePos2);  //usb文件句柄

            int oncePerSize = 256 * 1024;
            byte[] readBuffer = new byte[oncePerSize];
            int readSize = 0;
            while ((readSize = UStorageDeviceCommandAPI.getInstance().readFile(usbsrcOc, readBuffer, oncePerSize)) > 0) {
                //设备下线｜传输取消时，停止传输
                if (mIsCancelTask || !RegistDeviceUserInfoInStance.isDeviceOnline()) break;

                //往目标文件写入数据
                UStorageDeviceCommandAPI.getInstance().writeFile(usbdstOc, readBuffer, readSize);
                sendTransferProgress(readSize);
            }

            // The destination is closed before the source, and both are closed before the cancel,
            // offline and rename checks.
            UStorageDeviceCommandAPI.getInstance().closeFile(usbdstOc); //关闭句柄
            UStorageDeviceCommandAPI.getInstance().closeFile(usbsrcOc); //关闭句柄

            if (mIsCancelTask) {
                UStorageDeviceCommandAPI.getInstance().deleteFile(dirPathTomp, false); //删除临时文件
                return false;
            } else if (!RegistDeviceUserInfoInStance.isDeviceOnline()) {
                UStorageDeviceCommandAPI.getInstance().deleteFile(dirPathTomp, false); //删除临时文件
                return false;
            }

            String newFileName = toDir + File.separator + toName;
            // The rename's result is not read. It counts as done only if the temporary path no
            // longer exists afterwards.
            UStorageDeviceCommandAPI.getInstance().renameFile(dirPathTomp, newFileName);
            if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(dirPathTomp)) {
                return false;
            }

            //移动
            int returnValue = 0;
            if (fromOptionType == 8) {
                returnValue = UStorageDeviceCommandAPI.getInstance().deleteFile(fromFile, false);
                // A return code of 0 means success. Any other value fails the move even though the
                // renamed copy already exists.
                return returnValue == 0 ? true : false;
            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets the flag the chunk loops poll. A transfer runs synchronously, so to stop one in
     * progress, this must be called from another thread or from inside the progress listener.
     */
    public void cancelTask(boolean isCancelTask) {
        mIsCancelTask = isCancelTask;
    }
}
