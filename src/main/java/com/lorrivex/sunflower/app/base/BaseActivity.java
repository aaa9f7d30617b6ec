/*
 * Base screen that subclasses fill through initContent. The final onCreate runs initContent, then
 * gives the support action bar an up arrow and the title from getTitleText, and
 * onOptionsItemSelected routes that arrow to back navigation. getExtra reads typed values from the
 * launching intent, and hideKeyboard closes the soft keyboard. showProgress and dismissProgress
 * share mProgressDialog; dismissProgress always nulls it, so the next showProgress builds a new
 * dialog.
 */
package com.lorrivex.sunflower.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorrivex.sunflower.xad.R;

public abstract class BaseActivity extends AppCompatActivity {

    private static String TAG = BaseActivity.class.getSimpleName();

    protected ActionBar mToolbar;

    protected AlertDialog mProgressDialog;

    public String getTitleText() {
        return getString(R.string.ba);
    }

    public abstract void initContent(Bundle savedInstanceState);

    /**
     * Final, so every subclass gets this order. initContent runs before the action bar is read, so
     * any setContentView or setSupportActionBar call it makes decides whether a bar exists here.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initContent(savedInstanceState);

        mToolbar = getSupportActionBar();
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setTitle(getTitleText());
        }
    }

    /**
     * Returns the extra under key, converted by the first branch that tClass matches. The checks
     * run in order, so a supertype such as Object.class matches the Boolean branch. A missing
     * boolean comes back as false and a missing number as -1, so a stored -1 looks the same as an
     * absent one. A missing intent or any exception gives null.
     */
    public <T> T getExtra(Class<T> tClass, String key) {

        Intent intent = getIntent();

        T obj = null;

        try {
            if(intent != null){

                if(tClass.isAssignableFrom(Boolean.class)){
                    obj = (T)Boolean.valueOf(intent.getBooleanExtra(key, false));
                }else if(tClass.isAssignableFrom(Integer.class)){
                    obj = (T)Integer.valueOf(intent.getIntExtra(key, -1));
                }else if(tClass.isAssignableFrom(Long.class)){
                    obj = (T)Long.valueOf(intent.getLongExtra(key, -1));
                }else if(tClass.isAssignableFrom(Float.class)){
                    obj = (T)Float.valueOf(intent.getFloatExtra(key, -1));
                }else if(tClass.isAssignableFrom(Double.class)){
                    obj = (T)Double.valueOf(intent.getDoubleExtra(key, -1));
                }else if(tClass.isAssignableFrom(String.class)){
                    obj = (T)intent.getStringExtra(key);
                }else if(Parcelable.class.isAssignableFrom(tClass)){
                    obj = intent.getParcelableExtra(key);
                }else{
                    obj = (T)intent.getSerializableExtra(key);
                }
            }
        } catch (Exception ex) {
        }

        return obj;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    protected void hideKeyboard() {

        if(!this.isFinishing()) {
            // peekDecorView returns null if the window has no decor yet, and then there is nothing
            // to hide.
            View decorView = this.getWindow().peekDecorView();
            if(decorView != null) {
                InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }
    }

    protected void dismissProgress() {
        try
        {
            // Only a dialog still on screen is dismissed. The finally block nulls the field
            // anyway, so a dialog the user already cancelled is dropped too.
            if(mProgressDialog!=null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        } catch (Exception ex) {

        } finally {
            mProgressDialog = null;
        }
    }

    protected void showProgress() {

        if(!this.isFinishing()) {

            try {
                // A dialog left non-null, for example one the user cancelled, is reused rather
                // than rebuilt. A failed build or show resets the field, so the next call starts
                // over.
                if(mProgressDialog == null)
                    mProgressDialog = new AlertDialog.Builder(BaseActivity.this, R.style.db).setView(R.layout.ba).setCancelable(true).create();

                mProgressDialog.show();
            }  catch (Exception ex) {
                mProgressDialog = null;
            }
        }
    }
}
