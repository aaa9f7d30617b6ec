/*
 * Status fields shared by every server answer.
 */
package com.lorrivex.sunflower.xad.helper.model;

/**
 * The server's answer: code 0 is success.
 */
public class BaseResponse {
    public int code;
    public String message;

    /**
     * Any nonzero code, negative included, counts as failure; message is not consulted.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
