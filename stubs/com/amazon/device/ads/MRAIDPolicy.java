// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.MRAIDPolicy).
package com.amazon.device.ads;

public enum MRAIDPolicy {
  NONE,
  DFP,
  CUSTOM
}
