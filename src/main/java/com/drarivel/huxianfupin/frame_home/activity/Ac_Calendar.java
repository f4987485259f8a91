/*
 * Shows a month grid of work-log dates, lets the user page between months, and opens a day's log
 * list on tap. month always holds the first day of the shown month. drawMonth rebuilds every row
 * of ll_calendar from month and logDates. initView draws the grid at once and then asks the
 * presenter for dates. When the list arrives, logDates is refilled and the grid redrawn with
 * matching days highlighted.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.model.IntegralModel;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * 工作日志日历: 有日志的日期标记颜色, 点击日期查看当天的日志
 */
public class Ac_Calendar extends BaseActivity {

    @BindView(R.id.ll_calendar)
    View ll_calendar;
    private TextView tv_calendar_month;
    /**
     * Action code that ties the presenter request to its reply in onSuccess.
     */
    private static final int DATEDAY_ACTION = 100031;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private UserPresenter presenter;
    //当前显示的月份(1号)
    private Calendar month = Calendar.getInstance();
    //有工作日志的日期 yyyy-MM-dd
    private HashSet<String> logDates = new HashSet<>();

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_calendar;
    }

    @Override
    public void initView() {
        initTitle("历史记录");
        // Pinning day 1 makes DAY_OF_WEEK give the weekday of the 1st. It also stops month paging
        // from clamping the day, as Jan 31 plus one month would give Feb 28 or 29.
        month.set(Calendar.DAY_OF_MONTH, 1);
        tv_calendar_month = (TextView) findViewById(R.id.tv_calendar_month);
        findViewById(R.id.tv_last_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                drawMonth();
            }
        });
        findViewById(R.id.tv_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                drawMonth();
            }
        });
        // The grid is drawn before data arrives, so it shows without highlights until onSuccess
        // redraws it.
        drawMonth();
        presenter = new UserPresenter(this);
        showProgressDialog();
        // Sends an empty id when getBfrInfo returns null.
        presenter.getDateDay(DATEDAY_ACTION, getBfrInfo() != null ? getBfrInfo().getId() + "" : "");
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case DATEDAY_ACTION:
                closeProgressDialog();
                // Clearing first makes each reply replace the earlier set instead of adding to it.
                logDates.clear();
                ArrayList<IntegralModel> list = baseListModel.getData();
                if (list != null) {
                    for (IntegralModel model : list) {
                        String date = model.getDate();
                        // Only the first 10 characters are kept, to match the yyyy-MM-dd keys
                        // built in drawMonth. Null or shorter dates are skipped.
                        if (date != null && date.length() >= 10) {
                            logDates.add(date.substring(0, 10));
                        }
                    }
                }
                drawMonth();
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        // The progress dialog is closed before the base class handles the error.
        closeProgressDialog();
        super.onError(message, action);
    }

    //画出当前月份
    private void drawMonth() {
        int year = month.get(Calendar.YEAR);
        int m = month.get(Calendar.MONTH);
        tv_calendar_month.setText(year + "年" + (m + 1) + "月");
        LinearLayout layout = (LinearLayout) ll_calendar;
        // Each redraw starts from an empty container, so paging never stacks grids.
        layout.removeAllViews();
        LinearLayout row = newRow();
        for (String w : WEEK) {
            row.addView(newCell(w, Color.parseColor("#999999")));
        }
        layout.addView(row);

        // Blank cells before day 1. DAY_OF_WEEK is 1 for Sunday, which matches WEEK's Sunday-first
        // order.
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks: offset 3 and 31 days give 34, rounded to 35 cells in five
        // rows.
        int cells = (offset + days + 6) / 7 * 7;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = newRow();
                layout.addView(row);
            }
            // Cell i shows day i-offset+1; values outside 1..days are blank padding.
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                row.addView(newCell("", Color.TRANSPARENT));
                continue;
            }
            // Same key format as logDates, with m+1 because Calendar months start at 0.
            final String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, m + 1, day);
            TextView cell = newCell(day + "", Color.parseColor("#333333"));
            if (logDates.contains(date)) {
                cell.setBackgroundColor(Color.parseColor("#2f9cf0"));
                cell.setTextColor(Color.WHITE);
            }
            cell.setTag(date);
            // The tapped date goes to the log list screen as the "date" extra.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Ac_WorkLog_List.class);
                    intent.putExtra("date", date);
                    startActivity(intent);
                }
            });
            row.addView(cell);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(String text, int color) {
        TextView cell = new TextView(this);
        // Cells are 44dp tall with 2dp margins, converted by density. Zero width with weight 1
        // splits each row into seven equal columns.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        // The single-argument setTextSize is in sp.
        cell.setTextSize(15);
        cell.setText(text);
        cell.setTextColor(color);
        return cell;
    }
}
