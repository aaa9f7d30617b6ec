package com.lorrivex.sunflower.xad.helper.api.http;

import android.util.Log;

import b.l;

import com.lorrivex.sunflower.assistant.log.Logger;

public class CallbackAdapter<T> implements b.d<T> {
    private final static String TAG = CallbackAdapter.class.getSimpleName();

    private ResultCallback<T> callback;

    public CallbackAdapter(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void a(b.b_2<T> call, l<T> response) {
        try {
            if (response.a()) {
                callback.onSuccess(response.b());
            } else {
                String error = response.c().string();
                callback.onError(new ApiError("HTTP onResponse()", error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new ApiError("HTTP onResponse()", e.getMessage()));
        } finally {
            callback.onComplete();
        }
    }

    @Override
    public void a(b.b_2<T> call, Throwable t) {
        if (call != null && !call.a()) {
            callback.onError(new ApiError("HTTP onFailure()", t.getMessage()));

            Logger.log(TAG, Log.getStackTraceString(t));
        }
        callback.onComplete();
    }
}
