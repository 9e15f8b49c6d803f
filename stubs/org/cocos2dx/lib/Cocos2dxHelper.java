// Stand-in for the Cocos2d-x Android runtime (org.cocos2dx.lib.Cocos2dxHelper): links the native runtime to its host.
// Without the native library there is no sound or accelerometer to pause or resume.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
  public interface Cocos2dxHelperListener {
    void showDialog(String title, String message);

    /** Older cocos2d-x hosts also show the native side's text input; newer ones do not. */
    default void showEditTextDialog(String title, String content, int inputMode, int inputFlag,
        int returnType, int maxLength) {}

    void runOnGLThread(Runnable runnable);
  }

  private static Cocos2dxHelperListener listener;

  public static void init(Cocos2dxHelperListener helperListener) {
    listener = helperListener;
  }

  public static void onResume() {}

  public static void onPause() {}
}
