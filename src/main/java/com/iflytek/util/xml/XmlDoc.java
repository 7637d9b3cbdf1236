package com.iflytek.util.xml;

/**
 * An XML document: one root element. Built by hand or by XmlParser, written by XmlPacker.
 */
public class XmlDoc {
	private XmlElement mRoot;

	public XmlElement addRoot(String name) {
		mRoot = new XmlElement(name);
		return mRoot;
	}

	public XmlElement getRoot() {
		return mRoot;
	}
}
