/*
 * Robolectric tests for the cart tab of MainActivity. setUp seeds two lines in the user's Store
 * cart: sku 10011 with 2 items and sku 20011 with 1 item. It then opens the buyer tab and waits
 * for the rows. The tests tap row and edit-mode controls, wait for the shown counts or rows to
 * change, and then read the Store under its lock to confirm what the server recorded.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;

import cookhouse.backend.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change, check, move and delete the lines of the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {
    /**
     * A fresh driver per test keeps the seeded cart from leaking between tests.
     */
    @Rule
    public final AppDriver driver = AppDriver.withShop();
    private Activity main;
    private Store store;
    private Store.User user;
    private View cart;
    private RecyclerView lines;
    /** The bottom bar: total and checkout, or move to favourites and delete while editing. */
    private View bar;

    @Before
    public void setUp() {
        store = driver.server.store();
        user = driver.logIn("13800000001");
        // The lines are added under the store lock because the server reads the cart on its own
        // threads.
        synchronized (store) {
            addLine(1, "10011", 2);
            addLine(2, "20011", 1);
        }
        main = driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_buyer));
        // The fragment is looked up by its "buyer" tag after the tab click, once that click has
        // added it.
        cart = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("buyer").getView();
        lines = cart.findViewById(R.id.recycler_view);
        bar = cart.findViewById(R.id.ll_bottom);
        // Both rows come from the same answer, so waiting for one is enough.
        driver.waitFor("the cart", () -> AppDriver.row(lines, "鲜肉大包") != null);
    }

    @Test
    public void linesAreCountedCheckedMovedToFavouritesAndDeleted() {
        // The add button raises the count from 2 to 3. The wait compares the shown count, since
        // the server answers later.
        driver.click(AppDriver.row(lines, "招牌酱鸭").findViewById(R.id.img_add));
        driver.waitFor("three ducks", () -> quantity(AppDriver.row(lines, "招牌酱鸭")).equals("3"));
        synchronized (store) {
            assertEquals(3, user.cart.get(0).quantity);
        }
        // The minus button lowers the count from 3 back to 2.
        driver.click(AppDriver.row(lines, "招牌酱鸭").findViewById(R.id.img_delete));
        driver.waitFor("two ducks", () -> quantity(AppDriver.row(lines, "招牌酱鸭")).equals("2"));
        synchronized (store) {
            assertEquals(2, user.cart.get(0).quantity);
        }

        // The total is captured before the uncheck, so the wait can detect that it changed.
        String total = text(bar, R.id.tv_price);
        driver.click(AppDriver.row(lines, "招牌酱鸭").findViewById(R.id.img_check));
        driver.waitFor("the new total", () -> !text(bar, R.id.tv_price).equals(total));
        synchronized (store) {
            assertFalse(user.cart.get(0).checked);
        }

        // This button toggles edit mode, and its label changes with it.
        driver.click(cart.findViewById(R.id.txt_action_right));
        assertEquals("完成", text(cart, R.id.txt_action_right));
        // In edit mode, tapping the top of a row selects it instead of opening it.
        driver.click(AppDriver.row(lines, "招牌酱鸭").findViewById(R.id.ll_top));
        driver.click(bar.findViewById(R.id.tv_collection));
        driver.waitFor("the duck off the cart", () -> AppDriver.row(lines, "招牌酱鸭") == null);
        // Moving the line to favourites also ends edit mode, so the label reads "编辑" again.
        assertEquals("编辑", text(cart, R.id.txt_action_right));
        synchronized (store) {
            // The favourite is stored as "1001", not as the cart's sku "10011".
            assertTrue(user.favorites.contains("1001"));
            assertEquals(1, user.cart.size());
        }

        driver.click(cart.findViewById(R.id.txt_action_right));
        driver.click(AppDriver.row(lines, "鲜肉大包").findViewById(R.id.ll_top));
        driver.click(bar.findViewById(R.id.tv_delete));
        // Once the cart is empty, the list gives way to the empty-cart view showing "去逛逛".
        driver.waitFor("the empty cart", () -> AppDriver.texts(main).contains("去逛逛"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertTrue(user.cart.isEmpty());
        }
    }

    @Test
    public void quantityStopsAtOneAndEditActionsNeedASelection() {
        // This line holds 1 item, so the decrement is refused with a toast and the store keeps
        // quantity 1.
        driver.click(AppDriver.row(lines, "鲜肉大包").findViewById(R.id.img_delete));
        assertEquals("商品数量不能小于1", ShadowToast.getTextOfLatestToast());
        driver.click(cart.findViewById(R.id.txt_action_right));
        // Nothing is selected in edit mode, so both bar actions only show toasts and leave the
        // store unchanged.
        driver.click(bar.findViewById(R.id.tv_delete));
        assertEquals("至少选择一个删除", ShadowToast.getTextOfLatestToast());
        driver.click(bar.findViewById(R.id.tv_collection));
        assertEquals("至少选择一个移入收藏", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertEquals(2, user.cart.size());
            assertEquals(1, user.cart.get(1).quantity);
            assertTrue(user.favorites.isEmpty());
        }
    }

    /**
     * Callers must hold the store lock.
     */
    private void addLine(int id, String sku, int quantity) {
        Store.CartLine line = new Store.CartLine();
        line.cart_id = id;
        line.sku_id = sku;
        line.quantity = quantity;
        user.cart.add(line);
    }

    /**
     * A missing row yields "" rather than throwing, so waits can poll while the list reloads.
     */
    private static String quantity(View row) {
        return row == null ? "" : text(row, R.id.tv_numcount);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
