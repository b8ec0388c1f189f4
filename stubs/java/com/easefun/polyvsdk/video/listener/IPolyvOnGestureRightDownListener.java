// Stand-in for the Polyv video SDK's IPolyvOnGestureRightDownListener: called by PolyvVideoView's gesture
// detection with start = first call of a gesture, end = the finger was lifted.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean start, boolean end);
}
