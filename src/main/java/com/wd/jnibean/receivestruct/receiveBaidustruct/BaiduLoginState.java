/*
 * Holds login state: whether a verification code is required, and the location of its picture.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

public class BaiduLoginState {
	/**
	 * 是否需要验证码
	 * 0——不需要
	 * 1——需要，密码错误应该弹出验证码
	 */
    int needVerify;
    /**
     * 验证码图片地址
     */
    private String VerifyPicture;

    public String getVerifyPicture() {
        return VerifyPicture;
    }

    public void setVerifyPicture(String verifyPicture) {
        VerifyPicture = verifyPicture;
    }

    /**
     * needVerify is package-private and defaults to 0, which by its note means no verification
     * code is needed.
     */
    public int getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(int needVerify) {
        this.needVerify = needVerify;
    }
}
