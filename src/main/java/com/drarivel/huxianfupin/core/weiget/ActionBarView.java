/*
 * Title bar view that inflates its own layout, shows the android:text attribute as the title, and
 * finishes the hosting activity when back is tapped. Setters fill in the right menu text and the
 * help view, make them visible and attach their listeners.
 */
package com.drarivel.huxianfupin.core.weiget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;

/**
 * 标题栏: 返回(关闭页面), 标题(android:text), 右侧菜单和帮助
 */
public class ActionBarView extends LinearLayout {
    private TextView bar_title;
    private TextView bar_right_menu;
    private View bar_right_help;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_action_bar, this, true);
        bar_title = (TextView) findViewById(R.id.bar_title);
        bar_right_menu = (TextView) findViewById(R.id.bar_right_menu);
        bar_right_help = findViewById(R.id.bar_right_help);
        // Reads android:text from the XML attributes; without it the title from the layout stays.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        if (title != null) bar_title.setText(title);
        findViewById(R.id.bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // The view's context may wrap the activity, so it is unwrapped until an Activity
                // is reached; if none is found the tap does nothing.
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) ((Activity) c).finish();
            }
        });
    }

    public void setTitle(String title) {
        bar_title.setText(title);
    }

    public void setRightMenu(String text, OnClickListener listener) {
        bar_right_menu.setText(text);
        bar_right_menu.setVisibility(VISIBLE);
        bar_right_menu.setOnClickListener(listener);
    }

    public void setRightHelp(OnClickListener listener) {
        bar_right_help.setVisibility(VISIBLE);
        bar_right_help.setOnClickListener(listener);
    }
}
