/*
 * Drives a bottom tab bar in which tab view i and fragment class i belong together. A click
 * selects that tab, creates its fragment on first selection, and shows it while hiding the others
 * in one transaction. setTabViews and setFragments must both be called before any select, with
 * arrays of equal length in the same order. A lifecycle callback on the same FragmentManager tells
 * each visible fragment that it became visible whenever it resumes.
 */
package app.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.rendavia.ybsfqmrm.callback.FragmentCallback;
import com.rendavia.ybsfqmrm.fragment.MyCourseFragment;

/**
 * 底部Tab管理:第i个Tab对应第i个Fragment,每个Fragment只在第一次选中时创建,
 * 容器中同时只显示选中的一个,其余隐藏. 显示着的Fragment每次resume(新建时, 以及宿主回到前台,
 * 如重新登录后回到主界面)时收到 onVisibilityChanged(true), 之后的显示/隐藏由它的onHiddenChanged通知
 */
public class TabManager {

    public FragmentManager fragmentManager;
    public int containerId;
    public LinearLayout[] tabViews;
    public Class<? extends Fragment>[] fragmentClasses;
    public Fragment[] fragments;

    public TabManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // The false flag limits the callback to fragments added directly to this manager, not to
        // their child fragments. Hidden fragments are skipped.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (!f.isHidden() && f instanceof FragmentCallback) {
                    ((FragmentCallback) f).onVisibilityChanged(true);
                }
            }
        }, false);
    }

    public void setTabViews(LinearLayout... tabViews) {
        this.tabViews = tabViews;
        for (LinearLayout tabView : tabViews) {
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                }
            });
        }
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragmentClasses) {
        this.fragmentClasses = fragmentClasses;
        // All slots start empty; a slot is filled only when its tab is first selected.
        this.fragments = new Fragment[fragmentClasses.length];
    }

    /**
     * 选中tab对应的Fragment,第一次选中时创建并加入容器,其余隐藏
     */
    public void select(View tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            boolean selected = tabViews[i] == tab;
            tabViews[i].setSelected(selected);
            // On first selection the class needs a public no-argument constructor, and any failure
            // to create the fragment is rethrown unchecked.
            if (selected && fragments[i] == null) {
                try {
                    fragments[i] = fragmentClasses[i].newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                transaction.add(containerId, fragments[i]);
            } else if (selected) {
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // This allows the commit after the host has saved its state, at the cost that the change
        // can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 课程Fragment不是Tab之一时返回null
     */
    public MyCourseFragment getMyCourseFragment() {
        // A fragment exists only after its tab has been selected once, so this returns null until
        // the course tab has been opened.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyCourseFragment) {
                return (MyCourseFragment) fragment;
            }
        }
        return null;
    }
}
