/*
 * Restores phone contacts from a VCF backup kept on a networked device. getDeviceDefaultPath picks
 * a storage root from the device's ACL path list. startContactsHandler then checks the backup
 * folder and requests its file list. handlerContactsList turns that list into date-sorted records
 * for the user to pick from. A selected file is downloaded; on success, recallHandleSuccess sets
 * an "isException" preference and starts importVcfToContacts. That task unfolds the VCF lines,
 * adds each card as a contact while reporting progress, then clears the flag and reports the
 * result through ContactsParserHandler.
 */
package valsadex.BasicHandleRelated.backup.contacts.handler;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.contacts.CB_AddInfoToContacts;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsRestoreHandler extends ContactsHandler{
    /**
     * Passed unchanged as the account argument to addContact for every contact imported by the
     * background task.
     */
    private String[] contactsAccount = {"Phone", "Phone"};
    /** 给UI设置进度条的方法供异步类内调用 */
    protected void mSetProgress(int value) {
        // Called from onProgressUpdate, so it runs on the UI thread with a value already clamped
        // to at least 0.
        ContactsParserHandler.getInstance().setProgress(value);
    }

    @Override
    protected void getDeviceDefaultPath(TaskReceive task) {
        // 获取路径
        AclDirList receiveData = new AclDirList();
        // The reply to the path query must be an AclDirList; any other receive type makes this
        // cast throw.
        receiveData = (AclDirList) task.getReceiveData();
        int pathCount = receiveData.getListAclInfo().size();
        // Exactly one path is used whatever its name. With several, the first whose name contains
        // neither "SD Card" nor "SDCard" becomes the root. With none, message 18 is sent and both
        // paths are left unchanged.
        if (pathCount != 1) {
            if (receiveData.getListAclInfo().size() > 1) {
                for (int i = 0; i < receiveData.getListAclInfo().size(); i++) {
                    AclPathInfo mPathInfo = receiveData
                            .getListAclInfo().get(i);
                    if (mPathInfo.getName().contains("SD Card")
                            || mPathInfo.getName().contains("SDCard")) {
                    } else {
                        // The break keeps the first non-SD-card entry, so with entries [SD Card,
                        // Internal, USB] the root is Internal's path.
                        deviceRootPath = mPathInfo.getPath();
                        break;
                    }
                }
                deviceDefaultPath = deviceRootPath
                        + "/Backup/ContactsBackup/";
            } else {
                ContactsParserHandler.getInstance().contactsHandlerOtherMsg(18);
            }
        } else {
            deviceRootPath = receiveData.getListAclInfo().get(0)
                    .getPath();
            deviceDefaultPath = deviceRootPath
                    + "/Backup/ContactsBackup/";
        }
    }

    /**
     *  通讯录备份开始执行之前 执行方法
     */
    @Override
    public void startContactsHandler(){
        // Nothing is queried until getDeviceDefaultPath has set a non-empty default path.
        if (deviceDefaultPath != null && !deviceDefaultPath.equals("")) {
            isFolderExist(deviceDefaultPath);
             this.startQueryContactsListAfterDomVCF();
        }
    }
    /**
     * 查询web端文件是否存在
     */
    public void isFolderExist(String filePath) {
        if (filePath != null && !filePath.equals("")) {
            // The path is URL-encoded before it is sent. The device IP and port come from the
            // registered device user info, and this handler is passed as the callback for the
            // reply.
            String deFilePath = UtilTools.getURLCodeInfoFromUTF8(filePath);
            GetFileExists getFileExists = new GetFileExists(
                    RegistDeviceUserInfoInStance.getInstance()
                            .getRegestDeviceUserInfo().getDeviceInfoBean()
                            .getDeviceIP(),
                    RegistDeviceUserInfoInStance.getInstance()
                            .getRegestDeviceUserInfo().getDeviceInfoBean()
                            .getPort(), deFilePath, 0L, 1, 0);
            // 发送接口
            DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
                    this, CommandSendID.COMMAND_SEND_STORAGE_FILE_EXISTS_GET, 0,
                    getFileExists);
        }
    }
    /**
     * 开始恢复显示Proress
     */
    @Override
    protected void startRestoreShowProgress() {
        ContactsParserHandler.getInstance().showProgress();
    }
    /**
     * Contacts DomVCF解析后调用，设备的可以提供选择列表
     */
    @Override
    protected void startQueryContactsListAfterDomVCF() {
        // The super call runs first, then the progress dialog is closed, and only then is the
        // device file list requested.
        super.startQueryContactsListAfterDomVCF();
        ContactsParserHandler.getInstance().dismisProgress();
        queryFileList();
    }
    /**
     *  处理设备上的备份文件列表
     */
    @Override
    protected void handlerContactsList() {
        // devicefileList is filled by the inherited list query. Message 19 is sent both when it is
        // empty and when no file name passes the filter in getFileNames.
        if (devicefileList.size() > 0) {
            List<ContactsRecordBean> listfile = getFileNames();
            if (listfile.size() > 0) {
                // Message 15 carries the sorted records for the selection list.
                ContactsParserHandler.getInstance().handlerFileList(15, listfile);
            } else {
                ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
            }
        } else {
            ContactsParserHandler.getInstance().contactsHandlerOtherMsg(19);
        }
    }
    /**
     * 选择还原一个文件
     */
    public void fileListSelectPath(String filePath) {
        downloadContacts(filePath);
    }
    /**
     * 给设备列表添加选择项
     * @return
     */
    private List<ContactsRecordBean> getFileNames() {
        // A file is kept only if character 14 of its raw name is "_". Names of 14 characters or
        // fewer fail startsWith without throwing.
        List<ContactsRecordBean> listfile = new ArrayList<ContactsRecordBean>();
            for (ReceiveWebdavProfindFileInfo file : devicefileList) {
                try {
                    ContactsRecordBean contactsRecordBean = new ContactsRecordBean();
                    String fileName = file.getFileName();
                    // 文件名前14位为时间，其后为"_"
                    if ((fileName.startsWith("_", 14))){
                        // The name is URL-decoded before the date is taken, so the 14-digit prefix
                        // is read from the decoded name.
                        fileName = UtilTools.getUTF8CodeInfoFromURL(fileName);
                        contactsRecordBean.setFileName(fileName);
                        contactsRecordBean.setFilePath(file.getFilePath());
                        // For "12345678901234_x.vcf" mDate becomes 12345678901234. A non-numeric
                        // prefix throws NumberFormatException, which the catch logs, and that file
                        // is skipped while the loop goes on.
                        contactsRecordBean.setmDate(Long.valueOf(fileName
                                .substring(0, 14)));
                        listfile.add(contactsRecordBean);
                    }
                } catch (Exception e) {
                    LogWD.writeMsg(e);
                }
            }
            // sortFileNames orders records by ascending mDate, so the lowest prefix comes first.
            Comparator<ContactsRecordBean> comparatorFile = new sortFileNames();
            Collections.sort(listfile, comparatorFile);
        return listfile;
    }

    /**
     * 是否异常处理控制
     *
     */
    protected void startRestoreTable() {
        // Sets "isException" in the private "isExceptionOut" preferences before the import starts.
        // If the import never reaches onPostExecute, the flag stays true.
        SharedPreferences sysn = WDApplication
                .getInstance().getSharedPreferences("isExceptionOut",
                        WDApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor e = sysn.edit();
        // commit writes synchronously, so the flag is stored before the import task is created.
        e.putBoolean("isException", true);
        e.commit();
    }

    /**
     * 退出恢复设置标识
     */
    public void isAbnormalExit() {
        // Run from onPostExecute to reset the flag once the import has ended, on success or
        // failure.
        SharedPreferences sysn = WDApplication
                .getInstance().getSharedPreferences("isExceptionOut",
                        WDApplication.getInstance().MODE_PRIVATE);
        SharedPreferences.Editor editor = sysn.edit();
        editor.putBoolean("isException", false);
        editor.commit();
    }
    /**
     * 下载选中的备份文件
     */
    public void downloadContacts(String pathFile) {
        // false makes converToDevicePath strip the path down to its "/data/" part. The download
        // goes to DIVCEDOWNLOAD_PATH, which is the same path recallHandleSuccess later imports
        // from.
        String deviceFilePath = converToDevicePath(pathFile, false);
        wifiDJniDaoImpl.sendDownloadCommand(this,
                deviceFilePath, ContactsParserHandler.DIVCEDOWNLOAD_PATH, 18);
    }
    /**
     * 备份文件处理完成
     * @param filePath
     */
    @Override
    protected void handlerContactsTaskFinish(String filePath) {
        // Reports success code 3 and returns the backup/restore status to 1.
        ContactsParserHandler.getInstance().contactsHandlerSucess(3, filePath);
      //恢复完成后，将状态设为初始状态
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
    }

    /**
     * 恢复完成处理
     * @param isSuccess
     */
    protected void handlerContactsTaskFinish(boolean isSuccess) {
        // Success reports code 3 and failure code 24; both then reset the status to 1.
        if(isSuccess){
            ContactsParserHandler.getInstance().contactsHandlerSucess(3, null);
        }else{
            ContactsParserHandler.getInstance().contactsHandlerSucess(24, null);
        }
      //恢复完成后，将状态设为初始状态
        ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
    }
    /**
     *  下载成功后开始恢复
     */
    @Override
    public void recallHandleSuccess(TaskSend task, final TaskReceive receive) {
        // Only a finished download starts the restore. Every other successful command, such as the
        // file-exists and list queries, goes to the superclass.
        if (task.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE) {
            // 开始恢复
            startRestoreTable();
            startRestoreVcfToContacts(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
        } else {
            super.recallHandleSuccess(task, receive);
        }
    }

    /**
     * 错误返回
     */
    @Override
    public void recallHandleError(TaskSend task, TaskReceive receive) {
        // Error message 12 is shown for any failed command before the superclass handles it.
        ContactsParserHandler.getInstance().showErrorMsg(12);
        super.recallHandleError(task, receive);
    }


    /**
     * 开始恢复方法 path = 下载vcf路径
     */
    public void startRestoreVcfToContacts(String filePath) {
        try {
            // The restore save directory is created before the import task is started; an
            // exception from either step is only logged.
            makeDirectory(AppPathInfo.getContactsRestoreSavePath());
            new importVcfToContacts()
                    .execute(new String[] { filePath });
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * 将VCF导入通讯录的异步任务
     */
    public class importVcfToContacts extends AsyncTask<String, Integer, Integer> {

        /**
         * doInBackground always returns null, so this flag is how onPostExecute learns the
         * outcome; any exception during parsing or import sets it to false.
         */
        private boolean isSuccess = true;

        public boolean getSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the background work, so message 16 is sent
            // before any contact is added.
            changeRestoreBtnStatus();
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                File file = new File(params[0]);

                // The file is opened twice. The first reader only counts lines, and the second is
                // read for that many lines plus one.
                ArrayList<String> arrayList = getAllFieldContent(new BufferedReader(
                        new FileReader(file)), getCountFileLines(new BufferedReader(
                        new FileReader(file))));

                CB_AddInfoToContacts addInfoToContacts = new CB_AddInfoToContacts();

                // Each parseVCard call that returns 0 or more is followed by one addContact. The
                // loop ends on the first negative result.
                while (addInfoToContacts.parseVCard(arrayList) >= 0) {
                    addInfoToContacts.addContact(WDApplication.getInstance(), 0L, contactsAccount);
                    // With getCurFileLines 50 and 200 fields this gives 50*100/200-1 = 24. The -1
                    // can give -1 early on, so the value is clamped to 0.
                    int value = addInfoToContacts.getCurFileLines() * 100 / arrayList.size() - 1;
                    if(value < 0){
                        value = 0;
                    }
                    publishProgress(value);
                }
            } catch (FileNotFoundException e) {
                setSuccess(false);
                LogWD.writeMsg(e);
            } catch (Exception e) {
                setSuccess(false);
                LogWD.writeMsg(e);
            }
          return null;
        }

        /**
         * 获得Vcf文件中的所有字段内容
         * @param  vcfFile
         * @param  countFileLines 文件内容行数
         * @return 存有vcfFile文件的所有字段内容的ArrayList
         * @throws IOException
         */
        public ArrayList<String> getAllFieldContent(BufferedReader vcfFile, int countFileLines) throws IOException {
            // tempStr collects a field that spans several lines. It is set to null after each
            // flush and recreated when needed.
            ArrayList<String> allFieldList = new ArrayList<String> (); // 定义存放vcf文件里 所有的字段数据  strLine
            ArrayList<String> strList = new ArrayList<String> ();    // 存放读取到的原始行
            StringBuffer tempStr = new StringBuffer();
            // Iteration i reads line i but handles line i-1, using the new line as lookahead to
            // see whether the next line continues the field. The extra iteration reads past the
            // end so the last line can also be handled.
            for(int i=0 ; i < countFileLines + 1 ; i++) {
                String strBuffer = vcfFile.readLine();
                strList.add(strBuffer);

                // At i == countFileLines the read returns null and size-2 is the last real line,
                // which is added as-is. An empty file makes this index -1, which throws and marks
                // the import as failed.
                if(i == countFileLines){
                    // 最后一行直接添加
                    allFieldList.add(strList.get(strList.size() - 2));
                }
                else if(i >= 1 && i < countFileLines){
                    String strLine = strList.get(i-1);
                    // Lines starting with a space continue the previous line. The line before them
                    // (for example a PHOTO line) and every continuation, leading space included,
                    // are joined in tempStr. The joined field is added when the next line no
                    // longer starts with a space.
                    if(strLine.startsWith("PHOTO") || strLine.startsWith(" ")){
                        // PHOTO、空格开头与当前行进行判定
                        if(!strLine.startsWith(" ") && strBuffer.startsWith(" ")){	//上一行不是空格，当前行是空格开头
                            if(tempStr == null){
                                tempStr = new StringBuffer();
                                tempStr.append(strLine);
                            }else{
                                tempStr.append(strLine);
                            }
                        }else if(strLine.startsWith(" ") && strBuffer.startsWith(" ")){// 上一行、当前行都是空格开头
                            if(tempStr == null){
                                tempStr = new StringBuffer();
                            }
                            tempStr.append(strLine);
                        }else if(strLine.startsWith(" ") && !strBuffer.startsWith(" ")){// 上一行是空格，当前行不是空格开头
                            if(tempStr == null){
                                tempStr = new StringBuffer();
                            }
                            tempStr.append(strLine,0,strLine.length());
                            String newStrLine = tempStr.toString();
                            allFieldList.add(newStrLine);
                            tempStr = null;
                        }
                    }else{
                        // A line followed by lines starting with "=" is joined with them, with
                        // each continuation's leading "=" removed. The field is added when the
                        // following line does not start with "=".
                        if(strLine.startsWith("=") || strBuffer.startsWith("=")){//=开头与当前行进行判定
                            if(!strLine.startsWith("=") && strBuffer.startsWith("=")){
                                if(tempStr == null){
                                    tempStr = new StringBuffer();
                                    tempStr.append(strLine);
                                }else{
                                    tempStr.append(strLine);
                                }
                            }else if(strLine.startsWith("=") && strBuffer.startsWith("=")){
                                tempStr.append(strLine.substring(1,strLine.length()));
                            }else if(strLine.startsWith("=") && !strBuffer.startsWith("=")){
                                tempStr.append(strLine.substring(1,strLine.length()));
                                String newStrLine = tempStr.toString();
                                allFieldList.add(newStrLine);
                                tempStr = null;
                            }
                        }else{
                            // 普通单行字段直接添加
                            if(strLine != null && !strLine.equals("")){
                                // Blank single lines are skipped.
                                allFieldList.add(strLine);
                            }
                        }
                    }
                }
            }
            return allFieldList;
        }


     /**
     * 获取Vcf文件中内容行数
     * @param vcfFile
     * @return 返回存有该文件内容行数的数字
     */
        private int getCountFileLines(BufferedReader  vcfFile) {
            int number = 0;
            try {
                // Counting stops at the first null. If a read throws, the count reached so far is
                // returned.
                String strLine = vcfFile.readLine();
                while(strLine !=null){
                    number++;
                    strLine = vcfFile.readLine();
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
            return number;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            mSetProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The preference flag is cleared before the result is reported. Passing null picks the
            // String overload, which reports code 3; a failed import reports code 24 through the
            // boolean overload.
            isAbnormalExit();
            if(this.getSuccess()) {
                handlerContactsTaskFinish(null);
            } else {
                handlerContactsTaskFinish(false);
            }
        }
    }


    /**
     * 为了取消某些Button点事件---主动调用方法
     */
    private void changeRestoreBtnStatus(){
        // Message 16 is sent from onPreExecute before the background import begins.
        ContactsParserHandler.getInstance().contactsHandlerOtherMsg(16);
    }

    /**
     * 通过恢复时绝对路径来获取服务器需要的相对路径
     * @return
     */
    public  String converToDevicePath(String wifiPath,boolean boDownload) {
        int index = -1;
        String devicePath = wifiPath;
        if(!boDownload){
            // For "/mnt/x/data/Backup/a.vcf" this returns "/data/Backup/a.vcf". A path without
            // "/data/", or any call with boDownload true, is returned unchanged.
            index = devicePath.indexOf("/data/");
            if (index > -1) {
                devicePath = devicePath.substring(index);
            }
        }
        return devicePath;
    }
    /**
     * 对备份到web文件进行排序
     *
     */
    private class sortFileNames implements
            Comparator<ContactsRecordBean> {
        @Override
        public int compare(ContactsRecordBean bBean,
                           ContactsRecordBean aBean) {
            long bDate = (bBean.getmDate() == 0) ? 0 : bBean.getmDate();
            long aDate = (aBean.getmDate() == 0) ? 0 : aBean.getmDate();
            // Returning 1 when the first bean has the later mDate places it after the second,
            // which gives ascending order.
            if (bDate > aDate) {
                return 1;
            } else if (bDate < aDate) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
