/*
 * Pages through groups of up to three FileNode thumbnails, with the map key as the page number.
 * Each page is inflated fresh in instantiateItem, filled slot by slot through Glide, added to the
 * container and returned as its own key. destroyItem removes that view again. Tapping any page
 * sends empty message 2 to the handler.
 */
package com.SelvoTro.newphonebackup.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.HashMap;
import java.util.List;

public class ShowBackupDataPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Looked up by page position, so keys are expected to run from 0 to size-1, matching getCount.
     */
    private HashMap<Integer, List<FileNode>> groupShowData;
    private Context mContext;
    private Handler handler;

    public ShowBackupDataPagerAdapter(HashMap<Integer, List<FileNode>> groupShowData, Context mContext, Handler handler) {
        this.groupShowData = groupShowData;
        this.mContext = mContext;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return groupShowData.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        System.gc();
        System.gc();
    }

    /**
     * Overwritten by each instantiateItem, so these fields only point at the most recently built
     * page.
     */
    private ImageView mShowPhotoOne;
    private ImageView mShowPhotoTwo;
    private ImageView mShowPhotoThree;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.backup_group_show_item, null);
        mShowPhotoOne = (ImageView) view.findViewById(R.id.show_photo_one);
        mShowPhotoTwo = (ImageView) view.findViewById(R.id.show_photo_two);
        mShowPhotoThree = (ImageView) view.findViewById(R.id.show_photo_three);
        List<FileNode> groupShowDatas = groupShowData.get(position);
        // Nodes 0 and 1 fill the first two slots. Every later node goes to the third slot, so in a
        // group of four or more the last request made for that slot decides what shows.
        for (int i = 0; i < groupShowDatas.size(); i++) {
            FileNode fileNode = groupShowDatas.get(i);
            if (i == 0) {
                setThumb(fileNode, mShowPhotoOne);
            } else if (i == 1) {
                setThumb(fileNode, mShowPhotoTwo);
            } else {
                setThumb(fileNode, mShowPhotoThree);
            }
        }

        // Blanks the slots that have no node; for example, a group of 2 clears only the third
        // slot.
        if (groupShowDatas.size() == 1) {
            mShowPhotoTwo.setImageBitmap(null);
            mShowPhotoThree.setImageBitmap(null);
        } else if (groupShowDatas.size() == 2) {
            mShowPhotoThree.setImageBitmap(null);
        }

        // One shared listener for every page; the message carries no position.
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    /**
     * 加载缩略图
     *
     * @param fileNode
     * @param imageView
     */
    private void setThumb(FileNode fileNode, ImageView imageView) {
        Glide.with(mContext).load(fileNode.getFilePath()).placeholder(R.drawable.ic_explorerview_imagehumb).error(R.drawable.ic_explorerview_imagehumb).skipMemoryCache(true).into(imageView);
        System.gc();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        handler.sendEmptyMessage(2);
    }

    /**
     * Does not refresh the pager; the caller must call notifyDataSetChanged, and pages already
     * built keep their old images.
     */
    public void setShowData(HashMap<Integer, List<FileNode>> groupShowData) {
        this.groupShowData = groupShowData;
    }
}
