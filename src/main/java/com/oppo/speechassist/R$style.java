package com.oppo.speechassist;

/**
 * Type byte 0x0b. These are style IDs for setTheme or a dialog theme argument; they are not
 * attribute values.
 */
public final class R$style {

  public static final int CustomWindowTitleBackground=0x7f0b0000;

  public static final int Theme_Demo=0x7f0b0002;

  public static final int help_item_layout_style=0x7f0b0005;

  public static final int help_item_style=0x7f0b0003;

  public static final int help_item_tv1_style=0x7f0b0006;

  public static final int help_item_tv2_style=0x7f0b0007;

  public static final int help_title_style=0x7f0b0004;

  public static final int title_style=0x7f0b0001;

  public static final int transparent_dialog_theme=0x7f0b0008;
}
