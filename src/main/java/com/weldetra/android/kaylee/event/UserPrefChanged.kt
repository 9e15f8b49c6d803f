/*
 * Plain class without fields or methods, so only its type is meaningful.
 */
package com.weldetra.android.kaylee.event

class UserPrefChanged
