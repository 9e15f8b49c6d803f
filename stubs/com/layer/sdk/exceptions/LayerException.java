// Stand-in for the Layer chat SDK (com.layer.sdk.exceptions.LayerException).
package com.layer.sdk.exceptions;

public class LayerException extends Exception {
  public LayerException(String message) {
    super(message);
  }
}
