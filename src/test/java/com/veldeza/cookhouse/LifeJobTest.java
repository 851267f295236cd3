package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIDialogAddressChioce;
import com.veldeza.cookhouse.activity.veldeza_life.UIPartList;
import com.veldeza.cookhouse.activity.veldeza_life.UIPublishPart;
import com.veldeza.cookhouse.activity.veldeza_life.UITryEatRegisterInformation;
import com.veldeza.cookhouse.activity.veldeza_life.UITryEatSignUp;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.fragments.citychioce.AreaChioceFragment;
import com.veldeza.cookhouse.fragments.citychioce.CityChioceFragment;
import com.veldeza.cookhouse.fragments.citychioce.ShopChioceFragment;

import cookhouse.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 22: sign up for a tasting from the life tab; publish a post to a participation list. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Before
    public void setUp() {
        // A fresh process has no city or area picked in the store picker.
        AppConfig.CITY_CHIOCE = null;
        AppConfig.AREA_CHIOCE = null;
    }

    @Test
    public void aTastingSignUpIsStored() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_life));
        Fragment life = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("life");
        RecyclerView rows = life.getView().findViewById(R.id.recyclerView);
        driver.waitFor("the activities", () -> AppDriver.texts(main).contains("新品卤鹅免费试吃"));
        driver.click(rows.getChildAt(1));

        Activity signUp = driver.next();
        assertTrue(signUp instanceof UITryEatSignUp);
        driver.waitFor("the activity", () -> AppDriver.texts(signUp).contains("随机抽取20名幸运试吃官，已有0人报名"));
        driver.click(signUp.findViewById(R.id.tv_try_eat_registration));
        Activity form = driver.next();
        assertTrue(form instanceof UITryEatRegisterInformation);
        ((EditText) form.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_user_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_user_job)).setText("教师");
        ((EditText) form.findViewById(R.id.et_user_wechat)).setText("wx123");
        ((EditText) form.findViewById(R.id.et_apply_reason)).setText("爱吃卤味");
        driver.click(form.findViewById(R.id.tv_user_birthday));
        pickYear(1990);
        TextView birthday = form.findViewById(R.id.tv_user_birthday);
        assertTrue(birthday.getText().toString().startsWith("1990-"));

        driver.click(form.findViewById(R.id.tv_select_store));
        pickFirstShop(driver.next());
        TextView shop = form.findViewById(R.id.tv_select_store);
        assertEquals("江宁店", shop.getText().toString());

        driver.click(form.findViewById(R.id.tv_submit_review));
        driver.waitFor("the sign-up", () -> "已提交".equals(((TextView) form.findViewById(R.id.tv_submit_review)).getText().toString()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            Store.Signup signup = store.signups.get(store.signups.size() - 1);
            assertEquals(801, signup.activity_id);
            assertEquals(user.user_id, signup.user_id);
            assertEquals("张三", signup.name);
            assertEquals(1, signup.shop_id);
            assertEquals("教师", signup.vocation);
            assertEquals("0", signup.status);
        }
    }

    @Test
    public void aTextPostIsPublishedForReview() {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Intent open = new Intent(driver.app, UIPartList.class);
        open.putExtra("partake_id", "821");
        Activity parts = driver.start(open);
        driver.click(parts.findViewById(R.id.fl_publish));
        Activity publish = driver.next();
        assertTrue(publish instanceof UIPublishPart);
        ((EditText) publish.findViewById(R.id.et_experience)).setText("一起包饺子，很热闹");
        driver.click(publish.findViewById(R.id.tv_commit));
        driver.waitFor("the published dialog", () -> shownDialogWith(R.id.tv_cancle) != null);
        Dialog done = shownDialogWith(R.id.tv_cancle);
        assertEquals("发布成功", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        synchronized (store) {
            Store.Post post = store.posts.get(store.posts.size() - 1);
            assertEquals("partake", post.kind);
            assertEquals(821, post.ref_id);
            assertEquals(user.user_id, post.user_id);
            assertEquals("一起包饺子，很热闹", post.content);
            assertEquals("0", post.status);
        }
        driver.click(done.findViewById(R.id.tv_cancle));
        assertTrue(publish.isFinishing());
    }

    /** Turns the year wheel of the date popup and confirms. */
    private void pickYear(int year) {
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        driver.click(bar.getChildAt(2));
    }

    /** Picks the first city, area and shop in the store picker, which then closes. */
    private void pickFirstShop(Activity picker) {
        assertTrue(picker instanceof UIDialogAddressChioce);
        clickFirstRow(picker, CityChioceFragment.class);
        clickFirstRow(picker, AreaChioceFragment.class);
        clickFirstRow(picker, ShopChioceFragment.class);
        assertTrue(picker.isFinishing());
        driver.back(picker);
    }

    private void clickFirstRow(Activity picker, Class<? extends Fragment> page) {
        driver.waitFor("the " + page.getSimpleName() + " rows", () -> firstRow(picker, page) != null);
        driver.click(firstRow(picker, page));
    }

    private static android.view.View firstRow(Activity picker, Class<? extends Fragment> page) {
        for (Fragment fragment : ((AppCompatActivity) picker).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView_chioce);
                return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
            }
        }
        return null;
    }

    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
