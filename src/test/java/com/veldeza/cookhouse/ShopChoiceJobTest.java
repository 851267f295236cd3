/*
 * Drives the ways a shop is chosen. They are the store list's city and area chips, the range
 * notice of a delivering shop, the item detail's store popup with its city, area and shop chooser,
 * and the store list opened from checkout, which refuses a shop without stock for the cart.
 * Choices are checked through what SPUtil saves: the recent shop name, its id, and a detail string
 * of name, address and phone joined by '#'. The tall screen qualifier gives the grids room, since
 * the helpers only see rows laid out as children.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIDialogAddressChioce;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.activity.UIStoreList;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.util.SPUtil;

import cookhouse.backend.Store;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choose the shop by city and area chips, from the item detail's store popup, and at checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ShopChoiceJobTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        // The chip choices are static fields, so they are cleared before each test.
        AppConfig.CITY_CHIOCE = null;
        AppConfig.AREA_CHIOCE = null;
    }

    @Test
    public void cityAndAreaChipsNarrowTheShopsAndTheChosenShopOpensHome() {
        driver.chooseShop();
        Activity stores = driver.start(new Intent(driver.app, UIStoreList.class));
        RecyclerView grid = stores.findViewById(R.id.recycler_view);
        driver.waitFor("the city chips", () -> row(grid, R.id.name_city, "常州市") != null);
        // Each shop row holds an ll_all view, so 3 shops are listed before any chip is picked.
        assertEquals(3, rows(grid, R.id.ll_all));

        driver.click(row(grid, R.id.name_city, "常州市").findViewById(R.id.name_city));
        driver.waitFor("the Changzhou areas", () -> row(grid, R.id.name_area, "新北区") != null);
        // Picking Changzhou leaves a single shop.
        assertEquals(1, rows(grid, R.id.ll_all));
        assertTrue(AppDriver.texts(stores).contains("常州店"));

        driver.click(row(grid, R.id.name_city, "南京市").findViewById(R.id.name_city));
        driver.waitFor("the Nanjing areas", () -> row(grid, R.id.name_area, "秦淮区") != null);
        driver.click(row(grid, R.id.name_area, "秦淮区").findViewById(R.id.name_area));
        driver.waitFor("the Qinhuai shops", () -> rows(grid, R.id.ll_all) == 1);
        // Shops are found by the name in name_area_list and picked by clicking their ll_all view.
        View shop = row(grid, R.id.name_area_list, "新街口店");
        driver.click(shop.findViewById(R.id.ll_all));

        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        // Picking the shop finishes the list and opens the main screen.
        assertTrue(stores.isFinishing());
        assertEquals("新街口店", SPUtil.getRecentShop());
        assertEquals(2, SPUtil.getShopID());
        // The detail string joins the shop's name, address and phone with '#'.
        assertEquals("新街口店#南京市秦淮区中山南路200号#025-88000002", SPUtil.getRecentShopDetail());
    }

    @Test
    public void aDeliveringShopIsKeptOnlyOnceTheRangeNoticeIsConfirmed() {
        driver.chooseShop();
        Activity stores = driver.start(new Intent(driver.app, UIStoreList.class));
        RecyclerView grid = stores.findViewById(R.id.recycler_view);
        driver.waitFor("the shops", () -> row(grid, R.id.name_area_list, "玄武店") != null);
        driver.click(row(grid, R.id.name_area_list, "玄武店").findViewById(R.id.ll_all));
        // This shop first shows a notice; cancelling it keeps shop id 1 and starts no screen.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        driver.click(notice.findViewById(R.id.tv_cancel));
        assertFalse(notice.isShowing());
        assertEquals(1, SPUtil.getShopID());
        assertNull(Shadows.shadowOf(driver.app).peekNextStartedActivity());

        driver.click(row(grid, R.id.name_area_list, "玄武店").findViewById(R.id.ll_all));
        Dialog again = ShadowDialog.getLatestDialog();
        // Only confirming the notice saves shop 3 and opens the main screen.
        driver.click(again.findViewById(R.id.tv_confirm));
        assertTrue(driver.next() instanceof MainActivity);
        assertEquals("玄武店", SPUtil.getRecentShop());
        assertEquals(3, SPUtil.getShopID());
    }

    @Test
    public void itemStorePopupPicksAShopThatSellsTheItem() {
        driver.chooseShop();
        // The saved detail makes the item screen show 江宁店 as the current shop.
        SPUtil.saveRecentShopDetail("江宁店#南京市江宁区双龙大道100号#025-88000001");
        Intent open = new Intent(driver.app, UIShopDetail.class);
        open.putExtra("itemid", "1002");
        Activity detail = driver.start(open);
        TextView shopName = detail.findViewById(R.id.tv_shop_name);
        // tv_item_name is filled once item 1002 has loaded.
        driver.waitFor("the item", () -> ((TextView) detail.findViewById(R.id.tv_item_name)).length() > 0);
        assertEquals("江宁店", shopName.getText().toString());

        driver.click(shopName);
        PopupWindow popup = Shadows.shadowOf(driver.app).getLatestPopupWindow();
        // tv_chioce_other in the store popup opens the chooser screen.
        driver.click(popup.getContentView().findViewById(R.id.tv_chioce_other));
        Activity chooser = driver.next();
        assertTrue(chooser instanceof UIDialogAddressChioce);
        // The chooser's lists are searched from the decor view; listRow skips views that are not
        // shown, so rows of hidden pages do not match.
        View page = chooser.getWindow().getDecorView();
        driver.waitFor("the cities", () -> listRow(page, "南京市") != null);
        driver.click(listRow(page, "南京市"));
        driver.waitFor("the areas", () -> listRow(page, "秦淮区") != null);
        driver.click(listRow(page, "秦淮区"));
        driver.waitFor("the Qinhuai shop", () -> listRow(page, "新街口店") != null);
        // The Qinhuai shop is marked as not selling the item, and clicking it leaves the chooser
        // open.
        assertTrue(AppDriver.texts(chooser).contains("该门店未上架此商品"));
        driver.click(listRow(page, "新街口店"));
        assertFalse(chooser.isFinishing());

        // Back on the area tab, the shop of another area sells the item and is taken.
        SlidingTabLayout tabs = chooser.findViewById(R.id.stb);
        // Title 1 of the sliding tabs goes back to the area list.
        driver.click(tabs.getTitleView(1));
        driver.waitFor("the areas again", () -> listRow(page, "玄武区") != null);
        driver.click(listRow(page, "玄武区"));
        driver.waitFor("the Xuanwu shop", () -> listRow(page, "玄武店") != null);
        driver.click(listRow(page, "玄武店"));
        assertTrue(chooser.isFinishing());
        assertEquals("门店已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("玄武店", SPUtil.getRecentShop());
        assertEquals(3, SPUtil.getShopID());
        assertEquals("玄武店#南京市玄武区中央路300号#025-88000003", SPUtil.getRecentShopDetail());
        driver.back(chooser);
        // Opening the store popup again shows the newly chosen shop's name.
        driver.click(shopName);
        View delivery = Shadows.shadowOf(driver.app).getLatestPopupWindow().getContentView();
        assertEquals("玄武店", ((TextView) delivery.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aCheckoutShopWithoutStockForTheCartIsRefusedWithItsReason() {
        driver.chooseShop();
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        synchronized (store) {
            // A cart line of 9999 of sku 10011 makes the cart more than the shop picked below has
            // in stock, as the refusal shows.
            Store.CartLine line = new Store.CartLine();
            line.cart_id = 1;
            line.sku_id = "10011";
            line.quantity = 9999;
            user.cart.add(line);
        }
        // The checkout shop id is kept so the end can check that the refusal left it unchanged.
        int shop = SPUtil.getShopIDANew();
        // With these extras the list checks a picked shop against the cart before taking it.
        Activity stores = driver.start(new Intent(driver.app, UIStoreList.class)
                .putExtra("appointment", "选择门店").putExtra("is_make", "0"));
        RecyclerView grid = stores.findViewById(R.id.recycler_view);
        driver.waitFor("the shops", () -> row(grid, R.id.name_area_list, "新街口店") != null);
        driver.click(row(grid, R.id.name_area_list, "新街口店").findViewById(R.id.ll_all));
        driver.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_know) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(refusal.getWindow().getDecorView()).contains("该门店所选商品库存均不足，请选择其他门店"));
        driver.click(refusal.findViewById(R.id.tv_know));
        assertFalse(refusal.isShowing());
        assertFalse(stores.isFinishing());
        // The refused shop is not saved, so getShopIDANew still returns the id read before.
        assertEquals(shop, SPUtil.getShopIDANew());
    }

    /** The grid row whose view of this id shows this text, or null. */
    private static View row(RecyclerView grid, int id, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i).findViewById(id);
            // Only a TextView can match, and the first matching row is returned.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts the laid-out grid rows that hold a view with this id; with ll_all this counts the
     * shop rows.
     */
    private static int rows(RecyclerView grid, int id) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(id) != null) {
                n++;
            }
        }
        return n;
    }

    /** The list row that shows this text in any visible recycler view under root, or null. */
    private static View listRow(View root, String text) {
        // Subtrees that are not shown are skipped, so rows left on hidden pages are not returned.
        if (!root.isShown()) {
            return null;
        }
        // Inside a RecyclerView only its direct rows are matched, by any text anywhere in the row,
        // and lists nested deeper are not searched.
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        // Other groups are searched depth first, and the first match found is returned.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = listRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
