/*
 * Checks how ResultsAnalyser turns engine output into RecognizerResult objects: cloud replies as
 * XML or dictation JSON, chosen by setMscType, and local grammar slot lists, chosen by
 * setAitalkScene. Each test builds a fresh analyser on the Robolectric application and checks both
 * the count returned and the list it fills.
 */
package com.iflytek.client.speech.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.Slot;
import com.iflytek.util.xml.XmlDoc;
import com.iflytek.util.xml.XmlElement;
import com.iflytek.util.xml.XmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsAnalyserTest {
	/**
	 * The document carries focus, rawtext and an object name; the test expects focus and rawtext
	 * to be copied out and the whole string to be kept unchanged in mXmlDoc.
	 */
	private static final String CALL_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<biz_result><version>1.1</version><rawtext>打电话给张三</rawtext><status>success</status>"
			+ "<result><focus>telephone</focus><action><operation>call</operation>"
			+ "<tip>正在为您呼叫张三</tip></action><object><name>13800138000</name>"
			+ "<code>张三</code></object></result></biz_result>";

	@Test
	public void mscXmlBecomesResultWithFocusAndRawText() {
		ResultsAnalyser analyser = new ResultsAnalyser(RuntimeEnvironment.getApplication());
		analyser.setMscType("all");
		List results = new ArrayList();
		// The return value is the number of results added to the list, checked together with the
		// list's contents.
		int n = analyser.getMscResults(CALL_XML.getBytes(StandardCharsets.UTF_8), results);
		assertEquals(1, n);
		RecognizerResult r = (RecognizerResult) results.get(0);
		assertEquals("telephone", r.mFocus);
		assertEquals("打电话给张三", r.mContent);
		assertEquals(CALL_XML, r.mXmlDoc);
	}

	@Test
	public void smsDictationKeepsEveryWord() {
		ResultsAnalyser analyser = new ResultsAnalyser(RuntimeEnvironment.getApplication());
		analyser.setMscType("sms");
		// Dictation JSON holds one ws entry per word with its candidates in cw; the expected
		// content is the w of each entry joined in order with no separator.
		String json = "{\"ws\":[{\"cw\":[{\"w\":\"明天\"}]},{\"cw\":[{\"w\":\"开会\"}]}]}";
		List results = new ArrayList();
		assertEquals(1, analyser.getMscResults(json.getBytes(StandardCharsets.UTF_8), results));
		assertEquals("明天开会", ((RecognizerResult) results.get(0)).mContent);
	}

	@Test
	public void unparsableMscResultGivesNothing() {
		ResultsAnalyser analyser = new ResultsAnalyser(RuntimeEnvironment.getApplication());
		analyser.setMscType("all");
		List results = new ArrayList();
		// A reply that is neither XML nor dictation JSON adds no result and returns 0 instead of
		// throwing.
		assertEquals(0, analyser.getMscResults("not xml <".getBytes(StandardCharsets.UTF_8), results));
	}

	@Test
	public void callSlotsBecomeTelephoneDocument() {
		ResultsAnalyser analyser = new ResultsAnalyser(RuntimeEnvironment.getApplication());
		analyser.setAitalkScene("talkgo");
		AitalkResult heard = new AitalkResult();
		// With confidence 90 the slots are reported directly; the next test's 40 yields nothing
		// directly.
		heard.mConfidence = 90;
		// Each Slot pairs ids with words; the test expects the slot words to be joined into the
		// content and the second slot's word to become the object name of a telephone document.
		heard.mSlotList.add(new Slot(new int[] { 10010 }, new String[] { "打电话给" }));
		heard.mSlotList.add(new Slot(new int[] { 50003 }, new String[] { "张三" }));
		List in = new ArrayList();
		in.add(heard);
		List results = new ArrayList();
		assertEquals(1, analyser.getAitalkResults(in, results));
		RecognizerResult r = (RecognizerResult) results.get(0);
		assertEquals("telephone", r.mFocus);
		assertEquals("打电话给张三", r.mContent);
		// The generated document is parsed back with XmlParser, so its structure (biz_result,
		// result, object, name) is checked, not just a substring.
		XmlElement root = XmlParser.parse(r.mXmlDoc).getRoot();
		assertEquals("biz_result", root.getName());
		XmlElement result = (XmlElement) root.getSubElement("result").get(0);
		XmlElement object = (XmlElement) result.getSubElement("object").get(0);
		assertEquals("张三", ((XmlElement) object.getSubElement("name").get(0)).getValue());
	}

	@Test
	public void lowConfidenceSlotsAreOnlyCached() {
		ResultsAnalyser analyser = new ResultsAnalyser(RuntimeEnvironment.getApplication());
		analyser.setAitalkScene("talkgo");
		AitalkResult heard = new AitalkResult();
		heard.mConfidence = 40;
		heard.mSlotList.add(new Slot(new int[] { 90001 }, new String[] { "微信" }));
		List in = new ArrayList();
		in.add(heard);
		List results = new ArrayList();
		// A low-confidence result returns 0 and adds nothing, yet getAitalkCacheResults afterwards
		// returns it as an app result whose document names the slot word.
		assertEquals(0, analyser.getAitalkResults(in, results));
		List cached = new ArrayList();
		assertEquals(1, analyser.getAitalkCacheResults(cached));
		assertEquals("app", ((RecognizerResult) cached.get(0)).mFocus);
		assertTrue(((RecognizerResult) cached.get(0)).mXmlDoc.contains("<name>微信</name>"));
	}
}
