/*
 * Builds the home module menu: each row is numbered from its layout position and shows the item's
 * text, and a tap routes on the item's id. For every id from 1 to 7 the code first checks isOpen
 * and shows a 暂未开放 toast unless it is exactly 1. Open items with ids 1 and 2 open their activities
 * directly. Id 3 first requests location, camera, audio and storage permissions through Acp, and
 * opens the work-log screen only once they are granted. Each screen receives the id as an extra,
 * and ids outside 1 to 7 are ignored.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.activity.Ac_PoorFamily_Info;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Seven_Steps;
import com.drarivel.huxianfupin.frame_home.activity.Ac_Work_Log;
import com.drarivel.huxianfupin.frame_home.model.HomeListBean;

import java.util.List;

public class HomeListAdapter extends BaseQuickAdapter<HomeListBean, BaseViewHolder> {

    public HomeListAdapter(List<HomeListBean> data) {
        super(R.layout.item_home_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListBean item) {
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_home_name = helper.getView(R.id.tv_home_name);
        LinearLayout ll_home_root = helper.getView(R.id.ll_home_root);
        // Layout position is zero-based, so the first row shows 1. It is read at bind time, so
        // numbers change only when rows are rebound.
        tv_number.setText((helper.getLayoutPosition() + 1) + "");
        // Appending an empty string shows a null text as the word null rather than throwing.
        tv_home_name.setText(item.getText() + "");
        // The handler captures the final item, so a rebound row routes according to the item it
        // currently shows.
        ll_home_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据id判断点击的模块标识
                switch (item.getId()) {
                    // Ids are compared as strings, so only the exact texts 1 to 7 reach a case.
                    case "1":
                        //判断模块是否开放
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {
                            Intent intent = new Intent(mContext, Ac_PoorFamily_Info.class);
                            // The target screen receives the module id under the key id, here
                            // always 1.
                            intent.putExtra("id", item.getId());
                            mContext.startActivity(intent);

                        } else {
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "2":
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {
                            // Opens the second module's screen with its id, here 2, under the same
                            // key.
                            Intent intent = new Intent(mContext, Ac_Seven_Steps.class);
                            intent.putExtra("id", item.getId());
                            mContext.startActivity(intent);

                        } else {
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();

                        }
                        break;

                    //工作日志
                    case "3":
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {
                            // The four permissions are asked for together before the work-log
                            // screen, so that screen starts with location, camera, recording and
                            // storage access already granted.
                            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                            .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.RECORD_AUDIO,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .build(),
                                    new AcpListener() {
                                        @Override
                                        public void onGranted() {

                                            // Runs only from onGranted, so the screen never opens
                                            // without the requested permissions.
                                            Intent intent = new Intent(mContext, Ac_Work_Log.class);
                                            intent.putExtra("id", item.getId());
                                            mContext.startActivity(intent);
                                        }

                                        // Left empty, so a refusal keeps the user on the menu
                                        // without a message.
                                        @Override
                                        public void onDenied(List<String> permissions) {
                                        }
                                    });

                        } else {
                            // A closed module only shows the short toast and starts nothing.
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();

                        }
                        break;

                    // Ids 4 to 7 apply the same isOpen check and toast as the modules above.
                    case "4":
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {

                        } else {
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();

                        }
                        break;

                    case "5":
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {

                        } else {
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    case "6":
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {

                        } else {
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    case "7":
                        if (item.getIsOpen() != null && item.getIsOpen().equals("1")) {

                        } else {
                            Toast.makeText(mContext, "暂未开放", Toast.LENGTH_SHORT).show();

                        }
                        break;
                }


            }

        });
    }
}
