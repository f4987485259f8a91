/*
 * Robolectric tests drive the work-log screens end to end against the app's server. The first test
 * submits a log with two pictures and one recording, then checks the record and the uploads the
 * server kept. The second test seeds one record dated today and walks the history calendar, that
 * day's list and the detail view with its photo viewer and video player. Both tests start from
 * openWorkLog, and each read or seed of server.data() sits inside synchronized(server.data()) so
 * that it does not overlap the server's own changes.
 */
package com.drarivel.huxianfupin.frame_home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarivel.huxianfupin.AppTestBase;
import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.Ac_VideoPlay;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Calendar;
import com.drarivel.huxianfupin.frame_home.activity.Ac_WorkLog_History_Show;
import com.drarivel.huxianfupin.frame_home.activity.Ac_WorkLog_List;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Work_Log;
import com.drarivel.huxianfupin.frame_home.activity.RecorderVideoActivity;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Photos;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkLogJobsTest extends AppTestBase {

    /** 14: 首页模块3 -> 工作日志: 空内容/无图片的提示; 两张图片 + 一段录像上传后保存 */
    @Test
    public void workLogUploadsPhotosAndVideoThenSaves() throws Exception {
        final Ac_Work_Log log = openWorkLog();
        // Spaces alone count as no content, so this first submit is refused on the text before the
        // picture check is ever reached.
        type(log, R.id.et_content, "  ");
        click(log.findViewById(R.id.btn_submit_work));
        assertEquals("请输入工作内容", toast());
        type(log, R.id.et_content, "走访张三家，了解春耕情况");
        click(log.findViewById(R.id.btn_submit_work));
        assertEquals("请添加图片", toast());

        // 选图: 两张 PNG
        GridView photos = (GridView) log.findViewById(R.id.gv_photos);
        // With no pictures yet, the grid holds only its add cell, so position 0 is the cell that
        // opens the picker.
        pick(log, photos, 0, pictures("a.png", "b.png"));
        assertEquals(3, photos.getAdapter().getCount()); // 两张 + 添加格

        // 录像: RecorderVideoActivity 调相机, 相机写好文件后答 RESULT_OK
        layout(log);
        GridView videos = (GridView) log.findViewById(R.id.gv_video);
        click(videos.getChildAt(0).findViewById(R.id.iv_photobg));
        File video = recordVideo(log, true);
        assertEquals(2, videos.getAdapter().getCount()); // 录像一段 + 再录的格子

        click(log.findViewById(R.id.btn_submit_work));
        // Submitting goes through several server calls, so the test waits until the screen
        // finishes itself before it reads the toast and the stored data.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() { return log.isFinishing(); }
        });
        assertEquals("提交成功", toast());
        synchronized (server.data()) {
            JsonArray records = server.data().getAsJsonArray("workRecords");
            assertEquals(1, records.size());
            JsonObject w = records.get(0).getAsJsonObject();
            assertEquals("走访张三家，了解春耕情况", w.get("text").getAsString());
            assertEquals("11", w.get("managerId").getAsString());
            JsonArray uploads = server.data().getAsJsonArray("uploads");
            assertEquals(4, uploads.size());
            String[] kept = {w.get("images").getAsString(), w.get("video").getAsString(), w.get("videoImage").getAsString()};
            // 上传顺序: 两张图片, 录像, 录像缩略图; 保存的记录引用的正是这些文件
            String[] sent = {"a.png", "b.png", video.getName(), "temp.jpg"};
            // Maps each upload to the kept field that must name it: uploads 0 and 1 go to images
            // (kept[0]), upload 2 goes to video (kept[1]) and upload 3 goes to videoImage
            // (kept[2]).
            int[] field = {0, 0, 1, 2};
            for (int i = 0; i < 4; i++) {
                JsonObject u = uploads.get(i).getAsJsonObject();
                assertTrue(u.get("original").getAsString().endsWith(sent[i]));
                // This uses contains rather than equals, because the images field joins both
                // picture paths into one string.
                assertTrue(kept[field[i]].contains("userfiles/upload/" + u.get("name").getAsString()));
            }
            // The images field must be exactly two segments that each start with a bar, e.g.
            // |userfiles/upload/x.png|userfiles/upload/y.png, with no other separator or trailing
            // text.
            assertTrue(kept[0].matches("(\\|userfiles/upload/[^|]+){2}"));
            // The recording's size on the server equals the local file's length, so its bytes
            // arrived whole.
            assertEquals(video.length(), uploads.get(2).getAsJsonObject().get("size").getAsLong());
        }
    }

    /** 15: 工作日志 -> 历史记录 -> 日历标记有日志的日子 -> 当天列表 -> 详情(文字, 图片 -> Ac_Photos, 视频 -> Ac_VideoPlay) */
    @Test
    public void workLogHistoryShowsMarkedDayListAndDetail() throws Exception {
        // This is the same yyyy-MM-dd form the calendar tags its day cells with, so the seeded
        // record lands on today's cell.
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        synchronized (server.data()) {
            JsonObject w = new JsonObject();
            w.addProperty("id", "900");
            w.addProperty("managerId", "11");
            w.addProperty("text", "帮助张三联系农资");
            w.addProperty("images", "|userfiles/upload/seed-family-1.png|userfiles/upload/seed-family-2.png");
            w.addProperty("video", "|userfiles/upload/v1.mp4");
            w.addProperty("videoImage", "|userfiles/upload/seed-family-3.png");
            w.addProperty("createDate", today + " 09:30:00");
            server.data().getAsJsonArray("workRecords").add(w);
        }
        Ac_Work_Log log = openWorkLog();
        click(log.findViewById(R.id.bar_right_menu));
        final Ac_Calendar calendar = follow(log, Ac_Calendar.class);
        // The calendar marks days only after its date list arrives, so the test waits for at least
        // one marked cell before counting.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() { return marked(calendar.findViewById(R.id.ll_calendar)).size() > 0; }
        });
        ArrayList<View> days = marked(calendar.findViewById(R.id.ll_calendar));
        // Only the one seeded record exists, so exactly one day is marked, and its cell's tag must
        // be today's date.
        assertEquals(1, days.size());
        assertEquals(today, days.get(0).getTag());

        click(days.get(0));
        final Ac_WorkLog_List list = follow(calendar, Ac_WorkLog_List.class);
        assertEquals(today, list.getIntent().getStringExtra("date"));
        final RecyclerView rcv = (RecyclerView) list.findViewById(R.id.rcv_workLog);
        idleUntil(new Callable<Boolean>() {
            // layout runs inside the wait so that the RecyclerView builds its rows once the loaded
            // data reaches its adapter. Without it, getChildCount stays 0.
            public Boolean call() { layout(list); return rcv.getChildCount() > 0; }
        });
        assertEquals(1, rcv.getAdapter().getItemCount());
        assertEquals(today + " 09:30:00", ((TextView) rcv.getChildAt(0).findViewById(R.id.tv_time_workLog)).getText().toString());
        click(rcv.getChildAt(0).findViewById(R.id.ll_root));

        Ac_WorkLog_History_Show show = follow(list, Ac_WorkLog_History_Show.class);
        assertEquals("帮助张三联系农资", ((TextView) show.findViewById(R.id.tv_content)).getText().toString());
        GridView photos = (GridView) show.findViewById(R.id.gv_photos);
        GridView videos = (GridView) show.findViewById(R.id.gv_video);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, videos.getAdapter().getCount());
        // Position 1 is the second of the two seeded pictures, so the viewer opens on page 2 of 2.
        photos.performItemClick(null, 1, 1);
        Ac_Photos viewer = follow(show, Ac_Photos.class);
        assertEquals("2／2", ((TextView) viewer.findViewById(R.id.page)).getText().toString());
        videos.performItemClick(null, 0, 0);
        Ac_VideoPlay play = follow(show, Ac_VideoPlay.class);
        VideoView view = (VideoView) play.findViewById(R.id.video_view);
        // The stored path |userfiles/upload/v1.mp4 is played as server.url() +
        // /userfiles/upload/v1.mp4, with the leading bar dropped and the path resolved against the
        // server.
        assertEquals(server.url() + "/userfiles/upload/v1.mp4", shadowOf(view).getVideoURIString());
    }

    /** 登录 -> 选帮扶干部 -> 首页模块3(工作日志) */
    private Ac_Work_Log openWorkLog() throws Exception {
        MainActivity main = loginWithCadre();
        click(row(main, R.id.rcv_home, 2).findViewById(R.id.ll_home_root));
        return follow(main, Ac_Work_Log.class);
    }

    /** 日历里有背景色(有日志)的日期格 */
    private static ArrayList<View> marked(View v) {
        ArrayList<View> found = new ArrayList<>();
        // Walks the tree depth first and tests only leaf views, so a group painted in the marking
        // color is never returned itself. Only a ColorDrawable of exactly #2f9cf0 counts.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(marked(((ViewGroup) v).getChildAt(i)));
        } else if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == Color.parseColor("#2f9cf0")) {
            found.add(v);
        }
        return found;
    }
}
