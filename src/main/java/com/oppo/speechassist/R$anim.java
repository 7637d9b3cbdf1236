package com.oppo.speechassist;

/**
 * Type byte 0x04, entries 0x0000 to 0x0007. Load these with AnimationUtils.loadAnimation; the int
 * is not a duration or frame count.
 */
public final class R$anim {

  public static final int help_info_hide_animation=0x7f040000;

  public static final int help_info_show_animation=0x7f040001;

  public static final int icon_show_anim=0x7f040002;

  public static final int main_microphone_circle_pressed_anim=0x7f040003;

  public static final int main_microphone_circle_recognize_anim=0x7f040004;

  public static final int main_microphone_start_record_anim=0x7f040005;

  public static final int scroll_view_hide_animation=0x7f040006;

  public static final int scroll_view_show_animation=0x7f040007;
}
