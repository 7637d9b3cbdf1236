package com.iflytek.business.speech.aitalk.interfaces;

import java.util.List;

/**
 * Local recognition callbacks; results is a list of AitalkResult.
 */
public interface IAitalkListener {
	void onResults(List results);

	void onError(int errCode);
}
