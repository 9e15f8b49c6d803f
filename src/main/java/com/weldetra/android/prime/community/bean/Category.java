/*
 * Holds a community category that Gson parses from JSON through the serialized field names, and
 * carries part of it between Android components as a Parcelable. Identity is the numeric id alone,
 * for both equals and hashCode. Colour strings become packed ARGB ints when asked for, and the
 * static setters let the parcel creator refill a fresh instance field by field.
 */
package com.weldetra.android.prime.community.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Category extends UnStripable implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("background_color")
    private String color;
    @SerializedName("short_desc")
    private String nameWithShortDesc;
    @SerializedName("sampled_groups")
    private Group[] sampledGroups;
    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the stored string is not a colour it
     * recognises, such as #RRGGBB or #AARRGGBB.
     */
    public int getIntColor() {
        return Color.parseColor(color);
    }

    public String getNameWithShortDesc() {
        // Falls back to the plain name when short_desc is null or empty.
        if (!TextUtils.isEmpty(nameWithShortDesc)) {
            return nameWithShortDesc;
        } else {
            return name;
        }
    }

    public Group[] getSampledGroups() {
        return sampledGroups;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Category)) {
            return false;
        }
        return this.id == ((Category) o).id;
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array gives 31 + id, for example 36 for id 5, which matches equals
        // because equals compares ids only.
        return Arrays.hashCode(new Object[] {id});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id, name, short description, colour and description are written, so icon and
        // sampled groups come back null after a round trip. The write order here must match the
        // read order in createFromParcel.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nameWithShortDesc);
        dest.writeString(color);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<Category> CREATOR =
            new Parcelable.Creator() {
                @Override
                public Category createFromParcel(Parcel in) {
                    Category category = new Category();
                    setId(category, in.readInt());
                    setName(category, in.readString());
                    setNameWithShortDesc(category, in.readString());
                    setColor(category, in.readString());
                    setDescription(category, in.readString());
                    return category;
                }

                @Override
                public Category[] newArray(int size) {
                    return new Category[size];
                }
            };

    public int getTransparentIntColor() {
        // & binds before |, so the RGB bits are kept and alpha is forced to 0xCC (204 of 255):
        // #336699 becomes 0xCC336699.
        return Color.parseColor(color) & 0x00FFFFFF | 0xCC000000;
    }

    public int getTransparentIntColor(float transparency) {
        int rgb = Color.parseColor(color);
        // transparency is the alpha fraction and is truncated: 0.5 gives (int) 127.5 = 127, and
        // 1.0 gives 255.
        return Color.argb((int) (255 * transparency), Color.red(rgb), Color.green(rgb),
                Color.blue(rgb));
    }

    public String getIcon() {
        return icon;
    }

    public static void setId(Category category, int id) {
        category.id = id;
    }

    public static void setName(Category category, String name) {
        category.name = name;
    }

    public static void setNameWithShortDesc(Category category, String nameWithShortDesc) {
        category.nameWithShortDesc = nameWithShortDesc;
    }

    public static void setColor(Category category, String color) {
        category.color = color;
    }

    public static void setDescription(Category category, String description) {
        category.description = description;
    }
}
