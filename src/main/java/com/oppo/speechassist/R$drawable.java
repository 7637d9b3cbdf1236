package com.oppo.speechassist;

/**
 * Type byte 0x02. Within one type, the entry index in the low 16 bits is what identifies a
 * drawable; its position in this file does not. A Java constant variable like these is copied into
 * every class that reads it, so any change here needs those classes recompiled too.
 */
public final class R$drawable {

  /**
   * alarm_0 through alarm_9 occupy entries 0x0000 to 0x0009. So alarm_0 + 7 equals alarm_7
   * (0x7f020007), but only while no drawable sorts in between them.
   */
  public static final int alarm_0=0x7f020000;

  public static final int alarm_1=0x7f020001;

  public static final int alarm_2=0x7f020002;

  public static final int alarm_3=0x7f020003;

  public static final int alarm_4=0x7f020004;

  public static final int alarm_5=0x7f020005;

  public static final int alarm_6=0x7f020006;

  public static final int alarm_7=0x7f020007;

  public static final int alarm_8=0x7f020008;

  public static final int alarm_9=0x7f020009;

  public static final int alarm_clock_bg=0x7f02000a;

  public static final int alarm_icon=0x7f02000b;

  /**
   * am (0x000c) and pm (0x00cf) are far apart. Choose between them by name, not by offset.
   */
  public static final int am=0x7f02000c;

  /**
   * The app_button_ states run from 0x000d to 0x0015 in name order. A new state drawable would
   * renumber every entry after it.
   */
  public static final int app_button_download_error=0x7f02000d;

  public static final int app_button_downloading=0x7f02000e;

  public static final int app_button_install=0x7f02000f;

  public static final int app_button_install_error=0x7f020010;

  public static final int app_button_installed=0x7f020011;

  public static final int app_button_installing=0x7f020012;

  public static final int app_button_nearme=0x7f020013;

  public static final int app_button_open=0x7f020014;

  public static final int app_button_waiting=0x7f020015;

  public static final int app_download_progress_bg=0x7f020016;

  public static final int app_download_progress_fill=0x7f020017;

  public static final int app_download_progress_style=0x7f020018;

  public static final int app_icon=0x7f020019;

  public static final int app_list_item_selector=0x7f02001a;

  public static final int application_background=0x7f02001b;

  public static final int back_button_hl=0x7f02001c;

  public static final int back_button_normal=0x7f02001d;

  public static final int big_dial_icon=0x7f02001e;

  public static final int big_message_icon=0x7f02001f;

  /**
   * black, blue, summary and currentposition_and_source come after wifi_icon (0x0148) at 0x0149 to
   * 0x014c. Entry numbers therefore do not follow name order across the whole type.
   */
  public static final int black=0x7f020149;

  public static final int blog_choose_photo_cancel_selector=0x7f020020;

  public static final int blog_choose_photo_list_bg=0x7f020021;

  public static final int blog_choose_photo_list_hl=0x7f020022;

  public static final int blog_choose_photo_list_line=0x7f020023;

  public static final int blog_choose_photo_list_selector=0x7f020024;

  public static final int blog_choose_photo_list_tail_button_hl=0x7f020025;

  public static final int blog_choose_photo_list_tail_button_n=0x7f020026;

  public static final int blog_choose_photo_list_top=0x7f020027;

  public static final int blog_dialog_button_left_hl=0x7f020028;

  public static final int blog_dialog_button_left_n=0x7f020029;

  public static final int blog_dialog_button_left_selector=0x7f02002a;

  public static final int blog_dialog_button_right_hl=0x7f02002b;

  public static final int blog_dialog_button_right_n=0x7f02002c;

  public static final int blog_dialog_button_right_selector=0x7f02002d;

  public static final int blog_icon_at_hl=0x7f02002e;

  public static final int blog_icon_at_n=0x7f02002f;

  public static final int blog_icon_at_oppo_hl=0x7f020030;

  public static final int blog_icon_at_oppo_n=0x7f020031;

  public static final int blog_icon_at_oppo_selector=0x7f020032;

  public static final int blog_icon_at_selector=0x7f020033;

  public static final int blog_icon_face_hl=0x7f020034;

  public static final int blog_icon_face_n=0x7f020035;

  public static final int blog_icon_photo_hl=0x7f020036;

  public static final int blog_icon_photo_n=0x7f020037;

  public static final int blog_icon_photo_selector=0x7f020038;

  public static final int blog_icon_sign_hl=0x7f020039;

  public static final int blog_icon_sign_n=0x7f02003a;

  public static final int blog_icon_sign_selector=0x7f02003b;

  public static final int blog_qzone=0x7f02003c;

  public static final int blog_qzone_icon=0x7f02003d;

  public static final int blog_renren=0x7f02003e;

  public static final int blog_renren_icon=0x7f02003f;

  public static final int blog_sina=0x7f020040;

  public static final int blog_sina_icon=0x7f020041;

  public static final int blog_tencent=0x7f020042;

  public static final int blog_tencent_icon=0x7f020043;

  public static final int blue=0x7f02014a;

  public static final int btooth_icon=0x7f020044;

  public static final int button_cancel=0x7f020045;

  public static final int button_entry=0x7f020046;

  public static final int button_entry_press=0x7f020047;

  public static final int button_left_disable=0x7f020048;

  public static final int button_ok=0x7f020049;

  public static final int button_right_disable=0x7f02004a;

  public static final int button_text_bt_set=0x7f02004b;

  public static final int button_text_cancel=0x7f02004c;

  public static final int button_text_ok=0x7f02004d;

  public static final int button_text_wifi_set=0x7f02004e;

  public static final int contact_icon=0x7f02004f;

  public static final int contact_icon_girl=0x7f020050;

  public static final int currentposition_and_source=0x7f02014c;

  public static final int dailog_waiting_bg=0x7f020051;

  public static final int decrease=0x7f020052;

  public static final int default_stock=0x7f020053;

  public static final int dial_icon=0x7f020054;

  public static final int dialog_content_bg=0x7f020055;

  public static final int dialog_left=0x7f020056;

  public static final int dialog_right=0x7f020057;

  public static final int dialog_tail_button_left=0x7f020058;

  public static final int dialog_tail_button_left_hl=0x7f020059;

  public static final int dialog_tail_button_one=0x7f02005a;

  public static final int dialog_tail_button_one_hl=0x7f02005b;

  public static final int dialog_tail_button_right=0x7f02005c;

  public static final int dialog_tail_button_right_hl=0x7f02005d;

  public static final int dialog_top=0x7f02005e;

  public static final int first_skip_button=0x7f02005f;

  public static final int gps_icon=0x7f020060;

  public static final int guidance_app=0x7f020061;

  public static final int guidance_arrow_normal=0x7f020062;

  public static final int guidance_arrow_select=0x7f020063;

  public static final int guidance_child_list=0x7f020064;

  public static final int help_app=0x7f020065;

  public static final int help_arrow=0x7f020066;

  public static final int help_back_button=0x7f020067;

  public static final int help_background=0x7f020068;

  public static final int help_contact=0x7f020069;

  public static final int help_dial=0x7f02006a;

  public static final int help_fly=0x7f02006b;

  public static final int help_icon_bg=0x7f02006c;

  public static final int help_info=0x7f02006d;

  public static final int help_info_bg=0x7f02006e;

  public static final int help_item=0x7f02006f;

  public static final int help_item_background=0x7f020070;

  public static final int help_item_big_dot=0x7f020071;

  /**
   * The help_item_ numbered drawables are not in numeric order: five is 0x0073, four 0x0074, one
   * 0x0075, spe 0x0076, three 0x0077, two 0x0078. As a result, help_item_one + 1 is help_item_spe,
   * not help_item_two.
   */
  public static final int help_item_dot=0x7f020072;

  public static final int help_item_five=0x7f020073;

  public static final int help_item_four=0x7f020074;

  public static final int help_item_one=0x7f020075;

  public static final int help_item_spe=0x7f020076;

  public static final int help_item_three=0x7f020077;

  public static final int help_item_two=0x7f020078;

  public static final int help_list_div=0x7f020079;

  public static final int help_map=0x7f02007a;

  public static final int help_message=0x7f02007b;

  public static final int help_music=0x7f02007c;

  public static final int help_remind=0x7f02007d;

  public static final int help_search=0x7f02007e;

  public static final int help_switch=0x7f02007f;

  public static final int help_talk=0x7f020080;

  public static final int help_title_bg=0x7f020081;

  public static final int help_weather=0x7f020082;

  public static final int ic_launcher=0x7f020083;

  public static final int ico_mic_retry=0x7f020084;

  /**
   * Same name as R$array.icon but a different value (0x7f020085 vs 0x7f070000). Passing one where
   * the other is expected fails to resolve to the intended resource.
   */
  public static final int icon=0x7f020085;

  public static final int increase=0x7f020086;

  public static final int indeterminate_progress=0x7f020087;

  public static final int indeterminate_progress_anim=0x7f020088;

  public static final int intent_icon=0x7f020089;

  public static final int list_middle=0x7f02008a;

  public static final int list_tail=0x7f02008b;

  public static final int list_top=0x7f02008c;

  public static final int main_back=0x7f02008d;

  public static final int main_back_pressed=0x7f02008e;

  public static final int main_bg=0x7f02008f;

  public static final int main_button_back=0x7f020090;

  public static final int main_button_help=0x7f020091;

  public static final int main_button_settings=0x7f020092;

  public static final int main_conversation_left=0x7f020093;

  public static final int main_conversation_right=0x7f020094;

  public static final int main_conversation_text_bg_left=0x7f020095;

  public static final int main_conversation_text_bg_right=0x7f020096;

  public static final int main_help=0x7f020097;

  public static final int main_help_hl=0x7f020098;

  public static final int main_help_pressed=0x7f020099;

  public static final int main_microphone_circle_recognizing=0x7f02009a;

  /**
   * The three no_volume frames are consecutive at 0x009b to 0x009d. They are numbered from 1, so
   * frame n is main_microphone_no_volume_1 + (n - 1).
   */
  public static final int main_microphone_no_volume_1=0x7f02009b;

  public static final int main_microphone_no_volume_2=0x7f02009c;

  public static final int main_microphone_no_volume_3=0x7f02009d;

  public static final int main_microphone_normal=0x7f02009e;

  public static final int main_microphone_null_circle=0x7f02009f;

  public static final int main_microphone_pressed=0x7f0200a0;

  public static final int main_microphone_pressed_circle=0x7f0200a1;

  public static final int main_microphone_recognize_end=0x7f0200a2;

  public static final int main_microphone_recognizing=0x7f0200a3;

  /**
   * Nine volume frames, a00 to a08, at 0x00a4 to 0x00ac. For example, a00 + 5 = 0x7f0200a9 = a05.
   * A level outside 0 to 8 added to a00 would land on an unrelated drawable.
   */
  public static final int main_microphone_volume_a00=0x7f0200a4;

  public static final int main_microphone_volume_a01=0x7f0200a5;

  public static final int main_microphone_volume_a02=0x7f0200a6;

  public static final int main_microphone_volume_a03=0x7f0200a7;

  public static final int main_microphone_volume_a04=0x7f0200a8;

  public static final int main_microphone_volume_a05=0x7f0200a9;

  public static final int main_microphone_volume_a06=0x7f0200aa;

  public static final int main_microphone_volume_a07=0x7f0200ab;

  public static final int main_microphone_volume_a08=0x7f0200ac;

  public static final int main_negative_button=0x7f0200ad;

  public static final int main_negative_button_hl=0x7f0200ae;

  public static final int main_scroll_bg=0x7f0200af;

  public static final int main_settings=0x7f0200b0;

  public static final int main_settings_hl=0x7f0200b1;

  public static final int main_settings_pressed=0x7f0200b2;

  public static final int map_icon=0x7f0200b3;

  public static final int media_audio_dialog_icon=0x7f0200b4;

  public static final int media_audio_dialog_icon_bg=0x7f0200b5;

  public static final int media_audio_dialog_next=0x7f0200b6;

  public static final int media_audio_dialog_next_hl=0x7f0200b7;

  public static final int media_audio_dialog_pause=0x7f0200b8;

  public static final int media_audio_dialog_play=0x7f0200b9;

  public static final int media_audio_dialog_previo=0x7f0200ba;

  public static final int media_audio_dialog_previou_hl=0x7f0200bb;

  public static final int media_audio_list_line=0x7f0200bc;

  public static final int media_audio_next_selector=0x7f0200bd;

  public static final int media_audio_play_process_bg=0x7f0200be;

  public static final int media_audio_play_process_fill=0x7f0200bf;

  public static final int media_audio_play_process_fill2=0x7f0200c0;

  public static final int media_audio_play_process_thumb=0x7f0200c1;

  public static final int media_audio_play_process_thumb2=0x7f0200c2;

  public static final int media_audio_playview_progressbar_horizontal=0x7f0200c3;

  public static final int media_audio_playview_seekpoint=0x7f0200c4;

  public static final int media_audio_previous_selector=0x7f0200c5;

  public static final int media_dl_progressbar=0x7f0200c6;

  public static final int media_download_icon=0x7f0200c7;

  public static final int media_music_icon=0x7f0200c8;

  public static final int media_widget_logo=0x7f0200c9;

  public static final int message_icon=0x7f0200ca;

  public static final int message_send=0x7f0200cb;

  public static final int negative_button=0x7f0200cc;

  public static final int negative_button_hl=0x7f0200cd;

  public static final int news_icon=0x7f0200ce;

  public static final int pm=0x7f0200cf;

  public static final int positive_button=0x7f0200d0;

  public static final int positive_button_hl=0x7f0200d1;

  public static final int rest_arrow=0x7f0200d2;

  public static final int rest_dl_progressbar=0x7f0200d3;

  public static final int rest_download_icon=0x7f0200d4;

  public static final int rest_icon=0x7f0200d5;

  public static final int rest_item_icon=0x7f0200d6;

  public static final int rest_item_icon_addr=0x7f0200d7;

  public static final int rest_item_icon_phone=0x7f0200d8;

  public static final int rest_item_pic_bg=0x7f0200d9;

  public static final int rest_item_pic_default=0x7f0200da;

  public static final int rest_itemview_itemselector=0x7f0200db;

  public static final int rest_itemview_title_bg=0x7f0200dc;

  public static final int rest_itemview_titleselector=0x7f0200dd;

  public static final int rest_listview_itemselector=0x7f0200de;

  public static final int rest_seperate_line=0x7f0200df;

  /**
   * Star order by entry is empty 0x00e0, full 0x00e1, half 0x00e2. It does not rise with fill, so
   * a rating fraction cannot be used as an offset from rest_star_empty.
   */
  public static final int rest_star_empty=0x7f0200e0;

  public static final int rest_star_full=0x7f0200e1;

  public static final int rest_star_half=0x7f0200e2;

  public static final int rest_title_arrow=0x7f0200e3;

  public static final int rest_title_line=0x7f0200e4;

  public static final int search_icon=0x7f0200e5;

  public static final int seperate_line=0x7f0200e6;

  public static final int setting_guidance_app=0x7f0200e7;

  public static final int setting_guidance_call=0x7f0200e8;

  public static final int setting_guidance_contact=0x7f0200e9;

  public static final int setting_guidance_dialog=0x7f0200ea;

  public static final int setting_guidance_map=0x7f0200eb;

  public static final int setting_guidance_media=0x7f0200ec;

  public static final int setting_guidance_message=0x7f0200ed;

  public static final int setting_guidance_reminder=0x7f0200ee;

  public static final int setting_guidance_search=0x7f0200ef;

  public static final int setting_guidance_seperate_line=0x7f0200f0;

  public static final int setting_guidance_switch=0x7f0200f1;

  public static final int setting_guidance_ticket=0x7f0200f2;

  public static final int setting_guidance_title_selector=0x7f0200f3;

  public static final int setting_guidance_weather=0x7f0200f4;

  public static final int setting_introduce_button_hl=0x7f0200f5;

  public static final int setting_introduce_button_n=0x7f0200f6;

  public static final int setting_introduce_button_selector=0x7f0200f7;

  public static final int skip_button=0x7f0200f8;

  public static final int skip_button_press=0x7f0200f9;

  public static final int sms_send_divider=0x7f0200fa;

  public static final int start_speech=0x7f0200fb;

  public static final int stock_icon=0x7f0200fc;

  public static final int summary=0x7f02014b;

  public static final int suoping_icon=0x7f0200fd;

  public static final int ticket_icon=0x7f0200fe;

  public static final int title_arrow=0x7f0200ff;

  public static final int title_arrow_normal=0x7f020100;

  public static final int title_arrow_pressed=0x7f020101;

  public static final int title_bg=0x7f020102;

  public static final int unsound_icon=0x7f020103;

  public static final int upgrade_dialog_left_button=0x7f020104;

  public static final int upgrade_dialog_one_button=0x7f020105;

  public static final int upgrade_dialog_right_button=0x7f020106;

  public static final int upgrade_maintain=0x7f020107;

  public static final int upgrade_notif_update=0x7f020108;

  public static final int upgrade_progress=0x7f020109;

  public static final int upgrade_progress_back=0x7f02010a;

  public static final int upgrade_progress_buffer=0x7f02010b;

  /**
   * The weather_bg_ backgrounds are a contiguous block, 0x010c to 0x0117, in name order.
   */
  public static final int weather_bg_big_snow=0x7f02010c;

  public static final int weather_bg_cloudy=0x7f02010d;

  public static final int weather_bg_cloudy_night=0x7f02010e;

  public static final int weather_bg_fog=0x7f02010f;

  public static final int weather_bg_heavy_rain=0x7f020110;

  public static final int weather_bg_light_rain=0x7f020111;

  public static final int weather_bg_light_snow=0x7f020112;

  public static final int weather_bg_rain_storm=0x7f020113;

  public static final int weather_bg_sand_dust=0x7f020114;

  public static final int weather_bg_sun=0x7f020115;

  public static final int weather_bg_sun_night=0x7f020116;

  public static final int weather_bg_yintian=0x7f020117;

  public static final int weather_c=0x7f020118;

  /**
   * The big and small icons of one condition are not adjacent: weather_cloudy_big + 1 = 0x7f02011a
   * = weather_cloudy_night_big, not weather_cloudy_small (0x7f02011c).
   */
  public static final int weather_cloudy_big=0x7f020119;

  public static final int weather_cloudy_night_big=0x7f02011a;

  public static final int weather_cloudy_night_small=0x7f02011b;

  public static final int weather_cloudy_small=0x7f02011c;

  public static final int weather_dust_big=0x7f02011d;

  public static final int weather_dust_small=0x7f02011e;

  public static final int weather_f=0x7f02011f;

  public static final int weather_fog_big=0x7f020120;

  public static final int weather_fog_night_big=0x7f020121;

  public static final int weather_fog_night_small=0x7f020122;

  public static final int weather_fog_small=0x7f020123;

  public static final int weather_froze_rain_big=0x7f020124;

  public static final int weather_froze_rain_small=0x7f020125;

  public static final int weather_icon=0x7f020126;

  public static final int weather_light_rain_big=0x7f020127;

  public static final int weather_light_rain_small=0x7f020128;

  public static final int weather_moderate_rain_big=0x7f020129;

  public static final int weather_moderate_rain_small=0x7f02012a;

  public static final int weather_negative=0x7f02012b;

  /**
   * weather_number_0 to weather_number_9 are consecutive at 0x012c to 0x0135. So weather_number_0
   * + 3 = 0x7f02012f = weather_number_3. Any digit outside 0 to 9 runs into weather_rain_big
   * (0x0136) or weather_moderate_rain_small (0x012a).
   */
  public static final int weather_number_0=0x7f02012c;

  public static final int weather_number_1=0x7f02012d;

  public static final int weather_number_2=0x7f02012e;

  public static final int weather_number_3=0x7f02012f;

  public static final int weather_number_4=0x7f020130;

  public static final int weather_number_5=0x7f020131;

  public static final int weather_number_6=0x7f020132;

  public static final int weather_number_7=0x7f020133;

  public static final int weather_number_8=0x7f020134;

  public static final int weather_number_9=0x7f020135;

  public static final int weather_rain_big=0x7f020136;

  public static final int weather_rain_small=0x7f020137;

  public static final int weather_select_bg=0x7f020138;

  public static final int weather_shower_big=0x7f020139;

  public static final int weather_shower_night_big=0x7f02013a;

  public static final int weather_shower_night_small=0x7f02013b;

  public static final int weather_shower_small=0x7f02013c;

  public static final int weather_sign=0x7f02013d;

  public static final int weather_snow_big=0x7f02013e;

  public static final int weather_snow_small=0x7f02013f;

  public static final int weather_sun_big=0x7f020140;

  public static final int weather_sun_night_big=0x7f020141;

  public static final int weather_sun_night_small=0x7f020142;

  public static final int weather_sun_small=0x7f020143;

  public static final int weather_thunder_shower_big=0x7f020144;

  public static final int weather_thunder_shower_small=0x7f020145;

  public static final int weather_yin_big=0x7f020146;

  public static final int weather_yin_small=0x7f020147;

  public static final int wifi_icon=0x7f020148;
}
