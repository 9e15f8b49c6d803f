/*
 * Has no members, so instances differ from other objects only by class.
 */
package com.weldetra.android.kaylee.event.reminder;

public class ShareTimelapseEvent {

}
