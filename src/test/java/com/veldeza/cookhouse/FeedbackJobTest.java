/*
 * Fills in and sends the feedback form as a logged-in user. The test picks the second feedback
 * type, enters a text and commits. It then checks that the user's first suggestion row in the
 * store holds that content and the type label. After the thank-you dialog fragment appears and the
 * input is cleared, the title bar's right action opens "my feedback", which must show one row with
 * the same text and type.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIAdvice;
import com.veldeza.cookhouse.activity.UIMyAdvice;

import cookhouse.backend.Store;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Send feedback and find it under "my feedback". */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void submittedFeedbackIsStoredAndListed() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity advice = driver.start(new Intent(driver.app, UIAdvice.class));
        assertEquals("意见建议", ((TextView) advice.findViewById(R.id.txt_action_title)).getText().toString());
        RecyclerView types = advice.findViewById(R.id.recyclerView_type);
        // The type chips load asynchronously, so the test waits until at least one is laid out
        // before it clicks by index.
        driver.waitFor("the feedback types", () -> types.getChildCount() > 0);
        // Index 1 is the second type. Its label is what the store row's "type" value must equal
        // below.
        driver.click(types.getChildAt(1));
        EditText text = advice.findViewById(R.id.et_advice);
        text.setText("希望增加更多门店");
        driver.click(advice.findViewById(R.id.tv_commit));
        // The sent feedback becomes visible as a non-empty suggestions list. The store is locked
        // for the read.
        driver.waitFor("the feedback", () -> { synchronized (store) { return !user.suggestions.isEmpty(); } });
        synchronized (store) {
            // Each suggestion is a map, and the test reads its "content" and "type" keys.
            Map<String, Object> row = user.suggestions.get(0);
            assertEquals("希望增加更多门店", row.get("content"));
            assertEquals("商品建议", row.get("type"));
        }
        // Success is signalled by a dialog fragment added under the tag "AdviceOKDialog", and the
        // same step leaves the input box empty.
        driver.waitFor("the thanks", () -> ((AppCompatActivity) advice).getSupportFragmentManager()
                .findFragmentByTag("AdviceOKDialog") != null);
        assertEquals("", text.getText().toString());

        // The right action of the feedback screen's title bar opens the list of the user's own
        // feedback.
        driver.click(advice.findViewById(R.id.txt_action_right));
        Activity mine = driver.next();
        assertTrue(mine instanceof UIMyAdvice);
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        // Exactly one row is expected, holding the feedback just sent.
        driver.waitFor("my feedback", () -> rows.getChildCount() == 1);
        assertTrue(AppDriver.texts(mine).contains("希望增加更多门店"));
        assertTrue(AppDriver.texts(mine).contains("商品建议"));
    }
}
