/*
 * Runs the life features. A tasting sign-up goes from the life tab through a form with a date
 * popup and a city, area and shop picker. Posts are published to participation board 821 as text,
 * as four pictures or as a video. A report is published after a too-long video has been refused.
 * Both post lists are checked for paging and the picture preview. pickThroughPopup drives each
 * screen's media grid and popup, and shownDialogWith finds the success dialog by its cancel
 * button. Results are then read from the store's signups, posts and files under its lock.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.activity.UIDialogAddressChioce;
import com.veldeza.cookhouse.activity.veldeza_life.UIEatReportList;
import com.veldeza.cookhouse.activity.veldeza_life.UIEditReport;
import com.veldeza.cookhouse.activity.veldeza_life.UIImagePreviewActivity;
import com.veldeza.cookhouse.activity.veldeza_life.UIPartList;
import com.veldeza.cookhouse.activity.veldeza_life.UIPublishPart;
import com.veldeza.cookhouse.activity.veldeza_life.UITryEatRegisterInformation;
import com.veldeza.cookhouse.activity.veldeza_life.UITryEatSignUp;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.fragments.citychioce.AreaChioceFragment;
import com.veldeza.cookhouse.fragments.citychioce.CityChioceFragment;
import com.veldeza.cookhouse.fragments.citychioce.ShopChioceFragment;
import com.veldeza.cookhouse.widget.NineGridLayout;
import com.veldeza.cookhouse.widget.refresh.RefreshLayout;

import cookhouse.backend.Store;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign up for a tasting from the life tab; publish a post, with pictures or a video, to a
 * participation list; publish a tasting report with a video.
 */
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
        // The life tab is selected with its radio button. Its fragment is then found by the tag
        // "life".
        Activity main = driver.start(new Intent(driver.app, MainActivity.class));
        driver.click(main.findViewById(R.id.rb_main_life));
        Fragment life = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("life");
        RecyclerView rows = life.getView().findViewById(R.id.recyclerView);
        driver.waitFor("the activities", () -> AppDriver.texts(main).contains("新品卤鹅免费试吃"));
        // The group's header row opens nothing.
        driver.click(rows.getChildAt(0));
        // peekNextStartedActivity returning null shows that the header row's click started no
        // screen.
        assertNull(shadowOf(driver.app).peekNextStartedActivity());
        driver.click(rows.getChildAt(1));

        Activity signUp = driver.next();
        assertTrue(signUp instanceof UITryEatSignUp);
        // The sign-up screen is expected to show zero registrations before this user signs up.
        driver.waitFor("the activity", () -> AppDriver.texts(signUp).contains("随机抽取20名幸运试吃官，已有0人报名"));
        driver.click(signUp.findViewById(R.id.tv_try_eat_registration));
        Activity form = driver.next();
        assertTrue(form instanceof UITryEatRegisterInformation);
        ((EditText) form.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_user_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_user_job)).setText("教师");
        ((EditText) form.findViewById(R.id.et_user_wechat)).setText("wx123");
        ((EditText) form.findViewById(R.id.et_apply_reason)).setText("爱吃卤味");
        // The birthday field opens a date popup. Only the year is set, so the test checks just the
        // "1990-" prefix.
        driver.click(form.findViewById(R.id.tv_user_birthday));
        pickYear(1990);
        TextView birthday = form.findViewById(R.id.tv_user_birthday);
        assertTrue(birthday.getText().toString().startsWith("1990-"));

        // The store field opens the picker activity. Taking the first city, area and shop there
        // fills in the shop's name.
        driver.click(form.findViewById(R.id.tv_select_store));
        pickFirstShop(driver.next());
        TextView shop = form.findViewById(R.id.tv_select_store);
        assertEquals("江宁店", shop.getText().toString());

        driver.click(form.findViewById(R.id.tv_submit_review));
        // Success is visible when the submit button's text changes. The toast and the store's
        // newest signup confirm it.
        driver.waitFor("the sign-up", () -> "已提交".equals(((TextView) form.findViewById(R.id.tv_submit_review)).getText().toString()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            // The newest signup must belong to activity 801 and shop 1, have status "0", and carry
            // the form's values.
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
        Activity publish = openPublishPart();
        ((EditText) publish.findViewById(R.id.et_experience)).setText("一起包饺子，很热闹");
        driver.click(publish.findViewById(R.id.tv_commit));
        // The success dialog is the one that contains a tv_cancle view. Its title then has to read
        // as published.
        driver.waitFor("the published dialog", () -> shownDialogWith(R.id.tv_cancle) != null);
        Dialog done = shownDialogWith(R.id.tv_cancle);
        assertEquals("发布成功", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        synchronized (store) {
            // The newest post must be on the "partake" board 821 with status "0" and the typed
            // content.
            Store.Post post = store.posts.get(store.posts.size() - 1);
            assertEquals("partake", post.kind);
            assertEquals(821, post.ref_id);
            assertEquals(user.user_id, post.user_id);
            assertEquals("一起包饺子，很热闹", post.content);
            assertEquals("0", post.status);
        }
        // Closing the dialog finishes the publish screen.
        driver.click(done.findViewById(R.id.tv_cancle));
        assertTrue(publish.isFinishing());
    }

    @Test
    public void fourPicturesPickedAtOnceArePublishedAsFourUploads() {
        Store store = driver.server.store();
        driver.logIn("13800000001");
        Activity publish = openPublishPart();
        ((EditText) publish.findViewById(R.id.et_experience)).setText("四道年夜菜");
        Set<String> dishes = new HashSet<>();
        Uri[] pictures = new Uri[4];
        // Each picture gets its own contents, "dish 0" to "dish 3". Comparing sets of decoded
        // contents then shows that every picture arrived, whatever order the uploads finished in.
        for (int i = 0; i < pictures.length; i++) {
            dishes.add("dish " + i);
            pictures[i] = driver.galleryPicture("dish.jpg", ("dish " + i).getBytes(StandardCharsets.UTF_8));
        }
        // On this screen the tv_women option of the popup leads to picking pictures, and tv_man to
        // picking a video.
        pickThroughPopup(publish, R.id.tv_women, pictures);
        driver.click(publish.findViewById(R.id.tv_commit));
        driver.waitFor("the published dialog", () -> shownDialogWith(R.id.tv_cancle) != null);
        synchronized (store) {
            Set<String> uploaded = new HashSet<>();
            for (Map<String, String> media : store.posts.get(store.posts.size() - 1).resource) {
                // AppDriver.uploaded turns each resource's "imgurl" into the bytes that the store
                // received.
                uploaded.add(new String(AppDriver.uploaded(store, media.get("imgurl")), StandardCharsets.UTF_8));
            }
            assertEquals(dishes, uploaded);
        }
    }

    @Test
    public void aVideoPostIsPublishedWithItsCover() throws IOException {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity publish = openPublishPart();
        ((EditText) publish.findViewById(R.id.et_experience)).setText("年夜饭上桌了");
        // The second argument of driver.video is the clip length. In this file 12000 counts as
        // within the 30 s limit and 31000 as over it.
        Uri video = driver.video("dinner.mp4", 12000);
        pickThroughPopup(publish, R.id.tv_man, video);
        driver.click(publish.findViewById(R.id.tv_commit));
        driver.waitFor("the published dialog", () -> shownDialogWith(R.id.tv_cancle) != null);
        assertPublishedVideo(store, user, "partake", video);
    }

    @Test
    public void aReportRefusesAVideoOver30sAndPublishesOneOf12s() throws IOException {
        Store store = driver.server.store();
        Store.User user = driver.logIn("13800000001");
        Activity reports = driver.start(new Intent(driver.app, UIEatReportList.class).putExtra("report_id", "811"));
        driver.click(reports.findViewById(R.id.fl_publish));
        Activity edit = driver.next();
        assertTrue(edit instanceof UIEditReport);
        ((EditText) edit.findViewById(R.id.et_experience)).setText(
                "酱鸭咸香入味，肉质紧实不柴，甜度刚好，配米饭和啤酒都合适。包装干净整齐，真空袋没有漏气，冷藏后再吃也很好。");

        // The 31000 clip is refused with the 30 s toast and is not attached. The commit that
        // follows is then refused for having no pictures or video.
        pickThroughPopup(edit, R.id.tv_man, driver.video("long.mp4", 31000));
        assertEquals("最多支持上传1段视频（30s以内）", ShadowToast.getTextOfLatestToast());
        driver.click(edit.findViewById(R.id.tv_commit));
        assertEquals("请上传3-6张本次的试吃图片或1段30s内的试吃视频。", ShadowToast.getTextOfLatestToast());

        Uri video = driver.video("duck.mp4", 12000);
        pickThroughPopup(edit, R.id.tv_man, video);
        driver.click(edit.findViewById(R.id.tv_commit));
        driver.waitFor("the published dialog", () -> shownDialogWith(R.id.tv_cancle) != null);
        assertPublishedVideo(store, user, "report", video);
    }

    private Activity openPublishPart() {
        // Opens participation board 821 and taps fl_publish. The next started screen must be the
        // publish form.
        Activity parts = driver.start(new Intent(driver.app, UIPartList.class).putExtra("partake_id", "821"));
        driver.click(parts.findViewById(R.id.fl_publish));
        Activity publish = driver.next();
        assertTrue(publish instanceof UIPublishPart);
        return publish;
    }

    /** Taps the add cell of the screen's media grid, this option of the popup, then picks the items. */
    private void pickThroughPopup(Activity screen, int option, Uri... items) {
        // The add cell is the grid row labelled for uploading photos, and its fiv view opens the
        // popup. driver.pick then delivers the given URIs to the screen.
        driver.click(AppDriver.row(screen.findViewById(R.id.recycler), "上传照片").findViewById(R.id.fiv));
        driver.click(shadowOf(driver.app).getLatestPopupWindow().getContentView().findViewById(option));
        driver.pick(screen, items);
    }

    /** The user's last post is of this kind and holds the video and a cover, both kept by the stand-in. */
    private static void assertPublishedVideo(Store store, Store.User user, String kind, Uri video) throws IOException {
        // The post's single resource names a VideoId. store.videos maps that id to a key in
        // store.files, whose element 1 must equal the bytes of the picked file. The "imgurl" cover
        // must be non-empty.
        synchronized (store) {
            Store.Post post = store.posts.get(store.posts.size() - 1);
            assertEquals(user.user_id, post.user_id);
            assertEquals(kind, post.kind);
            assertEquals(1, post.resource.size());
            Map<String, String> media = post.resource.get(0);
            assertArrayEquals(Files.readAllBytes(Paths.get(video.getPath())),
                    (byte[]) store.files.get(store.videos.get(media.get("VideoId")))[1]);
            assertTrue(AppDriver.uploaded(store, media.get("imgurl")).length > 0);
        }
    }

    @Test
    public void bothListsShowPicturesRefreshLoadMoreAndOpenThePreview() {
        // Both lists are walked in one test. walkList leaves each list through back, so the second
        // walk starts from a fresh screen.
        walkList(new Intent(driver.app, UIEatReportList.class).putExtra("report_id", "811"), "report", 811);
        walkList(new Intent(driver.app, UIPartList.class).putExtra("partake_id", "821"), "partake", 821);
    }

    /** Eleven posts with a picture: a first page of ten, then one more. */
    private void walkList(Intent open, String kind, int board) {
        Store store = driver.server.store();
        synchronized (store) {
            // Adds posts from the board's current count up to 11, all by user 2 and each with one
            // picture. A board that already holds 11 or more posts gets no new ones.
            for (int i = store.postsOf(kind, board).size(); i < 11; i++) {
                Store.Post post = new Store.Post();
                post.kind = kind;
                post.ref_id = board;
                post.user_id = 2;
                post.content = "第" + i + "条";
                post.resource = Collections.singletonList(Collections.singletonMap("imgurl", "img/post_duck.png"));
                store.posts.add(post);
            }
        }
        Activity list = driver.start(open);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The adapter holds one item beyond the first page of ten posts. After the next page loads
        // it holds one beyond eleven.
        driver.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 1 + 10);
        assertNotNull(pictureOf(rows));
        RefreshLayout refresh = list.findViewById(R.id.refreshlayout);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) refresh.getChildAt(0);
        // autoRefresh starts a pull-to-refresh. The wait ends when the inner SwipeRefreshLayout
        // stops refreshing.
        refresh.autoRefresh();
        driver.waitFor("the refresh", () -> !pull.isRefreshing());
        // Scrolling 100000 pixels reaches the end of the list, which is what loads the second
        // page.
        rows.scrollBy(0, 100000);
        driver.waitFor("the next page", () -> rows.getAdapter().getItemCount() == 1 + 11);

        driver.click(pictureOf(rows));
        Activity preview = driver.next();
        assertTrue(preview instanceof UIImagePreviewActivity);
        // Each seeded post carries one picture, so the preview pager has exactly one page.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.imageBrowseViewPager)).getAdapter().getCount());
        driver.back(preview);
        driver.back(list);
    }

    /** The first picture of the rows, the list laid out as on a tall screen. */
    private static View pictureOf(RecyclerView rows) {
        // Measures and lays out the list at 1080 by 4000 pixels so that rows exist as child views.
        // It returns the first child of the first non-empty nine-grid, or null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            NineGridLayout grid = rows.getChildAt(i).findViewById(R.id.ninelayout);
            if (grid != null && grid.getChildCount() > 0) {
                return grid.getChildAt(0);
            }
        }
        return null;
    }

    /** Turns the year wheel of the date popup and confirms. */
    private void pickYear(int year) {
        // The popup's child 1 holds the wheels, and its first wheel is the year. Child 0 is the
        // bar, whose third child confirms the choice.
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ViewGroup bar = (ViewGroup) content.getChildAt(0);
        driver.click(bar.getChildAt(2));
    }

    /** Picks the first city, area and shop in the store picker, which then closes. */
    private void pickFirstShop(Activity picker) {
        // The three picker pages are cleared in the order city, area, shop. Choosing the shop
        // finishes the picker, after which driver.back(picker) is called.
        assertTrue(picker instanceof UIDialogAddressChioce);
        clickFirstRow(picker, CityChioceFragment.class);
        clickFirstRow(picker, AreaChioceFragment.class);
        clickFirstRow(picker, ShopChioceFragment.class);
        assertTrue(picker.isFinishing());
        driver.back(picker);
    }

    private void clickFirstRow(Activity picker, Class<? extends Fragment> page) {
        // The first row is looked up again after the wait, so the click goes to the row that is
        // current at that moment.
        driver.waitFor("the " + page.getSimpleName() + " rows", () -> firstRow(picker, page) != null);
        driver.click(firstRow(picker, page));
    }

    private static android.view.View firstRow(Activity picker, Class<? extends Fragment> page) {
        // Uses the first fragment of the requested class that has a view. It returns that
        // fragment's first row, or null if the list is empty or no such fragment is attached.
        for (Fragment fragment : ((AppCompatActivity) picker).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView rows = fragment.getView().findViewById(R.id.recyclerView_chioce);
                return rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
            }
        }
        return null;
    }

    private static Dialog shownDialogWith(int viewId) {
        // Returns the first shown dialog that is still showing and contains the given view id, or
        // null when none does.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }
}
