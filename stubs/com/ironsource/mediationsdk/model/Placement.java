// Stand-in for IronSource mediation's Placement (the ad service is not rebuilt).
package com.ironsource.mediationsdk.model;

public class Placement {
}
