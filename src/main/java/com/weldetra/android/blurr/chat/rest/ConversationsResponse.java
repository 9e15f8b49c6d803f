/*
 * Holds a parsed conversations reply: Gson fills the four fields from the JSON keys named in their
 * annotations, and getTokenParticipantMap turns the participant list into a lookup by participant
 * id.
 */
package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationsResponse extends JsonResponse {

    @SerializedName("participants")
    List<BlurrParticipant> participants;

    @SerializedName("my_client_token")
    String myClientToken;

    @SerializedName("requests")
    List<ChatRequest> requests;

    @SerializedName("room_id")
    String roomId;

    public String getMyClientToken() {
        return myClientToken;
    }

    public List<BlurrParticipant> getParticipants() {
        return participants;
    }

    public List<ChatRequest> getRequests() {
        return requests;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    /**
     * Builds a new HashMap keyed by each participant's getId(); if two participants share an id,
     * the later one in the list replaces the earlier, and a null participants list makes the loop
     * throw NullPointerException.
     */
    public Map<String, BlurrParticipant> getTokenParticipantMap() {
        Map<String, BlurrParticipant> participantMap = new HashMap<>();
        for (BlurrParticipant bp: participants) {
            participantMap.put(bp.getId(), bp);
        }
        return participantMap;
    }
}
