/*
 * Base for pager tabs that load data when they become visible. onActivityCreated loads a page that
 * is already visible when its activity is ready. setUserVisibleHint then calls onLoadData or
 * onUnloadData on each later visibility change once the view exists. showLoading and hideLoading
 * share one lazily built dialog.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.lorrivex.sunflower.xad.R;

/**
 * Base of the home tabs: loads its data each time its page becomes visible, and shows a progress
 * dialog while loading.
 */
public abstract class BaseFragment extends Fragment {
    private AlertDialog progressDialog;

    /**
     * Creates the fragment by reflection, so the class needs an accessible no-argument
     * constructor; any failure becomes an IllegalArgumentException carrying the class name.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> cls, Bundle args) {
        try {
            T fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    /**
     * The argument under key, or null when it is missing or of another type.
     */
    public <T> T getArgument(Class<T> cls, String key) {
        // For example, an Integer stored under the key and asked for as String returns null
        // instead of throwing.
        Object value = getArgument(key);
        return cls.isInstance(value) ? cls.cast(value) : null;
    }

    public Object getArgument(String key) {
        return getArguments() == null ? null : getArguments().get(key);
    }

    /** The page became visible. */
    public abstract void onLoadData();

    /** The page is no longer visible. */
    public abstract void onUnloadData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is already visible when created; setUserVisibleHint skips it then
        // because the view did not exist yet.
        if (getUserVisibleHint()) {
            onLoadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint must be read before super replaces it; only a real change, and only once a
        // view exists, triggers a load or unload.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && getView() != null) {
            if (isVisibleToUser) {
                onLoadData();
            } else {
                onUnloadData();
            }
        }
    }

    public void showLoading() {
        // No dialog is shown without a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is built once and reused until hideLoading drops it; being cancelable, the
        // back key can close it.
        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(getActivity(), R.style.dd).setView(R.layout.ba).setCancelable(true).create();
        }
        progressDialog.show();
    }

    /**
     * Like BaseActivity.dismissProgress: a dialog whose window is already gone (an answer that
     * arrives after the screen closed) is dropped all the same.
     */
    public void hideLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        } finally {
            // Clearing the reference in finally means the next showLoading builds a fresh dialog
            // even if dismiss threw.
            progressDialog = null;
        }
    }
}
