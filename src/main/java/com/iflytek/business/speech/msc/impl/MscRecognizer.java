/*
 * Front end for the online recognizer. Command methods check and update a shared status, then
 * queue MscMessage commands for a MessageProcessThread, which handles them off the caller's
 * thread. A call made in the wrong status records mErrDetail and is usually refused. The new
 * status is set before enqueueing and rolled back to INITED if enqueueing fails. A typical session
 * runs initialize, then beginRecognize (INITED to SESSBEGIN), then putRecordData while in
 * SESSBEGIN, then stopRecognize (to AUDIOEND), after which further audio is refused.
 */
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.interfaces.IMscListener;
import com.iflytek.util.log.Logging;

public class MscRecognizer {
    /** Session states; INITED is idle, SESSBEGIN and AUDIOEND are a running session. */
    public enum AsrStatus {
        UNINIT, INITED, SESSBEGIN, AUDIOEND, TEXT_SEARCH, ABORT
    }

    private static final String TAG = "SPEECH_MscRecognizer";
   
    private static final int INIT_ENGINE_TIMEOUT = 10 * 1000;
    private static final int GET_RESULT_TIMEOUT = 20 * 1000;
    IMscListener mAsrListener = null;
    /**
     * Engine initialization wait in milliseconds; 10000 by default and replaced by each initialize
     * call.
     */
    int mInitTimeout = INIT_ENGINE_TIMEOUT;
    /**
     * Created once by the first initialize and then reused; while it is null, most commands report
     * an error to the listener.
     */
    MessageProcessThread mMessageProcess = null;
    AsrStatus mStatus = AsrStatus.UNINIT;
    /**
     * Reset to false whenever a new session begins.
     */
    boolean mResultDone = false;
    String mAppId = null;
    /**
     * Diagnostic text from the last refused call; cleared when a session begins and read through
     * getErrDetail.
     */
    String mErrDetail = null;
    /**
     * 16000 by default, overwritten by each beginRecognize.
     */
    int mSampleRate = 16000;
    MscEngine mAsrEngine;

    //创建AsrRecognizer
    public MscRecognizer(Context context, IMscListener asrListener) {
        mAsrEngine = new MscEngine(context);
        mAsrListener = asrListener;        
    }

    public String getErrDetail() {
        return mErrDetail;
    }

    public void setMscConfig(MscConfig config) {
       if (mAsrEngine != null) {
    	   mAsrEngine.setMscConfig(config);
       }
    }
    
    public void setAppConfig(AppConfig config) {
        if (mAsrEngine != null) {
     	   mAsrEngine.setAppConfig(config);
        }
     }
    
 
    //初始化AsrRecognizer, 在消息线程中执行INIT消息
    //initTime 等待engine初始化的时间
    public synchronized void initialize(String appId, int initTime) {
        mAppId = appId;
        mInitTimeout = initTime;
	    // The message thread is started only once. Later calls just queue another INIT message
	    // carrying the new appId and timeout, and this method leaves the status unchanged.
	    if (mMessageProcess==null) {
	        mMessageProcess = new MessageProcessThread(this, (byte) 0);
	        mMessageProcess.start();
	        mMessageProcess.setName("MessageProcessThread");
	    }
        MscMessage message = new MscMessage(this, (byte) 0);
        message.type = MscMessageType.INIT;
        mMessageProcess.enqueue(message);
    }
    //反初始化AsrRecognizer
    //在queue里放一个UNINIT消息
    public synchronized void uninitialize() {
	    AsrStatus curStatus = getStatus();
	    // Does nothing if never initialized or already UNINIT. Otherwise any running work is
	    // aborted first, which clears the queue before UNINIT is queued.
	    if (mMessageProcess==null || AsrStatus.UNINIT == curStatus) return;
	    abortRecognize();
    	setStatus(AsrStatus.UNINIT);
        MscMessage message = new MscMessage(this, (byte) 0);
        message.type = MscMessageType.UNINIT;
        mMessageProcess.enqueue(message);
    }
    
    //开始识别会话,包括它的语法id串
    public synchronized void beginRecognize(String appParam, String grammarId, int sampleRate) {
    	if (getStatus() != AsrStatus.INITED) {
    		mErrDetail = "beginRecognize-mStatus="+mStatus;
    		Logging.d(TAG, mErrDetail);
    		if (mAsrListener!=null) mAsrListener.onError(801007);
    		return;
    	}
		// A one-character NUL string is substituted so the message's extra is never null.
		if (grammarId == null) {
			grammarId = "\0"; //默认字段
		}
		if (mMessageProcess == null) {
			mErrDetail = "beginRecognize-mMessageProcess=null";
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null)
				mAsrListener.onError(801008);
			return;
		}
		mSampleRate = sampleRate;
		mResultDone = false;
		mErrDetail = null;
		// The status moves to SESSBEGIN before enqueueing so that putRecordData calls made right
		// after are accepted; on enqueue failure it drops back to INITED.
		setStatus(AsrStatus.SESSBEGIN);
		MscMessage message = new MscMessage(this, (byte) 0);
		message.type = MscMessageType.SESSBEGIN;
		message.data = appParam;
		message.extra = grammarId;
		if (!mMessageProcess.enqueue(message)) {
			mErrDetail = "beginRecognize-AddMessage failure";
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null) {
				mAsrListener.onError(801006);
			}
			setStatus(AsrStatus.INITED);
		}
    }

    //停止录音
    public synchronized void stopRecognize() {
	    Logging.d(TAG, "stopRecognize-mStatus=" + mStatus);
	    // Outside SESSBEGIN the call returns without notifying the listener.
	    if (getStatus() != AsrStatus.SESSBEGIN)
		    return;

        if (mMessageProcess==null) {
            mErrDetail = "stopRecognize-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onError(801008);
            return;
        }
        // AUDIOEND makes putRecordData refuse further audio while the session waits for its
        // result.
        setStatus(AsrStatus.AUDIOEND);
        MscMessage message = new MscMessage(this, (byte) 0);
        message.type = MscMessageType.AUDIOEND;
        if (!mMessageProcess.enqueue(message)) {
        	mErrDetail = "stopRecognize-AddMessage failure";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onError(801006);
            setStatus(AsrStatus.INITED);
        }
    }
    //清空待处理消息并取消识别
    public synchronized void abortRecognize() {
	    // There is nothing to abort when idle or already aborting.
	    if (getStatus() == AsrStatus.INITED || getStatus() ==AsrStatus.ABORT) {
	    	return;
	    }
	    if (mMessageProcess==null) {
	        mErrDetail = "abortRecognize-mMessageProcess=null";
	        Logging.d(TAG, mErrDetail);
	        if (mAsrListener!=null) mAsrListener.onError(801008);
	        return;
	    }
	    if (getStatus() == AsrStatus.UNINIT) {
	    	return;
	    }
    	// Pending messages, including queued audio, are cleared before ABORT is queued, so the
    	// message thread reaches the abort without first processing them.
    	mMessageProcess.clear();
    	setStatus(AsrStatus.ABORT);
        MscMessage message = new MscMessage(this, (byte) 0);
        message.type = MscMessageType.ABORT;
        if (!mMessageProcess.enqueue(message)) {
        	mErrDetail = "abortRecognize-AddMessage failure";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onError(801006);
            setStatus(AsrStatus.INITED);
        }
    }
        
    //上传联系人，状态不对时只记录错误，仍然上传
	public synchronized boolean uploadContact(String[] contactzz, String category, String contactGrammarID) {
		// A wrong status only records mErrDetail; the upload still goes ahead.
		if (getStatus() != AsrStatus.INITED) {
            mErrDetail = "uploadContact-mStatus="+mStatus;
            Logging.d(TAG, mErrDetail);
        }
        if (mMessageProcess==null) {
            mErrDetail = "uploadContact-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onContactGrammarID(null, 801008);
            return false;
        }
        // With a null id, the engine's current contact grammar id is kept.
        if (contactGrammarID != null) { //为null时沿用原有的联系人语法id
        	mAsrEngine.setContactGrammarID(contactGrammarID);
        }
        MscMessage message = new MscMessage(this, (byte) 0);
        message.type = MscMessageType.UPLOADCONTACT;
        message.data = contactzz;
        message.extra = category;
        mMessageProcess.enqueue(message);
        // Returns true whenever a message thread exists, whatever enqueue returned.
        return true;
    }
	
	//上传联系人，不带类别和语法id
	public synchronized boolean uploadContact(String[] contactzz) {
		return uploadContact(contactzz, null, null);
	}

	//文本搜索
    //失败时返回onSearchResult(null, errCode)
    public synchronized void mspSearchText(String data, String contactGrammarID) {
        if (getStatus() != AsrStatus.INITED) {
            mErrDetail = "mspSearch-mStatus="+mStatus;
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onSearchResult(null, 801007);
        	return;
        }
        if (mMessageProcess==null) {
            mErrDetail = "mspSearch-mMessageProcess=null";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onSearchResult(null, 801008);
            return;
        }
        MscMessage message = new MscMessage(this, (byte) 0);
        message.type = MscMessageType.TEXT_SEARCH;
        message.data = data;
        message.extra = contactGrammarID;
        // TEXT_SEARCH makes beginRecognize and another search refuse until the status returns to
        // INITED; this method resets it only when enqueueing fails.
        setStatus(AsrStatus.TEXT_SEARCH);
        if (!mMessageProcess.enqueue(message)) {
            mErrDetail = "mspSearch-AddMessage failure";
            Logging.d(TAG, mErrDetail);
            if (mAsrListener!=null) mAsrListener.onSearchResult(null, 801006);
            setStatus(AsrStatus.INITED);
        }
    }
    
	//向引擎放录音数据
    public synchronized void putRecordData(byte[] data, int bytesRead) {
        // Audio is accepted only in SESSBEGIN; after stopRecognize or an abort it is dropped with
        // just a log entry.
        if (getStatus() != AsrStatus.SESSBEGIN) {
            mErrDetail = "putRecordData-mStatus="+mStatus;
            Logging.d(TAG, mErrDetail);
        	return;
        }
	    if (mMessageProcess != null) {
            MscMessage message = new MscMessage(this, (byte) 0);
            message.type = MscMessageType.AUDIOWRITE;
            message.data = data;
            // The valid byte count travels separately as a boxed Integer, because the array may be
            // longer than the bytes actually read.
            message.extra = bytesRead;
            mMessageProcess.enqueue(message);
        }
    }
    
    public synchronized int getErrCode() {
    	if (mAsrEngine != null) {
    		return mAsrEngine.getErrorCode();
    	}
    	else {
    		// Returns 0 when there is no engine.
    		return 0;
    	}
    }
	
	final synchronized AsrStatus getStatus() {
		return mStatus;
	}
	
	final synchronized void setStatus(AsrStatus status) {
		mStatus = status;
	}
	
	//已初始化且不在工作
	public boolean isIdle() {
		return getStatus()==AsrStatus.INITED;
	}
	
	//正在录入数据
	public boolean isRuning() {
		// TEXT_SEARCH and ABORT do not count as running.
		return getStatus()==AsrStatus.SESSBEGIN || getStatus()==AsrStatus.AUDIOEND;
	}
	
}
