package com.oppo.speechassist;

/**
 * These are resource IDs, not sizes. Resolve them with getDimension or getDimensionPixelSize. Used
 * as a pixel count, 0x7f090000 would be 2131296256.
 */
public final class R$dimen {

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
