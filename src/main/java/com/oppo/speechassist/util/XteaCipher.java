/*
 * Decrypts a buffer of 8-byte blocks with a 16-round TEA decryption under a 16-byte key. Each
 * ciphertext block is XORed into the previous decrypted state before decryption, and the result is
 * XORed with the previous ciphertext block. The low three bits of the first decrypted byte give a
 * pad count. The layout is one header byte, that many pad bytes, two skipped bytes, the plaintext,
 * then seven bytes that must decrypt to zero. Progress lives in instance fields, so one instance
 * must not run two decrypt calls at once.
 */
package com.oppo.speechassist.util;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * Decrypts data with a 16-round TEA block cipher in a chained mode.
 *
 */
public final class XteaCipher {
    private static Random random;

    private static final int BLOCK_SIZE = 8;

    private int padIndex;

    private byte[] previousBlock;

    private int blockPos;

    private byte[] key;

    private int processed;

    private int position;

    private ByteArrayOutputStream buffer;

    private byte[] output;

    private int base;

    private boolean first;

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value in a long; masking each byte with
     * 0xff keeps its sign bit from spreading.
     */
    private static long readInt(byte[] buf, int idx) {
        long num = 0L;
        for (int i = idx; i < idx + 4; ++i) {
            num = num << 8 | buf[i] & 0xff;
        }

        return num >>> 32 | num & 4294967295L;
    }

    static {
        random = new Random();
    }

    private byte[] decryptBlock(byte[] input) {
        int j = 16;
        long v0 = readInt(input, 0);
        long v1 = readInt(input, 4);
        long k0 = readInt(key, 0);
        long k1 = readInt(key, 4);
        long k2 = readInt(key, 8);
        long k3 = readInt(key, 12);
        // Each round undoes one TEA round, starting from a fixed sum and stepping it down, and
        // masks after every step to keep unsigned 32-bit arithmetic inside longs.
        long sum = 3816266640L;
        while (j-- > 0) {
            v1 -= (v0 << 4) + k2 ^ v0 + sum ^ (v0 >>> 5) + k3;
            v1 &= 4294967295L;
            v0 -= (v1 << 4) + k0 ^ v1 + sum ^ (v1 >>> 5) + k1;
            v0 &= 4294967295L;
            sum -= 2654435769L;
            sum &= 4294967295L;
        }
        buffer.reset();
        writeInt((int) v0);
        writeInt((int) v1);
        return buffer.toByteArray();
    }

    public XteaCipher() {
        first = true;
        buffer = new ByteArrayOutputStream(BLOCK_SIZE);
    }

    public final byte[] decrypt(byte[] data, byte[] key) {
        int length = data.length;
        if (key == null) {
            return null;
        }
        base = 0;
        position = 0;
        this.key = key;
        byte[] header = new byte[BLOCK_SIZE];
        // Until the first block is processed, the source is the zeroed header.
        byte[] src = header;
        // Rejects input that is not whole blocks or is shorter than 16 bytes; null is the only
        // failure signal.
        if (length % BLOCK_SIZE != 0 || length < 16) {
            return null;
        }
        previousBlock = decryptBlock(data);
        blockPos = previousBlock[0] & 7;
        // Ten bytes are overhead (header, two skipped, seven zero). For example, 24 bytes with a
        // pad of 5 give 24 - 5 - 10 = 9 plaintext bytes, because 1 + 5 + 2 + 9 + 7 = 24.
        int decryptedLength = length - blockPos - 10;
        if (decryptedLength < 0) {
            return null;
        }
        int dst = 0;
        for (int i = 0; i < header.length; ++i) {
            header[i] = 0;
        }
        output = new byte[decryptedLength];
        base = 0;
        position = BLOCK_SIZE;
        processed = BLOCK_SIZE;
        ++blockPos;
        padIndex = 1;
        while (padIndex <= 2) {
            if (blockPos < 8) {
                ++blockPos;
                ++padIndex;
            }
            if (blockPos == BLOCK_SIZE) {
                if (!processBlock(data, length)) {
                    return null;
                }
                src = data;
            }
        }
        while (decryptedLength != 0) {
            if (blockPos < 8) {
                // Until a second block is processed, src is the zeroed header, so the first
                // block's bytes come out exactly as decrypted. Later bytes are XORed with the
                // previous ciphertext block found at base.
                output[dst++] = (byte) (src[base + 0 + blockPos] ^ previousBlock[blockPos]);
                --decryptedLength;
                ++blockPos;
            }
            if (blockPos == BLOCK_SIZE) {
                base = position - 8;
                if (!processBlock(data, length)) {
                    return null;
                }
                src = data;
            }
        }
        // The seven trailing bytes must all decrypt to zero; any other value returns null.
        for (padIndex = 1; padIndex < 8; ++padIndex) {
            if (blockPos < 8) {
                if ((src[base + 0 + blockPos] ^ previousBlock[blockPos]) != 0) {
                    return null;
                }
                ++blockPos;
            }
            if (blockPos == BLOCK_SIZE) {
                base = position;
                if (!processBlock(data, length)) {
                    return null;
                }
                src = data;
            }
        }
        return output;
    }

    private boolean processBlock(byte[] in, int length) {
        blockPos = 0;
        while (blockPos < BLOCK_SIZE) {
            // Stops without decrypting when the next block would run past the data, leaving
            // blockPos mid-block. Otherwise position moves on to the next ciphertext block.
            if (processed + blockPos >= length) {
                return true;
            }
            previousBlock[blockPos] ^= in[(position + 0 + blockPos)];
            ++blockPos;
        }
        previousBlock = decryptBlock(previousBlock);
        if (previousBlock == null) {
            return false;
        }
        processed += BLOCK_SIZE;
        position += BLOCK_SIZE;
        blockPos = 0;
        return true;
    }

    private void writeInt(int v) {
        buffer.write(v >>> 24);
        buffer.write(v >>> 16);
        buffer.write(v >>> 8);
        buffer.write(v);
    }
}
