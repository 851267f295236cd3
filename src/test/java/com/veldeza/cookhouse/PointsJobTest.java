/*
 * Drives the points screens against the in-process shop backend. A logged-in user gets one points
 * entry written straight into the backend store. The test then opens the points screen and waits
 * for its total and its single entry row. It follows the title bar's right action to the history
 * screen, which must show the same entry with its title.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UICredits;
import com.veldeza.cookhouse.activity.UIHistoryIntegral;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points total with its entries, and the points history. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void pointsShowTheTotalAndTheHistory() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        // Backend objects are changed holding the store's monitor, as every read and write of the
        // store in these tests is.
        synchronized (store) {
            store.pointLog(user, 1, 10, "下单", "订单赠送积分");
        }
        Activity credits = driver.start(new Intent(driver.app, UICredits.class));
        TextView total = credits.findViewById(R.id.tv_points);
        // Polled until the screen has shown the backend's reply; the total is compared as text, so
        // its formatting counts.
        driver.waitFor("the total", () -> "160".equals(total.getText().toString()));
        RecyclerView rows = credits.findViewById(R.id.recycler_view);
        driver.waitFor("the entries", () -> rows.getChildCount() == 1);
        assertTrue(AppDriver.texts(credits).contains("订单赠送积分"));
        // The entry's amount is shown with a sign and a space, so the 10 points logged above
        // appear as "+ 10".
        assertTrue(AppDriver.texts(credits).contains("+ 10"));

        driver.click(credits.findViewById(R.id.txt_action_right));
        Activity history = driver.next();
        assertTrue(history instanceof UIHistoryIntegral);
        RecyclerView past = history.findViewById(R.id.rv_History);
        driver.waitFor("the history", () -> past.getChildCount() == 1);
        assertEquals("历史积分", ((TextView) history.findViewById(R.id.txt_action_title)).getText().toString());
        assertTrue(AppDriver.texts(history).contains("订单赠送积分"));
        assertTrue(AppDriver.texts(history).contains("下单"));
    }
}
