// Stand-in for the Layer chat SDK (com.layer.sdk.listeners.LayerChangeEventListener).
package com.layer.sdk.listeners;

import com.layer.sdk.changes.LayerChangeEvent;

public interface LayerChangeEventListener {
  void onChangeEvent(LayerChangeEvent event);
}
