// Stand-in for the CanRefreshLayout library's CanRefresh (com.canyinghao.canrefresh): what a
// header or footer view hears from CanRefreshLayout while it is pulled.
package com.canyinghao.canrefresh;

public interface CanRefresh {
    /** Back at rest. */
    void onReset();

    /** Pulled by the given fraction of its own height (1 = far enough to release). */
    void onPositionChange(float percent);

    /** Released far enough: refreshing or loading. */
    void onRelease();

    /** The work is done and the view is about to close. */
    void onComplete();
}
