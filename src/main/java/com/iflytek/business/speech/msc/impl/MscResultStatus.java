package com.iflytek.business.speech.msc.impl;

/**
 * Answer of one result poll: nothing yet, a partial result, the last result, or a failure.
 */
public enum MscResultStatus {
	noResult, hasResult, resultOver, error
}
