package com.zalberel.videodownloader.storysaver.Api;

import androidx.annotation.Keep;

import bc.b_2;

@Keep
public class Links {

    @b_2("audio_audioAvailable")
    private Object audioAudioAvailable;
    /**
     * Sizes are boxed Integer. A size missing from a response stays null, so unboxing it into an
     * int throws NullPointerException.
     */
    @b_2("audio_size_bytes")
    private Integer audioSizeBytes;
    @b_2("audio_size_mbs")
    private String audioSizeMbs;
    @b_2("audio_url")
    private String audioUrl;
    @b_2("audio_videoAvailable")
    private Object audioVideoAvailable;
    @b_2("hd_size_bytes")
    private Integer hdSizeBytes;
    @b_2("hd_size_mbs")
    private String hdSizeMbs;
    @b_2("hd_url")
    private String hdUrl;
    /**
     * No field has an initializer, so every getter returns null until the matching value has been
     * set.
     */
    @b_2("other_quality")
    private String otherQuality;
    @b_2("other_size_bytes")
    private Integer otherSizeBytes;
    @b_2("other_size_mbs")
    private String otherSizeMbs;
    @b_2("other_url")
    private String otherUrl;
    @b_2("sd_size_bytes")
    private Integer sdSizeBytes;
    @b_2("sd_size_mbs")
    private String sdSizeMbs;
    @b_2("sd_url")
    private String sdUrl;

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
