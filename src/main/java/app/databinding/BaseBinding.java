package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/* Abstract base class for generated bindings */
public abstract class BaseBinding extends ViewDataBinding {

    /**
     * Creates the binding with the standard ViewDataBinding params.
     */
    public BaseBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
