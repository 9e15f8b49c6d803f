package com.weldetra.android.kaylee.utils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A sub class of JSONObject whose putOpt logs a JSONException instead of throwing it.
 */
public class QuietJsonObject extends JSONObject {

    static {
        // Builds and serializes one instance when the class is loaded.
        new QuietJsonObject().toString();
    }

    public QuietJsonObject() {
        super();
    }

    public QuietJsonObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public final JSONObject putOpt(String name, Object value) throws JSONException {
        try {
            super.putOpt(name, value);
        } catch (JSONException e) {
            Timber.Forest.d("putOpt err: " + e.toString());
        }
        // Returns this even after a failure, so chained calls keep going and only the log records
        // the error.
        return this;
    }
}
