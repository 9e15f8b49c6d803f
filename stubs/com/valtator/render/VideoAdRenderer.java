// Stand-in for the Nimbus ad SDK (com.valtator.render.VideoAdRenderer): renders VAST bids with IMA. i says
// whether video ads show their mute button; h is the IMA rendering settings its ads start with.
package com.valtator.render;

import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

public class VideoAdRenderer implements Renderer {
  public static boolean i = true;

  public final AdsRenderingSettings h = ImaSdkFactory.getInstance().createAdsRenderingSettings();
}
