/*
 * Drives SpeechRecognizer end to end through its listener interface for the cloud engine, the
 * local grammar engine and wake-up, with the result each session should report supplied by the
 * speechassist.* system properties the tests set. Each test starts one session and waits on the
 * listener's latch, which either onResults or onError releases, then checks whichever arrived.
 * setUp waits for the cloud side to go idle, and tearDown clears the properties and destroys the
 * recognizer so that nothing carries over into the next test.
 */
package com.iflytek.client.speech.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.client.speech.config.AitalkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {
	private SpeechRecognizer recognizer;

	/**
	 * Records the last results or error code. The single-count latch means the test waits only for
	 * the first ending callback, and volatile fields make writes from the callback thread visible
	 * to the test thread.
	 */
	static final class Listener extends IRecognitionListener.Stub {
		final CountDownLatch done = new CountDownLatch(1);
		volatile List results;
		volatile int error;
		volatile boolean began;

		@Override public void onVolumeChanged(int volume) {}
		@Override public void onUploadCustomData(String id, int error) {}
		@Override public void onSearchResults(List results, int error) {}
		@Override public void onPartialResults(List results) {}
		@Override public void onEndOfSpeech() {}
		@Override public void onBeginningOfSpeech() { began = true; }

		@Override public void onResults(List r) {
			results = r;
			done.countDown();
		}

		@Override public void onError(int e) {
			error = e;
			done.countDown();
		}
	}

	@Before
	public void setUp() throws Exception {
		recognizer = SpeechRecognizer.createInstance(RuntimeEnvironment.getApplication());
		recognizer.initMsc("YOUR_APP_ID", 15000);
		// initMsc queues the engine start; wait until the cloud side is idle.
		for (int i = 0; i < 100 && !recognizer.mMsc.isIdle(); i++) {
			// At most 100 polls of 20 ms, about 2 seconds; after that the test goes on even if the
			// engine is not idle.
			Thread.sleep(20);
		}
	}

	@After
	public void tearDown() {
		System.clearProperty("speechassist.asr.result");
		System.clearProperty("speechassist.aitalk.words");
		System.clearProperty("speechassist.ivw.wake");
		recognizer.destory();
	}

	private static Intent cloudIntent() {
		Intent intent = new Intent();
		// engine_type selects the engine: 16 for these cloud sessions, 1 in the local grammar test
		// and 256 in the wake test.
		intent.putExtra("engine_type", 16);
		intent.putExtra("web_scene", "all");
		// Silence ends the session after 300 ms.
		intent.putExtra("vad_front_time", 300);
		return intent;
	}

	@Test
	public void cloudResultDocumentReachesListener() throws Exception {
		String xml = "<biz_result><rawtext>打开微信</rawtext><status>success</status>"
				+ "<result><focus>app</focus><action><operation>launch</operation></action>"
				+ "<object><name>微信</name></object></result></biz_result>";
		// The property holds the document the cloud session reports; the test expects it back
		// verbatim in mXmlDoc, with focus and rawtext taken out of it.
		System.setProperty("speechassist.asr.result", xml);
		Listener listener = new Listener();
		recognizer.startRecognize(cloudIntent(), listener);
		assertTrue(listener.done.await(10, TimeUnit.SECONDS));
		// onBeginningOfSpeech must have fired before the session ended with results.
		assertTrue(listener.began);
		// The message carries the error code, so a failed run shows which error ended the session.
		assertNotNull("error " + listener.error, listener.results);
		RecognizerResult r = (RecognizerResult) listener.results.get(0);
		assertEquals("app", r.mFocus);
		assertEquals("打开微信", r.mContent);
		assertEquals(xml, r.mXmlDoc);
	}

	@Test
	public void noResultEndsWithNoMatchError() throws Exception {
		Listener listener = new Listener();
		recognizer.startRecognize(cloudIntent(), listener);
		assertTrue(listener.done.await(10, TimeUnit.SECONDS));
		assertEquals(null, listener.results);
		assertEquals(800003, listener.error);
	}

	@Test
	public void localGrammarHearsContactFromLexicon() throws Exception {
		recognizer.initAitalk(4);
		// The contacts are loaded into the lexicon before the session starts, so the grammar can
		// match the name in the words set below.
		AitalkManager.updateContactLexicon(recognizer, new String[] { "李四", "张三" });
		System.setProperty("speechassist.aitalk.words", "打电话给张三");
		Intent intent = new Intent();
		intent.putExtra("engine_type", 1);
		intent.putExtra("local_scene", "talkgo");
		intent.putExtra("vad_front_time", 300);
		Listener listener = new Listener();
		recognizer.startRecognize(intent, listener);
		assertTrue(listener.done.await(10, TimeUnit.SECONDS));
		assertNotNull("error " + listener.error, listener.results);
		RecognizerResult r = (RecognizerResult) listener.results.get(0);
		assertEquals("telephone", r.mFocus);
		assertEquals("打电话给张三", r.mContent);
		assertTrue(r.mXmlDoc.contains("<name>张三</name>"));
	}

	@Test
	public void wakeSessionReportsWake() throws Exception {
		System.setProperty("speechassist.ivw.wake", "1");
		Intent intent = new Intent();
		intent.putExtra("engine_type", 256);
		Listener listener = new Listener();
		recognizer.startRecognize(intent, listener);
		assertTrue(listener.done.await(10, TimeUnit.SECONDS));
		assertNotNull("error " + listener.error, listener.results);
		// A wake session reports a single result whose content is "WAKE".
		assertEquals("WAKE", ((RecognizerResult) listener.results.get(0)).mContent);
	}

	@Test
	public void nullIntentIsRefused() throws Exception {
		Listener listener = new Listener();
		// A null intent is still answered through the listener, with error 800018, rather than by
		// throwing.
		recognizer.startRecognize(null, listener);
		assertTrue(listener.done.await(5, TimeUnit.SECONDS));
		assertEquals(800018, listener.error);
	}
}
