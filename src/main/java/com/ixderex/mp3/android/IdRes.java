/*
 * Three consecutive int constants, id0 to id2, declared out of order.
 */
package com.ixderex.mp3.android;

public final class IdRes {
	public static final int id0 = 2131099648;
	public static final int id2 = 2131099650;
	public static final int id1 = 2131099649;
}
