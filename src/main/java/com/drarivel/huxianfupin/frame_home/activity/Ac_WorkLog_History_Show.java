/*
 * Read-only detail screen for one work-log entry passed in the "workBean" extra. It shows the
 * entry's text and two grids, one of photos and one of video thumbnails. Each field of the bean is
 * turned into a list by the inherited cuttingArray. Tapping a photo opens Ac_Photos with the whole
 * photo list and the tapped index. Tapping a thumbnail plays the video at the same position in the
 * video list. The server callbacks are empty because this screen makes no requests.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.Ac_VideoPlay;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.frame_home.adapter.WorkLogImageAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.WorkLogVideoImageAdapter;
import com.drarivel.huxianfupin.frame_home.model.WorkLogBean;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Photos;

import java.util.ArrayList;

public class Ac_WorkLog_History_Show extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.gv_photos)
    NoScrollGridView gv_photos;
    @BindView(R.id.gv_video)
    NoScrollGridView gv_video;
    private WorkLogBean bean;
    private WorkLogImageAdapter adapter;
    private WorkLogVideoImageAdapter videoAdapter;
    private ArrayList<String> imagePath;
    private ArrayList<String> videoImagePath;
    private ArrayList<String> videoPath;

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_work_log_history_show;
    }

    @Override
    public void initView() {
        initTitle("详情");
        bean = (WorkLogBean) getIntent().getSerializableExtra("workBean");
        // Only the text setter is guarded by this check. String concatenation shows "null" if
        // getText returns null.
        if(bean!=null){
            tv_content.setText(""+bean.getText());
        }

        adapter = new WorkLogImageAdapter(mContext);
        videoAdapter = new WorkLogVideoImageAdapter(mContext);
        // Three lists come from the bean. imagePath feeds the photo grid and viewer,
        // videoImagePath feeds the thumbnail grid, and videoPath is used only for playback.
        imagePath = cuttingArray(bean.getImages());
        videoImagePath = cuttingArray(bean.getVideoImage());
        videoPath = cuttingArray(bean.getVideo());
        adapter.setImages(imagePath);
        videoAdapter.setImages(videoImagePath);

        gv_photos.setAdapter(adapter);
        gv_video.setAdapter(videoAdapter);

        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, Ac_Photos.class);
                // The full path list and the tapped position are both sent, so the viewer receives
                // every photo along with which one was tapped.
                intent.putExtra("url",imagePath);
                intent.putExtra("index",i);
                startActivity(intent);
            }
        });

        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext, Ac_VideoPlay.class);
                // The grid shows thumbnails, but the tapped position indexes videoPath. This
                // relies on the thumbnail list and the video list being in the same order.
                intent.putExtra("video",videoPath.get(i));
                startActivity(intent);
            }
        });
    }


}
