/*
 * Fills an installed-app row from an AppInfoItem. The constructor looks up the four child views
 * once. The bind override then copies the item's app icon, name and version into them, and leaves
 * the ad-type text to BindingAdapters.setAdTypeText.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.viewmodel.AppInfoItem;
import com.lorrivex.sunflower.xad.helper.viewmodel.BindingAdapters;

/**
 * Binding of layout bw (rv_iv_local_app): an installed app's icon, name, version and ad type.
 */
public class RvIvLocalAppBinding extends BaseBinding {
    private final ImageView icon;
    private final TextView name;
    private final TextView version;
    private final TextView adType;

    public RvIvLocalAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        name = (TextView) root.findViewById(R.id.tv_app_name);
        version = (TextView) root.findViewById(R.id.tv_app_version);
        adType = (TextView) root.findViewById(R.id.tv_app_ad_type);
    }

    @Override
    protected void bind() {
        AppInfoItem item = (AppInfoItem) viewModel;
        // With no view model the method returns at once, so the views keep whatever they showed
        // before.
        if (item == null) {
            return;
        }
        icon.setImageDrawable(item.app.icon);
        name.setText(item.app.appName);
        version.setText(item.app.appVersion);
        BindingAdapters.setAdTypeText(adType, item.app);
    }
}
