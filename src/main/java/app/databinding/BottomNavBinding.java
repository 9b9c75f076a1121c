package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

// Binding for the bottom navigation container
public abstract class BottomNavBinding extends ViewDataBinding {

    // Bottom navigation view
    @NonNull
    public final BottomNavigationView bottomNav;

    /**
     * Creates the binding with all the required views.
     */
    public BottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContainer, BottomNavigationView bottomNavigationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNav = bottomNavigationView;
    }
}
