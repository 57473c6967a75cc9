/*
 * Top-level Gson model for every Fbapi reply: a success flag, title, thumbnail URL, duration text
 * and the nested Links holding the actual download URLs.
 */
package com.zalberel.videodownloader.storysaver.Api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Resp {

    @SerializedName("duration")
    private String duration;
    @SerializedName("links")
    private Links links;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("title")
    private String title;

    /**
     * Named after the field instead of get/set. Gson fills fields directly, so these method names
     * do not affect parsing.
     */
    public String duration(){
        return duration;
    }

    public void duration(String duration) {
        this.duration = duration;
    }

    public Links getLinks() {
        return links;
    }

    /**
     * Boxed, so it is null when the key is missing; unboxing it in a condition would then throw
     * NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
