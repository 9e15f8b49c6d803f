/*
 * Declares no fields or methods, so only its type carries meaning.
 */
package com.weldetra.android.kaylee.event.timelapse;

public class PauseDemoEvent {

}
