/*
 * Checks the flash-sale screen against the backend's seeded rounds. Each tab must show its round's
 * start time and a label for its status, and at least one round must be running. The running
 * round's goods must be listed by title, the first with its price and its buy label, and the
 * countdown to the round's end must tick down with the clock. The expected values are computed
 * from Store's round data and helpers, so the test holds for any seed that has a running round.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIRushBuy;

import cookhouse.backend.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flash-sale rounds, the goods of the running round, and its countdown. */
@RunWith(RobolectricTestRunner.class)
public class RushBuyJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void runningRoundListsItsGoodsAndCountsDownToItsEnd() {
        Store store = driver.server.store();
        List<Store.SeckillRound> rounds;
        synchronized (store) {
            // The screen lists these rounds, one tab per round, in this order.
            rounds = store.seed.seckills;
        }
        UIRushBuy rush = (UIRushBuy) driver.start(new Intent(driver.app, UIRushBuy.class));
        TabLayout tabs = rush.findViewById(R.id.tablayout_rush_buy);
        driver.waitFor("the rounds", () -> tabs.getTabCount() == rounds.size());
        int running = -1;
        for (int i = 0; i < rounds.size(); i++) {
            String status = Store.roundStatus(rounds.get(i));
            // Status "wait", "on" and any other status each map to the label on the tab's second
            // line, after the start time.
            String label = "wait".equals(status) ? "即将开始" : "on".equals(status) ? "开抢中" : "已结束";
            assertEquals(rounds.get(i).start + "\n" + label, tabText(tabs, i));
            // If several rounds are running, the last one is kept.
            if ("on".equals(status)) {
                running = i;
            }
        }
        assertTrue(running >= 0);

        Store.SeckillRound round = rounds.get(running);
        RecyclerView goods = rush.findViewById(R.id.recyclerView_rush_buy);
        // The screen shows the first round's goods first, so they are waited for before the
        // switch; the click goes to the parent of the tab's custom view.
        if (running != 0) {
            driver.waitFor("the first round's goods", () -> goods.getChildCount() > 0);
            driver.click((View) tabs.getTabAt(running).getCustomView().getParent());
        }
        List<String> titles = new ArrayList<>();
        synchronized (store) {
            for (Store.SeckillItem item : round.items) {
                // Titles come from the backend item that each sale entry names by item_id.
                titles.add(store.items.get(item.item_id).title);
            }
        }
        driver.waitFor("the running round's goods", () -> titles.equals(texts(goods, R.id.tv_title)));
        // The price is shown as a yuan sign followed by seckill_price as it stands.
        assertEquals("￥" + round.items.get(0).seckill_price, ((TextView) goods.getChildAt(0).findViewById(R.id.tv_seckill_price)).getText().toString());
        assertEquals("马上抢", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_rush_status)).getText().toString());
        assertEquals("距离本场结束", ((TextView) rush.findViewById(R.id.tv_over_tag)).getText().toString());

        ViewGroup countdown = rush.findViewById(R.id.countdownView);
        long left = seconds(countdown);
        // Expected seconds left are the round's end from Store.window minus Store.now, plus 2; 3
        // either way is allowed, so 3600 expected accepts 3597 to 3603.
        long expected = Store.window(round)[1] - Store.now() + 2;
        assertTrue(left + " vs " + expected, Math.abs(left - expected) <= 3);
        // Advancing by 1000 takes one second off the display, and 2000 more takes three in all, so
        // the countdown follows the clock exactly.
        driver.advance(1000);
        assertEquals(left - 1, seconds(countdown));
        driver.advance(2000);
        assertEquals(left - 3, seconds(countdown));
    }

    /**
     * Reads tv_tab inside the custom view of tab i.
     */
    private static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString();
    }

    /**
     * Collects the text of view id from each row the RecyclerView has laid out as a child, in
     * order.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The time the countdown shows (hours : minutes : seconds), in seconds. */
    private static long seconds(ViewGroup countdown) {
        // Children 0, 2 and 4 hold hours, minutes and seconds, and the children between them are
        // skipped; for example 01, 02 and 03 give 3600 + 120 + 3 = 3723.
        long h = Long.parseLong(((TextView) countdown.getChildAt(0)).getText().toString());
        long m = Long.parseLong(((TextView) countdown.getChildAt(2)).getText().toString());
        long s = Long.parseLong(((TextView) countdown.getChildAt(4)).getText().toString());
        return h * 3600 + m * 60 + s;
    }
}
