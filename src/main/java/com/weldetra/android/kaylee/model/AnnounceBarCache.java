/*
 * Declares no fields or methods, so each instance carries no state.
 */
package com.weldetra.android.kaylee.model;

public class AnnounceBarCache {
}
