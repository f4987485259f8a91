package com.drarivel.huxianfupin.frame_home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivel.huxianfupin.AppTestBase;
import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.weiget.wheelview.WheelView;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Detail;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Detail_Cz;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Seven_Steps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 任务 11-13, 22: 添加措施、无需措施、上传过程/结果、无界面的 presenter 调用 */
public class ReliefFormJobsTest extends AppTestBase {

    @Test
    public void addMeasureUploadsPhotosOneByOneThenSaves() throws Exception {
        Ac_Detail detail = stepItems(enter(), 0);
        click(item(detail, R.id.rcv_detail, 0, R.id.ll_root));
        click(popup().getContentView().findViewById(R.id.ll_yes));
        final Ac_Detail_Cz cz = follow(detail, Ac_Detail_Cz.class);
        assertEquals("家庭年人均纯收入稳定超过国家扶贫标准", text(cz, R.id.tv_detail_title));

        click(cz.findViewById(R.id.btn_submit));
        assertEquals("请选择现实情况", toast());
        click(cz.findViewById(R.id.tv_select));
        ListView qk = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_qk);
        qk.performItemClick(null, 1, 1);
        assertEquals("未达到标准", text(cz, R.id.tv_title));
        click(cz.findViewById(R.id.btn_submit));
        assertEquals("请输入具体措施", toast());
        type(cz, R.id.et_zgcs, "发展食用菌种植");
        type(cz, R.id.et_bz, "村委会协助");
        click(cz.findViewById(R.id.btn_submit));
        assertEquals("请添加图片", toast());
        pick(cz, (AdapterView<?>) cz.findViewById(R.id.gv_photos), 0, pictures("a1.png", "a2.png", "a3.png"));
        click(cz.findViewById(R.id.btn_submit));
        assertEquals("请选择时间", toast());

        click((View) cz.findViewById(R.id.tv_year).getParent());
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.year)).setCurrentItem(2030 - 1990);
        ((WheelView) time.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) time.findViewById(R.id.day)).setCurrentItem(8);
        click(time.findViewById(R.id.tv_save));
        assertEquals("2030 05 09", text(cz, R.id.tv_year) + " " + text(cz, R.id.tv_month) + " " + text(cz, R.id.tv_day));

        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS); // 定位无结果, 经纬度 0
        click(cz.findViewById(R.id.btn_submit));
        idleUntil(() -> cz.isFinishing());
        assertEquals("提交成功", toast());
        assertEquals("[a1.png, a2.png, a3.png]", uploaded().toString());
        JsonObject m = server.data().getAsJsonArray("measures").get(0).getAsJsonObject();
        assertEquals(savedImages(3), m.get("images").getAsString());
        assertEquals("1012 发展食用菌种植 村委会协助 2030-05-09 11 0.0 0.0", m.getAsJsonObject("nowStatus").get("id").getAsString()
                + " " + str(m, "plan") + " " + str(m, "remarks") + " " + str(m, "timeLimit") + " " + str(m, "managerId")
                + " " + str(m, "lon") + " " + str(m, "lat"));
        // 提交后步骤项列表刷新, 此项变为 处理中
        idleUntil(() -> "处理中".equals(((TextView) item(detail, R.id.rcv_detail, 0, R.id.tv_state2)).getText().toString()));
    }

    // ---- 帮助方法 ----

    /** 登录, 在帮扶干部列表里选 王建国 (更新提示框不管) */
    private MainActivity enter() throws Exception {
        MainActivity main = login();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.lv_bfr) != null) ((ListView) d.findViewById(R.id.lv_bfr)).performItemClick(null, 0, 0);
        idle();
        return main;
    }

    /** 首页模块 2 -> 七步 -> 第 step 步的项目列表 */
    private Ac_Detail stepItems(MainActivity main, int step) throws Exception {
        click(item(main, R.id.rcv_home, 1, R.id.ll_home_root));
        final Ac_Seven_Steps steps = follow(main, Ac_Seven_Steps.class);
        final AdapterView<?> grid = (AdapterView<?>) steps.findViewById(R.id.gv_home);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, step, step);
        Ac_Detail detail = follow(steps, Ac_Detail.class);
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rcv_detail)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** 列表第 pos 项里的 id 视图(等列表有了这一项) */
    private View item(Activity a, int listId, int pos, int id) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private android.widget.PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 在 Pictures 下写几张图片 */
    private ArrayList<String> pictures(String... names) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** 点图片格子打开选图, 像选图界面一样交回所选图片 */
    private void pick(Activity a, AdapterView<?> grid, int pos, ArrayList<String> paths) {
        grid.performItemClick(null, pos, pos);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    /** 替身服务器收到的文件(原名, 按收到的先后) */
    private ArrayList<String> uploaded() {
        ArrayList<String> names = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement u : server.data().getAsJsonArray("uploads")) names.add(str(u.getAsJsonObject(), "original"));
        }
        return names;
    }

    /** 上传的 n 个文件在服务器上的路径, 按 app 的 "|a|b" 拼法 */
    private String savedImages(int n) {
        JsonArray uploads = server.data().getAsJsonArray("uploads");
        String s = "";
        for (int i = uploads.size() - n; i < uploads.size(); i++) s += "|userfiles/upload/" + str(uploads.get(i).getAsJsonObject(), "name");
        return s;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
