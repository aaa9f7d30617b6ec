/*
 * Builds a home screen from a toolbar, a side drawer with a clickable header, a ViewPager and a
 * tab indicator, and leaves the page content to subclasses. onCreate looks up and wires every view
 * first, then calls setupContent, then sets the toolbar title, so a subclass can use any of the
 * protected fields inside setupContent. A subclass is expected to fill pageTitles and give
 * viewPager an adapter before calling setupMagicIndicator, which reads those titles to build one
 * tab per page. Page changes are reported back through getPageId, whose result is kept in
 * currentPosition.
 */
package com.lorrivex.sunflower.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.assistant.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The activity is itself the drawer menu listener and the page change listener, and it registers
 * itself for both in onCreate; the AdapterView callbacks move the pager only when some adapter
 * view is given this activity as its listener.
 */
public abstract class BaseHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

    protected Toolbar toolbar;
    protected NavigationView navigationView;
    protected View headerView;
    protected TextView headerTitle;
    protected ImageView headerAvatar;
    protected ViewPager viewPager;
    protected MagicIndicator magicIndicator;
    protected DrawerLayout drawerLayout;
    /**
     * Stays -1 until the first onPageSelected call, and after that holds whatever getPageId
     * returned, which need not be the raw pager index.
     */
    protected int currentPosition = -1;
    /**
     * The tab indicator reads this list for both the tab count and the tab text, so it must hold
     * one entry per pager page before setupMagicIndicator is called.
     */
    protected List<String> pageTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);

        this.toolbar = (Toolbar) findViewById(R.id.db);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check before hiding the action bar title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        magicIndicator = (MagicIndicator) findViewById(R.id.dc);
        viewPager = (ViewPager) findViewById(R.id.dd);
        // Registering here, before any adapter exists, means onPageSelected also fires for pages
        // that subclasses add later.
        viewPager.addOnPageChangeListener(this);

        //添加侧边导航
        drawerLayout = (DrawerLayout) findViewById(R.id.da);
        // The toggle ties the drawer to the toolbar's navigation button, and syncState sets that
        // icon to match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.cs, R.string.cr);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.de);
        // The header is inflated in code, so its child views must be found through headerView
        // rather than through the activity.
        headerView = navigationView.inflateHeaderView(R.layout.b1);
        navigationView.setNavigationItemSelectedListener(this);
        headerAvatar = (ImageView) headerView.findViewById(R.id.et);
        headerTitle = (TextView) headerView.findViewById(R.id.eu);
        // Taps on both the avatar and the title lead to the same onHeaderClick hook.
        headerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderClick();
            }
        });
        headerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderClick();
            }
        });

        // Runs only after every field above is assigned, so subclass setup can rely on viewPager,
        // drawerLayout and navigationView being set.
        setupContent(savedInstanceState);
        toolbar.setTitle(R.string.be);
    }

    public abstract void setupContent(Bundle savedInstanceState);
    public abstract int getPageId(int position);
    public abstract void onHeaderClick();

    @Override
    public void onBackPressed() {
        // Looks up the same drawer id as drawerLayout; Back closes an open drawer and leaves the
        // activity only when the drawer is already closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.da);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_home, menu);
        return true;
    }

    /**
     * The null checks let this be called even when the views were never assigned; it also resets
     * the drawer's checked item to R.id.fr.
     */
    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        if (navigationView != null) {
            navigationView.setCheckedItem(R.id.fr);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the subclass's id for the page, not the position itself.
        currentPosition = getPageId(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The second argument animates the scroll to the chosen page.
        viewPager.setCurrentItem(position, true);
    }



    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Must run after pageTitles is filled and viewPager has its adapter; adjust mode spreads tabs
     * over the full width, and with every weight at 1 two titles each get half.
     */
    protected void setupMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; an empty list gives no tabs.
                return pageTitles == null ? 0 : pageTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView(context);

                simplePagerTitleView.setNormalColor(android.support.v4.content.ContextCompat.getColor(BaseHomeActivity.this, android.R.color.secondary_text_dark));
                simplePagerTitleView.setSelectedColor(ThemeUtils.resolveThemeColor(BaseHomeActivity.this, android.R.attr.colorAccent));
                // index runs from 0 to getCount() - 1, so it always falls inside pageTitles.
                simplePagerTitleView.setText(pageTitles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // Converts a 1dp line height to pixels for the current screen density.
                indicator.setLineHeight(UIUtil.dip2px(context, 1));
                indicator.setColors(ThemeUtils.resolveThemeColor(BaseHomeActivity.this, android.R.attr.colorAccent));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
