/*
 * Eight actions; reordering or inserting constants shifts ordinal() and values() order.
 */
package com.weldetra.android.video.events;

public enum VideoListActionType {
    MENU,
    VOTE,
    VIEW_COMMENTS,
    VIEW_PROFILE,
    FOLLOW,
    UNFOLLOW,
    SHARE,
    PLAY_NEXT;
}
