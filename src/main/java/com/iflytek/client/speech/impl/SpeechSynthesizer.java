/*
 * Speaks text through either a local Aisound engine or an Msc engine and plays the audio with an
 * IflyAudioPlayer. speak resets mParam to defaults, applies any name/value parameters and queues
 * the text with its listener on a TtsTextThread started in the constructor. startAisoundSpeak and
 * startMscSpeak each run one utterance: they set mTtsStatus to RUNNING, report begin or completion
 * to the listener and stop the player at the end. mTtsStatus is shared between callers and the
 * synthesis work. ttsStop sets it to STOPPING, which makes the start methods skip their completion
 * callback and makes onOutPutCallBack drop audio.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.media.AudioManager;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.business.speech.msc.impl.TtsMscEngine;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.iflytek.business.speech.tts.interfaces.IAisoundListener;
import com.iflytek.client.player.IflyAudioPlayer;
import com.iflytek.client.speech.config.TtsMscConfig;
import com.iflytek.client.speech.interfaces.ISpeechSynthesizer;
import com.iflytek.util.log.Logging;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文件描述：SpeechSynthesizer实现类（本地语音合成实现类）
 */

public class SpeechSynthesizer implements IAisoundListener, ISpeechSynthesizer {
    /** 语音合成状态 */
    public enum TtsStatus {
        UNINIT, IDLE, RUNNING, STOPPING
    }

    private static final String TAG = "SPEECH_SpeechSynthesizer";
    /**
     * SpeechSynthesizer实例
     */
    private static SpeechSynthesizer mInstance = null;
    /**
     * 声音播放器
     */
    private IflyAudioPlayer mAudioPlayer = null;
    /**
     * 系统上下文
     */
    private Context mContext = null;
    /**
     * 语音合成线程
     */
    private TtsTextThread mTtsRunThread = null;
    /**
     * 语音合成监听器
     */
    ITtsListener mTtsListener = null;
    /**
     * 语音合成参数类
     */
    TtsParam mParam = null;
    /**
     * 语音合成状态
     */
    TtsStatus mTtsStatus = TtsStatus.UNINIT;
    /**
     * 初始化状态
     */
    private int mTtsInitState = 0;
    /**
     * 状态同步锁
     */
    private final Object mStatusLock = new Object();

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    protected static final int MSC_MAX_BUFFER = 2 * 1024 * 1024;
    private AisoundEngine mAisoundEngine;
    private TtsMscEngine mTtsMscEngine;


    /**
     * 构造函数
     *
     * @param context 系统上下文
     */
    private SpeechSynthesizer(Context context) {
        mContext = context;

        //启动TTS播放线程
        mTtsRunThread = new TtsTextThread(this);
        mTtsRunThread.setPriority(Thread.NORM_PRIORITY);
        mTtsRunThread.start();

        mAisoundEngine = new AisoundEngine();
        mTtsMscEngine = new TtsMscEngine();
        // Created here because initMscTts and startMscSpeak later read this config through
        // getInstance.
        TtsMscConfig.createInstance(context);
    }

    /**
     * 创建或者获取语音合成实例
     *
     * @param context 系统上下文
     * @return 返回语音合成实例
     */
    public static SpeechSynthesizer getInstance(Context context) {
        // The context from the first call is kept; later calls get the same instance whatever
        // context they pass.
        if (mInstance == null) {
            mInstance = new SpeechSynthesizer(context);
        }
        return mInstance;
    }

    public int initAisoundEngine() {
        mTtsInitState = initAisound();
        // These two codes are logged as missing resources. Every code, including these, is
        // returned to the caller unchanged.
        if (mTtsInitState == 32776 || mTtsInitState == 32777) {
            Logging.d("SPEECH_SpeechSynthesizer", "initAisound error | no resource");
        }
        return mTtsInitState;
    }

    /**
     * 本地引擎初始化讯飞语音合成控件
     *
     * @return 初始化状态码
     */
    private int initAisound() {
        synchronized (mStatusLock) {
            Logging.d("SPEECH_SpeechSynthesizer", "init tts");
            // The engine receives the app's data directory with a trailing slash.
            int result = mAisoundEngine.init(mContext, mContext.getApplicationInfo().dataDir + "/");
            // Only a zero result moves the status to IDLE. After a failed init the status stays
            // UNINIT, so the next ttsSpeak tries initAisound again.
            if (result == 0) {
                mTtsStatus = TtsStatus.IDLE;
            }
            return result;
        }
    }

    /**
     * 获取语音合成控件状态
     *
     * @return 返回语音合成控件状态
     */
    public TtsStatus getTtsStatus() {
        synchronized (mStatusLock) {
            return mTtsStatus;
        }
    }

    public int getTtsInitState() {
        return mTtsInitState;
    }

    public void initMscTts(String initParams, int sceneID) {
        // The status becomes IDLE once the engine is initialised and given the shared config. No
        // result code is checked first.
        mTtsMscEngine.initTts(initParams, sceneID);
        mTtsMscEngine.setMscConfig(TtsMscConfig.getInstance());
        mTtsStatus = TtsStatus.IDLE;
    }

    /**
     * 销毁语音控件
     */
    public void destory() {
        synchronized (mStatusLock) {
            // Does nothing while UNINIT, so a second destory call after a first one has no effect.
            if (mTtsStatus != TtsStatus.UNINIT) {
                ttsDestory();
            }
        }
    }

    /**
     * 设置语音合成相关参数
     *
     * @param paramlist 语音合成相关参数列表
     */
    private void setTtsParams(ArrayList paramlist) {
        // A null or empty list leaves mParam as it was.
        if (paramlist == null || paramlist.isEmpty()) {
            Logging.d("SPEECH_SpeechSynthesizer", "param list is empty or null");
            return;
        }

        if (mParam == null) {
            mParam = new TtsParam();
        }

        // Defaults are applied first, so any parameter not named in this list goes back to its
        // default instead of keeping the previous call's value.
        setDefaultParams();
        try {
            // Names sit at even positions and their values at the next odd position. If the size
            // is odd, the last name has no value and is ignored. Example: [speed, 60, pitch] gives
            // a loop bound of 2, so only i = 0 runs; speed becomes 60 and pitch stays at 50.
            for (int i = 0; i < paramlist.size() - 1; i += 2) {
                String paramName = null;
                int paramValue;

                paramName = (String) paramlist.get(i);
                paramValue = Integer.parseInt((String) paramlist.get(i + 1));

                if (null == paramName) {
                    continue;
                }

                // Names not matched below are skipped without a log.
                if (paramName.equals("role_cn")) {
                    mParam.setRoleCn(paramValue);
                } else if (paramName.equals("role_en")) {
                    mParam.setRoleEn(paramValue);
                } else if (paramName.equals("effect")) {
                    mParam.setEffect(paramValue);
                } else if (paramName.equals("speed")) {
                    mParam.setSpeed(paramValue);
                } else if (paramName.equals("pitch")) {
                    mParam.setPitch(paramValue);
                } else if (paramName.equals("stream")) {
                    mParam.setStreamType(paramValue);
                } else if (paramName.equals("type")) {
                    mParam.setTtsType(paramValue);
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric value ends the loop here. Pairs before it stay applied, and later
            // pairs keep their defaults.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置默认的发音人和音效
     */
    private void setDefaultParams() {
        if (mParam == null) {
            mParam = new TtsParam();
        }
        mParam.setSpeed(50);
        mParam.setEffect(0);
        mParam.setPitch(50);
        mParam.setRoleCn(3);
        mParam.setRoleEn(20);
        mParam.setStreamType(AudioManager.STREAM_MUSIC);
        mParam.setTtsType(0);
    }

    /**
     * 初始化音频播放器
     *
     * @param streamType 音频流类型
     */
    private void initAudioPlayer(int streamType) {
        // The player is reused while the stream type matches. A different type releases the old
        // player and builds a new one, so the player always plays on the stream type last
        // requested.
        if (mAudioPlayer == null) {
            mAudioPlayer = new IflyAudioPlayer(streamType);
        } else {
            if (streamType != mAudioPlayer.getStreamType()) {
                mAudioPlayer.release();
                mAudioPlayer = null;
                mAudioPlayer = new IflyAudioPlayer(streamType);
            }
        }
    }

    /**
     * 发送中断合成命令
     *
     * @param ttsListener 语音合成回调接口
     */
    private void sendInterrputedCallback(ITtsListener ttsListener) {
        if (ttsListener != null) {
            // Exceptions thrown by the listener are printed and not passed on, so the caller
            // continues after a failing client.
            try {
                ttsListener.onInterruptedCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送合成完毕命令
     *
     * @param ttsListener 语音合成回调接口
     * @param errorCode   异常码
     */
    private void sendCompletedCallback(ITtsListener ttsListener, int errorCode) {
        if (ttsListener != null) {
            try {
                ttsListener.onPlayCompletedCallBack(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送回调
     *
     * @param ttsListener 语音合成回调接口
     */
    final void sendBeginCallback(ITtsListener ttsListener) {
        if (ttsListener != null) {
            try {
                ttsListener.onPlayBeginCallBack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用引擎成SpeakThread，开始语音合成
     *
     * @param text        合成文本
     * @param params      合成参数
     * @param ttsListener 回调参数
     */
    private void ttsSpeak(String text, String[] params, ITtsListener ttsListener) {
        // Runs the local engine init lazily if no init has succeeded yet or the synthesizer was
        // destroyed. Its return code is not used here.
        if (mTtsStatus == TtsStatus.UNINIT) {
            initAisound();
        }
        try {
            // 设置合成参数
            setDefaultParams();
            // Only a non-empty parameter array changes the defaults that were just set.
            if (params != null && params.length > 0) {
                ArrayList list = new ArrayList(Arrays.asList(params));
                setTtsParams(list);
            }
            // 交给合成线程处理
            mTtsRunThread.addText(text, ttsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止语音合成
     *
     * @param ttsListener 语音合成回调接口
     * @return 是否停止成功
     */
    final int ttsStop(ITtsListener ttsListener) {
        Logging.d(TAG, "tts status = " + mTtsStatus);
        int stopRet = 0;
        // STOPPING is set first. A start method waiting on this utterance then sees a status other
        // than RUNNING, so it leaves its wait loop, skips the completion callback, and
        // onOutPutCallBack drops any further audio. The listener passed here gets the interrupted
        // callback instead.
        try {
            // 取消Tts的播放
            setStatus(TtsStatus.STOPPING);
            Logging.d(TAG, "ttsStop current time = " + System.currentTimeMillis());
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }

            if (mTtsRunThread != null) {
                mTtsRunThread.clearQueue();
            }
            // Only the Aisound stop code decides the return value; the Msc engine's stop result is
            // not used.
            stopRet = mAisoundEngine.stop();
            mTtsMscEngine.stop();
            sendInterrputedCallback(ttsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any non-zero engine code becomes -1.
        return stopRet == 0 ? 0 : -1;
    }

    /**
     * 检测语音合成是否正在合成中
     *
     * @param ttsListener 语音合成回调接口
     * @return 是否正在合成中
     */
    private boolean isTtsSpeaking(ITtsListener ttsListener) {
        // Only RUNNING counts as speaking, so STOPPING, IDLE and UNINIT all return false. The
        // listener argument is not consulted.
        if (mTtsStatus == TtsStatus.RUNNING) {
            Logging.d(TAG, "isTtsSpeaking | true");
            return true;
        } else {
            Logging.d(TAG, "isTtsSpeaking | false");
            return false;
        }
    }

    /**
     * 语音合成销毁
     *
     * @return 是否成功销毁
     */
    private int ttsDestory() {
        // Stops using the listener that last started an utterance, so that listener gets the
        // interrupted callback. Then both engines and the player are released.
        try {
            ttsStop(mTtsListener);
            mAisoundEngine.destory();
            mTtsMscEngine.destory();
            if (mAudioPlayer != null) {
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
            // Back to UNINIT, so the next ttsSpeak runs initAisound again.
            mTtsStatus = TtsStatus.UNINIT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 even if one of the steps above threw.
        return 0;
    }

    /**
     * 内部线程启动引擎进行转换
     *
     * @param text        合成文本
     * @param ttsListener 语音合成回调接口
     * @return 是否合成成功
     */
    final int startAisoundSpeak(String text, ITtsListener ttsListener) {
        int errcode = 0;
        // RUNNING is set before the engine starts. This lets onOutPutCallBack accept audio, and
        // lets the finally block detect whether ttsStop ran in the meantime.
        mTtsStatus = TtsStatus.RUNNING;
        try {
            mTtsListener = ttsListener;
            // 播放声音的
            sendBeginCallback(mTtsListener);
            // mParam is still null only if no speak call has set parameters yet.
            if (mParam == null) {
                setDefaultParams();
            }
            initAudioPlayer(mParam.getStreamType());
            // Passing this as the callback sends the synthesized audio to onOutPutCallBack, which
            // plays it only while the status is RUNNING.
            errcode = mAisoundEngine.speak(text, mParam.getRoleCn(), mParam.getRoleEn(),
                    mParam.getEffect(), mParam.getSpeed(), mParam.getPitch(), this);
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Completion is reported only if no stop changed the status meanwhile. After ttsStop,
            // the listener has already received onInterruptedCallback instead.
            if (mTtsStatus == TtsStatus.RUNNING) {
                setStatus(TtsStatus.IDLE);
                sendCompletedCallback(mTtsListener, errcode);
            }

            // 合成结束, 播放器结束接收音频,等待停止播放
            if (mAudioPlayer != null) {
                // Runs on every path, including after a stop or an exception.
                mAudioPlayer.stop();
            }
            Logging.d(TAG, "tts status = " + mTtsStatus);
        }
        return errcode;
    }

    /**
     * 使用msc引擎
     *
     * @param text        合成文本
     * @param ttsListener 语音合成回调接口
     * @return 是否合成成功
     */
    final int startMscSpeak(String text, ITtsListener ttsListener) {
        int errcode = 0;
        mTtsStatus = TtsStatus.RUNNING;
        // A new player thread is created for each utterance and handed to the TtsMscListener given
        // to the engine. The finally block stops it.
        MscPlayerThread mscPlayThread = new MscPlayerThread(this);
        mscPlayThread.start();
        try {
            mTtsListener = ttsListener;
            if (mParam == null) {
                setDefaultParams();
            }
            initAudioPlayer(mParam.getStreamType());
            TtsMscConfig.getInstance().setTtsRole(mParam.getMscRole());
            TtsMscListener mscListener = new TtsMscListener(this, mscPlayThread);
            errcode = mTtsMscEngine.speak(text, mscListener, 1);
            // After speak returns, the end of audio is marked. The loop then polls every 10 ms
            // until the player thread finishes or a stop changes the status.
            mscPlayThread.endAudioData();
            while (mscPlayThread.isRunning() && mTtsStatus == TtsStatus.RUNNING) {
                Thread.sleep(10);
            }
            // The extra 200 ms wait happens only when playback ended without a stop.
            if (mTtsStatus == TtsStatus.RUNNING) {
                Thread.sleep(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logging.d(TAG, "startMscSpeak end status = " + mTtsStatus);
            // Stops the player thread on every path, including after ttsStop or an exception.
            mscPlayThread.stop(0);
            if (mTtsStatus == TtsStatus.RUNNING) {
                setStatus(TtsStatus.IDLE);
                sendCompletedCallback(mTtsListener, errcode);
            }

            // 合成结束, 播放器开始播放,等待播放完
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }
        }
        return errcode;
    }

    /**
     * 设置系统运行状态
     *
     * @param status 系统状态
     */
    private void setStatus(TtsStatus status) {
        this.mTtsStatus = status;
    }

    @Override
    public void speak(String text, String[] params, ITtsListener ttsListener) {
        Logging.d(TAG, "ISpeechSynthesizer | speak");
        // Null or empty text is only logged; nothing is queued and no callback reaches the
        // listener.
        if (text == null || text.length() == 0) {
            Logging.d(TAG, "ISpeechSynthesizer | speak text length=0");
        } else {
            Logging.d(TAG, "ttsListener = " + ttsListener);
            ttsSpeak(text, params, ttsListener);
        }
    }

    @Override
    public boolean isSpeaking(ITtsListener ttsListener) {
        Logging.d(TAG, "ISpeechSynthesizer | isSpeaking");
        return isTtsSpeaking(ttsListener);
    }

    @Override
    public int stopSpeak(ITtsListener ttsListener) {
        Logging.d(TAG, "ISpeechSynthesizer | stop speak"
                + " tts listener = " + ttsListener);
        // A stop is refused with -1 only when both listeners exist and their binders differ, which
        // is the case when another client is speaking. If either listener is null, the stop goes
        // ahead.
        if (mTtsListener != null && ttsListener != null && mTtsListener.asBinder() != ttsListener.asBinder()) {
            Logging.e(TAG, " stopSpeak " + mTtsListener + " != " + ttsListener);
            return -1;
        } else {
            return ttsStop(ttsListener);
        }
    }

    @Override
    public void onOutPutCallBack(byte[] data, int cacheLen) {
        // Audio that arrives after a stop or after completion is dropped because the status is no
        // longer RUNNING. The whole array is played, and cacheLen is not used.
        if (mAudioPlayer != null && mTtsStatus == TtsStatus.RUNNING) {
            mAudioPlayer.play(data.length, data);
        }
    }
}
