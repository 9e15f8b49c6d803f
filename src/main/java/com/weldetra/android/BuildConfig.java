package com.weldetra.android;

public final class BuildConfig {
}
