/*
 * Both the comment and its replies use VideoCommentBeanNew.DataBean, so one row binding serves the
 * comment and each reply. There are getters only.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

/**
 * 评论详情: 评论本身(与评论列表的一行相同)和对它的回复
 */
public class CommentDetailBean {

    public VideoCommentBeanNew.DataBean comment;
    public List<VideoCommentBeanNew.DataBean> replies;

    public VideoCommentBeanNew.DataBean getComment() {
        return comment;
    }

    public List<VideoCommentBeanNew.DataBean> getReplies() {
        return replies;
    }
}
