/*
 * Models a user profile stored at users/<entityId>. entityId comes from a constructor, the
 * FirebaseUser uid or setEntityId, never from stored fields. serialize produces the map of
 * editable profile fields for writing. getRawUid and getRawUidLong give null-free views of
 * raw_uid. toReadableMap exposes the profile to React Native.
 */
package com.weldetra.android.chat.data;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.chat.FirebasePaths;
import com.weldetra.android.trion.data.UnStripable;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class User extends UnStripable implements Serializable {

    private String entityId;

    @PropertyName("first_name")
    public String firstName;

    @PropertyName("full_name")
    public String fullName;

    @PropertyName("profile_image")
    public String profileImage;

    @PropertyName("raw_uid")
    public String rawUid;

    public User() {

    }

    public User(String entityId) {
        this.entityId = entityId;
    }

    /**
     * Takes only the uid from the FirebaseUser; the name and image fields stay null.
     */
    public User(FirebaseUser firebaseUser) {
        this.entityId = firebaseUser.getUid();
    }

    public String getEntityId() {
        return entityId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Returns an empty string instead of null.
     */
    public String getRawUid() {
        if (rawUid == null) {
            return "";
        } else {
            return rawUid;
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range text. For example, "42" gives 42 and
     * "abc" gives 0, so a stored "0" cannot be told apart from a missing value.
     */
    public long getRawUidLong() {
        if (TextUtils.isEmpty(rawUid)) {
            return 0;
        }
        try {
            return Long.parseLong(rawUid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * entityId must be set first, since it is the child key under users.
     */
    public DatabaseReference ref() {
        return FirebasePaths.getBaseReference().child("users").child(entityId);
    }

    /**
     * Contains first_name, full_name and profile_image only; raw_uid is never included.
     */
    public Map<String, Object> serialize() {
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("first_name", firstName);
        ret.put("full_name", fullName);
        ret.put("profile_image", profileImage);
        return ret;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setRawUid(String rawUid) {
        this.rawUid = rawUid;
    }

    /**
     * rawUID is passed as stored and may be null here, unlike getRawUid.
     */
    public ReadableMap toReadableMap() {
        WritableMap map = Arguments.createMap();
        map.putString("firebaseId", entityId);
        map.putString("rawUID", rawUid);
        map.putString("firstName", firstName);
        map.putString("fullName", fullName);
        map.putString("profileImage", profileImage);
        return map;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("User{");
        sb.append("entityId='").append(entityId).append('\'');
        sb.append(", firstName='").append(firstName).append('\'');
        sb.append(", fullName='").append(fullName).append('\'');
        sb.append(", profileImage='").append(profileImage).append('\'');
        sb.append(", rawUid='").append(rawUid).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
