package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent;
import com.weldetra.android.kaylee.event.PullCompleted;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Listener for the Cocos2dx helper. Dialog requests are ignored, and so are both event callbacks.
 */
public class BabyAnimationController implements Cocos2dxHelper.Cocos2dxHelperListener {

  @Override public final void showDialog(String pTitle, String pMessage) {
  }

  @Override public final void runOnGLThread(Runnable pRunnable) {
    throw null;
  }

  public void onEvent(PregnancyStatusChangedEvent event) {
  }

  public void onEvent(PullCompleted event) {
  }
}
