/*
 * A mutable holder that the caller fills with the user's text and choices and that the upload code
 * later completes with server results. It has no logic beyond get and set pairs, so each field
 * keeps whatever was last stored.
 */
package com.velreren.upload.info;

/**
 * A feed on its way to the server: what the user wrote, the options of the upload, and what the
 * uploaders fill in (video id and url, cover url). episodeSyncEnable is 1 to sync to the baseline and
 * 2 not to; isPrivate sends privacy 1 instead of 3.
 */
public final class PendingFeed {
    private String title;
    private String desc;
    private String audioId;
    /**
     * Set to 2 in the constructor, so a new feed does not sync unless setEpisodeSyncEnable is
     * called.
     */
    private int episodeSyncEnable;
    private String ovenRedirect;
    /**
     * Defaults to false, so a feed is public unless setPrivate(true) is called.
     */
    private boolean isPrivate;
    private String accessToken;
    private String videoPath;
    private String fileId;
    private String videoId;
    private String videoUrl;
    private String coverUrl;
    private String videoTitle;
    private String feedTitle;
    /**
     * The int fields type, ossType and rotation default to 0. For ossType, 0 is the storage code
     * that UploadParams documents as bos.
     */
    private int type;
    /**
     * Boxed, so null here means no position was given, unlike 0.0, which is a real coordinate.
     */
    private Double latitude;
    private Double longitude;
    private String location;
    private String category;
    /**
     * Uses the same storage code as UploadParams.getOssType.
     */
    private int ossType;
    private String objectId;
    private int rotation;

    /**
     * The only constructor. It leaves every reference field null and every other int at 0.
     */
    public PendingFeed() {
        this.episodeSyncEnable = 2;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getAudioId() {
        return audioId;
    }

    public final void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public final int getEpisodeSyncEnable() {
        return episodeSyncEnable;
    }

    public final void setEpisodeSyncEnable(int episodeSyncEnable) {
        this.episodeSyncEnable = episodeSyncEnable;
    }

    public final String getOvenRedirect() {
        return ovenRedirect;
    }

    public final void setOvenRedirect(String ovenRedirect) {
        this.ovenRedirect = ovenRedirect;
    }

    public final boolean isPrivate() {
        return isPrivate;
    }

    public final void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getVideoPath() {
        return videoPath;
    }

    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public final String getFileId() {
        return fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public final String getVideoId() {
        return videoId;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getVideoTitle() {
        return videoTitle;
    }

    public final void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public final String getFeedTitle() {
        return feedTitle;
    }

    public final void setFeedTitle(String feedTitle) {
        this.feedTitle = feedTitle;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final int getOssType() {
        return ossType;
    }

    public final void setOssType(int ossType) {
        this.ossType = ossType;
    }

    public final String getObjectId() {
        return objectId;
    }

    public final void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public final int getRotation() {
        return rotation;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Prints only the title, video id, video url and cover url. The access token, paths and other
     * fields never appear in this string.
     */
    @Override
    public String toString() {
        return "PendingFeed(title=" + title + ", videoId=" + videoId + ", videoUrl=" + videoUrl + ", coverUrl=" + coverUrl + ")";
    }
}
