/*
 * Shows a list of DLNA service directories, one row per WSDlnaServiceDirBean with its name, a
 * tinted selection mark and an arrow icon. Tapping the arrow posts message 3 to the handler with
 * the directory path, so the screen can open that folder's children. Rows are recycled through a
 * holder kept in each view's tag.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.setting.bean.WSDlnaServiceDirBean;

import java.util.List;

public class WSDlnaServiceDirAdapter extends ArrayAdapter<WSDlnaServiceDirBean> {
	/**
	 * The same list that is passed to the ArrayAdapter superclass; getView reads rows from it
	 * directly.
	 */
	private List<WSDlnaServiceDirBean> mObjects = null;
	private Handler handler = null;
	LayoutInflater inflater;

	public WSDlnaServiceDirAdapter(Context context, List<WSDlnaServiceDirBean> objects, Handler handler) {
		super(context, R.layout.ws_dlna_service_dir_select_item_info, android.R.id.text1, objects);
		this.mObjects = objects;
		this.handler = handler;
		// Kept so each new row is inflated from the row layout without fetching the service again.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return super.getCount();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup father) {
		// With no list, or a position at or past its size, the recycled view is returned as is,
		// which may be null.
		if (mObjects == null) {
			return convertView;
		}
		int mObjectsSize = mObjects.size();
		if (mObjectsSize == 0 || mObjectsSize <= postion) {
			return convertView;
		}

		final WSDlnaServiceDirBean wsDlnaServiceDirBean = mObjects.get(postion);
		GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			/**
			 * layout成View转换对象
			 */
			convertView = inflater.inflate(R.layout.ws_dlna_service_dir_select_item_info, father, false);

			holder.mIvSelected = (ImageView) convertView.findViewById(R.id.ws_dlna_service_item_selected_iv);
			holder.mTvName = (TextView) convertView.findViewById(R.id.ws_dlna_service_item_name_tv);
			holder.mIvRight = (ImageView) convertView.findViewById(R.id.ws_dlna_service_item_right_iv);

			// Storing the holder lets a recycled row skip findViewById; every row built here has
			// the tag, so the cast below holds.
			convertView.setTag(holder);

		} else {
			holder = (GridHolder) convertView.getTag();
		}

		String dlnaServiceDirName = mObjects.get(postion).getStrName();
		/**
		 * 目录名称
		 */
		holder.mTvName.setText(dlnaServiceDirName);
		/**
		 * 标记选中的目录
		 */
		if (mObjects.get(postion).getIsSelected()) {
			holder.mIvSelected.setColorFilter(0xff23163A, PorterDuff.Mode.MULTIPLY);
			holder.mIvSelected.setVisibility(View.VISIBLE);

		} else {
			holder.mIvSelected.setVisibility(View.GONE);
			holder.mIvSelected.clearColorFilter();
		}
		// A new listener is set on every bind and captures this position's bean, so a recycled row
		// opens its current item's path and not its previous one.
		holder.mIvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMessageOpenChildFolder(wsDlnaServiceDirBean.getStrPath());

			}
		});

		return convertView;
	}

	/**
	 * 打开子文件夹列表
	 * 
	 */
	public void sendMessageOpenChildFolder(String path) {
		// Message 3 carries the path in obj and -1 in both args, which this code does not
		// otherwise use.
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = -1;
		msg.arg2 = -1;
		msg.obj = path;
		handler.sendMessage(msg);
	}

	/**
	 * Row view references cached per recycled view.
	 */
	private class GridHolder {
		ImageView mIvSelected;
		TextView mTvName;
		ImageView mIvRight;
	}

}
