package com.rendavia.ybsfqmrm.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseFragment;
import com.rendavia.ybsfqmrm.view.IconTextView;

/**
 * 每日一练的一页: 题目的范围/结果/用时, 所属视频, 题目内容(WebView), 上一题/下一题与进度.
 * 没有题目时只显示空白页"今日暂无练习题"(见布局).
 */
public class DoExerciseFragment extends BaseFragment {

    public TextView tvExerciseRange;
    public IconTextView iconExerciseRange;
    public RelativeLayout layoutExerciseRange;
    public TextView tvExerciseResult;
    public IconTextView iconExerciseResult;
    public RelativeLayout layoutExerciseResult;
    public TextView tvExerciseTime;
    public IconTextView iconExerciseTime;
    public RelativeLayout layoutExerciseTime;
    public LinearLayout layoutRangeChose;
    public View viewDivider1;
    public View viewDivider2;
    public View viewDivider3;
    public View viewDivider4;
    public TextView tvVideoTitle;
    public TextView tvExerciseInfo;
    public WebView webviewContent;
    public ScrollView scrollView;
    public Button btnLast;
    public TextView tvExerciseProgress;
    public Button btnNext;
    public RelativeLayout layoutButton;
    public TextView tvBlank;
    public FrameLayout layoutBlank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_do_exercise, container, false);
    }
}
