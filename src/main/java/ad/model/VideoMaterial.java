/*
 * Holds the material for one video ad: video and cover URLs, sizes, duration, cache and render
 * flags, and playback tuning. Setters store values as given, except setReplayTime, which clamps.
 * getFileHash and getVideoPreloadSize write a derived value back into their own field. toJson
 * flattens the fields into a JSONObject with snake_case keys and reads them through those getters,
 * so calling it can change the object.
 */
package ad.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import util.Md5Util;

/**
 * 视频广告的素材数据
 */
public class VideoMaterial implements Serializable {

    public String coverUrl;
    public String resolution;
    public String videoUrl;
    public String fileHash;
    public String playableDownloadUrl;
    public String endcard;
    public int removeLoadingPageType = 0;
    public int ifPlayableLoadingShow = 0;
    /**
     * 100 * 3 * 1024 = 307200, the same value getVideoPreloadSize restores when the field is
     * negative.
     */
    public int videoPreloadSize = 100 * 3 * 1024;
    /**
     * isExecuteCached is true only for 1.
     */
    public int executeCachedType = 0;
    /**
     * isRewardVideoNotCached treats 0 as not cached and any other value as cached.
     */
    public int rewardVideoCachedType = 0;
    public int endcardRender;
    public int fallbackEndcardJudge;
    /**
     * size also caps videoPreloadSize in its getter.
     */
    public long size;
    public int coverWidth;
    public int coverHeight;
    public double videoDuration;
    /**
     * setReplayTime keeps this within 1..4, but the public field itself can be assigned any value.
     */
    public int replayTime = 1;
    /**
     * Defaults to -1; AdModel also reports -1 when it has no material.
     */
    public float playSpeedRatio = -1;
    public double start;

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public void setEndcard(String endcard) {
        this.endcard = endcard;
    }

    public void setEndcardRender(int endcardRender) {
        this.endcardRender = endcardRender;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getEndcard() {
        return endcard;
    }

    public void setPlayableDownloadUrl(String playableDownloadUrl) {
        this.playableDownloadUrl = playableDownloadUrl;
    }

    public void setExecuteCachedType(int executeCachedType) {
        this.executeCachedType = executeCachedType;
    }

    public int getEndcardRender() {
        return endcardRender;
    }

    public void setFallbackEndcardJudge(int fallbackEndcardJudge) {
        this.fallbackEndcardJudge = fallbackEndcardJudge;
    }

    public int getExecuteCachedType() {
        return executeCachedType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRemoveLoadingPageType(int removeLoadingPageType) {
        this.removeLoadingPageType = removeLoadingPageType;
    }

    /**
     * Clamps to 1..4: 0 becomes 1, 7 becomes 4, and 3 stays 3.
     */
    public void setReplayTime(int replayTime) {
        this.replayTime = Math.min(4, Math.max(1, replayTime));
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setIfPlayableLoadingShow(int ifPlayableLoadingShow) {
        this.ifPlayableLoadingShow = ifPlayableLoadingShow;
    }

    /**
     * If no hash was set, stores the uppercase-hex MD5 of videoUrl so later calls reuse it. If
     * videoUrl is null or empty, Md5Util.md5 gives an empty string, the field stays empty, and the
     * work repeats on every call.
     */
    public String getFileHash() {
        return TextUtils.isEmpty(fileHash) ? (fileHash = Md5Util.md5(videoUrl)) : fileHash;
    }

    public void setRewardVideoCachedType(int rewardVideoCachedType) {
        this.rewardVideoCachedType = rewardVideoCachedType;
    }

    public float getPlaySpeedRatio() {
        return playSpeedRatio;
    }

    public int getRemoveLoadingPageType() {
        return removeLoadingPageType;
    }

    public int getIfPlayableLoadingShow() {
        return ifPlayableLoadingShow;
    }

    public void setVideoPreloadSize(int videoPreloadSize) {
        this.videoPreloadSize = videoPreloadSize;
    }

    public String getPlayableDownloadUrl() {
        return playableDownloadUrl;
    }

    public int getReplayTime() {
        return replayTime;
    }

    public double getStart() {
        return start;
    }

    public String getResolution() {
        return resolution;
    }

    public int getRewardVideoCachedType() {
        return rewardVideoCachedType;
    }

    public long getSize() {
        return size;
    }

    /**
     * Normalizes the stored value in place: a negative value is reset to 307200, then anything
     * above size is cut down to size. Example: 307200 with size 120000 returns 120000 and keeps it
     * stored. With size 0 the result becomes 0 and stays 0 even if size is raised later.
     */
    public int getVideoPreloadSize() {
        if (videoPreloadSize < 0) {
            videoPreloadSize = 300 * 1024;
        }

        if (videoPreloadSize > size) {
            videoPreloadSize = (int) size;
        }
        return videoPreloadSize;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public boolean isRewardVideoNotCached() {
        return rewardVideoCachedType == 0;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isExecuteCached() {
        return executeCachedType == 1;
    }

    public int getFallbackEndcardJudge() {
        return fallbackEndcardJudge;
    }

    /**
     * Any exception from put stops the filling, and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cover_height", getCoverHeight());
            jsonObject.put("cover_url", getCoverUrl());
            jsonObject.put("cover_width", getCoverWidth());
            jsonObject.put("endcard", getEndcard());
            jsonObject.put("file_hash", getFileHash());
            jsonObject.put("resolution", getResolution());
            jsonObject.put("size", getSize());
            jsonObject.put("video_duration", getVideoDuration());
            jsonObject.put("video_url", getVideoUrl());
            jsonObject.put("playable_download_url", getPlayableDownloadUrl());
            jsonObject.put("if_playable_loading_show",getIfPlayableLoadingShow());
            jsonObject.put("remove_loading_page_type", getRemoveLoadingPageType());
            jsonObject.put("fallback_endcard_judge", getFallbackEndcardJudge());
            jsonObject.put("video_preload_size", getVideoPreloadSize());
            jsonObject.put("reward_video_cached_type", getRewardVideoCachedType());
            jsonObject.put("execute_cached_type", getExecuteCachedType());
            jsonObject.put("endcard_render", getEndcardRender());
            jsonObject.put("replay_time", getReplayTime());
            jsonObject.put("play_speed_ratio", getPlaySpeedRatio());
            // start is added only when positive, so 0 and negative values leave the key out.
            if (getStart() > 0) {
                jsonObject.put("start", getStart());
            }
        } catch (Exception ignored) {
        }
        return jsonObject;
    }
}
