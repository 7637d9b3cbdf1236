/*
 * Runs recognition commands one at a time on this thread. Each command is taken from messageQueue:
 * what 1 starts a session from a RecognizeRequest, 2 stops recording, and 3 aborts. A start
 * requires Idle status and chooses engines from the engine_type bits through isUserIvw,
 * isUserAitalk and isUserMsc. It rejects busy engines or a missing network by sending an error
 * code to the listener, then creates a PcmRecorder, resets VAD and session state, and starts the
 * chosen engines and recording. Stop and abort act only for the current listener, matched by
 * binder, and report through mCallbackHandler. Because one thread handles every command, each one
 * sees the status left by the previous one.
 */
package com.iflytek.client.speech.impl;

import android.content.Intent;
import android.os.Message;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.vad.VadCheck;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.concurrent.LinkedBlockingQueue;

final class RecognizeMessageThread extends BaseThread
{
	final SpeechRecognizer recognizer;

	LinkedBlockingQueue messageQueue;

	RecognizeMessageThread(final SpeechRecognizer recognizer)
	{
		super();
		this.messageQueue = new LinkedBlockingQueue();
		this.recognizer = recognizer;
	}

	@Override
	protected final void threadProc()
	{
		while (this.running)
		{
			try
			{
				final Message msg = (Message) this.messageQueue.take();
				switch (msg.what)
				{
				case 1:
					LoggingTime.resetTime();
					final RecognizeRequest req = (RecognizeRequest) msg.obj;
					final Intent intent = req.intent;
					final IRecognitionListener listener = req.listener;
					// A start during an active session fails the new listener with 800009 and
					// stops the current session; the new request is dropped, not retried.
					if (this.recognizer.mStatus != RecognizeStatus.Idle)
					{
						if (listener != null)
						{
							recognizer.sendImmediatError(listener, 800009);
						}
						LoggingTime.e("SPEECH_SpeechRecognizer",
							"onStartReco but old is runing. mCurrentListener="
								+ recognizer.mCurrentListener);
						recognizer.stopRecognize(recognizer.mCurrentListener);
					}
					else
					{
						if (intent == null)
						{
							recognizer.sendImmediatError(listener, 800018);
						}
						else
						{
							// When the extra is absent, engine_type defaults to 17; the isUser
							// tests below read its bits.
							int engineType = intent.getIntExtra("engine_type", 17);
							final int vadBegin = intent.getIntExtra(
								"vad_front_time", recognizer.mVadBegin);
							final int vadEnd = intent.getIntExtra("vad_end_time",
								recognizer.mVadEnd);
							boolean processError = false;
							// A new ConnectionManager is built on each start, so the network
							// checks below use a fresh instance.
							recognizer.mConnectionManager = new ConnectionManager(
								recognizer.mContext);
							// For wake-up sessions engineType becomes 256 for the rest of the
							// session; it fails with 800030 if the wake-up engine is already
							// running.
							if (recognizer.isUserIvw(engineType))
							{
								engineType = 256;
								if (recognizer.mIvwEngine.isRuning())
								{
									recognizer.sendImmediatError(listener, 800030);
									processError = true;
								}
							}
							else if (recognizer.isUserAitalk(engineType)
									&& !recognizer.isUserMsc(engineType))
							{
								// Local-only recognition needs Aitalk to be idle; otherwise it
								// fails with 800014.
								if (!recognizer.mAitalk.isIdle())
								{
									recognizer.sendImmediatError(listener, 800014);
									processError = true;
								}
							}
							else if (recognizer.isUserAitalk(engineType)
									&& recognizer.isUserMsc(engineType))
							{
								// Local plus network recognition goes ahead if either engine is
								// idle, and fails with 800005 if both are busy. Without a network
								// it drops to local only (engineType 1) when Aitalk is idle, and
								// fails with 800008 otherwise.
								if (recognizer.mAitalk.isIdle()
										|| recognizer.mMsc.isIdle())
								{
									if (!recognizer.mConnectionManager.isNetworkAvailable())
									{
										if (!recognizer.mAitalk.isIdle())
										{
											recognizer.sendImmediatError(listener, 800008);
											processError = true;
										}
										else
										{
											LoggingTime.d(
												"SPEECH_SpeechRecognizer",
												"onStartReco ERROR_NETWORK set engineType to LOCAL");
											engineType = 1;
										}
									}
								}
								else
								{
									recognizer.sendImmediatError(listener, 800005);
									processError = true;
								}
							}
							else if (!recognizer.isUserAitalk(engineType)
									&& recognizer.isUserMsc(engineType))
							{
								// Network-only recognition fails with 800008 when no network is
								// available.
								if (!recognizer.mConnectionManager.isNetworkAvailable())
								{
									recognizer.sendImmediatError(listener, 800008);
									processError = true;
								}
							}
							else
							{
								// If no engine bit is recognized, the start fails with 800020.
								recognizer.sendImmediatError(listener, 800020);
								processError = true;
							}
							if (!processError)
							{
								LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco begin");
								// Status is BeginRecord while the recorder is created; if creation
								// fails it goes back to Idle and the listener gets 800001.
								recognizer.setStatus(RecognizeStatus.BeginRecord);
								// Any recorder left from an earlier session is released before the
								// new one replaces it.
								if (recognizer.mPcmRecorder != null)
								{
									recognizer.mPcmRecorder.release();
								}
								try
								{
									recognizer.mPcmRecorder = new PcmRecorder();
									recognizer.mPcmRecorder
											.setRecordListener(SpeechRecognizer.mInstance);
								}
								catch (final Exception e)
								{
									recognizer.mPcmRecorder = null;
								}
								if (recognizer.mPcmRecorder == null)
								{
									recognizer.setStatus(RecognizeStatus.Idle);
									recognizer.sendImmediatError(listener, 800001);
								}
								else
								{
									LoggingTime.d("SPEECH_SpeechRecognizer",
										"onStartReco create PcmRecorder ok");
									// Per-session fields are reset only after a recorder exists,
									// so a failed start leaves the previous values in place.
									recognizer.mCurrentEngineType = engineType;
									recognizer.mCurrentAitalkError = 0;
									recognizer.mCurrentMscError = 0;
									recognizer.mCurrentListener = listener;
									LoggingTime.e("SPEECH_SpeechRecognizer",
										"Init mCurrentListener="
											+ String.valueOf(recognizer.mCurrentListener));
									recognizer.resetCurrentResult();
									// The new endpoint parameters are applied, then queued VAD
									// audio is cleared and VAD is reset, so no earlier audio is
									// checked against them.
									VadCheck.setEndPointParam(vadEnd);
									VadCheck.setBeginPointParam(vadBegin);
									recognizer.mVadThread.audioQueue.clear();
									VadCheck.reset();
									LoggingTime.d("SPEECH_SpeechRecognizer",
										"onStartReco engine="
											+ recognizer.mCurrentEngineType
											+ " RecordTimeout=" + recognizer.mVadTimeout
											+ " vadEnd=" + vadEnd + " vadBegin=" + vadBegin);
									// The scene starts empty and a null extra is turned back into
									// an empty string, so setAitalkScene and startTalk never
									// receive null.
									String aiTalkScene = "";

									if (recognizer.isUserAitalk(recognizer.mCurrentEngineType))
									{
										String lexiconName = null;
										String[] lexiconArray = null;
										if (intent != null)
										{
											aiTalkScene = intent
													.getStringExtra("local_scene");
											lexiconName = intent
													.getStringExtra("local_lexicon_name");
											lexiconArray = intent
													.getStringArrayExtra("local_lexicon_item");
										}
										if (aiTalkScene == null)
										{
											aiTalkScene = "";
										}
										// A lexicon is added, and the grammar updated for the
										// scene, only when both the name and the items are
										// present.
										if (lexiconName != null && lexiconArray != null)
										{
											final int addLexiconRet = recognizer.mAitalk
													.addLexicon(lexiconName, lexiconArray, 0);
											LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco addLexicon="
													+ lexiconName + " ret=" + addLexiconRet);
											SpeechRecognizer.mInstance
													.updateGrammar(aiTalkScene);
										}
										LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco aitalk_scene="
												+ aiTalkScene);
										if (recognizer.mResultsAnalyser != null)
										{
											recognizer.mResultsAnalyser
													.setAitalkScene(aiTalkScene);
										}
									}

									// A wake-up session starts the wake-up engine instead of
									// playing sound 0.
									if (recognizer.isUserIvw(recognizer.mCurrentEngineType))
									{
										recognizer.mIvwEngine.start(recognizer.mIvwListener);
									}
									else
									{
										recognizer.mSoundManager.playSound(0);
									}
									if (recognizer.isUserMsc(recognizer.mCurrentEngineType))
									{
										// intent cannot be null here, because a null intent was
										// rejected with 800018 above.
										final String mscType = intent
												.getStringExtra("web_scene");
										if (recognizer.mResultsAnalyser != null)
										{
											recognizer.mResultsAnalyser.setMscType(mscType);
										}
										String mscGrammar = intent
												.getStringExtra("web_grammar");
										// A missing or empty grammar falls back to the scene name.
										if (mscGrammar == null || mscGrammar.length() == 0)
										{
											mscGrammar = mscType;
										}
										LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco msc_type="
											+ mscType + " msc_grammar=" + mscGrammar);
										recognizer.mMsc.beginRecognize(mscType, mscGrammar,
											recognizer.mPcmRecorder.getSampleRate());
									}
									if (recognizer.isUserAitalk(recognizer.mCurrentEngineType))
									{
										recognizer.mAitalk.startTalk(recognizer.mAitalkListener,
											aiTalkScene);
									}
									LoggingTime.d("SPEECH_SpeechRecognizer",
										"onStartReco startRecording ");
									// Status becomes Recording even if recording did not start;
									// the isRecording check then sets both engine errors to 800001
									// and aborts the session itself.
									recognizer.mPcmRecorder.startRecording();
									recognizer.setStatus(RecognizeStatus.Recording);
									if (recognizer.mPcmRecorder.isRecording())
									{
										LoggingTime.d("SPEECH_SpeechRecognizer",
											"onStartReco startRecording ok");
										// Message 21 is posted only after the PCM log has been
										// opened.
										VadFileLog.open(recognizer.mPcmRecorder.getSampleRate()); // 打开日志，存储音频pcm格式数据
										// 通知录音启动完成
										recognizer.mCallbackHandler
												.sendMessage(recognizer.mCallbackHandler
														.obtainMessage(21));
									}
									else
									{
										LoggingTime.d("SPEECH_SpeechRecognizer",
											"onStartReco startRecording faild");
										recognizer.mCurrentAitalkError = 800001;
										recognizer.mCurrentMscError = 800001;
										recognizer.selfAbortRecognize();
									}
									LoggingTime.d("SPEECH_SpeechRecognizer", "onStartReco end");
								}
							}
						}
					}
					break;

				case 2:
					final IRecognitionListener stopListener = (IRecognitionListener) msg.obj;
					// A stop is ignored unless it comes from the current listener, matched by
					// binder identity. A null listener is rejected while a current listener exists
					// and accepted when there is none.
					if (recognizer.mCurrentListener != null && (stopListener == null
							|| recognizer.mCurrentListener.asBinder() != stopListener.asBinder()))
					{
						LoggingTime.e("SPEECH_SpeechRecognizer", "onStopReco error listner:"
							+ stopListener + " != Current:"
							+ String.valueOf(recognizer.mCurrentListener));
					}
					else if (recognizer.mStatus == RecognizeStatus.Idle
							|| recognizer.mStatus == RecognizeStatus.WaitResult)
					{
						// An Idle or WaitResult session has no recording to stop.
						LoggingTime.e("SPEECH_SpeechRecognizer", "onStopReco  but is not runing.");
					}
					else
					{
						LoggingTime.d("SPEECH_SpeechRecognizer", "onStopReco begin");
						// The recorder is released, and message 20 posted, only when setStatus
						// accepts EndRecord; status then moves on to WaitResult.
						if (recognizer.setStatus(RecognizeStatus.EndRecord))
						{
							recognizer.mPcmRecorder.release();
							recognizer.mPcmRecorder = null;
							VadFileLog.close(); // 关闭日志，存储音频pcm格式数据
							if (!recognizer.isUserIvw(recognizer.mCurrentEngineType))
							{
								recognizer.mSoundManager
										.playSound(1);

							}
							recognizer.setStatus(RecognizeStatus.WaitResult);
							recognizer.mCallbackHandler
									.sendMessage(recognizer.mCallbackHandler
											.obtainMessage(20));
							
						}
						// Each selected engine is told to finish whatever setStatus returned:
						// Aitalk through endData, Msc through stopRecognize plus wait sound 2, and
						// wake-up through stop.
						if (recognizer.isUserAitalk(recognizer.mCurrentEngineType))
						{
							recognizer.mAitalk.endData();
						}
						if (recognizer.isUserMsc(recognizer.mCurrentEngineType))
						{
							recognizer.mMsc.stopRecognize();
							recognizer.mSoundManager.playWaitSound(2);
						}
						if (recognizer.isUserIvw(recognizer.mCurrentEngineType))
						{
							recognizer.mIvwEngine.stop();
						}
						LoggingTime.d("SPEECH_SpeechRecognizer", "onStopReco end");
					}
					break;
				case 3:
					this.handleAbortMessage(msg);
					break;
					
				default:
					// Unknown command codes are logged and dropped.
					LoggingTime.e("SPEECH_SpeechRecognizer", "processMessage error " + msg.what);
					break;
				}
			}
			catch (final InterruptedException e3) {
				// An interrupt is printed and the loop goes on while running stays true.
				e3.printStackTrace();
			}
		}
	}

	/**
	 * Aborts the current session. Nothing happens when status is Idle or when the listener does
	 * not match the current one by binder. arg1 0 clears mCurrentListener first, while a nonzero
	 * arg1 marks an abort raised by this class. Each selected engine is stopped, and Aitalk and
	 * Msc are each polled for idle; the abort then posts message 19.
	 */
	private void handleAbortMessage(final Message msg)
	{
		int aitalkWaitTmie = 0;
		int mscWaitTmie = 0;

		if (RecognizeStatus.Idle == recognizer.mStatus)
		{
			LoggingTime.e("SPEECH_SpeechRecognizer", "onAbortReco but not runing.");
		}
		else
		{
			final IRecognitionListener listener = (IRecognitionListener) msg.obj;
			if (recognizer.mCurrentListener != null && (listener == null
					|| recognizer.mCurrentListener.asBinder() != listener.asBinder()))
			{
				LoggingTime.e("SPEECH_SpeechRecognizer", "onAbortReco error listner:" + listener
					+ " != Current:" + String.valueOf(recognizer.mCurrentListener));
			}
			else
			{
				if (msg.arg1 == 0)
				{
					LoggingTime.i("SPEECH_SpeechRecognizer",
						"onAbortReco lisener to null." + String.valueOf(recognizer.mCurrentListener));
					recognizer.mCurrentListener = null;
					LoggingTime.e(
						"SPEECH_SpeechRecognizer",
						"onAbortReco lisener to null. mCurrentListener="
							+ String.valueOf(recognizer.mCurrentListener));
				}
				else
				{
					LoggingTime.i("SPEECH_SpeechRecognizer", "onAbortReco self call.");
				}
				LoggingTime.d("SPEECH_SpeechRecognizer", "onAbortReco begin");
				recognizer.mSoundManager.stopPlay();
				// 如果正在录音中，则需要释放录音设备
				if (RecognizeStatus.Recording == recognizer.mStatus
						&& recognizer.setStatus(RecognizeStatus.EndRecord))
				{
					// Reached only when status was Recording and setStatus accepted EndRecord; the
					// recorder is released and the session moves to WaitResult.
					recognizer.mPcmRecorder.release();
					recognizer.mPcmRecorder = null;
					VadFileLog.close(); // 关闭日志
					recognizer.setStatus(RecognizeStatus.WaitResult);
				}
				if (recognizer.isUserAitalk(recognizer.mCurrentEngineType))
				{
					recognizer.mAitalk.stopTalk();
					// The poll sleeps 50 ms per pass and gives up after 41 passes, when the
					// counter reaches 2050 and exceeds 2000. The abort then goes on even if Aitalk
					// is still busy. Msc has its own counter, so the two waits can add up to about
					// 4 seconds.
					while (!recognizer.mAitalk.isIdle())
					{
						try
						{
							Thread.sleep(50L);
							aitalkWaitTmie += 50;
							if (aitalkWaitTmie > 2000)
							{
								break;
							}
							LoggingTime.i("SPEECH_SpeechRecognizer", "mAitalk.abort wait.... ");
						}
						catch (final InterruptedException e2)
						{
							e2.printStackTrace();
						}
					}
				}
				if (recognizer.isUserMsc(recognizer.mCurrentEngineType))
				{
					recognizer.mMsc.abortRecognize();
					while (!recognizer.mMsc.isIdle())
					{
						try
						{
							Thread.sleep(50L);
							mscWaitTmie += 50;
							if (mscWaitTmie > 2000)
							{
								break;
							}
							LoggingTime.i("SPEECH_SpeechRecognizer", "mMsc.abort wait.... ");
						}
						catch (final InterruptedException e2)
						{
							e2.printStackTrace();
						}
					}
				}
				if (recognizer.isUserIvw(recognizer.mCurrentEngineType))
				{
					recognizer.mIvwEngine.stop();
				}
				// Only WaitResult is moved back to Idle here; any other status is left unchanged.
				if (RecognizeStatus.WaitResult == recognizer.mStatus)
				{
					recognizer.setStatus(RecognizeStatus.Idle);
				}
				// Message 19 is posted whether or not the engines reached idle in time.
				recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler
						.obtainMessage(19));
				LoggingTime.d("SPEECH_SpeechRecognizer", "onAbortReco end");
			}
		}
	}
}
