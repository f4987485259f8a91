/*
 * Drives one full app start under Robolectric and reports the result as console output rather than
 * assertions. The server's address is put into system properties before any activity exists, and
 * the main looper is advanced by a fixed span of virtual time. The screen that was started, or the
 * launch screen if none was, is then built and its visible texts are collected by a recursive
 * walk.
 */
package com.drarivel.huxianfupin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarivel.huxianfupin.stubserver.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * 程序的启动: Robolectric 是本 app 的宿主。启动替身服务器, 把 huxian.server / huxian.update 指向它,
 * 以宿主的方式打开 LaunchActivity, 让开屏动画走完, 打印到达的界面。 运行: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // url() gives the address the server is actually using, so the properties below are taken
        // from the server instead of being hard-coded.
        StandInServer server = StandInServer.start(0);
        System.setProperty("huxian.server", server.url());
        System.setProperty("huxian.update", server.url());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advances the main looper by five seconds of virtual time, running any delayed posts that
        // fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf(launch).getNextStartedActivity();
        // If nothing was started, the launch screen itself is reported; otherwise the started
        // class is loaded by name and built with the same intent, so its extras carry over.
        Activity screen = next == null ? launch
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("服务器: " + server.url());
        System.out.println("到达界面: " + screen.getClass().getSimpleName());
        System.out.println("界面文字:" + texts);
        server.stop();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A hint is recorded only when the text is empty, and it is marked so it can be told
            // apart from real text.
            if (text.length() > 0) texts.append(" [").append(text).append(']');
            else if (hint != null) texts.append(" [").append(hint).append("(提示)]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
