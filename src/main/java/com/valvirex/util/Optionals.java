package com.valvirex.util;

import java.util.Collection;

public final class Optionals {

    private Optionals() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmtpy(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
