// Stand-in for the Layer chat SDK (com.layer.sdk.changes.LayerChangeEvent): a batch of changes to conversations and
// messages. No Layer service runs here, so none is ever sent.
package com.layer.sdk.changes;

public class LayerChangeEvent {}
