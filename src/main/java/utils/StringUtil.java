package utils;

import java.util.List;
import java.util.Locale;

import util.PhoneUtils;

/**
 * Null-safe string helpers used across the screens (StringUtils folded in here).
 */
public class StringUtil {

    /**
     * True for null or a zero-length value.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Mainland 11-digit mobile number; same rule as PhoneUtils.
     */
    public static boolean isMobile(String s) {
        return PhoneUtils.isMobile(s);
    }

    /**
     * Masks the middle four digits of an 11-digit number, e.g. 138****1234. Shorter or null input
     * is returned as it is (null as "").
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Joins the items with commas; null gives "".
     */
    public static String join(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Lenient parse: null, blank or bad input gives 0.
     */
    public static double parseDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A price with two decimals, e.g. "12.5" gives "12.50". Input that is not a number is shown
     * as it is (null as "").
     */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
