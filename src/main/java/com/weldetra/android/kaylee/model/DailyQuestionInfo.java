/*
 * Gson-mapped record of one daily question: its id, a repeat count, whether it was answered, and a
 * long time value named lastLaterAnswerAt. Each field is read and written only through its plain
 * getter and setter, with no checks or derived values.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public final class DailyQuestionInfo extends UnStripable {

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    @SerializedName("id")
    private int id;
    @SerializedName("repeatCount")
    private int repeatCount;

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final int getRepeatCount() {
        return this.repeatCount;
    }
    /**
     * A primitive, so it reads false until set or filled from JSON.
     */
    @SerializedName("answered")
    private boolean answered;

    public final void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public final boolean getAnswered() {
        return this.answered;
    }

    /**
     * Holds a long time value that stays 0 until set or deserialized.
     */
    @SerializedName("lastLaterAnswerAt")
    private long lastLaterAnswerAt;

    public final void setLastLaterAnswerAt(long lastLaterAnswerAt) {
        this.lastLaterAnswerAt = lastLaterAnswerAt;
    }

    public final long getLastLaterAnswerAt() {
        return this.lastLaterAnswerAt;
    }

}
