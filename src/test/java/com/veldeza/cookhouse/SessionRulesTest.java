/*
 * Checks two rules shared by logged-in screens. A saved token the backend does not hold leads the
 * app to clear the token and set the user id to -1. The wallet's title bar shows a visible right
 * action, labelled 收支明细, that opens the statement list.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIBanlanceList;
import com.veldeza.cookhouse.activity.UIWallet;
import com.veldeza.cookhouse.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every logged-in screen rests on: the session token and the title bar's right action. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void aTokenTheBackendNoLongerKnowsLogsTheUserOut() {
        // The token and user id are written straight into SPUtil, so the backend never issued this
        // token.
        SPUtil.setToken("expired-token");
        SPUtil.setUserID(7);
        driver.start(new Intent(driver.app, MainActivity.class));
        driver.waitFor("the logout", () -> TextUtils.isEmpty(SPUtil.getToken()));
        assertEquals(-1, SPUtil.getUserID());
    }

    @Test
    public void walletTitleBarOpensTheStatement() {
        driver.logIn("13800000001");
        Activity wallet = driver.start(new Intent(driver.app, UIWallet.class));
        assertEquals("我的钱包", ((TextView) wallet.findViewById(R.id.txt_action_title)).getText().toString());
        TextView right = wallet.findViewById(R.id.txt_action_right);
        // The right action must be shown as well as labelled, since the title bar can hide it.
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("收支明细", right.getText().toString());
        driver.click(right);
        assertTrue(driver.next() instanceof UIBanlanceList);
    }
}
