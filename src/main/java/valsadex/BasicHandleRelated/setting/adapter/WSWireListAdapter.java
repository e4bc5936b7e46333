/*
 * Shows wire entries as rows with a title, a check image and an arrow image. getView caches the
 * three widgets in a GridHolder tag, picks check1 or the normal select drawable from the bean's
 * check flag, and hides the arrow when AppVendor.isNotBringNetworkPort() is true. A
 * NullPointerException while binding is logged through LogWD, and the method then returns null.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;

import java.util.List;

public class WSWireListAdapter extends ArrayAdapter<WSWireInfoBean>
{
    private List<WSWireInfoBean> mObjects;

    /**
     * Obtained once in the constructor from the context's layout inflater service and reused for
     * every row.
     */
    LayoutInflater inflater;

    public WSWireListAdapter(Context context, List<WSWireInfoBean> objects, Handler handle)
    {
        super(context, R.layout.ws_listwirelist_item, android.R.id.text1, objects);

        this.mObjects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Defers to ArrayAdapter, which counts the same list stored in mObjects.
     */
    @Override
    public int getCount()
    {


        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {


        // Drop-down rows come from the superclass's own binding, not from getView below.
        return super.getDropDownView(position, convertView, parent);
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
        try
        {
            View view;
            GridHolder holder;

            if (convertView == null)
            {
                holder = new GridHolder();
                view = inflater.inflate(R.layout.ws_listwirelist_item, parent, false);
                holder.appWs_listwirelist_item_titletv = (TextView) view.findViewById(R.id.ws_listwirelist_item_titletv);
                holder.appWs_listwirelist_item_arrowsll_iv = (ImageView) view.findViewById(R.id.ws_listwirelist_item_arrowsll_iv);
                holder.appWs_listwirelist_item_checkiv = (ImageView) view.findViewById(R.id.ws_listwirelist_item_checkiv);
                view.setTag(holder);
            } else
            {
                view = convertView;
                holder = (GridHolder) view.getTag();
            }
            // set info
            WSWireInfoBean info = mObjects.get(position);
            holder.appWs_listwirelist_item_titletv.setText(info.getWSTitle());

            // Both branches set an image, so a recycled row always shows the current bean's check
            // state.
            if (info.isWSCheck())
            {
                holder.appWs_listwirelist_item_checkiv.setImageResource(R.drawable.check1);
            } else
            {
                holder.appWs_listwirelist_item_checkiv.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
            }

            // The arrow is only ever hidden here, never made visible, so when the vendor check is
            // false a row keeps the visibility it already had.
            if (AppVendor.isNotBringNetworkPort())
            {
                holder.appWs_listwirelist_item_arrowsll_iv.setVisibility(View.GONE);
            }

            return view;
        } catch (NullPointerException e)
        {
            LogWD.writeMsg(e);
        }

        return null;
    }

    /**
     * The switch has only a default branch, so a click on any view does nothing.
     */
    View.OnClickListener onClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            default:
                break;
            }
        }
    };

    /**
     * Holds the row's title and two image views so recycled rows skip findViewById.
     */
    private class GridHolder
    {
        TextView appWs_listwirelist_item_titletv;

        ImageView appWs_listwirelist_item_arrowsll_iv;
        ImageView appWs_listwirelist_item_checkiv;
    }
}
