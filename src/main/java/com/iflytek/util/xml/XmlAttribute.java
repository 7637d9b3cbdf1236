/*
 * Mutable name/value pair whose toString prints name=value without quotes, e.g. lang=cn.
 */
package com.iflytek.util.xml;

/**
 * One name="value" attribute of an XmlElement.
 */
public class XmlAttribute {
	private String mName;
	private String mValue;

	public XmlAttribute(String name, String value) {
		mName = name;
		mValue = value;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return mName + "=" + mValue;
	}
}
