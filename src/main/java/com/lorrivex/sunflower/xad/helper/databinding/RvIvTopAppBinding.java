package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.BindingAdapters;
import com.lorrivex.sunflower.xad.helper.viewmodel.QuantityItem;
import com.recycler.adapter.BaseBindingAdapter;

/**
 * Binding of layout bz (rv_iv_top_app): a top app's rank, name, package and ad type.
 */
public class RvIvTopAppBinding extends BaseBinding {
    private final TextView rank;
    private final TextView name;
    private final TextView packageName;
    private final TextView adType;
    private QuantityItem viewModel;

    public RvIvTopAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        rank = (TextView) root.findViewById(R.id.tv_app_rank);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        packageName = (TextView) root.findViewById(R.id.tv_app_package);
        adType = (TextView) root.findViewById(R.id.tv_app_ad_type);
    }

    public void setViewModel(QuantityItem viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BaseBindingAdapter.VAR_VIEW_MODEL) {
            setViewModel((QuantityItem) value);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        if (viewModel == null) {
            return;
        }
        rank.setText(String.valueOf(viewModel.qCnt));
        name.setText(viewModel.app.appName);
        packageName.setText(viewModel.app.packageName);
        BindingAdapters.setAdTypeText(adType, viewModel.app);
    }
}
