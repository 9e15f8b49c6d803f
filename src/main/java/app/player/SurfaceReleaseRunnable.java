/*
 * Tears down the video surface held by a SphericalGLSurfaceView, working on the view's fields i
 * and h, and notifies the view's listeners only when i is set.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

public final class SurfaceReleaseRunnable implements Runnable {
    public final SphericalGLSurfaceView surfaceView;

    // Notifies the listeners that the surface is gone, then releases the surface and its texture.
    public void run() {
        Surface surface = this.surfaceView.i;
        if (surface != null) {
            for (SphericalGLSurfaceView.VideoSurfaceListener listener : this.surfaceView.b) {
                listener.n();
            }
        }
        SurfaceTexture texture = this.surfaceView.h;
        if (texture != null) {
            texture.release();
        }
        if (surface != null) {
            surface.release();
        }
        // Because both fields are cleared after release, a second run finds nothing to notify or
        // release.
        this.surfaceView.h = null;
        this.surfaceView.i = null;
    }

    public SurfaceReleaseRunnable(final SphericalGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
