package com.oppo.speechassist;

/**
 * Type byte 0x06, entries 0 to 4. Read these with Resources.openRawResource, which returns the
 * stored bytes as a stream.
 */
public final class R$raw {

  public static final int speech_input_error=0x7f060000;

  public static final int speech_recognize_success=0x7f060001;

  public static final int speech_recognize_waiting=0x7f060002;

  public static final int speech_record_end=0x7f060003;

  public static final int speech_record_start=0x7f060004;
}
