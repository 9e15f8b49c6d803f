/*
 * Models a chat room read from Firebase: member uids mapped to flags, a status code and
 * timestamps. getTargetUserId uses the signed-in uid to pick the other participant. entityId is
 * supplied through the constructor or setter.
 */
package com.weldetra.android.chat.data;

import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.trion.data.UnStripable;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

@IgnoreExtraProperties
public class Room extends UnStripable implements Serializable {

    private String entityId;

    public HashMap<String, Boolean> users;

    public long status;

    @PropertyName("time_created")
    public long timeCreated;

    @PropertyName("time_modified")
    public long timeModified;

    public Room() {

    }

    public Room(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public long getStatus() {
        return status;
    }

    /**
     * Returns the first key in users that is not the current uid, or an empty string if there is
     * none. HashMap order is unspecified, so with three or more members the result may differ
     * between runs. users must be non-null or keySet throws.
     */
    public String getTargetUserId() {
        String me = AuthenticationHandler.getUid();
        Set<String> userIds = users.keySet();
        for (String user : userIds) {
            if (!user.equals(me)) {
                return user;
            }
        }
        return "";
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setUsers(HashMap<String, Boolean> users) {
        this.users = users;
    }
}
