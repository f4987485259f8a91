/*
 * Drives the relief forms against the test server: adding a measure, marking one as not needed,
 * uploading process and result records with photos and video, viewing and re-editing measures and
 * processes, and HomePresenter calls with no screen. Each save uploads its files one at a time and
 * then sends the record with their server paths joined as "|a|b"; a failed upload stops the save
 * and a retry sends only files not yet on the server. Checks read the server's uploads list and
 * stored records, and helpers walk home module, seven steps and step items, set dates on wheels
 * and open the upload screens.
 */
package com.drarivel.huxianfupin.frame_home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.drarivel.huxianfupin.frame_home.activity.Ac_Detail_No_Cz;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Seven_Steps;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Uploading;
import com.drarivel.huxianfupin.frame_home.activity.RecorderVideoActivity;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;
import com.drarivel.huxianfupin.core.BaseView;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Edit_Poor_Gc;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Cuoshi_Detail_Show;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Cuoshi_Edit;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Gc_Details_Show;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poverty_Gc_List;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Twenty_Six;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 添加措施、无需措施、上传过程/结果、措施和过程的详情与重新编辑、无界面的 presenter 调用; 先传后存的规则 */
public class ReliefFormJobsTest extends AppTestBase {

    @Test
    public void addMeasureUploadsPhotosOneByOneThenSaves() throws Exception {
        // Step 0's first item, "yes" in its popup, opens the measure form.
        Ac_Detail detail = stepItems(loginWithCadre(), 0);
        click(row(detail, R.id.rcv_detail, 0).findViewById(R.id.ll_root));
        click(popup().getContentView().findViewById(R.id.ll_yes));
        final Ac_Detail_Cz cz = follow(detail, Ac_Detail_Cz.class);
        assertEquals("家庭年人均纯收入稳定超过国家扶贫标准", text(cz, R.id.tv_detail_title));

        // Submit checks in order: situation, plan, photos, time; each click shows the next one
        // missing.
        click(cz.findViewById(R.id.btn_submit));
        assertEquals("请选择现实情况", toast());
        click(cz.findViewById(R.id.tv_select));
        ListView qk = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_qk);
        // Row 1 is the situation later stored as nowStatus id 1012.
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

        date(cz, 2030, 5, 9);
        assertEquals("2030 05 09", text(cz, R.id.tv_year) + " " + text(cz, R.id.tv_month) + " " + text(cz, R.id.tv_day));

        // Eight seconds let location give up, so coordinates stay 0.0 as the record shows.
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS); // 定位无结果, 经纬度 0
        click(cz.findViewById(R.id.btn_submit));
        idleUntil(() -> cz.isFinishing());
        assertEquals("提交成功", toast());
        // Files reach the server in the order picked, and images holds their paths, built by
        // savedImages(3).
        assertEquals("[a1.png, a2.png, a3.png]", uploaded().toString());
        JsonObject m = server.data().getAsJsonArray("measures").get(0).getAsJsonObject();
        assertEquals(savedImages(3), m.get("images").getAsString());
        // managerId 11 is the cadre chosen by loginWithCadre.
        assertEquals("1012 发展食用菌种植 村委会协助 2030-05-09 11 0.0 0.0", m.getAsJsonObject("nowStatus").get("id").getAsString()
                + " " + str(m, "plan") + " " + str(m, "remarks") + " " + str(m, "timeLimit") + " " + str(m, "managerId")
                + " " + str(m, "lon") + " " + str(m, "lat"));
        // 提交后步骤项列表刷新, 此项变为 处理中
        idleUntil(() -> "处理中".equals(((TextView) row(detail, R.id.rcv_detail, 0).findViewById(R.id.tv_state2)).getText().toString()));
    }

    @Test
    public void noMeasureNeededUploadsPhotosThenSaves() throws Exception {
        // Step 1's first item, "no" in its popup, opens the no-measure form, whose shown check is
        // for photos.
        Ac_Detail detail = stepItems(loginWithCadre(), 1);
        click(row(detail, R.id.rcv_detail, 0).findViewById(R.id.ll_root));
        click(popup().getContentView().findViewById(R.id.ll_no));
        final Ac_Detail_No_Cz no = follow(detail, Ac_Detail_No_Cz.class);
        click(no.findViewById(R.id.btn_submit_no));
        assertEquals("请添加图片", toast());
        ArrayList<String> photos = pictures("n1.png", "n2.png");
        pick(no, (AdapterView<?>) no.findViewById(R.id.gv_photos), 0, photos);
        type(no, R.id.et_bz_no, "住房已鉴定安全");
        // 上传失败: 提示, 进度框关闭
        new File(photos.get(1)).delete();
        click(no.findViewById(R.id.btn_submit_no));
        idleUntil(() -> "服务链接失败,请稍后再试!".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // pictures rewrites n2.png at the same path, so the retry can send it.
        pictures("n2.png");
        click(no.findViewById(R.id.btn_submit_no));
        idleUntil(() -> no.isFinishing());
        // n1.png appears once although the first try sent it, so the retry started from the failed
        // file.
        assertEquals("[n1.png, n2.png]", uploaded().toString());
        JsonObject a = server.data().getAsJsonArray("accords").get(0).getAsJsonObject();
        assertEquals(savedImages(2) + " 住房已鉴定安全 201", str(a, "image") + " " + str(a, "text") + " " + str(a.getAsJsonObject("twoLevel"), "id"));
        idleUntil(() -> row(detail, R.id.rcv_detail, 0).findViewById(R.id.ll_no_problem).getVisibility() == View.VISIBLE);
    }

    @Test
    public void uploadProcessWithVideoThenResult() throws Exception {
        synchronized (server.data()) {
            // Status "2" on step 2's first item makes its popup offer process and result uploads.
            server.data().getAsJsonArray("oneLevels").get(2).getAsJsonObject().getAsJsonArray("twoLevels").get(0).getAsJsonObject().addProperty("status", "2");
        }
        Ac_Detail detail = stepItems(loginWithCadre(), 2);
        final Ac_Uploading gc = uploading(detail, R.id.ll_fpgc, "上传扶贫过程");
        // Submit checks in order: plan, before photos, after photos.
        click(gc.findViewById(R.id.btn_tj));
        assertEquals("请填写整改措施", toast());
        type(gc, R.id.et_zgcs, "联系学校劝返入学");
        click(gc.findViewById(R.id.btn_tj));
        assertEquals("请添加整改前图片", toast());
        pick(gc, (AdapterView<?>) gc.findViewById(R.id.gv_photos_front), 0, pictures("b1.png", "b2.png"));
        click(gc.findViewById(R.id.btn_tj));
        assertEquals("请添加整改后图片", toast());
        pick(gc, (AdapterView<?>) gc.findViewById(R.id.gv_photos_after), 0, pictures("c1.png"));
        // 录像: 点视频格子 -> RecorderVideoActivity -> 相机交回视频; 取不到画面的视频不加入
        AdapterView<?> videos = (AdapterView<?>) gc.findViewById(R.id.gv_video);
        click(videos.getChildAt(0).findViewById(R.id.iv_photobg));
        // A video with no readable frame gives a toast and is not added; the grid keeps its single
        // cell.
        recordVideo(gc, false);
        assertEquals("视频读取失败 1", toast() + " " + videos.getAdapter().getCount());
        click(videos.getChildAt(0).findViewById(R.id.iv_photobg));
        File video = recordVideo(gc, true);
        click(gc.findViewById(R.id.btn_tj));
        idleUntil(() -> gc.isFinishing());
        ArrayList<String> up = uploaded();
        // Upload order is before photos, after photos, video, then a thumbnail ending in temp.jpg;
        // the five paths fill image, imageResult, video and videoImage in that order.
        assertEquals("[b1.png, b2.png, c1.png, " + video.getName() + "]", up.subList(0, 4).toString());
        assertTrue(up.get(4).endsWith("temp.jpg"));
        JsonObject p = server.data().getAsJsonArray("processes").get(0).getAsJsonObject();
        assertEquals("联系学校劝返入学 王建国 301", str(p, "text") + " " + str(p.getAsJsonObject("familyManager"), "name") + " " + str(p.getAsJsonObject("twoLevel"), "id"));
        assertEquals(savedImages(5), str(p, "image") + str(p, "imageResult") + str(p, "video") + str(p, "videoImage"));

        // Same item again; the result form here needs only text and both photo sets.
        final Ac_Uploading jg = uploading(detail, R.id.ll_fpjg, "上传扶贫结果");
        type(jg, R.id.et_zgcs, "已复学");
        pick(jg, (AdapterView<?>) jg.findViewById(R.id.gv_photos_front), 0, pictures("d1.png"));
        pick(jg, (AdapterView<?>) jg.findViewById(R.id.gv_photos_after), 0, pictures("e1.png"));
        click(jg.findViewById(R.id.btn_tj));
        idleUntil(() -> jg.isFinishing());
        JsonObject r = server.data().getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("已复学 " + savedImages(2), str(r, "text") + " " + str(r, "image") + str(r, "imageResult"));
        // 结果提交后步骤项显示对勾
        idleUntil(() -> row(detail, R.id.rcv_detail, 0).findViewById(R.id.iv_pass).getVisibility() == View.VISIBLE);
    }

    @Test
    public void presenterCallsAnsweredByServer() throws Exception {
        login();
        synchronized (server.data()) {
            // Record 900 is added for twoThree to fetch; the lenient JSON has single quotes and
            // bare keys.
            server.data().getAsJsonArray("measures").add(new JsonParser().parse("{id:'900',twoLevel:{id:'101',text:'t'},"
                    + "nowStatus:{id:'1012',text:'未达到标准'},plan:'养殖',remarks:'',timeLimit:'2030-01-02',images:''}"));
        }
        final Map<Integer, Object> got = new HashMap<>();
        BaseView view = new BaseView() {
            // A success with no data records "ok"; answers are keyed by action, so waiting for 3
            // entries covers all three calls.
            public void onSuccess(BaseModel m, int action) { got.put(action, m.getData() == null ? "ok" : m.getData()); }
            public void onSuccess(BaseListModel m, int action) { got.put(action, m.getData()); }
            public void onError(String msg, int action) { got.put(action, msg); }
            public void onFileSuccess(BaseModel m, int action) { }
        };
        HomePresenter presenter = new HomePresenter(view);
        presenter.getFamily(1);
        presenter.twoThree(2, "900");
        // Sets item 101's status to "4" for family 610125001001, as the last check reads back.
        presenter.uodateStatus(3, "101", "610125001001", "4");
        idleUntil(() -> got.size() == 3);
        assertEquals("[{\"id\":\"610125001001\",\"name\":\"张三\"}]", new Gson().toJson(got.get(1)));
        // twoThree returns only remarks, nowStatus, timeLimit and plan of record 900.
        assertEquals("{\"remarks\":\"\",\"nowStatus\":{\"id\":\"1012\",\"text\":\"未达到标准\"},\"timeLimit\":\"2030-01-02\",\"plan\":\"养殖\"}",
                new Gson().toJson(got.get(2)));
        assertEquals("ok", got.get(3));
        assertEquals("4", str(server.data().getAsJsonArray("oneLevels").get(0).getAsJsonObject().getAsJsonArray("twoLevels").get(0).getAsJsonObject(), "status"));
    }

    @Test
    public void measureDetailEditUploadsOnlyNewPhotoAndRefreshes() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        seed("measures", "{id:'900',twoLevel:{id:'101',text:'家庭年人均纯收入稳定超过国家扶贫标准'},nowStatus:{id:'1012',text:'未达到标准'},"
                + "plan:'养殖',remarks:'',timeLimit:'" + today + "',managerId:'11',images:'" + SEEDS + "'}");
        MainActivity main = loginWithCadre();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.ll_measure));
        Ac_Twenty_Six list = follow(main, Ac_Twenty_Six.class);
        click(row(list, R.id.rcv_detail, 0).findViewById(R.id.ll_root_tw));
        final Ac_Poor_Cuoshi_Detail_Show show = follow(list, Ac_Poor_Cuoshi_Detail_Show.class);
        // 详情没取到时点 重新编辑: 不打开编辑
        final Ac_Poor_Cuoshi_Detail_Show missing = open(Ac_Poor_Cuoshi_Detail_Show.class, new Intent().putExtra("id", "999"));
        idleUntil(() -> "记录不存在".equals(toast()));
        click(missing.findViewById(R.id.bar_right_menu));
        assertNull(shadowOf(missing).getNextStartedActivity());
        idleUntil(() -> "养殖".equals(text(show, R.id.tv_zgcs)));
        // Empty remarks show a placeholder text, and the two photos come from SEEDS.
        assertEquals("未达到标准 暂无备注 2", text(show, R.id.tv_title) + " " + text(show, R.id.tv_bz) + " "
                + ((AdapterView<?>) show.findViewById(R.id.gv_photos)).getAdapter().getCount());
        click(show.findViewById(R.id.bar_right_menu));
        final Ac_Poor_Cuoshi_Edit edit = follow(show, Ac_Poor_Cuoshi_Edit.class);
        // Clearing the plan makes the plan check fail first.
        type(edit, R.id.et_zgcs, "");
        click(edit.findViewById(R.id.btn_submit));
        assertEquals("请输入具体措施", toast());
        type(edit, R.id.et_zgcs, "养殖肉牛");
        click(edit.findViewById(R.id.tv_select));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_qk) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_qk)).performItemClick(null, 2, 2);
        AdapterView<?> photos = (AdapterView<?>) edit.findViewById(R.id.gv_photos_cs_edit);
        // Lays out the form so the photo grid has children for getChildAt.
        layout(edit);
        // The first seeded photo is removed and m1.png added at position 1; only m1.png is
        // uploaded and images keeps seed-family-2 ahead of the new path.
        click(photos.getChildAt(0).findViewById(R.id.iv_remove));
        pick(edit, photos, 1, pictures("m1.png"));
        date(edit, 2031, 1, 15);
        click(edit.findViewById(R.id.btn_submit));
        idleUntil(() -> edit.isFinishing());
        assertEquals("[m1.png]", uploaded().toString());
        JsonObject m = server.data().getAsJsonArray("measures").get(0).getAsJsonObject();
        assertEquals("userfiles/upload/seed-family-2.png" + savedImages(1) + " 1013 养殖肉牛 2031-01-15",
                str(m, "images") + " " + str(m.getAsJsonObject("nowStatus"), "id") + " " + str(m, "plan") + " " + str(m, "timeLimit"));
        // 详情收到 measure 广播后重新取
        idleUntil(() -> "养殖肉牛".equals(text(show, R.id.tv_zgcs)));
        assertEquals("收入不稳定 2031 01 15", text(show, R.id.tv_title) + " " + text(show, R.id.tv_year) + " " + text(show, R.id.tv_month) + " " + text(show, R.id.tv_day));
    }

    @Test
    public void processListDetailAndEditUploadingOnlyNewFiles() throws Exception {
        // The second record is dated now; the list shows it first and the 2017 record second.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        seed("processes", record("800", "2017-05-01 09:00:00", "旧的过程"));
        seed("processes", record("801", now, "修缮屋顶"));
        MainActivity main = loginWithCadre();
        click(main.findViewById(R.id.ll_mine));
        click(main.findViewById(R.id.ll_gc));
        Ac_Twenty_Six kinds = follow(main, Ac_Twenty_Six.class);
        // The process kind row counts both records.
        assertEquals("2 条", ((TextView) row(kinds, R.id.rcv_detail, 0).findViewById(R.id.tv_num)).getText().toString());
        click(row(kinds, R.id.rcv_detail, 0).findViewById(R.id.ll_root_tw));
        final Ac_Poverty_Gc_List list = follow(kinds, Ac_Poverty_Gc_List.class);
        assertEquals(now + " 王建国", ((TextView) row(list, R.id.rcv_poverty_detail, 0).findViewById(R.id.tv_poverty_gc_time)).getText()
                + " " + ((TextView) row(list, R.id.rcv_poverty_detail, 0).findViewById(R.id.tv_bfr)).getText());
        assertEquals("2017-05-01 09:00:00", ((TextView) row(list, R.id.rcv_poverty_detail, 1).findViewById(R.id.tv_poverty_gc_time)).getText().toString());
        click(row(list, R.id.rcv_poverty_detail, 0).findViewById(R.id.ll_root));
        final Ac_Poor_Gc_Details_Show show = follow(list, Ac_Poor_Gc_Details_Show.class);
        // From SEEDS and record(): 2 before photos, 1 after, 1 video.
        assertEquals("修缮屋顶 2 1 1", text(show, R.id.tv_zgcs) + " " + count(show, R.id.gv_photos_front) + " "
                + count(show, R.id.gv_photos_after) + " " + count(show, R.id.gv_video));
        click(show.findViewById(R.id.bar_right_menu));
        final Ac_Edit_Poor_Gc edit = follow(show, Ac_Edit_Poor_Gc.class);
        // A single space counts as empty content.
        type(edit, R.id.et_zgcs, " ");
        click(edit.findViewById(R.id.btn_edit_tj));
        assertEquals("请输入具体内容", toast());
        type(edit, R.id.et_zgcs, "屋顶已修缮");
        layout(edit);
        // Removing the first before photo leaves seed-family-2 as the whole image field.
        click(((AdapterView<?>) edit.findViewById(R.id.gv_photos_before)).getChildAt(0).findViewById(R.id.iv_remove));
        pick(edit, (AdapterView<?>) edit.findViewById(R.id.gv_photos_after), 1, pictures("h1.png"));
        ((AdapterView<?>) edit.findViewById(R.id.gv_video)).performItemClick(null, 1, 1);
        File video = recordVideo(edit, true);
        click(edit.findViewById(R.id.btn_edit_tj));
        idleUntil(() -> edit.isFinishing());
        ArrayList<String> up = uploaded();
        // Upload order is h1.png, the thumbnail ending in temp.jpg, then the video; each new path
        // is appended after the record's old one.
        assertEquals("h1.png " + video.getName(), up.get(0) + " " + up.get(2));
        assertTrue(up.size() == 3 && up.get(1).endsWith("temp.jpg"));
        JsonObject r = server.data().getAsJsonArray("processes").get(1).getAsJsonObject();
        assertEquals("屋顶已修缮 userfiles/upload/seed-family-2.png", str(r, "text") + " " + str(r, "image"));
        // savedImages(3) starts with "|", so substring(1) then split gives three paths, e.g.
        // "|p|q|r" gives p, q, r.
        String[] u = savedImages(3).substring(1).split("\\|");
        assertEquals("userfiles/upload/seed-family-3.png|" + u[0] + " " + "userfiles/upload/v.png|" + u[1] + " " + "userfiles/upload/v.mp4|" + u[2],
                str(r, "imageResult") + " " + str(r, "videoImage") + " " + str(r, "video"));
        // poor 广播: 详情关闭, 列表重新取
        idleUntil(() -> show.isFinishing());
    }

    @Test
    public void failedUploadStopsSaveAndRetrySendsOnlyWhatIsNotOnServer() throws Exception {
        // checkImageFile (Ac_Uploading): 已上传的记在 netwokImage 里, 重试从下一张接着传
        synchronized (server.data()) {
            server.data().getAsJsonArray("oneLevels").get(0).getAsJsonObject().getAsJsonArray("twoLevels").get(0).getAsJsonObject().addProperty("status", "2");
        }
        final Ac_Uploading jg = uploading(stepItems(loginWithCadre(), 0), R.id.ll_fpjg, "上传扶贫结果");
        type(jg, R.id.et_zgcs, "已达标");
        ArrayList<String> front = pictures("f1.png", "f2.png");
        pick(jg, (AdapterView<?>) jg.findViewById(R.id.gv_photos_front), 0, front);
        pick(jg, (AdapterView<?>) jg.findViewById(R.id.gv_photos_after), 0, pictures("g1.png"));
        // Deleting f2.png fails the second upload; after rewriting it the retry sends f2.png and
        // g1.png, and f1.png only once.
        new File(front.get(1)).delete();
        click(jg.findViewById(R.id.btn_tj));
        idleUntil(() -> "服务链接失败,请稍后再试!".equals(toast()));
        pictures("f2.png");
        click(jg.findViewById(R.id.btn_tj));
        idleUntil(() -> jg.isFinishing());
        assertEquals("[f1.png, f2.png, g1.png]", uploaded().toString());
        JsonObject r = server.data().getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals(savedImages(3), str(r, "image") + str(r, "imageResult"));

        // checkFilse + pointer (Ac_Edit_Poor_Gc, 结果): 只传不含 userfiles/upload 的, 传好的就地换成服务器路径
        seed("results", record("802", "2017-05-01 09:00:00", "旧结果"));
        JsonElement old = server.data().getAsJsonArray("results").get(1);
        Intent intent = new Intent().putExtra("page", "jg").putExtra("bean", new Gson().fromJson(old, PovertyGcBean.class));
        final Ac_Edit_Poor_Gc edit = open(Ac_Edit_Poor_Gc.class, intent);
        // k1.png goes at position 2 of the before grid, after the two seeded photos; k2.png is
        // deleted before the submit.
        pick(edit, (AdapterView<?>) edit.findViewById(R.id.gv_photos_before), 2, pictures("k1.png"));
        ArrayList<String> after = pictures("k2.png");
        new File(after.get(0)).delete();
        pick(edit, (AdapterView<?>) edit.findViewById(R.id.gv_photos_after), 1, after);
        click(edit.findViewById(R.id.btn_edit_tj));
        idleUntil(() -> "上传整改后片失败".equals(toast()));
        // old is the record inside server data, so unchanged text shows nothing was saved after
        // the failed upload.
        assertEquals("旧结果", str(old.getAsJsonObject(), "text"));
        pictures("k2.png");
        click(edit.findViewById(R.id.btn_edit_tj));
        idleUntil(() -> edit.isFinishing());
        assertEquals("[f1.png, f2.png, g1.png, k1.png, k2.png]", uploaded().toString());
        // savedImages(2) is "|k1|k2", so split gives "", k1 and k2, read as u[1] and u[2].
        String[] u = savedImages(2).split("\\|");
        assertEquals(SEEDS.substring(1) + "|" + u[1] + " userfiles/upload/seed-family-3.png|" + u[2],
                str(old.getAsJsonObject(), "image") + " " + str(old.getAsJsonObject(), "imageResult"));
    }

    // ---- 帮助方法 ----

    private static final String SEEDS = "|userfiles/upload/seed-family-1.png|userfiles/upload/seed-family-2.png";

    /** 服务器上已有的过程/结果: 前 2 张、后 1 张、1 段视频 */
    private static String record(String id, String date, String text) {
        // Builds lenient JSON with single quotes and bare keys, as JsonParser accepts; ids 101 and
        // 11 match the seeded item and cadre.
        return "{id:'" + id + "',twoLevel:{id:'101',text:'家庭年人均纯收入稳定超过国家扶贫标准'},familyManager:{id:'11',name:'王建国'},text:'" + text
                + "',image:'" + SEEDS + "',imageResult:'|userfiles/upload/seed-family-3.png',video:'|userfiles/upload/v.mp4',"
                + "videoImage:'|userfiles/upload/v.png',updateDate:'" + date + "'}";
    }

    private static int count(Activity a, int id) {
        // Number of items in an AdapterView's adapter.
        return ((AdapterView<?>) a.findViewById(id)).getAdapter().getCount();
    }

    /** 点日期那一行(android:onClick="showTimeDialog"), 在滚轮上选日期, 确定 */
    private void date(Activity a, int year, int month, int day) {
        click((View) a.findViewById(R.id.tv_year).getParent());
        // The year wheel starts at 1990, so 2030 is item 40; month and day wheels count from 0.
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.year)).setCurrentItem(year - 1990);
        ((WheelView) time.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) time.findViewById(R.id.day)).setCurrentItem(day - 1);
        click(time.findViewById(R.id.tv_save));
    }

    /** 状态 2 的项 -> 弹窗里 过程/结果 -> 上传界面 */
    private Ac_Uploading uploading(Ac_Detail detail, int menu, String title) throws Exception {
        // menu is ll_fpgc or ll_fpjg; the title extra shows which form opened.
        click(row(detail, R.id.rcv_detail, 0).findViewById(R.id.ll_root));
        click(popup().getContentView().findViewById(menu));
        Ac_Uploading up = follow(detail, Ac_Uploading.class);
        assertEquals(title, up.getIntent().getStringExtra("title"));
        return up;
    }

    /** 首页模块 2 -> 七步 -> 第 step 步的项目列表 */
    private Ac_Detail stepItems(MainActivity main, int step) throws Exception {
        // Home row 1 is the seven-steps module; the grid and then the item list are waited for, as
        // both load from the server.
        click(row(main, R.id.rcv_home, 1).findViewById(R.id.ll_home_root));
        final Ac_Seven_Steps steps = follow(main, Ac_Seven_Steps.class);
        final AdapterView<?> grid = (AdapterView<?>) steps.findViewById(R.id.gv_home);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, step, step);
        Ac_Detail detail = follow(steps, Ac_Detail.class);
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rcv_detail)).getAdapter().getItemCount() > 0);
        return detail;
    }

    private android.widget.PopupWindow popup() {
        // Robolectric keeps the latest popup window on the application's shadow.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 替身服务器收到的文件(原名, 按收到的先后) */
    private ArrayList<String> uploaded() {
        ArrayList<String> names = new ArrayList<>();
        // Read under the server data lock, like the writes.
        synchronized (server.data()) {
            for (JsonElement u : server.data().getAsJsonArray("uploads")) names.add(str(u.getAsJsonObject(), "original"));
        }
        return names;
    }

    /** 上传的 n 个文件在服务器上的路径, 按 app 的 "|a|b" 拼法 */
    private String savedImages(int n) {
        JsonArray uploads = server.data().getAsJsonArray("uploads");
        String s = "";
        // Only the last n uploads are used, e.g. n=2 with 5 uploads reads entries 3 and 4, each as
        // |userfiles/upload/<name>; n=0 gives "".
        for (int i = uploads.size() - n; i < uploads.size(); i++) s += "|userfiles/upload/" + str(uploads.get(i).getAsJsonObject(), "name");
        return s;
    }

    private static String str(JsonObject o, String key) {
        // A missing key makes get return null and getAsString throw, which fails the test.
        return o.get(key).getAsString();
    }
}
