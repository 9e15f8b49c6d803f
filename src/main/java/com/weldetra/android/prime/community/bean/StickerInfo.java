/*
 * Describes one sticker that Gson reads from JSON, with its dimensions, format, image and
 * thumbnail URLs, and the id of its pack. Two stickers are equal when their string ids are equal,
 * including when both ids are null, and the hash follows the same id.
 */
package com.weldetra.android.prime.community.bean;

import com.weldetra.android.trion.data.UnStripable;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class StickerInfo extends UnStripable {

	@SerializedName("width")
	private int width;

	@SerializedName("height")
	private int height;

	@SerializedName("sticker_name")
	private String name;

	@SerializedName("pack_id")
	private String packId;

	@SerializedName("format")
	private String format;

	@SerializedName("sticker_url")
	private String icon;

    @SerializedName("thumbnail_url")
    private String thumbnail_icon;

	@SerializedName("sticker_id")
	private String id;
	
	/**
	 * Carries no SerializedName, so Gson maps it under the field name pack.
	 */
	private PackInfo pack;

	
    public String getThumbnail_icon() {
        return thumbnail_icon;
    }


    public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getName() {
		return name;
	}

	public String getPackId() {
		return packId;
	}

	public String getFormat() {
		return format;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}
	public void setPack(PackInfo pack_info){
		this.pack = pack_info;		
	}
	public void setIcon(String icon) {
        this.icon = icon;
    }
	public void setId(String id) {
	    this.id = id;
	}
	public void setName(String name) {
	    this.name = name;
	}
    public void setPackId(String packId) {
        this.packId = packId;
    }
        
    public int sizeOf() {
        // Estimates size as the byte length of this object's Gson JSON, pack included, encoded in
        // the platform default charset, so a non-ASCII character can count as several bytes.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json.getBytes().length;
    }
	
	@Override
	public boolean equals(Object object) {
	    if (this == object) return true;
	    if (object instanceof StickerInfo) {
	      StickerInfo that = (StickerInfo) object;
	      return Objects.equal(this.id, that.id);
	    } else {
	      return false;
	    }
	}

	@Override
	public int hashCode() {
		// Gives 31 + id.hashCode(), or 31 for a null id.
		return Arrays.hashCode(new Object[] { this.id});
	}
}
