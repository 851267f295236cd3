/*
 * Checks the orders screen. Each test puts an order into the backend store with placeOrder, starts
 * UIOrder at a tab position, and gets that tab's RecyclerView through tab. It then waits for the
 * row keyed by the order's tid. An unpaid order is cancelled from UICreateOrderDetail through a
 * confirm dialog, and the store must show it closed; a paid pickup order opens UIGoodsCode with
 * its vcode. setUp logs in the same user before each test and keeps the store and user for the
 * tests and helpers.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldeza.cookhouse.activity.UICreateOrderDetail;
import com.veldeza.cookhouse.activity.UIGoodsCode;
import com.veldeza.cookhouse.activity.UIOrder;
import com.veldeza.cookhouse.adapter.OrderAdapter;
import com.veldeza.cookhouse.entity.OrderListResponse;

import cookhouse.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order tabs list an order, its detail cancels it while unpaid, a paid one shows its pickup code. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();
    /**
     * Set in setUp before each test, inside the driver rule.
     */
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = driver.server.store();
        user = driver.logIn("13800000001");
    }

    @Test
    public void unpaidOrderIsListedAndCancelledFromItsDetail() {
        Store.Order order = placeOrder(driver, user, "WAIT_BUYER_PAY");
        // Position 1 is the 待付款 tab, and tab returns that page's list.
        RecyclerView list = tab(driver.start(new Intent(driver.app, UIOrder.class).putExtra("position", 1)), 1);
        driver.waitFor("the unpaid order", () -> AppDriver.row(list, order.tid) != null);
        // The list's context is the UIOrder activity, whose texts include the tab label.
        assertTrue(AppDriver.texts((Activity) list.getContext()).contains("待付款"));
        driver.click(AppDriver.row(list, order.tid).findViewById(R.id.ll_all));

        Activity detail = driver.next();
        assertTrue(detail instanceof UICreateOrderDetail);
        driver.waitFor("the detail", () -> AppDriver.texts(detail).contains("订单待付款"));
        driver.click(detail.findViewById(R.id.tv_bottom_cancle));
        // The cancel button raises a confirm dialog, which is accepted through tv_ok.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("好不容易选好的商品，确定要取消吗？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        driver.click(dialog.findViewById(R.id.tv_ok));
        driver.waitFor("the closed order", () -> AppDriver.texts(detail).contains("订单已取消"));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertEquals("TRADE_CLOSED", order.status);
            // Once cancelled, the order must be TRADE_CLOSED, and sku 10011's stock, which
            // placeOrder lowered by two, must read 50.
            assertEquals(50, store.skus.get("10011").store);
        }
    }

    @Test
    public void paidOrderShowsItsPickupCode() {
        Store.Order order = placeOrder(driver, user, "WAIT_SELLER_SEND_GOODS");
        Activity orders;
        // The answers wait while the pager moves from 待付款 to 待收货, whose page loads beside it and
        // again once it is current.
        synchronized (store) {
            // The start, the tap on tab 2 and the 150 of clock all happen while the lock is held.
            // No list answer can land before the pager has moved to the new page.
            orders = driver.start(new Intent(driver.app, UIOrder.class).putExtra("position", 1));
            driver.click(((SlidingTabLayout) orders.findViewById(R.id.stb)).getTitleView(2));
            driver.advance(150);
        }
        RecyclerView list = tab(orders, 2);
        driver.waitFor("the paid order", () -> AppDriver.row(list, order.tid) != null);
        // The order must appear once in the adapter data, even though its page loaded twice.
        assertEquals(1, listed(list, order.tid));
        View row = AppDriver.row(list, order.tid);
        // A paid pickup order's row button reads 提货码 and opens UIGoodsCode.
        assertEquals("提货码", ((TextView) row.findViewById(R.id.tv_pay)).getText().toString());
        driver.click(row.findViewById(R.id.tv_pay));

        Activity code = driver.next();
        assertTrue(code instanceof UIGoodsCode);
        // UIGoodsCode shows the order's vcode and the ordered item's title.
        assertEquals(order.vcode, ((TextView) code.findViewById(R.id.tv_code)).getText().toString());
        assertEquals("招牌酱鸭", ((TextView) code.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aDeliveryOrderListedBelowARefundingOneShowsNoRefundProgress() {
        Store.Order delivery = placeOrder(driver, user, "WAIT_DELIVERY");
        Store.Order refunding = placeOrder(driver, user, "WAIT_SELLER_SEND_GOODS");
        // One order becomes a delivery order and the other gets a REFUND_PROCESS cancel status;
        // tab position 0 lists both.
        synchronized (store) {
            delivery.shipping_type = "delivery";
            refunding.cancel_status = "REFUND_PROCESS";
        }
        RecyclerView list = tab(driver.start(new Intent(driver.app, UIOrder.class).putExtra("position", 0)), 0);
        driver.waitFor("both orders", () -> AppDriver.row(list, delivery.tid) != null && AppDriver.row(list, refunding.tid) != null);
        // The refund flag must show on the refunding row and be gone on the delivery row.
        assertEquals(View.VISIBLE, AppDriver.row(list, refunding.tid).findViewById(R.id.ll_flag).getVisibility());
        assertEquals(View.GONE, AppDriver.row(list, delivery.tid).findViewById(R.id.ll_flag).getVisibility());
    }

    /** How many times an order list holds the order. */
    static int listed(RecyclerView list, String tid) {
        // Counts the adapter rows whose tid matches, so an order loaded twice into the data counts
        // 2 and an absent one counts 0.
        int times = 0;
        for (OrderListResponse.DataBean.ListBean row : ((OrderAdapter) list.getAdapter()).getData()) {
            if (tid.equals(row.getTid())) {
                times++;
            }
        }
        return times;
    }

    /**
     * Finds the page fragment by the tag FragmentPagerAdapter gives it: "android:switcher:", the
     * ViewPager's ID and the position. The page must already have been created with a view.
     */
    static RecyclerView tab(Activity orders, int position) {
        ViewPager pages = orders.findViewById(R.id.vp);
        return ((AppCompatActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pages.getId() + ":" + position)
                .getView().findViewById(R.id.recycler_view);
    }

    /**
     * Puts a pickup order of two ducks for this user into the stand-in's state, as checkout (and,
     * past WAIT_BUYER_PAY, payment) leaves it.
     */
    static Store.Order placeOrder(AppDriver driver, Store.User user, String status) {
        // Everything is built under the store lock, the same lock the tests hold when they read
        // orders.
        Store store = driver.server.store();
        synchronized (store) {
            Store.Sku sku = store.skus.get("10011");
            Store.Order order = new Store.Order();
            // The tid is the current time formatted as yyMMddHHmmss followed by store.nextId().
            // The single item's oid is that tid with "1" appended.
            order.tid = Store.date(Store.now(), "yyMMddHHmmss") + store.nextId();
            order.user_id = user.user_id;
            order.shop_id = 1;
            order.shipping_type = "ziti";
            order.status = status;
            order.receiver_name = "张三";
            order.receiver_mobile = user.phone;
            order.make_time = "明天 10:00-12:00";
            order.created = Store.now();
            // end_time falls 1800 after creation, in the unit of Store.now().
            order.end_time = order.created + 1800;
            Store.OrderItem item = new Store.OrderItem();
            item.oid = order.tid + "1";
            item.item_id = sku.item.item_id;
            item.sku_id = sku.sku_id;
            item.title = sku.item.title;
            item.spec = sku.item.goods_spec;
            item.pic = sku.item.images.get(0);
            item.num = 2;
            item.price = Store.cents("38.00");
            // Two at 38.00 gives a real_price of 7600, which is also the item fee and the payment.
            // total_fee is set separately to 84.00.
            item.real_price = item.price * item.num;
            order.items.add(item);
            order.total_fee = Store.cents("84.00");
            order.item_fee = item.real_price;
            order.payment = item.real_price;
            // Stock for the sku is lowered by the two units ordered.
            sku.store -= item.num;
            // Any status other than WAIT_BUYER_PAY gets a paid time, the 余额支付 type and an
            // eight-digit vcode, which the pickup code screen shows.
            if (!"WAIT_BUYER_PAY".equals(status)) {
                order.paid_at = Store.now();
                order.paid_type = "余额支付";
                order.vcode = store.randomDigits(8);
            }
            store.orders.put(order.tid, order);
            return order;
        }
    }
}
