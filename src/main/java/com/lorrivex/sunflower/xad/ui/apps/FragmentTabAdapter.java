/*
 * Turns each tab entry into a page: position 0 becomes an installed-apps list and every later
 * position becomes a top-apps list. Each page gets its entry as an argument, and the entry's
 * string form is its title.
 */
package com.lorrivex.sunflower.xad.ui.apps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorrivex.sunflower.xad.helper.ui.BaseFragment;
import com.lorrivex.sunflower.xad.helper.ui.LocalAppFragment;
import com.lorrivex.sunflower.xad.helper.ui.TopAppsFragment;
import com.lorrivex.sunflower.xad.helper.ui.TabPagerBase;

import java.io.Serializable;

/**
 * The pages of the xad/ui home screens, one per title: the first (本地应用) lists the installed user
 * apps, the second (Top100) the server's top apps.
 */
public class FragmentTabAdapter<T extends Serializable> extends TabPagerBase<T> {

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The entry goes under "app_tab_key", which TopAppsFragment reads back in onCreate.
        bundle.putSerializable("app_tab_key", getTabData(position));
        // Only position 0 is special; a third title would produce another TopAppsFragment.
        if (position == 0) {
            bundle.putInt("installed_app_type", 0);
            return BaseFragment.newInstance(LocalAppFragment.class, bundle);
        }
        return BaseFragment.newInstance(TopAppsFragment.class, bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // String.valueOf means a null entry shows as "null" rather than throwing.
        return String.valueOf(getTabData(position));
    }
}
