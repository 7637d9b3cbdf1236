/*
 * A single int constant, item0, with no other members.
 */
package com.ixderex.mp3.android;

public final class StringRes {
	public static final int item0 = 2131034112;
}
