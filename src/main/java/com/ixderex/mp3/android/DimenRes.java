/*
 * Two consecutive int constants, dimen0 and dimen1, and nothing else.
 */
package com.ixderex.mp3.android;

public final class DimenRes {
	public static final int dimen0 = 2131165184;
	public static final int dimen1 = 2131165185;
}
