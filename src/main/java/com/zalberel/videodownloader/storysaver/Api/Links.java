/*
 * Gson model of the nested "links" object in a download reply. For each variant (hd, sd, audio,
 * other) it holds a URL, a byte size and a megabyte size as text, plus a quality label for the
 * other variant. @Keep stops shrinking from removing or renaming members, so Gson can still match
 * each field to its SerializedName key. Any key missing from the JSON leaves its field null.
 */
package com.zalberel.videodownloader.storysaver.Api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Links {

    /**
     * Typed Object so Gson accepts any JSON value here; it becomes a Boolean, String, Double, map
     * or list depending on what the server sends.
     */
    @SerializedName("audio_audioAvailable")
    private Object audioAudioAvailable;
    /**
     * Gson reads the byte sizes as int, so a fractional value or one above 2147483647 (about 2
     * GiB) fails the whole parse.
     */
    @SerializedName("audio_size_bytes")
    private Integer audioSizeBytes;
    @SerializedName("audio_size_mbs")
    private String audioSizeMbs;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("audio_videoAvailable")
    private Object audioVideoAvailable;
    @SerializedName("hd_size_bytes")
    private Integer hdSizeBytes;
    @SerializedName("hd_size_mbs")
    private String hdSizeMbs;
    @SerializedName("hd_url")
    private String hdUrl;
    /**
     * Text label for the other-quality variant, kept apart from its URL and sizes.
     */
    @SerializedName("other_quality")
    private String otherQuality;
    @SerializedName("other_size_bytes")
    private Integer otherSizeBytes;
    @SerializedName("other_size_mbs")
    private String otherSizeMbs;
    @SerializedName("other_url")
    private String otherUrl;
    @SerializedName("sd_size_bytes")
    private Integer sdSizeBytes;
    @SerializedName("sd_size_mbs")
    private String sdSizeMbs;
    @SerializedName("sd_url")
    private String sdUrl;

    /**
     * Getters return the parsed value or null, so check URLs and unbox sizes only after a null
     * check.
     */
    public Integer getAudioSizeBytes() {
        return audioSizeBytes;
    }

    public String getAudioSizeMbs() {
        return audioSizeMbs;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Integer getHdSizeBytes() {
        return hdSizeBytes;
    }

    public String getHdSizeMbs() {
        return hdSizeMbs;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getOtherQuality() {
        return otherQuality;
    }

    public Integer getOtherSizeBytes() {
        return otherSizeBytes;
    }

    public String getOtherSizeMbs() {
        return otherSizeMbs;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public Integer getSdSizeBytes() {
        return sdSizeBytes;
    }

    public String getSdSizeMbs() {
        return sdSizeMbs;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    /**
     * Gson writes fields directly, not through these setters; they matter only to code that builds
     * or edits a Links by hand.
     */
    public void setAudioSizeBytes(Integer audioSizeBytes) {
        this.audioSizeBytes = audioSizeBytes;
    }

    public void setAudioSizeMbs(String audioSizeMbs) {
        this.audioSizeMbs = audioSizeMbs;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setHdSizeBytes(Integer hdSizeBytes) {
        this.hdSizeBytes = hdSizeBytes;
    }

    public void setHdSizeMbs(String hdSizeMbs) {
        this.hdSizeMbs = hdSizeMbs;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setOtherQuality(String otherQuality) {
        this.otherQuality = otherQuality;
    }

    public void setOtherSizeBytes(Integer otherSizeBytes) {
        this.otherSizeBytes = otherSizeBytes;
    }

    public void setOtherSizeMbs(String otherSizeMbs) {
        this.otherSizeMbs = otherSizeMbs;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public void setSdSizeBytes(Integer sdSizeBytes) {
        this.sdSizeBytes = sdSizeBytes;
    }

    public void setSdSizeMbs(String sdSizeMbs) {
        this.sdSizeMbs = sdSizeMbs;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

}
