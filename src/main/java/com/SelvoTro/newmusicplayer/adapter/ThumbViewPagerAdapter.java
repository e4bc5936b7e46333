/*
 * Pages a ViewPager through the player's current track list, one page per entry in
 * MusicPlayerInstance's data. The page at the current index shows the cached thumbnail from
 * MusicDatarTempSave and spins it while music is playing. Every other page shows that track's file
 * name without its extension. mThumdImage remembers the spinning image so startAnimation and
 * clearAnimation can act on it from outside.
 */
package com.SelvoTro.newmusicplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.newmusicplayer.utils.MusicDatarTempSave;
import com.renvenix.utils.UtilTools;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/**
 * 正在播放音乐缩略图的viewpager
 * 
 *
 */
public class ThumbViewPagerAdapter extends PagerAdapter{
	private Context mContext;
	private ImageView mThumdImage;
	private Bitmap bitmap;

	public ThumbViewPagerAdapter(Context mContext,ImageView mThumdImage) {
		super();
		this.mContext = mContext;
		this.mThumdImage = mThumdImage;
	}
	
	@Override
	public int getCount() {
		int dataSize = MusicPlayerInstance.getInstance().getDataSize();
		if(dataSize>0){
			return dataSize;
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a new
		// current index or thumbnail shows at once.
		return POSITION_NONE;  
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Removing any page stops the spin on the tracked image, including when the removed page
		// is not the current one.
		if (mThumdImage != null) {
			mThumdImage.clearAnimation();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(mContext, R.layout.playing_music_thumb_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.playing_music_photo);
		TextView name = (TextView) view.findViewById(R.id.next_playing_music_name);
		bitmap = MusicDatarTempSave.getInstance().getmThumb();
		int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
		// When the current page has no cached bitmap, neither branch runs and the page is left
		// blank.
		if(bitmap != null && curIndex==position){
			name.setText("");
			iv.setImageBitmap(bitmap);
			mThumdImage = iv;
			if(MusicPlayerInstance.getInstance().getMusicStatus()){
				startAnimation();
			}
		}else if(curIndex!=position){
			FileNode fileNode = MusicPlayerInstance.getInstance().getData().get(position);
			if(fileNode != null){
				String myGroupInfoName = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName());
				// Only the text after the last dot is dropped, e.g. "a.b.mp3" becomes "a.b", and a
				// name with no dot is shown whole.
				name.setText(myGroupInfoName.contains(".") ? myGroupInfoName.substring(0, myGroupInfoName.lastIndexOf(".")) : myGroupInfoName);
			} 
		}
		container.addView(view);
		return view;
	}
	
	public void startAnimation(){
		RotateAnimation roteAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);// RELATIVE_TO_SELF表示相对自己的中心旋转，（0.5,0.5）表示旋转中心
		// One full turn takes 20 seconds and repeats endlessly until clearAnimation or destroyItem
		// stops it.
		roteAnimation.setDuration(20000);
		roteAnimation.setInterpolator(new LinearInterpolator());// 设置插值器
		roteAnimation.setRepeatCount(RotateAnimation.INFINITE);
		if (mThumdImage != null) {
			mThumdImage.startAnimation(roteAnimation);
		}
	}
	
	public void clearAnimation(){
		if (mThumdImage != null) {
			mThumdImage.clearAnimation();
		}
	}
	
}
