// Stand-in for Audience Network's MediaViewListener (shrunk name l).
package com.facebook.ads;

/**
 * Media view events; none is ever sent.
 */
public interface l {
    /** Play. */
    void a(MediaView mediaView);

    /** Volume change. */
    void a(MediaView mediaView, float volume);

    /** Pause. */
    void b(MediaView mediaView);

    /** Complete. */
    void c(MediaView mediaView);

    /** Enter fullscreen. */
    void d(MediaView mediaView);

    /** Exit fullscreen. */
    void e(MediaView mediaView);

    /** Fullscreen background. */
    void f(MediaView mediaView);

    /** Fullscreen foreground. */
    void g(MediaView mediaView);
}
