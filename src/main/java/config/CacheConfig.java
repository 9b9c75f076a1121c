package config;

/**
 * Settings of the ad video cache: how many videos each ad type's directory keeps.
 */
public class CacheConfig {

    public static int keepRewardVideoCount = 5;
    public static int keepSplashVideoCount = 3;
    public static int keepBrandVideoCount = 3;
    public static int keepDefaultVideoCount = 3;

    public static int getKeepRewardVideoCount() {
        return keepRewardVideoCount;
    }

    public static int getKeepSplashVideoCount() {
        return keepSplashVideoCount;
    }

    public static int getKeepBrandVideoCount() {
        return keepBrandVideoCount;
    }

    public static int getKeepDefaultVideoCount() {
        return keepDefaultVideoCount;
    }
}
