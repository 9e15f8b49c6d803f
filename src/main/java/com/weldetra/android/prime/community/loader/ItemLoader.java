package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcelable;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/**
 * Parcelable so a loader can travel in intents and saved state.
 */
public interface ItemLoader<T extends Identifiable> extends Parcelable {

    /**
     * One page of items from the service, after offset; lastId is the id of the last item shown,
     * or 0 for the first page.
     */
    Observable load(GroupService service, long offset, long lastId);

    /**
     * The items of a loaded page that the list shows.
     */
    T[] filter(T[] items, Context context);

}
