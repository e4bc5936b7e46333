/*
 * Declares how home-screen lists of HomeItemBean are built from arrays of image ids and label ids,
 * with variants for SD backup, online and offline states, with and without DLNA.
 */
package com.SelvoTro.HomePage;

import java.util.ArrayList;

public interface IGetAdapterItemDatas {
	ArrayList<HomeItemBean> getSDBackupItemDatas(int mDiskColImage[],int mDiskLabelId[],ArrayList<HomeItemBean> mItemBeanlist,boolean isGetAudio);
	ArrayList<HomeItemBean> getOfflineItemDatas(int mDiskColImage[],int mDiskLabelId[]);
	ArrayList<HomeItemBean> getOnlineItemDatas(int mDiskColImage[],int mDiskLabelId[]);
	ArrayList<HomeItemBean> getNoDlnaOnlineItemDats(int mDiskColImage[],int mDiskLabelId[],boolean canShow3gLocalBackup); 
	ArrayList<HomeItemBean> getNoDlnaOfflineItemDatas(int mDiskColImage[],int mDiskLabelId[]); 
}
