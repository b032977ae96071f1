package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the phone numbers and passwords the screens send. Scheme agreed with the backend:
 * AES/ECB/PKCS5Padding, the 16-byte key is MD5 of the caller's key (UTF-8), the output is
 * standard Base64 without line breaks.
 */
public class CryptoUtil {

    public static String encrypt(String text, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
