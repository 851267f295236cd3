/*
 * Applies for the refund of a line of a placed order through the line list and the refund form.
 * The first test uses an order waiting to be sent. It picks the type and cause from popups, writes
 * a note, attaches two gallery photos and submits, then checks each field the backend stored on
 * the line, the uploaded bytes, the order's refund state, the explaining dialog and the line's new
 * query button. The second uses a finished order, lowers the quantity of a line from two to one
 * and checks that the amount drops from 2.30 to 1.15. Backend objects are read and changed only
 * under the store's lock.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIApplyForRefund;
import com.veldeza.cookhouse.activity.UIApplyRefund;

import cookhouse.backend.Store;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Apply for the refund of a line of a paid order, with photos and a note. */
@RunWith(RobolectricTestRunner.class)
public class RefundJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void refundOfALineIsStoredForReview() {
        Store store = driver.server.store();
        Store.Order order = OrderListJobTest.placeOrder(driver, driver.logIn("13800000001"), "WAIT_SELLER_SEND_GOODS");
        Activity lines = driver.start(new Intent(driver.app, UIApplyForRefund.class).putExtra("tid", order.tid));
        RecyclerView list = lines.findViewById(R.id.recycler_view);
        driver.waitFor("the order lines", () -> AppDriver.row(list, "招牌酱鸭") != null);
        driver.click(AppDriver.row(list, "招牌酱鸭").findViewById(R.id.text_refund));

        Activity apply = driver.next();
        assertTrue(apply instanceof UIApplyRefund);
        // The backend keeps amounts in cents, so the line's 7600 shows as 76.00, the most that can
        // be asked for.
        assertEquals("76.00", ((TextView) apply.findViewById(R.id.tv_max_price)).getText().toString());
        driver.click(apply.findViewById(R.id.tv_type_select));
        // The type menu is the latest popup window; tv_not_received sets the type shown in
        // tv_type_select.
        driver.click(shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_not_received));
        assertEquals("仅退款", ((TextView) apply.findViewById(R.id.tv_type_select)).getText().toString());
        driver.click(apply.findViewById(R.id.tv_cause_select));
        // Causes load into a list inside the cause popup, so the row is waited for before it is
        // clicked.
        RecyclerView causes = shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_cause);
        driver.waitFor("the causes", () -> AppDriver.row(causes, "不想要了") != null);
        driver.click(AppDriver.row(causes, "不想要了"));
        assertEquals("不想要了", ((TextView) apply.findViewById(R.id.tv_cause_select)).getText().toString());
        ((EditText) apply.findViewById(R.id.et_title)).setText("买多了");
        // The add cell of the photo grid is found by its label, and its fiv view opens the picker
        // that driver.pick answers.
        driver.click(AppDriver.row(apply.findViewById(R.id.recycler), "上传照片").findViewById(R.id.fiv));
        // Each photo's bytes are its own name, so every upload can be matched back to its name
        // below.
        driver.pick(apply, photo("torn"), photo("bill"));
        driver.click(apply.findViewById(R.id.button_put_in));

        // Polled under the lock until the line's refund_status turns 2, the value the submit leads
        // to.
        driver.waitFor("the refund", () -> { synchronized (store) { return order.items.get(0).refund_status == 2; } });
        synchronized (store) {
            Store.OrderItem item = order.items.get(0);
            // The whole quantity of 2 is asked for, at 7600 cents, the same amount the form showed
            // as 76.00.
            assertEquals(2, item.refund_num);
            assertEquals(7600, item.apply_fee);
            assertEquals("不想要了", item.refund_reason);
            // The type picked with tv_not_received is stored as "0".
            assertEquals("0", item.refunds_type);
            assertEquals("买多了", item.refund_desc);
            assertEquals(2, item.refund_imgs.size());
            // The uploads keep the order in which the photos were picked.
            assertEquals(Arrays.asList("torn", "bill"),
                    Arrays.asList(uploaded(store, item.refund_imgs.get(0)), uploaded(store, item.refund_imgs.get(1))));
            assertEquals("REFUND_PROCESS", order.cancel_status);
        }
        driver.waitFor("the explanation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_know) != null);
        driver.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_know));
        // The button on the explaining dialog finishes the form.
        assertTrue(apply.isFinishing());
        driver.back(apply);
        // Back on the line list, the line shows tv_refund_the_query once the list has reloaded.
        driver.waitFor("the line under review", () -> AppDriver.row(list, "招牌酱鸭") != null
                && AppDriver.row(list, "招牌酱鸭").findViewById(R.id.tv_refund_the_query).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fewerOfALineAtAnOddPriceAsksForTheirFullPrice() {
        Store store = driver.server.store();
        Store.Order order = OrderListJobTest.placeOrder(driver, driver.logIn("13800000001"), "TRADE_FINISHED");
        synchronized (store) {
            // A unit price of 115 and a total of 230 cents make a line of two, shown as 2.30, and
            // as 1.15 once it is lowered to one.
            order.items.get(0).price = 115;
            order.items.get(0).real_price = 230;
        }
        Activity lines = driver.start(new Intent(driver.app, UIApplyForRefund.class).putExtra("tid", order.tid));
        RecyclerView list = lines.findViewById(R.id.recycler_view);
        driver.waitFor("the order lines", () -> AppDriver.row(list, "招牌酱鸭") != null);
        driver.click(AppDriver.row(list, "招牌酱鸭").findViewById(R.id.text_refund));
        // On this finished order a dialog comes before the form; tv_confirm on it goes on to the
        // form.
        driver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Activity apply = driver.next();
        TextView amount = apply.findViewById(R.id.tv_max_price);
        assertEquals("2.30", amount.getText().toString());
        // Here the popup is opened from tv_state_select, where the first test used tv_type_select.
        driver.click(apply.findViewById(R.id.tv_state_select));
        driver.click(shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_not_received));
        driver.click(apply.findViewById(R.id.tv_cause_select));
        RecyclerView causes = shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_cause);
        driver.waitFor("the causes", () -> AppDriver.row(causes, "不想要了") != null);
        driver.click(AppDriver.row(causes, "不想要了"));

        // img_delete takes the quantity from 2 to 1, as refund_num 1 below confirms; the amount is
        // polled until it leaves 2.30.
        driver.click(apply.findViewById(R.id.img_delete));
        driver.waitFor("the amount of one", () -> !"2.30".equals(amount.getText().toString()));
        assertEquals("1.15", amount.getText().toString());
        driver.click(apply.findViewById(R.id.button_put_in));
        driver.waitFor("the refund", () -> { synchronized (store) { return order.items.get(0).refund_status == 2; } });
        synchronized (store) {
            assertEquals(1, order.items.get(0).refund_num);
            // One item is asked for at its unit price of 115 cents, the 1.15 the form showed.
            assertEquals(115, order.items.get(0).apply_fee);
        }
    }

    /**
     * Makes a gallery picture called name.jpg whose bytes are the UTF-8 encoding of the name.
     */
    private Uri photo(String name) {
        return driver.galleryPicture(name + ".jpg", name.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads the bytes the backend kept for an uploaded url back as UTF-8 text, which turns a photo
     * made by photo into its name again.
     */
    private static String uploaded(Store store, String url) {
        return new String(AppDriver.uploaded(store, url), StandardCharsets.UTF_8);
    }
}
