package com.ixderex.mp3.android.utils;

import android.os.Debug;

public class MemoryUtils {
	public static final long HEAP_LIMIT_KB = 20400000L;

	public static void collectIfHeapLarge() {
		long size = Debug.getNativeHeapAllocatedSize();
		// The native heap size is in bytes; dividing by 1024 compares kilobytes.
		if (size / 1024 >= HEAP_LIMIT_KB) {
			System.gc();
		}
	}

	public static void forceGc() {
		System.gc();
	}
}
