// Stand-in for Firebase datatransport registrar (not served): builds the TransportFactory from the served transport runtime.
package com.google.firebase.datatransport;

import android.content.Context;

import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.components.ComponentContainer;

public class TransportRegistrar {
  public static TransportFactory a(ComponentContainer container) {
    TransportRuntime.initialize(container.get(Context.class));
    return TransportRuntime.getInstance().newFactory("cct");
  }
}
