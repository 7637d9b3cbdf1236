package com.iflytek.business.speech;

/**
 * One recognition result: the business focus (telephone, app, ...), the recognised text and the
 * whole result document (biz_result XML).
 */
public class RecognizerResult {
	public String mVersion;
	public int mConfidence;
	/** Engine that produced it: 1 local (aitalk), 16 cloud (msc). */
	public int mEngineType;
	public String mFocus;
	public String mContent;
	public String mXmlDoc;

	public RecognizerResult(String version, int confidence, int engineType, String focus,
			String content, String xmlDoc) {
		mVersion = version;
		mConfidence = confidence;
		mEngineType = engineType;
		mFocus = focus;
		mContent = content;
		mXmlDoc = xmlDoc;
	}

	@Override
	public String toString() {
		return "RecognizerResult [focus=" + mFocus + ", content=" + mContent + ", confidence="
				+ mConfidence + ", engine=" + mEngineType + "]";
	}
}
