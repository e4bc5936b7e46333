/*
 * Binds cloud storage accounts to rows that show the account's user name, a localized sync label
 * and a sync checkbox. Each row reuses its child views through a GridHolder kept in the view tag.
 * Toggling a checkbox sends message 24 to the given Handler.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.SelvoTro.Language.StringsCloud;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.setting.bean.WSBaiduCloudStorageBean;

import java.util.List;

public class WSBaiduCloudStorageSyncAdapter extends ArrayAdapter<WSBaiduCloudStorageBean> {

	private Context mContext;
	private List<WSBaiduCloudStorageBean> mObjects;
	private Handler mHandler;

	public WSBaiduCloudStorageSyncAdapter(Context context,
			List<WSBaiduCloudStorageBean> objects, Handler handler) {
		super(context, R.layout.ws_baidu_cloud_sync_listchoose_item, android.R.id.text1, objects);
		mObjects = objects;
		mHandler = handler;
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no data, or a position past the end, the recycled view is returned unbound, which
		// may be null.
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();
		if (size == 0 || size <= position) {
			return convertView;
		}
		GridHolder holder = null;
		// The bean is read before inflation; both new and recycled rows are filled from it below.
		final WSBaiduCloudStorageBean bean = mObjects.get(position);
		if (convertView == null) {
			holder = new GridHolder();
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ws_baidu_cloud_sync_listchoose_item, parent, false);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.ws_baidu_cloud_sync_checkbox);
			holder.info_tv = (TextView) convertView.findViewById(R.id.ws_baidu_cloud_list_item_info_tv);
			holder.tag_tv = (TextView) convertView.findViewById(R.id.ws_baidu_cloud_textview);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		holder.info_tv.setText(bean.getBaiduAccountInfo().getUName());
		holder.tag_tv.setText(StringsCloud.getSync_Tv_Title(mContext));
		// Only the exact string "1" counts as checked; null or any other value leaves the box
		// unchecked.
		holder.checkbox.setChecked("1".equals(bean.getSync()));
		// Each bind installs a new listener, replacing the one from the row's previous bind. The
		// message it sends is empty, so it carries neither the position nor the bean.
		holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// notify that the sync choice has changed
				mHandler.sendEmptyMessage(24);
			}
		});

		return convertView;
	}

	/**
	 * Caches the three child views of one account row.
	 */
	private class GridHolder {
		TextView info_tv;
		TextView tag_tv;
		CheckBox checkbox;
	}
}
