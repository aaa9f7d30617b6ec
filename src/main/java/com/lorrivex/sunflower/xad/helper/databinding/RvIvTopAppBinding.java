/*
 * Fills a top-app row from a QuantityItem. The constructor finds the four child views once, and
 * bind writes the item's count as the rank along with the app's name and package. The ad-type text
 * is delegated to BindingAdapters.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.BindingAdapters;
import com.lorrivex.sunflower.xad.helper.viewmodel.QuantityItem;

/**
 * Binding of layout bz (rv_iv_top_app): a top app's rank, name, package and ad type.
 */
public class RvIvTopAppBinding extends BaseBinding {
    private final TextView rank;
    private final TextView name;
    private final TextView packageName;
    private final TextView adType;

    public RvIvTopAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        rank = (TextView) root.findViewById(R.id.tv_app_rank);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        packageName = (TextView) root.findViewById(R.id.tv_app_package);
        adType = (TextView) root.findViewById(R.id.tv_app_ad_type);
    }

    @Override
    protected void bind() {
        QuantityItem item = (QuantityItem) viewModel;
        // A null view model returns early and the row keeps its earlier text.
        if (item == null) {
            return;
        }
        // The rank is qCnt as decimal text, so a qCnt of 3 shows "3".
        rank.setText(String.valueOf(item.qCnt));
        name.setText(item.app.appName);
        packageName.setText(item.app.packageName);
        BindingAdapters.setAdTypeText(adType, item.app);
    }
}
