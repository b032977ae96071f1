/*
 * Checks IdCardUtils.isValid on 18-character numbers. It must accept either case of the X check
 * character and a leap day, and reject a wrong check digit, an impossible date, a 16-character
 * number and null. The second argument is null in every call.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCardUtilsTest {

    @Test
    public void checksDateAndChecksum() {
        assertTrue(IdCardUtils.isValid("11010519491231002X", null));
        assertTrue(IdCardUtils.isValid("11010519491231002x", null));
        assertTrue(IdCardUtils.isValid("440304200002291236", null));   // leap day
        assertFalse(IdCardUtils.isValid("110105194912310021", null));  // wrong check digit
        assertFalse(IdCardUtils.isValid("110105202302301238", null));  // Feb 30, checksum right
        // Sixteen characters fail on length alone.
        assertFalse(IdCardUtils.isValid("1101051949123100", null));
        assertFalse(IdCardUtils.isValid(null, null));
    }
}
