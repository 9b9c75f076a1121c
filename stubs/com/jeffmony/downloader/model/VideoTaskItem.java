// Stand-in for the video downloader's VideoTaskItem, as the project's fork of it: one download task and its state.
package com.jeffmony.downloader.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Locale;

public class VideoTaskItem implements MultiItemEntity {
    private final String url;
    private String finalUrl;
    private String saveDir;
    private String fileName;
    private String filePath;
    private String mimeType;
    private boolean hlsType;
    private long totalSize;
    private long downloadSize;
    private float speed;
    private float percent;
    private int taskState;
    private long downloadCreateTime;

    // Fields of the fork
    public String suffix = "";
    public String contentType;
    public String mName;
    private String coverUrl;
    private long videoLength;
    private String videoLengthStr;
    private boolean select;
    private boolean downloadSuc;
    /** 0 while downloading, 1 once done: the list's item type. */
    private int itemViewType;

    public VideoTaskItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Nothing here sets this, so it stays null; the library's item has a setter through which its
     * downloader fills it in.
     */
    public String getFinalUrl() {
        return finalUrl;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Nothing here sets this, so it stays false even for playlists; the library's item has a
     * setter that its downloader calls for HLS tasks.
     */
    public boolean isHlsType() {
        return hlsType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /** Bytes per second. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getSpeedString() {
        return formatSize((long) speed) + "/s";
    }

    /** 0 to 100. */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getPercentInt() {
        return (int) percent;
    }

    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public long getDownloadCreateTime() {
        return downloadCreateTime;
    }

    public void setDownloadCreateTime(long downloadCreateTime) {
        this.downloadCreateTime = downloadCreateTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /** Seconds. */
    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoLengthStr() {
        return videoLengthStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isDownloadSuc() {
        return downloadSuc;
    }

    public void setDownloadSuc(boolean downloadSuc) {
        this.downloadSuc = downloadSuc;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }

    /** One task per URL. */
    @Override
    public boolean equals(Object other) {
        return other instanceof VideoTaskItem && url != null && url.equals(((VideoTaskItem) other).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
