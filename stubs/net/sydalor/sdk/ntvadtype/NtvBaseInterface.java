// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvadtype.NtvBaseInterface): the base of every ad template
// (native, video, landing page, standard display, fullscreen video): its layout, binding its views
// from an inflated layout, and the view that holds the ad.
package net.sydalor.sdk.ntvadtype;

import android.content.Context;
import android.view.View;

public interface NtvBaseInterface {
  int getLayoutResId(Context context);

  void bindViews(View v);

  View getAdContainerView();
}
