/*
 * Main screen shell with a toolbar, a tab strip bound to a ViewPager, and a navigation drawer
 * whose header image and text both call onHeaderClicked. onCreate binds every view before calling
 * the subclass's initContent, so subclasses can use the protected fields there, for example to
 * give viewPager an adapter that the tabs then mirror. Page changes are turned into menu ids
 * through getMenuIdByPage and kept in currentPage. An AdapterView selection moves the pager to the
 * same position, and back closes an open drawer before it leaves the screen.
 */
package com.lorrivex.sunflower.app.base;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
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

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Holds a menu id from getMenuIdByPage, not a page index, and stays -1 until the first
     * onPageSelected.
     */
    protected int                   currentPage     = -1;
    protected Toolbar               toolbar;
    protected NavigationView        navigationView;
    protected View                  headerView;
    protected TextView              headerTextView;
    protected ImageView             headerImageView;

    protected ViewPager             viewPager;
    protected TabLayout             tabLayout;
    protected DrawerLayout          drawerLayout;
    protected List<String>          tabTitles       = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_base_main);
        this.toolbar = (Toolbar) findViewById(R.id.db);
        this.setSupportActionBar(this.toolbar);
        if(this.getSupportActionBar()!=null){
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        this.tabLayout = (TabLayout) findViewById(R.id.dc);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        this.viewPager = (ViewPager)this.findViewById(R.id.dd);
        // This listener lets onPageSelected update currentPage; setupWithViewPager then makes the
        // tabs follow the pager's adapter and its selection.
        this.viewPager.addOnPageChangeListener(this);
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.drawerLayout = (DrawerLayout) findViewById(R.id.da);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.cl, R.string.ck);
        this.drawerLayout.addDrawerListener(drawerToggle);
        // The toggle follows drawer slides through addDrawerListener, and syncState matches the
        // toolbar's drawer icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        this.navigationView = (NavigationView) this.findViewById(R.id.de);
        // The header is inflated in code, so its image and text views are looked up inside
        // headerView rather than in the activity layout.
        this.headerView = this.navigationView.inflateHeaderView(R.layout.nav_header_base_main);
        this.navigationView.setNavigationItemSelectedListener(this);

        this.headerImageView = (ImageView)this.headerView.findViewById(R.id.ek);
        this.headerTextView = (TextView)this.headerView.findViewById(R.id.el);

        this.headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMainActivity.this.onHeaderClicked();
            }
        });

        this.headerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMainActivity.this.onHeaderClicked();
            }
        });

        // initContent runs only after every view field above is set. The title is set after it, so
        // it replaces any toolbar title that initContent sets.
        this.initContent(savedInstanceState);
        this.toolbar.setTitle(R.string.ba);
    }

    public abstract void initContent(Bundle savedInstanceState);

    public abstract int getMenuIdByPage(int position);

    public abstract void onHeaderClicked();

    @Override
    public void onBackPressed() {
        // Looks the drawer up by id again rather than using drawerLayout. When isDrawerOpen(START) holds,
        // closeDrawer(START) runs and the activity stays; otherwise default back handling runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.da);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base_main, menu);
        return true;
    }

    /**
     * The null checks let this run even before onCreate has bound the views. It closes the drawer
     * and marks the fh menu item as checked.
     */
    protected void resetNavigation(){
        if(this.drawerLayout!=null) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        }
        if(this.navigationView!=null) {
            this.navigationView.setCheckedItem(R.id.fh);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The ViewPager calls this for swipes and for setCurrentItem calls, including those from
        // onItemSelected, so currentPage follows each page change.
        this.currentPage = this.getMenuIdByPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Smooth-scrolls the pager to the adapter position, so positions in the AdapterView must
        // match pager pages one to one.
        this.viewPager.setCurrentItem(position, true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
