/*
 * Makes AsyncTask's callbacks final, so subclasses only fill prepare, runTask, onSuccess and
 * onFinish. An exception from runTask is kept in the error field on the worker thread, then logged
 * on the main thread in place of onSuccess. An exception thrown by onSuccess is logged the same
 * way.
 */
package com.lorrivex.sunflower.assistant.task;

import android.os.AsyncTask;

import com.lorrivex.sunflower.assistant.log.Logger;

/**
 * An AsyncTask in four steps: prepare on the main thread, runTask in the background, then
 * onSuccess with its result (skipped when runTask threw) and onFinish in any case.
 */
public abstract class EasyAsyncTask<P, Q, R> extends AsyncTask<P, Q, R> {
    private static final String TAG = "EasyAsyncTask";

    private Exception error;

    protected void prepare() {
    }

    protected abstract R runTask() throws Exception;

    protected void onSuccess(R output) throws Exception {
    }

    public void onFinish() {
    }

    @Override
    protected final void onPreExecute() {
        prepare();
    }

    @Override
    protected final R doInBackground(P... params) {
        try {
            return runTask();
        } catch (Exception e) {
            // AsyncTask runs an instance only once, so error never needs clearing. A null result
            // returned without an exception still reaches onSuccess.
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(R output) {
        try {
            if (error == null) {
                onSuccess(output);
            } else {
                Logger.error(TAG, String.valueOf(error));
            }
        } catch (Exception e) {
            Logger.error(TAG, String.valueOf(e));
        } finally {
            onFinish();
        }
    }
}
