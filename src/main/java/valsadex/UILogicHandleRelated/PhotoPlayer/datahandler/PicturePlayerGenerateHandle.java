/*
 * Generates a thumbnail for one file node on its own thread and reports the result back to a
 * PicturePlayerParserHandle. beginThreadToGenerateFilePicture stores the node and the callback. It
 * then starts a PicturePlayerThreadHandle, which runs beginGeneratePictureHandleForFileNodePicture
 * and from there beginGeneratePictureHandleForLocalFile. That method decodes picture files with
 * GenerateThumb, saves the bitmap through ThumbSaveHandle and maps the outcome to a ThumbExitType.
 * Each path ends in finishPictureHandle, which passes an accepted flag to the parser unless
 * stopThreadToGenerateFilePicture has cleared the callback.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import android.graphics.Bitmap;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.thumbnails.GenerateThumb;
import valsadex.BasicHandleRelated.thumbnails.ThumbSaveHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandler;

public class  PicturePlayerGenerateHandle implements IPictureHandler {
    private final static String TAG = "PicturePlayerGenerateHandle";

    //缩略图处理相关属性
    protected FileNode  mCurrentPlayFileBean;                         //当前执行缩略图操作文件节点
    protected int mCurrentHandleFileIndex;
    protected PicturePlayerParserHandle mPicturePlayerParserHandle;   //缩略图操作回调对象
    /**
     * The parser sets this before the thread starts, and true forces a new thumbnail; a false
     * value is reconsidered once the worker thread runs.
     */
    protected boolean mIsNeedThumbImageHandle;//是否需要生成缩略图

    //开始线程生成缩略图
    @Override
    public void beginThreadToGenerateFilePicture (FileNode playBean, int fileIndex, PicturePlayerParserHandle parserHandle) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Run New Thread To Begin Generate FileNode Picture!");
        mCurrentPlayFileBean = playBean;
        mPicturePlayerParserHandle = parserHandle;
        try {
            // The runnable holds this object only through a weak reference. If nothing else refers
            // to it when the thread runs, the thread does nothing.
            PicturePlayerThreadHandle threadWorkerHandle = new PicturePlayerThreadHandle(this, PicturePlayerThreadHandle.THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD);
            Thread handleThread = new Thread(threadWorkerHandle);
            handleThread.start();
        } catch (OutOfMemoryError oomError) {

        }
    }

    //停止线程生成缩略图
    @Override
    public void stopThreadToGenerateFilePicture(){
        // Only the callback is dropped, and a generation already running still completes. Its
        // result is then not passed on, so the parser's chain of per-file threads is not continued
        // from here.
        mPicturePlayerParserHandle = null;
    }

    //完成缩略图操作回调
    @Override
    public void finishPictureHandle(ThumbExitType exitType){
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Finish Generate Picture Handle, exitType :" + exitType);
        // Only OriginPictureIsExist and OriginPictureAcceptFail count as not accepted. Any other
        // value, including the null returned when decoding gives no bitmap, is reported as
        // accepted.
        boolean isFinishAccept = true;
        if(exitType == ThumbExitType.OriginPictureIsExist ||
                exitType == ThumbExitType.OriginPictureAcceptFail){
            isFinishAccept = false;
        }
        if(mPicturePlayerParserHandle != null){
            mPicturePlayerParserHandle.finishGenePictureForFile(isFinishAccept);
        }
    }

    //开始线程生成缩略图
    @Override
    public void beginGeneratePictureHandleForFileNodePicture() {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Begin Generate Picture Handle For Local File Node! mIsNeedThumbImageHandle:" + mIsNeedThumbImageHandle + ", isExistFileThumbForLocal:" + mCurrentPlayFileBean.isExistFileThumbForLocal());
        // A true value from the parser is kept. A false value becomes true when the node has no
        // local thumbnail, so a missing thumbnail is still generated.
        if (!mIsNeedThumbImageHandle) {
            if(!mCurrentPlayFileBean.isExistFileThumbForLocal()){
                mIsNeedThumbImageHandle = true;
            }else{
                mIsNeedThumbImageHandle = false;
            }
        }
        // A node without a local copy finishes as OriginPictureAcceptFail, which the parser passes
        // on to its delegate as a file that does not exist.
        if(mCurrentPlayFileBean.isExistFileForLocal()){
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Current FileNode is Local File, Start to Generate Thumb Image!");
            beginGeneratePictureHandleForLocalFile();
        }else{
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Current FileNode Can't Find Local File! End Thumb Image Handle!");
            finishPictureHandle(ThumbExitType.OriginPictureAcceptFail);
        }
    }

    /**
     * Repeats the local-file check so the method also holds when called on its own. When no
     * thumbnail is needed it finishes at once as OriginPictureAcceptSuccess.
     */
    @Override
    public void beginGeneratePictureHandleForLocalFile(){
        ThumbExitType resultType = null;
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Begin Generate Thumb Image Handle For Local File Node!");
        if(!mCurrentPlayFileBean.isExistFileForLocal()){
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Current FileNode Can't Find Local File! End Thumb Image Handle!");
            finishPictureHandle(ThumbExitType.OriginPictureAcceptFail);
            return;
        }
        if (!mIsNeedThumbImageHandle) {
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Current FileNode Not Need Generate New Thumb Image, Finished");
            finishPictureHandle(ThumbExitType.OriginPictureAcceptSuccess);
            return;
        }
        String filePath = mCurrentPlayFileBean.acceptFileLocalSavePath();
        String thumbPath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Generate Thumb Image Handle, FileType : " + mCurrentPlayFileBean.getFileType() + ", " +
                        "FileTypeMard : " + mCurrentPlayFileBean.getFileTypeMarked() + ", FilePath : "
                        + filePath + ", ThumbPath : " + thumbPath);
        // Non-picture files skip decoding and keep this success value. Files with the supported
        // and the unsupported picture mark both go through the decoder.
        resultType = ThumbExitType.OriginPictureAcceptSuccess;
        if(mCurrentPlayFileBean.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC||mCurrentPlayFileBean.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT){
            //生成缩略图
            resultType = generateThumbImageForPictureFile(filePath, thumbPath);
        }
        finishPictureHandle(resultType);
    }

    /**
     * Returns null when the decoder yields no bitmap or runs out of memory.
     */
    private ThumbExitType generateThumbImageForPictureFile(String filePath, String thumbPath) {
        ThumbExitType resultType = null;
        try {
            Bitmap imageBitmap = GenerateThumb.HandlePictureThumb(filePath);

            if (imageBitmap != null) {
                resultType = HandleFileThumb(imageBitmap, filePath, thumbPath);
            }
        } catch (OutOfMemoryError outOfMemoryError) {

        }
        return resultType;
    }

    /**
     * Maps the save result to OriginPicGenerateThumbSuccess or OriginPicGenerateThumbFauil and
     * recycles the bitmap in both cases, so the caller must not use it afterwards.
     */
    private ThumbExitType HandleFileThumb(Bitmap thumb, String filePath, String catchPath) {
        ThumbExitType resultType = ThumbExitType.OriginPictureAcceptSuccess;
        if (thumb != null) {
            if (ThumbSaveHandle.saveThumbImageFile(catchPath, thumb)) {
                resultType = ThumbExitType.OriginPicGenerateThumbSuccess;
            } else {
                resultType = ThumbExitType.OriginPicGenerateThumbFauil;
            }

            recycleBitmap(thumb);
        }
        return resultType;
    }

    private void recycleBitmap(Bitmap mBitmap) {
        // The isRecycled check makes a second call on the same bitmap do nothing, including the
        // garbage-collection request.
        if (!mBitmap.isRecycled()) {
            mBitmap.recycle();
            System.gc();
        }
    }
}
