/*
 * Bridges Retrofit's Callback to the app's ResultCallback, turning HTTP error statuses and
 * exceptions into ApiError and ending every delivered callback with onComplete.
 */
package com.lorrivex.sunflower.xad.helper.api.http;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Response;

import com.lorrivex.sunflower.assistant.log.Logger;

public class CallbackAdapter<T> implements retrofit2.Callback<T> {
    private final static String TAG = CallbackAdapter.class.getSimpleName();

    private ResultCallback<T> callback;

    public CallbackAdapter(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            // A non-2xx status passes the raw error body text as errorCode. Reading that body can
            // throw, and the catch below reports that as an error too.
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                String error = response.errorBody().string();
                callback.onError(new ApiError("HTTP onResponse()", error));
            }
        } catch (Exception e) {
            // An exception thrown by the caller's own onSuccess also lands here, so a caller can
            // receive onError after onSuccess.
            e.printStackTrace();
            callback.onError(new ApiError("HTTP onResponse()", e.getMessage()));
        } finally {
            // Runs after success or error alike, so callers can hide progress in onComplete alone.
            callback.onComplete();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call reports no error, only onComplete, so caller-initiated cancellation
        // stays silent.
        if (call != null && !call.isCanceled()) {
            callback.onError(new ApiError("HTTP onFailure()", t.getMessage()));

            Logger.log(TAG, Log.getStackTraceString(t));
        }
        callback.onComplete();
    }
}
