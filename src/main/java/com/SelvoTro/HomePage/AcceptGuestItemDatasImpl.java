/*
 * Builds the home-page item lists for the guest role. The online and offline lists skip array
 * indices 3, 4 and 5. The online list also appends two enabled placeholders and clears the
 * activity's static flags. The no-DLNA and SD-backup methods return empty lists, and only the
 * no-DLNA online one touches shared state.
 */
package com.SelvoTro.HomePage;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;

public class AcceptGuestItemDatasImpl implements IGetAdapterItemDatas 
{

	@Override
	public ArrayList<HomeItemBean> getOnlineItemDatas(int[] itemNameId,
			int[] itemResourceId) 
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getOnlineItemDatas()");
		ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
		
		// 访客跳过第 3、4、5 项
		for(int i = 0; i < itemResourceId.length; i++)
		{
			// Example: with 9 entries, indices 0, 1, 2, 6, 7 and 8 are kept, giving 6 items, and
			// the placeholders below bring the total to 8.
			if (i == 3 || i == 4 || i == 5) 
				continue;
			
			HomeItemBean m_homeItem = new HomeItemBean();
			m_homeItem.setNameID(itemNameId[i]);
			m_homeItem.setResourceID(itemResourceId[i]);
			
			m_homeItem.setEnable(true);
			
			m_adapterItems.add(m_homeItem);
		}
		
		HomePageSmartHDDActivity.isShowKuKeVideo = false;	// 在线，不显示 酷课视频 图标

		// Placeholders have name and resource ids of 0 and are enabled.
		addEnableHomeItemBean(m_adapterItems, 0, 0);
		addEnableHomeItemBean(m_adapterItems, 0, 0);
		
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
			if (i == 3 || i == 4 || i == 5) 
				continue;
			
			HomeItemBean m_homeItem = new HomeItemBean();
			m_homeItem.setNameID(itemNameId[i]);
			m_homeItem.setResourceID(itemResourceId[i]);
			
			// 离线时，第 6 项不可用
			if (i == 6)
				m_homeItem.setEnable(false);
			else
				m_homeItem.setEnable(true);
			
			m_adapterItems.add(m_homeItem);
		}

		return m_adapterItems;
	}
	
	@Override
	public ArrayList<HomeItemBean> getNoDlnaOnlineItemDats(int[] itemNameId,
			int[] itemResourceId, boolean isCanClose) 
	{
		ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
		
		int length = itemResourceId.length;

		// The list stays empty, yet the activity is still marked as having no DLNA device.
		HomePageSmartHDDActivity.isNoDlnaDevice = true;
		return m_adapterItems;
	}

	@Override
	public ArrayList<HomeItemBean> getNoDlnaOfflineItemDatas(int[] itemNameId, int[] itemResourceId)
	{
		// Returns an empty list and leaves the static activity flags unchanged.
		ArrayList<HomeItemBean> m_adapterItems = new ArrayList<HomeItemBean>();
		int length = itemResourceId.length;
	    
        return m_adapterItems;
	}
	
	@Override
	public ArrayList<HomeItemBean> getSDBackupItemDatas(int[] m_homeAdapterItemNameID, 
														int[] m_homeAdapterItemResourceID,
														ArrayList<HomeItemBean> currentList, boolean isSupportFunction)
	{
		// Always returns a new empty list, and neither currentList nor any instance state is
		// touched.
		ArrayList<HomeItemBean> m_newItems = new ArrayList<HomeItemBean>();
		// 访客不添加任何项目，返回空列表
		for(int i = 0; i < m_homeAdapterItemResourceID.length
				&& i == m_homeAdapterItemNameID.length - 1 && !isSupportFunction; i++)
		{
		}
		
		return m_newItems;
	}
	
	/**
	 * Appends an enabled item with the given ids to the end of list.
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
}
