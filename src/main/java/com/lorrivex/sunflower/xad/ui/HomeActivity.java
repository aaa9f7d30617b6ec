/*
 * Fills the base home screen with two tabs and handles its options menu, drawer menu and activity
 * results. setupContent creates a fragment tab adapter, and setupTabs then fills the titles,
 * attaches the adapter to the pager and builds the indicator. The drawer items close the drawer,
 * start settings, open pages or links through ActivityUtil, or show a two-choice prompt. onStop
 * closes the drawer, so the drawer is shut when the user returns.
 */
package com.lorrivex.sunflower.xad.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.lorrivex.sunflower.app.base.BaseHomeActivity;
import com.lorrivex.sunflower.assistant.helper.DialogBuilder;
import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.ui.apps.AboutDialog;
import com.lorrivex.sunflower.xad.ui.apps.FragmentTabAdapter;
import com.lorrivex.sunflower.xad.ui.apps.AppsActivity;
import com.lorrivex.sunflower.xad.ui.setting.SettingsActivity;

public class HomeActivity extends BaseHomeActivity {

    /**
     * Created in setupContent and then used by setupTabs as the pager's adapter.
     */
    private FragmentTabAdapter<String> appListAdapter;

    @Override
    public void setupContent(Bundle savedInstanceState) {
        appListAdapter = new FragmentTabAdapter<>(getSupportFragmentManager());
        setupTabs();
    }

    @Override
    public void onHeaderClick() {

    }

    @Override
    public int getPageId(int position) {
        // Maps every position to 0, so currentPosition becomes 0 after any page selection.
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled item is consumed by returning true; any other id falls through to the
        // superclass result.
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.fw: {
                new AboutDialog().show(getSupportFragmentManager(), "About");
                break;
            }
            case R.id.fx: {
                // Request code 668 comes back to onActivityResult, where it is accepted and
                // ignored.
                startActivityForResult(new Intent(this, AppsActivity.class), 668);
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 666 to 669 and 671 are taken without action; 672 reloads only when the result is
        // RESULT_OK; any other code goes to the superclass.
        switch (requestCode) {
            case 666:
            case 667:
            case 668:
            case 669:
                break;
            case 672:
                if (resultCode == RESULT_OK) {
                    reloadApps();
                }
                break;
            case 671:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void reloadApps() {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // An id that matches no case does nothing, yet the method still returns true, so the item
        // counts as selected.
        switch (item.getItemId()) {
            case R.id.fr: {
                closeDrawer();
                break;
            }
            case R.id.fs: {

                // The drawer is not closed here; onStop closes it once settings covers this
                // activity.
                ActivityUtil.startForResult(this, SettingsActivity.class, 669);

                break;
            }
            case R.id.ft: {
                closeDrawer();
                ActivityUtil.openDrawerPage(this);
                break;
            }
            case R.id.fu: {
                // Unlike the case above, the link is opened before the drawer closes.
                ActivityUtil.openDrawerLink(this);
                closeDrawer();
                break;
            }
            case R.id.fv: {
                closeDrawer();
                // Each button passes this activity to a different ActivityUtil call; the drawer is
                // closed before the dialog appears.
                new DialogBuilder(this).setTitle(R.string.ci).setMessage(R.string.home_prompt_message)
                        .setPositiveButton(R.string.cj, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityUtil.openPositiveChoice(HomeActivity.this);
                            }
                        }).setNegativeButton(com.lorrivex.sunflower.xad.R.string.home_prompt_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtil.openNegativeChoice(HomeActivity.this);
                    }
                }).show();
                break;
            }
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        closeDrawer();
    }


    private void setupTabs() {
        // Clearing first keeps repeated calls from adding the titles twice.
        pageTitles.clear();
        pageTitles.add("本地应用");
        pageTitles.add("Top100");

        appListAdapter.setTabData(pageTitles);
        viewPager.setAdapter(appListAdapter);
        // Runs before setupMagicIndicator, which reads the same two titles and builds two
        // equal-width tabs.
        appListAdapter.notifyDataSetChanged();
        this.setupMagicIndicator();
    }

}
