/*
 * Finds the icon, name and version views once. On each bind it reads the adapter's view model as
 * an AppItem and copies its app's icon, name and version into them.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.AppItem;

/**
 * Binding of layout bs (rv_iv_app): an installed app's icon, name and version.
 */
public class RvIvAppBinding extends BaseBinding {
    private final ImageView icon;
    private final TextView name;
    private final TextView version;

    public RvIvAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        version = (TextView) root.findViewById(R.id.tv_app_version);
    }

    @Override
    protected void bind() {
        // The adapter must set an AppItem as the view model, or this cast fails. Before one is
        // set, the views keep their contents.
        AppItem item = (AppItem) viewModel;
        if (item == null) {
            return;
        }
        icon.setImageDrawable(item.app.icon);
        name.setText(item.app.appName);
        version.setText(item.app.appVersion);
    }
}
