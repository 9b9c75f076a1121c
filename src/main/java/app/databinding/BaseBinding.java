package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/* Abstract base class for generated bindings */
public abstract class BaseBinding extends ViewDataBinding {

    /**
     * Creates the binding with the standard ViewDataBinding params.
     */
    public BaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
