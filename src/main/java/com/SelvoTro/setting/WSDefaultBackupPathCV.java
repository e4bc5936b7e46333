/*
 * Lists the partitions of the connected storage cards, lets the user select one, and saves the
 * selected partition's mount directory as the default backup path in shared preferences. The
 * constructor shows a progress dialog and starts a worker thread that queries each card and builds
 * one StorageCardInfoBean per partition. When that thread finishes, it posts GET_CARD_INFO_END,
 * and the handler hides the progress dialog and installs a single-selection adapter. The handler
 * then starts another thread that collects the selected paths and posts GET_CARD_FORMAT_END, which
 * enables Save only if something is selected. The two lists are written on worker threads and read
 * on the handler's thread and by the adapter.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AutoBackup.Util.InitBackupDataInstance;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.setting.bean.StorageCardInfoBean;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADevicePartInfo;

import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

public class WSDefaultBackupPathCV extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Preferences key whose value is a partition mount directory; it is also the value compared
	 * against when preselecting a partition.
	 */
	public static final String DEFAULT_BACKUP_PATH = "DEFAULT_BACKUP_PATH";
	private ListView mStorageCardList;
	private ColorTextView mStorageFormat;
	private StorageFormatListAdapter storageFormatListAdapter;
	/**
	 * Filled by the scan thread; the adapter built in GET_CARD_INFO_END uses this same list
	 * object.
	 */
	private List<StorageCardInfoBean> mStorageFormatDeviceList = new ArrayList<StorageCardInfoBean>();
	/**
	 * Mount paths of the selected beans, rebuilt by getSelectCard; Save stores only the first
	 * entry.
	 */
	private List<String> mStorageFormatSelect = new ArrayList<String>();
	private TextView mTvNotice, mTvNotice128;
	private SpUtils spUtil;

	private Context mContext;
	public WSDefaultBackupPathCV(Context aContext) {
		super(aContext);
		this.getInflater().inflate(R.layout.ws_storage_format, this);
		this.mContext = aContext;
		spUtil = new SpUtils(this.mContext);
		initView();
		initData();
		initLisener();
	}

	private void initView() {
		mStorageCardList = (ListView) findViewById(R.id.ws_storage_format_lv);
		mStorageFormat = (ColorTextView) findViewById(R.id.ws_storage_format_tv);
		mTvNotice = (TextView) findViewById(R.id.ws_storage_format_notice);
		mTvNotice128 = (TextView) findViewById(R.id.ws_storage_format_notice_128);
	}

	private void initData() {
		mStorageFormat.setText(Strings.getString(R.string.Settings_Button_Save, mContext));
		mTvNotice.setVisibility(View.GONE);
		mTvNotice128.setVisibility(View.GONE);
		// The progress dialog stays up until the handler receives GET_CARD_INFO_END.
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		getStorageCardInfoList();
	}

	private void initLisener() {
		mStorageFormat.setOnClickListener(this);
		mStorageCardList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ws_storage_format_tv:
				// An empty selection makes Save do nothing; Save is also disabled in that state by
				// GET_CARD_FORMAT_END.
				if (mStorageFormatSelect.size() > 0) {
					String defaultPath = mStorageFormatSelect.get(0);
					spUtil.putString(DEFAULT_BACKUP_PATH, defaultPath);
					// Saving also resets the static upload directories used by
					// InitBackupDataInstance.
					InitBackupDataInstance.uploadDeviceDir = "Backup";
					InitBackupDataInstance.uploadDeviceDirs = "Backup/Phone Backup";
					Toast.makeText(mContext, Strings.getString(R.string.ContactsRecoverVC_savesuccess, mContext),0).show();
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection state is kept by the adapter, which received the handler at creation and
		// so can post GET_CARD_FORMAT to refresh mStorageFormatSelect.
		storageFormatListAdapter.updataItem(view, position);
	}

	public static final int GET_CARD_INFO_END = 0;
	public static final int GET_CARD_FORMAT = 1;
	public static final int GET_CARD_FORMAT_END = 2;
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case GET_CARD_FORMAT:
					getSelectCard();
					break;

				case GET_CARD_INFO_END:
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					// The adapter is created only after the scan has finished, so it sees the
					// complete list with its preselect flags.
					storageFormatListAdapter = new StorageFormatListAdapter(mContext, mStorageFormatDeviceList, handler);
					storageFormatListAdapter.setSelectOne(true);
					mStorageCardList.setAdapter(storageFormatListAdapter);
					getSelectCard();
					break;

				case GET_CARD_FORMAT_END:
					// Save is enabled only when at least one path is selected.
					if (mStorageFormatSelect.size() > 0) {
						mStorageFormat.setEnabled(true);
					} else {
						mStorageFormat.setEnabled(false);
					}
					break;

			}
		}

	};

	private void getStorageCardInfoList() {
		new Thread() {
			@Override
			public void run() {
				// An empty string means no default path has been saved yet.
				String defaultPath = spUtil.getString(DEFAULT_BACKUP_PATH, "");
				mStorageFormatDeviceList.clear();
				// The loop queries cards 0 to CARD-1. When CARD is 1 and CARD1_IS_ONLINE is set, i
				// jumps to 1: for example, i=0 becomes 1, card 1 is queried, i++ gives 2, and the
				// loop ends.
				int count = Constants.CARD;
				for (int i = 0; i < count; i++) {
					if (count == 1 && Constants.CARD1_IS_ONLINE) {
						i = 1;
					}
					ArrayList<AOADevicePartInfo> arrayList = new ArrayList<>();
					int result = UStorageDeviceCommandAPI.getInstance().getPartInfoList(i, arrayList, 1);
					// A nonzero result or an empty partition list adds nothing for that card.
					if (0 == result && arrayList.size() > 0) {
						for (AOADevicePartInfo partInfo : arrayList) {
							StorageCardInfoBean bean = new StorageCardInfoBean();
							String mTotalSize = UtilTools.FormetFileSize(String
									.valueOf(partInfo.mTotalSize));
							String mAvailSize = UtilTools
									.FormetFileSize(String.valueOf(partInfo
											.mAvailSize));
							bean.setCardType(i);
							bean.setCardInfoGetType(result);
							bean.setCardInfoUsed(mTotalSize);
							bean.setCardInfoAvailable(mAvailSize);
							bean.setDeviceInfo(new UsbDiskInfo());
							bean.setFileSystemType(partInfo.partFormat);
							String path = partInfo.mountDir;
							bean.setDefaultPath(path);
							bean.setVolumeName(partInfo.volumeName);
							// The volume name is shown only when the card has exactly one
							// partition.
							if (arrayList.size() == 1) {
								bean.setShowVolumeName(true);
							} else {
								bean.setShowVolumeName(false);
							}
							// A partition is preselected when its mount directory equals the saved
							// default path.
							if (path.equals(defaultPath)) {
								bean.setSelect(true);
							} else {
								bean.setSelect(false);
							}
							mStorageFormatDeviceList.add(bean);
						}
					}
				}
				// One partition is always selected. With several, the first is selected only when
				// no path is saved. If a saved path matches no partition, nothing is selected and
				// Save stays disabled.
				if (mStorageFormatDeviceList.size() == 1) {
					StorageCardInfoBean bean = mStorageFormatDeviceList.get(0);
					bean.setSelect(true);
				} else if (mStorageFormatDeviceList.size() > 1) {
					if ("".equals(defaultPath)) {
						StorageCardInfoBean bean = mStorageFormatDeviceList.get(0);
						bean.setSelect(true);
					}
				}
				// This is posted even when no partitions were found, so the dialog always closes.
				handler.sendEmptyMessage(GET_CARD_INFO_END);
			}
		}.start();

	}

	private void getSelectCard() {
		new Thread() {
			public void run() {
				// Runs off the main thread; the handler is told to update the Save button only
				// after the list is rebuilt.
				mStorageFormatSelect.clear();
				for (StorageCardInfoBean bean : mStorageFormatDeviceList) {
					if (bean.isSelect()) {
						mStorageFormatSelect.add(bean.getDefaultPath());
					}
				}
				handler.sendEmptyMessage(GET_CARD_FORMAT_END);
			};
		}.start();

	}
}
