// Stand-in for the ad SDK's theme-status receiver (com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver); the code only hands it on.
package com.bytedance.sdk.component.adexpress.theme;

public class ThemeStatusBroadcastReceiver {
}
