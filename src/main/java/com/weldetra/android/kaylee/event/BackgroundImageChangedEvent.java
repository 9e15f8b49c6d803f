/*
 * Declares no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.weldetra.android.kaylee.event;

public class BackgroundImageChangedEvent {

}
