package com.ixderex.mp3.android.utils;

import android.os.Debug;

public class MemoryUtils {
	public static final long HEAP_LIMIT_BYTES = 20400000L;

	public static void collectIfHeapLarge() {
		long size = Debug.getNativeHeapAllocatedSize();
		// The native heap size is in bytes and is compared with the limit in bytes.
		if (size >= HEAP_LIMIT_BYTES) {
			System.gc();
		}
	}

	public static void forceGc() {
		System.gc();
	}
}
