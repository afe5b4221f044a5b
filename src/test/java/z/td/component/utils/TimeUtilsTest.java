/*
 * Tests TimeFormat patterns and TimeUtils helpers. It covers converting between text and epoch
 * milliseconds, reformatting text from one pattern to another, and relative "ago" text and
 * chat-style labels measured back from now. It also covers play-time text built from a millisecond
 * duration.
 */
package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.component.manager.ContextManager;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /**
     * Millisecond units used to build offsets from now.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Before
    public void setUp() {
        ContextManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void formatsParsesAndConvertsPatterns() {
        // Parsing and formatting use the same zone, so the round trip does not depend on the
        // machine's time zone.
        long time = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong("2024-03-05 06:07:08");
        assertEquals("2024-03-05 06:07", TimeFormat.yyyy_MM_dd_HH_mm.toString(time));
        // The second argument is the pattern the input is read with before it is written as
        // dd/MM/yyyy.
        assertEquals("05/03/2024", TimeFormat.dd_MM_yyyy.toString("2024-03-05", TimeFormat.yyyy_MM_dd));
        assertEquals("2024-03-05 00:00", TimeUtils.getVideoTime("2024/03/05", TimeFormat.yyyy_MM_dd2));
        // 2024-03-05 is a Tuesday. The English name follows Robolectric's default English locale.
        assertEquals("Tuesday", TimeFormat.week.toString(new Date(time)));

        // Text that does not parse becomes the current time.
        long now = System.currentTimeMillis();
        // Unparseable text gives roughly the current time, allowed 5 seconds of slack.
        assertTrue(Math.abs(TimeFormat.yyyy_MM_dd.toLong("bad") - now) < 5000);
        // The first ten characters of the creation time are today's yyyy-MM-dd.
        assertEquals(TimeFormat.yyyy_MM_dd.toString(now), TimeUtils.getCreateTime().substring(0, 10));
    }

    @Test
    public void relativeTimesUseTheLargestUnit() {
        long now = System.currentTimeMillis();
        // Thirty seconds still reads "1 minutes ago", and 5 minutes 1 second reads 5. The hour and
        // day cases follow the same pattern.
        assertEquals("1 minutes ago", TimeUtils.getRelativeTime(now - 30 * SECOND));
        assertEquals("5 minutes ago", TimeUtils.getRelativeTime(now - 5 * MINUTE - SECOND));
        assertEquals("2 hours ago", TimeUtils.getRelativeTime(now - 2 * HOUR - MINUTE));
        assertEquals("1 days ago", TimeUtils.getRelativeTime(now - DAY - HOUR - MINUTE));
        // Eight days back is shown as a yyyy-MM-dd date formatted with Locale.CHINA instead of
        // relative text.
        assertEquals(TimeFormat.yyyy_MM_dd.toString(now - 8 * DAY, Locale.CHINA), TimeUtils.getRelativeTime(now - 8 * DAY));

        // Labels by age: one hour back shows HH:mm, 30 hours back shows "Yesterday", three days
        // back shows the weekday, ten days back shows the date.
        assertEquals(TimeFormat.HH_mm.toString(now - HOUR), TimeUtils.format(now - HOUR));
        assertEquals("Yesterday", TimeUtils.format(now - 30 * HOUR));
        assertEquals(TimeFormat.week.toString(now - 3 * DAY), TimeUtils.format(now - 3 * DAY));
        assertEquals(TimeFormat.yyyy_MM_dd.toString(now - 10 * DAY), TimeUtils.format(now - 10 * DAY));
    }

    @Test
    public void playTimeRoundsToSecondsAndAddsHours() {
        // 1500 ms rounds up to 2 s and 1499 ms down to 1 s. 3723000 ms is 3723 s, which is 1 h 2
        // min 3 s, so an hours field appears.
        assertEquals("00:02", TimeUtils.getPlayTime(1500));
        assertEquals("00:01", TimeUtils.getPlayTime(1499));
        assertEquals("01:02:03", TimeUtils.getPlayTime(3723000));
    }
}
