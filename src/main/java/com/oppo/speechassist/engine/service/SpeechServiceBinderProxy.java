/*
 * Sends each SpeechServiceBinder call to another process as a synchronous Binder transaction on a
 * wrapped IBinder. Every method obtains a request and a reply Parcel, writes the interface token
 * and then its arguments in a fixed order, and calls transact with a method-specific code. It then
 * reads the remote exception header and any result from the reply, and recycles both parcels in a
 * finally block. Listener arguments travel as their binders, with null sent as a null binder, and
 * Intents are preceded by a presence flag. The codes and field order must match
 * SpeechServiceBinderStub.onTransact exactly, or the other side will read the wrong fields.
 */
package com.oppo.speechassist.engine.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SpeechServiceBinderProxy
  implements SpeechServiceBinder
{
  /**
   * Binder handle of the remote session, used by every call; SpeechServiceBinderStub.asInterface
   * creates this proxy only when the binder has no local interface in this process.
   */
  private IBinder remote;

  SpeechServiceBinderProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public final void addServiceListener(AwaitingWakeListener paramAwaitingWakeListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      // The receiving stub calls enforceInterface with this same descriptor, so a mismatched
      // string makes the call fail on the other side.
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      IBinder localIBinder;
      // A null listener is sent as a null binder rather than skipped, so the stub still finds a
      // binder slot to read.
      if (paramAwaitingWakeListener != null)
        localIBinder = paramAwaitingWakeListener.asBinder();
      else
        localIBinder = null;
      localParcel1.writeStrongBinder(localIBinder);
      // Code 6 selects addServiceListener in the stub; flag 0 makes this a blocking two-way call
      // that waits for the reply parcel.
      this.remote.transact(6, localParcel1, localParcel2, 0);
      // Rethrows any exception the stub recorded in the reply; it must come before reading any
      // result, because the stub writes this header first.
      localParcel2.readException();
      return;
    }
    finally
    {
      // Recycling in finally returns both parcels to the pool even when transact or readException
      // throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final IBinder asBinder()
  {
    // Returns the wrapped remote binder rather than this object, so passing the proxy on to
    // another call sends the original session binder.
    return this.remote;
  }

  public final SpeechRecognizeState getSession()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // Code 14 selects getSession; the stub replies with the session's binder, or a null binder
      // when it has no session.
      this.remote.transact(14, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The returned binder is turned into a SpeechRecognizeState through its stub's asInterface,
      // giving a local object or a proxy depending on where it lives.
      SpeechRecognizeState localSpeechRecognizeState = SpeechRecognizeStateStub.asInterface(localParcel2.readStrongBinder());
      return localSpeechRecognizeState;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final boolean isActive()
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      this.remote.transact(13, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The stub writes 1 for true and 0 for false; any nonzero value is treated as true.
      int i = localParcel2.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void registerListener(SpeechServiceBinderListener paramSpeechServiceBinderListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      IBinder localIBinder;
      if (paramSpeechServiceBinderListener != null)
        localIBinder = paramSpeechServiceBinderListener.asBinder();
      else
        localIBinder = null;
      localParcel1.writeStrongBinder(localIBinder);
      // Code 1 selects registerListener.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void registerNamedStateListener(String paramString, SpeechSynthesizerListener paramSpeechSynthesizerListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // The string is written before the listener binder because the stub reads them in that order
      // for code 11.
      localParcel1.writeString(paramString);
      IBinder localIBinder;
      if (paramSpeechSynthesizerListener != null)
        localIBinder = paramSpeechSynthesizerListener.asBinder();
      else
        localIBinder = null;
      localParcel1.writeStrongBinder(localIBinder);
      // Code 11 selects registerNamedStateListener.
      this.remote.transact(11, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void registerStateListener(SpeechSynthesizerListener paramSpeechSynthesizerListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      IBinder localIBinder;
      if (paramSpeechSynthesizerListener != null)
        localIBinder = paramSpeechSynthesizerListener.asBinder();
      else
        localIBinder = null;
      localParcel1.writeStrongBinder(localIBinder);
      // Code 12 selects registerStateListener, which carries only the listener binder and no name.
      this.remote.transact(12, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void release()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // Code 10 selects release; no arguments follow the token.
      this.remote.transact(10, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void removeServiceListener(AwaitingWakeListener paramAwaitingWakeListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      IBinder localIBinder;
      if (paramAwaitingWakeListener != null)
        localIBinder = paramAwaitingWakeListener.asBinder();
      else
        localIBinder = null;
      localParcel1.writeStrongBinder(localIBinder);
      // Code 7 selects removeServiceListener; the listener is sent as its binder, the same way
      // addServiceListener sends it.
      this.remote.transact(7, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void setResultCallback(SpeechRecognizeListener paramSpeechRecognizeListener)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      IBinder localIBinder;
      if (paramSpeechRecognizeListener != null)
        localIBinder = paramSpeechRecognizeListener.asBinder();
      else
        localIBinder = null;
      localParcel1.writeStrongBinder(localIBinder);
      // Code 8 selects setResultCallback.
      this.remote.transact(8, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void start()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // Code 2 selects start; only the token is sent.
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void startRecognition(Intent paramIntent, SpeechRecognizeListener paramSpeechRecognizeListener)
    throws RemoteException
  {
    Object localObject = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    try
    {
      ((Parcel)localObject).writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // The int flag tells the stub whether Intent data follows: 1 means an Intent is written
      // next, 0 means the argument was null and nothing follows.
      if (paramIntent != null)
      {
        ((Parcel)localObject).writeInt(1);
        paramIntent.writeToParcel((Parcel)localObject, 0);
      }else {
        ((Parcel)localObject).writeInt(0);
      }
      ((Parcel)localObject).writeStrongBinder(paramSpeechRecognizeListener != null ? paramSpeechRecognizeListener.asBinder() : null);
      // Code 3 selects startRecognition; the stub reads the Intent flag, the Intent, then the
      // listener binder.
      this.remote.transact(3, (Parcel)localObject, localParcel, 0);
      localParcel.readException();
      // The service may send the intent back
      if (localParcel.readInt() != 0)
        paramIntent.readFromParcel(localParcel);
      return;
    }
    finally
    {
      localParcel.recycle();
      ((Parcel)localObject).recycle();
    }
  }

  public final void startRecognitionWithArgs(Intent paramIntent, SpeechRecognizeListener paramSpeechRecognizeListener, String[] paramArrayOfString)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      if (paramIntent != null)
      {
        localParcel1.writeInt(1);
        // Flags 0 writes the Intent as an ordinary argument.
        paramIntent.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      IBinder localIBinder4;
      if (paramSpeechRecognizeListener != null)
        localIBinder4 = paramSpeechRecognizeListener.asBinder();
      else
        localIBinder4 = null;
      localParcel1.writeStrongBinder(localIBinder4);
      // The string array is written last, matching the stub's createStringArray after it reads the
      // listener binder.
      localParcel1.writeStringArray(paramArrayOfString);
      // Code 5 selects startRecognitionWithArgs.
      this.remote.transact(5, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // Example: the caller passes an Intent, the stub writes back 1 followed by its Intent, and
      // readFromParcel overwrites the caller's Intent with those fields; a 0 leaves the argument
      // as it was.
      if (localParcel2.readInt() != 0)
      {
        paramIntent.readFromParcel(localParcel2);
        return;
      }
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void stop()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // Code 9 selects stop, which takes no arguments, unlike stopRecognition.
      this.remote.transact(9, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void stopRecognition(Intent paramIntent, SpeechRecognizeListener paramSpeechRecognizeListener)
    throws RemoteException
  {
    Object localObject = Parcel.obtain();
    Parcel localParcel = Parcel.obtain();
    try
    {
      ((Parcel)localObject).writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      if (paramIntent != null)
      {
        ((Parcel)localObject).writeInt(1);
        paramIntent.writeToParcel((Parcel)localObject, 0);
      }
      else
      {
        ((Parcel)localObject).writeInt(0);
      }
      ((Parcel)localObject).writeStrongBinder(paramSpeechRecognizeListener != null ? paramSpeechRecognizeListener.asBinder() : null);
      // Code 4 selects stopRecognition; the request layout is the same as startRecognition's.
      this.remote.transact(4, (Parcel)localObject, localParcel, 0);
      localParcel.readException();
      // As with startRecognition, a nonzero flag means an Intent follows in the reply, and it is
      // read back into the caller's object.
      if (localParcel.readInt() != 0)
        paramIntent.readFromParcel(localParcel);
      return;
    }
    finally
    {
      localParcel.recycle();
      ((Parcel)localObject).recycle();
    }
  }
}
