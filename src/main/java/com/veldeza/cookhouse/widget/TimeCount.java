package com.veldeza.cookhouse.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the SMS-code button: while running the button shows the seconds left followed by
 * "s" (for example "45s") and cannot be tapped; at the end, or on resetTimeout, it shows
 * "获取验证码" again and can be tapped. UILogin saves the shown seconds (the text without its last
 * character) when it closes and starts a new TimeCount for the time still left when it opens
 * again.
 */
public class TimeCount extends CountDownTimer {

    private static final String DEFAULT_TEXT = "获取验证码";

    private final TextView mTextView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText(Math.round(millisUntilFinished / 1000.0) + "s");
    }

    @Override
    public void onFinish() {
        showDefault();
    }

    /**
     * Stops the count and gives the button back.
     */
    public void resetTimeout() {
        cancel();
        showDefault();
    }

    private void showDefault() {
        mTextView.setEnabled(true);
        mTextView.setText(DEFAULT_TEXT);
    }
}
