/*
 * Builds styled SpannableStrings for display. One overload wraps an amount in fixed text and
 * colors it with a color the caller gives, the others color index ranges with a fixed orange, and
 * the last one shrinks the first character. Each call makes a new string, and no state is shared
 * between calls.
 */
package com.veldeza.cookhouse.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpanUtil {

    public static SpannableString setColorSpan(String str1, String str2) {//变色的字段
        // The amount sits between one leading and one trailing character, so it covers indexes 1
        // to str1.length(). For "20" the string is "送20元" and the span runs from 1 to 3.
        // Color.parseColor throws IllegalArgumentException on a color string it cannot read.
        SpannableString spannableString = new SpannableString("送" + str1 + "元");
        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(str2)), 1, str1.length()+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static SpannableString setColorSpan(String str1, int a) {
        SpannableString spannableString = new SpannableString(str1);
        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8706")), a, str1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    public static SpannableString setColorSpan(String str1, int a, int b) {
        SpannableString spannableString = new SpannableString(str1);
        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8706")), a, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static SpannableString setColorSpan(String str1, int a, int b, int c, int d) {
        SpannableString spannableString = new SpannableString(str1);
        // 设置字体颜色
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#FF8706"));
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#FF8706"));
        spannableString.setSpan(yellowSpan, a, b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(orangeSpan, c, d, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    //定义字体大小
    public static SpannableString setDifferentTextSize(String strPrice) {
        SpannableString spannableString;
        spannableString = new SpannableString(strPrice);
        // Scales only the first character to 40% of the surrounding size. An empty strPrice makes
        // the span end of 1 exceed the length, and setSpan then throws.
        spannableString.setSpan(new RelativeSizeSpan(0.4f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
