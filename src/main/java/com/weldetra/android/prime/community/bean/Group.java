/*
 * Models a community group that Gson fills from JSON, and builds derived values from it: a web Uri
 * for the group id, and placeholder drawables that show two initials. Both placeholder builders
 * use the group's category color when it is set, in place of the color passed in. They draw the
 * initials from getShortName in that color on a half-opaque background of the same hue. Identity
 * rests only on id, which both equals and hashCode use.
 */
package com.weldetra.android.prime.community.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.TextUtils;

import com.weldetra.android.prime.community.ui.customizeview.TextDrawable;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.prime.utils.PixelConverter;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Group extends UnStripable implements Identifiable {
  public static final long INVALID_ID = -1;

  @SerializedName("id")
  private long id;

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("creator_name")
  private String creatorName;

  @SerializedName("image")
  private String image;

  @SerializedName("subscribed")
  private boolean subscribed;

  @SerializedName("category_color")
  private String categoryColor;

  @SerializedName("admin_only")
  private boolean adminOnly;

  @SerializedName("members_display")
  private String membersDisplay;

  @SerializedName("disclaimer")
  private Disclaimer disclaimer;

  /**
   * Builds an http Uri on a fixed host with the path forum/group/<groupId>; getUri passes this
   * group's id.
   */
  public static Uri createUri(long groupId) {
    Uri.Builder builder = new Uri.Builder();
    builder.scheme("http");
    builder.authority("forum-site.example");
    builder.appendPath("forum");
    builder.appendPath("group");
    builder.appendPath(String.valueOf(groupId));
    return builder.build();
  }

  public static Drawable generatePlaceholderImage(Group group, int width, int height, int color) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
    // categoryColor must be a valid color string whenever it is non-null.
    if (group.getCategoryColor() != null) {
      color = Color.parseColor(group.getCategoryColor());
    }
    // Background is the category color at half opacity
    TextDrawable.Builder builder = new TextDrawable.Builder(group.getShortName(),
        (color & 0x00FFFFFF) | 0x80000000);
    // The text uses the full color while the background keeps only the RGB bits with alpha 0x80:
    // 0xFF3366CC gives text 0xFF3366CC on a 0x803366CC background.
    builder.textColor = color;
    builder.shape = new RectShape();
    return new TextDrawable(builder);
  }

  /**
   * Works like generatePlaceholderImage but with rounded corners; radius is given in dp and
   * converted to pixels through context.
   */
  public static Drawable generateRoundCornerPlaceholderImage(Context context, int radius,
                                                             Group group, int width, int height,
                                                             int color) {
    if (group.getCategoryColor() != null) {
      color = Color.parseColor(group.getCategoryColor());
    }
    TextDrawable.Builder builder = new TextDrawable.Builder(group.getShortName(), (color & 0x00FFFFFF)
        | 0x80000000);
    builder.textColor = color;
    float radiusPx = PixelConverter.dpToPx(radius, context);
    // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so every
    // corner gets the same radius; the null arguments mean no inner cut-out.
    builder.shape = new RoundRectShape(
        new float[]
            {radiusPx, radiusPx, radiusPx, radiusPx,
             radiusPx, radiusPx, radiusPx, radiusPx}, null, null);
    return new TextDrawable(builder);
  }

  /**
   * Derives the two-letter placeholder text. A null, empty or all-space name gives G. A single
   * word gives its first and last characters, so yoga becomes YA and a one-letter name x becomes
   * XX. Several words, split on runs of spaces after trimming, give the first letters of the first
   * and last words, so trying to conceive becomes TC.
   */
  private String getShortName() {
    String name = getName();
    if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
      return "G";
    }
    name = name.trim();
    String[] array = name.split(" +");
    if (array.length <= 1) {
      return (name.substring(0, 1) + name.substring(name.length() - 1, name.length())).toUpperCase();
    }
    String firstStr = "";
    for (int i = 0; i < array.length; i++) {
      if (TextUtils.isEmpty(array[i])) {
        continue;
      }
      firstStr = array[0].substring(0, 1);
      break;
    }
    String lastStr = array[array.length - 1].substring(0, 1);
    return (firstStr + lastStr).toUpperCase();
  }

  public String getName() {
    return name;
  }

  public String getCategoryColor() {
    return categoryColor;
  }

  public void setSubscribed(boolean subscribed) {
    this.subscribed = subscribed;
  }

  public boolean isSubscribed() {
    return subscribed;
  }

  public Uri getUri() {
    return createUri(id);
  }

  public String getImage() {
    return image;
  }

  @Override
  public long getId() {
    return id;
  }

  /**
   * Hashes only id, matching equals, so two groups with the same id count as one in sets and map
   * keys whatever their other fields hold.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {id });
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof Group)) {
      return false;
    }

    Group group = (Group) o;
    return this.id == group.id;
  }

  public Group(long id, String name) {
    this.id = id;
    this.name = name;
  }

  public Group() {
  }

  public String getDescription() {
    return description;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public boolean getAdminOnly() {
    return adminOnly;
  }

  public String getMembersDisplay() {
    return membersDisplay;
  }

  public Disclaimer getDisclaimer() {
    return disclaimer;
  }
}
