/*
 * Checks SpeechSynthesizer's speak and stop cycle on the Aisound engine: one utterance runs to
 * completion with code 0, and a second is stopped while it plays. Each listener has separate
 * latches for play begin and play end, and the end latch counts down on either completion or
 * interruption, so one wait covers both outcomes.
 */
package com.iflytek.client.speech.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.business.speech.ITtsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerTest {
	static final class Listener extends ITtsListener.Stub {
		final CountDownLatch begun = new CountDownLatch(1);
		final CountDownLatch ended = new CountDownLatch(1);
		volatile int completedCode = -1;
		volatile boolean interrupted;

		@Override public void onProgressCallBack(int progress) {}
		@Override public void onPlayBeginCallBack() { begun.countDown(); }

		@Override public void onPlayCompletedCallBack(int code) {
			completedCode = code;
			ended.countDown();
		}

		@Override public void onInterruptedCallback() {
			interrupted = true;
			ended.countDown();
		}
	}

	@Test
	public void speakCompletesThenStopInterrupts() throws Exception {
		SpeechSynthesizer tts = SpeechSynthesizer.getInstance(RuntimeEnvironment.getApplication());
		tts.initAisoundEngine();

		Listener first = new Listener();
		// Parameters are passed as a flat array of alternating keys and values.
		tts.speak("你好", new String[] { "type", "0", "role_cn", "9" }, first);
		assertTrue(first.ended.await(5, TimeUnit.SECONDS));
		assertEquals(0, first.completedCode);

		Listener second = new Listener();
		tts.speak("现在为您播报今天的天气情况", null, second);
		assertTrue(second.begun.await(5, TimeUnit.SECONDS));
		assertTrue(tts.isSpeaking(second));
		// Only the listener that is speaking may stop it.
		assertEquals(-1, tts.stopSpeak(first));
		assertEquals(0, tts.stopSpeak(second));
		assertTrue(second.ended.await(5, TimeUnit.SECONDS));
		assertTrue(second.interrupted);
	}
}
