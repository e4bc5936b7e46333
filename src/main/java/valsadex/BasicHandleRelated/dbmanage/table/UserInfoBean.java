/*
 * Holds one user's login record: name, numeric id, a remember-password flag, the password and a
 * device id, with plain accessors and a toString that prints every field.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class UserInfoBean {
	/**
	 * Values for mURemPw, stored as an int flag rather than a boolean.
	 */
	public static final int REM_NOT_PW=0;
	public static final int REM_PW=1;
	
	private String mUname;
	private int mUID;
	private int mURemPw;
	private String mUPassword;
	private int mDevID;
	
	/**
	 * A new user has empty name and password, ids at 0 and the remember flag at REM_NOT_PW.
	 */
	public UserInfoBean()
	{
		mUname="";
		mUID=0;
		mURemPw=REM_NOT_PW;
		mUPassword="";
		mDevID=0;
	}
	
	public String getUname() {
		return mUname;
	}
	public void setUname(String mUname) {
		this.mUname = mUname;
	}
	public int getUID() {
		return mUID;
	}
	public void setUID(int mUID) {
		this.mUID = mUID;
	}
	public int getURemPw() {
		return mURemPw;
	}
	public void setURemPw(int mURemPw) {
		this.mURemPw = mURemPw;
	}
	public String getUPassword() {
		return mUPassword;
	}
	public void setUPassword(String mUPassword) {
		this.mUPassword = mUPassword;
	}
	public int getDevID() {
		return mDevID;
	}
	public void setDevID(int mDevID) {
		this.mDevID = mDevID;
	}
	@Override
	public String toString() {
		return "UserInfoBean [mUname=" + mUname + ", mUID=" + mUID
				+ ", mURemPw=" + mURemPw + ", mUPassword=" + mUPassword
				+ ", mDevID=" + mDevID + "]";
	}
	
}
