package com.lorrivex.sunflower.xad.helper.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.app.base.BaseActivity;
import com.lorrivex.sunflower.xad.assistant.common.ToastUtil;
import com.lorrivex.sunflower.xad.assistant.app.AppVersion;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.assistant.rule.RulesConfig;
import com.lorrivex.sunflower.xad.assistant.util.PackageUtils;
import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.assistant.util.ThemeUtils;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.model.AppInfo;
import com.lorrivex.sunflower.xad.helper.model.BaseResponse;
import com.lorrivex.sunflower.xad.helper.model.FeedbackRequest;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;
import com.lorrivex.sunflower.xad.helper.model.AdRequest;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.databinding.ActManagerAdNoneBinding;
import com.lorrivex.sunflower.xad.helper.viewmodel.RuleItem;
import com.recycler.adapter.BindingRecyclerAdapter;
import com.recycler.adapter.OnRuleChildClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;

import retrofit2.Call;

public class AdNoneManagerAct extends BaseActivity implements View.OnClickListener, OnRuleChildClickListener<RuleItem>, ResultCallback<AdListResponse> {
    private static final String TAG = "AdNoneManagerAct";
    private boolean mIsSaveRules = false;

    private ActManagerAdNoneBinding mBinding;

    private ObservableBoolean isEnable = new ObservableBoolean();
    private AppInfo mAppInfo;
    private ArrayList<RuleItem> mRules = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private NestedScrollView mScrollView;
    private PtrClassicFrameLayout mPtrFrame;
    private BindingRecyclerAdapter mAdapter;
    Call<AdListResponse> mCall;
    Call<BaseResponse> mPublishCall;
    Call<BaseResponse> mFeedbackCall;

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (getIntent() != null) {
            mIsSaveRules = getIntent().getBooleanExtra("app_save", mIsSaveRules);
            mAppInfo = (AppInfo) getIntent().getSerializableExtra("app");
        }

        if (mAppInfo == null) {
            mAppInfo = new AppInfo();
            mAppInfo.isEnable = true;
        }
        isEnable.set(mAppInfo.isEnable);

        mBinding = DataBindingUtil.setContentView(this, R.layout.a7);
        mBinding.feedbackButton.setOnClickListener(this);
        mBinding.reportButton.setOnClickListener(this);
        mBinding.ruleButton.setOnClickListener(this);
        mBinding.publishButton.setOnClickListener(this);
        if (mIsSaveRules) {
            mBinding.publishButton.setText(R.string.ao);
        }

        if (!TextUtils.isEmpty(mAppInfo.packageName)) {
            mAppInfo.icon = getAppIcon(mAppInfo.packageName);
            if (TextUtils.isEmpty(mAppInfo.appName)) {
                mAppInfo.appName = PackageUtils.getAppName(mAppInfo.packageName);
            }
            if (TextUtils.isEmpty(mAppInfo.appVersion)) {
                mAppInfo.appVersion = PackageUtils.getVersionName(this, mAppInfo.packageName);
            }


        }
        mBinding.setAppInfo(mAppInfo);

        initPullToRefresh();
        initRecyclerView();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.bf);
    }

    private void initPullToRefresh() {
        mScrollView = (NestedScrollView) findViewById(R.id.dr);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.dq);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mScrollView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchRules();
            }
        });
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(new int[]{ThemeUtils.resolveThemeColor(this, R.attr.dg)});
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setDurationToCloseHeader(500);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setEnabledNextPtrAtOnce(false);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.eb);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new BindingRecyclerAdapter(this.mRules);
        mAdapter.setOnRuleChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        updateRuleList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.c, menu);
        // menu c also holds the other manager's items
        menu.setGroupVisible(R.id.manager_gone_items, false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.gk:
                if (TextUtils.isEmpty(mAppInfo.packageName)) {
                    Toast.makeText(this, R.string.d9, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (mAppInfo.rules != null && mAppInfo.rules.size() > 0) {
                    ActivityUtil.shareText(this, getString(R.string.b7), RulesConfig.toText(this, mAppInfo));
                } else {
                    ToastUtil.show(R.string.dr);
                }
                return true;
            case R.id.gl:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager.getPrimaryClip() != null) {
                    ClipData.Item clipitem = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipitem != null) {
                        CharSequence source = clipitem.getText();
                        if (!TextUtils.isEmpty(source)) {
                            importRules(source.toString());
                        } else {
                            Toast.makeText(this, R.string.by, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.by, Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.gm:
                copyRulesToClipboard();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void copyRulesToClipboard() {
        if (TextUtils.isEmpty(mAppInfo.packageName)) {
            Toast.makeText(this, R.string.d9, Toast.LENGTH_SHORT).show();
            return;
        }

        if (mAppInfo.rules != null && mAppInfo.rules.size() > 0) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(android.content.ClipData.newPlainText("rules", RulesConfig.toText(this, mAppInfo)));
            Toast.makeText(this, R.string.bz, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.show(R.string.dr);
        }
    }

    private void importRules(String text) {
        RulesConfig config = RulesConfig.parse(text);
        if (config != null && config.isValid()) {
            mAppInfo.appName = config.n;
            mAppInfo.packageName = config.p;
            mAppInfo.homeAct = config.h;
            mAppInfo.rules = config.getRules();
            mBinding.setAppInfo(mAppInfo);
            updateRuleList();
            Toast.makeText(this, R.string.db, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.da, Toast.LENGTH_LONG).show();
        }

    }

    private Drawable getAppIcon(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = getPackageManager();
            try {
                Drawable drawable = packageManager.getApplicationIcon(packageName);
                return drawable;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.e8:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.bl);
                View view1 = LayoutInflater.from(this).inflate(R.layout.ax, (ViewGroup) findViewById(android.R.id.content), false);
                EditText remarkEdit = (EditText) view1.findViewById(R.id.f5);
                EditText sourceEdit = (EditText) view1.findViewById(R.id.f9);
                builder.setView(view1);
                builder.setPositiveButton(R.string.bv, (dialog, id) -> {
                    dialog.dismiss();
                    submitFeedback(2, remarkEdit.getText().toString(), sourceEdit.getText().toString());
                });
                builder.setNegativeButton(R.string.bs, (dialog, id) -> {
                    dialog.cancel();
                });

                builder.show();
                break;
            case R.id.e9:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(R.string.bm);
                View view2 = LayoutInflater.from(this).inflate(R.layout.ay, (ViewGroup) findViewById(android.R.id.content), false);
                EditText sourceEdit2 = (EditText) view2.findViewById(R.id.f5);
                builder2.setView(view2);
                builder2.setPositiveButton(R.string.bv, (dialog, id) -> {
                    checkAndPublish(null, sourceEdit2.getText().toString());
                });
                builder2.setNegativeButton(R.string.bs, (dialog, id) -> {
                    dialog.cancel();
                });

                builder2.show();
                break;
            case R.id.e_:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle(R.string.bk);
                View view = LayoutInflater.from(this).inflate(R.layout.ay, (ViewGroup) findViewById(android.R.id.content), false);
                EditText remarkEdit1 = (EditText) view.findViewById(R.id.f5);
                builder1.setView(view);
                builder1.setPositiveButton(R.string.bv, (dialog, id) -> {
                    submitFeedback(666, remarkEdit1.getText().toString(), "");
                });
                builder1.setNegativeButton(R.string.bs, (dialog, id) -> {
                    dialog.cancel();
                });

                builder1.show();
                break;
        }
    }

    private void checkAndPublish(AdRule rules, String source) {

        if (TextUtils.isEmpty(mAppInfo.appName)) {
            ToastUtil.show(R.string.bh);
        } else if (TextUtils.isEmpty(mAppInfo.packageName)) {
            ToastUtil.show(R.string.d9);

        } else if (mAppInfo.rules == null || mAppInfo.rules.size() == 0) {
            ToastUtil.show(R.string.dr);
        } else {
            publishRules(rules, source);
        }
    }

    private void publishRules(AdRule hashs, String source) {
        showProgress();
        if (mPublishCall != null && !mPublishCall.isCanceled()) {
            mPublishCallback.onComplete();
            return;
        }

        AdRequest rules = new AdRequest(mAppInfo, hashs, source);
        mPublishCall = ApiClient.createRule(rules, mPublishCallback);
    }


    private void submitFeedback(int type, String remarkEditText, String source) {
        showProgress();
        if (mFeedbackCall != null && !mFeedbackCall.isCanceled()) {
            mFeedbackCallback.onComplete();
            return;
        }
        FeedbackRequest feedbackJson = new FeedbackRequest(null, source);
        feedbackJson.deviceId = AppVersion.getDeviceId();
        if (!TextUtils.isEmpty(remarkEditText)) {
            feedbackJson.remark = remarkEditText;
        }

        feedbackJson.type = type;
        mFeedbackCall = ApiClient.submitFeedback(feedbackJson, mFeedbackCallback);
    }


    private void fetchRules() {
        if (mCall != null && !mCall.isCanceled()) {
            onComplete();
            return;
        }
        String version = PackageUtils.getVersionName(this, mAppInfo.packageName);
        if (!TextUtils.isEmpty(version)) {
            mAppInfo.appVersion = version;
        }
        mCall = ApiClient.pullRules(new ArrayList<PackageVersionRequest>() {
            {
                add(new PackageVersionRequest(mAppInfo.packageName, mAppInfo.appVersion));
            }
        }, this);
    }


    @Override
    public void onError(ApiError task) {

    }

    @Override
    public void onComplete() {
        mPtrFrame.refreshComplete();
        dismissProgress();
        mCall = null;

    }

    @Override
    public void onRuleChildClick(View view, RuleItem entity) {
        switch (view.getId()) {
            case R.id.e9: {
                if(mIsSaveRules){
                    AppInfo appInfo = new AppInfo(entity.app);
                    ActivityUtil.saveRules(this, new RulesConfig(appInfo));
                }else {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle(R.string.bm);
                    View view2 = LayoutInflater.from(this).inflate(R.layout.ay, (ViewGroup) findViewById(android.R.id.content), false);
                    EditText sourceEdit2 = (EditText) view2.findViewById(R.id.f5);
                    builder2.setView(view2);
                    builder2.setPositiveButton(R.string.bv, (dialog, id) -> {
                        checkAndPublish(entity.app, sourceEdit2.getText().toString());
                    });
                    builder2.setNegativeButton(R.string.bs, (dialog, id) -> {
                        dialog.cancel();
                    });

                    builder2.show();
                }

                break;
            }
        }
    }

    @Override
    public void onSuccess(AdListResponse result) {
        if (result == null || result.data == null || result.data.size() <= 0) {
            return;
        }

        String name = mAppInfo.appName;
        boolean isEnable = mAppInfo.isEnable;
        Drawable icon = mAppInfo.icon;

        mAppInfo = result.toAppInfo(mAppInfo);

        mAppInfo.appName = name;
        mAppInfo.icon = icon;
        mAppInfo.isEnable = isEnable;
        mBinding.setAppInfo(mAppInfo);

        updateRuleList();
    }

    private void updateRuleList() {
        if (mAppInfo.rules == null || mAppInfo.rules.size() <= 0) {
            return;
        }

        mRules.clear();
        for (AdRule hash : mAppInfo.rules) {
            mRules.add(new RuleItem(hash, mIsSaveRules));
        }
        mAdapter.notifyDataSetChanged();
    }

    ResultCallback<BaseResponse> mPublishCallback = new ResultCallback<BaseResponse>() {

        @Override
        public void onSuccess(BaseResponse result) {
            if (result != null && result.isSuccess()) {
                ToastUtil.show(R.string.manager_sent);
            } else {
                ToastUtil.show(R.string.cq);
            }
        }

        @Override
        public void onError(ApiError e) {
            ToastUtil.show(R.string.cq);
        }

        @Override
        public void onComplete() {
            dismissProgress();
            mPublishCall = null;
        }
    };

    ResultCallback<BaseResponse> mFeedbackCallback = new ResultCallback<BaseResponse>() {

        @Override
        public void onSuccess(BaseResponse result) {
            if (result != null && result.isSuccess()) {
                ToastUtil.show(R.string.manager_sent);
            } else {
                ToastUtil.show(R.string.cq);
            }
        }

        @Override
        public void onError(ApiError error) {
            ToastUtil.show(R.string.cq);
        }

        @Override
        public void onComplete() {
            dismissProgress();
            mFeedbackCall = null;

        }
    };
}
