/*
 * Walks a list of file nodes outward from a begin index and has thumbnails made one file at a
 * time, reporting each result to a delegate. The work runs as a chain of short threads.
 * beginPictureHandle picks the next index under the lock and starts a generate handle, whose own
 * thread ends in finishGenePictureForFile. That method notifies the delegate and starts the next
 * parser thread. mIsBeginWorkThread keeps a single chain running. alterPictureHandleValue only
 * moves the begin index and lets the running chain restart there, while
 * stopFileArrayPictureHandleProcess clears the list, the delegate and the current generate handle.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import android.os.Handler;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPicturePlayerParserHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * File description: 图片播放数据解析实现对象
 */
public class PicturePlayerParserHandle implements IPicturePlayerParserHandle {
    private final static String TAG = "PicturePlayerParserHandle";
    //缩略同步执行最大文件个数
    private static final int MAX_PREPARE_PICTURES_HANDLE = 10;

    private IPictureHandleNotifyDelegate mDelegate;
    //缩略图操作列表相关属性
    private List<FileNode> mFileNodeArray;
    private Lock mNodeArrayReadLock = new ReentrantLock();
    private int mBeginHandleFileIndex;
    private int mCurrentHandleFileIndex;
    /**
     * The last index handed out by the search. DEFAULT_INDEX means the search has not started yet,
     * so the next search call returns the begin index itself.
     */
    private int mCurrentLoopFileIndex;
    /**
     * The signed step from the begin index. It is 0 before the first step and positive after a
     * step to the right. After a step to the left it is one below that step, so returning begin-1
     * leaves -2.
     */
    private int mOffsetIndex;

    //缩略图操作相关属性
    private PicturePlayerGenerateHandle mPctureGenerateHandle;
    private int mNeedGenerateThumbIndex;
    /**
     * True once the begin file has been sent with a forced thumbnail. Only a new list or a stop
     * clears it; alterPictureHandleValue does not.
     */
    private boolean mIsGenerateThumb;

    private static final int DEFAULT_INDEX = -1;
    private boolean mIsBeginWorkThread;
    /**
     * Set by alterPictureHandleValue and consumed by the next beginPictureHandle, which then
     * restarts the search at the new begin index.
     */
    private boolean mIsAlterFileArrayFlag;
    private FileNode mCurrentHandlePlayFileBean;   //当前执行缩略图操作文件节点

    private Handler mHandler;

    public static final int PICTURE_HANDLER_NOTIFY                  = 10;
    public static final int PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST   = 11;

    //图片处理实现类
    public PicturePlayerParserHandle (Handler handler) {
        mHandler = handler;
    }

    //图片播放相关逻辑实现
    //开始处理列表缩略图操作
    @Override
    public void beginFileArrayPictureHandleProcess(List<FileNode> nodeArray, int startIndex, IPictureHandleNotifyDelegate delegate) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Begin FileArray Picture Handle Process, BeginIndex : " + startIndex);
        // Resets the search under the lock. If a chain is already running, its next step sees
        // mCurrentLoopFileIndex at DEFAULT_INDEX and continues from the new begin index.
        mNodeArrayReadLock.lock();
        //刷新FileArrayList
        mFileNodeArray = nodeArray;
        mBeginHandleFileIndex = startIndex;
        mNeedGenerateThumbIndex = startIndex;
        mIsGenerateThumb = false;
        mCurrentHandleFileIndex = DEFAULT_INDEX;
        mCurrentLoopFileIndex = DEFAULT_INDEX;
        mOffsetIndex = 0;
        mIsAlterFileArrayFlag = false;
        mDelegate = delegate;
        mNodeArrayReadLock.unlock();
        beginHandlePicturesProcess();
    }

    //停止当前图片处理队列操作
    @Override
    public  void stopFileArrayPictureHandleProcess() {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "End FileArray Picture Handle Process.");
        mNodeArrayReadLock.lock();
        //结束当前缩略图处理
        if(mPctureGenerateHandle != null){
            mPctureGenerateHandle.stopThreadToGenerateFilePicture();
            mPctureGenerateHandle = null;
        }
        mDelegate = null;
        mFileNodeArray = null;
        mBeginHandleFileIndex = DEFAULT_INDEX;
        mNeedGenerateThumbIndex = DEFAULT_INDEX;
        mIsGenerateThumb = false;
        mCurrentHandleFileIndex = DEFAULT_INDEX;
        mCurrentLoopFileIndex = DEFAULT_INDEX;
        mOffsetIndex = 0;
        mIsBeginWorkThread = false;
        mIsAlterFileArrayFlag = false;
        mNodeArrayReadLock.unlock();
    }

    //触发缩略图操作列表变动
    @Override
    public void alterPictureHandleValue(int currIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Alter Picture Handle Begin Index Value, OldBeginIndex : " + mBeginHandleFileIndex + ", CurOptIndex : " + mCurrentHandleFileIndex);
        // The same index changes nothing and starts no thread.
        if(currIndex == mBeginHandleFileIndex){
            return;
        }
        mNodeArrayReadLock.lock();
        // The flag makes the next beginPictureHandle restart at the new index instead of
        // continuing the old order. mCurrentLoopFileIndex is moved to the new begin index there,
        // so the order then continues around it.
        mIsAlterFileArrayFlag = true;
        mBeginHandleFileIndex = currIndex;
        mOffsetIndex = 0;
        mNodeArrayReadLock.unlock();
        beginHandlePicturesProcess();
    }

    //单文件缩略图生成完成回调
    @Override
    public void finishGenePictureForFile(boolean isFinishAccept) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Finish Generate Current File Picture Handle, isSuccessful : " + isFinishAccept);
        //UI更新
        if(mDelegate != null){
            boolean isFileIsExist = true;
            if(!isFinishAccept){
                isFileIsExist = false;
            }
            // The flag is false only when the generate handle reported the file as not accepted.
            mDelegate.refreshPictureShowForFileNode(mCurrentHandleFileIndex, isFileIsExist);
        }
        mPctureGenerateHandle = null;
        // This is the only place a running chain moves on to another file; a stopped generate
        // handle never calls this method, so the chain does not continue.
        beginThreadForHandlePicture();
    }

    @Override
    public void finishGenePictureForThumb() {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Finish Generate Current File Picture Thumb Handle");
        //UI更新
        if(mDelegate != null){
            mDelegate.refreshThumbShowForFileNode(mCurrentHandleFileIndex);
        }
    }

    //开始执行图片加载显示
    public void beginHandlePicturesProcess() {
        mNodeArrayReadLock.lock();
        // A chain starts only when none is active, so calls from a new list or from
        // alterPictureHandleValue never run two searches at once.
        if(!mIsBeginWorkThread) {
            mIsBeginWorkThread = true;
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Begin Thread To Start Handle FileNode Picture Process!");
            beginThreadForHandlePicture();
        }
        mNodeArrayReadLock.unlock();
    }

    //启动新线程处理图片加载
    public void beginThreadForHandlePicture(){
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Run New Thread To Start Handle FileNode Picture!");
        PicturePlayerThreadHandle threadWorkerHandle = new PicturePlayerThreadHandle(this, PicturePlayerThreadHandle.THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD);
        Thread handleThread = new Thread(threadWorkerHandle);
        handleThread.start();
    }

    //开始执行缩略图操作
    public void beginPictureHandle() {
        int nextIndex = DEFAULT_INDEX;
        mNodeArrayReadLock.lock();
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Start FileNode Picture Handle!");
        // Any value assigned to nextIndex is finally checked against the list bounds and a window of 10
        // around the begin index.
        if(mIsAlterFileArrayFlag) {
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "FileArray Value is Alter, Begin Handle Picture For New FileArray!");
            nextIndex = mBeginHandleFileIndex;
            mCurrentLoopFileIndex = mBeginHandleFileIndex;
            mIsAlterFileArrayFlag = false;
        }else{
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "FileArray Value is Not Alter, Begin Handle Picture For Next FileNode!");
            nextIndex = acceptNextMakePictureIndex(mCurrentLoopFileIndex);
        }

        //最终单独处理当前的图片文件
        if(acceptNextNeedMakePictureFile(nextIndex)){
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Find Next Need Make Picture FileNode, Begin FileNode Picture Handle!");
            beginGeneratePictureHandle();
        }else{
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Not Find Next Need Make Picture FileNode, Finish Picture Process!");
            // Clearing the flag ends the chain, and a later beginHandlePicturesProcess may start a
            // new one.
            mIsBeginWorkThread = false;
        }
        mNodeArrayReadLock.unlock();
    }

    //开始处理缩略图操作
    public void beginGeneratePictureHandle(){
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Begin Generate Picture handle, isLocalFile : " + mCurrentHandlePlayFileBean.isFileIsLocal());
        if(mCurrentHandlePlayFileBean.isFileIsLocal()){
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Current File Node is Local File, New Local Picture Generate Handle Object!");
            mPctureGenerateHandle = new PicturePlayerLocalGenerateHandle();
        }else{
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Current File Node is Device File, New Device Picture Generate Handle Object!");
            mPctureGenerateHandle = new PicturePlayerDeviceGenerateHandle();
        }
        // The thumbnail is forced only the first time the begin index is handled for a list. For
        // any other file, false lets the generate handle decide from whether a local thumbnail
        // exists.
        if(!mIsGenerateThumb && mCurrentHandleFileIndex == mBeginHandleFileIndex){
            mIsGenerateThumb = true;
            mPctureGenerateHandle.mIsNeedThumbImageHandle = true;
        }else{
            mPctureGenerateHandle.mIsNeedThumbImageHandle = false;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Generate Handle Object Begin Generate Picture!");
        if(mPctureGenerateHandle != null) {
            mPctureGenerateHandle.beginThreadToGenerateFilePicture(mCurrentHandlePlayFileBean, mCurrentHandleFileIndex, this);
        }
    }

    //缩略图操作列表递归查询实现
    private int acceptNextMakePictureIndex(int prevIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Accept Next File Index, PrevIndex :" + prevIndex);
        if(mCurrentLoopFileIndex == DEFAULT_INDEX){
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Accept Next File Index, Current Node is First File in ArrayList");
            mCurrentLoopFileIndex = mBeginHandleFileIndex;
            return mCurrentLoopFileIndex;
        }else if(prevIndex >= mFileNodeArray.size() || mOffsetIndex * (-1) > MAX_PREPARE_PICTURES_HANDLE){
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Accept Next File Index, Out of FileArray Range. PrevIndex :" + prevIndex + " ArrayCount : " + mFileNodeArray.size());
            return DEFAULT_INDEX;
        }else {
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex);
            // Negating the offset alternates the sides. With begin 5 in a long list the calls
            // return 5, 6, 4, 7, 3, 8, 2 and so on.
            if(mOffsetIndex == 0){
                mOffsetIndex = 1;
            }else {
                mOffsetIndex = mOffsetIndex * (-1);
            }
            int nIndex = mBeginHandleFileIndex + mOffsetIndex;
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
            // Past the left edge the search steps right from the previous index and rebases the
            // offset on it. With begin 1 the order is 1, 2, 0, 3, then 4 instead of -1, and it
            // continues rightward until the window of 10 stops it.
            if(nIndex<0){
                nIndex = prevIndex + 1;
                mOffsetIndex = nIndex - mBeginHandleFileIndex;
            }else if(nIndex>(mFileNodeArray.size() - 1)){
                nIndex  = prevIndex - 1;
                mOffsetIndex = nIndex - mBeginHandleFileIndex;
            }
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
            // Keeps a left offset one step further out, so negating it on the next call lands one
            // further right: -1 becomes -2, and then 2.
            if(mOffsetIndex<0){
                mOffsetIndex -= 1;
            }
            mCurrentLoopFileIndex = nIndex;
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
            return nIndex;
        }
    }

    //检查是否存在下一个需要处理缩略图的FileNode
    private boolean acceptNextNeedMakePictureFile(int nextIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                "Accept FileNode For Loop, BeginIndex :" + mBeginHandleFileIndex + " NextIndex : " + nextIndex);
        if(mFileNodeArray == null){
            return false;
        }
        // Accepts only indexes inside the list and at most 10 from the begin index. On success it
        // also sets the current index and node used by beginGeneratePictureHandle and by both
        // finish callbacks.
        if(nextIndex>=0&&nextIndex<=(mFileNodeArray.size() - 1)&&(nextIndex - mBeginHandleFileIndex)<=10&&(mBeginHandleFileIndex - nextIndex)<=10) {
            mCurrentHandleFileIndex = nextIndex;
            mCurrentHandlePlayFileBean = mFileNodeArray.get(mCurrentHandleFileIndex);
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Accept FileNode For Loop, Is Find File Node : TRUE");
            return true;
        }else{
            LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB,
                    "Accept FileNode For Loop, Is Find File Node : FALSE");
            return false;
        }
    }

    //获取当前正在操作FileNode
    public FileNode getCurrentHandlePlayFileBean() {
        return mCurrentHandlePlayFileBean;
    }
}
