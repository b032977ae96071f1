/*
 * Checks mainland mobile numbers against one precompiled pattern; spaces, a +86 prefix and other
 * formats fail.
 */
package util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits, starting 13 to 19.
 */
public class PhoneUtils {

    /**
     * For example, 13812345678 matches, while 12812345678 fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }
}
