// Stand-in for AgentWeb's URL helpers (com.just.agentweb): hands links a WebView can't load to other apps.
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class AgentWebUtils {

    private static final List<String> APP_SCHEMES = Arrays.asList("tel", "mailto", "sms", "smsto", "geo", "market");

    // Opens a phone, mail, message, map or store link in its app; false for other links.
    public static boolean handleCommonLink(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (!APP_SCHEMES.contains(String.valueOf(uri.getScheme()).toLowerCase(Locale.ROOT))) return false;
        start(context, new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    // Starts the activity that an intent:// link describes.
    public static void openIntentUrl(Context context, String url) {
        try {
            start(context, Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException ignored) {
        }
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
