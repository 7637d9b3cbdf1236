/*
 * Runs one wake session on its own thread. It waits up to two seconds for the engine's run lock,
 * sets the confidence threshold, resets and starts native detection, then releases the lock and
 * reports to the listener. Reporting happens in the finally block, so a lock timeout or an
 * interrupt still reaches a non-null listener through onIvwResult or onIvwError.
 */
package com.iflytek.business.speech.aitalk.impl;

import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.util.log.Logging;

import java.util.concurrent.TimeUnit;

final class IvwRunThread implements Runnable {
	final IvwEngine engine;
	private final IIvwListener listener;
	private final String keywordFile;
	boolean locked;
	String tag;
	int result;
	IIvwListener callback;
	private final String cmdFile;

	IvwRunThread(IvwEngine engine, IIvwListener listener,
			String keywordFile, String cmdFile) {
		super();
		this.engine = engine;
		this.listener = listener;
		this.keywordFile = keywordFile;
		this.cmdFile = cmdFile;
		this.locked = false;
		this.tag = "SPEECH_IvwEngine";
		this.result = 0;
	}

	public final void setThreadTag(long id) {
		tag = "SPEECH_IvwEngine(Thread_" + id + ")";
	}

	@Override
	public final void run() {
		callback = this.listener;
		try {
			Logging.i("SPEECH_IvwEngine", "IvwRunThread  start");
			// 等待上一个识别线程结束，最多2000毫秒
			locked = engine.mRunlock.tryLock(2000L,
					TimeUnit.MILLISECONDS);
			// If a previous session still holds the lock after two seconds, native stop is
			// requested and a fixed error code is left for the finally block to report.
			if (!locked) {
				Ivw.JniStop();
				Logging.e(tag, "IvwRunThread tryLock  is unavailable");
				result = 800030;
				return;
			}
			Ivw.JniSetParam(IvwEngine.KEY_PARAM_CM, engine.mWakeCM);
			Ivw.reset();
			Logging.i(tag, "IvwRunThread  begin.");
			result = Ivw.JniStart(this.keywordFile, this.cmdFile);
			if (result != 0) {
				Logging.i(tag, "IvwRunThread Start Error! nRet = " + result);
			}

			Logging.i(tag, "IvwRunThread run ok ");
		} catch (InterruptedException e) {
			Logging.e(tag, "IvwRunThread interrupted");
			return;
		} finally {
			if (locked) {
				engine.mRunlock.unlock();
			}
			if (callback != null) {
				if (Ivw.getResult()) {
					callback.onIvwResult();
				} else {
					// When native detection gives no result but the start code was 0, a fixed
					// non-zero code is substituted, so the listener never receives 0 as an error.
					if (result == 0) {
						result = 800032;
					}
					callback.onIvwError(result);
				}
			}
			Logging.i(tag, "IvwRunThread run End!");
		}
	}

}
