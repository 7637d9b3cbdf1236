/*
 * Declares fifty-three int constants, icon00 to icon52, with consecutive values: each one equals
 * icon00 plus its two-digit suffix. For example, icon26 is 2130837504 plus 26, which gives
 * 2130837530. The declaration order differs from the numeric order, because icon00 to icon25 come
 * after icon51. So find a constant by its name, not by its place in the list.
 */
package com.ixderex.mp3.android;

public final class DrawableRes {
	public static final int icon26 = 2130837530;
	public static final int icon27 = 2130837531;
	public static final int icon28 = 2130837532;
	public static final int icon29 = 2130837533;
	public static final int icon30 = 2130837534;
	public static final int icon31 = 2130837535;
	public static final int icon32 = 2130837536;
	public static final int icon33 = 2130837537;
	public static final int icon34 = 2130837538;
	public static final int icon35 = 2130837539;
	public static final int icon36 = 2130837540;
	public static final int icon37 = 2130837541;
	public static final int icon38 = 2130837542;
	public static final int icon39 = 2130837543;
	public static final int icon40 = 2130837544;
	public static final int icon41 = 2130837545;
	public static final int icon42 = 2130837546;
	public static final int icon43 = 2130837547;
	public static final int icon44 = 2130837548;
	public static final int icon45 = 2130837549;
	public static final int icon46 = 2130837550;
	public static final int icon47 = 2130837551;
	public static final int icon48 = 2130837552;
	public static final int icon49 = 2130837553;
	public static final int icon50 = 2130837554;
	public static final int icon51 = 2130837555;
	/**
	 * All of these are static final int compile-time constants. Any class that reads one keeps its
	 * own copy of the value, so that class must be recompiled if a value here changes.
	 */
	public static final int icon00 = 2130837504;
	public static final int icon52 = 2130837556;
	public static final int icon01 = 2130837505;
	public static final int icon02 = 2130837506;
	public static final int icon03 = 2130837507;
	public static final int icon04 = 2130837508;
	public static final int icon05 = 2130837509;
	public static final int icon06 = 2130837510;
	public static final int icon07 = 2130837511;
	public static final int icon08 = 2130837512;
	public static final int icon09 = 2130837513;
	public static final int icon10 = 2130837514;
	public static final int icon11 = 2130837515;
	public static final int icon12 = 2130837516;
	public static final int icon13 = 2130837517;
	public static final int icon14 = 2130837518;
	public static final int icon15 = 2130837519;
	public static final int icon16 = 2130837520;
	public static final int icon17 = 2130837521;
	public static final int icon18 = 2130837522;
	public static final int icon19 = 2130837523;
	public static final int icon20 = 2130837524;
	public static final int icon21 = 2130837525;
	public static final int icon22 = 2130837526;
	public static final int icon23 = 2130837527;
	public static final int icon24 = 2130837528;
	public static final int icon25 = 2130837529;
}
