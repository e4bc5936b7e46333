/*
 * Callbacks a payment handler uses to report progress visibility, a payment status, other status
 * codes and the server's final result.
 */
package com.SelvoTro.p2p.pay;

/**
 *
 * 在线支付时各种功能实现的代码块归类总结
 *
 */
public interface IOnlinePayHandlerRecall {

    void showOrHideProgress(boolean isShow);


    void zfbResultCallback(String status);

    /**
     * 在线支付接口问题
     * @param status  6 下单失败
     */
    void otherStatusCallback(int status);

    void serversResultCallback(boolean isSuccess);
}
