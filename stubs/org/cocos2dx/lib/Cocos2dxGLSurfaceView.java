// Stand-in for the Cocos2d-x Android runtime (org.cocos2dx.lib.Cocos2dxGLSurfaceView). The real view is a
// GLSurfaceView drawn by the native cocos2dcpp library, which does not exist here; this is a
// plain SurfaceView that draws nothing. It keeps the renderer and config chooser it is given,
// and runs queued GL events on the main thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private Cocos2dxRenderer renderer;
  private GLSurfaceView.EGLConfigChooser configChooser;
  private boolean paused = true;

  public Cocos2dxGLSurfaceView(Context context) {
    super(context);
  }

  public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
    this.configChooser = chooser;
  }

  public void setEGLConfigChooser(
      int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    this.configChooser = null;
  }

  public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
    this.renderer = renderer;
  }

  public void onResume() {
    paused = false;
  }

  public void onPause() {
    paused = true;
  }

  public void queueEvent(Runnable runnable) {
    mainHandler.post(runnable);
  }
}
