/*
 * Lists the server's top apps with a live name filter, pull-to-refresh and an empty view. Each
 * answer replaces mOriginData, and filterApps rebuilds mData, the adapter's list, from it using
 * the current search text. Every notifyDataSetChanged reaches the registered observer, which swaps
 * the list for the empty view when nothing is shown. mCall is non-null while a request is pending,
 * and fetchApps uses it to avoid a second request. The callback's onComplete releases the call,
 * ends a running pull and hides the loading dialog.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.os.Bundle;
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

import com.lorrivex.sunflower.assistant.log.Logger;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.assistant.util.ThemeUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.api.ApiClient;
import com.lorrivex.sunflower.xad.helper.api.http.ApiError;
import com.lorrivex.sunflower.xad.helper.api.http.ResultCallback;
import com.lorrivex.sunflower.xad.helper.viewmodel.QuantityItem;
import com.lorrivex.sunflower.xad.helper.model.AdListResponse;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Both item listeners are implemented, but neither callback performs an action.
 */
public class TopAppsFragment extends BaseFragment implements com.recycler.adapter.OnItemClickListener<QuantityItem>,
        com.recycler.adapter.OnItemLongClickListener<QuantityItem> {
	private static final String TAG = "LocalAppFragment";
	private PtrFrameLayout mPtrFrameLayout;
	private RecyclerView mRecyclerView;
	private View mEmptyView;
	private FrameLayout mEmptyViewContainer;
	/**
	 * Built in initViews over mData, so changes to mData reach the rows through
	 * notifyDataSetChanged.
	 */
	com.recycler.adapter.BindingRecyclerAdapter mAdapter;
	List<QuantityItem> mData = new ArrayList<>();
	/**
	 * The full list of the latest non-empty answer, never filtered.
	 */
	List<QuantityItem> mOriginData = new ArrayList<>();
	retrofit2.Call<AdListResponse> mCall;
	/**
	 * Holds the value FragmentTabAdapter stores under "app_tab_key"; a non-String value would make
	 * the cast in onCreate throw.
	 */
	private String mTitle;
	EditText mSearchInput;

	final ResultCallback<AdListResponse> mApiCallback = new ResultCallback<AdListResponse>() {
		@Override
		public void onSuccess(AdListResponse resp) {
			// A null or empty response leaves the current list as it is, so a failed refresh never
			// blanks the screen.
			if (resp != null && resp.data != null && resp.data.size() != 0) {
				mOriginData.clear();
				// Ids restart with each response, counting from 1 in response order: the third
				// entry gets id 3.
				long id = 0;
				for (AdInfo info : resp.data) {
					id++;
					QuantityItem item = new QuantityItem(info, id);
					// Both lists hold the same item instances; mData is the filtered view of
					// mOriginData.
					mOriginData.add(item);
				}
				// The current search text is applied to the fresh data, so a refresh keeps the
				// user's filter.
				filterApps(mSearchInput.getText().toString().trim());
			}
		}

		@Override
		public void onError(ApiError error) {
			// A failed request is only logged; both lists stay as they were.
			Logger.warn("LocalAppFragment", error.toString());
		}

		@Override
		public void onComplete() {
			// Clearing the call lets the next fetchApps start a new request.
			mCall = null;
			// Only a pull-to-refresh is ended and scrolled to the top; an initial load just hides
			// the dialog.
			if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
				mPtrFrameLayout.refreshComplete();
				mRecyclerView.scrollToPosition(0);
			}
			hideLoading();
		}
	};
	private final TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String result = s.toString();
			// A query of only spaces trims to empty, and filterApps then shows the full list.
			if (!TextUtils.isEmpty(result)) {
				result = result.trim();
			}
			// Each edit re-filters at once, so typing "ca" after "c" gives the matches for "ca"
			// taken from the full list.
			filterApps(result);
		}
	};
	private final TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
				// IME_NULL covers a hardware Enter key; returning true consumes the action so the
				// keyboard does not handle it again.
				case EditorInfo.IME_NULL:
					// Search or Enter re-applies the trimmed text even if the watcher already did,
					// which is harmless because filtering is rebuilt from scratch.
					String result = v.getText().toString();
					if (!TextUtils.isEmpty(result)) {
						result = result.trim();
					}
					filterApps(result);
					return true;
				default:
					return false;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArgument returns null when the key is missing, and casting null to String does not
		// throw.
		mTitle = (String) getArgument("app_tab_key");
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
		initViews(view);
		// Must follow initViews, which creates mAdapter.
		mAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onLoadData() {
		// Every time the tab becomes visible, the dialog is shown and a fetch is attempted. If a
		// request is already pending, fetchApps calls onComplete, which hides the dialog again at
		// once.
		showLoading();
		loadInitialData();
	}

	@Override
	public void onUnloadData() {

	}

	private void initViews(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.ei);
		mEmptyViewContainer = (FrameLayout) view.findViewById(R.id.eh);
		mAdapter = new com.recycler.adapter.BindingRecyclerAdapter(mData);
		// A recreated view has a new adapter, which has no observer yet.
		mRegisterCheckEmptyView = false;
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		mRecyclerView.setAdapter(mAdapter);
		mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.eg);

		final MaterialHeader header = new MaterialHeader(getActivity());
		// The spinner colour is resolved from the theme attribute db, so it follows the current
		// theme.
		int dbColor = ThemeUtils.resolveThemeColor(getContext(), R.attr.db);
		header.setColorSchemeColors(new int[]{dbColor});
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		// The header gets 15dp of space above and 10dp below, converted to pixels for the device.
		header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
		header.setPtrFrameLayout(mPtrFrameLayout);

		// 1500 is the time in milliseconds given to close the header after a refresh.
		mPtrFrameLayout.setDurationToCloseHeader(1500);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);
		mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return false;
				}
				// Pull-to-refresh only when the app bar is expanded and the list is at its top
				boolean isCollapsed = getActivity() instanceof HomeAct && ((HomeAct) getActivity()).isAppBarCollapsed();
				// canScrollVertically(-1) is true while rows are hidden above, meaning the list is
				// not at its top.
				boolean canScorll = mRecyclerView.canScrollVertically(-1);
				return !isCollapsed && !canScorll;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull goes through fetchApps like the initial load, so a pull during a pending
				// request only ends the pull.
				fetchApps();
			}
		});

		// Inflated without a parent; setEmptyView then adds it to the container.
		mEmptyView = getActivity().getLayoutInflater().inflate(R.layout.aq, null);
		setEmptyView(mEmptyView);
	}

	private void loadInitialData() {
		fetchApps();
	}

	@Override
	public void onItemClick(View view, QuantityItem item) {
	}

	private void fetchApps() {
		// A request is still pending: just finish the current refresh
		if (mCall != null && !mCall.isCanceled()) {
			retrofit2.Call<AdListResponse> running = mCall;
			mApiCallback.onComplete();
			// onComplete released the call; the running one stays held for the next pull.
			mCall = running;
			return;
		}

		// The call is kept so a later pull can see whether it is still running.
		mCall = ApiClient.pullTopApps(100, mApiCallback);
	}

	@Override
	public boolean onItemLongClick(View view, QuantityItem item) {
		// Returning true consumes the long press without acting on it.
		return true;
	}

	/**
	 * Filtering always starts from mOriginData, so each keystroke applies the whole query afresh
	 * rather than narrowing the last result.
	 */
	private void filterApps(String input) {
		mData.clear();
		if (TextUtils.isEmpty(input)) {
			mData.addAll(mOriginData);
		} else {
			// The query and each name are lowercased with the default locale, so "Cam" matches
			// both "Camera" and "WebCam".
			input = input.toLowerCase();
			for (QuantityItem info : mOriginData) {
				// Matching is a case-insensitive substring test on appName. Apps without a name
				// never match a non-empty query.
				if (!TextUtils.isEmpty(info.app.appName) && info.app.appName.toLowerCase().contains(input)) {
					mData.add(info);
				}
			}
		}
		// The notification reaches mAdapterObserver, which refreshes the empty state.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Guards against registering the observer twice when setEmptyView is called again.
	 */
	private boolean mRegisterCheckEmptyView = false;

	public void setEmptyView(View view) {
		mEmptyView = view;
		// The container holds at most one empty view.
		if (mEmptyViewContainer.getChildCount() > 0) {
			Logger.warn("LocalAppFragment", "had empty view...maybe setEmptyView twice");
			mEmptyViewContainer.removeAllViews();
		}
		mEmptyViewContainer.addView(view);
		// Registration is skipped when it already happened for the current adapter.
		registerEmptyViewObserver();
	}

	private void registerEmptyViewObserver() {
		if (mRegisterCheckEmptyView) {
			return;
		}
		// In initViews this runs after mAdapter is created, so registration succeeds there.
		if (mEmptyView == null || mAdapter == null) {
			return;
		}
		mRegisterCheckEmptyView = true;
		mAdapter.registerAdapterDataObserver(mAdapterObserver);
	}

	/**
	 * Only onChanged is handled, which matches this fragment's use of notifyDataSetChanged alone;
	 * item-range notifications would not update the empty state.
	 */
	private final RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			updateEmptyState();
		}
	};

	/**
	 * Nothing calls this at registration, so before the first notification the list and container
	 * keep their layout visibility.
	 */
	private void updateEmptyState() {
		if (mEmptyView == null || mAdapter == null) {
			return;
		}

		// A count of zero, including a filter with no matches, swaps the list for the empty view.
		if (mAdapter.getItemCount() == 0) {
			mEmptyViewContainer.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		} else {
			mRecyclerView.setVisibility(View.VISIBLE);
			mEmptyViewContainer.setVisibility(View.GONE);
		}
	}
}
