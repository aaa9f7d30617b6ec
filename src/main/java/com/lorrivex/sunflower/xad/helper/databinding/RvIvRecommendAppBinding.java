package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.BindingAdapters;
import com.lorrivex.sunflower.xad.helper.viewmodel.RecommendItem;
import com.recycler.adapter.BaseBindingAdapter;

/**
 * Binding of layout bx (rv_iv_recommend_app): a recommended app's icon, name and package.
 */
public class RvIvRecommendAppBinding extends BaseBinding {
    private final ImageView icon;
    private final TextView name;
    private final TextView packageName;
    private RecommendItem viewModel;

    public RvIvRecommendAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        packageName = (TextView) root.findViewById(R.id.tv_app_package);
    }

    public void setViewModel(RecommendItem viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BaseBindingAdapter.VAR_VIEW_MODEL) {
            setViewModel((RecommendItem) value);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        if (viewModel == null) {
            return;
        }
        BindingAdapters.loadImage(icon, viewModel.app.iconUrl);
        name.setText(viewModel.app.appName);
        packageName.setText(viewModel.app.packageName);
    }
}
