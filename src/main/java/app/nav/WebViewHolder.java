/*
 * Exposes a layout declared non-null and a WebView declared nullable, both typed by generics.
 */
package app.nav;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WebViewHolder<T extends WebView, V extends ViewGroup> {
    @NonNull
    V getLayout();

    @Nullable
    T getWebView();
}
