package valsadex.BasicHandleRelated.setting.iface;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Callbacks for a center view: check changes, text refresh, deletion, header access and path
 * display.
 */
public interface ICenterView {

	
	/**
	 * 点击多选或者全选时候，执行的方法
	 * @param checkposition
	 * @param ischeck
	 */
	public void addCC(int checkposition,boolean ischeck);
	
	
	
	/**
	 * 刷新界面
	 */
	public void uiTextReflush();
	

	/**
	 * 删除
	 */
	public void deleteObject();
	
	/**
	 * 获取头部moban
	 * @return
	 */
	public LinearLayout getExplore_center_topll();
	
	
	/**
	 * 获取标题
	 * @return
	 */
	public TextView getExplore_center_topll_title_tv();
	
	
	 /**
     * 显示路径
     */
    public void setTVPath(String path);
	
	
	
}
