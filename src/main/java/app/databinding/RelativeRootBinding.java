package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ads.StringDecoder;

// Simple binding for a relative layout root
public final class RelativeRootBinding implements ViewBinding {

    // Root view for this binding
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Creates the binding for the root layout.
     */
    public RelativeRootBinding(@NonNull RelativeLayout root) {
        this.rootLayout = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    // Binds an existing view to this binding
    public static RelativeRootBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        return new RelativeRootBinding((RelativeLayout) view);
    }
}
