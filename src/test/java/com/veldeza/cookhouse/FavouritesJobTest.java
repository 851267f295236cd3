/*
 * Writes two favourite item ids straight into the logged-in user's store record, then opens the
 * favourites screen and checks that both items are listed. It then deletes the first row and
 * checks four things: the store keeps only "1001", the adapter drops to one item, the dumplings
 * text is gone, and the app's own toast view shows the cancel message. The seeding happens before
 * the screen starts, so its first load already returns both items.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UICollection;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My favourites list and removing an item from it. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void aFavouriteIsListedAndRemoved() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        synchronized (store) {
            user.favorites.add("1001");
            user.favorites.add("2002");
        }
        Activity favourites = driver.start(new Intent(driver.app, UICollection.class));
        assertEquals("我的收藏", ((TextView) favourites.findViewById(R.id.txt_action_title)).getText().toString());
        RecyclerView rows = favourites.findViewById(R.id.recycler_view);
        // The wait counts laid-out child views, which must reach exactly 2 for the two seeded ids.
        driver.waitFor("the favourites", () -> rows.getChildCount() == 2);
        assertTrue(AppDriver.texts(favourites).contains("招牌酱鸭"));
        assertTrue(AppDriver.texts(favourites).contains("手工水饺"));

        // The latest favourite comes first: the dumplings.
        driver.click(rows.getChildAt(0).findViewById(R.id.tv_delete));
        // The removal is confirmed in the store first, under the store's lock, and only afterwards
        // in the list.
        driver.waitFor("the removal", () -> { synchronized (store) { return user.favorites.size() == 1; } });
        synchronized (store) {
            assertTrue(user.favorites.contains("1001"));
        }
        // The adapter's item count is checked rather than the child count, so the list's data must
        // itself have lost the item.
        driver.waitFor("the list without it", () -> rows.getAdapter().getItemCount() == 1);
        assertFalse(AppDriver.texts(favourites).contains("手工水饺"));
        // The toast uses its own layout, so its text is read from the tv_toast view instead of
        // with getTextOfLatestToast.
        assertEquals("取消收藏成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
