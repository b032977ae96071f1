/*
 * Checks DateUtil's display formats on a fixed local time, schedule labels built from a date and a
 * half-day, unique ids, and the reformatting of server timestamps given as epoch millis, epoch
 * seconds, ISO text with an offset, and plain text.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatsWhatTheScreensShow() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the constant. The seconds set here are dropped by
        // the minute-level formats.
        c.set(2024, Calendar.MAY, 8, 9, 5, 7);
        Date d = c.getTime();
        assertEquals("2024-05-08", DateUtil.formatDate(d));
        assertEquals("05-08", DateUtil.formatShortDate(d));
        assertEquals("2024-05-08 09:05", DateUtil.formatDateTime(d));

        // A date with "am" or "pm" becomes the weekday plus the morning or afternoon word.
        assertEquals("周三上午", DateUtil.getScheduleTime("2024-05-08", "am"));
        assertEquals("周日下午", DateUtil.getScheduleTime("2024-05-12", "pm"));
        // A date that does not parse gives back the half-day text unchanged.
        assertEquals("夜间", DateUtil.getScheduleTime("bad", "夜间"));

        // Two calls in a row must give different ids.
        assertNotEquals(DateUtil.generateId(), DateUtil.generateId());
    }

    @Test
    public void reformatsServerTimestamps() {
        TimeZone old = TimeZone.getDefault();
        // Epoch values carry no zone, so the default zone is fixed to GMT+8 for the expected text
        // and restored in finally for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2024-05-08 09:05:07", DateUtil.formatDateTime("1715130307000"));
            // The 10-digit value is the 13-digit one divided by 1000, so it must be read as
            // seconds to give the same time.
            assertEquals("2024-05-08 09:05:07", DateUtil.formatDateTime("1715130307"));
        } finally {
            TimeZone.setDefault(old);
        }
        // Outside the fixed-zone block, text with its own offset must keep the wall time it names,
        // whatever the default zone.
        assertEquals("2024-05-08 09:05:07", DateUtil.formatDateTime("2024-05-08T09:05:07.000+08:00"));
        // Text with no seconds is expected back unchanged.
        assertEquals("2024-05-08 09:05", DateUtil.formatDateTime("2024-05-08 09:05"));
    }
}
