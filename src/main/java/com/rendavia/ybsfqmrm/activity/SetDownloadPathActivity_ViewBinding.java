/*
 * Binds the two views of SetDownloadPathActivity. The constructor looks up topbar and
 * listViewStorage in the source view and assigns them to the activity's fields; when given only
 * the activity, it uses the window's decor view as the source. unbind nulls those fields again.
 * findRequiredViewAsType throws if an id is missing or has the wrong type. A second unbind finds
 * target null and throws IllegalStateException.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class SetDownloadPathActivity_ViewBinding implements Unbinder {
    public SetDownloadPathActivity target;

    @UiThread
    public SetDownloadPathActivity_ViewBinding(SetDownloadPathActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetDownloadPathActivity_ViewBinding(SetDownloadPathActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.listViewStorage = Utils.findRequiredViewAsType(source, R.id.listView_storage, "field 'listViewStorage'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetDownloadPathActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.listViewStorage = null;
    }
}
