/*
 * Shows one poor household's record. On start it shows a progress dialog and asks HomePresenter
 * for the data under POORPEOPLEINFO_ACTION. The matching onSuccess callback fills the
 * head-of-household text fields, reveals the info block and hands the image and member lists to
 * the grid and list adapters. The list field is shared between that callback and the grid's click
 * listener, which opens Ac_Photos on the tapped picture. The action-bar help button opens
 * Ac_PoorCadre_Info.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.core.weiget.NoScrollListView;
import com.drarivel.huxianfupin.frame_home.adapter.FamilyMemberAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.PoorFamilyAdapter;
import com.drarivel.huxianfupin.frame_home.model.FamilyMemberBean;
import com.drarivel.huxianfupin.frame_home.model.PoorFamilyInfoBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Photos;

import java.util.ArrayList;

/**
 * 类的作用：贫困户信息
 */

public class Ac_PoorFamily_Info extends BaseActivity {

    /**
     * Action code sent with the request and matched in both callbacks, so only the reply to this
     * request updates the screen.
     */
    private static final int POORPEOPLEINFO_ACTION = 100036;

    @BindView(R.id.gv_poorFamily)
    NoScrollGridView gv_poorFamily;
    @BindView(R.id.lv_family_member)
    NoScrollListView lv_family_member;
    @BindView(R.id.ll_info)
    View ll_info;

    @BindView(R.id.tv_family_id)
    TextView tv_family_id;
    @BindView(R.id.tv_sscz)
    TextView tv_sscz;
    @BindView(R.id.tv_huzhu_name)
    TextView tv_huzhu_name;
    @BindView(R.id.tv_huzhu_sex)
    TextView tv_huzhu_sex;
    @BindView(R.id.tv_huzhu_id)
    TextView tv_huzhu_id;
    @BindView(R.id.tv_huzhu_zpyy)
    TextView tv_huzhu_zpyy;
    @BindView(R.id.tv_huzhu_phone)
    TextView tv_huzhu_phone;

    @BindView(R.id.tv_cy_number)
    TextView tv_cy_number;

    private HomePresenter homePresenter;
    private PoorFamilyAdapter mAdapter;
    private FamilyMemberAdapter memberAdapter;
    private PoorFamilyInfoBean poorFamilyInfoBean = new PoorFamilyInfoBean();
    /**
     * Image URLs. It starts empty for the adapter and is later reassigned to the reply's image
     * list, which the photo viewer receives.
     */
    private ArrayList<String> list = new ArrayList<>();

    private ArrayList<FamilyMemberBean> familyMemberBeenList = new ArrayList<>();

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_poor_family_info;
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case POORPEOPLEINFO_ACTION:
                closeProgressDialog();
                // The info block becomes visible only once data has arrived.
                ll_info.setVisibility(View.VISIBLE);
                poorFamilyInfoBean = (PoorFamilyInfoBean) baseModel.getData();
                // Concatenating with an empty string turns the getter's value into text, so
                // setText never reads a numeric value as a resource id.
                tv_family_id.setText("" + poorFamilyInfoBean.getFamilyId());
                tv_sscz.setText(poorFamilyInfoBean.getTown() + poorFamilyInfoBean.getVillage());
                tv_huzhu_name.setText("" + poorFamilyInfoBean.getFamilyName());
                // Codes other than "1" and "0" match no case, which leaves the sex field as the
                // layout set it.
                switch (poorFamilyInfoBean.getSex()) {
                    case "1":
                        tv_huzhu_sex.setText("男");
                        break;
                    case "0":
                        tv_huzhu_sex.setText("女");
                        break;
                }
                tv_huzhu_id.setText("" + poorFamilyInfoBean.getFamilyIdCard());
                tv_huzhu_zpyy.setText("" + poorFamilyInfoBean.getPoorReason());
                // An empty or null phone shows a no-contact placeholder instead of a blank field.
                if (TextUtils.isEmpty(poorFamilyInfoBean.getPhone())) {
                    tv_huzhu_phone.setText("暂无联系方式");
                } else {
                    tv_huzhu_phone.setText("" + poorFamilyInfoBean.getPhone());
                }
                tv_cy_number.setText(""+poorFamilyInfoBean.getMemberCount());
                // Keeps the field in step with the grid, so a tap at position n passes this same
                // image list and index n to Ac_Photos.
                list = poorFamilyInfoBean.getImageList();
                mAdapter.setDataList(poorFamilyInfoBean.getImageList());
                memberAdapter.setDataList(poorFamilyInfoBean.getFamilyMemberList());
                break;

        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case POORPEOPLEINFO_ACTION:
                // List replies under this action only close the dialog; the screen is filled from
                // the single-object reply.
                closeProgressDialog();
                break;
        }
    }

    @Override
    public void initView() {
        initTitle("基本信息");
        homePresenter = new HomePresenter(this);
        showProgressDialog();
        // The request goes out before the adapters are built, and the reply later replaces their
        // data through setDataList.
        homePresenter.getPoorPeopleInfo(POORPEOPLEINFO_ACTION);

        mAdapter = new PoorFamilyAdapter(this, list);
        memberAdapter = new FamilyMemberAdapter(this, familyMemberBeenList);
        gv_poorFamily.setAdapter(mAdapter);
        lv_family_member.setAdapter(memberAdapter);

        actionBarView.setRightHelp(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Ac_PoorFamily_Info.this, Ac_PoorCadre_Info.class));
            }
        });


        gv_poorFamily.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(mContext, Ac_Photos.class);
                // Passes the whole image list under "url" and the tapped position under "index".
                intent.putExtra("url", list);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
    }

}
