/*
 * Lists the device's installed apps with a search box and pull-to-refresh, marks which ones have
 * ad rules, and opens a detail screen when an app is tapped. onLoadData starts loadApps. loadApps
 * reads the installed apps and the stored rules on a background task, sorts enabled apps first,
 * copies the results into the fragment's lists and map on the main thread, and then calls
 * refreshRules. refreshRules either asks the server for rules at once or asks the user first. A
 * successful reply is saved in one database transaction, and both lists are re-sorted. mOriginData
 * holds the full list and mData the filtered list that the adapter shows, while an adapter
 * observer switches between the list and the empty view.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrivex.sunflower.assistant.data.DbCallback;
import com.lorrivex.sunflower.assistant.data.DbManager;
import com.lorrivex.sunflower.assistant.data.apps.AdInfoDao;
import com.lorrivex.sunflower.assistant.helper.DialogBuilder;
import com.lorrivex.sunflower.assistant.log.Logger;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.assistant.sdk.AppSdk;
import com.lorrivex.sunflower.assistant.task.EasyAsyncTask;
import com.lorrivex.sunflower.assistant.util.InstalledAppLoader;
import com.lorrivex.sunflower.assistant.util.ThemeUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.viewmodel.AppInfoItem;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;
import com.lorrivex.sunflower.xad.helper.model.PackageVersionRequest;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAppFragment extends BaseFragment implements com.recycler.adapter.OnItemClickListener<AppInfoItem>, com.recycler.adapter.OnItemLongClickListener<AppInfoItem> {
    private static final String TAG = "LocalAppFragment";
    private RecyclerView mRecyclerView;
    /**
     * Built over mData in setupViews, and every change to mData here is followed by
     * notifyDataSetChanged so the list and the empty-view observer stay in step.
     */
    com.recycler.adapter.BindingRecyclerAdapter mAdapter;
    EditText mSearchInput;
    //package name -> appInfo
    Map<String, AdInfo> mRulesMap = new HashMap<>();
    /**
     * The rows currently shown. filterApps rebuilds it from mOriginData on each search change.
     */
    List<AppInfoItem> mData = new ArrayList<>();
    /**
     * Full result of the last load, kept sorted enabled-first so clearing the search restores the
     * whole list.
     */
    List<AppInfoItem> mOriginData = new ArrayList<>();
    /**
     * Package name and version of each installed app, sent to the server by requestTicker.
     */
    List<PackageVersionRequest> mReqApps = new ArrayList<>();
    /**
     * Pending rules request: set by requestTicker and cleared in the callback's onComplete.
     */
    retrofit2.Call<AdListResponse> mCall;
    /**
     * Starts as the rules read from the database in loadAppItems, and is replaced by the server's
     * list on a successful reply. syncServerRules walks it.
     */
    List<AdInfo> mServerApps = new ArrayList<>();

    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Passed to the installed-app loader. A value of 0 makes showApps report the count as the main
     * app count, and any other value reports it as the other-app count.
     */
    private Integer mAppType;
    private FrameLayout mEmptyViewContainer;
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument falls back to 0, the main app list.
        mAppType = getArgument(Integer.class, "installed_app_type");
        if (mAppType == null) {
            mAppType = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.at, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchInput = (EditText) view.findViewById(R.id.en);
        mSearchInput.addTextChangedListener(mTextWatcher);
        mSearchInput.setOnEditorActionListener(mActionListener);
        // Must come before setOnItemClickListener, because setupViews creates mAdapter.
        setupViews(view);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onLoadData() {
        showLoading();
        loadApps();
    }

    @Override
    public void onUnloadData() {

    }

    private void setupViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.ei);
        mEmptyViewContainer = (FrameLayout) view.findViewById(R.id.eh);
        mAdapter = new com.recycler.adapter.BindingRecyclerAdapter(mData);
        // A recreated view has a new adapter, which has no observer yet.
        mRegisterCheckEmptyView = false;
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.eg);

        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(new int[]{ThemeUtils.resolveThemeColor(getContext(), R.attr.db)});
        // -1 and -2 are the platform's match-parent and wrap-content sizes, so the header spans
        // the width and fits its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(15), 0, in.srain.cube.views.ptr.util.PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);

        // The header takes 1500 ms to close after a refresh.
        mPtrFrameLayout.setDurationToCloseHeader(1500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // pull to refresh only when the list is scrolled to its top
                return getActivity() != null && !getActivity().isFinishing() && !(getActivity() instanceof HomeAct && ((HomeAct) getActivity()).isAppBarCollapsed()) &&
                        !mRecyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refreshes only the server rules, not the installed-app list.
                refreshRules();
            }
        });

        // Inflated with no parent; setEmptyView adds it to the container and hooks up the
        // visibility observer.
        mEmptyView = getActivity().getLayoutInflater().inflate(R.layout.aq, null);
        setEmptyView(mEmptyView);
    }

    public void loadApps() {
        new EasyAsyncTask<Integer, Void, List<AppInfoItem>>() {
            // Built in the background; showApps hands them to the fragment on the main thread,
            // which reads the fragment's lists and map.
            final List<PackageVersionRequest> reqApps = new ArrayList<>();
            final Map<String, AdInfo> rulesMap = new HashMap<>();

            @Override
            public void onFinish() {
                hideLoading();
                refreshRules();
            }

            @Override
            protected void onSuccess(List<AppInfoItem> output) throws Exception {
                showApps(output);
            }

            @Override
            protected List<AppInfoItem> runTask() throws Exception {
                return loadAppItems();
            }

            @Override
            protected void prepare() {
                showLoading();
            }

            // If the app list is too large for one binder transaction, the load falls back to an
            // empty list, so the screen shows no apps. If the loader returns null, data stays null
            // and showApps leaves the current state untouched.
            protected List<AppInfoItem> loadAppItems() throws Exception {
                List<AdInfo> appInfos = null;
                List<AppInfoItem> data = null;
                try {
                    appInfos = InstalledAppLoader.loadInstalledApps(getActivity(), mAppType);
                } catch (TransactionTooLargeException e) {
                    e.printStackTrace();
                    appInfos = Collections.emptyList();
                }
                if (appInfos != null) {
                    data = new ArrayList<>();
                    for (AdInfo app : appInfos) {
                        AppInfoItem item = new AppInfoItem(app);
                        data.add(item);
                        // Two entries with the same package keep both rows, but the map and the
                        // rules lookup use the later one.
                        rulesMap.put(app.packageName, app);
                        reqApps.add(new PackageVersionRequest(app.packageName, app.appVersion));
                    }
                }
                mServerApps = AdInfoDao.findAll();
                // A stored rule that matches an installed app enables it and copies the rule's
                // fields in. A rule with no installed app is only flagged disabled.
                for (AdInfo newApp : mServerApps) {
                    AdInfo old = rulesMap.get(newApp.packageName);
                    if (old != null) {
                        old.isEnable = true;
                        old.copyFrom(newApp);
                    } else {
                        newApp.isEnable = false;
                    }
                }
                if (data != null) {
                    // enabled apps first
                    Collections.sort(data, new Comparator<AppInfoItem>() {
                        @Override
                        public int compare(AppInfoItem o1, AppInfoItem o2) {
                            if (o1.app.isEnable) {
                                return o2.app.isEnable ? 0 : -1;
                            }
                            return o2.app.isEnable ? 1 : 0;
                        }
                    });
                }
                return data;
            }

            // Replaces the fragment's lists and map with the task's results in one main-thread
            // step, so the search and the rules request see a consistent set.
            protected void showApps(List<AppInfoItem> data) throws Exception {
                if (data != null) {
                    mOriginData.clear();
                    mReqApps.clear();
                    mRulesMap.clear();
                    mOriginData.addAll(data);
                    mReqApps.addAll(reqApps);
                    mRulesMap.putAll(rulesMap);
                    mData.clear();
                    if (data.size() > 0) {
                        mData.addAll(data);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Reports the count to the home screen only when it hosts this fragment and is
                    // not closing.
                    if (getActivity() instanceof HomeAct && !getActivity().isFinishing()) {
                        if (mAppType == 0) {
                            ((com.lorrivex.sunflower.xad.helper.ui.HomeAct) getActivity()).setAppCount(mData.size());
                        } else {
                            ((com.lorrivex.sunflower.xad.helper.ui.HomeAct) getActivity()).setOtherAppCount(mData.size());
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Once the server-data flag is set, rules are requested at once. Otherwise the user is asked
     * first, and agreeing sets the flag so later refreshes skip the dialog.
     */
    private void refreshRules() {
        if (AppSdk.isServerDataLoaded()) {
            requestTicker(mReqApps);
            return;
        }
        // Closes the pull header before the dialog appears. Declining leaves the list as loaded
        // from the device.
        mPtrFrameLayout.refreshComplete();
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(R.string.dx)
                    .setMessage(R.string.dw)
                    .setPositiveButton(R.string.bp, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppSdk.markServerDataLoaded();
                            showLoading();
                            requestTicker(mReqApps);
                        }
                    })
                    .setNegativeButton(R.string.bn, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text is trimmed, so input of only spaces becomes empty and shows the full
            // list.
            String content = s.toString();
            if (!TextUtils.isEmpty(content)) {
                content = content.trim();
            }
            filterApps(content);
        }
    };
    private final TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean ret = false;
            // IME_NULL covers the Enter key from a hardware keyboard. Returning true consumes the
            // action so the keyboard does not handle it again.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_NULL) {
                String content = v.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    content = content.trim();
                }
                filterApps(content);
                ret = true;
            }
            return ret;
        }
    };

    @Override
    public void onItemClick(View view, AppInfoItem item) {
        // Request code 0x45. The tapped app's record goes along as the "app" extra.
        startActivityForResult(new Intent(getActivity(), AdNoneManagerAct.class).putExtra("app", item.app), 0x45);
    }

    final ResultCallback<AdListResponse> mTickerApiCallback = new ResultCallback<AdListResponse>() {

        @Override
        public void onSuccess(AdListResponse result) {
            // A reply without data leaves mServerApps and the lists as they are.
            if (result != null && result.data != null) {
                mServerApps = result.data;
                syncServerRules();
            }
        }

        @Override
        public void onError(ApiError apiError) {
            Logger.error(TAG, apiError.toString());
        }

        @Override
        public void onComplete() {
            // Dropping the held call lets the next requestTicker start a fresh request.
            mCall = null;
            if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
                mPtrFrameLayout.refreshComplete();
                // After a pull refresh the list returns to the top, where the re-sorted enabled
                // apps now sit.
                mRecyclerView.scrollToPosition(0);
            }
            hideLoading();
        }
    };

    private void requestTicker(List<PackageVersionRequest> apps) {
        // While an earlier call is held and isCanceled() is false, no new request is made. Running the
        // completion callback directly still ends the loading and refresh state.
        if (mCall != null && !mCall.isCanceled()) {
            retrofit2.Call<AdListResponse> running = mCall;
            mTickerApiCallback.onComplete();
            // onComplete released the call; the running one stays held for the next refresh.
            mCall = running;
            return;
        }
        // Keeps the returned call until onComplete clears it.
        mCall = ApiClient.pullRules(apps, mTickerApiCallback);
    }

    /**
     * In a single database transaction, applies each server rule to the matching installed app and
     * saves every rule, including rules for apps not installed, which are stored disabled. The
     * transaction's result is not checked. Both lists are then re-sorted with the enabled-first
     * order, and the adapter is refreshed.
     */
    private void syncServerRules() {
        DbManager.getInstance().runTransaction(new DbCallback<Boolean>() {
            @Override
            public Boolean call() {
                return syncRules();
            }

            public Boolean syncRules() {
                for (AdInfo info : mServerApps) {
                    AdInfo old = mRulesMap.get(info.packageName);
                    if (old != null) {
                        old.isEnable = true;
                        old.copyFrom(info);
                    } else {
                        info.isEnable = false;
                    }
                    // Saves the server's copy of the rule whether or not a matching installed app
                    // was found.
                    AdInfoDao.save(info);
                }
                return true;

            }
        });
        if (mData != null) {
            Collections.sort(mData, new Comparator<AppInfoItem>() {
                @Override
                public int compare(AppInfoItem o1, AppInfoItem o2) {
                    if (o1.app.isEnable) {
                        return o2.app.isEnable ? 0 : -1;
                    }
                    return o2.app.isEnable ? 1 : 0;
                }
            });
        }

        if (mOriginData != null) {
            Collections.sort(mOriginData, new Comparator<AppInfoItem>() {
                @Override
                public int compare(AppInfoItem o1, AppInfoItem o2) {
                    if (o1.app.isEnable) {
                        return o2.app.isEnable ? 0 : -1;
                    }
                    return o2.app.isEnable ? 1 : 0;
                }
            });
        }

        // This refresh also triggers the observer, which updates the empty view.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View v, AppInfoItem item) {
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * Matches case-insensitively on any part of the app name. For example, the key "Ma" becomes
     * "ma" and keeps both "Maps" and "Gmail". Apps with an empty name appear only when the key is
     * empty. The filtered list keeps mOriginData's enabled-first order.
     */
    private void filterApps(String key) {
        mData.clear();
        if (TextUtils.isEmpty(key)) {
            mData.addAll(mOriginData);
        } else {
            key = key.toLowerCase();
            for (AppInfoItem item : mOriginData) {
                if (!TextUtils.isEmpty(item.app.appName) && item.app.appName.toLowerCase().contains(key)) {
                    mData.add(item);
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any earlier empty view is removed first, so the container holds one child.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        if (mEmptyViewContainer.getChildCount() > 0) {
            Logger.error(TAG, "had empty view...maybe setEmptyView twice");
            mEmptyViewContainer.removeAllViews();
        }
        mEmptyViewContainer.addView(emptyView);
        registerEmptyViewObserver();
    }

    /**
     * Guards against registering the observer twice on the same adapter. setupViews resets it
     * because a new view brings a new adapter.
     */
    private boolean mRegisterCheckEmptyView = false;

    private void registerEmptyViewObserver() {
        // Registers only when both the empty view and the adapter exist, so it has to be called
        // after setupViews creates mAdapter.
        if (!mRegisterCheckEmptyView && mEmptyView != null && mAdapter != null) {
            mRegisterCheckEmptyView = true;
            mAdapter.registerAdapterDataObserver(mAdapterObserver);
        }
    }

    /**
     * Only onChanged is overridden, so only whole-data notifications, the kind this fragment
     * sends, update the empty view. Item-range notifications would not.
     */
    private final RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyViewVisibility();
        }
    };

    private void updateEmptyViewVisibility() {
        if (mEmptyView == null || mAdapter == null) {
            return;
        }

        // Shows the empty view only when the adapter has zero rows, including when a search
        // matches nothing.
        int emptyCount = mAdapter.getItemCount();
        if (emptyCount == 0) {
            mEmptyViewContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyViewContainer.setVisibility(View.GONE);
        }
    }
}
