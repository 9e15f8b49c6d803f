/*
 * Gson-mapped author profile with plain getters and setters and no logic of its own. Annotated
 * fields read snake_case JSON keys; a primitive field missing from the JSON keeps 0 or false and
 * an object field keeps null, except bio. Being Serializable, the whole object can go through Java
 * serialization.
 */
package com.weldetra.android.video.rest;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Author information for VideoTopic
 */
public final class Author extends UnStripable implements Serializable {
    private long birthdday;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("followed_by_viewer")
    private boolean followedByViewer;

    @SerializedName("followers_count")
    private int followersCount;
    /**
     * Also matched by its field name; a long, so ids above Integer.MAX_VALUE fit.
     */
    private long id;

    @SerializedName("is_premium")
    private boolean isPremium;

    @SerializedName("posts_count")
    private int postsCount;

    @SerializedName("profile_image")
    private String profileImage;

    @SerializedName("type")
    private int type;

    @SerializedName("upvote_count")
    private int upvoteCount;

    /**
     * Starts as an empty string, so getBio returns "" when the JSON has no bio key; setBio accepts
     * null, after which getBio returns null.
     */
    @SerializedName("bio")
    private String bio = "";

    public final String getBio() {
        return this.bio;
    }

    public final long getBirthdday() {
        return this.birthdday;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final boolean getFollowedByViewer() {
        return this.followedByViewer;
    }

    public final int getFollowersCount() {
        return this.followersCount;
    }

    public final long getId() {
        return this.id;
    }

    public final int getPostsCount() {
        return this.postsCount;
    }

    public final String getProfileImage() {
        return this.profileImage;
    }

    public final int getType() {
        return this.type;
    }

    public final int getUpvoteCount() {
        return this.upvoteCount;
    }

    /**
     * The field keeps the JSON-matching name isPremium while the accessors drop the prefix:
     * isPremium() reads it and setPremium() writes it.
     */
    public final boolean isPremium() {
        return this.isPremium;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final void setBirthdday(long birthdday) {
        this.birthdday = birthdday;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setFollowedByViewer(boolean followedByViewer) {
        this.followedByViewer = followedByViewer;
    }

    public final void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public final void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public final void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUpvoteCount(int upvoteCount) {
        this.upvoteCount = upvoteCount;
    }
}
