// Stand-in for the Nimbus ad SDK (com.valtator.render.ExoPlayerVideoPlayer): the video player of video ads. c is
// its texture view, o the size of the playing video; c(size) fits the texture to it.
package com.valtator.render;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.TextureView;

public class ExoPlayerVideoPlayer {
  public final TextureView c;
  public Point o;

  public ExoPlayerVideoPlayer(Context context) {
    c = new TextureView(context);
  }

  public void c(Point videoSize) {
    int viewWidth = c.getWidth();
    int viewHeight = c.getHeight();
    if (viewWidth == 0 || viewHeight == 0 || videoSize.x == 0 || videoSize.y == 0) return;
    float scale = Math.min((float) viewWidth / videoSize.x, (float) viewHeight / videoSize.y);
    Matrix matrix = new Matrix();
    matrix.setScale(videoSize.x * scale / viewWidth, videoSize.y * scale / viewHeight,
        viewWidth / 2f, viewHeight / 2f);
    c.setTransform(matrix);
  }
}
