/*
 * Writes the tree recursively: first the XML declaration, then for each element its attributes,
 * its escaped text and its sub-elements. A null document, or one without a root, gives only the
 * declaration. Every element gets an explicit closing tag, even when it is empty.
 */
package com.iflytek.util.xml;

import java.util.Iterator;
import java.util.List;

/**
 * Writes an XmlDoc as UTF-8 XML text, escaping values and attributes.
 */
public class XmlPacker {
	public static String pack(XmlDoc doc) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		if (doc != null && doc.getRoot() != null) {
			packElement(doc.getRoot(), sb);
		}
		return sb.toString();
	}

	private static void packElement(XmlElement element, StringBuilder sb) {
		sb.append('<').append(element.getName());
		for (Object o : element.getAttributes().values()) {
			XmlAttribute attr = (XmlAttribute) o;
			sb.append(' ').append(attr.getName()).append("=\"")
					.append(escape(attr.getValue())).append('"');
		}
		sb.append('>');
		if (element.getValue() != null) {
			sb.append(escape(element.getValue()));
		}
		// Sub-elements are held as lists, one per map entry, so children in the same list are
		// written together, list after list, in the map's iteration order.
		for (Iterator it = element.getSubElements().values().iterator(); it.hasNext();) {
			for (Object sub : (List) it.next()) {
				packElement((XmlElement) sub, sb);
			}
		}
		sb.append("</").append(element.getName()).append('>');
	}

	/**
	 * Null becomes the empty string. For example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
