/*
 * Finds the manager's four buttons once and exposes them for the screen to wire up. setAppInfo
 * stores the app and requests a rebind, and bind then fills the header. bindHeader is
 * package-level and static so the ad-gone binding can reuse it.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;

/**
 * Binding of layout a7 (act_manager_ad_none).
 */
public class ActManagerAdNoneBinding extends BaseBinding {
    public final Button feedbackButton;
    public final Button reportButton;
    public final Button ruleButton;
    public final Button publishButton;
    private AppInfo mAppInfo;

    public ActManagerAdNoneBinding(DataBindingComponent component, View root) {
        super(component, root);
        // These views are looked up once here, so the layout must contain all four ids or the
        // fields stay null.
        feedbackButton = (Button) root.findViewById(R.id.e8);
        reportButton = (Button) root.findViewById(R.id.e_);
        ruleButton = (Button) root.findViewById(R.id.ea);
        publishButton = (Button) root.findViewById(R.id.e9);
    }

    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
        invalidateAll();
    }

    @Override
    protected void bind() {
        bindHeader(getRoot(), mAppInfo);
    }

    /**
     * Shows the app's icon, name, package and version in the managers' header (manager_header).
     */
    static void bindHeader(View root, AppInfo app) {
        // Nothing is shown before an app is set; the views keep what they had. Each call looks up
        // the header views in the root again.
        if (app == null) {
            return;
        }
        ((ImageView) root.findViewById(R.id.manager_icon)).setImageDrawable(app.icon);
        ((TextView) root.findViewById(R.id.manager_name)).setText(app.appName);
        ((TextView) root.findViewById(R.id.manager_package)).setText(app.packageName);
        ((TextView) root.findViewById(R.id.manager_version)).setText(app.appVersion);
    }
}
