/*
 * Checks that LollipopFixWebView consumes a downward swipe while scrolled to the top, and lets
 * upward swipes and swipes made after scrolling down pass.
 */
package com.lantera.win.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LollipopFixWebViewTest {

    /**
     * Sends a down event, then an up event 100 ms later at x 10, and returns whether the up was
     * consumed. A swipe from 100 to 300 moves downward.
     */
    private static boolean swipe(LollipopFixWebView view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        return view.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void downwardSwipeAtTopIsSwallowedOthersAreNot() {
        LollipopFixWebView view = new LollipopFixWebView(RuntimeEnvironment.getApplication(), null);

        assertTrue(swipe(view, 100, 300));
        assertFalse(swipe(view, 300, 100));

        view.scrollTo(0, 500);
        assertFalse(swipe(view, 100, 300));
    }
}
