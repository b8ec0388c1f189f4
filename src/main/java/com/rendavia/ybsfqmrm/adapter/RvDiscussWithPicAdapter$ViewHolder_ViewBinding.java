/*
 * Connects the row views of a discussion list item to the fields of its view holder, and
 * disconnects them again. The constructor looks up each of the nine views by id inside the row's
 * root view and stores it, typed, in the matching holder field. unbind may then run only once: it
 * drops the reference to the holder and sets every bound field back to null.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class RvDiscussWithPicAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the binding has already
     * been released.
     */
    public RvDiscussWithPicAdapter.ViewHolder target;

    @UiThread
    public RvDiscussWithPicAdapter$ViewHolder_ViewBinding(RvDiscussWithPicAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes the call fail
        // with the quoted field name in its message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", TextView.class);
        target.ivLikes = Utils.findRequiredViewAsType(source, R.id.iv_likes, "field 'ivLikes'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RvDiscussWithPicAdapter.ViewHolder target = this.target;
        // A second call finds target already null and fails here instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvLikes = null;
        target.ivLikes = null;
        target.tvComment = null;
        target.ivComment = null;
        target.tvDesc = null;
        target.ivPic = null;
    }
}
