/*
 * A data binding whose only work is to tag its root and keep the viewModel variable.
 * executeBindings does nothing, so setting the variable updates no view.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.movie.base.base.BaseViewModel;

import binding.DataBindingIds;

/** Binding of the base module's layout_view_model: its root and the viewModel variable. */
public class LayoutViewModelBinding extends ViewDataBinding {
    @Nullable
    public BaseViewModel viewModel;

    public LayoutViewModelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one view into the array. The first entry's tag is cleared before
        // setRootTag links the root to this binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutViewModelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false. For viewModel, a value that is not a
        // BaseViewModel throws ClassCastException on the cast.
        if (variableId != DataBindingIds.viewModel) {
            return false;
        }
        viewModel = (BaseViewModel) variable;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
