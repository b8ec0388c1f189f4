/*
 * Screen that lists ads from the server in a vertical RecyclerView and opens a tapped ad's link in
 * WebDisActivity. initView creates the adapter over adsList. initData's callback later fills
 * adsList and notifies that adapter, so the adapter must exist before the reply arrives. A reply
 * with null data shows the empty-state layout instead of the list.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RvAdsAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AdsData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.callback.OnItemClickListener;

public class AdsActivity extends BaseActivity {


    @BindView(R.id.activity_ads)
    FrameLayout activityAds;
    @BindView(R.id.rv_ads)
    RecyclerView rvAds;
    @BindView(R.id.rl_no_ads)
    RelativeLayout rlNoAds;
    @BindView(R.id.tv_no_ads)
    TextView tvNoAds;
    /**
     * Shared by the adapter and the tap handler, so adapter positions index straight into this
     * list.
     */
    private List<AdsData.DataBean> adsList=new ArrayList<>();
    private RvAdsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads;
    }

    @Override
    public void initData() {
        showLoading("正在加载...");
        apiService.getAdsData().enqueue(new HttpCallback<BaseResponse<List<AdsData.DataBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<AdsData.DataBean>>> call, BaseResponse<List<AdsData.DataBean>> response) {
                // A non-null but empty list still hides the empty-state layout and leaves the list
                // blank.
                if (response.getData()!=null){
                    rlNoAds.setVisibility(View.GONE);
                    // Adds the items to the list the adapter already holds, then tells the adapter
                    // to redraw.
                    adsList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    rlNoAds.setVisibility(View.VISIBLE);
                }
                dismissLoading();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                Toast.makeText(AdsActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        rvAds.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        adapter=new RvAdsAdapter(context,adsList);
        rvAds.setAdapter(adapter);
    }
    @Override
    public void initListener() {
        rvAds.addOnItemTouchListener(new OnItemClickListener(rvAds) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The adapter position indexes adsList directly. The ad's link is passed to
                // WebDisActivity under the key jump_url.
                int position = viewHolder.getAdapterPosition();
                AdsData.DataBean adMsg =adsList.get(position);
                Intent intent = new Intent(AdsActivity.this.context, WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", adMsg.getLinkurl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
