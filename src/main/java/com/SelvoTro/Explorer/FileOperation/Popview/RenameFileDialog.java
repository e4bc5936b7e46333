/*
 * Dialog that asks for a name, used both to create a folder (itemposition 1) and to rename an
 * entry (itemposition 5), and checks that the target name is free before telling the caller. The
 * caller configures it through the setters and then shows it, calling setIsFolder before
 * setFileName because setFileName strips an extension only for non-folders. onCreate builds the
 * input. The OK click validates the name, dismisses the dialog, and checks the target either on
 * local disk or on the device through a WebDAV PROPFIND. When the name is free, the caller's
 * handler receives msgwhat; otherwise an error toast goes out through handlerError.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RenameFileDialog extends Dialog implements TextWatcher, IRecallHandle {

    private TextView renamefile_dialog_title;
    private TextView wd_input_dialog_describe;
    private EditText renamefile_dialog_text;
    private BaseButtonDialog renamefile_btns;
    /**
     * The message the caller's handler receives once the name is found free; it stays 0 until
     * setMsgwhat is called.
     */
    private int msgwhat = 0;
    /**
     * The typed text plus oldSuffix, built by isNameContainSpecChar; both the local and the device
     * checks append it to oldFilePath.
     */
    private String fnameStr = "";
    private String title = "";
    private String describe = "";
    /**
     * Parent folder of the target. It is set by setFilePath but recomputed on each button click
     * from fileNode when that node has a non-empty name.
     */
    private String oldFilePath = "";
    private String oldFileName = "";
    private Context context;

    /**
     * Shown by handlerError; an empty value suppresses the toast.
     */
    private String mErrorMsg = " ";

    private Handler mHandler;

    private static final int MSG_FILE_OPERATE_CREATE_FILE_ERROR = 0x01;
    private static final int MSG_FILE_OPERATE_RENAME_FILE_ERROR = 0x02;
    
    private FileNode fileNode = new FileNode();
    
    
    // 标志位，是否为文件夹
    private boolean isFoler = false;
    // 标志位，旧的文件后缀名
    private String oldSuffix = "";

    private boolean isNotExist, isLocal;

    public RenameFileDialog(Context context, int theme, Handler handler, String title, String describe) {
        super(context, theme);
        this.context = context;
        this.mHandler = handler;
        this.title = title;
        this.describe = describe;
        // Outside taps do not close the dialog, so it ends only through the buttons or an explicit
        // dismiss.
        this.setCanceledOnTouchOutside(false);
    }

    public void dialogDismiss() {
        dismiss();
    }

    private int itemposition;

    public void setItemposition(int position) {
        itemposition = position;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renamefile_dialog);

        renamefile_dialog_title = (TextView) findViewById(R.id.renamefile_dialog_title);
        wd_input_dialog_describe = (TextView) findViewById(R.id.renamefile_dialog_describe);
        renamefile_dialog_text = (EditText) findViewById(R.id.renamefile_dialog_text);
        renamefile_label_limit_length = (TextView) findViewById(R.id.renamefile_label_limit_length);
        
        String renamefileLabelLimitStr = Strings.getString(R.string.Explorer_Label_limit_length, context);
        String renameFileLabelLimitLength = renamefileLabelLimitStr + " \\ / : * ? \"< > |";
        this.renamefile_label_limit_length.setText(renameFileLabelLimitLength);
        // Creation (itemposition 1) starts with an empty box. Otherwise the old name, without its
        // extension for files, is shown fully selected so that typing replaces it.
        if (itemposition == 1)
            renamefile_dialog_text.setText("");
        else {
            renamefile_dialog_text.setText(UtilTools.getUTF8CodeInfoFromURL(oldFileName));
            if(isFoler)
            {
            	renamefile_dialog_text.setSelection(0,UtilTools.getUTF8CodeInfoFromURL(oldFileName).length());
            }
            else
            {
                renamefile_dialog_text.setSelection(0,UtilTools.getUTF8CodeInfoFromURL(oldFileName).length());
            }
        }
        	

        renamefile_dialog_text.addTextChangedListener(this);

        renamefile_btns = (BaseButtonDialog) findViewById(R.id.renamefile_button);
        renamefile_dialog_title.setText(title);
        wd_input_dialog_describe.setText(describe);

        renamefile_btns.setBtnOnClickListener(on_Click);
        // OK starts disabled; onTextChanged enables it only for a changed, non-blank name of at
        // most 200 characters.
        renamefile_btns.setBtnOkValid(false);

        UtilTools.showKeyboard(renamefile_dialog_text);
    }

    /****
     * 重命名dialog的监听
     */
    View.OnClickListener on_Click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When a node with a name is set, the parent folder is derived from the node's device
            // path, overriding setFilePath. Name and path pass through the same pair of UtilTools
            // conversions, so the segment search below compares them in the same form.
            if (null != fileNode && !fileNode.getFileName().equals("")) {
                String fileName = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
                String filePath = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()));

                // Only the last occurrence of "/name" is removed, so a parent folder with the same
                // name stays in the path.
                String nameSegment = File.separator + fileName;
                // Example: path "/a/b/b" with name "b" finds "/b" at index 4 and leaves "/a/b".
                // When there is no match, the path is kept unchanged.
                int nameIndex = filePath.lastIndexOf(nameSegment);
                if (nameIndex >= 0) {
                    filePath = filePath.substring(0, nameIndex) + filePath.substring(nameIndex + nameSegment.length());
                }
                oldFilePath = UtilTools.getUTF8CodeInfoFromURL(filePath);
            }

            if (v.getId() == renamefile_btns.getBaseDialogCancelbtn()) {

                hideKeyboard(context, renamefile_dialog_text);
                cancelTypeHandle();

            } else if (v.getId() == renamefile_btns.getBaseDialogOKbtn()) {
                hideKeyboard(context, renamefile_dialog_text);

                // Validation also builds fnameStr, so it must run before either existence check
                // reads it.
                if (isNameContainSpecChar()) {
                    if (isLocal) {
                        if (true == okTypeHandleLocal()) {
                            // The local check is synchronous, so its result is known here; the
                            // device check answers later through the recallHandle callbacks.
                            mHandler.sendEmptyMessage(msgwhat);
                        } else {
                            failRenameAndCreate(itemposition);
                        }// end if
                    } else {

                        okTypeHandleDevice();

                    }
                } else {
                    showSpecCharError(itemposition);
                }
            }

        }
    };

    /**
     * Clearing fnameStr means getFnameStr returns an empty name after a cancel.
     */
    private void cancelTypeHandle() {
        fnameStr = "";
        dialogDismiss();

    }

    // 自己定义的后缀名，其他都是非法符号
    private boolean isNameContainSpecChar() {
        // Example: with oldSuffix ".txt", typing "notes" gives "notes.txt", while typing ".hidden"
        // on a folder is rejected by the leading-dot check.
        fnameStr = renamefile_dialog_text.getText().toString() + oldSuffix;

        if (fnameStr.startsWith(".")) {
            mErrorMsg = Strings.getString(R.string.Explorer_MSG_FileName_Format_Error, context);
            return false;

        } else if (fnameStr.contains("\\") || fnameStr.contains("/") || 
                   fnameStr.contains(":") || fnameStr.contains("*") || 
                   fnameStr.contains("\"") || fnameStr.contains("<") || 
                   fnameStr.contains(">") || fnameStr.contains("|") ||
                   fnameStr.contains("?"))
        
        {
            // The same reserved characters as the label under the input lists.
            mErrorMsg = Strings.getString(R.string.Explorer_Label_limit_length, context) + " \\ / : * ? \"< > |";
            return false;
        } else {
            mErrorMsg = "";
            return true;
        }
    }

    private boolean okTypeHandleLocal() {
        boolean ret = true;
        File file = null;
        // The dialog is dismissed before the check, so a failed check shows its toast with the
        // dialog already closed.
        dialogDismiss();

        // Uses the untrimmed fnameStr, whereas the device path uses the trimmed, converted
        // getFnameStr.
        file = new File(oldFilePath + "/" + fnameStr);
        if (file.exists()) {
            mErrorMsg = Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist, context);
            ret = false;
        }
        return ret;
    }

    private void okTypeHandleDevice() {
        dialogDismiss();
        String appendPath = "";
        String keyCreat = "createFolder";
		String keyRename = "renameFile";
        // Only itemposition 1 and 5 send a check and log an analytics event; any other value just
        // dismisses the dialog.
        switch (itemposition) {
        case 1:

            appendPath = oldFilePath + "/" + getFnameStr();
            // Nothing is created or renamed here; the lookup result comes back through the
            // recallHandle methods on this object.
            sendPropFileCommand(appendPath);
            
            Map<String, String> testFlurryMap1 = new HashMap<String, String>();
            testFlurryMap1.put(keyCreat, "新建文件夹");
            UMengEventUtil.onFileModulEvent(getContext(), testFlurryMap1);
            break;
        case 5:
            appendPath = oldFilePath + "/" + getFnameStr();
            sendPropFileCommand(appendPath);

            Map<String, String> testFlurryMap5 = new HashMap<String, String>();
            testFlurryMap5.put(keyRename, "文件重命名");
            UMengEventUtil.onFileModulEvent(getContext(), testFlurryMap5);
            break;
        }
    }

    public String getFnameStr() {
        // Trims surrounding spaces and converts with UtilTools before the name is used in a device
        // path.
        return UtilTools.getURLCodeInfoFromUTF8(fnameStr.trim());
    }

    public void setMsgwhat(int msgwhat) {
        this.msgwhat = msgwhat;
    }

    public void setFilePath(String oldFilePath) {
        this.oldFilePath = oldFilePath;
    }

    public void setFileName(String oldFileName) {
    	// setIsFolder must already have been called. A folder named "v1.2" stays whole, while a
    	// file "v1.2" would split into "v1" and ".2".
    	if(isFoler)//标志位为文件夹--》直接赋值
    	{
    		oldSuffix = "";
    		this.oldFileName = oldFileName;
    	}
    	else
    	{
    		// Splits at the last dot: "a.tar.gz" gives the name "a.tar" and the suffix ".gz".
    		if (oldFileName.contains(".")) {
    			oldSuffix = oldFileName.substring(oldFileName.lastIndexOf("."));
    			// 去除后缀名和扩展名
    			this.oldFileName = oldFileName.substring(0, oldFileName.lastIndexOf("."));
    		} else {
    			oldSuffix = "";
    			this.oldFileName = oldFileName;
    		}
    	}
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** 字数 */
    private final static int WORD_MODIFYEDITTEXT_MAX = 200;
    /** 字数DES标签 */
    private TextView renamefile_label_limit_length;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares against oldFileName without its suffix, which is also what the box shows, so an
        // unchanged name keeps OK disabled.
        if (s.toString().equals(oldFileName) || s.length() > WORD_MODIFYEDITTEXT_MAX || s.toString().trim().equals("")) {
            renamefile_btns.setBtnOkValid(false);
        } else {
            renamefile_btns.setBtnOkValid(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /***
     * 以propfind的方式去查看文件是否存在
     */
    private void sendPropFileCommand(String filePath) {
        // Asks the registered device, at its stored IP and port, about the target path.
        PropFindFile propFindFile = new PropFindFile(filePath,
                                                     RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                                                             .getDeviceInfoBean().getDeviceIP(),
                                                     RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                                                             .getDeviceInfoBean().getPort());
        // Depth 0 limits the WebDAV PROPFIND to the resource itself, not its children.
        propFindFile.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, propFindFile);

    }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // A successful lookup means the target already exists, so the operation is refused with a
        // create- or rename-specific message.
        if (itemposition == 1) {
        	mErrorMsg = Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist, context);
        } else {
        	mErrorMsg = Strings.getString(R.string.Explorer_MSG_Rename_Folder_fail, context);
        }

        failRenameAndCreate(itemposition);
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // A failed lookup is taken as the name being free, and the caller's handler is notified
        // with msgwhat.
        mHandler.sendEmptyMessage(msgwhat);
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // mErrorMsg is not updated here. After passing validation it is empty, so handlerError
        // shows no toast.
        failRenameAndCreate(itemposition);
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        return;
    }

    public void failRenameAndCreate(int itepos) {
        showSpecCharError(itepos);
    }

    /**
     * Maps itemposition to an error message id; any other position posts nothing.
     */
    private void showSpecCharError(int itepos) {
        if (itepos == 1) {
            handlerError.sendEmptyMessage(MSG_FILE_OPERATE_CREATE_FILE_ERROR);;
        } else if (itepos == 5) {
            handlerError.sendEmptyMessage(MSG_FILE_OPERATE_RENAME_FILE_ERROR);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the dialog. The toast is shown there, whichever thread reported the error.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_FILE_OPERATE_CREATE_FILE_ERROR:
            case MSG_FILE_OPERATE_RENAME_FILE_ERROR:
                if (!mErrorMsg.equalsIgnoreCase("")) {
                    WDApplication.getInstance().showToastMsg(mErrorMsg, Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
            }
        }

    };

	public void setIsFolder(boolean isFoler) {
		this.isFoler = isFoler;
		
	}


	public FileNode getFileNode() {
		return fileNode;
	}


	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}
}
