// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.AdSessionContext): what a native ad session
// measures with.
package com.iab.omid.library.nativo.adsession;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionContext {
  final Partner partner;
  final String omidJsScriptContent;
  final List<VerificationScriptResource> verificationScriptResources;
  final String customReferenceData;

  private AdSessionContext(Partner partner, String script,
      List<VerificationScriptResource> resources, String customReferenceData) {
    this.partner = partner;
    this.omidJsScriptContent = script;
    this.verificationScriptResources = new ArrayList<>(resources);
    this.customReferenceData = customReferenceData;
  }

  /**
   * A null partner is accepted here, unlike the OMID SDK, which throws IllegalArgumentException
   * for it.
   */
  public static AdSessionContext createNativeAdSessionContext(Partner partner,
      String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources,
      String customReferenceData) {
    return new AdSessionContext(
        partner, omidJsScriptContent, verificationScriptResources, customReferenceData);
  }
}
