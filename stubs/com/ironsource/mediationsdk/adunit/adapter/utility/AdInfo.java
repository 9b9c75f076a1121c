// Stand-in for IronSource mediation's AdInfo; the stand-in has no ad network details to carry.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
