/*
 * Keeps one shared list of mounted storage locations and answers lookups on it by type or path.
 * Either scan method clears the list and refills it from the system StorageManager through
 * reflection: acceptMountStorageVolume reads each volume's path, state and, where available,
 * subsystem, while acceptMountStorageDir reads raw volume paths and keeps only accessible
 * directories. Both build a MountStorageBean per location, skip paths already listed and can skip
 * USB entries. The getters return the first matching entry, so a scan must run before lookups find
 * anything.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MountStorageManage {
	/**
	 * Created on the first getInstance call and reused after that, so every caller shares the same
	 * list.
	 */
	static MountStorageManage mMountStorageManage = null; 	/** 唯一实例化的对象 */

	private ArrayList<MountStorageBean> mStorageDirList;  	/** 指定存储目录，如ExtentSdcard, usb */


    //构造函数私有
    private MountStorageManage(){
    	if ( mStorageDirList == null ) {
    		mStorageDirList = new ArrayList<MountStorageBean>();
    	}
    }

    //静态工厂方法
    public static MountStorageManage getInstance() {
    	if (mMountStorageManage == null) {
    		mMountStorageManage = new MountStorageManage();
        }
        return mMountStorageManage;
    }

    /**
     * 获取挂载的各个目录
     * @param  isSkipUsb   是否跳过USB数据；true 不获取； false 获取
     */
    public void acceptMountStorageVolume(boolean isSkipUsb) {

		// Clearing first means a scan replaces the previous result; if reflection fails partway,
		// the list holds only the entries added before the failure.
		mStorageDirList.clear();

		StorageManager storageManager = (StorageManager)WDApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);

		try {
		// Obtain StorageVolume class and getVolumeList(),
		// getState() method
		Class<?> storageVolumeClazz = Class
		.forName("android.os.storage.StorageVolume");
		Method getVolumeList = storageManager.getClass().getMethod(
		"getVolumeList");
		Method getVolumePath = storageVolumeClazz
		.getMethod("getPath");
		Method isVolumeRemovable = storageVolumeClazz
		.getMethod("isRemovable");

		Object result = getVolumeList.invoke(storageManager);
		Method getVolumeState = storageVolumeClazz.getMethod("getState");

		// getSubSystem 并非所有系统都提供
        Method getSubSystem = null;
        // getSubSystem is optional: if it is absent subSys stays empty, so the subsystem-based USB
        // skip never applies and only the name-based type check can drop USB entries.
        try {
            getSubSystem = storageVolumeClazz.getMethod("getSubSystem");
        } catch (Exception e) {
            e.printStackTrace();
        }

		final int length = Array.getLength(result);
		String sdcardpath =  Environment.getExternalStorageDirectory().toString();
        String subSys = "";
		for (int i = 0; i < length; i++) {
		Object storageVolumeElement = Array.get(result, i);
		String path = (String) getVolumePath.invoke(storageVolumeElement);
		boolean isRemovable = (Boolean) isVolumeRemovable
		.invoke(storageVolumeElement);

        if (getSubSystem != null) {
            subSys = (String) getSubSystem.invoke(storageVolumeElement);
        }

            //不获取USB数据
            if(subSys.equals("usb") && isSkipUsb == true) {
                continue;
            }

        // 判断是否处于挂载装载状态
		String state = (String) getVolumeState.invoke(storageVolumeElement);
		// Volumes in any state other than mounted are left out.
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			MountStorageBean dirInfoBean = new MountStorageBean();

			dirInfoBean.setMSBValue(new File(path), sdcardpath);

			//加入之前判断是否已经添加
			boolean isExistDir = isExistMountDir(path);
			// Duplicate paths are ignored, so the first bean for a path wins; the type check then
			// drops entries classified as USB by name when isSkipUsb is set.
			if ( isExistDir == false ) {
				//防止USB disk 插入多个而导致放入多次的情况
				if ( dirInfoBean.getMSBType() == MountStorageBean.MSB_USB && isSkipUsb == true)
				{
					continue;
				}else{
					mStorageDirList.add(dirInfoBean);
				}



			}

		} // end if
		} // end for
		} catch (Exception e) {
			e.printStackTrace();
		}
    }


    //获取挂载的各个目录
    @SuppressWarnings("unchecked")
	public void acceptMountStorageDir(boolean isSkipUsb) {
		try
		{
			mStorageDirList.clear();

			StorageManager sm = (StorageManager)WDApplication.getInstance().getApplicationContext().getSystemService(Context.STORAGE_SERVICE);

			Class clsTmp = StorageManager.class;
			// getVolumePaths is called through reflection and its result cast to String[]; any
			// failure is logged and ends the scan.
			Method method = clsTmp.getMethod("getVolumePaths");
			method.setAccessible(true);
			Object result = method.invoke(sm);
			String sdcardpath =  Environment.getExternalStorageDirectory().toString();
			for(int i = 0; i < ((String[])result).length; i++){
				String strPath = ((String[])result)[i];
				File fileTmp  = new File(strPath);
				// Only directories this process can execute, read and write are kept, unlike the
				// volume scan, which checks mount state instead.
				if ( isDirCanERW(fileTmp) == false ) continue;

				MountStorageBean dirInfoBean = new MountStorageBean();

				dirInfoBean.setMSBValue(fileTmp, sdcardpath);

				//加入之前判断是否已经添加
				boolean isExistDir = isExistMountDir(strPath);
				if ( isExistDir == false ) {
					//防止USB disk 插入多个而导致放入多次的情况
					if ( dirInfoBean.getMSBType() == MountStorageBean.MSB_USB && isSkipUsb == true) {
						continue;
					}else {
						mStorageDirList.add(dirInfoBean);
					}

				}

			}

		}catch(Exception e){
			LogWD.writeMsg(e);
        }

    }

	/**
	 * 判断目录是否已经加入，主要使用路径
	 * @param path
	 * @return
	 */
	public boolean isExistMountDir(String path) {
		// Compares full path strings exactly, so "/storage/x" and "/storage/x/" count as
		// different.
		for(MountStorageBean bean : mStorageDirList)
		{
			if(bean.getMSBPath().equals(path)) {
				return true;
			}
		}
		return false;
	}

	 //判断权限
    private boolean isDirCanERW(File file) {
		boolean isVal = false;
		if (file.canExecute() && file.canRead() && file.canWrite()) {
			isVal = true;
		}else{
			isVal = false;
		}

		return isVal;
	}


    /**
     * These three getters all delegate to the same type lookup; the argument, not the method name,
     * decides which storage is returned.
     */
    public String getUSBStoragePath(int storageType ){
    	return getStoragePathByType(storageType);
    }

    public String getSdcardStoragePath(int storageType ){
    	return getStoragePathByType(storageType);
    }

    public String getExtandSdcardtoragePath(int storageType) {
		return getStoragePathByType(storageType);
	}

	public MountStorageBean getExtandSdcardtorage(int usbroot) {
		// Returns the first bean whose type equals the argument, or null when none matches.
		for(MountStorageBean bean : mStorageDirList)
		{
			if(bean.getMSBType() == usbroot) {
				return bean;
			}
		}

		return null;
	}

    private String getStoragePathByType(int storageType ){
		// Returns the first matching path or an empty string, which localFileTransfer treats as no
		// such storage.
		for(MountStorageBean bean : mStorageDirList)
		{
			if(bean.getMSBType() == storageType ){
				return bean.getMSBPath();
			}
		}

		return "";
	}

    //get private variable
    public ArrayList<MountStorageBean> getStorageDirList(){
    	// Returns the live list itself, so callers see later scans, and changes they make affect
    	// lookups here.
    	return mStorageDirList;
    }

}
