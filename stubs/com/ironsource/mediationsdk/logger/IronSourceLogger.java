// Stand-in for IronSource mediation's IronSourceLogger, for its tag type (the ad service is not rebuilt).
package com.ironsource.mediationsdk.logger;

public abstract class IronSourceLogger {
    public enum IronSourceTag { API }
}
