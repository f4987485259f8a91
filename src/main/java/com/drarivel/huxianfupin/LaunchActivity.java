/*
 * Shows a fading splash screen while it tries to log in again with saved credentials, then opens
 * either MainActivity or Ac_Login. Login takes two requests: userLogin, and then userInfo when
 * that succeeds. The animation listener and the presenter callbacks share two flags,
 * isAnimationEnd and isLoginSuccess. Whichever of the two finishes last starts MainActivity. Any
 * error clears the saved credentials and nulls userLogin, so the user is sent to Ac_Login, either
 * at once or when the animation ends.
 */
package com.drarivel.huxianfupin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.data.CoreConfig;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.SharedPreferencesUtil;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Login;
import com.drarivel.huxianfupin.frame_mine.model.UserLogin;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.frame_mine.presenter.IUserPresenter;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

/**
 * 默认页面
 *
 */

public class LaunchActivity extends BaseActivity {
    private Animation animation;
    @BindView(R.id.welcome)
    View welcome;
    @BindView(R.id.rootview)
    View rootview;
    @BindView(R.id.tv_state)
    TextView tv_state;
    private UserLogin userLogin;
    private IUserPresenter iUserPresenter;
    private static final int LOGIN_ACTION = 1001;
    private static final int INFO_ACTION = 10015;
    /**
     * Set by onAnimationEnd and read by onSuccess/onError, so navigation waits for the animation
     * even when the server answers first.
     */
    private boolean isAnimationEnd = false;
    /**
     * True only after the userInfo step returns non-null data; the login step alone does not set
     * it.
     */
    private boolean isLoginSuccess = false;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.launch_activity;
    }

    @Override
    public void initView() {
        HuxianAppApplication.getInstance().initImageLoader(HuxianAppApplication.getInstance());
        setUserInfo(null);
        iUserPresenter = new UserPresenter(this);
        // A null result means no saved credentials, and onAnimationEnd then goes straight to
        // Ac_Login with no network call.
        userLogin = (UserLogin) SharedPreferencesUtil.getPreferences(mContext, CoreConfig.SP_NAME, CoreConfig.USERLOGIN);
        //取消登陆信息
        HuxianAppApplication.getInstance().getApiCookie().getCookieStore().removeAll();
        setUserInfo(null);
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Starting the login here lets the request run during the splash animation instead
                // of after it.
                if (userLogin != null) {
                    iUserPresenter.userLogin(LOGIN_ACTION, userLogin.getName(), userLogin.getPassword());
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationEnd = true;
                if (userLogin != null) {
                    // If login is still pending, nothing happens here; the INFO_ACTION branch of
                    // onSuccess navigates later, once it sees isAnimationEnd already true.
                    if (isLoginSuccess) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(mContext, Ac_Login.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        welcome.startAnimation(animation);
    }

    //服务器返回成功
    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
    }

    //服务器返回成功
    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case LOGIN_ACTION:
                // A successful login only chains into the user-info request; success is decided by
                // the INFO_ACTION reply.
                iUserPresenter.userInfo(INFO_ACTION);
                break;
            case INFO_ACTION:
                UserModel info = (UserModel) baseModel.getData();
                if (info != null) {
                    tv_state.setText("请稍等...");
                    isLoginSuccess = true;
                    setUserInfo(info);
                    // For example, if the info reply arrives before the animation ends, only the
                    // flag is set here and onAnimationEnd starts MainActivity instead.
                    if (isAnimationEnd) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A reply with no user data takes the same path as a server failure.
                    onError("获取用户信息失败", action);
                }
                break;
        }
    }

    //服务器返回失败
    @Override
    public void onError(String message, int action) {
        super.onError(message, action);
        setUserInfo(null);
        // Erasing the stored UserLogin stops the next launch from retrying the same credentials.
        SharedPreferencesUtil.putPreferences(mContext, CoreConfig.SP_NAME, CoreConfig.USERLOGIN, null);
        //自动登录失败: 动画结束时进入登录页, 已结束则立即进入
        userLogin = null;
        // If the animation is still running, the nulled userLogin makes onAnimationEnd choose
        // Ac_Login instead.
        if (isAnimationEnd) {
            startActivity(new Intent(mContext, Ac_Login.class));
            finish();
        }
    }
}
