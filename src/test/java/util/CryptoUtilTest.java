/*
 * Checks CryptoUtil.encrypt against the backend's decryption scheme, reproduced here: the same key
 * must recover the plain text, and a different key must not.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    /** The backend's side of the agreed scheme. */
    private static String decrypt(String base64, String key) throws GeneralSecurityException {
        // The AES key is the MD5 digest of the key string's UTF-8 bytes. That is always 16 bytes,
        // so this is AES-128 whatever the key string's length.
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
        // java.util.Base64's basic decoder throws on any character outside the Base64 alphabet,
        // line breaks included. That is why the cipher text must contain no "\n".
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    @Test
    public void roundTripsWithTheSameKeyOnly() throws Exception {
        String cipherText = CryptoUtil.encrypt("13812345678", "YOUR_AES_KEY_16B");

        assertFalse(cipherText.contains("\n"));
        assertEquals("13812345678", decrypt(cipherText, "YOUR_AES_KEY_16B"));
        try {
            // A wrong key passes if it either decrypts to other text or throws.
            assertNotEquals("13812345678", decrypt(cipherText, "AES_KEY_16_CHARS"));
        } catch (GeneralSecurityException expected) {
            // a wrong key usually breaks the padding
        }
    }
}
