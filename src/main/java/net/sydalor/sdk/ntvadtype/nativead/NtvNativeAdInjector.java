/*
 * Fills a host-supplied native ad layout from NtvAdData through an NtvNativeAdInterface and wires
 * its clicks. injectView binds the holder to the inflated view, sets each view the layout
 * provides, marks the ad shown, sets up the AdChoices icon, lets the section adapter bind, then
 * puts a click listener on the whole view. Taps go to handleClick, which fires tracking requests
 * and then routes the click to the section adapter by ad type.
 */
package net.sydalor.sdk.ntvadtype.nativead;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvRequestService;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;
import net.sydalor.sdk.ntvinjector.NtvInjector;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;
import net.sydalor.sdk.ntvutils.CustomTypefaceSpan;

import org.json.JSONArray;

public class NtvNativeAdInjector implements NtvInjector {
    private static final Logger logger = LoggerFactory.createLogger(NtvNativeAdInjector.class.getName());

    protected NtvNativeAdInterface nativeAdInterface;

    public NtvNativeAdInjector(NtvNativeAdInterface nativeAdInterface) {
        this.nativeAdInterface = nativeAdInterface;
    }

    // Fires the click tracking requests and hands the click to the section adapter.
    private void handleClick(final NtvAdData adData, final NtvSectionAdapter adapter) {
        try {
            // Third-party click trackers fire only on API 19 and up. Each array entry is a tracker
            // URL and is requested as is. A failed request only logs a warning.
            if (adData.getClickThirdPartyTrackingUrls() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                JSONArray jsonArray = adData.getClickThirdPartyTrackingUrls();
                // getString can throw a JSONException, which lands in the catch below, so later
                // trackers, the ad server request and the adapter call are all skipped.
                for (int i = 0; i < jsonArray.length(); i++) {
                    NtvRequestService.getInstance().fetchUrl(jsonArray.getString(i), null, new Runnable() {
                        @Override
                        public void run() {
                            logger.warning("Failed to complete the third tracking request. Please contact support@sdk-vendor.example.");
                        }
                    });
                }
            }

            // The ad server request is sent on any API level, after the third-party requests have
            // been issued.
            if (adData.getAdServerUrl() != null) {
                NtvRequestService.getInstance()
                        .fetchUrl(adData.getAdServerUrl(), null, new Runnable() {
                            @Override
                            public void run() {
                                logger.warning("Failed to complete the dfp tracking request. Please contact support@sdk-vendor.example.");
                            }
                        });
            }

            // Routing runs after tracking, so a click is tracked even for types with no case.
            // NATIVE passes the ad id and placement to adapter.a, CLICK_OUT passes the placement
            // and article URL to adapter.e, and any other type stops here.
            switch (adData.getAdType()) {

                case NATIVE:
                    adapter.a(adData.getAdId(), adData.getPlacement());
                    break;
                case CLICK_OUT:
                    adapter.e(adData.getPlacement(), adData.getArticleUrl());
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Every exception is logged and swallowed, so a click never throws into the view's
            // click dispatch.
            logger.errorWithThrowable(e.getMessage(), e);
        }
    }

    /**
     * Without a view this only logs. Past that check nothing catches exceptions, so a failure in
     * any step propagates to the caller.
     */
    @Override
    public void injectView(View adView, final NtvAdData adData, NtvSectionConfig sectionConfig) {
        if (adView == null) {
            logger.error("Error inflating view for NtvNativeAdInjector!");
            return;
        }
        // The holder gets adView before any getter below is read; each getter is null-checked, so
        // a layout can leave out any element.
        nativeAdInterface.bindViews(adView);
        final NtvSectionAdapter adapter = sectionConfig.getAdapter();

        if (nativeAdInterface.getTitle() != null)
            nativeAdInterface.getTitle().setText(adData.getTitle());
        // Click-out titles are rebuilt with a trailing glyph, replacing the plain text just set.
        // For a 5-character title the builder holds the title, a space at index 5 and the glyph at
        // index 6, so the span from 6 to 7 draws only that character with the asset font.
        if (adData.getAdType().equals(NtvAdData.NtvAdType.CLICK_OUT) && nativeAdInterface.getTitle() != null) {
            Typeface font = Typeface.createFromAsset(nativeAdInterface.getTitle().getContext().getAssets(), "fonts/click_out_icon.ttf");
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(adData.getTitle() + " " + '\uE900');
            spannableStringBuilder.setSpan(new CustomTypefaceSpan("", font), adData.getTitle().length() + 1, adData.getTitle().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            nativeAdInterface.getTitle().setText(spannableStringBuilder);
        }
        if (nativeAdInterface.getSponsor() != null)
            nativeAdInterface.getSponsor().setText(String.format("%s %s", "By", adData.getAuthor()));
        if (nativeAdInterface.getBody() != null)
            nativeAdInterface.getBody().setText(adData.getPreviewText());
        // The main image gets its own listener, so a tap on it runs handleClick directly instead
        // of reaching the whole-view listener set at the end.
        if (nativeAdInterface.getMainImage() != null) {
            AppUtils.getInstance().loadResizedImage(adData.getPreviewImage(), nativeAdInterface.getMainImage(), NtvAdData.NtvCropMode.ASPECT_FILL, true);
            nativeAdInterface.getMainImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(adData, adapter);
                }
            });
        }
        if (nativeAdInterface.getIcon() != null)
            AppUtils.getInstance().loadResizedImage(adData.getAuthorImg(), nativeAdInterface.getIcon(), NtvAdData.NtvCropMode.ASPECT_FIT, false);
        if (nativeAdInterface.getDate() != null) {

            // The holder's formatDate wins; a null result falls back to yyyy-MM-dd with Locale.US,
            // so the text does not vary with the device locale.
            String dateString = nativeAdInterface.formatDate(adData.getDate());
            if (dateString == null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                dateString = simpleDateFormat.format(adData.getDate());
            }

            nativeAdInterface.getDate().setText(dateString);
        }
        nativeAdInterface.setAdShown(true);

        // The icon shows only when the ad has an AdChoices URL and opens it with ACTION_VIEW on
        // tap; otherwise it is GONE and takes no layout space.
        if (nativeAdInterface.getAdChoicesIcon() != null) {
            if (adData.getAdChoicesUrl() != null) {
                nativeAdInterface.getAdChoicesIcon().setVisibility(View.VISIBLE);
                AppUtils.getInstance().loadResizedImage("https://cdn-assets.example/adChoices.png", nativeAdInterface.getAdChoicesIcon(), NtvAdData.NtvCropMode.ASPECT_FIT, false);
                nativeAdInterface.getAdChoicesIcon().setClickable(true);
                nativeAdInterface.getAdChoicesIcon().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getAdChoicesUrl()));
                        adView.getContext().startActivity(intent);
                    }
                });
            } else {
                nativeAdInterface.getAdChoicesIcon().setVisibility(View.GONE);
            }
        }

        // The section adapter binds after the injector, so whatever it sets on these views
        // replaces the values above.
        sectionConfig.getAdapter().bindView(adView, nativeAdInterface, adData);

        // Set last, so it replaces any click listener the adapter put on adView itself.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(adData, adapter);
            }
        });
    }

    @Override
    public NtvBaseInterface getBaseInterface() {
        return nativeAdInterface;
    }
}
