/*
 * Static bridge to native methods plus two weak references shared across the app. OneWeekView
 * reads homeFragment to pick its color style, and the weak references let the referents be
 * collected.
 */
package com.weldetra.android.kaylee.ui.home;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WallJniHelper {

    /**
     * Starts as a reference to null, so get returns null until it is replaced.
     */
    public static WeakReference<Cocos2dxGLSurfaceView> glSurfaceView = new WeakReference<>(null);
    public static WeakReference<HomeFragment> homeFragment;

    /**
     * Native methods; the library holding them must be loaded before any call, or Java throws
     * UnsatisfiedLinkError.
     */
    public static native void setPremium(boolean premium);

    public static native void setBabyWeek(int week);

    public static native void configureAsHome();

    public static native void configureAsWelcome();

    public static native void hideBaby(boolean hide);

    public static native void showBaby(boolean show);

    public static native void setBG(int[] rgba, int width, int height);

    public static native void clrBG();
}
