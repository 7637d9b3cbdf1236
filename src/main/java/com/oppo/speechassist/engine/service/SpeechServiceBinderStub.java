/*
 * Receives SpeechServiceBinder calls that arrive over Binder and passes them to a subclass that
 * implements the abstract methods. For each incoming code, onTransact checks the interface token
 * and reads the arguments in the order the proxy wrote them. It turns binder arguments back into
 * listener interfaces, calls the matching method, and then writes a no-exception header followed
 * by any result. The static asInterface is the client's entry point: it turns a received IBinder
 * into a SpeechServiceBinder, using the object directly when it lives in the same process.
 */
package com.oppo.speechassist.engine.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SpeechServiceBinderStub extends Binder
  implements SpeechServiceBinder
{
  public SpeechServiceBinderStub()
  {
    // Registers this object under the descriptor, so queryLocalInterface on this binder returns it
    // and asInterface can skip the proxy in the same process.
    attachInterface(this, "com.oppo.speechassist.engine.service.ISpeechServiceBinder");
  }

  public static SpeechServiceBinder asInterface(IBinder paramIBinder)
  {
    SpeechServiceBinder localSpeechServiceBinder;
    // A null binder gives a null interface instead of a proxy around nothing.
    if (paramIBinder == null)
      localSpeechServiceBinder = null;
    else {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
      // Use the local object when in the same process, otherwise talk through a proxy
      if ((localIInterface != null) && (localIInterface instanceof SpeechServiceBinder))
        localSpeechServiceBinder = (SpeechServiceBinder)localIInterface;
      else
        localSpeechServiceBinder = new SpeechServiceBinderProxy(paramIBinder);
    }
    return localSpeechServiceBinder;
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    // True tells Binder that the code was handled; only the default branch can change it.
    boolean handled = true;
    switch (paramInt1)
    {
      // Answers the standard descriptor query with the interface name, without checking a token.
      case INTERFACE_TRANSACTION:
    	  paramParcel2.writeString("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
    	  break;
      case 1:
      {
        // enforceInterface throws SecurityException when the caller's token differs from this
        // descriptor, so the method below is never reached.
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        IBinder localIBinder = paramParcel1.readStrongBinder();
        // A null binder from the caller reaches registerListener as a null listener.
        SpeechServiceBinderListener localSpeechServiceBinderListener = null;
        if (localIBinder != null)
        {
          // Looks for a same-process listener under its own descriptor; otherwise
          // SpeechServiceBinderListenerProxy wraps the binder so callbacks go back across the
          // process.
          IInterface localIInterface = localIBinder.queryLocalInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinderListener");
          if ((localIInterface != null) && (localIInterface instanceof SpeechServiceBinderListener))
            localSpeechServiceBinderListener = (SpeechServiceBinderListener)localIInterface;
          else
            localSpeechServiceBinderListener = new SpeechServiceBinderListenerProxy(localIBinder);
        }
        registerListener(localSpeechServiceBinderListener);
        paramParcel2.writeNoException();
        break;
      }
      case 2:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        start();
        paramParcel2.writeNoException();
        break;
      case 3:
      {
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        Intent localIntent1;
        // Reads the presence flag the proxy wrote: nonzero means an Intent follows, 0 means null
        // and nothing follows.
        if (paramParcel1.readInt() != 0)
          localIntent1 = Intent.CREATOR.createFromParcel(paramParcel1);
        else
          localIntent1 = null;
        // The listener binder is read only after the Intent, because the proxy wrote it after the
        // Intent.
        startRecognition(localIntent1,SpeechRecognizeListenerStub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        // The intent is written back to the caller
        if (localIntent1 != null)
        {
          paramParcel2.writeInt(1);
          // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking this as a reply value; the
          // proxy reads the leading 1 and then restores the caller's Intent from this data.
          localIntent1.writeToParcel(paramParcel2, 1);
          break;
        }
        // A null Intent is answered with 0 and no data, so the proxy leaves its argument
        // untouched.
        paramParcel2.writeInt(0);
        break;
      }
      case 4:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        Intent localIntent2;
        if (paramParcel1.readInt() != 0)
          localIntent2 = Intent.CREATOR.createFromParcel(paramParcel1);
        else
          localIntent2 = null;
        // stopRecognition uses the same reply layout as code 3: a no-exception header, a flag, and
        // the Intent if one is present.
        stopRecognition(localIntent2,SpeechRecognizeListenerStub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        if (localIntent2 != null)
        {
          paramParcel2.writeInt(1);
          localIntent2.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 5:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        Intent localIntent3;
        if (paramParcel1.readInt() != 0)
          localIntent3 = Intent.CREATOR.createFromParcel(paramParcel1);
        else
          localIntent3 = null;
        // Argument expressions run left to right, so the listener binder is read before the string
        // array, in the order the proxy wrote them.
        startRecognitionWithArgs(localIntent3, SpeechRecognizeListenerStub.asInterface(paramParcel1.readStrongBinder()), paramParcel1.createStringArray());
        paramParcel2.writeNoException();
        if (localIntent3 != null)
        {
          paramParcel2.writeInt(1);
          localIntent3.writeToParcel(paramParcel2, 1);
          break;
        }
        paramParcel2.writeInt(0);
        break;
      case 6:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        addServiceListener(AwaitingWakeListenerStub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        break;
      case 7:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        removeServiceListener(AwaitingWakeListenerStub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        break;
      case 8:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        setResultCallback(SpeechRecognizeListenerStub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        break;
      case 9:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        stop();
        paramParcel2.writeNoException();
        break;
      case 10:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        release();
        paramParcel2.writeNoException();
        break;
      case 11:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        // The name is read before the listener binder, the order the proxy used for code 11.
        String str = paramParcel1.readString();
        SpeechSynthesizerListener localSpeechSynthesizerListener2 = SpeechSynthesizerListenerStub.asInterface(paramParcel1.readStrongBinder());
        registerNamedStateListener(str,localSpeechSynthesizerListener2);
        paramParcel2.writeNoException();
        break;
      case 12:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        registerStateListener(SpeechSynthesizerListenerStub.asInterface(paramParcel1.readStrongBinder()));
        paramParcel2.writeNoException();
        break;
      case 13:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        boolean bool = isActive();
        paramParcel2.writeNoException();
        // The boolean travels as an int, 1 or 0, which the proxy maps back with a nonzero test.
        paramParcel2.writeInt(bool ? 1 : 0);
        break;
      case 14:
        paramParcel1.enforceInterface("com.oppo.speechassist.engine.service.ISpeechServiceBinder");
        SpeechRecognizeState localSpeechRecognizeState = getSession();
        paramParcel2.writeNoException();
        // With no session, a null binder is written so the proxy still finds the expected slot.
        IBinder localIBinder = null;
        if (localSpeechRecognizeState != null)
          localIBinder = localSpeechRecognizeState.asBinder();
        paramParcel2.writeStrongBinder(localIBinder);
        break;
      default:
    	  // Other codes go to Binder.onTransact, and its return value becomes the result of this
    	  // call.
    	  handled = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    	  break;
      }
    return handled;
  }


}
