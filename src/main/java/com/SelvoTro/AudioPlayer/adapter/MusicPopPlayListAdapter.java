/*
 * Lists the tracks of a play queue as rows that show each track's decoded file name, a cached
 * thumbnail and a highlight colour for the current track. getView fills each row from the shared
 * pathArray list and remembers the ListView it is drawn into, so that updateView can later
 * recolour one row on screen. curPosition and controlplaystatus decide which row is highlighted,
 * and setCurPosition changes that choice for later redraws. Clicks on a row's inner layout reach
 * the owner only as a Handler message.
 */
package com.SelvoTro.AudioPlayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class MusicPopPlayListAdapter extends BaseAdapter {


    /**
     * Obtained once from the Context and reused to inflate every new row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied, so getCount and getView follow any later change the caller
     * makes to the list.
     */
    private ArrayList<FileNode> pathArray;
    /**
     * Index of the track to highlight; a value at or past the list size switches getView to the
     * controlplaystatus rule.
     */
    private int curPosition;
    /**
     * Only read when curPosition is out of range; the four-argument constructor leaves it at 0,
     * which selects the last-row highlight.
     */
    private int controlplaystatus;
    private Context context;
    private Handler mHandler;
    /**
     * Null until getView has run with a ListView parent.
     */
    private ListView listView;

    public MusicPopPlayListAdapter(Context context, final Handler mHandler, ArrayList<FileNode> pathArray, int curPosition, int controlplaystatus) {
        super();
        this.context = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHandler = mHandler;

        this.pathArray = pathArray;
        this.curPosition = curPosition;
        this.controlplaystatus = controlplaystatus;

    }



    public MusicPopPlayListAdapter(Context context, final Handler mHandler, ArrayList<FileNode> pathArray, int curPosition) {
        super();
        this.context = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHandler = mHandler;

        this.pathArray = pathArray;
        this.curPosition = curPosition;

    }



    /**
     * listView is taken from the parent passed to getView, so this method does nothing before
     * a row has been drawn. Rows scrolled above the first visible one are skipped, and so is a
     * child that does not exist.
     */
    public void updateView(int itemIindex) {
        if (listView == null) {
            return;
        }
        // Child views exist only for visible rows, so the adapter position is turned into a child
        // index by subtracting the first visible position: with row 7 and the first visible row 4,
        // child 3 is used.
        int visibleFirstPosi = listView.getFirstVisiblePosition();

        if (itemIindex - visibleFirstPosi >= 0) {
            View view = listView.getChildAt(itemIindex - visibleFirstPosi);
            if (view == null) {
                return;
            }
            GridHolder holder = new GridHolder();

            // The holder is local and only used to reach the title view; the colour is not stored,
            // so the next getView for this row sets its own colour again.
            holder.musicplayer_pop_list_tvname = (TextView) view.findViewById(R.id.musicplayer_pop_list_ll01_tvtitle);
            holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));
        }
    }

    @Override
    public int getCount() {
        return pathArray.size();
    }

    @Override
    public Object getItem(int position) {
        return pathArray.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        String showpatn;

        // Saves the list for updateView.
        if (parent instanceof ListView) {
            listView = (ListView) parent;
        }
        // Inflates and caches child lookups only for new rows; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            holder = new GridHolder();
            convertView = mLayoutInflater.inflate(R.layout.musicplayer_pop_list, null);
            holder.musicplayer_pop_list_icon = (ImageView) convertView.findViewById(R.id.musicplayer_pop_list_icon);
            holder.musicplayer_pop_icon_ll = (LinearLayout) convertView.findViewById(R.id.musicplayer_pop_list_ll);
            holder.musicplayer_pop_list_tvname = (TextView) convertView.findViewById(R.id.musicplayer_pop_list_ll01_tvtitle);
            holder.musicplayer_pop_list_ll00 = (LinearLayout) convertView.findViewById(R.id.musicplayer_pop_list_ll00);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        try {
            // Drops the last four characters of the path before taking the name and URL-decoding
            // it as UTF-8: for "/music/song.mp3" the name is taken from "/music/song".
            showpatn = URLDecoder.decode(
                    UtilTools.getFileName(pathArray.get(position).getFilePath().toString().substring(0, pathArray.get(position).getFilePath().toString().length() - 4)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogWD.writeMsg(e);
            showpatn = "";
        }
        holder.musicplayer_pop_list_tvname.setText(showpatn);
        // Each branch below sets a colour, so a recycled row never keeps the colour of the row it
        // showed before.
        if (curPosition < pathArray.size()) {
            if (position == curPosition) {
                holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.apptopbgcolor));
            } else {
                holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appblack));

            }
        } else {
            // With no valid current index, statuses 2, 3 and 4 highlight the first row and any
            // other status highlights the last: for 5 tracks, curPosition 5 and status 2 colour
            // row 0, and status 1 colours row 4.
            if (controlplaystatus == 2 || controlplaystatus == 3 || controlplaystatus == 4) {
                if (position == 0) {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.apptopbgcolor));
                } else {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
                }
            } else {
                if (position == pathArray.size() - 1) {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.apptopbgcolor));
                } else {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
                }
            }

        }

        String thumb = getFileThumbForLocal(pathArray.get(position).getFilePath());

        Bitmap bmp = null;

        if (thumb != null)
            bmp = acceptFileThumbImage(thumb);

        // The built-in music icon is used both when no cached thumbnail exists and when decoding
        // it returns null.
        if (bmp == null)
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_explorerview_musichumb);

        holder.musicplayer_pop_list_icon.setImageBitmap(bmp);

        // A new listener is made on every bind so that it carries this row's position, even on a
        // recycled view.
        selectListener sl = new selectListener(position);
        holder.musicplayer_pop_list_ll00.setOnClickListener(sl);
        holder.musicplayer_pop_list_ll00.setVisibility(View.GONE);
        return convertView;
    }

    public static String getFileThumbForLocal(String localpath) {
        String cld_path = UtilTools.getFilePath(UtilTools.subPath(localpath));
        String str = UtilTools.getFileName(localpath);

        str = cld_path+"/.Thumbs/"+str+".png";

        File thumb_f = new File(AppPathInfo.getThumbPath() + UtilTools.cachePathMD5ValueForKey(str));

        String thumb = AppPathInfo.getThumbPath() + UtilTools.cachePathMD5ValueForKey(str);
        if(thumb_f.exists())
            return thumb;
        else
            return null;
    }
    public static Bitmap acceptFileThumbImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Sends what = 8 with the row index in arg1; the owner of the Handler acts on it.
     */
    class selectListener implements View.OnClickListener {

        private int position;

        selectListener(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            Message message;
            message = new Message();
            message.what = 8;
            message.arg1 = position;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Caches the row's child views in the row's tag so findViewById runs once per inflated row.
     */
    private class GridHolder {
        LinearLayout musicplayer_pop_list_ll00, musicplayer_pop_icon_ll;
        ImageView musicplayer_pop_list_icon;
        TextView    musicplayer_pop_list_tvname;

    }
    /**
     * Takes effect only for rows drawn afterwards; nothing here asks the list to redraw.
     */
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
