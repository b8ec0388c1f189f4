/*
 * Holds one exercise result: a list of questions plus integer counters, with one nested type for a
 * single question and one for the outcome of submitting an answer.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

/**
 * 练习题. getExerciseData 返回一套练习(一节视频的题, 或课程综合练习即全课各节的题)的 questions;
 * getExerciseOnceDay 返回今天的每日一练, 另带练习状态: 连续天数、累计做题数、排名、积分, 以及今天增加的题数、名次和积分.
 */
public class ExerciseData {

    public List<QuestionBean> questions;
    public int continue_days;
    public int count;
    public int rank;
    public int credits;
    /**
     * The add_ counters are separate fields from the totals above, not derived from them. As
     * primitive ints they stay 0 when never assigned, never null.
     */
    public int add_count;
    public int add_rank;
    public int add_credits;

    /**
     * 一道题. id 为 "视频编号-题号", title 为所属视频的标题, choices 形如 "A. 4画".
     * answer 为用户的(首次)作答, 未答为 null; 答过才给出正确答案 right.
     */
    public static class QuestionBean {
        public String id;
        public String title;
        public String type;
        public String content;
        public List<String> choices;
        /**
         * answer and right are both strings, so checking a reply is a String comparison. answer
         * can be null, so test it before calling equals on it.
         */
        public String answer;
        public String right;
    }

    /**
     * postExerciseAnswer 的结果: 正确答案, correct 为 1 表示答对, first 为 1 表示首次作答(记入进度),
     * credits 为这次作答得到的积分(做完一节的题或今天的每日一练时才有).
     */
    public static class AnswerBean {
        public String right;
        public int correct;
        public int first;
        public int credits;
    }
}
