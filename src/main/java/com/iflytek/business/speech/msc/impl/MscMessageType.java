package com.iflytek.business.speech.msc.impl;

/**
 * Commands the MessageProcessThread handles, one per queued MscMessage.
 */
enum MscMessageType {
	INIT, SESSBEGIN, AUDIOEND, AUDIOWRITE, UPLOADCONTACT, UPLOADUSERDATA, TEXT_SEARCH, ABORT, UNINIT
}
