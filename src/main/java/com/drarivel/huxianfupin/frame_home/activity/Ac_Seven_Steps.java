/*
 * Lists the steps of a survey as a grid. initView registers the refresh listener and starts the
 * first load through HomePresenter, and the list reply labels each item with its ordinal step
 * name. When the count is odd, the last item is taken out of the list and shown in the separate
 * rl_seven row, whose background follows that item's status. Tapping a grid cell or that row opens
 * Ac_Detail. The grid click and the adapter read the same list field, which each reply replaces.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.core.weiget.SwipeRefresh;
import com.drarivel.huxianfupin.frame_home.adapter.HomeAdapter;
import com.drarivel.huxianfupin.frame_home.model.HomeBean;
import com.drarivel.huxianfupin.frame_home.model.PovertyBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.util.ArrayList;

public class Ac_Seven_Steps extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Action code matched in onSuccess, so only the step-list reply is handled.
     */
    private static final int HOMEONE_ACTION = 1002;
    @BindView(R.id.gv_home)
    NoScrollGridView gv_home;
    @BindView(R.id.refresh)
    SwipeRefresh refresh;
    @BindView(R.id.rl_seven)
    RelativeLayout rl_seven;
    @BindView(R.id.tv_title_home)
    TextView tv_title_home;
    @BindView(R.id.tv_content_home)
    TextView tv_content_home;

    /**
     * Ordinal labels assigned by index: item 0 gets the first label, item 1 the second, and so on.
     */
    private String[] step = new String[]{"第一步", "第二步", "第三步", "第四步", "第五步", "第六步", "第七步", "第八步", "第九步", "第十步"};
    private HomePresenter presenter;
    private HomeAdapter mAdapter;
    private ArrayList<HomeBean> list = new ArrayList<>();
    private ArrayList<PovertyBean> povertyBeanArrayList;
    /**
     * The id and title of the item shown in rl_seven, kept for that row's click handler.
     */
    private String id;
    private String title;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_seven_steps;
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case HOMEONE_ACTION:
                // Stopping the spinner is posted to the view's queue, matching how autoRefresh
                // starts it.
                refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
                list = baseListModel.getData();

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setStep(step[i]);
                }
                // With an odd count the last step is shown on its own full-width row
                if (list.size() % 2 != 0) {
                    // Example: seven items get labels one to seven, and the seventh fills rl_seven
                    // and is removed, leaving six grid cells. With six items the row is hidden and
                    // all six stay in the grid.
                    rl_seven.setVisibility(View.VISIBLE);
                    // Status "0", "1" and "2" each pick a background; any other value leaves the
                    // current one.
                    switch (list.get(list.size() - 1).getStatus()) {
                        case "0":
                            rl_seven.setBackgroundResource(R.drawable.home_shape1);
                            break;
                        case "1":
                            rl_seven.setBackgroundResource(R.drawable.home_shape5);
                            break;
                        case "2":
                            rl_seven.setBackgroundResource(R.drawable.home_shape6);
                            break;
                    }
                    tv_content_home.setText(list.get(list.size() - 1).getText());
                    tv_title_home.setText(list.get(list.size() - 1).getStep());
                    id = list.get(list.size() - 1).getId();
                    title = list.get(list.size() - 1).getText();

                    list.remove(list.size() - 1);
                } else {
                    rl_seven.setVisibility(View.GONE);
                }
                // Handing the new list to the adapter keeps grid positions aligned with the list
                // field, which the item click indexes.
                mAdapter.setList(list);
                break;
        }
    }

    @OnClick(R.id.rl_seven)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_seven:
                Intent intent = new Intent(Ac_Seven_Steps.this, Ac_Detail.class);
                intent.putExtra("title", title);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {
        initTitle("帮扶干部调查统计");
        presenter = new HomePresenter(this);
        refresh.setOnRefreshListener(this);
        autoRefresh();
        mAdapter = new HomeAdapter(this, list);
        gv_home.setAdapter(mAdapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Ac_Seven_Steps.this, Ac_Detail.class);
                // A grid cell passes its whole item as "homeBean", while the rl_seven row passes
                // only its title and id.
                intent.putExtra("homeBean", list.get(i));
                startActivity(intent);
            }
        });
    }

    private void autoRefresh() {
        // Posting defers showing the spinner until the view is attached and laid out.
        refresh.post(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(true);
            }
        });
        // setRefreshing does not fire the refresh listener, so the load is started by calling
        // onRefresh directly.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.oneHome(HOMEONE_ACTION);
    }


}
