/*
 * Logs a user in by account name and password, then fetches that user's info before opening the
 * main screen. The click handler starts the login call on the presenter. Each reply comes back
 * through onSuccess with the action code that was passed in, and a successful login starts the
 * info request. A failure at either step reaches onError, which closes the progress dialog opened
 * on click. When the info arrives, the trimmed credentials are stored in shared preferences and
 * the family manager list is sent to MainActivity.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarivel.huxianfupin.MainActivity;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.data.CoreConfig;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.SharedPreferencesUtil;
import com.drarivel.huxianfupin.frame_mine.model.UserLogin;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.frame_mine.presenter.IUserPresenter;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

/**
 * 登录界面
 */
public class Ac_Login extends BaseActivity {
    /**
     * Action codes given to the presenter and echoed back to onSuccess and onError. They must
     * differ so the login reply and the info reply can be told apart.
     */
    private final static int LOGIN_ACTION = 1001;
    private final static int INFO_ACTION = 10015;
    private IUserPresenter iUserPresenter;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.retrieve)
    View retrieve;
    private UserLogin userLogin;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_login;
    }

    @Override
    public void initView() {

        // The presenter is created before any click can reach onClick; it reports back into this
        // activity's callbacks.
        iUserPresenter = new UserPresenter(this);
        initTitle(getString(R.string.login));
    }


    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case LOGIN_ACTION:
                // A login reply only chains the info request. The progress dialog stays open until
                // the info step succeeds or fails.
                iUserPresenter.userInfo(INFO_ACTION);
                break;
            case INFO_ACTION:
                closeProgressDialog();
                UserModel userModel = (UserModel) baseModel.getData();
                // A missing user payload goes through onError, so the dialog closes and a message
                // shows instead of the main screen opening.
                if (userModel == null) {
                    onError("获取用户信息失败", action);
                    break;
                }
                setUserInfo(userModel);
                UserLogin userLogin = new UserLogin();
                // The credentials are read again from the input fields, not taken from the login
                // call, so these stored values are whatever the fields hold at this moment.
                userLogin.setName(name.getText().toString().trim());
                userLogin.setPassword(password.getText().toString().trim());
                SharedPreferencesUtil.putPreferences(mContext, CoreConfig.SP_NAME, CoreConfig.USERLOGIN, userLogin);
                Intent intent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                // The family's manager list travels to MainActivity as a Serializable under the
                // key "list".
                bundle.putSerializable("list", userModel.getFamily().getManagerList());
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes the login screen, so pressing back from MainActivity does not
                // return here.
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @OnClick({R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Both checks use trimmed text, so an entry of only spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    showToast("请输入贫困户账号");
                    hideSoftKeyboard();
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    showToast("请输入密码");
                    hideSoftKeyboard();
                    break;
                }
                showProgressDialog();
                iUserPresenter.userLogin(LOGIN_ACTION, name.getText().toString().trim(), password.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        // Base error handling runs first, then the dialog shown on click is closed; this covers
        // failures of both the login step and the info step.
        super.onError(message, action);
        closeProgressDialog();
    }

}
