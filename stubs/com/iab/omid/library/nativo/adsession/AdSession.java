// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.AdSession): one measured ad. No measurement
// service runs here; the session keeps its view, obstructions and the events it was given.
package com.iab.omid.library.nativo.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdSession {
  final AdSessionConfiguration configuration;
  final AdSessionContext context;
  final List<WeakReference<View>> friendlyObstructions = new ArrayList<>();
  final List<String> events = new ArrayList<>();
  WeakReference<View> adView;
  boolean started;

  private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
    this.configuration = configuration;
    this.context = context;
  }

  public static AdSession createAdSession(
      AdSessionConfiguration configuration, AdSessionContext context) {
    if (configuration == null || context == null) {
      throw new IllegalArgumentException("AdSessionConfiguration and AdSessionContext are required");
    }
    return new AdSession(configuration, context);
  }

  public void start() {
    started = true;
  }

  public void registerAdView(View view) {
    adView = new WeakReference<>(view);
  }

  public void addFriendlyObstruction(View view) {
    friendlyObstructions.add(new WeakReference<>(view));
  }

  void event(String name) {
    if (!started) throw new IllegalStateException("AdSession is not started");
    events.add(name);
  }
}
