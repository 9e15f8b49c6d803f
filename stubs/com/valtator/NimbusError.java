// Stand-in for the Nimbus ad SDK (com.valtator.NimbusError): why a request or render failed; errorType is its type.
package com.valtator;

public class NimbusError extends Exception {
  public enum ErrorType {
    NO_BID,
    RENDERER_ERROR
  }

  public final ErrorType errorType;

  public NimbusError(ErrorType errorType, String message, Throwable cause) {
    super(message, cause);
    this.errorType = errorType;
  }
}
