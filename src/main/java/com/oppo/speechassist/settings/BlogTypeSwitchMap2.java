/*
 * Builds a table from BlogType ordinals to the case numbers 1 to 4, so a switch can branch on a
 * plain int.
 */
package com.oppo.speechassist.settings;

import com.oppo.speechassist.helper.blog.BlogType;

final class BlogTypeSwitchMap2 {

	/**
	 * Indexed by ordinal(); any constant not listed below keeps the value 0, meaning no case.
	 */
	static final int $SwitchMap$com$oppo$speechassist$helper$blog$BlogType[];

	static {
		$SwitchMap$com$oppo$speechassist$helper$blog$BlogType = new int[BlogType
				.values().length];
		// Each assignment has its own try so that a constant missing at run time
		// (NoSuchFieldError) leaves only its own entry at 0 while the rest are still filled.
		try {
			$SwitchMap$com$oppo$speechassist$helper$blog$BlogType[BlogType.SINA
					.ordinal()] = 1;
		} catch (NoSuchFieldError _ex) {
		}
		try {
			$SwitchMap$com$oppo$speechassist$helper$blog$BlogType[BlogType.TENCENT
					.ordinal()] = 2;
		} catch (NoSuchFieldError _ex) {
		}
		try {
			$SwitchMap$com$oppo$speechassist$helper$blog$BlogType[BlogType.RENREN
					.ordinal()] = 3;
		} catch (NoSuchFieldError _ex) {
		}
		try {
			$SwitchMap$com$oppo$speechassist$helper$blog$BlogType[BlogType.QZONE
					.ordinal()] = 4;
		} catch (NoSuchFieldError _ex) {
		}
	}
}
