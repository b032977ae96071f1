/*
 * Computes an MD5 digest and renders it as 32 lower-case hex characters, two for each of its 16
 * bytes.
 */
package com.rest.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /** Lower-case hex MD5 of the bytes. */
    public String digest(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking with 0xff turns the signed byte into 0–255, so -1 prints as ff and 10 as
                // 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
