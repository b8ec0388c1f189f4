/*
 * Feeds a RecyclerView of tasks from one of two lists. The item count and row types come from the
 * standard task list whenever it has items, and from the super-coin list otherwise; each item's
 * level picks a title, second-level or third-level row. onBindViewHolder fills each row and hands
 * second- and third-level rows to bindButton, which turns a task's completion flag, claim id and
 * jump code into a button label, background and click action. A claim click goes through
 * requestClaim, which marks the row claimed and rebinds it after a successful response. Expandable
 * second-level rows only flip their arrow and report the change to an OnExpandListener supplied by
 * the caller.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.activity.OnlineRechargeActivity;
import com.rendavia.ybsfqmrm.activity.UserSettingActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.SingleTaskMessage;
import com.rendavia.ybsfqmrm.bean.StandardTaskBean;
import com.rendavia.ybsfqmrm.bean.SuperCoinTaskBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RetrofitClient;
import com.rendavia.ybsfqmrm.view.IconTextView;

import java.util.List;

import retrofit2.Call;

/**
 * Rv任务中心适配器
 */
public class RvTaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types come from a task's level: 1 gives TYPE_TITLE, 2 gives TYPE_SECOND, and every other
     * level, such as 0 or 4, gives TYPE_THIRD. onCreateViewHolder inflates one layout for each
     * type.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    /**
     * Decides which list onBindViewHolder reads from. updateData keeps it on the list
     * getItemViewType and getItemCount use, which always prefer a non-empty standardTasks.
     */
    public boolean isStandardList = true;//是否为普通列表

    /**
     * Both lists are the caller's own instances, kept by reference. updateData empties and refills
     * superCoinTasks in place, so it must be non-null and mutable whenever new super-coin data
     * arrives.
     */
    public List<StandardTaskBean> standardTasks;
    public List<SuperCoinTaskBean> superCoinTasks;
    /**
     * Supplies colours, drawables, strings and toasts, and starts the activities opened by button
     * clicks.
     */
    public Context context;
    /**
     * Stays null until setOnExpandListener is called; expandable rows check it for null on every
     * click.
     */
    public OnExpandListener onExpandListener;

    public RvTaskCenterAdapter(List<StandardTaskBean> standardTasks, List<SuperCoinTaskBean> superCoinTasks, Context context) {
        this.standardTasks = standardTasks;
        this.superCoinTasks = superCoinTasks;
        this.context = context;
    }

    /**
     * Picks the source list exactly as getItemCount does, so position always falls inside the list
     * that produced the count. With both lists empty it returns the default type, which
     * onCreateViewHolder does not handle, but getItemCount returns 0 then, so no row asks for it.
     */
    @Override
    public int getItemViewType(int position) {
        //是否为普通列表判断
        if (standardTasks == null || standardTasks.size() == 0) {
            //是超级币赚币列表

            if (superCoinTasks == null || superCoinTasks.size() == 0) {
                //两个列表都没有值，返回
                return super.getItemViewType(position);
            }
            //是超级币赚币列表
            if (superCoinTasks.get(position).getLevel() == 1) {
                return TYPE_TITLE;
            } else if (superCoinTasks.get(position).getLevel() == 2) {
                return TYPE_SECOND;
            } else {
                return TYPE_THIRD;
            }
        } else {
            //是普通列表
            if (standardTasks.get(position).getLevel() == 1) {
                return TYPE_TITLE;
            } else if (standardTasks.get(position).getLevel() == 2) {
                return TYPE_SECOND;
            } else {
                return TYPE_THIRD;
            }
        }
    }

    /**
     * Non-empty super-coin data sets isStandardList to false only while the held standardTasks is
     * empty, as getItemViewType and getItemCount show it then. Only the emptiness of
     * newStandardTasks is checked; rows come from the standardTasks list held since construction.
     */
    public void updateData(List<StandardTaskBean> newStandardTasks, List<SuperCoinTaskBean> newSuperCoinTasks) {
        // A null or empty newStandardTasks leaves isStandardList as it was at this step.
        if (newStandardTasks != null && newStandardTasks.size() != 0) {
            //请求到的普通列表不为空，展示为普通列表
            isStandardList = true;
        }

        if (newSuperCoinTasks != null && newSuperCoinTasks.size() != 0) {
            // Clearing and refilling keeps the adapter on the same list object, so any caller
            // holding that list sees the new contents. The list must not be null here.
            superCoinTasks.clear();
            superCoinTasks.addAll(newSuperCoinTasks);
            // Example: if the held standardTasks has 3 items, this gives true and rows keep coming
            // from standardTasks. If it is empty, this gives false and the 5 new super-coin tasks
            // become the 5 rows.
            isStandardList = standardTasks != null && standardTasks.size() != 0;
        }

        // A full refresh is used because both the item count and the row types may have changed.
        notifyDataSetChanged();
    }

    /**
     * Each view type gets its own layout and holder, and the holder's constructor binds its views.
     * Any other type returns null, and only the both-empty case of getItemViewType produces such a
     * type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_first_title, parent, false);
            return new FirstViewHolder(view);
        } else if (viewType == TYPE_SECOND) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_second, parent, false);
            return new SecondViewHolder(view);
        } else if (viewType == TYPE_THIRD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_third, parent, false);
            return new ThirdViewHolder(view);
        }
        return null;
    }

    /**
     * item数
     */
    @Override
    public int getItemCount() {
        //是否为普通列表判断
        if (standardTasks == null || standardTasks.size() == 0) {
            //是超级币赚币列表

            if (superCoinTasks == null || superCoinTasks.size() == 0) {
                //两个列表都没有值，返回
                return 0;
            }

            // Super-coin rows are counted only while standardTasks is null or empty, matching the
            // choice made in getItemViewType.
            return superCoinTasks.size();
        } else {
            //是普通列表
            return standardTasks.size();
        }
    }

    /**
     * The row type is recomputed from the data rather than taken from the holder, so the data must
     * still match the type the holder was created for, or the casts below fail. Title and
     * second-level rows read from the list chosen by isStandardList, while third-level rows always
     * read standardTasks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TITLE) {
            FirstViewHolder firstViewHolder = (FirstViewHolder) holder;
            if (isStandardList) {
                StandardTaskBean standardTaskBean = standardTasks.get(position);
                firstViewHolder.tvTitle.setText(standardTaskBean.getTitle());
            } else {
                SuperCoinTaskBean superCoinTaskBean = superCoinTasks.get(position);
                firstViewHolder.tvTitle.setText(superCoinTaskBean.getTitle());
            }
        } else if (getItemViewType(position) == TYPE_SECOND) {
            SecondViewHolder secondViewHolder = (SecondViewHolder) holder;
            if (isStandardList) {
                //该任务是一级标题
                StandardTaskBean standardTaskBean = standardTasks.get(position);
                secondViewHolder.tvTitle.setText(standardTaskBean.getTitle());
                secondViewHolder.ivCoin.setVisibility(View.VISIBLE);
                secondViewHolder.ivCoin.setImageResource(R.drawable.icon_integral);
                // The icon stays visible only when a description exists, and credits, when
                // present, replace the description text. Example: description "x" with credits "5"
                // shows "+5". A null description hides the icon and blanks the text even if
                // credits are set.
                if (standardTaskBean.getDescription() != null) {
                    //有描述
                    secondViewHolder.ivCoin.setVisibility(View.VISIBLE);
                    if (standardTaskBean.getCredits() != null) {
                        //有积分时优先展示积分
                        secondViewHolder.tvDesc.setText("+" + standardTaskBean.getCredits());
                    } else {
                        //展示描述
                        secondViewHolder.tvDesc.setText(standardTaskBean.getDescription());
                    }
                } else {
                    //没有描述，隐藏图标和文字
                    secondViewHolder.ivCoin.setVisibility(View.GONE);
                    // Blanking the text stops a recycled row from still showing the previous
                    // task's description.
                    secondViewHolder.tvDesc.setText("");
                }

                // Non-expandable rows get a status button from bindButton. The value from
                // getGet_ids is passed both as the claimed flag and as the id to send when
                // claiming.
                if (!standardTaskBean.getCanExpand()) {
                    //不可展开
                    secondViewHolder.itvBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                    //绑定按钮
                    bindButton(TYPE_SECOND, holder, standardTaskBean.getComplete(), standardTaskBean.getGet_ids(), standardTaskBean.getJump(), standardTaskBean.getGet_ids(), position);
                } else {
                    //可展开
                    if (standardTasks.get(position).getExpandFlag() == 1) {
                        //该标题处于展开状态
                        secondViewHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_up_arrow));
                    } else if (standardTasks.get(position).getExpandFlag() == 2) {
                        //该标题处于不展开状态
                        secondViewHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_down_arrow));
                    } else {
                        //异常
                        secondViewHolder.itvBtn.setText("异常");
                    }
                    // Expandable rows get a white button with grey text showing only an arrow. The
                    // arrow comes from expandFlag: 1 draws it up, 2 draws it down, and any other
                    // value shows a fallback label.
                    secondViewHolder.itvBtn.setTextColor(ContextCompat.getColor(context, R.color.bg_cc));
                    secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_rect_nomal));
                    // The click decides by comparing the button's current text with the up-arrow
                    // string, not by reading expandFlag, which it leaves unchanged. A later rebind
                    // therefore redraws the arrow from expandFlag again. Any text other than the
                    // up arrow, including the fallback label, counts as collapsed and switches to
                    // expanded.
                    secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (secondViewHolder.itvBtn.getText().equals(context.getResources().getString(R.string.icon_task_up_arrow))) {
                                //展开状态的向上箭头
                                secondViewHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_down_arrow));
                                //通知列表不展开（下级任务不可见）
                                if (onExpandListener != null) {
                                    // The position reported is the index captured when the row was
                                    // bound, not re-read at click time.
                                    onExpandListener.onExpandChanged(position, "noExpand");
                                }
                            } else {
                                //收起状态的下箭头
                                secondViewHolder.itvBtn.setText(context.getResources().getString(R.string.icon_task_up_arrow));
                                //通知列表展开（下级任务可见）
                                if (onExpandListener != null) {
                                    onExpandListener.onExpandChanged(position, "expand");
                                }
                            }

                        }
                    });
                }
            } else {
                //展示为超级币赚币列表

                SuperCoinTaskBean superCoinTaskBean = superCoinTasks.get(position);
                // Super-coin second-level rows always show the coin icon and go straight to
                // bindButton, with no expand handling.
                secondViewHolder.tvTitle.setText(superCoinTaskBean.getTitle());
                //展示超级币图标
                secondViewHolder.ivCoin.setVisibility(View.VISIBLE);
                secondViewHolder.ivCoin.setImageResource(R.drawable.icon_coin);

                //展示超级币
                if (superCoinTaskBean.getCoins().equals("0")) {
                    //超级币为“0”时展示描述
                    secondViewHolder.tvDesc.setText(superCoinTaskBean.getDescription());

                } else {
                    // equals is called on getCoins, so it must not be null. The exact string "0"
                    // shows the description, while any other value, such as "20", shows "+20".
                    secondViewHolder.tvDesc.setText("+" + superCoinTaskBean.getCoins());
                }
                //绑定按钮
                bindButton(TYPE_SECOND, holder, superCoinTaskBean.getComplete(), superCoinTaskBean.getGet_ids(), superCoinTaskBean.getJump(), superCoinTaskBean.getGet_ids(), position);
            }
        } else {
            // Third-level rows read standardTasks whatever the value of isStandardList.
            ThirdViewHolder thirdViewHolder = (ThirdViewHolder) holder;
            StandardTaskBean standardTaskBean = standardTasks.get(position);
            // Rows are shaded by indexFlag: even values such as 4 get the light grey background
            // and odd values such as 3 get white. Java's % keeps the sign, so -3 % 2 is -1 and is
            // treated as odd.
            if ((standardTaskBean.getIndexFlag() % 2) == 0) {
                thirdViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.font_f3f3f3));
            } else {
                thirdViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
            thirdViewHolder.tvTitle.setText(standardTaskBean.getTitle());
            thirdViewHolder.ivCoin.setVisibility(View.VISIBLE);
            thirdViewHolder.tvDesc.setText("+"+standardTaskBean.getCredits());
            // Same button path as second-level rows, but the third-level branch of bindButton also
            // handles jump code 6.
            bindButton(TYPE_THIRD, holder, standardTaskBean.getComplete(), standardTaskBean.getGet_ids(), standardTaskBean.getJump(), standardTaskBean.getGet_ids(), position);
        }
    }

    /**
     * 绑定按钮文字及点击事件
     * @param type 展示的按钮样式
     * @param viewHolder 该项视图
     * @param complete 是否完成 1--完成  其他--未完成
     * @param getIds 是否领取 0--已领取  非0--未领取(此时为该领取任务的id)
     * @param jump 跳去什么页面：1->完善资料 2->学习 3->分享 4->充值 5->购买 6->评论（进行中显示）
     * @param taskId 领取任务的id
     */
    private void bindButton(int type, RecyclerView.ViewHolder viewHolder, int complete, int getIds, int jump, int taskId, int position) {
        // Every branch below sets the text, background and listener together. Example: complete 1
        // with getIds 0 gives a grey claimed button with no action. Complete 1 with getIds 17
        // gives a yellow claim button that sends 17. Complete 0 with jump 4 gives the recharge
        // button whatever getIds holds.
        if (type==TYPE_SECOND){
            SecondViewHolder secondViewHolder = (SecondViewHolder) viewHolder;
            if (complete == 1){
                if (getIds==0){
                    //已领取
                    secondViewHolder.itvBtn.setText("已领取");
                    secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_grey_bg));
                    // Clearing the listener matters because holders are reused; without it a
                    // claimed row could still run the previous row's click action.
                    secondViewHolder.itvBtn.setOnClickListener(null);
                }else {
                    //未领取
                    secondViewHolder.itvBtn.setText("领取");
                    secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_yellow_bg));
                    // The claim type is fixed from isStandardList when the button is bound, not
                    // when it is clicked. Type 2 updates standardTasks on success and type 3
                    // updates superCoinTasks.
                    if (isStandardList){
                        //是普通列表
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestClaim(taskId,position,2);
                            }
                        });
                    }else {
                        //是超级币赚币列表
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestClaim(taskId,position,3);
                            }
                        });
                    }
                }
            }else {
                //进行中以及不能进行任务时
                switch (jump){
                    // Any jump code without its own case, including 6 for second-level rows, gives
                    // a grey button with no action.
                    default:
                        //其他情况，待完成
                        secondViewHolder.itvBtn.setText("待完成");
                        secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_grey_bg));
                        secondViewHolder.itvBtn.setOnClickListener(null);
                        break;
                    case 1:
                        //完善资料
                        secondViewHolder.itvBtn.setText("去完善");
                        secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到个人信息页面
                                Intent intent = new Intent(context, UserSettingActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        //去学习
                        secondViewHolder.itvBtn.setText("去学习");
                        secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到首页
                                Intent intent = new Intent(context, MainActivity.class);
                                // Cases 2 and 5 open the same MainActivity and differ only in the
                                // TabFragment extra, 1 here and 0 for case 5.
                                intent.putExtra("TabFragment", 1);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        //去分享
                        secondViewHolder.itvBtn.setText("去分享");
                        secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到推荐返利
                                Intent intent = new Intent(context, WebDisActivity.class);
                                Bundle bundle = new Bundle();
                                String shareUrl = "https://activity.example/shareRebates/#/";

                                // The page address reaches WebDisActivity inside the Bundle under
                                // the key "jump_url".
                                bundle.putString("jump_url", shareUrl);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 4:
                        //去充值
                        secondViewHolder.itvBtn.setText("去充值");
                        secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到充值页面
                                Intent intent = new Intent(context, OnlineRechargeActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 5:
                        //去购买
                        secondViewHolder.itvBtn.setText("去购买");
                        secondViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        secondViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到首页
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 0);
                                context.startActivity(intent);
                            }
                        });
                        break;
                }
            }
        }else {
            // The third-level branch repeats the second-level cases and adds jump 6. Its claim
            // button always uses type 2, so a successful claim updates standardTasks.
            ThirdViewHolder thirdViewHolder = (ThirdViewHolder) viewHolder;
            if (complete == 1){
                if (getIds==0){
                    //已领取
                    thirdViewHolder.itvBtn.setText("已领取");
                    thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_grey_bg));
                    thirdViewHolder.itvBtn.setOnClickListener(null);
                }else {
                    //未领取
                    thirdViewHolder.itvBtn.setText("领取");
                    thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_yellow_bg));

                    //是普通列表
                    thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestClaim(taskId,position,2);
                        }
                    });
                }
            }else {
                //进行中以及不能进行任务时
                switch (jump){
                    default:
                        //其他情况，待完成
                        thirdViewHolder.itvBtn.setText("待完成");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_grey_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(null);
                        break;
                    case 1:
                        //完善资料
                        thirdViewHolder.itvBtn.setText("去完善");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到个人信息页面
                                Intent intent = new Intent(context, UserSettingActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        //去学习
                        thirdViewHolder.itvBtn.setText("去学习");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到首页
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 1);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        //去分享
                        thirdViewHolder.itvBtn.setText("去分享");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到推荐返利
                                Intent intent = new Intent(context, WebDisActivity.class);
                                Bundle bundle = new Bundle();
                                String shareUrl = "https://activity.example/shareRebates/#/";

                                bundle.putString("jump_url", shareUrl);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 4:
                        //去充值
                        thirdViewHolder.itvBtn.setText("去充值");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到充值页面
                                Intent intent = new Intent(context, OnlineRechargeActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case 5:
                        //去购买
                        thirdViewHolder.itvBtn.setText("去购买");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到首页
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 0);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    // Jump 6 is handled only for third-level rows. Like case 2, it opens
                    // MainActivity with TabFragment 1.
                    case 6:
                        //去评论
                        thirdViewHolder.itvBtn.setText("去评论");
                        thirdViewHolder.itvBtn.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_task_blue_bg));
                        thirdViewHolder.itvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到首页
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("TabFragment", 1);
                                context.startActivity(intent);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * An inner holder whose annotated fields ButterKnife.bind fills through the matching
     * _ViewBinding class by resource id.
     */
    public class SecondViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_second_name)
        public TextView tvTitle;
        @BindView(R.id.iv_item_second_img)
        public ImageView ivCoin;
        @BindView(R.id.tv_item_second_desc)
        public TextView tvDesc;
        @BindView(R.id.itv_item_second_btn)
        public IconTextView itvBtn;
        @BindView(R.id.view_item_second_line)
        public View viewLine;

        public SecondViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // touches the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The title row holder has only a text field, which onBindViewHolder fills from either list.
     */
    public class FirstViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_task_first_title)
        public TextView tvTitle;

        public FirstViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The third-level holder has no divider field, unlike SecondViewHolder.
     */
    public class ThirdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_third_name)
        public TextView tvTitle;
        @BindView(R.id.iv_item_third_img)
        public ImageView ivCoin;
        @BindView(R.id.tv_item_third_desc)
        public TextView tvDesc;
        @BindView(R.id.itv_item_third_btn)
        public IconTextView itvBtn;

        public ThirdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 展开监听（只有一级标题项调用）
     */
    public interface OnExpandListener {
        /**
         * expandState is "expand" when the arrow turns up and "noExpand" when it turns down.
         * position is the row index captured at bind time.
         */
        void onExpandChanged(int position,String expandState);
    }

    /**
     * Can be set or replaced at any time. Each click reads this field when it fires, so rows that
     * are already bound use the newest listener.
     */
    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    /**
     * 请求任务领取认证
     */

    private void requestClaim(int taskId,int position,int taskType) {
        // taskId is the claim id sent to the server. The row at position is updated only after a
        // successful response.
        RetrofitClient.getAPIService()
                .getTaskMessage(taskId)
                .enqueue(new HttpCallback<BaseResponse<SingleTaskMessage>>() {
                    @Override
                    public void onError(int code, String message) {
                        // A failure changes no data, so the claim button stays active for another
                        // try.
                        Toast.makeText(context,"出现异常，请重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<SingleTaskMessage>> call, BaseResponse<SingleTaskMessage> response) {

                        //任务领取成功
                        String credits=null;
                        String coins=null;
                        // taskType 2 updates standardTasks and any other value updates
                        // superCoinTasks, in each case at the position captured when the button
                        // was bound.
                        if (taskType==2){
                            //普通任务
                            standardTasks.get(position).setGet_ids(0);
                            standardTasks.get(position).setComplete(1);
                            notifyItemChanged(position);
                        }else {
                            //超级币任务
                            superCoinTasks.get(position).setGet_ids(0);
                            superCoinTasks.get(position).setComplete(1);
                            notifyItemChanged(position);
                        }
                        credits = response.getData().getCredits();
                        coins = response.getData().getCoins();
                        //积分为0时提示超级币，否则提示积分
                        if ("0".equals(credits)) {
                            Toast.makeText(context,"超级币+"+coins,Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,"积分+"+credits,Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
