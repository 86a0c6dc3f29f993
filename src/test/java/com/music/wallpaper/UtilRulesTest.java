/*
 * Pins the app's utility rules with fixed inputs: count suffixes, time text and seek-bar
 * conversion in Util, SpamClick's one-second tap window, and the point at which
 * EndlessRecyclerViewScrollListener asks for another page. The tap and paging checks control time
 * and list state from the test. Time comes from Robolectric's main looper clock. The list state
 * comes from a layout manager whose item count and last visible position are read from an array
 * that the loop rewrites before each onScrolled call.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.wallpaper.util.SpamClick;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.widget.EndlessRecyclerViewScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's own rules under the jobs: counts, timer texts, seek bar, tap spam and paging. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void withSuffixKeepsSmallCountsAndShortensThousandsAndMillions() {
        assertEquals("999", Util.withSuffix(999));
        // 1200 gives 1.2k and 3,400,000 gives 3.4M, each with one decimal, while 999 stays whole.
        assertEquals("1.2k", Util.withSuffix(1200));
        assertEquals("3.4M", Util.withSuffix(3400000L));
    }

    @Test
    public void timerTextAndSeekBarConversions() {
        assertEquals("0:00", Util.milliSecondsToTimer(0));
        assertEquals("1:05", Util.milliSecondsToTimer(65000));
        // Hours appear only from one hour up: 3,725,000 ms is 1 h 2 min 5 s.
        assertEquals("1:02:05", Util.milliSecondsToTimer(3725000));
        // 45 s of 90 s is 50 percent, and 50 percent of 90 s maps back to 45,000 ms. A zero total
        // gives 0 and does not throw.
        assertEquals(50, Util.getProgressPercentage(45000, 90000));
        assertEquals(45000, Util.progressToTimer(50, 90000));
        assertEquals(0, Util.getProgressPercentage(45000, 0));
    }

    @Test
    public void spamClickRejectsTapsWithinOneSecondOfTheAcceptedOne() {
        SpamClick spamClick = new SpamClick();
        // The first tap is accepted and opens the window, and an immediate second tap is spam.
        assertFalse(spamClick.isSpam());
        assertTrue(spamClick.isSpam());
        // A tap at 999 ms is still rejected and one at exactly 1000 ms is accepted, so rejected
        // taps do not restart the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(spamClick.isSpam());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(spamClick.isSpam());
    }

    @Test
    public void scrollListenerAsksPageTwoFirstAndNextPageOnlyAfterTheListGrew() {
        int[] state = {0, 0}; // item count, last visible position
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemCount() {
                return state[0];
            }

            @Override
            public int findLastVisibleItemPosition() {
                return state[1];
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        };
        // Each pair is {item count, last visible position}. Seven scrolls yield only two requests:
        // page 2 during the 20-item stretch and page 3 once the count has grown to 40. Repeated
        // scrolls at an unchanged count ask for nothing more.
        int[][] scrolls = {{0, 0}, {20, 3}, {20, 16}, {20, 19}, {40, 19}, {40, 36}, {40, 39}};
        for (int[] scroll : scrolls) {
            state[0] = scroll[0];
            state[1] = scroll[1];
            // dy 10 is a downward scroll, and the view argument is null.
            listener.onScrolled(null, 0, 10);
        }
        assertEquals(Arrays.asList(2, 3), pages);
    }
}
