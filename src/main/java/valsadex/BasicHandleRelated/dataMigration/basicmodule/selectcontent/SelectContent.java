/*
 * Plain holder for one selectable content entry: a type, a name and an order string, each read and
 * replaced only through its getter and setter.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;

public  class SelectContent
{
	/**
	 * Starts null until setBSCType is called, while the two string fields start empty rather than
	 * null.
	 */
	private SelectContentType mBSCType;																//内容类型
	private String mBSCName="";					 													//内容名称
	private String mBSCOrder = "";																	//排序标识
	
	public SelectContentType getBSCType() {
		return mBSCType;
	}
	public void setBSCType(SelectContentType mBSCType) {
		this.mBSCType = mBSCType;
	}
	public String getBSCName() {
		return mBSCName;
	}
	public void setBSCName(String mBSCName) {
		this.mBSCName = mBSCName;
	}
	public String getBSCOrder() {
		return mBSCOrder;
	}
	public void setBSCOrder(String mBSCOrder) {
		this.mBSCOrder = mBSCOrder;
	}
}
