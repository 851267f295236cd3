package com.veldeza.cookhouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldeza.cookhouse.constant.PrefConst;
import com.veldeza.cookhouse.util.SPUtil;

import cookhouse.backend.ShopServer;
import cookhouse.backend.Store;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * Drives the app as Android would: the backend stand-in on a free loopback port, the host setting
 * pointed at it, the launcher intent, and each activity the app starts.
 */
public final class AppDriver extends ExternalResource {
    public final ShopServer server = ShopServer.start(0);
    public final Application app = RuntimeEnvironment.getApplication();
    /** The activities in the order they were opened; the last one not stopped is in front. */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Paused but not stopped: still seen behind a translucent screen. */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    /** The app's background calls (RxJava's io scheduler) not yet answered to the main looper. */
    private final AtomicInteger calls = new AtomicInteger();

    public AppDriver() {
        app.getSharedPreferences("bushome_preference", Context.MODE_PRIVATE).edit()
                .putString(PrefConst.PRE_HOST, "http://127.0.0.1:" + server.port() + "/").commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CALL_PHONE);
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        return schedule(action, 0, TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        calls.incrementAndGet();
                        return worker.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                calls.decrementAndGet();
                            }
                        }, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
    }

    /** The stand-in's user with this phone, logged in as a finished login leaves the app. */
    public Store.User logIn(String phone) {
        Store store = server.store();
        synchronized (store) {
            Store.User user = store.userByPhone(phone);
            store.tokens.put("token-" + phone, user.user_id);
            SPUtil.setToken("token-" + phone);
            SPUtil.setUserID(user.user_id);
            return user;
        }
    }

    /** A driver for a returning user, whose shop is saved. */
    public static AppDriver withShop() {
        AppDriver driver = new AppDriver();
        driver.chooseShop();
        return driver;
    }

    /** A returning user's shop, as UIStoreList saves the choice. */
    public void chooseShop() {
        SPUtil.saveRecentShop("江宁店");
        SPUtil.saveShopID(1);
    }

    /** Starts the activity that the launcher intent names. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity of an intent. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Brings a running activity back with a new intent, as Android does for a singleTask activity:
     * it stops behind the screen that started it, gets the intent, then comes back to the front.
     */
    public void newIntent(Activity target, Intent intent) {
        ActivityController<? extends Activity> controller = controllerOf(target);
        stop(controller);
        controller.newIntent(intent);
        controller.restart().resume();
        stopped.remove(controller);
        idle();
    }

    /**
     * Opens the activity that the app started last, or returns null when the app started none.
     * The screen in front stops behind it (with any seen behind a translucent one), unless its
     * theme makes it translucent or floating: then the screen in front only pauses, as it stays seen.
     */
    public Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        boolean translucent = translucent(intent);
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> front = controllers.get(i);
            if (!stopped.contains(front) && !paused.contains(front)) {
                if (translucent) {
                    paused.add(front);
                    front.pause();
                } else {
                    stop(front);
                }
                break;
            }
        }
        if (!translucent) {
            for (ActivityController<? extends Activity> seen : new ArrayList<>(paused)) {
                stop(seen);
            }
        }
        return start(intent);
    }

    /** Whether the window theme of the intent's activity leaves the screen below seen. */
    private boolean translucent(Intent intent) {
        try {
            Resources.Theme theme = app.getResources().newTheme();
            theme.applyStyle(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).getThemeResource(), true);
            TypedArray window = theme.obtainStyledAttributes(
                    new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            try {
                return window.getBoolean(0, false) || window.getBoolean(1, false);
            } finally {
                window.recycle();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app starts an activity (after a backend answer, say), then opens it. */
    public Activity awaitNext(String what) {
        waitFor(what, () -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /**
     * Leaves a screen as the user does with back (or as it finished itself): the screen below comes
     * to the front and gets the result when it had asked for one.
     */
    public Activity back(Activity screen) {
        if (!screen.isFinishing()) {
            screen.onBackPressed();
            idle();
        }
        ActivityController<? extends Activity> controller = controllerOf(screen);
        int below = controllers.indexOf(controller) - 1;
        controller.pause();
        Activity front = null;
        if (below >= 0) {
            ActivityController<? extends Activity> parent = controllers.get(below);
            if (!paused.remove(parent)) {
                parent.restart();
            }
            try {
                shadowOf(parent.get()).receiveResult(controller.getIntent(),
                        shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started with startActivity: no result to hand back
            }
            parent.resume();
            stopped.remove(parent);
            front = parent.get();
        }
        controller.stop().destroy();
        controllers.remove(controller);
        idle();
        return front;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not running: " + activity);
    }

    private void stop(ActivityController<? extends Activity> controller) {
        if (stopped.add(controller)) {
            if (!paused.remove(controller)) {
                controller.pause();
            }
            controller.stop();
        }
    }

    /** A picture in the device's gallery under this name, holding these bytes. */
    public Uri galleryPicture(String name, byte[] bytes) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /** A video file of this length on the device, its first frame a picture. */
    public Uri video(String name, long millis) {
        File file = new File(app.getFilesDir(), name);
        try {
            Files.write(file.toPath(), (name + ", " + millis + " ms").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(millis));
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        return Uri.fromFile(file);
    }

    /** The bytes of an upload that the stand-in keeps under this URL. */
    public static byte[] uploaded(Store store, String url) {
        synchronized (store) {
            return (byte[]) store.files.get(url.substring(url.indexOf("/files/") + "/files/".length()))[1];
        }
    }

    /** Answers the device's picker, which the screen opened last, with these items picked in it. */
    public void pick(Activity screen, Uri... items) {
        Intent asked = shadowOf(app).getNextStartedActivity();
        if (asked == null || !Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
            throw new AssertionError("no picker open: " + asked);
        }
        Intent answer = new Intent().setData(items[0]);
        if (items.length > 1) {
            ClipData clip = ClipData.newRawUri(null, items[0]);
            for (int i = 1; i < items.length; i++) {
                clip.addItem(new ClipData.Item(items[i]));
            }
            answer.setClipData(clip);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        idle();
    }

    /** Clicks a view as a user taps it, then lets the main looper run. */
    public void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs what is due on the main looper. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (timers, delayed posts). */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, while background calls answer; the app's
     * clock moves on while none is running.
     */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The app's time stands still while a background call runs, as if the backend
            // answered at once.
            if (calls.get() == 0) {
                advance(10);
            } else {
                idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every background call has answered and its answer is shown. */
    public void settle() {
        waitFor("the background calls", () -> calls.get() == 0);
        idle();
    }

    /** The texts of the visible text views of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views of a view and those under it, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The laid-out row of a list that shows this text, or null. */
    public static View row(RecyclerView list, String text) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** The child of a group that shows this text. */
    public static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no child shows " + text);
    }

    @Override
    protected void after() {
        close();
    }

    public void close() {
        idle();
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                if (stopped.contains(controller)) {
                    controller.destroy();
                } else if (paused.contains(controller)) {
                    controller.stop().destroy();
                } else {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app itself
            }
        }
        server.stop();
        RxJavaHooks.reset();
    }
}
