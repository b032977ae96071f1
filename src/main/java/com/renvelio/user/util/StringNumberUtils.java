/*
 * Static helpers for string and number handling. Double arithmetic goes through BigDecimal built
 * from Double.toString, so operands such as 0.1 keep their short decimal form. The other helpers
 * do regex validation and extraction, full-width to half-width conversion, HTML entity unescaping,
 * DecimalFormat output and conditional URL encoding. The methods share no state. isNullOrEmpty
 * treats the literal text "null" as empty, and that rule carries into capitalize, toHalfWidth,
 * extractAnchorText, unescapeHtml and both URL encoders.
 */
package com.renvelio.user.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringNumberUtils {
    /**
     * BigDecimal add
     *
     * @param d1
     * @param d2
     * @return d3
     */
    public static double preciseAdd(double d1, double d2) {
        // Double.toString gives the shortest decimal that round-trips the double, so 0.1 + 0.2
        // sums to exactly 0.3 instead of 0.30000000000000004. The doubleValue at the end converts
        // back and may round again. NaN or infinite inputs make the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        double d3 = b1.add(b2).doubleValue();
        return d3;
    }

    public static String capitalize(String str) {
        // The null and empty guard runs first, so c[0] below always exists.
        if (isNullOrEmpty(str)) return str;
        char[] c = str.toCharArray();
        // Only a first char that is a letter and not already uppercase is changed. For example,
        // "abc" gives "Abc", while "1ab" and "Abc" come back unchanged.
        if (Character.isLetter(c[0]) && !Character.isUpperCase(c[0])) {
            return new StringBuilder(c.length)
                    .append(Character.toUpperCase(c[0]))
                    .append(str.substring(1))
                    .toString();
        } else {
            return str;
        }
    }

    public static double preciseDivide(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is refused before any division with IllegalAccessException, which is
        // checked, so callers must declare or catch it.
        if(scale<0){
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The quotient is rounded half up to scale decimals, so 2 / 3 at scale 2 gives 0.67. A
        // divisor of 0 makes divide throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 格式化手机号码
     * @param content
     * @return
     */
    public static String formatPhoneNumber(String content) {
        // The input needs at least 11 chars and is grouped 3-4-4, so "12345678901" becomes "123
        // 4567 8901". Chars past the eleventh are dropped. Shorter input throws
        // StringIndexOutOfBoundsException.
        String tmp = content.substring(0, 3) + " ";
        tmp += content.substring(3, 7) + " ";
        tmp += content.substring(7, 11);
        return tmp;
    }

    /**
     * 去除所有非数字字符串;注意+86
     * @param src
     * @return
     */
    public static String stripNonDigits(String src) {
        // The alternation removes "+86" as a whole wherever it appears, before stripping single
        // non-digits. For example, "+86 138-0000" gives "1380000" rather than keeping the 86.
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher = pattern.matcher(src);
        return matcher.replaceAll("");
    }

    public static String toHalfWidth(String input) {
        if(isNullOrEmpty(input)) return input;
        char[] array = input.toCharArray();

        // Char 12288 becomes 32, a space. Chars 65281 to 65374 are shifted down by 65248, so 65281
        // becomes 33 and 65374 becomes 126. All other chars are kept.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == 12288) {
                array[i] = (char) 32;
            } else if (array[i] >= 65281 && array[i] <= 65374) {
                array[i] = (char) (array[i] - 65248);
            } else {
                array[i] = array[i];
            }
        }

        return new String(array);
    }

    public static String extractAnchorText(String input) {
        if(isNullOrEmpty(input)) return "";
        // The greedy leading .* makes the last anchor in the text win, and matches() needs the
        // whole input to fit. Because . does not cross line breaks, multi-line text usually falls
        // through to the unchanged return. For example, "x<a href='u'>Go</a>y" gives "Go".
        Pattern pattern = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        if (!matcher.matches()) {
            return input;  //no anchor tag
        } else {
            return matcher.group(1);
        }
    }

    public static String unescapeHtml(String input) {
        if(! isNullOrEmpty(input)) {
            // &amp; is replaced after &lt; and &gt;, so "&amp;lt;" ends as "&lt;" and not as "<".
            input = input.replaceAll("&lt;", "<");
            input = input.replaceAll("&gt;", ">");
            input = input.replaceAll("&amp;", "&");
            input = input.replaceAll("&quot;", "\"");
        }
        return input;
    }

    public static Integer toIntegerOrZero(String input) {
        // Null, non-numeric text such as "12a", text with spaces, and values outside int range all
        // yield 0. A returned 0 therefore can't tell a parsed "0" from a failure.
        Integer result = 0;
        try {
            result = Integer.valueOf(input);
        } catch (NumberFormatException e) {
            //ignore
        }
        return result;
    }

    /**
     * 判断 null,"" 或仅含空白字符
     * @param input
     * @return
     */
    public static boolean isBlank(String input) {
        return (input == null || input.trim().length() == 0);
    }

    public static boolean isNullOrEmpty(String name) {
        // The four-letter text "null" counts as empty here, unlike isBlank.
        return (name == null || name.length() == 0 || "null".equals(name));
    }

    public static boolean isIdCardNumber(String str) {
        // Only length and character set are checked: exactly 15 digits, or 17 digits followed by a
        // digit or x/X. A null input throws.
        Pattern pattern = Pattern.compile("^[0-9]{15}$|^[0-9]{17}[0-9xX]$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isChinaMobile(String str) {
        // The input must be exactly 11 digits: one of the listed 3-digit prefixes, then 8 more.
        // The 15x prefixes skip 4, so "154" followed by eight digits fails.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(14[5-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static String joinWithComma(List<String> strs) {
        StringBuilder sb = new StringBuilder();
        // A comma is added only between elements, so [a, b, c] gives "a,b,c". An empty list gives
        // "", and null elements are written as the text "null".
        for (int i = 0; i < strs.size(); i++) {
            sb.append(strs.get(i));
            if (i < strs.size() - 1) sb.append(",");
        }
        return sb.toString();
    }

    public static Long toLongOrZero(String input) {
        // Like toIntegerOrZero, null or unparsable text, including values outside long range,
        // yields 0L.
        Long result = 0L;
        try {
            result = Long.valueOf(input);
        } catch (NumberFormatException e) {
            //ignore
        }
        return result;
    }

    /**
     * BigDecimal  multiply
     *
     * @param d1
     * @param d2
     * @return d3
     */
    public static double preciseMultiply(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        double d3 = b1.multiply(b2).doubleValue();
        return d3;
    }


    public static String nullToEmpty(String input) {
        return (input == null) ? "" : input;
    }

    /**
     * @see 保留最多5位小数，不足5位不补零
     * @param input
     * @return
     */
    public static String formatDecimalUpTo5(String input) {
        // Double.parseDouble throws on null or non-numeric text. "#.#####" keeps up to five
        // decimals, rounding half-even by DecimalFormat default with the default locale's
        // separator, so "3.1400000" gives "3.14" and "2.0" gives "2".
        double d = Double.parseDouble(input);
        DecimalFormat decimalFormat = new DecimalFormat("#.#####");
        return decimalFormat.format(d);
    }

    /**
     * @see 保留0位小数，
     * @param input
     * @return
     */
    public static String formatStringAsInteger(String input) {
        double d = Double.parseDouble(input);
        // Pattern "0" prints no decimals and rounds half-even, so "2.5" gives "2" and "3.5" gives
        // "4".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(d);
    }

    /**
     * @see 保留0位小数，
     * @param input
     * @return
     */
    public static String formatDoubleAsInteger(double input) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(input);
    }


    /**
     * @see 保留两位小数，
     * @param input
     * @return
     */
    public static String formatTwoDecimals(String input) {
        double d = Double.parseDouble(input);
        // "0.00" always prints two decimals, padding with zeros, so "3" gives "3.00" and "2.1"
        // gives "2.10".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(d);
    }

    /**
     * BigDecimal  subtract
     *
     * @param d1
     * @param d2
     * @return d3
     */
    public static double preciseSubtract(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        double d3 = b1.subtract(b2).doubleValue();
        return d3;
    }
    /**
     * 含有非ASCII字符（如中文）时进行UTF-8编码
     * @param input
     * @return
     */
    public static String urlEncodeIfNeeded(String input) {
        // The test compares the byte count in the platform default charset with the char count.
        // Under a multi-byte charset such as UTF-8, any non-ASCII char makes them differ. Once
        // triggered, the whole string is encoded, so spaces also become "+". Pure ASCII input
        // passes through untouched.
        if(! isNullOrEmpty(input) && input.getBytes().length != input.length()) {
            try {
                return java.net.URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform is required to support UTF-8, so this branch is not expected
                // to run.
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        } else {
            return input;
        }
    }

    public static String urlEncodeWithFallback(String input, String fallback) {
        // This uses the same test as urlEncodeIfNeeded but returns the caller's fallback instead
        // of throwing. The if has no braces, so the whole try statement is its body.
        if(! isNullOrEmpty(input) && input.getBytes().length != input.length())
            try {
                return java.net.URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return fallback;
            }
        else
            return input;
    }

}
