/*
 * Feeds a list of FileNode entries, each row showing the name, size and creation time. A mark is
 * visible only on rows whose node is flagged as selected. The adapter owns its list. The
 * constructor and setFileListForPath clear it and copy in the given nodes, while
 * getFileListForPath returns that same internal list. getView recycles rows through a ViewHolder
 * kept in the view's tag.
 */
package com.SelvoTro.newContactBackup.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class SelectOtherContactAdapter extends BaseAdapter {
    /**
     * The list is created here and never reassigned, so it is not null when the null check in
     * getCount runs.
     */
    private List<FileNode> contactsList = new ArrayList<>();
    private Context context;
    private Handler handler;

    public SelectOtherContactAdapter(Context context, List<FileNode> fileNodes,Handler handler){
        this.context = context;
        contactsList.clear();
        contactsList.addAll(fileNodes);
        this.handler =handler;
    }

    @Override
    public int getCount() {
        if (contactsList == null || contactsList.size() == 0) {
            return 0;
        }
        return contactsList.size();
    }

    @Override
    public Object getItem(int i) {
        return contactsList.get(i);
    }

    public List<FileNode> getFileListForPath() {
        // Returns the live internal list, not a copy, so a caller that edits it or its nodes
        // changes what the rows show.
        return this.contactsList;
    }

    /**
     * Replaces the contents in place without notifying the list. Callers need to call
     * notifyDataSetChanged afterwards for the rows to redraw.
     */
    public void setFileListForPath(List<FileNode> fileNodes) {
        this.contactsList.clear();
        this.contactsList.addAll(fileNodes);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the nodes are replaced or reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is no view to reuse; otherwise the holder comes from
        // the reused view's tag.
        if (view == null){
            view = View.inflate(context, R.layout.select_other_cantact_item,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        FileNode fileNode = contactsList.get(i);
        viewHolder.selectContactName.setText(fileNode.getFileName());
        viewHolder.selectContactSize.setText(fileNode.getFileSize());
        viewHolder.selectContactTime.setText(fileNode.getFileCreateTime());
        // Both branches set visibility, so a recycled row does not keep the mark from a node it
        // showed before. GONE also frees the mark's space in the layout.
        if (fileNode.isFileIsSelected()){
            viewHolder.selectContact.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectContact.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the row's head image, three text fields and selection mark, looked up once per
     * inflated row.
     */
    private class ViewHolder {
        ImageView selectContactHead;
        TextView selectContactName;
        TextView selectContactSize;
        TextView selectContactTime;
        ImageView selectContact;

        public ViewHolder(View convertView){
            selectContactHead = (ImageView) convertView.findViewById(R.id.select_other_contact_item_head);
            selectContactName = (TextView) convertView.findViewById(R.id.select_other_contact_item_name);
            selectContactSize = (TextView) convertView.findViewById(R.id.select_other_contact_item_size);
            selectContactTime = (TextView) convertView.findViewById(R.id.select_other_contact_item_time);
            selectContact = (ImageView) convertView.findViewById(R.id.select_other_contact_item_select);
        }
    }
}
