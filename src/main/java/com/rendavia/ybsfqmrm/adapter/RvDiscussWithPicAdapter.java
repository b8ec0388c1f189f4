/*
 * Shows course discussion comments in a RecyclerView, each row with an avatar, name, time,
 * optional text and picture, and reply and like counts. onCreateViewHolder inflates a row and
 * binds its views, and onBindViewHolder fills them from the comment at that position and attaches
 * click handlers. Tapping the picture opens a large-picture screen, and tapping the row opens the
 * comment's detail screen. Tapping the like icon sends a like request whose callback updates that
 * same holder and comment object. The isBuy flag, set by the owning screen, gates liking and is
 * passed on to the detail screen.
 */
package com.rendavia.ybsfqmrm.adapter;

import app.util.DateUtils;
import app.util.HtmlUtil;
import app.util.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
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
import com.rendavia.ybsfqmrm.activity.DiscussBigPicActivity;
import com.rendavia.ybsfqmrm.activity.DiscussDetailActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.VideoCommentBeanNew;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import app.util.RichTextHelper;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

import retrofit2.Call;

public class RvDiscussWithPicAdapter extends BaseRecyclerAdapter<VideoCommentBeanNew.DataBean, RvDiscussWithPicAdapter.ViewHolder> {

    /**
     * Read when a click happens, not when a row is bound, so a later setBuy takes effect for rows
     * already on screen.
     */
    public boolean isBuy;

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public RvDiscussWithPicAdapter(Context context, List<VideoCommentBeanNew.DataBean> data) {
        super(context, data);
    }

    /**
     * Whether more pages may follow the rows shown; the screen sets it with each page.
     */
    public boolean loadMore;

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Rebinds all rows from the shared data list without telling the list which rows changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoCommentBeanNew.DataBean item = data.get(position);
        ImageLoader.getInstance().displayAvatar(item.getAvatar(), holder.ivAvatar);
        // these paths are placeholders for comments without a picture
        if(item.getPicUrl() != null && !item.getPicUrl().equals("http://static.courses.example/uploads/0")
                && !item.getPicUrl().equals("http://static.courses.example/uploads/")) {
            holder.ivPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getPicUrl(), holder.ivPic, context);
        }else {
            holder.ivPic.setVisibility(View.GONE);
        }
        holder.tvName.setText(item.getNick());
        // create_time is parsed as a long, so it must hold only digits; DateUtils turns the number
        // into display text.
        holder.tvTime.setText(DateUtils.formatTime(Long.parseLong(item.getCreate_time())));
        String content = item.getContent();

        // An empty text hides the description view, so a picture-only comment leaves no blank gap;
        // otherwise the HTML-formatted text is set as rich text.
        if (content.equals("")) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
            RichTextHelper.setRichText(holder.tvDesc, HtmlUtil.formatContent(content), null, -1, -1);
        }

        // A reply count of "0" shows nothing rather than the digit, so "0" gives an empty label
        // and "3" gives "3".
        if (item.getReply().equals("0")) {
            holder.tvComment.setText("");
        } else {
            holder.tvComment.setText(item.getReply());
        }

        // With no likes the icon is unselected; otherwise it is selected only when the current
        // user's is_like flag is "1".
        if (item.getLike().equals("0")) {
            holder.tvLikes.setText("");
            holder.ivLikes.setSelected(false);
        } else {
            if (item.getIs_like().equals("1")) {
                holder.ivLikes.setSelected(true);
            } else {
                holder.ivLikes.setSelected(false);
            }
            holder.tvLikes.setText(item.getLike());
        }
        // A new listener is created on each bind, tying the like icon to this holder and this
        // comment.
        holder.ivLikes.setOnClickListener(new LikeClickListener(this, holder, item));

        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(context, DiscussBigPicActivity.class);
                    // The scene transition pairs the small picture with the big-picture screen's
                    // shared element through the transition name resource, and it needs context to
                    // be an Activity.
                    Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                            holder.ivPic, context.getString(R.string.transitionName_big_pic))
                            .toBundle();
                    // Both branches pass the picture address in the intent extras under the key
                    // imgUrl.
                    bundle.putString("imgUrl", item.getPicUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                } else {
                    Intent intent = new Intent(context, DiscussBigPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imgUrl", item.getPicUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscussDetailActivity.class);
                // The comment id is sent as an int, so getId must parse as a number.
                intent.putExtra("commentId", Integer.parseInt(item.getId()));
                intent.putExtra("isBuy", isBuy);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finishes a like request: both outcomes re-enable the icon, but only success marks it liked
     * and raises the count.
     */
    private static class LikeCallback extends HttpCallback<BaseResponse> {
        private final LikeClickListener listener;

        LikeCallback(LikeClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(int code, String msg) {
            listener.holder.ivLikes.setEnabled(true);
        }

        @Override
        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
            listener.holder.ivLikes.setEnabled(true);
            listener.holder.ivLikes.setSelected(true);
            listener.item.setIs_like("1");
            // The count is kept as a string and increased locally, so "4" becomes "5" and the row
            // shows the new total without reloading.
            listener.item.setLike(String.valueOf(Integer.parseInt(listener.item.getLike()) + 1));
            listener.holder.tvLikes.setText(listener.item.getLike());
        }
    }

    /**
     * Applies the purchase check and the already-liked check before any request is sent.
     */
    private static class LikeClickListener implements View.OnClickListener {
        private final RvDiscussWithPicAdapter adapter;
        private final ViewHolder holder;
        private final VideoCommentBeanNew.DataBean item;

        public LikeClickListener(RvDiscussWithPicAdapter adapter, ViewHolder holder, VideoCommentBeanNew.DataBean item) {
            this.adapter = adapter;
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (adapter.isBuy) {
                // A selected icon means this user already liked the comment, so a toast is shown
                // instead of another request.
                if (!holder.ivLikes.isSelected()) {
                    // The icon stays disabled until LikeCallback re-enables it, which stops
                    // repeated taps from sending duplicate requests.
                    holder.ivLikes.setEnabled(false);
                    RetrofitClient.getAPIService().commitCommentLike(
                            Integer.parseInt(item.getId()), 0)
                            .enqueue(new LikeCallback(this));
                } else {
                    Toast.makeText(adapter.context, "您已经点赞此评论，去其他评论看看吧~",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Users who have not bought the course only get a toast saying they cannot like
                // comments.
                Toast.makeText(adapter.context, "您尚未购买此课程，不能进行点赞", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because the list attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_discuss_with_pic_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_likes)
        public TextView tvLikes;
        @BindView(R.id.iv_likes)
        public ImageView ivLikes;
        @BindView(R.id.tv_comment)
        public TextView tvComment;
        @BindView(R.id.iv_comment)
        public ImageView ivComment;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.iv_pic)
        public ImageView ivPic;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row; the lookups are done by the
            // ViewHolder_ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
