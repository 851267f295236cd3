/*
 * Runs the main screen's home fragment, found by the tag "home". The screen qualifier
 * w400dp-h6000dp makes the display very tall, so modules far down the page are laid out and
 * findable as views. The first test checks the module labels and opens the flash-sale nav icon. It
 * comes back and adds the first hot item to the cart, then checks the store's cart line and the
 * badge on MainActivity. The second test reorders the seeded modules so that the horizontal goods
 * module comes first with no image, and checks that its goods still show.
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
import com.veldeza.cookhouse.activity.UIRushBuy;

import cookhouse.backend.Store;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page's modules, a nav icon, and adding a hot item to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h6000dp")
public class HomeJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void homeShowsModulesOpensANavScreenAndAddsAHotItemToTheCart() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        MainActivity main = (MainActivity) driver.start(new Intent(driver.app, MainActivity.class));
        // The hot list and the other module views are all looked up under this fragment's root
        // view.
        Fragment home = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("home");
        View root = home.getView();
        // hot_recycleview may not exist until the modules have loaded, so it is checked for null
        // before being cast and counted.
        driver.waitFor("the hot items", () -> root.findViewById(R.id.hot_recycleview) != null
                && ((RecyclerView) root.findViewById(R.id.hot_recycleview)).getChildCount() > 0);
        List<String> texts = AppDriver.texts(main);
        // Each label is passed as its own failure message, so a failing assertion names the module
        // that is missing.
        for (String module : new String[]{"全部分类", "限时秒杀", "领券中心", "余额充值", "预约商品", "招牌酱鸭", "手工水饺"}) {
            assertTrue(module, texts.contains(module));
        }

        RecyclerView nav = root.findViewById(R.id.recyclerView_navicon);
        // child(nav, label) finds the nav icon by its label text, not by its position in the list.
        driver.click(AppDriver.child(nav, "限时秒杀"));
        Activity rush = driver.next();
        assertTrue(rush instanceof UIRushBuy);
        driver.back(rush);
        // Coming back reloads the page, hot list included.
        driver.waitFor("the hot items again", () -> root.findViewById(R.id.hot_recycleview) != null
                && ((RecyclerView) root.findViewById(R.id.hot_recycleview)).getChildCount() > 0);

        // The hot list is fetched again after the reload, and its first child is expected to be
        // the steamed-bun item.
        RecyclerView hot = root.findViewById(R.id.hot_recycleview);
        View first = hot.getChildAt(0);
        assertEquals("鲜肉大包", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // One tap on img_add must create a single cart line, for sku "20011" with quantity 1.
        driver.click(first.findViewById(R.id.img_add));
        driver.waitFor("the cart line", () -> { synchronized (store) { return !user.cart.isEmpty(); } });
        synchronized (store) {
            assertEquals(1, user.cart.size());
            assertEquals("20011", user.cart.get(0).sku_id);
            assertEquals(1, user.cart.get(0).quantity);
        }
        // The badge takes the new count once the add is answered and the item has flown to it.
        driver.waitFor("the cart badge", () -> {
            // advance(100) is called on every check, so this wait also moves the driver forward in
            // steps of 100 until the badge reads "1".
            driver.advance(100);
            return "1".equals(main.mBuyerNum.getText().toString());
        });
    }

    @Test
    public void aHorizontalGoodsListAtTheTopOfHomeShowsItsGoods() {
        // Module order and content in the seed are changed under the store's lock, before the main
        // screen loads anything.
        Store store = driver.server.store();
        synchronized (store) {
            // The loop keeps the last module whose styletag is "3". The seed must contain one, or
            // goods stays null and the lines below fail.
            Store.Module goods = null;
            for (Store.Module module : store.seed.modules) {
                if ("3".equals(module.styletag)) {
                    goods = module;
                }
            }
            // Removing the module and adding it back at index 0 makes it the first module. Setting
            // image to null makes it render without a picture.
            store.seed.modules.remove(goods);
            goods.image = null;
            store.seed.modules.add(0, goods);
        }
        MainActivity main = (MainActivity) driver.start(new Intent(driver.app, MainActivity.class));
        View root = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("home").getView();
        driver.waitFor("the hot items", () -> root.findViewById(R.id.hot_recycleview) != null
                && ((RecyclerView) root.findViewById(R.id.hot_recycleview)).getChildCount() > 0);
        // Only the texts under recyclerView_goods are searched, so the beef item has to appear
        // inside that module.
        assertTrue(AppDriver.texts(root.findViewById(R.id.recyclerView_goods)).contains("五香卤牛肉"));
    }
}
