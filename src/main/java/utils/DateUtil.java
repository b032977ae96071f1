package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The date texts the screens show and send.
 */
public class DateUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A client message id, unique per call.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * "yyyy-MM-dd", the date value the schedule queries take.
     */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * "MM-dd", the short date of the date strip.
     */
    public static String formatShortDate(Date date) {
        return format(date, "MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm", a picked appointment time (the picker has no seconds).
     */
    public static String formatDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A server timestamp as "yyyy-MM-dd HH:mm:ss": epoch milliseconds (13 digits) or seconds
     * (10 digits), or ISO text with a 'T'. Anything else is returned as it is (null as "").
     */
    public static String formatDateTime(String time) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        if (t.matches("\\d{13}")) {
            return format(new Date(Long.parseLong(t)), "yyyy-MM-dd HH:mm:ss");
        }
        if (t.matches("\\d{10}")) {
            return format(new Date(Long.parseLong(t) * 1000L), "yyyy-MM-dd HH:mm:ss");
        }
        if (t.length() >= 19 && t.charAt(10) == 'T') {
            return t.substring(0, 10) + " " + t.substring(11, 19);
        }
        return t;
    }

    /**
     * Weekday and half-day of a schedule slot, e.g. "2024-05-08" + "am" gives "周三上午". A period
     * other than am/pm is appended as it is; a date that does not parse gives the period alone.
     */
    public static String getScheduleTime(String scheduleDate, String timeInterval) {
        String period;
        if ("am".equalsIgnoreCase(timeInterval)) {
            period = "上午";
        } else if ("pm".equalsIgnoreCase(timeInterval)) {
            period = "下午";
        } else {
            period = timeInterval == null ? "" : timeInterval;
        }
        if (scheduleDate == null) {
            return period;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            sdf.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(scheduleDate.trim()));
            return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1] + period;
        } catch (ParseException e) {
            return period;
        }
    }
}
