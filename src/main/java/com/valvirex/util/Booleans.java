package com.valvirex.util;

/**
 * Booleans carried in Message int fields: true is 1, false is 0, and any non-zero int reads true.
 */
public final class Booleans {

    private Booleans() {
    }

    public static int b2i(boolean b) {
        return b ? 1 : 0;
    }

    public static boolean i2b(int i) {
        return i != 0;
    }
}
