package com.oppo.speechassist;

/**
 * Type byte 0x05. Resources.getXml opens these as a parser over the packaged XML, not as a file
 * path.
 */
public final class R$xml {

  public static final int channel_config=0x7f050000;

  public static final int oppo_startway_settings=0x7f050001;

  public static final int opposettings=0x7f050002;

  public static final int settings=0x7f050003;

  public static final int startway_settings=0x7f050004;
}
