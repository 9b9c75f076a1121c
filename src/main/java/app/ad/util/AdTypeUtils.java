/*
 * Classifies ad type strings: only the fullscreen interstitial and rewarded video types qualify,
 * and isAllowedType also needs the SDK feature check.
 */
package app.ad.util;

import sdk.SdkFeatures;

import android.text.TextUtils;

public class AdTypeUtils {

    public static boolean isAllowedType(String adType) {
        return SdkFeatures.isFeatureEnabled() && isFullscreenOrRewarded(adType);
    }

    public static boolean isFullscreenOrRewarded(String adType) {
        return TextUtils.equals(adType, "fullscreen_interstitial_ad") || TextUtils.equals(adType, "rewarded_video");
    }
}
