package com.ixderex.mp3.android.utils.crypto;

import com.ixderex.mp3.android.utils.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keyed text encoding for the usage logs: the UTF-8 bytes of the text XORed with the key's bytes,
 * then Base64.
 */
public class Signer {

    public static String encode(String key, String data) {
        if (data == null) {
            return "";
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] k = key == null || key.length() == 0 ? new byte[] {0} : key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= k[i % k.length];
        }
        return Base64.encode(bytes);
    }
}
