// Stand-in for Cling's PositionInfo: a renderer's track duration and elapsed time ("H:MM:SS").
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }
}
