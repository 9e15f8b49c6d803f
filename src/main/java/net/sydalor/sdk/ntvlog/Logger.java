/*
 * Wraps a java.util.logging logger and gates every call on the dev-logs flag in NtvAppSettings.
 * Error calls go to Android's Log, tagged with the delegate's name. Info and warning calls go
 * through the delegate itself.
 */
package net.sydalor.sdk.ntvlog;

import android.util.Log;

import net.sydalor.sdk.ntvutils.NtvAppSettings;

/**
 * A wrapper class to hide JDK logger inside
 */
public class Logger {

    /**
     * Supplies the tag for Android error output and receives info and warning messages.
     */
    private java.util.logging.Logger delegate;

    public Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public void traceName(String message) {
        // Only reads the logger name; the message is not written anywhere.
        if (NtvAppSettings.getInstance().isDevLogsEnabled()) {
            delegate.getName();
        }
    }

    public void error(String message) {
        // The flag is read on every call, so enabling dev logs later also affects loggers created
        // earlier.
        if (NtvAppSettings.getInstance().isDevLogsEnabled())
            Log.e(delegate.getName(), message);
    }

    public void errorWithThrowable(String message, Throwable thrown) {
        if (NtvAppSettings.getInstance().isDevLogsEnabled())
            Log.e(delegate.getName(), message, thrown);
    }

    public void info(String message) {
        if (NtvAppSettings.getInstance().isDevLogsEnabled())
            delegate.info(message);
    }

    public void warning(String message){
        if(NtvAppSettings.getInstance().isDevLogsEnabled()){
            delegate.warning(message);
        }
    }
}
