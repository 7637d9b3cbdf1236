// Stand-in for the iFlytek aitalk engine's state (libaitalk): idle, taking audio, or deciding
// after the end of the audio.
package com.iflytek.business.speech.aitalk.impl;

public enum AitalkStatus {
	Idle, Running, EndData
}
