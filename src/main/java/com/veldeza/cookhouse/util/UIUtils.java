package com.veldeza.cookhouse.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.veldeza.cookhouse.application.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * UI helpers shared by screens and adapters: formatting, sizes, the main-thread handler, QR images
 * and the add-to-cart animation.
 */
public class UIUtils {

    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern BLANK = Pattern.compile("\\s+");

    /**
     * A price with two decimals, rounded half up: "8.5" gives "8.50", "3" gives "3.00". Empty text
     * gives "0.00"; text that is no number comes back as it is.
     */
    public static String formateRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(rate.trim()).setScale(2, RoundingMode.HALF_UP);
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return rate;
        }
    }

    /**
     * An amount with two decimals; from 10000 on it is given in units of ten thousand (万), e.g.
     * "123456" gives "12.35万". Empty text gives "0.00"; text that is no number comes back as it is.
     */
    public static String formateLargeNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0.00";
        }
        try {
            BigDecimal value = new BigDecimal(number.trim());
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            if (value.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
                return df.format(value.divide(BigDecimal.valueOf(10000))) + "万";
            }
            return df.format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static View inflate(int layoutRes) {
        return View.inflate(BaseApplication.getInstance(), layoutRes, null);
    }

    public static void post(Runnable runnable) {
        BaseApplication.getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        BaseApplication.getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isTel(String tel) {
        return tel != null && TEL.matcher(tel).matches();
    }

    /**
     * Removes spaces, tabs and line breaks.
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }

    public static String getAPPLocalVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAPPLocalVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Bitmap createQRImage(String content, int width, int height) {
        return createQRImage(content, width, height, -1);
    }

    /**
     * A black on white QR code of the given size in pixels. margin is the quiet zone in modules;
     * below 0 the encoder's own margin is kept. Returns null for empty content or when the text
     * can't be encoded.
     */
    public static Bitmap createQRImage(String content, int width, int height, int margin) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        if (margin >= 0) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Shared-element name (and view tag) of one image in a list row, the same on the list and on
     * the preview page.
     */
    public static String getNameByPosition(int itemPosition, int imagePosition) {
        return "image_" + itemPosition + "_" + imagePosition;
    }

    /**
     * Flies a small round copy of the item image from startView to the cart badge, then shows the
     * badge with count ("99+" above 99). The image is drawn on the overlay of parent's window, so
     * no layout changes.
     */
    public static void addBuyer(Activity activity, View startView, ViewGroup parent, final TextView badge,
                                String imageUrl, final String count) {
        if (startView == null || badge == null || parent == null) {
            showBadge(badge, count);
            return;
        }
        final ViewGroup root = (ViewGroup) parent.getRootView();
        final ViewGroupOverlay overlay = root.getOverlay();
        final int size = dip2px(30);
        final ImageView flyView = new ImageView(activity);
        flyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flyView.layout(0, 0, size, size);
        Glide.with(activity.getApplicationContext()).load(imageUrl)
                .apply(RequestOptions.circleCropTransform().override(size, size))
                .into(flyView);

        int[] rootLoc = new int[2];
        int[] startLoc = new int[2];
        int[] endLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        startView.getLocationInWindow(startLoc);
        badge.getLocationInWindow(endLoc);
        final float startX = startLoc[0] - rootLoc[0] + startView.getWidth() / 2f - size / 2f;
        final float startY = startLoc[1] - rootLoc[1] + startView.getHeight() / 2f - size / 2f;
        final float endX = endLoc[0] - rootLoc[0] + badge.getWidth() / 2f - size / 2f;
        final float endY = endLoc[1] - rootLoc[1] + badge.getHeight() / 2f - size / 2f;
        // The control point lies above the start, so the image rises a little before it drops
        // onto the cart.
        final float ctrlX = (startX + endX) / 2f;
        final float ctrlY = Math.min(startY, endY) - dip2px(60);

        overlay.add(flyView);
        flyView.setTranslationX(startX);
        flyView.setTranslationY(startY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                flyView.setTranslationX(u * u * startX + 2 * u * t * ctrlX + t * t * endX);
                flyView.setTranslationY(u * u * startY + 2 * u * t * ctrlY + t * t * endY);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.remove(flyView);
                showBadge(badge, count);
            }
        });
        animator.start();
    }

    private static void showBadge(TextView badge, String count) {
        if (badge == null) {
            return;
        }
        int number;
        try {
            number = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(number > 99 ? "99+" : String.valueOf(number));
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
