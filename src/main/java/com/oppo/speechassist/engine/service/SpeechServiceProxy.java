/*
 * Sends openSession to the top-level speech service over Binder under its own interface token,
 * passing an int, and wraps the binder it returns as a SpeechServiceBinder session.
 */
package com.oppo.speechassist.engine.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SpeechServiceProxy
  implements SpeechService2
{
  private IBinder remote;

  SpeechServiceProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public final IBinder asBinder()
  {
    return this.remote;
  }

  public final SpeechServiceBinder openSession(int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.oppo.speechassist.engine.service.ISpeechService");
      localParcel1.writeInt(paramInt);
      this.remote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // The reply binder goes through SpeechServiceBinderStub.asInterface, giving a
      // SpeechServiceBinderProxy unless the session object is in this process.
      SpeechServiceBinder localSpeechServiceBinder = SpeechServiceBinderStub.asInterface(localParcel2.readStrongBinder());
      return localSpeechServiceBinder;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
