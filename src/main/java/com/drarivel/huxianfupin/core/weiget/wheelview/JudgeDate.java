/*
 * Checks strictly, with the Chinese locale, whether an entire string is a date in a given
 * SimpleDateFormat pattern.
 */
package com.drarivel.huxianfupin.core.weiget.wheelview;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class JudgeDate {

    //判断字符串是否是该格式的日期
    public static boolean isDate(String str, String pattern) {
        // Null or empty input fails before any parsing.
        if (TextUtils.isEmpty(str)) return false;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling over.
        format.setLenient(false);
        try {
            //整串都须符合格式, 不只是开头
            ParsePosition position = new ParsePosition(0);
            // Parsing stops where the text stops matching. For "2020-01-01x" with "yyyy-MM-dd" the
            // index ends at 10, not 11, so the check fails.
            format.parse(str, position);
            return position.getIndex() == str.length();
        } catch (Exception e) {
            return false;
        }
    }
}
