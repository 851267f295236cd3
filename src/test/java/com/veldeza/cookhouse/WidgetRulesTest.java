/*
 * Checks two of the app's custom widgets outside any screen. CountDownView must show hh:mm:ss text
 * and call its end listener as the clock is advanced, and StarBar must map a touch's x position to
 * a star.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldeza.cookhouse.widget.CountDownView;
import com.veldeza.cookhouse.widget.StarBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the app's own widgets that the flash sale and rating screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void countDownShowsHoursMinutesSecondsAndReportsTheEnd() {
        AppDriver driver = new AppDriver();
        CountDownView view = new CountDownView(driver.app);
        final List<String> ended = new ArrayList<>();
        // 3662 seconds is 1 h 1 min 2 s, so 01:01:02. After 3000 ms, 3659 s gives 01:00:59.
        // Advancing the remaining 3659000 ms reaches zero and calls the end listener once.
        view.setCountTime(3662).startCountDown().setCountDownEndListener(() -> ended.add("end"));
        assertEquals("01:01:02", text(view));
        driver.advance(3000);
        assertEquals("01:00:59", text(view));
        driver.advance(3659000);
        assertEquals("00:00:00", text(view));
        assertEquals(1, ended.size());
        driver.close();
    }

    @Test
    public void starBarReportsTheStarTouched() {
        StarBar bar = new StarBar(RuntimeEnvironment.getApplication());
        // The bar gets a parent and an exact 500 x 100 layout, so touches land on real
        // coordinates.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 100);
        final List<String> ratings = new ArrayList<>();
        bar.setOnStarChangeListener(ratings::add);
        // On a 500-pixel bar the test expects x 250 to give 3, x 499 to give 5 and x 1 to give 1,
        // that is, the fifth of the width touched, counting from 1.
        touch(bar, 250);
        touch(bar, 499);
        touch(bar, 1);
        assertEquals("[3, 5, 1]", ratings.toString());
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x, half-way down the 100-pixel height, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }

    /**
     * Joins the texts of all children in order; every child must be a TextView.
     */
    private static String text(ViewGroup group) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            out.append(((TextView) group.getChildAt(i)).getText());
        }
        return out.toString();
    }
}
