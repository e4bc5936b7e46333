/*
 * Loads song metadata and cover art for the audio player, either from a local file or from a
 * network file read whole into memory, and signals the UI through a Handler. Callers set the
 * playing path, call initAib to create a fresh AudioInfoBean, then call downloadMuiscInfo, which
 * runs AudioPlayThreadHandle on a new thread that calls lockDownlaodMusic. A ReentrantLock
 * serialises those loads, and each step rechecks the requested path against playingMuiscPath so a
 * stale request does nothing. Parsed tags go into the shared bean and the cover into the static
 * mAlbumsPic, which is recycled before it is replaced.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.thumbnails.music.MP3;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;
import valsadex.UILogicHandleRelated.AudioPlayer.bean.AudioInfoBean;
import valsadex.UILogicHandleRelated.AudioPlayer.bean.HttpClientDao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * @description 音频播放处理类
 *
 */
public class AudioPlayUILogic{
    /**
     * Filled by the setAudioInfoBean overloads; it is null until initAib runs, so initAib must
     * come before any load that reaches a tag parser.
     */
    private AudioInfoBean mAudioInfoBean;
    private HttpClientDao mClientDao;
    /**
     * Serialises lockDownlaodMusic across the download threads, so only one load at a time touches
     * buf, is and the bean.
     */
    private Lock lock = new ReentrantLock();
    private Handler mHandler;
    /**
     * Network stream and its full byte contents; getAudioInfo parses buf when the file is remote.
     */
    private InputStream is;
    private byte[] buf;
    private String playingMuiscPath = "";//当前播放音频的路径，防止网络音频播放时重叠
    public static Bitmap mAlbumsPic;//网络音频或本地音频专辑
    /**
     * Static flag read after the download and before decoding the cover; when set, the downloaded
     * data is not parsed and no cover is decoded.
     */
    public static boolean isContinueDown;//当远程mp3文件，中途退出时用
    /**
     * 构造方法
     * @param mHandler
     */
    public AudioPlayUILogic(Handler mHandler) {
        this.mHandler = mHandler;
        this.mClientDao = new HttpClientDao();
    }
    /**
     * 下载网络音频并将其数据传入Mp3类进行解析
     * @param audioPath
     */
    public void sendDownloadAudio(String audioPath) {
        try {
            // A request for any path other than the one now playing is ignored.
            if(audioPath.equals(playingMuiscPath)){
                //获取网络音频输入流
                is = mClientDao.getHttpEntity(audioPath, false);
                //将音频数据读入二进制数组
                buf = mClientDao.readByte(is);
                //读取完成后关闭连接
                mClientDao.httpShutdown();
                // Checked after the read completes: when set, the stream reference is dropped and
                // nothing is parsed, but the UI still gets message 6.
                if (isContinueDown) {
                    //中途退出时将is赋初值
                    is = null;
                    mHandler.sendEmptyMessage(6);
                }else{
                    //下载完成重新解析此文件保存封面信息
                    getAudioInfo("",false);
                    // Rechecked because the playing path may have changed while the download ran;
                    // a stale result still fills the bean but sends no message.
                    if(audioPath.equals(playingMuiscPath)){
                        //更新界面
                        mHandler.sendEmptyMessage(6);
                    }
                }
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }
    /**
     * 创建线程下载并加载音频信息
     * @param audioPath
     * @param isLocal 是否为本地音频文件
     */
    public void downloadMuiscInfo(String audioPath,boolean isLocal){
        //创建线程下载并加载音频信息
        AudioPlayThreadHandle audioPlayThreadHandle = new AudioPlayThreadHandle(this, audioPath,playingMuiscPath,isLocal);
        // Each call starts a new thread; the task copies playingMuiscPath at construction, so
        // setPlayingMuiscPath must be called first.
        new Thread(audioPlayThreadHandle).start();
    }
    /**
     * Synchronous variant that parses a local file on the caller's thread, without the lock and
     * without sending a UI message; exceptions are logged.
     */
    public void loadLocalMusicInfo(String audioPath) {
        if(audioPath.equals(playingMuiscPath)){
            try {
                //加载音频信息(解析MP3信息&提取图片)
                getAudioInfo(audioPath, true);
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    }
    /**
     * 锁机制下载音频信息
     * @param audioPath
     * @param isLocal 是否为本地的操作
     * @throws Exception
     */
    public void lockDownlaodMusic(String audioPath,boolean isLocal) throws Exception{
        //锁机制
        lock.lock();
        try{
            if(isLocal){//本地
                // Rechecked under the lock, since another song may have started while this thread
                // waited.
                if(audioPath.equals(playingMuiscPath)){
                    //加载音频信息(解析MP3信息&提取图片)
                    getAudioInfo(audioPath, true);
                    /******     更新界面   ******/
                    mHandler.sendEmptyMessage(6);
                }
            }else{            //如果为网络音频，下载
                // Remote files are downloaded only when the registered user's status is 1;
                // otherwise message 6 is sent with nothing loaded.
                if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
                    sendDownloadAudio(audioPath);
                } else {
                    /******     更新界面为未下载   ******/
                    mHandler.sendEmptyMessage(6);
                }
            }
        }finally{
            //操作完成后必须要释放锁
            lock.unlock();
        }
    }
    /**
     * 获取音频信息
     * @param audioPath 音频路径
     * @param isLocal 是否为本地文件，否则使用已下载的网络音频二进制数据
     * @throws Exception 处理音频信息异常
     */
    private void getAudioInfo(String audioPath,Boolean isLocal) throws Exception {
        // Two streams on the same file: fis is handed to MP3 and fis1 is read into buf_, which MP3
        // also receives.
        InputStream fis = null,fis1 = null;
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioInfo() audioPath = " + audioPath + " isLocal = " + isLocal);
        MP3 mp3_ = null;
        try {
        if(isLocal){
            fis = new FileInputStream(new File(audioPath));
            fis1 = new FileInputStream(new File(audioPath));
            byte [] buf_ = new byte[fis1.available()];
            fis1.read(buf_, 0, fis1.available());
            mp3_ = new MP3(fis, buf_);
        }else{
            // The stream and the array both wrap the same buf, so a download must already have
            // filled it.
            ByteArrayInputStream bais = new ByteArrayInputStream(getBuf());
            mp3_ = new MP3(bais, getBuf());
        }
        MP3.TypeEnum mp3Type = mp3_.getType();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioInfo() mp3Type = " + mp3Type);
        // Only the ID3v1 and ID3v2 types fill the bean; a null or other type leaves it as it was.
        if(mp3Type != null && mp3_.getType().equals(MP3.TypeEnum.Mp3ReadId3v1)){
            setAudioInfoBean(mp3_.getMp3Id3v1());
        } else if(mp3Type != null && mp3_.getType().equals(MP3.TypeEnum.Mp3ReadId3v2)){
            setAudioInfoBean(mp3_.getMp3Id3v2());
        }
        if(isLocal){
            // The local cover comes from playingMuiscPath rather than audioPath; callers reach
            // this branch only after checking that the two are equal.
            getAlbumBitmap(playingMuiscPath);
        } else {
            //网络音频从mp3数据中获取封面图
            getBitmap(mp3_.getBitmapDataNew());
        }
        // Releases the parser's data before the collection request; the finally block closes both
        // file streams even when parsing throws.
        mp3_.deleteObject();
        System.gc();
        } finally {
            if(fis1 != null){
                fis1.close();
            }
            if(fis != null){
                fis.close();
            }
        }
    }
    /**
     * 根据ID3v1信息设置音频信息
     * @param mp3Id3v1
     */
    private void setAudioInfoBean(Mp3ReadId3v1 mp3Id3v1){
        //设置音频文件标题
        mAudioInfoBean.setmFileName(null==mp3Id3v1.getName()?"":mp3Id3v1.getName());
        // The year comes from the tag here, while the ID3v2 path writes "0"; duration is 0 in
        // both, and size and album ID are fixed placeholders.
        mAudioInfoBean.setmFileTitle(mp3Id3v1.getName().trim());
        mAudioInfoBean.setmDuration(0);
        mAudioInfoBean.setmSinger(mp3Id3v1.getAuthor().trim());
        mAudioInfoBean.setmAlbum(mp3Id3v1.getAlbum().trim());
        mAudioInfoBean.setmYear(mp3Id3v1.getYear());
        mAudioInfoBean.setmFileType("mp3");
        mAudioInfoBean.setmFileSize("undefine");
        mAudioInfoBean.setmAlbumID("");
    }
    /**
     * 根据ID3v2信息设置音频信息
     * @param mp3Id3v2
     */
    private void setAudioInfoBean(Mp3ReadId3v2 mp3Id3v2){
        //设置音频文件标题
        mAudioInfoBean.setmFileName(mp3Id3v2.getName().trim());
        mAudioInfoBean.setmFileTitle(mp3Id3v2.getName().trim());
        mAudioInfoBean.setmDuration(0);
        //设置作者
        mAudioInfoBean.setmSinger(mp3Id3v2.getAuthor().trim());
        //专辑名
        mAudioInfoBean.setmAlbum(mp3Id3v2.getAlbum().trim());
        //其他信息
        mAudioInfoBean.setmYear("0");
        mAudioInfoBean.setmFileType("mp3");
        mAudioInfoBean.setmFileSize("undefine");
        mAudioInfoBean.setmAlbumID("");
    }
    /**
     * 获取专辑图片
     * @param audioPath 音乐路径
     */
    public void getAlbumBitmap(String audioPath){
        // The old bitmap is recycled and cleared before the new one loads, so anything still
        // holding the previous bitmap must not draw it afterwards.
        if(mAlbumsPic != null){
            mAlbumsPic.recycle();
            mAlbumsPic = null;
        }
        mAlbumsPic = UtilTools.getLocalMusicBitmap(audioPath);
    }
    /**
     * 获取mp3封面图片
     * @param bitmapData 封面二进制数据
     */
    public void getBitmap(byte[] bitmapData){
        // mAlbumsPic ends up null when bitmapData is null or isContinueDown is set; only otherwise
        // is the cover decoded from the byte array.
        if(mAlbumsPic != null){
            mAlbumsPic.recycle();
        }
        InputStream is = null;
        mAlbumsPic = null;
        if(bitmapData != null){
            try {
                if(!isContinueDown){
                    is = new ByteArrayInputStream(bitmapData, 0,bitmapData.length);
                    mAlbumsPic = BitmapFactory.decodeStream(is);
                }
            } finally{
                System.gc();
                try {
                    if(is != null){
                        is.close();
                    }
                } catch (IOException e) {
                    LogWD.writeMsg(e);
                }
            }
        }
    }
    /**
     * 初始化音频信息
     */
    public void initAib(){
        // Must run before each load, since both setters write into the bean created here.
        mAudioInfoBean = null;
        if(mAlbumsPic != null && !mAlbumsPic.isRecycled()){
            mAlbumsPic.recycle();
        }
        mAlbumsPic = null;
        mAudioInfoBean = new AudioInfoBean();
    }
    public void setIs(InputStream is) {
        this.is = is;
    }
    public InputStream getIs() {
        return is;
    }
    public byte[] getBuf() {
        return buf;
    }
    public AudioInfoBean getAib(){
        return mAudioInfoBean;
    }
    /**
     * @param playingMuiscPath 正在播放音乐路径
     */
    public void setPlayingMuiscPath(String playingMuiscPath) {
        // Must be set before downloadMuiscInfo, whose task copies this value, and every load step
        // compares its requested path against it.
        this.playingMuiscPath = playingMuiscPath;
    }

}
