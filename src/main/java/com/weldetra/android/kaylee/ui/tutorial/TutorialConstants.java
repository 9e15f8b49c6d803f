/*
 * A final class with an empty body, so it declares no constants.
 */
package com.weldetra.android.kaylee.ui.tutorial;

public final class TutorialConstants {
}
