/*
 * Shows one question per page inside a ViewPager built by page(), and gets the question list, the
 * mode and paging from the hosting activity through Host. initView picks the question by the index
 * argument, seeds choice and right from the stored answer unless reviewing, and renders HTML into
 * the WebView. A tap in that HTML reaches answer() through ExerciseJsBridge on the UI thread.
 * answer() submits the choice; on success it redraws the page and notifies the host, and on error
 * it clears choice so the question can be tried again. The hosting activity must implement Host,
 * or the casts throw ClassCastException.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseFragment;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ExerciseData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import app.util.BaseJavascriptInterface;
import retrofit2.Call;

/**
 * 做题的一页, 一道题: 所属视频的标题, 题号与题型, webviewContent 中的题干与选项. 网页通过 JS 接口
 * android.choose(选项字母) 交回选择, 随即提交; 之后网页显示对错和正确答案. 上一题/下一题由宿主翻页,
 * 没答的题不能进入下一题. 没有题目时只显示空白页. 范围/结果/时间筛选栏没有用到, 隐藏在布局中.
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

    /**
     * Stays null on the blank page or when index is past the list; initListener and answer return
     * early in that case.
     */
    public ExerciseData.QuestionBean question;
    /**
     * Zero-based position in the host's list, shown to the user as index + 1.
     */
    public int index;
    /**
     * 本页的作答: 提交中或已提交的选择, 及提交后得知的正确答案. 已答的题(复习除外)从服务器的作答开始.
     */
    public String choice;
    /**
     * Correct answer from the server or from the stored question. When it is non-null, showPage
     * prints the right or wrong verdict instead of the previous attempt.
     */
    public String right;
    public ExerciseJsBridge jsBridge;

    /**
     * 一页一题翻页做题的页面.
     */
    public interface Host {
        List<ExerciseData.QuestionBean> getQuestions();

        /**
         * 1 为每日一练
         */
        int getDaily();

        /**
         * 复习: 显示上次的作答, 可以再答一次(不再记入进度)
         */
        boolean isReview();

        /**
         * 翻到第 index 题; index 等于题数表示做完了
         */
        void turnTo(int index);

        /**
         * Called only after a successful submission, with the server's AnswerBean.
         */
        void onAnswered(ExerciseData.AnswerBean answer);
    }

    /**
     * 题目网页的 JS 接口, 以 "android" 之名注入. 网页调用在 JS 线程上, 转到界面线程执行.
     */
    public class ExerciseJsBridge extends BaseJavascriptInterface {

        public ExerciseJsBridge(Context context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public void choose(final String letter) {
            // answer() changes choice and later redraws the WebView, so it is posted to the view's
            // thread rather than run on the JavaScript bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    answer(letter);
                }
            });
        }
    }

    /**
     * Only the index goes into the arguments. The question itself is read from Host in initView,
     * so a recreated fragment picks up the host's current list.
     */
    public static DoExerciseFragment newInstance(int index) {
        DoExerciseFragment fragment = new DoExerciseFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 给 count 道题各建一页放进 pager, 没有题时放一页空白.
     */
    public static List<DoExerciseFragment> page(FragmentActivity activity, ViewPager pager, int count) {
        final List<DoExerciseFragment> pages = new ArrayList<>();
        // Math.max keeps at least one page. With count 0, one fragment with index 0 is added;
        // initView then finds no question and leaves the blank layout showing.
        for (int i = 0; i < Math.max(count, 1); i++) {
            pages.add(newInstance(i));
        }
        // The returned list and the adapter hold the same fragment instances, so the caller can
        // reach a page by its position.
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        return pages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_do_exercise, container, false);
    }

    @Override
    public void initView(View view) {
        Host host = (Host) getActivity();
        List<ExerciseData.QuestionBean> questions = host.getQuestions();
        index = getArguments().getInt("index");
        // A null list, or an index at or past its size (the single page made for 0 questions),
        // leaves question null. The blank layout stays visible and no bridge is installed.
        if (questions == null || index >= questions.size()) {
            return;
        }
        question = questions.get(index);
        // In review mode choice and right stay null, so the page starts unanswered and a new tap
        // is accepted. Otherwise a stored answer sets choice, and answer() then ignores taps.
        if (!host.isReview()) {
            choice = question.answer;
            right = question.right;
        }
        layoutBlank.setVisibility(View.GONE);
        tvVideoTitle.setText(question.title);
        tvExerciseInfo.setText("第" + (index + 1) + "题  " + question.type);
        // For example, index 2 of 5 questions shows 第3题 and 3/5.
        tvExerciseProgress.setText((index + 1) + "/" + questions.size());
        // On the last page the next button reads 完成, and its turnTo(size) tells the host the set
        // is done: with 5 questions, index 4 calls turnTo(5).
        btnLast.setEnabled(index > 0);
        btnNext.setText(index == questions.size() - 1 ? "完成" : "下一题");
        jsBridge = new ExerciseJsBridge(context, webviewContent);
        // JavaScript must be on for the onclick handlers, and the bridge is registered under
        // android before showPage loads the HTML that calls it.
        webviewContent.getSettings().setJavaScriptEnabled(true);
        webviewContent.addJavascriptInterface(jsBridge, "android");
        showPage();
    }

    @Override
    public void initListener() {
        if (question == null) {
            return;
        }
        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Host) getActivity()).turnTo(index - 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated on question.answer, not choice. While a submission is pending, choice is
                // set but question.answer is not, so next stays blocked until a first answer is
                // confirmed.
                if (question.answer == null) {
                    Toast.makeText(context, "请先选择答案", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((Host) getActivity()).turnTo(index + 1);
            }
        });
    }

    /**
     * 题干与选项(点选项调用 android.choose); 作答后标出所选的一项和对错, 答错时给出正确答案.
     */
    public void showPage() {
        StringBuilder html = new StringBuilder("<html><body><p>").append(question.content).append("</p>");
        for (String item : question.choices) {
            // The first character of each item is its letter: "B. 42" gives B, which choose()
            // sends back and which is compared with choice and right. Each item must be non-empty.
            String letter = item.substring(0, 1);
            html.append("<p onclick=\"android.choose('").append(letter).append("')\">").append(item)
                    .append(letter.equals(choice) ? " (你的选择)" : "").append("</p>");
        }
        // A known result wins. With right B, choice B prints 回答正确 and choice C prints the wrong
        // message naming B. Without a result, a stored answer is shown as the previous attempt.
        if (right != null) {
            html.append(right.equals(choice) ? "<p style=\"color:#1AAD19\">回答正确</p>"
                    : "<p style=\"color:#FF4E4E\">回答错误，正确答案：" + right + "</p>");
        } else if (question.answer != null) {
            html.append("<p>上次作答：").append(question.answer).append("</p>");
        }
        // Rebuilds and reloads the whole page on each call, which is why it can simply be run
        // again after an answer to redraw the state.
        webviewContent.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "utf-8", null);
    }

    /**
     * 网页上选了一项: 没答过(复习时本页还没答)就提交, 首次作答记进题目, 以便翻回来时仍显示.
     */
    public void answer(final String letter) {
        // choice != null rejects a second submission, including repeated taps while a request is
        // still in flight.
        if (question == null || choice != null) {
            return;
        }
        // Set before the request so duplicate taps are ignored; onError resets it to allow a
        // retry.
        choice = letter;
        // getDaily() is sent along, with 1 marking daily practice as Host documents.
        apiService.postExerciseAnswer(question.id, letter, ((Host) getActivity()).getDaily())
                .enqueue(new HttpCallback<BaseResponse<ExerciseData.AnswerBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<ExerciseData.AnswerBean>> call, BaseResponse<ExerciseData.AnswerBean> response) {
                        ExerciseData.AnswerBean result = response.getData();
                        // right is updated on every success, so the verdict shows even when this
                        // is not the first answer.
                        right = result.right;
                        // Only a first answer (first == 1) is copied into question. A retry in
                        // review mode therefore leaves the stored answer and the next-button gate
                        // unchanged.
                        if (result.first == 1) {
                            question.answer = letter;
                            question.right = result.right;
                        }
                        // The toast appears only when the server awards a positive credit amount.
                        if (result.credits > 0) {
                            Toast.makeText(context, "练习完成，积分 +" + result.credits, Toast.LENGTH_SHORT).show();
                        }
                        // Skips the redraw when webviewContent is null, and skips the host call
                        // when getActivity() returns null because the fragment is detached.
                        if (webviewContent != null) {
                            showPage();
                        }
                        if (getActivity() != null) {
                            ((Host) getActivity()).onAnswered(result);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Clearing choice lets the user tap again. The page never showed the
                        // pending choice, because showPage is not called until a success.
                        choice = null;
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
