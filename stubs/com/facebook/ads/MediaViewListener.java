// Stand-in for Audience Network's MediaViewListener.
package com.facebook.ads;

/**
 * Media view events; none is ever sent.
 */
public interface MediaViewListener {
    /** Play. */
    void onPlay(MediaView mediaView);

    /** Volume change. */
    void onVolumeChange(MediaView mediaView, float volume);

    /** Pause. */
    void onPause(MediaView mediaView);

    /** Complete. */
    void onComplete(MediaView mediaView);

    /** Enter fullscreen. */
    void onEnterFullscreen(MediaView mediaView);

    /** Exit fullscreen. */
    void onExitFullscreen(MediaView mediaView);

    /** Fullscreen background. */
    void onFullscreenBackground(MediaView mediaView);

    /** Fullscreen foreground. */
    void onFullscreenForeground(MediaView mediaView);
}
