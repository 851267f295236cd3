package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIMessageList;
import com.veldeza.cookhouse.activity.UIShopDetail;
import com.veldeza.cookhouse.activity.veldeza_life.UIPartList;
import com.veldeza.cookhouse.entity.ReportAndPartResponse;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message list routes a tap through JumpUtil; a web link opens a life screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void aMessageTapOpensWhatItLinksTo() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity list = driver.start(new Intent(driver.app, UIMessageList.class));
        assertEquals("消息列表", ((TextView) list.findViewById(R.id.txt_action_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The logged-in user has two messages in the store, so the list is ready at two rows.
        driver.waitFor("the messages", () -> rows.getChildCount() == 2);
        assertTrue(AppDriver.texts(list).contains("新品上架"));
        // Opening the list must have marked each of the user's messages read in the store.
        synchronized (store) {
            for (Store.Message message : user.messages) {
                assertTrue(message.read);
            }
        }

        // The second row links to a shop item, which opens as UIShopDetail with itemid 1001.
        driver.click(rows.getChildAt(1));
        Intent opened = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(UIShopDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("itemid"));
    }

    @Test
    public void aWebLinkWithId3OpensTheParticipationList() {
        driver.logIn("13800000001");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cookhouse://app/open?id=3&partake_id=821"));
        // Naming the class makes the VIEW intent go straight to MainActivity.
        link.setClassName(driver.app, MainActivity.class.getName());
        driver.start(link);
        Intent opened = shadowOf(driver.app).getNextStartedActivity();
        // MainActivity may start other screens first, so started intents are skipped until the
        // UIPartList one. The loop ends on null if none came.
        while (opened != null && !UIPartList.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(driver.app).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals("821", opened.getStringExtra("partake_id"));

        // Under Robolectric, starting an activity only records the intent, so the found intent is
        // started by hand.
        Activity parts = driver.start(opened);
        RecyclerView rows = parts.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The post count is read from the adapter's data. The header text arrives on its own and
        // gets a separate wait.
        driver.waitFor("the posts", () -> adapter.getData().size() == 1);
        assertEquals("一家人围坐吃水饺，热热闹闹。", ((ReportAndPartResponse) adapter.getData().get(0)).getContent());
        driver.waitFor("the header", () -> AppDriver.texts(parts).contains("晒出年夜饭，赢取手工水饺"));
        assertTrue(AppDriver.texts(parts).contains("参与有奖"));
    }
}
