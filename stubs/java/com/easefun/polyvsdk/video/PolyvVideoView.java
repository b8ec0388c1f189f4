// Stand-in for the Polyv video SDK's PolyvVideoView. It decodes and shows no picture (a black
// area), but keeps honest player state: setVid loads the video's data by vid (PolyvVideoVO, from
// the stand-in server), shows the buffering indicator meanwhile (info 701/702), is then prepared
// (onPrepared) and plays; the position advances with the clock while playing and playback
// completes at the video's duration. Touch gestures are reported to the gesture listeners.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.util.HashMap;
import java.util.Map;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    /** Last position per vid, resumed when auto-continue is on. */
    private static final Map<String, Integer> LAST_POSITIONS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String vid;
    private int bitRate;
    private int duration;
    private boolean prepared, playing, completed, preloadPlayed;
    private int position;
    private long playStartedAt;
    private View bufferingIndicator;
    private boolean needGestureDetector, openPreload, autoContinue;

    private IPolyvOnPreloadPlayListener onPreloadPlayListener;
    private IPolyvOnGestureClickListener onGestureClickListener;
    private IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    private IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;
    private IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    private IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    private IPolyvOnGestureRightUpListener onGestureRightUpListener;
    private IPolyvOnGestureRightDownListener onGestureRightDownListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            completed = true;
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    };

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVid(final String vid, int bitRate) {
        stopPlayback();
        this.vid = vid;
        this.bitRate = bitRate;
        showBuffering(true);
        PolyvVideoVO.loadVideo(vid, new Video.OnVideoLoaded() {
            @Override
            public void onloaded(Video video) {
                // a null vid loads nothing (no video), as with one the server does not know
                if (!java.util.Objects.equals(vid, PolyvVideoView.this.vid)) {
                    return;
                }
                showBuffering(false);
                if (video == null) {
                    return;
                }
                duration = millis(video.getDuration());
                prepared = true;
                preloadPlayed = false;
                Integer last = LAST_POSITIONS.get(vid);
                if (autoContinue && last != null && last < duration) {
                    position = last;
                }
                start();
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            }
        });
    }

    /** "HH:MM:SS" (or "MM:SS") to milliseconds. */
    private static int millis(String hms) {
        int seconds = 0;
        for (String part : hms.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds * 1000;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        if (onInfoListener != null) onInfoListener.onInfo(show ? 701 : 702, 0);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            completed = false;
            if (position >= duration) position = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
        if (openPreload && !preloadPlayed) {
            preloadPlayed = true;
            if (onPreloadPlayListener != null) onPreloadPlayListener.onPlay();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(int msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) start();
    }

    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(duration, position + SystemClock.uptimeMillis() - playStartedAt);
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPauseState() {
        return prepared && !playing && !completed;
    }

    public boolean isCompletedState() {
        return completed;
    }

    /** Keeps the position and, like the SDK reloading the stream at the new bit rate, prepares again. */
    public void changeBitRate(int bitRate) {
        this.bitRate = bitRate;
        if (prepared && onPreparedListener != null) onPreparedListener.onPrepared();
    }

    public void stopPlayback() {
        if (prepared && vid != null) {
            LAST_POSITIONS.put(vid, completed ? 0 : getCurrentPosition());
        }
        handler.removeCallbacks(completion);
        prepared = playing = completed = false;
        position = duration = 0;
    }

    public void release(boolean isReleaseView) {
        stopPlayback();
    }

    public void destroy() {
        stopPlayback();
        vid = null;
    }

    public void setMediaBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public void setNeedGestureDetector(boolean need) {
        needGestureDetector = need;
    }

    public void setOpenPreload(boolean open, int preloadSeconds) {
        openPreload = open;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    /** Window brightness 0-100; the system setting when the window has none of its own. */
    public int getBrightness(Activity activity) {
        float level = activity.getWindow().getAttributes().screenBrightness;
        if (level < 0) {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) * 100 / 255;
        }
        return (int) (level * 100);
    }

    public void setBrightness(Activity activity, int level) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = level / 100f;
        activity.getWindow().setAttributes(params);
    }

    /** Music stream volume 0-100. */
    public int getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener l) {
        onPreloadPlayListener = l;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
        onGestureClickListener = l;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener l) {
        onGestureSwipeLeftListener = l;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener l) {
        onGestureSwipeRightListener = l;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) {
        onGestureLeftUpListener = l;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) {
        onGestureLeftDownListener = l;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) {
        onGestureRightUpListener = l;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) {
        onGestureRightDownListener = l;
    }

    // Gesture detection: a tap is a click; a drag is horizontal (seek swipes) or vertical on the
    // left half (brightness) or right half (volume), reported once per step of touch slop.
    private float downX, downY, lastX, lastY;
    private int gesture; // 0 none yet, 1 horizontal, 2 left vertical, 3 right vertical
    private int lastDirection; // sign of the last step
    private boolean gestureStarted;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                gesture = 0;
                gestureStarted = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (gesture == 0) {
                    if (Math.abs(x - downX) <= slop && Math.abs(y - downY) <= slop) return true;
                    gesture = Math.abs(x - downX) > Math.abs(y - downY) ? 1 : downX < getWidth() / 2f ? 2 : 3;
                }
                float step = gesture == 1 ? x - lastX : y - lastY;
                if (Math.abs(step) > slop) {
                    lastDirection = step > 0 ? 1 : -1;
                    report(!gestureStarted, false);
                    gestureStarted = true;
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (gesture == 0) {
                    if (onGestureClickListener != null) onGestureClickListener.callback(true, true);
                } else if (gestureStarted) {
                    report(false, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void report(boolean start, boolean end) {
        if (gesture == 1) {
            if (lastDirection < 0 && onGestureSwipeLeftListener != null) onGestureSwipeLeftListener.callback(start, end);
            if (lastDirection > 0 && onGestureSwipeRightListener != null) onGestureSwipeRightListener.callback(start, end);
        } else if (gesture == 2) {
            if (lastDirection < 0 && onGestureLeftUpListener != null) onGestureLeftUpListener.callback(start, end);
            if (lastDirection > 0 && onGestureLeftDownListener != null) onGestureLeftDownListener.callback(start, end);
        } else {
            if (lastDirection < 0 && onGestureRightUpListener != null) onGestureRightUpListener.callback(start, end);
            if (lastDirection > 0 && onGestureRightDownListener != null) onGestureRightDownListener.callback(start, end);
        }
    }
}
