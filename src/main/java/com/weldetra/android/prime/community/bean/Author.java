/*
 * Models a community user profile that Gson fills from the JSON keys named in the SerializedName
 * annotations, with getters that turn raw values into display-ready ones. Several server flags
 * arrive as ints where only 1 means true, and setHidePosts writes its flag back as 1 or 0. The
 * numeric type drives getBadgeInfo, which picks a TypeBadge bundling string, drawable and color
 * resources. getBadgeDescription prefers the server's badge text over that resource string.
 */
package com.weldetra.android.prime.community.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

public class Author extends UnStripable implements Identifiable {
  /**
   * Type values that getBadgeInfo maps to badges; any other type value gets TypeBadge.NORMAL.
   */
  public static final int AUTHOR_TYPE_MIGRATION = 3;

  public static final int AUTHOR_TYPE_COMMUNITY_ADMIN = 11;

  public static final int AUTHOR_TYPE_EXPERT = 16;

  public static final int AUTHOR_TYPE_GLOW_STAFF = 17;

  public static final int AUTHOR_TYPE_GLOW_VERIFIED = 18;

  /**
   * Set through setId and returned from getId for Identifiable.
   */
  private long id;

  @SerializedName("last_name")
  private String lastName;

  @SerializedName("first_name")
  private String firstName;

  /**
   * Seconds since the epoch, since getAge subtracts it from the current time in seconds.
   */
  @SerializedName("birthday")
  private long birthday;

  @SerializedName("location")
  private String location;

  @SerializedName("website")
  private String website;

  @SerializedName("bio")
  private String bio;

  @SerializedName("type")
  private int type;

  @SerializedName("score")
  private float score;

  /**
   * Read as true only when exactly 1; 0 or any other value means false. The same rule holds for
   * hidePosts, signatureOn and chatOff.
   */
  @SerializedName("discoverable")
  private int discoverable;

  @SerializedName("hide_posts")
  private int hidePosts;

  @SerializedName("signature_on")
  private int signatureOn;

  @SerializedName("groups_count")
  private int followedGroupCnt;

  @SerializedName("followings_count")
  private int followingCnt;

  @SerializedName("followers_count")
  private int followerCnt;

  @SerializedName("posts_count")
  private int postsCount;

  @SerializedName("upvote_count")
  private int upVoteCount;

  @SerializedName("profile_visit_count")
  private int profileVisitCount;

  @SerializedName("profile_image")
  private String profileImage;

  @SerializedName("background_image")
  private String backgroundImage;

  @SerializedName("chat_off")
  private int chatOff;

  @SerializedName("is_premium")
  private boolean isPremium;

  @SerializedName("brief1")
  private String brief1;

  @SerializedName("brief2")
  private String brief2;

  @SerializedName("brief3")
  private String brief3;

  @SerializedName("badge")
  private String badgeDescription;

  @SerializedName("hide_from_web_community")
  private boolean hideFromWebCommunity;

  @SerializedName("lock_chat")
  private boolean lockChat;

  @SerializedName("phone_number")
  private String phoneNum;

  /**
   * Divides the seconds elapsed since birthday by 31,536,000, a 365-day year, and truncates the
   * result: 946,080,000 seconds elapsed gives 30. A birthday of 0 measures age from the epoch.
   */
  public int getAge() {
    return (int) ((Long.valueOf(System.currentTimeMillis() / 1000) - birthday) / (60 * 60 * 24 * 365));
  }

  public String getLastName() {
    return lastName;
  }

  /**
   * Falls back to lastName when firstName is null or empty, so only the last name shows when the
   * first name is absent; getRealFirstName returns the raw field.
   */
  public String getFirstName() {
    return !TextUtils.isEmpty(firstName) ? firstName : lastName;
  }

  public String getRealFirstName() {
    return firstName;
  }

  public long getBirthday() {
    return birthday;
  }

  public String getLocation() {
    return location;
  }

  public String getWebsite() {
    return website;
  }

  public String getBio() {
    return bio;
  }

  public boolean isDiscoverable() {
    return discoverable == 1;
  }

  /**
   * Same test as shouldHidePosts; both read the int flag written by setHidePosts.
   */
  public boolean getHidePosts() {
    return hidePosts == 1;
  }

  public int getFollowedGroupCnt() {
    return followedGroupCnt;
  }

  public String getProfileImage() {
    return profileImage;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public boolean isChatOff() {
    return chatOff == 1;
  }

  public boolean isPremiumUser() {
    return isPremium;
  }

  public boolean isSignatureOn() {
    return signatureOn == 1;
  }

  public int getFollowingCnt() {
    return followingCnt;
  }

  public int getFollowerCnt() {
    return followerCnt;
  }

  public int getPostsCount() {
    return postsCount;
  }

  public int getUpVoteCount() {
    return upVoteCount;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setId(long id) {
    this.id = id;
  }

  @Override
  public long getId() {
    return id;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public void setProfileImage(String profileImage) {
    this.profileImage = profileImage;
  }

  public boolean shouldHidePosts() {
    return hidePosts == 1;
  }

  public String getBrief1() {
    return brief1;
  }

  public String getBrief2() {
    return brief2;
  }

  public String getBrief3() {
    return brief3;
  }

  public boolean isHideFromWebCommunity() {
    return hideFromWebCommunity;
  }

  /**
   * Stores the flag as 1 or 0 so getHidePosts and shouldHidePosts read it back as the same
   * boolean.
   */
  public void setHidePosts(boolean hidePosts) {
    this.hidePosts = hidePosts ? 1 : 0;
  }

  public int getProfileVisitCount() {
    return profileVisitCount;
  }

  public int getType() {
    return type;
  }

  /**
   * Types 3 and 11 share the admin badge. A type of 0, or any value not listed, yields NORMAL,
   * whose resource ids are all 0.
   */
  public TypeBadge getBadgeInfo() {
    switch (this.type) {
      case AUTHOR_TYPE_MIGRATION:
      case AUTHOR_TYPE_COMMUNITY_ADMIN:
        return TypeBadge.ADMIN_AUTHOR;
      case AUTHOR_TYPE_EXPERT:
        return TypeBadge.EXPERT_AUTHOR;
      case AUTHOR_TYPE_GLOW_STAFF:
        return TypeBadge.STAFF_AUTHOR;
      case AUTHOR_TYPE_GLOW_VERIFIED:
        return TypeBadge.VERIFIED_AUTHOR;
      default:
        return TypeBadge.NORMAL;
    }
  }

  /**
   * A non-empty badge string from the server wins. Otherwise the badge's string resource is
   * resolved through context, and NORMAL's id of 0 yields an empty string instead of a lookup of
   * resource 0.
   */
  public String getBadgeDescription(Context context) {
    if (!TextUtils.isEmpty(badgeDescription)) {
      return badgeDescription;
    }
    int strId = getBadgeInfo().stringResId;
    return strId > 0 ? context.getResources().getText(strId).toString() : "";
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public boolean isLockChat() {
    return lockChat;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  /**
   * Each constant bundles a label string, an icon drawable and a text color resource; NORMAL uses
   * 0 for all three to mean no badge.
   */
  public enum TypeBadge {
    ADMIN_AUTHOR(R.string.community_badge_admin, 2131231745, R.color.community_badge_admin),
    EXPERT_AUTHOR(R.string.community_badge_expert, 2131231747, R.color.community_badge_expert),
    VERIFIED_AUTHOR(R.string.community_badge_verified, 2131231750, R.color.community_badge_verified),
    STAFF_AUTHOR(R.string.community_badge_staff, 2131231749, R.color.community_badge_staff),
    NORMAL(0, 0, 0);

    public final
    @StringRes
    int stringResId;

    public final
    @DrawableRes
    int drawableResId;

    /**
     * The colour of the badge's text, matching its icon.
     */
    public final
    @ColorRes
    int colorResId;

    TypeBadge(@StringRes int stringResId, @DrawableRes int drawableResId, @ColorRes int colorResId) {
      this.stringResId = stringResId;
      this.drawableResId = drawableResId;
      this.colorResId = colorResId;
    }

    public int getColorRes() {
      return colorResId;
    }
  }
}
