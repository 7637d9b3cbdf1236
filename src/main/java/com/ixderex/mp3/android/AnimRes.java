/*
 * Four consecutive int constants, anim0 to anim3, declared out of numeric order.
 */
package com.ixderex.mp3.android;

public final class AnimRes {
	public static final int anim1 = 2130968577;
	public static final int anim0 = 2130968576;
	public static final int anim3 = 2130968579;
	public static final int anim2 = 2130968578;
}
