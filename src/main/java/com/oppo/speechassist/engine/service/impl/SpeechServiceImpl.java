/*
 * Process-wide controller that owns the iflytek recognizer and synthesizer and runs the location
 * and lexicon tasks around them. startEngine initialises both engines once. stopEngine, also once,
 * restores the last saved address into static fields and VaMscConfig, then posts LocationStarter;
 * that fix comes back through locationHandler to LocationHandler and writeAddress.
 * setResultCallback asks a MapRequestCallback to load contact and app words, which arrive in
 * lexiconCallback. bindCore passes the recognizer and synthesizer to a SpeechHelper core.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aitalk.Aitalk4;
import com.iflytek.client.speech.config.VaMscConfig;
import com.iflytek.client.speech.impl.SpeechRecognizer;
import com.iflytek.client.speech.impl.SpeechSynthesizer;
import com.iflytek.util.log.Logging;
import com.oppo.speechassist.engine.service.LocationProvider;
import com.oppo.speechassist.engine.service.MapRequestCallback;
import com.oppo.speechassist.engine.service.MapResultListener;
import com.oppo.speechassist.engine.service.RecognizerControl;
import com.oppo.speechassist.engine.service.SpeechCore;
import com.oppo.speechassist.engine.service.SpeechLog;
import com.oppo.speechassist.engine.service.TaskControl;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** 
 * 
 * 语音识别与合成的控制类
 */
public final class SpeechServiceImpl implements RecognizerControl {
	private final static String addressFileName = "ADDRESS";
	/**
	 * volatile lets the unsynchronised check in getInstance see a fully constructed instance.
	 */
	private static volatile SpeechServiceImpl instance;//请参考 singleton 设计模式
	private static Object instanceLock = new Object();
	/**
	 * Bound to the Looper of the thread that constructs the singleton; LocationStarter runs there.
	 */
	private final Handler mainHandler = new Handler();
	private SpeechCore listener;
	SpeechRecognizer recognizer;
	private SpeechSynthesizer synthesizer;
	LocationProvider locator;
	final Context context;
	/**
	 * Set by LexiconCallbackImpl after any lexicon map arrives; setResultCallback checks it to
	 * avoid reloading.
	 */
	boolean locationFound;
	private boolean parsed;
	/**
	 * Guards startEngine, as parsed guards stopEngine, so each setup body runs at most once per
	 * instance.
	 */
	private boolean initialized;

	
	public static final String[] defaultParams = { "type", Integer.toString(0) };
	private TaskControl recognizerCallback = new NoopRecognizerCallback(this);
	final Handler locationHandler = new LocationHandler(this);
	private final MapResultListener lexiconCallback = new LexiconCallbackImpl(this);

	private SpeechServiceImpl(Context context) {
		this.context = context;
		recognizer = SpeechRecognizer.createInstance(this.context);
		synthesizer = SpeechSynthesizer.getInstance(this.context);
	}
	
	/**
	 * 获取speechManager的实例
	 * 
	 * @param context
	 * @return SpeechManager实例
	 */
	public static SpeechServiceImpl getInstance(Context context) {
		// A null context returns the current instance, which is null before first creation; a
		// later context never replaces the first one.
		if(context != null && instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {	
					instance = new SpeechServiceImpl(context);
				}
			}
		}
		return instance;
	}
	/**
	 * 启动引擎
	 */
	@Override
	public final void startEngine() {
		if(!initialized) {
			Logging.setDebugLogging(true);
			recognizerCallback.startTask();
			recognizer.initAitalk(4);
			recognizer.initMsc("YOUR_APP_ID", 15000);
			Aitalk4.setVAD(1);
			Aitalk4.setResponseTimeout(2000);
			Aitalk4.setSpeechTimeout(20000);
			VaMscConfig.getInstance().setVaUserId("phone_Demo_No1");
			synthesizer.initAisoundEngine();
			synthesizer.initMscTts("YOUR_APP_ID", 10000);
			// Set only after every call returns, so an exception leaves it false and the next call
			// repeats the whole sequence.
			initialized = true;
		}
	}

	
	@Override
	public final void stopEngine() {
		if(!parsed) {
			String fileData = readAddress();
			SpeechLog.log("parseFileData", "In......");
			if(fileData == null || fileData.equals("")) {
				SpeechLog.log("parseFileData", "null......");
			}
			else {
				// Markers are found by indexOf, so "@1Home@2Town@3Road@4..." gives position
				// "Home", city "Town", street "Road"; a record missing @2, @3 or @4 makes
				// substring throw.
				int sIndex = fileData.indexOf("@1");
				int eIndex = fileData.indexOf("@2");
				int sIndex2 = fileData.indexOf("@3");
				int eIndex2 = fileData.indexOf("@4");
				position = fileData.substring(sIndex + 2, eIndex);
				city = fileData.substring(eIndex + 2, sIndex2);
				street = fileData.substring(sIndex2 + 2, eIndex2);
				SpeechLog.log("parseFileData", "Pos:" + position + "City:" + city + "Street:" + street);
			}
			// With no saved city, city and position fall back to a fixed literal; street gets no
			// default.
			if (city != null) {
				VaMscConfig.getInstance().setVaCity(city);
			}
			else {
				VaMscConfig.getInstance().setVaCity("北京市");
			}
			if (position != null) {
				VaMscConfig.getInstance().setVaPos(position);
			}
			else {
				VaMscConfig.getInstance().setVaPos("北京市");
			}
			if (street != null) {
				VaMscConfig.getInstance().setVaStreet(street);
			}

			// Looper.prepare throws if this thread already has a Looper; in the app's own process
			// (as under Robolectric) openSession runs on the main thread, which has one.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			mainHandler.postDelayed(new LocationStarter(this), 1000);
			// Set only after posting, so a throw during parsing leaves it false and the next call
			// parses again.
			parsed = true;
		}
	}
	
	
	@Override
	public final void destroyEngine() {
		// Only the reference is cleared; the next getInstance with a context builds a new instance
		// with new engines.
		instance = null;
	}

	
	/**模块引擎注册
	 * @param core 需要注册的模块引擎
	 * 
	 */
	@Override
	public final void bindCore(SpeechCore core) {
		// A null core keeps the previous one; a core that is not a SpeechHelper is stored but
		// receives no engines.
		if (core != null) {
			listener = core;
			if (core instanceof SpeechHelper) {
				SpeechHelper helper = (SpeechHelper) core;
				helper.setRecognizer(recognizer);
				helper.setSynthesizer(synthesizer);
			}
		}
	}


	@Override
	public final void setResultCallback(MapRequestCallback fileCallback) {
		// Skipped once a lexicon map has been received.
		if(fileCallback != null && !locationFound) {
			fileCallback.loadLexicon(lexiconCallback);
		}
	}
	
	/**存储地址信息
	 * @param fileData 信息内容
	 */
	public final void writeAddress(String fileData) {
		try {
			// MODE_PRIVATE replaces any earlier record; failures are printed and otherwise
			// ignored.
			FileOutputStream stream = context.openFileOutput(addressFileName, Context.MODE_PRIVATE);
			// Encoded with the platform default charset, matching output.toString in readAddress.
			byte[] bytes = fileData.getBytes();
			stream.write(bytes);
			SpeechLog.log("writeFileData", "......bytes:" + bytes);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String readAddress() {
		String fileData = "";
		try {
			FileInputStream stream = context.openFileInput(addressFileName);
			// available() may return 0, so the buffer keeps at least one byte and the loop still
			// reads to end of stream; a missing file ends in the catch and returns "".
			byte[] buffer = new byte[Math.max(1, stream.available())];
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			for (int n; (n = stream.read(buffer)) != -1;) {
				output.write(buffer, 0, n);
			}
			fileData = output.toString();
			output.close();
			stream.close();
			SpeechLog.log("readFileData", "......data:" + output
								  + "res:" + fileData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileData;
	}

	
	// 存放地址的变量
	static String city, street, position;
	public static String currentCity, currentStreet;
	
}
