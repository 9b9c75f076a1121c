// Stand-in for IronSource mediation's ImpressionDataListener (the ad service is not rebuilt).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
