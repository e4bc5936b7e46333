/*
 * Keeps one app-wide music player with the playlist it plays from and the index of the current
 * track. initMusicPlayer stores the list, index and flag. A DefaultMusicPlayer is created lazily,
 * only for flag 133; stopMusic drops it and the next call rebuilds it. Listeners are stored first
 * and attached in prepareMusic, so they must be set before preparing.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.handler;

import android.media.MediaPlayer;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.UILogicHandleRelated.AudioPlayer.itf.BasePlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MusicPlayerInstance {
	private BasePlayer musicPlayer=null;
	private static MusicPlayerInstance instance;
	private List<FileNode>fileNodes;//现在播放的数据源
	private int  curIndex;//文件的标号
	private static Lock reentantLock =  new ReentrantLock();
	private int flag=0;
	private boolean isInit=false;
	private boolean isPrepared;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
	
	public static MusicPlayerInstance getInstance(){
		// The outer test avoids locking once the instance exists; the inner one stops two threads
		// that both saw null from each building one.
		if(instance==null){
			try {
				reentantLock.lock();
				if(instance==null){
					instance=new MusicPlayerInstance();
				}
			} finally{
				reentantLock.unlock();
			}
		}
		return instance;
	}
	
	//*只有类型为133时才创建默认播放器
	private void initDefaultPlayer(int flag){
		// Does nothing while a player exists, so a new flag takes effect only after stopMusic
		// clears musicPlayer.
		if(musicPlayer==null){
			if(flag==133){
			musicPlayer=new DefaultMusicPlayer();
			isInit=true;
			}
		}
	}
	
	
	public void initMusicPlayer(int flag,List<FileNode>fileNodes,int currentIndex){
		// The list is held by reference, so later changes the caller makes to it show up here.
		this.flag=flag;
		this.fileNodes=fileNodes;
		this.curIndex=currentIndex;
		initDefaultPlayer(flag);
		
		isPrepared=false;
	}
	
	//*播放音频/视频 -- 准备
	public void prepareMusic(String curPath){
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "prepareMusic() path = "+curPath);
		// A player rebuilt after stopMusic starts with no listeners, so they are reattached here.
		// Either flag must be 133 or a player must already exist, since musicPlayer is used
		// without a null check.
		initDefaultPlayer(flag);
		setMediaListener();
		musicPlayer.prepare(curPath);
	}
	
	//*播放音频/视频 
	public void playMusic(){
		initDefaultPlayer(flag);
		musicPlayer.play();
	}
	
	//*暂停播放音频/视频
	public void pauseMusic(){
		initDefaultPlayer(flag);
		// Pauses only while playing, so pausing a paused player does nothing.
		if(musicPlayer.getMusicStatus()){
			musicPlayer.pause();
		}
	}
	
	//*停止播放音频/视频
	public void stopMusic(){
		if(musicPlayer!=null){
			musicPlayer.stop();
			musicPlayer=null;
			isInit=false;
		}
	}
	
	//*设置音频/视频 音量的大小
	public void setVolume(int volume){
		initDefaultPlayer(flag);
		musicPlayer.setVolume(volume);
	}
	
	//*设置音频/视频 的播放进度
	public void seekTo(int seekTo){
		initDefaultPlayer(flag);
		musicPlayer.seekTo(seekTo);
	}
	
	public void setCurPreparedListener(MediaPlayer.OnPreparedListener preparedListener){
		this.preparedListener = preparedListener;
	}
	public void setCurCompletionListener(MediaPlayer.OnCompletionListener completionListener){
		this.completionListener=completionListener;
	}
	public void setCurErrorListener(MediaPlayer.OnErrorListener errorListener){
		this.errorListener=errorListener;
	}
	public void setCurBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener){
		this.bufferingUpdateListener = bufferingUpdateListener;
	}
	public void setMediaListener(){
		// A null listener is skipped, so one attached earlier stays on the player.
		if(musicPlayer instanceof DefaultMusicPlayer){
			if(preparedListener!=null){
				((DefaultMusicPlayer) musicPlayer).setPreparedListener(preparedListener);
			}
			if(completionListener!=null){
				((DefaultMusicPlayer) musicPlayer).setCompletionListener(completionListener);
			}
			if(bufferingUpdateListener!=null){
				((DefaultMusicPlayer) musicPlayer).setBufferingUpdateListener(bufferingUpdateListener);
			}
			if(errorListener!=null){
				((DefaultMusicPlayer) musicPlayer).setErrorListener(errorListener);
			}
		}

	}
	
	
	//*获取播放状态
	public boolean getMusicStatus(){
		if(musicPlayer!=null){
			return  musicPlayer.getMusicStatus();
		}
		return false;
	}
	
	//*获取字视频的时长
	public int getDuration(){
		if(musicPlayer!=null){
			return  musicPlayer.getDuration();
		}
		return 0;
	}
	//*获取当前播放文件的当前位置
	public int getCurPosition(){
		// -1 means there is no player, which differs from position 0 at the start of a track.
		if(musicPlayer!=null){
			return  musicPlayer.getCurrentPosition();
		}
		return -1;
	}
	
	public boolean isEnd(){
		// fileNodes must be set, as size() is called without a null check.
		if(curIndex==fileNodes.size()-1){
			return true;
		}
		return false;
	}
	
	public boolean isNotData(){
		if(fileNodes==null||fileNodes.size()==0){
			return true;
		}
		return false;
	}
	public boolean isInitPlayer(){
		return isInit;
	}
	
	public boolean isPrepared() {
		return isPrepared;
	}
	
	public void setPrepared(boolean isPrepared) {
		this.isPrepared = isPrepared;
	}
	
	public int getCurIndex(){
		return curIndex;
	}
	
	public void setCurIndex(int newCurIndex){		
		// An index past the end wraps to the start: with 5 tracks, 7 becomes 0 and 4 stays 4.
		if(newCurIndex>fileNodes.size()-1){
			this.curIndex=0;
		}else{
			this.curIndex=newCurIndex;
		}
	}
	
	public void setCurIndexToEnd(){
		if(!isNotData()){
			curIndex=fileNodes.size()-1;
		}
	}
	
	public void setCurIndexToBegin(){
		// Resets only an out-of-range index, as after setData installs a shorter list: 3 tracks
		// with curIndex 5 gives 0.
		if(curIndex>fileNodes.size()-1){
			curIndex = 0;
		}
	}
	
	//*获取正在播放的音频/视频 列表
	public List<FileNode>getData(){
		return fileNodes;
	}
	
	
	//*修改音频/视频 的列表数据
	public void setData(List<FileNode> fileNodes){
		// curIndex is not adjusted, so pair this with setCurIndexToBegin when the list may shrink.
		if(fileNodes!=null){
			this.fileNodes=fileNodes;
		}
	}
	
	public FileNode getCurFileNode(){
		if(fileNodes!=null&&fileNodes.size()>0){
			return fileNodes.get(this.curIndex);
		}
		return null;
	}
	
	//*获取音频/视频的当前路径：
	public String getCurPath(){
		String path="";
		try {
			// A null list or an out-of-range index is logged and yields an empty path.
			path=fileNodes.get(this.curIndex).getFilePath();
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
		return path;
	}
	
	public String getCurDevPath(){
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getCurDevPath()");
		String path="";
		try {
			path=fileNodes.get(this.curIndex).getFileDevPath();
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getCurDevPath() path = "+path);
		return path;
	}
	//*获取当前的音频/视频名称
	public String getCurMusicName(){
		try {
			// Decodes the name as UTF-8 URL encoding, so '%20' and '+' both become spaces; any
			// failure gives an empty string.
			return URLDecoder.decode(UtilTools.getFileName(getCurPath()),"UTF-8"); 
		} catch (UnsupportedEncodingException e) {
			LogWD.writeMsg(e);
		}catch (Exception e) {
			LogWD.writeMsg(e);
		}
		return "";
	}
	//*前一首歌和后一首歌切换
	public void changeCurIndex(boolean isNext){
		// Both directions wrap: with 3 tracks, next from 2 goes to 0 and previous from 0 goes to
		// 2.
		if(isNext){
			if(curIndex==fileNodes.size()-1){
				curIndex=0;
			}else{
				curIndex+=1;
			}
		}else{
			if(curIndex==0){
				curIndex=fileNodes.size()-1;
			}else{
				curIndex-=1;
			}
		}
	}
	
	public int getDataSize(){
		return fileNodes.size();
	}
	
	public int isExistFileNode(FileNode node){
		// A match needs an equal name, an equal path and the same local flag; the first match's
		// index is returned, or -1.
		for (int i = 0; i < fileNodes.size(); i++) {
			if(fileNodes.get(i).getFileName().equals(node.getFileName())&&fileNodes.get(i).getFilePath().equals(node.getFilePath())){
				if(fileNodes.get(i).isFileIsLocal() == node.isFileIsLocal()){
					return i;
				}
			}
			
		}
		return -1;
	}
	
}
