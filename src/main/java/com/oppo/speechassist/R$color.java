package com.oppo.speechassist;

/**
 * These are resource IDs, not ARGB colours. Resolve them with Resources.getColor before handing
 * them to setTextColor or setBackgroundColor. Read directly, 0x7f08002e would be taken as alpha
 * 0x7f, red 0x08, green 0x00, blue 0x2e, which is a half-transparent near-black.
 */
public final class R$color {

  public static final int app_list_background_color=0x7f08002e;

  public static final int app_list_select_color=0x7f08002f;

  /**
   * The name app_name also exists in R$id and R$string with different values. Pick the class that
   * matches the call: R$color for getColor, R$id for findViewById, R$string for getString.
   */
  public static final int app_name_color=0x7f08002c;

  public static final int app_size_color=0x7f08002d;

  public static final int contact_info_color=0x7f080026;

  public static final int contact_title_color=0x7f080025;

  public static final int edit_background_color=0x7f080027;

  /**
   * Entry order is green 0x37, yellow 0x38, blue 0x39, red 0x3a, which is not the order the names
   * sort in. Choose a colour by name rather than by adding to a base ID.
   */
  public static final int help_item_color_blue=0x7f080039;

  public static final int help_item_color_green=0x7f080037;

  public static final int help_item_color_red=0x7f08003a;

  public static final int help_item_color_yellow=0x7f080038;

  public static final int help_item_info_color=0x7f080036;

  public static final int list_select_color=0x7f08003b;

  public static final int main_background_dark_style_color=0x7f080000;

  public static final int main_cancel_btn_color=0x7f080004;

  public static final int main_conversation_dark_style_color=0x7f080001;

  public static final int main_conversation_left=0x7f080002;

  public static final int main_conversation_right=0x7f080003;

  public static final int media_audio_listview_album_color=0x7f08001a;

  public static final int media_audio_listview_artist_color=0x7f080019;

  public static final int media_audio_listview_duration_color=0x7f08001b;

  public static final int media_audio_listview_item_bg_color=0x7f08001c;

  public static final int media_audio_listview_songname_color=0x7f080018;

  public static final int media_audio_listview_title_bg_color=0x7f080017;

  public static final int media_audio_listview_title_color=0x7f080016;

  public static final int media_audio_online_listview_artist_color=0x7f080021;

  public static final int media_audio_online_listview_duration_color=0x7f080022;

  public static final int media_audio_online_listview_line_color=0x7f08001f;

  public static final int media_audio_online_listview_songname_color=0x7f080020;

  public static final int media_audio_online_listview_title_bg_color=0x7f08001e;

  public static final int media_audio_online_listview_title_color=0x7f08001d;

  public static final int media_audio_playview_artist_color=0x7f080024;

  public static final int media_audio_playview_title_color=0x7f080023;

  public static final int message_content_color=0x7f080029;

  public static final int message_tip_color=0x7f080028;

  public static final int remind_color=0x7f08002b;

  public static final int rest_itemview_background_color=0x7f08000e;

  public static final int rest_itemview_item_driver_color=0x7f080015;

  public static final int rest_itemview_item_select_color=0x7f080013;

  public static final int rest_itemview_item_time_color=0x7f080014;

  public static final int rest_itemview_item_title_background_color=0x7f080012;

  public static final int rest_itemview_text_color=0x7f08000d;

  public static final int rest_itemview_title_background_color=0x7f080010;

  public static final int rest_itemview_title_color=0x7f08000f;

  public static final int rest_itemview_title_select_color=0x7f080011;

  public static final int rest_listview_background_color=0x7f080008;

  public static final int rest_listview_hl_background_color=0x7f080009;

  public static final int rest_listview_text_color=0x7f080007;

  public static final int rest_listview_title_background_color=0x7f08000b;

  public static final int rest_listview_title_color=0x7f08000a;

  public static final int rest_listview_title_select_color=0x7f08000c;

  public static final int rest_viewpager_title_background_color=0x7f080006;

  public static final int rest_viewpager_title_color=0x7f080005;

  public static final int settings_guidance_child_text_color=0x7f080035;

  public static final int settings_guidance_group_text_color=0x7f080033;

  public static final int settings_guidance_tip_text_color=0x7f080034;

  public static final int settings_normal_text_color=0x7f080032;

  public static final int settings_second_line_color=0x7f08002a;

  public static final int weather_normal_color=0x7f080030;

  public static final int weather_temp_color=0x7f080031;
}
