// Stand-in for IronSource mediation's ImpressionData (the ad service is not rebuilt).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;
    private final String placement;

    public ImpressionData(String adUnit, String placement) {
        this.adUnit = adUnit;
        this.placement = placement;
    }

    @Override
    public String toString() {
        return "ImpressionData{adUnit=" + adUnit + ", placement=" + placement + "}";
    }
}
