/*
 * Runs one step for either a generate handle or a parser handle, chosen by the work type it was
 * built with. It holds the handle only weakly, so if the handle has been collected before the
 * thread runs, the thread ends without doing anything.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import java.lang.ref.WeakReference;

//图片处理线程工作类
public class PicturePlayerThreadHandle implements Runnable {

    //线程执行内容
    public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD = 1;
    public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD = 2;
    protected int mWorkType;

    //缩略图生成回调对象
    protected WeakReference<PicturePlayerGenerateHandle> mGeneraHandle;

    //缩略图操作回调对象
    protected WeakReference<PicturePlayerParserHandle> mParserHandle;

    /**
     * Leaves mParserHandle null, so run acts only if the work type is
     * THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD.
     */
    public PicturePlayerThreadHandle (PicturePlayerGenerateHandle handle, int workType) {
        mGeneraHandle = new WeakReference<PicturePlayerGenerateHandle>(handle);
        mWorkType = workType;
    }

    public PicturePlayerThreadHandle (PicturePlayerParserHandle handle, int workType) {
        mParserHandle = new WeakReference<PicturePlayerParserHandle>(handle);
        mWorkType = workType;
    }

    @Override
    public void run() {
        // A work type other than the two constants does nothing.
        if(mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD) {
            if(mGeneraHandle != null&&mGeneraHandle.get() != null) {
                mGeneraHandle.get().beginGeneratePictureHandleForFileNodePicture();
            }
        }else if(mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD){
            if(mParserHandle != null&&mParserHandle.get() != null){
                mParserHandle.get().beginPictureHandle();
            }
        }
    }
}
