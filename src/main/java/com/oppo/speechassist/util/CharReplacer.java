/*
 * Keeps one process-wide character map, built from two asset files, and applies it to strings.
 * loadCharMap must run first, because the map starts empty and both lookups then change or find
 * nothing. Loading again adds to or overwrites existing entries without clearing the old ones.
 */
package com.oppo.speechassist.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 文本替换类.
 *
 */
public final class CharReplacer {
	public static Map charMap = new HashMap();

	/**
	 * Lines are joined without their line breaks, so pairing is by character position across the
	 * whole file. A read failure is printed, and whatever was read so far is returned.
	 */
	private static StringBuffer readAsset(String file, Context context) {
		StringBuffer stringBuffer = new StringBuffer();
		BufferedReader bufferedReader = null;
		try {
			AssetManager assetManager = context.getAssets();
			bufferedReader = new BufferedReader(
					new InputStreamReader(assetManager.open(file)));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuffer;
	}

	public static void loadCharMap(String fromFile, String toFile, Context context) {
		StringBuffer toBuffer = readAsset(toFile, context);
		StringBuffer fromBuffer = readAsset(fromFile, context);
		// The i-th character of fromFile maps to the i-th of toFile. The loop follows toFile's
		// length, so fromFile must be at least as long or charAt throws.
		for(int i = 0; i < toBuffer.length(); i++) {
			char oldChar = fromBuffer.charAt(i);
			char newChar = toBuffer.charAt(i);
			charMap.put(oldChar, newChar);
		}
	}

	public static String replaceChars(String str) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(str);
		for(int i = 0; i < strBuffer.length(); i++) {
			char chr = strBuffer.charAt(i);
			if(charMap.containsKey(chr)) {
				strBuffer.setCharAt(i, (Character) charMap.get(chr));
			}
		}
		return strBuffer.toString();
	}

	public static boolean containsMappedChar(String str) {
		boolean hasMappedChar = false;
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(str);
		for(int i = 0; i < strBuffer.length(); i++) {
			char chr = strBuffer.charAt(i);
			if(charMap.containsKey(chr)) {
				hasMappedChar = true;
				break;
			}
		}
		return hasMappedChar;
	}
}
