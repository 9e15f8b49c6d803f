/*
 * Models one chat participant, filled by Gson from the JSON keys on its fields, copied from a
 * community Author by newParticipantFromAuthor, or rebuilt from a Parcel. As a Participant, its
 * identity comes from the chat client token, not the numeric account id. The badge text comes from
 * the server string when present. Otherwise it comes from the numeric type, via getBadgeInfo and
 * that badge's string resource. writeToParcel and the Parcel constructor must handle the same nine
 * fields in the same order.
 */
package com.weldetra.android.blurr.chat.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.layer.atlas.provider.Participant;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.ConcurrentHashMap;

public class BlurrParticipant extends UnStripable implements Parcelable, Participant {

  private static ConcurrentHashMap<String, Bitmap> placeholderCache = new ConcurrentHashMap<>();

  @SerializedName("name")
  private String name ;
  @SerializedName("user_client_token")
  private String chatAuthenticatedUid;
  @SerializedName("id")
  private long glowId;
  @SerializedName("profile_image")
  private String avatarUrl;
  @SerializedName("bio")
  private String bio;
  @SerializedName("is_premium")
  private boolean isPremium;
  @SerializedName("lock_chat")
  private boolean lockChat;
  @SerializedName("badge")
  private String badgeDescription;
  /**
   * Numeric account type; getBadgeInfo maps it to a badge when no badge text is given.
   */
  @SerializedName("type")
  private int type;

  public BlurrParticipant() {
  }

  public BlurrParticipant(String name, String chatAuthenticatedUid) {
    this.name = name;
    this.chatAuthenticatedUid = chatAuthenticatedUid;
  }

  /**
   * Copies only name, account id, avatar, premium and lock flags. The chat token, bio, badge text
   * and type stay unset, so getId() returns null until setId is called.
   */
  public static BlurrParticipant newParticipantFromAuthor(Author author) {
    return new BlurrParticipant()
        .setName(author.getFirstName())
        .setGlowId(author.getId())
        .setAvatarUrl(author.getProfileImage())
        .setIsPremium(author.isPremiumUser())
        .setLockChat(author.isLockChat());
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Both null and "" give null, so callers need only a null check; any other string is parsed as
   * given.
   */
  public Uri getAvatarUrl() {
    if (TextUtils.isEmpty(avatarUrl)) {
      return null;
    } else {
      return Uri.parse(this.avatarUrl);
    }
  }

  /**
   * Server badge text wins; an empty string counts as missing. Example: badgeDescription null and
   * type 16 gives EXPERT_AUTHOR, whose string resource is returned if its id is above 0, else "".
   */
  public String getBadgeDescription(Context context) {
    if (!TextUtils.isEmpty(badgeDescription)) {
      return badgeDescription;
    } else {
      Author.TypeBadge typeBadge = getBadgeInfo();
      return typeBadge.stringResId > 0 ? context.getResources().getText(typeBadge.stringResId)
          .toString() : "";
    }
  }

  public Author.TypeBadge getBadgeInfo(){
    // Codes 3 and 11 share one badge; every unlisted code, including the default 0, falls to
    // NORMAL.
    switch (type) {
      case 3:
      case 11:
        return Author.TypeBadge.ADMIN_AUTHOR;
      case 16:
        return Author.TypeBadge.EXPERT_AUTHOR;
      case 17:
        return Author.TypeBadge.STAFF_AUTHOR;
      case 18:
        return Author.TypeBadge.VERIFIED_AUTHOR;
      default:
        return Author.TypeBadge.NORMAL;
    }
  }

  public String getBio() {
    return bio;
  }

  public long getGlowId() {
    return glowId;
  }

  /**
   * The Participant id is the chat client token, while getGlowId holds the numeric account id.
   */
  public String getId() {
    return this.chatAuthenticatedUid;
  }

  public String getName() {
    return this.name;
  }

  public boolean isPremium() {
    return isPremium;
  }

  public boolean isLockChat() {
    return lockChat;
  }

  public BlurrParticipant setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return this;
  }

  public BlurrParticipant setBio(String bio) {
    this.bio = bio;
    return this;
  }

  public BlurrParticipant setGlowId(long glowId) {
    this.glowId = glowId;
    return this;
  }

  public BlurrParticipant setId(String chatUserId) {
    this.chatAuthenticatedUid = chatUserId;
    return this;
  }

  public BlurrParticipant setIsPremium(boolean isPremium) {
    this.isPremium = isPremium;
    return this;
  }

  public BlurrParticipant setLockChat(boolean isLockChat){
    this.lockChat = isLockChat;
    return this;
  }

  public BlurrParticipant setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * Booleans go out as ints, 1 or 0; the Parcel constructor reads them back as != 0.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.chatAuthenticatedUid);
    dest.writeLong(this.glowId);
    dest.writeString(this.avatarUrl);
    dest.writeString(this.bio);
    dest.writeInt(this.isPremium() ? 1 : 0);
    dest.writeInt(this.isLockChat() ? 1 : 0);
    dest.writeString(this.badgeDescription);
    dest.writeInt(this.type);
  }

  /**
   * Reads in exactly the order writeToParcel writes; adding a field needs the same spot in both.
   */
  public BlurrParticipant(Parcel in) {
    this.name = in.readString();
    this.chatAuthenticatedUid = in.readString();
    this.glowId = in.readLong();
    this.avatarUrl = in.readString();
    this.bio = in.readString();
    this.isPremium = in.readInt() != 0;
    this.lockChat = in.readInt() != 0;
    this.badgeDescription = in.readString();
    this.type = in.readInt();
  }

  public static final Parcelable.Creator<BlurrParticipant> CREATOR =
      new Parcelable.Creator<BlurrParticipant>() {
        @Override public BlurrParticipant createFromParcel(Parcel source) {
          return new BlurrParticipant(source);
        }

        @Override public BlurrParticipant[] newArray(int size) {
          return new BlurrParticipant[size];
        }
      };
}
