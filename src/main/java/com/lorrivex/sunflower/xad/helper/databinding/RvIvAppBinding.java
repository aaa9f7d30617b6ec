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
    private AppItem viewModel;

    public RvIvAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        version = (TextView) root.findViewById(R.id.tv_app_version);
    }

    public void setViewModel(AppItem viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 4) {
            setViewModel((AppItem) value);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        if (viewModel == null) {
            return;
        }
        icon.setImageDrawable(viewModel.app.icon);
        name.setText(viewModel.app.appName);
        version.setText(viewModel.app.appVersion);
    }
}
