/*
 * An empty class whose instances carry no data, only their type.
 */
package com.weldetra.android.kaylee.event;

public class GeniusUnreadCountUpdated {
}
