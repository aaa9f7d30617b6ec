/*
 * Fills a recommended-app row from a RecommendItem: the three child views are found once in the
 * constructor, and bind copies the app's name and package into them.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.BindingAdapters;
import com.lorrivex.sunflower.xad.helper.viewmodel.RecommendItem;

/**
 * Binding of layout bx (rv_iv_recommend_app): a recommended app's icon, name and package.
 */
public class RvIvRecommendAppBinding extends BaseBinding {
    private final ImageView icon;
    private final TextView name;
    private final TextView packageName;

    public RvIvRecommendAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        packageName = (TextView) root.findViewById(R.id.tv_app_package);
    }

    @Override
    protected void bind() {
        RecommendItem item = (RecommendItem) viewModel;
        // A null view model leaves the row's previous content in place.
        if (item == null) {
            return;
        }
        // AppListResponse.App carries only an icon URL, not a drawable, so the image goes through
        // BindingAdapters.loadImage.
        BindingAdapters.loadImage(icon, item.app.iconUrl);
        name.setText(item.app.appName);
        packageName.setText(item.app.packageName);
    }
}
