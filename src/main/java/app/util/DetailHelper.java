/*
 * Plain state holder updated by the detail page's player callbacks. Play and restart set playing
 * and clear completed, while completion does the reverse. Buffering toggles its own flag, and
 * seeks and restarts are counted.
 */
package app.util;

/**
 * 记录详情页播放器的状态: 是否在播放, 是否在缓冲, 是否已播完, 以及拖动和重播的次数.
 */
public class DetailHelper {

    public boolean playing;
    public boolean buffering;
    public boolean completed;
    public int seekCount;
    public int restartCount;

    public void onPlay() {
        playing = true;
        completed = false;
    }

    public void onBufferingStart(boolean isPreload) {
        buffering = true;
    }

    public void onBufferingEnd(boolean isPreload) {
        buffering = false;
    }

    public void onCompletion() {
        playing = false;
        completed = true;
    }

    public void onSeekComplete() {
        seekCount++;
    }

    public void onRestart() {
        restartCount++;
        playing = true;
        completed = false;
    }
}
