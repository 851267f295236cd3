/*
 * Runs the item detail screen, which open() starts with an "itemid" extra and returns only once
 * the item name is filled in. The tests cover four flows: collecting and uncollecting, choosing a
 * spec and quantity for the cart, a sold-out spec pair that turns into an arrival notice, a third
 * spec group added at runtime, and booking a pre-order item for a pickup day. The spec popup is
 * always reached as Robolectric's latest popup window. option() then finds a spec chip by its
 * exact text. Every read of store state is made under the store's lock.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIAppointment;
import com.veldeza.cookhouse.activity.UIBuyer;
import com.veldeza.cookhouse.activity.UIShopDetail;

import cookhouse.backend.Store;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The item detail — collect and uncollect, choose a spec and add a quantity to the cart, book
 * a pre-order item for a pickup day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ItemDetailJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();
    /**
     * Both fields are reset by setUp before every test, so each test starts from a logged-in user.
     */
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = driver.server.store();
        user = driver.logIn("13800000001");
    }

    @Test
    public void collectToggleIsStoredAndTheChosenSpecGoesToTheCartWithItsQuantity() {
        Activity detail = open("1002");
        assertEquals("五香卤牛肉", ((TextView) detail.findViewById(R.id.tv_item_name)).getText().toString());

        // The same tv_collection view toggles. The first tap must add "1002" to the favourites,
        // the second must empty them, and each tap is confirmed by its own toast text.
        driver.click(detail.findViewById(R.id.tv_collection));
        driver.waitFor("the favourite", () -> { synchronized (store) { return user.favorites.contains("1002"); } });
        driver.waitFor("the collected toast", () -> "收藏成功".equals(toastText()));
        driver.click(detail.findViewById(R.id.tv_collection));
        driver.waitFor("the favourite gone", () -> { synchronized (store) { return user.favorites.isEmpty(); } });
        driver.waitFor("the uncollected toast", () -> "取消收藏成功".equals(toastText()));

        // Tapping tv_buyer opens the spec popup, and its content view is the root for every popup
        // lookup below.
        driver.click(detail.findViewById(R.id.tv_buyer));
        View popup = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        // Adding before any spec is chosen shows the "choose a spec" toast and creates no cart
        // line.
        driver.click(popup.findViewById(R.id.tv_addbuyer));
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        // Choosing the 500g chip sets both the price label and the stock label to that sku's
        // values.
        driver.click(option(popup.findViewById(R.id.ssv), "500g"));
        assertEquals("¥76.00", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("库存:20份", ((TextView) popup.findViewById(R.id.tv_select)).getText().toString());
        // tv_add raises the quantity from 1 to 2. The summary line then names both the spec and
        // the count.
        driver.click(popup.findViewById(R.id.tv_add));
        assertEquals("2", ((TextView) popup.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("已选:500g,2份", ((TextView) popup.findViewById(R.id.tv_select_num)).getText().toString());
        driver.click(popup.findViewById(R.id.tv_addbuyer));

        // The cart line must use the 500g sku "10022" with the chosen quantity of 2.
        driver.waitFor("the cart line", () -> { synchronized (store) { return !user.cart.isEmpty(); } });
        synchronized (store) {
            assertEquals(1, user.cart.size());
            assertEquals("10022", user.cart.get(0).sku_id);
            assertEquals(2, user.cart.get(0).quantity);
        }
        // The badge on the detail screen shows the cart count, which is 2 after this add.
        driver.waitFor("the cart badge", () -> "2".equals(((TextView) detail.findViewById(R.id.tv_buyer_num)).getText().toString()));

        // fl_buyer opens the cart. There the line's tv_numcount must repeat the quantity.
        driver.click(detail.findViewById(R.id.fl_buyer));
        Activity cart = driver.next();
        assertTrue(cart instanceof UIBuyer);
        RecyclerView lines = cart.findViewById(R.id.recycler_view);
        driver.waitFor("the line in the cart", () -> AppDriver.row(lines, "五香卤牛肉") != null);
        assertEquals("2", ((TextView) AppDriver.row(lines, "五香卤牛肉").findViewById(R.id.tv_numcount)).getText().toString());
    }

    @Test
    public void aSoldOutSpecPairTurnsAddingIntoAnArrivalNotice() {
        // Item "2002" has two spec groups, a filling and a count, and one pair of them is out of
        // stock.
        Activity detail = open("2002");
        driver.click(detail.findViewById(R.id.tv_buyer));
        View popup = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        ViewGroup specs = popup.findViewById(R.id.ssv);
        TextView button = popup.findViewById(R.id.tv_addbuyer);
        // A filling and a count are chosen together, and this pair resolves to sku "20023". Both
        // the popup button and the detail button switch to the arrival-notice label.
        driver.click(option(specs, "白菜鲜肉"));
        driver.click(option(specs, "20只"));
        assertEquals("到货通知", button.getText().toString());
        assertEquals("到货通知", ((TextView) detail.findViewById(R.id.tv_buyer)).getText().toString());

        // Tapping the button in that state subscribes instead of adding. The subscription is
        // stored as "itemId:skuId", and no cart line is created.
        driver.click(button);
        driver.waitFor("the subscription", () -> { synchronized (store) { return !user.subscriptions.isEmpty(); } });
        synchronized (store) {
            assertTrue(user.subscriptions.toString(), user.subscriptions.contains("2002:20023"));
            assertTrue(user.cart.isEmpty());
        }
        assertEquals("已订阅", ((TextView) detail.findViewById(R.id.tv_buyer)).getText().toString());
        driver.waitFor("the subscribed toast", () -> "订阅成功，商品到货后将通知您".equals(ShadowToast.getTextOfLatestToast()));

        // Choosing a count that has stock turns the button back into add-to-cart and shows that
        // sku's price.
        driver.click(option(specs, "40只"));
        assertEquals("加入购物车", button.getText().toString());
        assertEquals("¥36.00", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aChoiceInEachOfThreeSpecGroupsGoesToTheCartAsItsOwnSku() {
        // Adds a third spec group, with values 41 and 42, to item "2002" and a sku for the new
        // value. The existing skus are extended to match the other value.
        synchronized (store) {
            Store.Item dumplings = store.items.get("2002");
            Store.Spec taste = new Store.Spec();
            taste.spec_name = "口味";
            taste.spec_values = new ArrayList<>();
            for (String[] value : new String[][]{{"清淡", "41"}, {"香辣", "42"}}) {
                Store.SpecValue v = new Store.SpecValue();
                v.spec_value = value[0];
                v.spec_value_id = value[1];
                taste.spec_values.add(v);
            }
            dumplings.specs.add(taste);
            // The last sku is read before the keys are suffixed. If its key is K, the new sku gets
            // K_42, and the loop below turns the old sku into K_41.
            Store.Sku last = dumplings.skus.get(dumplings.skus.size() - 1);
            Store.Sku hot = new Store.Sku();
            hot.sku_id = "20025";
            hot.spec_key = last.spec_key + "_42";
            hot.spec_info = last.spec_info + ",香辣";
            hot.price = "39.00";
            hot.mkt_price = "39.00";
            hot.weight = last.weight;
            hot.store = 10;
            hot.item = dumplings;
            // This loop runs before the new sku is added, so the new sku's key keeps only its
            // "_42" suffix.
            for (Store.Sku k : dumplings.skus) {
                k.spec_key += "_41";
            }
            dumplings.skus.add(hot);
            // The new sku is also registered in store.skus, so a lookup by sku id finds it as it
            // finds the seeded ones.
            store.skus.put(hot.sku_id, hot);
        }
        Activity detail = open("2002");
        driver.click(detail.findViewById(R.id.tv_buyer));
        View popup = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        ViewGroup specs = popup.findViewById(R.id.ssv);
        driver.click(option(specs, "白菜鲜肉"));
        driver.click(option(specs, "40只"));
        // Filling, count and the new spicy value together resolve to sku "20025", whose price is
        // 39.00.
        driver.click(option(specs, "香辣"));
        assertEquals("¥39.00", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        driver.click(popup.findViewById(R.id.tv_addbuyer));
        driver.waitFor("the cart line", () -> { synchronized (store) { return !user.cart.isEmpty(); } });
        synchronized (store) {
            assertEquals("20025", user.cart.get(0).sku_id);
        }
    }

    @Test
    public void aPreOrderItemCountsDownToItsCutOffAndIsBookedForAPickupDay() {
        Activity detail = open("3002");
        TextView buyer = detail.findViewById(R.id.tv_buyer);
        // The pre-order item shows its booking label only once it has loaded, so the test waits
        // for that label.
        driver.waitFor("the pre-order button", () -> "立即预约".equals(buyer.getText().toString()));
        assertEquals("距离截单", ((TextView) detail.findViewById(R.id.tv_countdownView_left)).getText().toString());
        ViewGroup countdown = detail.findViewById(R.id.countdownView);
        // The first cell of the countdown is read as an integer of at least 120, which is 5 times
        // 24, so the cut-off lies at least five days away.
        assertTrue(Integer.parseInt(((TextView) countdown.getChildAt(0)).getText().toString()) >= 5 * 24);

        driver.click(buyer);
        View popup = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        // The pickup chip is matched by the ISO date two days from today, for example 2 days after
        // the current date in yyyy-MM-dd form.
        String day = LocalDate.now().plusDays(2).toString();
        driver.click(option(popup.findViewById(R.id.ssv), day));
        driver.click(popup.findViewById(R.id.tv_addbuyer));
        // Booking goes straight to the UIAppointment checkout screen instead of the cart. The
        // fast-buy record then holds sku "30021" and the chosen day.
        assertTrue(driver.awaitNext("the checkout") instanceof UIAppointment);
        synchronized (store) {
            assertEquals("30021", user.fastbuy.sku_id);
            assertEquals(day, user.fastbuy.make_time);
        }
    }

    /**
     * Starts the detail screen for one item id. The wait on a non-empty tv_item_name makes sure
     * the server's answer has been bound before callers read any field.
     */
    private Activity open(String itemId) {
        Intent intent = new Intent(driver.app, UIShopDetail.class);
        intent.putExtra("itemid", itemId);
        Activity detail = driver.start(intent);
        driver.waitFor("the item", () -> ((TextView) detail.findViewById(R.id.tv_item_name)).length() > 0);
        return detail;
    }

    /** The text of the latest toast, which the app shows with its own icon layout. */
    private static String toastText() {
        // Returns null when there is no toast, or when the toast has no custom view or tv_toast.
        // The waits that compare a text with it then simply keep waiting.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.tv_toast);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Searches the group depth-first in child order and returns the first TextView whose text
     * equals the given text exactly. It returns null when no view matches.
     */
    private static View option(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = option((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
