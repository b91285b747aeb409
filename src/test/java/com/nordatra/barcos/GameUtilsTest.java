/*
 * Checks GameUtils time formatting and its one-line text file helpers on the Robolectric
 * application context.
 */
package com.nordatra.barcos;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    @Test
    public void timesShowMinutesHoursAndStopAtTheCap() {
        // Under an hour, time shows as mm:ss with partial seconds dropped, so 3599999 ms is 59:59;
        // 3725000 ms is 1 h 2 min 5 s, shown as 1:02:05, and 100 h is capped at 99:59:59.
        assertEquals("00:00", GameUtils.formatTime(0));
        assertEquals("59:59", GameUtils.formatTime(3599999));
        assertEquals("1:02:05", GameUtils.formatTime(3725000));
        assertEquals("99:59:59", GameUtils.formatTime(100L * 3600 * 1000));
    }

    @Test
    public void filesKeepOnlyDataWithATwoDigitPrefixAndReadTheFirstLine() {
        Context context = RuntimeEnvironment.getApplication();
        // A file that was never written reads as "".
        assertEquals("", GameUtils.readFile(context, "Barcos.txt"));
        GameUtils.writeFile(context, "Barcos.txt", "42;1\nsecond");
        // Only the first line of what was written is returned.
        assertEquals("42;1", GameUtils.readFile(context, "Barcos.txt"));
        // Text that does not start with two digits, such as "x2" or "-1", is not written, so the
        // earlier "42;1" is still read.
        GameUtils.writeFile(context, "Barcos.txt", "x2;1");
        GameUtils.writeFile(context, "Barcos.txt", "-1;1");
        assertEquals("42;1", GameUtils.readFile(context, "Barcos.txt"));
    }
}
