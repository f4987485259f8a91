package com.drarivel.huxianfupin.frame_home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivel.huxianfupin.AppTestBase;
import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.activity.Ac_PoorCadre_Info;
import com.drarivel.huxianfupin.frame_home.activity.Ac_PoorFamily_Info;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Photos;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 贫困户信息、帮扶干部、大图、七步、二级项、我的三个列表 (jobs 6-10, 19) */
public class ReliefViewJobsTest extends AppTestBase {

    @Test
    public void familyInfoShowsFieldsPhotosMembersAndOpensPhotosAndCadres() throws Exception {
        Ac_PoorFamily_Info info = familyInfo();
        assertEquals("610125001001", text(info, R.id.tv_family_id));
        assertEquals("甘亭镇东韩村", text(info, R.id.tv_sscz));
        assertEquals("张三 男 610125196805120011 因病致贫 13800138000 4", text(info, R.id.tv_huzhu_name) + " "
                + text(info, R.id.tv_huzhu_sex) + " " + text(info, R.id.tv_huzhu_id) + " " + text(info, R.id.tv_huzhu_zpyy)
                + " " + text(info, R.id.tv_huzhu_phone) + " " + text(info, R.id.tv_cy_number));
        ViewGroup members = (ViewGroup) info.findViewById(R.id.lv_family_member);
        assertEquals(4, members.getChildCount());
        View wife = members.getChildAt(1);
        assertEquals("李秀兰 女 配偶", text(wife, R.id.tv_member_name) + " " + text(wife, R.id.tv_member_sex) + " " + text(wife, R.id.tv_member_relation));
        AdapterView<?> photos = (AdapterView<?>) info.findViewById(R.id.gv_poorFamily);
        assertEquals(3, photos.getChildCount());
        photos.performItemClick(photos.getChildAt(2), 2, 2);
        Intent viewer = shadowOf(info).getNextStartedActivity();
        assertEquals(Ac_Photos.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("index", -1));
        assertEquals("userfiles/upload/seed-family-3.png", ((ArrayList<?>) viewer.getSerializableExtra("url")).get(2));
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
        assertEquals("刘敏 暂无联系方式 甘亭镇人民政府 否 暂无", cadre(second));
    }

    @Test
    public void photoViewerPagesFollowIndicatorAndTapCloses() throws Exception {
        Ac_PoorFamily_Info info = familyInfo();
        AdapterView<?> grid = (AdapterView<?>) info.findViewById(R.id.gv_poorFamily);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Ac_Photos photos = follow(info, Ac_Photos.class);
        final ViewPager pager = (ViewPager) photos.findViewById(R.id.content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2／3", text(photos, R.id.page));
        pager.setCurrentItem(2);
        idle();
        assertEquals("3／3", text(photos, R.id.page));
        final ImageView shown = (ImageView) photos.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.photo);
        idleUntil(() -> shown.getDrawable() != null);
        click(photos.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.root));
        assertTrue(photos.isFinishing());
    }

    // ---- 辅助 ----

    /** 登录, 在弹出的帮扶干部列表里选第一位 */
    private MainActivity main() throws Exception {
        MainActivity main = login();
        ListView cadres = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.lv_bfr) != null) cadres = (ListView) d.findViewById(R.id.lv_bfr);
        cadres.performItemClick(cadres.getChildAt(0), 0, 0);
        idle();
        return main;
    }

    private Ac_PoorFamily_Info familyInfo() throws Exception {
        MainActivity main = main();
        click(row(main, R.id.rcv_home, 0).findViewById(R.id.ll_home_root));
        final Ac_PoorFamily_Info info = follow(main, Ac_PoorFamily_Info.class);
        idleUntil(() -> info.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
        return info;
    }

    /** RecyclerView 第 pos 行(等服务器的数据到了, 布局好) */
    private View row(Activity screen, int listId, final int pos) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String cadre(View row) {
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_phone) + " " + text(row, R.id.tv_unit) + " "
                + text(row, R.id.tv_isPoor) + " " + text(row, R.id.tv_time);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
