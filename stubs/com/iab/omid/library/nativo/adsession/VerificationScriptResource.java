// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.VerificationScriptResource): a verification
// script to load into a session; b(vendorKey, url) is the one with a vendor and no parameters.
package com.iab.omid.library.nativo.adsession;

import java.net.URL;

public final class VerificationScriptResource {
  final String vendorKey;
  final URL resourceUrl;
  final String verificationParameters;

  private VerificationScriptResource(String vendorKey, URL resourceUrl, String parameters) {
    this.vendorKey = vendorKey;
    this.resourceUrl = resourceUrl;
    this.verificationParameters = parameters;
  }

  public static VerificationScriptResource b(String vendorKey, URL resourceUrl) {
    return new VerificationScriptResource(vendorKey, resourceUrl, null);
  }

  public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(
      URL resourceUrl) {
    return new VerificationScriptResource(null, resourceUrl, null);
  }

  public static VerificationScriptResource createVerificationScriptResourceWithParameters(
      String vendorKey, URL resourceUrl, String verificationParameters) {
    return new VerificationScriptResource(vendorKey, resourceUrl, verificationParameters);
  }
}
