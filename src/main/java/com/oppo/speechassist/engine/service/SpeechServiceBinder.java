/*
 * Declares the operations a client can call on one speech service session: starting and stopping
 * the engine and recognition, adding or removing listener objects of several types, querying
 * whether the session is active, and fetching its recognition state. Every method throws
 * RemoteException because the object may live in another process behind Binder.
 * SpeechServiceBinderStub receives these calls and SpeechServiceBinderProxy sends them, and the
 * two must agree on one transaction code and one argument order per method.
 */
package com.oppo.speechassist.engine.service;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SpeechServiceBinder extends IInterface
{
  public abstract void addServiceListener(AwaitingWakeListener paramAwaitingWakeListener)
    throws RemoteException;

  public abstract SpeechRecognizeState getSession()
    throws RemoteException;

  public abstract boolean isActive()
    throws RemoteException;

  public abstract void registerListener(SpeechServiceBinderListener paramSpeechServiceBinderListener)
    throws RemoteException;

  public abstract void registerNamedStateListener(String paramString, SpeechSynthesizerListener paramSpeechSynthesizerListener)
    throws RemoteException;

  public abstract void registerStateListener(SpeechSynthesizerListener paramSpeechSynthesizerListener)
    throws RemoteException;

  public abstract void release()
    throws RemoteException;

  public abstract void removeServiceListener(AwaitingWakeListener paramAwaitingWakeListener)
    throws RemoteException;

  public abstract void setResultCallback(SpeechRecognizeListener paramSpeechRecognizeListener)
    throws RemoteException;

  public abstract void start()
    throws RemoteException;

  /**
   * When the call goes through SpeechServiceBinderProxy, the Intent passed in is overwritten with
   * whatever Intent the receiving side writes back.
   */
  public abstract void startRecognition(Intent paramIntent, SpeechRecognizeListener paramSpeechRecognizeListener)
    throws RemoteException;

  /**
   * The string array travels after the Intent and the listener, in that order.
   */
  public abstract void startRecognitionWithArgs(Intent paramIntent, SpeechRecognizeListener paramSpeechRecognizeListener, String[] paramArrayOfString)
    throws RemoteException;

  public abstract void stop()
    throws RemoteException;

  public abstract void stopRecognition(Intent paramIntent, SpeechRecognizeListener paramSpeechRecognizeListener)
    throws RemoteException;
}
