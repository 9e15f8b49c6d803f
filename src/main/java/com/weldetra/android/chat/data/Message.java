/*
 * Models one chat message as stored in the Firebase Realtime Database, together with an optional
 * image attachment. To send, a caller builds a message with the constructor or generateImage, then
 * subscribes to push(). push() gets a new child key under messages/<roomId>, serializes the
 * outgoing fields plus the signed-in user's uid, and writes them with the server timestamp as
 * priority. Messages read back from Firebase are filled through the annotated public fields and
 * the setters, and toReadableMap turns them into the camel-case map handed to React Native. roomId
 * must be set before push, because it is a path segment.
 */
package com.weldetra.android.chat.data;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.FirebasePaths;
import com.weldetra.android.trion.data.UnStripable;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@IgnoreExtraProperties
public class Message extends UnStripable implements Serializable {

    /**
     * Attachment holding the S3 path of a picture, stored under the key s3_path.
     */
    public static class Image implements Serializable {

        @PropertyName("s3_path")
        public String s3Path;

        public Image() {

        }

        public Image(String s3Path) {
            this.s3Path = s3Path;
        }

        /**
         * Static adapter used by Message.serialize, which calls it only when the image is
         * non-null.
         */
        public static Map toMap(Image image) {
            return image.serialize();
        }

        private Map<String, Object> serialize() {
            HashMap<String, Object> ret = new HashMap<>();
            ret.put("s3_path", s3Path);
            return ret;
        }

        public String getS3Path() {
            return s3Path;
        }

        public void setS3Path(String s3Path) {
            this.s3Path = s3Path;
        }

        /**
         * Unlike Message.toReadableMap, this keeps the database's snake-case key s3_path, so the
         * nested map sent to React Native mixes naming styles.
         */
        public ReadableMap toReadableMap() {
            WritableMap map = Arguments.createMap();
            map.putString("s3_path", s3Path);
            return map;
        }
    }

    /**
     * Values of mimeType checked by isText and isImage. Any other value, including null, makes
     * both return false.
     */
    public static final String TYPE_TEXT = "text/plain";

    public static final String TYPE_IMAGE = "image/jpeg";

    public static final String SENDER_TYPE_USER = "user";

    /**
     * Exported as messageId by toReadableMap and printed by toString.
     */
    private String entityId;

    private String roomId;

    private String body;

    /**
     * Filled when a message is read back. serialize ignores this field and writes the current uid
     * as sender_id instead.
     */
    @PropertyName("sender_id")
    public String userId;

    @PropertyName("sender_type")
    public String senderType = SENDER_TYPE_USER;

    @PropertyName("mime_type")
    public String mimeType;

    public Image image;

    /**
     * Neither timestamp is written by serialize, so they only carry values that were read back or
     * set explicitly.
     */
    @PropertyName("time_created")
    public long timeCreated;

    @PropertyName("time_modified")
    public long timeModified;

    @PropertyName("text_preview")
    public String textPreview;

    public Message() {

    }

    public Message(String roomId, String body, String mimeType) {
        this.roomId = roomId;
        this.body = body;
        this.mimeType = mimeType;
    }

    public static DatabaseReference toReference(Message message) {
        return message.ref();
    }

    public static Map toMap(Message message) {
        return message.serialize();
    }

    /**
     * Builds an image message with no body and the given S3 path, ready for push().
     */
    public static Message generateImage(String room, String s3Path) {
        Message message = new Message();
        message.mimeType = Message.TYPE_IMAGE;
        message.roomId = room;
        message.image = new Image(s3Path);
        message.senderType = Message.SENDER_TYPE_USER;
        return message;
    }

    /**
     * Firebase push() creates a new unique key, so every call points at a different new location.
     * Calling it twice for one message yields two records.
     */
    private DatabaseReference ref() {
        return FirebasePaths.getBaseReference().child("messages").child(roomId).push();
    }

    /**
     * Only body, sender_id, mime_type, sender_type and image go out. Timestamps, text_preview and
     * the userId field are never sent.
     */
    private Map<String, Object> serialize() {
        HashMap<String, Object> ret = new HashMap<>();
        ret.put("body", body);
        ret.put("sender_id", AuthenticationHandler.getUid());
        ret.put("mime_type", mimeType);
        ret.put("sender_type", senderType);
        if (image != null) {
            ret.put("image", Image.toMap(image));
        }
        return ret;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns an empty string rather than null when there is no attachment.
     */
    public String getImageS3Path() {
        if (image == null) {
            return "";
        }
        return image.getS3Path();
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getTextPreview() {
        return textPreview;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public long getTimeModified() {
        return timeModified;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * False when userId is null, as it is on a locally built message that was never read back.
     */
    public boolean isFromMe() {
        return userId != null && userId.equals(AuthenticationHandler.getUid());
    }

    public boolean isImage() {
        return Message.TYPE_IMAGE.equals(mimeType);
    }

    public boolean isText() {
        return Message.TYPE_TEXT.equals(mimeType);
    }

    /**
     * Cold Observable: nothing is written until subscription, and each subscription writes the
     * message again under a fresh key. On success it emits one empty string and completes; a
     * DatabaseError becomes onError. Work is subscribed on the io scheduler and results arrive on
     * the Android main thread.
     */
    public Observable push() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                final Subscriber subscriber = (Subscriber) o;
                DatabaseReference reference = Message.toReference(Message.this);
                // Server-value placeholder passed as the priority argument of setValue, so the
                // server fills in the write time.
                Map<String, String> timestamp = ServerValue.TIMESTAMP;
                reference.setValue(Message.toMap(Message.this), timestamp, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError == null) {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(databaseError.toException());
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSenderType(String t) {
        senderType = t;
    }

    public void setTextPreview(String p) {
        textPreview = p;
    }

    public void setTimeCreated(long t) {
        timeCreated = t;
    }

    public void setTimeModified(long t) {
        timeModified = t;
    }

    public void setUserId(String u) {
        userId = u;
    }

    public ReadableMap toReadableMap() {
        WritableMap map = Arguments.createMap();
        map.putString("messageId", entityId);
        map.putString("roomId", roomId);
        map.putString("senderId", userId);
        map.putString("senderType", senderType);
        map.putString("mimeType", mimeType);
        if (image != null) {
            map.putMap("image", image.toReadableMap());
        }
        // WritableMap has no long type, so timestamps go out as doubles. Millisecond values stay
        // exact below 2^53.
        map.putDouble("timeCreated", (double) timeCreated);
        map.putDouble("timeModified", (double) timeModified);
        map.putString("textPreview", textPreview);
        map.putString("body", body);
        return map;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Message{");
        sb.append("entityId='").append(entityId).append('\'');
        sb.append(", roomId='").append(roomId).append('\'');
        sb.append(", body='").append(body).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", senderType='").append(senderType).append('\'');
        sb.append(", mimeType='").append(mimeType).append('\'');
        sb.append(", image=").append(image);
        sb.append(", timeCreated=").append(timeCreated);
        sb.append(", timeModified=").append(timeModified);
        sb.append(", textPreview='").append(textPreview).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
