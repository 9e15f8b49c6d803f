// Stand-in for the IMA SDK (AdError) (not served): an ad error with its type and code.
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {
  public enum AdErrorType { LOAD, PLAY }

  /**
   * The IMA SDK's error codes each carry an error number (getErrorNumber); these are bare names,
   * and AdError has no getErrorCodeNumber.
   */
  public enum AdErrorCode {
    INTERNAL_ERROR, VAST_MALFORMED_RESPONSE, UNKNOWN_AD_RESPONSE, VAST_LOAD_TIMEOUT, VAST_TOO_MANY_REDIRECTS,
    VIDEO_PLAY_ERROR, VAST_MEDIA_LOAD_TIMEOUT, VAST_LINEAR_ASSET_MISMATCH, OVERLAY_AD_PLAYING_FAILED,
    OVERLAY_AD_LOADING_FAILED, VAST_NONLINEAR_ASSET_MISMATCH, COMPANION_AD_LOADING_FAILED, UNKNOWN_ERROR,
    VAST_EMPTY_RESPONSE, FAILED_TO_REQUEST_ADS, VAST_ASSET_NOT_FOUND, ADS_REQUEST_NETWORK_ERROR,
    INVALID_ARGUMENTS, PLAYLIST_NO_CONTENT_TRACKING, UNEXPECTED_ADS_LOADED_EVENT, ADS_PLAYER_NOT_PROVIDED
  }

  private final AdErrorType errorType;
  private final AdErrorCode errorCode;

  public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
    super(message);
    this.errorType = errorType;
    this.errorCode = errorCode;
  }

  public AdErrorType getErrorType() {
    return errorType;
  }

  public AdErrorCode getErrorCode() {
    return errorCode;
  }

  @Override
  public String toString() {
    return "AdError [errorType: " + errorType + ", errorCode: " + errorCode + ", message: " + getMessage() + "]";
  }
}
