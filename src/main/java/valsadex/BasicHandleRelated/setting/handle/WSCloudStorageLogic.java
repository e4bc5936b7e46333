/*
 * Runs the Dropbox cloud-storage exchange with the registered device and reports each outcome to
 * the UI as a Handler message. Public requests enter through sendGetCloudStorageInfo, which sends
 * a typed command with this object as callback. Device replies arrive in recallHandleSuccess,
 * recallHandleError or recallHandleException. Some replies chain further commands: a link-state
 * reply either asks for user info, resends a saved access token, or shows the auth screen, and a
 * token-set success also asks for user info. The user-info reply fills one shared
 * WSCloudStorageBean and two single-element lists that the UI reads through the getters.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudDeveAccount;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudLinkState;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudUserInfo;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetDeveAccount;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetLinkState;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudGetUserInfo;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudSetAccessToken;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudSetLogOut;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudSetSyncState;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.bean.WSCloudStorageBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

/**
 * 云盘Model 层
 */
public class WSCloudStorageLogic implements IRecallHandle {
	/**
	 * Used only to open the preferences file that may hold a saved access key and secret.
	 */
	private Context context;
	/**
	 * Receives every result message from this class, both those with an object in obj and the
	 * empty ones.
	 */
	private Handler handler = null;
	public final static int SEND_LINKED_DEVICE_INFO = 17;
	public final static int SEND_DEVELOPER_ACCOUNT_INFO = 18;
	public final static int SEND_BACKGROUND_ACCESS_TOKEN_INFO = 19;
	public final static int SEND_LOGOUT_DROPBOX_ACCOUNT_INFO = 20;
	public final static int SEND_DROPBOX_SYNC_INFO = 21;

	public final static int LINKED_DEVICE_ACCOUNT = 1;// dropbox
														// 账户连接标识，1表示已连接。
	public final static int DISPLAY_DROPBOX_AUTH_UI = 22;// dropbox
															// 没连接需要显示授权界面
	public final static int DISPLAY_DROPBOX_DEVICE_UI = 23;// dropbox
															// 已连接需要显示设备信息
	public final static int SET_DROPBOX_SYNC = 24;

	public final static int GET_DROPBOX_INFO_ERROR = 25;// 获取Dropbox信息失败
	public final static int SEND_DROPBOX_IS_LINKED = 26;
	public final static int GET_DROPBOX_INTERNET_NO_USED = 27;// 网络不可用时，不读取Dropbox已连接信息
	public final static int LOGOUT_DROPBOX_ACCOUNT_FAILED = 28;// 退出失败
	public final static int NO_CONNECTED_DROPBOX_DEVICE = 29;// 未连接云盘设备

	/**
	 * Passed as the obj of the logout message; the reply's own data is not forwarded.
	 */
	public final static String LOGOUT_DROPBOX_ACCOUNT = "1";
	/**
	 * File and key names under which a key and secret pair may be stored, read and then cleared by
	 * getDropboxIsLinkInfo.
	 */
	public final static String ACCOUNT_PREFS_NAME = "prefs";
	public final static String ACCESS_KEY_NAME = "ACCESS_KEY";
	public final static String ACCESS_SECRET_NAME = "ACCESS_SECRET";
	/**
	 * Created on first use by either the link-state reply or the user-info reply and then reused,
	 * so the one bean holds the sync flag from the first and the CloudUserInfo from the second.
	 */
	private WSCloudStorageBean wsCloudStorageBean;
	/**
	 * Both lists are cleared and refilled with exactly one element on each user-info reply.
	 */
	private List<WSCloudStorageBean> mWsCloudStorageSyncBeans = new ArrayList<WSCloudStorageBean>();
	private List<CloudUserInfo> mWsCloudStorageUsedSpaceBeans = new ArrayList<CloudUserInfo>();

	public WSCloudStorageLogic() {
	}

	/**
	 * Context and handler are set only here; the no-argument constructor leaves both unset.
	 */
	public WSCloudStorageLogic(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 按类型发送云盘相关指令
	 */
	public void sendGetCloudStorageInfo(int sendType) {
		// When the registered device status is not 1, no command is sent and the handler gets
		// NO_CONNECTED_DROPBOX_DEVICE, whatever the requested type.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			switch (sendType) {
			case SEND_LINKED_DEVICE_INFO:
				sendDeviceAccountInfo();
				break;
			case SEND_DEVELOPER_ACCOUNT_INFO:
				sendGetDeveloperInfo();
				break;
			case SEND_BACKGROUND_ACCESS_TOKEN_INFO:
				sendAccessTokenInfo("", "");
				break;
			case SEND_LOGOUT_DROPBOX_ACCOUNT_INFO:
				sendLogoutInfo();
				break;
			case SEND_DROPBOX_SYNC_INFO:
				sendSetSyncInfo();
				break;
			case SEND_DROPBOX_IS_LINKED:
				sendLinkedInfo();
				break;
			// An unknown type with a connected device sends nothing and posts no message.
			default:
				break;
			}
		} else {
			handler.sendEmptyMessage(NO_CONNECTED_DROPBOX_DEVICE);
		}

	}

	/**
	 * 获取账户连接指令
	 */
	private void sendLinkedInfo() {
		// Each sender follows the same pattern: build the request from the registered device's IP
		// and port at call time, then send it with this object as callback; the reply is routed by
		// recallHandleSuccess on the command type id.
		CloudGetLinkState cloudGetLinkState = new CloudGetLinkState(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2801, 1, cloudGetLinkState);
	}

	/**
	 * 获取设备账户信息指令
	 */
	private void sendDeviceAccountInfo() {
		CloudGetUserInfo userInfo = new CloudGetUserInfo(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2802, 1, userInfo);
	}

	/**
	 * 获取开发者信息指令
	 */
	private void sendGetDeveloperInfo() {
		CloudGetDeveAccount developInfo = new CloudGetDeveAccount(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2803, 1, developInfo);
	}

	/**
	 * 发送 AccessToken 与 AccessTokenSecret
	 */
	private void sendAccessTokenInfo(String key, String secret) {
		CloudSetAccessToken cloudAccessTokenInfo = new CloudSetAccessToken(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		// Fills the token pair sent to the device; getDropboxIsLinkInfo passes the pair read back
		// from preferences.
		cloudAccessTokenInfo.setOauth_access_token(key);
		cloudAccessTokenInfo.setOauth_access_token_secret(secret);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2804, 1, cloudAccessTokenInfo);
	}

	/**
	 * 退出 Dropbox 账户
	 */
	private void sendLogoutInfo() {
		CloudSetLogOut cloudGetLogOut = new CloudSetLogOut(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2805, 1, cloudGetLogOut);
	}

	/**
	 * 同步状态指令
	 */
	private void sendSetSyncInfo() {
		CloudSetSyncState cloudSetSyncState = new CloudSetSyncState(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(), RegistDeviceUserInfoInStance
						.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2806, 1, cloudSetSyncState);
	}

	/**
	 * 获取Dropbox处返回的 设备、存储空间等 信息
	 * 
	 * @param receive
	 */
	private void getDropboxLinkedDeviceInfo(TaskReceive receive) {
		CloudUserInfo cloudUserInfo = (CloudUserInfo) receive.getReceiveData();
		// Clearing first keeps each list at one element, so after any number of replies both lists
		// have size 1 and hold only the latest data.
		mWsCloudStorageSyncBeans.clear();
		mWsCloudStorageUsedSpaceBeans.clear();
		if (wsCloudStorageBean == null) {
			wsCloudStorageBean = new WSCloudStorageBean();
		}
		wsCloudStorageBean.setCloudUserInfo(cloudUserInfo);
		mWsCloudStorageSyncBeans.add(wsCloudStorageBean);
		mWsCloudStorageUsedSpaceBeans.add(cloudUserInfo);
		// Posted only after both lists are filled, so the UI reads current data when it handles
		// this message.
		handler.sendEmptyMessage(DISPLAY_DROPBOX_DEVICE_UI);
	}

	/**
	 * 获取到开发人员信息
	 * 
	 * @param receive
	 */
	private void getDeveloperAccountInfo(TaskReceive receive) {
		CloudDeveAccount cloudDeveAccountInfo = (CloudDeveAccount) receive
				.getReceiveData();
		// The CloudDeveAccount reply goes to the UI as obj, with the same what value used to
		// request it.
		Message msg = handler.obtainMessage(SEND_DEVELOPER_ACCOUNT_INFO,
				cloudDeveAccountInfo);
		handler.sendMessage(msg);
	}

	/**
	 * 获取到的退出信息
	 * 
	 * @param receive
	 */
	private void getLogoutAccountInfo(TaskReceive receive) {
		Message msg = handler.obtainMessage(SEND_LOGOUT_DROPBOX_ACCOUNT_INFO,
				LOGOUT_DROPBOX_ACCOUNT);
		handler.sendMessage(msg);
	}

	/**
	 * 获取同步状态信息
	 * 
	 * @param receive
	 */
	private void getSetSyncInfo(TaskReceive receive) {
		// The CloudSyncInfo reply is forwarded as obj without being stored in this object.
		CloudSyncInfo cloudSyncInfo = (CloudSyncInfo) receive.getReceiveData();

		Message msg = handler.obtainMessage(SEND_DROPBOX_SYNC_INFO,
				cloudSyncInfo);
		handler.sendMessage(msg);

	}

	/**
	 * 获取Dropbox连接状态,根据返回值来判断是否需要重新发送令牌或显示授权界面
	 * 
	 * @param receive
	 */
	private void getDropboxIsLinkInfo(TaskReceive receive) {
		CloudLinkState cloudLinkState = (CloudLinkState) receive
				.getReceiveData();

		if (wsCloudStorageBean == null) {
			wsCloudStorageBean = new WSCloudStorageBean();
		}
		// The sync value is kept as text, so a reply sync of 1 is stored as "1".
		wsCloudStorageBean.setSync(Integer.toString(cloudLinkState.getSync()));

		int type = cloudLinkState.getLink();
		// Any link value other than 1, for example 0, counts as not linked and takes the
		// saved-token or auth-screen path.
		if (type != LINKED_DEVICE_ACCOUNT) {
			SharedPreferences prefs = context.getSharedPreferences(
					ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
			String key = prefs.getString(ACCESS_KEY_NAME, null);
			String secret = prefs.getString(ACCESS_SECRET_NAME, null);
			if (key != null && secret != null) {
				/*
				 * 已连接过，再次尝试连接 。连接后，删除
				 */
				SharedPreferences.Editor edit = prefs.edit();
				// Putting null removes both keys, and commit writes synchronously before the
				// resend. A later unlinked reply then finds no pair and shows the auth screen
				// instead of resending the same token again.
				edit.putString(ACCESS_KEY_NAME, null);
				edit.putString(ACCESS_SECRET_NAME, null);
				edit.commit();
				// Sent directly, not through sendGetCloudStorageInfo, so the device status is not
				// checked again here; success leads to a user-info request.
				sendAccessTokenInfo(key, secret);
			} else {
				/*
				 * 未连接过，走DROPBOX_AUTH_UI
				 */
				handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
			}
		} else {
			// Goes back through sendGetCloudStorageInfo, so the device status is checked again
			// before asking for user info.
			sendGetCloudStorageInfo(SEND_LINKED_DEVICE_INFO);
		}
	}

	/**
	 * 获取云盘设备信息列表
	 * 
	 * @return
	 */
	public List<WSCloudStorageBean> getWsCloudStorageSyncBeans() {
		// Returns the live list, which the next user-info reply clears and refills in place.
		return mWsCloudStorageSyncBeans;
	}

	/**
	 * 设置云盘设备信息列表
	 * 
	 * @param wsClassifyBeans
	 */
	public void setWsChooseBeans(List<WSCloudStorageBean> wsClassifyBeans) {
		// Replaces the reference, so later user-info replies clear and fill the caller's list.
		this.mWsCloudStorageSyncBeans = wsClassifyBeans;
	}

	public List<CloudUserInfo> getWsCloudStorageUsedSpaceBeans() {
		return mWsCloudStorageUsedSpaceBeans;
	}

	public void setWsCloudStorageUsedSpaceBeans(
			List<CloudUserInfo> wsClassifyBeans) {
		this.mWsCloudStorageUsedSpaceBeans = wsClassifyBeans;
	}

	@Override
	public void recallHandleSuccess(TaskSend taskinfo, TaskReceive receiveClass) {
		// The type id of the command that was sent selects the reply handler; a reply for any
		// other command is ignored.
		int cmdTaskID = taskinfo.getTaskSendInfo().getTaskTypeID();

		if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_USER_INFO_GET) {// 获取接入设备信息
			getDropboxLinkedDeviceInfo(receiveClass);

		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_DEVE_ACCOUNT_GET) {// 获取开发人员信息
			getDeveloperAccountInfo(receiveClass);
		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_ACCESS_TOKEN_SET) {// 令牌设置后，获取接入设备信息
			// A token-set reply carries nothing that is used here; success only triggers a fresh
			// user-info request.
			sendGetCloudStorageInfo(SEND_LINKED_DEVICE_INFO);
		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_LOGOUT_SET) {// 本地账号退出
			getLogoutAccountInfo(receiveClass);
		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_SYNC_STATE_SET) {// 同步状态
			getSetSyncInfo(receiveClass);
		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_LINK_STATE_GET) {// 获取Dropbox连接状态
			getDropboxIsLinkInfo(receiveClass);
		}
	}

	/**
	 * 当出现错误时返回错误码
	 */
	@Override
	public void recallHandleError(TaskSend taskinfo, TaskReceive receiveClass) {
		int cmdTaskID = taskinfo.getTaskSendInfo().getTaskTypeID();
		// Read for every error, but only the user-info and logout branches compare it.
		long errCode = receiveClass.getErrorinfo().getErrCode();
		if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_USER_INFO_GET) {// 获取接入设备信息
			// Any other error code for the user-info command posts no message.
			if (errCode == 20007002) {// 未连接Dropbox，访问指令不支持
				handler.sendEmptyMessage(DISPLAY_DROPBOX_AUTH_UI);
			} else if (errCode == 20007000) {// 未联网，为空
				handler.sendEmptyMessage(GET_DROPBOX_INTERNET_NO_USED);
			}
		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_LINK_STATE_GET) {
			// A link-state error posts GET_DROPBOX_INFO_ERROR whatever the error code.
			handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
		} else if (cmdTaskID == CommandSendID.COMMAND_SEND_CLOUD_LOGOUT_SET) {// 退出失败
			// Only this code posts a failure message; other logout errors and errors for other
			// commands post nothing.
			if (errCode == 20007001) {
				handler.sendEmptyMessage(LOGOUT_DROPBOX_ACCOUNT_FAILED);
			}
		}
	}

	/**
	 * caught error
	 */
	@Override
	public void recallHandleException(TaskSend taskinfo,
			TaskReceive receiveClass) {
		// An exception on any command, logout included, posts the same GET_DROPBOX_INFO_ERROR
		// message.
		handler.sendEmptyMessage(GET_DROPBOX_INFO_ERROR);
	}

	/**
	 * current status
	 */
	@Override
	public void recallHandleProcess(TaskSend taskinfo, TaskReceive receiveClass) {
		// A command still in progress has not failed: its success or error reply follows.
	}

}
