package com.oppo.speechassist;

/**
 * Type byte 0x07. Each value names an array resource. Read it with Resources.getStringArray or
 * obtainTypedArray; the int is neither an array length nor an index into one.
 */
public final class R$array {

  public static final int awake_reply_array=0x7f07000d;

  public static final int command=0x7f070002;

  public static final int dialog_answer_before=0x7f070014;

  public static final int dialog_answer_behind=0x7f070015;

  /**
   * Shares its name with R$drawable.icon, but the values differ (0x7f070000 vs 0x7f020085), so the
   * two cannot be swapped.
   */
  public static final int icon=0x7f070000;

  public static final int label=0x7f070001;

  public static final int punctuations=0x7f070017;

  public static final int response_timeout_entries=0x7f070005;

  public static final int response_timeout_values=0x7f070006;

  public static final int sensitivity_entries=0x7f070003;

  public static final int sensitivity_values=0x7f070004;

  public static final int settings_broadcast_style_array=0x7f07000a;

  public static final int settings_broadcast_style_value=0x7f07000b;

  public static final int speech_timeout_entries=0x7f070007;

  public static final int speech_timeout_values=0x7f070008;

  public static final int voice_tag=0x7f07000c;

  public static final int weather_area=0x7f070009;

  /**
   * The six welcome arrays happen to sit at consecutive entries 0x000e to 0x0013. Only the names
   * tie each one to an hour band, so refer to them by name: a new array resource can shift the
   * numbers.
   */
  public static final int welcomes_h00_06=0x7f07000e;

  public static final int welcomes_h06_10=0x7f07000f;

  public static final int welcomes_h10_14=0x7f070010;

  public static final int welcomes_h14_17=0x7f070011;

  public static final int welcomes_h17_19=0x7f070012;

  public static final int welcomes_h19_24=0x7f070013;

  public static final int welocome_for_name=0x7f070016;
}
