/*
 * Holds shared helpers for the SDK in one lazily created singleton that keeps the application
 * Context, the WebView cookie managers and the consent state. Much of it reads that stored
 * Context, so setContext must run before calls such as getPref, getScreenSize or getSdkVersion,
 * and initCookies must run before setCookie or setIdfaCookie. View work, such as resized ad
 * images, loading spinners and the animated mute icon, is posted to the main thread or to the
 * view's own queue. Consent strings live in the default SharedPreferences, and changes to them
 * trigger a config refetch through a registered listener. SDK crash reports are sent as JSON over
 * a single reused Volley queue.
 */
package net.sydalor.sdk.ntvutils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.HttpCookie;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sydalor.sdk.ntvadtype.video.VideoState;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvConfig;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Share of the screen width and height used for the requested image size when the target view
     * has not been laid out yet.
     */
    private static double scaleFactor = .75;
    private static final Logger logger = LoggerFactory.createLogger(AppUtils.class
            .getName());
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppUtils instance;
    private CookieManager cookieManager;
    private CookieSyncManager cookieSyncManager;
    private Context context;
    private boolean hasUsPrivacyConsent;
    private boolean hasTcfConsent;
    /**
     * Spinners that have been posted but not yet added, keyed by container; the weak keys let a
     * discarded container drop out of the map.
     */
    private final Map<ViewGroup, Runnable> pendingLoadingViews = new java.util.WeakHashMap<>();
    private RequestQueue errorRequestQueue;

    private AppUtils() {
    }

    /** The slide each story ad (by its story key) was seen up to, as the story page's script reports it. */
    public final Map<Integer, Integer> trackedStorySlides = new java.util.HashMap<>();

    /** The slide the story was seen up to, 0 before its page reported one. */
    public int getTrackedStorySlide(Integer storyKey) {
        Integer slide = trackedStorySlides.get(storyKey);
        return slide == null ? 0 : slide;
    }

    /**
     * Creates the instance on first use; every later call returns that same object.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }

        return instance;
    }

    private SharedPreferences getPrefs(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences;
    }

    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly, so an anonymous
     * listener with no other reference could be collected. A change to either consent key
     * refetches config and refreshes both flags; a change to any other key refetches only when a
     * consent key seen earlier is now gone. Both flags start false and are set only here.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("IABUSPrivacy_String") || key.equals("IABTCF_TCString")) {
                NtvConfig.getInstance().fetchConfig();
                hasTcfConsent = sharedPreferences.contains("IABTCF_TCString");
                hasUsPrivacyConsent = sharedPreferences.contains("IABUSPrivacy_String");
            } else if (hasTcfConsent && !sharedPreferences.contains("IABTCF_TCString")) {
                NtvConfig.getInstance().fetchConfig();
                hasTcfConsent = sharedPreferences.contains("IABTCF_TCString");
            } else if (hasUsPrivacyConsent && !sharedPreferences.contains("IABUSPrivacy_String")) {
                NtvConfig.getInstance().fetchConfig();
                hasUsPrivacyConsent = sharedPreferences.contains("IABUSPrivacy_String");
            }
        }
    };

    /**
     * Until this runs, consent-key changes never trigger a config refetch.
     */
    public void registerPrefListener(Context context) {
        SharedPreferences prefs = getPrefs(context);

        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
        }

    }

    /**
     * Rewrites a /fetch or /upload image URL into a resize URL sized to the view and loads it; any
     * other URL is loaded unchanged. All work runs on the main thread, and any exception,
     * including a view that is not an ImageView, is only logged.
     */
    public void loadResizedImage(final String url, final View view, final NtvAdData.NtvCropMode cropMode,
                                 final boolean addTextLayoutOption) {


        // Single-element arrays let the anonymous Runnable assign to values captured from this
        // method.
        final String[] resizedUrl = {""};
        final String[] fetchPath = {""};
        final int[] width = new int[1];
        final int[] height = new int[1];

        Runnable run = new Runnable() {
            public void run() {

                try {

                    ImageLoader imageLoader = new ImageLoader(getContext());
                    resizedUrl[0] = null;

                    if (url.contains("/fetch")) {
                        resizedUrl[0] = url.substring(0, url.indexOf("/fetch") + 6 + 1);
                        fetchPath[0] = getImageFetchURL(url.substring(url.indexOf("/fetch") + 6));
                    } else if (url.contains("/upload")) {
                        // Upload URLs swap their host and prefix for this fixed base; only the
                        // last path segment of the original is kept further down.
                        resizedUrl[0] = "https://images.cdn.example/image/upload/";
                    } else {
                        imageLoader.displayImage(url, (ImageView) view);
                        return;
                    }

                    Point point = getScreenSize();

                    // A view that has not been laid out reports 0 here, and the branches below
                    // then fall back to 0.75 of the screen: a 1080x1920 screen gives
                    // "w_810,h_1440," and forces c_fit.
                    width[0] = view.getWidth();
                    height[0] = view.getHeight();

                    // Apply image size
                    if (width[0] > 0) {
                        resizedUrl[0] += "w_" + width[0] + ",";
                    } else {
                        resizedUrl[0] += "w_" + (int) (scaleFactor * point.x) + ",";
                    }

                    if (height[0] > 0) {
                        resizedUrl[0] += "h_" + height[0] + ",";

                    } else {
                        resizedUrl[0] += "h_" + (int) (scaleFactor * point.y) + ",";
                    }

                    // Apply crop mode
                    if (width[0] > 0 && height[0] > 0) {

                        switch (cropMode) {
                            case ASPECT_FILL:
                                resizedUrl[0] += "c_fill";
                                if (addTextLayoutOption) {
                                    resizedUrl[0] += ",g_auto:text";
                                }
                                break;
                            case PADDING:
                                resizedUrl[0] += "c_pad";
                                break;
                            default:
                                resizedUrl[0] += "c_fit";
                                break;
                        }

                    } else {
                        resizedUrl[0] += "c_fit";
                    }


                    // Add auto format param
                    resizedUrl[0] += ",f_auto";

                    // The check is case-insensitive, so ".PNG" also gets the lossy and sharpen
                    // options.
                    if (url.toLowerCase().contains(".png")) {
                        resizedUrl[0] += ",fl_lossy,e_sharpen:70";
                    }


                    if (url.contains("/fetch")) {
                        resizedUrl[0] += fetchPath[0];
                    } else {
                        // Apply image path
                        resizedUrl[0] += "/assets";
                        // For an upload URL ending in "/v1/pic.jpg" the slash-led last segment
                        // "/pic.jpg" is appended after "/assets".
                        int lastPathLocation = url.lastIndexOf("/");

                        if (lastPathLocation < 0) {
                            lastPathLocation = 0;
                        }

                        resizedUrl[0] += url.substring(lastPathLocation);
                    }


                    imageLoader.displayImage(resizedUrl[0], (ImageView) view);
                } catch (Exception e) {
                    logger.error("Error resizeAndSetImage: " + e.getMessage());
                }
            }
        };

        // Posted so that the view reads and the load happen on the main thread whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(run);

    }

    public void savePref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString(key, value).apply();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Needs initCookies to have set the managers first. Only the first cookie that
     * HttpCookie.parse finds in the value is stored, and a value it cannot parse throws to the
     * caller.
     */
    public void setCookie(final String url, final String value) {

        cookieManager.setAcceptCookie(true);

        List<HttpCookie> cookies = HttpCookie.parse(value);

        cookieManager.setCookie(url, cookies.get(0).toString());

        cookieSyncManager.sync();

        cookieManager.getCookie(url);

    }

    /**
     * Adds or removes a spinner tagged "isLoading" in the container and swallows and logs any
     * exception.
     */
    public void setLoadingState(final ViewGroup container, boolean isLoading) {

        try {
            if (container == null) {
                return;
            }

            final ProgressBar progress = (ProgressBar) container.findViewWithTag("isLoading");

            if (isLoading) {
                // The pending map keeps a second call made before the posted add runs from
                // queueing a second spinner.
                if (progress == null && !pendingLoadingViews.containsKey(container)) {
                    final ProgressBar loadingIndicatorView = new ProgressBar(container.getContext(), null,
                            android.R.attr.progressBarStyle);

                    loadingIndicatorView.setTag("isLoading");

                    new Handler();

                    // Runs through container.post so that the sizes read below come after layout.
                    // A 400x300 container gets padding 150 on the left and right and 100 on the
                    // top and bottom; a 400x0 container gets top 200 and bottom 0.
                    Runnable run = new Runnable() {
                        public void run() {
                            pendingLoadingViews.remove(container);
                            int leftMargin = 0;
                            int topMargin = 0;
                            int bottomMargin = 0;

                            int containerWidth = container.getWidth();
                            int containerHeight = container.getHeight();

                            if (containerHeight == 0 && containerWidth > 0) {
                                topMargin = containerWidth / 2;
                            } else {
                                topMargin = (containerHeight / 2)
                                        - 50;
                            }

                            if (containerHeight == 0) {
                                bottomMargin = 0;
                            } else {
                                bottomMargin = (containerHeight / 2)
                                        - 50;
                            }

                            leftMargin = (containerWidth / 2) - 50;

                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            loadingIndicatorView.setPadding(leftMargin,
                                    topMargin, leftMargin, bottomMargin);

                            container.addView(loadingIndicatorView, layoutParams);
                        }
                    };

                    // Recorded so that a later call with isLoading false can cancel the add before
                    // it runs.
                    pendingLoadingViews.put(container, run);
                    container.post(run);
                }
            } else {

                // Cancels a spinner that has not been added yet and then removes any that was.
                Runnable pending = pendingLoadingViews.remove(container);
                if (pending != null) {
                    container.removeCallbacks(pending);
                }

                if (progress != null) {
                    container.removeView(progress);
                }
            }
        } catch (Exception e) {
            logger.error("setLoadingState: " + e.getMessage());
        }

    }

    /**
     * Turns on cookie acceptance and deletes every existing WebView cookie; setCookie depends on
     * the managers stored here.
     */
    @SuppressWarnings("deprecation")
    public void initCookies(Context context) {
        cookieSyncManager = CookieSyncManager.createInstance(context);

        cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        cookieManager.removeAllCookie();

    }

    /**
     * Shows the "mute" animation drawable on the icon, with alpha 54 of 255, and polls every 100
     * ms. The icon stays visible while the video is muted, not completed and not fullscreen, or
     * while videoState is null. Once that no longer holds, it hides and removes the icon, stops
     * both animations and ends the polling.
     */
    public void startMuteIconAnimation(final ViewGroup parent,
                                       final ImageView icon, final VideoState videoState) {
        if (icon == null) {
            return;
        }

        // The drawable is looked up by name in the stored context, and the cast below needs it to
        // be an AnimationDrawable.
        int id = getResourceId(context, "mute",
                "drawable");

        icon.setImageDrawable(parent.getContext().getResources()
                .getDrawable(id));

        icon.setAdjustViewBounds(true);

        icon.setScaleType(ImageView.ScaleType.FIT_XY);

        icon.setImageAlpha(54);

        final AnimationDrawable drawable = (AnimationDrawable) icon
                .getDrawable();

        // Repeats in reverse with no end, so only the cancel in the stop branch ends it.
        final ValueAnimator va = ValueAnimator.ofFloat(0, 1);

        int mDuration = 1500; // in millis

        va.setDuration(mDuration);

        va.setRepeatMode(ValueAnimator.REVERSE);

        va.setRepeatCount(ValueAnimator.INFINITE);

        va.start();

        icon.post(new Runnable() {
            public void run() {
                if (videoState != null
                        && (!videoState.isVolumeMuted()
                        || videoState.isCompleted() || videoState
                        .isFullscreen())) {

                    icon.setVisibility(View.GONE);

                    drawable.stop();

                    va.cancel();

                    parent.removeView(icon);

                    return;

                } else {
                    icon.setVisibility(View.VISIBLE);
                }

                drawable.start();

                // Re-posts itself, which keeps the check running until the stop branch returns
                // before this line.
                icon.postDelayed(this, 100);
            }
        });
    }

    /**
     * Drops milliseconds and adds hours only when there are any: 3725000 gives "1:02:05" and 65000
     * gives "01:05".
     */
    public String formatTime(int timeMs) {
        StringBuilder formatBuilder;
        Formatter formatter;

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder = new StringBuilder();

        formatter = new Formatter(formatBuilder, Locale.getDefault());

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() : formatter.format("%02d:%02d", minutes, seconds).toString();

    }

    /**
     * Puts "&" before every pair, so {a=1, b=2} gives "&a=1&b=2", in the map's iteration order; an
     * empty map gives "".
     */
    public String buildParams(Map<String, String> maps) {

        if (maps.size() == 0) {
            return "";
        }

        StringBuffer params = new StringBuffer();

        Iterator iter = maps.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry entry = (Map.Entry) iter.next();

            String key = (String) entry.getKey();

            params.append("&").append(key).append("=").append(maps.get(key));

            logger.traceName("Param: " + entry.getKey() + " : "
                    + entry.getValue());

        }

        return params.toString();
    }

    /**
     * Builds "visitor=<stored ntv_idfa>;" and does nothing when that preference is empty.
     */
    public void setIdfaCookie(boolean isLimitAdTracking, boolean isGdpr,
                              boolean isCcpa, boolean isUsPrivacy) {

        if (AppUtils.getInstance().getPref("ntv_idfa") == null
                || AppUtils.getInstance().getPref("ntv_idfa").isEmpty()) {
            return;
        }

        String cookie = String.format("%s=%s;",
                "visitor",
                AppUtils.getInstance().getPref("ntv_idfa"));

        boolean isGdprDnt = !isCcpa && !isLimitAdTracking;

        boolean isCcpaDnt = isCcpa && isUsPrivacy;

        boolean isUsPrivacyDnt = isLimitAdTracking && isGdpr;

        // The cookie is set when any of three holds: not CCPA and not limit-ad-tracking; CCPA and
        // US privacy; limit-ad-tracking and GDPR.
        if (isGdprDnt || isCcpaDnt || isUsPrivacyDnt) {
            setCookie(".adserver.example", cookie);
        }

    }

    /**
     * Returns null when the package manager cannot find this package.
     */
    public String getAppVersion() {

        String version = null;

        try {
            version = getContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;

    }

    public String getBundleId() {

        return getContext().getPackageName();

    }

    /**
     * Gives "" when the key is unset.
     */
    public String getUsPrivacyString(){

        String consent = "";

        SharedPreferences prefs = getPrefs(context);

        if (prefs != null) {
            consent = prefs.getString("IABUSPrivacy_String", "");
        }

        return consent;

    }

    /**
     * True only when there is an active network that is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public Context getContext() {
        return context;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    /**
     * Returns "" for a key that is not set.
     */
    public String getPref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString(key, "");
    }

    public String getTcfString(){

        String consent = "";

        SharedPreferences prefs = getPrefs(context);

        if (prefs != null) {
            consent = prefs.getString("IABTCF_TCString", "");
        }

        return consent;

    }

    public String getImageFetchURL(String url) {
        String path = "";

        try {

            if (url != null) {
                int location = url.indexOf("/http");
                path = url.substring(location);
            }

        } catch (Exception e) {
            logger.error("getImageFetchURL: " + e.getMessage());
        }

        return path;
    }

    /**
     * Truncates both values to whole seconds before dividing: 30500 of 120000 becomes 30/120,
     * which is 25. A total under 1000 makes the double divisor 0, and intValue then gives 0 for
     * NaN or Integer.MAX_VALUE for positive infinity.
     */
    public int getPercentage(long currentValue, long totalValue) {
        int currentPos = (int) (currentValue / 1000);
        int dur = (int) (totalValue / 1000);
        return (Double.valueOf((double) currentPos / (double) dur * 100.0)).intValue();
    }

    public int getResourceId(Context context, String name, String resType) {
        return context.getResources().getIdentifier(name, resType,
                context.getPackageName());
    }

    /**
     * getIdentifier returns 0 for a missing resource, and getString(0) then throws
     * Resources.NotFoundException.
     */
    public String getSdkVersion() {
        int id = getResourceId(getContext(), "nativo_sdk_version",
                "string");

        return getContext().getString(id);
    }

    @NonNull
    public Point getScreenSize() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * Returns 0 for a null view, a view that is hidden or fully clipped, or a view of zero size.
     */
    public int getVisiblePercent(final View view) {

        if (view == null) {
            return 0;
        }

        Rect viewRect = new Rect();

        final boolean isVisible = view.getLocalVisibleRect(viewRect);

        if (isVisible && view.isShown()) {
            final int visibleArea = (viewRect.right - viewRect.left)
                    * (viewRect.bottom - viewRect.top);
            final int totalViewArea = view.getWidth() * view.getHeight();

            if (totalViewArea == 0) {
                return 0;
            }

            // A 200x100 view with a visible rect of 200x50 gives 10000 / 20000, which becomes 50.
            return (int) (((float) visibleArea / totalViewArea) * 100);
        }

        return 0;
    }

    /**
     * Posts SDK errors to the logging endpoint; it does nothing offline, when either error setting
     * is off, or when the trace does not mention the SDK. Any exception is swallowed.
     */
    public void reportError(final Throwable throwable) {

        try {

            if (!isNetworkAvailable() || !NtvConfig.getInstance().isTrackSdkErrors()
                    || !NtvAppSettings.getInstance().isErrorLoggingEnabled()) {
                return;
            }

            // Lowercasing lets the filter below match "Nativo" or "NTV", and the stack trace is
            // sent in this lowercased form.
            final String stackTrace = ExceptionUtil.formatChain(throwable).toLowerCase();

            if (!stackTrace.contains("nativo") && !stackTrace.contains("ntv")) {
                return;
            }

            String url = String.format("http://log.adserver.example/clientErrorLogging?%s=%s", "ntv_sdk", getSdkVersion());

            // One request queue is created on the first report and reused. Null listeners mean the
            // response is ignored.
            if (errorRequestQueue == null) {
                errorRequestQueue = Volley.newRequestQueue(getContext());
            }
            RequestQueue requestQueue = errorRequestQueue;

            // The body is built when Volley asks for it, so bundle ID and app version are read at
            // send time.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, null, null) {

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {

                    JSONObject body = new JSONObject();

                    try {
                        body.put("errorType", "error");
                        body.put("errorMessage", throwable.getMessage());
                        body.put("bundleid", AppUtils.this.getBundleId());
                        body.put("severityLevel", "fatal");
                        body.put("errorStacktrace", stackTrace);
                        body.put("ntv_appv", AppUtils.this.getAppVersion());

                    } catch (JSONException e) {
                        //Ignore
                    }

                    // Encoded with the platform default charset.
                    return body.toString().getBytes();
                }
            };

            requestQueue.add(stringRequest);

        } catch (Exception e) {
            //Ignore
        }

    }

    /**
     * percent / 1000 is integer division, so pixels 800 with percent 2500 gives 800 / 100.0 * 2 =
     * 16.0, truncated to 16 and then multiplied to 16000.
     */
    public int computeScaledValue(int pixels, int percent) {
        return (int) (pixels / 100.00 * (percent / 1000)) * 1000;
    }
}
