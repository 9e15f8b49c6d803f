// Stand-in for the Cocos2d-x Android runtime (org.cocos2dx.lib.Cocos2dxRenderer): the renderer of a Cocos2dxGLSurfaceView.
// getGLContextAttrs() gives the GL context attributes (red, green, blue, alpha, depth, stencil
// sizes) that the native app asks for; without the native library, cocos2d-x's usual ones.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
  public static int[] getGLContextAttrs() {
    return new int[] {8, 8, 8, 8, 24, 8};
  }
}
