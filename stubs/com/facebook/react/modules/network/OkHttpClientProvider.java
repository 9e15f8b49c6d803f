// Stand-in for React Native (com.facebook.react.modules.network.OkHttpClientProvider): holds the factory of the JS
// network module's client.
package com.facebook.react.modules.network;

public class OkHttpClientProvider {
  private static OkHttpClientFactory factory;

  public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
    OkHttpClientProvider.factory = factory;
  }
}
