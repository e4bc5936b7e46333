/*
 * Adapts a list of WSChooseBean items to rows inflated from ws_listwirelist_item, showing each
 * title and a checked or unchecked icon taken from isChSelect. Rows are recycled through a holder
 * stored as the view's tag. mObjects is the same list handed to ArrayAdapter, so changing a bean's
 * selection and calling notifyDataSetChanged redraws the icons.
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

import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.List;

/**
 * Lists the choices of a setting, each with its title and a check icon reflecting isChSelect.
 */
public class WSChooseAdapter extends ArrayAdapter<WSChooseBean>
{
    private List<WSChooseBean> mObjects;

    LayoutInflater inflater;

    public WSChooseAdapter(Context context, List<WSChooseBean> objects, Handler handle)
    {
        // The text1 id is used only by ArrayAdapter's own getView, which this class replaces.
        super(context, R.layout.ws_listwirelist_item, android.R.id.text1, objects);

        this.mObjects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        GridHolder holder;
        if (convertView == null)
        {
            holder = new GridHolder();
            view = inflater.inflate(R.layout.ws_listwirelist_item, parent, false);
            holder.titletv = (TextView) view.findViewById(R.id.ws_listwirelist_item_titletv);
            holder.arrowsiv = (ImageView) view.findViewById(R.id.ws_listwirelist_item_arrowsll_iv);
            holder.checkiv = (ImageView) view.findViewById(R.id.ws_listwirelist_item_checkiv);
            // The arrow is hidden once, when the row is inflated; recycled rows keep it hidden
            // because nothing shows it again.
            holder.arrowsiv.setVisibility(View.GONE);
            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (GridHolder) view.getTag();
        }
        WSChooseBean info = mObjects.get(position);
        holder.titletv.setText(info.getWSChTitle());
        // Both branches set an image because a recycled row still carries the icon of the row it
        // showed before.
        if (info.isChSelect())
        {
            holder.checkiv.setImageResource(R.drawable.check1);
        } else
        {
            holder.checkiv.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
        }
        return view;
    }

    private class GridHolder
    {
        TextView titletv;
        ImageView arrowsiv;
        ImageView checkiv;
    }
}
