/*
 * Overrides ViewDataBinding's hooks so subclasses only write bind. invalidateAll marks the binding
 * dirty and asks for a rebind; executeBindings clears the mark and calls bind. setVariable accepts
 * only the adapter's view model and click presenter ids.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.recycler.adapter.BaseBindingAdapter;

/**
 * Base of the hand-written bindings (no binding compiler runs here): a binding is bound again,
 * through bind(), after any of its variables was set.
 */
public abstract class BaseBinding extends ViewDataBinding {
    /**
     * Starts true, so the first pending-bindings pass binds once even if no variable was ever set.
     */
    private boolean dirty = true;
    /** A row's item and click presenter, as the adapter sets them. */
    protected Object viewModel;
    protected Object onClickPresenter;

    protected BaseBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    /**
     * Sets the views from the variables.
     */
    protected void bind() {
    }

    @Override
    protected final void executeBindings() {
        // Cleared before bind, so a variable set during binding marks the binding dirty again.
        dirty = false;
        bind();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BaseBindingAdapter.VAR_VIEW_MODEL) {
            viewModel = value;
        } else if (variableId == BaseBindingAdapter.VAR_ON_CLICK_PRESENTER) {
            onClickPresenter = value;
        } else {
            // False tells the caller this binding has no such variable, and nothing is rebound.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
