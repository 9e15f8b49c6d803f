/*
 * Fetches one ad for a named section and caches it in the section's config, or queues the request
 * once a cap is reached. The response callback checks sysInfo, appends the ad to the config's list
 * c, and runs a success or a failure runnable. When the call was counted, both runnables lower the
 * shared in-flight counter, and both then post the adapter notification to the main thread.
 */
package net.sydalor.sdk.ntvcore;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import java.util.List;
import java.util.Map;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

import org.json.JSONObject;

public class NtvPrefetchRequestService {
    public static NtvPrefetchRequestService sharedInstance;
    public static final Logger logger = LoggerFactory.a(NtvPrefetchRequestService.class.getName());
    public final NtvRequestService requestService = NtvRequestService.f();
    /**
     * Counts requests made with decrementCall true that have not yet reached a success or failure
     * runnable. The cap check compares against it.
     */
    public Integer inFlightCount = 0;

    /**
     * Fetch and cache an ad for the given section. Handles enqueuing the request if the cap is reached.
     *
     * @param sectionName   the section name
     * @param sectionIndex  the section index
     * @param adapter       The section adapter
     * @param customParams  The custom parameters
     * @param decrementCall true to count this request as in flight
     */
    public final void fetchAndCacheAdForSection(final String sectionName, final Integer sectionIndex, final NtvSectionAdapter adapter, final Map<String, String> customParams, final boolean decrementCall) {
        NtvCache.a();
        final NtvSectionConfig config = NtvCache.b(sectionName);
        config.j = adapter;
        int roundRobinCap = NtvConfig.b().i;
        // A cap of zero or less turns off queuing, so the request goes straight out.
        if (roundRobinCap > 0) {
            int pendingAds = 0;
            for (Integer key : config.k.keySet()) {
                List<Pair<String, NtvAdData>> cachedEntries = config.k.get(key);
                if (cachedEntries != null) {
                    for (Pair<String, NtvAdData> pair : cachedEntries) {
                        NtvAdData adData = pair.second;
                        // An entry is counted only when its N is Boolean.FALSE. A null N or TRUE
                        // is not counted.
                        if (adData != null && Boolean.FALSE.equals(adData.N)) {
                            pendingAds = pendingAds + 1;
                        }
                    }
                }
            }
            // With a cap of 3, two ads in c plus one counted entry reach the cap, so the request
            // is stored in m and nothing is fetched. Three counted calls in flight have the same
            // effect.
            if (config.c.size() + pendingAds >= roundRobinCap || inFlightCount.intValue() >= roundRobinCap) {
                config.m.add(new NtvPrefetchRequest(sectionName, adapter, customParams));
                return;
            }
        }
        if (decrementCall) {
            inFlightCount = Integer.valueOf(inFlightCount.intValue() + 1);
        }
        final Runnable successCallback = new Runnable() {
            @Override
            public void run() {
                if (decrementCall) {
                    inFlightCount = Integer.valueOf(inFlightCount.intValue() - 1);
                }
                NtvCache.a();
                // The ad reported is the last one in c, which the response callback appended just
                // before running this.
                final NtvAdData adData = config.c.getLast();
                adData.getClass();
                // Posting to the main looper makes the adapter calls run on the main thread,
                // whichever thread delivers the response.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        final NtvAdData ntvAdData = adData;
                        if (ntvAdData != null && ntvAdData.a) {
                            adapter.c(config.a, ntvAdData);
                        } else {
                            adapter.d(config.a);
                        }
                    }
                });
            }
        };
        final Runnable failureCallback = new Runnable() {
            @Override
            public void run() {
                if (decrementCall) {
                    inFlightCount = Integer.valueOf(inFlightCount.intValue() - 1);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.d(config.a);
                    }
                });
            }
        };
        try {
            this.requestService.h(config, customParams, new NtvRequestService.NativoSDKPlacementBlock() {
                @Override
                public void a(final NtvAdData ntvAdData, final JSONObject sysInfo, Exception exc) {
                    Runnable failureCB = failureCallback;
                    NtvSectionConfig ntvSectionConfig = config;
                    try {
                        // sysInfo is stored on the config before the error check, so it is kept
                        // even when the request fails.
                        ntvSectionConfig.b = sysInfo;
                        NtvCache.a();
                        if (ntvSectionConfig.c == null) {
                            ntvSectionConfig.b();
                        }
                        if (exc != null) {
                            NtvPrefetchRequestService.logger.b("fetchAndCacheAdForSection ERROR: " + exc.getMessage());
                            failureCB.run();
                            return;
                        }
                        ntvSectionConfig.c.add(ntvAdData);
                        NtvCache.c.put(ntvAdData.M, ntvAdData);
                        int viewableDelay = 0;
                        int viewableRatio = 0;
                        try {
                            // getInt throws when a key is missing or not a number, and a null
                            // sysInfo throws here too. In each case the ad's a is set to false and
                            // the failure path runs.
                            viewableDelay = sysInfo.getInt("viewableDelay");
                            viewableRatio = sysInfo.getInt("viewableRatio");
                        } catch (Exception e) {
                            NtvPrefetchRequestService.logger.b("Error - Invalid sysInfo from server with section: " + ntvSectionConfig.a + ". Please contact a representative at sdksupport@nativo.com.");
                            ntvAdData.a = false;
                            failureCB.run();
                            return;
                        }
                        // Because && binds tighter than ||, the ad passes when either value is
                        // nonzero and at most its limit. Delay 0 with ratio 50 passes, while delay
                        // 200000 with ratio 0 fails.
                        if (viewableDelay != 0 && viewableDelay <= 100000 || viewableRatio != 0 && viewableRatio <= 100) {
                            if (ntvAdData.n.has("adCampaignID")) {
                                ntvSectionConfig.g.add(ntvAdData.n.getInt("adCampaignID"));
                            }
                            if (ntvAdData.a) {
                                ntvSectionConfig.a(ntvAdData);
                            }
                            ntvAdData.y = ntvSectionConfig.a;
                            successCallback.run();
                        } else {
                            failureCB.run();
                        }
                    } catch (Exception exc2) {
                        NtvPrefetchRequestService.logger.b("fetchAndCacheAdForSection: " + exc2.getMessage());
                        failureCB.run();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the request call itself throws before any response, so the failure
            // runnable still runs and undoes the count.
            logger.b("fetchAndCacheAdForSection: " + e.getMessage());
            failureCallback.run();
        }
    }
}
