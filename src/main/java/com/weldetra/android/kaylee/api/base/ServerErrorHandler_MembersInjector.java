/*
 * Sets the Android Context on an existing ServerErrorHandler by assigning its field directly.
 */
package com.weldetra.android.kaylee.api.base;

import android.content.Context;

public final class ServerErrorHandler_MembersInjector {

  public static void injectContext(ServerErrorHandler instance, Context context) {
    instance.context = context;
  }


}
