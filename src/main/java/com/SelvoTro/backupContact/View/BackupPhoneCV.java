/*
 * A screen view for phone backup: the user starts or cancels a backup with one button, and the
 * view shows progress as a bar, a percentage and a looping frame animation. The constructor wires
 * the widgets and creates the Handler, gives that Handler to a BackupLogicLayer, and registers a
 * broadcast receiver. The receiver turns each broadcast's integer extras into message codes, and
 * handlerMessageCommandHandler acts on them on the Handler's thread. A start click only requests
 * the device's root directories; the backup itself starts when message 40 reports that result. The
 * static isBackingup flag, shared by all instances, decides whether a click starts or cancels.
 */
package com.SelvoTro.backupContact.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.dialog.CenterSigleButtonDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupLogicLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupPhoneCV extends BackupCenterView implements View.OnClickListener{

	private static final String TAG = "WSBackupPhoneCV";

	private View backupPhoneView;
	
	//备份手机文件
	private BakucpPhoneReceiver mTransferReceiver;
	private Button start_backup_phone_btn;
	private Context mContext;

	private ImageView phoneIconImg;
	private ImageView animationImg;
	private ProgressBar backupPhoneProgressbar;
	private TextView percentageBackupPhonetv;
	private TextView remainBackuPhoneTitle;
	private TextView remainBackupPhoneTime;
	
	//正在进行的任务
	protected List<BackupPhoneTaskInfoBean> mCurrentTaskArray;
	
	//处理逻辑类
	private BackupLogicLayer mBackupPhoneLogicLayer;

	/**
	 * Static, so every instance sees the same value. Only isBackupButtonHandler writes it, which
	 * keeps it in step with the button label; onClick reads it to choose cancel or start.
	 */
	private static boolean isBackingup = false;
	// 处理命令类 
	protected Handler mHandler;
	// 任务命令ID:
	private final int HANDLE_MESSEAGE_ID_COPPING_DELETE = 111;
	/**
	 * The 111–132 command IDs come from listIDCopying, listIDFailed and listIDSuccess;
	 * handlerMessageCommandHandler has no case for them, so such messages match nothing in its
	 * switch.
	 */
	private final int HANDLE_MESSEAGE_ID_COPPING_PAUSE = 112;
	private final int HANDLE_MESSEAGE_ID_COPPING_START = 113;
	private final int HANDLE_MESSEAGE_ID_COPPING_DEL_ALL = 114;

	private final int HANDLE_MESSEAGE_ID_ERROR_DELETE = 121;
	private final int HANDLE_MESSEAGE_ID_ERROR_DEL_ALL = 122;

	private final int HANDLE_MESSEAGE_ID_FINISH_DELETE = 131;
	private final int HANDLE_MESSEAGE_ID_FINISH_DEL_ALL = 132;

	// 任务状态
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 31;
	/**
	 * The 31–37 status codes are what the receiver's helpers translate broadcast values into
	 * before posting to mHandler.
	 */
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 32;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 33;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL = 34;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL = 35; // 拷贝节点错误
	private final int HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP = 36; // 无需备份
	private final int HANDLE_MESSEAGE_STATUS_FINISH = 37;
	/**
	 * A frame tick that the animation thread posts every 600 ms.
	 */
	private final int SHOW_LOAD_ANIMFLASH = 38;

	/**
	 * The animation thread's loop condition: setting it false ends the thread after at most one
	 * more sleep.
	 */
	private boolean showFlashProgress = false;
	/**
	 * Ranges over 0 to 3 and indexes the four animation frames; 0 is the transparent frame.
	 */
	private int loadImgIndex = 0;





	/**
	 * This constructor and the three-argument one only call super: they inflate nothing and
	 * register no receiver, so only the two-argument constructor yields a working view.
	 */
	public BackupPhoneCV(Context context) {
		super(context);
	}

	/**
	 * Order matters: widgets must exist before initLanguage and updateStartCopyAndSettingsGroup
	 * touch them, and mHandler must exist before initLogicLayerValue passes it to the logic layer.
	 */
	public BackupPhoneCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		backupPhoneView = getInflater().inflate(R.layout.backup_phone_detail, this);
		this.mContext = context;
		initWightUI();
		initLanguage();
		initCommandHandler();
		initLogicLayerValue();
		updateStartCopyAndSettingsGroup();
		registerBoadcastReceiverHandle(this.mContext);
	}

	public BackupPhoneCV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * arg1 carries the first broadcast parameter, which the task handlers use as a task ID; a what
	 * with no case, including 0, does nothing.
	 */
	protected void handlerMessageCommandHandler(Message msg) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,
				"handlerMessageCommandHandler() msg = " + msg);
		switch (msg.what) {
			case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:
				handleMessageuStatusTaskBegin(msg.arg1);
				break;

			case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
				handleMessageStatusRefreshTaskSpeed(msg.arg1);
				break;

			case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
				handleMessageStatusFinishTaskSuccess(msg.arg1);
				break;

			case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
				handleMessageStatusFinishTaskFauil(msg.arg1);
				break;
			// All three end-of-backup statuses reset the UI the same way through finishBackupTask.
			case HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL:
			case HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP:
			case HANDLE_MESSEAGE_STATUS_FINISH:
				finishBackupTask();
				break;
			// obj must be a non-null Boolean here, because the cast is unboxed into a boolean
			// parameter.
			case 40: //getdir获取设备根目录
				handlerFinishGetRootDir((Boolean)msg.obj);
				break;
			case 60: //设备容量不足
				judgeTypeDestCapaCityNotEnough();
				break;
			// Shows whatever loadImgIndex holds when the message is handled; the animation thread
			// may already have advanced it after posting.
			case SHOW_LOAD_ANIMFLASH:
				showLoadAnimaFlashDetail(loadImgIndex);
				break;
		}
	}

	
	//备份线程仍在运行时，恢复按钮和进度显示
	private void updateStartCopyAndSettingsGroup() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,"updateStartCopyAndSettingsGroup()");
		// If a backup worker is already running when the view is built, the cancel label and the
		// schedule saved in the singleton are restored.
		if (BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getIsBeginWorkThread()) {
			//备份按钮状态
			isBackupButtonHandler(true); //按钮显示为取消备份
			setProgressBarAndText(BackupTransferFileHandleInStance.getInstance()
					.getSchdule());
		}
	}



	protected void initCommandHandler() {
		// No Looper is given, so the Handler binds to the constructing thread's looper. Overriding
		// dispatchMessage sends every message to handlerMessageCommandHandler, so handleMessage
		// and posted Runnables are never run.
		mHandler = new Handler() {

			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
	}

	//初始界面
	private void initWightUI(){
		start_backup_phone_btn = backupPhoneView.findViewById(R.id.start_backup_phone_btn);
		phoneIconImg = backupPhoneView.findViewById(R.id.backup_phone_icon);
		phoneIconImg.setImageResource(R.drawable.ic_backup_detailview_phone);
		animationImg = backupPhoneView.findViewById(R.id.backup_animation_phone_progress_img);
		percentageBackupPhonetv = backupPhoneView.findViewById(R.id.backup_phone_percent);
		remainBackuPhoneTitle = backupPhoneView.findViewById(R.id.backup_phone_remaintime_title);
		remainBackupPhoneTime = backupPhoneView.findViewById(R.id.backup_phone_remaintime_time);
		backupPhoneProgressbar = backupPhoneView.findViewById(R.id.backup_phone_progressbar);
		// The view itself handles the click; onClick filters by the button's ID.
		start_backup_phone_btn.setOnClickListener(this);
	}
	
	//初始语言文字
	private void initLanguage(){
		start_backup_phone_btn.setText(Strings.getString(R.string.Backup_Label_Start_Backup, mContext));
		remainBackuPhoneTitle.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title, mContext));
		// Both remaining-time labels start with the same title string.
		remainBackupPhoneTime.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title, mContext));
	}
	
	protected void initLogicLayerValue() {
		// The logic layer holds the same mHandler that dispatches this view's messages.
		mBackupPhoneLogicLayer = new BackupLogicLayer(mHandler);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.start_backup_phone_btn) {
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onClick() isBackingup = " + isBackingup);
			if(isBackingup) { //取消备份
				// The cancel flag is raised on the shared parser handle before the cancel request
				// is sent.
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().setCancelBacup(true);
				cancelBackupTask();
			}
			else { //开启备份
				// The cancel flag is cleared before starting, so a flag left from an earlier
				// cancel does not stop the new run.
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().setCancelBacup(false);
				startBackup();
				//umeng统计
				Map<String,String> event_values = new HashMap<>();
				event_values.put("backup","手机备份");
				UMengEventUtil.onBackupModulEvent(this.getContext(),event_values);
			}
		}
	}

	/** 设置按钮可用或不可用 */
	private void setButtonEnable(boolean enable) {
		start_backup_phone_btn.setEnabled(enable);
	}
	
	/** 备份按钮的text改变 */
	private void isBackupButtonHandler(boolean isBackup) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "isBackupButtonHandler() isBackup = "+isBackup);
		isBackingup = isBackup;
		if (isBackup) {
			start_backup_phone_btn.setText(Strings.getString(R.string.Backup_Label_Cancel_Backup, mContext));
		}
		else {
			start_backup_phone_btn.setText(Strings.getString(R.string.Backup_Label_Start_Backup, mContext));
		}
	}

	/**
	 * The same value drives the bar and the text, for example 40 gives the bar 40 and the text
	 * "40%".
	 */
	private void setProgressBarAndText(int progress) {
		backupPhoneProgressbar.setProgress(progress);
		percentageBackupPhonetv.setText(progress+"%");
	}
	
	protected void startBackup() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startBackup()");
		// Asynchronous; the button and progress do not change here but in handlerFinishGetRootDir.
		mBackupPhoneLogicLayer.sendGetUdir(); //获取设备上存储根路径信息
		//getdir 成功时 会启动备份
	}

	protected void cancelBackupTask() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "cancelBackupTask()");
		mBackupPhoneLogicLayer.cancelBackupData();
	}

	//处理getdir获取根目录结束命令
	public void handlerFinishGetRootDir(boolean success) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handlerFinishGetRootDir() isSuccess = "+success);
		// An empty path means the logic layer's ACL list had no entries.
		String rootPath = getRootPath();
		// On failure or an empty path only a toast is shown; the button keeps its start label, so
		// the user can retry.
		if(!success || rootPath.equals("")) {
			WDApplication.getInstance().showToast(Strings.getString(R.string.Backup_MSG_Cannot_Backup, mContext),Toast.LENGTH_SHORT);
			return;
		}
		// Progress is reset and the button flipped before startBackupData, so the status messages
		// that follow land on a UI already in backup state.
		setProgressBarAndText(0);
		isBackupButtonHandler(true); //按钮显示为取消备份
		mBackupPhoneLogicLayer.startBackupData(rootPath);
	
		//启动备份闪图
		showFlashProgress = true;
		showLoadAnimaFlash();
	}
	
	private String getRootPath() {
		String rootPath = "";
		// Only the first ACL entry is used; for a list of paths A and B, A is returned.
		if(mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().size() > 0) {
			rootPath = mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().get(0).getPath();
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getRootPath() rootPath = " + rootPath);
		return rootPath;
	}

	/**
	 * Reads the DLNA root path from the registered device user info, not from the ACL list that
	 * getRootPath uses.
	 */
	protected String getBackupDeviceRootPath() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDlnaRootPath();
	}

	protected void finishBackupTask() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "finishBackupTask()");
		// The button is re-enabled and the animation stopped here; cancelBackupTaskUIHanlder then
		// restores the idle label and clears progress.
		setButtonEnable(true);
		showFlashProgress = false;
		loadImgIndex = 0;
		cancelBackupTaskUIHanlder();
	}

	/**
	 * Only re-enables the button; the label, progress and animation are left as they were.
	 */
	private void judgeTypeDestCapaCityNotEnough() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "judgeTypeDestCapaCityNotEnough()");
		//不满足备份
		setButtonEnable(true);
	}
	
	//取消 任务UI 处理
	private void cancelBackupTaskUIHanlder() {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "cancelBackupTaskUIHanlder()");
		showFlashProgress = false;
		loadImgIndex = 0;
		// The transparent frame is set directly because the animation thread may have stopped on
		// any of the four frames.
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
		setProgressBarAndText(0);
		isBackupButtonHandler(false); //按钮显示为开始备份
	}

	
	/**
	 * Replaces the contents of mCurrentTaskArray with the entries of taskArray and creates the
	 * list on first use; callers that call it twice in a row keep only the second list.
	 */
	public void initCurrentTaskArray(List<BackupPhoneTaskInfoBean> taskArray) {
		
		if(mCurrentTaskArray == null) {
			mCurrentTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
		}
		mCurrentTaskArray.clear();
		for(int idx = 0; idx < taskArray.size(); idx++) {
			mCurrentTaskArray.add(taskArray.get(idx));
		}
		
	}


	// 根据任务ID获取其在列表中的位置
	public int getTaskListItemIdx(int taskID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getTaskListItemIdx() taskId = "+taskID);
		int idx = -1;

		if (mCurrentTaskArray == null) {
			return idx;
		}

		for (int i = 0; i < mCurrentTaskArray.size(); i++) {
			if (taskID == mCurrentTaskArray.get(i).getTaskID()) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	// 用户取消任务回调
	public void copyTaskCancelTaskHandle() {

	}

	// 用户暂停任务回调
	public void copyTaskPauseTaskHandle() {

	}

	/*********************** 任务状态 ***************************/
	// 传输命令处理
	protected void handleMessageuStatusTaskBegin(int taskID) {

	}

	/**
	 * The current task counts as a share of all tasks, and finished tasks add 100/allTask each.
	 * For example, with 4 tasks, 3 still copying and the current one at 60: 60/4 = 15 plus 1*100/4
	 * = 25 gives 40%, using integer division.
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int taskID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handleMessageStatusRefreshTaskSpeed() taskId = "+taskID);
		final ArrayList<BackupPhoneTaskInfoBean> CoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		initCurrentTaskArray(CoppingTaskArray);

		int allTask = BackupTransferFileHandleInStance.getInstance()
				.getAllTaskCount();
		int coppingTaskNum = CoppingTaskArray.size();
		int finishCount = allTask - coppingTaskNum;

		int listItemIdx = -1;
		// A task that is not in the copying list leaves the progress unchanged and does not
		// restart the animation.
		if ((listItemIdx = getTaskListItemIdx(taskID)) == -1) {
			return;
		}
		// 总的百分比
		if (allTask > 0) {
			int percentageSchedule = (mCurrentTaskArray.get(listItemIdx)
					.getProgerss() / allTask)
					+ (finishCount * 100 / allTask); // 当前任务进度 / 总任务数 + 已完成任务所占百分比

			setProgressBarAndText(percentageSchedule);
			// Stored in the singleton so updateStartCopyAndSettingsGroup can restore it when the
			// view is rebuilt.
			BackupTransferFileHandleInStance.getInstance().setSchdule(
					percentageSchedule);
		}
		
		// Restarts the animation if a progress update arrives while it is stopped, for example in
		// a view rebuilt during a backup.
		if (!showFlashProgress){
			showFlashProgress = true;
			showLoadAnimaFlash();
		}
	}

	//任务完成 成功
	protected void handleMessageStatusFinishTaskSuccess(int taskID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handleMessageStatusFinishTaskSuccess()");
		ArrayList<BackupPhoneTaskInfoBean> coppingTasks = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_CoppingTaskArray();
		// The second initCurrentTaskArray call replaces this one, so mCurrentTaskArray ends up
		// holding the finished tasks.
		initCurrentTaskArray(coppingTasks);
		initCurrentTaskArray(BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_FinishTaskArray());
		// Only when no task is still copying does the bar jump to 100 and the animation loop end.
		if(coppingTasks.size() == 0) {
			setProgressBarAndText(100);
			BackupTransferFileHandleInStance.getInstance().setSchdule(100);
			showFlashProgress = false; //关闭动画
			loadImgIndex = 0;
		}
		// Runs on every success; while the animation is still running, its next tick redraws a
		// frame over this.
		animationImg.setImageResource(R.drawable.backup_flash_transparent);
	}

	//任务完成 失败
	public void handleMessageStatusFinishTaskFauil(int taskID) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handleMessageStatusFinishTaskFauil()");
		// The second call replaces this list, so mCurrentTaskArray ends up holding the copying
		// tasks; the UI is not changed.
		initCurrentTaskArray(BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getM_ErrorTaskArray());

		ArrayList<BackupPhoneTaskInfoBean> updateCopyArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(updateCopyArray);
		updateCopyArray.size();
	}
	
	
	
	/** 任务处理状态通知 */
	private void transferHandlerStautsNotify(Intent intent) {
		// Parameter 1 goes to arg1 and the handle type to arg2; types outside 1 to 4 leave msgWhat
		// at 0, which the dispatcher ignores.
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int transferHandleType = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferHandlerStautsNotify() param1 = "+param1+" param2 = "+transferHandleType);
		int msgWhat = 0;
		if (transferHandleType == 1) {
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		} else if (transferHandleType == 2) {
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		} else if (transferHandleType == 3) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		} else if (transferHandleType == 4) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1,
				transferHandleType, App.DEFAULT_Obj);
	}
	
	/**
	 * 分类备份任务,(正在备份的 ,备份错误的,备份成功的)
	 * 正在备份的：PAUSE开始，DELETE移除，DEL_ALL清空
	 * 备份失败的：DELETE移除，DEL_ALL清空
	 * 备份成功的：DELETE移除，DEL_ALL清空
	 */
	private void transferCommandFinishNotify(Intent intent) {
		// The task-list status (1 copying, 2 failed, 3 succeeded) selects the mapper, and the
		// mapper turns the command type into a command ID.
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int getTaskStatus = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int getCommandType = intent.getIntExtra("BroadcastDefaultParam3Key", 0);
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferCommandFinishNotify() param1 = "+param1+" param2 = "+getTaskStatus
				+" param3 = "+getCommandType);
		int msgWhat = 0;
		if (getTaskStatus == 1) {  //正在进行的任务
			msgWhat = listIDCopying(getCommandType);
		} else if (getTaskStatus == 2) {  //失败的任务
			msgWhat = listIDFailed(getCommandType);
		} else if (getTaskStatus == 3) { //成功的任务
			msgWhat = listIDSuccess(getCommandType);
		}
		
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1,
				getTaskStatus, App.DEFAULT_Obj);
	}
	
	/**
	 * 查询任务通知，按类型转发消息
	 */
	private void transferCheckTaskNotify(Intent intent) {

		// The check type passes straight through getTransferMsgWhat as the message code, so 40
		// reaches handlerFinishGetRootDir and 60 reaches judgeTypeDestCapaCityNotEnough.
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int getCheckType = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferCheckTaskNotify() param1 = "+param1+" param2 = "+getCheckType);
		int msgWhat = getTransferMsgWhat(getCheckType);
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1, getCheckType,
				App.DEFAULT_Obj);
	}
	
	/** 全部任务结束的状态通知 */
	private void transferStatusNotify(Intent intent){
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int allTaskStatus = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "transferStatusNotify() param1 = "+param1+" param2 = "+allTaskStatus);
		int msgWhat = 0;
		// 1 maps to the path-check failure and 2 to nothing to back up; any other value, including
		// a missing extra that reads as 0, maps to a plain finish.
		if (allTaskStatus == 1) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL;
		} else if (allTaskStatus == 2) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP;
		} else {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH;
		}
		App.sendCommandHandlerMessage(mHandler, msgWhat, param1,
				allTaskStatus, App.DEFAULT_Obj);
	}
	
	// 已知的查询类型原样作为消息ID，其余为0
	private int getTransferMsgWhat(int getCheckType) {
		// Of these codes, only 40 and 60 have a case in handlerMessageCommandHandler.
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getTransferMsgWhat() transferType = "+getCheckType);
		int msgWhat = 0;
		if (getCheckType == 40) {
			msgWhat = 40;
		} else if (getCheckType == 50) {
			msgWhat = 50;
		} else if (getCheckType == 60) {
			msgWhat = 60;
		} else if (getCheckType == 41) {
			msgWhat = 41;
		} else if (getCheckType == 51) {
			msgWhat = 51;
		} else if (getCheckType == 61) {
			msgWhat = 61;
		}

		return msgWhat;
	}
	
	/**
	 * The copying list accepts all four commands: 1 delete, 2 pause, 3 start, 4 delete all; any
	 * other value gives 0.
	 */
	private int listIDCopying(int getCommandType) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "listIDCopying() param = "+getCommandType);
		int commandID = 0;
		if (getCommandType == 2) {
			commandID = HANDLE_MESSEAGE_ID_COPPING_PAUSE;
		} else if (getCommandType == 1) {
			commandID = HANDLE_MESSEAGE_ID_COPPING_DELETE;
		} else if (getCommandType == 3) {
			commandID = HANDLE_MESSEAGE_ID_COPPING_START;
		} else if (getCommandType == 4) {
			commandID = HANDLE_MESSEAGE_ID_COPPING_DEL_ALL;
		}
		
		return commandID;
	}
	
	/**
	 * Failed tasks accept only delete (1) and delete all (4); pause and start give 0.
	 */
	private int listIDFailed(int getCommandType) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "listIDFailed() param = "+getCommandType);
		int commandID = 0;
		if (getCommandType == 2) {
			commandID = 0;
		} else if (getCommandType == 1) {
			commandID = HANDLE_MESSEAGE_ID_ERROR_DELETE;
		} else if (getCommandType == 3) {
			commandID = 0;
		} else if (getCommandType == 4) {
			commandID = HANDLE_MESSEAGE_ID_ERROR_DEL_ALL;
		}
		
		return commandID;
	}
	
	/**
	 * Succeeded tasks follow the same rule as failed ones: only 1 and 4 give a command ID.
	 */
	private int listIDSuccess(int getCommandType) {
		LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "listIDSuccess() param = "+getCommandType);
		int commandID = 0;
		if (getCommandType == 2) {
			commandID = 0;
		} else if (getCommandType == 1) {
			commandID = HANDLE_MESSEAGE_ID_FINISH_DELETE;
		} else if (getCommandType == 3) {
			commandID = 0;
		} else if (getCommandType == 4) {
			commandID = HANDLE_MESSEAGE_ID_FINISH_DEL_ALL;
		}
		
		return commandID;
	}
	
	/**
	 * unRegisterBoadcastReceiverHandle unregisters through mContext, so the context passed here
	 * has to be that same one; the constructor passes it.
	 */
	public void registerBoadcastReceiverHandle(Context mActivity){
		IntentFilter mReceiverFilter = new IntentFilter();
		mReceiverFilter.addAction("BackupCopyTaskHandleStatusNotification");
		mReceiverFilter.addAction("BackupCopyTaskCommandFinishNotification");
		mReceiverFilter.addAction("BackupCopyTaskCheckTaskNotification");
		mReceiverFilter.addAction("BackupCompletedStatusNotification");
		mReceiverFilter.addAction("BackupCancelNotify");
		mTransferReceiver = new BakucpPhoneReceiver();

		//registerReceiver --> 注册一个广播接收器用于 接收通知
		//first param :接收器（自定义BroadcastReceiver类）
		//second param:接收器监听的IntentFilter
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On API 33 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
			mActivity.registerReceiver(mTransferReceiver, mReceiverFilter,
					Context.RECEIVER_NOT_EXPORTED);/** 广播接收方的标志，值为RECEIVER_NOT_EXPORTED，只接收本APP发出的广播 */
		} else
		{
			// Below API 33 the receiver is guarded by a permission, so only senders holding it can
			// deliver; a null scheduler runs onReceive on the main thread.
			mActivity.registerReceiver(mTransferReceiver, mReceiverFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}
	
	/**
	 * Needs mContext, so it must run before clearProperMemory nulls it. Unregistering a receiver
	 * that is not registered throws IllegalArgumentException, so it must not run twice.
	 */
	public void unRegisterBoadcastReceiverHandle(){
		//接收器注销（解除注册）
		if (mContext != null)
		mContext.unregisterReceiver(mTransferReceiver);
	}
	
	@Override
	public void clearProperMemory() {
		// The receiver is unregistered first, while mContext is still set.
		unRegisterBoadcastReceiverHandle();
		if (mCurrentTaskArray != null) {
			mCurrentTaskArray.clear();
			mCurrentTaskArray = null;
		}
		if (mBackupPhoneLogicLayer != null) {
			mBackupPhoneLogicLayer.clearProperMemory();
			mBackupPhoneLogicLayer = null;
		}
		mTransferReceiver = null;
		// A null mHandler also ends the animation thread, whose loop checks it.
		mHandler = null;
		mContext = null;
		super.clearProperMemory();
	}
	
	/**
	 * An inner class, so it can call the view's private notify helpers. Four actions are re-posted
	 * through mHandler; the cancel action updates the UI directly.
	 */
	public class BakucpPhoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionStr = intent.getAction(); //广播中设置的action
			LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onReceive() actionStr = "+actionStr);
			
			if (actionStr.equals("BackupCopyTaskHandleStatusNotification")) {
				//任务处理状态变化
				transferHandlerStautsNotify(intent);
			} else if (actionStr.equals("BackupCopyTaskCommandFinishNotification")) {
				//命令执行结束
				transferCommandFinishNotify(intent);
			} else if (actionStr.equals("BackupCopyTaskCheckTaskNotification")) {
				//查询任务完成通知
				transferCheckTaskNotify(intent);
			}else if (actionStr.equals("BackupCompletedStatusNotification")) {
				transferStatusNotify(intent);
			}else if(actionStr.equals("BackupCancelNotify")){ //任务取消
				// The UI is reset and the shared cancel flag cleared, so the next click starts a
				// fresh backup.
				cancelBackupTaskUIHanlder();
				BackupTransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle().setCancelBacup(false);
				CenterSigleButtonDialog mDialog = new CenterSigleButtonDialog(mContext,
						Strings.getString(R.string.Backup_Label_Cancel_Success, mContext), Toast.LENGTH_SHORT, null);
				// A freshly built dialog is not showing yet, so this check always passes.
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}
	}
	
	/**
	 * Each call starts a new thread. The loop posts a tick, advances the frame index, then sleeps
	 * 600 ms, and repeats until showFlashProgress is false or mHandler is null.
	 */
	private void showLoadAnimaFlash() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (showFlashProgress && mHandler != null) {
					mHandler.sendEmptyMessage(SHOW_LOAD_ANIMFLASH);

					changeIndex();
					try {
						Thread.sleep(600);
					} catch (InterruptedException e) {
						LogWD.writeMsg(e);
					}
				}
			}
		}).start();
	}
	
	/**
	 * Cycles through 0→1→2→3→0, keeping the index inside the four-frame array.
	 */
	private void changeIndex() {
		int nextIndex = loadImgIndex + 1;
		if (nextIndex > 3){
			nextIndex = 0;
		} 	
		loadImgIndex = nextIndex;
	}
	
	/**
	 * Frame 0 is transparent, so index 0 blanks the image in the middle of the loop.
	 */
	private void showLoadAnimaFlashDetail(int index) {
		int[] loadImgs= {
				R.drawable.backup_flash_transparent, 
				R.drawable.ic_backup_flash_1,  
				R.drawable.ic_backup_flash_2,
				R.drawable.ic_backup_flash_3};
		animationImg.setImageResource(loadImgs[index]);
	}
	
}
