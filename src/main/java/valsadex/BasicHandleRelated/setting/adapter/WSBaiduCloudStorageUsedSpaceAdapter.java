/*
 * Binds each Baidu account entry to a list row that shows used space against quota as formatted
 * text, a percentage label and a progress bar. getView inflates a row only when none is being
 * recycled and caches its three widgets in a GridHolder stored as the view tag. It then fills them
 * from the account's used and quota strings, which must parse as decimal longs because
 * percentProgress calls Long.parseLong on both.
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
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

public class WSBaiduCloudStorageUsedSpaceAdapter extends ArrayAdapter<BaiduAccountInfo>
{
    /**
     * The same list handed to the superclass, so getView and the inherited count read one list.
     */
    private List<BaiduAccountInfo> mObjects;

    public WSBaiduCloudStorageUsedSpaceAdapter(Context context, List<BaiduAccountInfo> objects, Handler handle)
    {
        super(context, R.layout.ws_baidu_cloud_usedspace_listchoose_item, android.R.id.text1, objects);
        this.mObjects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // With no list, or a position past its end, the incoming convertView is returned
        // unchanged, which is null when nothing is being recycled.
        if (mObjects == null)
            return convertView;

        int len = mObjects.size();
        if (len == 0 || len <= position)
            return convertView;

        View view;
        GridHolder holder;
        final BaiduAccountInfo string = mObjects.get(position);
        // A fresh view has its widgets looked up once and stored in its tag; a recycled view
        // reuses that holder and skips findViewById.
        if (convertView == null)
        {
            holder = new GridHolder();

            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.ws_baidu_cloud_usedspace_listchoose_item, parent, false);

            holder.progressBar = (ProgressBar) view.findViewById(R.id.ws_baidu_cloud_usedspace_progressbar);
            holder.info_tv = (TextView) view.findViewById(R.id.ws_baidu_cloud_list_item_info_tv);
            holder.tag_tv = (TextView) view.findViewById(R.id.ws_baidu_cloud_textview);

            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (GridHolder) view.getTag();
        }

        String usd = string.getUsed();
        String costom = string.getQuota();
        String usedval = convertFileSize(usd);
        String allval = convertFileSize(costom);
        String info = usedval + "  of  " + allval;
        holder.info_tv.setText(info);
        // Worked example: used "1000" and quota "3000" give 33.33, shown as "33.33%" and set as
        // progress 333.
        double progress = percentProgress(usd, costom);
        holder.tag_tv.setText(progress + "%");
        holder.progressBar.setProgress((int)(progress * 10));
        return view;
    }

    private double percentProgress(String usd, String costom)
    {
        double doubleusd = Long.parseLong(usd);
        double doublecostom = Long.parseLong(costom);

        // Rounds to two decimals by scaling by 100, rounding to the nearest long and dividing
        // back: 1000 of 3000 gives 33.333…, then 3333, then 33.33.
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
