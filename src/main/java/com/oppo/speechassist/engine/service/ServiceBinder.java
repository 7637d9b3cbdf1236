/*
 * Binder handed out by SpeechService. openSession() adjusts the service's recognizer according to
 * a mode value, records that mode in sessionMode, and returns a new session binder over the
 * service's SpeechCore. The lexiconLoaded and engineStopped flags make each adjustment happen at
 * most once, since nothing here sets them back to false.
 */
package com.oppo.speechassist.engine.service;

import com.oppo.speechassist.engine.service.impl.LexiconProvider;
import com.oppo.speechassist.engine.service.impl.SpeechServiceBinderImpl;

final class ServiceBinder extends SpeechServiceStub {
    final SpeechService service;

    ServiceBinder(SpeechService service) {
        this.service = service;
    }

    @Override
    public final SpeechServiceBinder openSession(int mode) {
        // The do/while(false) lets the mode 1 branch skip the bit checks with break. Mode 1, when
        // it differs from the previous mode, stops the engine and installs a LexiconProvider
        // callback, each only if not already done. Otherwise bit 8 installs the callback and bit 4
        // stops the engine. For example, mode 12 does both, while a repeated mode 1 does neither,
        // because 1 has neither bit set.
        do {
            if (mode == 1) {
                if (service.sessionMode != mode) {
                    if (!service.engineStopped) {
                        service.recognizerControl.stopEngine();
                    }

                    if (!service.lexiconLoaded) {
                        service.recognizerControl.setResultCallback(new LexiconProvider(service));
                    }

                    service.lexiconLoaded = true;
                    service.engineStopped = true;
                    break;
                }
            }

            if ((mode & 8) > 0 && !service.lexiconLoaded) {
                service.recognizerControl.setResultCallback(new LexiconProvider(service));
                service.lexiconLoaded = true;
            }

            if ((mode & 4) > 0 && !service.engineStopped) {
                service.recognizerControl.stopEngine();
                service.engineStopped = true;
            }
        } while (false);

        // Recorded only after the checks, because the mode 1 branch compares against the previous
        // value.
        service.sessionMode = mode;
        return new SpeechServiceBinderImpl(ServiceBinder.this.service.speechCore);
    }
}
