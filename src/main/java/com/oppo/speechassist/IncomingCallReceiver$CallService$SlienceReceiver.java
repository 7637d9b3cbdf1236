package com.oppo.speechassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncomingCallReceiver$CallService$SlienceReceiver extends BroadcastReceiver{

final IncomingCallReceiver$CallService service;

public IncomingCallReceiver$CallService$SlienceReceiver(IncomingCallReceiver$CallService service) {
  super();
  this.service = service;
}

@Override
public void onReceive(Context context, Intent intent) {
  // Marks the service so that its next ring attempt is skipped. It also detaches the speech state
  // listener while the engine reports itself active.
  if (intent.getAction().equals("SLIENCE_ACTION_FOR_OPPO_SPEECH")) {
      IncomingCallReceiver$CallService.requestSilence(service);
      // cancel the speech state listener
      try {
          if (service.speechEngine != null && service.speechEngine.isActive()) {
              service.speechEngine.registerStateListener(null);
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
}
}
