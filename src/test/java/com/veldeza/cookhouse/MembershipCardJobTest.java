/*
 * Exercises the member card screen against the backend store. Each test waits for the QR bitmap,
 * reads the pay code the store issued to the user, charges it through store.cardPay as the till
 * would, and checks the screen and the user's record. A coupon reaches the card in two ways:
 * claimed in UIGetCoupon's list, which then opens the card screen, or given directly and chosen in
 * the card screen's own list. In both cases the store's pay_code_coupon must name the chosen
 * coupon. Store fields are read or changed only inside synchronized (store), and each screen is
 * started after a sticky connectivity broadcast.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIGetCoupon;
import com.veldeza.cookhouse.activity.UIMemembershipCard;

import cookhouse.backend.Store;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay at the shop's till with the member card's QR code, with or without a coupon. */
@RunWith(RobolectricTestRunner.class)
public class MembershipCardJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void theTillTakesTheCardCodeAndTheScreenReportsThePayment() {
        Store store = driver.server.store();
        // Logs in through the driver and returns the store's record of that user, whose fields the
        // later checks read.
        Store.User user = driver.logIn("13800000001");
        // Android hands the sticky connectivity broadcast to every receiver registered for it.
        driver.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity card = driver.start(new Intent(driver.app, UIMemembershipCard.class));
        assertEquals("会员卡支付", ((TextView) card.findViewById(R.id.txt_action_title)).getText().toString());
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        // The screen is usable only once the QR image has been drawn as a bitmap.
        driver.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        String code;
        synchronized (store) {
            code = user.pay_code;
            // The issued pay code begins with the user's card number.
            assertTrue(code.startsWith(user.card_no));
        }

        // The test expects null from a charge of 30 on that code before it looks at the screen.
        assertNull(store.cardPay(code, 30));
        driver.advance(3000);
        // waitFor polls until resultDialog finds the result dialog showing.
        driver.waitFor("the payment result", () -> resultDialog(card) != null);
        // The dialog's texts are gathered from its window's view tree, so each check matches one
        // exact line of text.
        List<String> dialog = AppDriver.texts(resultDialog(card).getDialog().getWindow().getDecorView());
        assertTrue(dialog.contains("支付成功"));
        assertTrue(dialog.contains("支付金额：¥30.00"));
        assertTrue(dialog.contains("获得积分：30"));
        synchronized (store) {
            // The balance and points are read under the lock once the screen has reported the
            // charge.
            assertEquals(17000, user.balance);
            assertEquals(180, user.points);
        }
    }

    @Test
    public void anOfflineCouponClaimedInTheCentreOpensTheCardWithItsCodeOnTheSameVisit() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        driver.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity centre = driver.start(new Intent(driver.app, UIGetCoupon.class));
        RecyclerView coupons = centre.findViewById(R.id.recycler_view);
        // The offline coupon's row is found by its title 门店到店券 once the list has loaded.
        driver.waitFor("the coupons", () -> AppDriver.row(coupons, "门店到店券") != null);
        driver.click(AppDriver.row(coupons, "门店到店券").findViewById(R.id.rl_all));
        // After the claim, the same row's button text changes to 去使用, and the test waits on that.
        driver.waitFor("the claim", () -> "去使用".equals(((TextView) AppDriver.row(coupons, "门店到店券")
                .findViewById(R.id.tv_get)).getText().toString()));
        Store.UserCoupon coupon;
        synchronized (store) {
            // The claimed coupon is taken as the last one in the user's list and must be coupon
            // 605.
            coupon = user.coupons.get(user.coupons.size() - 1);
            assertEquals("605", coupon.coupon_id);
        }
        // A second tap on the row, now labelled 去使用, opens the card screen.
        driver.click(AppDriver.row(coupons, "门店到店券").findViewById(R.id.rl_all));

        Activity card = driver.next();
        assertTrue(card instanceof UIMemembershipCard);
        ImageView qr = card.findViewById(R.id.iv_qr_code);
        driver.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        synchronized (store) {
            // The code now shown carries the claimed coupon's id.
            assertEquals(coupon.id, user.pay_code_coupon);
        }
    }

    @Test
    public void payingWithTheLastOfTwoCardCouponsReloadsTheOneLeft() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Store.UserCoupon second;
        synchronized (store) {
            // The user gets two copies of coupon 605, and only the second is kept for comparison.
            store.giveCoupon(user, store.coupons.get("605"));
            second = store.giveCoupon(user, store.coupons.get("605"));
        }
        driver.app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity card = driver.start(new Intent(driver.app, UIMemembershipCard.class));
        RecyclerView coupons = card.findViewById(R.id.recyclerView);
        // The card screen's coupon list must hold both copies before one is chosen.
        driver.waitFor("the coupons", () -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The list
        // is therefore scrolled and the clock moved before the second row is tapped.
        coupons.scrollToPosition(1);
        driver.advance(100);
        driver.click(coupons.findViewHolderForAdapterPosition(1).itemView);
        // Choosing the coupon makes the screen fetch a new pay code. The wait ends once the
        // store's code names the second coupon.
        driver.waitFor("the code with the coupon", () -> {
            synchronized (store) {
                return user.pay_code != null && second.id.equals(user.pay_code_coupon);
            }
        });
        String code;
        synchronized (store) {
            code = user.pay_code;
        }

        // Charging 60 on that code uses up the second coupon.
        assertNull(store.cardPay(code, 60));
        driver.advance(3000);
        // The list reloads and keeps only the one coupon left.
        driver.waitFor("the coupon left", () -> coupons.getAdapter().getItemCount() == 1);
        // The list then centres its chosen coupon, which is no longer there.
        driver.advance(1000);
        // A single row is laid out for that remaining coupon.
        assertEquals(1, coupons.getChildCount());
    }

    /**
     * Returns the result dialog only while its Dialog exists and is showing, and null otherwise.
     * This lets waitFor poll it and lets the caller read its window right after.
     */
    private static DialogFragment resultDialog(Activity card) {
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) card).getSupportFragmentManager()
                .findFragmentByTag("MemberShipPayResultDialog");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }
}
