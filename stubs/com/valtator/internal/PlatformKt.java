// Stand-in for the Nimbus ad SDK (com.valtator.internal.PlatformKt): starts the SDK's platform services for the app.
// The stand-in requests no ads from a network, so there is nothing to start.
package com.valtator.internal;

import android.content.Context;

import java.util.Set;

public final class PlatformKt {
  private PlatformKt() {}

  public static void b(Context context, Set<String> extensions) {}
}
