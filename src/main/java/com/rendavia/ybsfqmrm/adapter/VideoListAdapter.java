/*
 * Binds each video of a course to a row and caches the row's views in a ViewHolder stored as its
 * tag. isBuy decides the extras: a bought course shows download state from VideoDownloadHelper and
 * an exercise count, and an unbought one only marks free videos. selectedPosition marks the
 * playing row. Row, download and exercise taps go to the listeners, each optional and skipped when
 * null. setBuyState and setSelectedPosition change state and redraw the whole list.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseListAdapter;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;

import java.util.List;

import app.util.VideoDownloadHelper;

/**
 * 课程目录: 每行一节视频, 标出正在播放的一节. 已购买时显示下载状态和本节习题进度, 未购买时只标出免费的节.
 */
public class VideoListAdapter extends BaseListAdapter<VideoDetailBean.VideosBean> {

    /**
     * Created once per adapter and asked on every bind whether each pl_id is downloaded or
     * downloading.
     */
    public VideoDownloadHelper downloadHelper;
    public boolean isBuy;
    /**
     * -1 means no row is playing, so no title starts out selected.
     */
    public int selectedPosition = -1;
    public PlayListener playListener;
    public DownloadListener downloadListener;
    public SelectListener selectListener;
    public FinishListener finishListener;

    public VideoListAdapter(Context context, List<VideoDetailBean.VideosBean> data) {
        super(context, data, R.layout.item_video_list_layout);
        this.downloadHelper = new VideoDownloadHelper(context);
    }

    @Override
    public void bindView(View row, final VideoDetailBean.VideosBean item, final int position) {
        // BaseListAdapter may pass back a reused row, so the holder cached in its tag is used when
        // present and a new one is made only for a fresh row.
        ViewHolder holder = (ViewHolder) row.getTag();
        if (holder == null) {
            holder = new ViewHolder(row);
            row.setTag(holder);
        }
        holder.tvTitle.setText(item.getTitle());
        holder.tvTitle.setSelected(position == selectedPosition);
        // The free tag shows only for an unbought course and only when isfree is "1"; once the
        // course is bought the tag is hidden on every row.
        holder.tvFree.setVisibility(!isBuy && "1".equals(item.getIsfree()) ? View.VISIBLE : View.GONE);
        if (isBuy) {
            holder.tvDownload.setVisibility(View.VISIBLE);
            // The checks run in order: downloaded first, then downloading with its percent, and
            // otherwise the plain download label.
            if (downloadHelper.isDownloaded(item.getPl_id())) {
                holder.tvDownload.setText("已下载");
            } else if (downloadHelper.isDownloading(item.getPl_id())) {
                holder.tvDownload.setText(downloadHelper.getDownloadInfo(item.getPl_id()).getPercent() + "%");
            } else {
                holder.tvDownload.setText("下载");
            }
            // A null question count means zero and hides the exercise link; otherwise the text is
            // parsed as an int, so "5" with 2 completed shows "练习 2/5".
            int questionNum = item.getQuestion_num() == null ? 0 : Integer.parseInt(item.getQuestion_num());
            if (questionNum > 0) {
                holder.tvExercise.setVisibility(View.VISIBLE);
                holder.tvExercise.setText("练习 " + item.getComplete_question() + "/" + questionNum);
            } else {
                holder.tvExercise.setVisibility(View.GONE);
            }
        } else {
            holder.tvDownload.setVisibility(View.GONE);
            holder.tvExercise.setVisibility(View.GONE);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再点一次正在播放的这一节: 不打断它; 点其他节: 换到那一节(未购买时只有免费节可换)
                if (position != selectedPosition) {
                    if (isBuy || "1".equals(item.getIsfree())) {
                        setSelectedPosition(position);
                    }
                    // The play listener is called for any other row, including a locked one whose
                    // selection did not move.
                    if (playListener != null) {
                        playListener.onVideoItemClick(position);
                    }
                }
            }
        });
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    // A row's download button always passes downloadAll as false.
                    downloadListener.onVideoSelected(position, false);
                }
            }
        });
        holder.tvExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener != null) {
                    finishListener.openExerciseAt(position);
                }
            }
        });
    }

    /**
     * A redraw is needed because the buy state changes which extras every row shows.
     */
    public void setBuyState(boolean isBuy) {
        this.isBuy = isBuy;
        notifyDataSetChanged();
    }

    /**
     * A row click also calls this, so selecting by tap and selecting from code redraw the same
     * way.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * 点了另一节.
     */
    public interface PlayListener {
        void onVideoItemClick(int position);
    }

    /**
     * 点了某一节的下载; downloadAll 为 true 时下载全部.
     */
    public interface DownloadListener {
        void onVideoSelected(int position, boolean downloadAll);
    }

    /**
     * 投屏面板开着时选了一节(目录的行不调用它).
     */
    public interface SelectListener {
        void onVideoSelected(int position);
    }

    /**
     * 点了某一节的习题.
     */
    public interface FinishListener {
        void openExerciseAt(int position);
    }

    /**
     * Holds the row's views so findViewById runs once per row view instead of on every bind.
     */
    public static class ViewHolder {
        public TextView tvTitle;
        public TextView tvFree;
        public TextView tvExercise;
        public TextView tvDownload;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_video_title);
            tvFree = (TextView) view.findViewById(R.id.tv_video_free);
            tvExercise = (TextView) view.findViewById(R.id.tv_video_exercise);
            tvDownload = (TextView) view.findViewById(R.id.tv_video_download);
        }
    }
}
