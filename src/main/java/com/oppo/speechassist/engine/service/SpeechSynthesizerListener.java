/*
 * Remote query interface for a speech synthesizer's playback state (speaking, paused or idle),
 * each answered as a boolean.
 */
package com.oppo.speechassist.engine.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface SpeechSynthesizerListener extends IInterface {
    boolean isSpeaking() throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean isIdle() throws RemoteException;
}
