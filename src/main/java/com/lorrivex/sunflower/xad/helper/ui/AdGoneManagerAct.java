/*
 * Reads an AppInfo from the launching intent, fills in whatever icon, name and version the device
 * can supply, and binds it to the a6 layout before setting up pull-to-refresh and the rule list.
 * mAppInfo is the state every path shares: the server reply and pasted text both write into it,
 * then call refreshRuleList, which rebuilds mRules for the adapter. The menu actions read mAppInfo
 * to build the text they copy or share. mCall tracks a request from requestRules until onComplete
 * clears it, and that ordering is what stops overlapping pulls from stacking requests.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.app.base.BaseActivity;
import com.lorrivex.sunflower.xad.assistant.common.ToastUtil;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.xad.assistant.util.PackageUtils;
import com.lorrivex.sunflower.assistant.util.ThemeUtils;
import com.lorrivex.sunflower.xad.helper.databinding.ActManagerAdGoneBinding;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.viewmodel.RuleItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;

/**
 * Shows the rules held in one AppInfo and pulls newer rules through ApiClient on pull-to-refresh. It
 * also copies, shares or imports rules as text. It serves both as the click listener for rule
 * items and as the callback for the rules request.
 */
public class AdGoneManagerAct extends BaseActivity implements com.recycler.adapter.OnItemClickListener<RuleItem>, ResultCallback<AdListResponse> {

    private static final String TAG = "AdNoneManagerAct";
    private RecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPtrFrame;
    private ActManagerAdGoneBinding mBinding;
    /**
     * Replaced wholesale by onSuccess, edited in place by applyAppInfoFromText, and read by every
     * menu action.
     */
    private AppInfo mAppInfo;
    /**
     * Backing list handed to the adapter once; refreshRuleList refills this same instance, so the
     * adapter never needs a new list.
     */
    private ArrayList<RuleItem> mRules = new ArrayList<>();
    private com.recycler.adapter.BindingRecyclerAdapter mAdapter;
    private NestedScrollView mScrollView;

    /**
     * Order matters here: the content view must be set before initViews and initRecyclerView look
     * up views, and the adapter must exist before refreshRuleList runs at the end of
     * initRecyclerView.
     */
    @Override
    public void initContent(Bundle b) {
        if (getIntent() != null) {
            mAppInfo = (AppInfo) getIntent().getSerializableExtra("app");
        }

        // Falls back to an empty AppInfo when the intent has no "app" extra, so later field reads
        // never dereference null.
        if (mAppInfo == null) {
            mAppInfo = new AppInfo();
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.a6);

        // Icon, name and version are looked up only when a package name is known. Name and version
        // are filled only while still empty, and the icon stays null for an app that is not
        // installed.
        if (!TextUtils.isEmpty(mAppInfo.packageName)) {
            mAppInfo.icon = loadAppIcon(mAppInfo.packageName);
            if (TextUtils.isEmpty(mAppInfo.appName)) {
                mAppInfo.appName = PackageUtils.getAppName(mAppInfo.packageName);
            }

            if (TextUtils.isEmpty(mAppInfo.appVersion)) {
                mAppInfo.appVersion = PackageUtils.getVersionName(this, mAppInfo.packageName);
            }
        }

        mBinding.setAppInfo(mAppInfo);

        initViews();
        initRecyclerView();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.bd);
    }

    private void initViews() {
        mScrollView = (NestedScrollView) findViewById(R.id.f9);

        // 下拉刷新
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.dq);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Asks whether mScrollView, not the frame's own content view, can be pulled down,
                // so a pull starts only when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull runs requestRules, and the refresh indicator is closed through
                // onComplete.
                requestRules();
            }
        });
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(new int[]{ThemeUtils.resolveThemeColor(this, R.attr.c7)});
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and natural height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        // The header takes 500 ms to close after refreshComplete.
        mPtrFrame.setDurationToCloseHeader(500);
        mPtrFrame.setHeaderView(header);
        // The header is registered both as the header view and as a UI handler, so it follows the
        // pull's progress.
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setEnabledNextPtrAtOnce(false);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.e4);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        // 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        mAdapter = new com.recycler.adapter.BindingRecyclerAdapter(mRules);
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);

        // Shows rules already present in the intent's AppInfo without waiting for a pull.
        refreshRuleList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.c, menu);
        // menu c also holds the other manager's items
        menu.setGroupVisible(R.id.manager_none_items, false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.q:
                copyRulesToClipboard();
                return true;
            case R.id.a2: // share
                // An empty package name breaks out of the switch rather than returning, so after
                // the toast the item also reaches super.onOptionsItemSelected.
                if (TextUtils.isEmpty(mAppInfo.packageName)) {
                    Toast.makeText(this, R.string.d9, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mAppInfo.rules != null && mAppInfo.rules.size() > 0) {
                    ActivityUtil.shareText(this, getString(R.string.b5), RulesConfig.toText(this, mAppInfo));
                } else {
                    ToastUtil.show(R.string.dr);
                }
                return true;
            case R.id.a1:
                // Import reads only the first clip item. A null item does nothing and shows no
                // toast, while a missing clip or empty text shows R.string.by.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clip.getPrimaryClip() != null) {
                    ClipData.Item text = clip.getPrimaryClip().getItemAt(0);
                    if (text != null) {
                        CharSequence value = text.getText();
                        if (TextUtils.isEmpty(value)) {
                            Toast.makeText(this, R.string.by, Toast.LENGTH_SHORT).show();
                        } else {
                            applyAppInfoFromText(value.toString());
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.by, Toast.LENGTH_SHORT).show();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copy needs a package name and at least one rule. The text is the same RulesConfig.toText
     * output that sharing uses, placed under the clip label "rules".
     */
    private void copyRulesToClipboard() {
        if (TextUtils.isEmpty(mAppInfo.packageName)) {
            Toast.makeText(this, R.string.d9, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mAppInfo.rules != null && mAppInfo.rules.size() > 0) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("rules", RulesConfig.toText(this, mAppInfo));
            cm.setPrimaryClip(clipData);
            Toast.makeText(this, R.string.bz, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.show(R.string.dr);
        }
    }

    /**
     * Replaces name, package, home activity and rules from the parsed text, leaving icon and
     * appVersion as they were. A null or invalid parse changes nothing and shows R.string.da.
     */
    private void applyAppInfoFromText(String text) {
        RulesConfig rulesShare = RulesConfig.parse(text);
        if (rulesShare != null && rulesShare.isValid()) {
            mAppInfo.appName = rulesShare.n;
            mAppInfo.packageName = rulesShare.p;
            mAppInfo.homeAct = rulesShare.h;
            mAppInfo.rules = rulesShare.getRules();
            mBinding.setAppInfo(mAppInfo);
            // Rebinding first and then calling refreshRuleList updates both the bound header
            // fields and the list rows.
            refreshRuleList();

            Toast.makeText(this, R.string.db, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.da, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns null for an empty name or for a package PackageManager cannot find, so the bound
     * icon may be null.
     */
    private Drawable loadAppIcon(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            PackageManager pm = getPackageManager();
            try {
                return pm.getApplicationIcon(pkgName);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    private void requestRules() {
        // While a call is held and isCanceled() returns false, a new pull just ends the refresh instead
        // of starting a second request.
        if (mCall != null && !mCall.isCanceled()) {
            onComplete();
        } else {
            // The installed version, when found, overrides the stored one so the request names
            // what is on the device; otherwise the stored appVersion is sent.
            String version = PackageUtils.getVersionName(this, mAppInfo.packageName);
            if (!TextUtils.isEmpty(version)){
                mAppInfo.appVersion = version;
            }

            // Builds a one-element list with an anonymous ArrayList subclass, and passes this
            // activity to receive onSuccess, onError and onComplete.
            mCall = ApiClient.pullRules(new ArrayList<PackageVersionRequest>() {{
                add(new PackageVersionRequest(mAppInfo.packageName, mAppInfo.appVersion));
            }}, this);
        }
    }

    /**
     * Non-null from the request until onComplete. requestRules reads it to avoid issuing a
     * request while one is held.
     */
    retrofit2.Call<AdListResponse> mCall;

    @Override
    public void onSuccess(AdListResponse result) {
        // A null result or empty data leaves the current rules shown. Name and icon are saved
        // before toAppInfo and put back after it, so the values shown before the request survive
        // the replacement.
        if (result != null && result.data != null && result.data.size() > 0) {
            String name = mAppInfo.appName;
            Drawable icon = mAppInfo.icon;
            mAppInfo = result.toAppInfo(mAppInfo);
            mAppInfo.appName = name;
            mAppInfo.icon = icon;
            mBinding.setAppInfo(mAppInfo);

            refreshRuleList();
        }
    }

    private void refreshRuleList() {
        // Only a non-empty rule list replaces the shown items; null or empty leaves the previous
        // rows in place. For example, three AdRules become three RuleItems, and then the adapter
        // redraws all rows.
        if (mAppInfo.rules != null && mAppInfo.rules.size() > 0) {
            mRules.clear();
            for (AdRule rule : mAppInfo.rules) {
                mRules.add(new RuleItem(rule));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiError error) {

    }

    /**
     * Stops the refresh header, calls dismissProgress and clears mCall, which lets the next pull
     * send a new request.
     */
    @Override
    public void onComplete() {
        mPtrFrame.refreshComplete();
        dismissProgress();
        mCall = null;
    }

    @Override
    public void onItemClick(View view, RuleItem object) {
        // Only clicks on the view with id ar act. They pass a RulesConfig, built from a new
        // AppInfo wrapped around the item's app, to ActivityUtil.openRules.
        if (view.getId() == R.id.ar) {
            ActivityUtil.openRules(this, new RulesConfig(new AppInfo(object.app)));
        }
    }
}
