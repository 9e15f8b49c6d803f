/*
 * Holds a mixed feed of topics and replies as raw JSON and turns it into beans only when getData
 * is called, with each element's post_type choosing the class. The constructor serializes the
 * given items into the same array, so getData reads from one array either way.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.annotations.SerializedName;

public class FeedsResponse extends BaseListResponse<Identifiable> {
  public final static int TYPE_TOPIC = 1;
  private final static int TYPE_COMMENT = 2;

  @SerializedName("feeds") private JsonArray data;
  public FeedsResponse(Identifiable[] data) {
    super(data);
    // Null items become JsonNull, so their positions are kept and getData leaves them null.
    JsonArray jsonArray = new JsonArray();
    if (data != null) {
      Gson gson = new Gson();
      for (int i = 0; i < data.length; i++) {
        JsonElement jsonElement = gson.toJsonTree(data[i]);
        if (jsonElement == null) {
          jsonElement = JsonNull.INSTANCE;
        }
        jsonArray.add(jsonElement);
      }
    }

    this.data = jsonArray;
  }

  @Override public Identifiable[] getData() {
    int length = data.size();
    Identifiable[] result = new Identifiable[length];
    Gson gson = new Gson();
    // Each call decodes the array anew and returns new objects, one slot per element. For example,
    // post_type 1, a null element, post_type 2 and post_type 7 give Topic, null, TopicReply, null.
    for (int i = 0; i < length; i++) {
      JsonElement jsonElement = data.get(i);
      if (jsonElement.isJsonNull()) {
        continue;
      }
      // Every non-null element must be a JSON object with a numeric post_type, or this line
      // throws.
      int cls = jsonElement.getAsJsonObject().get("post_type").getAsInt();
      switch (cls) {
        case TYPE_TOPIC: {
          result[i] = gson.fromJson(jsonElement, Topic.class);
          break;
        }
        case TYPE_COMMENT: {
          result[i] = gson.fromJson(jsonElement, TopicReply.class);
          break;
        }
      }
    }

    return result;
  }
}
