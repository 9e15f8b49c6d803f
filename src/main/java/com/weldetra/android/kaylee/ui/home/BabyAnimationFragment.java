/*
 * Hosts a native cocos2d-x scene inside a fragment. Depending on the user's state it plays either
 * a welcome scene or a home scene, with the baby shown or hidden for the selected day. onCreate
 * checks for OpenGL ES 2.0 and loads the native library, and every later GL call is gated by the
 * static glSupported flag it sets. With GL available, onCreate builds a FrameLayout around a
 * Cocos2dxGLSurfaceView, and onCreateView returns that layout. The lifecycle callbacks and three
 * event handlers push lifecycle, premium state, scene mode and baby week to WallJniHelper. An
 * inner chooser picks the EGL surface format and lowers its request when nothing matches.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.PregnancyStatusChangedEvent;
import com.weldetra.android.kaylee.event.PullCompleted;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseFragment;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

import timber.log.Timber;

public class BabyAnimationFragment extends BaseFragment implements Cocos2dxHelper.Cocos2dxHelperListener
{
  /**
   * Static state shared by every instance. backgroundImage records whether a background has been
   * pushed to native code, and appContext backs the toast shown from setBackgroundImage.
   */
  private static Bitmap backgroundImage = null;
  private static Context appContext = null;
  /**
   * Bound to the main looper, so work posted here runs on the UI thread whatever thread the poster
   * is on.
   */
  static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Written only in onCreate, and only when ES 2.0 is present; on a device without ES 2.0 it keeps
   * its earlier value.
   */
  static boolean glSupported = false;

  UserManager userManager;

  NurtureAccounts nurtureAccounts;

  DbModel dbModel;

  PregnancyStatusManager pregnancyStatusManager;

  protected FrameLayout frameLayout = null;
  private Cocos2dxGLSurfaceView glSurfaceView;
  private int[] glContextAttrs;
  private Cocos2dxHandler cocosHandler;

  /**
   * Converts the bitmap to an ARGB_8888 copy and returns its pixels row by row as one int each.
   * For example, a 1080x1920 image needs 2,073,600 ints, or 8,294,400 bytes, on top of the copy.
   */
  public static int[] toPixelArray(Bitmap bitmap)
  {
    Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    int width = copy.getWidth();
    int height = copy.getHeight();
    Timber.e("Background Image: width " + width + " height " + height);
    int[] pixelArray = null;

    try
    {
      // If this allocation runs out of memory, the method returns null instead of throwing.
      pixelArray = new int[width * height];
    }
    catch (OutOfMemoryError e)
    {
      return pixelArray;
    }

    // A stride equal to the width packs the rows with no gaps, so pixel (x, y) sits at index y *
    // width + x.
    copy.getPixels(pixelArray, 0, width, 0, 0, width, height);
    return pixelArray;
  }

  public static Context getAppContext ()
  {
    return appContext;
  }

  /**
   * Synchronized on the class, so two callers cannot interleave the store and the native push. A
   * null bitmap clears the background, but only if one was set before; otherwise nothing happens.
   */
  public static synchronized void setBackgroundImage(final Bitmap bitmap)
  {
    if (!glSupported) return;

    if(bitmap != null) {
      backgroundImage = bitmap;
      int bgImageData[] = toPixelArray(bitmap);
      if (bgImageData == null) {
        // The call may come from any thread, and the toast has to be shown on the main thread.
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(getAppContext(), R.string.bg_image_out_of_memory, Toast.LENGTH_LONG)
                .show();
          }
        });
      } else {
        // The size is sent along because native code gets only a flat array and needs it to
        // rebuild the rows.
        WallJniHelper.setBG(bgImageData, bitmap.getWidth(), bitmap.getHeight());
      }
    } else if (backgroundImage != null) {
      backgroundImage = null;
      try {
        // Any exception thrown while clearing is printed and swallowed, and backgroundImage is
        // already null by then.
        WallJniHelper.clrBG();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    NurtureApplication mainApplication = NurtureApplication.fromFragment(this);
    // Fills only userManager, nurtureAccounts and dbModel; pregnancyStatusManager comes from the
    // user component just below.
    mainApplication.appComponent().inject(this);

    // With no signed-in user, pregnancyStatusManager stays null. onResume and refreshBabyView both
    // check for that.
    if (userManager.getUser() != null) {
      pregnancyStatusManager = mainApplication.userComponent().pregnancyStatusManager();
    }

    final ActivityManager activityManager =
        (ActivityManager) NurtureApplication.getInstance()
            .getSystemService(Context.ACTIVITY_SERVICE);
    final ConfigurationInfo configurationInfo =
        activityManager.getDeviceConfigurationInfo();
    final boolean supportsEs2 =
        configurationInfo.reqGlEsVersion >= 0x20000;

    if (supportsEs2) {
      glSupported = loadCocosLibrary();
    } else {
      Timber.e("Does not support OpenGL ES 2.0");
    }

    // Order matters here: createGLSurfaceView, called from setupGLView, reads glContextAttrs, so
    // the attributes have to be fetched first.
    if (glSupported) {
      appContext = getActivity().getApplicationContext();
      this.cocosHandler = new Cocos2dxHandler(getActivity());
      Cocos2dxHelper.init(this);
      glContextAttrs = Cocos2dxRenderer.getGLContextAttrs();

      this.setupGLView();
    }
  }

  /**
   * Returns true only if the native library loads. A missing or incompatible library raises
   * UnsatisfiedLinkError, which is logged, and the method returns false. The local variable
   * shadows the static field, and only the caller's assignment updates that field.
   */
  protected boolean loadCocosLibrary() {
    boolean glSupported = false;
    try
    {
      System.loadLibrary("cocos2dcpp");
      glSupported = true;
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      Timber.e("Oh my god! A MIPS device!");
    }
    return glSupported;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Returns null unless setupGLView ran in onCreate().
    return frameLayout;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.inject(this, view);
    // Makes the view invisible when GL is off.
    if (!glSupported) view.setAlpha(0);
  }

  /**
   * The home scene needs all of these: an auth token, a status manager, a user, a stored
   * pregnancy, and HomeActivity as the host. If any is missing, the welcome scene is configured.
   * Premium state is pushed on every resume.
   */
  @Override public void onResume() {
    super.onResume();
    if (!glSupported) return;
    Cocos2dxHelper.onResume();
    this.glSurfaceView.onResume();
    WallJniHelper.setPremium(PremiumManager.INSTANCE.isPremium());
    if (!TextUtils.isEmpty(nurtureAccounts.getAuthToken()) &&
        pregnancyStatusManager != null && userManager.getUser() != null &&
        dbModel.getLatestPregnancy() != null && getActivity() instanceof HomeActivity) {

      WallJniHelper.configureAsHome();
      // The baby shows only when the selected day's status is PREGNANCY. This path passes false to
      // hide and show, where refreshBabyView passes true.
      if (userManager.getPregnancyStatusOn(pregnancyStatusManager.getSelectedDay()) !=
          Pregnancy.Status.PREGNANCY
        ) {
        WallJniHelper.hideBaby(false);
      } else {
        WallJniHelper.setBabyWeek(pregnancyStatusManager.getElapsedWeekDay(pregnancyStatusManager.getSelectedDay()).weeks);
        WallJniHelper.showBaby(false);
      }
    } else {
      WallJniHelper.configureAsWelcome();
    }
  }

  @Override public void onPause()
  {
    super.onPause();
    if (!glSupported) return;
    // The helper and the GL surface are paused here and resumed in onResume.
    Cocos2dxHelper.onPause();
    this.glSurfaceView.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  /**
   * Updates only the baby, for the selected day, and leaves the welcome or home mode from onResume
   * as it is. It returns early when the status manager, GL support or the user is missing.
   */
  public void refreshBabyView() {
    if (pregnancyStatusManager == null || !glSupported || userManager.getUser() == null) return;
    if (userManager.getPregnancyStatusOn(pregnancyStatusManager.getSelectedDay()) !=
        Pregnancy.Status.PREGNANCY
        ) {
      WallJniHelper.hideBaby(true);
    } else {
      WallJniHelper.setBabyWeek(pregnancyStatusManager.getElapsedWeekDay(pregnancyStatusManager.getSelectedDay()).weeks);
      WallJniHelper.showBaby(true);
    }
  }

  /**
   * Each of the three events reruns refreshBabyView, so a day selection, a status change or a
   * finished pull updates the baby.
   */
  public void onEvent(CurrentDaySelectedEvent event) {
    refreshBabyView();
  }

  public void onEvent(PregnancyStatusChangedEvent event) {
    refreshBabyView();
  }

  public void onEvent(PullCompleted event) {
    refreshBabyView();
  }

  @Override public void showDialog(String pTitle, String pMessage) {
    // not used
  }

  @Override
  public void showEditTextDialog(String pTitle, String pContent,
      int pInputMode, int pInputFlag,
      int pReturnType, int pMaxLength) {
    // not used
  }

  @Override
  public void runOnGLThread (Runnable pRunnable)
  {
    // Runs the runnable on the surface's GL thread. glSurfaceView exists only after setupGLView,
    // so this needs GL support.
    this.glSurfaceView.queueEvent(pRunnable);
  }

  /**
   * Builds a FrameLayout that fills its parent and holds the surface. WallJniHelper gets only a
   * weak reference to the surface, so that static holder does not keep the view alive.
   */
  public void setupGLView() {
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    frameLayout = new FrameLayout(getActivity());
    frameLayout.setLayoutParams(layoutParams);

    this.glSurfaceView = this.createGLSurfaceView();
    WallJniHelper.glSurfaceView = new WeakReference<>(this.glSurfaceView);
    frameLayout.addView(this.glSurfaceView);

    // On an emulator this replaces the custom chooser with a fixed request: 8 bits for each color
    // and alpha, a 16-bit depth buffer and no stencil.
    if (isEmulator()) {
      this.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    }

    // Config choosers are set before the renderer, because GLSurfaceView rejects a chooser once
    // its renderer is set.
    this.glSurfaceView.setCocos2dxRenderer (new Cocos2dxRenderer ());

    Timber.d("init This: " + this.toString() + " surface: " +
        (this.glSurfaceView == null ? "null" : this.glSurfaceView.hashCode()
      ));
  }

  public Cocos2dxGLSurfaceView createGLSurfaceView() {
    Cocos2dxGLSurfaceView glSurfaceView =
        new Cocos2dxGLSurfaceView (getActivity());
    // glContextAttrs holds red, green, blue, alpha, depth and stencil sizes in that order. The
    // holder's pixel format changes only when alpha (index 3) is above zero.
    if (this.glContextAttrs[3] > 0) {
      glSurfaceView.getHolder().setFormat (-3);
    }
    final cocos2dEGLConfigChooser tmp = new cocos2dEGLConfigChooser (this.glContextAttrs);
    glSurfaceView.setEGLConfigChooser (tmp);
    return glSurfaceView;
  }

  /**
   * Matches a product name equal to "sdk" or containing "_sdk" or "sdk_". For example,
   * "sdk_gphone_x86" matches through "sdk_". A null product counts as a real device.
   */
  private final static boolean isEmulator() {
    Timber.d("model=" + Build.MODEL);
    String product= Build.PRODUCT;
    Timber.d("product=" + product);

    boolean isEmulator = false;
    if (product != null) {
      isEmulator = product.equals("sdk") || product.contains("_sdk") || product.contains("sdk_");
    }

    Timber.e("baby animation isEmulator=" + isEmulator);
    return isEmulator;

  }

  private class cocos2dEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * Holds six minimum sizes, indexed as red, green, blue, alpha, depth, stencil.
     */
    protected int[] glAttributes;

    public cocos2dEGLConfigChooser(final int[] pConfigAttributes) {
      this.glAttributes = pConfigAttributes;
    }

    @Override
    public EGLConfig chooseConfig(final EGL10 pEGL10, final EGLDisplay pEGLDisplay) {
      final int[] numConfigs = new int[1];
      EGLConfig[] configs = null;
      EGLConfig eglConfig = null;

      // Passing a null array only reports how many configs exist, and that count sizes the array
      // for the real query.
      if(pEGL10.eglGetConfigs(pEGLDisplay, null, 0, numConfigs)) {
        configs = new EGLConfig[numConfigs[0]];

        final int[] configSpec = new int[]{
            EGL10.EGL_RED_SIZE     , this.glAttributes[0],
            EGL10.EGL_GREEN_SIZE   , this.glAttributes[1],
            EGL10.EGL_BLUE_SIZE    , this.glAttributes[2],
            EGL10.EGL_ALPHA_SIZE   , this.glAttributes[3],
            EGL10.EGL_DEPTH_SIZE   , this.glAttributes[4],
            EGL10.EGL_STENCIL_SIZE , this.glAttributes[5],
            EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
            EGL10.EGL_NONE
        };

        int[] eglConfigCount = new int[1];
        // Fills configs with the configs that satisfy the spec and writes how many there are into
        // eglConfigCount.
        pEGL10.eglChooseConfig(pEGLDisplay, configSpec, configs, numConfigs[0], eglConfigCount);

        if (eglConfigCount[0] > 0) {
          eglConfig = this.chooseMatchingConfig(pEGL10, pEGLDisplay, configs, this.glAttributes);
        } else {
          // Let's minimize RGB and alpha request
          final int[] configSpec565 = new int[]{
              EGL10.EGL_RED_SIZE     , 5,
              EGL10.EGL_GREEN_SIZE   , 6,
              EGL10.EGL_BLUE_SIZE    , 5,
              EGL10.EGL_ALPHA_SIZE   , 0,
              EGL10.EGL_DEPTH_SIZE   , 0,
              EGL10.EGL_STENCIL_SIZE , 0,
              EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
              EGL10.EGL_NONE
          };

          final int[] configSpec4444 = new int[]{
              EGL10.EGL_RED_SIZE     , 4,
              EGL10.EGL_GREEN_SIZE   , 4,
              EGL10.EGL_BLUE_SIZE    , 4,
              EGL10.EGL_ALPHA_SIZE   , 4,
              EGL10.EGL_DEPTH_SIZE   , 0,
              EGL10.EGL_STENCIL_SIZE , 0,
              EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
              EGL10.EGL_NONE
          };

          int[] tempAttributes;

          // With no alpha requested, the fallback is 5-6-5 color; otherwise it is 4-4-4-4. Both
          // drop depth and stencil. For example, a request of {8,8,8,0,24,8} that matches nothing
          // is retried as 5-6-5 with no depth.
          if (this.glAttributes[3] == 0) {
            pEGL10.eglChooseConfig(pEGLDisplay, configSpec565, configs, numConfigs[0], eglConfigCount);
            // Mirrors the fallback spec, so the scan below compares against the lowered minimums
            // and not the original ones.
            tempAttributes = new int[]{ 5, 6, 5, 0, 0, 0 };
          } else {
            pEGL10.eglChooseConfig(pEGLDisplay, configSpec4444, configs, numConfigs[0], eglConfigCount);
            tempAttributes = new int[]{ 4, 4, 4, 4, 0, 0 };
          }

          if (eglConfigCount[0] > 0) {
            eglConfig = this.chooseMatchingConfig(pEGL10, pEGLDisplay, configs, tempAttributes);
          } else {
            Timber.e("Can not select an EGLConfig for rendering.");
          }
        }

      } else {
        Timber.e("DEVICE_POLICY_SERVICE", "Can not select an EGLConfig for rendering.");
      }

      // Null when neither the original request nor its fallback found a config.
      return eglConfig;
    }

    /**
     * Walks the array in order and returns the first config whose six sizes all reach the
     * minimums; depth and stencil are tested first. Larger sizes still pass: with {5,6,5,0,0,0},
     * an 8-8-8-8 config with a 24-bit depth buffer is accepted.
     */
    private EGLConfig chooseMatchingConfig(final EGL10 pEGL10,
        final EGLDisplay pEGLDisplay, final EGLConfig[] pConfigs, int[] attrs) {
      for (final EGLConfig config : pConfigs) {
        final int d = this.getConfigAttrib(pEGL10, pEGLDisplay, config, EGL10.EGL_DEPTH_SIZE, 0);
        final int s = this.getConfigAttrib(pEGL10, pEGLDisplay, config, EGL10.EGL_STENCIL_SIZE, 0);

        if ((d >= attrs[4]) && (s >= attrs[5])) {
          final int r = this.getConfigAttrib(pEGL10, pEGLDisplay, config, EGL10.EGL_RED_SIZE, 0);
          final int g = this.getConfigAttrib(pEGL10, pEGLDisplay, config, EGL10.EGL_GREEN_SIZE, 0);
          final int b = this.getConfigAttrib(pEGL10, pEGLDisplay, config, EGL10.EGL_BLUE_SIZE, 0);
          final int a = this.getConfigAttrib(pEGL10, pEGLDisplay, config, EGL10.EGL_ALPHA_SIZE, 0);

          if ((r >= attrs[0]) && (g >= attrs[1]) && (b >= attrs[2]) && (a >= attrs[3])) {
            return config;
          }
        }
      } //endfor
      return null;
    }

    private int getConfigAttrib(final EGL10 pEGL10, final EGLDisplay pEGLDisplay,
        final EGLConfig pEGLConfig, final int pAttribute, final int pDefaultValue) {

      final int[] value = new int[1];
      // If the query fails, the default comes back. With a default of 0, such a config meets only
      // minimums of 0.
      return pEGL10.eglGetConfigAttrib(pEGLDisplay, pEGLConfig, pAttribute, value) ? value[0] : pDefaultValue;
    }
  }

}
