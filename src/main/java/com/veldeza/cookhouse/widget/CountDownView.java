package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a count of seconds as hours : minutes : seconds in three boxes split by two colons, and
 * counts it down once a second. Hours are not wrapped at 24, so 50 hours show as 50.
 */
public class CountDownView extends LinearLayout {

    private static final long ONE_SECOND = 1000L;

    private final TextView mHourTv;
    private final TextView mMinuteTv;
    private final TextView mSecondTv;
    private final TextView mFirstColonTv;
    private final TextView mSecondColonTv;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mCountTime;
    /**
     * Uptime at which the count reaches zero, so a late tick does not make the count drift.
     */
    private long mEndUptime;
    private CountDownEndListener mCountDownEndListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            long left = mEndUptime - SystemClock.uptimeMillis();
            if (left <= 0) {
                mCountTime = 0;
                showTime(0);
                if (mCountDownEndListener != null) {
                    mCountDownEndListener.onCountDownEnd();
                }
                return;
            }
            // Rounded up, so 59.3 s left still shows 60 until the next whole second passes.
            mCountTime = (left + ONE_SECOND - 1) / ONE_SECOND;
            showTime(mCountTime);
            long delay = left - (mCountTime - 1) * ONE_SECOND;
            mHandler.postDelayed(this, delay);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mHourTv = createTimeTv(context);
        mFirstColonTv = createColonTv(context);
        mMinuteTv = createTimeTv(context);
        mSecondColonTv = createColonTv(context);
        mSecondTv = createTimeTv(context);
        addView(mHourTv);
        addView(mFirstColonTv);
        addView(mMinuteTv);
        addView(mSecondColonTv);
        addView(mSecondTv);
        showTime(0);
    }

    private TextView createTimeTv(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setIncludeFontPadding(false);
        int padding = dp(2);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Color.WHITE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private TextView createColonTv(Context context) {
        TextView tv = new TextView(context);
        tv.setText(":");
        tv.setIncludeFontPadding(false);
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5f);
    }

    private void showTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        mHourTv.setText(String.format(Locale.getDefault(), "%02d", hours));
        mMinuteTv.setText(String.format(Locale.getDefault(), "%02d", minutes));
        mSecondTv.setText(String.format(Locale.getDefault(), "%02d", secs));
    }

    /**
     * Sets the time to count down, in seconds. It is shown at once; counting starts with
     * startCountDown.
     */
    public CountDownView setCountTime(long countTime) {
        mCountTime = Math.max(0, countTime);
        showTime(mCountTime);
        return this;
    }

    /**
     * Text size of the three time boxes, in sp.
     */
    public CountDownView setTimeTvSize(float size) {
        mHourTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mMinuteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mSecondTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CountDownView setTimeTvTextColorHex(String colorHex) {
        int color = Color.parseColor(colorHex);
        mHourTv.setTextColor(color);
        mMinuteTv.setTextColor(color);
        mSecondTv.setTextColor(color);
        return this;
    }

    public CountDownView setTimeTvBackgroundRes(int backgroundRes) {
        mHourTv.setBackgroundResource(backgroundRes);
        mMinuteTv.setBackgroundResource(backgroundRes);
        mSecondTv.setBackgroundResource(backgroundRes);
        return this;
    }

    public CountDownView setColonTvGravity(CountDownViewGravity gravity) {
        int value = Gravity.CENTER;
        switch (gravity) {
            case GRAVITY_CENTER:
                value = Gravity.CENTER;
                break;
        }
        setColonGravity(mFirstColonTv, value);
        setColonGravity(mSecondColonTv, value);
        return this;
    }

    private void setColonGravity(TextView colonTv, int gravity) {
        colonTv.setGravity(gravity);
        LayoutParams params = (LayoutParams) colonTv.getLayoutParams();
        params.gravity = gravity;
        colonTv.setLayoutParams(params);
    }

    public CountDownView setColonTvTextColorHex(String colorHex) {
        int color = Color.parseColor(colorHex);
        mFirstColonTv.setTextColor(color);
        mSecondColonTv.setTextColor(color);
        return this;
    }

    /**
     * Text size of the two colons, in sp.
     */
    public CountDownView setColonTvSize(float size) {
        mFirstColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mSecondColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Margins around each colon, in px.
     */
    public CountDownView setColonTvMargins(int left, int top, int right, int bottom) {
        for (TextView colonTv : new TextView[]{mFirstColonTv, mSecondColonTv}) {
            LayoutParams params = (LayoutParams) colonTv.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            colonTv.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Starts counting down from the time set. A time of zero does not start and never ends, so an
     * end listener fires only for a count that actually ran out.
     */
    public CountDownView startCountDown() {
        mHandler.removeCallbacks(mTickRunnable);
        if (mCountTime > 0) {
            mEndUptime = SystemClock.uptimeMillis() + mCountTime * ONE_SECOND;
            mHandler.postDelayed(mTickRunnable, ONE_SECOND);
        }
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener countDownEndListener) {
        mCountDownEndListener = countDownEndListener;
        return this;
    }

    /**
     * Stops counting and keeps the time now shown.
     */
    public void stopCountDown() {
        mHandler.removeCallbacks(mTickRunnable);
    }

    /**
     * Stops counting and drops the end listener, for when the screen goes away.
     */
    public void destoryCountDownView() {
        stopCountDown();
        mCountDownEndListener = null;
    }

    public enum CountDownViewGravity {
        GRAVITY_CENTER
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
