package com.weldetra.android.prime.community.loader;

import android.os.Parcelable;

import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/**
 * Parcelable so a loader can travel in intents and saved state.
 */
public interface ItemLoader<T extends Identifiable> extends Parcelable {

    T[] castItems(Identifiable[] data);

    Observable loadItems(long groupId);

}
