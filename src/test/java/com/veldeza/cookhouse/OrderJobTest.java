/*
 * Runs checkout through its screens: the cart tab, UIAppointment, UICreateAddress for a contact,
 * UIUseCoupon for a coupon, then UIRechargeType for wallet payment and finally UIResult. Cart
 * lines and coupons are put straight into the backend store under its lock. After each step, the
 * store's order, coupon, cart and balance are checked against what the screens showed. Other tests
 * check that a bank return to MainActivity yields one result screen. They also check that delivery
 * fails safely without the confirm and delivery-time server methods, and that a saved address ID
 * that no longer exists leaves checkout asking for an address.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIAppointment;
import com.veldeza.cookhouse.activity.UICreateAddress;
import com.veldeza.cookhouse.activity.UIRechargeType;
import com.veldeza.cookhouse.activity.UIResult;
import com.veldeza.cookhouse.activity.UIUseCoupon;
import com.veldeza.cookhouse.util.SPUtil;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Check out the cart for pickup with a coupon, then pay the order from the wallet; delivery needs its times and a chosen address. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void cartIsOrderedForPickupWithACouponAndPaidFromTheWallet() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        // The balance is read before payment so that the wallet charge can be checked as the
        // difference afterwards.
        long balance = user.balance;
        Store.UserCoupon coupon;
        long payment;
        synchronized (store) {
            // giveCoupon returns the user's copy of coupon 602, whose code and used_tid are later
            // checked against the order.
            coupon = store.giveCoupon(user, store.coupons.get("602"));
            addLine(user, 1, "10011", 2);
            // in no promotion, at the flash-sale price of the hour
            addLine(user, 2, "10041", 1);
            // 76.00, less 10.00 off 满50减10 and 10.00 off the coupon, and the wings
            payment = 5600 + Store.cents(store.seckillFor("10041").seckill_price);
        }
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        // The buyer tab shows the cart fragment tagged "buyer".
        driver.click(main.findViewById(R.id.rb_main_buyer));
        Fragment cart = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("buyer");
        TextView apply = cart.getView().findViewById(R.id.tv_apply);
        RecyclerView lines = cart.getView().findViewById(R.id.recycler_view);
        // The wings row appearing means the adapter has loaded both lines.
        driver.waitFor("the cart", () -> lines.getAdapter() != null && AppDriver.row(lines, "香辣鸭翅") != null);
        driver.click(apply);

        Activity checkout = driver.next();
        assertTrue(checkout instanceof UIAppointment);
        // The empty-address prompt showing means the order lines have loaded and no contact is
        // chosen yet.
        driver.waitFor("the order lines", () -> checkout.findViewById(R.id.tv_address_empty).isShown());
        driver.click(checkout.findViewById(R.id.tv_address_empty));
        Activity contact = driver.next();
        assertTrue(contact instanceof UICreateAddress);
        ((EditText) contact.findViewById(R.id.et_name)).setText("张三");
        ((EditText) contact.findViewById(R.id.et_phone)).setText("13800000001");
        driver.click(contact.findViewById(R.id.tv_commit));
        // Saving finishes the contact screen. driver.back then returns to checkout, which must
        // show the new name.
        driver.waitFor("the contact", contact::isFinishing);
        driver.back(contact);
        driver.waitFor("the contact on checkout",
                () -> ((TextView) checkout.findViewById(R.id.tv_name)).getText().toString().contains("张三"));

        // The promotion row opens the coupon chooser.
        driver.click(checkout.findViewById(R.id.fl_activity));
        Activity chooser = driver.next();
        assertTrue(chooser instanceof UIUseCoupon);
        RecyclerView coupons = chooser.findViewById(R.id.recycler_view);
        driver.waitFor("the coupons", () -> AppDriver.row(coupons, "卤味专享券") != null);
        driver.click(AppDriver.row(coupons, "卤味专享券"));
        TextView deduction = chooser.findViewById(R.id.ll_price).findViewById(R.id.tv_price);
        // Choosing 卤味专享券 shows a 10.00 deduction inside the chooser.
        driver.waitFor("the coupon applied", () -> "￥10.00".equals(deduction.getText().toString()));
        // The left title action closes the chooser, and checkout must then show the coupon as
        // -¥10.00.
        driver.click(chooser.findViewById(R.id.img_action_left));
        driver.back(chooser);
        driver.waitFor("the coupon on checkout",
                () -> "-¥10.00".equals(((TextView) checkout.findViewById(R.id.tv_promotion_price)).getText().toString()));
        // The checkout total must equal the payment worked out above, formatted by Store.money.
        assertEquals(Store.money(payment), ((TextView) checkout.findViewById(R.id.tv_price)).getText().toString());

        driver.click(checkout.findViewById(R.id.tv_commit));
        // Submitting creates the order in the backend store, so the test waits for it there.
        driver.waitFor("the order", () -> { synchronized (store) { return !store.orders.isEmpty(); } });
        Store.Order order;
        synchronized (store) {
            // The order is taken as the first value in the store's order map.
            order = store.orders.values().iterator().next();
            assertEquals("WAIT_BUYER_PAY", order.status);
            assertEquals("张三", order.receiver_name);
            assertEquals(coupon.code, order.coupon_code);
            assertEquals(1000, order.coupon_discount);
            assertEquals(payment, order.payment);
            // The coupon is marked as used by this order's tid, and placing the order empties the
            // cart.
            assertEquals(order.tid, coupon.used_tid);
            assertEquals(2, order.items.size());
            assertTrue(user.cart.isEmpty());
        }

        // The payment screen opens by itself after the order is placed, and awaitNext waits for
        // it.
        Activity pay = driver.awaitNext("the payment screen");
        assertTrue(pay instanceof UIRechargeType);
        assertEquals("¥" + Store.money(payment), ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        driver.click(pay.findViewById(R.id.tv_pay));
        // The wait ends when the order leaves WAIT_BUYER_PAY. The wallet must then be lower by
        // exactly the order's payment.
        driver.waitFor("the payment", () -> { synchronized (store) { return !"WAIT_BUYER_PAY".equals(order.status); } });
        synchronized (store) {
            assertEquals(balance - order.payment, user.balance);
        }
        Activity result = driver.awaitNext("the result");
        assertTrue(result instanceof UIResult);
        assertEquals("支付成功，您可在订单中心查看订单状态!",
                ((TextView) result.findViewById(R.id.tv_result_desc)).getText().toString());
    }

    @Test
    public void bankReturnShowsItsResultOnce() {
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        // A bank return arrives as a new intent to MainActivity carrying from_bankabc_param, here
        // describing a failed payment request.
        driver.newIntent(main, new Intent(driver.app, MainActivity.class)
                .putExtra("from_bankabc_param", "TrxType=PayReq&STT=9999&Msg=交易失败"));
        Activity result = driver.next();
        assertTrue(result instanceof UIResult);
        // After leaving the result screen, no further UIResult may start. The loop drains every
        // intent started so far.
        driver.back(result);
        for (Intent opened; (opened = shadowOf(driver.app).getNextStartedActivity()) != null; ) {
            assertNotEquals(UIResult.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aDeliveryTapBeforeTheCartCheckAndWithoutDeliveryTimesStaysOnPickup() {
        // With these two server methods gone, both the cart check and the delivery-time request
        // fail.
        driver.server.methods().remove("cart.orderconfirm");
        driver.server.methods().remove("cart.getDeliveryTime");
        SPUtil.setShopIsPs(1);
        Activity checkout = driver.start(new Intent(driver.app, UIAppointment.class).putExtra("mode", "cart"));
        // The delivery tap must raise the delivery-time failure toast and leave the delivery
        // section hidden.
        driver.click(checkout.findViewById(R.id.distribution));
        assertEquals("配送时间获取失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(checkout.findViewById(R.id.distribution_rl).isShown());
    }

    @Test
    public void aDeletedDeliveryAddressIsNotTakenAsChosen() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        synchronized (store) {
            addLine(user, 1, "10011", 1);
        }
        SPUtil.setShopIsPs(1);
        // as the store list saves a history address, since deleted
        SPUtil.setDeliveryAddress("99.0");
        Activity checkout = driver.start(new Intent(driver.app, UIAppointment.class).putExtra("mode", "cart"));
        driver.waitFor("the order lines", () -> checkout.findViewById(R.id.tv_address_empty).isShown());
        driver.click(checkout.findViewById(R.id.distribution));
        // settle lets the tap's work finish before the address prompt is checked.
        driver.settle();
        assertTrue(checkout.findViewById(R.id.tv_address_empty).isShown());
        // Submitting without a chosen address is refused with a toast.
        driver.click(checkout.findViewById(R.id.tv_commit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Adds a cart line straight to the user's store record. Callers hold the store lock, and each
     * line in a test is given its own cart_id.
     */
    private static void addLine(Store.User user, int id, String sku, int quantity) {
        Store.CartLine line = new Store.CartLine();
        line.cart_id = id;
        line.sku_id = sku;
        line.quantity = quantity;
        user.cart.add(line);
    }
}
