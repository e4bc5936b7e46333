/*
 * Holds the last stored power level and charging state in one lazily created, lock-guarded
 * instance. It only returns what the setters stored: the power level reads 0 and charging reads
 * false until something sets them.
 */
package valsadex.UILogicHandleRelated.HomePage;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PowerStatusSave
{
	private static PowerStatusSave powerStatusSave;
	private static Lock reentantLock=new ReentrantLock();
	private int powerStatus=0;
	private boolean  isCharge=false;
	
	public static PowerStatusSave getInstance()
	{
		if(powerStatusSave==null)
		{
			try
			{
				reentantLock.lock();
				if(powerStatusSave==null)
				{
					powerStatusSave=new PowerStatusSave();
				}
			}
			finally
			{
				reentantLock.unlock();
			}
		}
		return powerStatusSave;
	}
	public int getPowerStatus()
	{
		return powerStatus;
	}
	public void setPowerStatus(int powerStatus)
	{
		this.powerStatus = powerStatus;
	}
	public boolean isCharge()
	{
		return isCharge;
	}
	public void setCharge(boolean isCharge)
	{
		this.isCharge = isCharge;
	}
	
}
