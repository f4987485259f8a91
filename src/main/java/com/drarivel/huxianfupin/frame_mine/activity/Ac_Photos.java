/*
 * Shows images full screen in a ViewPager, one PhotoFragment per URL, with a one-based
 * "current／total" counter. The URLs come from the launching intent: the "url" list is used when
 * present, otherwise "urlList". The "index" extra chooses the starting page and defaults to 0.
 * initView builds the fragments and then initViewPager attaches them and keeps the counter in step
 * with swipes.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.adapter.FragmentAdapter;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_mine.PhotoFragment;

import java.util.ArrayList;

/**查看大图
 */

public class Ac_Photos extends BaseActivity {
    @BindView(R.id.content)
    ViewPager content;
    @BindView(R.id.page)
    TextView page;
    private Intent intent;
    private int index;
    /**
     * The "url" extra. When it is null the pages and counter come from urlList instead; both
     * places check this same field to decide.
     */
    private ArrayList<String> list;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> urlList;

    private FragmentManager manager;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hides the status bar for the window so images can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.                LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_photos;
    }

    @Override
    public void initView() {
        intent = getIntent();
        index = intent.getIntExtra("index", 0);
        list = (ArrayList<String>) intent.getSerializableExtra("url");
        urlList = (ArrayList<String>)
                intent.getSerializableExtra("urlList");
        if (list == null) {
            // The counter is one-based, so index 2 with 5 URLs shows "3／5". Each URL is passed to
            // its fragment as the "url" argument.
            page.setText((index + 1) + "／" + urlList.size());
            for (int i = 0; i < urlList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("url", urlList.get(i));
                PhotoFragment photofragment = new PhotoFragment();
                photofragment.setArguments(bundle);
                fragments.add(photofragment);
            }
        } else {
            page.setText((index + 1) + "／" + list.size());
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("url", list.get(i));
                PhotoFragment photofragment = new PhotoFragment();
                photofragment.setArguments(bundle);
                fragments.add(photofragment);
            }
        }
        initViewPager();
    }

    private void initViewPager() {
        this.manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        content.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so once created every fragment is kept rather
        // than being destroyed and rebuilt on swipes.
        content.setOffscreenPageLimit(fragments.size());

        // The listener is added after the start page is set, so it gets no call for that page;
        // initView sets the first counter text for this reason.
        content.setCurrentItem(index);
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This uses the same list choice as initView; position 0 shows "1／n".
                if (list == null) {
                    page.setText((position + 1) + "／" + urlList.size());
                } else {
                    page.setText((position + 1) + "／" + list.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }
}
