// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.Partner): the integration partner's name and version.
package com.iab.omid.library.nativo.adsession;

public final class Partner {
  final String name;
  final String version;

  private Partner(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public static Partner createPartner(String name, String version) {
    return new Partner(name, version);
  }
}
