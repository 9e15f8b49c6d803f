/*
 * Builds a wrapped Logger around the JDK logger registered under the given name.
 */
package net.sydalor.sdk.ntvlog;

public class LoggerFactory {
    public static Logger createLogger(String name) {
        java.util.logging.Logger delegate = java.util.logging.Logger.getLogger(name);
        return new Logger(delegate);
    }
}
