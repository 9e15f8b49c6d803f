/*
 * Declares static native methods the Java side calls into for app setup, settings such as a week
 * number and premium flag, setting a background from an int buffer with its width and height or
 * clearing it, and showing, hiding or configuring views.
 */
package com.weldetra.android.kaylee.walljni;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class WallJniHelper {
    /**
     * Being weak, this reference does not keep the surface view alive, so get() can return null.
     */
    public static WeakReference<Cocos2dxGLSurfaceView> glSurfaceViewRef;

    static {
        new WeakReference<Cocos2dxGLSurfaceView>(null);
    }

    public static native void cocosAndroidAppInit();

    public static native void setBabyWeek(int week);

    public static native void setPremium(boolean isPremium);

    public static native void setBG(int[] buffer, int width, int height);

    public static native void clrBG();

    public static native int[] getGLContextAttrs();

    public static native void showBaby(boolean show);

    public static native void hideBaby(boolean hide);

    public static native void configureAsHome();

    public static native void configureAsWelcome();

}
