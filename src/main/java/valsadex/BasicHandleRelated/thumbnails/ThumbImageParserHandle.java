/*
 * Runs a background pass that finds, one node at a time, the file nodes in a FileNodeArrayManage
 * that still need a thumbnail, and hands each to a local or device generator. Callers set the
 * array, index range, order rule and delegate, then start a worker thread. The thread's
 * beginThumbImageHandle searches under mNodeArrayReadLock and records the hit in
 * currentHandleIndex and currentHandleFileNode. finishGeneThumbImageForFile refreshes the delegate
 * for that index and starts a new thread for the next node, until a search finds nothing and
 * m_bBeginWorkThread is reset.
 */
package valsadex.BasicHandleRelated.thumbnails;

import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.SelvoTro.basicframe.interfaces.IThumbImageParserHandle;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbImageParserHandle implements IThumbImageParserHandle {
	
	private static ThumbImageParserHandle sharedThumbImageHandle = null;
	private static Lock reentantLock = new ReentrantLock();
	/**
	 * Lazily creates one shared instance, checking for null again under the static lock so that
	 * racing callers create only one; the public constructor still allows separate instances.
	 */
	public static ThumbImageParserHandle getInstance(){
		if(sharedThumbImageHandle == null){
			try{
				reentantLock.lock();
				if(sharedThumbImageHandle == null){
					sharedThumbImageHandle = new ThumbImageParserHandle();
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return sharedThumbImageHandle;
	}
	
	
	/**
	 * 处理选项:
	 * */
	public static final int OptOrderRuleForSequence = 1; //顺序处理
	public static final int OptOrderRuleForLoop = 2;	//循环处理
	
	/**
	 * 修改了开始处理或结束处理的索引项
	 * */
	private boolean m_bAlterFileArrayFlag = false;
	
	/**
	 * 是否在处理缩略图
	 * */
	private boolean m_bBeginWorkThread = false;

	/**
	 * 是否已经在循环模式中
	 * */
	private boolean m_bRunWithLoop = false;
	/**
	 * 当前的缩略图处理对象
	 * */
	private ThumbImageGenerateHandle thumbImageGenerateHandle = null;

	/**
	 * 主界面显示的缩略图
	 * */
	private IThumbImageHandleNotifyDelegate iDelegate = null;
	
	/**
	 * 需要处理缩略图的文件节点管理类
	 * */
	private FileNodeArrayManage fileNodeArrayManage = null;
	
	/**
	 * 当前处理的文件节点
	 * */
	private FileNode currentHandleFileNode = null;

	/**
	 * 处理选项. 包括顺序处理, 及从开始位置到结束位置进行循环处理
	 * */
	private int optRule;
	
	/**
	 * 当前处理的文件节点索引
	 * */
	private int currentHandleIndex;
	
	/**
	 * 处理的开始索引位置
	 * */
	private int beginHandleIndex;
	
	/**
	 * 处理的结束索引位置
	 * */
	private int endHandleIndex;

	/**
	 * Guards the array, range, flags and delegate, which caller threads and the worker thread both
	 * read and write.
	 */
	private Lock mNodeArrayReadLock = new ReentrantLock();
	
	public ThumbImageParserHandle(){
		
	}

	@Override
	public void beginFileArrayThumbImagehandleProcess(
			FileNodeArrayManage fileArray,int nBegin, int nEnd,int nOpt, Object objDelegate) {
		mNodeArrayReadLock.lock();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------开始缩略图模块处理流程，folderPath:"+fileArray.getCurFolderPath()+", FileArraySize:"+ fileArray.getFileNodeArray().size() + ", BeginIndex:" + nBegin + ", EndIndex:" + nEnd + ", optRule:" + nOpt +", delegete:" + objDelegate + "---------");
		
		// Setting the alter flag makes the next worker pass start at nBegin instead of continuing
		// after currentHandleIndex; m_bRunWithLoop is cleared so the loop rule's wrap state starts
		// fresh.
		m_bAlterFileArrayFlag = true;
		m_bRunWithLoop = false;
		fileNodeArrayManage = fileArray;
		
		beginHandleIndex = nBegin;
		endHandleIndex  = nEnd;
		optRule = nOpt;
		// A non-null objDelegate that does not implement IThumbImageHandleNotifyDelegate throws
		// ClassCastException here while the lock is still held.
		iDelegate = (IThumbImageHandleNotifyDelegate)objDelegate;
		mNodeArrayReadLock.unlock();
		// Called after unlocking, and it takes the lock again itself.
		beginHandleThumbImageProcess();
	}

	public void endFileArrayThumbImageHandleProcess(Object endObject) {
		mNodeArrayReadLock.lock();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------结束缩略图模块处理流程，Endobject:" + endObject +", BeginObject:" + iDelegate +"---------");
		
		// Compared by identity, so only the delegate that started the pass can end it; with the
		// array cleared, the worker's next beginThumbImageHandle stops the chain.
		if(iDelegate == endObject ){
			iDelegate = null;
			fileNodeArrayManage = null;
		}
		mNodeArrayReadLock.unlock();
	}

	public void alterThumbImageHandleValue(int nBegin, int nEnd) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------修改缩略图生成开始位置，OldBeginIndex:" + beginHandleIndex + ", OldEndIndex:" + endHandleIndex + ", CurOptIndex" + currentHandleIndex +  ", NewBeginIndex:" + nBegin + ", NewEndIndex:" + nEnd +"---------");

		// Only the begin index is compared, so a call that changes just nEnd is ignored; this read
		// happens before the lock is taken.
		if(nBegin == beginHandleIndex){
			return;
		}

		mNodeArrayReadLock.lock();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------修改缩略图生成开始位置成功，OldBeginIndex:" + beginHandleIndex + ", OldEndIndex:" + endHandleIndex + ", CurOptIndex" + currentHandleIndex +  ", NewBeginIndex:" + nBegin + ", NewEndIndex:" + nEnd +"---------");
		
		m_bAlterFileArrayFlag = true;
		m_bRunWithLoop = false;
		
		beginHandleIndex = nBegin;
		endHandleIndex = nEnd;
		mNodeArrayReadLock.unlock();
	}

	public void beginHandleThumbImageProcess() {
		mNodeArrayReadLock.lock();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------开始准备进入缩略图生成流程，m_bBeginWorkThread:" + m_bBeginWorkThread + "---------");
		
		// The flag stays true across the whole chain of worker threads, so repeated start calls
		// while a chain runs do not start a second one.
		if(!m_bBeginWorkThread){
			m_bBeginWorkThread = true;
	
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------开始缩略图生成流程，开始线程处理。---------");
			beginThreadForHandleThumbImage();
		}
		mNodeArrayReadLock.unlock();
	}

	private void beginThreadForHandleThumbImage() {
		try{
			ThumbImageParserThreadHandle threadHandle = new ThumbImageParserThreadHandle(this);
			// Each node gets a fresh thread; if creating it throws OutOfMemoryError, the error is
			// swallowed and no worker runs, while m_bBeginWorkThread keeps its value.
			new Thread(threadHandle).start();
		}
		catch(OutOfMemoryError err) {}		
	}
	
	/**
	 * Runs on the worker thread and holds the lock across the search and the start of generation.
	 */
	public void beginThumbImageHandle(){
		
		mNodeArrayReadLock.lock();
		if(fileNodeArrayManage == null){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------FileArray数组为空，结束缩略图处理流程---------");

			m_bBeginWorkThread = false;
			mNodeArrayReadLock.unlock();
			return;
		}
		int nIndex = 0;
		if(m_bAlterFileArrayFlag){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------FileArray数组数据已经变更，开始处理新的FileArray的缩略图处理---------");
			m_bAlterFileArrayFlag = false;
			/**
			 * 重新设置了索引变量.
			 * */
			nIndex = beginHandleIndex;
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------FileArray数组数据没有变更，获取下一个需要做缩略图的文件节点---------");
			// Continues from the node last handled, moving one position on under the current rule.
			nIndex = acceptNextMakeThumbFileIndex(currentHandleIndex);
		}
		
		// On success the search has already set currentHandleIndex and currentHandleFileNode.
		boolean isExistNext = acceptNextNeedMakeThumbFile(nIndex);
		if(isExistNext){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------FileArray数组找到需要做缩略图的文件，开始当前文件节点缩略图生成流程---------");
			beginGenerateThumbImageHandle();
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------FileArray数组没有找到需要做缩略图的文件，结束缩略图生成模块---------");

			m_bBeginWorkThread = false;
		}
		
		mNodeArrayReadLock.unlock();
	}

	private void beginGenerateThumbImageHandle() {
		// The node's local flag picks the generator type; this handle is passed along with the
		// node and delegate.
		if(currentHandleFileNode.isFileIsLocal()){
			thumbImageGenerateHandle = new ThumbImageLocalGenerateHandle();
		}else{
			thumbImageGenerateHandle = new ThumbImageDeviceGenerateHandle();
		}
		thumbImageGenerateHandle.beginThreadToGenerateFileThumbImage(currentHandleFileNode, iDelegate, this);
	}

	private int acceptNextMakeThumbFileIndex(int nStart) {
		// In sequence mode the next index is not bounds-checked here; findNeedMakeFileNodeForRange
		// rejects it later. In loop mode, with size 5 and nStart 4, nIndex becomes 5, wraps to 0
		// and marks m_bRunWithLoop.
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------开始获取下一个需要做缩略图的文件节点位置，optRule:" + optRule + ", prevIndex:" + nStart +"---------");
		
		int nIndex = 0;
		// Any optRule other than OptOrderRuleForSequence takes the loop branch.
		if(OptOrderRuleForSequence == optRule){
			nIndex = nStart+1;
		}else{ //循环模式
			nIndex = nStart+1;
			if(nIndex >= fileNodeArrayManage.getFileNodeArray().size()){
				LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式获取下一个文件节点位置，当前已经超出范围，从第一个文件节点开始获取, nIndex:" + nIndex +"---------");

				nIndex = 0;
				m_bRunWithLoop = true;
			}
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------结束获取下一个需要做缩略图的文件节点位置，optRule:" + optRule + ", prevIndex:" + nStart +", nIndex:" + nIndex + "---------");
		return nIndex;
	}

	private boolean acceptNextNeedMakeThumbFile(int nStart) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------开始获取需要做缩略图的文件节点对象，optRule:" + optRule + ", nStart:" + nStart +"---------");
		
		boolean isNeed = false;
		// Without a delegate there is nothing to notify, so no search is made; the delegate is
		// checked again after the search.
		if(null == iDelegate){
			return false;
		}
		if(OptOrderRuleForSequence == optRule){
			isNeed = acceptNeedMakeThumbFileForSequenceRule(nStart);
		}else{
			isNeed = acceptFileNodeForLoopRule(nStart);
		}
		if(null == iDelegate){
			isNeed = false;
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------结束获取需要做缩略图的文件节点对象，isNeed:" + isNeed + ", iDelegate:" + iDelegate + "---------");
		
		return isNeed;
	}
	

	
	/**
	 * 循环处理 可能开始索引值比结束索引值要大. 所有分两种情况
	 * */
	private boolean acceptFileNodeForLoopRule(int nFind) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式获取需要做缩略图的文件节点对象，BeginIndex:" + beginHandleIndex + ", EndIndex:" + endHandleIndex + ", FindIndex:" + nFind +"---------");

		boolean isFind = false;
		// A begin index no larger than the end is one contiguous range; otherwise the range wraps
		// past the array end.
		if(beginHandleIndex <= endHandleIndex){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式获取需要做缩略图的文件节点对象，BeginIndex:" + beginHandleIndex+ " is less than EndIndex:" + endHandleIndex +", Goto Sequence Rule.---------");
			isFind = acceptNeedMakeThumbFileForSequenceRule(nFind);
		}else{
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式获取需要做缩略图的文件节点对象，BeginIndex:" + beginHandleIndex+ " is larger than EndIndex:" + endHandleIndex +", Goto Loop Rule.---------");
			isFind = acceptNeedMakeThumbFileForLoopRule(nFind);
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式获取需要做缩略图的文件节点对象，是否找到需要生成缩略图节点对象, isNeed:" + isFind +"---------");
		
		return isFind;
	}
	
	/**
	 * 顺序模式
	 * */
	private boolean acceptNeedMakeThumbFileForSequenceRule(int nFind) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------顺序模式查找需要做缩略图的文件节点对象，BeginIndex:" + beginHandleIndex + ", EndIndex:" + endHandleIndex + ", FindIndex:" + nFind +"---------");
		
		boolean isNeed = false;
		// Once the loop rule has wrapped to 0, a contiguous range is not searched again, so each
		// range is walked once per pass.
		if((nFind < beginHandleIndex) || (nFind > endHandleIndex) || (m_bRunWithLoop)) {
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------顺序模式查找需要做缩略图的文件节点对象，超出查找范围，isNeed:" + isNeed +"---------");
			
			return isNeed;
		}
		isNeed = findNeedMakeFileNodeForRange(nFind, endHandleIndex);
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------顺序模式查找需要做缩略图的文件节点对象，是否查找到需要做缩略图的文件节点，isNeed:" + isNeed +"---------");
		
		return isNeed;
	}
	
	private boolean acceptNeedMakeThumbFileForLoopRule(int nFind) {
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式查找需要做缩略图的文件节点对象，BeginIndex:" + beginHandleIndex + ", EndIndex:" + endHandleIndex + ", FindIndex:" + nFind +"---------");
		int nArrayCount = 0;
		//小于开始位置及大于结束位置
		if( (nFind < beginHandleIndex && nFind > endHandleIndex) || (nFind == beginHandleIndex && m_bRunWithLoop)){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式查找需要做缩略图的文件节点对象，超出查找范围. isNeed:false---------");
			return false;
		}
		
		boolean isNeed = false;
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式查找需要做缩略图的文件节点对象，从查找位置开始，到数组末尾位置.---------");
		nArrayCount = fileNodeArrayManage.getFileNodeArray().size();
		// Scans from nFind to the last node first, then, if nothing matched, from 0 to
		// endHandleIndex.
		isNeed = findNeedMakeFileNodeForRange(nFind, nArrayCount - 1);
		if(!isNeed){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式查找需要做缩略图的文件节点对象，从数组开始位置开始，到结束位置.---------");
			isNeed = findNeedMakeFileNodeForRange(0, endHandleIndex);
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------循环模式查找需要做缩略图的文件节点对象，是否查找到需要做缩略图的文件节点，isNeed:" + isNeed +"---------");
		return isNeed;
	}
	
	
	private boolean findNeedMakeFileNodeForRange(int nStart, int nEnd){
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------再一个范围内查找需要做缩略图的文件节点对象，startIndex:" + nStart + ", endIndex:" + nEnd +"---------");
		
		boolean isFind = false;
		// The whole range is rejected if it runs past the array: with 10 nodes, an end of 10
		// returns false without checking any node.
		if((nStart < 0) || (nEnd >= (fileNodeArrayManage.getFileNodeArray().size()))){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------再一个范围内查找需要做缩略图的文件节点对象，查找范围超出数组大小范围。 arraySize:" + fileNodeArrayManage.getFileNodeArray().size() + ", isFind:" + isFind +"---------");
			return isFind;
		}
		
		FileNode fileNode = null;
		for(; nStart <= nEnd; nStart++){
			fileNode = fileNodeArrayManage.getObjectAtIndex(nStart);
			// A null node ends the search at once instead of skipping to the next index.
			if(fileNode == null){
				return false;
			}
			// A node qualifies only if it needs a thumbnail and has neither a local thumbnail nor
			// a local default thumbnail; the first match becomes the current node.
			if(fileNode.isFileNeedMakeThumb() && !fileNode.isExistFileThumbForLocal() && !fileNode.isExistFileDefaultThumbForLocal()){
				currentHandleIndex = nStart;
				currentHandleFileNode = fileNode; 
				return true;
			}
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------再一个范围内查找需要做缩略图的文件节点对象，是否找到需要做缩略图的节点，isFind:" + isFind + ".---------");
		return isFind;
	}

	public void finishGeneThumbImageForFile(boolean isSuccess,Object object) {
		// The refresh uses currentHandleIndex from the last search; the next thread is started
		// whether or not generation succeeded.
		if(isSuccess && object != null){
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------回调刷新文件节点缩略图，isSuccess:" + isSuccess + "，showView" + object + ".---------");
			
			IThumbImageHandleNotifyDelegate showObjectDelegte = (IThumbImageHandleNotifyDelegate)object;
			showObjectDelegte.refreshThumbImageShowForFileNode(currentHandleIndex);
		}
		beginThreadForHandleThumbImage();
	}
	
	/**
	 * Clears references without taking mNodeArrayReadLock.
	 */
	public void dealloc(){
		iDelegate = null;
		thumbImageGenerateHandle = null;
		fileNodeArrayManage = null;
		currentHandleFileNode = null;
	}

	public void clearThumbImageHandlerData() {
		mNodeArrayReadLock.lock();
		thumbImageGenerateHandle = null;
		if(fileNodeArrayManage != null){
			// The array's property info is cleared before the reference is dropped, so the
			// worker's next pass finds no array and ends.
			fileNodeArrayManage.clearPropertyInfo();
			fileNodeArrayManage = null;
		}
		currentHandleFileNode = null;
		
		beginHandleIndex = 0;
		endHandleIndex = 0;
		
		// Setting the alter flag makes any later pass start at beginHandleIndex, now 0.
		m_bAlterFileArrayFlag = true;
		
		iDelegate = null;
		mNodeArrayReadLock.unlock();
	}
}
