/*
 * Opens the recharge introduction page from the wallet and checks that its URL carries the shop
 * and the user. It then calls the page's JavaScript bridge object directly to add a cart line and
 * to open a report screen.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.activity.UIWeb;
import com.veldeza.cookhouse.activity.veldeza_life.UIEatReportList;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.entity.AndroidtoJs;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page gets the shop and user, and its JS bridge puts items in the cart and opens the page's item. */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void theWebPageKnowsShopAndUserAndItsBridgeAddsToTheCart() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity wallet = driver.start(new Intent(driver.app, UIWallet.class));
        driver.click(wallet.findViewById(R.id.tv_recharge_intr));
        Activity web = driver.next();
        assertTrue(web instanceof UIWeb);
        assertEquals("天天订生鲜", ((TextView) web.findViewById(R.id.txt_action_title)).getText().toString());
        WebView page = web.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppConfig.getRechargeUrl()));
        // withShop is expected to choose shop 1; the user id comes from the logged-in user.
        assertTrue(url, url.endsWith("shop_id=1&userid=" + user.user_id));

        // This is the object the page's script sees as window.Android; calling its methods from
        // Java does what the script's calls would.
        AndroidtoJs bridge = (AndroidtoJs) shadowOf(page).getJavascriptInterface("Android");
        bridge.addBuyer("10011");
        // The cart lives in the store and is read under its lock. One line of SKU 10011 with
        // quantity 1 is expected.
        driver.waitFor("the cart line", () -> { synchronized (store) { return user.cart.size() == 1; } });
        synchronized (store) {
            assertEquals("10011", user.cart.get(0).sku_id);
            assertEquals(1, user.cart.get(0).quantity);
        }

        // The "report" type with id 811 opens the report list, which is expected to load that
        // report's title.
        bridge.jumpActivity("report", "811", "试吃报告", "0");
        Activity report = driver.next();
        assertTrue(report instanceof UIEatReportList);
        TextView name = report.findViewById(R.id.tv_title);
        driver.waitFor("the report", () -> "招牌酱鸭试吃报告".equals(name.getText().toString()));
    }
}
