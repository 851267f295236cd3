/*
 * Exercises the wallet screens against the backend's store: a redeem code that works only once, a
 * recharge that stops before payment, and the minimum a non-member must recharge, both with and
 * without the card-fee request. Each test logs a user in, starts UIWallet and checks screen texts,
 * toasts and the store's records. Balances and payments in the store are in cents.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldeza.cookhouse.activity.UIBanlanceList;
import com.veldeza.cookhouse.activity.UICodeRecharge;
import com.veldeza.cookhouse.activity.UIRecharge;
import com.veldeza.cookhouse.activity.UIResult;
import com.veldeza.cookhouse.activity.UIWallet;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet's balance, redeem-code recharge, statement and Alipay recharge. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void aRedeemCodeRaisesTheBalanceOnceAndShowsInTheStatement() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity wallet = driver.start(new Intent(driver.app, UIWallet.class));
        TextView balance = wallet.findViewById(R.id.tv_price);
        // User 13800000001 starts with 20000 cents, shown as 200.00.
        driver.waitFor("the balance", () -> "200.00".equals(balance.getText().toString()));

        driver.click(wallet.findViewById(R.id.tv_code_charge));
        Activity code = driver.next();
        assertTrue(code instanceof UICodeRecharge);
        TextView exchange = code.findViewById(R.id.tv_exchange);
        ((EditText) code.findViewById(R.id.et_exchange_code)).setText("ck50a1x7q2m9r4t8");
        assertTrue(exchange.isEnabled());
        driver.click(exchange);
        // The code screen closes itself once the redeem succeeds, so its finishing marks the reply
        // as handled.
        driver.waitFor("the redeem", code::isFinishing);
        assertEquals("兑换码充值成功", iconToast());
        synchronized (store) {
            // 20000 + 5000 cents: the +50.00 that the statement later shows.
            assertEquals(25000, user.balance);
        }
        // After going back, the wallet is expected to show the new balance, 250.00.
        driver.back(code);
        driver.waitFor("the new balance", () -> "250.00".equals(balance.getText().toString()));

        driver.click(wallet.findViewById(R.id.tv_code_charge));
        Activity again = driver.next();
        ((EditText) again.findViewById(R.id.et_exchange_code)).setText("CK50A1X7Q2M9R4T8");
        driver.click(again.findViewById(R.id.tv_exchange));
        driver.waitFor("the refusal", () -> "兑换码已被使用".equals(iconToast()));
        assertFalse(again.isFinishing());
        synchronized (store) {
            assertEquals(25000, user.balance);
        }

        Activity statement = driver.start(new Intent(driver.app, UIBanlanceList.class));
        RecyclerView rows = statement.findViewById(R.id.recycler_view);
        driver.waitFor("the entry", () -> rows.getAdapter().getItemCount() == 1);
        // There is exactly one entry, and its text carries the code in upper case.
        assertTrue(AppDriver.texts(statement).contains("兑换码充值 CK50A1X7Q2M9R4T8"));
        assertTrue(AppDriver.texts(statement).contains("+50.00"));
    }

    @Test
    public void anAlipayRechargeStaysUnpaid() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity wallet = driver.start(new Intent(driver.app, UIWallet.class));
        TextView card = wallet.findViewById(R.id.tv_member_dredge);
        driver.waitFor("the card fee", () -> card.getText().length() > 0);
        ((EditText) wallet.findViewById(R.id.et_recharge_money)).setText("100");
        driver.click(wallet.findViewById(R.id.tv_recharge));

        Activity pay = driver.next();
        assertTrue(pay instanceof UIRecharge);
        assertEquals("充值金额:¥100", ((TextView) pay.findViewById(R.id.tv_pay_msg)).getText().toString());
        driver.click(pay.findViewById(R.id.tv_recharge));
        Activity result = driver.awaitNext("the result");
        assertTrue(result instanceof UIResult);
        assertTrue(pay.isFinishing());
        assertTrue(AppDriver.texts(result).contains("充值失败"));
        // Only one payment is recorded: a recharge of 10000 cents (the 100 typed) left as ready.
        // The balance is still 20000 and there are no wallet entries, which matches the failed
        // result shown.
        synchronized (store) {
            assertEquals(1, store.payments.size());
            Store.Payment payment = store.payments.values().iterator().next();
            assertEquals("recharge", payment.kind);
            assertEquals(10000, payment.money);
            assertEquals("ready", payment.status);
            assertEquals(20000, user.balance);
            assertTrue(user.wallet.isEmpty());
        }
    }

    @Test
    public void aNonMemberMustRechargeAtLeastTheCardFee() {
        driver.logIn("13800000002");
        Activity wallet = driver.start(new Intent(driver.app, UIWallet.class));
        TextView card = wallet.findViewById(R.id.tv_member_dredge);
        driver.waitFor("the card fee", () -> card.getText().length() > 0);
        ((EditText) wallet.findViewById(R.id.et_recharge_money)).setText("20");
        driver.click(wallet.findViewById(R.id.tv_recharge));
        // User 13800000002 is not a member. An amount of 20 is below the 30 minimum, so only a
        // toast appears and no screen is started.
        assertEquals("您好，充值金额不得低于30元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void aNonMemberRechargesAPresetOrDecimalAmountWhenTheCardFeeFailsToLoad() {
        // With this backend method removed, the card-fee request fails; the wallet must still
        // offer its four preset amounts.
        driver.server.methods().remove("user.memberExpense");
        driver.logIn("13800000002");
        Activity wallet = driver.start(new Intent(driver.app, UIWallet.class));
        RecyclerView presets = wallet.findViewById(R.id.recyclerView);
        driver.waitFor("the presets", () -> presets.getAdapter().getItemCount() == 4);
        // Tapping the 50 preset fills the amount with "50". Typing 50.5 over it shows that a
        // decimal amount reaches the pay screen unchanged.
        driver.click(AppDriver.row(presets, "50元"));
        EditText amount = wallet.findViewById(R.id.et_recharge_money);
        assertEquals("50", amount.getText().toString());
        amount.setText("50.5");
        driver.click(wallet.findViewById(R.id.tv_recharge));
        Activity pay = driver.next();
        assertTrue(pay instanceof UIRecharge);
        assertEquals("充值金额:¥50.5", ((TextView) pay.findViewById(R.id.tv_pay_msg)).getText().toString());
    }

    /** The text of the icon toast the screens show through ToastUtil. */
    private static String iconToast() {
        // Gives null when no toast was shown or the latest toast has no custom view; otherwise
        // gives the text of its tv_toast view.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
