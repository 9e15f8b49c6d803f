/*
 * Empty final class; an instance holds no data of its own.
 */
package com.weldetra.android.kaylee.event;

public final class UserPrefChanged {
}
