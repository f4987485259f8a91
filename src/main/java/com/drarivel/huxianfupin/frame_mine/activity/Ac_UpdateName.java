/*
 * Lets the user enter a new nickname and sends it through UserPresenter. On success it writes the
 * name into the stored user, broadcasts "update" and sets UPDATE_NAME as its result, which
 * Ac_Setting's onActivityResult checks to reload the name.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

public class Ac_UpdateName extends BaseActivity {
    private UserPresenter presenter;
    @BindView(R.id.name_change)
    EditText name;
    @OnClick({R.id.save})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save://保存
                // Input is trimmed, so blank or whitespace-only text is rejected with a prompt and
                // nothing is sent.
                if(TextUtils.isEmpty(name.getText().toString().trim())){
                    showToast("请输入昵称");
                    return;
                }
                hideSoftKeyboard();
                showProgressDialog();
                presenter.changeName(CHANGE_NAME,name.getText().toString().trim());
                break;
            default:break;
        }
    }
    public static final int CHANGE_NAME=1018;
    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_updatename;
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.update_nickname));
        presenter=new UserPresenter(this);
    }
    public static final int UPDATE_NAME=900;
    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        // Any success reply takes this path whatever its action, and the name saved is read again
        // from the field, not from the reply.
        closeProgressDialog();
        UserModel userInfoBean=getUserInfo();
        userInfoBean.setName(name.getText().toString().trim());
        setUserInfo(userInfoBean);
        sendBroadcast(new Intent("update"));
        setResult(UPDATE_NAME);
        finish();
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }
}
