/*
 * Models one user's link to another user in chat: the shared room, unread count, status code,
 * hidden flag, last message and timestamps. Firebase fills it through the annotated public fields
 * and the setters. toReadableMap converts it for React Native. status holds one of the integer
 * constants below, but nothing here checks that the value is in range.
 */
package com.weldetra.android.chat.data;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.trion.data.UnStripable;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;

@IgnoreExtraProperties
public class Relation extends UnStripable implements Serializable {
    /**
     * Status codes compared against the long status field. toReadableMap passes them to React
     * Native as int.
     */
    public static final int INIT = 0;
    public static final int STATUS_REQUEST = 1;
    public static final int STATUS_WAIT_TO_ACCEPT = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int REQ_REJ_ACTIVE = 4;
    public static final int REQ_REJ_PASSIVE = 5;

    @PropertyName("room_id")
    public String roomId;

    /**
     * Count of unread messages for this relation. It is exported as an int, so values above
     * Integer.MAX_VALUE wrap when converted.
     */
    public long unread;

    public long status;

    public boolean hidden;

    /**
     * Nested message read with Message's own field mapping, so its sender_id and time fields are
     * filled from the stored record.
     */
    @PropertyName("last_message")
    public Message lastMessage;

    @PropertyName("time_created")
    public long timeCreated;

    @PropertyName("time_modified")
    public long timeModified;

    @PropertyName("time_removed")
    public long timeRemoved;

    /**
     * Has no PropertyName annotation, so Firebase maps it under its Java name targetUserId.
     */
    public String targetUserId;

    public Message getLastMessage() {
        return lastMessage;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getStatus() {
        return status;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public long getTimeModified() {
        return timeModified;
    }

    public long getTimeRemoved() {
        return timeRemoved;
    }

    public long getUnread() {
        return unread;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTimeModified(long timeModified) {
        this.timeModified = timeModified;
    }

    public void setTimeRemoved(long timeRemoved) {
        this.timeRemoved = timeRemoved;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    /**
     * targetUserId is exported twice, under firebaseID and uid. lastMessage is left out entirely
     * when null rather than sent as null. Timestamps go out as doubles, because WritableMap has no
     * long type.
     */
    public ReadableMap toReadableMap() {
        WritableMap map = Arguments.createMap();
        map.putString("firebaseID", targetUserId);
        map.putString("roomID", roomId);
        // The int cast keeps only the low 32 bits; for example 4294967297 becomes 1.
        map.putInt("unread", (int) unread);
        map.putInt("status", (int) status);
        map.putBoolean("hidden", hidden);
        if (lastMessage != null) {
            map.putMap("lastMessage", lastMessage.toReadableMap());
        }
        map.putDouble("timeCreated", (double) timeCreated);
        map.putDouble("timeModified", (double) timeModified);
        map.putDouble("timeRemoved", (double) timeRemoved);
        map.putString("uid", targetUserId);
        return map;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Relation{");
        sb.append("roomId='").append(roomId).append('\'');
        sb.append(", unread=").append(unread);
        sb.append(", status=").append(status);
        sb.append(", hidden=").append(hidden);
        sb.append(", lastMessage=").append(lastMessage);
        sb.append(", timeCreated=").append(timeCreated);
        sb.append(", timeModified=").append(timeModified);
        sb.append(", timeRemoved=").append(timeRemoved);
        sb.append(", targetUserId='").append(targetUserId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
