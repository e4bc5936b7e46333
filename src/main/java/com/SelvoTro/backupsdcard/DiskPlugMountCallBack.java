package com.SelvoTro.backupsdcard;

/**
 * Des: 获得磁盘挂在情况后要执行 的代码要接口编程
 */
public interface DiskPlugMountCallBack {

    /**
     * 下一次循环调用
     */
    void timerChecklooper();
}
