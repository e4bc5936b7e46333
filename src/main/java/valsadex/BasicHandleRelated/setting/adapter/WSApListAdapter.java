/*
 * Binds a list of Wi-Fi access point entries to row views and sends taps on a row's arrow to a
 * Handler as message 103. getView fills a cached GridHolder for each row: the title comes from the
 * decoded SSID, a check or warning mark from the entry's default flag, a lock image from its
 * security value, a signal image from its parsed strength, and a spinner from its join flag. The
 * arrow views carry the raw SSID as their tag, and the click listener uses it to find the entry
 * again. restoreJoinStatus clears an entry's join flag.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;

import java.util.List;

public class WSApListAdapter extends ArrayAdapter<WSApInfoBean> {
	private List<WSApInfoBean> mObjects;
	private Handler handler;

	public WSApListAdapter(Context context, List<WSApInfoBean> objects, Handler handler) {
		super(context, R.layout.ws_listaplist_item, android.R.id.text1, objects);
		this.mObjects = objects;
		// Created once here and used by getView for every new row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * Override that adds nothing to the inherited drop-down behaviour.
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mObjects == null) {
			return convertView;
		}
		int size = mObjects.size();
		if (size == 0 || size <= position) {
			return convertView;
		}
		// All binding happens inside one try. Any exception, including a null along the getApInfo
		// or getWifiInfo chains, ends in the outer catch.
		try {
			GridHolder holder = null;
			if (convertView == null) {
				holder = new GridHolder();
				convertView = inflater.inflate(R.layout.ws_listaplist_item,null);
				holder.appWs_listaplist_item_titletv = (TextView) convertView.findViewById(R.id.ws_listaplist_item_titletv);
				holder.appWs_listaplist_item_arrowsll = (LinearLayout) convertView.findViewById(R.id.ws_listaplist_item_arrowsll);
				holder.appWs_listaplist_item_arrowsll_iv = (ImageView) convertView.findViewById(R.id.ws_listaplist_item_arrowsll_iv);
				holder.appWs_listaplist_item_wifrl_wifisigniv = (ImageView) convertView.findViewById(R.id.ws_listaplist_item_wifrl_wifisigniv);
				holder.appWs_listaplist_item_wifrl_wifilockiv = (ImageView) convertView.findViewById(R.id.ws_listaplist_item_wifrl_wifilockiv);
				holder.appWs_listaplist_item_checkiv = (ImageView) convertView.findViewById(R.id.ws_listaplist_item_checkiv);
				holder.appWs_listaplist_item_pb = (ProgressBar) convertView.findViewById(R.id.ws_listaplist_item_pb);

				// Both the arrow image and its layout share one listener; each is tagged below
				// with the row's SSID.
				holder.appWs_listaplist_item_arrowsll_iv.setOnClickListener(onClick);
				holder.appWs_listaplist_item_arrowsll.setOnClickListener(onClick);
				convertView.setTag(holder);
			} else {
				holder = (GridHolder) convertView.getTag();
			}
			// The spinner is hidden on every bind and shown again only for rows that are joining,
			// so recycled rows do not keep it.
			holder.appWs_listaplist_item_pb.setVisibility(View.GONE);

			final WSApInfoBean bean = mObjects.get(position);

			if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
				holder.appWs_listaplist_item_arrowsll.setVisibility(View.GONE);
			}else{
				holder.appWs_listaplist_item_arrowsll.setVisibility(View.VISIBLE);
			}


			// The mark is hidden and its tint cleared before the checks, so a recycled row shows a
			// mark only when its own default value is 1 (tinted tick) or 2 (tinted warning icon).
			holder.appWs_listaplist_item_checkiv.setVisibility(View.INVISIBLE);
			holder.appWs_listaplist_item_checkiv.clearColorFilter();
			if (bean.getApInfo().getDefault() == 1) {
				holder.appWs_listaplist_item_checkiv.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv.setImageResource(R.drawable.ic_settingview_check_red_tick);
				holder.appWs_listaplist_item_checkiv.setColorFilter(Color.rgb(0x23, 0x16 ,0x3a),
						android.graphics.PorterDuff.Mode.MULTIPLY);
			}
			else if (bean.getApInfo().getDefault() == 2) {
				holder.appWs_listaplist_item_checkiv.setImageResource(R.drawable.ic_homeview_update_firmware_warn);
				holder.appWs_listaplist_item_checkiv.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv.setColorFilter(Color.rgb(0x23, 0x16 ,0x3a),
						android.graphics.PorterDuff.Mode.MULTIPLY);
			}
			// The SSID is decoded for display only; the tags at the end keep the raw SSID, which
			// is what the click listener compares.
			String ssid = UtilTools.getUTF8CodeInfoFromURL(bean.getApInfo().getWifiInfo().getSSID());
		    holder.appWs_listaplist_item_titletv.setText(ssid);

			holder.appWs_listaplist_item_wifrl_wifilockiv.setVisibility(View.VISIBLE);
			int secrity = bean.getApInfo().getWifiInfo().getSecurity();
			// The lock is shown unless security is exactly 0.
			if (secrity == 0) {
				holder.appWs_listaplist_item_wifrl_wifilockiv.setVisibility(View.INVISIBLE);
			}
			int dBm = 0;
			try {
				// Percent signs and double quotes are stripped before parsing; for example
				// "\"45%\"" becomes 45 and picks the middle signal image. An empty or unparsable
				// value leaves dBm at 0, which picks the weakest image. A negative value matches
				// no branch, so the icon is not changed.
				String dbm = bean.getApInfo().getDbm();
				if(!dbm.isEmpty()) {
					if(dbm.contains("%")){
						dbm = dbm.replace("%", "");
					}

					if(dbm.contains("\"")) {
						dbm = dbm.replace("\"", "");
					}

					dBm = Integer.parseInt(dbm);
				}
			} catch (NumberFormatException e) {
				LogWD.writeMsg(e);
			}
			if (dBm >= 0 && dBm <= 20) {
				holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_1);
			} else if (dBm > 20 && dBm <= 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_2);
			} else if (dBm > 50) {
				holder.appWs_listaplist_item_wifrl_wifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_3);
			}

			// A joining row shows the spinner in place of the mark, overriding the default-flag
			// step above.
			if (bean.isJoin()) {
				holder.appWs_listaplist_item_pb.setVisibility(View.VISIBLE);
				holder.appWs_listaplist_item_checkiv.setVisibility(View.GONE);
				holder.appWs_listaplist_item_checkiv.clearColorFilter();
			}
			holder.appWs_listaplist_item_arrowsll_iv.setTag(bean.getApInfo().getWifiInfo().getSSID());
			holder.appWs_listaplist_item_arrowsll.setTag(bean.getApInfo().getWifiInfo().getSSID());
		} catch (Exception e) {
			// When binding fails, a blank View is returned if there is no recycled view, because
			// getView must not return null here.
			LogWD.writeMsg(e);
			// Any failure while binding the row is logged and the row view is still returned.
			return convertView != null ? convertView : new View(getContext());
		}
		return convertView;
	}

	/*
	 * 恢复join的状态(可加入的或者已经加入的)
	 */
	public void restoreJoinStatus(int position) {
		// Positions past the end are ignored. Only the bean changes, so the row shows the new
		// state after its next getView.
		if (position < mObjects.size()) {
			mObjects.get(position).setJoin(false);
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finds the first entry whose raw SSID equals the tapped view's tag. If none matches,
			// message 103 is sent with a null obj.
			WSApInfoBean bean = null;
			for (WSApInfoBean ws : mObjects) {
				if (v.getTag().toString().equals(ws.getApInfo().getWifiInfo().getSSID())) {
					bean = ws;
					break;
				}
			}
			Message msg = new Message();
			msg.obj = bean;
			msg.what = 103;
			handler.sendMessage(msg);
		}
	};
	LayoutInflater inflater;

	/**
	 * Caches the child views of one access point row, stored as the row view's tag.
	 */
	private class GridHolder {
		TextView appWs_listaplist_item_titletv;
		LinearLayout appWs_listaplist_item_arrowsll;
		ImageView appWs_listaplist_item_arrowsll_iv;
		ImageView appWs_listaplist_item_wifrl_wifisigniv;
		ImageView appWs_listaplist_item_wifrl_wifilockiv;
		ImageView appWs_listaplist_item_checkiv;
		ProgressBar appWs_listaplist_item_pb;
	}
}
