// Stand-in for the Polyv video SDK's IPolyvOnCompletionListener2: playback reached the end.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
