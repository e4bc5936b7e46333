/*
 * Binds each cloud user entry to a list row showing used space against quota as formatted text, a
 * percentage label and a progress bar. getView caches the row's widgets in a GridHolder tag,
 * re-renders the used value, formats both sizes with UtilTools.FormetFileSize and computes the
 * percentage from the same strings. Both the used and quota strings must parse as decimal longs.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudUserInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

public class WSCloudStorageUsedSpaceAdapter extends ArrayAdapter<CloudUserInfo>
{
    /**
     * The same list given to the superclass, read directly by getView.
     */
    private List<CloudUserInfo> mObjects;

    public WSCloudStorageUsedSpaceAdapter(Context context, List<CloudUserInfo> objects, Handler handle)
    {
        super(context, R.layout.ws_cloud_usedspace_listchoose_item, android.R.id.text1, objects);
        this.mObjects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // With no list, or a position past its end, the incoming convertView is returned
        // unchanged, null when nothing is recycled.
        if (mObjects == null)
            return convertView;

        int len = mObjects.size();
        if (len == 0 || len <= position)
            return convertView;

        View view;
        GridHolder holder;
        final CloudUserInfo string = mObjects.get(position);
        // Widgets are looked up once per inflated view and kept in its tag for later binds.
        if (convertView == null)
        {
            holder = new GridHolder();

            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.ws_cloud_usedspace_listchoose_item, parent, false);

            holder.progressBar = (ProgressBar) view.findViewById(R.id.ws_clouddrop_usedspace_progressbar);
            holder.info_tv = (TextView) view.findViewById(R.id.ws_cloud_list_item_info_tv);
            holder.tag_tv = (TextView) view.findViewById(R.id.ws_clouddrop_textview);

            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (GridHolder) view.getTag();
        }

        String usd = string.getUsed();
        String costom = string.getQuota();
        int i = 1;

        // Parsing and printing again turns the used string into plain decimal form, so "0042"
        // becomes "42"; a non-numeric used string throws NumberFormatException here.
        String usedval = Long.toString(Long.parseLong(usd) / i);

        usd = usedval;

        String usedvaltmp = convertFileSize(usd);
        String allval = convertFileSize(costom);
        String info = usedvaltmp + "  of  " + allval;
        holder.info_tv.setText(info);
        // Uses the re-rendered used value, so the percentage and the displayed text come from the
        // same number.
        double progress = percentProgress(usd, costom);
        holder.tag_tv.setText(progress + "%");
        // The percentage is scaled by ten before truncating, so 45.5% becomes progress 455.
        holder.progressBar.setProgress((int)(progress * 10));
        return view;
    }

    private double percentProgress(String usd, String costom)
    {
        double doubleusd = Long.parseLong(usd);
        double doublecostom = Long.parseLong(costom);

        // Two-decimal rounding: used 512 of quota 2048 gives 25.0, then 2500, then 25.0 again.
        double percent = Math.round((doubleusd*100/doublecostom)*100)/100.00;

        return percent;
    }

    private String convertFileSize(String size)
    {
        return UtilTools.FormetFileSize(size);
    }

    private class GridHolder
    {
        ProgressBar progressBar;
        TextView info_tv;
        TextView tag_tv;
    }
}
