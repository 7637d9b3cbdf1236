package com.oppo.speechassist;

public final class R {

  /**
   * Type byte 0x04, entries 0x0000 to 0x0007. Load these with AnimationUtils.loadAnimation; the int
   * is not a duration or frame count.
   */
  public static final class anim {

    public static final int help_info_hide_animation=0x7f040000;

    public static final int help_info_show_animation=0x7f040001;

    public static final int icon_show_anim=0x7f040002;

    public static final int main_microphone_circle_pressed_anim=0x7f040003;

    public static final int main_microphone_circle_recognize_anim=0x7f040004;

    public static final int main_microphone_start_record_anim=0x7f040005;

    public static final int scroll_view_hide_animation=0x7f040006;

    public static final int scroll_view_show_animation=0x7f040007;
  }

  /**
   * Type byte 0x07. Each value names an array resource. Read it with Resources.getStringArray or
   * obtainTypedArray; the int is neither an array length nor an index into one.
   */
  public static final class array {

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

    public static final int remedy_term=0x7f070018;

    public static final int clear_list=0x7f070019;
  }

  /**
   * No custom attributes are declared, so none can be referenced through this class.
   */
  public static final class attr {
  }

  /**
   * These are resource IDs, not ARGB colours. Resolve them with Resources.getColor before handing
   * them to setTextColor or setBackgroundColor. Read directly, 0x7f08002e would be taken as alpha
   * 0x7f, red 0x08, green 0x00, blue 0x2e, which is a half-transparent near-black.
   */
  public static final class color {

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

    public static final int tip_partial_result_text_color=0x7f08003c;

    public static final int tip_display_text_color=0x7f08003d;

    public static final int help_info_full_item_color_one=0x7f08003e;

    public static final int help_info_full_item_color_two=0x7f08003f;

    public static final int help_info_full_item_color_three=0x7f080040;

    public static final int help_info_full_item_color_four=0x7f080041;

    public static final int white=0x7f080042;
  }

  /**
   * These are resource IDs, not sizes. Resolve them with getDimension or getDimensionPixelSize. Used
   * as a pixel count, 0x7f090000 would be 2131296256.
   */
  public static final class dimen {

    public static final int res_itemview_item_margin=0x7f090000;

    public static final int res_itemview_item_name_size=0x7f090004;

    public static final int res_itemview_item_text_size=0x7f090006;

    public static final int res_itemview_item_title_size=0x7f090005;

    public static final int res_itemview_title_divider_height=0x7f090003;

    public static final int res_itemview_title_line_size=0x7f090001;

    public static final int res_itemview_title_size=0x7f090002;

    public static final int res_listview_item_margin=0x7f090007;

    public static final int res_listview_item_name_size=0x7f09000b;

    public static final int res_listview_item_text_size=0x7f09000c;

    public static final int res_listview_title_divider_height=0x7f09000a;

    public static final int res_listview_title_line_size=0x7f090008;

    public static final int res_listview_title_size=0x7f090009;
  }

  /**
   * Type byte 0x02. Within one type, the entry index in the low 16 bits is what identifies a
   * drawable; its position in this file does not. A Java constant variable like these is copied into
   * every class that reads it, so any change here needs those classes recompiled too.
   */
  public static final class drawable {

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

    public static final int speech_bubble_white=0x7f02014d;

    public static final int error_popup_background=0x7f02014e;

    public static final int help_info_button_show=0x7f02014f;

    public static final int help_info_button_hide=0x7f020150;

    public static final int note_setting_help=0x7f020151;

    public static final int note_setting_drawable=0x7f020152;

    public static final int override_setting_help=0x7f020153;

    public static final int override_setting_drawable=0x7f020154;

    public static final int navi_setting_help=0x7f020155;

    public static final int navi_setting_drawable=0x7f020156;

    public static final int mp3_setting_help=0x7f020157;

    public static final int mp3_setting_drawable=0x7f020158;

    public static final int calendar_setting_help=0x7f020159;

    public static final int calendar_setting_drawable=0x7f02015a;

    public static final int search_setting_help=0x7f02015b;

    public static final int search_setting_drawable=0x7f02015c;

    public static final int blog_setting_help=0x7f02015d;

    public static final int blog_setting_drawable=0x7f02015e;

    public static final int message_setting_help=0x7f02015f;

    public static final int message_setting_drawable=0x7f020160;

    public static final int read_setting_help=0x7f020161;

    public static final int read_setting_drawable=0x7f020162;

    public static final int quick_setting_help=0x7f020163;

    public static final int quick_setting_drawable=0x7f020164;

    public static final int device_setting_help=0x7f020165;

    public static final int device_setting_drawable=0x7f020166;

    public static final int others_setting_help=0x7f020167;

    public static final int others_setting_drawable=0x7f020168;

    public static final int settings_bt=0x7f020169;

    public static final int settings_wifi=0x7f02016a;

    public static final int card_close=0x7f02016b;

    public static final int card_close_background=0x7f02016c;

    public static final int wake_up_for_speech_assist=0x7f02016d;

    public static final int error=0x7f02016e;

    public static final int card_icon_activated=0x7f02016f;

    public static final int up_arrow=0x7f020170;

    public static final int down_arrow=0x7f020171;

    public static final int img_download_fail=0x7f020172;

    public static final int help_quick_dot_default=0x7f020173;

    public static final int help_quick_dot_selected=0x7f020174;

    public static final int wen_weather_sun=0x7f020175;

    public static final int wen_weather_cloud=0x7f020176;

    public static final int wen_weather_cloud_sun=0x7f020177;

    public static final int wen_weather_overcast=0x7f020178;

    public static final int wen_weather_overcast_sun=0x7f020179;

    public static final int wen_weather_rain=0x7f02017a;

    public static final int wen_weather_snow=0x7f02017b;

    public static final int wen_weather_dust=0x7f02017c;

    public static final int wen_weather_haze=0x7f02017d;

    public static final int wen_weather_sand=0x7f02017e;

    public static final int weather_big_sun=0x7f02017f;

    public static final int weather_small_sun=0x7f020180;

    public static final int weather_big_cloud=0x7f020181;

    public static final int weather_small_cloud=0x7f020182;

    public static final int weather_big_cloud_sun=0x7f020183;

    public static final int weather_small_cloud_sun=0x7f020184;

    public static final int weather_big_cloud_sunny=0x7f020185;

    public static final int weather_small_cloud_sunny=0x7f020186;

    public static final int weather_big_sun_cloud=0x7f020187;

    public static final int weather_small_sun_cloud=0x7f020188;

    public static final int weather_big_overcast=0x7f020189;

    public static final int weather_small_overcast=0x7f02018a;

    public static final int weather_big_overcast_cloud=0x7f02018b;

    public static final int weather_small_overcast_cloud=0x7f02018c;

    public static final int weather_big_rain=0x7f02018d;

    public static final int weather_small_rain=0x7f02018e;

    public static final int weather_big_sleet=0x7f02018f;

    public static final int weather_small_sleet=0x7f020190;

    public static final int weather_big_dust=0x7f020191;

    public static final int weather_small_dust=0x7f020192;

    public static final int weather_big_fog=0x7f020193;

    public static final int weather_small_fog=0x7f020194;

    public static final int weather_big_sand=0x7f020195;

    public static final int weather_small_sand=0x7f020196;

    public static final int help_quick_button=0x7f020197;

    public static final int setting_wifi_config=0x7f020198;

    public static final int setting_gps_config=0x7f020199;

    public static final int setting_bluetooth=0x7f02019a;

    public static final int setting_bluetooth_config=0x7f02019b;

    public static final int speech_fail=0x7f02019c;
  }

  /**
   * Type byte 0x0d, entries 0x0000 to 0x011b. findViewById searches only the current view hierarchy
   * and returns null when the inflated layout has no view with the ID, so each ID is usable only
   * with a layout that declares it.
   */
  public static final class id {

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

    public static final int tag_request_type=0x7f0d011c;

    public static final int help_info_frame=0x7f0d011d;

    public static final int help_info_item_imageview=0x7f0d011e;

    public static final int help_info_item_text1=0x7f0d011f;

    public static final int help_info_item_text2=0x7f0d0120;

    public static final int help_info_full_item_title=0x7f0d0121;

    public static final int help_info_full_item_image=0x7f0d0122;

    public static final int help_info_full_item_content=0x7f0d0123;

    public static final int upgrade_download_pause=0x7f0d0124;

    public static final int layout_settings=0x7f0d0125;

    public static final int settings_done_str=0x7f0d0126;

    public static final int settings_equipment=0x7f0d0127;

    public static final int settings_button=0x7f0d0128;

    public static final int help_quick_dot_container=0x7f0d0129;

    public static final int help_quick_pager=0x7f0d012a;

    public static final int help_quick_bt_skip=0x7f0d012b;

    public static final int help_quick_bt_done=0x7f0d012c;

    public static final int help_quick_bt_next=0x7f0d012d;

    public static final int help_quick_bt_prev=0x7f0d012e;

    public static final int help_quick_bt_finish=0x7f0d012f;

    public static final int stockinfo_volume=0x7f0d0130;

    public static final int call_msg_cancel_button=0x7f0d0131;

    public static final int call_msg_contact_name=0x7f0d0132;

    public static final int call_msg_edittext=0x7f0d0133;

    public static final int call_msg_send_button=0x7f0d0134;

    public static final int rest_hintview=0x7f0d0135;
  }

  /**
   * Type byte 0x03, entries 0x0000 to 0x0048. Pass these to setContentView or
   * LayoutInflater.inflate. Only views declared in the chosen layout can then be found by R$id
   * values.
   */
  public static final class layout {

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

    public static final int tip_entering_normal=0x7f030049;

    public static final int tip_entering_warning=0x7f03004a;

    public static final int help_info_main=0x7f03004b;

    public static final int help_info_item=0x7f03004c;

    public static final int help_info_full_item=0x7f03004d;

    public static final int rest_search_hint_layout=0x7f03004e;
  }

  /**
   * Type byte 0x0c. Inflate these with MenuInflater.inflate inside onCreateOptionsMenu.
   */
  public static final class menu {

    public static final int about_menu=0x7f0c0000;

    public static final int main_menu=0x7f0c0001;

    public static final int setup_menu=0x7f0c0002;
  }

  /**
   * Type byte 0x06, entries 0 to 4. Read these with Resources.openRawResource, which returns the
   * stored bytes as a stream.
   */
  public static final class raw {

    public static final int speech_input_error=0x7f060000;

    public static final int speech_recognize_success=0x7f060001;

    public static final int speech_recognize_waiting=0x7f060002;

    public static final int speech_record_end=0x7f060003;

    public static final int speech_record_start=0x7f060004;
  }

  /**
   * Type byte 0x0a, entries 0x0000 to 0x0234. Each value is copied into every class that reads it,
   * so all such classes must be recompiled whenever these numbers change. Resolve values with
   * getString or setText(int). String.valueOf(app_name) would yield the number 2131361792, not the
   * text.
   */
  public static final class string {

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

    public static final int welcome_1_auto=0x7f0a0235;

    public static final int welcome_2_auto=0x7f0a0236;

    public static final int welcome_3_auto=0x7f0a0237;

    public static final int welcome_4_auto=0x7f0a0238;

    public static final int welcome_5_auto=0x7f0a0239;

    public static final int text_note=0x7f0a023a;

    public static final int text_note_describe=0x7f0a023b;

    public static final int text_note_content1=0x7f0a023c;

    public static final int text_note_content2=0x7f0a023d;

    public static final int text_note_content3=0x7f0a023e;

    public static final int text_note_content4=0x7f0a023f;

    public static final int text_vs=0x7f0a0240;

    public static final int text_vs_describe=0x7f0a0241;

    public static final int text_vs_content1=0x7f0a0242;

    public static final int text_vs_content2=0x7f0a0243;

    public static final int text_vs_content3=0x7f0a0244;

    public static final int text_nt=0x7f0a0245;

    public static final int text_nt_describe=0x7f0a0246;

    public static final int text_nt_content1=0x7f0a0247;

    public static final int text_nt_content2=0x7f0a0248;

    public static final int text_nt_content3=0x7f0a0249;

    public static final int text_mp3=0x7f0a024a;

    public static final int text_mp3_describe=0x7f0a024b;

    public static final int text_mp3_content1=0x7f0a024c;

    public static final int text_mp3_content2=0x7f0a024d;

    public static final int text_mp3_content3=0x7f0a024e;

    public static final int text_mp3_content4=0x7f0a024f;

    public static final int text_cb=0x7f0a0250;

    public static final int text_cb_describe=0x7f0a0251;

    public static final int text_cb_content1=0x7f0a0252;

    public static final int text_cb_content2=0x7f0a0253;

    public static final int text_cb_content3=0x7f0a0254;

    public static final int text_ss=0x7f0a0255;

    public static final int text_ss_describe=0x7f0a0256;

    public static final int text_ss_content1=0x7f0a0257;

    public static final int text_ss_content2=0x7f0a0258;

    public static final int text_tb=0x7f0a0259;

    public static final int text_tb_describe=0x7f0a025a;

    public static final int text_tb_content1=0x7f0a025b;

    public static final int text_tb_content2=0x7f0a025c;

    public static final int text_ms=0x7f0a025d;

    public static final int text_ms_describe=0x7f0a025e;

    public static final int text_ms_content1=0x7f0a025f;

    public static final int text_ms_content2=0x7f0a0260;

    public static final int text_rt=0x7f0a0261;

    public static final int text_rt_describe=0x7f0a0262;

    public static final int text_rt_content1=0x7f0a0263;

    public static final int text_rt_content2=0x7f0a0264;

    public static final int text_rt_content3=0x7f0a0265;

    public static final int text_qc=0x7f0a0266;

    public static final int text_qc_describe=0x7f0a0267;

    public static final int text_qc_content1=0x7f0a0268;

    public static final int text_qc_content2=0x7f0a0269;

    public static final int text_ds=0x7f0a026a;

    public static final int text_ds_describe=0x7f0a026b;

    public static final int text_ds_content1=0x7f0a026c;

    public static final int text_ds_content2=0x7f0a026d;

    public static final int text_os=0x7f0a026e;

    public static final int text_os_describe=0x7f0a026f;

    public static final int text_os_content1=0x7f0a0270;

    public static final int text_os_content2=0x7f0a0271;

    public static final int text_os_content3=0x7f0a0272;

    public static final int lable_of_mine_two=0x7f0a0273;

    public static final int lable_of_my=0x7f0a0274;

    public static final int text_settings_type_bluetooth=0x7f0a0275;

    public static final int text_settings_type_wifi=0x7f0a0276;

    public static final int high_pitch_voice=0x7f0a0277;

    public static final int blog_not_login=0x7f0a0278;

    public static final int dialog_media_cantElucidate=0x7f0a0279;

    public static final int media_no_artist=0x7f0a027a;

    public static final int media_no_download_source=0x7f0a027b;

    public static final int card_weather_cloudy=0x7f0a027c;

    public static final int card_weather_sun_cloud=0x7f0a027d;

    public static final int card_weather_shale=0x7f0a027e;

    public static final int card_weather_shale_to_cloudy=0x7f0a027f;

    public static final int card_weather_overcast_to_cloudy=0x7f0a0280;

    public static final int card_weather_sand_return=0x7f0a0281;

    public static final int card_weather_haze_sand=0x7f0a0282;

    public static final int card_weather_overcast=0x7f0a0283;

    public static final int card_weather_rain=0x7f0a0284;

    public static final int card_weather_snow=0x7f0a0285;

    public static final int card_weather_thunder=0x7f0a0286;

    public static final int card_weather_fog=0x7f0a0287;

    public static final int card_weather_haze=0x7f0a0288;

    public static final int card_weather_humidity=0x7f0a0289;

    public static final int result_cloud_weather_weack_today=0x7f0a028a;

    public static final int result_cloud_weather_weack_tomorrow=0x7f0a028b;

    public static final int result_cloud_weather_weack_aftertomorrow=0x7f0a028c;

    public static final int result_cloud_weather_summary_weather=0x7f0a028d;

    public static final int result_cloud_weather_summary_high_temperature=0x7f0a028e;

    public static final int result_cloud_weather_summary_low_temperature=0x7f0a028f;

    public static final int result_cloud_weather_summary_uv_index=0x7f0a0290;

    public static final int result_cloud_weather_card_degree=0x7f0a0291;

    public static final int result_cloud_weahter_temperature_range_to=0x7f0a0292;

    public static final int result_cloud_weahter_temperature_range_degree=0x7f0a0293;

    public static final int result_cloud_weather_day_0=0x7f0a0294;

    public static final int result_cloud_weather_day_1=0x7f0a0295;

    public static final int result_cloud_weather_day_2=0x7f0a0296;

    public static final int result_cloud_weather_day_3=0x7f0a0297;

    public static final int result_cloud_weather_day_4=0x7f0a0298;

    public static final int result_cloud_weather_day_5=0x7f0a0299;

    public static final int result_cloud_weather_day_6=0x7f0a029a;

    public static final int string_yesterday=0x7f0a029b;

    public static final int weather_error=0x7f0a029c;

    public static final int weather_no_location=0x7f0a029d;

    public static final int weather_no_data=0x7f0a029e;

    public static final int weather_ignored_phrase=0x7f0a029f;

    public static final int weather_swiping=0x7f0a02a0;

    public static final int weather_symbol_wave=0x7f0a02a1;

    public static final int stock_info=0x7f0a02a2;

    public static final int stock_error=0x7f0a02a3;

    public static final int stock_open_info=0x7f0a02a4;

    public static final int stock_high_info=0x7f0a02a5;

    public static final int stock_low_info=0x7f0a02a6;

    public static final int stock_change_info=0x7f0a02a7;

    public static final int stock_volume_info=0x7f0a02a8;

    public static final int time_info=0x7f0a02a9;

    public static final int setting_manager_open_bluetooth_1=0x7f0a02aa;

    public static final int setting_manager_open_bluetooth_2=0x7f0a02ab;

    public static final int setting_manager_open_bluetooth_3=0x7f0a02ac;

    public static final int setting_manager_close_bluetooth_1=0x7f0a02ad;

    public static final int setting_manager_close_bluetooth_2=0x7f0a02ae;

    public static final int setting_manager_close_bluetooth_3=0x7f0a02af;

    public static final int setting_manager_open_wifi_1=0x7f0a02b0;

    public static final int setting_manager_open_wifi_2=0x7f0a02b1;

    public static final int setting_manager_open_wifi_3=0x7f0a02b2;

    public static final int setting_manager_open_wifi_4=0x7f0a02b3;

    public static final int setting_manager_open_wifi_5=0x7f0a02b4;

    public static final int setting_manager_open_wifi_6=0x7f0a02b5;

    public static final int setting_manager_close_wifi_1=0x7f0a02b6;

    public static final int setting_manager_close_wifi_2=0x7f0a02b7;

    public static final int setting_manager_close_wifi_3=0x7f0a02b8;

    public static final int setting_manager_close_wifi_4=0x7f0a02b9;

    public static final int setting_manager_close_wifi_5=0x7f0a02ba;

    public static final int setting_manager_close_wifi_6=0x7f0a02bb;

    public static final int setting_manager_open_gps_1=0x7f0a02bc;

    public static final int setting_manager_open_gps_2=0x7f0a02bd;

    public static final int setting_manager_open_gps_3=0x7f0a02be;

    public static final int setting_manager_close_gps_1=0x7f0a02bf;

    public static final int setting_manager_close_gps_2=0x7f0a02c0;

    public static final int setting_manager_close_gps_3=0x7f0a02c1;

    public static final int setting_manager_turn_on_rotation_screen1=0x7f0a02c2;

    public static final int setting_manager_turn_on_rotation_screen2=0x7f0a02c3;

    public static final int setting_manager_turn_on_rotation_screen3=0x7f0a02c4;

    public static final int setting_manager_turn_off_rotation_screen_1=0x7f0a02c5;

    public static final int setting_manager_turn_off_rotation_screen_2=0x7f0a02c6;

    public static final int setting_manager_turn_off_rotation_screen_3=0x7f0a02c7;

    public static final int setting_manager_open_silent_1=0x7f0a02c8;

    public static final int setting_manager_open_silent_2=0x7f0a02c9;

    public static final int setting_manager_open_silent_3=0x7f0a02ca;

    public static final int setting_manager_close_silent_1=0x7f0a02cb;

    public static final int setting_manager_close_silent_2=0x7f0a02cc;

    public static final int setting_manager_close_silent_3=0x7f0a02cd;

    public static final int setting_manager_clear_background=0x7f0a02ce;

    public static final int setting_manager_operation_done_bluetooth=0x7f0a02cf;

    public static final int setting_manager_operation_done_close_bluetooth=0x7f0a02d0;

    public static final int setting_manager_operation_done_wifi=0x7f0a02d1;

    public static final int setting_manager_operation_done_close_wifi=0x7f0a02d2;

    public static final int setting_manager_operation_done_gps=0x7f0a02d3;

    public static final int setting_manager_operation_done_close_gps=0x7f0a02d4;

    public static final int setting_manager_operation_done_turn_on_rotation_screen=0x7f0a02d5;

    public static final int setting_manager_operation_done_off_rotation_screen=0x7f0a02d6;

    public static final int setting_manager_operation_done_open_silent=0x7f0a02d7;

    public static final int setting_manager_operation_done_close_silent=0x7f0a02d8;

    public static final int setting_manager_operation_done_clear_background=0x7f0a02d9;

    public static final int setting_manager_error_clear_background=0x7f0a02da;

    public static final int result_bluetooth_open=0x7f0a02db;

    public static final int result_bluetooth_close=0x7f0a02dc;

    public static final int result_wifi_open=0x7f0a02dd;

    public static final int result_wifi_close=0x7f0a02de;

    public static final int result_gps_open=0x7f0a02df;

    public static final int result_gps_close=0x7f0a02e0;

    public static final int result_rotation_open=0x7f0a02e1;

    public static final int result_rotation_close=0x7f0a02e2;

    public static final int result_silent_open=0x7f0a02e3;

    public static final int result_silent_close=0x7f0a02e4;

    public static final int result_clear_background=0x7f0a02e5;

    public static final int setting_wifi=0x7f0a02e6;

    public static final int setting_wifi_config=0x7f0a02e7;

    public static final int setting_manager_wifi_config=0x7f0a02e8;

    public static final int setting_gps_config=0x7f0a02e9;

    public static final int setting_bluetooth=0x7f0a02ea;

    public static final int setting_manager_bluetooth_config=0x7f0a02eb;

    public static final int call=0x7f0a02ec;

    public static final int call_manager=0x7f0a02ed;

    public static final int call_message_send_your_msg=0x7f0a02ee;

    public static final int call_notinfo=0x7f0a02ef;

    public static final int call_oper=0x7f0a02f0;

    public static final int call_to=0x7f0a02f1;

    public static final int complete=0x7f0a02f2;

    public static final int contact_search_no_match=0x7f0a02f3;

    public static final int dialog_client_cantElucidate=0x7f0a02f4;

    public static final int emergency_number=0x7f0a02f5;

    public static final int help_contacts_call_msg=0x7f0a02f6;

    public static final int home_phone=0x7f0a02f7;

    public static final int mobile_number=0x7f0a02f8;

    public static final int noresult=0x7f0a02f9;

    public static final int reminders_none=0x7f0a02fa;

    public static final int say=0x7f0a02fb;

    public static final int tel_sms_exception_need_sim=0x7f0a02fc;

    public static final int text_reminder_cancelled=0x7f0a02fd;

    public static final int text_reminder_creating=0x7f0a02fe;

    public static final int text_reminder_query_remind=0x7f0a02ff;

    public static final int text_reminder_query_today=0x7f0a0300;

    public static final int website_no_match=0x7f0a0301;

    public static final int website_open=0x7f0a0302;

    public static final int maps_gps=0x7f0a0303;

    public static final int map_gps_on=0x7f0a0304;

    public static final int map_gps_off=0x7f0a0305;

    public static final int maps_name=0x7f0a0306;

    public static final int dialog_map_cantElucidate=0x7f0a0307;

    public static final int notfound=0x7f0a0308;

    public static final int find_nothing=0x7f0a0309;

    public static final int voice_priomit_before_1=0x7f0a030a;

    public static final int shop_help_location=0x7f0a030b;
  }

  /**
   * Type byte 0x0b. These are style IDs for setTheme or a dialog theme argument; they are not
   * attribute values.
   */
  public static final class style {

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

  /**
   * Type byte 0x05. Resources.getXml opens these as a parser over the packaged XML, not as a file
   * path.
   */
  public static final class xml {

    public static final int channel_config=0x7f050000;

    public static final int oppo_startway_settings=0x7f050001;

    public static final int opposettings=0x7f050002;

    public static final int settings=0x7f050003;

    public static final int startway_settings=0x7f050004;
  }
}
