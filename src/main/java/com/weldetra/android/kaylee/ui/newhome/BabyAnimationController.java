/*
 * Drives the cocos2d-x baby animation on a GL surface view. attach injects dependencies and tries
 * to load the native library. If loading works, it initialises the cocos helper and configures the
 * wall as home; if not, the surface is made fully transparent. The controller registers on the
 * Train event bus in attach and resume and unregisters in pause. Each PregnancyStatusChangedEvent
 * or PullCompleted event re-runs refresh. attach must come first, since it sets glSupported and
 * the injected fields that pause, resume and refresh depend on.
 */
package com.weldetra.android.kaylee.ui.newhome;

import android.app.Activity;
import android.app.Application;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent;
import com.weldetra.android.kaylee.event.PullCompleted;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.home.WallJniHelper;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.di.Injection;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class BabyAnimationController implements Cocos2dxHelper.Cocos2dxHelperListener {
  Application application;
  DbModel dbModel;
  PregnancyStatusManager statusManager;
  NurtureAccounts nurtureAccounts;
  UserManager userManager;

  private final Cocos2dxGLSurfaceView glSurfaceView;
  /** True once the native cocos library has loaded; every native call is skipped otherwise. */
  private boolean glSupported = false;

  public BabyAnimationController(Cocos2dxGLSurfaceView glSurfaceView) {
    this.glSurfaceView = glSurfaceView;
  }

  /** Injects the fields, loads the native library and starts listening for status changes. */
  public void attach(Activity activity) {
    Injection.Companion.inject(activity, this);
    try {
      System.loadLibrary("cocos2dcpp");
      glSupported = true;
    } catch (UnsatisfiedLinkError e) {
      glSupported = false;
    }
    if (glSupported) {
      Cocos2dxHelper.init(this);
      WallJniHelper.configureAsHome();
    } else {
      glSurfaceView.setAlpha(0);
    }
    if (!Train.getInstance().isRegistered(this)) {
      Train.getInstance().register(this);
    }
    refresh();
  }

  public void pause() {
    if (Train.getInstance().isRegistered(this)) {
      Train.getInstance().unregister(this);
    }
    // Bus unregistration above runs even without native support, so events stop while paused in
    // either case.
    if (!glSupported) return;
    Cocos2dxHelper.onPause();
    glSurfaceView.onPause();
  }

  public void resume() {
    if (!Train.getInstance().isRegistered(this)) {
      Train.getInstance().register(this);
    }
    if (!glSupported) return;
    Cocos2dxHelper.onResume();
    glSurfaceView.onResume();
    // refresh re-reads today's date here, so the shown week follows the calendar after a pause.
    refresh();
  }

  /** Shows the baby at the current pregnancy week, or hides it outside a pregnancy. */
  public void refresh() {
    // Until attach has injected the managers, or while no user exists, this returns without
    // touching the native view.
    if (!glSupported || statusManager == null || userManager == null || userManager.getUser() == null) return;
    SimpleDate today = SimpleDate.today();
    if (userManager.getPregnancyStatusOn(today) != Pregnancy.Status.PREGNANCY) {
      WallJniHelper.hideBaby(true);
    } else {
      // Only the whole weeks of the week/day pair are passed to the native side.
      WallJniHelper.setBabyWeek(statusManager.getPregnancyWeekDay(today).weeks);
      WallJniHelper.showBaby(true);
    }
  }

  @Override public final void showDialog(String pTitle, String pMessage) {
  }

  @Override public final void runOnGLThread(Runnable pRunnable) {
    // queueEvent runs the runnable on the surface view's GL rendering thread rather than the
    // caller's thread.
    glSurfaceView.queueEvent(pRunnable);
  }

  public void onEvent(PregnancyStatusChangedEvent event) {
    refresh();
  }

  public void onEvent(PullCompleted event) {
    refresh();
  }
}
