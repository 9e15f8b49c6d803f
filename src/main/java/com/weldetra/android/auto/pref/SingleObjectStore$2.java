package com.weldetra.android.auto.pref;

import com.google.gson.Gson;

/**
 * Holds the Gson instance that read uses to rebuild fields of other types.
 */
final class SingleObjectStore$2 implements SingleObjectStore.Deserializer {
    public final Gson gson;

    public SingleObjectStore$2() {
        gson = new Gson();
    }
}
