/*
 * Concrete home screen: fills the ViewPager with four tabs titled from string resources and routes
 * drawer entries to itself, settings, about or ActivityUtil.launch. After settings returns, it
 * restarts when the app flags a refresh. Tab titles live in tabTitles and are pushed to the
 * adapter again whenever a count is added, e.g. setAppCount(12) turns the first title into its
 * string plus "(12)".
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;
import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.assistant.ui.SettingsActivity;
import com.lorrivex.sunflower.xad.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAct extends BaseHomeAct
{
	protected List<String> tabTitles = new ArrayList<>();

	@Override
	public void initContent(Bundle savedInstanceState) {
		// Titles must be filled before setTabData, since the adapter receives the list at that
		// point.
		TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager());
		initTabTitles();
		adapter.setTabData(tabTitles);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		TabLayout tabLayout = (TabLayout) findViewById(R.id.el);
		// setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
		// already be set.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks the R.id.fj entry on every resume so the drawer highlights it again after
		// returning from another screen.
		if (navigationView != null) {
			navigationView.setCheckedItem(R.id.fj);
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.fj:
				closeDrawer();
				break;
			case R.id.fk:
				Intent settingsIntent = new Intent(this, SettingsActivity.class);
				// Request code 71 is matched in onActivityResult to decide whether to restart.
				startActivityForResult(settingsIntent, 71);
				break;
			case R.id.fl:
				openAbout();
				break;
			case R.id.fm:
				ActivityUtil.launch(this);
				break;
		}
		// Returning true marks every item as handled, including ids with no case.
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closing the drawer on stop means it is shut when the user comes back.
		closeDrawer();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 71 is the settings screen request
		if (requestCode == 71) {
			// The flag is cleared before restarting so that one refresh request triggers only one
			// restart.
			if (AndroidApp.isNeedsRefresh()) {
				AndroidApp.setNeedsRefresh(false);
				restart();
			}
			return;
		}
	}

	private void initTabTitles() {
		// Cleared first so a repeated initContent does not append a second set of four titles.
		tabTitles.clear();
		tabTitles.add(getString(R.string.dv));
		tabTitles.add(getString(R.string.dt));
		tabTitles.add(getString(R.string.du));
		tabTitles.add(getString(R.string.ds));
	}

	/**
	 * Shows the number of user apps in the first tab's title.
	 */
	public void setAppCount(int count) {
		setTabCount(0, R.string.dv, count);
	}

	/**
	 * Shows the number of system apps in the second tab's title.
	 */
	public void setOtherAppCount(int count) {
		setTabCount(1, R.string.dt, count);
	}

	private void setTabCount(int position, int titleId, int count) {
		// Always rebuilds from the bare resource string, so repeated calls replace the count
		// rather than stack it, e.g. count 5 then 7 ends as the title plus "(7)". initTabTitles
		// must have run first, or set fails on the empty list.
		tabTitles.set(position, getString(titleId) + "(" + count + ")");
		TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
		adapter.setTabData(tabTitles);
		adapter.notifyDataSetChanged();
	}

	public void onPageScrollStateChanged(int state) {
		
	}

	public void onPageSelected(int position) {
		
	}

	/**
	 * Generic over the tab data type but created raw in initContent. Every page receives its own
	 * tab data under "app_tab_key".
	 */
	private class TabPagerAdapter<T extends Serializable> extends TabPagerBase<T> {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment;
			Bundle bundle = new Bundle();
			bundle.putSerializable("app_tab_key", getTabData(position));
			// Positions 0 and 1 both use LocalAppFragment and differ only in installed_app_type 0
			// or 1; any position beyond 3 falls back to TopAppsFragment.
			switch (position) {
				case 0:
					bundle.putInt("installed_app_type", 0);
					fragment = LocalAppFragment.newInstance(LocalAppFragment.class, bundle);
					break;
				case 1:
					bundle.putInt("installed_app_type", 1);
					fragment = LocalAppFragment.newInstance(LocalAppFragment.class, bundle);
					break;
				case 2:
					fragment = TopAppsFragment.newInstance(TopAppsFragment.class, bundle);
					break;
				case 3:
					fragment = FourthTabFragment.newInstance(FourthTabFragment.class, bundle);
					break;
				default:
					fragment = TopAppsFragment.newInstance(TopAppsFragment.class, bundle);
					break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			T tabTitle = getTabData(position);
			// Tab data that is not a String shows as the position and a space, e.g. "2 ".
			return tabTitle instanceof String ? (String)tabTitle : position + " ";
		}
	}
}
