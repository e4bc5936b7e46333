/*
 * Builds the home-page item lists for the admin role in four states: online, offline, no-DLNA
 * online and no-DLNA offline. Each item is a HomeItemBean built from the parallel name-id and
 * resource-id arrays. Every list builder reads the arrays by the same index and drops the last
 * entry unless isSupportSDBackup is set. Only getSDBackupItemDatas sets that flag, so calling it
 * changes what later builder calls return. The online builders also write static flags on
 * HomePageSmartHDDActivity, which is state shared with that activity.
 */
package com.SelvoTro.HomePage;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;

public class AcceptAdminItemDatasImpl implements IGetAdapterItemDatas 
{
	/**
	 * Starts false, so until getSDBackupItemDatas passes true, every builder leaves out the last
	 * array entry.
	 */
	private boolean isSupportSDBackup = false;	// 是否支持SD卡备份功能
	
	@Override
	public ArrayList<HomeItemBean> getOnlineItemDatas(int[] itemNameId,
			int[] itemResourceId) 
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getOnlineItemDatas()");
		ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
		
		// itemNameId is read with the same index, so it must be at least as long as
		// itemResourceId. Example: with 9 entries and the flag false, indices 0 to 7 are added and
		// the loop breaks at 8, giving 8 items.
		for(int i = 0; i < itemResourceId.length; i++)
		{
			// 不支持SD卡备份功能时，跳过"SD卡备份"项目
			if((i == (itemResourceId.length - 1)) && (!this.isSupportSDBackup))
				break;
			
			HomeItemBean m_homeItem = new HomeItemBean();
			m_homeItem.setNameID(itemNameId[i]);
			m_homeItem.setResourceID(itemResourceId[i]);
			m_homeItem.setEnable(true);
			m_adapterItems.add(m_homeItem);
		}
		
		// These static flags are read elsewhere, and the online path clears both of them.
		HomePageSmartHDDActivity.isShowKuKeVideo = false;	// 在线，不显示 酷课视频 图标
        HomePageSmartHDDActivity.isNoDlnaDevice = false;
		return m_adapterItems;
	}

	@Override
	public ArrayList<HomeItemBean> getOfflineItemDatas(int[] itemNameId,
			int[] itemResourceId) 
	{
		ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
		for(int i = 0; i < itemResourceId.length; i++)
		{
			// 不支持SD卡备份功能时，跳过"SD卡备份"项目
			if((i == (itemResourceId.length - 1)) && (!this.isSupportSDBackup))
				break;
			
			// Each offline item is created disabled, whatever its index.
			HomeItemBean m_homeItem = new HomeItemBean();
			m_homeItem.setNameID(itemNameId[i]);
			m_homeItem.setResourceID(itemResourceId[i]);
			
			if (i == 3 || i == 4 || i == 5 || i == 6 || i == 7) 
				m_homeItem.setEnable(false);
			else
				m_homeItem.setEnable(false);
			
			m_adapterItems.add(m_homeItem);
		}
		return m_adapterItems;
	}
	
	@Override
	public ArrayList<HomeItemBean> getNoDlnaOnlineItemDats(int[] itemNameId,
			int[] itemResourceId, boolean isCanClose) 
	{
	    ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
	    for(int i = 0; i < itemResourceId.length; i++)
	    {
	        // 不支持SD卡备份功能时，跳过"SD卡备份"项目
            if((i == (itemResourceId.length - 1)) && (!this.isSupportSDBackup))
                break;
            
	        // isCanClose decides the enabled state of every real item in the list.
	        if (isCanClose)
	            addEnableHomeItemBean(m_adapterItems, itemNameId[i], itemResourceId[i]);
	        else
	            addEnableHomeItemBeanFalse(m_adapterItems, itemNameId[i],itemResourceId[i]);
	    }
        // Three placeholder items with ids of 0 are always appended, enabled, after the real ones.
        // Example: 9 array entries with the flag false give 8 + 3 = 11 items.
        addEnableHomeItemBean(m_adapterItems, 0, 0) ;
        addEnableHomeItemBean(m_adapterItems, 0, 0) ;
        addEnableHomeItemBean(m_adapterItems, 0, 0) ;
	    HomePageSmartHDDActivity.isNoDlnaDevice = true;
        return m_adapterItems;
	}

	@Override
	public ArrayList<HomeItemBean> getNoDlnaOfflineItemDatas(int[] itemNameId,
            int[] itemResourceId)
    {
	    // Builds an all-disabled list with no placeholders, and the static activity flags are left
	    // unchanged.
	    ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
	    for(int i = 0; i < itemResourceId.length; i++)
	    {
	        // 不支持SD卡备份功能时，跳过"SD卡备份"项目
            if((i == (itemResourceId.length - 1)) && (!this.isSupportSDBackup))
                break;
            
	        HomeItemBean m_homeItem = new HomeItemBean();
	        m_homeItem.setNameID(itemNameId[i]);
	        m_homeItem.setResourceID(itemResourceId[i]);
	        m_homeItem.setEnable(false);
	        m_adapterItems.add(m_homeItem);
	    }
        return m_adapterItems;
    }
	
	@Override
	public ArrayList<HomeItemBean> getSDBackupItemDatas(int[] itemNameId,
			int[] itemResourceId, ArrayList<HomeItemBean> currentList, boolean isMyDevice) 
	{
		// Storing the flag here makes later builder calls include or drop the last array entry.
		this.isSupportSDBackup = isMyDevice;
		
		ArrayList<HomeItemBean> newItems = new ArrayList<HomeItemBean>();
		// The default of the last position is used only if a match is found, because the index is
		// read only when isOldListHasSD is true.
		int index = currentList.size() - 1;
		boolean isOldListHasSD = false;
		
		for(int i = 0; i < currentList.size(); i++)
		{
			// Items are matched by name resource id, and only the first match is recorded.
			if(currentList.get(i).getNameID() == R.string.OneSaveActivity_OneSave)	// 当前列表中有包含SD卡备份项目
			{
				index = i;
				isOldListHasSD = true;
				break;
			}
		}
		
		if(isOldListHasSD) // 当前列表含有SD卡备份项目
		{
			if(isMyDevice)	// 支持SD卡备份，直接保存
				newItems.addAll(currentList);
			else			// 不支持SD卡备份，删除SD卡备份后保存
			{
				// This removes the item from the caller's own currentList, so the caller sees the
				// change as well as the returned copy.
				currentList.remove(index);
				newItems.addAll(currentList);
			}
		}
		else
		{
			if(isMyDevice)
			{
				// 新建列表尾部加入SD卡备份项目，保存
				newItems.addAll(currentList);
				
				HomeItemBean m_homeItem = new HomeItemBean();
				// The added item takes the last array entries, which is the same slot the builders
				// drop when the flag is false.
				m_homeItem.setNameID(itemNameId[itemNameId.length-1]);
				m_homeItem.setResourceID(itemResourceId[itemResourceId.length-1]);
				m_homeItem.setEnable(true);
				newItems.add(m_homeItem);
			}
			else	// 直接保存原列表即可
				newItems.addAll(currentList);
		}
		
		// The returned list is new, but its HomeItemBean objects are the same objects held by
		// currentList.
		return newItems;
	}

	/**
     * 在列表末尾添加一个可用的项目
     * @param list
     * @param nameID
     * @param resourceID
     */
    private void addEnableHomeItemBean(ArrayList<HomeItemBean> list, int nameID, int resourceID)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "addEnableHomeItemBean()");
        HomeItemBean bean = new HomeItemBean();
        bean.setNameID(nameID);
        bean.setResourceID(resourceID);
        bean.setEnable(true);
        list.add(bean);
    }

    /**
     * Works like addEnableHomeItemBean but adds the item disabled, and it logs the same message
     * text.
     */
    private void addEnableHomeItemBeanFalse(ArrayList<HomeItemBean> list, int nameID, int resourceID)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "addEnableHomeItemBean()");
        HomeItemBean bean = new HomeItemBean();
        bean.setNameID(nameID);
        bean.setResourceID(resourceID);
        bean.setEnable(false);
        list.add(bean);
    }
}
