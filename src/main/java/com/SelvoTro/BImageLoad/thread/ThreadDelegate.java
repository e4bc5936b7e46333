package com.SelvoTro.BImageLoad.thread;

public interface ThreadDelegate {
   /**
    * 开始执行任务,异步任务
    * @return 这个任务的key
    */

   long start();
   /**
    * 取消执行的任务
    * @param key 这个任务的key，需要用到@start方法的返回值
    */
   boolean cancel(long key);
}
