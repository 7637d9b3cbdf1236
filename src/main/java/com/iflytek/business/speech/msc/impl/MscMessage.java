/*
 * One queued command for the recognizer's message thread: a type plus two untyped payload slots
 * whose meaning depends on that type.
 */
package com.iflytek.business.speech.msc.impl;

final class MscMessage {
    final MscRecognizer recognizer;
    public MscMessageType type;
    public Object data;
    public Object extra;
    
    private MscMessage(MscRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    // package-level entry point to the private constructor
    MscMessage(MscRecognizer recognizer, byte unused) {
        this(recognizer);
    }
}
