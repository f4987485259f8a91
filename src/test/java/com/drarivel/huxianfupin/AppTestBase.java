/*
 * Shared setup and helpers for app tests that drive real screens under Robolectric. Setup runs
 * before each test and the server is stopped after it. The helpers act the way a user would: they
 * type into fields, click, follow the activity a screen started, wait on the main looper until
 * server replies land, and hand back results from the image picker and the video camera. The
 * helpers advance the main looper themselves instead of relying on it to run on its own.
 */
package com.drarivel.huxianfupin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivel.huxianfupin.frame_home.activity.RecorderVideoActivity;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Login;
import com.drarivel.huxianfupin.stubserver.StandInServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类: 每个测试一台新的替身服务器(本机回环端口), 设置指向它, 用户给了 app 所需权限。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Recreated for every test; helpers such as seed read its data, so they work only between
     * startServer and stopServer.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider 把外部存储根目录缓存在静态表里, 而每个测试的外部存储目录不同
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // LocalBroadcastManager 的单例也是静态的, 每个测试一个新的(收件人属于本测试的界面)
        Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        // With the static field null, the next getInstance call builds a new manager.
        local.set(null, null);
        server = StandInServer.start(0);
        // The properties are set before any activity is built, so anything created later in the
        // test that reads them sees this test's server.
        System.setProperty("huxian.server", server.url());
        System.setProperty("huxian.update", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // All six permissions are granted before any screen opens, so checks for location,
        // storage, camera and audio succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        // Runs after every test, failing ones included, because JUnit always calls @After methods.
        server.stop();
    }

    /** 让主线程跑, 直到条件成立(服务器的回答到了), 最多 10 秒 */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        // 400 passes with a 25 ms sleep each come to about 10 seconds of real time, plus however
        // long each idle takes; the condition is checked after each idle, so work already queued
        // runs first.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // A real sleep is used rather than looper time, since server replies need real time to
            // arrive.
            Thread.sleep(25);
        }
        throw new AssertionError("条件未在 10 秒内成立");
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 像用户一样点一下 (ButterKnife 的防抖在下一次主线程循环才放开) */
    protected void click(View view) {
        // Fails if the view has no click listener, because performClick then returns false.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * The id must belong to an EditText or the cast fails; setText goes straight into the field,
     * and no key events are sent.
     */
    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible, so the
        // returned activity is fully shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 打开 activity 启动的下一个界面 */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one launch
        // and a second follow sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // If nothing was started, next is null and this line throws before the class name is
        // compared.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 从登录界面登录, 返回进入的主界面 */
    protected MainActivity login() throws Exception {
        final Ac_Login loginScreen = open(Ac_Login.class, new Intent());
        type(loginScreen, R.id.name, "hx001");
        type(loginScreen, R.id.password, "123456");
        click(loginScreen.findViewById(R.id.login));
        // The wait ends when the login screen is finishing; follow then requires that the screen
        // it started is MainActivity.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() { return loginScreen.isFinishing(); }
        });
        return follow(loginScreen, MainActivity.class);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 登录, 在弹出的帮扶干部列表里选第一位(11 王建国); 更新对话框不管 */
    protected MainActivity loginWithCadre() throws Exception {
        MainActivity main = login();
        // Only a dialog holding lv_bfr is clicked; performItemClick at position 0 with a null row
        // view notifies the list's item-click listener as though the first row were tapped.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.lv_bfr) != null) ((ListView) d.findViewById(R.id.lv_bfr)).performItemClick(null, 0, 0);
        // Runs the work posted by the selection before the main screen is returned.
        idle();
        return main;
    }

    /** 列表(RecyclerView)的第 pos 行: 等服务器的数据到了, 布局好 */
    protected View row(Activity screen, int listId, final int pos) throws Exception {
        final RecyclerView list = (RecyclerView) screen.findViewById(listId);
        idleUntil(() -> {
            // Measure and layout are redone on every pass so rows for data that arrived since the
            // last pass get bound, always in a fixed 1080 by 1920 frame.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Stops once a view holder exists at pos; if the list never reaches pos within the
            // wait, idleUntil fails the test.
            return list.findViewHolderForAdapterPosition(pos) != null;
        });
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** 量好、摆好整个界面(格子、列表的子视图这才有) */
    protected static void layout(Activity activity) {
        // Uses the same fixed 1080 by 1920 frame as row, measured exactly.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** 往替身服务器的列表里放一条记录 */
    protected void seed(String list, String json) {
        // Appends while holding the lock on the server's data object, so the change is serialized
        // with any other code that synchronizes on it.
        synchronized (server.data()) {
            // getAsJsonArray yields null for a missing member, so list must already name an array
            // in the data; malformed json makes the parser throw.
            server.data().getAsJsonArray(list).add(new JsonParser().parse(json));
        }
    }

    /** 在 Pictures 下写几张图片 */
    protected ArrayList<String> pictures(String... names) throws Exception {
        // The public Pictures directory of the test's external storage; mkdirs creates it when it
        // is missing and changes nothing when it exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file is a real 8 by 8 ARGB PNG, so code that decodes it gets a valid
                // bitmap; a file with the same name is overwritten.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Paths come back in the order the names were given.
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** 点图片格子打开选图, 像选图界面一样交回所选图片 */
    protected void pick(Activity a, AdapterView<?> grid, int pos, ArrayList<String> paths) {
        // Position and id are both pos; the grid's item click is expected to launch the picker for
        // a result.
        grid.performItemClick(null, pos, pos);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Fails unless the item click started this exact selector activity.
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());
        // The result comes back on the picker's own intent with RESULT_OK and the chosen paths
        // under select_result, then the looper is idled so what the result handler does is
        // visible.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    /**
     * 打开 RecorderVideoActivity, 录制中界面重建一次(如旋转, 不再调相机), 相机交回一段视频(写在它给的输出路径);
     * frame: 视频有一帧可作截图
     */
    protected File recordVideo(Activity from, boolean frame) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RecorderVideoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RecorderVideoActivity> controller = Robolectric.buildActivity(RecorderVideoActivity.class, next).setup();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The recorder must ask the camera for a video as soon as it is set up; the loop that
        // follows drains queued launches from the calling screen, so later checks on it see only
        // new ones.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        while (shadowOf(from).getNextStartedActivityForResult() != null) ; // 清掉之前启动的记录
        // recreate tears the activity down and builds a new instance from its saved state, as a
        // rotation would.
        RecorderVideoActivity recorder = controller.recreate().get();
        assertNull(shadowOf(recorder).getNextStartedActivityForResult()); // 重建后不再调相机
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The leading /external is cut from the output URI's path and the rest is placed under
        // external storage: a path /external/v.mp4 becomes the file v.mp4 at the external storage
        // root.
        File video = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length()));
        try (FileOutputStream o = new FileOutputStream(video)) {
            // 2048 zero bytes, so the file exists and is not empty.
            o.write(new byte[2048]);
        }
        // With frame true, the retriever shadow returns this bitmap for this path at time 1, so a
        // thumbnail can be taken; with false, no frame is registered.
        if (frame) ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Delivered to the rebuilt instance, so the recorder has to handle the camera result even
        // after being recreated.
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
        // The recorder is required to finish itself once the video arrives.
        assertTrue(recorder.isFinishing());
        return video;
    }
}
