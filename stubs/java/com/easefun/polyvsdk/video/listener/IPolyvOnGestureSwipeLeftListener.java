// Stand-in for the Polyv video SDK's IPolyvOnGestureSwipeLeftListener: called by PolyvVideoView's gesture
// detection with start = first call of a gesture, end = the finger was lifted.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean start, boolean end);
}
