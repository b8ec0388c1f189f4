// Stand-in for the Polyv video SDK's IPolyvOnInfoListener2: 701 buffering started, 702 ended.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {
    boolean onInfo(int what, int extra);
}
