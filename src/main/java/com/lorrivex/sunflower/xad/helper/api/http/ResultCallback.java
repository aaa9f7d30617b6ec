/*
 * Result contract that CallbackAdapter drives: onSuccess or onError, then onComplete.
 */
package com.lorrivex.sunflower.xad.helper.api.http;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(ApiError error);
    void onComplete();
}
