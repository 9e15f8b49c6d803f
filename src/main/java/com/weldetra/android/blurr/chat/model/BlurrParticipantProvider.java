/*
 * Keeps chat participants in an in-memory map keyed by participant id, backed by one JSON array
 * string stored in a private SharedPreferences file. Both public methods first call
 * loadParticipants, which fills the map from storage only while the map is empty. addParticipants
 * then merges the new entries and writes the whole map back through saveParticipants. Every read
 * and write of the map holds the map's own monitor, so the load, merge and save steps each see a
 * consistent map.
 */
package com.weldetra.android.blurr.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.layer.atlas.provider.Participant;
import com.layer.atlas.provider.ParticipantProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BlurrParticipantProvider implements ParticipantProvider {
    /**
     * Keyed by participant id, so a later entry with the same id replaces the earlier one. The map
     * also serves as the lock for every access.
     */
    private final Map<String, BlurrParticipant> participants;
    private Context context;

    public BlurrParticipantProvider(Context context) {
        this.participants = new HashMap<>();
        this.context = context;
    }

    @Override
    public Participant getParticipant(String participantId) {
        // The lazy load means the first lookup in a new process still finds participants that were
        // only persisted. Returns null when the id is unknown.
        loadParticipants();
        synchronized (participants) {
            return participants.get(participantId);
        }
    }

    public BlurrParticipantProvider addParticipants(List<BlurrParticipant> participants) {
        // Loading before merging matters: otherwise the save would write only the new entries over
        // the stored list and drop every participant saved earlier.
        loadParticipants();
        synchronized (this.participants) {
            for (BlurrParticipant participant : participants) {
                this.participants.put(participant.getId(), participant);
            }
        }
        saveParticipants();
        return this;
    }

    private boolean loadParticipants() {
        synchronized (participants) {
            // A non-empty map counts as already loaded, so storage is not read again once the map
            // holds anything.
            if (participants.size() > 0) {
                // Already in-memory
                return true;
            }

            SharedPreferences shared = context.getSharedPreferences("participant_provider_key",
                    Context.MODE_PRIVATE);
            String jsonParticipants = shared.getString("json", null);
            // Nothing saved yet, so the map stays empty and the result is false.
            if (jsonParticipants == null) {
                return false;
            }

            try {
                List<BlurrParticipant> loadedParticipants =
                        parseParticipants(new JSONArray(jsonParticipants));
                for (BlurrParticipant participant : loadedParticipants) {
                    participants.put(participant.getId(), participant);
                }
            } catch (JSONException e) {
                // Parsing finishes before any put, so malformed JSON leaves the map unchanged and
                // only logs the error.
                Timber.e(e.getMessage());
                return false;
            }
            return true;
        }
    }

    private boolean saveParticipants() {
        synchronized (participants) {
            try {
                // commit() writes synchronously on the calling thread, and the serialized map
                // replaces the previously stored string as a whole.
                context
                        .getSharedPreferences("participant_provider_key", Context.MODE_PRIVATE)
                        .edit()
                        .putString("json", toJsonArray(participants.values()).toString())
                        .commit();
                return true;
            } catch (JSONException e) {
                Timber.e(e.getMessage());
                return false;
            }
        }
    }

    private static List<BlurrParticipant> parseParticipants(JSONArray array) throws JSONException {
        List<BlurrParticipant> loaded = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optString yields an empty string and optLong zero for a missing key, so records with
            // missing fields still load.
            JSONObject object = array.getJSONObject(i);
            loaded.add(
                    new BlurrParticipant()
                            .setId(object.optString("id"))
                            .setName(object.optString("name"))
                            .setAvatarUrl(object.optString("avatarUrl"))
                            .setGlowId(object.optLong("glowId"))
                            .setBio(object.optString("bio"))
            );
        }
        return loaded;
    }

    private static JSONArray toJsonArray(Collection<BlurrParticipant> participants) throws
            JSONException {
        JSONArray array = new JSONArray();
        // The keys written here must match those read in parseParticipants, or saved fields come
        // back empty or zero.
        for (BlurrParticipant participant : participants) {
            JSONObject object = new JSONObject();
            object.put("id", participant.getId());
            object.put("name", participant.getName());
            object.put("avatarUrl", participant.getAvatarUrl());
            object.put("glowId", participant.getGlowId());
            object.put("bio", participant.getBio());
            array.put(object);
        }
        return array;
    }
}
