/*
 * Stand-in for the backend's video feed endpoints (VideoApi): the server holds the
 * videos its users published (publish, as an upload would leave them, and setFlags; none at start), and keeps
 * per video who likes it and every view (user and watched percent), the flags and deletions;
 * whom each user follows is the forum's state (ForumEndpoints.follows), shared with forum profiles:
 *   forum/videos            tag, tags, topic_id -> {videos: {id: topic}, video_ids, start_index, ads}:
 *                           all ids of the tag (the anchor topic first), the first PAGE of them filled in
 *   forum/videos/ids        video_ids (a JSON array) -> {id: topic}
 *   forum/topic/#/like      liked 1/0 (a video's, or a published vlog's topic)
 *   forum/video/view        topic_id, view_rate
 *   forum/user/#/follow, forum/user/#/unfollow, forum/topic/#/flag (reason; a video's or a vlog's topic), DELETE forum/topic/# (own only)
 *   forum/video/channels    the channel sections the server set up (addChannel), each channel with the
 *                           videos tagged with its name; count_limit 3 (how many a post may take)
 * Each topic is answered as the viewer sees it: count_likes, views_cnt, liked, author's followed_by_viewer.
 * No ad campaign is set up, so "ads" holds no start (the app's default puts none in a short list).
 * Today's feed (FeedEndpoints) shows the newest video (daily_video) and the day's week's first vlog (dailymotion_video).
 * Registered by BackendStandIn's constructor (its videos field).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoEndpoints {
  static final int PAGE = 10;

  /** Published videos by id, in publishing order. */
  private final Map<Long, JsonObject> videos = new LinkedHashMap<>();
  /** User ids that like each video. */
  public final Map<Long, Set<String>> likes = new HashMap<>();
  /** Views of each video: {user_id, view_rate}. */
  public final Map<Long, List<JsonObject>> views = new HashMap<>();
  /** The forum, which keeps whom each user follows. */
  private final ForumEndpoints forum;
  /** Flags: {topic_id, user_id, reason}. */
  public final List<JsonObject> flags = new ArrayList<>();
  private long nextId = 1;
  /** Dailymotion vlog playlists, one a pregnancy week, by week. */
  private final java.util.TreeMap<Integer, JsonObject> vlogs = new java.util.TreeMap<>();
  /** The topic ids of the published vlogs, whose likes are kept with the videos' (likes). */
  private final Set<Long> vlogTopics = new HashSet<>();
  /** The pages of forum/dailymotion/videos asked for, in order. */
  public final List<Integer> vlogPagesAsked = new ArrayList<>();

  VideoEndpoints(ForumEndpoints forum) {
    this.forum = forum;
  }

  void register(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("forum/videos", data(this::list));
    authorized.put("forum/videos/ids", data(this::byIds));
    authorized.put("forum/topic/#/like", data(this::like));
    authorized.put("forum/video/view", data(this::view));
    authorized.put("forum/user/#/follow", data(c -> follow(c, true)));
    authorized.put("forum/user/#/unfollow", data(c -> follow(c, false)));
    authorized.put("forum/topic/#/flag", data(this::flag));
    authorized.put("forum/topic/#", data(this::delete));
    authorized.put("forum/dailymotion/videos", data(this::vlogs));
    registerChannels(authorized);
  }

  /** Channel names by section, in the order the server set them up. */
  private final Map<String, List<String>> channels = new LinkedHashMap<>();

  /** Sets up a channel (a video tag that posts may be filed under) in a section of the channel list. */
  public synchronized void addChannel(String section, String name) {
    channels.computeIfAbsent(section, k -> new ArrayList<>()).add(name);
  }

  private void registerChannels(Map<String, BackendStandIn.Endpoint> authorized) {
    authorized.put("forum/video/channels", data(this::channelList));
  }

  /** forum/video/channels -> {sections: [{section, channels: [{name, icon, videos}]}], count_limit}. */
  private JsonElement channelList(BackendStandIn.Call call) {
    JsonArray sections = new JsonArray();
    channels.forEach((section, names) -> {
      JsonArray list = new JsonArray();
      for (String name : names) {
        JsonObject channel = new JsonObject();
        channel.addProperty("name", name);
        channel.addProperty("icon", "");
        JsonArray tagged = new JsonArray();
        for (JsonObject topic : videos.values()) if (hasTag(topic, name)) tagged.add(seen(topic, me(call)));
        channel.add("videos", tagged);
        list.add(channel);
      }
      JsonObject json = new JsonObject();
      json.addProperty("section", section);
      json.add("channels", list);
      sections.add(json);
    });
    JsonObject result = new JsonObject();
    result.add("sections", sections);
    result.addProperty("count_limit", 3);
    return result;
  }

  private static BackendStandIn.DataEndpoint data(BackendStandIn.Endpoint endpoint) {
    return endpoint::handle;
  }

  /** Publishes a video of this author ({id, first_name}) under the tags; returns its id. */
  public synchronized long publish(long authorId, String authorName, String title, String url, String... tags) {
    long id = nextId++;
    JsonObject topic = new JsonObject();
    topic.addProperty("id", id);
    topic.addProperty("title", title);
    topic.addProperty("video_url", url);
    topic.addProperty("time_created", System.currentTimeMillis() / 1000);
    JsonArray tagArray = new JsonArray();
    for (String tag : tags) tagArray.add(tag);
    topic.add("tags", tagArray);
    JsonObject author = new JsonObject();
    author.addProperty("id", authorId);
    author.addProperty("first_name", authorName);
    topic.add("author", author);
    videos.put(id, topic);
    return id;
  }

  /** Sets a published video's flags (16: TMI, shown behind a hint until tapped). */
  public synchronized void setFlags(long id, long flags) {
    videos.get(id).addProperty("flags", flags);
  }

  private static String me(BackendStandIn.Call call) {
    return call.account.user.get("user_id").getAsString();
  }

  private static long idAt(BackendStandIn.Call call, int segment) {
    return Long.parseLong(call.path.split("/")[segment]);
  }

  private JsonObject video(long id) throws BackendStandIn.Failure {
    JsonObject topic = videos.get(id);
    if (topic == null) throw new BackendStandIn.Failure(200, 404, "No such video");
    return topic;
  }

  /** The topic as this user sees it. */
  private JsonObject seen(JsonObject topic, String user) {
    long id = topic.get("id").getAsLong();
    JsonObject json = withLikes(topic, id, user);
    json.addProperty("views_cnt", views.getOrDefault(id, List.of()).size());
    JsonObject author = json.getAsJsonObject("author");
    String authorId = author.get("id").getAsString();
    author.addProperty("followed_by_viewer", forum.follows(user).contains(authorId));
    author.addProperty("followers_count", forum.followerCount(authorId));
    return json;
  }

  /** A copy of the video or vlog with topic id's likes as this user sees them. */
  private JsonObject withLikes(JsonObject video, long id, String user) {
    JsonObject json = video.deepCopy();
    Set<String> likers = likes.getOrDefault(id, Set.of());
    json.addProperty("count_likes", likers.size());
    json.addProperty("liked", likers.contains(user));
    return json;
  }

  private boolean hasTag(JsonObject topic, String tag) {
    if (tag == null || tag.isEmpty()) return true;
    for (JsonElement t : topic.getAsJsonArray("tags")) if (t.getAsString().equals(tag)) return true;
    return false;
  }

  /** Publishes the Dailymotion playlist of a pregnancy week with videos of these Dailymotion ids. */
  public synchronized void publishVlogs(int week, String name, String... videoIds) {
    JsonObject list = new JsonObject();
    list.addProperty("id", "week" + week);
    list.addProperty("name", name);
    list.addProperty("name_html", name);
    list.addProperty("pregnancy_week", week);
    JsonArray items = new JsonArray();
    for (String id : videoIds) {
      JsonObject video = new JsonObject();
      video.addProperty("id", id);
      video.addProperty("playlist_id", "week" + week);
      video.addProperty("title", name + " " + id);
      video.addProperty("topic_id", nextId);
      vlogTopics.add(nextId++);
      items.add(video);
    }
    list.add("videos", items);
    vlogs.put(week, list);
  }

  /**
   * forum/dailymotion/videos: page 0 is the playlist of playlist_id (or the first week's), page n
   * the one n weeks of playlists before it (negative: after), as the app lists the latest week first
   * and loads the next page below -> {playlist (its vlogs as the user sees them), has_prev_page, has_next_page}.
   */
  private JsonElement vlogs(BackendStandIn.Call call) throws BackendStandIn.Failure {
    int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
    vlogPagesAsked.add(page);
    List<JsonObject> weeks = new ArrayList<>(vlogs.values());
    int base = 0;
    for (int i = 0; i < weeks.size(); i++) {
      if (weeks.get(i).get("id").getAsString().equals(call.query.get("playlist_id"))) base = i;
    }
    int index = base - page;
    if (index < 0 || index >= weeks.size()) throw new BackendStandIn.Failure(200, 404, "No such page");
    JsonObject result = new JsonObject();
    result.addProperty("playlist_id", weeks.get(index).get("id").getAsString());
    result.add("playlist", seenPlaylist(weeks.get(index), me(call)));
    result.addProperty("has_prev_page", index < weeks.size() - 1);
    result.addProperty("has_next_page", index > 0);
    return result;
  }

  /** The playlist with its vlogs as this user sees them. */
  private JsonObject seenPlaylist(JsonObject playlist, String user) {
    JsonObject json = playlist.deepCopy();
    JsonArray seen = new JsonArray();
    for (JsonElement vlog : playlist.getAsJsonArray("videos")) {
      seen.add(withLikes(vlog.getAsJsonObject(), vlog.getAsJsonObject().get("topic_id").getAsLong(), user));
    }
    json.add("videos", seen);
    return json;
  }

  /** Today's dailymotion_video card (FeedEndpoints): {video} the first vlog of the week's playlist, null while none is published. */
  synchronized JsonObject vlogCard(int week, String user) {
    JsonObject playlist = vlogs.get(week);
    if (playlist == null || playlist.getAsJsonArray("videos").isEmpty()) return null;
    JsonObject card = new JsonObject();
    JsonObject first = playlist.getAsJsonArray("videos").get(0).getAsJsonObject();
    card.add("video", withLikes(first, first.get("topic_id").getAsLong(), user));
    return card;
  }

  /** Today's daily_video card (FeedEndpoints): {video, tag} the newest published video and its first tag, null while none is. */
  synchronized JsonObject videoCard(String user) {
    if (videos.isEmpty()) return null;
    JsonObject video = seen(new ArrayList<>(videos.values()).get(videos.size() - 1), user);
    JsonObject card = new JsonObject();
    card.add("video", video);
    if (!video.getAsJsonArray("tags").isEmpty()) card.add("tag", video.getAsJsonArray("tags").get(0));
    return card;
  }

  /** forum/videos: newest first, the anchor topic (topic_id) at the head. */
  private JsonElement list(BackendStandIn.Call call) {
    String tag = call.query.get("tag");
    String anchor = call.query.get("topic_id");
    List<Long> ids = new ArrayList<>();
    for (JsonObject topic : videos.values()) if (hasTag(topic, tag)) ids.add(0, topic.get("id").getAsLong());
    if (anchor != null && videos.containsKey(Long.parseLong(anchor))) {
      ids.remove(Long.valueOf(anchor));
      ids.add(0, Long.parseLong(anchor));
    }
    JsonObject page = new JsonObject();
    JsonArray idArray = new JsonArray();
    ids.forEach(idArray::add);
    for (Long id : ids.subList(0, Math.min(PAGE, ids.size()))) page.add(id.toString(), seen(videos.get(id), me(call)));
    JsonObject result = new JsonObject();
    result.add("videos", page);
    result.add("video_ids", idArray);
    result.addProperty("start_index", 0);
    result.add("ads", new JsonObject());
    return result;
  }

  /** forum/videos/ids: the known ones of the listed ids. */
  private JsonElement byIds(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String text = call.query.get("video_ids");
    if (text == null) throw new BackendStandIn.Failure(200, 1000, "video_ids is required");
    JsonObject result = new JsonObject();
    for (JsonElement id : JsonParser.parseString(text).getAsJsonArray()) {
      JsonObject topic = videos.get(id.getAsLong());
      if (topic != null) result.add(id.getAsString(), seen(topic, me(call)));
    }
    return result;
  }

  private JsonElement like(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 2);
    if (!vlogTopics.contains(id)) video(id);
    Set<String> likers = likes.computeIfAbsent(id, k -> new HashSet<>());
    if ("1".equals(call.form.get("liked"))) likers.add(me(call)); else likers.remove(me(call));
    return new JsonObject();
  }

  private JsonElement view(BackendStandIn.Call call) throws BackendStandIn.Failure {
    String id = call.form.get("topic_id");
    if (id == null) throw new BackendStandIn.Failure(200, 1000, "topic_id is required");
    video(Long.parseLong(id));
    JsonObject view = new JsonObject();
    view.addProperty("user_id", me(call));
    view.addProperty("view_rate", Integer.parseInt(call.form.getOrDefault("view_rate", "0")));
    views.computeIfAbsent(Long.parseLong(id), k -> new ArrayList<>()).add(view);
    return new JsonObject();
  }

  private JsonElement follow(BackendStandIn.Call call, boolean follow) {
    Set<String> followed = forum.follows(me(call));
    if (follow) followed.add(String.valueOf(idAt(call, 2))); else followed.remove(String.valueOf(idAt(call, 2)));
    return new JsonObject();
  }

  private JsonElement flag(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 2);
    if (!vlogTopics.contains(id)) video(id);
    JsonObject flag = new JsonObject();
    flag.addProperty("topic_id", id);
    flag.addProperty("user_id", me(call));
    flag.addProperty("reason", call.form.get("reason"));
    flags.add(flag);
    return new JsonObject();
  }

  /** DELETE forum/topic/#: only the author's own video. */
  private JsonElement delete(BackendStandIn.Call call) throws BackendStandIn.Failure {
    long id = idAt(call, 2);
    if (!"DELETE".equals(call.method)) throw new BackendStandIn.Failure(405, 405, "DELETE only");
    if (!video(id).getAsJsonObject("author").get("id").getAsString().equals(me(call))) {
      throw new BackendStandIn.Failure(200, 403, "Not your video");
    }
    videos.remove(id);
    return new JsonObject();
  }
}
