/*
 * Shows the signed-in user's photo and nickname, and lets the user change the photo, open the
 * nickname editor or sign out. A photo change runs in three stages. The image selector returns a
 * local path in onActivityResult, and HomePresenter uploads that file. onFileSuccess then receives
 * the file's URL and passes it to UserPresenter, and onSuccess shows the new photo, saves it into
 * the stored user and broadcasts "update". Sign-out goes through UserPresenter and, on success,
 * clears cookies and stored user data before starting Ac_Login; action codes route each presenter
 * reply to its branch.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.data.CoreConfig;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;
import com.drarivel.huxianfupin.core.utils.SharedPreferencesUtil;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class Ac_Setting extends BaseActivity {
    /**
     * Action code passed to the sign-out call and matched in both success callbacks, so its reply
     * lands in the sign-out branch.
     */
    private static final int EXIT_ACTION = 1003;
    @BindView(R.id.tv_nickname)TextView tv_nickname;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_nickname)
    View ll_nickname;

    private UserPresenter presenter;
    /**
     * Stored user copy loaded in initView and reloaded after a nickname change; the photo branch
     * edits it and saves it back.
     */
    private UserModel userInfoBean;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_setting;
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action){
            case EXIT_ACTION:
                closeProgressDialog();
                showToast("退出成功");
                // Empties the API client's cookie store, so later requests no longer carry the old
                // session.
                HuxianAppApplication.getInstance().getApiCookie().getCookieStore().removeAll();
                setUserInfo(null);
                setBrfInfo(null);
                SharedPreferencesUtil.putPreferences(mContext,CoreConfig.SP_NAME,CoreConfig.USERLOGIN,null);
                // MainActivity keeps a static instance; finishing it means the back stack holds no
                // signed-in main screen once the login screen opens.
                if(MainActivity.instance!=null){
                    MainActivity.instance.finish();
                }
                Intent intent=new Intent(mContext,Ac_Login.class);
                startActivity(intent);
                finish();
                break;
            case UPDOADIMAGE_ACTION1:
                // url was set in onFileSuccess before this second request began, so it holds the
                // path just accepted; the head image is sized from dimen_70.
                ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(url), iv_head,
                        HuxianAppApplication.getOptions1((int) getResources().getDimension(R.dimen.dimen_70)));
                userInfoBean.setPhoto(url);
                setUserInfo(userInfoBean);
                // Announces the change with the same "update" broadcast that Ac_UpdateName sends
                // after a rename.
                sendBroadcast(new Intent("update"));
                closeProgressDialog();
                break;
        }
    }
    /**
     * Server path returned by the file upload, kept in a field because the follow-up request's
     * reply arrives in a separate callback.
     */
    private String url;
    /**
     * UPDOADIMAGE_ACTION tags the raw file upload, and UPDOADIMAGE_ACTION1 tags the follow-up
     * request that records the uploaded path.
     */
    private static final int UPDOADIMAGE_ACTION=1020;
    private static final int UPDOADIMAGE_ACTION1=1021;
    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
        switch (action){
            case UPDOADIMAGE_ACTION:
                url = baseModel.getUrl();
                presenter.upLoadImage(UPDOADIMAGE_ACTION1,url);
                break;

            // A file-channel reply tagged with the sign-out code only dismisses the progress
            // dialog.
            case EXIT_ACTION:
                closeProgressDialog();
                break;
        }
    }
    private HomePresenter presenterImg;
    /**
     * Request code handed to requestPermission when asking to read external storage.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 103;

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @Override
    public void onError(String message, int action) {
        // After the base handling, the progress dialog is closed for any failed action, so a
        // failed upload or sign-out doesn't leave it showing.
        super.onError(message, action);
        closeProgressDialog();
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.my_info));
        // getUserInfo must return a non-null user here, since its photo and name are read without
        // a check.
        userInfoBean=getUserInfo();

        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(userInfoBean.getPhoto()),iv_head,
                HuxianAppApplication.getOptions1((int) getResources().getDimension(R.dimen.dimen_70)));
        tv_nickname.setText(userInfoBean.getName());
        presenter=new UserPresenter(this);
        presenterImg = new HomePresenter(this);
        ll_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, Ac_UpdateName.class), Ac_UpdateName.CHANGE_NAME);
            }
        });
    }

    @OnClick({R.id.exit_user, R.id.head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                jumpToSelectImage();
                break;
            case R.id.exit_user://退出用户
                // Stored user and login flag are cleared before the server call, so they are gone
                // even if the call fails; onSuccess clears them again along with the cookies.
                showProgressDialog();
                setUserInfo(null);
                SharedPreferencesUtil.putPreferences(mContext,CoreConfig.SP_NAME,CoreConfig.USERLOGIN,null);
                presenter.userExit(EXIT_ACTION);
                break;
        }
    }
    private static final int REQUEST_IMAGE = 3;//获取图片的id
    private ArrayList<String> mSelectPath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Get the result list of select image paths
            mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            Uri uri = Uri.parse("file://" + mSelectPath.get(0));
            File file = new File(uri.getPath());
            presenterImg.uploadFile(UPDOADIMAGE_ACTION,file);
            showProgressDialog();
        }
        // This is checked on resultCode, not requestCode: Ac_UpdateName sets UPDATE_NAME (900) as
        // its result, though it was started with request code CHANGE_NAME (1018).
        switch (resultCode){
            case Ac_UpdateName.UPDATE_NAME:
                userInfoBean= getUserInfo();
                tv_nickname.setText(userInfoBean.getName()+"");
                break;
            default:
                break;
        }
    }
    private void jumpToSelectImage() {
        // From Jelly Bean on, reading external storage needs READ_EXTERNAL_STORAGE; without it
        // this branch only requests the permission and does not open the selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R
                    .string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);

        } else {
            // Opens the selector for one image without the camera, with single() following
            // multi(); origin passes the previous selection.
            MultiImageSelector.create(this)
                    .showCamera(false) // show camera or not
                    .count(1) // max select image size
                    .multi() // multi mode
                    .origin(mSelectPath)
                    .single()
                    .start(this, REQUEST_IMAGE);
        }
    }

    /**
     * Shows a rationale dialog first when the system reports one is due, and its OK button then
     * requests the permission while Cancel just closes it. Otherwise the permission is requested
     * directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(Ac_Setting.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
