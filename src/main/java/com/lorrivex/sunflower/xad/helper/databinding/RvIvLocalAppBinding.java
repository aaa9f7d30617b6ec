package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.AppInfoItem;
import com.lorrivex.sunflower.xad.helper.viewmodel.BindingAdapters;
import com.recycler.adapter.BaseBindingAdapter;

/**
 * Binding of layout bw (rv_iv_local_app): an installed app's icon, name, version and ad type.
 */
public class RvIvLocalAppBinding extends BaseBinding {
    private final ImageView icon;
    private final TextView name;
    private final TextView version;
    private final TextView adType;
    private AppInfoItem viewModel;

    public RvIvLocalAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        version = (TextView) root.findViewById(R.id.tv_app_version);
        adType = (TextView) root.findViewById(R.id.tv_app_ad_type);
    }

    public void setViewModel(AppInfoItem viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BaseBindingAdapter.VAR_VIEW_MODEL) {
            setViewModel((AppInfoItem) value);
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
        BindingAdapters.setAdTypeText(adType, viewModel.app);
    }
}
