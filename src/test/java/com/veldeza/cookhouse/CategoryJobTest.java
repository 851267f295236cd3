/*
 * Robolectric tests for the sort tab of MainActivity and for the UIFiltOrder list it opens. The
 * first test switches categories, filters by label, adds an item to the cart, and waits for the
 * cart badge. The second test opens a category through the banner and checks price order in both
 * directions. The tall screen qualifier gives the lists room to lay out every item that the
 * assertions name.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIFiltOrder;

import cookhouse.backend.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Categories on the sort tab, a category's item list, and adding an item to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CategoryJobTest {
    /**
     * A fresh driver per test means each one starts with its own server and a saved shop.
     */
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void categoryAndLabelListTheirItemsAndOneGoesToTheCart() {
        Store store = driver.server.store();
        // A user is logged in here so the added cart line lands in this user's Store cart.
        Store.User user = driver.logIn("13800000001");
        MainActivity main = (MainActivity) driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_list));
        Fragment sort = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("list");
        View root = sort.getView();
        RecyclerView left = root.findViewById(R.id.rcv_left);
        RecyclerView items = root.findViewById(R.id.recycler_view);
        // The first category loads without a tap, once its answer arrives.
        driver.waitFor("the first category", () -> names(items).contains("招牌酱鸭"));
        // The left list shows nothing but the three category names, in this order.
        assertEquals(Arrays.asList("熟食卤味", "面点主食", "饮品甜点"), AppDriver.texts(left));

        // The answers wait while the chosen category is tapped again and then the next one: each
        // lists its items once, and the last one chosen shows.
        synchronized (store) {
            driver.click(AppDriver.child(left, "熟食卤味"));
            // The second tap comes while the first tap's request is still unanswered, so the final
            // list must belong to the last choice.
            driver.click(AppDriver.child(left, "面点主食"));
        }
        // The exact list of three names shows that the double request added no duplicate rows.
        driver.waitFor("the staple items", () -> names(items).equals(Arrays.asList("鲜肉大包", "手工水饺", "生煎包")));
        // A label narrows the category to its matching item, and "全部" below restores the full
        // list.
        driver.click(AppDriver.child(root.findViewById(R.id.labels), "饺子"));
        driver.waitFor("the dumplings", () -> names(items).equals(Arrays.asList("手工水饺")));

        driver.click(AppDriver.child(root.findViewById(R.id.labels), "全部"));
        driver.waitFor("the whole category", () -> names(items).contains("鲜肉大包"));
        // child searches the rows already laid out, without measuring the list again.
        driver.click(AppDriver.child(items, "鲜肉大包").findViewById(R.id.img_add));
        // The lock is taken inside the condition because the server writes the cart from another
        // thread.
        driver.waitFor("the cart line", () -> { synchronized (store) { return !user.cart.isEmpty(); } });
        synchronized (store) {
            // The 鲜肉大包 item is added as sku 20011, with a quantity of 1.
            assertEquals("20011", user.cart.get(0).sku_id);
            assertEquals(1, user.cart.get(0).quantity);
        }
        // The badge takes the new count once the add is answered and the item has flown to it.
        driver.waitFor("the cart badge", () -> {
            // Each poll moves the clock an extra 100 ms so the fly-to-cart animation can finish.
            // waitFor alone advances only 10 ms per round, and none at all while a call is
            // running.
            driver.advance(100);
            return "1".equals(main.mBuyerNum.getText().toString());
        });
    }

    @Test
    public void categoryListOpensFromTheSortTabAndSortsByPriceBothWays() {
        MainActivity main = (MainActivity) driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_list));
        View root = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("list").getView();
        RecyclerView first = root.findViewById(R.id.recycler_view);
        driver.waitFor("the first category", () -> names(first).contains("招牌酱鸭"));
        View banner = root.findViewById(R.id.img_right_top);
        assertTrue(banner.isShown());
        driver.click(banner);

        // The banner click starts UIFiltOrder, which next then opens.
        Activity list = driver.next();
        assertTrue(list instanceof UIFiltOrder);
        // The list's title is the category that was chosen on the sort tab.
        assertEquals("熟食卤味", ((TextView) list.findViewById(R.id.txt_action_title)).getText().toString());
        RecyclerView items = list.findViewById(R.id.recycler_view);
        driver.waitFor("the category items", () -> items.getChildCount() > 0);
        assertEquals(Arrays.asList("招牌酱鸭", "五香卤牛肉", "白切鸡", "香辣鸭翅"), names(items));

        // The first tap sorts cheapest first and the second reverses it. Each wait checks only the
        // first name, and the full order is asserted afterwards.
        driver.click(list.findViewById(R.id.ll_price));
        driver.waitFor("cheapest first", () -> names(items).get(0).equals("香辣鸭翅"));
        assertEquals(Arrays.asList("香辣鸭翅", "白切鸡", "五香卤牛肉", "招牌酱鸭"), names(items));
        driver.click(list.findViewById(R.id.ll_price));
        driver.waitFor("dearest first", () -> names(items).get(0).equals("招牌酱鸭"));
        assertEquals(Arrays.asList("招牌酱鸭", "五香卤牛肉", "白切鸡", "香辣鸭翅"), names(items));
    }

    /**
     * Rows that have no tv_name view are skipped, so only item names are collected, in laid-out
     * order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }
}
