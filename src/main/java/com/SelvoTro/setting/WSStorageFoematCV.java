/*
 * Lists the storage cards with their used and available sizes, lets the user tick cards, and opens
 * FormatUStorageDialog for the ticked ones. Card info is read on a worker thread and posted to the
 * handler, which hides the progress dialog and builds a new list adapter. The adapter and the
 * dialog receive the same handler. Its message codes drive the selection rebuild, the format
 * button state, the progress dialog during formatting and the result toast.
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

import com.SelvoTro.Language.Strings;
import com.SelvoTro.setting.bean.StorageCardInfoBean;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡格式化 UI.
 */
public class WSStorageFoematCV extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 格式化的设备 */
	private List<StorageCardInfoBean> mStorageFormatDeviceList = new ArrayList<StorageCardInfoBean>();
	/** 列表 */
	private ListView mStorageCardList;
	/** 格式化按钮 */
	private ColorTextView mStorageFormat;
	/** 内容注意一 */
	private TextView mTvNotice;
	/** 内容注意二 */
	private TextView mTvNotice128;
	/** 被选中的设备 */
	private List<Integer> mStorageFormatSelect = new ArrayList<Integer>();
	/**
	 * Used for the localized strings, the adapter, the dialog and the toasts.
	 */
	private Context mContext;

	/** 格式化列表 */
	private StorageFormatListAdapter storageFormatListAdapter;

	/**
	 * Handler message codes. STORAGE_FORMAT_END_START and STORAGE_FORMAT_END_RESULRT carry an int
	 * in obj.
	 */
	public static final int GET_CARD_INFO_END = 0;
	public static final int GET_CARD_FORMAT = 1;
	public static final int GET_CARD_FORMAT_END = 2;
	public static final int STORAGE_FORMAT_END = 3;
	public static final int STORAGE_FORMAT_END_START = 4;
	public static final int STORAGE_FORMAT_END_RESULRT = 5;
	public static final int STORAGE_FORMAT_CANCEL = 6;

	public WSStorageFoematCV(Context context) {
		super(context);
		// The layout has to be inflated before initView looks up its views.
		getInflater().inflate(R.layout.ws_storage_format, this);
		mContext = context;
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
		mStorageFormat.setText(Strings.getString(R.string.Settings_Label_Formatting, mContext));
		mTvNotice.setText(Strings.getString(R.string.Settings_Label_Formatting_No_PullOut_Device, mContext));
		mTvNotice128.setText(Strings.getString(R.string.Settings_Label_Formatting_MaxDeviceSize, mContext));

		// The progress dialog stays up until GET_CARD_INFO_END hides it.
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
				// The button does nothing while no card is selected. It is disabled while the
				// dialog is open and enabled again by STORAGE_FORMAT_CANCEL or a non-empty
				// GET_CARD_FORMAT_END.
				if (mStorageFormatSelect.size() > 0) {
					mStorageFormat.setEnabled(false);
					FormatUStorageDialog formatUStorageDialog = new FormatUStorageDialog(mContext,R.style.wdDialog, handler,mStorageFormatSelect);
					formatUStorageDialog.show();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter handles the row's selection change for that position.
		storageFormatListAdapter.updataItem(view, position);
	}

	/**
	 * 获取存储设备信息列表
	 */
	private void getStorageCardInfoList() {
		new Thread() {
			public void run() {
				// The cards are gathered into a new list on a worker thread, and the UI thread
				// copies them into the shown list on GET_CARD_INFO_END.
				List<StorageCardInfoBean> cardList = new ArrayList<StorageCardInfoBean>();
				// Walks the card indexes below Constants.CARD. When the count is 1 and
				// CARD1_IS_ONLINE, i jumps to 1, so only index 1 is queried and the loop then
				// ends.
				int count = Constants.CARD;
				for (int i = 0; i < count; i++) {
					if (count == 1 && Constants.CARD1_IS_ONLINE) {
						i = 1;
					}
					UsbDiskInfo cardDiskInfo = new UsbDiskInfo();
					int cardInfoGetType = UStorageDeviceCommandAPI.getInstance().getDiskInfo(cardDiskInfo, i);
					int fileSystemType = UStorageDeviceCommandAPI.getInstance().getDiskFileSystemType(i);
					// Only cards whose getDiskInfo result is 0 are listed; the used and available
					// sizes are formatted for display.
					if (cardInfoGetType == 0) {
						StorageCardInfoBean cardInfo = new StorageCardInfoBean();
				        String used = UtilTools.FormetFileSize(String.valueOf(cardDiskInfo.getDiskUsedSize()));
				        String available = UtilTools.FormetFileSize(String.valueOf(cardDiskInfo.getDiskAvailSize()));
				        		
						cardInfo.setCardType(i);
						cardInfo.setCardInfoGetType(cardInfoGetType);
						cardInfo.setCardInfoUsed(used);
						cardInfo.setCardInfoAvailable(available);
						cardInfo.setDeviceInfo(cardDiskInfo);
						// 文件系统类型
						cardInfo.setFileSystemType(fileSystemType);
						cardList.add(cardInfo);
					}
				}
				handler.obtainMessage(GET_CARD_INFO_END, cardList).sendToTarget();
			}
		}.start();
	}

	/**
	 * 获取选中的存储设备信息列表
	 */
	private void getSelectCard() {
		new Thread() {
			public void run() {
				// Rebuilds the selected card types from each bean's isSelect flag, then posts
				// GET_CARD_FORMAT_END.
				mStorageFormatSelect.clear();
				for (StorageCardInfoBean bean : mStorageFormatDeviceList) {
					if (bean.isSelect()) {
						int cardType = bean.getCardType();
						mStorageFormatSelect.add(cardType);
					}
				}
				handler.sendEmptyMessage(GET_CARD_FORMAT_END);
			}
		}.start();
	}

	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case GET_CARD_INFO_END:
					// Each load replaces the shown list and attaches a new adapter.
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					if (msg.obj instanceof List) {
						mStorageFormatDeviceList.clear();
						mStorageFormatDeviceList.addAll((List<StorageCardInfoBean>) msg.obj);
					}
					storageFormatListAdapter = new StorageFormatListAdapter(mContext,mStorageFormatDeviceList, handler);
					mStorageCardList.setAdapter(storageFormatListAdapter);
					break;
				case GET_CARD_FORMAT:
					getSelectCard();
					break;
				case GET_CARD_FORMAT_END:
					// The format button is enabled only when at least one card is selected.
					int size = mStorageFormatSelect.size();
					if (size > 0) {
						mStorageFormat.setEnabled(true);
					} else {
						mStorageFormat.setEnabled(false);
					}
					break;
				case STORAGE_FORMAT_END:
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					// After formatting, initData shows the progress dialog again and reloads the
					// card list.
					initData();
					break;
				case STORAGE_FORMAT_END_START:
					// A value of 0 in obj names the disk, and any other value names the SD card,
					// in the progress label.
					int startType = (int) msg.obj;
					String carDtype = startType == 0 ? Strings.getString(R.string.SmartHDD_Home_Label_Disk, mContext) : Strings.getString(R.string.Explorer_Local_SDcard, mContext);
					MainFrameHandleInstance.getInstance().initCenterProgressDialog(mContext, Strings.getString(R.string.Settings_Label_Formatting_ProgerssLable, mContext) + ": " + carDtype);
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
					break;
				case STORAGE_FORMAT_END_RESULRT:
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
					// arg1 chooses the device name the same way, and obj 0 means success; any
					// other value shows the failure toast.
					int formatResultType = (int) msg.obj;
					int val = msg.arg1;
					String str = "";
					if (val == 0) {
						str += Strings.getString(R.string.SmartHDD_Home_Label_Disk, mContext);
					} else {
						str += Strings.getString(R.string.Explorer_Local_SDcard, mContext);
					}
					if  (formatResultType == 0 ) {
						Toast.makeText(mContext, str + Strings.getString(R.string.Settings_Label_Formatting_Success, mContext), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, str + Strings.getString(R.string.Settings_Label_Formatting_Error, mContext), Toast.LENGTH_SHORT).show();
					}
					break;
				case STORAGE_FORMAT_CANCEL:
					mStorageFormat.setEnabled(true);
					break;
				default:
					break;
			}
		}
	};
}
