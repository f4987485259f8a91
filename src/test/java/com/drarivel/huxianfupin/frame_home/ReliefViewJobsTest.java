/*
 * Robolectric tests that log in as a cadre, open screens from the home list and the mine tab, and
 * check what they show and which activity each tap starts. Seed data lives in the shared server
 * JSON, and the status helper and the mine-list test edit it before the screen under test is
 * opened. Every test reads a started activity's Intent through the shadow, then often takes that
 * activity with follow and asserts on it. Scenarios check views only after idleUntil has seen
 * loaded content.
 */
package com.drarivel.huxianfupin.frame_home;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarivel.huxianfupin.AppTestBase;
import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Detail;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Detail_Cz;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Detail_No_Cz;
import com.drarivel.huxianfupin.frame_home.activity.Ac_PoorCadre_Info;
import com.drarivel.huxianfupin.frame_home.activity.Ac_PoorFamily_Info;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Seven_Steps;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Twenty_Six;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Uploading;
import com.drarivel.huxianfupin.frame_home.model.HomeBean;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Photos;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Cuoshi_Detail_Show;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poverty_Gc_List;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 贫困户信息、帮扶干部、大图、七步、二级项、我的三个列表 */
public class ReliefViewJobsTest extends AppTestBase {

    @Test
    public void familyInfoShowsFieldsPhotosMembersAndOpensPhotosAndCadres() throws Exception {
        // familyInfo returns only after the info panel is visible, so every field below is already
        // bound from the server response.
        Ac_PoorFamily_Info info = familyInfo();
        assertEquals("610125001001", text(info, R.id.tv_family_id));
        assertEquals("甘亭镇东韩村", text(info, R.id.tv_sscz));
        // Six header fields are joined with spaces; the trailing 4 is the member count and matches
        // the four rows checked below.
        assertEquals("张三 男 610125196805120011 因病致贫 13800138000 4", text(info, R.id.tv_huzhu_name) + " "
                + text(info, R.id.tv_huzhu_sex) + " " + text(info, R.id.tv_huzhu_id) + " " + text(info, R.id.tv_huzhu_zpyy)
                + " " + text(info, R.id.tv_huzhu_phone) + " " + text(info, R.id.tv_cy_number));
        ViewGroup members = (ViewGroup) info.findViewById(R.id.lv_family_member);
        String rows = "";
        // Reads the rows the list has laid out, in child order, so this only covers members the
        // list has created as children.
        for (int i = 0; i < members.getChildCount(); i++) {
            View m = members.getChildAt(i);
            rows += text(m, R.id.tv_member_name) + " " + text(m, R.id.tv_member_sex) + " " + text(m, R.id.tv_member_relation) + ";";
        }
        assertEquals("张三 男 户主;李秀兰 女 配偶;张小军 男 之子;张小花 女 之女;", rows);
        // 复用的行按新位置重新绑定
        View reused = ((AdapterView<?>) members).getAdapter().getView(1, members.getChildAt(0), members);
        assertEquals("李秀兰 女 配偶", text(reused, R.id.tv_member_name) + " " + text(reused, R.id.tv_member_sex) + " " + text(reused, R.id.tv_member_relation));
        AdapterView<?> photos = (AdapterView<?>) info.findViewById(R.id.gv_poorFamily);
        assertEquals(3, photos.getChildCount());
        // Position 2 and id 2 select the third photo, so the viewer should open at index 2.
        photos.performItemClick(photos.getChildAt(2), 2, 2);
        Intent viewer = shadowOf(info).getNextStartedActivity();
        assertEquals(Ac_Photos.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index", -1));
        // The url extra carries the whole photo path list, not only the tapped one; element 2 is
        // the third seeded path.
        assertEquals("userfiles/upload/seed-family-3.png", ((ArrayList<?>) viewer.getSerializableExtra("url")).get(2));
        // The bar's right button leads to the cadre list, checked in detail by the next test.
        click(info.findViewById(R.id.bar_right_help));
        assertEquals(Ac_PoorCadre_Info.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cadreListShowsEachCadreWithPhoneOrNoneAndPeriodOrNone() throws Exception {
        Ac_PoorFamily_Info info = familyInfo();
        click(info.findViewById(R.id.bar_right_help));
        Ac_PoorCadre_Info cadres = follow(info, Ac_PoorCadre_Info.class);
        View first = row(cadres, R.id.rcv_poor_cadre_info, 0), second = row(cadres, R.id.rcv_poor_cadre_info, 1);
        assertEquals("王建国 13900139000 户县扶贫开发办公室 是 2017-03-01至2020-12-31", cadre(first));
        // The second cadre has no phone and no period, so the row shows placeholder text in both
        // places.
        assertEquals("刘敏 暂无联系方式 甘亭镇人民政府 否 暂无", cadre(second));
    }

    @Test
    public void photoViewerPagesFollowIndicatorAndTapCloses() throws Exception {
        Ac_PoorFamily_Info info = familyInfo();
        AdapterView<?> grid = (AdapterView<?>) info.findViewById(R.id.gv_poorFamily);
        // Tapping the second photo must open the pager on page 1, shown as 2／3 in the indicator.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Ac_Photos photos = follow(info, Ac_Photos.class);
        final ViewPager pager = (ViewPager) photos.findViewById(R.id.content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2／3", text(photos, R.id.page));
        pager.setCurrentItem(2);
        idle();
        assertEquals("3／3", text(photos, R.id.page));
        // Takes the third fragment from the manager's list as the page now shown after moving to
        // page 2.
        final ImageView shown = (ImageView) photos.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.photo);
        // The image loads asynchronously, so the test waits for a drawable before tapping.
        idleUntil(() -> shown.getDrawable() != null);
        // Tapping the page root closes the whole viewer activity.
        click(photos.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.root));
        assertTrue(photos.isFinishing());
    }

    @Test
    public void sevenStepsGridColouredByStatusLastOddStepFullWidthTapsOpenDetail() throws Exception {
        // Prefix 2 marks every item of step two as status 3, and 101 marks one item of step one as
        // status 2; each step tile is expected to take a different colour from its items'
        // statuses.
        status("2", "3");
        status("101", "2");
        Ac_Seven_Steps steps = sevenSteps();
        AdapterView<?> grid = (AdapterView<?>) steps.findViewById(R.id.gv_home);
        // Seven steps are seeded but the grid holds six; the seventh is drawn in the separate
        // full-width row because the count is odd.
        assertEquals(6, grid.getChildCount());
        assertEquals("第一步 家庭收入", text(grid.getChildAt(0), R.id.tv_title) + " " + text(grid.getChildAt(0), R.id.tv_content));
        assertEquals("第六步 社会保障", text(grid.getChildAt(5), R.id.tv_title) + " " + text(grid.getChildAt(5), R.id.tv_content));
        assertEquals(0xFFFF9800, colour(grid.getChildAt(0)));
        assertEquals(0xFF4CAF50, colour(grid.getChildAt(1)));
        assertEquals(0xFF9E9E9E, colour(grid.getChildAt(2)));
        View last = steps.findViewById(R.id.rl_seven);
        assertEquals(View.VISIBLE, last.getVisibility());
        assertEquals("第七步 基础设施", text(last, R.id.tv_title_home) + " " + text(last, R.id.tv_content_home));
        assertEquals(0xFF9E9E9E, colour(last));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail = shadowOf(steps).getNextStartedActivity();
        assertEquals(Ac_Detail.class.getName(), detail.getComponent().getClassName());
        // A grid tap passes the step as a HomeBean extra; index 1 is the second step.
        assertEquals("住房安全", ((HomeBean) detail.getSerializableExtra("homeBean")).getText());
        click(last);
        detail = shadowOf(steps).getNextStartedActivity();
        // The full-width row passes id and title as plain strings instead of a HomeBean.
        assertEquals("7 基础设施", detail.getStringExtra("id") + " " + detail.getStringExtra("title"));
    }

    /** 步骤数为偶数时没有整行的最后一步; 刷新后变为奇数, 最后一步占整行 */
    @Test
    public void sevenStepsFullWidthRowOnlyForOddCount() throws Exception {
        JsonElement seventh;
        synchronized (server.data()) {
            // Removing index 6 drops the seventh step, leaving an even count of six.
            seventh = server.data().getAsJsonArray("oneLevels").remove(6);
        }
        Ac_Seven_Steps steps = sevenSteps();
        AdapterView<?> grid = (AdapterView<?>) steps.findViewById(R.id.gv_home);
        assertEquals(6, grid.getChildCount());
        assertEquals("第六步", text(grid.getChildAt(5), R.id.tv_title));
        assertEquals(View.GONE, steps.findViewById(R.id.rl_seven).getVisibility());
        synchronized (server.data()) {
            server.data().getAsJsonArray("oneLevels").add(seventh);
        }
        // Calls onRefresh directly to reload; the grid still holds six because the restored
        // seventh goes to the full-width row.
        steps.onRefresh();
        idleUntil(() -> steps.findViewById(R.id.rl_seven).getVisibility() == View.VISIBLE);
        assertEquals(6, grid.getChildCount());
        assertEquals("第七步", text(steps, R.id.tv_title_home));
    }

    @Test
    public void stepItemsShowStateAndOpenByStatusThenRefreshAfterSave() throws Exception {
        // Items 102, 103 and 104 get statuses 2, 4 and 3; 101 keeps its seeded status, so rows 0
        // to 3 show four different states.
        status("102", "2");
        status("103", "4");
        status("104", "3");
        Ac_Seven_Steps steps = sevenSteps();
        AdapterView<?> grid = (AdapterView<?>) steps.findViewById(R.id.gv_home);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final Ac_Detail detail = follow(steps, Ac_Detail.class);
        assertEquals("家庭收入", text(detail, R.id.bar_title));
        assertEquals(View.VISIBLE, row(detail, R.id.rcv_detail, 0).findViewById(R.id.tv_state1).getVisibility());
        assertEquals("处理中", text(row(detail, R.id.rcv_detail, 1), R.id.tv_state2));
        assertEquals(View.VISIBLE, row(detail, R.id.rcv_detail, 2).findViewById(R.id.ll_no_problem).getVisibility());
        assertEquals(View.VISIBLE, row(detail, R.id.rcv_detail, 3).findViewById(R.id.iv_pass).getVisibility());
        // For item 101, choose returns the bean id and the started class; yes and no lead to
        // different detail screens.
        assertEquals("101 " + Ac_Detail_Cz.class.getName(), choose(detail, 0, R.id.ll_yes, "mBean"));
        assertEquals("101 " + Ac_Detail_No_Cz.class.getName(), choose(detail, 0, R.id.ll_no, "mBean"));
        // Row 1, in status 2, offers upload choices instead, passing the menu title as the extra.
        assertEquals("上传扶贫过程 " + Ac_Uploading.class.getName(), choose(detail, 1, R.id.ll_fpgc, "title"));
        assertEquals("上传扶贫结果 " + Ac_Uploading.class.getName(), choose(detail, 1, R.id.ll_fpjg, "title"));
        // Row 2 is the status 4 item: a tap only toasts and starts nothing.
        click(row(detail, R.id.rcv_detail, 2).findViewById(R.id.ll_root));
        assertEquals("此情况满足要求，无需处理", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // 无措施提交后服务器把该项记为 4, 提交界面发出 "save"
        status("101", "4");
        // The broadcast makes the detail screen reload, so row 0 should now show the no-problem
        // state.
        detail.sendBroadcast(new Intent("save"));
        idleUntil(() -> row(detail, R.id.rcv_detail, 0).findViewById(R.id.ll_no_problem).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mineListsShowCountsAndOpenMeasureOrRecordList() throws Exception {
        synchronized (server.data()) {
            JsonObject data = server.data();
            // One measure for 101, two processes for 102, one result for 103; the counts 1, 2 and
            // 1 below come from these.
            data.getAsJsonArray("measures").add(new JsonParser().parse("{id:'900',twoLevel:{id:'101'}}"));
            data.getAsJsonArray("processes").add(new JsonParser().parse("{id:'901',twoLevel:{id:'102'}}"));
            data.getAsJsonArray("processes").add(new JsonParser().parse("{id:'902',twoLevel:{id:'102'}}"));
            data.getAsJsonArray("results").add(new JsonParser().parse("{id:'903',twoLevel:{id:'103'}}"));
        }
        MainActivity main = loginWithCadre();
        click(main.findViewById(R.id.ll_measure));
        Ac_Twenty_Six measures = follow(main, Ac_Twenty_Six.class);
        assertEquals("整改措施列表", text(measures, R.id.bar_title));
        View first = row(measures, R.id.rcv_detail, 0);
        assertEquals("家庭年人均纯收入稳定超过国家扶贫标准 1 条", text(first, R.id.tv_detail_title) + " " + text(first, R.id.tv_num));
        View none = row(measures, R.id.rcv_detail, 1);
        // Item 102 has no measures, so it shows 0 条 and a tap toasts instead of opening anything.
        assertEquals("0 条", text(none, R.id.tv_num));
        click(none.findViewById(R.id.ll_root_tw));
        assertEquals("没有帮扶措施", toast());
        assertNull(shadowOf(measures).getNextStartedActivity());
        click(first.findViewById(R.id.ll_root_tw));
        Intent show = shadowOf(measures).getNextStartedActivity();
        // The measure screen is opened with the measure id 900, not the item id 101.
        assertEquals(Ac_Poor_Cuoshi_Detail_Show.class.getName() + " 900", show.getComponent().getClassName() + " " + show.getStringExtra("id"));
        // Each entry is: page code, expected title, item id holding the records, expected count.
        String[][] lists = {{"gc", "扶贫过程列表", "102", "2 条"}, {"jg", "扶贫结果列表", "103", "1 条"}};
        for (String[] l : lists) {
            click(main.findViewById(l[0].equals("gc") ? R.id.ll_gc : R.id.ll_jg));
            Ac_Twenty_Six records = follow(main, Ac_Twenty_Six.class);
            assertEquals(l[1], text(records, R.id.bar_title));
            // Row index is the item id minus 101, so 102 gives row 1 and 103 gives row 2; rows are
            // taken as ordered by id from 101.
            View item = row(records, R.id.rcv_detail, Integer.parseInt(l[2]) - 101);
            assertEquals(l[3], text(item, R.id.tv_num));
            click(item.findViewById(R.id.ll_root_tw));
            Intent list = shadowOf(records).getNextStartedActivity();
            // Process and result lists get the item id and the page code gc or jg as extras.
            assertEquals(Ac_Poverty_Gc_List.class.getName() + " " + l[2] + " " + l[0],
                    list.getComponent().getClassName() + " " + list.getStringExtra("id") + " " + list.getStringExtra("page"));
        }
    }

    // ---- 辅助 ----

    private Ac_PoorFamily_Info familyInfo() throws Exception {
        MainActivity main = loginWithCadre();
        // The first home row opens the family info screen.
        click(row(main, R.id.rcv_home, 0).findViewById(R.id.ll_home_root));
        final Ac_PoorFamily_Info info = follow(main, Ac_PoorFamily_Info.class);
        // Waits for the info panel to appear, meaning the family data has arrived.
        idleUntil(() -> info.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        return info;
    }

    private Ac_Seven_Steps sevenSteps() throws Exception {
        MainActivity main = loginWithCadre();
        // The second home row opens the seven steps screen; waiting for grid children means the
        // steps have loaded.
        click(row(main, R.id.rcv_home, 1).findViewById(R.id.ll_home_root));
        final Ac_Seven_Steps steps = follow(main, Ac_Seven_Steps.class);
        idleUntil(() -> ((AdapterView<?>) steps.findViewById(R.id.gv_home)).getChildCount() > 0);
        return steps;
    }

    /** 服务器上二级项(或一级步骤 id 一位数时其全部二级项)的状态 */
    private void status(String id, String status) {
        // Locks the server data object so the edit runs as one block against other code
        // synchronizing on it.
        synchronized (server.data()) {
            for (JsonElement l : server.data().getAsJsonArray("oneLevels"))
                for (JsonElement i : l.getAsJsonObject().getAsJsonArray("twoLevels"))
                    if (i.getAsJsonObject().get("id").getAsString().startsWith(id)) i.getAsJsonObject().addProperty("status", status);
        }
    }

    /** 点第 pos 项, 在弹出框里选 menuId, 答 "<extra> <启动的界面>" */
    private String choose(Ac_Detail detail, int pos, int menuId, String extra) throws Exception {
        click(row(detail, R.id.rcv_detail, pos).findViewById(R.id.ll_root));
        // The popup is looked up as the latest one shown anywhere in the application, so it must
        // be the one the row tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(menuId));
        // Picking a menu entry must dismiss the popup before starting the next screen.
        assertFalse(popup.isShowing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        Object value = next.getSerializableExtra(extra);
        // A HomeDetailBean extra is reduced to its id; any other extra, such as a title string, is
        // used as is.
        return (value instanceof HomeDetailBean ? ((HomeDetailBean) value).getId() : value) + " " + next.getComponent().getClassName();
    }

    private static int colour(View view) {
        // Requires the background to be a GradientDrawable and compares its default colour,
        // ignoring other states.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static String cadre(View row) {
        // Joins name, phone, unit, poor flag and period with single spaces, in the order the
        // assertions expect.
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_phone) + " " + text(row, R.id.tv_unit) + " "
                + text(row, R.id.tv_isPoor) + " " + text(row, R.id.tv_time);
    }

    private static String text(View parent, int id) {
        // Throws if the id is absent or not a TextView, which fails the test at that lookup.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
