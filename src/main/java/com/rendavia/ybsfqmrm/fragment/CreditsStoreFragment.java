/*
 * Runs a credits store screen: a two-column grid of gifts fetched page by page and sortable by one
 * of three keys, under a header showing redeemable credits and address count. Every request goes
 * through loadGifts with the params map. loadData and applySort build a fresh map holding one sort
 * key plus "page", while load-more and the first pull-down only change "page" in the current map.
 * Replies that carry products add them to the adapter, and a page-1 reply also refreshes the
 * header figures and sets dataLoaded. The three sort buttons share the order fields, so choosing a
 * new key resets the other two to default.
 */
package com.rendavia.ybsfqmrm.fragment;

import app.util.ListDividerDecoration;
import app.util.DensityUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.ExchangeHistoryActivity;
import com.rendavia.ybsfqmrm.activity.GoodsDetailActivity;
import com.rendavia.ybsfqmrm.activity.MyAddressActivity;
import com.rendavia.ybsfqmrm.adapter.RvCreditsStoreAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CreditsGiftBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;

import app.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

import com.rendavia.ybsfqmrm.callback.OnItemClickListener;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;

public class CreditsStoreFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, FragmentCallback {
    /**
     * These values are sent as the value of the chosen sort key, and each button keeps its own in
     * shelfOrder, priceOrder or exchangeOrder.
     */
    public static final int ORDER_DEFAULT = 0;
    public static final int ORDER_ASC = 1;
    public static final int ORDER_DESC = 2;
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.tv_header_right)
    public TextView tvHeaderRight;
    @BindView(R.id.tv_can_exchange_credits)
    public TextView tvCanExchangeCredits;
    @BindView(R.id.tv_addrs_num)
    public TextView tvAddrsNum;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.rl_topbar)
    public RelativeLayout rlTopbar;
    @BindView(R.id.ll_shelf_time)
    public LinearLayout llShelfTime;
    @BindView(R.id.iv_order1)
    public ImageView ivOrder1;
    @BindView(R.id.ll_credit_need)
    public LinearLayout llCreditNeed;
    @BindView(R.id.iv_order2)
    public ImageView ivOrder2;
    @BindView(R.id.ll_exchange_num)
    public LinearLayout llExchangeNum;
    @BindView(R.id.iv_order3)
    public ImageView ivOrder3;
    @BindView(R.id.can_content_view)
    public RecyclerView rv;
    @BindView(R.id.can_refresh_footer)
    public RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    public RvCreditsStoreAdapter adapter;
    /**
     * Taken from the latest page-1 reply and passed to the gift detail screen when an item is
     * tapped.
     */
    public int credits;//可兑换积分数
    /**
     * Page number sent under "page". applySort and loadData set it back to 1, and each load-more
     * adds one.
     */
    public int page = 1;
    //0默认,1升序,2降序
    public int shelfOrder = ORDER_DEFAULT;
    public int priceOrder = ORDER_DEFAULT;
    public int exchangeOrder = ORDER_DEFAULT;
    public int shelfPage = 1;
    public int pricePage = 1;
    public int exchangePage = 1;
    /**
     * A sort change replaces this with a new map instead of clearing it in place, because
     * loadGifts detects stale replies by comparing map identity. Load-more and the first pull-down
     * only overwrite "page" in the same map.
     */
    public HashMap<String, Integer> params;
    /**
     * Set by the first successful page-1 response. After that, pull-down no longer sends a request
     * and only calls crlRefresh.refreshComplete().
     */
    public boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_credits_store, container, false);
    }

    @Override
    public void initView(View rootView) {
        // The top bar extends under the status bar, so its height is the status bar height plus
        // 70dp converted to pixels.
        int statusBarHigh = StatusBarUtil.getStatusBarHeight(context);
        int height = statusBarHigh + DensityUtils.dp2px(context, 70.0F);
        rlTopbar.getLayoutParams().height = height;

        params = new HashMap<>();
        adapter = new RvCreditsStoreAdapter(context);
        // Two columns that scroll vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);

        rv.setLayoutManager(layoutManager);

        rv.addItemDecoration(
                new ListDividerDecoration(
                        context,
                        1,
                        DensityUtils.dp2px(context, 15.0F),
                        Color.parseColor("#f1f3f9")));
        rv.setAdapter(adapter);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        crlRefresh.setRefreshBackgroundColor(ContextCompat.getColor(context, R.color.bg_f0f1f6));
        crlRefresh.setLoadMoreBackgroundColor(ContextCompat.getColor(context, R.color.bg_f0f1f6));
    }

    @Override
    public void initListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        rv.addOnItemTouchListener(new OnItemClickListener(rv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position indexes adapter.getData(), so the tapped cell maps to the
                // product whose pid is passed on.
                int position = vh.getAdapterPosition();
                CreditsGiftBean.ProductsBean product =
                        adapter.getData().get(position);
                Toast.makeText(context, "click", Toast.LENGTH_SHORT);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("pid", product.getPid());
                // The credit count is sent under the key "cridits" alongside the pid, and the
                // screen is started for a result with request code 1.
                intent.putExtra("cridits", credits);
                startActivityForResult(intent, 1);
            }
        });
        tvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExchangeHistoryActivity.class);
                startActivity(intent);
            }
        });
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyAddressActivity.class);
                startActivity(intent);
            }
        });
        llShelfTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sort button cycles from default to ascending to descending, then back to
                // ascending. Only leaving default resets the other buttons' icons and orders. For
                // example, with shelf ascending after loadData, one tap sends "new"=2 and the next
                // tap sends "new"=1.
                switch (shelfOrder) {
                    case ORDER_DEFAULT:
                        ivOrder1.setImageResource(R.mipmap.icon_rank_up);
                        ivOrder2.setImageResource(R.mipmap.credits_order);
                        ivOrder3.setImageResource(R.mipmap.credits_order);
                        shelfOrder = ORDER_ASC;
                        priceOrder = ORDER_DEFAULT;
                        exchangeOrder = ORDER_DEFAULT;
                        page = shelfPage;
                        applySort("new", shelfOrder);
                        break;
                    case ORDER_ASC:
                        ivOrder1.setImageResource(R.mipmap.icon_rank_down);
                        shelfOrder = ORDER_DESC;
                        applySort("new", shelfOrder);
                        break;
                    case ORDER_DESC:
                        ivOrder1.setImageResource(R.mipmap.icon_rank_up);
                        shelfOrder = ORDER_ASC;
                        applySort("new", shelfOrder);
                        break;
                }
            }
        });

        llCreditNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (priceOrder) {
                    case ORDER_DEFAULT:
                        ivOrder2.setImageResource(R.mipmap.icon_rank_up);
                        ivOrder1.setImageResource(R.mipmap.credits_order);
                        ivOrder3.setImageResource(R.mipmap.credits_order);
                        priceOrder = ORDER_ASC;
                        shelfOrder = ORDER_DEFAULT;
                        exchangeOrder = ORDER_DEFAULT;
                        page = pricePage;
                        applySort("price_order", priceOrder);
                        break;
                    case ORDER_ASC:
                        ivOrder2.setImageResource(R.mipmap.icon_rank_down);
                        priceOrder = ORDER_DESC;
                        applySort("price_order", priceOrder);
                        break;
                    case ORDER_DESC:
                        ivOrder2.setImageResource(R.mipmap.icon_rank_up);
                        priceOrder = ORDER_ASC;
                        applySort("price_order", priceOrder);
                        break;
                }
            }
        });

        llExchangeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (exchangeOrder) {
                    case ORDER_DEFAULT:
                        ivOrder3.setImageResource(R.mipmap.icon_rank_up);
                        ivOrder1.setImageResource(R.mipmap.credits_order);
                        ivOrder2.setImageResource(R.mipmap.credits_order);
                        shelfOrder = ORDER_DEFAULT;
                        priceOrder = ORDER_DEFAULT;
                        exchangeOrder = ORDER_ASC;
                        page = exchangePage;
                        applySort("exchange", exchangeOrder);
                        break;
                    case ORDER_ASC:
                        ivOrder3.setImageResource(R.mipmap.icon_rank_down);
                        exchangeOrder = ORDER_DESC;
                        applySort("exchange", exchangeOrder);
                        break;
                    case ORDER_DESC:
                        ivOrder3.setImageResource(R.mipmap.icon_rank_up);
                        // The request is sent as ascending before exchangeOrder is updated, which
                        // gives the same result as the order used by the other two buttons.
                        applySort("exchange", ORDER_ASC);
                        exchangeOrder = ORDER_ASC;
                        break;
                }
            }
        });
    }

    /**
     * Drops the shown gifts and starts again from page 1 with a map holding only the chosen key,
     * so the previous sort key is no longer sent. For example, applySort("price_order", 2)
     * requests {price_order=2, page=1}. The list then scrolls back to its first item.
     */
    private void applySort(String filter, int order) {
        adapter.clearData();
        params = new HashMap<>();
        params.put(filter, order);
        page = 1;
        params.put("page", page);
        loadGifts(params);
        rv.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // Until a page-1 reply has arrived, pull-down re-requests page 1 with the current sort
        // key.
        if (!dataLoaded) {
            page = 1;
            params.put("page", page);
            loadGifts(params);
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1000);
        crlRefresh.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and the same map is reused, so the reply passes the
        // identity check in loadGifts. For example, after page 1 the next load-more sends page 2
        // with the same sort key.
        page++;
        params.put("page", page);
        loadGifts(params);
    }

    @Override
    public void loadData() {
        // Resets to the default view: shelf time ascending with its icon highlighted and the other
        // icons neutral, gifts cleared, and {new=1, page=1} requested.
        ivOrder1.setImageResource(R.mipmap.icon_rank_up);
        ivOrder2.setImageResource(R.mipmap.credits_order);
        ivOrder3.setImageResource(R.mipmap.credits_order);
        shelfOrder = ORDER_ASC;
        priceOrder = ORDER_DEFAULT;
        exchangeOrder = ORDER_DEFAULT;
        adapter.clearData();
        page = 1;
        params = new HashMap<>();
        params.put("new", ORDER_ASC);
        params.put("page", page);
        loadGifts(params);
    }

    /**
     * Every caller puts "page" into the map before calling, and onSuccess relies on this when it
     * unboxes that value for the page-1 check.
     */
    public void loadGifts(Map<String, Integer> params) {
        apiService.getCreditsStore(params).enqueue(new HttpCallback<BaseResponse<CreditsGiftBean>>() {

            @Override
            public void onError(int code, String message) {
                // refreshComplete() and loadMoreComplete() are both called on error and on success, whichever of refresh or
                // load-more started the request.
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CreditsGiftBean>> call, BaseResponse<CreditsGiftBean> response) {
                // A reply for a sort that has since been replaced is dropped; the new one follows.
                if (params != CreditsStoreFragment.this.params) {
                    return;
                }
                final CreditsGiftBean data = response.getData();
                if (null != data) {
                    // A null or empty product list leaves the grid unchanged. Otherwise the image
                    // path from the same reply is set before the products are added.
                    if (data.getProducts() != null && data.getProducts().size() != 0) {
                        adapter.setImagePath(response.getData().getImage_path());

                        adapter.addData(response.getData().getProducts());
                        adapter.notifyDataSetChanged();
                    }
                    // Only the page-1 reply updates the header credits and address count, so later
                    // pages leave them as they are.
                    if (params.get("page") == 1) {
                        credits = data.getCredits();
                        tvCanExchangeCredits.setText(credits + "");
                        tvAddrsNum.setText(data.getAddress_counts() + "");
                        dataLoaded = true;
                    }
                }

                // A missing or empty page posts the no-more-items toast one second later, while
                // the refresh and load-more indicators close at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.getProducts() == null || data.getProducts().size() == 0) {
                            Toast.makeText(context,"已无更多", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Each call with true runs loadData, which resets sorting and reloads page 1, so the grid
        // and header are rebuilt each time the fragment becomes visible.
        if (isVisibleToUser) {
            loadData();
        }

    }
}
