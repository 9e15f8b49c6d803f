/*
 * Pairs a poll id string with a choice id string, both non-null.
 */
package com.weldetra.android.kaylee.event

class FakePollVoteEvent(val pollId: String, val choiceId: String)
