/*
 * Walks the pull-parser events with two parallel stacks: the open elements and one text buffer for
 * each. A start tag creates the root or a child of the top element and copies its attributes. Text
 * is appended to the buffer of the innermost open element, and an end tag pops both stacks and
 * stores the trimmed text.
 */
package com.iflytek.util.xml;

import android.util.Xml;

import com.iflytek.util.log.Logging;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads an XML text into an XmlDoc: element names, attributes, trimmed text values and
 * sub-elements. A text that is not well-formed gives a document without root.
 */
public class XmlParser {
	private static final String TAG = "SPEECH_XmlParser";

	public static XmlDoc parse(String xml) {
		XmlDoc doc = new XmlDoc();
		if (xml == null) {
			// Null input returns a document without a root, as a parse failure does.
			return doc;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			ArrayList<XmlElement> stack = new ArrayList<XmlElement>();
			ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					XmlElement element;
					if (stack.isEmpty()) {
						element = doc.addRoot(parser.getName());
					} else {
						element = stack.get(stack.size() - 1).addSubElement(parser.getName());
					}
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						element.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					stack.add(element);
					texts.add(new StringBuilder());
				} else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
					texts.get(texts.size() - 1).append(parser.getText());
				} else if (event == XmlPullParser.END_TAG && !stack.isEmpty()) {
					XmlElement element = stack.remove(stack.size() - 1);
					// The value is set only at the end tag, so text split by child elements is
					// joined: <a>x<b/>y</a> gives a the value xy.
					String text = texts.remove(texts.size() - 1).toString().trim();
					element.setValue(text);
				}
				event = parser.next();
			}
		} catch (Exception e) {
			Logging.e(TAG, "parse failed: " + e);
			return new XmlDoc();
		}
		return doc;
	}
}
