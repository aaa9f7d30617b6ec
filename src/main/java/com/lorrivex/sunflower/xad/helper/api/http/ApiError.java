/*
 * Holds a failure passed to ResultCallback.onError: CallbackAdapter puts the callback stage in
 * errorMessage and the error body or exception message in errorCode.
 */
package com.lorrivex.sunflower.xad.helper.api.http;

public class ApiError {
    public String errorMessage;
    public String errorCode;

    public ApiError(String errorMessage, String errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ApiError{errorMessage='" + errorMessage + "', errorCode='" + errorCode + "'}";
    }
}
