package com.veldeza.cookhouse.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the time left to pay an order, "剩余支付时间 mm:ss" (with hours in front once there are
 * any), counted down once a second, and reports when it runs out.
 */
public class TimeCountDownTextView extends AppCompatTextView {

    private long mCountDownTimes;
    private CountDownTimer mTimer;
    private onCountDownFinishListener mOnCountDownFinishListener;

    public TimeCountDownTextView(Context context) {
        super(context);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The time to count down, in milliseconds. It is shown at once; counting starts with start.
     */
    public void setCountDownTimes(long countDownTimes) {
        mCountDownTimes = Math.max(0, countDownTimes);
        showTime(mCountDownTimes);
    }

    /**
     * Starts counting from the time set, replacing any count already running.
     */
    public void start() {
        cancle();
        if (mCountDownTimes <= 0) {
            return;
        }
        mTimer = new CountDownTimer(mCountDownTimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCountDownTimes = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mCountDownTimes = 0;
                mTimer = null;
                showTime(0);
                if (mOnCountDownFinishListener != null) {
                    mOnCountDownFinishListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Stops counting without reporting an end.
     */
    public void cancle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setOnCountDownFinishListener(onCountDownFinishListener listener) {
        mOnCountDownFinishListener = listener;
    }

    private void showTime(long millis) {
        // Rounded up, so the last second shows 00:01 rather than 00:00.
        long seconds = (millis + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
        setText("剩余支付时间 " + time);
    }

    public interface onCountDownFinishListener {
        void onFinish();
    }
}
