// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvutils.NtvReportException): once the SDK config is loaded, it
// catches uncaught exceptions, reports them (AppUtils.reportError keeps only the SDK's own), and
// passes them on to the handler it replaced.
package net.sydalor.sdk.ntvutils;

import net.sydalor.sdk.ntvcore.NtvConfigListener;

public class NtvReportException implements NtvConfigListener, Thread.UncaughtExceptionHandler {
  private Thread.UncaughtExceptionHandler previous;

  @Override
  public void onConfigChanged() {
    Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
    if (current != this) {
      previous = current;
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable) {
    AppUtils.getInstance().reportError(throwable);
    if (previous != null) {
      previous.uncaughtException(thread, throwable);
    }
  }
}
