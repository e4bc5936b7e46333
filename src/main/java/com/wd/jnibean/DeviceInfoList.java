/*
 * Collects discovered devices into a list, keeping only devices whose factory name fits this
 * client's vendor and at most one entry per device ID. addListDeviceInfo upper-cases both names
 * and logs the pair when it changes. It then applies the vendor test and an ID scan before
 * appending. Every method that touches the list locks on this object, except getmListDeviceInfo.
 */
package com.wd.jnibean;

import com.wd.vendor.DeviceVendor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceInfoList
{		
	private String recodeCompanyName= null;
	private String recodeDeviceName = null;
	
	synchronized public void  clearList()
	{
			mListDeviceInfo.clear();
	}
	synchronized public void addListDeviceInfo(DeviceInfo mDeviceInfo) {

		String InfoFactoryname =mDeviceInfo.getmFactory();
		InfoFactoryname=InfoFactoryname.toUpperCase(Locale.getDefault());
		String ClientFactoryName= DeviceVendor.DEVICEVENDOR;
		ClientFactoryName=ClientFactoryName.toUpperCase(Locale.getDefault());
		String Power7FactoryName="POWER7";
		Power7FactoryName=Power7FactoryName.toUpperCase(Locale.getDefault());
		String RavManName="RAV";
		RavManName=RavManName.toUpperCase(Locale.getDefault());
		String RavPowerManName="RAVPOWER";
		RavPowerManName=RavPowerManName.toUpperCase(Locale.getDefault());

		// Logs only when the client and device name pair differs from the previous call, so
		// repeated adds from one vendor print once; the first call always logs because both
		// records start null.
		if((recodeCompanyName == null)||(recodeDeviceName == null)||(!recodeCompanyName.equals(ClientFactoryName))||(!recodeDeviceName.equals(InfoFactoryname)))
		{
			System.out.println("JniCompareFactoryFactoryNameInfo  ClientFactoryName is："+ClientFactoryName
					+"  DiviceGetFactoryName is："+InfoFactoryname);
			recodeCompanyName = ClientFactoryName;
			recodeDeviceName = InfoFactoryname;
		}

		// Accepts the device if either name is POWER7, if the names match, or if the client is
		// RAVPOWER and the device reports RAV or RAVPOWER. Example: client RAVPOWER and device rav
		// (upper-cased to RAV) is kept; client RAV and device RAVPOWER is rejected.
		if(ClientFactoryName.equals(Power7FactoryName)||InfoFactoryname.equals(Power7FactoryName)||ClientFactoryName.equals(InfoFactoryname)||(ClientFactoryName.equals(RavPowerManName) && (InfoFactoryname.equals(RavManName) ||InfoFactoryname.equals(RavPowerManName))))
	{
		boolean isNewDot = true;
		// This lock is the same monitor the method already holds, and Java locks are reentrant, so
		// it does not block.
		synchronized (this)
		{
			// Linear scan by getmId; a device whose ID is already present is dropped even if its
			// other fields changed, so the first object added for an ID stays.
			for (int i = 0; i < mListDeviceInfo.size(); ++i)
			{
				if (mListDeviceInfo.get(i).getmId().equals(mDeviceInfo.getmId()))
				{
					isNewDot = false;
					break;
				}
			}
			if (isNewDot)
			{
				mListDeviceInfo.add(mDeviceInfo);
			}
		}
	}
	}
	/**
	 * Returns the list object itself without taking the lock; getmListDeviceInfoWithCopy gives a
	 * snapshot instead.
	 */
	public List<DeviceInfo> getmListDeviceInfo(){	
		return mListDeviceInfo;
	}
	/**
	 * Copies the references into a new ArrayList under the lock, so the caller can iterate while
	 * other threads add or clear; the DeviceInfo objects themselves are shared, not cloned.
	 */
	synchronized public List<DeviceInfo> getmListDeviceInfoWithCopy(){

		List<DeviceInfo> mDevInfoList = new ArrayList<DeviceInfo>();

		for(DeviceInfo mTmpDevInfo: mListDeviceInfo)
		{mDevInfoList.add(mTmpDevInfo);}

		return mDevInfoList;
	}

	private List<DeviceInfo> mListDeviceInfo= new ArrayList<DeviceInfo>();   //保存已连接的设备

}
