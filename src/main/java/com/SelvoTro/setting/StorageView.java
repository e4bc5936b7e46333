/*
 * Builds the disk summary in code into a given LinearLayout, one white vertical block per disk
 * headed by its name. For each used partition of that disk, the block gets a row of three equal
 * columns: partition name and total size, a CustomProgressBar ring of used against total, and
 * available space. Partitions are matched to a disk by comparing each DiskPartInfoList's device
 * name with the disk's name. showProgressBarStyle separately swaps a ProgressBar's progress layer
 * for a red-to-grey gradient while keeping its current level.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

public class StorageView {
	private Context mContext;

	public StorageView(Context context) {
		this.mContext = context;
	}

	public void createDiskView(LinearLayout linearLayout,
			DiskInfoList diskInfoList,
			List<DiskPartInfoList> gStream) {

		// Clearing first makes a repeated call replace the blocks instead of adding to them.
		linearLayout.removeAllViews();

		// This one instance is given to every disk block and partition row, so the margins set
		// inside the partition loop land on it and reach every view that holds it.
		LinearLayout.LayoutParams paramsALL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < diskInfoList.getmListDiskInfo().size(); i++) {

			DiskInfo diskInfo = diskInfoList.getmListDiskInfo().get(i);// 得到一个硬盘的信息

			// 单个硬盘控件容器
			LinearLayout diskItemLayout = new LinearLayout(linearLayout.getContext());
			diskItemLayout.setLayoutParams(paramsALL);
			diskItemLayout.setOrientation(LinearLayout.VERTICAL);
			diskItemLayout.setBackgroundColor(Color.WHITE);

			// 硬盘名称
			TextView nTextView = new TextView(linearLayout.getContext());
			nTextView.setTextColor(Color.BLACK);
			setTextView(nTextView, diskInfo.getNickySecond());
			diskItemLayout.addView(nTextView);

			// 每个硬盘"盘"的控件
			for (int j = 0; j < gStream.size(); j++) {

				DiskPartInfoList diskPartInfoList = gStream.get(j);
				// A null partition list ends the whole build. The current disk's block and any
				// later disks are then never added.
				if (diskPartInfoList == null || diskInfo == null) {

					return;
				}

				// Every entry of gStream is checked for each disk, so several lists with the same
				// device name all add rows to that disk.
				if (diskPartInfoList.getDevName().equals(diskInfo.getDiskName())) {

					for (int k = 0; k < diskPartInfoList
							.getListDiskPartInfo().size(); k++) {

						DiskPartInfo diskpartinfo = diskPartInfoList
								.getListDiskPartInfo().get(k);

						// Partitions not marked as used get no row.
						if (!diskpartinfo.isUsed()) {
							continue;
						}

						LinearLayout.LayoutParams paramsBL = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Weight 1 on each of the three columns splits the row width equally among
						// them.
						paramsBL.weight = 1.0f;
						paramsBL.gravity = Gravity.CENTER;

						// "盘"信息容器
						LinearLayout diskPartInfoLayout = new LinearLayout(linearLayout.getContext());
						diskPartInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
						paramsALL.setMargins(AppSrceenInfo.getInstance().dip2px(15f), AppSrceenInfo.getInstance().dip2px(15f), AppSrceenInfo.getInstance().dip2px(15f), 0);
						diskPartInfoLayout.setLayoutParams(paramsALL);

						// 分区名+分区总大小 容器
						LinearLayout diskPartNameSize = new LinearLayout(linearLayout.getContext());
						diskPartNameSize.setOrientation(LinearLayout.VERTICAL);
						diskPartNameSize.setGravity(Gravity.CENTER);

						//圆形进度条容器
						LinearLayout barLayout = new LinearLayout(linearLayout.getContext());
						barLayout.setOrientation(LinearLayout.VERTICAL);
						barLayout.setGravity(Gravity.CENTER);
						// 硬盘圆形图
						CustomProgressBar progressBar = new CustomProgressBar(linearLayout.getContext());

						//可用容量大小
						LinearLayout available = new LinearLayout(linearLayout.getContext());
						available.setGravity(Gravity.CENTER);
						available.setOrientation(LinearLayout.HORIZONTAL);

						TextView aText = new TextView(linearLayout.getContext());
						// The free value is turned into a string for UtilTools.FormetkbTo, and a
						// newline puts the label above the amount.
						setTextView(aText, Strings.getString(R.string.Settings_Label_Content_Available, mContext)+"\n"+UtilTools.FormetkbTo(diskpartinfo.getFree()+""));
						aText.setTextColor(Color.BLACK);
						aText.setGravity(Gravity.CENTER);
						available.addView(aText);

						// 分区名
						TextView dpName = new TextView(linearLayout.getContext());
						dpName.setGravity(Gravity.CENTER);
						// The partition's display name comes from its path through
						// UtilTools.getFileName.
						setTextView(dpName, getDiskName(diskpartinfo.getPath()));
						dpName.setTextColor(Color.BLACK);

						// 分区总大小
						TextView dpSize = new TextView(linearLayout.getContext());
						dpSize.setGravity(Gravity.CENTER);
						setTextView(dpSize, UtilTools.FormetkbTo(diskpartinfo.getTotal()+""));
						dpSize.setTextColor(Color.BLACK);

						// 磁盘名、大小容器填充
						diskPartNameSize.addView(dpName);
						diskPartNameSize.addView(dpSize);

						// 添加组件
						diskPartInfoLayout.addView(diskPartNameSize, paramsBL);

						//进度条组件添加
						int i_leng =AppSrceenInfo.getInstance().dip2px( 125);
						progressBar.setLayoutParams(new ViewGroup.LayoutParams(i_leng, i_leng));
						progressBar.setPointStroke(AppSrceenInfo.getInstance().dip2px( 8), AppSrceenInfo.getInstance().dip2px(3));
						// The ring's sweep is computed from the used amount (getUnFree) against
						// the partition total.
						progressBar.setPointSweepAngle(diskpartinfo.getUnFree(), diskpartinfo.getTotal());
						progressBar.setViewSize(AppSrceenInfo.getInstance().dip2px( 108), AppSrceenInfo.getInstance().dip2px( 108));
						progressBar.setRectFSize(AppSrceenInfo.getInstance().dip2px( 19), AppSrceenInfo.getInstance().dip2px( 19), AppSrceenInfo.getInstance().dip2px( 89), AppSrceenInfo.getInstance().dip2px( 89), AppSrceenInfo.getInstance().dip2px( 33), AppSrceenInfo.getInstance().dip2px( 54), AppSrceenInfo.getInstance().dip2px( 16));
						// 硬盘品牌名称（未加入布局）
						TextView vendor = new TextView(linearLayout.getContext());
						setTextView(vendor, diskInfo.getVendor());
						LinearLayout.LayoutParams paramsVendor = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						vendor.setLayoutParams(paramsVendor);
						vendor.setTextColor(Color.BLACK);
						barLayout.addView(progressBar);
						diskPartInfoLayout.addView(barLayout, paramsBL);

						// 硬盘全名
						TextView diskNamne = new TextView(linearLayout.getContext());
						setTextView(diskNamne, getDiskName(diskpartinfo.getPath())+": ");
						diskNamne.setTextColor(Color.BLACK);

						// The order of the addView calls sets the column order: name and size,
						// then the ring, then available space.
						diskPartInfoLayout.addView(available, paramsBL);

						diskItemLayout.addView(diskPartInfoLayout, paramsALL);
					}
				}
			}
			// The disk block is attached only after all of its partition rows have been added.
			linearLayout.addView(diskItemLayout, paramsALL);
		}
	}

	private void setTextView(TextView nTextView, String string) {
		nTextView.setText(string);
	}

	private String getDiskName(String devPath) {
		return UtilTools.getFileName(devPath);
	}


	/**
	 * 数据百分比进度条
	 * @param context
	 * @param pb
	 */
	public void showProgressBarStyle(Context context,final ProgressBar pb){
		// The cast requires the progress drawable to be a LayerDrawable, or it throws
		// ClassCastException.
		LayerDrawable layer = (LayerDrawable) pb.getProgressDrawable();
		Drawable[] drawArray = new Drawable[layer.getNumberOfLayers()];

		// Layers are copied by id. Background and secondary progress are reused unchanged, and
		// only the progress layer is rebuilt.
		for (int i = 0; i < layer.getNumberOfLayers(); i++) {
			int id = layer.getId(i);
			switch (id) {
			case android.R.id.background:
				drawArray[i] = layer.getDrawable(i);
				break;
			case android.R.id.secondaryProgress:
				drawArray[i] = layer.getDrawable(i);
				break;
			case android.R.id.progress:
				// Vertical gradient from red at the top to grey at the bottom. The eight radii set
				// a 5px x and y radius on each of the four corners.
				GradientDrawable gOne = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { Color.parseColor("#FF0000"), Color.parseColor("#ff747674") });
				gOne.setGradientCenter(0f,0.75f);//重心位置
				gOne.setGradientRadius((float)(Math.sqrt(5)*60));//外半径
				gOne.setGradientType(GradientDrawable.LINEAR_GRADIENT);//渐变类型
				gOne.setCornerRadii(new float[]{5f,5f,5f,5f,5f,5f,5f,5f, });

				ClipDrawable cDrawableLLL = (ClipDrawable) layer.getDrawable(i);
				ClipDrawable cDrawable = new ClipDrawable(gOne, Gravity.LEFT,
						ClipDrawable.HORIZONTAL);
				// The new ClipDrawable takes over the old layer's level (0 to 10000), so the shown
				// progress stays the same until the next setProgress.
				cDrawable.setLevel(cDrawableLLL.getLevel());
				drawArray[i] = cDrawable;
				break;
			}
		}
		LayerDrawable mLayerDrawable = new LayerDrawable(drawArray);
		// The rebuilt LayerDrawable replaces the bar's drawable, keeping the original layer order.
		pb.setProgressDrawable(mLayerDrawable);

	}
}
