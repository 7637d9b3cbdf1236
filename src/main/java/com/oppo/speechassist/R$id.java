package com.oppo.speechassist;

/**
 * Type byte 0x0d, entries 0x0000 to 0x011b. findViewById searches only the current view hierarchy
 * and returns null when the inflated layout has no view with the ID, so each ID is usable only
 * with a layout that declares it.
 */
public final class R$id {

  /**
   * The name differs from textView (0x0070) only in case and suffix. Each is a separate ID.
   */
  public static final int TextView01=0x7f0d0106;

  /**
   * The three highest entries, 0x0119 to 0x011b, carry menu-style names. They are compared against
   * MenuItem.getItemId like any other ID value.
   */
  public static final int about_menu_about=0x7f0d0119;

  public static final int accept=0x7f0d00c2;

  /**
   * am_or_pm and the four alarm digit views are consecutive at 0x0073 to 0x0077: am_or_pm, hour1,
   * hour2, minute1, minute2.
   */
  public static final int alarm_hour1=0x7f0d0074;

  public static final int alarm_hour2=0x7f0d0075;

  public static final int alarm_minute1=0x7f0d0076;

  public static final int alarm_minute2=0x7f0d0077;

  public static final int am_or_pm=0x7f0d0073;

  /**
   * appName (0x0005) and app_name (0x0004) are distinct IDs. A layout that declares one is not
   * found by looking up the other.
   */
  public static final int appName=0x7f0d0005;

  public static final int app_icon=0x7f0d0003;

  public static final int app_list=0x7f0d0006;

  public static final int app_name=0x7f0d0004;

  public static final int app_open=0x7f0d0002;

  public static final int app_search_image=0x7f0d0007;

  public static final int app_search_install=0x7f0d000c;

  public static final int app_search_name=0x7f0d0008;

  public static final int app_search_progress=0x7f0d000b;

  public static final int app_search_progressbar=0x7f0d0009;

  public static final int app_search_size=0x7f0d000a;

  public static final int app_search_store=0x7f0d000d;

  public static final int blog_cancel_button=0x7f0d001d;

  public static final int blog_choose_photo_cancel=0x7f0d0010;

  public static final int blog_choose_photo_capture=0x7f0d000e;

  public static final int blog_choose_photo_gallery=0x7f0d000f;

  public static final int blog_clear_text_cancel=0x7f0d0012;

  public static final int blog_clear_text_confirm=0x7f0d0011;

  public static final int blog_message_account_icon=0x7f0d0013;

  public static final int blog_message_account_name=0x7f0d0014;

  public static final int blog_message_at=0x7f0d0019;

  public static final int blog_message_at_oppo=0x7f0d001b;

  public static final int blog_message_edittext=0x7f0d0016;

  public static final int blog_message_photo=0x7f0d0018;

  public static final int blog_message_sign=0x7f0d001a;

  public static final int blog_message_text_num=0x7f0d0017;

  public static final int blog_message_type_icon=0x7f0d0015;

  public static final int blog_oauth_webview=0x7f0d001e;

  public static final int blog_send_button=0x7f0d001c;

  public static final int blog_type_select_list=0x7f0d0023;

  public static final int blog_type_select_list_arrow=0x7f0d0021;

  public static final int blog_type_select_list_image=0x7f0d001f;

  public static final int blog_type_select_list_name=0x7f0d0020;

  public static final int blog_type_select_view_title=0x7f0d0022;

  public static final int btnStartIntent=0x7f0d004c;

  public static final int btnStartWeb=0x7f0d004d;

  public static final int btn_container=0x7f0d00e1;

  public static final int button_cancel=0x7f0d0079;

  public static final int button_save=0x7f0d0078;

  public static final int button_settings=0x7f0d00e4;

  public static final int call_icon=0x7f0d0027;

  public static final int child_seperate_line=0x7f0d00e0;

  public static final int child_text=0x7f0d00db;

  public static final int contactName=0x7f0d002a;

  public static final int contact_delete=0x7f0d0030;

  /**
   * The _b suffix makes this a separate ID from contact_list_item-style names. It sits at 0x0029,
   * between message_icon and contactName.
   */
  public static final int contact_list_item_b=0x7f0d0029;

  public static final int contact_num=0x7f0d0026;

  public static final int contact_num_type=0x7f0d0025;

  public static final int contact_save=0x7f0d002f;

  public static final int contactsListLayout=0x7f0d002b;

  public static final int contacts_list=0x7f0d002c;

  public static final int contentViewLayout=0x7f0d004a;

  public static final int edit_contact_name=0x7f0d002d;

  public static final int edit_contact_num=0x7f0d002e;

  public static final int group_expand=0x7f0d00df;

  public static final int group_image=0x7f0d00dc;

  public static final int group_tip=0x7f0d00de;

  public static final int group_title=0x7f0d00dd;

  public static final int guidePages=0x7f0d0037;

  public static final int helpReaderScrollView=0x7f0d0000;

  public static final int helpReaderTextView=0x7f0d0001;

  public static final int help_arrow=0x7f0d0047;

  public static final int help_back_button=0x7f0d0041;

  public static final int help_fl=0x7f0d0043;

  public static final int help_grid_view=0x7f0d0039;

  public static final int help_image=0x7f0d0044;

  public static final int help_info_view_id=0x7f0d004e;

  public static final int help_item_image=0x7f0d003b;

  public static final int help_item_ll=0x7f0d003a;

  public static final int help_item_title=0x7f0d003f;

  public static final int help_item_tv1=0x7f0d003c;

  public static final int help_item_tv2=0x7f0d003d;

  public static final int help_list=0x7f0d0048;

  public static final int help_ll=0x7f0d0040;

  public static final int help_single_item_image=0x7f0d003e;

  public static final int help_test1=0x7f0d0045;

  public static final int help_test2=0x7f0d0046;

  public static final int help_view_entry_button=0x7f0d0031;

  public static final int item_title=0x7f0d0042;

  public static final int iv_download_indicator=0x7f0d0101;

  public static final int layout_artist=0x7f0d0103;

  public static final int layout_download_item=0x7f0d0100;

  public static final int linearLayout01=0x7f0d0036;

  public static final int main_btn=0x7f0d0053;

  public static final int main_btn_circle=0x7f0d0054;

  public static final int main_btn_container=0x7f0d0052;

  public static final int main_controller_container=0x7f0d0050;

  public static final int main_help=0x7f0d0051;

  public static final int main_menu_help=0x7f0d011a;

  public static final int main_menu_settings=0x7f0d011b;

  public static final int main_settings=0x7f0d0055;

  public static final int main_view_controller=0x7f0d004f;

  public static final int media_audio_listview=0x7f0d0056;

  public static final int media_audio_listview_artist=0x7f0d0059;

  public static final int media_audio_listview_duration=0x7f0d005a;

  public static final int media_audio_listview_pic=0x7f0d0057;

  public static final int media_audio_listview_songname=0x7f0d0058;

  public static final int media_audio_load_hint1=0x7f0d005d;

  public static final int media_audio_load_hint2=0x7f0d005f;

  public static final int media_audio_load_pbar=0x7f0d005b;

  public static final int media_audio_next_bt=0x7f0d0066;

  public static final int media_audio_playview_artist=0x7f0d0063;

  public static final int media_audio_playview_bt=0x7f0d0065;

  public static final int media_audio_playview_dlrate=0x7f0d0069;

  public static final int media_audio_playview_layout=0x7f0d0060;

  public static final int media_audio_playview_pic=0x7f0d0061;

  public static final int media_audio_playview_playtime=0x7f0d0068;

  public static final int media_audio_playview_progressbar=0x7f0d0067;

  public static final int media_audio_playview_title=0x7f0d0062;

  public static final int media_audio_playview_totaltime=0x7f0d006a;

  public static final int media_audio_prior_bt=0x7f0d0064;

  public static final int media_hint_layout=0x7f0d005c;

  public static final int media_load_hint_logo=0x7f0d005e;

  public static final int media_search_none_hint=0x7f0d006c;

  public static final int media_search_pbar=0x7f0d006b;

  public static final int message_delete=0x7f0d00c5;

  public static final int message_icon=0x7f0d0028;

  public static final int no_search_hint=0x7f0d006d;

  public static final int read_message_button=0x7f0d006f;

  public static final int read_message_tip=0x7f0d006e;

  public static final int res_addr_seperate=0x7f0d0093;

  public static final int res_commet_seperate=0x7f0d00ae;

  public static final int res_dish_seperate=0x7f0d00a4;

  public static final int res_dish_title_seperate=0x7f0d00a7;

  public static final int res_item_load_hint=0x7f0d00b2;

  public static final int res_item_load_pbar=0x7f0d00b1;

  public static final int res_item_view=0x7f0d007d;

  public static final int res_item_view_icon=0x7f0d007b;

  public static final int res_item_view_name=0x7f0d007c;

  public static final int res_item_view_title_layout=0x7f0d007a;

  public static final int res_itemview_item_addr=0x7f0d0097;

  public static final int res_itemview_item_addr_arrow=0x7f0d0099;

  public static final int res_itemview_item_addr_distance=0x7f0d0098;

  public static final int res_itemview_item_addr_icon=0x7f0d0095;

  public static final int res_itemview_item_category=0x7f0d0091;

  public static final int res_itemview_item_comm_body=0x7f0d0085;

  public static final int res_itemview_item_comm_date=0x7f0d0086;

  public static final int res_itemview_item_comm_price=0x7f0d0084;

  /**
   * The comment-row score icons 1 to 5 are consecutive at 0x007f to 0x0083, so scoreicon1 + 2 =
   * scoreicon3 (0x7f0d0081).
   */
  public static final int res_itemview_item_comm_scoreicon1=0x7f0d007f;

  public static final int res_itemview_item_comm_scoreicon2=0x7f0d0080;

  public static final int res_itemview_item_comm_scoreicon3=0x7f0d0081;

  public static final int res_itemview_item_comm_scoreicon4=0x7f0d0082;

  public static final int res_itemview_item_comm_scoreicon5=0x7f0d0083;

  public static final int res_itemview_item_comm_time=0x7f0d0087;

  public static final int res_itemview_item_comm_user_name=0x7f0d007e;

  public static final int res_itemview_item_comment_title=0x7f0d00b0;

  public static final int res_itemview_item_dish=0x7f0d00a8;

  public static final int res_itemview_item_dish_title=0x7f0d00a6;

  public static final int res_itemview_item_layout_addr=0x7f0d0094;

  public static final int res_itemview_item_layout_addr1=0x7f0d0096;

  public static final int res_itemview_item_layout_comment=0x7f0d00af;

  public static final int res_itemview_item_layout_dish=0x7f0d00a5;

  public static final int res_itemview_item_layout_phone=0x7f0d009b;

  public static final int res_itemview_item_layout_phone1=0x7f0d009e;

  public static final int res_itemview_item_layout_phone2=0x7f0d00a1;

  public static final int res_itemview_item_layout_phone_array=0x7f0d009d;

  public static final int res_itemview_item_layout_pic=0x7f0d0089;

  public static final int res_itemview_item_layout_shop=0x7f0d00aa;

  public static final int res_itemview_item_phone1=0x7f0d009f;

  public static final int res_itemview_item_phone1_arrow=0x7f0d00a0;

  public static final int res_itemview_item_phone2=0x7f0d00a2;

  public static final int res_itemview_item_phone2_arrow=0x7f0d00a3;

  public static final int res_itemview_item_phone_icon=0x7f0d009c;

  public static final int res_itemview_item_pic=0x7f0d008a;

  public static final int res_itemview_item_price=0x7f0d0090;

  public static final int res_itemview_item_scorc_text=0x7f0d0092;

  /**
   * Item score icons 1 to 5 are consecutive at 0x008b to 0x008f. This is a separate run from the
   * comment-row and list-row icons.
   */
  public static final int res_itemview_item_scoreicon1=0x7f0d008b;

  public static final int res_itemview_item_scoreicon2=0x7f0d008c;

  public static final int res_itemview_item_scoreicon3=0x7f0d008d;

  public static final int res_itemview_item_scoreicon4=0x7f0d008e;

  public static final int res_itemview_item_scoreicon5=0x7f0d008f;

  public static final int res_itemview_item_shop=0x7f0d00ad;

  public static final int res_itemview_item_shop_title=0x7f0d00ab;

  public static final int res_list_load_hint=0x7f0d00c0;

  public static final int res_list_load_pbar=0x7f0d00bf;

  public static final int res_list_view=0x7f0d00b4;

  public static final int res_list_view_name=0x7f0d00b3;

  public static final int res_listview_item_addr=0x7f0d00bd;

  public static final int res_listview_item_category=0x7f0d00bb;

  public static final int res_listview_item_distance=0x7f0d00be;

  public static final int res_listview_item_name=0x7f0d00b5;

  public static final int res_listview_item_price=0x7f0d00bc;

  /**
   * List-row score icons 1 to 5 are consecutive at 0x00b6 to 0x00ba. A fourth star is
   * listview_item_scoreicon1 + 3 = 0x7f0d00b9.
   */
  public static final int res_listview_item_scoreicon1=0x7f0d00b6;

  public static final int res_listview_item_scoreicon2=0x7f0d00b7;

  public static final int res_listview_item_scoreicon3=0x7f0d00b8;

  public static final int res_listview_item_scoreicon4=0x7f0d00b9;

  public static final int res_listview_item_scoreicon5=0x7f0d00ba;

  public static final int res_paper=0x7f0d00c1;

  public static final int res_phone_seperate=0x7f0d009a;

  public static final int res_shop_seperate=0x7f0d00a9;

  public static final int res_shop_title_seperate=0x7f0d00ac;

  public static final int rest_itemview_item_headview_layout=0x7f0d0088;

  public static final int send_message=0x7f0d00c4;

  public static final int seperator=0x7f0d0024;

  public static final int settingsTV=0x7f0d00e2;

  public static final int settingsTV1=0x7f0d00e3;

  public static final int settings_blog_account_login_button=0x7f0d00cb;

  public static final int settings_blog_account_login_image=0x7f0d00c8;

  public static final int settings_blog_account_login_text=0x7f0d00c9;

  public static final int settings_blog_account_text=0x7f0d00ca;

  public static final int settings_blog_clear_account_cancel=0x7f0d00da;

  public static final int settings_blog_clear_account_confirm=0x7f0d00d9;

  public static final int settings_blog_clear_account_text=0x7f0d00d8;

  public static final int settings_blog_renren_select_list=0x7f0d00d4;

  public static final int settings_blog_renren_select_list_account=0x7f0d00d7;

  public static final int settings_blog_renren_select_list_image=0x7f0d00d5;

  public static final int settings_blog_renren_select_list_name=0x7f0d00d6;

  public static final int settings_blog_sina_select_list=0x7f0d00cc;

  public static final int settings_blog_sina_select_list_account=0x7f0d00cf;

  public static final int settings_blog_sina_select_list_image=0x7f0d00cd;

  public static final int settings_blog_sina_select_list_name=0x7f0d00ce;

  public static final int settings_blog_tencent_select_list=0x7f0d00d0;

  public static final int settings_blog_tencent_select_list_account=0x7f0d00d3;

  public static final int settings_blog_tencent_select_list_image=0x7f0d00d1;

  public static final int settings_blog_tencent_select_list_name=0x7f0d00d2;

  public static final int settings_introduce_button=0x7f0d00c7;

  public static final int settings_version_text=0x7f0d00c6;

  /**
   * The skip IDs follow name order, not number order: four 0x0032, one 0x0033, three 0x0034, two
   * 0x0035. skip_one + 1 is skip_three.
   */
  public static final int skip_four=0x7f0d0032;

  public static final int skip_one=0x7f0d0033;

  public static final int skip_three=0x7f0d0034;

  public static final int skip_two=0x7f0d0035;

  public static final int sms_view=0x7f0d00c3;

  public static final int state=0x7f0d004b;

  public static final int stock_current_price=0x7f0d00eb;

  public static final int stock_high_price=0x7f0d00ef;

  public static final int stock_image=0x7f0d00f1;

  public static final int stock_increase=0x7f0d00ec;

  public static final int stock_low_price=0x7f0d00f0;

  public static final int stock_name=0x7f0d00e9;

  public static final int stock_open_price=0x7f0d00ee;

  public static final int stock_price_change_image=0x7f0d00ed;

  public static final int stock_time=0x7f0d00ea;

  /**
   * textView, textView1 and textView2 are consecutive at 0x0070 to 0x0072.
   */
  public static final int textView=0x7f0d0070;

  public static final int textView1=0x7f0d0071;

  public static final int textView2=0x7f0d0072;

  public static final int unread_message_content=0x7f0d00f3;

  public static final int unread_message_delete=0x7f0d00f5;

  public static final int unread_message_ope=0x7f0d00f4;

  public static final int unread_message_tip=0x7f0d00f2;

  public static final int upgrade_dialog_cancel=0x7f0d00fe;

  public static final int upgrade_dialog_ok=0x7f0d00fd;

  public static final int upgrade_download_background=0x7f0d00fa;

  public static final int upgrade_download_cancel=0x7f0d00fb;

  public static final int upgrade_download_percent=0x7f0d0105;

  public static final int upgrade_download_progress=0x7f0d0104;

  public static final int upgrade_download_title=0x7f0d0102;

  public static final int upgrade_pb_dailog=0x7f0d00f8;

  public static final int upgrade_title=0x7f0d00fc;

  public static final int upgrade_tv_hint=0x7f0d00f9;

  public static final int upgrade_tv_maintain_msg=0x7f0d00ff;

  public static final int upgrade_tv_notice=0x7f0d00f7;

  public static final int upgrade_tv_title=0x7f0d00f6;

  public static final int viewGroup=0x7f0d0038;

  public static final int viewpagerLayout=0x7f0d0049;

  public static final int weather_bg=0x7f0d0107;

  /**
   * Same name as R$drawable.weather_c, but this one is a view ID (0x7f0d0111) and that one is an
   * image (0x7f020118). The same holds for weather_sign, weather_negative, help_arrow, app_icon,
   * message_icon, main_help and main_settings.
   */
  public static final int weather_c=0x7f0d0111;

  public static final int weather_city=0x7f0d0108;

  public static final int weather_current=0x7f0d0113;

  public static final int weather_date=0x7f0d010c;

  public static final int weather_humidity=0x7f0d0109;

  /**
   * weather_item_1 to weather_item_5 are consecutive at 0x0114 to 0x0118, so weather_item_1 + (n -
   * 1) gives item n for n from 1 to 5.
   */
  public static final int weather_item_1=0x7f0d0114;

  public static final int weather_item_2=0x7f0d0115;

  public static final int weather_item_3=0x7f0d0116;

  public static final int weather_item_4=0x7f0d0117;

  public static final int weather_item_5=0x7f0d0118;

  public static final int weather_negative=0x7f0d010d;

  public static final int weather_sign=0x7f0d0110;

  public static final int weather_single_date=0x7f0d00e6;

  public static final int weather_single_image=0x7f0d00e7;

  public static final int weather_single_temp=0x7f0d00e8;

  public static final int weather_single_week=0x7f0d00e5;

  /**
   * weather_temp_tens (0x010e) sorts before weather_temp_single (0x010f). Both sit directly after
   * weather_negative (0x010d).
   */
  public static final int weather_temp_single=0x7f0d010f;

  public static final int weather_temp_tens=0x7f0d010e;

  public static final int weather_uv=0x7f0d010b;

  public static final int weather_whole_day_temp=0x7f0d0112;

  public static final int weather_wind=0x7f0d010a;
}
