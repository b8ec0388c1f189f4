/*
 * Shows the user's most recently watched video and reopens it on tap. initData asks apiService for
 * the last viewed item and stores it in lastSee. The click handler reads lastSee to open
 * VideoDetailActivity with that chapter and video. It does nothing until a record with a non-zero
 * have flag has arrived.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.LastVideoSeeData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import retrofit2.Call;

/**
 * 观看历史: 显示最近一次观看的视频, 点击继续观看.
 */
public class VideoHistoryActivity extends BaseActivity {
    public TextView tvHistory;
    /**
     * Null until the request succeeds; the click handler checks it on every tap.
     */
    public LastVideoSeeData lastSee;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    public void initView() {
        tvHistory = (TextView) findViewById(R.id.tv_history);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the response arrives, or after the server reports have as 0,
                // are ignored.
                if (lastSee == null || lastSee.getHave() == 0) {
                    return;
                }
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // Both ids are turned into strings before going into the bundle under cid and vid.
                bundle.putString("cid", String.valueOf(lastSee.getChapter_id()));
                bundle.putString("vid", String.valueOf(lastSee.getVideo_id()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                // Stored before the text is set, so any tap from this point on can use the record.
                lastSee = response.getData();
                if (lastSee.getHave() != 0) {
                    tvHistory.setText("《" + lastSee.getVideo_title() + "》");
                } else {
                    tvHistory.setText("暂无观看记录");
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure lastSee keeps its previous value and the server message is shown. The
                // text view keeps whatever it already showed.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
