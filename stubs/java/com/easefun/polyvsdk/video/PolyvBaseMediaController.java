// Stand-in for the Polyv video SDK's PolyvBaseMediaController: the base of the app's own player
// controls; PolyvVideoView.setMediaController hands the controller the player it drives.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {

    public PolyvBaseMediaController(Context context) {
        super(context);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setMediaPlayer(PolyvVideoView player);
}
