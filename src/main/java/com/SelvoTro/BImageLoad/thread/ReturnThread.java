/*
 * Base for a background job that yields a value: start hands an internal Runnable to
 * ThreadUtil.execute, which calls doInBackground and then posts onPostExecute with that result to
 * ThreadUtil's main Handler. The key start returns identifies the job for cancel.
 */
package com.SelvoTro.BImageLoad.thread;

/**
 * 请继承这个类，来定义线程方法，会分别在子线程和主线程执行这2个方法
 * <p>
 * doInBackground 运行在子线程，onPostExecute运行在UI线程
 */
public abstract class ReturnThread<T> implements ThreadDelegate {

    private long key;

    private final Runnable thread = new Runnable() {
        @Override
        public void run() {
            T result = doInBackground();
            // If doInBackground throws, this line is never reached and onPostExecute is not
            // posted.
            deliverEnd(result);

        }
    };

    private void deliverEnd(final T result) {
        ThreadUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }

    public ReturnThread() {

    }

    /**
     * 在子线程执行的方法
     */
    public abstract T doInBackground();

    /**
     * 在UI线程执行
     */
    public abstract void onPostExecute(T result);

    @Override
    public long start() {
        key = ThreadUtil.execute(thread);
        return key;
    }

    @Override
    public boolean cancel(long key) {
        return ThreadUtil.cancel(key);
    }
}
