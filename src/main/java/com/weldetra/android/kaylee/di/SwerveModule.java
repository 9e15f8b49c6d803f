package com.weldetra.android.kaylee.di;

/**
 * Declares no fields, constructors or methods, so it adds nothing beyond Object.
 */
public class SwerveModule {
}
