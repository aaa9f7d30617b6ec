/*
 * Stand-in for the binding RecyclerView adapter library (not served by any registry): the binding
 * of its layout data_binding_variable_id, which only declares the row variables (app,
 * onClickPresenter, onLongClickPresenter, viewModel) so that they have ids; it shows nothing.
 */
package com.recycler.adapter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class DataBindingVariableIdBinding extends ViewDataBinding {

    public DataBindingVariableIdBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Drops every variable and returns false; a generated binding keeps its layout's declared
     * variables and returns true for their ids.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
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
