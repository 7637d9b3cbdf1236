package com.iflytek.business.speech.aitalk.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * One local recognition candidate: its slots in grammar order and a confidence of 0 to 100.
 */
public class AitalkResult {
	/** List of Slot. */
	public List mSlotList = new ArrayList();
	public int mConfidence;
}
