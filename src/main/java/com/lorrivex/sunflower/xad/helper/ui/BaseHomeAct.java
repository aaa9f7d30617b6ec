/*
 * Shared base for the home screen. onCreate applies the stored theme, inflates the app bar,
 * toolbar, drawer and ViewPager layout, and wires the drawer toggle and navigation clicks. It then
 * hands the ViewPager to the subclass through initContent. The class also provides a reusable
 * progress dialog and a restart that relaunches the same intent without animation. It removes the
 * task on finish when ads are not open, and has an options action that shares the allowed launcher
 * apps as a JSON file through a FileProvider.
 */
package com.lorrivex.sunflower.xad.helper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;

import com.lorrivex.sunflower.xad.assistant.AndroidApp;
import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.assistant.model.ShareConfig;
import com.lorrivex.sunflower.assistant.tools.ActivityUtil;
import com.lorrivex.sunflower.assistant.util.InstalledAppLoader;
import com.lorrivex.sunflower.assistant.ui.AboutActivity;
import com.lorrivex.sunflower.xad.assistant.common.ToastUtil;
import com.lorrivex.sunflower.xad.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeAct extends AppCompatActivity
        implements AppBarLayout.OnOffsetChangedListener, NavigationView.OnNavigationItemSelectedListener {
    protected AppBarLayout appBar;
    protected Toolbar toolbar;
    protected NavigationView navigationView;
    protected ViewPager viewPager;
    protected AlertDialog progressDialog;
    /**
     * True while the app bar is partly or fully scrolled away; kept current by onOffsetChanged and
     * read through isAppBarCollapsed.
     */
    boolean appBarCollapsed = false;
    private DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, otherwise the views
        // inflate with the manifest theme.
        setAppTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        appBar = ((AppBarLayout) findViewById(R.id.ej));
        toolbar = ((Toolbar) findViewById(R.id.ek));
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        viewPager = ((ViewPager) findViewById(R.id.em));
        drawerLayout = ((DrawerLayout) findViewById(R.id.d6));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.cv, R.string.cu);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match whether the drawer is currently
        // open or closed.
        toggle.syncState();
        navigationView = ((NavigationView) findViewById(R.id.d7));
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setTitle(R.string.b2);
        appBar.addOnOffsetChangedListener(this);
        // Called last, so subclasses can rely on viewPager, toolbar and navigationView already
        // being assigned.
        initContent(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.fn:
                shareRules();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    protected void openAbout() {
        ActivityUtil.start(this, AboutActivity.class);
    }

    /**
     * Besides closing the drawer, resets the checked navigation entry to R.id.fj, the entry
     * HomeAct handles by staying on this screen.
     */
    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        if (navigationView != null) {
            navigationView.setCheckedItem(R.id.fj);
        }
    }

    private void setAppTheme() {
        int tempMode = AndroidApp.getAppTheme();
        // Any stored value other than 0 selects the second theme.
        if (tempMode == 0) {
            setTheme(R.style.dg);
        } else {
            setTheme(R.style.di);
        }
    }

    /**
     * Errors during dismiss are swallowed, and the field is always cleared, so the next showDialog
     * builds a fresh dialog.
     */
    protected void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    protected void showDialog() {
        // Showing a window for an activity that is finishing can throw, so the call returns early.
        if (isFinishing()) {
            return;
        }

        try {
            if (progressDialog == null) {
                progressDialog = new AlertDialog.Builder(this, R.style.dd)
                        .setView(R.layout.ba)
                        .setCancelable(true).create();
            }

            // An existing dialog is reused; only a null field causes a new one to be built.
            progressDialog.show();

        } catch (Exception e) {
            // Clearing the field on failure makes a later call build the dialog again.
            progressDialog = null;
        }
    }

    /**
     * Relaunches with the same intent. Zero transitions around finish, plus the no-animation flag,
     * suppress the exit and enter animations, so a theme change appears in place.
     */
    public void restart() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // finishAndRemoveTask exists from API 21 on; there, when ads are not open, finishing also
        // removes the task from recents, and otherwise a plain finish runs.
        if (!AndroidApp.isAdOpen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Gathers the launcher apps marked allowed and writes them as JSON to rules.txt under the
     * app's files directory. It then starts an ACTION_SEND intent that points at that file.
     */
    private void shareRules() {
        List<ShareConfig> shareConfigs = new ArrayList<>();
        List<AdInfo> adInfos = InstalledAppLoader.getLauncherApps(this);
        for (AdInfo adInfo : adInfos) {
            if (adInfo.isAllowed()) {
                shareConfigs.add(new ShareConfig(adInfo, true));
            }
        }

        // With no allowed apps, nothing is written and only a toast is shown.
        if (shareConfigs.size() == 0) {
            ToastUtil.show(R.string.c3);
            return;
        }

        String text = new com.google.gson.Gson().toJson(shareConfigs);

        File tempFileDirectory = new File(getFilesDir(), "external_files");
        if (!tempFileDirectory.exists()) {
            // mkdir creates just this one level, which is enough because getFilesDir already
            // exists.
            tempFileDirectory.mkdir();
        }

        File tempFile = new File(tempFileDirectory.getPath(), "rules.txt");
        // Overwrites any earlier rules.txt; on a write error a toast is shown and no share starts.
        try (BufferedWriter fw = new BufferedWriter(new FileWriter(tempFile))) {
            fw.write(text);
        } catch (Exception ex) {
            ex.printStackTrace();

            ToastUtil.show(R.string.ch);
            return;
        }

        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider" whose paths cover external_files, or getUriForFile throws.
        Uri shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(shareUri.toString()));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the private file through the
        // content URI.
        startActivity(ShareCompat.IntentBuilder.from(this)
                .setStream(shareUri)
                .setType("text/*")
                .getIntent()
                .setAction(Intent.ACTION_SEND)
                .setDataAndType(shareUri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and negative while collapsing, e.g. -12 counts
        // as collapsed.
        appBarCollapsed = verticalOffset < 0;
    }

    public boolean isAppBarCollapsed() {
        return appBarCollapsed;
    }

    /**
     * Subclass hook run at the end of onCreate to fill the ViewPager; savedInstanceState is the
     * same bundle onCreate received and may be null.
     */
    public abstract void initContent(Bundle savedInstanceState);
}
