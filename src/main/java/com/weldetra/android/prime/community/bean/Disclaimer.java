/*
 * Holds a disclaimer that Gson fills from JSON and that a Group carries in its disclaimer field: a
 * type, a duration, texts for two buttons, a message, and the ids of an alternative group and of a
 * rules topic. getMsg returns the message as plain text by parsing it as HTML with jsoup.
 */
package com.weldetra.android.prime.community.bean;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import org.jsoup.parser.Parser;

public class Disclaimer extends UnStripable {

  @SerializedName("type")
  String type;

  @SerializedName("duration")
  long duration;

  @SerializedName("alter_btn")
  String alterBtnText;

  @SerializedName("confirm_btn")
  String confirmBtnText;

  @SerializedName("msg")
  String msg;

  @SerializedName("alternative_gid")
  long alternativeGroupId;

  @SerializedName("rules_tid")
  long rulesTopicId;

  public String getAlterBtnText() {
    return alterBtnText;
  }

  public long getAlternativeGroupId() {
    return alternativeGroupId;
  }

  public String getConfirmBtnText() {
    return confirmBtnText;
  }

  public long getDuration() {
    return duration;
  }

  public String getMsg() {
    // Unlike the other getters, this returns Parser.parse(msg, "").text() rather than the raw field, and
    // recomputes it on every call.
    return Parser.parse(msg, "").text();
  }

  public long getRulesTopicId() {
    return rulesTopicId;
  }

  public String getType() {
    return type;
  }
}
