/*
 * Drives the launch flows end to end: a first-time user through the guide and the shop list, a
 * user who refuses every permission, a returning user through splash and ad, and the main screen's
 * tabs. Screens are reached by clicks and driver.next(). Results are checked through views, the
 * values SPUtil saved, and which fragment tag is visible.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UILogin;
import com.veldeza.cookhouse.activity.UIStoreList;
import com.veldeza.cookhouse.activity.UIWelcome;
import com.veldeza.cookhouse.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Start the app — welcome, guide, splash and ad, first shop, the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    /**
     * JUnit applies this rule around each test method, so AppDriver must be a JUnit rule.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void newUserGoesThroughGuideAndShopListToHome() {
        Activity welcome = driver.launch();
        assertTrue(welcome instanceof UIWelcome);
        ViewPager guide = welcome.findViewById(R.id.viewpager);
        assertEquals(5, guide.getAdapter().getCount());
        TextView go = welcome.findViewById(R.id.tv_go);
        // The go button is expected only on the last of the five guide pages, index 4; idle() lets
        // the page change settle before the check.
        guide.setCurrentItem(4);
        driver.idle();
        assertEquals(View.VISIBLE, go.getVisibility());
        driver.click(go);

        Activity stores = driver.next();
        assertTrue(stores instanceof UIStoreList);
        // The located position lists the nearby shops; the user taps the first one.
        RecyclerView nearby = stores.findViewById(R.id.rv_nearby_address);
        driver.waitFor("the nearby shops", () -> nearby.getChildCount() > 0);
        View row = nearby.getChildAt(0);
        // The shop's name is read before the tap so it can be compared with what the app saves as
        // the recent shop.
        String shop = ((TextView) row.findViewById(R.id.name_area_list)).getText().toString();
        driver.click(row);

        Activity main = driver.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(shop, SPUtil.getRecentShop());
        assertTrue(SPUtil.getShopID() > 0);
        assertTrue(visibleTab(main, "home"));
    }

    @Test
    public void newUserWhoDeniesThePermissionsStillGetsTheGuide() {
        shadowOf(driver.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
        Activity welcome = driver.launch();
        // The app must request permissions at launch, or request is null. The test answers the
        // recorded request itself, with DENIED for every permission asked, and expects the guide
        // to be built anyway.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        driver.idle();
        ViewPager guide = welcome.findViewById(R.id.viewpager);
        assertEquals(5, guide.getAdapter().getCount());
    }

    @Test
    public void returningUserSeesSplashThenAdAndSkipsToMain() {
        // These saved values send the launch down the returning-user path with shop 1 already
        // chosen.
        SPUtil.saveIsFirstOpen(false);
        SPUtil.saveIsFirstApp(false);
        SPUtil.saveRecentShop("江宁万达店");
        SPUtil.saveShopID(1);
        Activity welcome = driver.launch();
        // The ad counts as loaded once its image view carries a Glide request tag.
        driver.waitFor("the ad", () -> welcome.findViewById(R.id.img_ad).getTag(R.id.glide_request) != null);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.img_splash).getVisibility());
        // Two one-second advances: after the first the ad image is shown, and after the second the
        // countdown text starts with the skip prefix and can be clicked.
        driver.advance(1000);
        TextView count = welcome.findViewById(R.id.tv_count_down);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.img_ad).getVisibility());
        driver.advance(1000);
        assertTrue(count.getText().toString().startsWith("跳过"));
        driver.click(count);
        assertTrue(driver.next() instanceof MainActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tabsOpenAndCartAndMineAskForLogin() {
        driver.chooseShop();
        Activity main = driver.start(new android.content.Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_list));
        assertTrue(visibleTab(main, "list"));
        driver.click(main.findViewById(R.id.rb_main_life));
        assertTrue(visibleTab(main, "life"));
        driver.click(main.findViewById(R.id.rb_main_home));
        assertTrue(visibleTab(main, "home"));

        driver.click(main.findViewById(R.id.rb_main_buyer));
        // getNextStartedActivity takes the intent off the queue, so the second call sees the login
        // that the mine tab started. The position extra is 3 for the cart and 4 for mine; -1 would
        // mean the extra is missing.
        android.content.Intent login = org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity();
        assertEquals(UILogin.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra("position", -1));
        driver.click(main.findViewById(R.id.rb_main_my));
        login = org.robolectric.Shadows.shadowOf(driver.app).getNextStartedActivity();
        assertEquals(4, login.getIntExtra("position", -1));
        // Without a login neither tab opens, so home stays the visible tab.
        assertTrue(visibleTab(main, "home"));
    }

    /**
     * A tab counts as shown when a fragment with that tag exists and is visible; main must be an
     * AppCompatActivity.
     */
    private static boolean visibleTab(Activity main, String tag) {
        Fragment fragment = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

}
