/*
 * Holds one promo card as read from JSON: an id, a flag for whether it is a baby registry card,
 * its display content and a link. The nested Content, Banner, Title and Link types nest the same
 * way the JSON does. Each is a getter-and-setter bean, and its @SerializedName annotations map
 * snake_case keys onto the camelCase fields. Only isBabyRegistry derives a value, turning the
 * integer flag into a boolean.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class BabyRegistryPromo extends UnStripable {

    private int              id;

    /**
     * Held as the raw int from JSON and read through isBabyRegistry. No setter exists for it.
     */
    @SerializedName("is_baby_registry_card")
    private int              isBabyRegistryCard;

    private Content          content;

    private Link             link;

    public Content getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public Link getLink() {
        return link;
    }

    /**
     * True only for the value 1. A value of 0, an absent key (which leaves the field at 0) or any
     * other number reads as false.
     */
    public boolean isBabyRegistry() {
        return isBabyRegistryCard == 1;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * The card image: its URL plus a width and height kept as integers from JSON, with no unit
     * applied here.
     */
    public static class Banner extends UnStripable {
        private int    height;

        private String url;

        private int    width;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public static class Content extends UnStripable {

        private Banner  banner;

        /**
         * The comment and upvote counts arrive as strings, so they are kept as given and not
         * parsed here.
         */
        @SerializedName("comment_count")
        private String  commentCount;

        @SerializedName("cta_text")
        private String  ctaText;

        /**
         * Kept as a plain int, and nothing here converts it to a color object.
         */
        @SerializedName("tint_color")
        private int     tintColor;

        private Title   title;

        /**
         * The numeric type and the type_desc text are separate fields, and nothing here checks
         * that they agree. Link has the same pair.
         */
        private int     type;

        @SerializedName("type_desc")
        private String  typeDesc;

        @SerializedName("upvote_count")
        private String  upvoteCount;

        public Banner getBanner() {
            return banner;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getCtaText() {
            return ctaText;
        }

        public int getTintColor() {
            return tintColor;
        }

        public Title getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getUpvoteCount() {
            return upvoteCount;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public void setCtaText(String ctaText) {
            this.ctaText = ctaText;
        }

        public void setTintColor(int tintColor) {
            this.tintColor = tintColor;
        }

        public void setTitle(Title title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setUpvoteCount(String upvoteCount) {
            this.upvoteCount = upvoteCount;
        }

    }

    public static class Link extends UnStripable {

        /**
         * android_url and url are stored side by side, and this class does not choose between
         * them.
         */
        @SerializedName("android_url")
        private String androidUrl;

        private int    type;

        @SerializedName("type_desc")
        private String typeDesc;

        private String url;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public int getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getUrl() {
            return url;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The same title in three forms. Each is stored as given, and none is derived from another.
     */
    public static class Title extends UnStripable {
        private String html;

        private String markdown;

        private String plain;

        public String getHtml() {
            return html;
        }

        public String getMarkdown() {
            return markdown;
        }

        public String getPlain() {
            return plain;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public void setMarkdown(String markdown) {
            this.markdown = markdown;
        }

        public void setPlain(String plain) {
            this.plain = plain;
        }
    }

}
