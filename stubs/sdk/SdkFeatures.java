// Stand-in for the ad SDK's feature switch (sdk.SdkFeatures): no remote settings reach it here, so the feature stays on.
package sdk;

public class SdkFeatures {

    public static boolean isFeatureEnabled() {
        return true;
    }
}
