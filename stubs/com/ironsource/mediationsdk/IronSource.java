// Stand-in for IronSource mediation's IronSource entry point: no ad service, init completes and loads and shows report through the registered listeners on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public final class IronSource {
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static LogListener logListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;
    private static boolean loadsFail;

    private IronSource() {
    }

    /** Tests only: makes every later load report that no ad is available. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /** No advertising-id service here: empty, as the SDK answers when none is available. */
    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void setUserId(String userId) {
        log("setUserId " + userId);
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void init(Context context, String appKey, InitializationListener listener) {
        log("init " + appKey);
        post(listener::onInitializationComplete);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        log("loadInterstitial");
        post(() -> {
            interstitialReady = !loadsFail;
            if (interstitialListener == null) return;
            if (interstitialReady) {
                interstitialListener.onAdReady(new AdInfo());
            } else {
                interstitialListener.onAdLoadFailed(noFill());
            }
        });
    }

    /** Nothing is drawn: the ad opens, is seen and closes at once. */
    public static void showInterstitial(String placementName) {
        log("showInterstitial " + placementName);
        post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener == null) return;
            AdInfo adInfo = new AdInfo();
            if (!interstitialReady) {
                listener.onAdShowFailed(noFill(), adInfo);
                return;
            }
            interstitialReady = false;
            listener.onAdOpened(adInfo);
            listener.onAdShowSucceeded(adInfo);
            reportImpression("interstitial", placementName);
            listener.onAdClosed(adInfo);
        });
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void loadRewardedVideo() {
        log("loadRewardedVideo");
        post(() -> {
            rewardedAvailable = !loadsFail;
            if (rewardedListener == null) return;
            if (rewardedAvailable) {
                rewardedListener.onAdAvailable(new AdInfo());
            } else {
                rewardedListener.onAdUnavailable();
            }
        });
    }

    /** Nothing is played: the ad opens, rewards and closes at once. */
    public static void showRewardedVideo(String placementName) {
        log("showRewardedVideo " + placementName);
        post(() -> {
            LevelPlayRewardedVideoListener listener = rewardedListener;
            if (listener == null) return;
            AdInfo adInfo = new AdInfo();
            if (!rewardedAvailable) {
                listener.onAdShowFailed(noFill(), adInfo);
                return;
            }
            rewardedAvailable = false;
            listener.onAdOpened(adInfo);
            reportImpression("rewarded_video", placementName);
            listener.onAdRewarded(new Placement(), adInfo);
            listener.onAdClosed(adInfo);
        });
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    private static void reportImpression(String adUnit, String placementName) {
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            listener.onImpressionSuccess(new ImpressionData(adUnit, placementName));
        }
    }

    private static void log(String message) {
        if (logListener != null) {
            logListener.onLog(IronSourceLogger.IronSourceTag.API, message, 1);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
