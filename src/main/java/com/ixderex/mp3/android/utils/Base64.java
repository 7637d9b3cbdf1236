/*
 * Converts bytes to and from Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet. encodeBytes
 * writes four characters per three input bytes and adds no '=' padding. decodeTo restores the
 * padding itself before decoding, so output from encode goes back through decode. decode wraps
 * decodeTo and reports any failure as a null result.
 */
package com.ixderex.mp3.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64 {
    /**
     * Array of alphabets indexed by the second argument of indexOfChar; only index 0 exists here.
     */
    static String[] ALPHABET = new String[]{"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"};

    public static String encode(byte[] bytes) {
        return Base64.encodeBytes(bytes, 0, bytes.length, null).toString();
    }

    /**
     * Example: bytes 77, 97, 110 form the 24-bit value 0x4D616E, whose 6-bit groups 19, 22, 5, 46
     * give "TWFu". A buffer sized from the whole source array is created when appendBuf is null;
     * otherwise output is appended to the caller's buffer.
     */
    public static StringBuffer encodeBytes(byte[] source, int off, int len, StringBuffer appendBuf) {
        char[] alphabet = ALPHABET[0].toCharArray();
        if (appendBuf == null) {
            appendBuf = new StringBuffer(source.length * 3 / 2);
        }
        int d = len - 3;
        int i2 = off;
        while (i2 <= d) {
            int t1 = source[i2] & 255;
            int t2 = source[i2 + 1] & 255;
            int t3 = source[i2 + 2] & 255;
            int thirtyTwoBits = t1 << 16 | t2 << 8 | t3;
            appendBuf.append(alphabet[thirtyTwoBits >> 18 & 63]);
            appendBuf.append(alphabet[thirtyTwoBits >> 12 & 63]);
            appendBuf.append(alphabet[thirtyTwoBits >> 6 & 63]);
            appendBuf.append(alphabet[thirtyTwoBits & 63]);
            i2 += 3;
        }
        // Two leftover bytes give three characters and one leftover byte gives two; the single
        // byte 77 gives "TQ", with no '=' added.
        if (i2 == off + len - 2) {
            int t1 = source[i2] & 255;
            int t2 = source[i2 + 1] & 255;
            int thirtyTwoBits = t1 << 16 | t2 << 8;
            appendBuf.append(alphabet[thirtyTwoBits >> 18 & 63]);
            appendBuf.append(alphabet[thirtyTwoBits >> 12 & 63]);
            appendBuf.append(alphabet[thirtyTwoBits >> 6 & 63]);
        } else if (i2 == off + len - 1) {
            int t1 = source[i2] & 255;
            int thirtyTwoBits = t1 << 16;
            appendBuf.append(alphabet[thirtyTwoBits >> 18 & 63]);
            appendBuf.append(alphabet[thirtyTwoBits >> 12 & 63]);
        }
        return appendBuf;
    }

    /**
     * '=' decodes as 0, so padding adds zero bits. A character outside the alphabet throws, and
     * decode turns that into a null result.
     */
    public static int indexOfChar(char c, int i) {
        char[] alphabet = ALPHABET[i].toCharArray();
        if (c == '=') {
            return 0;
        }
        for (int j = 0; j < 64; ++j) {
            if (alphabet[j] != c) continue;
            return j;
        }
        throw new RuntimeException("unexpected code: " + c);
    }

    /**
     * Null input or any decoding error returns null. decoded is assigned only after decodeTo
     * finishes, so partial output is discarded.
     */
    public static byte[] decode(String str) {
        byte[] decoded = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (str != null) {
            try {
                Base64.decodeTo(str, bos);
                decoded = bos.toByteArray();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return decoded;
    }

    /**
     * Counts characters above the space as data and appends '=' until that count is a multiple of
     * four; "TQ" becomes "TQ==" and decodes to the single byte 77.
     */
    public static void decodeTo(String s, ByteArrayOutputStream dos) {
        int inPos = s.length();
        int mod = 0;
        for (int k = 0; k < inPos; ++k) {
            if (s.charAt(k) > ' ') {
                ++mod;
            }
        }
        mod %= 4;
        if (mod > 0) {
            mod = 4 - mod;
        }
        while (mod > 0) {
            s = String.valueOf(s) + '=';
            --mod;
        }
        // inPos still holds the length before padding. The loop reads each group of four from the
        // padded string and stops at the first '=' in the third or fourth place. Whitespace is
        // skipped only between groups.
        int j = 0;
        int offset = 0;
        while (true) {
            if (j < inPos && s.charAt(j) <= ' ') {
                ++j;
                continue;
            }
            if (j == inPos) break;
            int t1 = (Base64.indexOfChar(s.charAt(j + 0), offset) << 18) + (Base64.indexOfChar(s.charAt(j + 1), offset) << 12) + (Base64.indexOfChar(s.charAt(j + 2), offset) << 6) + Base64.indexOfChar(s.charAt(j + 3), offset);
            dos.write(0xFF & t1 >> 16);
            if (s.charAt(j + 2) == '=') {
                return;
            }
            dos.write(0xFF & t1 >> 8);
            if (s.charAt(j + 3) == '=') {
                return;
            }
            dos.write(t1 & 255);
            j += 4;
        }
    }

    /**
     * Returns true at the first character that is not '-', an ASCII digit or an ASCII letter, so
     * '+' and '/' count as invalid; an empty string returns false. The non-short-circuit '|' pairs
     * reject the ranges between '9' and 'A' and between 'Z' and 'a'.
     */
    public static boolean hasInvalidChars(String str) {
        for (int i = 0; i < str.length(); ++i) {
            if (str.charAt(i) == '-' || str.charAt(i) <= 'z' && (str.charAt(i) >= 'a' | str.charAt(i) <= 'Z') && (str.charAt(i) >= 'A' | str.charAt(i) <= '9') && str.charAt(i) >= '0') continue;
            return true;
        }
        return false;
    }
}
