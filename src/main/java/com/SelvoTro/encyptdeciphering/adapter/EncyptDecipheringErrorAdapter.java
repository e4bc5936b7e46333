/*
 * Lists the files that failed a run, one row per FileNode, showing each decoded file name and a
 * localized message chosen by the file's error code. Rows are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.SelvoTro.encyptdeciphering.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class EncyptDecipheringErrorAdapter extends BaseAdapter {


    /**
     * Held by reference; the result dialog passes the instance's live error list here.
     */
    private List<FileNode> mErrorFileNode;
    private Context mContext;

    public EncyptDecipheringErrorAdapter(Context context, List<FileNode> errorFileNode) {
        mContext = context;
        this.mErrorFileNode = errorFileNode;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so the ListView never asks getItem or getView for a
        // position.
        if (mErrorFileNode == null || mErrorFileNode.size() == 0)

            return 0;

        return mErrorFileNode.size();
    }

    @Override
    public Object getItem(int i) {
        return mErrorFileNode.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, since the rows have no stable ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EncyptDecipheringErrorAdapter.ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only
        // once per inflated row.
        if (view == null) {
            view = View.inflate(mContext, R.layout.error_list_item, null);
            holder = new EncyptDecipheringErrorAdapter.ViewHolder( view);
            view.setTag(holder);
        } else {
            holder = (EncyptDecipheringErrorAdapter.ViewHolder) view.getTag();
        }
        FileNode fileNode = mErrorFileNode.get(i);
        String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName());
        holder.filename.setText(utf8CodeInfoFromURL);
        // 20106704 is the code encyptFile sets when it skips a name ending in .enc; the other
        // codes are whatever recallHandleError stored from the device.
        int errorCode = fileNode.getErrorCode();
        if(errorCode==20100000){
            holder.errorTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error1,mContext ));
        }else if(errorCode==20106700){
            holder.errorTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error5,mContext ));
        }else if(errorCode==20106701){
            holder.errorTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error2,mContext ));
        }else if(errorCode==20106702){
            holder.errorTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error3,mContext ));
        }else if(errorCode==20106703){
            holder.errorTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error4,mContext ));
        }else if(errorCode==20106704){
            holder.errorTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error_Encypted,mContext ));
        }
        return view;
    }

    /**
     * Caches the two row TextViews, so binding a row does not search the layout again.
     */
    private class ViewHolder {
        TextView filename;
        TextView errorTv;

        public ViewHolder(View convertView) {
            filename = (TextView) convertView
                    .findViewById(R.id.list_item_name);
            errorTv = (TextView) convertView
                    .findViewById(R.id.list_item_content);
        }
    }
}
