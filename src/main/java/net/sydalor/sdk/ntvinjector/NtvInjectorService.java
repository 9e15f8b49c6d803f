/*
 * Keeps one shared registry that maps each ad template type to a list of injectors, each wrapping
 * an ad-view instance the app supplies. The add methods append to that registry.
 * findOrCreateInjector asks the section's adapter which class to use at a position, registers an
 * instance of it when none is registered yet, and returns a new injector around a freshly
 * constructed instance; when the adapter names no class, it falls back to the first registered
 * class. getTemplateType maps ad types onto template types, and createInjector picks the injector
 * class for a template type. All state lives in the singleton from getInstance, and the add
 * methods and both injector factories synchronize on it.
 */
package net.sydalor.sdk.ntvinjector;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayAdInjector;
import net.sydalor.sdk.ntvadtype.display.NtvStandardDisplayInterface;
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;
import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInjector;
import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInterface;
import net.sydalor.sdk.ntvadtype.video.NtvVideoAdInjector;
import net.sydalor.sdk.ntvadtype.video.NtvVideoAdInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionConfig;
import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

public class NtvInjectorService {

    /**
     * Lazily created singleton; it stays null until the first getInstance call.
     */
    private static NtvInjectorService instance;
    /**
     * Registry keyed by template type. Each list keeps injectors in the order they were added,
     * duplicates included, and its first entry supplies the fallback class for
     * findOrCreateInjector. It is created only in getInstance and is always reached through the
     * singleton field.
     */
    private Map<NtvAdData.NtvAdTemplateType, List<NtvInjector>> injectors;
    private static final Logger log = LoggerFactory.createLogger(NtvInjectorService.class.getName());

    /**
     * Private, so the only instance is the one getInstance builds, and that path also sets the
     * registry map.
     */
    private NtvInjectorService() {
    }

    /**
     * Get the instance of the InjectorService
     */
    @SuppressLint("UseSparseArrays")
    public static synchronized NtvInjectorService getInstance() {
        // Being static synchronized, this locks the class, so concurrent first calls cannot each
        // build an instance and registry. The map is attached before the instance is returned.
        if (instance == null) {
            instance = new NtvInjectorService();
            instance.injectors = new HashMap<>();
        }
        return instance;
    }


    /**
     * Wraps the asset in the injector class for the template type, casting it to that type's
     * interface. A mismatched asset throws ClassCastException and a null template type throws
     * NullPointerException from the switch; both public callers catch and log these. Any unlisted
     * template type gets a native injector.
     */
    @NonNull
    private NtvInjector createInjector(NtvAdData.NtvAdTemplateType templateType, NtvBaseInterface asset) {
        NtvInjector ntvInjector;
        switch (templateType) {
            case NATIVE:
                ntvInjector = new NtvNativeAdInjector((NtvNativeAdInterface) asset);
                break;
            case LANDING_PAGE:
                ntvInjector = new NtvLandingPageInjector((NtvLandingPageInterface) asset);
                break;
            case VIDEO:
                ntvInjector = new NtvVideoAdInjector((NtvVideoAdInterface) asset);
                break;
            case STANDARD_DISPLAY:
                ntvInjector = new NtvStandardDisplayAdInjector((NtvStandardDisplayInterface) asset);
                break;
            default:
                ntvInjector = new NtvNativeAdInjector((NtvNativeAdInterface) asset);
                break;
        }
        return ntvInjector;
    }

    /**
     * Determine the NtvAdData.NtvAdTemplateType from NtvAdData.NtvAdType
     */
    public NtvAdData.NtvAdTemplateType getTemplateType(NtvAdData.NtvAdType adType) {
        // Both a null ad type and any type not listed below resolve to NATIVE, so this never
        // returns null. For example, CLICK_OUT maps to NATIVE and IN_FEED_AUTO_PLAY_VIDEO maps to
        // VIDEO. LANDING_PAGE is never produced here.
        if (adType == null) {
            return NtvAdData.NtvAdTemplateType.NATIVE;
        }

        switch (adType) {
            case NATIVE:
            case CLICK_OUT:
                return NtvAdData.NtvAdTemplateType.NATIVE;
            case IN_FEED_VIDEO:
            case IN_FEED_AUTO_PLAY_VIDEO:
                return NtvAdData.NtvAdTemplateType.VIDEO;
            case STANDARD_DISPLAY:
                return NtvAdData.NtvAdTemplateType.STANDARD_DISPLAY;
            default:
                return NtvAdData.NtvAdTemplateType.NATIVE;
        }
    }

    /**
     * Searches the registered list linearly for an injector whose wrapped instance has exactly the
     * given runtime class; subclasses do not match, and the first match wins. It returns null when
     * nothing is registered for the type, when the class is null, or when the lookup throws. The
     * method is not synchronized itself, but when findOrCreateInjector calls it, it runs under
     * that method's lock.
     */
    public NtvInjector getInjectorForClassName(NtvAdData.NtvAdTemplateType templateType, Class<?> classType) {
        try {
            List<NtvInjector> injectorList = instance.injectors.get(templateType);
            NtvInjector ntvInjector;
            NtvBaseInterface tempAd;
            if (injectorList != null && classType != null) {
                for (NtvInjector injector : injectorList) {
                    tempAd = injector.getBaseInterface();
                    // Injectors whose wrapped instance is null are skipped rather than matched.
                    if (tempAd != null) {
                        if (classType.equals(tempAd.getClass())) {
                            ntvInjector = injector;
                            log.traceName("found ntvInjector in cache: " + ntvInjector.getBaseInterface().getClass());
                            return ntvInjector;
                        }
                    }
                }
            }

            return null;

        } catch (Exception e) {
            log.error("ERROR in getInjectorForClassName: " + e.getMessage());
            return null;
        }

    }

    /**
     * Creates the injector for the template type if the section has an adapter
     */
    public synchronized NtvInjector getInjectorForTemplate(NtvBaseInterface ntvBaseInterface, NtvAdData.NtvAdTemplateType templateType, NtvSectionConfig section) {
        try {
            // The adapter is only checked for presence. A new injector is built on every call and
            // is never added to the registry.
            if (section == null || section.getAdapter() == null) {
                return null;
            }

            NtvInjector ntvInjector = null;
            ntvInjector = createInjector(templateType, ntvBaseInterface);
            return ntvInjector;
        } catch (Exception e) {
            log.error("ERROR getInjectorForTemplateType: " + e.getMessage());
            return null;
        }
    }

    /**
     * Registers the adapter's ad class on first use and returns an injector for a new instance of it.
     * Without an ad class, a new instance of the first registered class is used.
     */
    public synchronized NtvInjector findOrCreateInjector(NtvAdData.NtvAdTemplateType templateType, NtvSectionConfig section, int pos) {
        NtvInjector ntvInjector = null;
        // Snapshot of the registered list, used only by the fallback branch when the adapter names
        // no class; null means nothing is registered for this template type.
        List<NtvInjector> injectorList = instance.injectors.get(templateType);

        try {
            if (section != null) {
                if (section.getAdapter() != null) {
                    // The adapter picks the ad-view class from the position and template type; a
                    // null result selects the fallback branch below.
                    Class<?> classType = section.getAdapter().getTemplateClass(pos, templateType);
                    if (classType != null) {
                        // A non-null result here only means the class is already registered, so
                        // the switch below is skipped.
                        ntvInjector = getInjectorForClassName(templateType, classType);

                        NtvBaseInterface baseInterface = null;
                        // Needs a no-argument constructor, and setAccessible lets a private one be
                        // used. A missing constructor, or a class that does not implement
                        // NtvBaseInterface, throws and jumps to the catch below.
                        Constructor<?> method = classType.getDeclaredConstructor();
                        method.setAccessible(true);
                        baseInterface = (NtvBaseInterface) method.newInstance();

                        // A class gets its new instance registered only while no injector for that
                        // exact class exists under this template type.
                        if (ntvInjector == null) {
                            switch (templateType) {
                                case NATIVE:
                                    addNativeAd((NtvNativeAdInterface) baseInterface);
                                    break;
                                case LANDING_PAGE:
                                    addLandingPage((NtvLandingPageInterface) baseInterface);
                                    break;
                                case VIDEO:
                                    addVideoAd((NtvVideoAdInterface) baseInterface);
                                    break;
                                case STANDARD_DISPLAY:
                                    addStandardDisplay((NtvStandardDisplayInterface) baseInterface);
                                    ntvInjector = new NtvNativeAdInjector((NtvNativeAdInterface) baseInterface);
                                    break;
                                default:
                                    ntvInjector = new NtvNativeAdInjector((NtvNativeAdInterface) baseInterface);
                                    break;
                            }
                        }

                        // Whatever the lookup or the switch assigned, the returned injector is
                        // built here around the new instance. Each call therefore hands out its
                        // own view instance, while the registered one serves only for class
                        // matching.
                        ntvInjector = createInjector(templateType, baseInterface);
                    } else if (classType == null) {
                        // With no class from the adapter, something must already be registered for
                        // this template type, either through an add method or through an earlier
                        // call that had a class.
                        if (injectorList == null || injectorList.isEmpty()) {
                            log.traceName("ERROR in getInjectorForTemplateType, injector not found for template type: " + templateType);
                            return null;
                        } else {
                            // Builds a new instance of the first registered instance's class, so
                            // the registered instance itself is never handed out.
                            NtvBaseInterface ntvBaseInterface = injectorList.get(0).getBaseInterface();
                            Constructor<?> method = ntvBaseInterface.getClass().getDeclaredConstructor();
                            method.setAccessible(true);
                            NtvBaseInterface baseInterface = (NtvBaseInterface) method.newInstance();
                            ntvInjector = createInjector(templateType, baseInterface);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures in reflection or casting end here. The method then returns whatever was
            // assigned before the failure: the cached injector from the lookup, or null.
            log.error("ERROR getInjectorForTemplateType: " + e.getMessage());
        }

        return ntvInjector;
    }

    /**
     * add the injector for landing pages
     */
    public synchronized void addLandingPage(NtvLandingPageInterface landingPage) {
        // Appends a landing-page injector even if one for the same instance or class is already
        // present. The list for the type is created on first use.
        if (instance.injectors == null) {
            log.error("ERROR: NtvInjectorService injectors is null");
            return;
        }

        if (instance.injectors.get(NtvAdData.NtvAdTemplateType.LANDING_PAGE) == null) {
            instance.injectors.put(NtvAdData.NtvAdTemplateType.LANDING_PAGE, new ArrayList<NtvInjector>());
        }

        instance.injectors.get(NtvAdData.NtvAdTemplateType.LANDING_PAGE).add(new NtvLandingPageInjector(landingPage));
    }

    /**
     * Add the injector for native ads
     */
    public synchronized void addNativeAd(NtvNativeAdInterface nativeAd) {
        // Follows the same pattern for NATIVE. If this instance is the first in the list, it
        // becomes the fallback class for native templates.
        if (instance.injectors == null) {
            log.error("ERROR: NtvInjectorService injectors is null");
            return;
        }

        if (instance.injectors.get(NtvAdData.NtvAdTemplateType.NATIVE) == null) {
            instance.injectors.put(NtvAdData.NtvAdTemplateType.NATIVE, new ArrayList<NtvInjector>());
        }

        instance.injectors.get(NtvAdData.NtvAdTemplateType.NATIVE).add(new NtvNativeAdInjector(nativeAd));
    }

    /*
    * Add injector for standard display ad
    * */
    public synchronized void addStandardDisplay(NtvStandardDisplayInterface standardDisplayInterface) {
        // Follows the same pattern for STANDARD_DISPLAY, wrapping the instance in a standard
        // display injector.
        if (instance.injectors == null) {
            log.error("ERROR: NtvInjectorService injectors is null");
            return;
        }

        if (instance.injectors.get(NtvAdData.NtvAdTemplateType.STANDARD_DISPLAY) == null) {
            instance.injectors.put(NtvAdData.NtvAdTemplateType.STANDARD_DISPLAY, new ArrayList<NtvInjector>());
        }

        instance.injectors.get(NtvAdData.NtvAdTemplateType.STANDARD_DISPLAY).add(new NtvStandardDisplayAdInjector(standardDisplayInterface));
    }


    /**
     * add the injector for video ads
     */
    public synchronized void addVideoAd(NtvVideoAdInterface videoAd) {
        // Follows the same pattern for VIDEO. Registration order matters because
        // findOrCreateInjector falls back to the first video entry.
        if (instance.injectors == null) {
            log.error("ERROR: Ntvinstance.injectorservice injectors is null");
            return;
        }

        if (instance.injectors.get(NtvAdData.NtvAdTemplateType.VIDEO) == null) {
            instance.injectors.put(NtvAdData.NtvAdTemplateType.VIDEO, new ArrayList<NtvInjector>());
        }

        instance.injectors.get(NtvAdData.NtvAdTemplateType.VIDEO).add(new NtvVideoAdInjector(videoAd));
    }
}
