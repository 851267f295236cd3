/*
 * Drives the mine tab of the main screen and the personal info screen it opens. The first test
 * closes the announcement the tab shows, changes the nickname, picks the female sex in the sex
 * popup and saves. It then checks the backend's user and logs out, and checks that the token and
 * user id are cleared, the home tab is checked again and the backend has dropped the token. The
 * second test closes the announcement with back and checks that the logout confirmation, not the
 * announcement, is what then shows. Dialogs are found by a view they hold.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UISetting;
import com.veldeza.cookhouse.util.PopUtil;
import com.veldeza.cookhouse.util.SPUtil;

import cookhouse.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Change the nickname and sex in the personal info, then log out from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void theNameIsSavedAndLogoutEndsTheSession() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        // Kept so the end of the test can check that the backend no longer holds this token after
        // logout.
        String token = SPUtil.getToken();
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_my));
        // The fragment is looked up by its tag "my" after its tab is clicked; its views are then
        // read from its own view tree.
        Fragment mine = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("my");
        TextView name = mine.getView().findViewById(R.id.tv_name);
        driver.waitFor("the user", () -> "老顾客".equals(name.getText().toString()));
        // The announcement dialog is told apart from other dialogs by its close image, img_delete.
        driver.waitFor("the announcement", () -> shownDialogWith(R.id.img_delete) != null);
        driver.click(shownDialogWith(R.id.img_delete).findViewById(R.id.img_delete));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_exchange).getVisibility());

        driver.click(mine.getView().findViewById(R.id.img_user));
        Activity setting = driver.next();
        assertTrue(setting instanceof UISetting);
        EditText nickname = setting.findViewById(R.id.tv_name);
        driver.waitFor("the profile", () -> "老顾客".equals(nickname.getText().toString()));
        nickname.setText("新名字");
        driver.click(setting.findViewById(R.id.ll_user_sex));
        // The sex menu is a popup held in the static PopUtil.mMenuWindow, so its views are read
        // from there rather than from the activity.
        TextView women = PopUtil.mMenuWindow.getContentView().findViewById(R.id.tv_women);
        assertEquals("女", women.getText().toString());
        driver.click(women);
        driver.click(setting.findViewById(R.id.txt_action_right));
        // The user object is the backend's own, so it is read under the store's lock and polled
        // until the save request has been handled.
        driver.waitFor("the save", () -> { synchronized (store) { return "新名字".equals(user.name); } });
        synchronized (store) {
            // Picking tv_women stores the sex as the string "0".
            assertEquals("0", user.sex);
        }
        // The screen closes a second after the backend's answer has been handled.
        driver.waitFor("the screen to close", () -> {
            // Each poll advances the clock by 100, so the delayed close is reached after a bounded
            // number of polls.
            driver.advance(100);
            return setting.isFinishing();
        });
        driver.back(setting);
        // Back on the main screen the tab's name is polled, since it shows the saved nickname only
        // after it has been refreshed.
        driver.waitFor("the new name", () -> "新名字".equals(name.getText().toString()));

        driver.click(mine.getView().findViewById(R.id.tv_exit));
        // The confirmation is found by its tv_ok view; clicking that view starts the logout.
        Dialog confirm = shownDialogWith(R.id.tv_ok);
        driver.click(confirm.findViewById(R.id.tv_ok));
        driver.waitFor("the logout", () -> TextUtils.isEmpty(SPUtil.getToken()));
        // Logout leaves the saved user id at -1.
        assertEquals(-1, SPUtil.getUserID());
        assertFalse(confirm.isShowing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_home)).isChecked());
        synchronized (store) {
            // The token saved before logout must be gone from the backend's token map, so the
            // logout also reached the server.
            assertFalse(store.tokens.containsKey(token));
        }
    }

    @Test
    public void logoutIsOfferedAfterTheAnnouncementIsClosedWithBack() {
        driver.logIn("13800000001");
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_my));
        Fragment mine = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("my");
        driver.waitFor("the announcement", () -> shownDialogWith(R.id.img_delete) != null);
        // Back is sent to the dialog itself rather than its close image; idle then runs the work
        // that queues.
        shownDialogWith(R.id.img_delete).onBackPressed();
        driver.idle();

        driver.click(mine.getView().findViewById(R.id.tv_exit));
        // The logout confirmation shows, and the closed announcement does not come back with it.
        assertNotNull(shownDialogWith(R.id.tv_ok));
        assertNull(shownDialogWith(R.id.img_delete));
    }

    /**
     * Returns the first dialog the shadow has recorded as shown that is still showing and holds a
     * view with this id, or null; the isShowing check skips dialogs already closed.
     */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
