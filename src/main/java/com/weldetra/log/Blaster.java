/*
 * Static fan-out of analytics events and exceptions to every registered Receiver. Each logging
 * overload builds a string map and goes through dispatch, which first updates a session id under a
 * lock. It then adds that id to the map and hands the event to each receiver in list order.
 * Exceptions take a separate path that skips session handling. Receivers are held in a
 * copy-on-write list, so registration can happen while a dispatch is iterating.
 */
package com.weldetra.log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A event dispatcher and dispatcher receiver.
 */
public final class Blaster {
  public static final CopyOnWriteArrayList<Receiver> receivers = new CopyOnWriteArrayList<>();
  /**
   * Upper 32 bits hold the session start in epoch seconds and lower 32 bits are random.
   */
  public static long sessionId;
  /**
   * Time of the last event in seconds; it starts at 0, so the first dispatch always opens a
   * session.
   */
  public static volatile long lastEventTime;
  public static final Object lock = new Object();

  /**
   * Receivers are walked by index, and null entries, which the list accepts, are skipped.
   */
  public static void dispatchException(Exception e) {
    for (int i = 0; i < receivers.size(); ++i) {
      Receiver receiver = receivers.get(i);
      if (receiver != null) {
        receiver.onException(e);
      }
    }
  }

  public static void logException(Exception e) {
    dispatchException(e);
  }

  public static void log(String eventName) {
    dispatch(eventName, null);
  }

  public static void log(String eventName, Map<String, String> data) {
    dispatch(eventName, data);
  }

  public static void logWithParam(String eventName,
                                  String paramKey, String paramValue) {

    Map<String, String> data = new HashMap<>();
    data.put(paramKey, paramValue);
    dispatch(eventName, data);
  }

  public static void logWithTwoParams(String eventName,
                                      String firstParamKey, String firstParamValue,
                                      String secondParamKey, String secondParamValue) {

    Map<String, String> data = new HashMap<>();
    data.put(firstParamKey, firstParamValue);
    data.put(secondParamKey, secondParamValue);
    dispatch(eventName, data);
  }

  public static void logWithThreeParams(String eventName, String firstParamKey,
                                        String firstParamValue,
                                        String secondParamKey, String secondParamValue,
                                        String thirdParamKey, String thirdParamValue) {
    Map<String, String> data = new HashMap<>();
    data.put(firstParamKey, firstParamValue);
    data.put(secondParamKey, secondParamValue);
    data.put(thirdParamKey, thirdParamValue);
    dispatch(eventName, data);
  }

  // logEvent is the name most callers use for the calls above.
  public static void logEvent(String eventName) {
    dispatch(eventName, null);
  }

  public static void logEvent(String eventName, Map<String, String> data) {
    dispatch(eventName, data);
  }

  public static void logEvent(String eventName, String paramKey, String paramValue) {
    logWithParam(eventName, paramKey, paramValue);
  }

  public static void logEvent(String eventName, String firstParamKey, String firstParamValue,
                              String secondParamKey, String secondParamValue) {
    logWithTwoParams(eventName, firstParamKey, firstParamValue, secondParamKey, secondParamValue);
  }

  public static void logEvent(String eventName, String firstParamKey, String firstParamValue,
                              String secondParamKey, String secondParamValue,
                              String thirdParamKey, String thirdParamValue) {
    logWithThreeParams(eventName, firstParamKey, firstParamValue, secondParamKey,
        secondParamValue, thirdParamKey, thirdParamValue);
  }

  public static void dispatch(String eventName, Map<String, String> data) {

    synchronized (lock) {
      long nowSeconds = System.currentTimeMillis() / 1000;

      // A new session starts only after more than 1800 s of silence: a gap of 1800 s keeps the id,
      // while 1801 s replaces it.
      if (nowSeconds > (lastEventTime + 1800)) {
        // Masking the random int stops a negative value from sign-extending over the timestamp in
        // the upper half.
        sessionId = nowSeconds << 32 | (new SecureRandom().nextInt() & 0xFFFFFFFFL);
      }
      lastEventTime = nowSeconds;
    }

    // Maps that are not HashMaps are copied, so immutable maps can still get the session key,
    // while a caller's HashMap is changed in place.
    if (data == null) {
      data = new HashMap<>();
    } else if (!(data instanceof HashMap)) {
      data = new HashMap<>(data);
    }

    // The id is read after the lock is released, so it is the value as of this call or a later
    // one.
    data.put("app_session_id", String.valueOf(sessionId));

    for (int i = 0; i < receivers.size(); ++i) {
      Receiver receiver = receivers.get(i);
      if (receiver != null) {
        receiver.onEvent(eventName, data);
      }
    }
  }

  public interface Receiver {
    void onEvent(String eventName, Map<String, String> data);

    void onException(Exception e);
  }
}
