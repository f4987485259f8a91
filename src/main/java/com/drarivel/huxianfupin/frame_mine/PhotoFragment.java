/*
 * Shows one image full-screen and closes the hosting activity when the root view is tapped.
 * initView reads the "url" string from the fragment arguments, passes it through
 * MyStringUtils.isHttpUrl, and hands the result to the shared ImageLoader with the application's
 * display options.
 */
package com.drarivel.huxianfupin.frame_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseFragment;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;

public class PhotoFragment extends BaseFragment{

    @BindView(R.id.root)
    View root;
    @BindView(R.id.photo)
    ImageView photo;
    private Bundle bundle;
    private String url;

    @Override
    public void initView() {
        bundle = getArguments();
        // The arguments must carry a "url" string, because the bundle is read here without a
        // check.
        url = bundle.getString("url");
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(url), photo,
                HuxianAppApplication.getInstance().getOptions());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes the whole activity, not just this fragment, so dismissing the
                // photo closes the screen that hosts it.
                mContext.finish();
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentViewId(Bundle save) {
        return R.layout.photofragment;
    }

    @Override
    public void onSuccess(BaseModel model, int action) {

    }

    @Override
    public void onSuccess(BaseListModel model, int action) {

    }
}
