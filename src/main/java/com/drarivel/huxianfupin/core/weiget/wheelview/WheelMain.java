/*
 * Drives three WheelView wheels for year, month and day found in a given view, and formats the
 * chosen date. initDateTimePicker must run first. It looks up the wheels, installs numeric
 * adapters, and adds a listener that rebuilds the day range whenever year or month moves. It also
 * sizes the text from screenheight, which callers set beforehand. getTime then turns the three
 * current indexes back into a yyyy-MM-dd string.
 */
package com.drarivel.huxianfupin.core.weiget.wheelview;

import android.view.View;

import com.drarivel.huxianfupin.R;

import java.util.Locale;

/**
 * 年月日选择(布局 show_time 中的 year、month、day 三个滚轮)
 */
public class WheelMain {
    /**
     * The year wheel covers 1990 to 2100 inclusive, so year index 0 is 1990.
     */
    private static final int START_YEAR = 1990, END_YEAR = 2100;
    private View view;
    private WheelView wv_year, wv_month, wv_day;
    /**
     * Must be assigned before initDateTimePicker. Left at 0, the computed size is 0 and the wheels
     * keep their default text size.
     */
    public int screenheight;
    private boolean hasSelectTime;

    public WheelMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    //是否选择日期、小时、分钟(本布局只有日期; 选时间时字体小一些)
    public void setHasSelectedTime(boolean date, boolean hour, boolean minute) {
        // Only hour or minute set the flag; the date argument has no effect.
        hasSelectTime = hour || minute;
    }

    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);

        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(true);
        wv_year.setLabel("年");
        // The wheel index is the offset from START_YEAR, e.g. year 2024 becomes index 34.
        wv_year.setCurrentItem(year - START_YEAR);

        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Index 0 shows 1, so the argument is used as a zero-based month.
        wv_month.setCurrentItem(month);

        wv_day.setCyclic(true);
        wv_day.setLabel("日");
        // The day adapter is built from the year and month just set, before the day is placed. The
        // day index is therefore checked against that month's length.
        updateDays();
        wv_day.setCurrentItem(day - 1);

        //年、月变化时更新当月天数
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(listener);
        wv_month.addChangingListener(listener);

        //根据屏幕高度指定字体大小
        int textSize = hasSelectTime ? (screenheight / 100) * 3 : (screenheight / 100) * 4;
        if (textSize > 0) {
            wv_year.TEXT_SIZE = textSize;
            wv_month.TEXT_SIZE = textSize;
            wv_day.TEXT_SIZE = textSize;
        }
    }

    private void updateDays() {
        // Wheel indexes are shifted back to calendar values: year index 34 is 2024, month index 0
        // is 1.
        int year = wv_year.getCurrentItem() + START_YEAR;
        int month = wv_month.getCurrentItem() + 1;
        int days;
        // Gregorian leap rule: 2000 and 2024 give 29 days, 1900 and 2100 give 28.
        if (month == 2) days = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
        else if (month == 4 || month == 6 || month == 9 || month == 11) days = 30;
        else days = 31;
        // Replacing the adapter clamps the day wheel inside setAdapter, e.g. day 31 becomes day 30
        // when the month switches to April.
        wv_day.setAdapter(new NumericWheelAdapter(1, days));
    }

    //返回 yyyy-MM-dd
    public String getTime() {
        // Indexes are shifted to calendar values and zero-padded, e.g. indexes 34, 0, 4 give
        // 2024-01-05.
        return String.format(Locale.CHINA, "%d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR,
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
    }

    /**
     * Maps index i to min+i over the closed range [min, max]. Out-of-range indexes yield null,
     * which WheelView skips when drawing.
     */
    private static class NumericWheelAdapter implements WheelAdapter {
        private final int min, max;

        NumericWheelAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
        }

        @Override
        public int getMaximumLength() {
            // The digit count of the wider bound, which WheelView uses to size its width.
            return Math.max(String.valueOf(max).length(), String.valueOf(min).length());
        }
    }
}
