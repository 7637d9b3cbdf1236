/*
 * Holds four static, non-final int fields named as drawable ids.
 */
package com.ixderex.mp3.android.utils;

public final class DrawableIds 
{
	public static int DRAWABLE_ID_1 = 2130837504;
	public static int DRAWABLE_ID_2 = 2130837507;
	public static int DRAWABLE_ID_3 = 2130837506;
	public static int DRAWABLE_ID_4 = 2130837505;
}
