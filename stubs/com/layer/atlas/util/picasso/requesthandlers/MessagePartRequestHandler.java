// Stand-in for the Layer Atlas UI kit (com.layer.atlas.util.picasso.requesthandlers.MessagePartRequestHandler): lets Picasso
// load images from Layer message part URIs (layer:///...). No Layer service holds any parts here,
// so such a load finds nothing.
package com.layer.atlas.util.picasso.requesthandlers;

import com.layer.sdk.LayerClient;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class MessagePartRequestHandler extends RequestHandler {
  private final LayerClient layerClient;

  public MessagePartRequestHandler(LayerClient layerClient) {
    this.layerClient = layerClient;
  }

  @Override
  public boolean canHandleRequest(Request data) {
    return data.uri != null && "layer".equals(data.uri.getScheme());
  }

  @Override
  public Result load(Request request, int networkPolicy) {
    return null;
  }
}
