/*
 * Base for the app's screens; onCreate sets the subclass's layout, binds annotated views and
 * registers a receiver for the app-wide finish broadcast. Only then does it call initView, so
 * subclasses find their views bound there. It also shares helpers every screen needs: one lazily
 * built progress dialog, toasts, keyboard hiding and window dimming. It reads and writes the
 * stored user and BfrBean objects through SharedPreferencesUtil. Errors reported through BaseView
 * become toasts unless a subclass overrides onError.
 */
package com.drarivel.huxianfupin.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.SharedPreferencesUtil;
import com.drarivel.huxianfupin.core.weiget.ActionBarView;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.service.AppConfig;
import com.drarivel.huxianfupin.service.FinishBroadcast;

import java.util.ArrayList;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Runtime subclass name, so each screen logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected BaseActivity mContext;
    protected ActionBarView actionBarView;
    private ProgressDialog progressDialog;
    private FinishBroadcast finishBroadcast;

    public abstract int getContentViewId(Bundle savedInstanceState);

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before binding, since ButterKnife searches the view tree that
        // setContentView created.
        setContentView(getContentViewId(savedInstanceState));
        ButterKnife.bind(this);
        //退出应用时关闭所有页面(交给 FinishBroadcast 的是注册它的页面本身)
        finishBroadcast = new FinishBroadcast() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(BaseActivity.this, intent);
            }
        };
        // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
        // leaks or unregistering throws.
        registerReceiver(finishBroadcast, new IntentFilter(AppConfig.BROAD_ACTION));
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog's window from outliving the activity.
        closeProgressDialog();
        unregisterReceiver(finishBroadcast);
        super.onDestroy();
    }

    //标题栏,保留布局中的标题
    public void initTitle() {
        // Null when the layout has no action_bar_view, which initTitle(String) checks for.
        actionBarView = (ActionBarView) findViewById(R.id.action_bar_view);
    }

    public void initTitle(String title) {
        initTitle();
        if (actionBarView != null) actionBarView.setTitle(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        // One dialog per activity; later calls only replace its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        // Skips show while the dialog is already visible or while the activity is finishing.
        if (!progressDialog.isShowing() && !isFinishing()) progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    //可在任意线程关闭
    public void closeProgressDialog1() {
        // Posts to the main thread, where dialog calls must run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgressDialog();
            }
        });
    }

    public void hideSoftKeyboard() {
        // Nothing happens when no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //设置窗口背景透明度
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1 is fully opaque; for example 0.5 makes the whole window half transparent.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public UserModel getUserInfo() {
        // Returns null when nothing is stored or the stored data can't be read back.
        return (UserModel) SharedPreferencesUtil.getPreferences(this, AppConfig.SP_NAME, AppConfig.USERINFO);
    }

    public void setUserInfo(UserModel userModel) {
        // Passing null removes the stored entry.
        SharedPreferencesUtil.putPreferences(this, AppConfig.SP_NAME, AppConfig.USERINFO, userModel);
    }

    public BfrBean getBfrInfo() {
        return (BfrBean) SharedPreferencesUtil.getPreferences(this, AppConfig.SP_NAME, AppConfig.BFRINFO);
    }

    public void setBrfInfo(BfrBean bfrBean) {
        SharedPreferencesUtil.putPreferences(this, AppConfig.SP_NAME, AppConfig.BFRINFO, bfrBean);
    }

    //"|a|b" 或 "a|b" 拆分为文件列表
    public ArrayList<String> cuttingArray(String str) {
        // Never returns null; for example "|a.jpg|b.jpg" splits into "", "a.jpg" and "b.jpg", and
        // the empty piece is dropped, giving two entries.
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) return list;
        for (String s : str.split("\\|")) {
            if (!TextUtils.isEmpty(s)) list.add(s);
        }
        return list;
    }

    @Override
    public void onError(String msg, int action) {
        showToast(msg);
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
    }
}
