/*
 * Drives the app's start-up and main-screen flows end to end against the shared test server:
 * launch with and without a saved login, the login form's checks, the main screen's tabs, its
 * cadre choice and double-back exit, the update check with a good download and with failing ones,
 * the home modules, the mine tab, cache clearing and the settings screen. Each test changes
 * server.data() while holding its lock, drives the UI with click and type, then waits with
 * idleUntil or by moving the main looper's clock. Private helpers read the saved login and stored
 * user from shared preferences, set the server's version code to 1 so no update is offered, and
 * wait for a new update dialog.
 */
package com.drarivel.huxianfupin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivel.huxianfupin.core.utils.SharedPreferencesUtil;
import com.drarivel.huxianfupin.core.weiget.progress.ProgressHelper;
import com.drarivel.huxianfupin.frame_home.activity.Ac_PoorFamily_Info;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Seven_Steps;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Twenty_Six;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Work_Log;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Login;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Setting;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_UpdateName;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.service.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动, 登录, 主界面, 更新, 首页模块, 我的, 清除缓存, 设置 */
public class StartJobsTest extends AppTestBase {

    @Test
    public void launchGoesToLoginOrLogsInWithTheSavedLogin() throws Exception {
        // Nothing is saved yet, so three seconds of looper time are enough for the launch screen
        // to move on to the login screen.
        LaunchActivity launch = open(LaunchActivity.class, new Intent());
        shadowOf(getMainLooper()).idleFor(3, SECONDS);
        follow(launch, Ac_Login.class);

        // login() leaves a saved login behind (the login test checks it via saved("userlogin")),
        // so this launch logs in by itself.
        login().finish();
        final LaunchActivity saved = open(LaunchActivity.class, new Intent());
        // The waiting text shows the automatic login has begun; only then is the clock moved on
        // for the launch delay.
        idleUntil(() -> "请稍等...".equals(text(saved, R.id.tv_state)));
        shadowOf(getMainLooper()).idleFor(3, SECONDS);
        follow(saved, MainActivity.class);
        assertEquals("张三", user().getName());

        // Changing the stored password makes the saved credentials stale, so the next launch is
        // refused by the server.
        synchronized (server.data()) {
            server.data().getAsJsonObject("account").addProperty("password", "654321");
        }
        LaunchActivity refused = open(LaunchActivity.class, new Intent());
        idleUntil(() -> "用户名或密码错误".equals(toast()));
        // A refused automatic login clears both the saved login and the stored user before
        // returning to the login screen.
        assertNull(saved("userlogin"));
        assertNull(user());
        shadowOf(getMainLooper()).idleFor(3, SECONDS);
        follow(refused, Ac_Login.class);
    }

    @Test
    public void loginChecksItsFieldsThenOpensTheMainScreen() throws Exception {
        final Ac_Login screen = open(Ac_Login.class, new Intent());
        // Each click proves one check in order: empty account, then empty password, then a wrong
        // password that reaches the server; only 123456 is accepted.
        click(screen.findViewById(R.id.login));
        assertEquals("请输入贫困户账号", toast());
        type(screen, R.id.name, "hx001");
        click(screen.findViewById(R.id.login));
        assertEquals("请输入密码", toast());
        type(screen, R.id.password, "000000");
        click(screen.findViewById(R.id.login));
        idleUntil(() -> "用户名或密码错误".equals(toast()));
        assertNull(user());
        type(screen, R.id.password, "123456");
        click(screen.findViewById(R.id.login));
        // The login screen finishes once the server accepts, and the main screen it starts gets
        // the cadre list as the "list" extra; the seeded account has two cadres.
        idleUntil(screen::isFinishing);
        MainActivity main = follow(screen, MainActivity.class);
        assertEquals(2, ((ArrayList<?>) main.getIntent().getSerializableExtra("list")).size());
        assertEquals("张三", user().getName());
        assertTrue(saved("userlogin") != null);
    }

    @Test
    public void mainScreenTabsCadreChoiceAndExit() throws Exception {
        // With nothing newer on the server no update alert appears, so the latest dialog below is
        // the cadre picker.
        noUpdate();
        MainActivity main = login();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home);
        // The mine tab shows pager page 1 and the home tab page 0.
        click(main.findViewById(R.id.ll_mine));
        assertEquals(1, pager.getCurrentItem());
        click(main.findViewById(R.id.ll_home));
        assertEquals(0, pager.getCurrentItem());
        // 两位干部: 从列表里选
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bfr);
        assertEquals(2, list.getAdapter().getCount());
        // Picking the second row selects the cadre with id 12 and closes the picker.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("12", main.getBfrInfo().getId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 一位干部: 直接选定
        main.setBrfInfo(null);
        ArrayList<BfrBean> one = new ArrayList<>();
        one.add(bfr("11", "王建国"));
        Dialog before = ShadowDialog.getLatestDialog();
        open(MainActivity.class, new Intent().putExtra("list", one));
        assertEquals("王建国", main.getBfrInfo().getName());
        // With exactly one cadre it is chosen without a dialog, so the latest dialog is still the
        // one from before.
        assertTrue(before == ShadowDialog.getLatestDialog());
        // 没有干部: 提示, 可切换账号
        main.setBrfInfo(null);
        // With no list extra an alert offers to switch account; that goes back to login and clears
        // the saved login.
        MainActivity none = open(MainActivity.class, new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("切换账号", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        follow(none, Ac_Login.class);
        assertNull(saved("userlogin"));
        // 按两次返回: 退出广播关闭所有页面
        Ac_Login other = open(Ac_Login.class, new Intent());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(other.isFinishing());
        // The second press comes with no time passing, so it exits; idle() lets the exit reach
        // every open screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(other.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckDownloadsTheNewerApkOrSaysItIsTheLatest() throws Exception {
        final MainActivity main = login();
        // login() leaves the server's version as seeded, so an update alert is offered; wait until
        // it is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Wait both for the install intent and for the progress dialog to close; the bar ends at
        // 100 of 100.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null && !progress.isShowing());
        assertEquals(100, progress.getMax());
        assertEquals(100, progress.getProgress());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install URI goes through the app's file provider to xinhua/huxianfupin.apk on
        // external storage, which holds all 100 * 1024 = 102400 bytes.
        assertEquals("content://com.drarivel.huxianfupin.fileProvider/external/xinhua/huxianfupin.apk", install.getData().toString());
        assertEquals(100 * 1024, new File(Environment.getExternalStorageDirectory(), "xinhua/huxianfupin.apk").length());

        noUpdate();
        // Tapping monitoring reruns the check; with version code 1 the answer is the up-to-date
        // toast.
        click(main.findViewById(R.id.monitoring));
        idleUntil(() -> "已是最新版本".equals(toast()));
        // setProgressHandler is set on the class, so it is reset before the test ends.
        ProgressHelper.setProgressHandler(null);
    }

    @Test
    public void updateDownloadThatFailsClosesTheProgressAndSaysSo() throws Exception {
        // Two logins leave two main screens, each with its own update alert; shownUpdate tells
        // them apart by the dialog passed in.
        MainActivity first = login();
        AlertDialog firstUpdate = shownUpdate(null);
        MainActivity main = login();
        AlertDialog update = shownUpdate(firstUpdate);
        // apk changes only the file name the version record points at.
        apk("gone.apk"); // 安装包已撤下: 404
        downloadFails(update);
        // Each failure case needs a fresh alert, raised by tapping monitoring again.
        click(main.findViewById(R.id.monitoring));
        update = shownUpdate(update);
        apk("huxianfupin.apk");
        downloadFails(update);
        // 存储写不进: 放安装包的文件夹被同名文件占着
        File blocked = new File(Environment.getExternalStorageDirectory(), "xinhua");
        // A plain file named xinhua takes the place of the folder the apk is written into.
        new FileOutputStream(blocked).close();
        click(main.findViewById(R.id.monitoring));
        downloadFails(shownUpdate(update));
        // Removing it lets the following cases reach the network again.
        blocked.delete();
        // 网络断开
        click(main.findViewById(R.id.monitoring));
        update = shownUpdate(update);
        // With the server stopped, both the newest alert and the first screen's alert, still
        // usable, fail the same way.
        server.stop();
        downloadFails(update);
        downloadFails(firstUpdate);
        ProgressHelper.setProgressHandler(null);
    }

    @Test
    public void homeModulesOpenTheirScreens() throws Exception {
        MainActivity main = login();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rcv_home);
        // Seven modules must load; the refresh that loads them must also have stopped.
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.rl_refresh)).isRefreshing());
        // The list has no window, so it is measured and laid out by hand at 1080x1920 to create
        // the child views getChildAt returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("贫困户信息", ((TextView) list.getChildAt(0).findViewById(R.id.tv_home_name)).getText().toString());
        Class<?>[] screens = {Ac_PoorFamily_Info.class, Ac_Seven_Steps.class, Ac_Work_Log.class};
        // The first three modules open their screens in this order; the fourth only shows a toast
        // and starts nothing.
        for (int i = 0; i < 3; i++) {
            click(list.getChildAt(i));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(list.getChildAt(3));
        assertEquals("暂未开放", toast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void mineTabShowsTheUserAndLinks() throws Exception {
        // enter() chooses a cadre, so the mine tab can show its name.
        MainActivity main = enter();
        click(main.findViewById(R.id.ll_mine));
        assertEquals("张三", text(main, R.id.tv_username));
        assertEquals("帮扶干部 王建国", text(main, R.id.tv_bfr));
        assertEquals("当前版本号:1.0", text(main, R.id.version));
        // The avatar comes from the seeded photo path joined to the server URL.
        assertEquals(server.url() + "/userfiles/upload/seed-avatar.png", shownImage(main));
        click(main.findViewById(R.id.iv_user));
        assertEquals(Ac_Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        int[] links = {R.id.ll_measure, R.id.ll_gc, R.id.ll_jg};
        String[] pages = {"cs", "gc", "jg"};
        // Each link opens Ac_Twenty_Six with a page key and a type counting from 1: cs/1, gc/2,
        // jg/3.
        for (int i = 0; i < 3; i++) {
            click(main.findViewById(links[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Ac_Twenty_Six.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i], next.getStringExtra("page"));
            assertEquals(String.valueOf(i + 1), next.getStringExtra("type"));
        }
    }

    @Test
    public void clearCacheDeletesTheAppFiles() throws Exception {
        // Marked mounted so the external storage directory is in use for the cache path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "xinhuasoft/video/a.mp4");
        cache.getParentFile().mkdirs();
        new FileOutputStream(cache).close();
        MainActivity main = enter();
        click(main.findViewById(R.id.remove));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Counting toasts before the click proves exactly one toast follows the confirmation.
        int toasts = ShadowToast.shownToastCount();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("清除成功 1", toast() + " " + (ShadowToast.shownToastCount() - toasts));
        assertFalse(cache.exists());
        // Both the file and its folder are removed.
        assertFalse(cache.getParentFile().exists());
    }

    @Test
    public void settingsChangeAvatarAndNicknameThenLogOut() throws Exception {
        MainActivity main = enter();
        click(main.findViewById(R.id.iv_user));
        final Ac_Setting setting = follow(main, Ac_Setting.class);
        // 头像: 选图 -> 上传 -> uploadHeadImage
        click(setting.findViewById(R.id.head));
        // The picker's result is fed back by hand, with the picked paths under "select_result".
        Intent picker = shadowOf(setting).getNextStartedActivity();
        ArrayList<String> picked = pictures("me.png");
        shadowOf(setting).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // Wait until the stored photo is a new upload path instead of the seeded one; server
        // record and avatar view must then agree with it.
        idleUntil(() -> user().getPhoto().startsWith("userfiles/upload/") && !user().getPhoto().contains("seed"));
        assertEquals(user().getPhoto(), server.data().getAsJsonObject("account").get("photo").getAsString());
        assertEquals(server.url() + "/" + user().getPhoto(), shownImage(main));
        // 昵称: 空 -> 提示; 保存 -> changename
        click(setting.findViewById(R.id.ll_nickname));
        Intent rename = shadowOf(setting).getNextStartedActivity();
        assertEquals(Ac_UpdateName.class.getName(), rename.getComponent().getClassName());
        // Started activities are only recorded, so the rename screen is opened by hand from its
        // intent.
        final Ac_UpdateName update = open(Ac_UpdateName.class, rename);
        click(update.findViewById(R.id.save));
        assertEquals("请输入昵称", toast());
        type(update, R.id.name_change, "李四");
        click(update.findViewById(R.id.save));
        idleUntil(update::isFinishing);
        assertEquals("李四", server.data().getAsJsonObject("account").get("name").getAsString());
        // The rename screen's result code is passed back to settings, which then shows the new
        // name; the main screen's username follows as well.
        shadowOf(setting).receiveResult(rename, shadowOf(update).getResultCode(), null);
        assertEquals("李四", text(setting, R.id.tv_nickname));
        assertEquals("李四", text(main, R.id.tv_username));
        // 退出
        click(setting.findViewById(R.id.exit_user));
        idleUntil(setting::isFinishing);
        follow(setting, Ac_Login.class);
        assertTrue(main.isFinishing());
        assertNull(saved("userlogin"));
        assertNull(user());
    }

    /** 没有新版本时登录, 选第一位干部 */
    private MainActivity enter() throws Exception {
        // Setting the version first keeps an update alert from competing with the cadre dialog.
        noUpdate();
        return loginWithCadre();
    }

    /** 等到另一个更新对话框弹出 */
    private AlertDialog shownUpdate(AlertDialog before) throws Exception {
        // Skipping the dialog passed in makes a repeated check wait for the new alert; callers
        // pass null the first time.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** 立即更新, 下载失败: 进度框关闭, 提示下载失败 */
    private void downloadFails(AlertDialog update) throws Exception {
        // The toast count is taken before the click so the wait only sees a toast raised by this
        // download.
        final int toasts = ShadowToast.shownToastCount();
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Both must happen: the progress dialog closed and a new toast shown.
        idleUntil(() -> !progress.isShowing() && ShadowToast.shownToastCount() > toasts);
        assertEquals("下载失败", toast());
    }

    private void apk(String file) {
        // Points the version record at another apk name, under the same lock as every other write
        // to server.data() here.
        synchronized (server.data()) {
            server.data().getAsJsonObject("version").addProperty("file", file);
        }
    }

    private void noUpdate() {
        // Version code 1 is what the app sees as nothing newer, as the monitoring check in the
        // update test shows.
        synchronized (server.data()) {
            server.data().getAsJsonObject("version").addProperty("code", 1);
        }
    }

    private static String shownImage(Activity activity) {
        // The part before the last underscore is the image URI, e.g. a.png_80x80 gives a.png.
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) activity.findViewById(R.id.iv_user));
        return key.substring(0, key.lastIndexOf('_'));
    }

    private static Object saved(String key) {
        // Reads the saved login from its own preferences file; null means none is saved.
        return SharedPreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), "com.xhsoft.goudidao", key);
    }

    private static UserModel user() {
        // Reads the stored user; null after logout or a refused login.
        return (UserModel) SharedPreferencesUtil.getPreferences(RuntimeEnvironment.getApplication(), AppConfig.SP_NAME, AppConfig.USERINFO);
    }

    private static BfrBean bfr(String id, String name) {
        // A cadre with only id and name set, as the main screen's list extra needs.
        BfrBean b = new BfrBean();
        b.setId(id);
        b.setName(name);
        return b;
    }
}
