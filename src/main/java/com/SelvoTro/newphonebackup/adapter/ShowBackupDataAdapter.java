/*
 * Shows FileNode images in a grid. Each cell loads through Glide with the memory cache skipped,
 * and every bind starts a short random spin. setItem lets a caller swap the image in an existing
 * cell and flip it in around the X or Y axis without rebinding the list. Cells keep their
 * ViewHolder as a tag, which both getView and setItem rely on.
 */
package com.SelvoTro.newphonebackup.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;
import java.util.Random;

public class ShowBackupDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<FileNode> showDatas;

    public ShowBackupDataAdapter(Context mContext, List<FileNode> showDatas) {
        this.mContext = mContext;
        this.showDatas = showDatas;
    }

    @Override
    public int getCount() {
        if (showDatas == null || showDatas.size() == 0) {
            return 0;
        }
        return showDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return showDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.backup_show_data_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setThumb(showDatas.get(position), viewHolder.imageView);
        // Runs on every bind, recycled cells included, so cells spin again when they scroll back
        // into view.
        setAnimation(viewHolder.imageView);
        return convertView;
    }

    /**
     * 设置缩略图
     * @param fileNode
     * @param showImage
     */
    private void setThumb(FileNode fileNode, ImageView showImage) {
        // Skipping the memory cache makes each bind decode from the path again.
        Glide.with(mContext).load(fileNode.getFilePath()).skipMemoryCache(true).into(showImage);
        System.gc();
        System.gc();
    }

    private Random random;

    /**
     *  设置动画
     *
     * @param showImage
     */
    private void setAnimation(ImageView showImage) {
        // Created lazily on first use and then shared by all cells.
        if (random == null) {
            random = new Random();
        }
        // 获取315-360的随机数
        // 生成的动画效果各不相同.
        float fromDegrees = random.nextInt(46) + 315;
        // Both pivots are half the view's own size, so the image turns about its centre.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // 动画的持续时间
        rotateAnimation.setDuration(500);
        // 开始执行动画
        showImage.startAnimation(rotateAnimation);
    }

    private void setRotaAnimation(ImageView imageView, FileNode fileNode, boolean isFrist) {
        ObjectAnimator objectAnimator = null;
        // isFrist picks the axis: true flips around X and false around Y. Either way the image
        // turns from -90 degrees, seen edge-on, to flat over one second.
        if (isFrist) {
            objectAnimator = ObjectAnimator.ofFloat(imageView, "rotationX", -90, 0);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", -90, 0);
        }
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * 动画改变内容
     *
     * @param view
     * @param data
     * @param isFrist
     */
    public void setItem(View view, FileNode data, boolean isFrist) {
        // The view must come from getView, because its tag is cast to ViewHolder.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        setThumb(data, viewHolder.imageView);
        setRotaAnimation(viewHolder.imageView, data, isFrist);
    }

    private class ViewHolder {
        ImageView imageView;

        public ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.show_data_image);
        }
    }
}
