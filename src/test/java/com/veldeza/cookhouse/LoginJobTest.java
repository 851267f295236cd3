/*
 * Drives the login screen the way a user would. A signed-out tap on the Mine tab opens UILogin,
 * and logIn types the phone number and the SMS code that the backend store recorded for it. The
 * first test then checks the token and user ID saved in SPUtil and what MainActivity shows
 * afterwards. The second test walks the form's checks in order (empty phone, short phone, empty
 * code, wrong code) against the toasts they raise, and then checks the resend countdown.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * The rule's AppDriver is how the tests start activities, click views, wait for conditions and
     * move the clock. JUnit builds a new test instance for each test, so each test gets its own
     * driver.
     */
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void mineTabAsksForLoginAndShowsTheUserAfterIt() {
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_my));
        Activity login = driver.next();
        assertTrue(login instanceof UILogin);

        logIn(login, "13912345678");
        // Logging in starts MainActivity again rather than only finishing. The test hands that
        // started intent back to the running main screen.
        Intent back = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The saved user ID must be the one the backend store holds for that phone number.
        assertEquals(driver.server.store().userByPhone("13912345678").user_id, SPUtil.getUserID());

        // The intent goes to the existing main screen, not a new one, and the Mine fragment tagged
        // "my" must then show the user.
        driver.newIntent(main, back);
        TextView name = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("my")
                .getView().findViewById(R.id.tv_name);
        // The name is shown masked, with its middle digits hidden, so the check matches the masked
        // form.
        driver.waitFor("the user's name", () -> name.getText().toString().startsWith("139****5678"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeLogin() {
        Activity login = driver.start(new Intent(driver.app, UILogin.class));
        EditText phone = login.findViewById(R.id.et_user);
        TextView code = login.findViewById(R.id.tv_code);
        driver.click(code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1391234");
        driver.click(code);
        assertEquals("请填写11位有效手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        driver.click(login.findViewById(R.id.tv_login));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        driver.click(code);
        driver.waitFor("the SMS code", () -> "验证码已成功下发".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60s", code.getText().toString());
        // The code button counts down from 60s and stays disabled meanwhile. The code typed next
        // is whichever of 000000 and 111111 the store did not send, so the login is certain to be
        // refused.
        assertFalse(code.isEnabled());
        ((EditText) login.findViewById(R.id.et_usercode)).setText("000000".equals(driver.server.store().smsCode("13912345678")) ? "111111" : "000000");
        driver.click(login.findViewById(R.id.tv_login));
        driver.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no token saved.
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
        driver.advance(5000);
        // Five seconds of clock take the countdown from 60s to 55s, so it kept running through the
        // refusal.
        assertEquals("55s", code.getText().toString());
    }

    /** Asks for a code, types the one the backend sent and logs in. */
    private void logIn(Activity login, String number) {
        ((EditText) login.findViewById(R.id.et_user)).setText(number);
        driver.click(login.findViewById(R.id.tv_code));
        // The store keeps the code it sent for each phone number, so the helper waits for it there
        // and types that exact code.
        driver.waitFor("the SMS code", () -> driver.server.store().smsCode(number) != null);
        ((EditText) login.findViewById(R.id.et_usercode)).setText(driver.server.store().smsCode(number));
        driver.click(login.findViewById(R.id.tv_login));
        // Both conditions must hold: a token is saved and the login screen is finishing.
        driver.waitFor("the login", () -> !TextUtils.isEmpty(SPUtil.getToken()) && login.isFinishing());
        assertNotNull(SPUtil.getToken());
    }
}
