/*
 * A slimmer base than BaseActivity: the final onCreate only calls initContent and leaves the
 * action bar title and up arrow unset. onOptionsItemSelected still turns the home item into
 * onBackPressed and passes every other item to the superclass.
 */
package com.lorrivex.sunflower.app.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class BaseLandActivity extends AppCompatActivity {

    private static String TAG = BaseLandActivity.class.getSimpleName();

    public abstract void initContent(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContent(savedInstanceState);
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
}
