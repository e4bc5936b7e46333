/*
 * Base for a background job with no result: start passes an internal Runnable to
 * ThreadUtil.execute, which calls doInBackground and then posts onPostExecute to ThreadUtil's main
 * Handler. start and cancel are final, and onPostExecute is an empty hook subclasses may override.
 */
package com.SelvoTro.BImageLoad.thread;

/**
 * 请继承这个类，来定义线程方法
 * <p>
 * doInBackground 运行在子线程，onPostExecute运行在UI线程
 */
public abstract class VoidThread implements ThreadDelegate {
    private long key;

    private Runnable thread = new Runnable() {

        @Override
        public void run() {

            doInBackground();
            deliverEnd();
        }
    };

    private void deliverEnd() {
        ThreadUtil.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                onPostExecute();
            }
        });
    }

    public VoidThread() {

    }

    /**
     * 子线程执行的内容
     */
    public abstract void doInBackground();

    /**
     * ui执行内容
     */
    protected void onPostExecute() {

    }

    @Override
    public final long start() {
        key = ThreadUtil.execute(thread);
        return key;
    }

    @Override
    public final boolean cancel(long key) {
        // Uses the key saved by start, not the argument, so it acts on this object's latest start.
        return ThreadUtil.cancel(this.key);
    }
}
