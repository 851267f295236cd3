/*
 * Drives the coupon centre as a logged-in user and claims the store-wide coupon. The test then
 * checks three results: the row's button label changes, the backend store holds exactly one coupon
 * with id 601 and status "1", and the title bar's right action opens the user's coupon list with
 * the unused tab counting 1. Store fields are read inside synchronized (store), so the reads do
 * not interleave with other code that holds the same lock.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UICoupon;
import com.veldeza.cookhouse.activity.UIGetCoupon;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Claim a coupon in the coupon centre and find it among my coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {
    /**
     * A new test instance, and so a new driver, is made for every test method.
     */
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void claimedCouponIsStoredAndListedAsUnused() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity centre = driver.start(new Intent(driver.app, UIGetCoupon.class));
        RecyclerView coupons = centre.findViewById(R.id.recycler_view);
        // The row is found again by its title on each use instead of keeping one View. Every check
        // then reads whichever row currently shows that coupon.
        driver.waitFor("the coupons", () -> AppDriver.row(coupons, "全场通用券") != null);
        assertEquals("立即领取", text(AppDriver.row(coupons, "全场通用券")));
        // The claim is triggered by clicking the row's rl_all view, not by clicking the tv_get
        // label itself.
        driver.click(AppDriver.row(coupons, "全场通用券").findViewById(R.id.rl_all));

        driver.waitFor("the claim", () -> "领券成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去使用", text(AppDriver.row(coupons, "全场通用券")));
        synchronized (store) {
            assertEquals(1, user.coupons.size());
            assertEquals("601", user.coupons.get(0).coupon_id);
            assertEquals("1", user.coupons.get(0).status);
        }

        // The right action of the coupon centre's title bar is what opens the user's own coupon
        // list.
        driver.click(centre.findViewById(R.id.txt_action_right));
        Activity mine = driver.next();
        assertTrue(mine instanceof UICoupon);
        driver.waitFor("my coupons", () -> AppDriver.texts(mine).contains("全场通用券"));
        assertTrue(AppDriver.texts(mine).contains("未使用(1)"));
    }

    /**
     * Returns the tv_get label of a coupon row. A null row or a missing label ends in a
     * NullPointerException.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_get)).getText().toString();
    }
}
