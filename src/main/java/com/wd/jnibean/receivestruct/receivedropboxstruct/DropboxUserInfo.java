/*
 * Holds ten strings: referral link, diskplay name, uid, team, country, datastores, normal, shared
 * and total quota, and email. All of them are kept as text with no parsing, and they change only
 * through setUserInfoValue or the per-field setters.
 */
package com.wd.jnibean.receivestruct.receivedropboxstruct;

public class DropboxUserInfo {
	
	private String mReferralLink;
	
	private String mDiskplayName;
	
	private String mUid;
	
	private String mTeam;
	
	private String mCountry;
	
	private String mDatastores;
	
	private String mQuotaNormal;
	
	private String mQuotaShared;
	
	private String mQuota;
	
	private String mEmail;
	
	/**
	 * Every field starts as an empty string, so getters called before setUserInfoValue return ""
	 * rather than null.
	 */
	public DropboxUserInfo(){
		mReferralLink = "";
		mDiskplayName = "";
		mUid = "";
		mTeam = "";
		mCountry = "";
		mDatastores = "";
		mQuotaNormal = "";
		mQuotaShared = "";
		mQuota = "";
		mEmail = "";
	}
	
	/**
	 * Overwrites all ten fields at once, in the same order as the field declarations. Every
	 * parameter is a String, so only the caller's argument order keeps values such as the three
	 * quotas from landing in each other's fields, and a swap compiles without error.
	 */
	public void setUserInfoValue(String referraLink,String diskplayName,String uid,String team,
			String country,String datastores,String quotaNormal,String quotaShared,
			String quota,String email) {
		this.mReferralLink = referraLink;
		this.mDiskplayName = diskplayName;
		this.mUid = uid;
		this.mTeam = team;
		this.mCountry = country;
		this.mDatastores = datastores;
		this.mQuotaNormal = quotaNormal;
		this.mQuotaShared = quotaShared;
		this.mQuota = quota;
		this.mEmail = email;
	};

	/**
	 * The accessors keep the m prefix in their names, so callers must use names such as
	 * getmReferralLink and setmEmail.
	 */
	public String getmReferralLink() {
		return mReferralLink;
	}

	public void setmReferralLink(String mReferralLink) {
		this.mReferralLink = mReferralLink;
	}

	public String getmDiskplayName() {
		return mDiskplayName;
	}

	public void setmDiskplayName(String mDiskplayName) {
		this.mDiskplayName = mDiskplayName;
	}

	public String getmUid() {
		return mUid;
	}

	public void setmUid(String mUid) {
		this.mUid = mUid;
	}

	public String getmTeam() {
		return mTeam;
	}

	public void setmTeam(String mTeam) {
		this.mTeam = mTeam;
	}

	public String getmCountry() {
		return mCountry;
	}

	public void setmCountry(String mCountry) {
		this.mCountry = mCountry;
	}

	public String getmDatastores() {
		return mDatastores;
	}

	public void setmDatastores(String mDatastores) {
		this.mDatastores = mDatastores;
	}

	public String getmQuotaNormal() {
		return mQuotaNormal;
	}

	public void setmQuotaNormal(String mQuotaNormal) {
		this.mQuotaNormal = mQuotaNormal;
	}

	public String getmQuotaShared() {
		return mQuotaShared;
	}

	public void setmQuotaShared(String mQuotaShared) {
		this.mQuotaShared = mQuotaShared;
	}

	public String getmQuota() {
		return mQuota;
	}

	public void setmQuota(String mQuota) {
		this.mQuota = mQuota;
	}

	public String getmEmail() {
		return mEmail;
	}

	public void setmEmail(String mEmail) {
		this.mEmail = mEmail;
	}
}
