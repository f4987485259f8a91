/*
 * Robolectric tests check the re-edit rule on two detail screens against seeded server data. A
 * measure whose timeLimit is today opens Ac_Poor_Cuoshi_Edit, while one dated yesterday only shows
 * a toast. A process updated 23 hours ago opens Ac_Edit_Poor_Gc with page "gc", while one updated
 * 25 hours ago only shows a toast. Each test reaches its records through a row of the mine screen
 * and its second-level list, taps the right menu and reads the next started intent, which must be
 * null when editing is refused.
 */
package com.drarivel.huxianfupin.frame_mine;

import android.app.Activity;
import android.content.Intent;

import com.drarivel.huxianfupin.AppTestBase;
import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Twenty_Six;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Edit_Poor_Gc;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Cuoshi_Detail_Show;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Cuoshi_Edit;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Gc_Details_Show;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poverty_Gc_List;
import com.drarivel.huxianfupin.frame_mine.model.BfcsInfoBean;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** "重新编辑" 只在记录的日期后 24 小时内打开编辑界面 (Ac_Poor_Cuoshi_Detail_Show, Ac_Poor_Gc_Details_Show) */
public class EditWindowRulesTest extends AppTestBase {

    @Test
    public void measureEditableOnlyOnTheDayOfItsDate() throws Exception {
        seed("measures", "{id:'900',twoLevel:{id:'101',text:'稳定超过标准'},nowStatus:{id:'1012',text:'未达到标准'},plan:'发展养殖',"
                + "remarks:'',images:'',timeLimit:'" + date("yyyy-MM-dd", 0) + "'}");
        // date(..., -24) gives yesterday's date; at 10:00 on the 5th, for example, it yields the
        // 4th, so this measure falls outside its day.
        seed("measures", "{id:'901',twoLevel:{id:'102',text:'增收产业'},nowStatus:{id:'1022',text:'无增收门路'},plan:'介绍务工',"
                + "remarks:'',images:'',timeLimit:'" + date("yyyy-MM-dd", -24) + "'}");
        Activity kinds = mineList(R.id.ll_measure);
        final Ac_Poor_Cuoshi_Detail_Show today = item(kinds, R.id.rcv_detail, 0, Ac_Poor_Cuoshi_Detail_Show.class);
        // The detail screen loads its record from the server, so the test waits for the plan text
        // to appear before tapping the menu.
        idleUntil(() -> text(today, R.id.tv_zgcs).equals("发展养殖"));
        click(today.findViewById(R.id.bar_right_menu));
        // The menu's effect is read as the next intent this screen started, which carries the
        // record as the bean extra.
        Intent edit = shadowOf(today).getNextStartedActivity();
        assertEquals(Ac_Poor_Cuoshi_Edit.class.getName(), edit.getComponent().getClassName());
        assertEquals("900", ((BfcsInfoBean) edit.getSerializableExtra("bean")).getId());
        final Ac_Poor_Cuoshi_Detail_Show yesterday = item(kinds, R.id.rcv_detail, 1, Ac_Poor_Cuoshi_Detail_Show.class);
        idleUntil(() -> text(yesterday, R.id.tv_zgcs).equals("介绍务工"));
        click(yesterday.findViewById(R.id.bar_right_menu));
        assertEquals("超过24小时不能重新编辑", toast());
        // A refused edit starts nothing at all.
        assertNull(shadowOf(yesterday).getNextStartedActivity());
    }

    @Test
    public void processEditableOnlyWithin24HoursOfItsUpdate() throws Exception {
        String record = "{twoLevel:{id:'102',text:'增收产业'},familyManager:{id:'11',name:'王建国'},image:'',imageResult:'',video:'',videoImage:'',";
        // Offsets of -23 and -25 hours put one record an hour inside and one an hour outside the
        // 24-hour window.
        seed("processes", record + "id:'910',text:'修缮房屋',updateDate:'" + date("yyyy-MM-dd HH:mm:ss", -23) + "'}");
        seed("processes", record + "id:'911',text:'清理院落',updateDate:'" + date("yyyy-MM-dd HH:mm:ss", -25) + "'}");
        Activity kinds = mineList(R.id.ll_gc);
        Ac_Poverty_Gc_List records = item(kinds, R.id.rcv_detail, 1, Ac_Poverty_Gc_List.class);
        // Row 0 must be the 23-hour-old record because the list is expected newest first by
        // updateDate, which the text check below confirms.
        Ac_Poor_Gc_Details_Show recent = item(records, R.id.rcv_poverty_detail, 0, Ac_Poor_Gc_Details_Show.class);
        assertEquals("修缮房屋", text(recent, R.id.tv_zgcs));
        click(recent.findViewById(R.id.bar_right_menu));
        Intent edit = shadowOf(recent).getNextStartedActivity();
        // The class, page extra and bean id are joined into one string so that a single assertion
        // checks all three.
        assertEquals(Ac_Edit_Poor_Gc.class.getName() + " gc 910", edit.getComponent().getClassName() + " "
                + edit.getStringExtra("page") + " " + ((PovertyGcBean) edit.getSerializableExtra("bean")).getId());
        Ac_Poor_Gc_Details_Show older = item(records, R.id.rcv_poverty_detail, 1, Ac_Poor_Gc_Details_Show.class);
        assertEquals("清理院落", text(older, R.id.tv_zgcs));
        click(older.findViewById(R.id.bar_right_menu));
        assertEquals("超过24小时不能重新编辑", toast());
        assertNull(shadowOf(older).getNextStartedActivity());
    }

    private static String date(String format, int hours) {
        // hours * 3600_000L is long arithmetic, so there is no int overflow; -25, for example,
        // gives -90,000,000 ms. The time is formatted in the default time zone.
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    /** 登录, 在"我的"里点一行, 打开的二级项列表 */
    private Activity mineList(int rowId) throws Exception {
        MainActivity main = login();
        click(main.findViewById(rowId));
        return follow(main, Ac_Twenty_Six.class);
    }

    /** 等列表的第 pos 行到了, 点它, 打开它启动的界面 */
    private <T extends Activity> T item(Activity screen, int listId, final int pos, Class<T> next) throws Exception {
        click(row(screen, listId, pos));
        return follow(screen, next);
    }
}
