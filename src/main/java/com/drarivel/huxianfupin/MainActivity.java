/*
 * Main screen with a two-page ViewPager (home and mine) driven by bottom tabs. On startup it makes
 * sure a default BfrBean is stored: it picks one automatically, asks the user to choose, or blocks
 * use when the intent list is empty. Once location and storage permissions are granted, it asks
 * the server for the latest version. If that version is newer, it offers to download the APK with
 * a progress dialog and open the system installer. It also forwards "update" broadcasts to
 * Frag_Mine and needs two back presses within 2 seconds to exit.
 */
package com.drarivel.huxianfupin;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.adapter.FragmentAdapter;
import com.drarivel.huxianfupin.core.data.CoreConfig;
import com.drarivel.huxianfupin.core.data.api.CoreApi;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.SharedPreferencesUtil;
import com.drarivel.huxianfupin.core.weiget.NoScrollListView;
import com.drarivel.huxianfupin.core.weiget.progress.DownloadProgressHandler;
import com.drarivel.huxianfupin.core.weiget.progress.ProgressHelper;
import com.drarivel.huxianfupin.frame_home.Frag_Home;
import com.drarivel.huxianfupin.frame_home.adapter.BfrAdapter;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;
import com.drarivel.huxianfupin.frame_home.model.VersionBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;
import com.drarivel.huxianfupin.frame_mine.Frag_Mine;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Login;
import com.drarivel.huxianfupin.service.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity {
    /**
     * Action code passed to getVersions and matched in onSuccess to recognise the version-check
     * reply.
     */
    private static final int GETVERSION = 1022;
    //主页
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;

    //个人中心
    @BindView(R.id.ll_mine)
    LinearLayout ll_mine;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;

    //主页
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    TextView tv_shopping;

    /**
     * Static handle to the running activity; set in initView and cleared in onDestroy only if it
     * still points at this object, so a newer instance is not cleared by an older one.
     */
    public static MainActivity instance;
    private FragmentManager manager;
    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragments;

    private Frag_Home frag_home;

    private Frag_Mine frag_mine;
    private BroadcastReceiver mBroadcastReceiver;
    private HomePresenter presenter;
    private VersionBean mVersionBean;
    private AlertDialog.Builder updateDialog;
    /**
     * Replaced in initView by the "list" intent extra, which is null when the extra is absent.
     */
    private ArrayList<BfrBean> arrayList = new ArrayList<>();
    private BfrAdapter bfrAdapter;
    /**
     * Starting page index: 0 is home and 1 is mine.
     */
    private int pos = 0;//标记界面
    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        presenter = new HomePresenter(this);
        arrayList = (ArrayList<BfrBean>) getIntent().getSerializableExtra("list");
        bfrAdapter = new BfrAdapter(this, arrayList);
        //判断当前有没有默认帮扶干部
        if (getBfrInfo() == null) {
            if (arrayList != null && arrayList.size() > 0) {
                if (arrayList.size() == 1) {
                    // Only name and id are copied into a fresh bean before it is stored as the
                    // default.
                    BfrBean bfrBean = new BfrBean();
                    bfrBean.setName(arrayList.get(0).getName());
                    bfrBean.setId(arrayList.get(0).getId());
                    setBrfInfo(bfrBean);
                } else if (arrayList.size() > 1) {
                    bfrDialog();
                }
            } else {
                updateDialog = new AlertDialog.Builder(this);
                updateDialog.setTitle("温馨提示")
                        .setMessage("暂无帮扶干部信息,请联系管理员添加帮扶干部后再使用!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消登陆信息
                        HuxianAppApplication.getInstance().getApiCookie().getCookieStore().removeAll();
                        // User, BfrBean and saved credentials are all cleared, so a later
                        // LaunchActivity run finds no UserLogin and does not log in automatically.
                        setUserInfo(null);
                        setBrfInfo(null);
                        SharedPreferencesUtil.putPreferences(mContext, CoreConfig.SP_NAME, CoreConfig.USERLOGIN, null);
                        if (instance != null) {
                            instance.finish();
                        }
                        Intent intent = new Intent(mContext, Ac_Login.class);
                        startActivity(intent);
                        finish();
                    }
                })
                        .setCancelable(false).show();
            }
        }

        // Registered below and unregistered in onDestroy; an "update" action is forwarded to
        // frag_mine, which initViewpager creates.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "update":
                        //更新
                        frag_mine.update();
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update");
        registerReceiver(mBroadcastReceiver, intentFilter);
        instance = this;
        initViewpager();

        // Both permissions must be granted before the version check runs; if they are denied,
        // nothing else happens.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage("拒绝此权限应用部分功能将不可用,是否确认拒绝。")
                        .setRationalMessage("部分功能需要您的授权，否则将不能正常使用")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Sends the last dot-separated segment of the package name, e.g.
                        // "com.drarivel.huxianfupin" becomes "huxianfupin".
                        presenter.getVersions(GETVERSION, getPackageName().substring(getPackageName().lastIndexOf(".") + 1, getPackageName().length()));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case GETVERSION:
                mVersionBean = (VersionBean) baseModel.getData();
                // An update is offered only when the server code is strictly greater than the
                // installed one; getVersionCode returns 0 if the lookup fails, so any positive
                // server code then counts as newer.
                if (mVersionBean != null && getVersionCode(mContext) < mVersionBean.getCode()) {
                    showUpdateDialog();
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @Override
    public void onError(String message, int action) {
        super.onError(message, action);
    }

    //创建viewpager
    public void initViewpager() {
        manager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        frag_home = new Frag_Home();
        fragments.add(frag_home);
        frag_mine = new Frag_Mine();
        fragments.add(frag_mine);
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_home.setAdapter(fragmentAdapter);
        //设置viewpager预加载项
        vp_home.setOffscreenPageLimit(fragments.size());
        vp_home.setCurrentItem(pos, false);
        //初始换页面
        switching(pos);
        vp_home.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        switching(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    //底部点击事件
    @OnClick({R.id.ll_home, R.id.ll_mine})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // The tab is highlighted at once; if the page actually changes, onPageSelected
                // calls switching again with the same index.
                switching(0);
                vp_home.setCurrentItem(0, false);//跳转到第一张
                break;
            case R.id.ll_mine:
                switching(1);
                vp_home.setCurrentItem(1, false);//跳转到第二张
                break;
        }
    }

    //切换页面
    public void switching(int pos) {
        // Both tabs are reset to the inactive look before one is highlighted; an index other than
        // 0 or 1 leaves both inactive.
        tv_home.setTextColor(getResources().getColor(R.color.tb7b7b7));
        tv_mine.setTextColor(getResources().getColor(R.color.tb7b7b7));
        iv_home.setImageResource(R.mipmap.icon_home1);
        iv_mine.setImageResource(R.mipmap.icon_mine1);

        switch (pos) {
            case 0:
                iv_home.setImageResource(R.mipmap.icon_home2);
                tv_home.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                iv_mine.setImageResource(R.mipmap.icon_mine2);
                tv_mine.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    //双击返回退出
    private Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on; the method returns false for every key and never calls
        // super.onKeyDown.
        if (keyCode == event.KEYCODE_BACK) {
            exitApp();
        }
        return false;
    }

    private void exitApp() {
        // First press shows a toast and arms the flag; a second press within 2 seconds sends
        // AppConfig.BROAD_ACTION and finishes this activity.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            Timer timerExit = new Timer();
            timerExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            Intent intent = new Intent();
            intent.setAction(AppConfig.BROAD_ACTION);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView.
        unregisterReceiver(mBroadcastReceiver);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 获取当前应用的VersionCode
     */
    public int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws, which makes any positive server version look
        // newer.
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示更新Dialog
     */
    private void showUpdateDialog() {
        updateDialog = new AlertDialog.Builder(this);
        updateDialog.setTitle(R.string.dialog_updte_title)
                .setMessage(mVersionBean.getContent())
                .setPositiveButton(getString(R.string.goupudate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retrofitDownload();
                    }
                }).setNegativeButton(mVersionBean.getIsForce().equals("1") ? getString(R.string.updatefalse) : "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mVersionBean.getIsForce().equals("1")) {
                    Intent intent = new Intent();
                    intent.setAction(AppConfig.BROAD_ACTION);
                    sendBroadcast(intent);
                }
            }
        })
                .setCancelable(false).show();
    }

    private void retrofitDownload() {
        final ProgressDialog dialog = new ProgressDialog(this);
        // Progress values are set in KB below, so max and progress fill this "current KB/total KB"
        // format.
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle("下载");
        dialog.setMessage("正在下载，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(mVersionBean.getUrl().substring(0, mVersionBean.getUrl().indexOf("m/") + 2));
        //添加拦截器，自定义ResponseBody，添加下载进度
        OkHttpClient.Builder builder = ProgressHelper.addProgress(null);
        //创建retrofit对象
        Retrofit retrofit = retrofitBuilder.client(builder.build())
                .build();

        CoreApi api = retrofit.create(CoreApi.class);
        // Each callback converts bytes to KB; for example, 5,242,880 bytes total gives a max of
        // 5120. The dialog is dismissed when done is true.
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean done) {
                Log.e("是否在主线程中运行", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                Log.e("onProgress", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
                Log.e("done", "--->" + String.valueOf(done));
                dialog.setMax((int) (contentLength / 1024));
                dialog.setProgress((int) (bytesRead / 1024));
                if (done) {
                    dialog.dismiss();
                }
            }
        });
        Call<ResponseBody> call = api.versionsDownload(mVersionBean.getUrl().substring(mVersionBean.getUrl().indexOf("m/") + 2, mVersionBean.getUrl().length()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx replies go through onFailure, which dismisses the progress dialog and
                // shows a toast.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("下载失败,错误代码:" + response.code()));
                    return;
                }
                FileOutputStream fos = null;
                try {
                    InputStream is = response.body().byteStream();
                    // The APK is saved in a "xinhua" folder under external storage, named after
                    // the last path segment of the download URL.
                    File apkFilePath = new File(Environment.getExternalStorageDirectory() + "/xinhua");
                    if (!apkFilePath.exists()) {
                        apkFilePath.mkdirs();
                    }
                    File apkFile = new File(apkFilePath, mVersionBean.getUrl().substring(mVersionBean.getUrl().lastIndexOf("/") + 1, mVersionBean.getUrl().length()));


                    fos = new FileOutputStream(apkFile);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies the body in 1 KB chunks until read returns -1 at end of stream.
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    is.close();

                    //安装apk
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK is set on the installer intent, which is started with ACTION_VIEW
                    // and the APK MIME type.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //7.0android做了一些更改
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // On API 24 and later, the installer gets a content URI from FileProvider
                        // plus a read grant. The authority must be packageName + ".fileProvider"
                        // to match the provider declaration; older versions use a plain file URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                        Uri uriForFile = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileProvider", apkFile);
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    //出错时也关闭文件和网络流
                    response.body().close();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                dialog.dismiss();
                showToast("下载失败");
            }
        });
    }

    //帮扶干部选择
    private void bfrDialog() {
        // Chooser for one of several BfrBean entries; it cannot be cancelled, so a row must be
        // tapped. The background is dimmed to 0.3 while it is shown.
        final Dialog dialog = new Dialog(this, R.style.timeDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.show_bfr_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        backgroundAlpha(0.3f);
        NoScrollListView lv_bfr = (NoScrollListView) view.findViewById(R.id.lv_bfr);
        lv_bfr.setAdapter(bfrAdapter);
        lv_bfr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapped row i is copied, name and id only, into a new bean and stored as the
                // default before the dialog closes.
                BfrBean bfrBean = new BfrBean();
                bfrBean.setName(arrayList.get(i).getName());
                bfrBean.setId(arrayList.get(i).getId());
                setBrfInfo(bfrBean);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Registered after show, but dismissal only happens from an item tap, so the listener is
        // always in place to restore the background alpha to 1.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                backgroundAlpha(1f);
            }
        });
    }
}
