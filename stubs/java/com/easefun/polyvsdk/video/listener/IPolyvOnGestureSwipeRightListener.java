// Stand-in for the Polyv video SDK's IPolyvOnGestureSwipeRightListener: called by PolyvVideoView's gesture
// detection with start = first call of a gesture, end = the finger was lifted.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {
    void callback(boolean start, boolean end);
}
