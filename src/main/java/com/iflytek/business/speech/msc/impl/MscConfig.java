package com.iflytek.business.speech.msc.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Session parameters sent to the MSC cloud with each session, as "key=value" pairs joined by
 * commas.
 */
public class MscConfig {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public synchronized void setParam(String key, String value) {
		if (value == null) {
			mParams.remove(key);
		} else {
			mParams.put(key, value);
		}
	}

	public synchronized String getParam(String key) {
		return mParams.get(key);
	}

	public synchronized String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
