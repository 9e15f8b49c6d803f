package com.weldetra.android.auto.pref;

import com.google.gson.Gson;

/**
 * Holds the Gson instance that write uses for fields of other types.
 */
final class SingleObjectStore$1 implements SingleObjectStore.Serializer {
    public final Gson gson;

    public SingleObjectStore$1() {
        gson = new Gson();
    }
}
