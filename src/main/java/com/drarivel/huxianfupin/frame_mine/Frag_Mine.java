/*
 * Drives the profile tab: it shows the stored user and helper, opens the measure, process and
 * result lists, clears a cache folder on external storage, and runs an in-app update. The update
 * starts at the monitoring click, which sends the version check through HomePresenter with action
 * VERSION. onSuccess compares the server code with the installed versionCode and, when the
 * server's is newer, shows the update dialog; its confirm button calls retrofitDownload. That
 * method streams the package file to external storage while a progress dialog tracks bytes, then
 * hands the file to the system installer. mVersionBean is set in onSuccess and read by the dialog
 * and the download, so both run only after a check has returned data.
 */
package com.drarivel.huxianfupin.frame_mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseFragment;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.data.api.CoreApi;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;
import com.drarivel.huxianfupin.core.weiget.progress.DownloadProgressHandler;
import com.drarivel.huxianfupin.core.weiget.progress.ProgressHelper;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Twenty_Six;
import com.drarivel.huxianfupin.frame_home.model.VersionBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Setting;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.service.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Frag_Mine extends BaseFragment {


    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_username)
    TextView tv_username;
    private UserModel userBean;

    @BindView(R.id.tv_bfr)
    TextView tv_bfr;

    private Intent intent;

    private HomePresenter homePresenter;
    private VersionBean mVersionBean;
    /**
     * Action code that tags the version-check request, so onSuccess and onError can route its
     * reply; other actions fall to the default branches and are ignored.
     */
    private static final int VERSION = 1025;
    private AlertDialog.Builder updateDialog;
    @BindView(R.id.version)
    TextView version;   //版本号

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case VERSION:
                // A null data object and an up-to-date version both end in the same already-latest
                // toast. For example, installed code 12 with server code 13 opens the dialog,
                // while 13 against 13 shows the toast.
                mVersionBean = (VersionBean) baseModel.getData();
                if (mVersionBean != null) {
                    if (getVersionCode(mContext) < mVersionBean.getCode()) {
                        showUpdateDialog();
                    } else {
                        showToast("已是最新版本");
                    }
                } else {
                    showToast("已是最新版本");
                }
                // The progress dialog opened by the monitoring click is closed here on success and
                // in onError on failure, so it never stays up after a reply.
                closeProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @Override
    public void onError(String message, int action) {
        switch (action) {
            case VERSION:
                closeProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // The fragment is its own view, so every presenter reply comes back to the onSuccess and
        // onError methods above.
        homePresenter = new HomePresenter(this);
        version.setText("当前版本号" + ":" + getAppVersionName(mContext));
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.frag_mine;
    }

    @Override
    protected void lazyLoad() {
        // getUserInfo is called once for the check and again for the value; when it returns null
        // the name and avatar keep their layout defaults.
        if (getUserInfo() != null) {
            userBean = getUserInfo();
            // The empty-string prefix turns a null name into the text "null" instead of throwing.
            tv_username.setText("" + userBean.getName());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    MyStringUtils.isHttpUrl(userBean.getPhoto()), iv_user, HuxianAppApplication.getOptions1(((int) getResources().getDimension(R.dimen.dimen_70))));
        }
        if (getBfrInfo() != null) {
            tv_bfr.setText("帮扶干部 " + getBfrInfo().getName());
        }
    }


    @OnClick({R.id.iv_user, R.id.ll_measure, R.id.ll_gc, R.id.ll_jg, R.id.remove, R.id.monitoring})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user: //用户设置信息
                startActivity(new Intent(mContext, Ac_Setting.class));
                break;
            case R.id.ll_measure://扶贫措施
                // The three list buttons open the same activity and differ only in the extras:
                // page cs with type 1, gc with 2, and jg with 3.
                intent = new Intent(mContext, Ac_Twenty_Six.class);
                intent.putExtra("page", "cs");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_gc://扶贫过程
                intent = new Intent(mContext, Ac_Twenty_Six.class);
                intent.putExtra("page", "gc");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.ll_jg:
                intent = new Intent(mContext, Ac_Twenty_Six.class);
                intent.putExtra("page", "jg");
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.remove://清除缓存
                // Clearing runs only after write-storage permission is granted; a denial does
                // nothing beyond the library's own messages.
                Acp.getInstance(mContext)
                        .request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setDeniedMessage("拒绝此权限应用部分功能将不能清除缓存,是否确认拒绝。")
                                .setRationalMessage("清除缓存功能需要您的授权，否则将不能正常清除缓存")
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                tishi();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {

                            }
                        });
                break;
            case R.id.monitoring:
                showProgressDialog();
                // The check sends the last dot-separated segment of the package name, so a package
                // named a.b.c sends c.
                String versionName = getActivity().getPackageName().substring(getActivity().getPackageName().lastIndexOf(".") + 1,getActivity().getPackageName().length());
                homePresenter.getVersions(VERSION, versionName);
                break;
            default:
                break;
        }
    }

    private AlertDialog.Builder alertDialog;

    public void tishi() {
        // The confirm dialog cannot be dismissed by tapping outside; only its two buttons close
        // it.
        alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("清除缓存")
                .setMessage("清除缓存可以让您空出更多空间")
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //判断外部存储卡是否可用
                        if (isExitsSdcard()) {

                            mContext.showProgressDialog("正在清除");
                            File cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/");
                            // The deletion runs inside this click handler, between showing and
                            // closing the progress dialog. Only the folder's contents are removed;
                            // the xinhuasoft folder itself is kept.
                            boolean success = deleteAllFiles(cacheDir);
                            mContext.closeProgressDialog1();
                            showToast(success ? "清除成功" : "清除失败");
                        }
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
    }


    //判断外部存储卡是否可用
    private boolean isExitsSdcard() {
        // Returns true only for MEDIA_MOUNTED; read-only media and every other state count as
        // unavailable.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //删除数据, 返回是否全部删除
    private boolean deleteAllFiles(File root) {
        // success starts true and is only AND-ed, so one failed delete makes the result false
        // while the walk continues through the remaining files.
        boolean success = true;
        // listFiles returns null when root is not a readable directory; that case deletes nothing
        // and reports true.
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    // Children are removed first so the directory is empty when its own delete
                    // runs; File.delete fails on a non-empty directory.
                    success &= deleteAllFiles(f);
                    try {
                        success &= f.delete();
                    } catch (Exception e) {
                        success = false;
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        try {
                            success &= f.delete();
                        } catch (Exception e) {
                            success = false;
                        }
                    }
                }
            }
        }
        return success;
    }

    public static String getAppVersionName(Context context) {
        // Starts as the empty string, so a failed package lookup also yields an empty name.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName is normalised to the empty string.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Repeats the user half of lazyLoad (name and avatar) but leaves the helper line untouched.
     */
    public void update() {
        if (getUserInfo() != null) {
            userBean = getUserInfo();
            tv_username.setText("" + userBean.getName());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    MyStringUtils.isHttpUrl(userBean.getPhoto()), iv_user, HuxianAppApplication.getOptions1(((int) getResources().getDimension(R.dimen.dimen_70))));
        }
    }


    /**
     * 获取当前程序的版本号
     */
    public int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        // Stays 0 when the package lookup fails, so any positive server code would then count as
        // newer.
        int version = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void showUpdateDialog() {
        updateDialog = new AlertDialog.Builder(getActivity());
        // Built on the activity and not cancelable, so the user must choose one of the two
        // buttons.
        updateDialog.setTitle(R.string.dialog_updte_title).setMessage(mVersionBean.getContent())
                .setPositiveButton(this.getString(R.string.goupudate), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retrofitDownload();
                    }
                })
                .setNegativeButton(mVersionBean.getIsForce().equals("1") ? this.getString(R.string.updatefalse) : "关闭",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With a forced update, declining sends the AppConfig.BROAD_ACTION
                                // broadcast instead of only closing the dialog.
                                if (mVersionBean.getIsForce().equals("1")) {
                                    Intent intent = new Intent();
                                    intent.setAction(AppConfig.BROAD_ACTION);
                                    getActivity().sendBroadcast(intent);
                                }
                            }
                        }).setCancelable(false).show();
    }

    private void retrofitDownload() {

        final ProgressDialog dialog = new ProgressDialog(mContext);
        // Progress and max are both set in kilobytes below, so this format shows KB downloaded
        // over KB total.
        dialog.setProgressNumberFormat("%1d KB/%2d KB");
        dialog.setTitle("下载");
        dialog.setMessage("正在下载，请稍后...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();

        // The download URL is split at its first "m/": the base keeps everything up to and
        // including it, and the rest becomes the relative path passed to versionsDownload. A URL
        // ending in .com/dl/app.apk gives a base ending in .com/ and the path dl/app.apk.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(mVersionBean.getUrl().substring(0, mVersionBean.getUrl().indexOf("m/") + 2));
        // The OkHttp client comes from ProgressHelper so that the body reads report to the handler
        // registered just below.
        OkHttpClient.Builder builder = ProgressHelper.addProgress(null);

        final CoreApi api = retrofitBuilder.client(builder.build()).build().create(CoreApi.class);
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean done) {
                Log.e("是否在主线程中运行", String.valueOf(Looper.getMainLooper() == Looper.myLooper()));
                Log.e("onProgress", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
                Log.e("done", "--->" + String.valueOf(done));
                // Bytes are scaled to kilobytes before the int cast. For example, contentLength
                // 2,048,000 with bytesRead 1,024,000 sets max 2000 and progress 1000, showing 1000
                // KB/2000 KB.
                dialog.setMax((int) (contentLength / 1024));
                dialog.setProgress((int) (bytesRead / 1024));
                if (done) {
                    //完成
                    dialog.dismiss();
                }
            }

        });
        // The relative path here must be cut at the same "m/" as the base URL so that the two
        // parts rejoin into the original address.
        Call<ResponseBody> call = api.versionsDownload(mVersionBean.getUrl().substring(mVersionBean.getUrl().indexOf("m/") + 2, mVersionBean.getUrl().length()));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply is routed to onFailure by hand, which dismisses the dialog and
                // shows the failure toast.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("下载失败,错误代码:" + response.code()));
                    return;
                }
                FileOutputStream fos = null;
                try {
                    InputStream is = response.body().byteStream();
                    // Saved under the xinhua folder on external storage, which is created if
                    // missing, with the file name taken from the text after the URL's last slash.
                    File apkFilePath = new File(Environment.getExternalStorageDirectory() + "/xinhua");
                    if (!apkFilePath.exists()) {
                        apkFilePath.mkdirs();
                    }
                    File apkFile = new File(apkFilePath, mVersionBean.getUrl().substring(mVersionBean.getUrl().lastIndexOf("/") + 1, mVersionBean.getUrl().length()));
                    fos = new FileOutputStream(apkFile);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        // Each 1 KB chunk is flushed as soon as it is written.
                        fos.flush();
                    }
                    fos.close();
                    bis.close();
                    is.close();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apkFile);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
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
                // Handles both network failures and those forwarded from onResponse.
                t.printStackTrace();
                dialog.dismiss();
                showToast("下载失败");
            }
        });


    }
}
