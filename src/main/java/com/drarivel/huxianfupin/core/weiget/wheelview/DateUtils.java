/*
 * Formats today's date as a zero-padded year-month-day string using the China locale.
 */
package com.drarivel.huxianfupin.core.weiget.wheelview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    //当前日期 yyyy-MM-dd
    public static String currentMonth() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
