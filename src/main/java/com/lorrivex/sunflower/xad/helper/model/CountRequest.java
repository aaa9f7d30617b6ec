/*
 * Request body holding one integer count, set by the constructor.
 */
package com.lorrivex.sunflower.xad.helper.model;

public class CountRequest {
    public int count;

    public CountRequest(int count) {
        this.count = count;
    }
}
