/*
 * Fills a grid with choice beans, each cell a single text view showing the bean's title and marked
 * selected when the bean says so. The count comes straight from the list, and cells are inflated
 * once and then recycled through a GridHolder tag.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.List;

public class WSRegionGVAdapter extends ArrayAdapter<WSChooseBean>
{
  private List<WSChooseBean> mObjects;
  private Context mContext;
  private Handler mHandler;

  public WSRegionGVAdapter(Context context, List<WSChooseBean> objects, Handler handler)
  {
    super(context, R.layout.ws_channel_grid_item, R.id.rtv_channel_ragion_content, objects);
    this.mContext = context;
    this.mObjects = objects;
    this.mHandler = handler;
  }

  @Override
  public int getCount()
  {
    // Reads the list size directly, so the list passed in must not be null.
    return mObjects.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GridHolder holder;
    LayoutInflater inflater = LayoutInflater.from(mContext);
    if (convertView == null)
    {
      convertView = inflater.inflate(R.layout.ws_channel_grid_item, null);
      holder = new GridHolder();
      holder.appWs_list_item_titletv = ((TextView)convertView.findViewById(R.id.rtv_channel_ragion_content));
      convertView.setTag(holder);
    } else
    {
      holder = (GridHolder) convertView.getTag();
    }

    // set info
    WSChooseBean info = mObjects.get(position);
    holder.appWs_list_item_titletv.setText(info.getWSChTitle());
    // The selected state is reapplied on every bind, so a recycled cell takes the new bean's state
    // rather than the previous cell's.
    holder.appWs_list_item_titletv.setSelected(info.isChSelect());


    // return
    return convertView;
  }

  /**
   * @class Grid holder.
   */
  public class GridHolder
  {
    /**
     * Cached title view, found once per inflated cell.
     */
    TextView appWs_list_item_titletv;
  }

}
