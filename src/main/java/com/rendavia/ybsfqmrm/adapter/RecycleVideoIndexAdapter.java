/*
 * Lists video index entries in a RecyclerView where one entry at a time is flagged selected.
 * Binding and taps both go through selectHolder. It keeps the selected flags in data in step,
 * turns off the previously selected text view and reports the new choice to an optional listener.
 * selectedView is the only state shared between calls, and it carries the visible selection from
 * one bind or click to the next.
 */
package com.rendavia.ybsfqmrm.adapter;

import app.util.DensityUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavia.ybsfqmrm.R;

import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseRecyclerAdapter;

public class RecycleVideoIndexAdapter extends BaseRecyclerAdapter<RecycleVideoIndexAdapter.VideoIndexItem, RecycleVideoIndexAdapter.ViewHolder> {

    /**
     * The text view most recently shown selected. It is null until the first selection, and that
     * null lets selectHolder fire even for an item already flagged selected.
     */
    public View selectedView;
    /**
     * Optional. When it is null, selections still update flags and views, but no callback runs.
     */
    public VideoIndexSelectListener listener;

    public RecycleVideoIndexAdapter(Context context, List<VideoIndexItem> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_index_item_layout, parent, false);//xml转为view
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoIndexItem item = data.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
        // Only the first item gets a 13.5dp left margin; every other position is reset to 0
        // because holders are reused. The params object is changed in place.
        if (position == 0) {
            layoutParams.leftMargin = (DensityUtils.dp2px(context, 13.5f));
        } else {
            layoutParams.leftMargin = (DensityUtils.dp2px(context, 0f));
        }
        // An item marked selected goes through selectHolder, so binding it fires the listener
        // when no entry has been shown selected yet.
        if (item.isSelected()) {
            selectHolder(holder, item);
        } else {
            // Clears any selected state a reused holder carries over from an earlier item.
            holder.tvVideoIndex.setSelected(false);
        }
        holder.tvVideoIndex.setText(item.getTitle());
        // The click listener is replaced on each bind, so a tap always acts on the holder and item
        // of the latest bind.
        holder.tvVideoIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHolder(holder, item);
            }
        });
    }

    /**
     * Deselects the previous view, marks only this item selected in the data and notifies the
     * listener only when the selection changes. Tapping the entry that is already selected
     * changes nothing visible.
     */
    private void selectHolder(ViewHolder holder, VideoIndexItem item) {
        // Example: A is flagged selected and B is not. Binding A while selectedView is null passes
        // this test, sets A true and B false, and notifies with A's holder. Tapping B passes
        // because B is unselected, turns A's text off and notifies. Tapping B again fails both
        // tests and only reasserts the view state.
        if (!item.isSelected() || selectedView == null) {//不是当前选中项，才执行回调（采用多选一）
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            for (VideoIndexItem other : data) {
                other.setSelected(other == item);
            }
            if (listener != null) {
                listener.onIndexSelected(holder);
            }
        }
        // Runs whether or not the callback fired, so the tapped or bound view always ends up
        // selected and becomes selectedView.
        holder.tvVideoIndex.setSelected(true);
        selectedView = holder.tvVideoIndex;
    }

    public void setListener(VideoIndexSelectListener listener) {
        this.listener = listener;
    }

    public interface VideoIndexSelectListener {
        void onIndexSelected(ViewHolder holder);
    }

    /**
     * An inner, non-static class, so creating one needs an adapter instance, as in adapter.new
     * VideoIndexItem(). New items start unselected with a null title.
     */
    public class VideoIndexItem {
        public boolean selected;
        public String title;

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_video_index)
        public TextView tvVideoIndex;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
