// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.DTBAdSize): an ad size for an APS slot.
package com.amazon.device.ads;

public class DTBAdSize {
  final int width;
  final int height;
  final String slotUUID;

  public DTBAdSize(int width, int height, String slotUUID) {
    this.width = width;
    this.height = height;
    this.slotUUID = slotUUID;
  }

  public static class DTBVideo extends DTBAdSize {
    public DTBVideo(int playerWidth, int playerHeight, String slotUUID) {
      super(playerWidth, playerHeight, slotUUID);
    }
  }
}
