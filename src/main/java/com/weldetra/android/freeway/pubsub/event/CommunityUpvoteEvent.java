/*
 * Payload-free final event; delivery of the instance is the message.
 */
package com.weldetra.android.freeway.pubsub.event;

public final class CommunityUpvoteEvent {
}
