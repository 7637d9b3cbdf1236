/*
 * Runs speech recognition sessions over up to three engines, chosen by bit flags in
 * mCurrentEngineType: a local grammar engine (Aitalk), a network engine (MSC) and a wake-word
 * engine (Ivw). Public start, stop and abort calls only queue messages on mRecognizerThread. PCM
 * chunks arrive through onRecordData and go either to the wake engine or through mVadThread into
 * putAudioData, which feeds Aitalk and MSC. Engine result and error callbacks gather results in
 * mCurrentResult and record per-engine error codes, then queue a self abort. onSelfFinishCallback
 * later sends the stored results, or the chosen error, to mCurrentListener exactly once. setStatus
 * guards the order of session states.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.iflytek.aitalk.Aitalk4;
import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.aitalk.impl.IvwEngine;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.business.speech.msc.impl.MscRecognizer;
import com.iflytek.business.speech.msc.interfaces.IMscListener;
import com.iflytek.business.vad.VadCheck;
import com.iflytek.client.recorder.PcmRecordListener;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.client.speech.config.AitalkManager;
import com.iflytek.client.speech.config.ResultsAnalyser;
import com.iflytek.client.speech.config.VaMscConfig;
import com.iflytek.client.speech.interfaces.IResultsAnalyser;
import com.iflytek.client.speech.interfaces.ISpeechRecognizer;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.vad.VadFileLog;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognizer implements PcmRecordListener, ISpeechRecognizer
{
	private final static String TAG = "SPEECH_SpeechRecognizer";

	/** 清除语音静音起点 */
	public static final int DEF_SPEECH_BEGINPOINT_TIME = 3000;

	/** 清除语音静音中间点 */
	public static final int DEF_SPEECH_ENDPOINT_TIME = 2000;

	/** 清除语音超时 */
	public static final int DEF_SPEECH_TIME_OUT = 30000;

	/**
	 * Control messages queued on mRecognizerThread; the self abort built by selfAbortRecognize
	 * reuses MSG_ABORT_RECO and marks itself with arg1 = 1.
	 */
	private static final int MSG_START_RECO = 1;
	private static final int MSG_STOP_RECO = MSG_START_RECO + 1;
	private static final int MSG_ABORT_RECO = MSG_STOP_RECO + 1;

	private static final int MSG_CALLBACK_SELF_ERROR = 11;
	private static final int MSG_CALLBACK_MSC_RESULT = 12;
	private static final int MSG_CALLBACK_MSC_PART_RESULT = 13;
	private static final int MSG_CALLBACK_AITALK_RESULT = 14;
	private static final int MSG_CALLBACK_MSC_ERROR = 16;
	private static final int MSG_CALLBACK_AITALK_ERROR = 17;
	private static final int MSG_CALLBACK_SELF_FINISH = 19;

	private static final int MSG_CALLBACK_END_SPEECH = 20;
	private static final int MSG_CALLBACK_BEGIN_SPEECH = 21;

	private RecognizeMessageThread mRecognizerThread;

	Context mContext;

	IRecognitionListener mCurrentListener;

	IRecognitionListener mOtherListener;

	VadThread mVadThread;

	PcmRecorder mPcmRecorder;

	CallbackHandler mCallbackHandler;

	private Looper mCallbackLooper;

	/**
	 * Written only through the synchronized setStatus, which rejects out-of-order transitions.
	 */
	RecognizeStatus mStatus = RecognizeStatus.Idle;

	int mVadBegin = DEF_SPEECH_BEGINPOINT_TIME;

	int mVadEnd = DEF_SPEECH_ENDPOINT_TIME;

	int mVadTimeout = DEF_SPEECH_TIME_OUT;

	/**
	 * Bit set read by isUserAitalk (0x1), isUserMsc (0x10) and isUserIvw (0x100); for example 0x11
	 * sends audio to both Aitalk and MSC, while any value with 0x100 set sends audio only to the
	 * wake engine.
	 */
	int mCurrentEngineType = 0;

	/**
	 * Last error reported by each engine; onSelfFinishCallback reads them when no result was
	 * stored, preferring the MSC code.
	 */
	int mCurrentAitalkError = 0;

	int mCurrentMscError = 0;

	SoundManager mSoundManager;

	/**
	 * Raw list holding RecognizerResult items; it is passed as-is to onResults, and the callers
	 * here lock on the list itself when they change it.
	 */
	private List mCurrentResult = new ArrayList(); // RecognizerResult

	IResultsAnalyser mResultsAnalyser; // 数据处理类

	MscRecognizer mMsc;

	AitalkRecognizer mAitalk;

	ConnectionManager mConnectionManager;

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * the constructor hands mMscListener to MscRecognizer.
	 */
	private IMscListener mMscListener = new MscListener(this);

	IAitalkListener mAitalkListener = new AitalkListener(this);

	IvwEngine mIvwEngine;

	IIvwListener mIvwListener = new IvwListener(this);

	static SpeechRecognizer mInstance;

	// 创建实例
	public static SpeechRecognizer createInstance(Context context)
	{
		// Each call builds a new recognizer with its own threads and overwrites mInstance;
		// getInstance returns whichever instance was created last.
		mInstance = new SpeechRecognizer(context);
		return mInstance;
	}

	// 获取实例
	public static SpeechRecognizer getInstance()
	{
		if (null == mInstance)
		{
			throw new NullPointerException("Please createInstance first");
		}
		return mInstance;
	}

	private SpeechRecognizer(Context context)
	{
		mContext = context;
		mRecognizerThread = new RecognizeMessageThread(this);
		mRecognizerThread.setPriority(Thread.MAX_PRIORITY);
		mRecognizerThread.setName("RecognizerThread");
		mRecognizerThread.start();
		mMsc = new MscRecognizer(context, mMscListener);
		mAitalk = AitalkRecognizer.getInstance(context);
		AitalkManager.initGrammarFile(context);
		// A failed VAD initialization is only logged; construction goes on.
		if (!VadCheck.initialize())
		{
			LoggingTime.e(TAG, "SpeechRecognizer create but not initialize mVad.");
		}
		// Engine callbacks go to CallbackHandler on this separate looper thread, so they do not
		// share mRecognizerThread's queue; destory quits this looper.
		HandlerThread looperThread = new HandlerThread("RecognizerMsgThread", 5);
		looperThread.start();
		mCallbackLooper = looperThread.getLooper();
		mCallbackHandler = new CallbackHandler(this, mCallbackLooper);

		mSoundManager = new SoundManager(context);

		// 初始化唤醒引擎
		mIvwEngine = new IvwEngine(context);

		mVadThread = new VadThread(this);
		mVadThread.setPriority(Thread.MAX_PRIORITY);
		mVadThread.setName("VadThread");
		mVadThread.start();

		mResultsAnalyser = new ResultsAnalyser(context);
		// 初始化参数配置
		VaMscConfig.createInstance(context);

	}

	public void destory()
	{
		mRecognizerThread.stop(0);
		VadCheck.uninitialize();
		mMsc.uninitialize();
		mAitalk.destroy();
		if (null != mPcmRecorder)
		{
			mPcmRecorder.release();
			mPcmRecorder = null;
		}
		mCallbackLooper.quit();
		mSoundManager.release();
		mIvwEngine.release();
		mVadThread.stop(0);
		// Clearing the static instance makes getInstance throw until createInstance is called
		// again.
		mInstance = null;
	}

	public void setResultsAnalyser(IResultsAnalyser resultsAnalyser)
	{
		this.mResultsAnalyser = resultsAnalyser;
	}

	public void initAitalk(int engineType)
	{
		// Order matters here: the resource version is set before the engine is created, and
		// grammar loading gets this recognizer once the engine exists.
		Aitalk4.setReourceVesion2();
		mAitalk.createAitalkEngine(engineType);
		AitalkManager.initGrammar(this, mContext);
	}

	@Override
	public int updateGrammar(String grammarname)
	{
		return mAitalk.updateGrammar(grammarname);
	}

	public void initMsc(String keySign, int vadTimeOut)
	{
		// The shared VaMscConfig made in the constructor is given to MSC before initialize is
		// called.
		mMsc.setMscConfig(VaMscConfig.getInstance());
		mMsc.initialize(keySign, vadTimeOut);
	}

	public void addLocalBusiness(String[] localCustomKey, String[] localCustomBusiness)
	{
		mResultsAnalyser.setLocalCustomKey(localCustomKey);
		mResultsAnalyser.setLocalCustomBusiness(localCustomBusiness);
	}

	@Override
	public int getMscErrorCode()
	{
		return mMsc.getErrCode();
	}

	@Override
	public void startRecognize(Intent intent, IRecognitionListener listener)
	{
		// The request is only queued on mRecognizerThread's messageQueue; the listener travels
		// inside the RecognizeRequest, and this call returns before any recording starts.
		Message msg = new Message();
		msg.what = MSG_START_RECO;
		msg.obj = new RecognizeRequest(this, intent, listener);
		mRecognizerThread.messageQueue.add(msg);
	}

	@Override
	public void stopRecognize(IRecognitionListener listener)
	{
		Message msg = new Message();
		msg.what = MSG_STOP_RECO;
		msg.obj = listener;
		mRecognizerThread.messageQueue.add(msg);
	}

	@Override
	public void abortRecognize(IRecognitionListener listener)
	{
		Message msg = new Message();
		msg.what = MSG_ABORT_RECO;
		msg.obj = listener;
		mRecognizerThread.messageQueue.add(msg);
	}

	@Override
	public void uploadCustomData(String[] contents, String contentId, String type, IRecognitionListener listener)
	{
		// Upload and text-search replies are routed through mOtherListener, kept apart from
		// mCurrentListener so they do not disturb a running voice session.
		mOtherListener = listener;
		LoggingTime.d(TAG, "enter uploadContact...");
		mMsc.uploadContact(contents, contentId, type);
	}

	@Override
	public void mspSearchText(String grammarId, String text, IRecognitionListener listener)
	{
		// Checks reachability on every call; with no network the listener gets
		// onSearchResults(null, 800008), and a busy MSC engine gets 800009, so only an idle engine
		// starts a search.
		mConnectionManager = new ConnectionManager(mContext);
		if (!mConnectionManager.isNetworkAvailable())
		{
			if (null != listener)
			{
				try
				{
					listener.onSearchResults(null, 800008);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
			return;
		}
		if (mMsc.isIdle())
		{
			mOtherListener = listener;
			if (mResultsAnalyser != null)
				mResultsAnalyser.setMscType(grammarId);
			mMsc.mspSearchText(grammarId, text);
		}
		else
		{
			if (null != listener)
			{
				try
				{
					listener.onSearchResults(null, 800009);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isRecognizing(IRecognitionListener listener)
	{
		// The listener argument is ignored; the answer depends only on the shared status.
		return (mStatus == RecognizeStatus.BeginRecord) || (mStatus == RecognizeStatus.Recording);
	}

	@Override
	public boolean buildGrammar(byte[] data)
	{
		return mAitalk.bulidGrammar(data);
	}

	@Override
	public int addLexicon(String word, String[] lexicon)
	{
		// Same as the three-argument form with recType 0.
		return mAitalk.addLexicon(word, lexicon, 0);
	}

	@Override
	public int addLexicon(String word, String[] lexicon, int recType)
	{
		return mAitalk.addLexicon(word, lexicon, recType);
	}

	@Override
	public void onRecordData(byte[] data, int length, long timeoverhead)
	{
		// Wake-word mode sends audio straight to IvwEngine and skips both the VAD thread and the
		// speech timeout check.
		if (isUserIvw(mCurrentEngineType))
		{
			int a = mIvwEngine.appendData(data, length);

			// 每秒最多输出一次日志
			if (mTimeTemp > timeoverhead)
				mTimeTemp = 0;
			long interval = timeoverhead - mTimeTemp;

			if (interval > 1000)
			{
				mTimeTemp = timeoverhead;
				LoggingTime.i(TAG, "mIvwEngine appendData ret=" + a);
			}
		}
		else
		{
			// timeoverhead is compared with mVadTimeout (30000 ms by default); once it is passed
			// during BeginRecord or Recording, a stop is queued for the current listener.
			if (timeoverhead > mVadTimeout)
			{
				LoggingTime.d(TAG, "onRecordData speech too long");
				if ((mStatus == RecognizeStatus.Recording) || (mStatus == RecognizeStatus.BeginRecord))
					stopRecognize(mCurrentListener);
			}
			mVadThread.queueAudio(data, length);
		}
	}

	private static long mTimeTemp = 0;

	/**
	 * Reached from the VAD path; every chunk is first written to the VAD file log, then sent to
	 * each engine whose bit is set, so with 0x11 the same buffer goes to both engines.
	 */
	final void putAudioData(byte[] data, int length)
	{
		VadFileLog.writeOriginalData(data);// 将录音数据存储到pcm文件中
		if (isUserAitalk(mCurrentEngineType))
			mAitalk.appendData(data, length);        //写录音数据
		if (isUserMsc(mCurrentEngineType))
			mMsc.putRecordData(data, length);
	}

	final boolean isUserAitalk(int engineType)
	{
		return 1 == (engineType & 1);
	}

	final boolean isUserMsc(int engineType)
	{
		return 0x10 == (engineType & 0x10);
	}

	final boolean isUserIvw(int engineType)
	{
		return 0x100 == (engineType & 0x100);
	}

	final void selfAbortRecognize()
	{
		Message msg = new Message();
		msg.what = MSG_ABORT_RECO;
		msg.obj = mCurrentListener;
		msg.arg1 = 1;
		mRecognizerThread.messageQueue.add(msg);
	}

	/**
	 * Allowed moves are Idle to BeginRecord, BeginRecord to Recording, Recording to EndRecord and
	 * EndRecord to WaitResult; Idle is accepted from any state but Recording, and any other target
	 * is accepted unconditionally. A refused move returns false and leaves mStatus unchanged.
	 */
	final synchronized boolean setStatus(RecognizeStatus newStatus)
	{
		if (newStatus == RecognizeStatus.BeginRecord)
		{
			if (mStatus != RecognizeStatus.Idle)
			{
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + newStatus + " ERROR");
				return false;
			}
		}
		else if (newStatus == RecognizeStatus.Recording)
		{
			if (mStatus != RecognizeStatus.BeginRecord)
			{
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + newStatus + " ERROR");
				return false;
			}
		}
		else if (newStatus == RecognizeStatus.EndRecord)
		{
			if (mStatus != RecognizeStatus.Recording)
			{
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + newStatus + " ERROR");
				return false;
			}
		}
		else if (newStatus == RecognizeStatus.WaitResult)
		{
			if (mStatus != RecognizeStatus.EndRecord)
			{
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + newStatus + " ERROR");
				return false;
			}
		}
		else if (newStatus == RecognizeStatus.Idle)
		{
			if (mStatus == RecognizeStatus.Recording)
			{
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + newStatus + " ERROR");
				return false;
			}
		}

		LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + newStatus + " OK");
		mStatus = newStatus;
		return true;
	}

	final void resetCurrentResult()
	{
		synchronized (mCurrentResult)
		{
			// Removes from the front until empty while holding the list's lock, so other holders
			// of that lock never see a half-cleared list.
			while (!mCurrentResult.isEmpty())
				mCurrentResult.remove(0);
		}
	}

	final void putCurrentResult(List results)
	{
		// Null or empty input leaves the stored results untouched. Each element is cast to
		// RecognizerResult, so a different type throws partway through and keeps the items already
		// added.
		if (results == null || results.size() == 0)
			return;
		synchronized (mCurrentResult)
		{
			for (Object result : results)
				mCurrentResult.add((RecognizerResult) result);
		}
	}

	/**
	 * Takes the listener explicitly instead of mCurrentListener, so it can report to a caller that
	 * never became the current one; it plays sound 4, the same index used on every error path
	 * here.
	 */
	final void sendImmediatError(IRecognitionListener listener, int errorCode)
	{
		// 错误回调
		if (listener != null)
		{
			try
			{
				mSoundManager.playSound(4);
				listener.onError(errorCode);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}

	final void onVolumeChangeCallback(int volume)
	{
		if (mCurrentListener != null)
		{
			try
			{
				mCurrentListener.onVolumeChanged(volume);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			} catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notifies and then clears mCurrentListener, so a later onSelfFinishCallback for the same
	 * session finds null and sends nothing more.
	 */
	final void onSelfErrorCallback(int errorCode)
	{
		if (mCurrentListener != null)
		{
			try
			{
				mSoundManager.playSound(4);
				mCurrentListener.onError(errorCode);
				LoggingTime.e(TAG, "onSelfErrorCallback errorCode=" + errorCode);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			} catch (NullPointerException e)
			{

			}
			mCurrentListener = null;
			LoggingTime.e(TAG,
					"onSelfErrorCallback lisener to " + "null. mCurrentListener=" + mCurrentListener);

		}
	}

	final void onSelfFinishCallback()
	{
		if (mCurrentListener == null)
		{
			LoggingTime.d(TAG, "onSelfFinisCallback mCurrentListener null");
			return;
		}
		// Clearing the listener makes this the only finish or error delivered for the session.
		// Later callbacks find null and do nothing. It is cleared before the listener is called, so
		// a session started while the listener still holds this result keeps its own listener.
		IRecognitionListener listener = mCurrentListener;
		mCurrentListener = null;
		LoggingTime.d(TAG,
				"onSelfFinishCallback lisener to " + "null. mCurrentListener=" + mCurrentListener);
		if (mCurrentResult.size() > 0)
		{
			try
			{
				LoggingTime.e(TAG, "onSelfFinisCallback size=" + mCurrentResult.size());
				mSoundManager.playSound(3);
				// The live mCurrentResult list is passed to the listener, not a copy.
				listener.onResults(mCurrentResult);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			} catch (NullPointerException e)
			{

			}
		}
		else
		{
			// Error choice when no result was stored: the MSC code wins over the Aitalk code, and
			// if both are 0 the code 800003 is used. Example: MSC 0 and Aitalk 5 gives 5; MSC
			// 10100 and Aitalk 5 gives 10100.
			int errorCode = 0;
			if (mCurrentMscError > 0)
			{
				errorCode = mCurrentMscError;
			}
			else if (mCurrentAitalkError > 0)
			{
				errorCode = mCurrentAitalkError;
			}
			LoggingTime.e(TAG, "onSelfFinisCallback error=" + errorCode);
			if (errorCode == 0)
			{
				LoggingTime.e(TAG, "onSelfFinisCallback error=0 set to " + "ERROR_NO_MATCH");
				errorCode = 800003;
			}
			try
			{
				mSoundManager.playSound(4);
				listener.onError(errorCode);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			} catch (NullPointerException e)
			{

			}

		}
	}

	final void onSelfBeginRecordCallback()
	{
		if (mCurrentListener != null)
		{
			try
			{
				mCurrentListener.onBeginningOfSpeech();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			} catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}

	final void onSelfEndRecordCallback()
	{
		if (mCurrentListener != null)
		{
			try
			{
				mCurrentListener.onEndOfSpeech();
			} catch (RemoteException e)
			{
				e.printStackTrace();
			} catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}

	final void onMscErrorCallback(int errorCode)
	{
		LoggingTime.e(TAG, "onMscErrorCallback " + errorCode);
		// A zero code becomes 10100, so onSelfFinishCallback, which only uses codes above 0, still
		// sees that MSC failed.
		if (errorCode == 0)
		{
			LoggingTime.e(TAG, "onMscErrorCallback errorCode set to " + "10100");
			errorCode = 10100;
		}
		mCurrentMscError = errorCode;
		// While Aitalk is in use and still running, the session is kept open so a local result can
		// still arrive; otherwise the session is aborted now.
		if (isUserAitalk(mCurrentEngineType) && mAitalk.isRuning())
		{
			LoggingTime.e(TAG, "onMscErrorCallback " + "but Aitalk is runing.");
		}
		else
		{
			LoggingTime.d(TAG, "onMscErrorCallback selfAbortRecognize.");
			selfAbortRecognize();
		}
	}

	final void onAitalkErrorCallback(int errorCode)
	{
		LoggingTime.e(TAG, "onAitalkErrorCallback " + errorCode);
		mCurrentAitalkError = errorCode;
		// Waits for MSC only if it is in use, still running and has not already reported an error;
		// in every other case the session is aborted.
		if (isUserMsc(mCurrentEngineType) && mMsc.isRuning() && mCurrentMscError == 0)
		{
			LoggingTime.e(TAG, "onAitalkErrorCallback " + "but MSC is runing.");
		}
		else
		{
			LoggingTime.d(TAG, "onAitalkErrorCallback " + "selfAbortRecognize.");
			selfAbortRecognize();
		}
	}

	final void onMscResultCallback(byte[] mscResult, boolean isLastResult)
	{
		// Results already stored means a final result was accepted earlier, so this one is dropped
		// and another self abort is queued.
		if (mCurrentResult.size() > 0)
		{
			// 不应该发生到这里
			LoggingTime.d(TAG, "onMscResultCallback have result not deal.");
			selfAbortRecognize();
		}
		else
		{
			List desResult = new ArrayList();
			int ret = 0;
			if (mResultsAnalyser != null)
			{
				ret = mResultsAnalyser.getMscResults(mscResult, desResult);
				// 数据转换失败

				if (ret == 0 && (null != mscResult && mscResult.length > 0))
				{
					LoggingTime.e(TAG, "onMscResultCallback get " + "Results error.");
					mCurrentMscError = 800021;
				}
				if (mscResult == null || mscResult.length == 0)
				{
					LoggingTime.e(TAG, "onMscResultCallback get " + "Results null.");
					if (mCurrentMscError == 0)
						mCurrentMscError = 800022;
				}
			}
			// Only the last result is stored and closes the session with a self abort, even when
			// it converted to nothing; partial results go to the listener and are not kept.
			if (isLastResult)
			{
				if (desResult.size() > 0)
				{
					resetCurrentResult();
					putCurrentResult(desResult);
					LoggingTime.d(TAG, "onMscResultCallback . delete aitalk result.");
					// When the first MSC result's content contains a local custom key and the
					// cached Aitalk results count as local custom business, the cached Aitalk
					// results replace the MSC ones.
					if (mResultsAnalyser.isLocalCustomKeyContained(((RecognizerResult) desResult.get(0)).mContent))
					{
						ArrayList aitalkResults = new ArrayList();
						if (mResultsAnalyser.getAitalkCacheResults(aitalkResults) > 0
								&& mResultsAnalyser.isLocalCustomBusiness(aitalkResults))
						{
							resetCurrentResult();
							putCurrentResult(aitalkResults);
							LoggingTime.d(TAG, "onMscResultCallback substitue " + "mscResult with AitalkResult.");
						}
					}
				}
				selfAbortRecognize();
				LoggingTime.d(TAG, "onMscResultCallback selfAbortRecognize.");
			}
			else
			{
				if (mCurrentListener == null)
				{
					// 不应该发生到这里
					LoggingTime.d(TAG, "onMscResultCallback mCurrentListener null.");
				}
				else
				{
					if (desResult.size() == 0)
					{
						LoggingTime.d(TAG, "onMscResultCallback desResult size 0.");
					}
					else
					{
						try
						{
							mCurrentListener.onPartialResults(desResult);
						} catch (RemoteException e)
						{
							e.printStackTrace();
						} catch (NullPointerException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Any converted local result is stored and ends the session right away, without waiting for
	 * MSC.
	 */
	final void onAitalkResultCallback(List aitalkResult)
	{
		if (mCurrentResult.size() > 0)
		{
			// 不应该发生到这里
			LoggingTime.d(TAG, "onAitalkResultCallback have result not deal.");
			selfAbortRecognize();
		}
		else
		{
			List desResult = new ArrayList();
			if (mResultsAnalyser != null)
			{
				mResultsAnalyser.getAitalkResults(aitalkResult, desResult);
			}
			putCurrentResult(desResult);
			if (desResult.size() > 0)
			{
				selfAbortRecognize();
			}
			else
			{
				// With no local result, the session stays open only while MSC is in use, running
				// and free of errors, so its answer can still be delivered.
				if (isUserMsc(mCurrentEngineType) && mMsc.isRuning() && mCurrentMscError == 0)
				{
					LoggingTime.d(TAG, "onAitalkResultCallback msc is Runing.");
				}
				else
				{
					LoggingTime.d(TAG, "onAitalkResultCallback selfAbortRecognize.");
					selfAbortRecognize();
				}
			}
		}
	}

	public void setSoundResource(int[] SoundResourceId)
	{
		mSoundManager.setSoundResource(SoundResourceId);
	}

	/**
	 * Only mVadTimeout is read in this class, by onRecordData; the begin and end values are stored
	 * on this object.
	 */
	public void setVadParams(int vadBegin, int vadEnd, int vadTimeout)
	{
		mVadBegin = vadBegin;
		mVadEnd = vadEnd;
		mVadTimeout = vadTimeout;
	}

	public void setWakeCM(int wakeCM)
	{
		mIvwEngine.setWakeCM(wakeCM);
	}

	public void setConfidence(int confidence)
	{
		mResultsAnalyser.setMinConfidence(confidence);
	}
}
