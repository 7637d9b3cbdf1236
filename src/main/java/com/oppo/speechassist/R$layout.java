package com.oppo.speechassist;

/**
 * Type byte 0x03, entries 0x0000 to 0x0048. Pass these to setContentView or
 * LayoutInflater.inflate. Only views declared in the chosen layout can then be found by R$id
 * values.
 */
public final class R$layout {

  public static final int about=0x7f030000;

  public static final int app_installed_view=0x7f030001;

  public static final int app_list_item=0x7f030002;

  public static final int app_list_view=0x7f030003;

  public static final int app_search_view=0x7f030004;

  public static final int blog_choose_photo_dialog=0x7f030005;

  public static final int blog_clear_text_dialog=0x7f030006;

  public static final int blog_message_view=0x7f030007;

  public static final int blog_oauth_webview=0x7f030008;

  public static final int blog_type_select_list=0x7f030009;

  public static final int blog_type_select_view=0x7f03000a;

  public static final int contact_list_seperate=0x7f03000b;

  public static final int contacts_list_item=0x7f03000c;

  /**
   * A separate layout from contacts_list_item (0x000c). The two are not interchangeable just
   * because the names are close.
   */
  public static final int contacts_list_item_b=0x7f03000d;

  public static final int contacts_list_view=0x7f03000e;

  public static final int create_contact=0x7f03000f;

  /**
   * The guidance pages are in name order, not page order: five 0x0010, four 0x0011, one 0x0012,
   * three 0x0013, two 0x0014. Page n cannot be found as help_guidance_one + (n - 1).
   */
  public static final int help_guidance_five=0x7f030010;

  public static final int help_guidance_four=0x7f030011;

  public static final int help_guidance_one=0x7f030012;

  public static final int help_guidance_three=0x7f030013;

  public static final int help_guidance_two=0x7f030014;

  public static final int help_guidance_view=0x7f030015;

  public static final int help_info_view=0x7f030016;

  public static final int help_info_view_item=0x7f030017;

  public static final int help_info_view_single=0x7f030018;

  /**
   * help_infoview (0x0019) and help_info_view (0x0016) are different layouts that differ only by
   * an underscore.
   */
  public static final int help_infoview=0x7f030019;

  public static final int help_listitemview=0x7f03001a;

  public static final int help_listview=0x7f03001b;

  public static final int help_viewpager=0x7f03001c;

  public static final int intent_main=0x7f03001d;

  public static final int list_item_left=0x7f03001e;

  public static final int list_item_right=0x7f03001f;

  public static final int main=0x7f030020;

  public static final int media_audio_listview=0x7f030021;

  public static final int media_audio_listview_item=0x7f030022;

  public static final int media_audio_loadhint=0x7f030023;

  public static final int media_audio_playview=0x7f030024;

  public static final int media_searchview=0x7f030025;

  public static final int no_search_hint_view=0x7f030026;

  public static final int read_message=0x7f030027;

  public static final int reminders_layout=0x7f030028;

  public static final int rest_itemview=0x7f030029;

  public static final int rest_itemview_item=0x7f03002a;

  public static final int rest_itemview_item_headview=0x7f03002b;

  public static final int rest_itemview_loadhint=0x7f03002c;

  public static final int rest_listview=0x7f03002d;

  public static final int rest_listview_item=0x7f03002e;

  public static final int rest_listview_loadhint=0x7f03002f;

  public static final int rest_view=0x7f030030;

  public static final int send_message_layout=0x7f030031;

  public static final int settings_about_view=0x7f030032;

  public static final int settings_blank=0x7f030033;

  public static final int settings_blog_account_login_view=0x7f030034;

  public static final int settings_blog_account_select_view=0x7f030035;

  public static final int settings_blog_clear_account_dialog=0x7f030036;

  public static final int settings_guidance_child_view=0x7f030037;

  public static final int settings_guidance_group_view=0x7f030038;

  public static final int settings_guidance_view=0x7f030039;

  public static final int settings_introduce_view=0x7f03003a;

  public static final int settings_layout=0x7f03003b;

  public static final int single_weather_info=0x7f03003c;

  public static final int speech_help_info=0x7f03003d;

  public static final int stock_view=0x7f03003e;

  public static final int unread_message_view=0x7f03003f;

  public static final int upgrade_alert_dialog_download_progress=0x7f030040;

  public static final int upgrade_alert_dialog_text=0x7f030041;

  public static final int upgrade_buffer_progress=0x7f030042;

  public static final int upgrade_check_progress_dialog=0x7f030043;

  public static final int upgrade_dialog=0x7f030044;

  public static final int upgrade_maintain=0x7f030045;

  public static final int upgrade_no_need_dialog=0x7f030046;

  public static final int upgrade_noti_event_progress_bar=0x7f030047;

  public static final int weather_view=0x7f030048;
}
