package com.oppo.callandmessage;

/** Debug assertion: a broken condition is a programming error. */
class ASSERT {
    static void ASSERT(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }
}
