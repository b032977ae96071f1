/*
 * Checks that PhoneUtils accepts 11-digit numbers that start with 1 and have 3 or more as the
 * second digit, and rejects wrong lengths, a letter and null. isPhoneNumber also accepts a number
 * starting with 19.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

    @Test
    public void acceptsMainlandMobileNumbersOnly() {
        assertTrue(PhoneUtils.isMobile("13812345678"));
        assertTrue(PhoneUtils.isPhoneNumber("19912345678"));
        assertFalse(PhoneUtils.isMobile("12812345678"));   // second digit below 3
        assertFalse(PhoneUtils.isMobile("1381234567"));    // 10 digits
        assertFalse(PhoneUtils.isMobile("138123456789"));  // 12 digits
        assertFalse(PhoneUtils.isMobile("1381234567a"));
        // null must give false rather than throw.
        assertFalse(PhoneUtils.isMobile(null));
    }
}
