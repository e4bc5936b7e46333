/*
 * Reads the device's disks and their partitions, then shows one StorageItemView for each used
 * partition. Constructing the view posts WSCV_SEND_CMD, which asks for the disk list. When the
 * disk list arrives, sendAcceptPartInfo asks for the partitions of the disk at mCurrGetDiskId.
 * Each partition reply is appended, the index advances, and the next disk is requested, so only
 * one request is outstanding at a time. Once the index passes the last disk, refreshChildValue
 * posts WSCV_REFRESH_UI and showDiskAndPartInfo builds the views.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

public class WSDiskInfoCV extends CenterView {


	private LinearLayout ws_disk_infoll;
	private List<DiskPartInfoList> mDiskPartInfoLists = null;
	private DiskInfoList mDiskInfoList = null;
	private WifiDeviceHandle mWifiDeviceHandle = null;
	/**
	 * Index of the next disk to query; it also equals the number of partition replies received so
	 * far.
	 */
	private int mCurrGetDiskId = 0;

	private Context context;
	public WSDiskInfoCV(Context context) {
		super(context);
		this.context = context;
		this.getInflater().inflate(R.layout.ws_disk_info, this);
		this.initUI();  
		this.initObj();
	}

	private void initUI() {
		ws_disk_infoll = (LinearLayout) this.findViewById(R.id.ws_disk_infoll);
	}

	private void initObj() {
		mDiskInfoList = new DiskInfoList();
		mDiskPartInfoLists = new ArrayList<DiskPartInfoList>();
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);

		this.handler.sendEmptyMessage(WSCV_SHOW_PG);

		// Queued after WSCV_SHOW_PG; handling it starts the request chain.
		this.handler.sendEmptyMessage(WSCV_SEND_CMD);

	}

	private Handler handler = new Handler() {

		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case CenterView.WSCV_REFRESH_UI:
				showDiskAndPartInfo();
				break;

			case CenterView.WSCV_SEND_CMD:
				// The reply arrives at mWiFiCmdRecallHandle.
				mWifiDeviceHandle.sendGetDiskInfo();
				break;

			default:
				break;
			}
		};
	};

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int command) {
			// 606: disk list received; any other reply carries one disk's partitions
			if (command == CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET) {
				if (mWifiDeviceHandle != null) {
					mDiskInfoList = mWifiDeviceHandle.getDiskInfoList();
					sendAcceptPartInfo();
				}
			} else {
				// After deleteObject has nulled the list, any late partition replies are ignored.
				if (mDiskPartInfoLists != null) {
					// Partition lists are appended in request order, which is the order of the
					// disk list.
					++mCurrGetDiskId;
					mDiskPartInfoLists.add(mWifiDeviceHandle
							.getDiskPartInfoList());
					sendAcceptPartInfo();
				}
			}
		}

		@Override
		public void errorRecall(int command) {
			// Any failure posts message 27 and broadcasts the handle's error info under
			// "settingError".
			sendHandleMsg(27);
			NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
			
		}
	};

	private void showDiskAndPartInfo() {
		// Each disk is matched to partition lists by device name. A used partition is shown with
		// its file name and total size, an arc of used space over total, and its free space.
		for (int index = 0; index < mDiskInfoList.getmListDiskInfo().size(); ++index) {
			DiskInfo diskInfo = mDiskInfoList.getmListDiskInfo().get(index);
			for (int j = 0; j < mDiskPartInfoLists.size(); ++j) {
				DiskPartInfoList tempDiskPartInfolist = mDiskPartInfoLists
						.get(j);

				// A null entry ends all rendering, including for the remaining disks.
				if (tempDiskPartInfolist == null || diskInfo == null) {
					return;
				}

				if (tempDiskPartInfolist.getDevName().equals(
						diskInfo.getDiskName())) {
					for (int n = 0; n < tempDiskPartInfolist
							.getListDiskPartInfo().size(); ++n) {
						DiskPartInfo partinfo = tempDiskPartInfolist
								.getListDiskPartInfo().get(n);

						if (partinfo.isUsed()) {
							StorageItemView storageItemView = new StorageItemView(
									context);

							storageItemView.setName(UtilTools
									.getFileName(partinfo.getPath())
									+ "  "
									+ UtilTools.FormetkbTo(partinfo.getTotal()
											+ ""));

							storageItemView.setSweepAngle(
									partinfo.getUnFree(), partinfo.getTotal());
							storageItemView.setInfo(Strings.getString(R.string.Settings_Label_Content_Available,context) 
									+ "  "
									+ UtilTools.FormetkbTo(partinfo
											.getFree() + ""));

							ws_disk_infoll.addView(storageItemView);
						}
					}
				}
			}

			// Invalidated once per disk after that disk's views are added.
			this.ws_disk_infoll.invalidate();
		}

	}

	@Override
	public void deleteObject() {
		super.deleteObject();
		mDiskPartInfoLists = null;

	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Posts 27, then queues the rendering.
		sendHandleMsg(27);
		this.handler.sendEmptyMessage(WSCV_REFRESH_UI);
	}

	private void sendAcceptPartInfo(String diskName) {
		mWifiDeviceHandle.sendAcceptPartInfo(diskName);
	}

	public void sendAcceptPartInfo() {
		if (mDiskInfoList == null) {
			return;
		}

		// Example with two disks: the disk list arrives at index 0, so disk 0 is requested; its
		// reply raises the index to 1 and disk 1 is requested; that reply raises it to 2, 1 < 2
		// holds, and the view refreshes. An empty disk list gives -1 < 0, so it refreshes at once.
		if (mDiskInfoList.getmListDiskInfo().size() - 1 < mCurrGetDiskId) {
			this.refreshChildValue();
		} else {
			String diskName = mDiskInfoList.getmListDiskInfo()
					.get(mCurrGetDiskId).getDiskName();
			this.sendAcceptPartInfo(diskName);
		}
	}
}
