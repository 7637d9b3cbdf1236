/*
 * Lenient conversions between strings, numbers and bytes. Each number parser trims its input and
 * returns a fallback (0 or the caller's default) instead of throwing on null or malformed text.
 * getInt and getBoolean go through parseIntRadixOrZero and parseIntRadix, so they share those
 * trimming and fallback rules. Byte and string conversions use UTF-8, toHex accepts only 16-byte
 * arrays, and escapeUrl percent-encodes exactly four characters.
 */
package com.oppo.statistics.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ConvertUtils {
    

    public static int parseIntRadix(int radix, String value, int defaultValue) {
        int retVal = defaultValue;
        if (null != value) {
            try {
                // The text is parsed as a long and then narrowed, so values outside int range wrap
                // instead of failing: "4294967297" in radix 10 becomes 1. Text outside long range
                // throws and keeps the default.
                retVal = (int) Long.parseLong(value.trim(), radix);
            } catch (NumberFormatException exception) {
                // keep the default value
            }
        }
        return retVal;
    }

    public static String bytesToStringRange(byte[] buf, int start, int len) {
        String retVal = "";
        try {
            // The null check covers only buf; a start or len outside the array throws an index
            // exception, which is not caught here.
            retVal = buf == null ? "" : new String(buf, start, len, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // keep the empty string
        }
        return retVal;
    }

    public static String bytesToString(byte[] b) {
        return b == null ? "" : bytesToStringRange(b, 0, b.length);
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f' };

    public static String toHex(byte[] bytes) {
        // Only a 16-byte array yields a 32-character lowercase string; any other length returns
        // null, and a null array throws.
        if (bytes.length == 16) {
            char[] chars = new char[32];
            for (int i = 0; i < chars.length; i += 2) {
                byte b = bytes[i / 2];
                // The byte is sign-extended before the shift, and the mask keeps only the high
                // nibble: byte 0xA7 (-89) gives 'a' then '7'.
                chars[i] = HEX_DIGITS[(b >>> 4) & 0xf];
                chars[i + 1] = HEX_DIGITS[b & 0xf];
            }
            return new String(chars);
        }
        return null;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.equals("");
    }

    public static int parseIntRadixOrZero(int radix, String value) {
        int retVal = 0;
        retVal = parseIntRadix(radix, value, 0);
        return retVal;
    }

    public static boolean getBoolean(String value) {
        // Any nonzero decimal is true, so "-1" and "2" are true; null, "" and "abc" parse to 0 and
        // give false.
        return getInt(value) != 0;
    }

    public static double getDouble(String value) {
        double retVal = 0;
        if (null != value) {
            try {
                // Accepts any form Double.parseDouble takes after trimming, such as " 1e3 " giving
                // 1000.0.
                retVal = Double.parseDouble(value.trim());
            } catch (NumberFormatException exception) {
                // keep 0
            }
        }
        return retVal;
    }

    public static float getFloat(String value) {
        float retVal = 0;
        if (value != null) {
            try {
                retVal = Float.parseFloat(value.trim());
            } catch (NumberFormatException exception) {
                // keep 0
            }
        }
        return retVal;
    }

    public static int getInt(String value) {
        int retVal = 0;
        retVal = parseIntRadixOrZero(10, value);

        return retVal;
    }

    public static int getInt(String value, int defaultValue) {
        int retVal = 0;
        retVal = parseIntRadix(10, value, defaultValue);

        return retVal;
    }

    public static long getLong(String value) {
        long retVal = 0L;

        if (null != value) {
            try {
                // Parses radix 10 with no narrowing, unlike the int path.
                retVal = Long.parseLong(value.trim());
            } catch (NumberFormatException exception) {
                // keep 0
            }
        }
        return retVal;
    }

    public static String escapeUrl(String url) {
        // url must be non-null. Other characters, '%' included, are left alone, so "%20" passes
        // through unchanged.
        url = url.replace(" ", "%20");
        url = url.replace("[", "%5B");
        url = url.replace("]", "%5D");
        url = url.replace("|", "%7C");
        return url;
    }

    /**
     * Encodes the string as UTF-8, falling back to the modified UTF-8 of
     * DataOutputStream without its length prefix.
     */
    public static byte[] toBytes(String value) {
        byte[] buf;

        // Null yields an empty array rather than null.
        if (value == null) {
            buf = new byte[0];
            return buf;
        }

        try {
            buf = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException exception) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(value);
                byte[] b = baos.toByteArray();
                baos.close();
                dos.close();

                // writeUTF puts a 2-byte length before the data, and that prefix is dropped here.
                // If the encoded form exceeds 65535 bytes, writeUTF throws an IOException and the
                // result is an empty array.
                buf = new byte[b.length - 2];
                System.arraycopy(b, 2, buf, 0, buf.length);
            } catch (IOException e) {
                buf = new byte[0];
            }
        }

        return buf;
    }
}
