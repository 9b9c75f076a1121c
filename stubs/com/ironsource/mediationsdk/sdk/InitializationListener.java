// Stand-in for IronSource mediation's InitializationListener (the ad service is not rebuilt).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
