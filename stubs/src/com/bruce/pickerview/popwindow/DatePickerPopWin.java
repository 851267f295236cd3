// Stand-in for PickerView (com.bruce.pickerview.popwindow.DatePickerPopWin): a bottom popup with
// year, month and day wheels and cancel/confirm buttons, built through its Builder.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerPopWin extends PopupWindow {

    private final Context context;
    private final OnDatePickedListener listener;
    private final int minYear;
    private final int maxYear;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private DatePickerPopWin(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.listener = builder.listener;
        this.minYear = builder.minYear;
        this.maxYear = Math.max(builder.maxYear, builder.minYear);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton(builder.textCancel, builder.colorCancel, builder.btnTextSize);
        TextView confirm = newButton(builder.textConfirm, builder.colorConfirm, builder.btnTextSize);
        View space = new View(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // The wheels are the platform's NumberPicker, not the library's own drawn LoopView wheels,
        // so their look and scrolling differ from the real popup.
        yearPicker = newPicker(builder.viewTextSize);
        monthPicker = newPicker(builder.viewTextSize);
        dayPicker = newPicker(builder.viewTextSize);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
        setDate(builder.dateChose);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stub dismisses at once, while the library slides the popup out with an
                // animation before dismissing it. The confirm button below does the same.
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = yearPicker.getValue();
                int month = monthPicker.getValue();
                int day = dayPicker.getValue();
                if (listener != null) {
                    listener.onDatePickCompleted(year, month, day, format(year, month, day));
                }
                dismiss();
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    private TextView newButton(String text, int color, int textSizeSp) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private NumberPicker newPicker(int textSizeSp) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
        }
        return picker;
    }

    /**
     * Takes "year-month-day" (zero padding optional); anything else, or a year outside the range,
     * starts the wheels on today within the range.
     */
    private void setDate(String date) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        if (date != null) {
            String[] parts = date.trim().split("-");
            if (parts.length >= 3) {
                try {
                    int y = Integer.parseInt(parts[0].trim());
                    int m = Integer.parseInt(parts[1].trim());
                    int d = Integer.parseInt(parts[2].trim().split("\\s+")[0]);
                    if (m >= 1 && m <= 12 && d >= 1 && d <= 31) {
                        year = y;
                        month = m;
                        day = d;
                    }
                } catch (NumberFormatException ignored) {
                    // not a date: today is used
                }
            }
        }
        yearPicker.setValue(Math.min(Math.max(year, minYear), maxYear));
        monthPicker.setValue(month);
        updateDayRange();
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayPicker.getValue();
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(days);
        dayPicker.setValue(Math.max(1, Math.min(day, days)));
    }

    private static String format(int year, int month, int day) {
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month))
                + "-" + (day < 10 ? "0" + day : String.valueOf(day));
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the popup along the bottom of the activity's window.
     */
    public void showPopWin(Activity activity) {
        // The popup appears with no animation, unlike the library, which slides the content up
        // from the bottom after showing it.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnDatePickedListener {
        /**
         * month is 1 to 12; dateDesc is the date as yyyy-MM-dd.
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = 0xFF999999;
        private int colorConfirm = 0xFF303F9F;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public Builder viewTextSize(int viewTextSize) {
            this.viewTextSize = viewTextSize;
            return this;
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * The date the wheels start on, as yyyy-MM-dd.
         */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
