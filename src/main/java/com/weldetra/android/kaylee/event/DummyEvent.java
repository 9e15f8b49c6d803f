package com.weldetra.android.kaylee.event;

/**
 * A dummy event with no purpose
 */
public class DummyEvent {
}
