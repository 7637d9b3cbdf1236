/*
 * Drives the native wake-word engine. Initialization runs lazily on the first start, and each
 * start launches an IvwRunThread. That thread holds the shared mRunlock for the whole session, so
 * the lock is the running flag every other method tests. appendData and endData pass audio to
 * native code only while the lock is held. stop and release ask native code to stop, then poll
 * until the lock is released or about half a second has passed.
 */
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.util.log.Logging;

import java.io.File;
import java.io.FileDescriptor;
import java.util.concurrent.locks.ReentrantLock;

public class IvwEngine {
	private static final String TAG = "SPEECH_IvwEngine";
	// IVW子目录名
	private static final String SRCFILES = "ivw";
	// 语法编译后的各个bin文件
	private final String[] RESOURCES = { "ivCMNParam.jet", "ivModel.jet" };
	public static final String KEYWORD_FILE = "keyword";
	public static final String KEYWORD_CMD_FILE = "cmd";
	private static final int TIMEOUT_WAIT_QUEUE = 2000;// 2000毫秒 作为等待线程执行结束的超时时间
	private static final int WAIT_TIMEOUT = 500;
	private static final long WAIT_DELAY = 20;
	/**
	 * Native parameter id for the wake confidence threshold; IvwRunThread sets it to mWakeCM
	 * before each native start.
	 */
	static int KEY_PARAM_CM = 1281;
	private static final int DEF_MIN_CM = 500;
	private Context mContext;
	/**
	 * Locked by the running IvwRunThread from before native start until its finally block, so
	 * isLocked() means a session is active.
	 */
	final ReentrantLock mRunlock = new ReentrantLock();
	private Boolean isInited = false;
	private String mGrammarPath;
	/**
	 * Read only when a run thread starts, so a new value takes effect on the next start, not the
	 * current session.
	 */
	int mWakeCM = DEF_MIN_CM;

	public void setWakeCM(int cmin) {
		mWakeCM = cmin;
	}

	public IvwEngine(Context context) {
		super();
		this.mContext = context;

	}

	private void initEngine() {
		synchronized (isInited) {
			long[] nFileOffset = new long[RESOURCES.length];
			FileDescriptor resFd;
			try {
				// Only each asset's start offset is kept from this loop, and each descriptor is
				// closed right after reading it.
				for (int i = 0; i < RESOURCES.length; i++) {
					AssetFileDescriptor fileDescriptor = mContext
							.getResources()
							.getAssets()
							.openFd(
									SRCFILES + File.separator + RESOURCES[i]);
					nFileOffset[i] = fileDescriptor.getStartOffset();
					fileDescriptor.close();
				}
				// The first asset is opened again so that its descriptor can be handed to native
				// code together with every collected offset.
				AssetFileDescriptor fileDescriptor = mContext.getResources()
						.getAssets()
						.openFd(SRCFILES + File.separator + RESOURCES[0]);
				resFd = fileDescriptor.getFileDescriptor();
				// Native working directory is the parent of the app's files directory, with a
				// trailing separator.
				mGrammarPath = mContext.getFilesDir().getParent() + File.separator;//$NON-NLS-1$
				Logging.e(TAG,"JniCreate mGrammarPath=" + mGrammarPath+" resFd="+resFd);
				int ret = Ivw.JniCreate(mGrammarPath, resFd, nFileOffset);
				if (ret != 0) {
					Logging.e(TAG,"JniCreate error=" + ret);
					isInited = false;	
				}
				else{
					 isInited = true;
				}
			} catch (Exception e) {
				// An exception here leaves isInited unchanged, so start reports an error and the
				// next start attempts initialization again.
				e.printStackTrace();
			}
		}
	}

	public void start(IIvwListener listener) {
		// Initialization is retried on each start until it succeeds; if it still fails, the
		// listener gets a fixed error code and no thread is started.
		if(isInited==false){
			Logging.d(TAG,"start but not init ->reinit");
			initEngine();
		}
		if (isInited==false) {	
			 if(listener!=null) listener.onIvwError(800031);
		} else {
			startRunThread(listener, KEYWORD_FILE, KEYWORD_CMD_FILE);
		}
	}

	private void startRunThread(IIvwListener listener, String samePronFilePath,
			String configFilePath) {
		IvwRunThread runnable = new IvwRunThread(this, listener,
				samePronFilePath, configFilePath);
		// The thread id is known before start(), so the runnable's log tag is set before run() can
		// execute.
		Thread t = new Thread(runnable);
		runnable.setThreadTag(t.getId());
		t.start();

	}

	public void stop() {
		// 设置退出标志
		if (mRunlock.isLocked()) {
			Logging.i(TAG,"Ivw.stop ");
			int ret = Ivw.JniStop();
			int nCycles = 0;
			// Polls every 20 ms. nCycles reaches 520 on the 26th sleep, which exceeds 500, so the
			// wait ends after roughly half a second even if the lock is still held.
			while (mRunlock.isLocked()) {
				try {
					Thread.sleep(WAIT_DELAY);
					nCycles += WAIT_DELAY;
					if (nCycles > WAIT_TIMEOUT) {
						break;
					} else {
						Logging.i(TAG,"Ivw.stop wait.... ");
					}
				} catch (InterruptedException e) {
					// An interrupt only prints the trace, and the bounded wait continues.
					e.printStackTrace();
				}

			}
			Logging.i(TAG,"Ivw.stop ret" + ret);
		} else {
			Logging.i(TAG,"Ivw.stop not runing.");
		}
	}

	public void release() {
		// Unlike stop, native stop is sent without checking the lock. The same bounded wait then
		// runs before the native engine is destroyed and isInited is cleared, so a later start
		// reinitializes.
		if (isInited) {
			int ret = Ivw.JniStop();
			Logging.i(TAG,"release Ivw.JniStop ret=" + ret);
			int nCycles = 0;
			while (mRunlock.isLocked()) {
				try {
					Thread.sleep(WAIT_DELAY);
					nCycles += WAIT_DELAY;
					if (nCycles > WAIT_TIMEOUT) {
						break;
					} else {
						Logging.i(TAG,"Ivw.Destroy wait.... ");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			ret = Ivw.JniDestroy();
			isInited = false;
			Logging.i(TAG,"Ivw.JniDestroy ret=" + ret);
		}
	}

	public boolean isRuning() {
		return mRunlock.isLocked();
	}

	public int appendData(byte[] data,  int len) {
		int ret = 0;
		// With no active session the audio is not passed on, and 0 is returned.
		if (mRunlock.isLocked()) {
			ret = Ivw.JniAppendData(data,len);
		} else {
			Logging.i(TAG,"Ivw.appendData not runing. ");
		}
		return ret;
	}

	public int endData() {
		int ret = 0;
		if (mRunlock.isLocked()) {
			ret = Ivw.JniEndData();
		} else {
			Logging.i(TAG,"Ivw.endData not runing. ");
		}
		return ret;
	}

}
