/*
 * Declares an empty class; an instance carries no data beyond its type.
 */
package com.weldetra.android.kaylee.ui.home;

public class HomeTriangleIndicatorNeedUpdateEvent {

}
