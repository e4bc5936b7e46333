/*
 * Base for contacts backup and restore handlers. It receives device command results through
 * IRecallHandle and dispatches on the task type ID, while subclasses fill in the empty hooks.
 * getRootDir starts the chain: the root-directory reply goes to getDeviceDefaultPath and then
 * startContactsHandler, and a folder listing goes to endQueryContactsList, which stores
 * devicefileList for handlerContactsList. getVCF runs a background task that exports every phone
 * contact as a vCard into one local file, decoding quoted-printable values and marking their
 * charset as UTF-8. Progress and completion are passed to the setProgress and
 * startQueryContactsListAfterDomVCF hooks. Errors map to message codes and mostly reset the
 * backup/restore status.
 */
package valsadex.BasicHandleRelated.backup.contacts.handler;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.contacts.CB_QuotedPrintable;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ContactsHandler implements IRecallHandle {

    /**
     * One command sender per handler, and every call passes this handler as the callback target.
     */
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

    public String deviceDefaultPath;
    public String deviceRootPath;

    /**
     * Set by endQueryContactsList from the folder listing, and null until a listing has arrived.
     */
    protected List<ReceiveWebdavProfindFileInfo> devicefileList = null;

    public ContactsHandler() {
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    }

    /**
     * Hook run right after getDeviceDefaultPath has handled the root-directory reply.
     */
    protected void startContactsHandler() {
    }

    public void getRootDir() {
        wifiDJniDaoImpl.getUdirList(ContactsHandler.this);
    }

    protected void getDeviceDefaultPath(TaskReceive taskReceive) {

    }

    /**
     * The task writes to path in append mode, so the earlier file at BACKUP_PATH is deleted first.
     * When path is BACKUP_PATH, as in the backup subclass, each run starts from an empty file.
     * makeDirectory first ensures the local backup directory exists.
     */
    protected void getVCF(String path) {
        makeDirectory(AppPathInfo.getContactsBackupSavePath());
        File vcfFile = new File(ContactsParserHandler.BACKUP_PATH);
        if (vcfFile.exists()) {
            vcfFile.delete();
        }
        ContactToVcf contactToVcf = new ContactToVcf();
        contactToVcf.execute(path);
    }

    /**
     * mkdirs also creates missing parents. An exception is only logged, so a failure shows up
     * later when the output file is opened.
     */
    protected void makeDirectory(String sDir) {
        try {
            File dirFile = new File(sDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    protected void startRestoreShowProgress() {
    }

    protected void queryFileList() {
        // Lists deviceDefaultPath, and the reply arrives as
        // COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST.
        wifiDJniDaoImpl.queryFileList(deviceDefaultPath, this, 0);
    }

    protected void endQueryContactsList(TaskReceive taskReceive) {
        ReceiveWebdavProfindFileList webdavProfindFileList = new ReceiveWebdavProfindFileList();
        webdavProfindFileList = (ReceiveWebdavProfindFileList) taskReceive.getReceiveData();
        // Stored in the shared field so handlerContactsList, called next, can read the listing.
        devicefileList = webdavProfindFileList.getListAppInfo();
        handlerContactsList();
    }

    protected void handlerContactsList() {

    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // The root-directory reply must set the paths before startContactsHandler uses them.
        // File-exists, upload and download successes do nothing here, and subclasses handle those
        // before reaching this method.
        if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST) {
            getDeviceDefaultPath(taskReceive);
            startContactsHandler();
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET
                || taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE
                || taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) {
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST) {
            endQueryContactsList(taskReceive);
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
    }

    protected void handlerContactsTaskFinish(String vcf) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // Each failing command maps to its own message code. The status is set to 1 for every
        // failure except the folder listing.
        if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST) {
            ContactsParserHandler.getInstance().showErrorMsg(9);
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET) {
            ContactsParserHandler.getInstance().showErrorMsg(10);
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_FILE) {
            ContactsParserHandler.getInstance().showErrorMsg(7);
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) {
            ContactsParserHandler.getInstance().showErrorMsg(6);
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST) {
            ContactsParserHandler.getInstance().showErrorMsg(14);
        } else if (taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE) {
            ContactsParserHandler.getInstance().showErrorMsg(8);
        }
        if (taskSend.getTaskSendInfo().getTaskTypeID() != CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST) {
            ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        }
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // Exceptions are reported exactly as errors are.
        recallHandleError(taskSend, taskReceive);
    }

    /**
     * True for the vCard properties whose CHARSET and ENCODING parameters are examined and
     * decoded, including any "X-" extension property.
     */
    private boolean judgeIsNeedChangeEncode(String value) {
        return value.startsWith("N;") || value.startsWith("FN;") || value.startsWith("ADR;") || value.startsWith("ORG;")
                || value.startsWith("SOUND;") || value.startsWith("TITLE;") || value.startsWith("NOTE;") || value.startsWith("X-");
    }

    /**
     * Returns "SHIFT_JIS" as soon as one of those property lines declares ";CHARSET=SHIFT_JIS",
     * and otherwise "UTF-8". Because array[i - 1] is read only for i > 1, lines from index 1
     * through the second-to-last are checked, and the first and last never are. Example:
     * "BEGIN:VCARD", "N;CHARSET=SHIFT_JIS;…", "END:VCARD" is detected at i = 2.
     */
    private String charsetIsUtf8Coding(String s) {
        String charset = "UTF-8";
        String[] array = s.split("\r\n");
        for (int i = 0; i < array.length; i++) {
            if (i > 1) {
                String value = array[i - 1];
                if (judgeIsNeedChangeEncode(value)) {
                    if (value.contains(";CHARSET=")) {
                        if (value.contains(";CHARSET=SHIFT_JIS")) {
                            charset = "SHIFT_JIS";
                            break;
                        }
                    }
                }
            }

        }
        return charset;
    }

    private class ContactToVcf extends AsyncTask<String, Integer, Integer> {

        /**
         * Text of the current contact's card. It is set before decodeQPContent, which edits it
         * through replace calls, and is written to the file afterwards.
         */
        private String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startRestoreShowProgress();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // If the query returns null, getCount throws, and the catch clears the cursor so the
            // loop is skipped. An empty cursor fails moveToFirst, so contactsNum is never 0 at the
            // division.
            Cursor cursor = WDApplication.getInstance().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int contactsNum = 0;
            try {
                contactsNum = cursor.getCount();
            } catch (Exception e) {
                LogWD.writeMsg(e);
                cursor = null;
            }
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    int curContactsNum = 0;
                    do {
                        String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                        AssetFileDescriptor fd = null;
                        FileInputStream in = null;
                        FileOutputStream os = null;
                        try {
                            // Each contact's vCard is read by its lookup key. A failure at any
                            // step is printed and that contact is not written, but the loop and
                            // the progress continue, and finally closes whatever was opened.
                            fd = WDApplication.getInstance().getContentResolver().
                                    openAssetFileDescriptor(uri, "r");
                            FileDescriptor fileDescriptor = fd.getFileDescriptor();
                            in = new FileInputStream(fileDescriptor);
                            // The stream is read to its end, so the buffer holds the whole card.
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] chunk = new byte[8192];
                            int n;
                            while ((n = in.read(chunk)) != -1) {
                                bos.write(chunk, 0, n);
                            }
                            byte[] buf = bos.toByteArray();
                            // Decoded with the platform default charset for detection and for the
                            // quoted-printable search. Encoded quoted-printable text is ASCII, so
                            // the same raw substrings also appear in a Shift_JIS-decoded result.
                            String value = new String(buf);
                            String charSet = charsetIsUtf8Coding(value);
                            if (charSet.equals("UTF-8")) {
                                result = value;
                                decodeQPContent(value, charSet);
                            } else {
                                result = new String(buf, charSet);
                                decodeQPContent(value, charSet);
                            }
                            // Once the values are decoded, the parameters no longer describe them,
                            // so CHARSET becomes UTF-8 and ENCODING=QUOTED-PRINTABLE is dropped.
                            result = result.replaceAll(";CHARSET=" + charSet, ";CHARSET=UTF-8");
                            result = result.replaceAll(";ENCODING=QUOTED-PRINTABLE", "");
                            // Opened in append mode, so the cards accumulate one after another in
                            // a single file.
                            os = new FileOutputStream(params[0], true);
                            os.write(result.toString().getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (in != null) {
                                    in.close();
                                }
                                if (os != null) {
                                    os.close();
                                }
                                if (fd != null) {
                                    fd.close();
                                }
                            } catch (IOException e) {
                                LogWD.writeMsg(e);
                            }
                        }
                        curContactsNum++;
                        // Progress tops out at 98. With 4 contacts, the third gives 3*98/4 = 73
                        // and the last gives 98.
                        publishProgress((curContactsNum * 98) / contactsNum);
                    } while (cursor.moveToNext());
                } finally {
                    cursor.close();
                }
            }
            return null;
        }

        /**
         * Walks the card as pairs (previousLine, line), skipping PHOTO lines and folded lines that
         * start with a space. A single-line quoted-printable value is decoded directly. For a
         * value continued on lines starting with "=", tempK keeps the raw lines joined by CRLF and
         * tempV the encoded text, each continuation without its first '='. Example: ":=41=42="
         * then "=43" gives tempV "=41=42=" + "43" = "=41=42=43", so the soft-break '=' rejoins the
         * split escape.
         */
        public void decodeQPContent(String value, String charset) {
            String[] array = value.split("\r\n");
            StringBuffer tempK = new StringBuffer();
            StringBuffer tempV = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                if (i >= 1) {
                    String previousLine = array[i - 1];
                    String line = array[i];
                    if (!previousLine.startsWith("PHOTO") && !previousLine.startsWith(" ")) {
                        if ((previousLine.startsWith("=") || line.startsWith("="))) {
                            if (!previousLine.startsWith("=") && line.startsWith("=")) {
                                String strValue = previousLine.split(":")[1];
                                if (strValue != null && !strValue.equals("")) {
                                    if (tempK == null) {
                                        tempK = new StringBuffer();
                                        tempK.append(previousLine);
                                    } else {
                                        tempK.append(previousLine);
                                    }
                                    if (tempV == null) {
                                        tempV = new StringBuffer();
                                        tempV.append(strValue);
                                    } else {
                                        tempV.append(strValue);
                                    }
                                }
                            } else if (previousLine.startsWith("=") && line.startsWith("=")) {
                                tempK.append("\r\n" + previousLine);
                                tempV.append(previousLine.substring(1, previousLine.length()));
                            } else if (previousLine.startsWith("=") && !line.startsWith("=")) {
                                // A line not starting with "=" ends the value. The raw text after
                                // the key's first ':', including its CRLF breaks, is replaced in
                                // result by the decoded text, and the buffers are cleared so the
                                // next value starts fresh.
                                tempK.append("\r\n" + previousLine);
                                tempV = tempV.append(previousLine.substring(1, previousLine.length()));
                                String key = tempK.toString();
                                if (judgeIsNeedChangeEncode(key)) {
                                    if (key.contains("ENCODING=QUOTED-PRINTABLE")) {

                                        String[] strArr = key.split(":");

                                        String oldStr = strArr[1];
                                        String newStr = CB_QuotedPrintable.decode(tempV.toString()
                                                .getBytes(), charset);
                                        Log.i("****联系人解码****", "地址或组织信息_解码_为： " + newStr);

                                        result = result.replace(oldStr, newStr);
                                        tempK = null;
                                        tempV = null;
                                    }
                                }
                            }
                        } else if (judgeIsNeedChangeEncode(previousLine)) {
                            if (previousLine.contains("ENCODING=QUOTED-PRINTABLE")) {
                                String[] strArr = previousLine.split(":");

                                String oldStr = strArr[1];
                                if (oldStr != null && !oldStr.equals("")) {
                                    changeEncodeAndReplaceContent(strArr[0], charset, oldStr);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Matching "key:value" rather than the value alone narrows the replacement to that
         * property's own text.
         */
        private void changeEncodeAndReplaceContent(String key, String charset, String oldStr) {
            String newStr = CB_QuotedPrintable.decode(oldStr.getBytes(), charset);
            Log.i("****联系人解码****", "地址或组织信息_解码_为： " + newStr);
            result = result.replace(key + ":" + oldStr, key + ":" + newStr);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread and forwards the percentage to the setProgress hook.
            setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Runs after every contact has been tried, even if some failed. The backup subclass
            // starts listing the device folder here.
            startQueryContactsListAfterDomVCF();
        }
    }

    protected void startQueryContactsListAfterDomVCF() {

    }

    protected void setProgress(int progress) {

    }
}
