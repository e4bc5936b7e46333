/*
 * Binds each cloud storage bean to a row showing the account's user name, a localized sync title
 * from StringsCloud and a checkbox. The checkbox is ticked when the bean's sync value equals "0",
 * and any toggle sends an empty message with what code 24 to the handler given at construction.
 * Row widgets are found once per inflated view and cached in a GridHolder tag for reuse.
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

import valsadex.BasicHandleRelated.setting.bean.WSCloudStorageBean;

import java.util.List;

public class WSCloudStorageSyncAdapter extends ArrayAdapter<WSCloudStorageBean>
{
    private List<WSCloudStorageBean> mObjects;
    /**
     * Receives the toggle notification; it is dereferenced on every checkbox change.
     */
    private Handler mHandler;
    /**
     * Kept for the localized title lookup done on each bind.
     */
    private Context mContext;

    public WSCloudStorageSyncAdapter(Context context, List<WSCloudStorageBean> objects, Handler handle)
    {
        super(context, R.layout.ws_cloud_sync_listchoose_item, android.R.id.text1, objects);
        this.mObjects = objects;
        this.mHandler = handle;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // With no list, or a position past its end, the incoming convertView is returned as is,
        // possibly null.
        if (mObjects == null)
            return convertView;

        int len = mObjects.size();
        if (len == 0 || len <= position)
            return convertView;

        View view;
        GridHolder holder;
        final WSCloudStorageBean string = mObjects.get(position);
        if (convertView == null)
        {
            holder = new GridHolder();

            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.ws_cloud_sync_listchoose_item, parent, false);

            holder.checkbox = (CheckBox) view.findViewById(R.id.ws_clouddrop_sync_checkbox);
            holder.info_tv = (TextView) view.findViewById(R.id.ws_cloud_list_item_info_tv);
            holder.tag_tv = (TextView) view.findViewById(R.id.ws_clouddrop_textview);

            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (GridHolder) view.getTag();
        }

        holder.info_tv.setText(string.getCloudUserInfo().getUname());
        holder.tag_tv.setText(StringsCloud.getSync_Tv_Title(mContext));
        // Calling equals on the literal means a null sync value yields an unchecked box instead of
        // throwing.
        holder.checkbox.setChecked(("0").equals(string.getSync()));

        // A new listener replaces the old one on every bind because recycled rows carry the
        // previous row's listener; the message holds neither the row position nor the checked
        // state.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // notify the owner that the sync switch changed
                mHandler.sendEmptyMessage(24);
            }
        });

        return view;
    }

    private class GridHolder
    {
        CheckBox checkbox;
        TextView info_tv;
        TextView tag_tv;
    }
}
