/*
 * Lists the stages a recognition session moves through.
 */
package com.iflytek.client.speech.impl;

enum RecognizeStatus {
    Idle, BeginRecord, Recording, EndRecord, WaitResult
}
