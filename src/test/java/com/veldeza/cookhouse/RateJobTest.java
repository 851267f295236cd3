/*
 * Walks a finished order through rating: the order list on its to-rate tab, the order's detail,
 * its line's rate button, and the rating screen with a face, a tag and a text. After the commit it
 * checks the toast and what the backend stored for the order's first line. It then goes back and
 * checks that the line loses its rate button and the order leaves the to-rate tab. The order comes
 * from OrderListJobTest.placeOrder with the status TRADE_FINISHED.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UICreateOrderDetail;
import com.veldeza.cookhouse.activity.UIEvaluate;
import com.veldeza.cookhouse.activity.UIOrder;

import cookhouse.backend.Store;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rate a finished order with a face, a tag and a text; it leaves the to-rate tab. */
@RunWith(RobolectricTestRunner.class)
public class RateJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void finishedOrderIsRatedFromItsDetail() {
        Store store = driver.server.store();
        Store.Order order = OrderListJobTest.placeOrder(driver, driver.logIn("13800000001"), "TRADE_FINISHED");
        // Position 3 opens the order list on the to-rate tab, the same tab that tab(orders, 3)
        // then reads.
        Activity orders = driver.start(new Intent(driver.app, UIOrder.class).putExtra("position", 3));
        RecyclerView toRate = OrderListJobTest.tab(orders, 3);
        driver.waitFor("the order to rate", () -> AppDriver.row(toRate, order.tid) != null);
        // In this tab a row's tv_pay view opens the order's detail.
        driver.click(AppDriver.row(toRate, order.tid).findViewById(R.id.tv_pay));

        Activity detail = driver.next();
        assertTrue(detail instanceof UICreateOrderDetail);
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        driver.waitFor("the line to rate", () -> AppDriver.row(lines, "评价") != null);
        // A finished order shows no remaining payment time.
        assertFalse(AppDriver.texts(detail).contains("剩余支付时间"));
        driver.click(AppDriver.row(lines, "评价").findViewById(R.id.tv_inner_evaluate));

        Activity rate = driver.next();
        assertTrue(rate instanceof UIEvaluate);
        assertEquals("江宁店", ((TextView) rate.findViewById(R.id.tv_shop_name)).getText().toString());
        // The face is picked first; tv_next then brings up the tags and the commit button, which
        // is waited for.
        driver.click(rate.findViewById(R.id.img_perfect));
        driver.click(rate.findViewById(R.id.tv_next));
        driver.waitFor("the tags", () -> rate.findViewById(R.id.tv_commit).isShown());
        assertEquals("非常满意", ((TextView) rate.findViewById(R.id.tv_name)).getText().toString());
        ViewGroup tags = rate.findViewById(R.id.ftl);
        // A tag's text sits in the first child of the tag's own view group.
        assertEquals("超级好吃", ((TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(0)).getText().toString());
        driver.click(tags.getChildAt(0));
        ((EditText) rate.findViewById(R.id.et_title)).setText("鸭子很入味");
        driver.click(rate.findViewById(R.id.tv_commit));

        driver.waitFor("the rating", rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertTrue(order.rated);
            Map<String, Object> stored = order.rates.get(0);
            assertEquals(order.items.get(0).oid, stored.get("oid"));
            // The perfect face is sent as "superb", and the first tag as its index, "0", in
            // rate_tag.
            assertEquals("superb", stored.get("result"));
            assertEquals("鸭子很入味", stored.get("content"));
            assertEquals("0", stored.get("rate_tag"));
        }
        driver.back(rate);
        // Back on the detail, the line is found by the dish name and must no longer show its rate
        // button; any visibility but VISIBLE passes, GONE or INVISIBLE.
        driver.waitFor("the rated order", () -> AppDriver.row(lines, "招牌酱鸭") != null
                && AppDriver.row(lines, "招牌酱鸭").findViewById(R.id.tv_inner_evaluate).getVisibility() != View.VISIBLE);
        driver.back(detail);
        // Polled until the order's tid is no longer among the list's texts, that is, until the
        // to-rate tab has reloaded without it.
        driver.waitFor("the to-rate tab without it", () -> !AppDriver.texts(orders).contains(order.tid));
    }
}
