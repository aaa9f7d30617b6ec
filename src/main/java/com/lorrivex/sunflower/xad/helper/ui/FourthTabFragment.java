/*
 * Shows the server's recommended apps in a list. Each time the tab becomes visible, onLoadData
 * asks for up to 20 apps unless a request is pending. The callback swaps the answer into mData,
 * which the adapter reads directly. When the call completes it is released, and the empty view is
 * shown or hidden from the final list size. Tapping a row opens the app's URL in WebActivity with
 * its name as title.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrivex.sunflower.assistant.log.Logger;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.helper.WebActivity;
import com.lorrivex.sunflower.xad.helper.analytics.Analytics;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.model.AppListResponse;
import com.lorrivex.sunflower.xad.helper.viewmodel.RecommendItem;
import com.recycler.adapter.BindingRecyclerAdapter;
import com.recycler.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The fourth home tab: the apps the server recommends. Tapping one opens its page.
 */
public class FourthTabFragment extends BaseFragment implements OnItemClickListener<RecommendItem> {
    private static final String TAG = "FourthTabFragment";
    /** How many apps are asked for. */
    private static final int RECOMMEND_COUNT = 20;

    /**
     * The adapter is built over this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private final List<RecommendItem> mData = new ArrayList<>();
    private BindingRecyclerAdapter mAdapter;
    private View mEmptyView;
    /**
     * Non-null while a request is pending; onLoadData uses it to avoid starting a second one.
     */
    private Call<AppListResponse> mCall;

    private final ResultCallback<AppListResponse> mApiCallback = new ResultCallback<AppListResponse>() {
        @Override
        public void onSuccess(AppListResponse result) {
            // A null answer or null data keeps the old rows; an empty data list clears them.
            if (result != null && result.data != null) {
                mData.clear();
                for (AppListResponse.App app : result.data) {
                    mData.add(new RecommendItem(app));
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(ApiError error) {
            // Errors are only logged; the list is left unchanged.
            Logger.warn(TAG, error.toString());
        }

        @Override
        public void onComplete() {
            // Releasing the call lets the next visit start a new request.
            mCall = null;
            // The empty view follows the list after every completion, so a failed first load shows
            // it.
            mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            hideLoading();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recommend);
        mEmptyView = view.findViewById(R.id.tv_recommend_empty);
        // mAdapter and mEmptyView are set here; onLoadData only runs once the view exists, so they
        // are ready before any request starts.
        mAdapter = new BindingRecyclerAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Each time the tab is opened the list is asked for again, unless a request is still running.
     */
    @Override
    public void onLoadData() {
        // The open is tracked on every visit, including when a request is already pending and no
        // new one starts.
        Analytics.trackRecommendOpen();
        if (mCall == null) {
            showLoading();
            mCall = ApiClient.pullRecommendations(RECOMMEND_COUNT, mApiCallback);
        }
    }

    @Override
    public void onUnloadData() {
    }

    @Override
    public void onItemClick(View view, RecommendItem item) {
        // The tap is tracked by app name before the page opens.
        Analytics.trackAppClick(item.app.appName);
        startActivity(new Intent(getActivity(), WebActivity.class)
                .putExtra("url_key", item.app.url)
                .putExtra("title_key", item.app.appName));
    }
}
