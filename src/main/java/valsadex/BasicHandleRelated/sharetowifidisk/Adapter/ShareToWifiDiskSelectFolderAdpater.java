/*
 * Adapts a list of folder beans to rows of a list or dropdown, one TextView per row showing each
 * bean's name. The constructor hands the same list to ArrayAdapter and also keeps its own
 * reference; getCount and getView read only that reference, so setObjects changes which rows
 * appear without changing the list ArrayAdapter holds.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import java.util.List;

public class ShareToWifiDiskSelectFolderAdpater extends ArrayAdapter<ShareToWifiDiskSelectFolderBean> {
	LayoutInflater inflater;
	private List<ShareToWifiDiskSelectFolderBean> mObjects;

	public ShareToWifiDiskSelectFolderAdpater(Context context,List<ShareToWifiDiskSelectFolderBean> objects,Handler mCmdHandler ) {
		super(context, R.layout.share_to_wifidisk_select_item_info, android.R.id.text1, objects);
		mObjects = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	private class GridHolder {
		TextView mTvName;
	}

	@Override
	public int getCount() {
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no list, or a position past its end, the recycled view is handed back as it is,
		// which is null when nothing was recycled.
		if(mObjects == null) return convertView;
		else{
			int count = mObjects.size();
			if (count == 0 || count <= position){
				return convertView;
			}
		}
		View view = null;
		GridHolder holder = null;
		// A new row is inflated and its holder attached only when no view is recycled; otherwise
		// the holder set here earlier is read back from the tag.
		if (convertView == null) {
			holder = new GridHolder();
			view = inflater.inflate(R.layout.share_to_wifidisk_select_item_info, null);
			holder.mTvName = (TextView) view.findViewById(R.id.ws_dlna_service_item_name_tv);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GridHolder) view.getTag();
		}
		holder.mTvName.setText(mObjects.get(position).getStrName());
		return view;
	}

	public List<ShareToWifiDiskSelectFolderBean> getObjects() {
		return mObjects;
	}

	/**
	 * Replaces the list used by getView and getCount; ArrayAdapter's own methods still read the
	 * list passed to the constructor.
	 */
	public void setObjects(List<ShareToWifiDiskSelectFolderBean> objects) {
		mObjects = objects;
	}

}
