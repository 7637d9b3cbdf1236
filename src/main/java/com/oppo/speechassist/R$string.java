package com.oppo.speechassist;

/**
 * Type byte 0x0a, entries 0x0000 to 0x0234. Each value is copied into every class that reads it,
 * so all such classes must be recompiled whenever these numbers change. Resolve values with
 * getString or setText(int). String.valueOf(app_name) would yield the number 2131361792, not the
 * text.
 */
public final class R$string {

  public static final int Friday=0x7f0a00ef;

  /**
   * Highest string entry, 0x0234.
   */
  public static final int HOME_BUTTON_START_TIPS=0x7f0a0234;

  public static final int ISDN=0x7f0a017f;

  /**
   * The weekdays run Monday 0x00eb through Sunday 0x00f1. Calendar.DAY_OF_WEEK counts Sunday as 1,
   * so Monday + (day - 2) is correct for Monday to Saturday but gives after_Tomorrow (0x00ea) for
   * Sunday.
   */
  public static final int Monday=0x7f0a00eb;

  public static final int Saturday=0x7f0a00f0;

  public static final int Sunday=0x7f0a00f1;

  public static final int TTY=0x7f0a0184;

  public static final int Thursday=0x7f0a00ee;

  /**
   * Today, Tomorrow and after_Tomorrow are consecutive at 0x00e8 to 0x00ea, directly before
   * Monday.
   */
  public static final int Today=0x7f0a00e8;

  public static final int Tomorrow=0x7f0a00e9;

  public static final int Tuesday=0x7f0a00ec;

  public static final int Wednesday=0x7f0a00ed;

  public static final int address_person=0x7f0a0194;

  public static final int after_Tomorrow=0x7f0a00ea;

  public static final int alarm_clock=0x7f0a008d;

  public static final int already_cancel=0x7f0a0233;

  /**
   * am_pm_24 (0x0095) comes before am_pm_12 (0x0096), so the numeric order is the reverse of the
   * name order.
   */
  public static final int am_pm_12=0x7f0a0096;

  public static final int am_pm_24=0x7f0a0095;

  public static final int app_add_download_queue=0x7f0a00db;

  public static final int app_angry_birds=0x7f0a00e3;

  public static final int app_cancel=0x7f0a00d0;

  public static final int app_cancel_operation=0x7f0a00c5;

  public static final int app_confirm=0x7f0a00cf;

  public static final int app_dial=0x7f0a00e7;

  public static final int app_download=0x7f0a00d6;

  public static final int app_download_error=0x7f0a00dd;

  public static final int app_download_error_button_text=0x7f0a00cb;

  public static final int app_download_space_error=0x7f0a00de;

  public static final int app_download_tip=0x7f0a00d9;

  public static final int app_downloaded=0x7f0a00dc;

  public static final int app_downloading=0x7f0a00da;

  public static final int app_downloading_button_text=0x7f0a00ca;

  public static final int app_file_lost=0x7f0a00e1;

  public static final int app_hello=0x7f0a00be;

  public static final int app_ifly=0x7f0a00bf;

  public static final int app_install=0x7f0a00d1;

  public static final int app_install_confirm=0x7f0a00c9;

  public static final int app_install_error=0x7f0a00e0;

  public static final int app_install_error_button_text=0x7f0a00ce;

  public static final int app_installed=0x7f0a00d3;

  public static final int app_installing_button_text=0x7f0a00cd;

  public static final int app_list_reply=0x7f0a00c3;

  public static final int app_list_reply_and=0x7f0a00c4;

  public static final int app_more=0x7f0a00c7;

  /**
   * Entry 0x0000 of the string type. The name also exists in R$color and R$id with other values.
   */
  public static final int app_name=0x7f0a0000;

  public static final int app_net_error=0x7f0a00df;

  public static final int app_network_error=0x7f0a00c6;

  public static final int app_none=0x7f0a00d7;

  public static final int app_not_exist=0x7f0a00c8;

  public static final int app_open=0x7f0a00d4;

  public static final int app_open_confirm=0x7f0a00d5;

  public static final int app_open_phone_panel=0x7f0a00e5;

  public static final int app_opening=0x7f0a00c1;

  public static final int app_phone=0x7f0a00e6;

  public static final int app_phone_panel=0x7f0a00e4;

  public static final int app_receiver_error=0x7f0a00e2;

  public static final int app_search_result=0x7f0a00c2;

  public static final int app_searching=0x7f0a00c0;

  public static final int app_store=0x7f0a00d2;

  public static final int app_store_not_exist=0x7f0a00d8;

  public static final int app_waiting_button_text=0x7f0a00cc;

  public static final int back_call=0x7f0a017c;

  public static final int begin_talk=0x7f0a0005;

  public static final int begin_talk_web=0x7f0a0006;

  public static final int blog_message_add_media_photo_error=0x7f0a011e;

  public static final int blog_message_capture=0x7f0a011c;

  public static final int blog_message_choose_photo=0x7f0a011b;

  public static final int blog_message_clear_text=0x7f0a0122;

  public static final int blog_message_clear_text_tip=0x7f0a0121;

  public static final int blog_message_gallery=0x7f0a011d;

  public static final int blog_message_hint=0x7f0a0119;

  public static final int blog_message_record_tip=0x7f0a011a;

  public static final int blog_message_send_blank_error=0x7f0a011f;

  public static final int blog_message_send_cancel=0x7f0a0127;

  public static final int blog_message_send_fail=0x7f0a0126;

  public static final int blog_message_send_over_error=0x7f0a0120;

  public static final int blog_message_send_success=0x7f0a0125;

  public static final int blog_message_send_tip=0x7f0a0123;

  public static final int blog_message_sending=0x7f0a0124;

  public static final int blog_network_error=0x7f0a012b;

  public static final int blog_qzone=0x7f0a0117;

  public static final int blog_renren=0x7f0a0116;

  public static final int blog_set_account_fail=0x7f0a012a;

  public static final int blog_set_account_success=0x7f0a0129;

  public static final int blog_set_account_tip=0x7f0a0128;

  public static final int blog_sina=0x7f0a0115;

  public static final int blog_tencent=0x7f0a0114;

  public static final int blog_type_select_error=0x7f0a0118;

  public static final int blog_type_select_title=0x7f0a0110;

  public static final int bt=0x7f0a003d;

  public static final int bt_close=0x7f0a0047;

  public static final int bt_open=0x7f0a0044;

  public static final int bt_setting=0x7f0a007c;

  public static final int call_accept=0x7f0a0231;

  public static final int called_alter=0x7f0a01af;

  public static final int can_not_create_remind=0x7f0a0097;

  /**
   * cancel, cancel1 and ok are consecutive at 0x022e to 0x0230. They are separate from app_cancel,
   * reminders_cancel, msg_cancle, titil_cancle and upgrade_cancel, each of which has its own
   * value.
   */
  public static final int cancel=0x7f0a022e;

  public static final int cancel1=0x7f0a022f;

  public static final int cancel_send_message=0x7f0a018b;

  public static final int car_call=0x7f0a017d;

  public static final int centigrade=0x7f0a00f6;

  public static final int close_bt=0x7f0a0046;

  public static final int close_bt1=0x7f0a0048;

  public static final int close_gps=0x7f0a0058;

  public static final int close_gps1=0x7f0a005a;

  public static final int close_ringer=0x7f0a0064;

  public static final int close_ringer1=0x7f0a0066;

  public static final int close_screen_rotation=0x7f0a005e;

  public static final int close_screen_rotation1=0x7f0a0060;

  public static final int close_waifa=0x7f0a0052;

  public static final int close_waifa1=0x7f0a0054;

  public static final int close_wifi=0x7f0a004f;

  public static final int close_wifi1=0x7f0a0051;

  public static final int closed_bt_string=0x7f0a0072;

  public static final int closed_gps_string=0x7f0a0076;

  public static final int closed_ringer_string=0x7f0a007a;

  public static final int closed_screen_rotation_string=0x7f0a0078;

  public static final int closed_wifi_string=0x7f0a0074;

  public static final int closing_bt_string=0x7f0a0068;

  public static final int closing_gps_string=0x7f0a006c;

  public static final int closing_ringer_string=0x7f0a0070;

  public static final int closing_screen_rotation_string=0x7f0a006e;

  public static final int closing_wifi_string=0x7f0a006a;

  public static final int company_call=0x7f0a017e;

  public static final int contact_menu_1=0x7f0a0008;

  public static final int contact_menu_2=0x7f0a0009;

  public static final int contact_menu_3=0x7f0a000a;

  public static final int contact_menu_4=0x7f0a000b;

  public static final int contact_menu_5=0x7f0a000c;

  public static final int contact_menu_6=0x7f0a000d;

  public static final int create=0x7f0a0092;

  public static final int create_contact=0x7f0a00a4;

  public static final int create_contact_name=0x7f0a018f;

  public static final int create_contact_number=0x7f0a0190;

  public static final int create_contact_title=0x7f0a01a0;

  public static final int create_new_contact=0x7f0a0208;

  public static final int create_new_contact_tip=0x7f0a020b;

  public static final int creating_alarm_clock=0x7f0a008b;

  public static final int creating_contact=0x7f0a01ac;

  /**
   * The _1 price strings repeat the base order five entries later: current_price 0x01b3 + 5 =
   * 0x01b8 = current_price_1, and high_price 0x01b6 + 5 = 0x01bb = high_price_1.
   */
  public static final int current_price=0x7f0a01b3;

  public static final int current_price_1=0x7f0a01b8;

  public static final int date_format=0x7f0a01bd;

  public static final int del=0x7f0a008f;

  public static final int delete_button=0x7f0a0192;

  public static final int delete_operation=0x7f0a01ae;

  public static final int desc=0x7f0a0093;

  public static final int dial_view_open=0x7f0a01a4;

  public static final int dialing_call=0x7f0a01a2;

  /**
   * dialog_meet_you (0x00a1) sits between dialog_for_help (0x00a0) and dialog_for_help1 (0x00a2).
   * The 1-suffixed string is therefore two entries on, not one.
   */
  public static final int dialog_for_help=0x7f0a00a0;

  public static final int dialog_for_help1=0x7f0a00a2;

  public static final int dialog_hello=0x7f0a009f;

  public static final int dialog_meet_you=0x7f0a00a1;

  public static final int dialog_meet_you1=0x7f0a00a3;

  public static final int dlrate=0x7f0a0229;

  public static final int empty_content=0x7f0a018d;

  public static final int empty_name_alter=0x7f0a019e;

  public static final int empty_number_alter=0x7f0a019f;

  public static final int entry_ok=0x7f0a007b;

  public static final int fail=0x7f0a008e;

  public static final int find_call=0x7f0a017b;

  public static final int from=0x7f0a0197;

  public static final int get_more=0x7f0a00a7;

  public static final int gps=0x7f0a0040;

  public static final int gps_close=0x7f0a0059;

  public static final int gps_open=0x7f0a0056;

  public static final int grammar_build_error=0x7f0a0007;

  public static final int help_info=0x7f0a0218;

  public static final int help_return=0x7f0a01c9;

  public static final int help_view_title=0x7f0a0207;

  public static final int helper_call=0x7f0a0187;

  public static final int high_price=0x7f0a01b6;

  public static final int high_price_1=0x7f0a01bb;

  public static final int home=0x7f0a0177;

  public static final int home_fox=0x7f0a017a;

  public static final int humidity=0x7f0a00f2;

  public static final int i_am=0x7f0a009e;

  public static final int ifly=0x7f0a009b;

  public static final int ifly_1=0x7f0a009c;

  public static final int in_calling=0x7f0a01b0;

  public static final int incoming_call_answer=0x7f0a021a;

  public static final int incoming_call_answered=0x7f0a021b;

  public static final int incoming_call_end=0x7f0a021c;

  public static final int incoming_call_ended=0x7f0a021d;

  public static final int incoming_call_tip=0x7f0a021e;

  public static final int incoming_error_tip=0x7f0a021f;

  public static final int incoming_message_tip_one=0x7f0a0220;

  public static final int incoming_message_tip_two=0x7f0a0221;

  public static final int increasement=0x7f0a01b4;

  public static final int increasement_1=0x7f0a01b9;

  public static final int init_ok=0x7f0a0012;

  public static final int input_message_content_tip=0x7f0a0211;

  public static final int input_name_tip=0x7f0a0209;

  public static final int input_number_tip=0x7f0a020a;

  public static final int loading=0x7f0a00a8;

  public static final int low_price=0x7f0a01b7;

  public static final int low_price_1=0x7f0a01bc;

  public static final int main_btn_idle=0x7f0a0025;

  public static final int main_btn_recognizing=0x7f0a0027;

  public static final int main_btn_recording=0x7f0a0026;

  public static final int main_dialog_quit_msg=0x7f0a0011;

  public static final int main_dialog_quit_title=0x7f0a0010;

  public static final int manual_selected=0x7f0a0213;

  public static final int map_hint=0x7f0a00ba;

  public static final int map_server_app=0x7f0a00a6;

  public static final int max_temp=0x7f0a00f4;

  public static final int media_load_hint1=0x7f0a00b5;

  public static final int media_load_hint2=0x7f0a00b6;

  public static final int media_search_none_hint=0x7f0a00b8;

  public static final int media_search_none_song=0x7f0a00b7;

  public static final int media_searching=0x7f0a00b9;

  public static final int menu_about=0x7f0a0039;

  public static final int menu_help=0x7f0a003c;

  public static final int menu_return=0x7f0a003b;

  public static final int menu_settings=0x7f0a003a;

  public static final int message=0x7f0a01c8;

  public static final int message_content=0x7f0a0199;

  public static final int message_content_tip=0x7f0a0212;

  public static final int message_opened=0x7f0a01a7;

  public static final int message_read_tip=0x7f0a019a;

  public static final int message_reply_tip=0x7f0a019b;

  public static final int min_temp=0x7f0a00f5;

  public static final int mms_call=0x7f0a0188;

  public static final int msg_begin_record=0x7f0a0022;

  public static final int msg_cancle=0x7f0a0021;

  public static final int msg_hava_res=0x7f0a0023;

  public static final int msg_ok=0x7f0a0020;

  public static final int msg_ok_to_repeat=0x7f0a001e;

  public static final int msg_return=0x7f0a0024;

  public static final int msg_title=0x7f0a001d;

  public static final int negative=0x7f0a00f7;

  public static final int news_error=0x7f0a010f;

  public static final int no_contacts_alter=0x7f0a01ad;

  public static final int no_simcard=0x7f0a018e;

  public static final int no_unread_message=0x7f0a01a1;

  public static final int not_location=0x7f0a00bd;

  public static final int null_text=0x7f0a00bb;

  public static final int office_call=0x7f0a0185;

  public static final int office_find_call=0x7f0a0186;

  public static final int ohter_anything=0x7f0a0082;

  public static final int ok=0x7f0a0230;

  public static final int one_key_clear=0x7f0a007e;

  public static final int one_key_clear_failed=0x7f0a0081;

  public static final int one_key_cleared=0x7f0a0080;

  public static final int one_key_clearing=0x7f0a007f;

  public static final int ope_continue=0x7f0a0217;

  /**
   * Each switch has a triple in the order open_x, x_open, open_x1. For example, open_bt 0x0043,
   * bt_open 0x0044, open_bt1 0x0045. So open_bt + 1 is bt_open, not open_bt1.
   */
  public static final int open_bt=0x7f0a0043;

  public static final int open_bt1=0x7f0a0045;

  public static final int open_dial_view=0x7f0a01a3;

  public static final int open_gps=0x7f0a0055;

  public static final int open_gps1=0x7f0a0057;

  public static final int open_price=0x7f0a01b5;

  public static final int open_price_1=0x7f0a01ba;

  public static final int open_ringer=0x7f0a0061;

  public static final int open_ringer1=0x7f0a0063;

  public static final int open_screen_rotation=0x7f0a005b;

  public static final int open_screen_rotation1=0x7f0a005d;

  public static final int open_waifa=0x7f0a004c;

  public static final int open_waifa1=0x7f0a004e;

  public static final int open_wifi=0x7f0a0049;

  public static final int open_wifi1=0x7f0a004b;

  public static final int opening_alarm_clock=0x7f0a008c;

  public static final int openned_bt_string=0x7f0a0071;

  public static final int openned_gps_string=0x7f0a0075;

  public static final int openned_ringer_string=0x7f0a0079;

  public static final int openned_screen_rotation_string=0x7f0a0077;

  public static final int openned_wifi_string=0x7f0a0073;

  /**
   * The progress strings alternate per switch: openning_bt 0x0067, closing_bt 0x0068,
   * openning_wifi 0x0069, and so on. The finished forms follow ten entries later, so
   * openning_wifi_string + 10 = 0x7f0a0073 = openned_wifi_string. This holds only while the order
   * stays fixed.
   */
  public static final int openning_bt_string=0x7f0a0067;

  public static final int openning_gps_string=0x7f0a006b;

  public static final int openning_message=0x7f0a01a6;

  public static final int openning_ringer_string=0x7f0a006f;

  public static final int openning_screen_rotation_string=0x7f0a006d;

  public static final int openning_website=0x7f0a01c0;

  public static final int openning_wifi_string=0x7f0a0069;

  public static final int oppo_service_number_one=0x7f0a0226;

  public static final int oppo_service_number_two=0x7f0a0227;

  public static final int other=0x7f0a0189;

  public static final int other1=0x7f0a018a;

  public static final int other_fox=0x7f0a0181;

  public static final int phone=0x7f0a0176;

  public static final int play_time=0x7f0a0228;

  public static final int please_open_gps=0x7f0a00bc;

  public static final int read=0x7f0a0195;

  public static final int recognition_again=0x7f0a0004;

  public static final int recognition_failure=0x7f0a0003;

  public static final int recognition_mess=0x7f0a0002;

  public static final int refuse_call=0x7f0a0232;

  public static final int reminder_error_readagain=0x7f0a0099;

  public static final int reminder_ok_cancel=0x7f0a0098;

  public static final int reminder_sorry=0x7f0a009a;

  public static final int reminders_cancel=0x7f0a0085;

  public static final int reminders_content=0x7f0a0091;

  public static final int reminders_create=0x7f0a0086;

  public static final int reminders_ok=0x7f0a0084;

  public static final int reminders_save=0x7f0a0083;

  public static final int reminders_save_cancel=0x7f0a0089;

  public static final int reminders_save_success=0x7f0a0087;

  public static final int reminders_save_unsuccess=0x7f0a0088;

  public static final int reminders_save_unsuccess_for_ten=0x7f0a008a;

  public static final int reminders_time=0x7f0a0090;

  public static final int repeat_content=0x7f0a0214;

  public static final int reply=0x7f0a0196;

  public static final int res_actioin_error=0x7f0a001f;

  public static final int res_client_error=0x7f0a0018;

  /**
   * res_error through res_service_busy form one block, 0x0013 to 0x001c. res_actioin_error
   * (0x001f) lies outside it.
   */
  public static final int res_error=0x7f0a0013;

  public static final int res_net_error=0x7f0a0015;

  public static final int res_net_timeout=0x7f0a0014;

  public static final int res_no_match=0x7f0a0019;

  public static final int res_recode_error=0x7f0a0016;

  public static final int res_response_timeout=0x7f0a001b;

  public static final int res_service_busy=0x7f0a001c;

  public static final int res_service_error=0x7f0a0017;

  public static final int res_speech_timeout=0x7f0a001a;

  public static final int rest_comm_num_unit=0x7f0a00b3;

  public static final int rest_comm_total_name=0x7f0a00b2;

  public static final int rest_comment_title=0x7f0a00b1;

  public static final int rest_dish_title=0x7f0a00af;

  public static final int rest_filterstring=0x7f0a00ac;

  public static final int rest_itemview_nocomment=0x7f0a01c7;

  public static final int rest_link_app=0x7f0a00ad;

  public static final int rest_load_more_hint=0x7f0a01c5;

  public static final int rest_loading_hint=0x7f0a01c6;

  public static final int rest_no_search_hint=0x7f0a00aa;

  public static final int rest_price_symbol=0x7f0a00ae;

  public static final int rest_searching=0x7f0a00b4;

  public static final int rest_searching_char=0x7f0a00a9;

  public static final int rest_shop_title=0x7f0a00b0;

  public static final int rest_title=0x7f0a00ab;

  public static final int ringer=0x7f0a0042;

  public static final int ringer_close=0x7f0a0065;

  public static final int ringer_open=0x7f0a0062;

  public static final int save_button=0x7f0a0191;

  public static final int save_contact_fail=0x7f0a019d;

  public static final int save_contact_success=0x7f0a019c;

  public static final int screen_rotation=0x7f0a0041;

  public static final int screen_rotation_close=0x7f0a005f;

  public static final int screen_rotation_open=0x7f0a005c;

  public static final int search_contacts_error=0x7f0a01ab;

  public static final int search_error=0x7f0a01be;

  public static final int search_none=0x7f0a00a5;

  public static final int search_stock=0x7f0a01b1;

  public static final int search_wrong=0x7f0a010a;

  public static final int searching=0x7f0a01c3;

  public static final int searching_contacts=0x7f0a01aa;

  public static final int searching_unread_message=0x7f0a01a9;

  /**
   * The suffixed variants are not numbered in order: the base is 0x020c, _call 0x020d, _message
   * 0x020e, _1 0x020f, _2 0x0210.
   */
  public static final int selected_contact_number_tip=0x7f0a020c;

  public static final int selected_contact_number_tip_1=0x7f0a020f;

  public static final int selected_contact_number_tip_2=0x7f0a0210;

  public static final int selected_contact_number_tip_call=0x7f0a020d;

  public static final int selected_contact_number_tip_message=0x7f0a020e;

  public static final int selected_similar_contect=0x7f0a0215;

  public static final int selected_single_contact_number=0x7f0a0216;

  public static final int send_button=0x7f0a0193;

  public static final int send_message=0x7f0a018c;

  public static final int sending_message=0x7f0a01a8;

  public static final int set_advance_vad_off_sample=0x7f0a0034;

  public static final int set_advance_vad_on_sample=0x7f0a0033;

  public static final int set_vad_off_sample=0x7f0a0031;

  public static final int set_vad_on_sample=0x7f0a0030;

  public static final int settings_about=0x7f0a0151;

  public static final int settings_animation_text=0x7f0a0141;

  public static final int settings_blog_account_exit=0x7f0a014c;

  public static final int settings_blog_account_exit_fail=0x7f0a014f;

  public static final int settings_blog_account_exit_success=0x7f0a014e;

  public static final int settings_blog_account_exiting=0x7f0a014d;

  public static final int settings_blog_account_login=0x7f0a014a;

  public static final int settings_blog_clear_account_tip=0x7f0a014b;

  public static final int settings_blog_login_account=0x7f0a0148;

  public static final int settings_blog_login_password=0x7f0a0149;

  public static final int settings_broadcast_style=0x7f0a0134;

  public static final int settings_check_update=0x7f0a0150;

  public static final int settings_close=0x7f0a0133;

  public static final int settings_contact_email=0x7f0a0155;

  public static final int settings_contact_sina_blog=0x7f0a0156;

  public static final int settings_contact_tencent_blog=0x7f0a0157;

  public static final int settings_desktop_suspender=0x7f0a0137;

  public static final int settings_desktop_suspender_summary=0x7f0a0138;

  public static final int settings_edit_name=0x7f0a0143;

  public static final int settings_incomingcall=0x7f0a012e;

  public static final int settings_incomingmessage=0x7f0a012f;

  public static final int settings_introduce=0x7f0a0152;

  public static final int settings_introduce_info=0x7f0a0153;

  public static final int settings_name=0x7f0a0142;

  public static final int settings_name_invalid_error=0x7f0a0146;

  public static final int settings_name_null_error=0x7f0a0144;

  public static final int settings_name_over_error=0x7f0a0145;

  public static final int settings_official_website=0x7f0a0154;

  public static final int settings_open=0x7f0a0132;

  public static final int settings_set_blog_account=0x7f0a0147;

  public static final int settings_shake_launch=0x7f0a0135;

  public static final int settings_shake_launch_summary=0x7f0a0136;

  public static final int settings_sound=0x7f0a0130;

  public static final int settings_sound_summary=0x7f0a0131;

  public static final int settings_speech_arouse=0x7f0a013b;

  public static final int settings_speech_arouse_summary=0x7f0a013c;

  public static final int settings_speech_assist=0x7f0a012c;

  public static final int settings_speech_enable_homekey=0x7f0a013d;

  public static final int settings_speech_enable_homekey_summary=0x7f0a013e;

  public static final int settings_speech_guidance=0x7f0a0140;

  public static final int settings_speech_show_help_info=0x7f0a013f;

  public static final int settings_speech_unlock=0x7f0a0139;

  public static final int settings_speech_unlock_summary=0x7f0a013a;

  public static final int settings_speech_voice=0x7f0a0222;

  public static final int settings_start_ways=0x7f0a012d;

  public static final int sina=0x7f0a0113;

  public static final int small_oppo=0x7f0a009d;

  public static final int speech_error_initial=0x7f0a0204;

  public static final int speech_error_initialing=0x7f0a0205;

  public static final int speech_error_network_time_out=0x7f0a0200;

  /**
   * The speech_error_ strings are consecutive at 0x01ff to 0x0206, starting with no_input and
   * ending with server_busy.
   */
  public static final int speech_error_no_input=0x7f0a01ff;

  public static final int speech_error_no_network=0x7f0a0201;

  public static final int speech_error_record=0x7f0a0202;

  public static final int speech_error_record_time_out=0x7f0a0203;

  public static final int speech_error_server_busy=0x7f0a0206;

  public static final int speech_help_blog=0x7f0a01f4;

  public static final int speech_help_blog_item_1=0x7f0a01f5;

  public static final int speech_help_blog_item_2=0x7f0a01f6;

  public static final int speech_help_blog_item_3=0x7f0a01f7;

  public static final int speech_help_blog_item_4=0x7f0a01f8;

  public static final int speech_help_chat=0x7f0a01f9;

  public static final int speech_help_chat_item_1=0x7f0a01fa;

  public static final int speech_help_chat_item_2=0x7f0a01fb;

  public static final int speech_help_chat_item_3=0x7f0a01fc;

  public static final int speech_help_contact=0x7f0a01d3;

  public static final int speech_help_contact_item_1=0x7f0a01d4;

  public static final int speech_help_contact_item_2=0x7f0a01d5;

  public static final int speech_help_contact_item_3=0x7f0a01d6;

  /**
   * Each speech_help_ topic is followed directly by its items, for example dial 0x01ca then items
   * 1 to 4 at 0x01cb to 0x01ce. Topics have two to four items, so no fixed stride reaches the next
   * topic.
   */
  public static final int speech_help_dial=0x7f0a01ca;

  public static final int speech_help_dial_item_1=0x7f0a01cb;

  public static final int speech_help_dial_item_2=0x7f0a01cc;

  public static final int speech_help_dial_item_3=0x7f0a01cd;

  public static final int speech_help_dial_item_4=0x7f0a01ce;

  public static final int speech_help_food=0x7f0a01e0;

  public static final int speech_help_food_item_1=0x7f0a01e1;

  public static final int speech_help_food_item_2=0x7f0a01e2;

  public static final int speech_help_map=0x7f0a01ed;

  public static final int speech_help_map_item_1=0x7f0a01ee;

  public static final int speech_help_map_item_2=0x7f0a01ef;

  public static final int speech_help_music=0x7f0a01e3;

  public static final int speech_help_music_item_1=0x7f0a01e4;

  public static final int speech_help_music_item_2=0x7f0a01e5;

  public static final int speech_help_open_app=0x7f0a01dc;

  public static final int speech_help_open_app_item_1=0x7f0a01dd;

  public static final int speech_help_open_app_item_2=0x7f0a01de;

  public static final int speech_help_open_app_item_3=0x7f0a01df;

  public static final int speech_help_reminder=0x7f0a01d7;

  public static final int speech_help_reminder_item_1=0x7f0a01d8;

  public static final int speech_help_reminder_item_2=0x7f0a01d9;

  public static final int speech_help_reminder_item_3=0x7f0a01da;

  public static final int speech_help_reminder_item_4=0x7f0a01db;

  public static final int speech_help_setting=0x7f0a01f0;

  public static final int speech_help_setting_item_1=0x7f0a01f1;

  public static final int speech_help_setting_item_2=0x7f0a01f2;

  public static final int speech_help_setting_item_3=0x7f0a01f3;

  public static final int speech_help_sms=0x7f0a01cf;

  public static final int speech_help_sms_item_1=0x7f0a01d0;

  public static final int speech_help_sms_item_2=0x7f0a01d1;

  public static final int speech_help_sms_item_3=0x7f0a01d2;

  public static final int speech_help_tick_info=0x7f0a01e6;

  public static final int speech_help_tick_info_item_1=0x7f0a01e7;

  public static final int speech_help_tick_info_item_2=0x7f0a01e8;

  public static final int speech_help_tip_network_unavalible=0x7f0a01fe;

  public static final int speech_help_tip_no_input=0x7f0a01fd;

  public static final int speech_help_weather_stock=0x7f0a01e9;

  public static final int speech_help_weather_stock_item_1=0x7f0a01ea;

  public static final int speech_help_weather_stock_item_2=0x7f0a01eb;

  public static final int speech_help_weather_stock_item_3=0x7f0a01ec;

  public static final int speech_voice_cancel=0x7f0a0224;

  public static final int speech_voice_default=0x7f0a0225;

  public static final int speech_voice_select=0x7f0a0223;

  public static final int success=0x7f0a0094;

  public static final int summary_response_timeout=0x7f0a002c;

  public static final int summary_sensitivity=0x7f0a002a;

  public static final int summary_set_default=0x7f0a0036;

  public static final int summary_speech_timeout=0x7f0a002e;

  public static final int telephone=0x7f0a0183;

  public static final int temp_symbol=0x7f0a00f9;

  public static final int tencent=0x7f0a0111;

  public static final int tencent1=0x7f0a0112;

  public static final int text_about=0x7f0a022b;

  public static final int text_exsample=0x7f0a022c;

  public static final int text_exsample_2=0x7f0a022d;

  public static final int text_title_intent=0x7f0a0001;

  public static final int titil_cancle=0x7f0a0038;

  public static final int titil_ok=0x7f0a0037;

  public static final int title_aital_setup=0x7f0a0028;

  public static final int title_response_timeout=0x7f0a002b;

  public static final int title_sensitivity=0x7f0a0029;

  public static final int title_set_advance_vad=0x7f0a0032;

  public static final int title_set_default=0x7f0a0035;

  public static final int title_set_vad=0x7f0a002f;

  public static final int title_speech_timeout=0x7f0a002d;

  public static final int toast_stop_recognize=0x7f0a000f;

  public static final int toast_stop_record=0x7f0a000e;

  public static final int totaltime=0x7f0a022a;

  public static final int translate_error=0x7f0a01c4;

  public static final int unknow_stock=0x7f0a01b2;

  public static final int unknow_website=0x7f0a01bf;

  public static final int unread_message=0x7f0a0198;

  public static final int upgrade_cancel=0x7f0a0170;

  public static final int upgrade_confirm=0x7f0a0168;

  public static final int upgrade_dailog_tip_title=0x7f0a0175;

  public static final int upgrade_dialog_download_fail=0x7f0a0165;

  public static final int upgrade_dialog_download_ing=0x7f0a0163;

  public static final int upgrade_dialog_download_pause=0x7f0a0164;

  public static final int upgrade_dialog_force_upgrade_label=0x7f0a015b;

  public static final int upgrade_dialog_force_upgrade_title=0x7f0a015a;

  public static final int upgrade_dialog_upgrade_label=0x7f0a015e;

  public static final int upgrade_download_background=0x7f0a0172;

  public static final int upgrade_download_cancel=0x7f0a0162;

  public static final int upgrade_download_pause=0x7f0a0160;

  public static final int upgrade_download_resume=0x7f0a0161;

  public static final int upgrade_error_md5=0x7f0a016d;

  public static final int upgrade_fail=0x7f0a016c;

  public static final int upgrade_maintain_title=0x7f0a0166;

  public static final int upgrade_network_error=0x7f0a016a;

  public static final int upgrade_no_enough_space=0x7f0a016b;

  public static final int upgrade_no_need=0x7f0a0174;

  public static final int upgrade_no_sdcard=0x7f0a016f;

  public static final int upgrade_notify_install_fail=0x7f0a015f;

  public static final int upgrade_notify_upgrade_content=0x7f0a0159;

  public static final int upgrade_notify_upgrade_label=0x7f0a0158;

  public static final int upgrade_ok=0x7f0a0171;

  public static final int upgrade_retry=0x7f0a016e;

  public static final int upgrade_tv_title=0x7f0a0173;

  public static final int upgrade_update_already=0x7f0a0167;

  public static final int upgrade_update_checking=0x7f0a0169;

  public static final int upgrade_update_later=0x7f0a015d;

  public static final int upgrade_update_now=0x7f0a015c;

  public static final int uv_desc=0x7f0a00f3;

  public static final int waifa=0x7f0a003f;

  public static final int waifa_close=0x7f0a0053;

  public static final int waifa_open=0x7f0a004d;

  public static final int weather=0x7f0a00f8;

  public static final int weather_big=0x7f0a0106;

  public static final int weather_cloudy=0x7f0a0100;

  public static final int weather_dust=0x7f0a0103;

  public static final int weather_fog=0x7f0a00fd;

  public static final int weather_froze=0x7f0a0101;

  public static final int weather_middle=0x7f0a0105;

  public static final int weather_network_error=0x7f0a010d;

  public static final int weather_not_support=0x7f0a010c;

  public static final int weather_rain=0x7f0a00fb;

  public static final int weather_sand=0x7f0a0102;

  public static final int weather_search=0x7f0a010b;

  public static final int weather_shower=0x7f0a0109;

  /**
   * weather_small, weather_middle and weather_big are consecutive at 0x0104 to 0x0106, inside the
   * weather-condition block that runs from 0x00fb to 0x0109.
   */
  public static final int weather_small=0x7f0a0104;

  public static final int weather_snow=0x7f0a00fc;

  public static final int weather_storm=0x7f0a0107;

  public static final int weather_sun=0x7f0a00fe;

  public static final int weather_symbol_to=0x7f0a00fa;

  public static final int weather_thunder=0x7f0a0108;

  public static final int weather_tip=0x7f0a010e;

  public static final int weather_yin=0x7f0a00ff;

  public static final int websit_error=0x7f0a01c1;

  public static final int websit_open=0x7f0a01c2;

  public static final int who_want_to_dial=0x7f0a01a5;

  public static final int who_want_to_send_message=0x7f0a0219;

  public static final int wifi=0x7f0a003e;

  public static final int wifi_close=0x7f0a0050;

  public static final int wifi_open=0x7f0a004a;

  public static final int wifi_setting=0x7f0a007d;

  public static final int wireless=0x7f0a0182;

  public static final int work=0x7f0a0178;

  public static final int work_fox=0x7f0a0179;

  public static final int zongji=0x7f0a0180;
}
