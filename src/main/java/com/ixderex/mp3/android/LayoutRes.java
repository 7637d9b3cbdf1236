/*
 * A single int constant, layout0, with no other members.
 */
package com.ixderex.mp3.android;

public final class LayoutRes {
	public static final int layout0 = 2130903040;
}
