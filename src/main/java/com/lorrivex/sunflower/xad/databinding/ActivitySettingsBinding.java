/*
 * Only passes the component and root to BaseBinding; it has no variables of its own, so bind keeps
 * the empty base version.
 */
package com.lorrivex.sunflower.xad.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.lorrivex.sunflower.xad.helper.databinding.BaseBinding;

/**
 * Binding of layout activity_settings (the settings fragment in a frame; nothing to bind).
 */
public class ActivitySettingsBinding extends BaseBinding {

    public ActivitySettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
