package util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18-digit PRC resident ID numbers (GB 11643): 17 digits and a check character, a real birth
 * date not in the future, and the ISO 7064 MOD 11-2 checksum.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * The context is not used.
     */
    public static boolean isValid(String idCard, Context context) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            sdf.setLenient(false);
            Date birth = sdf.parse(idCard.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(idCard.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
