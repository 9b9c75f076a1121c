// Stand-in for IronSource mediation's LogListener (the ad service is not rebuilt).
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
