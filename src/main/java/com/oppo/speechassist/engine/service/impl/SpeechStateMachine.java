/*
 * Tracks the recognition session as one of the codes 1, 2, 4 or 8, which isWaitingInput,
 * isRecognizing, isSpeaking and isBusy test for. setState stores any value, cancel steps through
 * the cycle, and release resets it to 1.
 */
package com.oppo.speechassist.engine.service.impl;

import com.oppo.speechassist.engine.service.SpeechRecognizeStateStub;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SpeechStateMachine extends SpeechRecognizeStateStub {
	private final Lock lock = new ReentrantLock();
	/**
	 * volatile so the unlocked reads in the query methods see the latest write.
	 */
	private volatile int state = 1;

	@Override
	public final void release() {
		state = 1;
	}

	// advances the state: 1 -> 2 -> 4 -> 1, and 8 -> 1
	@Override
	public final void cancel() {
		lock.lock();
		switch(state) {
		case 1:
			state = 2;
			break;
		case 2:
			state = 4;
			break;
		case 4:
			state = 1;
			break;
		case 8:
			state = 1;
			break;
		// Any other value, such as one stored through setState, is left unchanged.
		default:
			break;
		}
		lock.unlock();
	}


	@Override
	public final int getState() {
		return state;
	}

	/**
	 * setState and cancel take the lock; release and getState touch state without it.
	 */
	public final void setState(int state) {
		lock.lock();
		this.state = state;
		lock.unlock();
	}

	@Override
	public final boolean isRecognizing() {
		// For a value outside 1, 2, 4 and 8, all four predicates return false.
		return 2 == state;
	}

	@Override
	public final boolean isSpeaking() {
		return 4 == state;
	}

	@Override
	public final boolean isWaitingInput() {
		return 1 == state;
	}

	@Override
	public final boolean isBusy() {
		return 8 == state;
	}
}
